// Part of the in-process stand-in for the app's servers: rcs `queryUserRelationAndBannedStatus`,
// the block state between the asker and another user that the chat checks before a gift goes.
package standin.server

import com.velsanor.proto.nano.VelsanorRcs

/** The asker's and toUid's blocks of each other, from the blocks the profile server keeps. */
object RelationStatusModule : ServerModule {
    override fun install(server: StandInServer) {
        server.handle<VelsanorRcs.QueryUserRelationAndBannedStatusReq>("rcs", "queryUserRelationAndBannedStatus") { req ->
            val me = requireLogin()
            val blocks = ProfileModule.blocks(state)
            VelsanorRcs.QueryUserRelationAndBannedStatusResp().apply {
                banStatus = VelsanorRcs.BanStatus().apply {
                    blockToUserStatus = (me to req.toUid) in blocks
                    blockedByToUser = (req.toUid to me) in blocks
                    doubleBlock = blockToUserStatus && blockedByToUser
                }
            }
        }
    }
}
