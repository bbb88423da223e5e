/*
 * Binds remote users' video streams to views through a Thunder engine that callers assign to
 * engine; every engine call is null-safe, so nothing reaches the SDK while it is unset. Single
 * views give each uid its own ThunderPlayerView, tracked in remoteViews so it can later be moved,
 * detached or stopped. The shared multi-view must be built by updateMultiVideoViewLayoutParam
 * before startMultiRemotePreview places users on its seats. Start methods bind a canvas, enable
 * streams and subscribe; stop methods disable streams and unsubscribe.
 */
package com.duowan.voice.zeus.manager

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.thunder.livesdk.ThunderEngine
import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.ThunderPlayerMultiView
import com.thunder.livesdk.video.ThunderPlayerView
import com.yy.videoplayer.videoview.VideoPosition
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.DebugLogger
import tv.athena.live.api.videoarea.LivePublishPlayType
import tv.athena.live.api.videoarea.VideoPositionWrapper

class ZeusVideoAreaManager internal constructor() {

    /**
     * Set by updateMultiVideoViewLayoutParam and nulled by destroyView; startMultiRemotePreview
     * binds to whatever this holds at call time.
     */
    private var multiView: ThunderPlayerMultiView? = null

    var engine: ThunderEngine? = null

    /**
     * Weak references let a player dropped elsewhere be collected, after which lookups yield null
     * and the uid is treated as having no view.
     */
    private val remoteViews = mutableMapOf<String, WeakReference<ThunderPlayerView>>()

    /**
     * Work launched here runs on the main thread, where view changes must happen.
     */
    val mainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * seatPosition is one-based: seat 1 becomes canvas index 0, matching the minus-one shift of
     * wrapper positions in updateMultiVideoViewLayoutParam. muted goes straight to
     * stopRemoteAudioStream, so true keeps audio off, while video is always passed false before
     * subscribing.
     */
    fun startMultiRemotePreview(sid: String, remoteUid: String, seatPosition: Int, renderMode: Int = 2, muted: Boolean = false) {
        DebugLogger.info(TAG, "startMultiRemotePreview sid: $sid, remoteUid: $remoteUid, seatPosition: $seatPosition view=$multiView")

        // 画布座位索引为 seatPosition - 1
        val canvas = ThunderVideoCanvas(multiView, renderMode, remoteUid, seatPosition - 1)
        val ret = engine?.setRemoteVideoCanvas(canvas)
        val ret1 = engine?.setRemoteCanvasScaleMode(remoteUid, renderMode)
        engine?.stopRemoteAudioStream(remoteUid, muted)
        engine?.stopRemoteVideoStream(remoteUid, false)
        val ret2 = engine?.addSubscribe(sid, remoteUid)
        DebugLogger.info(TAG, "startMultiRemotePreview  $ret, $ret1 $ret2")
    }

    /**
     * The seat on the multi-view keeps its layout; seatPosition is used only in the log.
     */
    fun stopMultiRemotePreview(sid: String, remoteUid: String, seatPosition: Int) {
        DebugLogger.info(TAG, "stopMultiRemotePreview sid: $sid, remoteUid: $remoteUid, seatPosition: $seatPosition")
        engine?.stopRemoteAudioStream(remoteUid, true)
        engine?.stopRemoteVideoStream(remoteUid, true)
        val ret2 = engine?.removeSubscribe(sid, remoteUid)
        DebugLogger.info(TAG, "stopMultiRemotePreview returnValue $ret2")
    }

