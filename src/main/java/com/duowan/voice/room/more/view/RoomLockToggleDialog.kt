/*
 * Shows a non-cancelable dialog where the user types a PIN for a room lock, and reports the
 * outcome through a single string callback. setMode, setRoomId and setCallback are meant to be
 * called before the dialog's view is built, because initView reads mode once to pick the title
 * texts. On confirm, submitPassword checks the network, reads and validates the PIN, then either
 * passes it to the callback at once (MODE_SET) or sends it to ZeusRoomRepository.updatePassword2
 * and lets passwordCallback handle the reply (MODE_UPDATE). An empty string passed to the callback
 * means cancel or failure.
 */
package com.duowan.voice.room.more.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.repo.ZeusRoomRepository
import com.dorvarex.velsanor.commonresource.widget.PinEntryEditText
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.android.synthetic.main.layout_room_lock_toggle_dialog.*
import log.MLog
import service.ServiceLocator
import tv.athena.live.ILiveCallback
import tv.athena.util.NetworkUtils

class RoomLockToggleDialog : BaseDialog(), View.OnClickListener {
    companion object {
        val TAG2 = "RoomLockToggleDialog"
        val MODE_SET = 1
        val MODE_UPDATE = 2
    }

    /**
     * Holds the last PIN read from the field; passwordCallback reports this value on success, so
     * it must be set before the update request is sent.
     */
    private var password: String = ""
    /**
     * Cleared in onDestroyView, so replies that arrive after the view is gone reach no callback.
     */
    private var callback: ((String) -> Unit)? = null
    private var mode = MODE_SET
    private var roomId = 0L

    private var rootView: View? = null

