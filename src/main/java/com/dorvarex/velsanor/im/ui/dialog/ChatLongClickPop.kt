/*
 * Shows a long-press action menu for a chat message as a popup. The constructor flags choose which
 * of the copy, delete, withdraw, report and translate entries are visible, and the callbacks carry
 * out each action. The init block inflates the layout and calls setupViews once, so visibility
 * reflects the property values at construction time. Each click handler runs its callback, if one
 * is set, and then dismisses the popup. The withdraw entry also sends an analytics event through
 * IWellato and shows a VIP icon supplied by IVipUIService.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import service.ServiceLocator

class ChatLongClickPop(context: Context,
                       var showCopy: Boolean = false,
                       var showWithDraw: Boolean = false,
                       var canWithDraw: Boolean = false,
                       var showReport: Boolean = false,
                       var showTranslate: Boolean = false,
                       var copyCallback: (() -> Unit)? = null,
                       var deleteCallback: (() -> Unit)? = null,
                       var withdrawCallback: (() -> Unit)? = null,
                       var reportCallback: (() -> Unit)? = null,
                       var translateCallback: (() -> Unit)? = null
) : BasePopupWindow(context) {

    companion object {
        const val TAG = "ChatLongClickMenu"
    }

    init {
        // Inflating with a null parent means the root's layout_* attributes are not applied.
        // contentView must be assigned before setupViews runs, because setupViews looks up every
        // entry inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.im_layout_chat_longclick_pop, null)
        contentView = view

        setupViews()
    }

    /**
     * Visibility is set from the property values only when this runs, so changing showCopy or the
     * other flags later has no visible effect unless setupViews is called again. The click
     * lambdas, by contrast, read the callback properties at tap time, so reassigned callbacks do
     * take effect.
     */
    fun setupViews() {
        contentView?.findViewById<ShieldImageView>(R.id.tv_withdraw_vip_tag)?.apply {
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
            setViewFunction(ShieldConst.Companion.Global.VIP.function)

            ServiceLocator.getService(IVipUIService::class.java)?.setVipIcon(this, IVipUIService.VipFuncItem.withdrawMsg)
        }
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_copy)?.isVisible = showCopy
        // Delete has no flag of its own: the entry shows only when a delete callback was supplied.
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_delete)?.isVisible = deleteCallback != null
        contentView?.findViewById<RelativeLayout>(R.id.rl_withdraw)?.isVisible = showWithDraw
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_report)?.isVisible = showReport
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_translate)?.isVisible = showTranslate
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_copy)?.setOnClickListener { onCopyClick(it) }
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_delete)?.setOnClickListener { onDeleteClick(it) }
        contentView?.findViewById<RelativeLayout>(R.id.rl_withdraw)?.setOnClickListener { onWithdrawClick(it) }
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_report)?.setOnClickListener { onReportClick(it) }
        contentView?.findViewById<TypeCompatTextView>(R.id.tv_translate)?.setOnClickListener { onTranslateClick(it) }
    }

    private fun onTranslateClick(view: View) {
        translateCallback?.invoke()
        dismiss()
    }

    private fun onDeleteClick(view: View) {
        deleteCallback?.invoke()
        dismiss()
    }

    private fun onCopyClick(view: View) {
        copyCallback?.invoke()
        dismiss()
    }

    private fun onReportClick(view: View) {
        reportCallback?.invoke()
        dismiss()
    }

    private fun onWithdrawClick(view: View) {
        // The analytics event is sent before the callback, so it is recorded even when
        // withdrawCallback is null.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("51003", "0004")
        withdrawCallback?.invoke()
        dismiss()
    }
}