    fun startRemotePreview(sid: String, remoteUid: String, viewContainer: ViewGroup?, renderMode: Int = 2) {
        // Returns without any engine call when the uid is empty or there is no container.
        if (TextUtils.isEmpty(remoteUid) || viewContainer == null) {
            DebugLogger.warn(TAG, "startRemotePreview remoteUid: $remoteUid , viewContainer: $viewContainer")
            return
        }

        DebugLogger.info(TAG, "startRemotePreview sid = $sid remoteUid = $remoteUid")
        // Clears the container so it holds only the new player.
        viewContainer.removeAllViews()

        val remoteView = ThunderPlayerView(BasicConfig.appContext)
        viewContainer.addView(remoteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        //将视频流绑定到视图
        val videoCanvas = ThunderVideoCanvas(remoteView, renderMode, remoteUid)
        // A second start for the same uid overwrites this entry, so only the newest player is
        // found by stop, switch, detach and destroyView.
        remoteViews[remoteUid] = WeakReference(remoteView)

        engine?.setRemoteVideoCanvas(videoCanvas)
        engine?.setRemoteCanvasScaleMode(remoteUid, renderMode)
        engine?.stopRemoteAudioStream(remoteUid, false)
        engine?.stopRemoteVideoStream(remoteUid, false)
        val ret2 = engine?.addSubscribe(sid, remoteUid)
        DebugLogger.info(TAG, "startRemotePreview returnValue: $ret2")
    }

    /**
     * Removes the player from its parent when it is still alive and attached, forgets the uid,
     * then disables streams and unsubscribes; an unknown uid still reaches the engine calls.
     */
    fun stopRemotePreview(sid: String, remoteUid: String) {
        val ref = remoteViews[remoteUid]
        val view = ref?.get()
        view.apply {
            if (this?.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }
        }
        remoteViews.remove(remoteUid)
        engine?.stopRemoteAudioStream(remoteUid, true)
        engine?.stopRemoteVideoStream(remoteUid, true)
        val ret2 = engine?.removeSubscribe(sid, remoteUid)
        DebugLogger.info(TAG, "stopRemotePreview ret:$ret2")
    }

    /**
     * Moves an existing player into another container without touching streams or subscription; an
     * empty uid, null container or uid without a live player changes nothing.
     */
    fun switchRemotePreviewContainer(remoteUid: String, viewContainer: ViewGroup?) {
        if (TextUtils.isEmpty(remoteUid) || viewContainer == null) {
            DebugLogger.warn(TAG, "switchRemotePreviewContainer remoteUid: $remoteUid , viewContainer: $viewContainer")
            return
        }

        val remoteView = remoteViews[remoteUid]?.get()
        if (remoteView == null) {
            DebugLogger.info(TAG, "Replace a invalid remote playView: uid=$remoteUid")
            return
        }

        // A view can have only one parent, so it is detached before being added elsewhere.
        if (remoteView.parent != null) {
            (remoteView.parent as ViewGroup).removeView(remoteView)
        }

        viewContainer.removeAllViews()
        viewContainer.addView(remoteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Always stops tracking the uid. Returns the ViewGroup that held its player, or null when the
     * uid is unknown, the view was collected or it had no parent; with isAutoRemoveFromParentView
     * the player is also taken out of that parent.
     */
    fun detachRemotePreview(uid: String, isAutoRemoveFromParentView: Boolean): ViewGroup? {
        val remoteView = remoteViews.remove(uid)?.get()
        val parent = remoteView?.parent
        return if (parent != null) {
            if (isAutoRemoveFromParentView) {
                (parent as? ViewGroup)?.removeView(remoteView)
            }
            parent as? ViewGroup
        } else {
            null
        }
    }

    /**
     * Detaches every live tracked player and the multi-view, then empties the map and nulls
     * multiView, so a later multi preview needs a new layout first.
     */
    fun destroyView() {
        DebugLogger.info(TAG, "destroyView")
        remoteViews.forEach {
            val ref = it.value
            // Collected or parentless views are skipped and the loop moves to the next entry.
            val view = ref.get() ?: return@forEach
            val parent = view.parent ?: return@forEach
            (parent as ViewGroup).removeView(view)
        }
        remoteViews.clear()
        if (multiView != null) {
            if (multiView?.parent != null) {
                val parent = multiView?.parent
                (parent as? ViewGroup)?.removeView(multiView)
                DebugLogger.info(TAG, "destroy remove thunderPlayerMultiview from it's parent")
            }
            multiView = null
        }
    }

    /**
     * Replaces parentLayout's children with a fresh multi-view and hands the engine one layout
     * param: a background bitmap and position plus one VideoPosition per wrapper. Wrapper
     * positions are one-based and shifted down, e.g. position 3 becomes mIndex 2, while the
     * background position is copied unchanged; a null bGVideoPosition leaves the background at
     * VideoPosition defaults.
     */
    fun updateMultiVideoViewLayoutParam(videoPositionWrappers: ArrayList<VideoPositionWrapper>, bGVideoPosition: VideoPositionWrapper?, bgBitmap: Bitmap?, parentLayout: ViewGroup?) {
        DebugLogger.info(TAG, "updateMultiVideoViewLayoutParam videoSize=${videoPositionWrappers.size}")
        engine?.setRemotePlayType(1)

        multiView = ThunderPlayerMultiView(BasicConfig.appContext)
        parentLayout?.removeAllViews()
        parentLayout?.addView(multiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val childRenderView0 = ThunderMultiVideoViewParam()
        childRenderView0.mBgBitmap = bgBitmap
        childRenderView0.mBgPosition = VideoPosition()
        bGVideoPosition?.run {
            childRenderView0.mBgPosition.mIndex = position
            childRenderView0.mBgPosition.mX = x
            childRenderView0.mBgPosition.mY = y
            childRenderView0.mBgPosition.mWidth = width
            childRenderView0.mBgPosition.mHeight = height
            DebugLogger.info(TAG, "bGVideoPosition[position=$position x=$x y=$y w=$width h=$height]")
        }
        childRenderView0.mVideoPositions = ArrayList(videoPositionWrappers.size)
        videoPositionWrappers.forEach {
            val position = VideoPosition()
            position.mIndex = it.position - 1
            position.mX = it.x
            position.mY = it.y
            position.mWidth = it.width
            position.mHeight = it.height
            childRenderView0.mVideoPositions.add(position)
            DebugLogger.info(TAG, "VideoPosition[position=${it.position} x=${it.x} y=${it.y} w=${it.width} h=${it.height}]")
        }
        childRenderView0.mView = multiView
        // multiView was assigned above, so its hash code becomes the view id; the 0 fallback only
        // satisfies the nullable type.
        childRenderView0.mViewId = multiView?.hashCode() ?: 0
        engine?.setMultiVideoViewLayout(childRenderView0)
    }

    //推流清晰度改变了，同步修改
    fun updateVideoEncoderConfig(livePublishPlayType: LivePublishPlayType) {
        DebugLogger.info(TAG, "updateVideoEncoderConfig $livePublishPlayType")
        // Each publish type gets its own encoder configuration; types not listed leave the
        // engine's configuration unchanged.
        when (livePublishPlayType) {
            LivePublishPlayType.LIVE_PUBLISH_SINGLE -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration())
            LivePublishPlayType.LIVE_PUBLISH_INTERACT -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(1, 1))
            LivePublishPlayType.LIVE_PUBLISH_SCREENCAP -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(2, 1))
            LivePublishPlayType.LIVE_PUBLISH_MULTI_INTERACT -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(3, 1))
            else -> {
            }
        }
    }

    fun destroy() {
        // Main.immediate runs destroyView at once when already on the main thread, otherwise it is
        // queued there.
        mainScope.launch(Dispatchers.Main.immediate) {
            DebugLogger.info(TAG, "destroy")
            destroyView()
        }
    }

    companion object {
        private const val TAG = "ZeusVideoAreaManager"
    }
}
