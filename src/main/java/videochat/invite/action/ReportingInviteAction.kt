/*
 * Reports a 1v1 invite return code to IReportCode, then forwards the same code to
 * InviteReportAction. The remaining fields come from the link data source, with a fixed default
 * for each missing value.
 */
package videochat.invite.action

import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.link.LinkDataSource
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import service.ServiceLocator

class ReportingInviteAction(private val code: Int) : Action<LinkDataSource, String> {

    override fun actionResult(param: LinkDataSource?): Result<String> {
        //上报埋点
        val reportCode = ReportCodeURI.SEND_1V1_INVITE
        // If the IReportCode service is absent, this step is skipped silently.
        ServiceLocator.getService(
            IReportCode::class.java
        )?.reportReturnCode(
            reportCode, code.toString()
        )

        //上报DataReport
        InviteReportAction(
            code = code,
            from = param?.getChatFrom() ?: VideoChatFrom.INVITE_FROM_IM,
            targetUid = param?.getTargetUid() ?: 0L,
            reportWellatoType = param?.playTypeText ?: "0",
            businessType = param?.getBusinessType() ?: BusinessType.AUDIO_1V1
        ).actionResult(null)

        // Success is returned regardless; the delegated action's result is discarded.
        return Result.success("")
    }
}
