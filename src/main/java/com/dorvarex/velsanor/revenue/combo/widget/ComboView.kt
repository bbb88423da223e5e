/*
 * Draws a tappable combo button whose gradient circles take their colours from the comboStartColor
 * and comboEndColor attributes, and whose tv_count_down text shows the ticks of a CountDownTask.
 * Each tap notifies the OnclickListener, plays a short burst and restarts the countdown. In the
 * burst the whole view shrinks, two circles pulse, and eight bubbles drift out and fade. The
 * animator sets are built in init through setupAnimators. isPlaying, which only minAnimator's
 * listener changes, stops a tap from restarting a burst that is still running. Attaching to a
 * window hooks this view back into the task's callback, while detaching unhooks it, stops the task
 * and cancels every animator.
 */
package com.dorvarex.velsanor.revenue.combo.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.log2.Log2
import app.revenue.DimensionUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.CountDownTask
import com.dorvarex.velsanor.revenue.R

/**
 * JvmOverloads produces the one-, two- and three-argument constructors that layout inflation and
 * code need; the view is its own click handler and its own countdown callback.
 */
class ComboView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    android.widget.FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
    CountDownTask.Callback {


    /**
     * The callback is attached when this lazy value is first built and again in onAttachedToWindow,
     * and onDetachedFromWindow clears it. Starts with COUNT_DOWN_MAX, which is 30.
     */
    private val mCountDownTask by lazy {
        CountDownTask(COUNT_DOWN_MAX, ANIMATION_DUR).setCallback(this)
    }
    /**
     * Gets onClick before the burst plays and onCountDownFinished when the task finishes; while it
     * is null, both events are dropped.
     */
    var listener: OnclickListener? = null

    /**
     * Calls reset() and then start(), the same pair of calls a tap makes, so calling it while a
     * count runs begins the count again.
     */
    fun startCount() {
        Log2.info(TAG, "this:${this},visible:${visibility},startCount")
        mCountDownTask?.reset()?.start()
    }

    /**
     * Each of the three is built only while it is null, so assigning null to one makes the next
     * setupAnimators call rebuild it.
     */
    var maxAnimator1: android.animation.AnimatorSet? = null
    var maxAnimator2: android.animation.AnimatorSet? = null
    var minAnimator: android.animation.AnimatorSet? = null
    /**
     * Holds one set per bubble that findViewById finds, appended in order from paopao1 to paopao8.
     */
    var paopaoAnimators: MutableList<android.animation.AnimatorSet> = ArrayList()

    /**
     * Set true in minAnimator's onAnimationStart and false in its onAnimationEnd; while it is
     * true, a tap still restarts the countdown but plays no new burst.
     */
    var isPlaying: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_combo_view, this)
        // The styleable of aapt's R, whose attr ids the layouts carry; its positions are the hand R's.
        val ta = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.ComboView, defStyleAttr, 0)

        // getString returns null when comboText is unset, and tv_combo then shows empty text.
        val text = ta.getString(R.styleable.ComboView_comboText)

        // The parsed defaults are used only when neither the XML nor the style supplies the
        // colour.
        val startColor = ta.getColor(
            R.styleable.ComboView_comboStartColor,
            Color.parseColor("#FF7333")
        )
        val endColor = ta.getColor(
            R.styleable.ComboView_comboEndColor,
            Color.parseColor("#FF5746")
        )

        // Recycled here, after every attribute this view needs has been read out.
        ta.recycle()

        // The eight bubbles plus gcv_1, gcv_2, gcv_3 and gcv_bord: all twelve circles share the
        // same start and end colours.
        val colorViews = mutableListOf<GradientCircleView>(
            findViewById(R.id.paopao1), findViewById(R.id.paopao2), findViewById(
                R.id.paopao3
            ), findViewById(R.id.paopao4)
            , findViewById(R.id.paopao5), findViewById(R.id.paopao6), findViewById(
                R.id.paopao7
            ), findViewById(R.id.paopao8), findViewById(R.id.gcv_1), findViewById(
                R.id.gcv_2
            ), findViewById(R.id.gcv_3), findViewById(R.id.gcv_bord)
        )

        colorViews.forEach { view ->
            view.setStartColor(startColor)
            view.setEndColor(endColor)
        }






        findViewById<TypeCompatTextView>(R.id.tv_combo).text = text


        // Only the bubbles start hidden. gcv_1, gcv_2 and gcv_bord keep the layout's visibility
        // until the first burst ends, and gcv_3 is never shown or hidden by this class.
        findViewById<GradientCircleView>(R.id.paopao1).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao2).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao3).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao4).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao5).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao6).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao7).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao8).visibility = View.GONE
        // Lets scaled and translated children draw beyond their own bounds during the burst
        // instead of being cut off.
        clipChildren = false

        // Must come after inflation, because every animator targets a child found by id.
        setupAnimators()
        setOnClickListener(this)
    }

    /**
     * Uses setRemainingCount instead of reset(), so the count begins at the caller's value, for
     * example 12, rather than at the reset value.
     */
    fun startCount(sec: Int) {
        mCountDownTask?.setRemainingCount(sec)?.start()
    }


    /**
     * Public and callable more than once: the three scale sets are guarded by null checks, but the
     * bubble sets and the listener are redone on every call.
     */
    fun setupAnimators() {

        if (maxAnimator1 == null) {
            maxAnimator1 = android.animation.AnimatorSet()

            // The keyframes 1, 1.3, 1 over ANIMATION_DUR of 100 ms make gcv_1 grow to 1.3x at
            // about 50 ms and return to 1x by the end.
            val valueX1 = android.animation.ObjectAnimator.ofFloat(
                findViewById<GradientCircleView>(
                    R.id.gcv_1
                ), "scaleX", 1f, 1.3f, 1f
            )
            val valueY1 = android.animation.ObjectAnimator.ofFloat(
                findViewById<GradientCircleView>(
                    R.id.gcv_1
                ), "scaleY", 1f, 1.3f, 1f
            )
            maxAnimator1?.duration = ANIMATION_DUR
            maxAnimator1?.play(valueX1)?.with(valueY1)

        }

        if (maxAnimator2 == null) {

            maxAnimator2 = android.animation.AnimatorSet()

            // gcv_2 pulses more gently than gcv_1, peaking at 1.2x.
            val valueX2 = android.animation.ObjectAnimator.ofFloat(
                findViewById<GradientCircleView>(
                    R.id.gcv_2
                ), "scaleX", 1f, 1.2f, 1f
            )
            val valueY2 = android.animation.ObjectAnimator.ofFloat(
                findViewById<GradientCircleView>(
                    R.id.gcv_2
                ), "scaleY", 1f, 1.2f, 1f
            )


            maxAnimator2?.duration = ANIMATION_DUR
            maxAnimator2?.play(valueX2)?.with(valueY2)
        }


        if (minAnimator == null) {
            minAnimator = android.animation.AnimatorSet()
            // Targets this view, not a child, so the whole button dips to 0.9x and back as a press
            // effect.
            val valueX = android.animation.ObjectAnimator.ofFloat(
                this,
                "scaleX",
                1f,
                0.9f,
                1f
            )
            val valueY = android.animation.ObjectAnimator.ofFloat(
                this,
                "scaleY",
                1f,
                0.9f,
                1f
            )
            minAnimator?.duration = ANIMATION_DUR
            minAnimator?.play(valueX)?.with(valueY)

        }

        // Appends to paopaoAnimators without clearing it, so each call adds another set for every
        // bubble it finds.
        generatePaopaoAniator()


        // Removing the listeners first keeps exactly one listener on minAnimator, however often
        // setupAnimators runs.
        minAnimator?.removeAllListeners()
        minAnimator?.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: android.animation.Animator) {
            }

            // Hides gcv_1, gcv_2, gcv_bord and the bubbles again and clears isPlaying. Since all
            // sets share ANIMATION_DUR, the bubbles have faded by the time this runs.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                isPlaying = false
                findViewById<GradientCircleView>(R.id.gcv_1)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.gcv_2)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao1)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao2)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao3)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao4)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao5)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao6)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao7)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.paopao8)?.apply {
                    visibility = View.GONE
                }
                findViewById<GradientCircleView>(R.id.gcv_bord)?.apply {
                    visibility = View.GONE
                }

            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
            }

            // Shows the same eleven circles that onAnimationEnd hides and sets isPlaying, so a
            // second tap inside the 100 ms is ignored by playAnimators.
            override fun onAnimationStart(animation: android.animation.Animator) {
                isPlaying = true
                findViewById<GradientCircleView>(R.id.gcv_1)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.gcv_2)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao1)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao2)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao3)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao4)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao5)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao6)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao7)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.paopao8)?.apply {
                    visibility = View.VISIBLE
                }
                findViewById<GradientCircleView>(R.id.gcv_bord)?.apply {
                    visibility = View.VISIBLE
                }
            }

        })


    }

    // Each bubble drifts 8dp diagonally outward while fading out.
    fun generatePaopaoAniator() {

        // paopao1 and paopao2 move by minus dp(8f) on both axes, which is up and left. paopao3 and
        // paopao4 go up and right, paopao5 and paopao6 go down and right, and paopao7 and paopao8
        // go down and left.
        findViewById<GradientCircleView>(R.id.paopao1)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    -DimensionUtil.dp(8f).toFloat(),
                    -DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao2)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    -DimensionUtil.dp(8f).toFloat(),
                    -DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao3)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    DimensionUtil.dp(8f).toFloat(),
                    -DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao4)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    DimensionUtil.dp(8f).toFloat(),
                    -DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao5)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    DimensionUtil.dp(8f).toFloat(),
                    DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao6)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    DimensionUtil.dp(8f).toFloat(),
                    DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao7)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    -DimensionUtil.dp(8f).toFloat(),
                    DimensionUtil.dp(8f).toFloat()
                )
            )
        }

        findViewById<GradientCircleView>(R.id.paopao8)?.apply {
            paopaoAnimators.add(
                getTransationAnimatonSet(
                    this,
                    -DimensionUtil.dp(8f).toFloat(),
                    DimensionUtil.dp(8f).toFloat()
                )
            )
        }

    }

    /**
     * Translation always starts from 0, so each run snaps the bubble back to its laid-out spot
     * before it moves by x and y.
     */
    fun getTransationAnimatonSet(view: View, x: Float, y: Float): android.animation.AnimatorSet {
        val animatorSet = android.animation.AnimatorSet()
        val animatorX =
            android.animation.ObjectAnimator.ofFloat(view, "translationX", 0f, x)
        val animatorY =
            android.animation.ObjectAnimator.ofFloat(view, "translationY", 0f, y)
        val animatorAlpha =
            android.animation.ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 1f, 1f, 0f)
        animatorSet.play(animatorX).with(animatorY).with(animatorAlpha)
        animatorSet.duration = ANIMATION_DUR
        return animatorSet
    }

    /**
     * minAnimator is started with the others, and its onAnimationStart makes the circles visible
     * while the pulse and bubble sets run.
     */
    fun playAnimators() {

        if (!isPlaying) {
            maxAnimator1?.start()
            maxAnimator2?.start()
            minAnimator?.start()
            paopaoAnimators.forEach { animatorSet ->
                animatorSet.start()
            }
        }

    }

    /**
     * The listener is told first, then the burst is played, and the countdown restarts through
     * reset() even when the burst is skipped.
     */
    override fun onClick(v: View?) {


        listener?.onClick()
        playAnimators()
        mCountDownTask?.reset()?.start()

    }


    /**
     * onClick fires on every tap, and onCountDownFinished fires from countDownFinish.
     */
    interface OnclickListener {
        fun onClick()
        fun onCountDownFinished()
    }


    /**
     * Writes each tick into tv_count_down; the tag is ignored, since this view drives only one
     * task.
     */
    override fun countDown(seconds: Int, tag: String) {
        Log2.info(TAG, "this:${this},visible:${visibility},countDown,sec:${seconds}")
        findViewById<TypeCompatTextView>(R.id.tv_count_down)?.apply {
            text = seconds.toString()
        }
    }

    override fun countDownFinish(tag: String) {
        Log2.info(TAG, "this:${this},visible:${visibility},countDownFinish")
        // The listener hears this only while the callback is still attached, that is, while this
        // view is attached.
        listener?.onCountDownFinished()
    }

    /**
     * Nothing happens at start; the first visible number comes from countDown.
     */
    override fun countDownStart(tag: String) {
    }

    /**
     * Reattaches the callback cleared on detach; the task is not restarted here, so startCount or
     * a tap must start it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mCountDownTask.setCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The callback is cleared before stop(). Cancelling an AnimatorSet also fires
        // onAnimationEnd, which resets isPlaying and hides the circles, so a later attach starts
        // from a clean state.
        mCountDownTask.setCallback(null).stop()
        maxAnimator1?.cancel()
        maxAnimator2?.cancel()
        minAnimator?.cancel()
        paopaoAnimators.forEach { animatorSet ->
            animatorSet.cancel()
        }

    }


    companion object {
        private const val TAG: String = "ComboView"
        /**
         * Also passed to the CountDownTask constructor as its first argument.
         */
        val COUNT_DOWN_MAX: Int = 30
        /**
         * Shared by every scale, translation and alpha set, and passed to CountDownTask as its
         * second argument.
         */
        val ANIMATION_DUR: Long = 100
    }

}
