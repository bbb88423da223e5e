/*
 * Shows an OppositeNetworkTipsView centered over the activity's content view for three seconds.
 * actions adds the view with wrap-content params, then a coroutine in the activity's
 * lifecycleScope removes it after 3000 ms. That coroutine is cancelled if the activity is
 * destroyed first. Both view operations run inside runCatching, so an exception from adding or
 * removing the view is swallowed.
 */
package com.duowan.voice.videochat.quality

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.action.Action
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OppositeNetworkTipsAction : Action<FragmentActivity, Unit> {
    override fun actions(obj: FragmentActivity?) {
        if (obj == null) {
            return
        }
        val contentView = obj?.findViewById<ViewGroup>(android.R.id.content)

        val tipsView = OppositeNetworkTipsView(obj)
        val lp =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER
            }

        kotlin.runCatching {
            contentView?.addView(tipsView, lp)
        }

        obj.lifecycleScope.launch {
            delay(3000)
            kotlin.runCatching {
                contentView?.removeView(tipsView)
            }
        }
    }
}
