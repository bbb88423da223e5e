/*
 * Private function value returning the code field of a KissFemaleSendPropV1Resp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission

private val ChatRepositoryKissFemaleSendPropV1Code = fun (send: FindYouMission.KissFemaleSendPropV1Resp): Int {
    return send.code
}