    /**
     * Handles the reply to updatePassword2 in three ways: code 0 clears the field and reports the
     * stored password; a value of 7 in either code or innerCode clears the field, shows a toast
     * and dismisses without calling back; any other code shows a toast and reports "".
     */
    private val passwordCallback = object : ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp> {
        override fun onDataLoaded(data: Lpfm2ClientChannel.UpdatePasswordResp) {
            if (data.baseResp.code == 0) {
                rootView?.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.setText("")
                callback?.invoke(password)
            } else if (data.baseResp.code == 7 || data.baseResp.innerCode == 7) {
                rootView?.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.setText("")
                ToastUtil.showShortToast(ResourceUtil.getString(FrameworkR.string.room_password_lock_failed))
                dismissAllowingStateLoss()
            } else {
                MLog.info(TAG2, "update password failed. code = ${data.baseResp.code}")
                ToastUtil.showShortToast(ResourceUtil.getString(FrameworkR.string.room_password_lock_failed))
                callback?.invoke("")
            }
        }

        // A transport failure reports "" as well, so the caller sees it the same way as a rejected
        // update.
        override fun onDataNotAvailable(code: Int, msg: String) {
            callback?.invoke("")
            MLog.info(TAG2, "setup password failed. errorCode = $code, desc = $msg")
            ToastUtil.showToastRes(FrameworkR.string.network_error)
        }

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.room_lock_dialog_confirm -> {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21701", "0013", "1")
                // The keyboard is hidden before submitting, whether or not the PIN passes
                // validation.
                KeyboardUtil.hideKeyboard(room_lock_passworld_widget)
                submitPassword()
            }
            R.id.room_lock_dialog_cancel -> {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21701", "0013", "2")
                // Cancel both closes the dialog and reports "", unlike a MODE_SET confirm, which
                // reports the PIN but leaves the dialog open for the caller to close.
                dismiss()
                callback?.invoke("")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        password = ""
        // Together with the settings in onStart, this keeps back presses and outside taps from
        // closing the dialog, so only the two buttons or a reply can end it.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, FrameworkR.style.UserCardBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The window background is made transparent so only the inflated layout's own background
        // is visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Inflating with a null parent keeps rootView independent of the container; the window
        // size is then set in onStart.
        rootView = inflater.inflate(
            R.layout.layout_room_lock_toggle_dialog,
            null
        )
        initView(rootView!!)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
    }

    fun initView(rootView: View) {
        rootView.findViewById<TypeCompatTextView>(R.id.room_lock_dialog_confirm)
            .setOnClickListener(this)
        rootView.findViewById<TypeCompatTextView>(R.id.room_lock_dialog_cancel)
            .setOnClickListener(this)
        rootView.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)
            .setOnPinEnteredListener {
                // password is set here when the PIN is reported as entered, and is read again
                // from the field on submit.
                password = it?.toString() ?: ""
            }

        // The keyboard's done action works like the confirm button
        rootView.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Reaches the dialog's rootView field rather than the parameter and simulates
                    // a confirm click, so IME done goes through the same event, keyboard and
                    // submit steps as the button.
                    this@RoomLockToggleDialog.rootView?.findViewById<TypeCompatTextView>(R.id.room_lock_dialog_confirm)?.performClick()
                }
                // Returning false leaves the event unconsumed, so the default IME handling still
                // runs after the click.
                return@setOnEditorActionListener false
            }
        // mode is read only here, so a later setMode call does not change the texts already shown.
        if (mode == MODE_UPDATE) {
            setSetPasswordTexts()
        } else if (mode == MODE_SET) {
            setEnterPasswordTexts()
        }
        // Focus is requested in a posted runnable so it runs after the view is attached to the
        // window.
        rootView.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.post {
            rootView.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget).focus()
        }
    }

    override fun onStart() {
        super.onStart()


        // Fixes the width at 280 dp, and the lines below pin the window to the top with a 130 dp
        // vertical offset.
        dialog?.window?.setLayout(
            ScreenUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val params = dialog?.window?.attributes
        if (params != null) {
            params.y = ScreenUtils.dpToPx(130)
            dialog?.window?.setGravity(Gravity.TOP)
        }
    }

    /**
     * Rejects an empty PIN and any PIN shorter than 4 characters, each with its own toast; for
     * example "123" fails the length check and "1234" passes.
     */
    fun validatePassword(password: String): Boolean {
        if (password.isEmpty()) {
            ToastUtil.showShortToast(ResourceUtil.getString(FrameworkR.string.room_password_not_empty_tips))
            return false
        } else if (password.length < 4) {
            ToastUtil.showShortToast(ResourceUtil.getString(FrameworkR.string.room_password_not_valid_tips))
            return false
        }

        return true
    }

    /**
     * Writes into rootView only when it exists, so calling this before onCreateView does nothing;
     * it returns the dialog for chaining.
     */
    fun setEnterPasswordTexts(): RoomLockToggleDialog {
        rootView?.let {
            it.findViewById<TypeCompatTextView>(R.id.room_lock_title)
                .text = getString(FrameworkR.string.room_lock_enter_pwd_title)
            it.findViewById<TypeCompatTextView>(R.id.room_lock_description)
                .text = getString(FrameworkR.string.room_lock_enter_pwd_tips)
        }

        return this
    }

    fun setSetPasswordTexts(): RoomLockToggleDialog {
        rootView?.let {
            it.findViewById<TypeCompatTextView>(R.id.room_lock_title)
                .text = getString(FrameworkR.string.room_lock_titile)
            it.findViewById<TypeCompatTextView>(R.id.room_lock_description)
                .text = getString(FrameworkR.string.room_lock_description)
        }
        return this
    }

    /**
     * Without a network it shows a toast and returns before reading the field, so password keeps
     * its previous value.
     */
    fun submitPassword() {
        val context = requireContext()
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(FrameworkR.string.network_error)
            return
        }
        // Reads the current field text instead of relying on the PIN-entered listener, so a partly
        // filled field is still validated.
        password = rootView?.findViewById<PinEntryEditText>(R.id.room_lock_passworld_widget)?.text?.toString() ?: ""
        if (validatePassword(password)) {
            if (mode == MODE_SET) {
                callback?.invoke(password)
            } else if (mode == MODE_UPDATE) {
                // In MODE_UPDATE the result comes later through passwordCallback; the log line
                // below runs right after the request is sent, not after it succeeds.
                ZeusRoomRepository.updatePassword2(roomId, password, passwordCallback)
                MLog.info(TAG2, "update room password suc")
            }
        }
    }

    override fun getDialogTag(): String {
        return "RoomLockToggleDialog"
    }

    /**
     * Used only by the MODE_UPDATE request, so it must be set before the user confirms in that
     * mode.
     */
    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }
}
