/*
 * Lets a male user send the same gift to a list of users with one tap. The caller supplies the
 * recipients, gift id and icon through setGiftData before showing. onViewCreated then lists the
 * recipients in a three-column grid through UserAdapter and wires the close and send buttons. The
 * send button checks the network and issues one gift request per recipient through the gift UI
 * service. Each confirmed request posts a gift message into that user's chat, and both success and
 * failure send a tracking event. The IDialog overrides let a dialog manager show it, refuse to
 * replace it, and hear about its dismissal through the stored listener.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import kotlinx.android.synthetic.main.dialog_male_quick_reply.*
import service.AxisService
import tv.athena.util.NetworkUtils

class MaleQuickReplyDialog : BaseDialog(), IDialog {

    companion object {
        private const val TAG = "MaleQuickReplyDialog"
    }

    /**
     * Recipients set by setGiftData. While null, the grid stays empty and the send loop does
     * nothing, though the button still records a count and dismisses.
     */
    private var users: List<User>? = null

    /**
     * Passed to every sendGiftById call and copied into each success message's gift info, along
     * with giftIcon.
     */
    var giftId = 0
        private set

    var giftIcon = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path: the close button, the send button, back, or a touch
        // outside. A manager that registered through setDismissListener therefore always learns
        // the dialog closed.
        dismissListener?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_male_quick_reply, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus 60dp. For example, a 1080px screen where dpToPx(60)
        // returns 180 gives 900px.
        var wm = ScreenUtils.widthPixels - dpToPx(60)
        dialog?.window?.setLayout(wm, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = UserAdapter(context)
        rv_user.layoutManager = GridLayoutManager(requireContext(), 3)
        (rv_user.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv_user.adapter = adapter
        // Binds the list given to setGiftData. It must already be set here, because the adapter is
        // not refreshed afterwards.
        adapter?.setData(users)
        iv_close.setOnClickListener {
            dismiss()
        }
        tv_operate.setOnClickListener {
            // Without a network no request is started and the dialog stays open, so the user can
            // retry.
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                ToastUtil.showToast(com.dorvarex.velsanor.framework.R.string.call_netwok_anormal)
                return@setOnClickListener
            }
            // The requests run independently. The loop does not wait for their callbacks, so the
            // count and dismiss below happen right away whatever the outcomes.
            users?.forEach { user ->
                AxisService.serviceLookup.getService(IGiftUIService::class.java)?.sendGiftById(user.covertToUserInfo(), giftId, null, true,
                    1902, 1, "", object: IDataCallback<SendGiftAnswer> {
                        override fun onDataLoaded(data: SendGiftAnswer?) {
                            // The chat message is built only after the gift call reports success.
                            // It marks a single award that is not granted automatically.
                            val sendfor = Msg(user.uid)
                            sendfor.giftInfo = IMGiftInfo()
                            sendfor.giftInfo?.icon = giftIcon
                            sendfor.giftInfo?.propsId = giftId
                            sendfor.giftInfo?.autoAward = false
                            sendfor.giftInfo?.awardNum = 1

                            IMDataRepository.sendMsg(sendfor)
                            // The last argument flags the outcome per recipient: "0" here on
                            // success, "1" in onDataNotAvailable on failure.
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20112", "0009", user.uid.toString(), "0")
                        }

                        override fun onDataNotAvailable(code: Int, desc: String) {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20112", "0009", user.uid.toString(), "1")
                        }
                    }, null, IPaySource.ONE_KEY_SEND_GIFT)
            }
            // Counted once per tap, not once per recipient or per successful gift.
            ChatRepository.maleQuickReplyGivegiftCount()
            dismiss()
        }

        // Sent each time the view is created, meaning once per showing of the dialog.
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20112", "0010")
    }

    /**
     * Supplied through setDismissListener. If it is never set, onDismiss calls nothing.
     */
    private var dismissListener : (() -> Unit)? = null

    /**
     * Must be called before showing, because onViewCreated reads these fields. Returns this so the
     * call can be chained.
     */
    fun setGiftData(data : List<User>, giftId: Int, icon: String): MaleQuickReplyDialog {
        users = data
        this.giftId = giftId
        this.giftIcon = icon
        return this
    }

    var adapter : UserAdapter? = null
        private set

    /**
     * Inner, so each row binds one User's nickname and avatar using the adapter's items and
     * context.
     */
    inner class UserAdapter(context: Context?) : BaseRecycleAdapter<User>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            var view = LayoutInflater.from(context).inflate(R.layout.im_male_quick_reply_item, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView){
            val avatarView = itemView.findViewById<View>(R.id.riv_avatar) as RoundCornerImageView
            val nicknameView = itemView.findViewById<View>(R.id.tv_nickname) as TextView

            override fun bind(i: Int) {
                // Null entries are skipped instead of throwing.
                items[i]?.let { user ->
                    nicknameView.text = user.nickname
                    avatarView.loadHead(user.avatarUrl, dpToPx(88))
                }
            }
        }
    }

    /**
     * Shows the dialog immediately on the activity and always reports success to the manager.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)

    }

    /**
     * Always returns false, telling the manager this dialog may not be replaced by another one.
     */
    override fun canReplace(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * A fixed tag, so every instance of this dialog shares one tag.
     */
    override fun getDialogTag(): String {
        return TAG
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
