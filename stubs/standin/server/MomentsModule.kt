// Part of the in-process stand-in for the app's servers: moments ("SpfAsyncDynamic": posting, the
// feed and user lists, details, comments, likes, notices, admin operations; "dynamics": the
// publish-guide check and the notice pushes).
package standin.server

import com.velsanor.proto.nano.FindYouDynamic
import com.velsanor.proto.nano.VelsanorUser
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Moments, their comments, likes and the like/comment notices are kept in the server state.
 *
 * - checkDynamicPostPermission: allowed for a user with a profile; refused with [CODE_LIMIT] once
 *   the caller posted "SpfAsyncDynamic"/"dailyPostLimit" moments in the last 24 hours (no limit
 *   when unset).
 * - postDynamic: needs text or media; stored with the server's time. commentVisibleType 1 hides the
 *   moment's comments from everyone but its author.
 * - queryDynamicListV2 (the feed), getMyDynamicListV2, queryOtherDynamicListV3: newest first; in the
 *   feed, moments an admin pinned (and whose pin has not run out) come first. Moments of users the
 *   caller blocked, or who blocked the caller, are left out of the feed.
 * - getDynamicsDetail, getTopCommentList: a moment with its top-level comments (newest first, with
 *   their replies); nextId pages on (comments older than nextId). A deleted moment is [CODE_DELETED].
 * - postComment / deleteComment, likeDynamic: a like or comment by someone else becomes a notice of
 *   the author (and of the comment replied to), who is pushed "dynamics"/"dynamicCommentUnicast"
 *   with the count of unread notices. getNotifyMsgList answers the caller's notices, newest first,
 *   and marks them read. A commenter the author blocked is refused with [CODE_BLACKLIST].
 * - isAdmin and the *ByAdmin functions: admins are the uids of "SpfAsyncDynamic"/"admins"; others
 *   get [CODE_NOT_ADMIN]. A pin lasts `duration` hours (0: until it is cancelled).
 * - dynamics/queryIfNeedDynamicToast: the guide is offered while the caller has posted no moment.
 * - The operator's notice about moments reaches the user as the push
 *   "dynamics"/"dynamicOperationUniCast" ([operationNotice]).
 */
object MomentsModule : ServerModule {
    const val SERVICE = "SpfAsyncDynamic"

    const val CODE_INVALID = 1
    const val CODE_DELETED = 7
    const val CODE_NO_PERMISSION = 9
    const val CODE_BLACKLIST = 11
    const val CODE_NOT_ADMIN = 13
    const val CODE_LIMIT = 14

    class Moment(
        val id: Long,
        val author: Long,
        val info: SpfAsyncdynamic.DynamicInfo,
    ) {
        @Volatile var deleted = false
        @Volatile var topIndex = 0
        @Volatile var topUntil = 0L
    }

    class Comment(
        val id: Long,
        val dynamicId: Long,
        val author: Long,
        val content: String,
        val time: Long,
        val parentId: Long,
        val topId: Long,
    ) {
        @Volatile var deleted = false
    }

    class Notice(val id: Long, val owner: Long, val msg: SpfAsyncdynamic.NotifyMsg) {
        @Volatile var read = false
    }

    fun moments(state: ServerState) = state.table<Long, Moment>("dynamic.moments")
    fun comments(state: ServerState) = state.table<Long, Comment>("dynamic.comments")
    /** (dynamicId, uid) of each like. */
    fun likes(state: ServerState): MutableSet<Pair<Long, Long>> =
        state.table<Pair<Long, Long>, Boolean>("dynamic.likes").keySet(true)
    fun notices(state: ServerState) = state.table<Long, CopyOnWriteArrayList<Notice>>("dynamic.notices")

    /** The operator's notice about moments to [uid]; answers how many of the user's connections got it. */
    fun operationNotice(uid: Long, avatarUrl: String, content: String, buttonContent: String, skiplink: String): Int =
        StandInServer.unicast(uid, "dynamics", "dynamicOperationUniCast", FindYouDynamic.DynamicOperationUniCast().apply {
            this.avatarUrl = avatarUrl
            this.content = content
            this.buttonContent = buttonContent
            this.skiplink = skiplink
        })

