/*
 * Shows a fixed-width anti-fraud notice that cannot be cancelled. Its bottom text and list items
 * come from a remote config object that is read lazily on first use. When the config is present,
 * onViewCreated fills the text view and a vertical list through AnitFraudTipAdapter. In either
 * case it wires the OK button, which is the only way to close the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.AnitFraudTip
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.adapter.AnitFraudTipAdapter

class AnitFraudTipDialog : BaseDialog() {
    /**
     * lazy postpones the config lookup until the first getAnitFraudTip call and then keeps that
     * result, null included, for the life of the fragment.
     */
    private val anitFraudTipLazy = lazy { AppConfigV2.getObject(AppConfigKey.ANIT_FRAUD_TIP, AnitFraudTip::class.java) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_anti_fraud_tip, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onStart() {
        super.onStart()
        // 300 dp converted to pixels for the width; the height wraps the content.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        // Back press and outside taps are both disabled, so the user has to press OK.
        dialog?.setCancelable(false);
        dialog?.setCanceledOnTouchOutside(false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a config object the text keeps its layout default and the list gets no adapter,
        // so it shows nothing.
        getAnitFraudTip()?.let {
            val bottomTipTv = requireView().findViewById<TypeCompatTextView>(R.id.tv_bottom_tip)
            bottomTipTv.text = it.bottomTip
            val dataRv = requireView().findViewById<RecyclerView>(R.id.rv_data)
            dataRv.layoutManager = LinearLayoutManager(dataRv.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            val adapter = AnitFraudTipAdapter().apply { setData(it.data) }
            dataRv.adapter = adapter
        }

        // Wired outside the let block so the dialog can still be closed when the config is
        // missing.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_ok).setOnClickListener { view -> dismissOnClick(view) }
    }

    private fun dismissOnClick(view: View){
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reading the value here triggers the lazy lookup on the first call.
     */
    fun getAnitFraudTip(): AnitFraudTip? = anitFraudTipLazy.value

    override fun getDialogTag(): String {
        return "AnitFraudTipDialog"
    }
}
