/*
 * Shows a dialog that lets the user get a guard gift for another user in one of two ways: the
 * diamond option hands off to the gift bar through ShowGiftBarEvent, and the coin option calls
 * ChatRepository.sendGuardByCoin. After a successful coin exchange it sends a chat gift message.
 * bind must run before the view is created, because it stores the gift and uid that the coin label
 * and both click handlers read. bind, each click and a successful exchange each report an
 * analytics event through IWellato.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.velsanor.proto.relation.nano.Guard.GuardLevelGift
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.service.request.ServiceResponse

import kotlinx.android.synthetic.main.layout_send_guard_gift_select_dialog.*
import kotlinx.coroutines.launch

import log.MLog
import service.ServiceLocator
import app.vip2.isCurrentUserMale

import tv.athena.core.sly.Sly

class SendLorriTecSelectDialog : BaseDialog() {

    private var tag = "SendLorriTecSelectDialog"
    /**
     * Set only by bind. While it is null, the coin label shows a price of 0 and a coin click sends
     * no request.
     */
    private var lorriTec: GuardLevelGift? = null
    /**
     * Target user id from bind, 0 until then. It appears in every analytics event and is the
     * recipient of both the exchange and the gift message.
     */
    private var uid: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back press and touches outside the window both dismiss the dialog.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_send_guard_gift_select_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view?.findViewById<ImageView>(R.id.ic_close)?.setOnClick {
            dismiss()
        }

        // Computed once when the views are built ("1" for a male current user, "2" otherwise) and
        // reused by both click events.
        val gender = if (isCurrentUserMale()) "1" else "2"
        view?.findViewById<TypeCompatTextView>(R.id.tv_use_diamond)?.setOnClick {
            MLog.info(tag, "tv_use_diamond")
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "516013",
                "0014",
                gender,
                uid.toString(),
                tv_use_diamond.text.toString()
            )
            // The dialog does no exchange on this path. It only asks the gift bar to open and then
            // closes.
            Sly.post(ShowGiftBarEvent("1", true))
            dismiss()
        }

        val tvUseCoin = view?.findViewById<TypeCompatTextView>(R.id.tv_use_coin)
        if(tvUseCoin != null) {
            // Fills the localized label with the bound gift's price, falling back to 0 when no
            // gift was bound.
            val changeLabel = String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_send_exchange_use_coin), lorriTec?.price ?: 0L)
            tvUseCoin.text = changeLabel
        }
        tvUseCoin?.setOnClick {
            MLog.info(tag, "tv_use_coin")
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "516013",
                "0014",
                gender,
                uid.toString(),
                tv_use_coin.text.toString()
            )
            sendGuardByCoin()
        }

    }

    /**
     * 使用金币兑换守护人
     */
    private fun sendGuardByCoin() {
        MLog.info(tag, "sendGuardByCoin ${lorriTec?.giftId} $uid")
        // With no bound gift id, returns before showing the loading dialog or starting a request.
        val lorriTecId = lorriTec?.giftId ?: return
        LoadingDialogUtils.showLoadingDialog2(requireContext())
        // The request runs in the dialog's lifecycleScope, so the coroutine is tied to the
        // dialog's lifecycle.
        lifecycleScope.launch {
            val result = ChatRepository.sendGuardByCoin(uid, lorriTecId)
            // Runs once the response arrives, so the loading dialog closes on both success and
            // failure.
            LoadingDialogUtils.dismissLoadingDialog2(requireContext())
            // Non-null data is the success path. Otherwise the failure's message is shown as a toast and
            // this dialog stays open so the user can retry or close it.
            result.data?.run {
                // Inside run, message, giftId, giftImage and giftName all come from result.data.
                ToastUtil.showShortToast(message)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "516013",
                    "0017",
                    if (isCurrentUserMale()) "1" else "2",
                    uid.toString(),
                    GuardUtil.guardLevelName,
                    GuardUtil.entrance
                )
                // Builds a message to uid carrying one unit of the exchanged gift, so the gift
                // appears in the chat. giftId is narrowed with toInt.
                val msg = Msg(uid)
                msg.giftInfo = IMGiftInfo().apply {
                    propsId = giftId.toInt()
                    icon = giftImage
                    name = giftName
                    awardNum = 1
                }
                IMDataRepository.sendMsg(msg)
                dismiss()
            } ?: (result as? ServiceResponse.Failure)?.let {
                ToastUtil.showShortToast(it.message)
            }
        }
    }

    /**
     * 绑定数据并打点
     */
    fun bind(data: GuardLevelGift, uid: Long): SendLorriTecSelectDialog {
        // Returns the same instance so the call can be chained before the dialog is shown.
        this.lorriTec = data
        this.uid = uid
        val via = if (isCurrentUserMale()) "1" else "2"
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "516013",
            "0013",
            via,
            uid.toString()
        )
        return this
    }

    override fun getDialogTag(): String {
        // The tag field holds "SendLorriTecSelectDialog" and is never reassigned.
        return tag
    }
}
