// Part of the in-process stand-in for the app's servers: the functions the app calls while it starts
// (launch tasks, splash, home screen) besides the configs of SessionModule.
package standin.server

import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser

/**
 * The start: the domain replacement list (rcs, read by the HTTP layer), the user heartbeat (user),
 * the users' online state (user/queryUserLoginStatus: 0 while a user has a session, else 3, the
 * code the app itself gives a user missing from the answer) and the home screen's old-friend
 * notice (notice). Lists come from the operator configuration
 * ([OperatorConfig]); a fresh server has none, so they are empty.
 */
object StartModule : ServerModule {

    /** A heartbeat as the server keeps it: when it came and whether the app was in the background. */
    class Heartbeat(val uid: Long, val sid: Long, val time: Long, val background: Boolean, val inactive: Boolean)

    /** The last heartbeat of each user. */
    fun heartbeats(state: ServerState) = state.table<Long, Heartbeat>("user.heartbeats")

    override fun install(server: StandInServer) {
        server.handle<VelsanorRcs.GetClientDomainNameReq>("rcs", "getClientDomainNames") {
            VelsanorRcs.GetClientDomainNameResp().apply {
                code = 0
                message = ""
                data = OperatorConfig(state, "rcs").messages<VelsanorRcs.ClientDomainName>("domainNames").toTypedArray()
            }
        }

        server.handle<VelsanorUser.UserHeartbeatReq>("user", "userHeartbeat") { req ->
            val uid = requireLogin()
            heartbeats(state)[uid] = Heartbeat(uid, req.sid, now, req.isBackground, req.inactive)
            VelsanorUser.UserHeartbeatResp().apply {
                code = 0
                message = ""
                nowTime = now
            }
        }

        server.handle<VelsanorUser.QueryUserLoginStatusReq>("user", "queryUserLoginStatus") { req ->
            requireLogin()
            VelsanorUser.QueryUserLoginStatusResp().apply {
                code = 0
                userStatusMap = req.targetUids.associateWith { if (state.sessions.containsKey(it)) 0 else 3 }
            }
        }

        server.handle<VelsanorNotice.OldFriendLoginNoticeReq>("notice", "queryOldUserLoginNotice") {
            requireLogin()
            VelsanorNotice.OldFriendLoginNoticeResp().apply {
                code = 0
                message = ""
                oldFriendList = OperatorConfig(state, "notice")
                    .messages<VelsanorNotice.OldFriendUserInfo>("oldFriends").toTypedArray()
                free = false
            }
        }
    }
}
