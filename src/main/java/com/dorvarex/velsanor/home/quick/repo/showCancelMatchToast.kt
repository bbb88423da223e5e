/*
 * For a cancel-match unicast, shows a toast only when reason is 1 and then emits that toast's text
 * on timeoutFlow; other reasons emit empty text without a toast.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.R

internal suspend fun VQMUserInfoRepo.showCancelMatchToast(cancelMatchUnicast : VideoMatch.CancelMatchUnicast){
    val reasonText = if (cancelMatchUnicast.reason == 1) {
        // Null or empty server text falls back to the match-failed string.
        val toastStr = cancelMatchUnicast.toastText.takeUnless { it.isNullOrEmpty() }
            ?: getStringById(R.string.text_video_match_failed)
        ToastUtil.showShortToast(toastStr)
        toastStr
    } else {
        ""
    }
    timeoutFlow.emit(reasonText)
}
