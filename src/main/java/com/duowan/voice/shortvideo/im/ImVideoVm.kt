/*
 * Decides whether an IM chat with a given user shows a short-video card, and which fragment to
 * show, then shares the data those fragments read. The companion holds process-wide state: an LRU
 * cache of each target user's first video and a StateFlow of the current user's own videos.
 * fragment() checks a remote switch, a per-day dismissal list in preferences and the user's
 * gender, then fills the cache or refreshes myVideosFlow before returning a fragment. Each view
 * model instance reads that shared state for the targetUid set on it.
 */
package com.duowan.voice.shortvideo.im

import android.util.LruCache
import androidx.fragment.app.Fragment
import prefs.CommonPreferences
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosResp
import com.velsanor.proto.svc.liveplay.nano.SimpleVideoInfo
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import service.ServiceLocator
import app.vip2.isCurrentUserMale

class ImVideoVm : AbsBaseViewModelV1() {

    companion object {

        /**
         * Keyed by target uid and shared by every ImVideoVm instance; it holds at most 10 entries
         * and evicts the least recently used.
         */
        val videoInfoCache: LruCache<Long, SimpleVideoInfo> = LruCache(10)
        val myVideosFlow = MutableStateFlow(QueryMyVideosResp())

        /**
         * Today's uids are appended after today's date, and any other date restarts the list, so
         * older days drop out. Example: stored "D,5" with today D and uid 7 gives "D,5,7"; if
         * today is E it gives "E,7".
         */
        fun markVideoDismissed(targetUid: Long) {
            val key = CommonPreferences.getOrCreate()?.getString("ImVideoDragToDelete") ?: ""
            val today = DateAndUrlUtils.formatDate(System.currentTimeMillis())
            val todayDismissed = if (key.contains(today)) {
                "$key,$targetUid"
            } else {
                "$today,$targetUid"
            }
            CommonPreferences.getOrCreate()?.putString("ImVideoDragToDelete", todayDismissed)
        }

        private suspend fun queryMyVideo(): QueryMyVideosResp? {
            return ShortVideoRepository.queryMyVideos(1).data
        }

        private fun isDismissedToday(targetUid: Long): Boolean {
            val key = CommonPreferences.getOrCreate()?.getString("ImVideoDragToDelete") ?: ""
            val today = DateAndUrlUtils.formatDate(System.currentTimeMillis())
            // the stored value is "date,uid,uid,..."; compare whole entries so one uid never matches part of another
            return key.contains(today) && key.split(",").contains(targetUid.toString())
        }

        /**
         * 查询视频：如果有视频美美的给出视频，如果没有给出上传界面
         */
        suspend fun fragment(targetUid: Long): Result<Fragment> {
            // The checks run in order (switch, dismissal, gender), and the first one that fails
            // returns a failure with a message. coroutineScope does not return until the launched
            // refresh below has finished.
            return coroutineScope {
                val shouldShow: Result<Fragment> = if (!isSwitchOn()) {
                    Result.failure(Exception("switch closed"))
                } else if (isDismissedToday(targetUid)) {
                    Result.failure(Exception("today shown :$targetUid"))
                } else if (!isCurrentUserMale()) {
                    val status = ServiceLocator.getService(IShortVideo::class.java)?.myVideoStatus()?.value
                    // When the service or its value is null, status is null and this branch is
                    // taken as well, returning the upload fragment.
                    if (status?.status != 3) {
                        launch(Dispatchers.Main) {
                            // A null response is emitted as an empty QueryMyVideosResp, so
                            // collectors always get a value.
                            val videos: QueryMyVideosResp = queryMyVideo() ?: QueryMyVideosResp()
                            myVideosFlow.emit(videos)
                        }
                        Result.success(ImVideoUploadFragment())
                    } else {
                        // A cache hit skips the network, and ImVideoFragment can then read this
                        // entry through currentVideo.
                        val cache = videoInfoCache.get(targetUid)
                        if (cache != null) {
                            Result.success(ImVideoFragment())
                        } else {
                            // Only the first entry of videoList is cached. A missing or empty list
                            // yields a failure and leaves the cache unchanged.
                            val info = ShortVideoRepository.queryUserVideos(targetUid, 1).data?.videoList?.firstOrNull()
                            if (info == null) {
                                Result.failure(Exception("none videos from server:$targetUid"))
                            } else {
                                videoInfoCache.put(targetUid, info)
                                Result.success(ImVideoFragment())
                            }
                        }
                    }
                } else {
                    // Male users skip the own-video status check and go straight to the same
                    // cache-or-fetch path.
                    val cache = videoInfoCache.get(targetUid)
                    if (cache != null) {
                        Result.success(ImVideoFragment())
                    } else {
                        val info = ShortVideoRepository.queryUserVideos(targetUid, 1).data?.videoList?.firstOrNull()
                        if (info == null) {
                            Result.failure(Exception("none videos from server:$targetUid"))
                        } else {
                            videoInfoCache.put(targetUid, info)
                            Result.success(ImVideoFragment())
                        }
                    }
                }
                shouldShow
            }
        }

        private fun isSwitchOn(): Boolean {
            val switch = AppConfigV2.getString3(AppConfigKey.IM_VIDEO_SWITCH)
            // Only the exact string "false" turns the feature off; any other value leaves it on.
            return switch != "false"
        }

    }

    override fun initialize() = Unit

    val myVideos: StateFlow<QueryMyVideosResp>
        get() = myVideosFlow

    /**
     * Must be set before currentVideo is read, otherwise the lookup uses key 0.
     */
    var targetUid: Long = 0

    /**
     * Null when this uid was never fetched or its entry has been evicted.
     */
    val currentVideo: SimpleVideoInfo?
        get() = videoInfoCache.get(targetUid)

}
