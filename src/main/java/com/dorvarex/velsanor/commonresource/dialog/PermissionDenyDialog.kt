/*
 * Shows a fixed-width dialog that cannot be cancelled, telling the user which of two permission
 * groups, phone state and storage, are granted, with an ok or un icon for each. onCreate sets the
 * style, onCreateView inflates the layout, onViewCreated calls initView to bind texts, icons and
 * buttons, and onStart sizes the window and blocks cancelling. Grant state is read only in
 * initView, so icons show the state at view creation. Either button dismisses the dialog: one
 * finishes the hosting activity, the other opens the app settings screen.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.PermissionSettingsOpener
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.hjq.permissions.XXPermissions
import com.dorvarex.velsanor.framework.util.dpToPx

class PermissionDenyDialog : BaseDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Width is 280dp converted to pixels and height wraps content; this runs after
        // super.onStart, when the dialog's window is in place.
        this.dialog?.window?.setLayout(280.0f.dpToPx(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        this.dialog?.setCancelable(false)
        this.dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The tips string is formatted with "funmet" as its argument; if the fragment has no
        // context, the text is set to empty.
        view!!.findViewById<TypeCompatTextView>(R.id.tv_tips)?.text = context?.getString(
            com.dorvarex.velsanor.framework.R.string.permission_deny_tips,
            "funmet",
        ) ?: ""
        val phonePermission = XXPermissions.isGranted(requireContext(), listOf(Manifest.permission.READ_PHONE_STATE))
        // For a list, XXPermissions.isGranted is true only when every listed storage permission is
        // granted, so one missing permission shows the un icon.
        val storagePermission =
            XXPermissions.isGranted(requireContext(), PermissionDialogUtil.storagePermissions.toList())
        view!!.findViewById<ImageView>(R.id.iv_phone).setImageResource(
            if (phonePermission) {
                R.drawable.ico_permission_deny_ok
            } else {
                R.drawable.ico_permission_deny_un
            },
        )
        view!!.findViewById<ImageView>(R.id.iv_storage).setImageResource(
            if (storagePermission) {
                R.drawable.ico_permission_deny_ok
            } else {
                R.drawable.ico_permission_deny_un
            },
        )

        // Finishes the hosting activity first (skipped if none is attached), then dismisses;
        // allowing state loss keeps the dismissal from throwing after state is saved.
        view!!.findViewById<TypeCompatTextView>(R.id.tv_deny).setOnClickWithNetworkCheck {
            this.activity?.finish()
            dismissAllowingStateLoss()
        }

        view!!.findViewById<TypeCompatTextView>(R.id.tv_open).setOnClickWithNetworkCheck {
            // Passes 123 along with the activity to the settings opener, then dismisses without
            // waiting for a result.
            PermissionSettingsOpener.openAppSettings(requireActivity(),123)
            dismissAllowingStateLoss()
        }
    }

    override fun getDialogTag(): String = "PermissionDenyDialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pemission_deny, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
