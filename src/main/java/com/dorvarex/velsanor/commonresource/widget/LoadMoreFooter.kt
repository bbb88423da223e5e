/*
 * Acts as a SmartRefresh load-more footer: it inflates its layout with a 40 dp minimum height and
 * spins the progress image when the refresh layout enters the Loading state. Every other state
 * change cancels the spin, as does detaching from the window, and most of the other footer
 * callbacks do nothing.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import tv.athena.util.common.SizeUtils
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class LoadMoreFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Kept so that a later state change or a detach can cancel a running spin.
     */
    private var animator: ObjectAnimator? = null

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun getView(): View = this

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            RefreshState.Loading -> {
                // Cancels any earlier spin first, so two animators never rotate the image at the
                // same time.
                animator?.cancel()
                animator =
                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress), ROTATION, 0f, 360f)
                        .setDuration(1000).apply {
                            // Two repeats mean three 1000 ms turns, so the spin stops after about
                            // 3 s even if loading goes on.
                            this.repeatCount = 2
                        }
                animator?.start()
            }
            else -> {
                // Before the first load there is no animator to cancel.
                if (animator == null) {
                    return
                }
                animator?.cancel()
            }
        }
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_loadmore_footer, this, true)
        // 40 dp converted to pixels, for example 120 px at a density of 3.
        minimumHeight = SizeUtils.dp2px(40.toFloat())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any spin once the view leaves the window.
        animator?.cancel()
    }


}
