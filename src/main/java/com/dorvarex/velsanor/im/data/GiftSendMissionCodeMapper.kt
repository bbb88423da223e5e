/*
 * Reads the code field from a gift send mission response.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfMission

internal object GiftSendMissionCodeMapper: (SpfMission.GetGiftSendMissionResp) -> Int {
    override fun invoke(send: SpfMission.GetGiftSendMissionResp): Int  = send.code
}
