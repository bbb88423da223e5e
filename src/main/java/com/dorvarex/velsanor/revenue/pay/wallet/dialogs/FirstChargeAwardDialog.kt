package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.velsanor.proto.nano.FindYouMission

/**
 * Tells the user what the first charge won them: the unicast's prize toast and an OK button
 * that closes the dialog.
 */
class FirstChargeAwardDialog : BaseDialog() {

    companion object {
        private const val KEY_CAST = "first_charge_cast"

        /** The unicast travels serialized in the arguments, so a recreated dialog shows it again. */
        fun getInstance(cast: FindYouMission.FirstChargeUniCast): FirstChargeAwardDialog {
            return FirstChargeAwardDialog().apply {
                arguments = Bundle().apply { putByteArray(KEY_CAST, FindYouMission.FirstChargeUniCast.toByteArray(cast)) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val bytes = arguments?.getByteArray(KEY_CAST)
        val cast = if (bytes != null) FindYouMission.FirstChargeUniCast.parseFrom(bytes) else null
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // the prize and its button on a white panel
            setBackgroundResource(R.drawable.shape_white_rad_12)
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = cast?.prizeToast ?: "" })
            addView(Button(context).apply {
                setText(R.string.ok)
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }

    override fun getDialogTag(): String = "FirstChargeAwardDialog"
}
