/*
 * Extends the Material TabLayout so that each tab's custom view is styled from a list of TabInfo
 * entries. With a ViewPager, each tab is also scaled as its page scrolls toward or away from the
 * centre. Either bind method stores the TabInfo list in tabs, links the pager, registers one
 * internal selection listener through super, and posts a first styling pass to run later on the UI
 * thread. Selection callbacks restyle the tab's title, count badge and indicator, notify an
 * AbsBaseFragment entry, then forward to the caller's optional listener. The TabInfo list is
 * indexed by tab position throughout, so it must hold an entry for every tab that gets selected.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ReflectionUtil2
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter.TabInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.abs

/**
 * Listeners added from outside through addOnTabSelectedListener are dropped, so callers pass their
 * listener to a bind method, which forwards each callback after its own styling.
 */
class TransformerTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Extra scale at the centre: a tab whose page is at offset 0 is drawn at 1 + factor, falling
     * linearly to 1 at offset ±1.
     */
    private var factor: Float = 0.toFloat()
    /**
     * Optional second TabLayout whose tab at the same position is scaled together with this one;
     * set by setAssociatedTabLayout and read by getTabViewAt.
     */
    private var mAssociatedTabLayout: TabLayout? = null
    private var mPreSelectPos: Int = 0
    /**
     * Typeface key passed to TypefaceUtil.getTypeface and switchTypeface for every styled title;
     * init overwrites it from the typeFont attribute, with 3 as the default.
     */
    var tabFont = 3

    /**
     * Built once in init and never reassigned; scales a tab view and its associated counterpart
     * from a page offset.
     */
    private val tabTransformer: TabTransformer

    /**
     * Tab 文字大小（px）
     */
    private var tabFontSize = 12f

    /**
     * 是否支持展示 indicator
     */
    internal var showIndicator = true

    /**
     * TabInfo entries from the last bind call, indexed by tab position in applyTabStyle and
     * refreshTabSelect; while empty, refreshTabSelect does nothing.
     */
    private var tabs: ArrayList<TabInfo> = ArrayList()

    init {
        // Attribute values replace the field initialisers: textSize is read in pixels, and
        // showIndicator falls back to false when the attribute is absent, not to the field's
        // initial true.
        val array = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TransformerTabLayout)
        tabFont = array.getInt(com.dorvarex.velsanor.framework.R.styleable.TransformerTabLayout_typeFont, 3)
        tabFontSize = array.getDimensionPixelSize(com.dorvarex.velsanor.framework.R.styleable.TransformerTabLayout_textSize, -1).toFloat()
        showIndicator = array.getBoolean(com.dorvarex.velsanor.framework.R.styleable.TransformerTabLayout_showIndicator, false)
        array.recycle()

        tabTransformer = object : TabTransformer {
            override fun transformTab(tabHolder: View?, position: Int, offset: Float) {
                // Null when no layout is associated or it has no custom view at this position;
                // each use below is null-guarded.
                val associatedTabView = getTabViewAt(position)
                // 偏移在 [-1, 1] 内时按偏移程度缩放，否则恢复原始大小
                if (!(offset < -1.0f) && !(offset > 1.0f)) {
                    // Example: offset -0.25 gives factor * 0.75 + 1; offset 0 gives factor + 1,
                    // and offset ±1 gives exactly 1, so scaling ends where the reset branch takes
                    // over.
                    val scale = factor * (1.0f - abs(offset)) + 1.0f
                    var associatedHeight = 0
                    val associatedWidth = associatedTabView?.width ?: 0
                    if (associatedTabView != null) {
                        associatedHeight = associatedTabView.height
                    }
                    // Pivots at each view's centre keep the scaled tab centred in place instead of
                    // growing from its top-left corner.
                    tabHolder?.let { it.pivotX = (it.width / 2).toFloat() }
                    associatedTabView?.let { it.pivotX = (associatedWidth / 2).toFloat() }
                    tabHolder?.let { it.pivotY = (it.height / 2).toFloat() }
                    associatedTabView?.let { it.pivotY = (associatedHeight / 2).toFloat() }
                    // A NaN scale leaves the previous scale in place instead of being applied.
                    if (!scale.isNaN()) {
                        tabHolder?.scaleX = scale
                        associatedTabView?.scaleX = scale
                        tabHolder?.scaleY = scale
                        associatedTabView?.scaleY = scale
                    }
                    return
                }
                // An offset beyond ±1 means the page is more than one page away, so both views go
                // back to unscaled size.
                tabHolder?.scaleX = 1.0f
                associatedTabView?.scaleX = 1.0f
                tabHolder?.scaleY = 1.0f
                associatedTabView?.scaleY = 1.0f
            }
        }
    }

    // 外部注册的监听不生效，只使用内部通过 super 注册的监听
    public override fun addOnTabSelectedListener(listener: OnTabSelectedListener) {}

    /**
     * Replaces tabs and lets setupWithViewPager create one tab per adapter page with autoRefresh
     * on. It then installs the page transformer and posts updateTabViews, so custom views are
     * inflated and styled on a later UI-thread message.
     */
    fun bindViewPagerAndTransformer(viewPager: ViewPager, tabInfoList: ArrayList<TabInfo>, listener: OnTabSelectedListener?) {
        Log2.info("TransformerTabLayout", "bindViewPagerAndTransformer ${tabInfoList.size}")
        this.tabs = tabInfoList
        this.setupWithViewPager(viewPager, true)
        if (null == tabTransformer) {
            return
        }

        // With reverseDrawingOrder false, every scroll frame calls transformPage for each attached
        // page with its offset from the current page.
        viewPager.setPageTransformer(false) { page, position ->
            transformPage(this@TransformerTabLayout, viewPager, page, position)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
        // Runs after the current message; updateTabViews checks again that the Activity is still
        // alive at that point.
        post { updateTabViews(this@TransformerTabLayout, tabInfoList) }

        // Registered through super because this class's own addOnTabSelectedListener ignores its
        // argument.
        super.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log2.info("TransformerTabLayout", "onTabReselected")
                tab?.let {
                    // Throws IndexOutOfBoundsException if the tab position is past the end of
                    // tabInfoList.
                    tabInfoList[tab.position].apply {
                        if (fragment != null && fragment is AbsBaseFragment) {
                            (fragment as AbsBaseFragment).onTabClick()
                        }
                    }
                }
                // On reselect the fragment therefore gets onTabClick here, then onTabSelect from
                // applyTabStyle.
                applyTabStyle(tab)
                listener?.onTabReselected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log2.info("TransformerTabLayout", "onTabSelected")
                applyTabStyle(tab)
                listener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Undoes applyTabStyle: unselected title and badge colours, badge background and a
                // hidden indicator. The title is rewritten with the same trailing space every
                // styling path uses, so the text does not change with the path.
                tab?.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                    text = "${tabInfoList[tab.position].realTitle} "
                    setTextColor(tabInfoList[tab.position].tabUnSelectColor)
                    typeface = TypefaceUtil.getTypeface(tabFont)
                }
                tab?.customView?.findViewById<View>(R.id.v_tab_indicator)?.visibility = View.INVISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tv_num)?.apply {
                    setBackgroundResource(tabInfoList[tab.position].tabNumUnSelectedBgResId)
                    setTextColor(tabInfoList[tab.position].tabUnSelectNumColor)
                }

                listener?.onTabUnselected(tab)
            }
        })
    }

    companion object {

        const val TAG = "TransformerTabLayout"

        /**
         * Maps a scrolling page back to its tab through TabPageAdapter.findTabPosition and scales
         * that tab. Position is the ViewPager transformer offset: 0 for the current page, -1 or 1
         * one page to either side. Pages the adapter cannot place, and any other adapter type, are
         * ignored.
         */
        private fun transformPage(tabLayout: TransformerTabLayout, viewPager: ViewPager, page: View, position: Float) {
            if (null == tabLayout.tabTransformer || viewPager.adapter == null || viewPager.adapter !is TabPageAdapter) {
                return
            }

            val adapter = viewPager.adapter as TabPageAdapter
            val tabPosition = adapter.findTabPosition(page)
            //找到可见的两个Page的position和tab的position，设置它们的缩放
            if (tabPosition >= 0 && tabPosition < tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(tabPosition)
                // The range check above means getTabAt returns a tab here.
                val tabView = tab!!.customView
                // A tab without a custom view falls back to the Tab's private mView field, read by
                // reflection, so the default tab view is scaled instead.
                Log2.info(TAG, "tabView $tabView")
                (tabView ?: (ReflectionUtil2.getFieldValue(TabLayout.Tab::class.java,
                    "mView", tabLayout.getTabAt(tabPosition))) as View).let { tabLayout.tabTransformer.transformTab(it, tabPosition, position) }
            }
        }

        /**
         * Styles every tab that has a TabInfo entry, inflating the entry's tabLayoutResId when the
         * tab has no custom view yet. Tabs beyond the list are left alone, and entries without a
         * tab are skipped. The layout must contain R.id.tv_tab, since that lookup is used without
         * a null check.
         */
        private fun updateTabViews(tabLayout: TransformerTabLayout, tabs: ArrayList<TabInfo>) {
            if (!tabLayout.isContextAlive(tabLayout.context)) return
            // Beyond isContextAlive, this also returns when the context is not itself an Activity,
            // so such a layout is never styled here.
            if (tabLayout.context == null || tabLayout.context !is Activity || (tabLayout.context as Activity).isFinishing) {
                Log2.info(TAG, "return@post $tabLayout")
                return
            }
            for (i in tabs.indices) {
                val tab = tabLayout.getTabAt(i)
                if (tab == null)
                    continue
                else if (tab.customView == null) {
                    tab.customView = LayoutInflater.from(tabLayout.context).inflate(tabs[i].tabLayoutResId, null)
                }

                val view = tab.customView ?: continue
                val tabTextView = view.findViewById<TextView>(R.id.tv_tab)
                // A lone tab gets tabFontSize plus 4dp converted to pixels; with two or more tabs
                // the plain tabFontSize is used.
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    if (tabs.size > 1) tabLayout.tabFontSize else tabLayout.tabFontSize + dpToPx(4).toFloat())
                tabTextView.text = "${tabs[i].realTitle} "
                // selectedTabPosition is read when the posted pass runs, so it reflects the
                // pager's current page at that moment.
                if (i == tabLayout.selectedTabPosition) {//如果是被选中的 tab 做一些处理
                    val indicatorView = view.findViewById<View>(R.id.v_tab_indicator)
                    if (indicatorView != null) {
                        if (tabLayout.showIndicator) {
                            indicatorView.visibility = View.VISIBLE
                            tabs[i].tabIndicatorResId?.let { indicatorView.setBackgroundResource(it) }
                        } else {
                            indicatorView.visibility = View.INVISIBLE
                        }
                    }
                    tabTextView.setTypeface(TypefaceUtil.getTypeface(tabLayout.tabFont))
                    view.findViewById<TextView>(R.id.tv_num)?.let {
                        it.setTextColor(tabs[i].tabSelectedColor)
                        it.setBackgroundResource(tabs[i].tabNumSelectedBgResId)
                    }
                } else {
                    tabTextView.setTextColor(tabs[i].tabUnSelectColor)

                    tabTextView.setTypeface(TypefaceUtil.getTypeface(tabLayout.tabFont))

                    view.findViewById<TextView>(R.id.tv_num)?.let {
                        it.setTextColor(tabs[i].tabUnSelectColor)
                        it.setBackgroundResource(tabs[i].tabNumUnSelectedBgResId)
                    }
                }
            }
        }

        /**
         * Applies the same Activity guards as updateTabViews before the deferred refresh on the
         * ViewPager2 path.
         */
        private fun refreshTabSelectOnPost(tabLayout: TransformerTabLayout) {
            if (!tabLayout.isContextAlive(tabLayout.context)) return
            if (tabLayout.context == null || tabLayout.context !is Activity || (tabLayout.context as Activity).isFinishing) {
                Log2.info(TAG, "return@post $tabLayout")
                return
            }
            tabLayout.refreshTabSelect()
        }

        private fun onConfigureTab(tab: Tab, position: Int) {
            // 不做配置，tab 视图在选中监听和 refreshTabSelect 中设置
        }
    }

    /**
     * Turns off clipChildren and clipToPadding on every ViewGroup below the one passed in, at any
     * depth, so scaled tab views can draw past their parents' bounds. The passed group itself is
     * not changed, and a null group does nothing.
     */
    fun recursiveViewGroupClip(viewGroup: ViewGroup?) {
        viewGroup?.let {
            for (i in 0 until it.childCount) {  //获取父布局内的子布局
                val childView = it.getChildAt(i)
                if (childView is ViewGroup) {//判断是否为布局类
                    childView.apply {
                        clipChildren = false  //将不可见部分打开
                        clipToPadding = false

                        //当前为布局,递归调用处理方法
                        recursiveViewGroupClip(childView)
                    }
                }
            }
        }
    }

    /**
     * Restyles every tab from tabs using the current selectedTabPosition. Unlike updateTabViews,
     * it inflates the fixed tab_with_unreadnum_item layout rather than the entry's tabLayoutResId.
     * It also uses tabFontSize for any tab count and sets only the badge text colour, not its
     * background.
     */
    public fun refreshTabSelect() {
        for (i in tabs.indices) {
            val tab = this.getTabAt(i)
            if (tab == null)
                continue
            else if (tab.customView == null) {
                tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_with_unreadnum_item, null)
            }

            tab.customView?.let {
                val tabTextView = it.findViewById<TextView>(R.id.tv_tab)
                tabTextView.text = "${tabs[i].realTitle} "
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabFontSize)
                if (i == selectedTabPosition) {//如果是被选中的 tab 做一些处理
                    val indicatorView = it.findViewById<View>(R.id.v_tab_indicator)
                    if (indicatorView != null) {
                        if (showIndicator) {
                            indicatorView.visibility = View.VISIBLE
                            tabs[i].tabIndicatorResId?.let { indicatorView.setBackgroundResource(it) }
                        } else {
                            indicatorView.visibility = View.INVISIBLE
                        }
                    }
                    tabTextView.setTextColor(tabs[i].tabSelectedColor)
                    tabTextView.typeface = TypefaceUtil.getTypeface(tabFont)
                    it.findViewById<TextView>(R.id.tv_num)?.let {
                        it.setTextColor(tabs[i].tabSelectedColor)
                    }
                } else {
                    tabTextView.setTextColor(tabs[i].tabUnSelectColor)
                    tabTextView.typeface = TypefaceUtil.getTypeface(tabFont)
                    it.findViewById<TextView>(R.id.tv_num)?.let {
                        it.setTextColor(tabs[i].tabUnSelectColor)
                    }
                }
            }
        }
    }

    /**
     * ViewPager2 counterpart. TabLayoutMediator creates the tabs and onConfigureTab leaves them
     * bare, so titles appear only once the posted refreshTabSelect or a selection callback fills
     * them in. No page transformer is installed on this path.
     */
    fun bindViewPager2AndTransformer(viewPager: ViewPager2, tabInfoList: ArrayList<TabInfo>, listener: OnTabSelectedListener?) {
        this.tabs = tabInfoList
        if (null == tabTransformer) {
            return
        }

        TabLayoutMediator(this, viewPager) { tab, position ->
            onConfigureTab(tab, position)
        }.attach()

        post { refreshTabSelectOnPost(this@TransformerTabLayout) }

        super.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabReselected(tab: Tab?) {
                tab?.let {
                    tabInfoList[tab.position]?.let {
                        if (it.fragment != null && it.fragment is AbsBaseFragment) {
                            (it.fragment as AbsBaseFragment).onTabClick()
                        }
                    }
                }
                listener?.onTabReselected(tab)
            }

            override fun onTabSelected(tab: Tab?) {
                tab?.let {
                    // A tab selected before refreshTabSelect ran gets the fixed layout here, with
                    // its title already in the selected colour.
                    if (tab.customView == null) {
                        tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_with_unreadnum_item, null)

                        tab.customView?.findViewById<TypeCompatTextView?>(R.id.tv_tab)?.let {
                            it.switchTypeface(tabFont)
                            it.text = "${tabInfoList[tab.position].realTitle} "
                            it.setTextColor(tabInfoList[tab.position].tabSelectedColor)
                        }
                    }

                    tab.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                        val info = tabInfoList[tab.position]
                        if (tab.position < tabInfoList.size) {
                            setTextColor(info.tabSelectedColor)
                            typeface = TypefaceUtil.getTypeface(tabFont)
                            if (null != info.fragment && info.fragment is AbsBaseFragment) {
                                (info.fragment as AbsBaseFragment).onTabSelect()
                            }
                            text = "${info.realTitle} "
                        }
                    }

                    tab.customView?.findViewById<TextView>(R.id.tv_num)?.apply {
                        setTextColor(tabInfoList[tab.position].tabSelectedNumColor)
                    }

                    tab.customView?.findViewById<View>(R.id.v_tab_indicator)?.apply {
                        if (showIndicator) {
                            visibility = View.VISIBLE
                            tabInfoList[tab.position].tabIndicatorResId?.let { this.setBackgroundResource(it) }
                        } else {
                            visibility = View.INVISIBLE
                        }
                    }

                    // Keeps the pager on the page of the selected tab.
                    viewPager.currentItem = tab.position
                }

                listener?.onTabSelected(tab)
            }

            // Resets title, indicator and badge text colour; unlike the ViewPager path, the badge
            // background is not touched.
            override fun onTabUnselected(tab: Tab?) {
                tab?.customView?.findViewById<TextView?>(R.id.tv_tab)?.let {
                    it.text = "${tabInfoList[tab.position].realTitle} "
                    it.setTextColor(tabInfoList[tab.position].tabUnSelectColor)
                    it.typeface = TypefaceUtil.getTypeface(tabFont)
                }
                tab?.customView?.findViewById<View>(R.id.v_tab_indicator)?.visibility = View.INVISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tv_num)?.apply {
                    setTextColor(tabInfoList[tab.position].tabUnSelectNumColor)
                }
                listener?.onTabUnselected(tab)
            }
        })
    }

    /**
     * Applies the selected look to one tab from tabs, inflating the entry's tabLayoutResId if
     * needed, and calls onTabSelect on an AbsBaseFragment entry. On the ViewPager path it runs on
     * every select and reselect. A null tab does nothing.
     */
    fun applyTabStyle(tab: Tab?) {
        tab?.let {
            if (tab.customView == null) {
                tab.customView = LayoutInflater.from(context).inflate(tabs[tab.position].tabLayoutResId, null)

                tab.customView?.findViewById<TextView?>(R.id.tv_tab)?.let {
                    it.text = "${tabs[tab.position].realTitle} "
                    it.setTextColor(tabs[tab.position].tabSelectedColor)
                }
            }

            tab.customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                val info = tabs[tab.position]
                if (tab.position < tabs.size) {
                    setTextColor(info.tabSelectedColor)
                    typeface = TypefaceUtil.getTypeface(tabFont)
                    if (null != info.fragment && info.fragment is AbsBaseFragment) {
                        (info.fragment as AbsBaseFragment).onTabSelect()
                    }
                    text = "${info.realTitle} "
                }
            }

            tab.customView?.findViewById<TextView>(R.id.tv_num)?.apply {
                setTextColor(tabs[tab.position].tabSelectedNumColor)
                setBackgroundResource(tabs[tab.position].tabNumSelectedBgResId)
            }

            tab.customView?.findViewById<View>(R.id.v_tab_indicator)?.apply {
                if (showIndicator) {
                    visibility = View.VISIBLE
                    tabs[tab.position].tabIndicatorResId?.let { this.setBackgroundResource(it) }
                } else {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Once set, every later transform also scales the tab at the same position in this layout.
     */
    fun setAssociatedTabLayout(tabLayout: TabLayout) {
        mAssociatedTabLayout = tabLayout
    }

    /**
     * Drives the same scaling from outside the page transformer; an offset outside [-1, 1] resets
     * both views to scale 1.
     */
    fun setTransformOffset(view: View?, position: Int, offset: Float) {
        tabTransformer.transformTab(view, position, offset)
    }

    /**
     * 功能：viewPager与tabLayout的自定义
     */
    interface TabTransformer {
        /**
         * An offset from -1 to 1 scales the tab, and anything outside resets it. The
         * implementation in init null-guards tabHolder.
         */
        fun transformTab(tabHolder: View?, position: Int, offset: Float)
    }

    /**
     * Returns the custom view of the associated layout's tab at pos. It returns null when no
     * layout is associated, pos is out of range, or that tab has no custom view; the loop only
     * matches j == pos.
     */
    fun getTabViewAt(pos: Int): View? {
        val associatedTabLayout = mAssociatedTabLayout
        if (associatedTabLayout == null) {
            return null
        }
        var v: View? = null
        if (associatedTabLayout != null) {
            for (j in 0 until associatedTabLayout.tabCount) {
                if (j == pos) {
                    val tab = associatedTabLayout.getTabAt(j)
                    v = tab?.customView
                }
            }
        }
        return v
    }

    /**
     * Member extension, usable only inside this class; a null Activity counts as not alive.
     */
    fun Activity?.isActivityAlive(): Boolean {
        if (this == null) return false
        return !isFinishing && !isDestroyed
    }

    /**
     * Only Activity contexts can be reported dead; any other non-null context counts as alive.
     */
    fun isContextAlive(context: Context?): Boolean {
        return when (context) {
            null -> false
            is Activity -> context.isActivityAlive()
            else -> true
        }
    }
}
