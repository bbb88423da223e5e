/*
 * Turns a JSON invite push string into an InviteNotice by filling the top-level fields, the nested
 * inviting user and that user's uid. Missing keys fall back to zero or empty defaults through the
 * opt calls. A parse failure is logged, and the partly filled notice is still returned.
 */
package com.duowan.voice.videochat.utils

import log.Logger3
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object InterconnectParamsParser {
    @JvmStatic
    fun parseInterconnectParams(params: String): Lpfm2ClientInterconnect.InviteNotice {
        val eventArgs = Lpfm2ClientInterconnect.InviteNotice()
        try {
            val jsonObject = JSONObject(params)
            val businessType = jsonObject.optInt("businessType")
            eventArgs.businessType = businessType
            val extend = jsonObject.optString("extend")
            eventArgs.extend = extend

            //inviteUserInfo
            val inviteUserInfo = Lpfm2ClientInterconnect.InviteUserInfo()

            val inviteUserInfoJson = jsonObject.optJSONObject("inviteUserInfo")
            // When inviteUserInfo is absent, mediaType, businessType, sid and the nested uid all
            // stay 0, because each read goes through a null-safe call.
            val mediaType1 = inviteUserInfoJson?.optInt("mediaType") ?: 0
            inviteUserInfo.businessType = inviteUserInfoJson?.optInt("businessType") ?: 0
            inviteUserInfo.mediaType = mediaType1
            inviteUserInfo.sid = inviteUserInfoJson?.optLong("sid") ?: 0L

            val user = Lpfm2ClientCommonEntity.UserInfo()
            val userJson = inviteUserInfoJson?.optJSONObject("user")
            user.uid = userJson?.optLong("uid") ?: 0L

            inviteUserInfo.user = user
            eventArgs.inviteUserInfo = inviteUserInfo

            val mediaType = jsonObject.optInt("mediaType")
            eventArgs.mediaType = mediaType
            val timeoutSeconds = jsonObject.optInt("timeoutSeconds")
            eventArgs.timeoutSeconds = timeoutSeconds
            // This value is read every time but is applied only when businessType is absent. For
            // example, {"liveBzType":3} yields businessType 3, while
            // {"businessType":0,"liveBzType":3} keeps 0.
            val liveBzType = jsonObject.optInt("liveBzType")
            // liveBzType stands in only when the push carries no businessType of its own.
            if (!jsonObject.has("businessType")) eventArgs.businessType = liveBzType
            val timestamp = jsonObject.optLong("timestamp", 0L)
            eventArgs.timestamp = timestamp
        } catch (e: Throwable) {
            Logger3.errorWithThrowable("parseJsonObject", "handle push parse failed", e)
        }

        return eventArgs
    }
}
