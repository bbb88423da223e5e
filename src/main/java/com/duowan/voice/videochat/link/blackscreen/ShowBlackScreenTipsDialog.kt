/*
 * Shows the video black-screen tips dialog on the given activity. Only when the user confirms does
 * it save a per-user flag, which BlackScreenCheckAction reads before letting a video chat go
 * ahead. Cancel only logs the link state, so the tips stay unconfirmed and the check will show
 * them again.
 */
package com.duowan.voice.videochat.link.blackscreen

import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.VideoBlackScreenDialog
import com.duowan.voice.videochat.link.LinkViewModel
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.CommonPref

class ShowBlackScreenTipsDialog : Action<Pair<FragmentActivity?, LinkViewModel>, String> {

    private val tag = "ShowBlackScreenTipsDialog"

    override fun actionResult(param: Pair<FragmentActivity?, LinkViewModel>?): Result<String> {
        Log2.info(tag, "showBlackScreenTipsDialog")
        // Returns failure without showing anything when either the pair or its activity is null.
        param ?: return Result.failure(Throwable("activity is null"))
        val (activity, linkViewModel) = param
        activity ?: return Result.failure(Throwable("activity is null"))
        VideoBlackScreenDialog().apply {
            this.setCancelCallback {
                Log2.info(this@ShowBlackScreenTipsDialog.tag, "clickVideoBlackScreenCancel ${linkViewModel.isLinkEstablished()}")
            }
            this.setConfirmCallback {
                Log2.info(this@ShowBlackScreenTipsDialog.tag, "clickVideoBlackScreenConfirm ${linkViewModel.isLinkEstablished()}")
                val hasConfirmTipsKey = "BLACK_SCREEN_TIPS_${AccountManager.getLoggedInUserId()}"
                CommonPref.instance().put(hasConfirmTipsKey, true)
            }
        }.show(activity.supportFragmentManager, tag)
        // Success is returned right after show, before the user has picked confirm or cancel.
        return Result.success("")
    }
}
