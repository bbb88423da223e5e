/*
 * Floating mini-room window content that shows a scrolling room title and a round cover, and can
 * be moved and pulsed by its float window. init must run first: it inflates the layout that every
 * other lookup in the class needs and registers the view with Sly. updateData then fills the title
 * and cover, and each title change re-checks whether the text is wide enough to scroll. Position
 * changes need setWindowParam before updateViewLayout. Detaching unregisters from Sly and stops
 * the marquee.
 */
package com.duowan.voice.room.exitminimize.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.commonresource.widget.floatwindow.IFloatWindowView
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.image.CircleImageView

import app.log2.Log2

import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils

class MiniRoomFloatView : LinearLayout, View.OnClickListener, IFloatWindowView {

    /**
     * Stays null until setWindowParam is called; until then updateViewLayout does nothing.
     */
    private var mWindowParams: WindowManager.LayoutParams? = null

    constructor(
            context: Context?,
            attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onDetachedFromWindow() {
        // Undoes the Sly.register in initView and stops the marquee so it does not keep scrolling
        // after the view leaves the window.
        Sly.unregister(this)
        findViewById<MarqueeTextView>(R.id.mini_room_name)?.stopScroll()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Fires for this view or an ancestor becoming INVISIBLE or GONE; within this class
        // scrolling restarts only when the title text changes.
        if (visibility != View.VISIBLE) {
            findViewById<MarqueeTextView>(R.id.mini_room_name)?.stopScroll()
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onLongPressed() {
        playLongPressAnimation()
    }

    override fun startToRemoveFromManager() {

    }

    override fun setWindowParam(params: WindowManager.LayoutParams) {
        mWindowParams = params
    }

    override fun updateViewLayout(x: Float, y: Float) {
        // Coordinates are truncated toward zero (12.7 becomes 12), and the same params object is
        // passed back to FloatWindowManager.
        mWindowParams?.run {
            this.x = x.toInt()
            this.y = y.toInt()
            FloatWindowManager.getInstance().updateLayout(this)
        }
    }

    override fun getWindowParam(): WindowManager.LayoutParams? {
        return mWindowParams
    }

    @DebugLog
    fun init() {
        initView()
    }

    fun updateData(title: String, coverUrl: String) {
        // An empty title keeps the previous text, so the marquee is not reset.
        if (!TextUtils.isEmpty(title)) {
            findViewById<MarqueeTextView>(R.id.mini_room_name)?.text = title
        }
        findViewById<CircleImageView>(R.id.mini_room_cover)?.run {
            // An empty URL hides the cover with INVISIBLE, which keeps its space in the layout,
            // rather than GONE.
            if (TextUtils.isEmpty(coverUrl)) {
                Log2.info(TAG, "room cover is null.")
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                imageLoader.loadImageSimple(this, coverUrl, this.measuredWidth)
            }
        }
        // Fixes this view's size to the width and height SizeUtils reports once the new content is
        // set.
        layoutParams = LayoutParams(SizeUtils.getMeasuredWidth(this@MiniRoomFloatView), SizeUtils.getMeasuredHeight(this@MiniRoomFloatView))
    }

    /**
     * Scrolls only when the title's drawn width, measured with the view's own paint, reaches
     * minimize_title_width; for example, a 260px title against a 240px limit scrolls and a 200px
     * one stays still.
     */
    fun startTitleScrollIfOverflow() {
        findViewById<MarqueeTextView>(R.id.mini_room_name)?.run {
            val title = this.text.toString()
            if(title.isNotEmpty()){
                val width = this.paint.measureText(title)
                if(width >= AppContextHolder.getDimen(R.dimen.minimize_title_width)){
                    startScroll()
                }
            }
        }
    }

    @DebugLog
    fun initView() {
        // With attachToRoot true the children go directly under this LinearLayout; without this
        // call the findViewById lookups elsewhere return null and their safe calls skip their
        // work.
        LayoutInflater.from(context).inflate(R.layout.layout_room_minimize, this, true)
        background = context.resources.getDrawable(R.drawable.home_bg_mini_room_float_view)
        findViewById<MarqueeTextView>(R.id.mini_room_name).run {
            setRndDuration(3000)
            // Re-checks overflow after every text change, so a long title set by updateData starts
            // the marquee without an extra call.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    startTitleScrollIfOverflow()
                }

                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {
                }

                override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                ) {
                }
            })
        }
        // Paired with Sly.unregister in onDetachedFromWindow.
        Sly.register(this)
    }

    companion object {

        private const val TAG = "MiniRoomFloatView"
    }

    /**
     * Scales both axes to 1.2x and back together within 250 ms, giving one pulse around the view's
     * pivot; a 100px-wide view peaks at 120px.
     */
    fun playLongPressAnimation() {
        Log2.info(TAG, "on long pressed, perform animation.")
        val animatorSet = AnimatorSet()
        val scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 1F, 1.2F, 1F)
        val scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 1F, 1.2F, 1F)

        animatorSet.run {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(scaleX1, scaleY1)
            start()
        }

    }
}
