/*
 * Private function value returning the message field of a KissFemaleSendPropV1Resp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission

private val ChatRepositoryKissFemaleSendPropV1Message = fun (send: FindYouMission.KissFemaleSendPropV1Resp): String {
    return send.message
}
