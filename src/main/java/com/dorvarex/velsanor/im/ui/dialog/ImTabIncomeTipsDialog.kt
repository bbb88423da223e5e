/*
 * Shows a dismissible tip card with a remote background image, a close control and a confirm
 * button, and can fill its title, subtitle and button text from a tip response. The caller passes
 * the response through setTipResp before the view is built, then shows the dialog through one of
 * the showByManager overloads. onViewCreated reads the stored response once. Every way of closing
 * the dialog ends in onDismiss, which runs the registered dismiss listener.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.svc.implay.nano.Implay
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.yy.simpleui.R as SimpleUiR
import app.log2.Log2

class ImTabIncomeTipsDialog : BaseDialog(), IDialog {

    val TAG = "ImTabIncomeTipsDialog"

    private var dismissListener: (() -> Unit)? = null

    /**
     * Only onViewCreated reads this, so setting it after the view exists does not change the shown
     * text. When it is null, the layout's own text stays.
     */
    private var tipResp: Implay.GetImTabTipResp? = null

    override fun canReplace(): Boolean {
        return false
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun getDialogTag(): String {
        return TAG
    }

    /**
     * This overload always reports success, because show is called without checking any state
     * first.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, SimpleUiR.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_tab_income_tips_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after any dismissal, whether from the buttons, a back press or a touch outside, so the
     * listener runs whenever the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens here because the dialog window exists only once the dialog is created.
        // The card spans the full width and wraps its height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log2.info(TAG, "showImTabIncomeTipsDialog")
        dialog?.setCanceledOnTouchOutside(true)
        ImageLoader.loadImage(requireView().findViewById(R.id.img_bg), OssResources.IM_TAB_INCOME_URL)
        requireView().findViewById<ImageView>(R.id.img_close)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.btn_confirm)?.setOnClickListener {
            dismiss()
        }
        // The confirm text and the frame with id fl_confirm both dismiss, so a tap on either one
        // closes the dialog.
        requireView().findViewById<FrameLayout>(R.id.fl_confirm)?.setOnClickListener {
            dismiss()
        }
        tipResp?.let {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text = it.title
            requireView().findViewById<TypeCompatTextView>(R.id.tv_tips).text = it.secondTitle
            requireView().findViewById<TypeCompatTextView>(R.id.btn_confirm).text = it.buttonTitle
        }
    }

    fun setTipResp(data: Implay.GetImTabTipResp): ImTabIncomeTipsDialog {
        this.tipResp = data
        return this
    }
}
