/*
 * Shows a list of VIP privileges one card at a time, sliding to the next card every few seconds
 * inside a fixed frame. Two stacked item views take turns: the shown one slides down and out while
 * the other is filled with the next privilege and slides down from above. `cur` records which view
 * is shown and `curTextIndex` which item comes next, and both are reset by `resetViews`. The
 * rolling job runs only while the host activity is resumed: lifecycle callbacks and attach/detach
 * start and stop it, and `initPrivilegeData` starts it at once if the view is already resumed.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.intervalAction
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.revenue.R

import kotlin.time.DurationUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmOverloads

/**
 * Start colour of the title gradient, also used as the solid fallback colour.
 */
private const val PRIMARY_START = "#60523A"

private const val PRIMARY_END = "#7B6C51"

/**
 * Milliseconds between two rolls; the 500 ms slide fits well inside this gap.
 */
private const val PRIVILEGE_ROLL_INTERVAL = 3000L

private const val ANIM_DURATION = 500L

class VipPrivilegeRollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), LifecycleObserver {

    /**
     * 0 when view1 is the shown card, 1 when view2 is; `rollToNext` flips it after each slide.
     */
    private var cur : Int = 0
    /**
     * Index of the item `getNext` hands out next, wrapping to 0 after the last one.
     */
    private var curTextIndex : Int = 0

    /**
     * Each roll reuses these two fields, anim1 for the outgoing view and anim2 for the incoming
     * one, so `cancelAnim` can stop both.
     */
    private var anim1 : TranslateAnimation? = null
    private var anim2 : TranslateAnimation? = null

    private val view1 = PrivilegeItemView(context)
    private val view2 = PrivilegeItemView(context)

    private var privilege : List<VelsanorVip.VipPrivilege>? = null

    /**
     * Set by the lifecycle callbacks so `initPrivilegeData` knows whether to start rolling right
     * away.
     */
    private var isResume : Boolean = false

    /**
     * Both cards fill the frame and overlap; only visibility and the slide offsets tell them
     * apart.
     */
    init {
        addView(view1, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(view2, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns the current item and advances the index with wraparound. With three items and index
     * 2, it returns item 2 and sets the index to 0. If the index lies past a shorter list, it
     * returns null and the index still wraps.
     */
    private fun getNext(): VelsanorVip.VipPrivilege? {
        val p = privilege ?: return null
        val temp = p.getOrNull(curTextIndex)
        curTextIndex = if (++curTextIndex >= p.size) 0 else curTextIndex
        return temp
    }

    /**
     * A non-empty list replaces the data but starts rolling only if resumed. An empty list stops
     * the job and hides the whole view.
     */
    fun initPrivilegeData(list: List<VelsanorVip.VipPrivilege>) {
        if (list.isNotEmpty()) {
            privilege = list
            setVisible()
            if (isResume) {
                startAnim()
            }
        }  else {
            cancelAnim()
            setGone()
        }
    }

    /**
     * Adding an observer makes the lifecycle replay events up to its current state, so attaching
     * to an already resumed activity triggers `onResume`.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the job and animations before unregistering, so nothing keeps rolling a detached
        // view.
        onPause()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isResume = false
        cancelAnim()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResume = true
        startAnim()
    }

    /**
     * Coroutine that calls `rollToNext` on each interval tick; `cancelAnim` cancels it.
     */
    private var mTaskJob : Job? = null

    /**
     * 轮播到下一个卡片
     */
    fun rollToNext() {
        // View1 is shown, so view1 slides out and view2 slides in with the next item.
        if (cur == 0) {
            // Moves from its place to one of its own heights downward, which takes the card out
            // through the bottom edge.
            anim1 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
            )
            anim1?.duration = ANIM_DURATION
            anim1?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // Hides the card once it is off-screen, so only the incoming card stays
                    // visible.
                    view1?.setGone()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
            view1.setVisible()
            view1.clearAnimation()
            view1.startAnimation(anim1)
            // Fills the incoming view before it slides in; when `getNext` returns null, the view
            // keeps its old content.
            getNext()?.apply {
                view2.findViewById<TypeCompatTextView>(R.id.tv_title).text = this.title
                applyGradient(view2.findViewById<TypeCompatTextView>(R.id.tv_title), this.title)
                view2.findViewById<TypeCompatTextView>(R.id.tv_desc).text = this.text
                // A blank URL clears the icon, so the icon from an earlier item does not stay on
                // this card.
                if (!this.imageUrl.isBlank()) {
                    view2.findViewById<ImageView>(R.id.img_icon).loadImageSimple(
                        this.imageUrl,
                        dpToPx(42),
                        dpToPx(42),
                        0,
                        null,
                        true
                    )
                } else {
                    view2.findViewById<ImageView>(R.id.img_icon).setImageResource(0)
                }
            }
            // Starts one height above its place and ends at its place, following the outgoing card
            // downward.
            anim2 = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
            anim2?.duration = ANIM_DURATION
            anim2?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
            view2.setVisible()
            view2.clearAnimation()
            view2.startAnimation(anim2)
            cur = 1
        } else {
            // Mirror of the branch above with the roles swapped: view2 leaves and view1 comes in.
            anim1 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
            )
            anim1?.duration = ANIM_DURATION
            anim1?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    view2?.setGone()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
            view2.setVisible()
            view2.clearAnimation()
            view2.startAnimation(anim1)
            getNext()?.apply {
                view1.findViewById<TypeCompatTextView>(R.id.tv_title).text = this.title
                applyGradient(view1.findViewById<TypeCompatTextView>(R.id.tv_title), this.title)
                view1.findViewById<TypeCompatTextView>(R.id.tv_desc).text = this.text
                if (!this.imageUrl.isBlank()) {
                    view1.findViewById<ImageView>(R.id.img_icon).loadImageSimple(
                        this.imageUrl,
                        dpToPx(42),
                        dpToPx(42),
                        0,
                        null,
                        true
                    )
                } else {
                    view1.findViewById<ImageView>(R.id.img_icon).setImageResource(0)
                }
            }


            anim2 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
            )
            anim2?.duration = ANIM_DURATION
            anim2?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
            view1.setVisible()
            view1.clearAnimation()
            view1.startAnimation(anim2)
            cur = 0
        }
    }

