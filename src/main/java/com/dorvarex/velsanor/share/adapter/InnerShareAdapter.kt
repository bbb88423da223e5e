/*
 * Binds each AppShareData row to an avatar, a nickname, an intimacy label and an invite button
 * whose background and text follow isEnable and pressed. A tap on the button passes a network
 * check and goes to the Callback's sendInviteMsg. On success the item is marked pressed and only
 * its row is refreshed with the INVITE payload, which redraws just the button. Success and failure
 * each send a statistics event carrying the callback's report position. setCallback must be called
 * first, because with no callback a tap sends nothing.
 */
package com.dorvarex.velsanor.share.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.R
import com.dorvarex.velsanor.share.bean.AppShareData
import log.Logger
import service.AxisService

class InnerShareAdapter : BaseQuickAdapter<AppShareData, BaseViewHolder>(R.layout.share_layout_item_inner_share) {

    companion object {}

    /**
     * Stays null until setCallback is called. While it is null, taps send no invite and the
     * reported position falls back to 1.
     */
    private var callback: Callback? = null

    private fun logInfo(text: String) = Logger.info("InnerShareAdapter", text)

    /**
     * sendInviteMsg must call resultCallback with the outcome, because marking the row pressed and
     * sending the events both happen inside that callback.
     */
    interface Callback {
        fun sendInviteMsg(uid: Long, resultCallback: ((success: Boolean) -> Unit)?)
        fun getReportPosition(): Int
    }

    override fun convert(helper: BaseViewHolder, data: AppShareData?) {
        if (data == null) return
        logInfo("convert(), empty, position: ${helper.adapterPosition}")
        val tvNickName = helper.getView<TypeCompatTextView>(R.id.tv_nickname)
        val ivHeader = helper.getView<CircleImageView>(R.id.iv_header)
        val tvInvite = helper.getView<TypeCompatTextView>(R.id.tv_invite)
        val tvIntimacy = helper.getView<TypeCompatTextView>(R.id.tv_intimacy)

        ivHeader.loadImage(data.userInfo.avatarUrl)
        tvNickName.text = data.userInfo.nickName
        
        // This raw value is replaced by the formatted string below when intimacy is at least 52,
        // and is hidden otherwise.
        tvIntimacy.text = data.intimacy.toString()
        // There are three button states: enabled and not pressed gives the unpressed background
        // with the invite text, enabled and pressed gives the unenabled background with the
        // invited text, and disabled gives the unenabled background with the invite text.
        if (data.isEnable.isTrue()) {
            if (data.pressed) {
                tvInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
                tvInvite?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invited_btn_text)
            } else {
                tvInvite?.setBackgroundResource(R.drawable.share_invite_btn_unpressed)
                tvInvite?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invite_btn_text)
            }
        } else {
            tvInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
            tvInvite?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invite_btn_text)
        }
        // The position is captured at bind time; the INVITE refresh after a successful send
        // looks the row up again.
        setInviteClickListener(tvInvite,data.userInfo.uid,helper.adapterPosition,data)
        // For example, an intimacy of 52 shows the formatted amount, while 51 hides the label.
        if (data.intimacy >= 52) {
            tvIntimacy.visibility = View.VISIBLE
            val intimate = kotlin.String.format(
                    AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_intimate_item_value),
                    "" + MoneyUtil.formatAmount(data.intimacy)
            )
            tvIntimacy.text = intimate
        } else {
            tvIntimacy.visibility = View.GONE
        }
    }

    /**
     * Only the first payload is checked, and it is compared by identity against INVITE, so any
     * other payload leaves the row as it was. The button logic repeats convert's, so the two must
     * change together.
     */
    override fun convertPayloads(helper: BaseViewHolder, data: AppShareData?, payloads: MutableList<Any>) {
        if (data != null){
            if (payloads.isNotEmpty() && payloads[0] === RefreshType.INVITE) {
                logInfo("convertPayloads(), invite, position: ${helper.adapterPosition}")
                val tvInvite = helper.getView<TypeCompatTextView>(R.id.tv_invite)
                if (data.isEnable.isTrue()){
                    if (data.pressed) {
                        tvInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
                        tvInvite?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invited_btn_text)
                    } else {
                        tvInvite?.setBackgroundResource(R.drawable.share_invite_btn_unpressed)
                        tvInvite?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invite_btn_text)
                    }
                }else{
                    tvInvite?.setBackgroundResource(R.drawable.share_invite_btn_unenabled)
                    tvInvite?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invite_btn_text)
                }

            }
        }
    }

    /**
     *   //1：邀约发送成功
     *   //2：邀约发送失败
     */
    fun setInviteClickListener(tvInvite: TypeCompatTextView?,uid: Long,position:Int,item: AppShareData){
        // Taps on disabled items are ignored without feedback, and taps on items already pressed
        // only show a toast, so each item sends at most one successful invite.
        tvInvite?.setOnClickWithNetworkCheck {
            if (!item.isEnable.isTrue()) {
                return@setOnClickWithNetworkCheck
            }
            if (item.pressed) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.invite_failed)
                return@setOnClickWithNetworkCheck
            }
            callback?.sendInviteMsg(uid) { success ->
                if (success) {
                    item.pressed = true
                    // The index is looked up again at reply time because rows may have moved since
                    // binding. A result of -1, meaning the item is gone, skips the refresh.
                    val currentIndex = data.indexOf(item)
                    if (currentIndex >= 0) {
                        notifyItemChanged(currentIndex, RefreshType.INVITE)
                    }
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.invite_success)
                    // Following the KDoc above, the third argument is "1" for a sent invite and
                    // "2" for a failed one.
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("40100", "0002", "1", (callback?.getReportPosition() ?: 1).toString())
                } else {
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("40100", "0002", "2", (callback?.getReportPosition() ?: 1).toString())
                }

            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Only INVITE is handled by convertPayloads, so the other values cause no partial redraw
     * there.
     */
    enum class RefreshType {
        INVITE, HEAD_IMAGE, NICKNAME, INTIMACY
    }
}
