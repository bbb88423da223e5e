// Part of the in-process stand-in for the app's servers: the short videos of the livePlay service (the
// video feed, a user's videos, my videos and their review status, the upload pre-check and publishing an
// uploaded file, deleting) and the beauty resource list the beauty panel downloads from.
package standin.server

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoReq
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoResp
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoReq
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoResp
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideoStatusReq
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideoStatusResp
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryVideosResp
import com.velsanor.proto.svc.liveplay.nano.SimpleVideoInfo
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoReq
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoResp
import com.velsanor.proto.svc.liveplay.nano.VideoStatusUnicast
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo

/**
 * Short videos. A published video starts in review (status 2); the operator's [review] passes it
 * (3, it then shows in the feed) or refuses it (4), and the owner hears the change through the
 * "videoStatusUnicast" push. Users without any video have status 1.
 *
 * The upload pre-check ([preCheck]) answers, in this order: 6 banned, 5 uploads closed (operator
 * config "livePlay" key "shortVideoUploadClosed"), 2 no avatar, 4 no phone bound, 7 no real-name
 * check, 3 no face check (only when the operator sets "shortVideoNeedFaceCheck"), else 1 (may upload).
 * What the server knows of a user comes from [accounts] (kept by the account modules, or set with
 * [setAccount]); the user's public profile from [profiles].
 */
object ShortVideoModule : ServerModule {

    const val STATUS_NONE = 1
    const val STATUS_AUDITING = 2
    const val STATUS_PASSED = 3
    const val STATUS_REFUSED = 4

    const val CHECK_OK = 1
    const val CHECK_NO_AVATAR = 2
    const val CHECK_NO_FACE = 3
    const val CHECK_NO_PHONE = 4
    const val CHECK_CLOSED = 5
    const val CHECK_BANNED = 6
    const val CHECK_NO_REAL_NAME = 7

    /** Business codes of the replies. */
    const val CODE_BAD_PARAM = 1001
    const val CODE_NOT_FOUND = 1002
    const val CODE_NOT_ALLOWED = 1003

    const val FEED_PAGE_SIZE = 10

    /** One short video as the server keeps it. */
    class Video(
        val videoId: Long,
        val uid: Long,
        val videoUrl: String,
        val coverUrl: String,
        val width: Int,
        val height: Int,
        val durationMs: Long,
        val createTime: Long,
    ) {
        @Volatile
        var status: Int = STATUS_AUDITING

        @Volatile
        var statusDesc: String = ""
    }

    /** What the upload pre-check needs to know of a user. */
    class Account(
        @Volatile var phoneBound: Boolean = false,
        @Volatile var realNameChecked: Boolean = false,
        @Volatile var faceChecked: Boolean = false,
        @Volatile var banned: Boolean = false,
        @Volatile var videoPrice: Long = 0L,
    )

    fun videos(state: ServerState) = state.table<Long, Video>("livePlay.videos")

    fun accounts(state: ServerState) = state.table<Long, Account>("livePlay.accounts")

    /** Public profiles (uid -> user info) the video answers show; the profile module fills it. */
    fun profiles(state: ServerState) = state.table<Long, VelsanorUser.UserInfo>("user.profiles")

    fun setAccount(state: ServerState, uid: Long, block: Account.() -> Unit) {
        accounts(state).getOrPut(uid) { Account() }.block()
    }

    fun setProfile(state: ServerState, info: VelsanorUser.UserInfo) {
        profiles(state)[info.uid] = info
    }

    private fun profileOf(state: ServerState, uid: Long): VelsanorUser.UserInfo =
        profiles(state)[uid] ?: VelsanorUser.UserInfo().apply { this.uid = uid }

    /** The videos of uid, newest first. */
    private fun videosOf(state: ServerState, uid: Long): List<Video> =
        videos(state).values.filter { it.uid == uid }.sortedWith(compareByDescending<Video> { it.createTime }.thenByDescending { it.videoId })

    /** The owner's status: that of the newest video, 1 without any. */
    fun statusOf(state: ServerState, uid: Long): Video? = videosOf(state, uid).firstOrNull()

