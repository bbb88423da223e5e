/*
 * Binds a received order-payment row. It widens the content frame relative to the screen, then
 * fills order id, receipt, time, goods, payment method and amount from the message's payment info.
 * A successful status gets a plain status line. Any other status turns the update action into a
 * click that reports the pending order through the pay UI service. itemType and getContentLayoutId
 * tie this holder to ORDER_PAYMENT and its layout.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.info.PaymentStatus
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import log.Logger3
import service.ServiceLocator
import java.text.SimpleDateFormat
import java.util.Date

class OrderPaymentHolder : AbsMsgHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)

        Logger3.info(TAG, "bindItem() OrderPayment content: ${data.msg}")

        val contentFrameLayout: FrameLayout = item.getView(R.id.contentFrameLayout) as FrameLayout
        val contentFrameLayoutLayoutParams = contentFrameLayout.layoutParams as? LinearLayout.LayoutParams
        // The frame width is the screen width minus 74dp. For example, on a 1080px-wide screen at
        // density 3, the width is 1080 - 222 = 858px. This applies only when the parent uses
        // LinearLayout params.
        contentFrameLayoutLayoutParams?.width = ScreenUtils.getWidthPixels() - ScreenUtils.dpToPx(74)
        contentFrameLayout.layoutParams = contentFrameLayoutLayoutParams

        val tv_payment_status: TypeCompatTextView = item.getView(R.id.tv_payment_status) as TypeCompatTextView
        val tv_payment: TypeCompatTextView = item.getView(R.id.tv_payment) as TypeCompatTextView
        val tv_order_id_content: TypeCompatTextView = item.getView(R.id.tv_order_id_content) as TypeCompatTextView
        val tv_order_receipt_content: TypeCompatTextView =
            item.getView(R.id.tv_order_receipt_content) as TypeCompatTextView
        val tv_time_content: TypeCompatTextView = item.getView(R.id.tv_time_content) as TypeCompatTextView
        val tv_goods_content: TypeCompatTextView = item.getView(R.id.tv_goods_content) as TypeCompatTextView
        val tv_payment_method_content: TypeCompatTextView =
            item.getView(R.id.tv_payment_method_content) as TypeCompatTextView
        val tv_update_payment_status: TypeCompatTextView =
            item.getView(R.id.tv_update_payment_status) as TypeCompatTextView

        // Rows are reused, so the listener is cleared first. Otherwise a success row bound into a
        // view that last showed a pending order would keep that order's report click.
        tv_update_payment_status.setOnClickListener { }

        // The text fields and the status styling are set only when the message carries payment
        // info.
        data.msg.orderPaymentInfo?.let { orderPaymentInfo ->
            tv_order_id_content.text = orderPaymentInfo.orderId
            tv_order_receipt_content.text = orderPaymentInfo.orderReceipt
            val dateFormat =
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss")

            // Date(long) treats timestamp as epoch milliseconds. SimpleDateFormat renders it in
            // the device's default time zone.
            tv_time_content.text = dateFormat.format(Date(orderPaymentInfo.timestamp))

            tv_goods_content.text = orderPaymentInfo.goods
            tv_payment_method_content.text = orderPaymentInfo.paymentMethod

            // Only the SUCCESS status value counts as paid. Every other status, including unknown
            // ones, is shown as pending with an active update action.
            if (orderPaymentInfo.paymentStatus == PaymentStatus.SUCCESS.status) {
                //支付成功
                tv_payment_status.text = getStringById(com.dorvarex.velsanor.framework.R.string.payment_succeeded)
                tv_payment_status.setTextColor(Color.parseColor("#1ECEA7"))
                tv_update_payment_status.setTextColor(Color.parseColor("#DCDCDC"))
            } else {
                //支付中
                tv_payment_status.text = getStringById(com.dorvarex.velsanor.framework.R.string.payment_pending)
                tv_payment_status.setTextColor(Color.parseColor("#6E6E6E"))
                tv_update_payment_status.setTextColor(Color.parseColor("#8D65FF"))
                // The report needs a Context, so a click while the row has no itemView context
                // does nothing. The click goes through setOnClickWithNetworkCheck rather than a
                // plain listener.
                tv_update_payment_status.setOnClickWithNetworkCheck {
                    itemView?.context?.let {
                        ServiceLocator.AxisService.getService<IPayUIService>()?.reportPendingReportOrder(
                            it,
                            orderPaymentInfo.orderId
                        )
                    }

                }
            }

            val revenueConfigService = ServiceLocator.AxisService.getService<IRevenueConfigService>()
            // The price text is the symbol, a space, then the amount. For example, symbol "$" and
            // amount 9.99 give "$ 9.99". "$" is passed to orElse as the fallback when the config
            // service or its symbol is missing.
            tv_payment.text = (revenueConfigService?.getSrcCurrencySymbol()
                .orElse("$")) + " " + orderPaymentInfo.amount
        }
        // This is requested after the width change above, so the new params are laid out.
        contentFrameLayout.requestLayout()
    }

    override fun itemType() = MsgType.ORDER_PAYMENT.ordinal

    override fun getContentLayoutId() = R.layout.im_row_received_order_payment

    companion object {
        private const val TAG = "OrderPaymentHolder"
    }
}
