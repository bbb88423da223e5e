/*
 * Shows a bottom-anchored tip dialog for a masked-user check response, and reports a show event
 * once its view is created. show2 drops a null response or empty content, then posts showInternal
 * to the activity's decor view so the dialog is built on a later main-thread pass. showInternal
 * rechecks the activity, stores the response on a new instance, and either queues it through
 * BaseActivity or shows it directly. While open, the confirm button dismisses it, and dismissal
 * runs any listener given through setDismissListener.
 */
package com.dorvarex.velsanor.im.ui.session

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import app.log2.Log2
import service.ServiceLocator

class FaceMaskChosenTipDialog: BaseDialog(), IDialog {
    companion object {
        val tag = FaceMaskChosenTipDialog::class.java.simpleName

        /**
         * 展示弹窗
         */
        fun show2(activity: Activity, userInfoResp: VelsanorLiveplay.CheckMaskedUserInfoResp?) {
            // orEmpty turns both a null response and null content into an empty string, so either
            // case logs and returns without posting anything.
            if (userInfoResp?.content.orEmpty().isEmpty()) {
                Log2.info(tag, "empty content, not show.")
                return
            }
            activity.window.decorView.post {
                showInternal(activity, userInfoResp)
            }
        }

        private fun showInternal(activity: Activity, userInfoResp: VelsanorLiveplay.CheckMaskedUserInfoResp?) {
            // Checked here rather than in show2 because the activity can start finishing between
            // the post and this run.
            if (activity.isDestroyed || activity.isFinishing) {
                Log2.info(tag, "show on invalid activity, ignored.")
                return
            }
            FaceMaskChosenTipDialog().apply {
                this.userInfoResp = userInfoResp
                // BaseActivity gets the dialog through its queue; any other activity gets it
                // immediately through show.
                if (activity is BaseActivity) {
                    activity.showDialogInQueue(this)
                } else {
                    show(activity)
                }
            }
        }
    }

    private var contentView: View? = null
    private var userInfoResp: VelsanorLiveplay.CheckMaskedUserInfoResp? = null

    private var dismissListener : (() -> Unit)? = null

    /**
     * Gravity and outside-touch cancel are reapplied each time the dialog is fetched, including
     * the dialog lookup in onStart.
     */
    override fun getDialog(): Dialog? {
        return super.getDialog()?.apply {
            window?.attributes?.gravity = Gravity.BOTTOM
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            com.dorvarex.velsanor.framework.R.style.BottomSheetDialog
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; it fills the width and wraps
        // the height of the inflated layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView relies on contentView having been set in onCreateView, which runs before this
        // callback.
        initView()
        reportShowEvent()
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
        Log2.info(this.getDialogTag(),"setDismissListener mDismissListener")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework dismissal, so the listener sees the dialog already closed; with
        // no listener set, nothing extra happens.
        dismissListener?.invoke()
    }

    override fun canReplace(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(R.layout.im_face_mask_chosen_dialog_layout, container, false)
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun showByManager(fragment: Fragment) {
    }

    /**
     * Always reports success once show has been called.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        this.show(act)
        return true
    }

    private fun initView() {
        // If inflation left contentView null, the confirm button is never wired.
        val contentView = contentView ?: return
        contentView.findViewById<View?>(R.id.ensure_btn)?.setOnClick {
            // dismissAllowingStateLoss avoids the exception DialogFragment throws when dismissed
            // after the host has saved its state.
            this.dismissAllowingStateLoss()
        }
    }

    override fun getDialogTag(): String {
        return FaceMaskChosenTipDialog.tag
    }

    private fun reportShowEvent() {
        // The event is sent only when the locator returns an IWellato service; otherwise it is
        // skipped silently.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("55004", "0003")
    }
}