    private fun isAdmin(state: ServerState, uid: Long) = OperatorConfig(state, SERVICE).ints("admins").contains(uid.toInt())

    private fun pinned(m: Moment, now: Long) = m.topIndex > 0 && m.topUntil > now

    override fun install(server: StandInServer) {
        server.handle<SpfAsyncdynamic.CheckDynamicPostPermissionReq>(SERVICE, "checkDynamicPostPermission") {
            val me = requireLogin()
            val limit = OperatorConfig(state, SERVICE).ints("dailyPostLimit").firstOrNull() ?: 0
            val recent = moments(state).values.count { it.author == me && !it.deleted && now - it.info.ctime < DAY }
            SpfAsyncdynamic.CheckDynamicPostPermissionResp().apply {
                when {
                    ProfileModule.profiles(state)[me] == null -> { resCode = CODE_INVALID; message = "no profile" }
                    limit in 1..recent -> { resCode = CODE_LIMIT; message = "daily limit reached" }
                    else -> { resCode = 0; message = ""; hasPermission = true }
                }
            }
        }

        server.handle<SpfAsyncdynamic.PostDynamicReq>(SERVICE, "postDynamic") { req ->
            val me = requireLogin()
            val hasMedia = req.pic.isNotEmpty() || req.picInfos.isNotEmpty() || !req.videoInfo?.videoUrl.isNullOrEmpty()
            if (req.content.isBlank() && !hasMedia) {
                return@handle SpfAsyncdynamic.PostDynamicResp().apply { resCode = CODE_INVALID; message = "empty" }
            }
            val id = state.nextId("dynamic.momentId", 1000L)
            val info = SpfAsyncdynamic.DynamicInfo().apply {
                dynamicId = id
                content = req.content
                mediaType = req.mediaType
                pic = req.pic
                picInfos = req.picInfos
                videoInfo = req.videoInfo
                ctime = now
                commentVisibleType = req.commentVisibleType
            }
            moments(state)[id] = Moment(id, me, info)
            SpfAsyncdynamic.PostDynamicResp().apply { resCode = 0; message = "" }
        }

        server.handle<SpfAsyncdynamic.DeleteDynamicReq>(SERVICE, "deleteDynamic") { req ->
            val me = requireLogin()
            val m = moments(state)[req.dynamicId]
            SpfAsyncdynamic.DeleteDynamicResp().apply {
                resCode = when {
                    m == null || m.deleted -> CODE_DELETED
                    m.author != me -> CODE_NO_PERMISSION
                    else -> { m.deleted = true; 0 }
                }
                message = ""
            }
        }

        server.handle<SpfAsyncdynamic.LikeDynamicReq>(SERVICE, "likeDynamic") { req ->
            val me = requireLogin()
            val m = moments(state)[req.dynamicId]
            SpfAsyncdynamic.LikeDynamicResp().apply {
                message = ""
                resCode = when {
                    m == null || m.deleted -> CODE_DELETED
                    req.opeType == 1 -> {
                        if (likes(state).add(m.id to me) && m.author != me) {
                            notify(this@handle, m.author, 1, "", me, m)
                        }
                        0
                    }
                    req.opeType == 2 -> { likes(state).remove(m.id to me); 0 }
                    else -> CODE_INVALID
                }
            }
        }

        server.handle<SpfAsyncdynamic.QueryDynamicListV2Req>(SERVICE, "queryDynamicListV2") { req ->
            val me = requireLogin()
            val time = now
            val feed = moments(state).values.filter {
                !it.deleted && ProfileModule.blockStatus(state, me, it.author) == 0
            }.sortedWith(compareByDescending<Moment> { if (pinned(it, time)) it.topIndex else 0 }.thenByDescending { it.info.ctime })
            SpfAsyncdynamic.QueryDynamicListV2Resp().apply {
                resCode = 0
                message = ""
                dynamicShowInfo = page(feed, req.page, req.pageSize).map { show(state, it, me, time) }.toTypedArray()
            }
        }

        server.handle<SpfAsyncdynamic.GetMyDynamicListV2Req>(SERVICE, "getMyDynamicListV2") { req ->
            val me = requireLogin()
            val mine = moments(state).values.filter { it.author == me && !it.deleted }.sortedByDescending { it.info.ctime }
            SpfAsyncdynamic.GetMyDynamicListV2Resp().apply {
                resCode = 0
                message = ""
                dynamicShowInfo = page(mine, req.page, req.pageSize).map { show(state, it, me, now) }.toTypedArray()
            }
        }

        server.handle<SpfAsyncdynamic.QueryOtherDynamicListReqV3>(SERVICE, "queryOtherDynamicListV3") { req ->
            val me = requireLogin()
            val types = req.mediaType.toSet()
            val list = moments(state).values.filter {
                it.author == req.queryUid && !it.deleted && (types.isEmpty() || it.info.mediaType in types)
            }.sortedByDescending { it.info.ctime }
            SpfAsyncdynamic.QueryOtherDynamicListRespV3().apply {
                resCode = 0
                message = ""
                dynamicShowInfo = if (ProfileModule.blockStatus(state, me, req.queryUid) != 0) arrayOf()
                else page(list, req.page, req.pageSize).map { show(state, it, me, now) }.toTypedArray()
            }
        }

        server.handle<SpfAsyncdynamic.GetDynamicInfoDetailReq>(SERVICE, "getDynamicsDetail") { req ->
            val me = requireLogin()
            val m = moments(state)[req.dynamicId]
            SpfAsyncdynamic.GetDynamicInfoDetailResp().apply {
                message = ""
                if (m == null || m.deleted) {
                    resCode = CODE_DELETED
                } else {
                    resCode = 0
                    dynamicShowInfo = show(state, m, me, now)
                    comment = topComments(state, m, me, req.nextId, req.pageSize)
                }
            }
        }

        server.handle<SpfAsyncdynamic.GetTopCommentListReq>(SERVICE, "getTopCommentList") { req ->
            val me = requireLogin()
            val m = moments(state)[req.dynamicId]
            SpfAsyncdynamic.GetTopCommentListResp().apply {
                message = ""
                if (m == null || m.deleted) resCode = CODE_DELETED
                else {
                    resCode = 0
                    comment = topComments(state, m, me, req.nextId, req.pageSize)
                }
            }
        }

        server.handle<SpfAsyncdynamic.PostCommentReq>(SERVICE, "postComment") { req ->
            val me = requireLogin()
            val m = moments(state)[req.dynamicId]
            val text = req.content.trim()
            SpfAsyncdynamic.PostCommentResp().apply {
                message = ""
                resCode = when {
                    m == null || m.deleted -> CODE_DELETED
                    text.isEmpty() -> CODE_INVALID
                    ProfileModule.blocks(state).contains(m.author to me) -> CODE_BLACKLIST
                    else -> 0
                }
                if (resCode == 0 && m != null) {
                    val parent = comments(state)[req.parentCommentId]?.takeIf { it.dynamicId == m.id && !it.deleted }
                    val top = if (parent == null) 0L else if (parent.topId > 0L) parent.topId else parent.id
                    val c = Comment(state.nextId("dynamic.commentId", 1L), m.id, me, text, now, parent?.id ?: 0L, top)
                    comments(state)[c.id] = c
                    commentShowInfo = commentShow(state, c)
                    if (m.author != me) notify(this@handle, m.author, 2, text, me, m)
                    if (parent != null && parent.author != me && parent.author != m.author) {
                        notify(this@handle, parent.author, 2, text, me, m)
                    }
                }
            }
        }

        server.handle<SpfAsyncdynamic.DeleteCommentReq>(SERVICE, "deleteComment") { req ->
            val me = requireLogin()
            val c = comments(state)[req.commentId]
            val m = moments(state)[req.dynamicId]
            SpfAsyncdynamic.DeleteCommentResp().apply {
                message = ""
                resCode = when {
                    c == null || c.deleted || c.dynamicId != req.dynamicId -> CODE_DELETED
                    c.author != me && m?.author != me -> CODE_NO_PERMISSION
                    else -> { c.deleted = true; 0 }
                }
            }
        }

        server.handle<SpfAsyncdynamic.GetNotifyMsgListReq>(SERVICE, "getNotifyMsgList") { req ->
            val me = requireLogin()
            val mine = notices(state)[me].orEmpty().filter { req.type == 0 || it.msg.type == req.type }
                .filter { req.nextId <= 0L || it.id < req.nextId }
                .sortedByDescending { it.id }
            mine.forEach { it.msg.readFlag = if (it.read) 1 else 0; it.read = true }
            SpfAsyncdynamic.GetNotifyMsgListResp().apply {
                resCode = 0
                message = ""
                notifyMsg = mine.map { it.msg }.toTypedArray()
            }
        }

        server.handle<SpfAsyncdynamic.IsAdminReq>(SERVICE, "isAdmin") {
            val me = requireLogin()
            SpfAsyncdynamic.IsAdminResp().apply { resCode = 0; message = ""; isAdmin = isAdmin(state, me) }
        }

        server.handle<SpfAsyncdynamic.DeleteDynamicByAdminReq>(SERVICE, "deleteDynamicByAdmin") { req ->
            SpfAsyncdynamic.DeleteDynamicByAdminResp().apply {
                message = ""
                resCode = admin(this@handle, req.dynamicId) { it.deleted = true }
            }
        }

        server.handle<SpfAsyncdynamic.TopDynamicByAdminReq>(SERVICE, "topDynamicByAdmin") { req ->
            SpfAsyncdynamic.TopDynamicByAdminResp().apply {
                message = ""
                resCode = admin(this@handle, req.dynamicId) {
                    it.topIndex = if (req.topIndex > 0) req.topIndex else 1
                    it.topUntil = if (req.duration > 0) now + req.duration * HOUR else Long.MAX_VALUE
                }
            }
        }

        server.handle<SpfAsyncdynamic.CancelTopDynamicByAdminReq>(SERVICE, "cancelTopDynamicByAdmin") { req ->
            SpfAsyncdynamic.CancelTopDynamicByAdminResp().apply {
                message = ""
                resCode = admin(this@handle, req.dynamicId) { it.topIndex = 0; it.topUntil = 0L }
            }
        }

        server.handle<SpfAsyncdynamic.DeleteCommentByAdminReq>(SERVICE, "deleteCommentByAdmin") { req ->
            SpfAsyncdynamic.DeleteCommentByAdminResp().apply {
                message = ""
                resCode = admin(this@handle, req.dynamicId) {
                    val c = comments(state)[req.commentId]
                    if (c != null && c.dynamicId == it.id) c.deleted = true
                }
            }
        }

        server.handle<FindYouDynamic.QueryIfNeedDynamicToastReq>("dynamics", "queryIfNeedDynamicToast") {
            val me = requireLogin()
            FindYouDynamic.QueryIfNeedDynamicToastResp().apply {
                code = 0
                message = ""
                needToast = moments(state).values.none { it.author == me && !it.deleted }
            }
        }
    }

