// Part of the in-process stand-in for the app's servers: the risk-control service "rcs" — user
// reports, reported moments and comments, and the penalty notices the operator pushes.
package standin.server

import com.velsanor.proto.nano.VelsanorRcs
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

/**
 * Reports (`userReportNew`) are kept in "rcs.reports"; a reporter who reports the same user
 * again in the same scene and on the same resource is answered -3 (already reported). A reported
 * moment or comment (`SpfAsyncDynamic`/`reportContent`) is kept in "rcs.contentReports". The
 * operator's penalty reaches the user as the push `rcs`/`punishNotice` ([punish]).
 */
object RcsModule : ServerModule {

    /** A report as the server keeps it. */
    data class Report(val reporter: Long, val target: Long, val scene: Int, val reasonType: Int, val sid: Long, val resourceId: Long)

    fun reports(state: ServerState) = state.table<Long, Report>("rcs.reports")

    /** A reported moment (commentId 0) or comment, with the reason text the app sends. */
    data class ContentReport(val reporter: Long, val dynamicId: Long, val commentId: Long, val reason: String)

    fun contentReports(state: ServerState) = state.table<Long, ContentReport>("rcs.contentReports")

    override fun install(server: StandInServer) {
        server.handle<VelsanorRcs.UserReportNewReq>("rcs", "userReportNew") { req ->
            val me = requireLogin()
            val reports = reports(state)
            VelsanorRcs.UserReportNewResp().apply {
                if (reports.values.any { it.reporter == me && it.target == req.auditUid && it.scene == req.scene && it.resourceId == req.resourceId }) {
                    code = -3
                    message = "already reported"
                } else {
                    reports[state.nextId("rcs.reports")] = Report(me, req.auditUid, req.scene, req.reasonType, req.sid, req.resourceId)
                    code = 0
                    message = ""
                }
            }
        }

        server.handle<SpfAsyncdynamic.ReportContentReq>(MomentsModule.SERVICE, "reportContent") { req ->
            val me = requireLogin()
            contentReports(state)[state.nextId("rcs.contentReports")] = ContentReport(me, req.dynamicId, req.commentId, req.reason ?: "")
            SpfAsyncdynamic.ReportContentResp().apply {
                resCode = 0
                message = ""
            }
        }
    }

    /** The operator's penalty notice to [uid]; answers how many of the user's connections got it. */
    fun punish(uid: Long, title: String, message: String): Int =
        StandInServer.unicast(uid, "rcs", "punishNotice", VelsanorRcs.PunishNoticeResp().apply {
            this.title = title
            this.message = message
        })
}
