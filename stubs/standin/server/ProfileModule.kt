// Part of the in-process stand-in for the app's servers: user profiles (reading and editing them,
// the profile editor's option lists, remarks, the contact card, visitors) and the relationship chain
// (follow, block, the follow lists and their counts).
package standin.server

import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.VelsanorUser
import com.yy.spf.proto.nano.SpfRelationshipchain

/**
 * Profiles live in the table "user.profiles" (uid -> UserInfo), the one the account functions fill
 * when a user is created; [profiles] gives it. Functions:
 *
 * - user/getUserInfos: the stored profiles of the asked uids (unknown uids are left out); the
 *   caller's own remark for a user comes back as its remarkName (without one, the nickname).
 * - user/updateUserInfoByProps: applies props (field name -> value as text) and the media/tag lists
 *   the request carries (an empty prop "photoWall", "interests", "personalities" or "voiceCard"
 *   clears that list) to the caller's profile; answers the saved profile. An empty nickname is
 *   refused (code [CODE_INVALID]).
 * - user/getBaseInfos, user/queryProfileItemsConfig: the option lists of the editor, from the
 *   operator config of "user" ("interestBases", "occupationBases", "personalities", and per item
 *   type "profileItem.<type>").
 * - user/queryGeneralSwitchList, user/savePersonalizedRecommend: the caller's general switches
 *   (switch 0, personalized recommendation, is on until the user turns it off).
 * - user/queryProfileAuditStatus: nothing is held for review here, so the map is empty.
 * - user/querySceneSwitch: the identity gate's checks per scene that are on for the caller
 *   ([sceneSwitches], else the operator's "user"/"sceneSwitchConfigs"), less the bound phone
 *   (action 0) and the passed face verification (action 2); a scene left with none is dropped.
 * - user/modifyUserRemarkName: the caller's remark for a user.
 * - user/checkProfileCompleteness: complete when nickname, avatar, birthday, about-me and at least
 *   one photo are set; else its tips name what is missing.
 * - user/getMyBusinessCard, user/uploadUserWeChat: the caller's contact card (with the notes of the
 *   "user" config "businessCardExplanation" and "businessCardModifyNotice"). Changing a card that
 *   is set costs the "user"/"weChatModifyPrice" config (0: free): without pay it answers
 *   [CODE_PAY_TO_MODIFY]; with pay it answers [CODE_NOT_ENOUGH_BALANCE], since no balance is kept
 *   for the card here.
 * - user/saveVisitor: records that the caller looked at a profile ([visits]).
 * - user/getRecentVisitorsV2: the caller's visitors with their last visit, the newest first, pages
 *   of [VISITOR_PAGE]; reading the first page marks them all seen. user/getRecentVisitorsTips: the
 *   visitors since then (their count and profiles).
 * - spfRelationshipChain: follow (relationshipType 1) and block (2) between two users, with statuses
 *   0 none, 1 caller -> other, 2 other -> caller, 3 both ways.
 */
object ProfileModule : ServerModule {
    const val RELATION = "spfRelationshipChain"

    const val CODE_INVALID = 1
    /** Following someone the caller blocked (unblock first, opeType 3). */
    const val CODE_CALLER_BLOCKED = 2
    /** Following someone who blocked the caller. */
    const val CODE_BLOCKED_BY_OTHER = 3
    /** The operation changes nothing (already following, not blocked, ...). */
    const val CODE_NO_CHANGE = 5
    const val CODE_NOT_ENOUGH_BALANCE = 1001
    const val CODE_PAY_TO_MODIFY = 2057
    const val VISITOR_PAGE = 20

    fun profiles(state: ServerState) = state.table<Long, VelsanorUser.UserInfo>("user.profiles")

    /** Who follows whom: (follower, followed). */
    fun follows(state: ServerState): MutableSet<Pair<Long, Long>> =
        state.table<Pair<Long, Long>, Boolean>("relation.follows").keySet(true)

