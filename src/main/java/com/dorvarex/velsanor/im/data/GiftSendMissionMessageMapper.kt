/*
 * Reads the message field from a gift send mission response, as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfMission

internal object GiftSendMissionMessageMapper : (SpfMission.GetGiftSendMissionResp) -> String {
    override fun invoke(send: SpfMission.GetGiftSendMissionResp): String = send.message
}
