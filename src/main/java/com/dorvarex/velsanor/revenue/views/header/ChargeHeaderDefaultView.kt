/*
 * Shows the user's paid and free balances in the default charge header layout. The layout is
 * inflated once at construction, and each updateBalance call runs in the view's lifecycle scope.
 * It reads the account list from the pay service and writes the remaining amount for each account
 * type. It also links the detail arrow to a history URL and shows or hides the free-balance
 * widgets based on a revenue config flag.
 */
package com.dorvarex.velsanor.revenue.views.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.schemalaunch.IUriService
import app.config4.UrlConfig
import kotlinx.coroutines.launch
import service.ServiceLocator

class ChargeHeaderDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IChargeHeaderView {

    override fun updateBalance() {
        // When the view has no lifecycle scope, the safe call skips the whole update, so no text
        // or visibility changes.
        getLifecycleScope(this)?.launch {
            // A missing service, account or list leaves uas null, so both balance texts fall back
            // to "0".
            val uas = ServiceLocator.getService(IPayUIService::class.java)?.getUserAccount()?.accountList
            // account type 101 holds the paid balance, 81 the free one
            findViewById<TypeCompatTextView>(R.id.tv_gp_balance)?.text =
                uas?.find { it.accountType == 101 }?.run {
                    (total - used).toString()
                } ?: "0"

            // The remaining amount is total minus used; for example, total 50 and used 20 shows
            // 30.
            findViewById<TypeCompatTextView>(R.id.tv_gp_balance_forfree)?.text =
                uas?.find { it.accountType == 81 }?.run {
                    (total - used).toString()
                } ?: "0"

            findViewById<TypeCompatTextView>(R.id.iv_account_detail_arrow_right)?.let {
                it.setOnClick {
                    // The URL is read from UrlConfig when the click happens, and the click does
                    // nothing if no URI service is registered.
                    ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(UrlConfig.diamondHistoryUrl)
                }
            }

            // A missing config service counts as false, which hides the free tip, icon, amount and
            // arrow.
            val isShowZhuanshiForFree =
                ServiceLocator.getService(IRevenueConfigService::class.java)?.showActivityDiamonds() ?: false

            findViewById<TypeCompatTextView>(R.id.tv_gp_balance_forfree_tip)?.isVisible =
                isShowZhuanshiForFree
            findViewById<ImageView>(R.id.iv_gp_balance_forfree_icon)?.isVisible =
                isShowZhuanshiForFree
            findViewById<ImageView>(R.id.iv_gp_balance_forfree_icon)?.isVisible =
                isShowZhuanshiForFree
            findViewById<TypeCompatTextView>(R.id.tv_gp_balance_forfree)?.isVisible =
                isShowZhuanshiForFree
            findViewById<TypeCompatTextView>(R.id.iv_account_detail_arrow_right)?.isVisible =
                isShowZhuanshiForFree
        }
    }

    init {
        // Passing this as the root attaches the layout as a child of the frame, which lets the
        // findViewById calls in updateBalance find its views.
        LayoutInflater.from(context).inflate(R.layout.layout_charge_header, this)
    }
}
