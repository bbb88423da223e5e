/*
 * Supplies a MagicIndicator CommonNavigator with text titles and a fixed-width underline for pages
 * listed as string resource ids. getTitleView builds one TitleView per index. Its selection
 * callbacks look the title back up through navigator and restyle its typeface and color. A click
 * on a title moves viewPager to that index and then notifies onClickListener. The caller must
 * assign navigator and viewPager for restyling and page switching to happen; when either is null,
 * that step is skipped.
 */
package com.dorvarex.velsanor.framework.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import utils.dp

open class LineIndicatorAdapter : ListIndicatorAdapter<Int>() {

    /**
     * Used only to find title views by position when restyling them; if it is null, selection
     * changes leave typeface and color as they are.
     */
    var navigator: CommonNavigator? = null

    /**
     * 联动的 ViewPager
     */
    var viewPager: ViewPager? = null

    /**
     * 文字大小
     */
    var textSize = 14f

    /**
     * 文字颜色
     */
    var normalColor = 0x33FFFFFF
    var selectedColor = Color.WHITE

    /**
     * 下方选中线条的颜色
     */
    var lineColor = 0

    /**
     * 点击事件的回调
     */
    var onClickListener: OnClickListener? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
        // The lambda's flag is true when the title is deselected, so true restores the normal
        // typeface and normalColor, and false applies bold and selectedColor.
        return TitleView(context) { position: Int, selected: Boolean ->
            val pagerTitle = navigator?.getPagerTitleView(position)
            if (pagerTitle is TitleView) {
                if (selected) {
                    pagerTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    pagerTitle.setTextColor(normalColor)
                } else {
                    pagerTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    pagerTitle.setTextColor(selectedColor)
                }
            }
        }.apply {
            // Each item is a string resource id, resolved through the given context.
            text = context.getString(items[index])
            setTextSize(this@LineIndicatorAdapter.textSize)
            setNormalColor(this@LineIndicatorAdapter.normalColor)
            setSelectedColor(this@LineIndicatorAdapter.selectedColor)
            setOnClickListener {
                onTitleClick(index, it)
            }
        }
    }

    /**
     * Runs callback after the base class has updated its colors, passing the position with false
     * on select and true on deselect.
     */
    class TitleView(context: Context?, val callback: (Int, Boolean) -> Unit) : SimplePagerTitleView(context) {
        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)

            callback(index, false)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)

            callback(index, true)
        }

        override fun onLeave(
            index: Int,
            totalCount: Int,
            leavePercent: Float,
            leftToRight: Boolean
        ) {
            super.onLeave(index, totalCount, leavePercent, leftToRight)
        }

        override fun onEnter(
            index: Int,
            totalCount: Int,
            enterPercent: Float,
            leftToRight: Boolean
        ) {
            super.onEnter(index, totalCount, enterPercent, leftToRight)
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY keeps the line at a fixed 14 dp wide instead of following the title
            // width; it is 3 dp tall with ends rounded at 2 dp.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = context.dp(3.0).toFloat()
            lineWidth = context.dp(14.0).toFloat()
            roundRadius = context.dp(2.0).toFloat()
            yOffset = 0f
            setColors(this@LineIndicatorAdapter.lineColor)
        }
    }

    /**
     * Switches the pager first, then tells the listener which title view and index were clicked.
     */
    private fun onTitleClick(index: Int, itemView: View?) {
        viewPager?.currentItem = index
        onClickListener?.apply { onClick(itemView, index) }
    }

    interface OnClickListener {
        fun onClick(itemView: View?, index: Int)
    }
}