    /** Who blocked whom: (blocker, blocked). */
    fun blocks(state: ServerState): MutableSet<Pair<Long, Long>> =
        state.table<Pair<Long, Long>, Boolean>("relation.blocks").keySet(true)

    /** A user's remarks: (owner, target) -> remark. */
    fun remarks(state: ServerState) = state.table<Pair<Long, Long>, String>("user.remarks")

    /** A user's contact card (WeChat id). */
    fun weChats(state: ServerState) = state.table<Long, String>("user.weChats")

    /** A user's general switches: (uid, switch key) -> value (key 0: personalized recommendation). */
    fun switches(state: ServerState) = state.table<Pair<Long, Int>, Int>("user.switches")

    /** A user's identity-gate switches per scene (set by the operator for that user). */
    fun sceneSwitches(state: ServerState) = state.table<Long, List<VelsanorUser.SceneSwitchConfig>>("user.sceneSwitches")

    /** Profile visits: (visitor, visited) -> last time. */
    fun visits(state: ServerState) = state.table<Pair<Long, Long>, Long>("user.visits")

    /** When a user last opened the first page of their visitors. */
    fun visitorsSeen(state: ServerState) = state.table<Long, Long>("user.visitorsSeen")

    /** Who visited [uid] (with a stored profile) and when last, the newest first. */
    private fun visitorsOf(state: ServerState, uid: Long): List<Pair<Long, Long>> =
        visits(state).filter { it.key.second == uid && profiles(state)[it.key.first] != null }
            .map { it.key.first to it.value }.sortedByDescending { it.second }

    private fun copy(info: VelsanorUser.UserInfo): VelsanorUser.UserInfo =
        MessageNano.mergeFrom(VelsanorUser.UserInfo(), MessageNano.toByteArray(info))

    /** The follow status between [me] and [other], seen from [me]. */
    fun followStatus(state: ServerState, me: Long, other: Long): Int =
        status(follows(state).contains(me to other), follows(state).contains(other to me))

    fun blockStatus(state: ServerState, me: Long, other: Long): Int =
        status(blocks(state).contains(me to other), blocks(state).contains(other to me))

    private fun status(out: Boolean, back: Boolean) = (if (out) 1 else 0) + (if (back) 2 else 0)

    override fun install(server: StandInServer) {
        installUser(server)
        installRelation(server)
    }

