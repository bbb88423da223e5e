/*
 * File-private lambda returning the code of a flipped chat invite check response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouPrivilege

private val CheckFlippedChatInviteCode = { resp: FindYouPrivilege.CheckFlippedChatInviteResp ->
    resp.code
}