    /**
     * 取消动画
     */
    fun cancelAnim() {
        // Cancels the job first, so no further tick can start a new slide after the animations are
        // cleared.
        mTaskJob?.cancel()
        anim1?.cancel()
        anim1 = null
        anim2?.cancel()
        anim2 = null
    }

    /**
     * 开始动画
     */
    fun startAnim() {
        // Clears any earlier job and animations, so repeated resumes never run two loops at once.
        cancelAnim()
        if (privilege?.isEmpty().isTrue()) {
            return
        }
        // Every start shows the first item again instead of continuing from where the last run
        // stopped.
        resetViews()
        mTaskJob?.cancel()
        // Returns without a job if `getLifecycleScope` gives null, and the view then stays on its
        // first card.
        mTaskJob = getLifecycleScope()?.launch(DispatchersUtil.defaultScopeDispatcher) {
            intervalAction(PRIVILEGE_ROLL_INTERVAL, DurationUnit.MILLISECONDS) {
                // Views must be touched on the main thread, so each tick switches there before
                // animating.
                withContext(Dispatchers.Main.immediate) {
                    rollToNext()
                }
            }.flowOn(DispatchersUtil.defaultScopeDispatcher).launchIn(this)
        }
    }

    /**
     * Puts view1 on screen with the first item and hides view2, so the next roll always takes the
     * `cur == 0` branch.
     */
    fun resetViews() {
        cur = 0
        curTextIndex = 0
        view1.setVisible()
        view2.setGone()
        // Consumes item 0 and leaves the index at 1. With items A, B and C, the rolls then show B,
        // C, A and so on.
        getNext()?.apply {
            view1.findViewById<TypeCompatTextView>(R.id.tv_title).text = this.title
            applyGradient(view1.findViewById<TypeCompatTextView>(R.id.tv_title), this.title)
            view1.findViewById<TypeCompatTextView>(R.id.tv_desc).text = this.text
            if (!this.imageUrl.isBlank()) {
                view1.findViewById<ImageView>(R.id.img_icon).loadImageSimple(
                    this.imageUrl,
                    dpToPx(42),
                    dpToPx(42),
                    0,
                    null,
                    true
                )
            } else {
                view1.findViewById<ImageView>(R.id.img_icon).setImageResource(0)
            }
            // Empties the hidden card so no old text or icon can flash before it is refilled.
            view2.findViewById<TypeCompatTextView>(R.id.tv_title).text = ""
            view2.findViewById<TypeCompatTextView>(R.id.tv_desc).text = ""
            view2.findViewById<ImageView>(R.id.img_icon).setImageResource(0)
        }
    }

    /**
     * Paints the title with a diagonal two-colour gradient and sets a solid colour first as the
     * base.
     */
    fun applyGradient(tv: TextView, str: String) {
        tv.setTextColor(Color.parseColor(PRIMARY_START))
        try {
            val textWidth = tv.paint.measureText(str)
            // Runs from the top-left to (text width, text size). For a 120 px wide title at 40 px,
            // it ends at (120, 40), and CLAMP keeps the end colours beyond that span.
            val mTextShader = LinearGradient(
                0f, 0f,
                textWidth, tv.textSize,
                intArrayOf(
                    Color.parseColor(PRIMARY_START),
                    Color.parseColor(PRIMARY_END)
                ),
                null, Shader.TileMode.CLAMP
            )
            tv.paint.shader = mTextShader
        } catch (e: Exception) {
            tv.setTextColor(Color.parseColor(PRIMARY_START))
        }
    }

    /**
     * One privilege card; its contents come from the inflated layout, looked up by id in the roll
     * view.
     */
    class PrivilegeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
        : FrameLayout(context, attrs) {

        init {
            LayoutInflater.from(context).inflate(R.layout.item_vip_privilege_roll, this, true)
        }
    }
}