    private fun installUser(server: StandInServer) {
        server.handle<VelsanorUser.GetUserInfosReq>("user", "getUserInfos") { req ->
            val me = uid
            VelsanorUser.GetUserInfosResp().apply {
                code = 0
                message = ""
                userInfos = req.uids.toList().mapNotNull { id ->
                    profiles(state)[id]?.let { stored ->
                        copy(stored).also { info ->
                            // the name the caller shows for the user: their remark, else the nickname
                            info.remarkName = (if (me > 0L && me != id) remarks(state)[me to id] else null) ?: stored.nickName
                        }
                    }
                }.toTypedArray()
            }
        }

        server.handle<VelsanorUser.UpdateUserInfoByPropsReq>("user", "updateUserInfoByProps") { req ->
            val me = requireLogin()
            val info = profiles(state)[me]?.let { copy(it) } ?: VelsanorUser.UserInfo().apply { uid = me }
            val props = req.props.orEmpty()
            if (props.containsKey("nickName") && props["nickName"].isNullOrBlank()) {
                return@handle VelsanorUser.UpdateUserInfoByPropsResp().apply {
                    code = CODE_INVALID
                    message = "nickname empty"
                }
            }
            props.forEach { (key, value) -> applyProp(state, info, key, value) }
            if (req.photoWall.isNotEmpty() || props.containsKey("photoWall")) info.photoWall = req.photoWall
            if (req.voiceCard.isNotEmpty() || props.containsKey("voiceCard")) info.voiceCard = req.voiceCard
            if (req.interests.isNotEmpty() || props.containsKey("interests")) info.interests = req.interests
            if (req.personalities.isNotEmpty() || props.containsKey("personalities")) info.personalities = req.personalities
            profiles(state)[me] = info
            VelsanorUser.UpdateUserInfoByPropsResp().apply {
                code = 0
                message = ""
                userInfo = copy(info).also { it.remarkName = it.nickName }
            }
        }

        server.handle<VelsanorUser.QueryGeneralSwitchListReq>("user", "queryGeneralSwitchList") {
            val me = requireLogin()
            VelsanorUser.QueryGeneralSwitchListResp().apply {
                code = 0
                message = ""
                switchMap = HashMap<Int, Int>().also { map ->
                    map[0] = 1 // personalized recommendation is on until the user turns it off
                    switches(state).forEach { (key, value) -> if (key.first == me) map[key.second] = value }
                }
            }
        }

        // The identity gate's switches: each scene's checks that are on for the caller (its own,
        // else the operator's "user"/"sceneSwitchConfigs"), less those it has met: the phone check
        // (action 0) once a phone is bound, the face check (action 2) once verification passed.
        server.handle<VelsanorUser.QuerySceneSwitchReq>("user", "querySceneSwitch") {
            val me = requireLogin()
            val configs = sceneSwitches(state)[me]?.map { MessageNano.mergeFrom(VelsanorUser.SceneSwitchConfig(), MessageNano.toByteArray(it)) }
                ?: OperatorConfig(state, "user").messages<VelsanorUser.SceneSwitchConfig>("sceneSwitchConfigs")
            val phoneBound = LoginModule.account(me)?.phone.orEmpty().isNotEmpty()
            val faceChecked = WebModule.statuses(state)[me] == 1
            VelsanorUser.QuerySceneSwitchResp().apply {
                code = 0
                sceneSwitchConfigs = configs.mapNotNull { config ->
                    config.actionSwitchConfigs = config.actionSwitchConfigs.filter {
                        it.onOff && !(it.action == 0 && phoneBound) && !(it.action == 2 && faceChecked)
                    }.onEach { it.scene = config.scene }.sortedBy { it.sort }.toTypedArray()
                    config.takeIf { it.actionSwitchConfigs.isNotEmpty() }
                }.toTypedArray()
            }
        }

        server.handle<VelsanorUser.SavePersonalizedRecommendReq>("user", "savePersonalizedRecommend") { req ->
            val me = requireLogin()
            switches(state)[me to 0] = req.recommendStatus
            VelsanorUser.SavePersonalizedRecommendResp().apply { code = 0; message = "" }
        }

        server.handle<VelsanorUser.GetBaseInfosReq>("user", "getBaseInfos") {
            val config = OperatorConfig(state, "user")
            VelsanorUser.GetBaseInfosResp().apply {
                code = 0
                message = ""
                interestBases = config.messages<VelsanorUser.InterestBase>("interestBases").toTypedArray()
                occupationBases = config.messages<VelsanorUser.OccupationBase>("occupationBases").toTypedArray()
                personalities = config.messages<VelsanorUser.Personality>("personalities").toTypedArray()
            }
        }

        server.handle<VelsanorUser.QueryProfileItemsConfigReq>("user", "queryProfileItemsConfig") {
            val config = OperatorConfig(state, "user")
            VelsanorUser.QueryProfileItemsConfigResp().apply {
                code = 0
                message = ""
                profileItemMap = HashMap<Int, VelsanorUser.ProfileItem>().also { map ->
                    config.ints("profileItemTypes").forEach { type ->
                        config.message<VelsanorUser.ProfileItem>("profileItem.$type")?.let { map[type] = it }
                    }
                }
            }
        }

        server.handle<VelsanorUser.QueryProfileAuditStatusReq>("user", "queryProfileAuditStatus") {
            requireLogin()
            VelsanorUser.QueryProfileAuditStatusResp().apply {
                code = 0
                message = ""
                profileItemsAuditStatuMap = HashMap()
            }
        }

        server.handle<VelsanorUser.ModifyUserRemarkNameReq>("user", "modifyUserRemarkName") { req ->
            val me = requireLogin()
            if (req.remarkName.isBlank()) remarks(state).remove(me to req.targetUid)
            else remarks(state)[me to req.targetUid] = req.remarkName.trim()
            VelsanorUser.ModifyUserRemarkNameResp().apply {
                code = 0
                message = ""
            }
        }

        server.handle<VelsanorUser.CheckProfileCompletenessReq>("user", "checkProfileCompleteness") {
            val me = requireLogin()
            val info = profiles(state)[me]
            VelsanorUser.CheckProfileCompletenessResp().apply {
                code = 0
                message = ""
                val missing = listOfNotNull(
                    "a nickname".takeIf { info == null || info.nickName.isBlank() },
                    "a profile photo".takeIf { info == null || info.avatarUrl.isBlank() },
                    "your birthday".takeIf { info == null || info.birthday == 0L },
                    "a few words about you".takeIf { info == null || info.aboutMe.isBlank() },
                    "photos".takeIf { info == null || info.photoWall.isEmpty() },
                )
                isComplete = missing.isEmpty()
                // the tips name what is missing (shown over the editor and when leaving it)
                profileTips = if (isComplete) "" else "Add ${missing.joinToString(", ")} to complete your profile."
                indexTips = profileTips
            }
        }

        server.handle<VelsanorUser.GetMyBusinessCardReq>("user", "getMyBusinessCard") {
            val me = requireLogin()
            val config = OperatorConfig(state, "user")
            VelsanorUser.GetMyBusinessCardResp().apply {
                code = 0
                wechat = weChats(state)[me].orEmpty()
                explanation = config.strings("businessCardExplanation").firstOrNull().orEmpty()
                modifyIntimacyNoticeText = config.strings("businessCardModifyNotice").firstOrNull().orEmpty()
            }
        }

        server.handle<VelsanorUser.UploadUserWeChatReq>("user", "uploadUserWeChat") { req ->
            val me = requireLogin()
            val price = OperatorConfig(state, "user").ints("weChatModifyPrice").firstOrNull() ?: 0
            val current = weChats(state)[me].orEmpty()
            val changing = current.isNotEmpty() && current != req.weChat
            VelsanorUser.UploadUserWeChatResp().apply {
                modifyPrice = price
                when {
                    req.weChat.isBlank() -> { code = CODE_INVALID; message = "empty" }
                    changing && price > 0 && !req.pay -> { code = CODE_PAY_TO_MODIFY; message = "pay to modify" }
                    changing && price > 0 -> { code = CODE_NOT_ENOUGH_BALANCE; message = "not enough balance" }
                    else -> {
                        weChats(state)[me] = req.weChat.trim()
                        code = 0
                        message = ""
                    }
                }
            }
        }

        server.handle<VelsanorUser.SaveVisitorReq>("user", "saveVisitor") { req ->
            val me = requireLogin()
            if (req.toUid != me && req.toUid > 0L) visits(state)[me to req.toUid] = now
            VelsanorUser.SaveVisitorResp().apply {
                code = 0
                message = ""
            }
        }

        server.handle<VelsanorUser.GetRecentVisitorsV2Req>("user", "getRecentVisitorsV2") { req ->
            val me = requireLogin()
            val page = if (req.page > 0) req.page else 1
            // the first page shows every visit so far: none of them is new after it
            if (page == 1) visitorsSeen(state)[me] = now
            VelsanorUser.GetRecentVisitorsV2Resp().apply {
                code = 0
                message = ""
                userVisitors = visitorsOf(state, me).drop((page - 1) * VISITOR_PAGE).take(VISITOR_PAGE).map { (id, time) ->
                    VelsanorUser.UserVisitor().apply { userInfo = copy(profiles(state)[id]!!); visitTime = time }
                }.toTypedArray()
            }
        }

        server.handle<VelsanorUser.GetRecentVisitorsTipsReq>("user", "getRecentVisitorsTips") {
            val me = requireLogin()
            val seen = visitorsSeen(state)[me] ?: 0L
            val fresh = visitorsOf(state, me).filter { it.second > seen }
            VelsanorUser.GetRecentVisitorsTipsResp().apply {
                code = 0
                size = fresh.size
                userInfos = fresh.map { copy(profiles(state)[it.first]!!) }.toTypedArray()
            }
        }
    }

