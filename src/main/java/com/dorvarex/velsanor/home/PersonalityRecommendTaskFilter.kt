/*
 * Dialog task filter whose result depends only on the user service's personality recommendation
 * setting, never on the task passed in.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.framework.util.isTrue
import com.norvino.queue.task.DialogTask
import service.ServiceLocator

/**
 * Returns true unless personality recommendation is turned on.
 */
class PersonalityRecommendTaskFilter : Function1<DialogTask, Boolean> {
    /**
     * The task argument is ignored, and the setting is read from the service again on every call.
     */
    override fun invoke(it: DialogTask): Boolean {
        // 设置是否开启了启用相似推荐心动功能
        val userService = ServiceLocator.serviceLookup.getService(com.dorvarex.velsanor.profile.api.IUserService::class.java)
        return !(userService?.isOpenPersonalityRecommend().isTrue())
    }
}
