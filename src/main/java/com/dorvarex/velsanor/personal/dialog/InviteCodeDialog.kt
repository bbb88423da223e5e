/*
 * Shows a fixed-width dialog where the user either types an invite code or sees the inviter they
 * are already bound to. The creation arguments from newInstance pick the first view in
 * readArguments. After that, the activity-scoped PersonalViewModel's superiorInfo can switch
 * between the two views at any time. In the input view, a text watcher turns the OK button on or
 * off by code length. A tap on OK passes the text to fillInviteCode; the dialog itself does not
 * close at that point.
 */
package com.dorvarex.velsanor.personal.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatEditTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import kotlinx.android.parcel.Parcelize
import log.Logger
import service.ServiceLocator

class InviteCodeDialog: BaseDialog() {

    /**
     * Scoped to the host activity, so other screens of that activity share this instance and its
     * superiorInfo. The cast needs context to be a FragmentActivity, and the first access must
     * come after the fragment is attached.
     */
    private val personalViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(PersonalViewModel::class.java)
    }

    /**
     * Every access to the dialog reapplies ADJUST_NOTHING, so the window neither resizes nor pans
     * when the keyboard opens.
     */
    override fun getDialog(): Dialog? {
        val dialog = super.getDialog()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       return inflater.inflate(R.layout.layout_invite_code_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its size is set here: 300 dp wide, with height wrapping
        // the content. The transparent background lets the layout's own background show through.
        val p = ScreenUtils.dp2px(300)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setLayout(p, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Order matters here: readArguments sets the first state. Then the observer may replace it,
     * because LiveData sends its current value to a new observer right away. The event is reported
     * with status 1 when the view opens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        observeSuperiorInfo()
        reportEvent(1)
    }

    private fun reportEvent(status: Int) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("12015", "1001", status.toString())
    }

    private fun readArguments() {
        val bundle = arguments
        bundle?.let {
            // Both the flag and the key must be present to take the bound path. If the key maps to
            // null, the !! throws. If arguments is null, neither view is chosen and the layout
            // keeps its defaults.
            if (it.getBoolean(BUND_INVITE_CODE, false) && it.containsKey(KEY_INVITER_INFO)) {
                val parcelable = it.getParcelable<InviterInfo>(KEY_INVITER_INFO)
                showBoundInviteCode(parcelable!!)
            } else {
                showUnboundInviteCode()
                disableOkButton()
            }
        }
    }

    private fun observeSuperiorInfo() {
        personalViewModel.superiorInfo.observe(viewLifecycleOwner) {
            // A null value is ignored, so the view chosen earlier stays.
            if (it == null) return@observe

            hideKeyboard()

            Logger.info(TAG, "refreshDialogView superiorUid ${it.superiorUid}")

            // 已经绑定邀请码
            if (it.superiorUid > 0) {
                showBoundInviteCode(InviterInfo(it.superiorUid.toString(), it.superiorNickName))
            } else {
                showUnboundInviteCode()
            }
        }
    }

    private fun hideKeyboard() {
        view?.findViewById<TypeCompatEditTextView?>(R.id.invite_code_input)?.let {
            // Any failure while hiding the keyboard is printed and then swallowed.
            try {
                (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun focusInputDelayed(inviteCodeInput: EditText) {
        // Focus is requested after 500 ms so that the dialog window is laid out first. The isAdded
        // check skips opening the keyboard if the fragment has been removed during the delay.
        inviteCodeInput.postDelayed({
            inviteCodeInput.requestFocus()
            if (isAdded) {
                KeyboardUtil.showKeyboard(inviteCodeInput)
            }
        }, 500)
    }

    private fun showUnboundInviteCode() {
        view?.findViewById<ConstraintLayout>(R.id.invite_code_input_container)?.setVisible()
        view?.findViewById<ConstraintLayout>(R.id.invite_info_container)?.setGone()
        val inviteCodeInput = view?.findViewById<TypeCompatEditTextView>(R.id.invite_code_input)
        // The !! throws if the view is already gone.
        focusInputDelayed(inviteCodeInput!!)
        view?.findViewById<TypeCompatTextView>(R.id.its_ok)?.setOnClick {
            submitInviteCode()
        }
        inviteCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Fires after every edit, so the OK button always reflects the current length.
            override fun afterTextChanged(s: Editable) {
                onInputChanged(s)
            }

        })
    }

    /**
     * The argument is not used; the length is read again from the input view.
     */
    private fun onInputChanged(s: Editable?) {
        if (isCodeComplete()) {
            enableOkButton()
        } else {
            disableOkButton()
        }
    }

    private fun showBoundInviteCode(inviterInfo: InviterInfo) {
        view?.findViewById<ConstraintLayout>(R.id.invite_info_container)?.setVisible()
        view?.findViewById<ConstraintLayout>(R.id.invite_code_input_container)?.setGone()
        view?.findViewById<TypeCompatTextView>(R.id.inviter_uid)?.text = inviterInfo.inviterUid
        view?.findViewById<TypeCompatTextView>(R.id.inviter_nickname)?.text = inviterInfo.inviterNickName
        view?.findViewById<TypeCompatTextView>(R.id.inviter_its_ok)?.setOnClick {
            // Allowing state loss keeps the dismiss from throwing after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    private fun enableOkButton() {
        // Clickable and ok_bg visibility are changed together with the text color, so the button's
        // look always matches whether it can be tapped.
        view?.findViewById<TypeCompatTextView>(R.id.its_ok)?.isClickable = true
        view?.findViewById<TypeCompatTextView>(R.id.its_ok)?.setTextColor(Color.parseColor("#333333"))
        view?.findViewById<AppCompatImageView>(R.id.ok_bg)?.setVisible()
    }

    private fun disableOkButton() {
        view?.findViewById<TypeCompatTextView>(R.id.its_ok)?.isClickable = false
        view?.findViewById<TypeCompatTextView>(R.id.its_ok)?.setTextColor(Color.parseColor("#CCCCCC"))
        view?.findViewById<AppCompatImageView>(R.id.ok_bg)?.setGone()
    }

    private fun submitInviteCode() {
        val inviteCode = view?.findViewById<TypeCompatEditTextView>(R.id.invite_code_input)?.text.toString()
        // The entered text is sent without trimming.
        personalViewModel.fillInviteCode(inviteCode)
    }

    private fun isCodeComplete(): Boolean {
        val inviteCode =
            view?.findViewById<TypeCompatEditTextView>(R.id.invite_code_input)?.text.toString()
        // At least 4 characters are needed: "abc" keeps OK disabled, while "abcd" enables it.
        return inviteCode.length >= 4
    }

    companion object {

        private const val BUND_INVITE_CODE = "bound_invite_code"
        private const val KEY_INVITER_INFO = "key_inviter_info"

        /**
         * @param hasBoundInviteCode 是否需要展示已经绑定过邀请码的界面
         * @param inviterUid 若第一个参数为false, 此参数可传null
         */
        fun newInstance(hasBoundInviteCode: Boolean, inviterUid: String?, inviterNickName: String?) =
            InviteCodeDialog().apply {
                // The inviter is stored only when the bound flag is true. A null uid or nickname
                // is stored as an empty string.
                arguments = Bundle().apply {
                    putBoolean(BUND_INVITE_CODE, hasBoundInviteCode)
                    if (hasBoundInviteCode) {
                        putParcelable(KEY_INVITER_INFO, InviterInfo(inviterUid?: "", inviterNickName?: ""))
                    }
                }
            }

        /**
         * Parcelable, so it can travel in the arguments Bundle and come back after the fragment is
         * recreated.
         */
        @Parcelize
        data class InviterInfo(val inviterUid: String, val inviterNickName: String) : Parcelable
    }

    /**
     * Fixed tag used by BaseDialog to identify this dialog.
     */
    override fun getDialogTag(): String {
        return "InviteCodeDialog"
    }
}
