/*
 * Shows one recommended room from a NewUserRecommendRoom as a dialog with a title, content, cover
 * and an action button. setRoom must be called before the view is created, because onViewCreated
 * copies the room into the views and only then attaches the button listener. Pressing the button
 * opens the room through IMediaCenter, reports the choice and dismisses. onDismiss reports the
 * other outcome only when the button was not used, then calls the listener given to
 * setDismissListener.
 */
package com.dorvarex.velsanor.home.page.home.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import kotlinx.android.synthetic.main.dialog_diversion.*
import service.AxisService

/**
 * 分流弹框
 */
class DiversionDialog : BaseDialog(), IDialog {

    private val dialogTag = "DiversionDialog"

    /**
     * Filled by setRoom. If it is still null when the view is created, the views keep their layout
     * defaults and the button gets no listener.
     */
    private var room: FindYouMission.NewUserRecommendRoom? = null
    private var dismissListener: (() -> Unit)? = null
    /**
     * Set by the button before dismissing, so onDismiss can tell a button close from any other
     * dismissal and send only one of the two outcome events.
     */
    var hasOperated = false

    /**
     * 初始化显示风格
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    /**
     * 周期1： 填充视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_diversion, container, false)
    }

    /**
     * 周期2：初始化视图,视图已经可以操作
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached only inside this block, so room is non-null whenever
        // onOperateClick runs, which the room!! call relies on.
        room?.run {
            tv_title.text = title
            tv_content.text = content
            iv_cover.loadHead(iconUrl, dpToPx(168))
            tv_operate.setOnClickListener {
                onOperateClick(it)
            }
        }
        // The show event is sent whether or not a room was set.
        AxisService.lookup<IWellato>()?.sendEvent("30900","0001")
    }

    /**
     * 按钮点击响应
     * @param view 按钮视图
     */
    private fun onOperateClick(view: View) {
        // Set before dismissing so that onDismiss, which checks this flag, skips the "2" outcome
        // event.
        hasOperated = true
        AxisService.lookup<IMediaCenter>()?.toLiveRoom(
            requireContext(),
            "9",
            room!!.sid
        )
        AxisService.lookup<IWellato>()?.sendEvent("30900","0002","1")
        dismissAllowingStateLoss()
    }

    /**
     * 周期3：视图销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 销毁响应
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!hasOperated) {
            AxisService.lookup<IWellato>()?.sendEvent("30900","0002","2")
        }
        // Runs on every dismissal, after the outcome check, whether or not the button was pressed.
        dismissListener?.invoke()
    }

    /**
     * 销毁监听
     */
    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    /**
     * 返回弹框标签
     */
    override fun getDialogTag() = dialogTag

    /**
     * 通过 Fragment 显示
     */
    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    /**
     * 通过 FragmentActivity 显示
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun canReplace(): Boolean {
        return true
    }

    /**
     * Returns this so it can be chained before showByManager.
     */
    fun setRoom(data: FindYouMission.NewUserRecommendRoom): DiversionDialog {
        this.room = data
        return this
    }

}
