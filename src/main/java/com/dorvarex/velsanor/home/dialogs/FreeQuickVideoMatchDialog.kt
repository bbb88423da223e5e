/*
 * Shows FreeQuickVideoMatchFragment inside a full-width dialog pinned to the top of the screen,
 * passing on the "resultFetcher" parcelable from its own arguments. The fragment's dismissCallback
 * closes the dialog, and onDismiss then runs any listener set through setDismissListener. Through
 * IDialog a manager can show it from an activity, while the Fragment overload does nothing.
 */
package com.dorvarex.velsanor.home.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.home.R

class FreeQuickVideoMatchDialog : BaseDialog(), IDialog {

    companion object {
    }

    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.FullScreen_Transparent_StatusBar)
    }

    override fun onStart() {
        super.onStart()
        // Width matches the screen and height wraps the content, so the area below the dialog
        // stays visible.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.attributes?.apply {
            gravity = Gravity.TOP
            // Not focusable: the dialog takes no key or input-method focus, and touches outside it
            // go to the window behind.
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog?.window?.statusBarColor = Color.TRANSPARENT

            // Writing the attributes back is what applies the TOP gravity.
            dialog?.window?.attributes = this
        }
    }

    override fun canReplace() = false;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.setPadding(
            0,
            dpToPx(25),
            0,
            0
        )
        // Null when arguments or the key are missing or the value is not a Parcelable, and the
        // child then receives null under the same key.
        val resultFetcherParcelable = arguments?.getParcelable<Parcelable>("resultFetcher") as? Parcelable

        // State-loss commits let the child be attached, and the dialog be dismissed, even after
        // the host has saved its state.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_layout, FreeQuickVideoMatchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("resultFetcher", resultFetcherParcelable)
                }

                dismissCallback = {
                    dismissAllowingStateLoss()
                }
            }, "FreeQuickVideoMatchFragment")
            .commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_dialog_quick_video_guide_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun showByManager(fragment: Fragment) {
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }
}
