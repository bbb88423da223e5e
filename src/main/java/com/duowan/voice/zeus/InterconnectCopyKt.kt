/*
 * Builds a new InterconnectInfo from an InterconnectInvite by assigning over the connect id, the
 * inviter and invitee uid and sid, the connect type and extend.
 */
package com.duowan.voice.zeus

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

fun Lpfm2ClientInterconnect.InterconnectInvite.copyInterconnect(): Lpfm2ClientInterconnect.InterconnectInfo {
    val result = Lpfm2ClientInterconnect.InterconnectInfo()
    result.connectId = this.connectId
    result.inviterUid = this.inviterUid
    result.inviterSid = this.inviterSid
    result.inviteeUid = this.inviteeUid
    result.inviteeSid = this.inviteeSid
    result.connectType = this.connectType
    result.extend = this.extend
    return result
}
