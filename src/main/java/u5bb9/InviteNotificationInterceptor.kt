/*
 * Builds local invite notifications whose skip link carries the invite id inside a nested JSON
 * params object, and reads the id back out of arriving notifications to flag repeats.
 * assembleLocalNotification nests inviteId under extend, bzServerExtend and payPhoneExtend and
 * formats that into the invitee URI, while extractInviteId walks the same path from the skiplink's
 * params query parameter. The seenInvites set is the only shared state and grows for the object's
 * lifetime.
 */
package u5bb9

import android.net.Uri
import android.text.TextUtils
import com.dorvarex.velsanor.push.api.IAVChatNotificationInterceptor
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.dorvarex.velsanor.schemalaunch.VelsanorUriConstant
import com.google.gson.Gson
import org.json.JSONObject

/**
 * 同一赴约邀请场景下的通知去重策略。
 */
internal object InviteNotificationInterceptor : IAVChatNotificationInterceptor {

    /**
     * Invite ids already seen; an id is added on its first sighting and never removed.
     */
    private val seenInvites = HashSet<String>()

    override fun assembleLocalNotification(
        inviteId: String,
        title: String,
        content: String,
        pushAvatarUrl: String,
        desc: String
    ): String {
        // Any failure building the JSON or formatting the link gives an empty string instead of
        // throwing.
        return runCatching {
            val params = JSONObject()
                .put(
                    "extend",
                    JSONObject()
                        .put(
                            "bzServerExtend",
                            JSONObject()
                                .put(
                                    "payPhoneExtend",
                                    JSONObject().put("inviteId", inviteId)
                                )
                        )
                )

            val destination = String.format(
                VelsanorUriConstant.VIDEO_CHAT_INVITEE.value,
                params
            )

            Gson().toJson(
                NotifyInfo(
                    title = title,
                    pushtext = content,
                    skiplink = destination,
                    pushId = 0L,
                    pushTitle = title,
                    desc = desc,
                    pushAvatarUrl = pushAvatarUrl
                )
            ).toString()
        }.getOrDefault("")
    }

    override fun intercept(info: NotifyInfo): Boolean {
        // 根据 inviteId 判断后续到达的报文是否已经出现过
        val traceId = extractInviteId(info)
        // An empty id, from a missing link or any failed parse step, is never reported as a
        // duplicate.
        val duplicate = if (!TextUtils.isEmpty(traceId)) {
            // The first arrival of an id records it and returns false; a later arrival of the same
            // id returns true.
            seenInvites.contains(traceId).also { exists ->
                if (!exists) {
                    seenInvites.add(traceId)
                }
                "found:$traceId"
            }
        } else {
            false
        }
        return duplicate
    }

    private fun extractInviteId(info: NotifyInfo): String {
        return runCatching {
            val raw = Uri.parse(info.skiplink).getQueryParameter("params")
            val extend = JSONObject(raw).optString("extend")
            val bzServerExtend = JSONObject(extend).optString("bzServerExtend")
            val payPhone = JSONObject(bzServerExtend).optString("payPhoneExtend")
            JSONObject(payPhone).optString("inviteId")
        }.getOrDefault("")
    }

}
