package com.norvino.notify

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A stack of pages (its children, the last added on top). The user swipes the top page away
 * sideways; the listener hears each page swiped and, once none is left, that the stack is dismissed.
 */
class StackPagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val transformers = ArrayList<StackPageTransformer>()
    private val swiped = HashSet<View>()
    private var swipeListener: ISwipedListener? = null
    private var swipeEnabled = true
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun addPageTransformer(transformer: StackPageTransformer) {
        transformers.add(transformer)
        transformPages()
    }

    fun setOnSwipeListener(listener: ISwipedListener?) {
        swipeListener = listener
    }

    fun setEnableSwipe(enable: Boolean) {
        swipeEnabled = enable
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        transformPages()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        swiped.remove(child)
        transformPages()
    }

    /** The pages not swiped away, bottom first. */
    private fun pages(): List<View> = (0 until childCount).map { getChildAt(it) }.filter { it !in swiped }

    private fun transformPages() {
        val pages = pages()
        pages.forEachIndexed { i, page -> transformers.forEach { it.transformPage(page, pages.size - 1 - i) } }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled || pages().isEmpty()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> return abs(ev.x - downX) > touchSlop
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val top = pages().lastOrNull()
        if (!swipeEnabled || top == null) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> top.translationX = ev.x - downX
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                // a page dragged past a third of the width goes; a shorter drag puts it back
                if (abs(top.translationX) > width / 3f) swipeAway(top) else top.translationX = 0f
        }
        return true
    }

    private fun swipeAway(page: View) {
        page.translationX = if (page.translationX < 0) -width.toFloat() else width.toFloat()
        swiped.add(page)
        transformPages()
        swipeListener?.onSwiped(page, indexOfChild(page))
        if (pages().isEmpty()) swipeListener?.onDismissed()
    }
}