    /** Sets one profile field from its text form (the keys ProfileEditViewModel sends). */
    private fun applyProp(state: ServerState, info: VelsanorUser.UserInfo, key: String, value: String) {
        when (key) {
            "nickName" -> info.nickName = value.trim()
            "avatarUrl" -> {
                if (info.avatarUrl != value) info.oldAvatarUrl = info.avatarUrl
                info.avatarUrl = value
                info.avatarStatus = 1
            }
            "gender" -> info.gender = value.toIntOrNull() ?: info.gender
            "birthday" -> info.birthday = value.toLongOrNull() ?: info.birthday
            "country" -> info.country = value
            "province" -> info.province = value
            "city" -> info.city = value
            "location" -> info.location = value
            "maritalStatus" -> info.maritalStatus = value.toIntOrNull() ?: 0
            "religion" -> info.religion = value
            "aboutMe" -> info.aboutMe = value
            "userLanguage" -> info.userLanguage = value
            "occupation" -> {
                val id = value.toIntOrNull() ?: 0
                info.occupation = VelsanorUser.Occupation().apply {
                    occupationId = id
                    // the operator's name of the picked occupation (else its group's)
                    occupationDesc = OperatorConfig(state, "user").messages<VelsanorUser.OccupationBase>("occupationBases")
                        .firstNotNullOfOrNull { base -> base.occupation.firstOrNull { it.occupationId == id }?.occupationDesc?.ifEmpty { base.typeDesc } }
                        .orEmpty()
                }
            }
            "income" -> info.income = value
            "education" -> info.education = value
            "height" -> info.height = value.toIntOrNull() ?: 0
            "weight" -> info.weight = value.toIntOrNull() ?: 0
            "emotionStatus" -> info.emotionStatus = value.toIntOrNull() ?: 0
            "appointmentStatus" -> info.appointmentStatus = value.toIntOrNull() ?: 0
            "residenceStatus" -> info.residenceStatus = value.toIntOrNull() ?: 0
            "bmarriageCohabitation" -> info.bmarriageCohabitation = value.toIntOrNull() ?: 0
            "buyhouseStatus" -> info.buyhouseStatus = value.toIntOrNull() ?: 0
            "buycarStatus" -> info.buycarStatus = value.toIntOrNull() ?: 0
            "hometown" -> info.hometown = value
        }
    }

