/*
 * Shows the paid and free balances in an alternate charge header layout. The layout is inflated at
 * construction, and each updateBalance call runs in the view's lifecycle scope. It reads accounts
 * from the pay service and writes total minus used for each account type. The free-balance tip row
 * is shown only when the revenue config flag is on, and clicking the row opens a short popup
 * explaining free balances.
 */
package com.dorvarex.velsanor.revenue.views.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.views.TipPopupWindow
import kotlinx.coroutines.launch
import service.ServiceLocator

class ChargeHeaderStyleOneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IChargeHeaderView {

    override fun updateBalance() {
        // When the view has no lifecycle scope, the safe call skips the whole update.
        getLifecycleScope(this)?.launch {
            // Any null along this chain leaves uas null, so both balance texts become "0".
            val uas = ServiceLocator.getService(IPayUIService::class.java)?.getUserAccount()?.accountList
            // account type 101 holds the paid balance, 81 the free one
            findViewById<TypeCompatTextView>(R.id.tv_gp_balance)?.text =
                uas?.find { it.accountType == 101 }?.run {
                    (total - used).toString()
                } ?: "0"

            // For example, a free account with total 12 and used 5 shows 7, and a missing account
            // shows "0".
            findViewById<TypeCompatTextView>(R.id.tv_gp_balance_forfree)?.text =
                uas?.find { it.accountType == 81 }?.run {
                    (total - used).toString()
                } ?: "0"

            findViewById<LinearLayout>(R.id.ll_gp_balance_forfree_tip).isVisible =
                ServiceLocator.getService(IRevenueConfigService::class.java)?.showActivityDiamonds() ?: false

            findViewById<LinearLayout>(R.id.ll_gp_balance_forfree_tip)?.let {
                it.setOnClickWithNetworkCheck {
                    // A new popup is built on each click, with the description text, a 13F text
                    // size and a 3000 auto-dismiss value.
                    TipPopupWindow(context).apply {
                        setShowContent(com.dorvarex.velsanor.framework.R.string.revenue_zuanshi_forfree_desc.getStringById())
                        setTextSize(13F)
                        setAutoDismissTime(3000)
                        // The popup is anchored below the tip row, offset 10 dp down after dpToPx
                        // converts that value to pixels.
                        showAsDropDown(findViewById<LinearLayout>(R.id.ll_gp_balance_forfree_tip), 0, 10.dpToPx())
                    }
                }
            }
            // After the click handler is attached, the row's visibility is set again from the same
            // config flag.
            findViewById<LinearLayout>(R.id.ll_gp_balance_forfree_tip).isVisible =
                ServiceLocator.getService(IRevenueConfigService::class.java)?.showActivityDiamonds().isTrue()
        }
    }

    init {
        // Passing this as the root attaches the style-one layout to the frame, so its views can be
        // found by id.
        LayoutInflater.from(context).inflate(R.layout.layout_charge_header_style_one, this)
    }
}
