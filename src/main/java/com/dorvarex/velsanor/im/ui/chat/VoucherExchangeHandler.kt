/*
 * Extension on ChatFragment that handles a video voucher exchange result. It logs the success flag
 * and dismisses the loading dialog. On success it starts a video or audio chat from the voucher
 * tips source and toasts any server message.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.log2.Log2

internal fun ChatFragment.handleVoucherExchangeResult(result: ServiceResponse<FindYouPrivilege.VideoVoucherExchangeInImResp>?) {
    Log2.info(
        TAG,
        "onVoucherExchangeEvent exchange ${result?.isSuccess}"
    )
    LoadingDialogUtils.dismissLoadingDialog(context)
    ToastUtil.apply {
        // A null result falls to else, so only the log and dialog dismissal happen. Failure toasts
        // its message only if one is present.
        when (result) {
            is ServiceResponse.Success -> {
                // The chat starts before the toast, even when the data or message is null.
                startVideoOrAudioChat(true, VideoChatFrom.IM_FREE_VIDEO_VOUCHER_TIPS)
                result.data?.message?.apply {
                    showShortToast(this)
                }
            }

            is ServiceResponse.Failure -> {
                result.message?.apply {
                    showShortToast(this)
                }
            }

            else -> {}
        }
    }
}
