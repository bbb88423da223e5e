// Part of the in-process stand-in for the app's servers: the chat's sweet-kiss game of `activity` —
// what the game shows for a pair of users.
package standin.server

import com.velsanor.proto.nano.FindYouMission

/**
 * getKissInfoV1 answers the asker and the other user (toUid) as the man and the woman (by the
 * profiles' gender: the asker is the man when theirs is 1) with their names, avatars and the
 * scores each holds with the other ([scores]; none: 0), the operator's full score
 * (activity / kissFullScore) and the operator's kiss props (kissProps, KissPropInfo messages).
 */
object SweetKissModule : ServerModule {

    /** Sweet-kiss score by (uid, partner uid). */
    fun scores(state: ServerState) = state.table<Pair<Long, Long>, Long>("activity.kissScores")

    override fun install(server: StandInServer) {
        server.handle<FindYouMission.GetKissInfoV1Req>("activity", "getKissInfoV1") { req ->
            val me = requireLogin()
            val profiles = HomeModule.profiles(state)
            val config = OperatorConfig(state, "activity")
            val (male, female) = if (profiles[me]?.gender == 1) me to req.toUid else req.toUid to me
            fun user(uid: Long, partner: Long) = FindYouMission.KissUserInfo().apply {
                this.uid = uid
                nickName = profiles[uid]?.nickName.orEmpty()
                avatarUrl = profiles[uid]?.avatarUrl.orEmpty()
                curScore = scores(state)[uid to partner] ?: 0L
            }
            FindYouMission.GetKissInfoV1Resp().apply {
                fullScore = config.ints("kissFullScore").firstOrNull()?.toLong() ?: 0L
                maleUserInfo = user(male, female)
                femaleUserInfo = user(female, male)
                propList = config.messages<FindYouMission.KissPropInfo>("kissProps").toTypedArray()
            }
        }
    }
}
