/*
 * A two-option selector, unlimited or opposite sex only, that starts hidden with the opposite-sex
 * option highlighted. Tapping unlimited first shows a confirmation dialog, and the choice is
 * applied only from the dialog's cancel listener; the confirm listener leaves the selection as it
 * was. Each applied choice restyles both options and stores a code that getDatingSexGender turns
 * into a gender value. Every dialog showing and each button press reports an event through
 * IWellato.
 */
package com.dorvarex.velsanor.login.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import kotlinx.android.synthetic.main.login_confirminfo_sex_selection.view.*
import service.ServiceLocator
import app.vip2.isCurrentUserMale

class ConfirmInfoDatingSexSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        /**
         * Selection codes held in curDatingSexSelect; only these two are ever assigned to it.
         */
        private var sSelectUnLimit = 1
        private var sOppositeSexOnly = 2
    }

    var curDatingSexSelect: Int = sOppositeSexOnly//初始化为异性
    var selectDatingSexUnLimitOnceTip = true

    init {
        LayoutInflater.from(context).inflate(R.layout.login_confirminfo_sex_selection, this, true)
        initListeners()
        // The view starts hidden, so a caller must make it visible.
        setGone()
        // Styles the opposite-sex option as selected without reaching the dialog branch.
        updateDatingSexSelect(false)

    }

    /**
     * Returns 2 for unlimited, otherwise 0 when the current user is male and 1 if not; a male user
     * on opposite sex only gets 0.
     */
    fun getDatingSexGender(): Int {
        return if (curDatingSexSelect == sSelectUnLimit) 2
        else if (isCurrentUserMale()) 0
        else 1
    }

    fun initListeners() {
        tv_unlimited.setOnClick {
            updateDatingSexSelect(true)
        }

        tv_opposite_ex_only.setOnClick {
            updateDatingSexSelect(false)
        }
    }

    /**
     * isDefault true with unlimited means a user request that must pass through the dialog; the
     * dialog calls back with isDefault false to apply it directly.
     */
    fun updateDatingSexSelect(isSelelUnLimit: Boolean, isDefault: Boolean = true) {
        if (isSelelUnLimit && isDefault) {
            CommonDialog.Builder()
                .setContent(getStringById(com.dorvarex.velsanor.framework.R.string.dating_sex_select_unlimit_tip))
                .setConfirmText(getStringById(com.dorvarex.velsanor.framework.R.string.wrong_choice))
                .setCancelText(getStringById(com.dorvarex.velsanor.framework.R.string.i_sure))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // Confirm changes neither curDatingSexSelect nor the styling, so the earlier
                    // selection stays.
                    override fun onConfirm() {
                        ServiceLocator.getService(IWellato::class.java)
                            ?.sendEvent("16001", "0002", "1")
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        // false for isDefault takes the else branch, so the dialog is not shown
                        // again.
                        updateDatingSexSelect(true, false)
                        ServiceLocator.getService(IWellato::class.java)
                            ?.sendEvent("16001", "0002", "2")
                    }
                })
                .build().show(context)
            // Sent each time the dialog is shown, whichever button the user later presses.
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("16001", "0001")
        } else {
            if (isSelelUnLimit) {
                tv_unlimited.setBackgroundResource(R.drawable.login_bg_dating_sex_select)
                tv_unlimited.setTextColor(Color.parseColor("#ffffff"))
                tv_opposite_ex_only.setBackgroundResource(R.drawable.login_bg_dating_sex_no_select)
                tv_opposite_ex_only.setTextColor(Color.parseColor("#999999"))
            } else {
                tv_unlimited.setBackgroundResource(R.drawable.login_bg_dating_sex_no_select)
                tv_unlimited.setTextColor(Color.parseColor("#999999"))
                tv_opposite_ex_only.setBackgroundResource(R.drawable.login_bg_dating_sex_select)
                tv_opposite_ex_only.setTextColor(Color.parseColor("#ffffff"))
            }

            curDatingSexSelect = if (isSelelUnLimit) {
                sSelectUnLimit
            } else {
                sOppositeSexOnly
            }
        }

    }
}