    fun preCheck(state: ServerState, uid: Long): Int {
        val account = accounts(state)[uid] ?: Account()
        val config = state.table<String, Any>("config.livePlay")
        return when {
            account.banned -> CHECK_BANNED
            config["shortVideoUploadClosed"] == true -> CHECK_CLOSED
            profileOf(state, uid).avatarUrl.isNullOrEmpty() -> CHECK_NO_AVATAR
            !account.phoneBound -> CHECK_NO_PHONE
            !account.realNameChecked -> CHECK_NO_REAL_NAME
            config["shortVideoNeedFaceCheck"] == true && !account.faceChecked -> CHECK_NO_FACE
            else -> CHECK_OK
        }
    }

    private fun checkMessage(check: Int): String = when (check) {
        CHECK_BANNED -> "Your account may not upload videos"
        CHECK_CLOSED -> "Video upload is not open"
        CHECK_NO_AVATAR -> "Upload an avatar first"
        CHECK_NO_PHONE -> "Bind a phone number first"
        CHECK_NO_REAL_NAME -> "Complete the real-name check first"
        CHECK_NO_FACE -> "Complete the face check first"
        else -> ""
    }

    /** The operator's review of a video: passes or refuses it and tells the owner. */
    fun review(server: StandInServer, videoId: Long, pass: Boolean, reason: String = ""): Boolean {
        val video = videos(server.state)[videoId] ?: return false
        video.status = if (pass) STATUS_PASSED else STATUS_REFUSED
        video.statusDesc = if (pass) "" else reason
        if (statusOf(server.state, video.uid) === video) {
            server.unicast(video.uid, "livePlay", "videoStatusUnicast", VideoStatusUnicast().apply {
                videoStatus = video.status
                statusDesc = video.statusDesc
            })
        }
        return true
    }

    /** Adds a video as the server would after an upload (status 2), for operators' seeding. */
    fun addVideo(state: ServerState, uid: Long, videoUrl: String, coverUrl: String, width: Int, height: Int, durationMs: Long, now: Long): Video {
        val video = Video(state.nextId("livePlay.videoId", 1000L), uid, videoUrl, coverUrl, width, height, durationMs, now)
        videos(state)[video.videoId] = video
        return video
    }

    private fun onlineStatus(call: Call, uid: Long): Int = if (call.state.sessions.containsKey(uid)) 0 else 3

    private fun toUserInfo(call: Call, video: Video): VideoUserInfo {
        val profile = profileOf(call.state, video.uid)
        return VideoUserInfo().apply {
            uid = video.uid
            nickname = profile.nickName.orEmpty()
            avatarUrl = profile.avatarUrl.orEmpty()
            age = profile.age
            gender = profile.gender
            country = profile.country.orEmpty()
            province = profile.province.orEmpty()
            userStatus = onlineStatus(call, video.uid)
            videoId = video.videoId
            videoUrl = video.videoUrl
            coverUrl = video.coverUrl
            width = video.width.toLong()
            height = video.height.toLong()
            duration = (video.durationMs / 1000).toInt()
            videoPrice = (call.state.let { accounts(it)[video.uid]?.videoPrice } ?: 0L)
        }
    }

    private fun toSimple(video: Video) = SimpleVideoInfo().apply {
        videoId = video.videoId
        videoUrl = video.videoUrl
        coverUrl = video.coverUrl
        width = video.width.toLong()
        height = video.height.toLong()
        duration = (video.durationMs / 1000).toInt()
    }

