/*
 * Routes one server unicast event to the chat view model by matching its server name and function
 * name pair. Each call logs the event first. The when block then takes the first branch whose pair
 * matches exactly, and a pair that matches no branch is only logged. Most branches pass the whole
 * event to a model method. The gift mission branch instead decodes the payload here and writes it
 * into the model's live data.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log2.Log2
import com.yy.spf.proto.nano.SpfMission
import unicast.UnicastEvent

class FlippedChatNoticeAction(val event: UnicastEvent, val model: ChatBusinessViewModel) : () -> Unit {
    override fun invoke() {
        Log2.info("ChatBusinessViewModel", "serviceUnicastEvent :$event")
        when {
            // Both names must match. Several branches share a server name, so the function name
            // decides among them.
            event.serverName == "privilege" && event.funcName == "openFlippedChatNotice" -> {
                model.handleUnlockEvent(event)
            }
            event.serverName == "missionCenter" && event.funcName == "flippedMissionProcessUpdateNotice" -> {
                model.handleFlippedConfigEvent(event)
            }
            event.serverName == "relation" && event.funcName == "updateUserIntimacyUnicast" -> {
                model.handleOnlineEvent(event)
            }
            event.serverName == "notice" && event.funcName == "unLockCouplesPUniCast" -> {
                model.handleReplyEvent(event)
            }
            event.serverName == "relation" && event.funcName == "guardStatusUpdateUnicast" -> {
                model.handleFlippedChatEvent(event)
            }
            event.serverName == "notice" && event.funcName == "couplesPLevelChangeUniCast" -> {
                model.dispatchCouplesUpdate(event)
            }
            event.serverName == "notice" && event.funcName == "userRelationChangeSendUniCast" -> {
                model.dispatchUserRelationChange(event)
            }
            event.serverName == "missionCenter" && event.funcName == "giftSendMissionNotice" -> {
                // The payload is decoded here rather than in the model, so a change to the notice
                // format has to be handled in this branch.
                val info = SpfMission.GiftSendMissionNotice.parseFrom(event.data)
                info?.let {
                    Log2.info("ChatBusinessViewModel", "giftSendMissionNotice $it")
                    // The info is stored only when the notice targets the uid this chat is open
                    // with, so notices about other conversations leave giftMissionInfo unchanged.
                    if (it.info.targetUid == model.targetUid) {
                        model.giftMissionInfo.value = it.info
                    }
                }
            }
            event.serverName == "activity" && event.funcName == "kissLotteryUnicast" -> {
                model.dispatchMissionProgress(event)
            }
            event.serverName == "activity" && event.funcName == "kissLevelUpgradeUnicast" -> {
                model.handleIntimacyEvent(event)
            }
            event.serverName == "activity" && event.funcName == "kissScoreUpdateUnicast" -> {
                model.handleSessionEvent(event)
            }
        }
    }

}
