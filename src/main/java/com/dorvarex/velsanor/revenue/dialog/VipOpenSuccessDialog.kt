/*
 * Shows a cancelable, centered 280dp-wide dialog with a title, a message and a crown image, plus a
 * button that leads to the VIP page. Title and content come from the arguments under "key_title"
 * and "key_content", and the image is fetched from a fixed remote address. If the VIP page is
 * already on top, the button only closes the dialog. Otherwise it opens that page through
 * IVipUIService and then closes.
 */
package com.dorvarex.velsanor.revenue.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import log.Logger3
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.revenue.pay.vip.VipActivity
import service.ServiceLocator

class VipOpenSuccessDialog : BaseDialog() {
    companion object {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Logs every dismissal, whether by button, back press or touch outside.
        Logger3.info(getDialogTag(), "onDismiss")
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        val px280 = 280.dpToPx()
        window?.setLayout(px280, windowHeight)
        window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        val tvTitle = requireView().findViewById<TypeCompatTextView>(R.id.tv_title)
        // A missing Bundle or key shows an empty string instead of the layout's own text.
        tvTitle?.text = arguments?.getString("key_title") ?: ""
        val tvContent = requireView().findViewById<TypeCompatTextView>(R.id.tv_content)
        tvContent?.text = arguments?.getString("key_content") ?: ""

        val bg = "https://oss.cdn.example/common/admin/1692958033214_bg_vip_open_crown.png"
        // Requested at 280 by 155 dp, matching the dialog width set in onStart.
        loadImageSimple(requireView().findViewById<ImageView>(R.id.img_crown), bg, 280.dpToPx(), 155.dpToPx())
        val btnView = requireView().findViewById<TypeCompatTextView>(R.id.btn_view)
        btnView?.setOnClick {
            // With no live top activity the click does nothing and the dialog stays open.
            val topActivity = BasicConfig.getNotDestroyedTopActivity() ?: return@setOnClick
            // The VIP page is already showing, so the dialog only closes instead of opening that
            // page a second time.
            if (topActivity is VipActivity) {
                dismissAllowingStateLoss()
                return@setOnClick
            }
            with(ServiceLocator) {
                // Starts from this dialog's host activity, not from topActivity; nothing opens if
                // no IVipUIService is registered, yet the dialog still closes below.
                getService(IVipUIService::class.java)?.toVip(requireActivity(), IVipUIService.FromType.TYPE_PERSONAL)
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_vip_open_suc, container, true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Also used as the log tag in onDismiss.
     */
    override fun getDialogTag(): String {
        return "VipOpenSuccessDialog"
    }
}
