// Part of the in-process stand-in for the app's servers: the home page's functions — the recommend
// list, the index config and banners, the newbie and withdrawal tasks, the male daily check-in,
// the room list and the search, the one-key accost list and its greeting.
package standin.server

import com.velsanor.proto.nano.FindYouUserPromote
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorSearch
import com.yy.spf.proto.nano.SpfMission
import java.util.concurrent.ConcurrentHashMap

/**
 * The home page. Users come from the profiles table that the account and profile functions fill
 * ([profiles]); operator-set content (banners, entrances, newbie tasks, check-in rewards, rooms)
 * from [OperatorConfig] of the service, empty until set. Progress (finished newbie tasks, check-ins)
 * is kept per user in the server state.
 */
object HomeModule : ServerModule {

    /** Users a page of the recommend list holds. */
    const val PAGE_SIZE = 20

    /** Users the one-key accost offers at most. */
    const val STRIKE_UP_USERS = 9

    /** Days of the male check-in calendar. */
    const val CHECK_IN_DAYS = 14

    /** A one-day check-in period, in ms. */
    private const val DAY_MS = 24L * 60 * 60 * 1000

    /** Business error: the mission asked for is not today's, or today's is already done. */
    const val CODE_CHECK_IN_REFUSED = 1001

    /** Business error: none of the users a one-key accost names can be greeted. */
    const val CODE_NO_STRIKE_UP_USER = 1002

    fun profiles(state: ServerState) = state.table<Long, VelsanorUser.UserInfo>("user.profiles")

    /** Male check-in progress: uid -> the day (since the epoch, in server time) of each check-in. */
    fun checkIns(state: ServerState) = state.table<Long, MutableList<Long>>("missionCenter.checkIns")

    /** Finished newbie missions: uid -> mission ids. */
    fun finishedNewbie(state: ServerState) = state.table<Long, MutableSet<Long>>("missionCenter.newbieFinished")

    /** Rooms on the room list, in the order given (set by the live-room functions or the operator). */
    fun rooms(state: ServerState) = state.table<Long, VelsanorLiveplay.RoomInfoV2>("livePlay.rooms")

