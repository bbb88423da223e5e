/*
 * Shows the replace-header dialog, at most once per source type for each instance of this service.
 * The in-memory flags decide whether a source is still due. Only then does canShowUpdateHeader
 * run, which refuses when the avatar status equals FlagValues.firstValue and otherwise allows
 * three showings in total, counted in CommonPreferences.
 */
package com.dorvarex.velsanor.impl

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.dialog.ReplaceHeaderDialog
import app.config4.FlagValues
import log.Logger
import prefs.CommonPreferences
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IUpdateHeaderService::class)
class UpdateHeaderServiceImpl : IUpdateHeaderService {

    @JvmField
    val logTag = "UpdateHeaderService"
    @JvmField
    val photoCountKey = "update_header_photo_count"

    /**
     * Plain fields that are never persisted, so a new instance starts with both sources due again.
     */
    @JvmField
    var homeShowOneTime = false

    @JvmField
    var profileShowOneTime = false


    override fun showUpdateHeaderFragment(type: IUpdateHeaderService.SourceType, activity: FragmentActivity) {
        Logger.info(logTag, "type = $type, homeShowOneTime = $homeShowOneTime, profileShowOneTime = $profileShowOneTime")

        // The stored count is only bumped when a dialog for this source is still due on this
        // instance.
        val dialogDue = (type == IUpdateHeaderService.SourceType.HOME && !homeShowOneTime) ||
                (type == IUpdateHeaderService.SourceType.PROFILE && !profileShowOneTime)
        // Short-circuit order matters. canShowUpdateHeader increments the stored count, so it must
        // run only when a dialog is actually due.
        if (!dialogDue || !canShowUpdateHeader()) {
            return
        }

        // After the guard exactly one of these branches runs. The flag is set before showing, so a
        // repeat call for the same source returns at the guard.
        if (type == IUpdateHeaderService.SourceType.HOME && !homeShowOneTime) {
            homeShowOneTime = true
            val dialog = ReplaceHeaderDialog.newInstance(type)
            dialog.showAllowingStateLoss(activity, "ReplaceHeaderDialogFragment")
        }

        if (type == IUpdateHeaderService.SourceType.PROFILE && !profileShowOneTime) {
            profileShowOneTime = true
            val dialog = ReplaceHeaderDialog.newInstance(type)
            dialog.showAllowingStateLoss(activity, "ReplaceHeaderDialogFragment")
        }
    }

    /**
     * 当前的的头像已经审核通过
     * or
     * 已经弹出三次了就不再弹了
     */
    fun canShowUpdateHeader(): Boolean {
        // Calling this has a side effect: every true result increments the stored count. Stored 0,
        // 1 and 2 return true and write 1, 2 and 3, and from 3 on it returns false.
        val userService = ServiceLocator.getService(IUserService::class.java)
        if (userService?.getCurrentUserInfo()?.avatarStatus == FlagValues.firstValue) {
            Logger.info(logTag, "has pass needless show")
            return false
        } else {
            // Missing preferences read as 0 and the write below is skipped, so every call then
            // returns true.
            var currentCount = CommonPreferences.getOrCreate()?.getInt(photoCountKey, 0) ?: 0
            Logger.info(logTag, "currentCount = $currentCount")
            if (currentCount < 3) {
                CommonPreferences.getOrCreate()?.putInt(photoCountKey, ++currentCount)
                return true
            } else {
                return false
            }
        }
    }
}
