// Part of the in-process stand-in for the app's servers: the chat's guard of `relation` — who guards
// whom, the guard levels a user can invite to, and the invitations.
package standin.server

import com.velsanor.proto.relation.nano.Guard
import java.util.concurrent.TimeUnit

/**
 * - queryGuardRelation: the asker's guard of targetUids and theirs of the asker ([guards]: the time
 *   left, in ms; none: 0) and the levels one may invite to (the operator's relation / guardLevels,
 *   LorriTecInfo messages).
 * - inviteGuard: keeps the asker's invitation to targetUid ([invites]).
 * - queryGuardPanel: both sides' guard time and the operator's guardPanelLevels (GuardLevelInfo messages).
 * - a guard level's gift (its gift id, in its count) sent to someone makes the sender her guardian at
 *   that level for its days, added to the time left ([onGift], called from the gift consume).
 * - queryGuardRankList: type 0 the asker's guardians, type 1 those the asker guards, whose guard has
 *   time left, most time left first, a page of `size` at page `page` (from 1); each with the
 *   profile's name and avatar, the days left (rounded up) and the guard gifts sent ([giftNums],
 *   also its guard value).
 */
object GuardModule : ServerModule {

    /** Guard time left in ms by (guardian uid, guarded uid). */
    fun guards(state: ServerState) = state.table<Pair<Long, Long>, Long>("relation.guards")

    /** The invitations to guard, by (inviter uid, invited uid). */
    fun invites(state: ServerState) = state.table<Pair<Long, Long>, Boolean>("relation.guardInvites")

    /** The guard level each guardian guards at, by (guardian uid, guarded uid). */
    fun levels(state: ServerState) = state.table<Pair<Long, Long>, Guard.LorriTecInfo>("relation.guardLevels")

    /** The guard gifts each guardian sent, by (guardian uid, guarded uid). */
    fun giftNums(state: ServerState) = state.table<Pair<Long, Long>, Int>("relation.guardGiftNums")

    fun onGift(state: ServerState, from: Long, to: Long, giftId: Int, num: Int) {
        val level = OperatorConfig(state, "relation").messages<Guard.LorriTecInfo>("guardLevels")
            .firstOrNull { it.id == giftId.toLong() && it.num == num } ?: return
        guards(state).merge(from to to, TimeUnit.DAYS.toMillis(level.days.toLong()), Long::plus)
        giftNums(state).merge(from to to, num, Int::plus)
        levels(state)[from to to] = level
    }

    override fun install(server: StandInServer) {
        server.handle<Guard.QueryGuardRelationReq>("relation", "queryGuardRelation") { req ->
            val me = requireLogin()
            Guard.QueryGuardRelationResp().apply {
                enableNew = true
                userForTargetLeftMills = guards(state)[me to req.targetUids] ?: 0L
                targetForUserLeftMills = guards(state)[req.targetUids to me] ?: 0L
                giftInfo = levels(state)[me to req.targetUids]
                inviteList = OperatorConfig(state, "relation").messages<Guard.LorriTecInfo>("guardLevels").toTypedArray()
            }
        }
        server.handle<Guard.InviteGuardReq>("relation", "inviteGuard") { req ->
            invites(state)[requireLogin() to req.targetUid] = true
            Guard.InviteGuardResp()
        }
        server.handle<Guard.QueryGuardRankListReq>("relation", "queryGuardRankList") { req ->
            val me = requireLogin()
            val size = if (req.size <= 0) 20 else req.size
            val ranked = guards(state).entries
                .filter { (pair, left) -> left > 0 && (if (req.type == 0) pair.second == me else pair.first == me) }
                .sortedByDescending { it.value }
            Guard.QueryGuardRankListResp().apply {
                code = 0
                message = ""
                enableNew = true
                items = ranked.drop((maxOf(req.page, 1) - 1) * size).take(size).map { (pair, left) ->
                    val other = if (req.type == 0) pair.first else pair.second
                    val profile = ProfileModule.profiles(state)[other]
                    Guard.GuardRankListItem().apply {
                        uid = other
                        nickname = profile?.nickName.orEmpty()
                        avatar = profile?.avatarUrl.orEmpty()
                        giftNum = giftNums(state)[pair] ?: 0
                        leftDay = (left + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1)
                        guardValue = giftNum.toLong()
                    }
                }.toTypedArray()
            }
        }
        server.handle<Guard.QueryGuardPanelReq>("relation", "queryGuardPanel") { req ->
            val me = requireLogin()
            fun level(guardian: Long, guarded: Long) = Guard.CurrGuardLevel().apply {
                leftMills = guards(state)[guardian to guarded] ?: 0L
            }
            Guard.QueryGuardPanelResp().apply {
                currForTargetLevel = level(me, req.targetUid)
                currForMeLevel = level(req.targetUid, me)
                levelInfo = OperatorConfig(state, "relation").messages<Guard.GuardLevelInfo>("guardPanelLevels").toTypedArray()
            }
        }
    }
}