    private fun installRelation(server: StandInServer) {
        server.handle<SpfRelationshipchain.QueryRelationshipFlagReq>(RELATION, "queryRelationshipFlag") { req ->
            requireLogin()
            SpfRelationshipchain.QueryRelationshipFlagResp().apply {
                code = 0
                message = ""
                relationshipStatusInfo = SpfRelationshipchain.RelationshipStatusInfo().apply {
                    followRelationshipStatus = followStatus(state, req.operatorUid, req.oppositeUid)
                    blockRelationshipStatus = blockStatus(state, req.operatorUid, req.oppositeUid)
                }
            }
        }

        server.handle<SpfRelationshipchain.OpeFollowRelationshipReq>(RELATION, "opeFollowRelationship") { req ->
            val me = requireLogin()
            val other = req.oppositeUid
            val result = if (other == me || profiles(state)[other] == null) CODE_INVALID
            else if (req.relationshipType == 2) block(state, me, other, req.opeType)
            else follow(state, me, other, req.opeType)
            SpfRelationshipchain.OpeFollowRelationshipResp().apply {
                code = result
                message = if (result == 0) "" else "refused ($result)"
            }
        }

        server.handle<SpfRelationshipchain.NewQueryRelationshipListInfoReq>(RELATION, "newQueryRelationshipListInfo") { req ->
            val me = requireLogin()
            val uids = relationList(state, me, req.relationshipType, req.relationshipStatus)
            val size = if (req.pageSize > 0) req.pageSize else 20
            val page = if (req.page > 0) req.page else 1
            SpfRelationshipchain.NewQueryRelationshipListInfoResp().apply {
                code = 0
                message = ""
                infos = uids.drop((page - 1) * size).take(size).mapNotNull { id ->
                    val info = profiles(state)[id] ?: return@mapNotNull null
                    SpfRelationshipchain.NewFollowerInfo().apply {
                        userInfo = relationUser(info)
                        // the block list tells the block flags (1: the caller blocked them)
                        followRelationshipStatus = if (req.relationshipType == 2) blockStatus(state, me, id) else followStatus(state, me, id)
                    }
                }.toTypedArray()
            }
        }

        server.handle<SpfRelationshipchain.QueryRelationshipStatisticsInfoReq>(RELATION, "queryRelationshipStatisticsInfo") { req ->
            val me = requireLogin()
            val target = if (req.operatorUid > 0L) req.operatorUid else me
            SpfRelationshipchain.QueryRelationshipStatisticsInfoResp().apply {
                code = 0
                message = ""
                relationshipStatisticsInfo = SpfRelationshipchain.RelationshipStatisticsInfo().apply {
                    singleActiceNum = relationList(state, target, 1, 1).size.toLong()
                    singlePassiveNum = relationList(state, target, 1, 2).size.toLong()
                    duplexRelationshipNum = relationList(state, target, 1, 3).size.toLong()
                }
            }
        }
    }

