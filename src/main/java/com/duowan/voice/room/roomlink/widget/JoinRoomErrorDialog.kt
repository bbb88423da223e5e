/*
 * Shows a non-cancelable dialog with a title, a content text and a confirm control, and tells an
 * optional callback how it was closed. The caller must call setData before the view is created,
 * because bindViews reads the data only once, in onViewCreated. A confirm tap sets confirmed and
 * reports true to the callback. After that, onDismiss reports nothing more; any other dismissal
 * reports false.
 */
package com.duowan.voice.room.roomlink.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

class JoinRoomErrorDialog : BaseDialog() {

    /**
     * Stays null until setData is called. If it is still null at bind time, both texts are set to
     * null.
     */
    private var data: JoinRoomErrorData? = null

    private var dismissCallback: ((fromConfirm: Boolean) -> Unit)? = null

    /**
     * Is set only by the confirm tap and never reset. It keeps onDismiss from reporting false
     * after a confirm.
     */
    private var confirmed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal not preceded by a confirm tap reports false to the callback.
        if (!confirmed) dismissCallback?.invoke(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it can only be dismissed
        // from code.
        setCancelable(false)
        bindViews()
    }

    private fun bindViews() {
        view?.findViewById<TypeCompatTextView>(R.id.tv_title)?.text = data?.title
        view?.findViewById<TypeCompatTextView>(R.id.tv_content)?.text = data?.content
        view?.findViewById<TypeCompatTextView>(R.id.tv_confirm)?.setOnClick {
            confirmed = true
            dismissCallback?.invoke(true)
        }
    }

    /**
     * Only plain fields are set here, with nothing put in arguments or saved state. An instance
     * the system recreates therefore has null data and no callback.
     */
    fun setData(data: JoinRoomErrorData, dismissCallback: ((fromConfirm: Boolean) -> Unit)?) {
        this.data = data
        this.dismissCallback = dismissCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_join_room_error, container, false)
    }

    override fun getDialogTag(): String {
        return "JoinRoomErrorDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @DontProguardClass
    class JoinRoomErrorData {
        /**
         * Both strings default to empty, so a field that is never set shows no text.
         */
        var title: String = ""
        var content: String = ""
    }
}