    override fun install(server: StandInServer) {
        // The feed: passed videos of other users, one per user (their newest), newest first, of
        // the gender the app's filter asks for (0 women, 1 men, 2 anyone, 3 the sex opposite to
        // the requester's; profile genders are 0 women, 1 men); extend is the offset of the next page.
        server.handle<QueryVideosReq>("livePlay", "queryVideosReq") { req ->
            val uid = requireLogin()
            val wanted = when (req.gender) {
                0, 1 -> req.gender
                3 -> profiles(state)[uid]?.let { 1 - it.gender }
                else -> null
            }
            val feed = videos(state).values
                .filter { it.status == STATUS_PASSED && it.uid != uid }
                .groupBy { it.uid }.values.map { list -> list.maxWith(compareBy<Video> { it.createTime }.thenBy { it.videoId }) }
                .filter { wanted == null || profileOf(state, it.uid).gender == wanted }
                .sortedWith(compareByDescending<Video> { it.createTime }.thenByDescending { it.videoId })
            val from = req.extend.toIntOrNull()?.coerceAtLeast(0) ?: 0
            val page = feed.drop(from).take(FEED_PAGE_SIZE)
            val next = from + page.size
            QueryVideosResp().apply {
                code = 0
                message = ""
                videoUserInfos = page.map { toUserInfo(this@handle, it) }.toTypedArray()
                hasNext = next < feed.size
                extend = next.toString()
            }
        }

        // Another user's passed videos (the profile's video wall), newest first, at most size.
        server.handle<QueryUserVideosReq>("livePlay", "queryUserVideosReq") { req ->
            requireLogin()
            val profile = profileOf(state, req.uid)
            val list = videosOf(state, req.uid).filter { it.status == STATUS_PASSED }
                .take(if (req.size > 0) req.size else 10)
            QueryUserVideosResp().apply {
                code = 0
                message = ""
                nickname = profile.nickName.orEmpty()
                avatarUrl = profile.avatarUrl.orEmpty()
                age = profile.age
                gender = profile.gender
                country = profile.country.orEmpty()
                videoPrice = accounts(state)[req.uid]?.videoPrice ?: 0L
                videoList = list.map { toSimple(it) }.toTypedArray()
            }
        }

        // My videos in any status, newest first, one page (pageNo from 1).
        server.handle<QueryMyVideosReq>("livePlay", "queryMyVideosReq") { req ->
            val uid = requireLogin()
            val size = if (req.pageSize > 0) req.pageSize else 10
            val page = videosOf(state, uid).drop((req.pageNo.coerceAtLeast(1) - 1) * size).take(size)
            QueryMyVideosResp().apply {
                code = 0
                message = ""
                videoUserInfos = page.map { toUserInfo(this@handle, it) }.toTypedArray()
            }
        }

        server.handle<DeleteMyVideoReq>("livePlay", "deleteMyVideoReq") { req ->
            val uid = requireLogin()
            val video = videos(state)[req.id]
            DeleteMyVideoResp().apply {
                when {
                    video == null -> {
                        code = CODE_NOT_FOUND
                        message = "No such video"
                    }
                    video.uid != uid -> {
                        code = CODE_NOT_ALLOWED
                        message = "Not your video"
                    }
                    else -> {
                        videos(state).remove(req.id)
                        code = 0
                        message = ""
                    }
                }
            }
        }

        server.handle<PreCheckUploadVideoReq>("livePlay", "preCheckUploadVideoReq") {
            val uid = requireLogin()
            val check = preCheck(state, uid)
            PreCheckUploadVideoResp().apply {
                code = 0
                message = checkMessage(check)
                checkStatus = check
            }
        }

        server.handle<QueryMyVideoStatusReq>("livePlay", "queryMyVideoStatusReq") {
            val uid = requireLogin()
            val latest = statusOf(state, uid)
            QueryMyVideoStatusResp().apply {
                code = 0
                message = ""
                videoStatus = latest?.status ?: STATUS_NONE
                statusDesc = latest?.statusDesc.orEmpty()
                coverUrl = latest?.coverUrl.orEmpty()
            }
        }

        // Publishing goes through the same pre-check; a video in review blocks a second one.
        server.handle<UploadMyVideoReq>("livePlay", "uploadMyVideoReq") { req ->
            val uid = requireLogin()
            val check = preCheck(state, uid)
            UploadMyVideoResp().apply {
                when {
                    req.videoUrl.isEmpty() || req.coverUrl.isEmpty() || req.duration <= 0 -> {
                        code = CODE_BAD_PARAM
                        message = "Video or cover missing"
                    }
                    check != CHECK_OK -> {
                        code = CODE_NOT_ALLOWED
                        message = checkMessage(check)
                    }
                    statusOf(state, uid)?.status == STATUS_AUDITING -> {
                        code = CODE_NOT_ALLOWED
                        message = "Your last video is still in review"
                    }
                    else -> {
                        val video = addVideo(state, uid, req.videoUrl, req.coverUrl, req.width, req.height, req.duration, now)
                        code = 0
                        message = ""
                        videoId = video.videoId
                    }
                }
            }
        }
    }
}
