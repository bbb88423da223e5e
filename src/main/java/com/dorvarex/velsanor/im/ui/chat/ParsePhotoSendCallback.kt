/*
 * Acts as a callback that receives the locally stored photo message, then compresses and uploads
 * its image on the main dispatcher. Depending on the result, it marks the message FAIL or hands it
 * to the view model for sending.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.util.IMChatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ParsePhotoSendCallback(
    private val msg: Msg,
    private val fragment: ChatFragment
) : (Msg) -> Unit {

    override fun invoke(localMsg: Msg) {
        // Logs whether the local message and the constructor's msg share the same imageInfo
        // instance.
        Log2.info(fragment.getTagName(), "parsePhoto sendMsg photo:${System.identityHashCode(localMsg.imageInfo) == System.identityHashCode(msg.imageInfo)}")
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // imageInfo must be non-null here, or the coroutine throws.
            val compressed = IMChatUtils.compressAndUploadImage(localMsg.imageInfo!!, true)
            Log2.info(fragment.getTagName(), "parsePhoto comprssAndUploadImage complete $compressed")
            if (compressed == null) {
                localMsg?.status = MsgStatus.FAIL
                IMDataRepository.updateMsgList(arrayOf(localMsg))
            } else {
                // If getViewModel returns null, the message is neither sent nor marked failed.
                fragment.getViewModel()?.sendMessage(localMsg, true)
            }
        }
    }
}