    override fun install(server: StandInServer) {
        server.handle<VelsanorUser.GetRecommendUsersReq>("user", "getRecommendUsers") { req ->
            val me = requireLogin()
            val mine = profiles(state)[me]
            val page = if (req.page < 1) 1 else req.page
            // Others only; the opposite gender first when the requester's gender is known.
            val candidates = profiles(state).values.filter { it.uid != me }
                .sortedWith(compareBy<VelsanorUser.UserInfo>({ mine != null && it.gender == mine.gender }, { it.uid }))
            val slice = candidates.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            VelsanorUser.GetRecommendUsersResp().apply {
                code = 0
                message = ""
                tips = ""
                recommendUserInfo = slice.map { user ->
                    VelsanorUser.RecommendUserInfo().apply {
                        uid = user.uid
                        userInfo = copy(user)
                    }
                }.toTypedArray()
            }
        }

        // One-key accost: others of the opposite gender (when the caller's is known) to greet,
        // online ones first, up to STRIKE_UP_USERS; each card shows the user's name and about-me.
        server.handle<FindYouUserPromote.BatchQueryStrikeUpUsersV1Req>("notice", "batchQueryStrikeUpUsersV1") {
            val me = requireLogin()
            val mine = profiles(state)[me]
            FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp().apply {
                code = 0
                message = ""
                strikeUpUserList = profiles(state).values
                    .filter { it.uid != me && (mine == null || it.gender != mine.gender) }
                    .sortedWith(compareBy({ it.uid !in state.sessions.keys }, { it.uid }))
                    .take(STRIKE_UP_USERS).map { user ->
                        FindYouUserPromote.StrikeUpUserV1().apply {
                            uid = user.uid
                            avatarUrl = user.avatarUrl.orEmpty()
                            gender = user.gender
                            nickName = user.nickName.orEmpty()
                            age = user.age
                            showTitle = user.nickName.orEmpty()
                            showContent = user.aboutMe.orEmpty()
                        }
                    }.toTypedArray()
            }
        }

        // One-key accost, the greeting: one config for each asked user who is another user on the
        // server, its content the caller's first text greeting template, else the operator's
        // "strikeUpGreeting", else "Hi, I'm <nickname>"; the app then sends each content to its
        // user over IM. None of the asked users known: refused.
        server.handle<FindYouUserPromote.BatchStrikeUpV1Req>("notice", "batchStrikeUpV1") { req ->
            val me = requireLogin()
            val greeting = TopicModule.templatesOf(me).mapNotNull { it.textTopic?.textTopic }.firstOrNull { it.isNotBlank() }
                ?: OperatorConfig(state, "notice").strings("strikeUpGreeting").firstOrNull()
                ?: "Hi, I'm ${profiles(state)[me]?.nickName ?: me}"
            val targets = (req.uids ?: LongArray(0)).distinct().filter { it != me && profiles(state).containsKey(it) }
            FindYouUserPromote.BatchStrikeUpV1Resp().apply {
                code = if (targets.isEmpty()) CODE_NO_STRIKE_UP_USER else 0
                message = if (targets.isEmpty()) "no one to greet" else ""
                configs = targets.map { uid ->
                    FindYouUserPromote.BatchStrikeUpConfigV1().apply {
                        this.uid = uid
                        content = greeting
                    }
                }.toTypedArray()
            }
        }

        server.handle<VelsanorUser.GetIndexConfigReq>("user", "getIndexConfig") {
            requireLogin()
            val config = OperatorConfig(state, "user")
            VelsanorUser.GetIndexConfigResp().apply {
                code = 0
                message = ""
                entranceInfo = config.message("entranceInfo")
                indexEntranceList = config.messages<VelsanorUser.EntranceInfo>("indexEntranceList").toTypedArray()
            }
        }

        server.handle<VelsanorLiveplay.GetBannerListReq>("livePlay", "getBannerList") { req ->
            VelsanorLiveplay.GetBannerListResp().apply {
                code = 0
                message = ""
                bannerList = OperatorConfig(state, "livePlay").messages<VelsanorLiveplay.Banner>("banners.${req.position}").toTypedArray()
            }
        }

        server.handle<VelsanorLiveplay.QueryGameplayAndActivityDetailReq>("livePlay", "queryGameplayAndActivityDetails") { req ->
            VelsanorLiveplay.QueryGameplayAndActivityDetailResp().apply {
                code = 0
                message = ""
                details = OperatorConfig(state, "livePlay")
                    .messages<VelsanorLiveplay.GameplayAndActivityDetail>("gameplayDetails.${req.operateType}").toTypedArray()
            }
        }

        server.handle<SpfMission.GetRegisterMissionGroupProgressInfoReq>("spfmission", "getRegisterMissionGroupProgressInfo") {
            val me = requireLogin()
            val config = OperatorConfig(state, "missionCenter")
            val done = finishedNewbie(state)[me].orEmpty()
            val missions = config.messages<SpfMission.MissionProgressMsg>("newbieMissions").onEach { it.isFinish = it.missionId in done }
            SpfMission.GetRegisterMissionGroupProgressInfoResp().apply {
                code = 0
                message = ""
                missionGroupProgress = (config.message<SpfMission.MissionGroupProgress>("newbieGroup") ?: SpfMission.MissionGroupProgress()).apply {
                    missionProgressMsg = missions.toTypedArray()
                }
            }
        }

        server.handle<SpfMission.GetWithdrawalDifferenceReq>("spfUser", "getWithdrawalDifference") {
            requireLogin()
            SpfMission.GetWithdrawalDifferenceResp().apply {
                code = 0
                message = ""
                differenceTitle = OperatorConfig(state, "missionCenter").strings("withdrawalDifference").firstOrNull().orEmpty()
            }
        }

        server.handle<SpfMission.GetWithdrawalTaskReq>("spfUser", "getWithdrawalTask") {
            requireLogin()
            SpfMission.GetWithdrawalTaskResp().apply {
                code = 0
                message = ""
                withdrawalTask = OperatorConfig(state, "missionCenter").message("withdrawalTask")
            }
        }

        server.handle<SpfMission.GetMaleCheckInMissionListReq>("missionCenter", "getMaleCheckInMissionList") {
            val me = requireLogin()
            SpfMission.GetMaleCheckInMissionListResp().apply {
                code = 0
                message = ""
                missionList = checkInCalendar(state, me, now).toTypedArray()
            }
        }

        server.handle<SpfMission.MaleCheckInTodayMissionReq>("missionCenter", "maleCheckInTodayMission") { req ->
            val me = requireLogin()
            val today = checkInCalendar(state, me, now).firstOrNull { it.isCheckIn }
            val ok = today != null && !today.isFinish && today.missionId == req.missionId
            if (ok) checkIns(state).getOrPut(me) { java.util.Collections.synchronizedList(mutableListOf()) }.add(now / DAY_MS)
            SpfMission.MaleCheckInTodayMissionResp().apply {
                code = if (ok) 0 else CODE_CHECK_IN_REFUSED
                message = if (ok) "" else "not today's check-in"
            }
        }

        server.handle<VelsanorLiveplay.GetRoomListV2Req>("livePlay", "getRoomListV2") { req ->
            requireLogin()
            val all = rooms(state).values.sortedBy { it.sid }
            val count = if (req.count <= 0) PAGE_SIZE else req.count
            VelsanorLiveplay.GetRoomListV2Resp().apply {
                code = 0
                message = ""
                roomInfoList = all.drop(maxOf(0, req.offset)).take(count).map { copy(it) }.toTypedArray()
            }
        }

        server.handle<VelsanorLiveplay.GetRecommendRoomListForSearchReq>("livePlay", "getRecommendRoomListForSearch") {
            requireLogin()
            VelsanorLiveplay.GetRecommendRoomListForSearchResp().apply {
                code = 0
                message = ""
                roomInfos = rooms(state).values.sortedBy { it.sid }.take(6).map { room ->
                    VelsanorLiveplay.RecommendRoomInfoForSearch().apply {
                        sid = room.sid
                        sidShort = room.sid
                        title = room.title
                        roomPic = room.coverUrl
                        isLock = if (room.isLock) 1 else 0
                        liveStatus = if (RoomModule.isLive(state, room)) 1 else 0
                    }
                }.toTypedArray()
            }
        }

        server.handle<VelsanorSearch.SearchUsersReq>("velsanorSearch", "searchUsers") { req ->
            requireLogin()
            val key = req.param.trim()
            val page = if (req.page < 1) 1 else req.page
            val found = if (key.isEmpty()) emptyList() else profiles(state).values
                .filter { it.uid.toString() == key || it.nickName.contains(key, ignoreCase = true) }
                .sortedBy { it.uid }
            VelsanorSearch.SearchUsersResp().apply {
                code = 0
                message = ""
                searchUserInfo = found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { user ->
                    VelsanorSearch.SearchUserInfo().apply { userInfo = copy(user) }
                }.toTypedArray()
                // Rooms whose id is the key or whose title holds it, paged as the users are.
                searchRoomInfo = (if (key.isEmpty()) emptyList() else rooms(state).values
                    .filter { it.sid.toString() == key || it.title.orEmpty().contains(key, ignoreCase = true) }
                    .sortedBy { it.sid }).drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { room ->
                    VelsanorSearch.SearchRoomInfo().apply {
                        sid = room.sid
                        title = room.title.orEmpty()
                        coverUrl = room.coverUrl.orEmpty()
                        liveStatus = if (RoomModule.isLive(state, room)) 1 else 0
                        liveBzType = room.liveBzType
                        channelType = room.channelType
                        isLock = room.isLock
                    }
                }.toTypedArray()
            }
        }
    }