    /** Runs [change] on a live moment when the caller is an admin; answers the result code. */
    private fun admin(call: Call, dynamicId: Long, change: (Moment) -> Unit): Int {
        val me = call.requireLogin()
        if (!isAdmin(call.state, me)) return CODE_NOT_ADMIN
        val m = moments(call.state)[dynamicId]
        if (m == null || m.deleted) return CODE_DELETED
        change(m)
        return 0
    }

    private fun <T> page(list: List<T>, page: Long, pageSize: Long): List<T> {
        val size = if (pageSize > 0) pageSize.toInt() else 20
        val index = if (page > 0) (page - 1).toInt() else 0
        return list.drop(index * size).take(size)
    }

    private fun user(state: ServerState, uid: Long): SpfAsyncdynamic.DynamicUserInfo {
        val p: VelsanorUser.UserInfo? = ProfileModule.profiles(state)[uid]
        return SpfAsyncdynamic.DynamicUserInfo().apply {
            this.uid = uid
            nickName = p?.nickName.orEmpty()
            avatarUrl = p?.avatarUrl.orEmpty()
            gender = p?.gender ?: 0
            birthday = p?.birthday ?: 0L
        }
    }

    private fun show(state: ServerState, m: Moment, me: Long, now: Long) = SpfAsyncdynamic.DynamicShowInfo().apply {
        userInfo = user(state, m.author)
        dynamicInfo = SpfAsyncdynamic.DynamicInfo().apply {
            dynamicId = m.id
            content = m.info.content
            mediaType = m.info.mediaType
            pic = m.info.pic
            picInfos = m.info.picInfos
            videoInfo = m.info.videoInfo
            ctime = m.info.ctime
            commentVisibleType = m.info.commentVisibleType
            recommendPoolTopIndex = if (pinned(m, now)) m.topIndex else 0
        }
        statisticsInfo = SpfAsyncdynamic.StatisticsInfo().apply {
            likeNum = likes(state).count { it.first == m.id }.toLong()
            commentNum = comments(state).values.count { it.dynamicId == m.id && !it.deleted }.toLong()
        }
        likeFlag = if (likes(state).contains(m.id to me)) 1 else 0
    }

