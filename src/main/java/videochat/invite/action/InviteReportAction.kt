/*
 * Reports the outcome of a video-chat invite to the IWellato service. Every call sends one
 * seven-field event, then at most one extra event chosen by the invite's entry point. The param is
 * ignored, and the result is always a success with an empty string.
 */
package videochat.invite.action

import app.vip2.getCurrentUserInfo
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

/**
 * 上报invite
 */
class InviteReportAction(
    private val code: Int,
    private val from: VideoChatFrom,
    private val targetUid: Long,
    private val reportWellatoType: String,
    private val businessType: BusinessType
) : Action<String, String> {

    override fun actionResult(param: String?): Result<String> {


        // Codes 0 and 18002 count as success ("1"); any other code, for example 5, gives "2".
        val isReport = if (code == 0 || code == 18002) "1" else "2"
        //上报代码
        ServiceLocator.getService(
            IWellato::class.java
        )?.sendEvent(
            "20603",
            "0022", *Array<String>(
                7, { "" }
            ).also {
                // The field order is fixed: success flag, code, entry point, target uid, type
                // text, business type, gender.
                it[0] = isReport
                it[1] = code.toString()
                it[2] = from.value.toString()
                it[3] = targetUid.toString()
                it[4] = reportWellatoType
                it[5] = businessType.value.toString()
                // If there is no user info or no gender, the field is the text "null".
                it[6] = getCurrentUserInfo()?.gender.toString()
            }
        )
        //视频引导弹窗邀请事件上报 20112 0008
        if (from == VideoChatFrom.INVITE_FROM_GUIDE_DIALOG) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20112",
                "0008",
                isReport
            )
        } else if (from == VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_A) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "58042",
                "0003",
                isReport
            )
        } else if (from == VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_B) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "58045",
                "0003",
                isReport
            )
        } else if (from == VideoChatFrom.IM_FREE_VIDEO_VOUCHER_TIPS) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "513009",
                "0002",
                isReport
            )
        }
        // Always succeeds; a missing IWellato service drops every event silently.
        return Result.success("")
    }
}