    /**
     * The user's check-in calendar: [CHECK_IN_DAYS] days from the first check-in (or today),
     * today's slot marked [SpfMission.MaleCheckInMissionInfo.isCheckIn]; rewards from the
     * operator's "checkInRewards" (one a day), else none.
     */
    fun checkInCalendar(state: ServerState, uid: Long, now: Long): List<SpfMission.MaleCheckInMissionInfo> {
        val today = now / DAY_MS
        val days = checkIns(state)[uid]?.toList().orEmpty()
        val first = days.minOrNull() ?: today
        // A finished calendar starts again.
        val start = if (today - first >= CHECK_IN_DAYS) today else first
        val rewards = OperatorConfig(state, "missionCenter").strings("checkInRewards")
        return (0 until CHECK_IN_DAYS).map { i ->
            SpfMission.MaleCheckInMissionInfo().apply {
                missionId = (i + 1).toLong()
                missionType = 1
                missionDay = "Day ${i + 1}"
                rewardName = rewards.getOrNull(i) ?: ""
                isCheckIn = start + i == today
                isFinish = (start + i) in days
            }
        }
    }

    /** Marks [missionId] of [uid]'s newbie tasks finished and tells the user's app. */
    fun finishNewbieMission(uid: Long, missionId: Long) {
        val state = StandInServer.state
        finishedNewbie(state).getOrPut(uid) { ConcurrentHashMap.newKeySet() }.add(missionId)
        StandInServer.unicast(uid, "missionCenter", "missionFinishedNotice", SpfMission.MissionFinishedNotice().apply {
            missionProgressMsg = SpfMission.MissionProgressMsg().apply {
                this.missionId = missionId
                isFinish = true
            }
        })
    }

    private fun <M : com.google.protobuf.nano.MessageNano> copy(m: M): M =
        com.google.protobuf.nano.MessageNano.mergeFrom(m.javaClass.getDeclaredConstructor().newInstance(), com.google.protobuf.nano.MessageNano.toByteArray(m))
}
