/*
 * File-private lambda returning the message of a flipped chat invite check response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouPrivilege

private val CheckFlippedChatInviteMessage: (FindYouPrivilege.CheckFlippedChatInviteResp) -> String = { resp ->
    resp.message
}
