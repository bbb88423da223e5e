/*
 * Resends the chat message at one adapter position when invoked, first hiding the passed view.
 * Gift messages go through a lock check that hands the rest to ResendGiftLockCallback. Image and
 * video messages make two sendMsg calls: the first with false, and the second with true only after
 * compression and upload succeed on the IO dispatcher. Other types in canReadTypeArray are resent
 * directly. IWellato events report failures, and plain-path successes, with a last argument of "2"
 * for failure and "1" for success.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.util.IMChatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.AxisService

class ResendMsgAction(val adapter: PagingAdapter<*>, val position: Int, val fragment: ChatFragment, val view: View?) : () -> Unit {
    override fun invoke() {
        // The item at position must be a MsgWithUser, or the cast throws.
        val item = adapter.getItemData(position) as MsgWithUser
        Log2.info(fragment.getTagName(), "resend msg:" + item.msg)
        // Only the plain-resend failure path shows this view again.
        view?.visibility = View.GONE
        if (item.msg.msgType == MsgType.GIFT) {
            // If viewModel is null, the safe call skips the resend entirely.
            fragment.viewModel?.checkGiftLockStatus(ResendGiftLockCallback(fragment, item, view))
        } else if (item.msg.msgType in IMDataRepository.canReadTypeArray) {
            if (item.msg.msgType == MsgType.VIDEO || item.msg.msgType == MsgType.IMAGE) {
                // Status is set before the first send, so the row refreshed in the callback shows
                // SENDING.
                item.msg.status = MsgStatus.SENDING
                fragment.viewModel?.sendMsg(item.msg, false, { msg ->
                    Log2.info(fragment.getTagName(), "parsePhoto1 sendMsg photo")
                    //update ui
                    fragment.pagingAdapter.notifyItemChanged(position)
                    //send msg
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        // Only VIDEO and IMAGE reach this branch, so any other type here is VIDEO.
                        if (item.msg.msgType != MsgType.IMAGE) {
                            //check compress and upload
                            val complete = IMChatUtils.compressAndUploadVideo(msg.videoInfo!!, true)
                            Log2.info(fragment.getTagName(), "parsePhoto1 comprssAndUploadVideo complete " + complete)
                            // A null result from compression and upload counts as failure: FAIL is
                            // persisted through updateMsgList and an event ending "2" is sent.
                            // Otherwise the second sendMsg runs with the video callbacks.
                            if (complete == null) {
                                msg.status = MsgStatus.FAIL
                                IMDataRepository.updateMsgList(arrayOf(msg))
                                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "2")
                            } else {
                                fragment.viewModel?.sendMsg(msg, true, VideoSendSuccess, VideoSendFailure)
                            }
                        } else {
                            //check compress and upload
                            val complete = IMChatUtils.compressAndUploadImage(msg.imageInfo!!, true)
                            Log2.info(fragment.getTagName(), "parsePhoto1 comprssAndUploadImage complete " + complete)
                            // This is the same failure handling as the video branch, using the
                            // image upload and the image callbacks.
                            if (complete == null) {
                                msg.status = MsgStatus.FAIL
                                IMDataRepository.updateMsgList(arrayOf(msg))
                                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "2")
                            } else {
                                fragment.viewModel?.sendMsg(msg, true, ImageSendSuccess, ImageSendFailure)
                            }
                        }
                    }
                })
            } else {
                // The plain path does its lookup and send off the main thread.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    //prefer the stored copy of the message when it has a uuid
                    val uuidMsg = if (item.msg.uuid.isEmpty()) {
                        item.msg
                    } else {
                        // If the lookup returns null, it falls back to the in-memory message.
                        IMDataRepository.getMsgByUuid(item.msg.uuid) ?: item.msg
                    }
                    // also mutates the chosen object in place, so with an empty uuid this changes
                    // item.msg itself; status is marked SUCCESS before sending.
                    val newMsg = uuidMsg.also {
                        it.imUserCallbackInfo?.userCallbackState = 1
                        it.status = MsgStatus.SUCCESS
                    }
                    fragment.viewModel?.sendMsg(newMsg, true, {
                        Log2.info(fragment.getTagName(), "resend suc")
                        //update ui
                        fragment.lifecycleScope.launch {
                            view?.visibility = View.GONE
                        }
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "1")
                    }, { _, _ ->
                        Log2.info(fragment.getTagName(), "resend fail")
                        //update msg
                        fragment.lifecycleScope.launch {
                            // Failure marks item.msg, not newMsg, and makes the view visible
                            // again.
                            item.msg.status = MsgStatus.FAIL
                            view?.visibility = View.VISIBLE
                        }
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "2")
                    })
                }
            }
        } else {
            // For unsupported types nothing is sent, and the view stays hidden.
            Log2.info(fragment.getTagName(), "unsupport msgType " + item)
        }
    }

}
