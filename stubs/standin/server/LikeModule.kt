// Part of the in-process stand-in for the app's servers: `relation`'s likes (the heart a user sends
// from a profile).
package standin.server

import com.velsanor.proto.nano.FindYouRelation

/**
 * - saveLiker: the asker likes targetUid once ([likes]); a second like of the same user answers
 *   [CODE_ALREADY_LIKED]. A like carries the operator's like gift ("relation"/"likeGift", a
 *   CommonAwardInfo) when one is set: the app sends it to the liked user with its like message.
 */
object LikeModule : ServerModule {
    const val CODE_ALREADY_LIKED = 2066

    /** Who liked whom: (liker, liked) -> when. */
    fun likes(state: ServerState) = state.table<Pair<Long, Long>, Long>("relation.likes")

    override fun install(server: StandInServer) {
        server.handle<FindYouRelation.SaveLikerReq>("relation", "saveLiker") { req ->
            val me = requireLogin()
            if (ProfileModule.profiles(state)[req.targetUid] == null || req.targetUid == me) fail(ProfileModule.CODE_INVALID, "no such user to like")
            if (likes(state).putIfAbsent(me to req.targetUid, now) != null) {
                return@handle FindYouRelation.SaveLikerResp().apply {
                    code = CODE_ALREADY_LIKED
                    message = "already liked"
                }
            }
            FindYouRelation.SaveLikerResp().apply {
                code = 0
                message = ""
                giftInfo = OperatorConfig(state, "relation").message<FindYouRelation.CommonAwardInfo>("likeGift")
            }
        }
    }
}
