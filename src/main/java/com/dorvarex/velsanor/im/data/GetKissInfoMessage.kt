/*
 * Returns the message text of a GetKissInfoV1Resp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission

internal val GetKissInfoMessage = fun(send: FindYouMission.GetKissInfoV1Resp): String {
    return send.message
}
