/*
 * Returns the status code of a GetKissInfoV1Resp unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission

internal val GetKissInfoCode = fun(send: FindYouMission.GetKissInfoV1Resp): Int {
    return send.code
}
