/*
 * Binds each product of a recharge grid to its cell. It sets the amount, picks a price string from
 * three fallbacks, records taps, and applies optional styling from a JSON string in the product's
 * expand field. A tap on the root stores the holder's position in currentClickPosition, forwards
 * it to the item click listener and clears defaultSelected, so callers using
 * IChargeListGridAdapter see the latest pick. The recommend flag parsed from the JSON is used by
 * the cell width step, which runs last.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log2.Log2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.yy.simpleui.util.SpannableUtil
import org.json.JSONObject
import service.AxisService
import trycatch.TryCatchUtils

/**
 * chargeListStyle chooses between full-width and fixed-width cells, and recommendUIStyleEnable
 * lets the JSON "recommend" key widen a cell.
 */
class ChargeListGridStyleOneAdapter(
        private val chargeListStyle: ChargeListStyle,
        private val recommendUIStyleEnable: Boolean,
) : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.layout_charge_item_grid),
        IChargeListGridAdapter {
    private val tag = "ChargeListGridStyleOneAdapter"

    /**
     * Stays true until the first tap on any cell, because only the click handler clears it through
     * the private setter.
     */
    override var defaultSelected: Boolean = true
        private set

    /**
     * Starts at 0 and is overwritten with the tapped holder's bindingAdapterPosition.
     */
    override var currentClickPosition: Int = 0
    private var lastClickPosition = currentClickPosition


    public override fun convert(helper: BaseViewHolder, info: ProductInfo?) {
        // Stays false unless the expand JSON parses far enough to set it; the width step at the
        // end reads it.
        var showRecommendUi = false
        if (info != null) {
            helper.getView<TextView>(R.id.tv_gp_name).text = info.destAmount.toString()
            val service = AxisService.serviceLookup.getService(IRevenueConfigService::class.java)
            // The symbol comes from the config service found through AxisService, with "$" passed
            // to orElse as the fallback.
            val currency = service?.getSrcCurrencySymbol().orElse("$")
            // With currency "$" and srcAmount 4.5, this builds "$4.50".
            val mainPrice: CharSequence = SpannableUtil.newInstance().append(currency)
                    .append(String.format("%.2f", info.srcAmount))
                    .build()
            val tvGPValue = helper.getView<TextView>(R.id.tv_gp_value)
            tvGPValue?.let {
                // Priority order: a non-blank formattedPrice first, then showCurrencySymbol plus
                // showAmount when the amount is non-zero and the symbol non-empty, and otherwise
                // mainPrice.
                it.text = if ((info.formattedPrice ?: "").isNotBlank()) {
                    info.formattedPrice
                } else if (info.showAmount != 0.0 && TextUtils.isEmpty(info.showCurrencySymbol).not()) {
                    info.showCurrencySymbol + info.showAmount
                } else {
                    mainPrice
                }
                // Longer price text gets narrower side margins, so "$4.50" (5 characters) keeps
                // 30dp on each side while any text of 10 or more characters gets 18dp.
                val margin = (if(it.text.length >= 10) 18 else 30).dpToPx()
                (it.layoutParams as ConstraintLayout.LayoutParams).marginStart = margin
                (it.layoutParams as ConstraintLayout.LayoutParams).marginEnd = margin
            }
            helper.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener {
                // The position is read when the click happens, not when the cell is bound, so it
                // reflects any moves since binding.
                currentClickPosition = helper.bindingAdapterPosition
                onItemClickListener?.onItemClick(this, helper.itemView, currentClickPosition)
                lastClickPosition = currentClickPosition
                defaultSelected = false
            }
            Log2.info(tag, "${info.srcAmount} ${info.formattedPrice} ${info.showCurrencySymbol}${info.showAmount} ${info.cid}")

            info.expand?.let {
                //空串不能转成json对象
                if (TextUtils.isEmpty(it)) {
                    return@let
                }
                // Parse errors are caught and only logged, so views updated before the failing key
                // keep their new state and later ones are left unchanged.
                TryCatchUtils.tryCatch({
                    val json = JSONObject(it)
                    val highLight = json.optBoolean("highlight")
                    val diamondIconUrl = json.optString("diamondUrl")
                    val privilegeIconUrl = json.optString("privilegeUrl")
                    val originalPriceDesc = json.optString("leftCornerDesc", "")
                    Log2.info(tag, "$highLight $privilegeIconUrl desc:$originalPriceDesc")

                    helper.getView<ConstraintLayout>(R.id.cl_root)?.apply {
                        // The "highlight" key picks the gradient background, and a missing key
                        // means false, which picks the white one.
                        if (highLight) {
                            this.setBackgroundResource(R.drawable.bg_gradient_solid_19000000_stroke_rad12)
                        } else {
                            this.setBackgroundResource(R.drawable.bg_white_solid_19000000_stroke_rad12)
                        }
                    }

                    helper.getView<ImageView>(R.id.img_product_bg)?.let {
                        if (diamondIconUrl.isNotEmpty()) {
                            ImageLoader.load(it, diamondIconUrl)
                        } else {
                            // An empty or missing diamondUrl falls back to the default product
                            // image.
                            it.setImageResource(R.drawable.default_img_charge_item)
                        }
                    }

                    helper.getView<ImageView>(R.id.img_privilege)?.let {
                        if (privilegeIconUrl.isNotEmpty()) {
                            ImageLoader.load(it, privilegeIconUrl)
                        } else {
                            // Resource id 0 clears any privilege icon left from an earlier bind.
                            it.setImageResource(0)
                        }
                    }

                    // Both the constructor flag and the JSON key must be true to widen the cell.
                    val recommendEnable = recommendUIStyleEnable && json.optBoolean("recommend", false)
                    showRecommendUi = recommendEnable

                    helper.getView<TextView>(R.id.tv_privilege_value)?.let {
                        // leftCornerDesc defaults to an empty string, which hides the label.
                        it.visibility = if (originalPriceDesc.isEmpty()) View.GONE else View.VISIBLE
                        it.text = originalPriceDesc
                    }

                }, {
                    Log2.info(tag, "item parse error ${it.message}")
                })
            }
            (helper.getView<ConstraintLayout>(R.id.cl_root)).apply {
                // VERTICAL and PAGE cells stretch to the parent width, while other styles get
                // 224dp when recommended and 130dp otherwise.
                if (chargeListStyle == ChargeListStyle.VERTICAL || chargeListStyle == ChargeListStyle.PAGE) {
                    // The params object is changed inside also and then assigned back, so the view
                    // is told its layout changed.
                    this.layoutParams = this.layoutParams.also {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    this.layoutParams = this.layoutParams.also {
                        it.width = if (showRecommendUi) ScreenUtils.dpToPx(224) else ScreenUtils.dpToPx(130)
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
    }
}
