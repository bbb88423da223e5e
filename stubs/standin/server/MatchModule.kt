// Part of the in-process stand-in for the app's servers: the quick video match of the home tab — a
// man starts matching, online women are offered the match and the first to grab it gets it.
package standin.server

import com.velsanor.proto.liveplay.nano.VideoMatch
import java.util.concurrent.ConcurrentHashMap

/**
 * Quick match. A man's startMatch opens a match and offers it ("matchSuccessUnicast") to every
 * logged-in woman who is not matching herself; robMatch by one of them takes it (later grabs are
 * refused) and the other offers are withdrawn ("cancelMatchUnicast"). queryIndexState tells a user
 * whether a match of theirs is open. skipMatch by the man of a taken match ends it (the woman who took
 * it is not offered his next one) and opens his next match. Genders come from the profiles table (1 man, 0 woman). A man
 * whose coins are below the operator's price of a minute is asked to recharge (1001).
 */
object MatchModule : ServerModule {

    /** Seconds a woman has to grab an offered match. */
    const val GRAB_SECONDS = 6

    /** robMatch: the match was already taken or cancelled. */
    const val CODE_MATCH_GONE = 2001

    /** startMatch by someone who is not a man. */
    const val CODE_NOT_MALE = 2002

    /** startMatch by a man whose coins do not pay a minute of the call (the app offers a recharge). */
    const val CODE_RECHARGE = 1001

    /** cancelMatchUnicast reasons (VideoMatch's CALLING and TIMEOUT): taken by another, and called off (shown as a failed match). */
    const val REASON_TAKEN = 0
    const val REASON_CALLED_OFF = 1

    /** An open match: the man who waits and the women it was offered to (and who have not let it pass). */
    class OpenMatch(val matchId: Long, val maleUid: Long, val startTime: Long) {
        val offeredTo: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    }

    /** Open matches by match id. */
    fun openMatches(state: ServerState) = state.table<Long, OpenMatch>("livePlay.openMatches")

    /** Taken matches: match id -> (man, woman). */
    fun takenMatches(state: ServerState) = state.table<Long, Pair<Long, Long>>("livePlay.takenMatches")

    /** Women's "priority match" switch (switchPriorityMatch). */
    fun priorityOn(state: ServerState) = state.table<Long, Boolean>("livePlay.priorityMatch")

    private fun openMatchOf(state: ServerState, maleUid: Long): OpenMatch? =
        openMatches(state).values.firstOrNull { it.maleUid == maleUid }

    private fun gender(state: ServerState, uid: Long): Int? = HomeModule.profiles(state)[uid]?.gender

    /** The operator's price of a minute of a match, paid by its man (livePlay / quickMatchPrice, coins; none: free). */
    fun price(state: ServerState): Long? = OperatorConfig(state, "livePlay").ints("quickMatchPrice").firstOrNull()?.toLong()

    /** Whether the operator offers matches with an active choice (livePlay / quickMatchActiveChoice 1; none: not): each side's call then comes as a dialog. */
    fun activeChoice(state: ServerState): Boolean = OperatorConfig(state, "livePlay").ints("quickMatchActiveChoice").firstOrNull() == 1

