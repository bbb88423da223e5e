/*
 * Shows a face-identification prompt: an SVGA animation loaded from assets for the shake-head and
 * open-mouth steps, or a static icon that scales in for success or failure. updateState is the
 * single entry point. It chooses visibility, content and whether fl_root is enabled, then records
 * the new state. SVGA files are decoded asynchronously; a result that arrives while the scale-in
 * AnimatorSet runs is held in pauseVideoItem and played from that set's end listener, so the two
 * never draw on svga_tips at once. Detaching stops the SVGA, drops any pending item and cancels
 * the scale animation.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dorvarex.velsanor.caldetor.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.log2.Log2
import tv.athena.live.utils.DimensUtils
import trycatch.TryCatchUtils

class CaldeTorTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Last state applied by updateState. It starts as GONE, matching the hidden visibility set in
     * init, so a first request for GONE is ignored.
     */
    private var currentState: State = State.GONE
    /**
     * Set and cleared by the scale-in listener; the SVGA decode callback reads it to decide
     * whether to defer the decoded item.
     */
    private var isAnimatorSetRunning = false //animatorSet是否在执行动画
    private var animatorSet: AnimatorSet? = null
    /**
     * Decoded SVGA waiting for the scale-in to finish; the end listener plays it and sets this
     * back to null.
     */
    private var pauseVideoItem: SVGAVideoEntity? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_face_identify_tips_view, this)
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (findViewById<SVGAImageView>(R.id.svga_tips)).stopAnimation(true)
        // Cleared before the cancel below, because cancelling an AnimatorSet also fires
        // onAnimationEnd, which would otherwise start the pending SVGA on a detached view.
        pauseVideoItem = null
        animatorSet?.cancel()
    }

    enum class State {
        GONE,
        SHAKE_HEAD,
        OPEN_MOUTH,
        SUCCESS,
        FAIL
    }

    fun updateState(state: State) {
        Log2.info(TAG, "state:${state},currentState:${currentState}")
        // Repeating the current state does nothing, so a running SVGA is not decoded or restarted
        // again.
        if (currentState == state) {
            Log2.info(TAG, "currentState == state")
            return
        }
        when (state) {
            State.GONE -> {//gone
                // Only hides the view; the SVGA is not stopped here.
                visibility = GONE
            }
            State.SHAKE_HEAD -> {//shake_head
                visibility = View.VISIBLE
                playSvga("shake_head.svga", -1)
                (findViewById<FrameLayout>(R.id.fl_root)).isEnabled = true
            }
            State.OPEN_MOUTH -> {//open_mouth
                visibility = View.VISIBLE
                playSvga("open_mouth.svga", 1)
                (findViewById<FrameLayout>(R.id.fl_root)).isEnabled = true
            }
            State.SUCCESS -> {//识别成功
                visibility = View.VISIBLE
                animateScaleIn(findViewById(R.id.svga_tips))
                // The success icon gets a fixed 19×14 dp size in place of the match-parent size
                // used for SVGA playback.
                setViewSize(DimensUtils.dp2px(19f), DimensUtils.dp2px(14f))
                findViewById<SVGAImageView>(R.id.svga_tips).setImageResource(R.drawable.ic_identify_success)
                (findViewById<FrameLayout>(R.id.fl_root)).isEnabled = true
            }
            State.FAIL -> {//识别失败
                visibility = View.VISIBLE
                animateScaleIn(findViewById(R.id.svga_tips))
                setViewSize(DimensUtils.dp2px(7f), DimensUtils.dp2px(20f))
                findViewById<SVGAImageView>(R.id.svga_tips).setImageResource(R.drawable.ic_identify_fail)
                (findViewById<FrameLayout>(R.id.fl_root)).isEnabled = false
            }
        }

        // Recorded after the branch; the SVGA callback's SUCCESS/FAIL check reads this value.
        currentState = state
    }

    private fun setViewSize(width: Int, height: Int) {
        val layoutParams = (findViewById<SVGAImageView>(R.id.svga_tips))?.layoutParams
        layoutParams?.width = width
        layoutParams?.height = height
        (findViewById<SVGAImageView>(R.id.svga_tips))?.layoutParams = layoutParams
    }

    /**
     * Scales svga_tips in from zero over 1000 ms. The keyframes 0, 1, 1 reach full size at about
     * 500 ms and hold there for the rest. While the set runs, a newly decoded SVGA is parked in
     * pauseVideoItem instead of shown.
     */
    private fun animateScaleIn(view: View) {
        animatorSet?.cancel()
        findViewById<SVGAImageView>(R.id.svga_tips)?.scaleX = 0f
        findViewById<SVGAImageView>(R.id.svga_tips)?.scaleY = 0f
        (findViewById<SVGAImageView>(R.id.svga_tips)).stopAnimation(false)

        if (null == animatorSet) {
            animatorSet = AnimatorSet()
        }

        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f, 1f)

        animatorSet
            ?.play(scaleXAnimator)
            ?.with(scaleYAnimator)

        animatorSet?.duration = 1000

        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                isAnimatorSetRunning = false
                pauseVideoItem?.let {
                    showVideoItem(it)
                    pauseVideoItem = null
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                isAnimatorSetRunning = true
            }
        })

        animatorSet?.start()
    }

    /**
     * Sets up svga_tips, then decodes the named asset asynchronously. loop is passed straight to
     * the view's loops: -1 for shake head, 1 for open mouth.
     */
    private fun playSvga(name: String, loop: Int) {
        findViewById<SVGAImageView>(R.id.svga_tips)?.loops = loop
        // clearsAfterStop false together with FillMode.Forward keeps the last frame on screen when
        // a finite loop ends, instead of blanking the view.
        findViewById<SVGAImageView>(R.id.svga_tips)?.clearsAfterStop = false
        findViewById<SVGAImageView>(R.id.svga_tips)?.fillMode = SVGAImageView.FillMode.Forward
        TryCatchUtils.tryCatch({
            val parser = SVGAParser(getContext()!!)
            parser.decodeFromAssets(
                name,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        Log2.info(TAG, "parse complete,animatorSet?.isAnimatorSetRunning:${isAnimatorSetRunning}")
                        // A success or failure icon set while the file was decoding takes
                        // priority, and the decoded animation is dropped.
                        if (currentState == State.SUCCESS || currentState == State.FAIL) {
                            return
                        }
                        if (isAnimatorSetRunning) {
                            //缩放动画执行中，等动画结束后再播放
                            pauseVideoItem = videoItem
                        } else {
                            showVideoItem(videoItem)
                        }
                    }

                    override fun onError() {
                        Log2.error(TAG, "decodeFromAssets error")
                    }
                })
        }, {
            // Exceptions from creating the parser or starting the decode are logged, not rethrown.
            Log2.errorWithThrowable(TAG, "playSvga error", it)
        })
    }

    private fun showVideoItem(videoItem: SVGAVideoEntity) {
        // Scale is forced back to 1 because an interrupted scale-in can leave the view at 0 or
        // partly scaled.
        findViewById<SVGAImageView>(R.id.svga_tips)?.scaleX = 1f
        findViewById<SVGAImageView>(R.id.svga_tips)?.scaleY = 1f
        findViewById<SVGAImageView>(R.id.svga_tips)?.stopAnimation(false)

        val dra = SVGADrawable(videoItem)

        findViewById<SVGAImageView>(R.id.svga_tips)?.setImageDrawable(dra)

        findViewById<SVGAImageView>(R.id.svga_tips)?.startAnimation()

        // -1 is MATCH_PARENT, which undoes the fixed icon sizes set for SUCCESS or FAIL.
        setViewSize(-1, -1)
    }

    companion object {
        private const val TAG = "CaldeTorTipsView"
    }
}