    private fun commentShow(state: ServerState, c: Comment): SpfAsyncdynamic.CommentShowInfo =
        SpfAsyncdynamic.CommentShowInfo().apply {
            commentInfo = SpfAsyncdynamic.CommentInfo().apply {
                commentId = c.id
                dynamicId = c.dynamicId
                content = c.content
                ctime = c.time
            }
            userInfo = user(state, c.author)
            comments(state)[c.parentId]?.let { parentUserInfo = user(state, it.author) }
        }

    /** Top-level comments of [m] older than [nextId] (all when 0), newest first, with their replies. */
    private fun topComments(state: ServerState, m: Moment, me: Long, nextId: Long, pageSize: Int): Array<SpfAsyncdynamic.CommentShowInfo> {
        if (m.info.commentVisibleType == 1 && m.author != me) return arrayOf()
        val all = comments(state).values.filter { it.dynamicId == m.id && !it.deleted }
        val size = if (pageSize > 0) pageSize else 20
        return all.filter { it.topId == 0L && (nextId <= 0L || it.id < nextId) }
            .sortedByDescending { it.id }
            .take(size)
            .map { top ->
                commentShow(state, top).apply {
                    childComment = all.filter { it.topId == top.id }.sortedBy { it.id }.map { commentShow(state, it) }.toTypedArray()
                }
            }.toTypedArray()
    }

    /** Adds a notice for [owner] (type 1 like, 2 comment) and pushes the unread count. */
    private fun notify(call: Call, owner: Long, type: Int, content: String, from: Long, m: Moment) {
        val state = call.state
        val notice = Notice(state.nextId("dynamic.noticeId", 1L), owner, SpfAsyncdynamic.NotifyMsg().apply {
            this.type = type
            this.content = content
            ctime = call.now
            userInfo = user(state, from)
            simpleDynamicShowInfo = SpfAsyncdynamic.SimpleDynamicShowInfo().apply {
                dynamicId = m.id
                coverUrl = m.info.picInfos.firstOrNull()?.picUrl ?: m.info.pic.firstOrNull() ?: m.info.videoInfo?.coverUrl.orEmpty()
            }
        })
        notices(state).getOrPut(owner) { CopyOnWriteArrayList() }.add(notice)
        val unread = notices(state)[owner].orEmpty().count { !it.read }
        call.unicast(owner, "dynamics", "dynamicCommentUnicast", FindYouDynamic.DynamicCommentNewsResp().apply {
            code = 0
            message = ""
            commentSize = unread
        })
    }

    private const val HOUR = 3_600_000L
    private const val DAY = 24 * HOUR
}
