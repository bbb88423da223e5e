package com.dorvarex.velsanor.framework.widget.tab

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs made from a [TabAdapter]'s [TabItem]s. One tab is selected at a time; it shows the
 * item's selected colour and drawable and its top-right badge. A tap selects the tab (a second tap
 * on the selected tab counts as a double click); when a ViewPager is set, the pager and the tabs
 * follow each other.
 */
class TabContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnItemListener {
        /** [position] became the selected tab; [byUser] is true when it came from a tap. */
        fun onTabSelect(position: Int, byUser: Boolean)
        fun onTabDoubleClick(position: Int)
        fun onTabClick(position: Int)
    }

    private var adapter: TabAdapter? = null
    private var listener: OnItemListener? = null
    private var viewPager: ViewPager? = null
    private var selected = -1

    val selectedPosition: Int get() = selected

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** Sets the tabs' source (the name keeps its callers' spelling). */
    fun setAdpater(adapter: TabAdapter?) {
        this.adapter?.setObserver(null)
        this.adapter = adapter
        adapter?.setObserver { rebuild() }
        rebuild()
    }

    fun setOnItemClickListener(listener: OnItemListener?) {
        this.listener = listener
    }

    fun setViewPager(pager: ViewPager?) {
        viewPager = pager
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position, false)
            }
        })
    }

    /** Selects [position] as the program asks (not a tap). */
    fun setSelectTab(position: Int) {
        select(position, false)
    }

    private fun select(position: Int, byUser: Boolean) {
        val count = adapter?.count ?: 0
        if (position < 0 || position >= count) return
        val changed = position != selected
        selected = position
        for (i in 0 until childCount) render(getChildAt(i), adapter?.getItem(i), i == selected)
        viewPager?.let { if (it.currentItem != position) it.currentItem = position }
        if (changed) listener?.onTabSelect(position, byUser)
    }

    private fun rebuild() {
        removeAllViews()
        val tabs = adapter ?: return
        for (i in 0 until tabs.count) {
            val item = tabs.getItem(i)
            val tab = createTab(item)
            tab.setOnClickListener {
                listener?.onTabClick(i)
                if (i == selected) listener?.onTabDoubleClick(i) else select(i, true)
            }
            addView(tab, item?.params ?: LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            render(tab, item, i == selected)
        }
        if (selected >= tabs.count) selected = -1
    }

    private fun createTab(item: TabItem?): View {
        val box = FrameLayout(context)
        val column = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
        }
        val icon = ImageView(context).apply { tag = ICON }
        val size = item?.drawableSize?.takeIf { it > 0 } ?: LayoutParams.WRAP_CONTENT
        column.addView(icon, LayoutParams(size, size).apply { bottomMargin = item?.drawableBottomMargin ?: 0 })
        val title = TextView(context).apply {
            tag = TITLE
            gravity = Gravity.CENTER
            text = item?.text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, (item?.textSize ?: 14).toFloat())
        }
        column.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        box.addView(column, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val badge = ImageView(context).apply { tag = BADGE }
        box.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return box
    }

    private fun render(tab: View, item: TabItem?, isSelected: Boolean) {
        tab.isSelected = isSelected
        tab.findViewWithTag<TextView>(TITLE)?.setTextColor(
            if (isSelected) item?.selectedTextColor ?: 0 else item?.defaultTextColor ?: 0
        )
        val drawable: Drawable? = if (isSelected) item?.selectedDrawable ?: item?.defaultDrawable else item?.defaultDrawable
        tab.findViewWithTag<ImageView>(ICON)?.apply {
            setImageDrawable(drawable)
            visibility = if (drawable == null) GONE else VISIBLE
        }
        tab.findViewWithTag<ImageView>(BADGE)?.apply {
            val badge = if (isSelected) item?.rightTopBadgeDrawable else null
            setImageDrawable(badge)
            visibility = if (badge == null) GONE else VISIBLE
        }
    }

    private companion object {
        const val ICON = "tab_icon"
        const val TITLE = "tab_title"
        const val BADGE = "tab_badge"
    }
}
