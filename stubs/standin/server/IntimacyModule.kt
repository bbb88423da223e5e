// Part of the in-process stand-in for the app's servers: the chat's intimacy corner of `privilege` —
// the level two users have reached by their intimacy; and relation's getUserIntimacyMap, the intimacies of many;
// a change of a pair's intimacy is pushed to both.
package standin.server

import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.FindYouRelation

/**
 * queryIntimateCorner answers the asker's intimacy with targetUid ([intimacy]; none: 0) and the level
 * it reaches on the operator's ascending thresholds (privilege / intimacyLevels: level n needs the
 * n-th value): currLevel, currIntimacy and the next level's threshold (0 at the top level), and the
 * miss-you state (not yet missed today; the operator's missYouIntimacy as what a miss-you adds), and
 * configList: each level with its threshold, unlocked when the asker has reached it, told in the
 * operator's words for it (privilege / intimacyLevelConfigs, the n-th for level n: levelTitle, welfareDesc, ...).
 */
object IntimacyModule : ServerModule {

    /** Intimacy by the pair of uids, the smaller first. */
    fun intimacy(state: ServerState) = state.table<Pair<Long, Long>, Long>("privilege.intimacy")

    /**
     * The pair's intimacy changes to [value] (as the operator's scoring sets it): kept, and each of the two
     * is told (relation `updateUserIntimacyUnicast`, its uid the told one and targetUid the other).
     */
    fun change(a: Long, b: Long, value: Long) {
        intimacy(StandInServer.state)[minOf(a, b) to maxOf(a, b)] = value
        for ((me, other) in listOf(a to b, b to a)) {
            StandInServer.unicast(me, "relation", "updateUserIntimacyUnicast", FindYouRelation.UpdateUserIntimacyUnicast().apply {
                userIntimacy = FindYouRelation.UserIntimacy().also { it.uid = me; it.targetUid = other; it.intimacy = value }
            })
        }
    }

    override fun install(server: StandInServer) {
        server.handle<FindYouPrivilege.QueryIntimateCornerReq>("privilege", "queryIntimateCorner") { req ->
            val me = requireLogin()
            val value = intimacy(state)[minOf(me, req.targetUid) to maxOf(me, req.targetUid)] ?: 0L
            val levels = OperatorConfig(state, "privilege").ints("intimacyLevels")
            val level = levels.count { it <= value }
            FindYouPrivilege.QueryIntimateCornerResp().apply {
                currLevel = level
                currIntimacy = value
                nexLevelIntimacy = levels.getOrNull(level)?.toLong() ?: 0L
                val words = OperatorConfig(state, "privilege").messages<FindYouPrivilege.IntimacyConfig>("intimacyLevelConfigs")
                configList = levels.mapIndexed { i, need ->
                    (words.getOrNull(i) ?: FindYouPrivilege.IntimacyConfig()).also {
                        it.level = i + 1; it.intimacyValue = need.toLong(); it.unlock = it.level <= level
                    }
                }.toTypedArray()
                missYou = FindYouPrivilege.MissYou().apply {
                    addIntimacy = OperatorConfig(state, "privilege").ints("missYouIntimacy").firstOrNull()?.toLong() ?: 0L
                }
            }
        }
        // The asker's intimacy with each of targetUids that has one.
        server.handle<FindYouRelation.GetUserIntimacyMapReq>("relation", "getUserIntimacyMap") { req ->
            val me = requireLogin()
            FindYouRelation.GetUserIntimacyMapResp().apply {
                message = ""
                userIntimacyMap = (req.targetUids ?: LongArray(0)).distinct().mapNotNull { target ->
                    intimacy(state)[minOf(me, target) to maxOf(me, target)]?.let { value ->
                        target to FindYouRelation.UserIntimacy().also { it.uid = me; it.targetUid = target; it.intimacy = value }
                    }
                }.toMap(HashMap())
            }
        }
    }
}
