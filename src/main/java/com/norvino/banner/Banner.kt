package com.norvino.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.norvino.banner.adapter.BannerAdapter
import com.norvino.banner.util.BannerLifecycleObserver

/**
 * A paged banner: shows the pages of its adapter and turns to the next one every
 * [loopTime] ms while started (with more than one page), back to the first after the last.
 */
class Banner<T, BA : BannerAdapter<T, *>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BannerLifecycleObserver {

    private val viewPager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    var loopTime = 3000L
    private var started = false
    var adapter: BA? = null
        private set

    private val loop = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (started && count > 1) {
                viewPager.currentItem = (viewPager.currentItem + 1) % count
                handler.postDelayed(this, loopTime)
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: BA): Banner<T, BA> {
        this.adapter = adapter
        viewPager.adapter = adapter
        viewPager.setCurrentItem(0, false)
        if (started) start()
        return this
    }

    fun setPageTransformer(transformer: ViewPager2.PageTransformer?): Banner<T, BA> {
        viewPager.setPageTransformer(transformer)
        return this
    }

    fun getCurrentItem(): Int = viewPager.currentItem

    /** Starts and stops the turning with [owner]'s lifecycle. */
    fun addBannerLifecycleObserver(owner: LifecycleOwner?): Banner<T, BA> {
        owner?.lifecycle?.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_START -> onStart(source)
                Lifecycle.Event.ON_STOP -> onStop(source)
                Lifecycle.Event.ON_DESTROY -> onDestroy(source)
                else -> Unit
            }
        })
        if (owner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) start()
        return this
    }

    fun start() {
        started = true
        handler.removeCallbacks(loop)
        handler.postDelayed(loop, loopTime)
    }

    fun stop() {
        started = false
        handler.removeCallbacks(loop)
    }

    override fun onStart(owner: LifecycleOwner?) = start()

    override fun onStop(owner: LifecycleOwner?) = stop()

    override fun onDestroy(owner: LifecycleOwner?) = stop()
}
