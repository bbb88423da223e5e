/*
 * Sends a batch of hello messages to the chosen users. It first asks IUserService for greeting
 * content for their uids, then hands the returned configs to IIMChatService. For each config it
 * sends any non-blank matchmaker sender and receiver tips, then builds one OldFriendRandomMsg per
 * config and sends them all in a single call. The caller's callback gets successCode after a
 * code-0 reply, or -2 when the reply code or error code is 1001. Other failures only show a toast
 * or write a log line and never call back.
 */
package com.dorvarex.velsanor.home.oldfriend

import androidx.lifecycle.ViewModel
import app.log2.Log2
import com.velsanor.proto.nano.FindYouUserPromote
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.OldFriendRandomMsg
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class OldFriendViewModel : ViewModel() {

    companion object {
        val tag = "OldFriendViewModel"

        /**
         * Passed to the callback once a code-0 reply has been handled.
         */
        val successCode = 1
        val defaultCode = 0
    }

    /**
     * Per-user input; blank tips are skipped, so the empty defaults send no tip.
     */
    data class RandomSendHelloUser(val uid: Long, val matchMakerSenderTip: String = "", val matchMakerRecverTip: String = "")

    fun sendRandomHello(selectUsers:List<RandomSendHelloUser>,hiSource:Int, callback:(code:Int) ->Unit) {
        /**
         * An empty selection returns before any request is made, and the callback is never
         * invoked.
         */
        if (selectUsers.isEmpty()) {
            Log2.info(tag, "random send with null user, ignored.")
            return
        }
        /**
         * The same uid list is used for the content request and later for sendOldFriendRandomMsgs.
         */
        val uids = selectUsers.map { it.uid }.toList()

        ServiceLocator.get<IUserService>()?.getAccostContent(
            uids.toLongArray(),hiSource,
            object : IDataCallback<FindYouUserPromote.BatchStrikeUpV1Resp> {
                override fun onDataLoaded(result: FindYouUserPromote.BatchStrikeUpV1Resp) {
                    if (result.code == 0) {
                        result.configs.apply {
                            // If the chat service cannot be found, msgService?.run does nothing
                            // and no tips are sent for any config.
                            val msgService = ServiceLocator.get<IIMChatService>()
                            forEach { helloContent ->
                                msgService?.run {
                                    Log2.info(tag, "hello content = $helloContent.")

                                    val uid = helloContent.uid

                                    // Configs are matched back to the selection by uid. A config
                                    // whose uid is not in the selection gets no tips, because both
                                    // tips fall back to empty strings.
                                    val user = selectUsers.find { it -> it.uid == uid }
                                    var senderTip = user?.matchMakerSenderTip ?: ""
                                    var recverTip = user?.matchMakerRecverTip ?: ""
                                    if (senderTip.isNotBlank()) {
                                        sendMatchMakerSenderTips(uid, senderTip)
                                    }
                                    if (recverTip.isNotBlank()) {
                                        sendMatchMakerRecverTips(uid, recverTip)
                                    }
                                }

                            }
                            // plus returns a new list, so the list is rebuilt on each config.
                            var list = listOf<OldFriendRandomMsg>()
                            forEach { helloContent ->
                                Log2.info(tag, "hello content = $helloContent.")

                                val uid = helloContent.uid
                                val content = helloContent.content
                                val duration = helloContent.duration

                                // Audio configs pass true, 0 and an empty last argument. Text
                                // configs pass false, 1 and the content again as the last
                                // argument. result.free is the same for every message.
                                if (helloContent.isAudioMsg) {
                                    list = list.plus(
                                        OldFriendRandomMsg(true,uid,content,duration,result.free,0,""))
                                } else {
                                    list = list.plus(
                                        OldFriendRandomMsg(false,uid,content,duration,result.free,1, helloContent.content))
                                }
                            }
                            Log2.info(tag,"list size ${list.size}")
                            // When the reply has no configs, nothing is sent, yet successCode is
                            // still reported.
                            if(!list.isEmpty()){
                                ServiceLocator.get<IIMChatService>()?.sendOldFriendRandomMsgs(list,uids)
                            }

                            callback.invoke(successCode)

                        }
                        // Returning here skips the log line below, so only non-zero codes are
                        // logged there.
                        return
                    } else if (result.code == 1001) {
                        callback.invoke(-2)
                        ToastUtil.showToastRes(R.string.not_enough_money_to_send)
                    } else {
                        ToastUtil.showShortToast(result.message)
                    }
                    Log2.info(tag, "randomSendHelloWords code = ${result.code}, ${result.message}.")
                }

                // Only error 1001 reaches the callback; all other errors are just logged.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.info(tag, "randomSendHelloWords errorCode = $errorCode, desc = $desc.")
                    if(errorCode == 1001){
                        ToastUtil.showShortToast(desc)
                        callback.invoke(-2)
                    }
                }

            })
    }
}
