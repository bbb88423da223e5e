/*
 * Shows a call price badge with a normal price and an optional VIP price, laid out vertically or
 * horizontally according to the `displayStyle` XML attribute read once in `initView`. `setPrice`
 * decides what is visible: the whole view when both prices are -1, and the VIP text and divider
 * from the VIP shield switch and the VIP amount. In horizontal style the normal price background
 * changes depending on whether the VIP price sits beside it. Tapping the VIP price opens the VIP
 * subscription URI, and the remaining methods forward text, fee data and animation to the normal
 * `PriceTextView`.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldFrameLayout
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.kt.appendQueryParam
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.schemalaunch.VelsanorUriConstant
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator
import app.shield.FuncShieldManager

class PriceDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShieldFrameLayout(context, attrs) {

    /**
     * Style values are compared against the raw attribute string, so any value other than
     * "horizontal" gets the vertical layout and the vertical branches of `setPrice`.
     */
    companion object {
        enum class Style(val value: String) {
            VER("vertical"),
            HOR("horizontal")
        }
        /**
         * Does nothing when there is no live top activity; a null tag still becomes the string
         * "null" in the "from" parameter.
         */
        fun openSubVip(tag: Any?, view: View) {
            BasicConfig.getNotDestroyedTopActivity()?.also {
                ServiceLocator.getService(IUriService::class.java)?.handlerUriDirect(it, VelsanorUriConstant.SUB_VIP.value.appendQueryParam("from", tag.toString()))
            }
        }
    }

    /**
     * These fields are declared above `init` so their null initializers run before `initView`
     * assigns them; moved below it, they would reset the views to null.
     */
    private var attachedView: ViewGroup? = null
    private var normalPriceTv: PriceTextView? = null
    private var vipPriceTv: PriceTextView? = null
    private var displayStyle = Style.VER.value

    init {
        initView(context, attrs)
        configureShield()
    }

    /**
     * -1 in both prices hides the whole badge, but a single -1 or 0 only hides that price's text.
     */
    fun setPrice(normalPrice: Int, vipPrice: Int, duration: Int = 60) {
        if (normalPrice == -1 && vipPrice == -1) {
            setGone()
            return
        }

        // 60 or more always shows the short minute label (90 gives the same label as 60), while 30
        // gives "30s".
        val time = if (duration >= 60) {
            getStringById(com.dorvarex.velsanor.framework.R.string.text_min_short)
        } else {
            "${duration}s"
        }

        if (normalPrice > 0) {
            normalPriceTv?.setVisible()
            this.normalPriceTv?.setPrice(String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.video_price_x), normalPrice.toString(), time))
        } else {
            normalPriceTv?.setGone()
        }

        // When VIP is shielded this returns before the VIP branch, so `vipPrice` is ignored and in
        // horizontal style the normal price gets the standalone background.
        if (FuncShieldManager.shouldShield(ShieldConst.Companion.Global.VIP.function, ShieldConst.Companion.MODULE.GLOBAL.module)) {
            attachedView?.findViewById<View>(R.id.price_divider)?.setGone()
            vipPriceTv.setGone()
            if (displayStyle == Style.HOR.value) {
                attachedView?.findViewById<View>(R.id.chat_1v1_normal_price)?.background = ResourceUtil.getDrawable(R.drawable.bg_black_30_r12)
            }
            return
        }
        if (vipPrice > 0) {
            // In horizontal style the normal price takes the background paired with the VIP price;
            // vertical style clears it.
            if (displayStyle == Style.HOR.value) {
                normalPriceTv?.background = ResourceUtil.getDrawable(R.drawable.quick_match_tab_price_bg_1)
            } else {
                normalPriceTv?.background = null
            }
            attachedView?.findViewById<View>(R.id.price_divider)?.setVisible()
            vipPriceTv.setVisible()
            this.vipPriceTv?.setPrice(String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.video_price_x), vipPrice.toString(), time))
        } else {
            attachedView?.findViewById<View>(R.id.price_divider)?.setGone()
            vipPriceTv.setGone()
            if (displayStyle == Style.HOR.value) {
                attachedView?.findViewById<View>(R.id.chat_1v1_normal_price)?.background = ResourceUtil.getDrawable(R.drawable.bg_black_30_r12)
            }
        }
    }

    /**
     * The arguments reach `PriceTextView` reordered, with the index lambda first; `showIcon` true
     * leaves the icons as they are and does not re-show them.
     */
    fun setQualeRexData(
        content:String,
        showIcon:Boolean,
        fees:List<Pair<String,String>>,
        feeIndex:Int = 0,
        index: () -> Int = {0}
    ){
        normalPriceTv?.setQualeRexData(index,content,fees,feeIndex)
        if (!showIcon){
            normalPriceTv?.findViewById<View>(R.id.imv_right)?.setGone()
            vipPriceTv?.findViewById<View>(R.id.imv_right)?.setGone()
        }
    }

    /**
     * Relies on `showNormal` to hide the VIP part and strip the container background and padding,
     * then forces the normal text visible with the free label and no icon.
     */
    fun showFree(){
        showNormal()
        normalPriceTv.setVisible()
        normalPriceTv?.setPrice(getStringById(com.dorvarex.velsanor.framework.R.string.home_video_quick_free_match))
        normalPriceTv?.findViewById<ShieldImageView>(R.id.imv_right)?.setGone()
    }

    fun showNormal(){
        attachedView?.findViewById<View>(R.id.price_divider)?.setGone()
        vipPriceTv?.setGone()
        attachedView?.findViewById<View>(R.id.ll)?.also {
            it.background = null
            it.setPadding(0,0,0,0)
        }
    }

    /**
     * Registers this view under the global SHOW_PRICE function so `ShieldFrameLayout` can shield
     * it.
     */
    fun configureShield() {
        setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        setViewFunction(ShieldConst.Companion.Global.SHOW_PRICE.function)
    }

    /**
     * With attachToRoot true, `inflate` returns this view itself, so `attachedView` is this layout
     * and lookups search the inflated children.
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        super.loadAttributes(context, attrs)
        val typeArray = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.PriceDisplayView)
        displayStyle = typeArray.getString(com.dorvarex.velsanor.framework.R.styleable.PriceDisplayView_displayStyle) ?: Style.VER.value
        val atttachedViewLayout = if (displayStyle == Style.HOR.value) {
            LayoutInflater.from(context).inflate(R.layout.layout_chat_1v1_price_display_h, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_chat_1v1_price_display_v, this, true)
        }
        attachedView = atttachedViewLayout as? ViewGroup
        // Both layouts must use the same child ids, or these lookups return null and every later
        // call quietly does nothing.
        normalPriceTv = attachedView?.findViewById(R.id.chat_1v1_normal_price)
        vipPriceTv = attachedView?.findViewById(R.id.chat_1v1_vip_price)
        typeArray.recycle()

        // The tag is read once here, not at click time
        val viewTag = tag
        this.vipPriceTv?.setOnClickListener { openSubVip(viewTag, it) }
        // A null tag is passed as an empty string.
        normalPriceTv?.passTag(tag?.toString() ?: "")
    }

    /**
     * Returns null when the normal price view was not found in the layout.
     */
    fun currentNormalPrice(): CharSequence? {
        return normalPriceTv?.currentPrice()
    }

    fun showNextPrice(price: String) {
        normalPriceTv?.setPrice(price)
    }

    fun showNextPriceAnim(price: String) {
        normalPriceTv?.showNextPriceAnim(price)
    }

}
