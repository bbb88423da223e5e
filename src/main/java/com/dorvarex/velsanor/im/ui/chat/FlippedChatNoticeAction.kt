package com.dorvarex.velsanor.im.ui.chat

import app.log2.Log2
import com.yy.spf.proto.nano.SpfMission
import unicast.UnicastEvent

/**
 * Routes a unicast event to a model handler by its module and name pair; unmatched events are only
 * logged.
 */
class FlippedChatNoticeAction(val event: UnicastEvent, val model: ChatBusinessViewModel) : () -> Unit {
    override fun invoke() {
        Log2.info("ChatBusinessViewModel", "serviceUnicastEvent :$event")
        when {
            // Module and name must both match, so the same name under another module is ignored.
            event.module == "privilege" && event.name == "openFlippedChatNotice" -> {
                model.handleUnlockEvent(event)
            }
            event.module == "missionCenter" && event.name == "flippedMissionProcessUpdateNotice" -> {
                model.handleFlippedConfigEvent(event)
            }
            event.module == "relation" && event.name == "updateUserIntimacyUnicast" -> {
                model.handleOnlineEvent(event)
            }
            event.module == "notice" && event.name == "unLockCouplesPUniCast" -> {
                model.handleReplyEvent(event)
            }
            event.module == "relation" && event.name == "guardStatusUpdateUnicast" -> {
                model.handleFlippedChatEvent(event)
            }
            event.module == "notice" && event.name == "couplesPLevelChangeUniCast" -> {
                model.dispatchCouplesUpdate(event)
            }
            event.module == "notice" && event.name == "userRelationChangeSendUniCast" -> {
                model.dispatchUserRelationChange(event)
            }
            event.module == "missionCenter" && event.name == "giftSendMissionNotice" -> {
                // The payload is parsed here rather than in a model handler.
                val info = SpfMission.GiftSendMissionNotice.parseFrom(event.payload)
                info?.let {
                    Log2.info("ChatBusinessViewModel", "giftSendMissionNotice $it")
                    // Only notices for this chat's targetUid update giftMissionInfo; notices for
                    // other conversations leave it unchanged.
                    if (it.info.targetUid == model.targetUid) {
                        model.giftMissionInfo.value = it.info
                    }
                }
            }
            event.module == "activity" && event.name == "kissLotteryUnicast" -> {
                model.dispatchMissionProgress(event)
            }
            event.module == "activity" && event.name == "kissLevelUpgradeUnicast" -> {
                model.handleIntimacyEvent(event)
            }
            event.module == "activity" && event.name == "kissScoreUpdateUnicast" -> {
                model.handleSessionEvent(event)
            }
        }
    }

}
