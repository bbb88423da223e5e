/*
 * Shows a themed, paged grid of gifts. updateData filters the incoming list through the subclass
 * and splits it into pages of eight, with one RecyclerView per page inside a ViewPager and dot
 * indicators when there is more than one page. A tap on a cell stores its page and position in
 * pageIndex and itemIndex, redraws the old and new cells and reports the choice through
 * onGiftSelected. A saved selection is restored from GiftSelectionStore when its saved position
 * matches getPosition. Subclasses supply the item adapters, the filter, the empty state and the
 * position.
 */
package com.dorvarex.velsanor.revenue.giftbar.widget

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.dorvarex.velsanor.revenue.giftbar.adapter.GiftPagerAdapter
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import dimension.dp2px
import kotlinx.android.synthetic.main.layout_gift_base.*
import logger.log2I
import selection.GiftSelectionStore
import kotlin.math.max

/**
 * 礼物基类
 */
abstract class BaseGiftFragment : Fragment() {
    /**
     * The gift last chosen by a tap, by updateData's default pick or by a restored selection; null
     * until one of these runs.
     */
    var selectedGift: GiftInfo? = null
    private var pageCount = 0

    /**
     * Read from the "ARGS_THEME" argument; 0 picks the light indicator dots and any other value
     * picks the black ones.
     */
    var theme: Int = 0
        private set
    /**
     * Page and position of the highlighted cell; notifyGiftChanged uses them so the previous cell
     * can be redrawn when another is chosen.
     */
    private var itemIndex = 0
    private var pageIndex = 0

    private var pagerAdapter: GiftPagerAdapter? = null
    private val indicators = ArrayList<ImageView>()
    /**
     * Filtered gifts in display order; each page is a consecutive slice of eight taken from this
     * list.
     */
    private var giftList: MutableList<GiftInfo> = ArrayList()
    private var pageViews: MutableList<View> = ArrayList()
    /**
     * One adapter per page, index-aligned with pageViews, so page i's items and its RecyclerView
     * share index i.
     */
    var itemAdapters: MutableList<BaseItemAdapter<GiftInfo>> = ArrayList()
        private set

    companion object {}

    /**
     * Optional styling for the empty layout that is shown when the filtered list has no gifts.
     */
    data class EmptyBean(@DrawableRes val imageId: Int, @StringRes val textId: Int, @ColorInt val textColor:Int, val textSize:Float)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_gift_base, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the click listeners so adapters kept in itemAdapters stop calling back into this
        // fragment after its view is gone.
        itemAdapters.forEach { it.setOnItemClickListener(null) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Reads the theme, makes the pager the content of pageStatus, styles the empty view if the
        // subclass supplies an EmptyBean, then hands off to onPagerReady.
        theme = arguments?.getInt("ARGS_THEME", 0) ?: 0
        pageStatus?.setContentLayout(vp_gifts)

        val emptyState = getEmptyState()
        emptyState?.let {
            pageStatus?.setEmptyImage(it.imageId)
            pageStatus?.setEmptyText(it.textId)
            // Color and size are applied to the TextView whose id pageStatus reports as its empty
            // text view.
            val textView = pageStatus?.findViewById<TextView>(pageStatus?.emptyTextView ?: 0)
            textView?.setTextColor(it.textColor)
            textView?.setTextSize(it.textSize)
        }

        onPagerReady()
    }

    /**
     * Rebuilds one dot per pager page from scratch, and the dot matching the pager's current item
     * gets the current drawable. It runs again on every page change, which is how the highlighted
     * dot follows swiping.
     */
    private fun createIndicators() {
        if (pagerAdapter == null) {
            return
        }
        ll_indicators?.removeAllViews()
        indicators.clear()

        // Each dot gets 4dp of padding on both sides, so adjacent dots are 8dp apart.
        val margin = dp2px(4f)

        val count = pagerAdapter?.count ?: 0
        for (i in 0 until count) {
            context?.let {
                val imageView = ImageView(it)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                imageView.setPaddingRelative(margin, 0, margin, 0)
                imageView.layoutParams = layoutParams
                imageView.scaleType = ImageView.ScaleType.CENTER
                if (i == vp_gifts?.currentItem) {
                    if (theme == 0)
                    imageView.setImageResource(R.drawable.bg_gift_page_current) else
                        imageView.setImageResource(R.drawable.bg_gift_page_current_black)
                } else {
                    if (theme == 0)
                        imageView.setImageResource(R.drawable.bg_gift_page_other) else
                    imageView.setImageResource(R.drawable.bg_gift_page_other_black)
                }
                indicators.add(imageView)
                ll_indicators?.addView(imageView)
            }
        }
    }

    /**
     * true shows the pager and the dots; false shows the empty layout and removes the dots from
     * the layout entirely.
     */
    private fun showContent(switch: Boolean) {
        if (switch) {
            pageStatus?.showContentLayout()
            ll_indicators?.setVisibility(View.VISIBLE)
        } else {
            pageStatus?.showEmptyLayout()
            ll_indicators?.setVisibility(View.GONE)
        }
    }

