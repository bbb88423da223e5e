/*
 * A popup window that shows a title and one price row per time/amount pair, with the row at the
 * chosen index marked selected. The constructor inflates the given layout as the content and makes
 * the window outside-touchable. The width is set in initDefaults. setData looks its target views
 * up inside that inflated content, so it works only after construction.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.PriceItemView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import tv.athena.live.utils.DimensUtils

/**
 *   收费价格
 *
 */
class QualeRexDialog(
    context: Context,
    val resId: Int = R.layout.layout_1v1_tiered_fees_pop,
    override val autoDismiss: Long = 3000
) : BasePopupWindow(context, autoDismiss) {


    init {
        contentView = LayoutInflater.from(context).inflate(resId, null)
        isOutsideTouchable = true
    }

    override fun initDefaults() {
        super.initDefaults()
        // The width is 60% of the screen width, so a 1080-pixel-wide screen gives 648 pixels, with
        // any fraction dropped by toInt.
        width = (ScreenUtils.widthPixels * 0.6f).toInt()
    }




    /**
     * 数据
     * 根据设置价格展示
     * [idx]  选中项的下标
     * [contents]  pair ->  时间 、 金额
     */
    fun setData(idx: Int = 0, title: String = "", contents: List<Pair<String, String>>) {
        (contentView?.findViewById(R.id.ll_prices) as? LinearLayout)?.let {
            for (i in contents.indices) {
                val pair = contents[i]
                val item = PriceItemView(context).apply {
                    setTimeSession(pair.first)
                    setPrice(pair.second)
                }
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every row gets a 6 dp top margin converted to pixels, the first row included.
                params.topMargin = DimensUtils.dp2px(6)
                // Rows are only appended and never cleared, so a second setData call adds a second
                // set below the first.
                it.addView(item, params)
                // Only the row whose index equals idx is selected, so an idx outside the list's
                // range selects none.
                if (idx == i) {
                    item.isSelected = true
                }
            }
        }
        (contentView?.findViewById(R.id.tv_title) as? TextView)?.let {
            it.text = title
        }
    }


}
