/*
 * Shows a tappable entrance label whose text depends on whether the current user has VIP level
 * info, and passes taps to an OnEntranceListener only when the network is available. After attach
 * and the first layout, it runs a repeating shine: a 700 ms sweep of the shade image across the
 * label, a 2000 ms pause posted through one reused runnable, then another sweep. The animator
 * listeners and the posted runnable hold the view weakly. Detaching cancels the pending runnable
 * and the animator and drops the listener.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.simpleui.animator.AnimatorListener
import com.yy.simpleui.animator.SimpleAnimator

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.layout_vip_entrance.view.*

import service.ServiceLocator

import tv.athena.live.utils.DimensUtils
import tv.athena.util.NetworkUtils

class VipEntranceView : RelativeLayout {

    companion object

    /**
     * Receives entrance taps. It is cleared in onDetachedFromWindow, so a reattached view needs it
     * set again.
     */
    var mEntranceListener: OnEntranceListener? = null
    private var simpleAnimator: SimpleAnimator? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * If the user service or the current user info is missing, the label keeps the text from the
     * layout.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.revenue.R.layout.layout_vip_entrance, this)
        tv_entrance.setOnClickListener { onEntranceClick(it) }

        ServiceLocator.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            if(it.vipLevelInfo == null) {
                tv_entrance.setText(R.string.text_become_vip)
            } else {
                tv_entrance.setText(R.string.revenue_vip_center)
            }
        }
    }

    private fun onEntranceClick(v: View){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        mEntranceListener?.clickEntrance()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A sweep needs the label's measured width, so the first sweep waits for a layout pass.
        // The listener removes itself so later layouts do not start extra sweeps.
        tv_entrance.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                tv_entrance.viewTreeObserver.removeOnGlobalLayoutListener(this)
                startShadeAnimation()
            }
        })
    }

    override fun onDetachedFromWindow() {
        // Dropping the queued task keeps a delayed sweep from running on a detached view.
        removeCallbacks(shaderTask)
        mEntranceListener = null
        simpleAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Holds the view weakly, so the delayed post does not keep a detached view alive.
     */
    class ShadeRunnable(vipEntranceView: VipEntranceView): Runnable{
        private val viewRef = WeakReference<VipEntranceView>(vipEntranceView)
        override fun run() {
            viewRef.get()?.startShadeAnimation()
        }
    }

    /**
     * Removing before posting keeps at most one sweep queued, however often this is called.
     */
    fun restartShade() {
        removeCallbacks(shaderTask)
        postDelayed(shaderTask, 2000L)
    }

    private val shaderTask = ShadeRunnable(this)

    // Sweeps the shade image across the entrance text; the stop listener schedules the next sweep.
    fun startShadeAnimation() {
        val iv_shade = findViewById<ImageView?>(com.dorvarex.velsanor.revenue.R.id.iv_shade) ?: return
        if(tv_entrance.width <= 0) return
        var startX = 0f
        // The sweep ends 13 dp past the label's right edge. For a 100 px label at 2 px per dp,
        // stopX is 126; under RTL it becomes -126, so the shade moves leftward.
        var stopX = tv_entrance.width.toFloat() + DimensUtils.dp2px(13f)
        if(RtlSupport.isRtl()) {
            startX = -startX
            stopX = -stopX
        }
        simpleAnimator = SimpleAnimator.animate(iv_shade)
            .duration(700)
            .translationX(startX, stopX)
            .onStart(ShadeShowListener(iv_shade))
            .onStop(ShadeHideListener(iv_shade, this))
            .start()
    }

    class ShadeShowListener(view: View) : AnimatorListener.Start {
        private val shadeView = WeakReference<View>(view)
        override fun onStart() {
            shadeView.get()?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the shade between sweeps, and its restartShade call keeps the loop going. If either
     * weak reference has been cleared, that step is skipped.
     */
    class ShadeHideListener(shadeView: View,vipEntranceView: VipEntranceView) : AnimatorListener.Stop {
        private val shadeRef = WeakReference<View>(shadeView)
        private val entranceRef = WeakReference<VipEntranceView>(vipEntranceView)
        override fun onStop() {
            shadeRef.get()?.visibility = View.GONE
            entranceRef.get()?.restartShade()
        }
    }

    interface OnEntranceListener {
        fun clickEntrance()
    }

}
