/*
 * Binds each ProductInfo into a recharge grid cell, showing the destination amount, the
 * currency-prefixed source amount, an optional corner badge and bottom text parsed from the item's
 * expand JSON, and a selected or unselected background. Clicking a cell writes selectedPosition,
 * passes the click to the item click listener, then rebinds every row so the highlight follows
 * selectedPosition. convertPayloads handles partial refreshes that carry a RefreshType and only
 * swaps the background. currentClickPosition reads and writes the same selectedPosition.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.yy.simpleui.util.SpannableUtil
import log.Logger
import org.json.JSONObject
import service.AxisService
import trycatch.TryCatchUtils
import java.util.Locale

/**
 * # Gold4List Adapter
 */
class ChargeListGridAdapter(private val chargeListStyle: ChargeListStyle, private val recommendUIStyleEnable: Boolean) :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.layout_new_charge_item_grid),
    IChargeListGridAdapter {

    /**
     * Starts at 0, so the first row is highlighted until a click or currentClickPosition changes
     * it.
     */
    @JvmField
    var selectedPosition = 0
    private var lastClickPosition = selectedPosition
    /**
     * Stays true until the first click on any cell sets it to false.
     */
    override var defaultSelected = true

    /**
     * Payload values read by convertPayloads, where only the first payload is checked.
     */
    enum class RefreshType{
        UPDATE_SEL_STATE, UPDATE_UN_SEL_STATE;
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ProductInfo?) {
        // Set only when expand parses, and then only if recommendUIStyleEnable is true; it decides
        // the cell width in the horizontal style.
        var recommend = false
        item?.let {
            helper.getView<TextView>(R.id.tv_gp_name).text = it.destAmount.toString()
            val tvGpValue = helper.getView<TextView>(R.id.tv_gp_value)
            tvGpValue.typeface =
                TypefaceUtil.getTypeface(2)
            val getService = AxisService.get(IRevenueConfigService::class.java)
            // "$" is passed to orElse as the fallback when the service or its symbol is null.
            val currencySign = getService?.getSrcCurrencySymbol().orElse("$")
            // The symbol is drawn at 14dp and the amount at 22dp with no decimals, so a srcAmount
            // of 4.99 shows as "$5".
            val srcAmountSb = SpannableUtil.newInstance()
                .append(currencySign, AbsoluteSizeSpan(14, true))
                .append("%.0f".format(it.srcAmount), AbsoluteSizeSpan(22, true))
            tvGpValue.text = srcAmountSb.build()
            // The position is read when the click happens, not when the cell is bound, so it
            // matches the row's current place in the list.
            helper.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener { view ->
                selectedPosition = helper.bindingAdapterPosition
                onItemClickListener?.onItemClick(this, helper.itemView, selectedPosition)
                // A full rebind reruns convert for every row, which clears the old row's highlight
                // and draws the new one.
                notifyDataSetChanged()
                lastClickPosition = selectedPosition
                defaultSelected = false
            }
            Logger.info(
                TAG,
                "ChargeListGridAdapter srcAmount${it.srcAmount} expand ${it.expand}"
            )
            // When expand is null this whole block is skipped.
            it.expand?.let { expandStr: String ->
                if (TextUtils.isEmpty(expandStr)) {
                    helper.getView<TextView>(R.id.tv_privilege_value).visibility = View.INVISIBLE
                    helper.getView<TextView>(R.id.tv_first_charge_desc).visibility = View.GONE
                } else {
                    // Any parse or lookup exception is caught and logged, and view changes made
                    // before the failure stay in place.
                    TryCatchUtils.tryCatch({
                        val jsonObject = JSONObject(expandStr)
                        // 首充描述
                        var leftCornerDesc: String? =
                            jsonObject.optString("leftCornerDesc", "")
                        // 赠送充值
                        val bottomDesc: String? =
                            jsonObject.optString("bottomDesc", "")
                        recommend =
                            recommendUIStyleEnable && jsonObject.optBoolean("recommend", false)
                        // desc is used as the badge text only when both specific fields are empty.
                        if (leftCornerDesc.isNullOrBlank() && bottomDesc.isNullOrBlank()) {
                            leftCornerDesc = jsonObject.optString("desc", "")
                        }
                        helper.getView<TextView>(R.id.tv_privilege_value).apply {
                            visibility = View.INVISIBLE
                            if (!TextUtils.isEmpty(leftCornerDesc)) {
                                text = leftCornerDesc
                                visibility = View.VISIBLE
                            } else {
                                // The substring check on the raw string guards getBoolean, which
                                // throws when the key is absent.
                                if (expandStr.contains("firstRecharge") && jsonObject.getBoolean(
                                        "firstRecharge"
                                    ) ||
                                    expandStr.contains("firstConfigRecharge") && jsonObject.getBoolean(
                                        "firstConfigRecharge"
                                    )
                                ) {
                                    // Type 1 treats offersRate as a percent of destAmount, so a
                                    // rate of 10 on 500 shows a bonus of 50. Type 2 shows
                                    // offersRate as given. Any other type leaves the badge
                                    // invisible.
                                    when (it.offersType) {
                                        1 -> {
                                            showFirstChargeBonus(
                                                helper, (it.offersRate * it.destAmount / 100).toInt()
                                            )
                                        }
                                        2 -> {
                                            showFirstChargeBonus(helper, it.offersRate)
                                        }
                                    }
                                }
                            }
                        }
                        helper.getView<TextView>(R.id.tv_first_charge_desc).apply {
                            text = bottomDesc
                            visibility = if (bottomDesc.isNullOrBlank()) View.GONE else View.VISIBLE
                        }
                    }, {
                        it.printStackTrace()
                        Logger.info(
                        "ChargeListGridAdapter", "product item list parse error")
                    })
                }
            }
            val clContainer = helper.getView<ConstraintLayout>(R.id.cl_root)
            // VERTICAL and PAGE cells fill the row width. Any other style uses a fixed 92dp,
            // doubled to 184dp for recommended items.
            if (chargeListStyle == ChargeListStyle.VERTICAL || chargeListStyle == ChargeListStyle.PAGE) {
                clContainer.layoutParams.apply {
                    width = MATCH_PARENT
                    height = WRAP_CONTENT
                    clContainer.layoutParams = this
                }
            } else {
                clContainer.layoutParams.apply {
                    width = if (recommend) ScreenUtils.dpToPx(184) else ScreenUtils.dpToPx(92)
                    height = WRAP_CONTENT
                    clContainer.layoutParams = this
                }
            }
            // Any row whose position is not selectedPosition gets the plain background and a
            // hidden flag.
            if (helper.bindingAdapterPosition == selectedPosition) {
                helper.setBackgroundRes(R.id.cl_wrapper, R.drawable.bg_charge_list_item_sel)
                helper.setVisible(R.id.iv_charge_selected_flag, true)
            } else {
                helper.setBackgroundRes(R.id.cl_wrapper, R.drawable.bg_charge_list_item)
                helper.setVisible(R.id.iv_charge_selected_flag, false)
            }
        }
    }

    /**
     * A zero or negative rate leaves the badge as it was. Locale.ENGLISH keeps the number's digits
     * the same in every device locale.
     */
    private fun showFirstChargeBonus(helper: BaseViewHolder, offerRate: Int) {
        if (offerRate > 0) {
            helper.getView<TextView>(R.id.tv_privilege_value)?.let {
                it.visibility = View.VISIBLE
                it.text = String.format(
                    Locale.ENGLISH,
                    AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_first_charge_bonus),
                    offerRate
                )
            }
        }
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: ProductInfo?,
        payloads: MutableList<Any>
    ) {
        // A null item or an empty payload list does nothing here.
        item?:return
        if(payloads.isEmpty()) return
        // Payloads that are not a RefreshType leave the cell unchanged.
        val type = payloads[0]
        if (type == RefreshType.UPDATE_SEL_STATE) {
            helper.setBackgroundRes(R.id.cl_wrapper, R.drawable.bg_charge_list_item_sel)
        } else if (type == RefreshType.UPDATE_UN_SEL_STATE) {
            helper.setBackgroundRes(R.id.cl_wrapper, R.drawable.bg_charge_list_item)
        }
    }

    /**
     * Setting this moves the selection without redrawing. Rows pick up the change only when they
     * are bound again.
     */
    override var currentClickPosition: Int
        get() = selectedPosition
        set(position) {
            selectedPosition = position
        }
}
