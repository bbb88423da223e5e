/*
 * Binds one row per intimacy level, showing the level label, the intimacy value with its unit, and
 * the welfare description. A go-to link is added when the config has an action router. Tapping the
 * link passes that router string to actionCallback, which the owner sets; if it is unset, taps do
 * nothing.
 */
package com.dorvarex.velsanor.im.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.im.R

class PrivilegeLevelAdapter : BaseQuickAdapter<FindYouPrivilege.IntimacyConfig, BaseViewHolder>(R.layout.im_privilege_level_item) {

    var actionCallback: ((String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: FindYouPrivilege.IntimacyConfig?) {
        item?.let {
            // The level number fills the placeholder in the privilege_level_sign format string.
            holder.getView<TypeCompatTextView>(R.id.tv_privilege_level).text = String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.privilege_level_sign), it.level)
            holder.getView<TypeCompatTextView>(R.id.tv_privilege_intimate).text =
                MoneyUtil.instance.formatAmount(it.intimacyValue) + com.dorvarex.velsanor.framework.R.string.degree.getStringById()
            holder.getView<TypeCompatTextView>(R.id.tv_privilege_name).text = it.welfareDesc

            // Rows are recycled, so both branches set the name margin and the link visibility.
            // Otherwise a row could keep the layout of a previous item.
            if (it.actionRouter.isNullOrEmpty()) {
                (holder.getView<TypeCompatTextView>(R.id.tv_privilege_name).layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.rightMargin = 0
                    holder.getView<TypeCompatTextView>(R.id.tv_privilege_name).layoutParams = this
                }
                holder.getView<TypeCompatTextView>(R.id.tv_goto).visibility = View.GONE
            }
            else {
                (holder.getView<TypeCompatTextView>(R.id.tv_privilege_name).layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Reserves 50dp at the right of the name so the text does not run under the
                    // visible link.
                    this.rightMargin = ScreenUtils.dpToPx(50)
                    holder.getView<TypeCompatTextView>(R.id.tv_privilege_name).layoutParams = this
                }

                holder.getView<TypeCompatTextView>(R.id.tv_goto).apply {
                    visibility = View.VISIBLE
                    setOnClick {
                        // The router of the item bound to this row is what reaches the callback.
                        actionCallback?.invoke(it.actionRouter)
                    }
                }
            }
        }
    }

}
