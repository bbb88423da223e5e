/*
 * Wraps PopupWindow with defaults applied at construction, a show animation started after every
 * show call, optional timed auto-dismiss, back-key closing and a background that follows the
 * outside-touch flag. Each show overload starts an animator from createShowAnimator. The gravity
 * drop-down and showAtLocation also launch a coroutine that calls dismiss after autoDismiss
 * milliseconds, and dismiss cancels it. setBackgroundDrawable only stores the drawable, and
 * setOutsideTouchable decides whether it reaches the window.
 */
package com.dorvarex.velsanor.framework.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.dorvarex.velsanor.framework.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 类名称：BasePopupWindow
 */
open class BasePopupWindow(val context: Context, open val autoDismiss: Long = 0) :
    PopupWindow() {

    //自动关闭使用的协程作用域
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main.immediate) }
    /**
     * Holds the pending auto-dismiss coroutine so that dismiss and the dismiss listener can cancel
     * it; each timed show replaces it.
     */
    private var autoDismissJob: Job? = null

    //遮罩背景色
    private val mShowAlpha: Float = 0.88f
    /**
     * Remembered background, applied to the window only while it is outside-touchable;
     * setOutsideTouchable fills it with transparent when it is still null.
     */
    private var mBackgroundDrawable: Drawable? = null

    init {
        // Runs from the constructor, so a subclass override executes before that subclass's own
        // properties are initialised.
        initDefaults()
    }

    open fun initDefaults() {
        setAnimationStyle(R.style.dialognonestyle)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
    }

    fun createShowAnimator(): ValueAnimator =
        ValueAnimator.ofFloat(1.0f, mShowAlpha).apply {
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
            }
            duration = 360
        }

    fun createDismissAnimator(): ValueAnimator? {
        // Returns null once hidden, which is why dismiss builds the animator before super.dismiss
        // clears isShowing.
        if (!isShowing) {
            return null
        }

        return ValueAnimator.ofFloat(mShowAlpha, 1.0f).apply {
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
            }
            duration = 320
        }
    }

    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
        createShowAnimator().start()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        createShowAnimator().start()
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        createShowAnimator().start()
        // Zero or a negative value disables auto-dismiss; for example, 3000 closes the popup three
        // seconds later on the main dispatcher.
        if (autoDismiss > 0) {
            autoDismissJob = mainScope.launch {
                delay(autoDismiss)
                dismiss()
            }
        }
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        createShowAnimator().start()
        if (autoDismiss > 0) {
            autoDismissJob = mainScope.launch {
                delay(autoDismiss)
                dismiss()
            }
        }
    }

    override fun dismiss() {
        autoDismissJob?.cancel()
        val dismissAnimator = createDismissAnimator()
        super.dismiss()
        dismissAnimator?.start()
    }

    override fun setOnDismissListener(listener: OnDismissListener?) {
        super.setOnDismissListener {
            listener?.onDismiss()
            // Cancelling the job also stops a pending auto-dismiss coroutine.
            autoDismissJob?.cancel()
        }
    }

    override fun setContentView(contentView: View?) {
        contentView?.run {
            // A spec of 0 is UNSPECIFIED with size zero, so the view reports its natural size
            // before it is attached; a null view leaves the popup unchanged.
            measure(0, 0)
            super.setContentView(this)
            bindKeyListener(this)
        }
    }

    override fun setBackgroundDrawable(background: Drawable) {
        mBackgroundDrawable = background
        // Assigning the property to itself reruns setOutsideTouchable, so the new drawable is
        // applied or held back according to the current flag.
        isOutsideTouchable = isOutsideTouchable
    }

    override fun setOutsideTouchable(touchable: Boolean) {
        super.setOutsideTouchable(touchable)
        if (touchable) {
            if (mBackgroundDrawable == null) {
                mBackgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            }
            super.setBackgroundDrawable(mBackgroundDrawable)
        } else {
            super.setBackgroundDrawable(null)
        }
    }

    fun setWindowBackgroundAlpha(alpha: Float) {
        // Throws ClassCastException unless the popup was built with an Activity context.
        val activity = context as Activity
        val window = activity.window
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    fun bindKeyListener(view: View?) {
        view?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            // Matches on the key code alone, so both down and up back events call dismiss, and
            // returning true consumes them.
            setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    fun showMeasure() {
        // Reads the popup's width and height, so contentView must already be set.
        contentView.measure(toMeasureSpec(width), toMeasureSpec(height))
    }

    fun toMeasureSpec(layoutParam: Int): Int {
        // WRAP_CONTENT measures unbounded; any other value, MATCH_PARENT included, becomes
        // EXACTLY, so a width of 300 gives an exact 300-pixel spec.
        val layoutSpec = if (layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT)
            View.MeasureSpec.UNSPECIFIED
        else
            View.MeasureSpec.EXACTLY
        val layoutWeight = View.MeasureSpec.getSize(layoutParam)
        return View.MeasureSpec.makeMeasureSpec(layoutWeight, layoutSpec)
    }
}
