/*
 * Supplies pill-shaped tab titles for a MagicIndicator navigator bound to a ViewPager, with no
 * sliding indicator. getTitleView wraps each fixed 56x32 dp TextView in an IFrameLayout and puts a
 * 10 dp spacer in front of every title after the first. The navigator's onSelected and
 * onDeselected calls recolour the last TextView. selectedIndex decides which titles take clicks
 * and which background they use, and viewPager2 must be assigned before a clickable title is
 * tapped.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.framework.indicator.LineIndicatorAdapter
import com.dorvarex.velsanor.im.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import tv.athena.live.utils.DimensUtils

class LineIndicator : LineIndicatorAdapter() {
    var selectedIndex: Int = 0

    class IFrameLayout: LinearLayout, IPagerTitleView {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        /**
         * Scroll progress is ignored, so colours switch at once on selection instead of blending
         * during a swipe.
         */
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

        }

        private var unselectedColor = Color.parseColor("#6E6E6E")
        private var selectedColor = Color.WHITE

        fun setUnselectedColor(unselectedColor: Int) {
            this.unselectedColor = unselectedColor
        }

        fun setSelectedColor(selectedColor: Int) {
            this.selectedColor = selectedColor
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            if (childCount > 0) {
                // 取最后一个 TextView，前面可能还有用作间隔的 TextView
                (children.lastOrNull { it is TextView } as? TextView)?.apply {
                    setTextColor(unselectedColor)
                    this.isSelected = false
                }
            }
        }

        override fun onSelected(index: Int, totalCount: Int) {
            if (childCount > 0) {
                (children.lastOrNull { it is TextView } as? TextView)?.apply {
                    // Sets isSelected as well as the colour, so any selected-state drawable on the
                    // view follows the selection too.
                    setTextColor(selectedColor)
                    this.isSelected = true
                }
            }
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val textView = TextView(context)
        textView.text = context.getString(items[index])
        textView.textSize = 13f
        // With the default selectedIndex of 0, only the first title gets a listener. A value of -1
        // makes every title clickable, any other non-negative value makes only that title
        // clickable, and values below -1 leave every title without a listener.
        if (selectedIndex == -1 || selectedIndex == index) {
            textView.setOnClickListener { v ->
                viewPager2.currentItem = index
                onClickListener?.onClick(v, index)
            }
        }
        // Any non-negative selectedIndex picks the select2 background, and any negative one picks
        // select1.
        if (selectedIndex > -1) {
            textView.background = context.resources.getDrawable(R.drawable.im_text_select2_bg_btn)
        } else {
            textView.background = context.resources.getDrawable(R.drawable.im_text_select1_bg_btn)
        }
        textView.width = DimensUtils.dp2px(56f)
        textView.height = DimensUtils.dp2px(32f)

        textView.gravity = Gravity.CENTER

        val linearLayout = IFrameLayout(
            context
        )
        linearLayout.orientation = LinearLayout.HORIZONTAL
        // normalColor2 and selectedColor2 are private and never reassigned here, so titles are
        // #6E6E6E when unselected and white when selected.
        linearLayout.setUnselectedColor(normalColor2)
        linearLayout.setSelectedColor(selectedColor2)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER

        // The spacer comes before the title, which is why onSelected and onDeselected search for
        // the last TextView.
        if (index > 0) {
            val view = TextView(context)
            view.width = DimensUtils.dp2px(10f)
            linearLayout.addView(view)
        }
        linearLayout.addView(
            textView,
            params
        )
        return linearLayout
    }

    private var normalColor2 = Color.parseColor("#6E6E6E")
    private var selectedColor2 = Color.WHITE
    lateinit var viewPager2: ViewPager

    override fun getIndicator(context: Context): IPagerIndicator? {
        // Returning null supplies no indicator view, so selection shows only through the title's
        // colour and selected state.
        return null
    }
}
