/*
 * Keeps a register-process flag for each user in preferences, under the key prefix plus the
 * logged-in user id, so every account has its own entry. Start writes true and finish writes
 * false. The read returns whatever was last written for the current user.
 */
package com.dorvarex.velsanor.login.realidentify

import auth.AccountUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import log.Logger

/**
 * 表明是否注册流程没有结束标识
 */
object RegisterFlagUtil {

    private const val TAG = "RegisterFlagUtil"

    private const val KEY_REGISTER_FINISH_FLAG = "KEY_REGISTER_FINISH_FLAG_"

    /**
     * start 标识
     */
    fun startRegisterProcess() {
        Logger.info(TAG, "startRegisterProcess")
        PreferenceHelper.getInstance().putBoolean(KEY_REGISTER_FINISH_FLAG + AccountUtil.getLoggedInUserId(), true)
    }

    /**
     * finish 标识,表明某次注册流程结束了
     */
    fun finishRegisterProcess() {
        Logger.info(TAG, "finishRegisterProcess")
        PreferenceHelper.getInstance().putBoolean(KEY_REGISTER_FINISH_FLAG + AccountUtil.getLoggedInUserId(), false)
    }

    /**
     * 读取注册流程标识：开始后为 true，结束后为 false
     */
    fun isRegisterFinished(): Boolean {
        return PreferenceHelper.getInstance().getBoolean(KEY_REGISTER_FINISH_FLAG + AccountUtil.getLoggedInUserId())
    }
}
