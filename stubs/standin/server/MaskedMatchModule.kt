// Part of the in-process stand-in for the app's servers: the free (masked) video match the chat's
// match page runs — the server picks a user of the other gender for the asker to video-call.
package standin.server

import com.velsanor.proto.nano.VelsanorLiveplay

/**
 * livePlay getPreMaskedInfo tells a user how many free matches are left (the operator's
 * livePlay / maskedFreeTimes, less those used) and the operator's explain text (maskedPlayExplain,
 * "%d" standing for the count). getMaskedInfo matches: it uses a free match if one is left, else
 * asks for a recharge ([CODE_RECHARGE]) when the asker's coins are below the operator's price of a
 * minute (maskedPrice; none: free); the match is the lowest uid of the other gender in the profiles
 * table (none: an empty answer).
 */
object MaskedMatchModule : ServerModule {

    /** getMaskedInfo: no free match left and too few coins (the app opens the charge dialog). */
    const val CODE_RECHARGE = 708901002

    /** Free matches used, by uid. */
    fun used(state: ServerState) = state.table<Long, Int>("livePlay.maskedUsed")

    private fun freeLeft(state: ServerState, uid: Long): Int {
        val free = OperatorConfig(state, "livePlay").ints("maskedFreeTimes").firstOrNull() ?: 0
        return maxOf(0, free - (used(state)[uid] ?: 0))
    }

    override fun install(server: StandInServer) {
        server.handle<VelsanorLiveplay.GetPreMaskedInfoReq>("livePlay", "getPreMaskedInfo") {
            val me = requireLogin()
            VelsanorLiveplay.GetPreMaskedInfoResp().apply {
                leftTimes = freeLeft(state, me)
                playExplain = OperatorConfig(state, "livePlay").strings("maskedPlayExplain").firstOrNull().orEmpty()
            }
        }
        server.handle<VelsanorLiveplay.GetMaskedInfoReq>("livePlay", "getMaskedInfo") {
            val me = requireLogin()
            val profiles = HomeModule.profiles(state)
            val myGender = profiles[me]?.gender
            val free = freeLeft(state, me) > 0
            val price = OperatorConfig(state, "livePlay").ints("maskedPrice").firstOrNull() ?: 0
            if (!free && RevenueModule.balance(state, me) < price) {
                return@handle VelsanorLiveplay.GetMaskedInfoResp().apply { code = CODE_RECHARGE; message = "" }
            }
            val match = profiles.filter { (uid, p) -> uid != me && p.gender != myGender }.keys.minOrNull()
                ?: return@handle VelsanorLiveplay.GetMaskedInfoResp()
            if (free) used(state).merge(me, 1, Int::plus)
            VelsanorLiveplay.GetMaskedInfoResp().apply {
                maskedInfo = VelsanorLiveplay.MaskedInfo().apply { uid = match }
            }
        }
    }
}
