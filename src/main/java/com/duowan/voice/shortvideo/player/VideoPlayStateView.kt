/*
 * Draws a playback-state overlay on a video: a full-size cover image plus a description area with
 * an icon and a text. Callers drive it through changeViewState, which records the new state and
 * applies that state's visibility, icon and text settings. Repeating the current state is ignored.
 * canInteractive decides whether the pause state draws anything.
 */
package com.duowan.voice.shortvideo.player

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.log2.Log2
import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import kotlinx.android.synthetic.main.layout_video_play_state_view.view.*

class VideoPlayStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        private val TAG = "VideoPlayStateView"

        /**
         * Each value maps to exactly one perform* method in changeViewState.
         */
        enum class VideoPlayViewState {
            NONE,
            STATE_START_LOADING,
            STATE_LOAD_FAIL,
            STATE_PAUSE,
            STATE_PLAYING,
            STATE_LOADING
        }
    }


    private var mViewState = VideoPlayViewState.NONE
    // Nullable on purpose; only performPauseState reads it.
    private var mCanInteractive:Boolean? =  false


    // Declared before the init block so it is already inflated when init runs, since Kotlin runs
    // property initialisers and init blocks in declaration order.
    private val mAttachedView: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_play_state_view, this, true)

    init {
        // mViewState is already NONE, so this call returns early and the first layout shows
        // whatever the inflated XML sets.
        changeViewState(mViewState)
    }

    // Stores the new state before applying it, so getViewState reports it even if the perform
    // method returns early.
    fun changeViewState(newState: VideoPlayViewState) {
        if (mViewState == newState) {
            Log2.info(TAG, "changeViewState current state $mViewState, new state $newState, same state ignore")
            return
        }
        Log2.info(TAG, "changeViewState current state $mViewState, new state $newState")
        mViewState = newState
        when (newState) {
            VideoPlayViewState.NONE -> performNoneState()
            VideoPlayViewState.STATE_START_LOADING -> performStartLoadingState()
            VideoPlayViewState.STATE_LOAD_FAIL -> performLoadFailState()
            VideoPlayViewState.STATE_PAUSE -> performPauseState()
            VideoPlayViewState.STATE_PLAYING -> performPlayingState()
            VideoPlayViewState.STATE_LOADING -> performLoadingState()
        }
    }

    fun performPlayingState() {
        mAttachedView.video_play_state_cover.setGone()
        mAttachedView.play_state_desc_container.setGone()
    }

    // When not interactive nothing changes on screen, but the recorded state is still PAUSE, so a
    // later PAUSE request is ignored as a repeat.
    fun performPauseState() {
        if(!mCanInteractive.isTrueBoolean) {
            Log2.info(TAG, "performPauseState video play view is not interactive, ignored.")
            return
        }
        mAttachedView.video_play_state_cover.setGone()
        mAttachedView.play_state_desc_container.setVisible()
        mAttachedView.state_iv.setImageResource(R.drawable.icon_video_play)
        // The text is cleared as well as hidden, so a later state that only shows the view does
        // not reveal stale text.
        mAttachedView.state_tv.text = ""
        mAttachedView.state_tv.setGone()
    }


    fun performNoneState() {
        mAttachedView.video_play_state_cover.setGone()
        mAttachedView.play_state_desc_container.setGone()
        mAttachedView.state_tv.text = ""
    }

    fun performLoadFailState() {
        mAttachedView.video_play_state_cover.setVisible()
        mAttachedView.play_state_desc_container.setVisible()
        mAttachedView.state_iv.setImageResource(R.drawable.icon_video_play_load_fail)
        mAttachedView.state_tv.setVisible()
        mAttachedView.state_tv.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.load_video_gone_text)
        mAttachedView.state_tv.setTextColor(Color.parseColor("#666666"))
    }

    // Icon and text visibility are left as the previous state set them; only the text content and
    // the two containers change.
    fun performLoadingState() {
        mAttachedView.video_play_state_cover.setGone()
        mAttachedView.play_state_desc_container.setVisible()
        mAttachedView.state_tv.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.loading_text)
    }

    fun performStartLoadingState() {
        mAttachedView.video_play_state_cover.setVisible()
        mAttachedView.play_state_desc_container.setVisible()
        // Replaces the cover image with a solid colour while the first frame loads.
        mAttachedView.video_play_state_cover.setImageDrawable(ColorDrawable(Color.parseColor("#8D65FF")))
        mAttachedView.state_tv.setVisible()
        mAttachedView.state_tv.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.loading_text)
    }


    // Only affects the next pause; the current overlay is not redrawn.
    fun canInteractive(canInteractive:Boolean?){
        mCanInteractive = canInteractive
    }

    fun getViewState() = mViewState
}