    /** opeType 1 follow, 2 unfollow, 3 unblock and follow. */
    private fun follow(state: ServerState, me: Long, other: Long, opeType: Int): Int {
        val following = follows(state).contains(me to other)
        return when (opeType) {
            1, 3 -> when {
                blocks(state).contains(other to me) -> CODE_BLOCKED_BY_OTHER
                blocks(state).contains(me to other) && opeType == 1 -> CODE_CALLER_BLOCKED
                following -> CODE_NO_CHANGE
                else -> {
                    blocks(state).remove(me to other)
                    follows(state).add(me to other)
                    0
                }
            }
            2 -> if (following) { follows(state).remove(me to other); 0 } else CODE_NO_CHANGE
            else -> CODE_INVALID
        }
    }

    /** opeType 1 block (both follows end), 2 unblock. */
    private fun block(state: ServerState, me: Long, other: Long, opeType: Int): Int {
        val blocked = blocks(state).contains(me to other)
        return when (opeType) {
            1 -> if (blocked) CODE_NO_CHANGE else {
                blocks(state).add(me to other)
                follows(state).remove(me to other)
                follows(state).remove(other to me)
                0
            }
            2 -> if (blocked) { blocks(state).remove(me to other); 0 } else CODE_NO_CHANGE
            else -> CODE_INVALID
        }
    }

    /**
     * For relationshipType 1: status 1 the users [uid] follows, 2 its followers, 3 its friends (both
     * ways); for type 2 the users [uid] blocked. Newest profiles first (descending uid).
     */
    fun relationList(state: ServerState, uid: Long, relationshipType: Int, relationshipStatus: Int): List<Long> {
        val follows = follows(state)
        val ids = if (relationshipType == 2) {
            blocks(state).filter { it.first == uid }.map { it.second }
        } else when (relationshipStatus) {
            1 -> follows.filter { it.first == uid }.map { it.second }
            2 -> follows.filter { it.second == uid }.map { it.first }
            3 -> follows.filter { it.first == uid && follows.contains(it.second to uid) }.map { it.second }
            else -> emptyList()
        }
        return ids.distinct().sortedDescending()
    }

    /** The list form of a profile: the main fields, and the whole profile as JSON in extend. */
    private fun relationUser(info: VelsanorUser.UserInfo) = SpfRelationshipchain.UserInfo().apply {
        uid = info.uid
        nickName = info.nickName
        avatarUrl = info.avatarUrl
        gender = info.gender
        birthday = info.birthday
        extend = Gson().toJson(info)
    }
}
