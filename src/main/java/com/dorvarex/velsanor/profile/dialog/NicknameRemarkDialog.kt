/*
 * Shows a full-screen dialog where the user edits the remark name shown for the user identified by
 * uid. The caller sets uid and from through withArguments before showing it. Both values are
 * written to the saved-instance bundle and read back in onCreate, so they survive recreation.
 * onViewCreated loads the user's info and fills the input, but wires the confirm button only when
 * loading succeeds. Confirm sends the trimmed text to UserRepository.modifyUserRemarkName and
 * posts a UidMessage through Sly on code 0, while a loading dialog covers the request.
 */
package com.dorvarex.velsanor.profile.dialog

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.message2.UidMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.UserRepository
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.core.sly.Sly

class NicknameRemarkDialog: BaseDialog() {

    companion object {
        /**
         * Returned by getDialogTag as this dialog's tag.
         */
        val TAG20 = NicknameRemarkDialog::class.java.simpleName
    }

    var uid: Long = 0
    /**
     * Passed unchanged as an argument to every analytics event this dialog sends through IWellato.
     */
    var from = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
        savedInstanceState?.let {
            // Each restored value defaults to whatever withArguments set, so a missing key keeps
            // the current field.
            uid = it.getLong("uid", uid)
            from = it.getString("from") ?: from
        }
        // Sent on every creation, including recreation from a saved bundle.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30401","0001",from)
    }

    override fun onDestroy() {
        // Also dismissed here so the spinner shown by onConfirmClick does not outlive this dialog
        // if it is destroyed before the request returns.
        LoadingDialogUtils.dismissLoadingDialog2(context)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("uid", uid)
        outState.putString("from", from)
    }


    override fun onStart() {
        super.onStart()
        // The window is stretched to match_parent, so ll_root covers the screen and a tap on it
        // reaches onRootClick.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nickname_remark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserRepository.getUserInfo3(uid,object :
            IDataCallback<VelsanorUser.UserInfo> {
            // The 10-character LengthFilter is set after setText, and filters only limit later
            // edits, so a 12-character nickname still shows in full until the user edits it.
            override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                // The callback may arrive after the fragment has left its host, and this guard
                // skips all view access in that case.
                if(!isAdded) return
                (requireView().findViewById<EditText>(R.id.et_nickname_remark))?.setText(if(!TextUtils.isEmpty(userInfo.remarkName)) userInfo.remarkName else userInfo.nickName)
                (requireView().findViewById<EditText>(R.id.et_nickname_remark)).also { it.setSelection(it.text.length) }
                (requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname_real)).apply {
                    // Always shows the real nickname, even when the input holds the remark name.
                    text = getString(com.dorvarex.velsanor.framework.R.string.nickname_real,userInfo.nickName)
                }
                (requireView().findViewById<EditText>(R.id.et_nickname_remark)).apply { filters = arrayOf(InputFilter.LengthFilter(10)) }
                (requireView().findViewById<ImageView>(R.id.iv_delete))?.setOnClickListener { onClearClick(it) }
                (requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel))?.setOnClickListener { onCancelClick(it)}
                (requireView().findViewById<LinearLayout>(R.id.ll_root))?.setOnClickListener { onRootClick(it) }
                (requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)).setOnClickListener { onConfirmClick(userInfo,it) }
            }

            // On failure the confirm button gets no listener, so the user can only clear, cancel
            // or tap outside.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                if(!isAdded) return
                ToastUtil.showShortToast(desc)
                (requireView().findViewById<ImageView>(R.id.iv_delete))?.setOnClickListener { onClearClick(it) }
                (requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel))?.setOnClickListener { onCancelClick(it)}
                (requireView().findViewById<LinearLayout>(R.id.ll_root))?.setOnClickListener { onRootClick(it) }
            }
        },IUserService.DataType.ALL_INFO,2)
    }

    private fun onClearClick(view:View){
        // Clearing and then confirming saves the nickname, because onConfirmClick falls back to it
        // on empty input.
        requireView().findViewById<EditText>(R.id.et_nickname_remark).setText("")
    }

    private fun onCancelClick(view: View){
        dismissAllowingStateLoss()
        // Cancel and root taps send the same event with "2", while confirm sends it with "1".
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30401","0002",from,"2")
    }

    private fun onRootClick(view: View){
        dismissAllowingStateLoss()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30401","0002",from,"2")
    }

    private fun onConfirmClick(data:VelsanorUser.UserInfo,view:View){
        (requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)).isClickable = false
        // The button is disabled and the spinner shown before the request so a second tap cannot
        // send it again. It is never re-enabled because the dialog is dismissed when the callback
        // returns.
        LoadingDialogUtils.showLoadingDialog2(context)
        // "  Bob " becomes "Bob", while "   " trims to empty and is replaced by data.nickName on
        // the next line.
        var content = requireView().findViewById<EditText>(R.id.et_nickname_remark)?.text?.trim()?.toString()
        if(TextUtils.isEmpty(content)) content = data.nickName
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30401","0002",from,"1")
        // The request and the UidMessage both use data.uid from the loaded info, not the uid
        // field.
        UserRepository.modifyUserRemarkName(data.uid,content?:""){ code, msg ->
            if(code == 0){
                Sly.post(UidMessage(uid = data.uid))
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.nickname_remark_sucess)
            }else{
                ToastUtil.showShortToast(msg)
            }
            // lifecycleScope runs this on the main thread and cancels it once the lifecycle is
            // destroyed. Dismissal happens whether the request succeeded or failed.
            lifecycleScope.launch {
                if(isAdded){
                    LoadingDialogUtils.dismissLoadingDialog2(context)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Must be called before the dialog is shown. It returns this so the call can be chained.
     */
    fun withArguments(uid:Long,from:String) : NicknameRemarkDialog{
        this.uid = uid
        this.from = from
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG20
    }

}