    private fun buildPages() {
        pageViews.clear()
        itemAdapters.clear()
        isLandscape()
        giftList.size.let {
            // Pages hold eight gifts each, rounded up: 19 gifts give ceil(19 / 8) = 3 pages.
            pageCount = Math.ceil(it * 1.0 / 8).toInt()
        }
        for (page in 0 until pageCount) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview, null, false)
            val view1 = view ?: return
            val recyclerView = view1 as RecyclerView
            pageViews.add(recyclerView)
            // The last page takes whatever remains. For 19 gifts, page 2 gets subList(16, 16 + (19
            // - 16)), which is indices 16 to 18, so three gifts; earlier pages take exactly eight.
            val itemAdapter = createItemAdapter(if (page == pageCount - 1)
                    giftList.subList(page * 8, page * 8 + (giftList.size - (pageCount - 1) * 8))
                else
                    giftList.subList(page * 8, page * 8 + 8), page)
            itemAdapters.add(itemAdapter)
            recyclerView.adapter = itemAdapter
            itemAdapter.setOnItemClickListener(object : BaseItemAdapter.OnItemClickListener<GiftInfo> {
                // Inside this callback, pageIndex and position belong to the tapped cell, so the
                // fragment's own fields are reached through this@BaseGiftFragment.
                override fun onItemClick(view: View, data: GiftInfo?, pageIndex: Int, position: Int) {
                    selectGift(pageIndex, position)
                    // Redraws the previously selected cell before the fields change and the new
                    // cell after, so the old highlight clears and the new one appears.
                    notifyGiftChanged(this@BaseGiftFragment.pageIndex, this@BaseGiftFragment.itemIndex)
                    selectedGift = data
                    this@BaseGiftFragment.pageIndex = pageIndex
                    this@BaseGiftFragment.itemIndex = position
                    notifyGiftChanged(this@BaseGiftFragment.pageIndex, this@BaseGiftFragment.itemIndex)
                    onGiftSelected(GiftChooseInfo(getPosition(), selectedGift, true))
                }
            })
            // Portrait lays a page out as 4 columns by 2 rows and landscape as one row of 8. The
            // decoration's column count matches the span count so that end and top gaps land on
            // the right cells.
            recyclerView.layoutManager =
                if (isLandscape()) GridLayoutManager(context, 8) else GridLayoutManager(context, 4)
            if (isLandscape()) {
                recyclerView.addItemDecoration(GiftItemDecoration(dp2px(4f), dp2px(1f), 8))
            } else {
                recyclerView.addItemDecoration(GiftItemDecoration(dp2px(4f), dp2px(1f), 4))
            }
        }
        // The pager adapter is rebuilt over the new page views; createIndicators returns early
        // until this adapter exists.
        pagerAdapter = GiftPagerAdapter(pageViews)
        vp_gifts?.adapter = pagerAdapter
        vp_gifts?.offscreenPageLimit = 0
        // Replaces any listener from an earlier build, so only one listener redraws the dots on
        // each page change.
        vp_gifts?.clearOnPageChangeListeners()
        vp_gifts?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                createIndicators()
            }
        })
    }

    private fun isLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    protected abstract fun getEmptyState(): EmptyBean?
    protected abstract fun getPosition(): Int
    protected abstract fun onPagerReady()
    protected abstract fun onGiftSelected(chooseInfo: GiftChooseInfo)
    protected abstract fun createItemAdapter(giftInfos: List<GiftInfo>, currentPage: Int): BaseItemAdapter<GiftInfo>
    protected abstract fun filterGifts(sourse: List<GiftInfo>): List<GiftInfo>

    /**
     * Passes the same page and position to the adapter of every page, including pages that do not
     * hold the selection.
     */
    private fun selectGift(page: Int, item: Int) {
        itemAdapters.forEach { adapter -> adapter.updateRange(page, item) }
    }

    /**
     * Page indices outside itemAdapters are logged and ignored instead of throwing; the non-null
     * payload lets the adapter rebind just that cell with payloads.
     */
    private fun notifyGiftChanged(page: Int, item: Int) {
        if (page < 0 || page >= itemAdapters.size) {
            log2I("BaseGiftFragment", "notifyItem IndexOutOfBoundsException")
        } else {
            itemAdapters[page].notifyItemChanged(item, 0)
        }
    }

    /**
     * 更新包裹中该id礼物的数量
     */
    public fun updatePackageCount(propsId: Int, sendCount: Int) {
        log2I("BaseGiftFragment", "updatePackageCount propsId:$propsId sendCount:$sendCount")
        // Every page is searched, and on each page that has the id, the first gift with that
        // propsId is updated.
        for (index in itemAdapters.indices) {
            val adapter = itemAdapters[index]
            val gift = adapter.items.firstOrNull { it.propsId == propsId }
            gift?.let {
                log2I("BaseGiftFragment", "found updatePackageCount before:${it.count}")
                // The count is clamped at 0, so sending more than is held leaves 0: a count of 3
                // minus 5 becomes 0, not -2.
                it.count = max(0, it.count - sendCount)
                val position = adapter.items.indexOf(gift)
                // An emptied gift is removed from that page's adapter, and the range notify
                // rebinds the cells that shift up after it.
                if (gift.count == 0) {
                    log2I("BaseGiftFragment", "$propsId is empty")
                    adapter.items.remove(gift)
                    adapter.notifyItemRemoved(position)
                    adapter.notifyItemRangeChanged(position, adapter.items.size)
                    //选中该页剩下的第一个礼物
                    val view = pageViews[index] as ViewGroup
                    // This clicks the first attached child of that page. If the page has no
                    // gifts left, nothing is selected.
                    if (adapter.items.isNotEmpty()) view.getChildAt(0)?.performClick()
                } else {
                    // A gift that still has stock stays in place, and only its cell is rebound to
                    // show the new count.
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    protected fun updateData(list: List<GiftInfo>?) {
        log2I("BaseGiftFragment", "updateData giftList size:" + list?.size)
        // A null list, or a list the filter empties, ends in the empty layout.
        giftList.clear()
        list?.let { giftList.addAll(filterGifts(it)) }
        log2I("BaseGiftFragment", "updateData giftList after filter size:" + giftList.size)
        if (giftList.size > 0) {
            log2I("BaseGiftFragment", "load gift size = ${giftList.size}")
            buildPages()
            isLandscape()

            // More than eight gifts means at least two pages, so dots are built; a single page
            // shows none.
            if (giftList.size > 8) {
                createIndicators()
            } else {
                ll_indicators?.removeAllViews()
                indicators.clear()
            }
            showContent(true)

            // The store receives the current position and list before its saved selection is read
            // back.
            GiftSelectionStore.state().saveSelection(getPosition(), giftList)
            log2I("BaseGiftFragment", "updateData position ${getPosition()} ${GiftSelectionStore.state().lastPosition} ${GiftSelectionStore.state().lastGiftIndex}")
            // A saved selection is restored only when it belongs to this position. Otherwise the
            // first gift is chosen with isClick false, so the pick is not reported as a tap.
            if (GiftSelectionStore.state().lastGiftIndex != -1 && GiftSelectionStore.state().lastPosition == getPosition()) {
                restoreLastSelect()
            } else {
                selectedGift = giftList.get(0)
                onGiftSelected(
                    GiftChooseInfo(
                        getPosition(),
                        selectedGift,
                        isClick = false
                    )
                )
            }
        } else {
            showContent(false)
        }
    }

    private fun restoreLastSelect() {
        if (GiftSelectionStore.state().lastPosition == getPosition() && GiftSelectionStore.state().lastGiftIndex != -1) {
            // A saved gift index past the end of the filtered list stops the restore and leaves
            // the current selection as it is.
            if (GiftSelectionStore.state().lastGiftIndex >= giftList.size) {
                log2I("BaseGiftFragment", "not exist,return")
                return
            }
            selectedGift = giftList[GiftSelectionStore.state().lastGiftIndex]

            pageIndex = GiftSelectionStore.state().lastPageIndex
            itemIndex = GiftSelectionStore.state().lastItemIndex
            // Moves the pager to the saved page before the cells are marked.
            vp_gifts?.setCurrentItem(GiftSelectionStore.state().lastPageIndex)

            selectGift(pageIndex, itemIndex)
            // Rebinds page 0's first cell along with the restored cell, so both are drawn from the
            // updated pageIndex and itemIndex.
            notifyGiftChanged(0, 0)
            notifyGiftChanged(pageIndex, itemIndex)
            onGiftSelected(GiftChooseInfo(GiftSelectionStore.state().lastPosition, selectedGift, isClick = false))
            log2I("BaseGiftFragment", "lastSelectGift:position:${getPosition()} lastGiftIndex ${GiftSelectionStore.state().lastGiftIndex}")
        }
    }

    /**
     * 选中背包中该id的礼物
     */
    fun updateBaggageGiftSelected(propsId: Int) {
        log2I("BaseGiftFragment", "updateBaggageGiftSelected $propsId")
        // Ids of 0 or below are ignored. On each page that holds the id, the gift is chosen by
        // performing a click on the attached child at the item's adapter position.
        if (propsId <= 0)return
        for (index in itemAdapters.indices) {
            val adapter = itemAdapters[index]
            var gift = adapter.items.firstOrNull { it.propsId == propsId }
            gift?.let {
                val position = adapter.items.indexOf(it)
                log2I("BaseGiftFragment", "found updateBaggageGiftSelected $position")
                val view = pageViews[index] as ViewGroup
                view.getChildAt(position)?.performClick()
            }
        }
    }
}
