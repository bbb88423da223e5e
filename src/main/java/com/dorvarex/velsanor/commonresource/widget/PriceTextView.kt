/*
 * A price display that swaps its text through a TextSwitcher, with or without slide animations,
 * and shows an icon on its right that opens a popup listing fee pairs. setQualeRexData installs
 * the icon's click handler: it sends an event through the IWellato service, carrying the tag from
 * passTag, and then opens the popup above, below or to the right of the icon. Only one popup
 * exists at a time. The feesDialog field is set when a popup opens and cleared by its dismiss
 * listener, so later clicks are ignored while one is showing.
 */
package com.dorvarex.velsanor.commonresource.widget

import service.ServiceLocator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.QualeRexDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.funcshield.ShieldConstraintLayout
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.live.utils.DimensUtils
import app.log2.Log2

class PriceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShieldConstraintLayout(context, attrs) {

    /**
     * Stays null if the layout has no tv_price. Every price method then does nothing.
     */
    private var tvPrice: TextSwitcher? = null

    /**
     * Sent as the third event argument on each icon click. It starts as "0" and is replaced by
     * passTag.
     */
    private var tags: String
    /**
     * The popup now open. While it is non-null, all three show methods return early.
     */
    private var feesDialog: QualeRexDialog? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_price_text_view, this)
        val array = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.PriceTextView)
        // The icon comes from the secondDrawable attribute and falls back to ico_qa when the
        // attribute is not set.
        val right =
            array.getResourceId(com.dorvarex.velsanor.framework.R.styleable.PriceTextView_secondDrawable, R.drawable.ico_qa)
        findViewById<ShieldImageView?>(R.id.imv_right)?.setImageResource(right)
        array.recycle()

        tvPrice = findViewById(R.id.tv_price)
        // The factory gives the switcher its TextView children. Without it, the currentView checks
        // below fail and prices are dropped.
        tvPrice?.setFactory { createTextView(context) }
        tags = "0"
    }

    fun setPrice(text: String) {
        tvPrice?.apply {
            // When the switcher is hidden or its child is not a TextView, the text is dropped
            // silently and nothing is stored for later.
            if (visibility == VISIBLE && currentView is TextView) {
                // showNextPriceAnim leaves its animations attached, so they are cleared here to
                // make this swap instant.
                setInAnimation(null)
                setOutAnimation(null)
                setText(text)
            }
        }
    }


    /**
     * index is called at click time, so each popup gets the value current at that moment. pos
     * picks the placement: 1 is below, 2 is to the right, and any other value is above.
     */
    fun setQualeRexData(
        index: () -> Int,
        content: String,
        fees: List<Pair<String, String>>,
        pos: Int = 0,
    ) {
        // The click handler reads this copy, not the caller's list.
        val tempList = fees.toMutableList()
        // With zero or one fee, the icon is hidden, but the click listener is still installed.
        if (tempList.size <= 1) {
            findViewById<ShieldImageView?>(R.id.imv_right)?.setGone()
        }
        Log2.info(
            TAG,
            "setQualeRexData:" + tempList.size + " " + findViewById<ShieldImageView?>(R.id.imv_right)
        )
        findViewById<ShieldImageView?>(R.id.imv_right)?.setOnClick {
            ServiceLocator.ServiceHolder.serviceLookup.getService(IWellato::class.java)?.sendEvent(
                "15010", "2001", tags,
                StatisticHelper.statusCode.toString()
            )
            Log2.info(TAG, "fees:" + tempList.size)
            // For an empty list, the event is still sent but no popup opens.
            if (tempList.isNotEmpty()) {
                when (pos) {
                    1 -> showFeesPopupBottom(context, findViewById(R.id.imv_right), tempList, index(), content)
                    2 -> showFeesPopupRight(context, findViewById(R.id.imv_right), tempList, index(), content)
                    else ->
                        showFeesPopup(context, findViewById(R.id.imv_right), tempList, index(), content)
                }

            }
        }

    }

    fun showNextPriceAnim(
        price: String,
        inAnim: Int = com.dorvarex.velsanor.framework.R.anim.slide_in_from_bottom,
        outAnim: Int = com.dorvarex.velsanor.framework.R.anim.slide_out_from_top
    ) {
        tvPrice?.apply {
            if (visibility == VISIBLE && currentView is TextView) {
                // Both animations are loaded again on every call. The same visibility and TextView
                // guard as setPrice applies.
                val inAnimation: Animation = AnimationUtils.loadAnimation(this@PriceTextView.context, inAnim)
                setInAnimation(inAnimation)
                val outAnimation: Animation = AnimationUtils.loadAnimation(this@PriceTextView.context, outAnim)
                setOutAnimation(outAnimation)
                setText(price)
            }
        }
    }

    fun currentPrice(): CharSequence? {
        // Returns null if the switcher is missing or its child is not a TextView.
        return (tvPrice?.currentView as? TextView)?.text
    }

    @Suppress("DEPRECATION")
    fun showFeesPopup(
        context: Context,
        view: View,
        fees: List<Pair<String, String>>,
        index: Int,
        content: String,
    ) {
        if (feesDialog != null) {
            return
        }
        // The dismiss listener clears the field, which lets the next click open a new popup.
        feesDialog = QualeRexDialog(context).apply {
            setOnDismissListener {
                feesDialog = null
            }
        }
        feesDialog?.setData(index, content, fees)

        try {
            feesDialog?.showMeasure()
            // Example: with an icon 40px tall and a popup 200px tall, yoff is -(60+200) = -260.
            // The popup's bottom then sits 20px above the icon's top, which is half the icon's
            // height. The popup also shifts 14dp left.
            feesDialog?.showAsDropDown(
                view,
                -DimensUtils.dp2px(14), -((view.height * 3.0f / 2).toInt() +
                        (feesDialog!!.contentView.measuredHeight))
            )
        } catch (t: Throwable) {
            Log2.errorWithThrowable(TAG, "show pop err", t)
        }
    }

    @Suppress("DEPRECATION")
    fun showFeesPopupRight(
        context: Context,
        view: View,
        fees: List<Pair<String, String>>,
        index: Int,
        content: String,
    ) {
        if (feesDialog != null) {
            return
        }
        feesDialog = QualeRexDialog(context, R.layout.layout_1v1_tiered_fees_pop_right).apply {
            setOnDismissListener {
                feesDialog = null
            }
        }
        feesDialog?.setData(index, content, fees)

        try {
            feesDialog?.showMeasure()
            // An x offset of view.width puts the popup's left edge at the icon's right edge,
            // raised by 42dp.
            feesDialog?.showAsDropDown(view, view.width, -DimensUtils.dp2px(42))
        } catch (t: Throwable) {
            Log2.errorWithThrowable(TAG, "show pop err", t)
        }
    }

    @Suppress("DEPRECATION")
    fun showFeesPopupBottom(
        context: Context,
        view: View,
        fees: List<Pair<String, String>>,
        index: Int,
        content: String,
    ) {
        if (feesDialog != null) {
            return
        }
        feesDialog = QualeRexDialog(context, R.layout.layout_1v1_tiered_fees_pop_bottom).apply {
            setOnDismissListener {
                feesDialog = null
            }
        }
        feesDialog?.setData(index, content, fees)

        try {
            feesDialog?.showMeasure()
            // On Android 10 and below, imv_left gets a 32dp start margin
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                // If the layout params are not RelativeLayout params, the cast yields null and the
                // margin is skipped. The margin is set after showMeasure and before the popup is
                // shown.
                val paras = feesDialog?.contentView?.findViewById<View>(R.id.imv_left)?.getLayoutParams() as? RelativeLayout.LayoutParams
                paras?.marginStart = DimensUtils.dp2px(32)
            }
            // Opens directly below the icon, shifted 14dp to the left.
            feesDialog?.showAsDropDown(view, -DimensUtils.dp2px(14), 0)
        } catch (t: Throwable) {
            Log2.errorWithThrowable(TAG, "show pop err", t)
        }
    }

    fun dismissDialog() {
        // Does nothing when no popup is open. Otherwise the dismiss listener clears feesDialog.
        feesDialog?.dismiss()
    }

    fun passTag(tags: String) {
        this.tags = tags
    }

    companion object {
        private const val TAG = "PriceTextView"
        /**
         * Each price child uses white 12sp text with typeface 4 set through switchTypeface.
         */
        private fun createTextView(context: Context): View {
            return TypeCompatTextView(context).apply {
                switchTypeface(4)
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
        }
    }
}
