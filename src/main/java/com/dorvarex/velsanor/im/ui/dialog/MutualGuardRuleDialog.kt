/*
 * Shows a fixed-width popup with the mutual guard rule text from remote app config. It sends a
 * show event once its view exists, and a close icon dismisses it. The theme is set in onCreate,
 * the view is inflated and filled in onViewCreated, and the window size is applied again on every
 * resume.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.Axis

class MutualGuardRuleDialog: BaseDialog() {

    override fun getDialogTag(): String = "MutualGuardRuleDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    /**
     * The window is sized here rather than at creation, so the 300dp width with content-driven
     * height is applied again each time the dialog resumes.
     */
    override fun onResume() {
        super.onResume()
        (dialog?.window)?.setLayout(ScreenUtils.dpToPx(300), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClick {
            dismissAllowingStateLoss()
        }

        // The config string carries escaped line breaks as the two characters backslash and n;
        // replacing them turns them into real newlines in the shown text.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_rule)?.text = AppConfigV2.getString(AppConfigKey.MUTUAL_GUARD_RULE_CONTENT).replace("\\n", "\n")

        //data report  dialog show
        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0008")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_mutual_guard_rule, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
