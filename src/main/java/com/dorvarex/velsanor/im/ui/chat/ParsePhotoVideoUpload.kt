/*
 * Video counterpart of the photo callback; it must be called from a coroutine, and videoInfo must
 * be non-null.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log2.Log2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.util.IMChatUtils

internal suspend fun parsePhotoVideoUpload(fragment: ChatFragment, localMsg: Msg) {
    val compressed = IMChatUtils.compressAndUploadVideo(localMsg.videoInfo!!, true)
    Log2.info(fragment.getTagName(), "parsePhoto comprssAndUploadVideo complete $compressed")
    // A null result marks the message FAIL and stores it.
    if (compressed == null) {
        localMsg?.status = MsgStatus.FAIL
        IMDataRepository.updateMsgList(arrayOf(localMsg))
    } else {
        fragment.getViewModel()?.sendMessage(localMsg, true)
    }
}
