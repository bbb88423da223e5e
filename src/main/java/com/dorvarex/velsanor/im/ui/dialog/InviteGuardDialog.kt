/*
 * Shows a dialog with three buttons, each standing for one entry of the invite list in the
 * QueryGuardRelationResp given to setData. onViewCreated fills each button's text from its entry,
 * adds press styling and click handling, then sends a display event through IWellato. Tapping a
 * button passes that entry to selectCallback, closes the dialog and sends a click event that
 * carries inviteSource and the button index. Callers must call setData and set selectCallback and
 * inviteSource before the view is created.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R

import service.AxisService

/**
 * Guard 邀请弹窗
 */
class InviteGuardDialog : BaseDialog() {

    /**
     * Receives the chosen invite entry. It is null when guardRelation is unset or the list is
     * shorter than the button's index.
     */
    var selectCallback: ((Guard.LorriTecInfo?) -> Unit)? = null
    /**
     * Sent as a string in each button's click event.
     */
    var inviteSource = 0L
    /**
     * Read once when the view is bound, so a later setData call does not refresh the button texts.
     */
    var guardRelation: Guard.QueryGuardRelationResp? = null
        private set

    fun setData(guardRelation: Guard.QueryGuardRelationResp) {
        this.guardRelation = guardRelation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here so the style is applied before the base class builds the dialog.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()
        // The width is set in onResume because the window exists only after the dialog is shown.
        // Width is fixed at 300dp and height follows the content.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_guard_invite, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are bound before listeners are attached. The display event is sent each time the
        // view is recreated.
        bindInviteDays()
        initListeners()
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53004", "0007")
    }

    /**
     * Buttons map to list indices 0, 1 and 2, and each shows that entry's days, not a value fixed
     * by its view id. An index past the end of the list gives a null format argument.
     */
    private fun bindInviteDays() {
        requireView().findViewById<TextView>(R.id.tv_guard_1).text =
                getString(com.dorvarex.velsanor.framework.R.string.invite_to_guard_for_n_days, guardRelation?.inviteList?.getOrNull(0)?.days)
        requireView().findViewById<TextView>(R.id.tv_guard_7).text =
                getString(com.dorvarex.velsanor.framework.R.string.invite_to_guard_for_n_days, guardRelation?.inviteList?.getOrNull(1)?.days)
        requireView().findViewById<TextView>(R.id.tv_guard_15).text =
                getString(com.dorvarex.velsanor.framework.R.string.invite_to_guard_for_n_days, guardRelation?.inviteList?.getOrNull(2)?.days)
    }

    /**
     * The touch listeners only swap the text colour and background between pressed and normal.
     * ACTION_DOWN applies the pressed look, and UP, CANCEL or OUTSIDE restores the normal one.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_1).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_1).setTextColor(Color.parseColor("#FFFFFF"))
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_1).setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn_press)
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_OUTSIDE -> {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_1).setTextColor(Color.parseColor("#FF6959"))
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_1).setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn)
                }
            }
            // Returning false leaves the event unconsumed, so the click handler set below still
            // runs.
            false
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_7).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_7).setTextColor(Color.parseColor("#FFFFFF"))
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_7).setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn_press)
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_OUTSIDE -> {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_7).setTextColor(Color.parseColor("#FF6959"))
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_7).setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn)
                }
            }
            false
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_15).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_15).setTextColor(Color.parseColor("#FFFFFF"))
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_15).setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn_press)
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_OUTSIDE -> {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_15).setTextColor(Color.parseColor("#FF6959"))
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_15).setBackgroundResource(R.drawable.im_bg_guard_dlg_click_bn)
                }
            }
            false
        }

        // Closing this way invokes no callback and sends no click event.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClick { dismiss() }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_1).setOnClick {
            // The callback runs before dismiss. A missing entry still reaches the callback as
            // null.
            selectCallback?.invoke(guardRelation?.inviteList?.getOrNull(0))
            dismiss()
            // The last argument is the button index as a string: "0", "1" or "2" for indices 0 to
            // 2.
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53003", "0008", inviteSource.toString(), "0")
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_7).setOnClick {
            selectCallback?.invoke(guardRelation?.inviteList?.getOrNull(1))
            dismiss()
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53003", "0008", inviteSource.toString(), "1")
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_15).setOnClick {
            selectCallback?.invoke(guardRelation?.inviteList?.getOrNull(2))
            dismiss()
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("53003", "0008", inviteSource.toString(), "2")
        }
    }

    /**
     * A fixed tag, so every instance of this dialog uses the same tag.
     */
    override fun getDialogTag() = "GuardDayDialog"

}
