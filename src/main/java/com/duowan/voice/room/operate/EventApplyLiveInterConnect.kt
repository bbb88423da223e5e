/*
 * Handles a unicast request from another user to join a seat. The payload is parsed, shown as a
 * chat item and then filtered. The user is then invited either at once under quick join or after
 * the local user confirms a dialog. Any exception in this flow is caught and logged.
 */
package com.duowan.voice.room.operate

import auth.AccountUtil
import app.log2.Log2
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import trycatch.TryCatchUtils
import unicast.UnicastEvent

class EventApplyLiveInterConnect {

    fun onApplyLiveInterConnect(event: UnicastEvent) {
        TryCatchUtils.tryCatch({
            // A malformed payload throws here and falls through to the error lambda below.
            val applyMessage = VelsanorLiveplay.ApplyLiveInterConnectMessage.parseFrom(event.data)
            // The chat item is posted before any filtering, so even requests that are ignored
            // below still show up.
            ZeusHelper.sendRoomMessageToSelf(ChatViewTypes.VIEW_TYPE_4, "", data = applyMessage?.user)

            Log2.info("Zeus", "applyLiveInterConnectUnicast $applyMessage")
            // With no free seat the request is dropped silently.
            if (!ZeusRoom.hasEmptySeat()) return@tryCatch
            if (applyMessage.user.uid == AccountUtil.getLoggedInUserId()) {
                Log2.info("Zeus", "收到自己发出的邀请")
                return@tryCatch
            }
            // Quick join sends the invite straight away without asking, even when the room is
            // minimized.
            if (ZeusHelper.isQuickJoinOpen()) {
                OpSendInRoomInvite.sendInRoomInvite(applyMessage.user, 2, applyMessage.position, isQuickJoin = true)
            } else {
                if (ExitMinimizeDataSource.isMinimize) {
                    Log2.info("Zeus", "room is minimized, ignore the user link apply.")
                    return@tryCatch
                }

                // If nobody confirms, the dialog closes itself after 15 seconds and no invite is
                // sent.
                val dialog = CommonDialog.Builder()
                    .setContent(
                        String.format(
                            AppContextHolder.getString(R.string.room_quickjoinclosejoin),
                            applyMessage.user?.nickName
                        )
                    )
                    .setConfirmText(
                        AppContextHolder.getString(R.string.accept)
                    )
                    .setCancelText(
                        AppContextHolder.getString(R.string.cancel)
                    )
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            OpSendInRoomInvite.sendInRoomInvite(applyMessage.user, 2, applyMessage.position)
                        }
                    })
                    .setDelayDismissSecond(15)
                    .build()
                dialog.show(BasicConfig.getTopActivity());
            }
        }, {
            Log2.info("Zeus", "onRoomDataChangeEvent error: $it")
        })
    }
}
