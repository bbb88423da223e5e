/*
 * Blocks a non-male user from a video chat that is not matchmaking until the black-screen tips
 * have been confirmed. In that case it opens the tips dialog and returns failure. Every other
 * case, including a null param, returns success.
 */
package com.duowan.voice.videochat.link.blackscreen

import app.auth.AccountManager
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.ILinkDS
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.CommonPref
import app.vip2.isCurrentUserMale

class BlackScreenCheckAction : Action<ILinkDS?, String> {
    private val tag = "BlackScreenCheck"

    override fun actionResult(param: ILinkDS?): Result<String> {
        if (!isCurrentUserMale()) {
            param?.apply {
                if (chatParams()?.isVideoType() == true) {
                    // If chatParams or businessType is null, the chain yields null, and null !=
                    // false is true, so the call is treated as matchmaking and skipped.
                    val isMatchMakingType = this.chatParams()?.businessType?.isMatchMaking() != false // 匹配就不走黑屏

                    if (!isMatchMakingType) {
                        // This per-user key is the same one ShowBlackScreenTipsDialog sets to true
                        // on confirm, so confirming once ends this check for that account.
                        val hasConfirmTipsKey = "BLACK_SCREEN_TIPS_${AccountManager.getLoggedInUserId()}"
                        val hasConfirmTips = CommonPref.instance().get(hasConfirmTipsKey, false)
                        Log2.info(this@BlackScreenCheckAction.tag, "key:$hasConfirmTipsKey hasConfirmTips:$hasConfirmTips")
                        if (!hasConfirmTips) {
                            Log2.info(this@BlackScreenCheckAction.tag, "1v1trace not confirm tips return")
                            showVideoBlackScreenDialog(true)
                            return Result.failure(Throwable())
                        }
                    }
                }
            }
        }
        return Result.success("")
    }
}
