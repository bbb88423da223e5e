/*
 * Shows a guard level's privileges as a list, with a title and with a close icon and a confirm
 * button that both dismiss the dialog. setGuardLevelData stores the level name and privileges in
 * fields. onViewCreated then uses them to format the title and fill a list adapter, so that call
 * must come before the view is created. Every view lookup is null-checked, and creating the view
 * also sends an event through the IWellato service when the lookup finds one.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.AxisService

class GuardPrivilegeDetailDialog : BaseDialog() {
    /**
     * May be null; it is handed to the adapter as is.
     */
    private var privileges: List<Guard.GuardLevelPrivilege>? = null
    private var guardLevelName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply { setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null name makes the inner expression null, and that value goes to isTrue instead of
        // failing the condition. The title is only set when this check passes; otherwise the
        // layout's own title stays.
        if ((guardLevelName?.isNotEmpty()).isTrue()) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_privilege_detail_title)?.apply {
                // The resource string is a format whose placeholder is filled with the level name.
                text = String.format(getString(com.dorvarex.velsanor.framework.R.string.im_guard_privilege_detail), guardLevelName)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
            setOnClick {
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_privilege_detail_confirm)?.apply {
            setOnClick {
                dismissAllowingStateLoss()
            }
        }

        // Runs only when a Context is attached, because the layout manager needs one. A new
        // adapter is built each time the view is created.
        context?.also {
            requireView().findViewById<RecyclerView>(R.id.rv_privilege_detail)?.layoutManager = LinearLayoutManagerWrapper(it)
            val adapter = GuardPrivilegeDetailAdapter()
            requireView().findViewById<RecyclerView>(R.id.rv_privilege_detail)?.adapter = adapter
            adapter.setNewData(privileges)
        }

        // The service lookup may return null, in which case no event is sent.
        AxisService.getService(IWellato::class.java)?.apply {
            sendEvent("516013", "0019")
        }
    }

    fun setGuardLevelData(guardLevelName: String, privileges: List<Guard.GuardLevelPrivilege>?) {
        this.privileges = privileges
        this.guardLevelName = guardLevelName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guard_privilege_detail, container, true)
    }

    override fun getDialogTag() = "MutualGuardRuleDialog"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class GuardPrivilegeDetailAdapter :
        BaseQuickAdapter<Guard.GuardLevelPrivilege, BaseViewHolder>(R.layout.guard_privilege_detail_item) {
        /**
         * Called for each row. A null privilege sets null text on both views and passes a null
         * image to the loader.
         */
        override fun convert(helper: BaseViewHolder, privilege: Guard.GuardLevelPrivilege?) {
            val iconView = helper.getView<ImageView>(R.id.iv_privilege_icon)
            val nameView = helper.getView<TextView>(R.id.tv_privilege_name)
            val descView = helper.getView<TextView>(R.id.tv_privilege_desc)
            GlideUtilsKt.loadImageSimple(iconView, privilege?.image)
            nameView.text = privilege?.name
            descView.text = privilege?.desc
        }
    }
}