    override fun install(server: StandInServer) {
        server.handle<VideoMatch.StartMatchReq>("livePlay", "startMatch") {
            val me = requireLogin()
            if (gender(state, me) != 1) {
                return@handle VideoMatch.StartMatchResp().apply { code = CODE_NOT_MALE; message = "only men start a match" }
            }
            val price = price(state) ?: 0L
            if (RevenueModule.balance(state, me) < price) {
                return@handle VideoMatch.StartMatchResp().apply { code = CODE_RECHARGE; message = "" }
            }
            openMatchOf(state, me) ?: open(this, me, skipped = 0L)
            VideoMatch.StartMatchResp().apply { code = 0; message = ""; freeMinutes = 0 }
        }

        server.handle<VideoMatch.SkipMatchReq>("livePlay", "skipMatch") { req ->
            val me = requireLogin()
            // The man skips the woman who took his match: that match ends for both, and his matching goes on with the others.
            val woman = takenMatches(state)[req.matchId]?.takeIf { it.first == me }?.let { takenMatches(state).remove(req.matchId)?.second }
                ?: return@handle VideoMatch.SkipMatchResp().apply { code = CODE_MATCH_GONE; message = "" }
            openMatchOf(state, me) ?: open(this, me, skipped = woman)
            VideoMatch.SkipMatchResp().apply { code = 0; message = "" }
        }

        server.handle<VideoMatch.CancelMatchReq>("livePlay", "cancelMatch") {
            val me = requireLogin()
            openMatchOf(state, me)?.let { m ->
                if (openMatches(state).remove(m.matchId) != null) withdraw(this, m, REASON_CALLED_OFF, except = 0L)
            }
            VideoMatch.CancelMatchResp().apply { code = 0; message = "" }
        }

        server.handle<VideoMatch.RobMatchReq>("livePlay", "robMatch") { req ->
            val me = requireLogin()
            // remove() decides the race: only one grab gets the match.
            val m = openMatches(state)[req.matchId]?.takeIf { me in it.offeredTo }?.let { openMatches(state).remove(req.matchId) }
                ?: return@handle VideoMatch.RobMatchResp().apply { code = CODE_MATCH_GONE; message = "" }
            takenMatches(state)[m.matchId] = m.maleUid to me
            withdraw(this, m, REASON_TAKEN, except = me)
            VideoMatch.RobMatchResp().apply { code = 0; message = ""; sid = m.matchId }
        }

        server.handle<VideoMatch.NotGrabMatchTimeoutReq>("livePlay", "notGrabMatchTimeout") { req ->
            val me = requireLogin()
            openMatches(state)[req.matchId]?.offeredTo?.remove(me)
            VideoMatch.NotGrabMatchTimeoutResp().apply { code = 0; message = "" }
        }

        server.handle<VideoMatch.SwitchPriorityMatchReq>("livePlay", "switchPriorityMatch") { req ->
            val me = requireLogin()
            priorityOn(state)[me] = req.open
            VideoMatch.SwitchPriorityMatchResp().apply { code = 0; message = "" }
        }

        server.handle<VideoMatch.QueryIndexStateReq>("livePlay", "queryIndexState") {
            val me = requireLogin()
            val male = gender(state, me) == 1
            // Avatars of online users of the other gender, shown while waiting.
            val others = state.sessions.keys.filter { it != me && gender(state, it) == (if (male) 0 else 1) }
                .mapNotNull { HomeModule.profiles(state)[it]?.avatarUrl?.takeIf(String::isNotEmpty) }.take(3)
            VideoMatch.QueryIndexStateResp().apply {
                code = 0
                message = ""
                status = if (openMatchOf(state, me) != null) 1 else 0
                type = if (male) 1 else 0
                show = true
                avatarList = others.toTypedArray()
                hasFreeTime = false
                femaleInitiate = !male && priorityOn(state)[me] == true
            }
        }
    }

    /** Opens a match of [me] and offers it to every logged-in woman (but [skipped]) who is not matching herself. */
    private fun open(call: Call, me: Long, skipped: Long): OpenMatch = with(call) {
        OpenMatch(state.nextId("livePlay.matchId"), me, now).also { m ->
            openMatches(state)[m.matchId] = m
            val profile = HomeModule.profiles(state)[me]
            val offer = VideoMatch.MatchSuccessUnicast().apply {
                matchId = m.matchId
                uid = me
                nickname = profile?.nickName.orEmpty()
                avatar = profile?.avatarUrl.orEmpty()
                age = profile?.age ?: 0
                needGrad = true
                activeChoice = activeChoice(state)
                timeout = GRAB_SECONDS
            }
            state.sessions.keys.filter { it != me && it != skipped && gender(state, it) == 0 && openMatchOf(state, it) == null }
                .forEach { woman -> if (unicast(woman, "livePlay", "matchSuccessUnicast", offer) > 0) m.offeredTo.add(woman) }
        }
    }

    /** Tells the women still holding [m]'s offer (but [except]) that it is gone. */
    private fun withdraw(call: Call, m: OpenMatch, reason: Int, except: Long) {
        val notice = VideoMatch.CancelMatchUnicast().apply { this.reason = reason; toastText = "" }
        m.offeredTo.filter { it != except }.forEach { call.unicast(it, "livePlay", "cancelMatchUnicast", notice) }
    }
}
