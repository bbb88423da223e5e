/*
 * Holds one user's photos and videos as a single StateFlow snapshot. Set mediaSource and userId,
 * then call loadData. With a source that has a response flow, loadData collects it. With a source
 * that has no flow, it fetches photos and then videos once. With no source, it asks the user
 * service for userId's media. Each path replaces the whole snapshot through emitMedia, and the
 * video player is created lazily and reused.
 */
package com.dorvarex.velsanor.media

import androidx.lifecycle.viewModelScope
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.velsanor.proto.svc.liveplay.nano.SimpleVideoInfo
import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import log.Logger
import service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserMediaViewModel : AbsBaseViewModelV1() {

    /**
     * Equal contents matter because StateFlow skips a value equal to the current one, so emitting
     * the same photos and videos again does not notify collectors.
     */
    data class Simple(val images: Array<String>, val videos: Array<SimpleVideoInfo>) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Simple

            if (!images.contentEquals(other.images)) return false
            if (!videos.contentEquals(other.videos)) return false

            return true
        }

        override fun hashCode(): Int {
            // Two empty arrays each hash to 1, giving 1 * 31 + 1 = 32.
            return images.contentHashCode() * 31 + videos.contentHashCode()
        }
    }

    override fun initialize() {}

    private val _mediaState = MutableStateFlow(Simple(emptyArray(), emptyArray()))
    val mediaState: StateFlow<Simple> get() = _mediaState
    var mediaSource: MediaSource? = null

    fun getVideoPlayer(): IVideoPlayer? {
        if (videoPlayer == null) {
            // The player is muted when created; if the service or player is missing, the field
            // stays null and the next call tries again.
            videoPlayer = ServiceLocator.AxisService.invoke(IShortVideo::class.java)?.getPlayer().apply {
                this?.setVolume(0)
            }
        }
        return videoPlayer
    }

    private var videoPlayer: IVideoPlayer? = null
    var userId: Long = 0

    /**
     * Sends the exposure event only when at least one video arrived; loadData calls it only on the
     * flow path.
     */
    fun reportExposure(count: Int) {
        if (count > 0) {
            ServiceLocator.AxisService.invoke(IWellato::class.java)?.sendEvent(
                "210015",
                "0001",
                userId.toString(),
                "2"
            )
        }
    }

    fun loadData() {
        getScope().launch {
            mediaSource?.let { ua ->
                ua.getResponseFlow()?.let { stateFlow ->
                    viewModelScope.launch {
                        // collectLatest cancels handling of an older response when a newer one
                        // arrives; this collection runs in viewModelScope, not in the scope
                        // launched above.
                        stateFlow.collectLatest { resp ->
                            val images = resp.photoWall ?: emptyArray()
                            val videos = resp.videoList ?: emptyArray()
                            emitMedia(images, videos)
                            reportExposure(videos.size)
                        }
                    }
                } ?: run {

                    val images = ua.fetchPhotos() ?: emptyArray()
                    val videos = ua.fetchVideos() ?: emptyArray()
                    emitMedia(images, videos)
                }

            } ?: run {
                // With no source, a missing service or response yields empty arrays.
                val userResp = ServiceLocator.AxisService.invoke(IUserService::class.java)?.getUserMedias(userId)
                val images = userResp?.photoWall ?: emptyArray()
                val videos = userResp?.videoList ?: emptyArray()
                emitMedia(images, videos)
                Logger.info(getTag(), "queryUserVideosReq success: ${userResp?.message}")
            }
        }

    }

    private suspend fun emitMedia(images: Array<String>, videos: Array<SimpleVideoInfo>) {
        _mediaState.emit(Simple(images, videos))
    }
}
