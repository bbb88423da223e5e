/*
 * Binds ProductInfo items into tiles and keeps one selected position, shared between convert and
 * each tile's click handler. convert marks the selection through isSelected on three views. It
 * also reads a label and a subscription flag from the item's expand JSON, sizes the tile and picks
 * a price string. A click first reports to onClickListener, then moves the selection and rebinds
 * the old and new rows.
 */
package com.dorvarex.velsanor.revenue.adapter

import android.text.TextUtils
import android.widget.RelativeLayout
import app.log2.Log2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.revenue.R
import com.lorranex.turnover.pay.base.bean.ProductInfo
import org.json.JSONObject

class MemberSubscribeAdapter :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_member_subscribe) {

    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    var selectedPosition = 0
    @JvmField
    var onClickListener: OnClickListener? = null

    override fun convert(holder: BaseViewHolder, item: ProductInfo?) {
        if (item == null) {
            return
        }

        // The click lambda below captures this value; calling notifyItemChanged on the row rebinds
        // it and captures the position again.
        val position = holder.layoutPosition
        if (selectedPosition == position) {
            holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).isSelected = true
            holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_member_title).isSelected = true

            holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_money_all).isSelected = true
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).isSelected = false
            holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_member_title).isSelected = false

            holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_money_all).isSelected = false
        }

        // If expand lacks these keys or fails to parse, the tile gets no label and the narrow
        // 110dp width, and the failure is only logged.
        var desc = ""
        var isSubscription = false
        try {
            val expand = JSONObject(item.expand)
            desc = expand.optString("desc", "")
            isSubscription = expand.optBoolean("subscription", false)
        } catch (e: Exception) {
            Log2.errorWithThrowable(TAG, "parse expand error", e)
        }
        // Recycled views keep their old params, so both branches must set the width, and the
        // params are assigned back so the new width applies.
        val lp = holder.itemView.layoutParams
        if (isSubscription) {
            lp.width = 140.dpToPx()
        } else {
            lp.width = 110.dpToPx()
        }
        holder.itemView.layoutParams = lp

        holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_member_title).apply {
            text = item.name
        }

        holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_money_all)?.apply {
            // A non-blank formattedPrice wins. Otherwise the symbol plus showAmount is used when
            // the amount is non-zero and the symbol is non-empty, e.g. "$" with 4.99 gives
            // "$4.99". Otherwise srcAmount goes into the revenue_price_yuan format.
            text = item.formattedPrice.takeIf {
                !it.isNullOrBlank()
            } ?: if (item.showAmount != 0.0 && !TextUtils.isEmpty(item.showCurrencySymbol)) {
                "${item.showCurrencySymbol}${item.showAmount}"
            } else {
                String.format(
                    ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.revenue_price_yuan),
                    (item.srcAmount)
                )
            }
        }

        if (desc.isNotEmpty()) {
            holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_label)?.let {
                setVisible(it)
            }
            holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_label).apply {
                text = desc
            }
        } else {
            setGone(holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_label))
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).apply {
            setOnClickListener {
                this@MemberSubscribeAdapter.onClickListener?.clickItem(position, item)

                // A click on the already selected tile only notifies the listener; otherwise both
                // rows are rebound so each recomputes isSelected.
                if (position != selectedPosition) {
                    val pre = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(pre)
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun clickItem(position: Int, data: ProductInfo)
    }

}
