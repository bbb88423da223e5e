// Part of the in-process stand-in for the app's servers: `relation`'s invisibility, the users a VIP
// chose to look offline to.
package standin.server

import com.velsanor.proto.nano.FindYouRelation

/**
 * - setInvisible: status 1 makes the asker look offline to targetUid, any other status visible again.
 * - queryMyInvisibleList: the uids the asker looks offline to.
 */
object InvisibleModule : ServerModule {

    /** (uid, the uid they look offline to). */
    fun invisible(state: ServerState) = state.table<Pair<Long, Long>, Boolean>("relation.invisible")

    override fun install(server: StandInServer) {
        server.handle<FindYouRelation.SetInvisibleReq>("relation", "setInvisible") { req ->
            val me = requireLogin()
            if (req.status == 1) invisible(state)[me to req.targetUid] = true else invisible(state).remove(me to req.targetUid)
            FindYouRelation.SetInvisibleResp()
        }
        server.handle<FindYouRelation.QueryMyInvisibleListReq>("relation", "queryMyInvisibleList") {
            val me = requireLogin()
            FindYouRelation.QueryMyInvisibleListResp().apply {
                uids = invisible(state).keys.filter { it.first == me }.map { it.second }.toLongArray()
            }
        }
    }
}
