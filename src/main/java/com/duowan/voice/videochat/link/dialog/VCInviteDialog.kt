/*
 * Shows a full-screen, non-cancelable prompt for an incoming video chat invite. The invite info
 * and business type are kept in fields and also in the fragment arguments, so a recreated dialog
 * restores them. Once the view exists, the dialog fetches the inviter's profile, fills in the
 * header, badges and tip text, and wires up the accept and refuse buttons. Refuse clears the
 * stored invite and sends a denial over IM, while accept posts a VCInviteDialogEvent. Between
 * onCreateView and onDestroyView the dialog is registered with Sly, so a matching
 * VCCancelInviteEvent closes it.
 */
package com.duowan.voice.videochat.link.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.loadRoundedImage
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.netEnable
import com.dorvarex.velsanor.framework.util.yearsSince
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.spf.proto.nano.SpfImcustom
import kotlinx.android.synthetic.main.dialog_vc_invite.*
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Must be built through newInstance: both lateinit fields are set there and, when the system
 * recreates the dialog, again in onCreate from the arguments newInstance stores.
 */
class VCInviteDialog : BaseDialog() {
    /**
     * Keys for the arguments bundle; newInstance writes them and onCreate reads them back.
     */
    companion object{
        private const val KEY_INVITE_INFO = "inviteInfo"
        private const val KEY_BUSINESS_TYPE = "businessType"

        /**
         * Sets the fields directly so the instance is usable at once. It also stores the invite as
         * protobuf bytes and the business type as a Serializable in the arguments, so a
         * system-recreated instance gets the same values.
         */
        fun newInstance(inviteUserInfo: Lpfm2ClientInterconnect.InviteInfo, businessType: BusinessType): VCInviteDialog {
            Log2.info("VCInviteDialog", "newInstance with $inviteUserInfo.")
            return VCInviteDialog().apply {
                storeInviteInfo(inviteUserInfo, businessType)
                arguments = Bundle().apply {
                    putByteArray(KEY_INVITE_INFO, MessageNano.toByteArray(inviteUserInfo))
                    putSerializable(KEY_BUSINESS_TYPE, businessType)
                }
            }
        }
    }

    /**
     * Reading either lateinit field before storeInviteInfo has run throws
     * UninitializedPropertyAccessException; the cancel handler, loadUserInfo and both click
     * handlers all read them.
     */
    private lateinit var inviteUserInfo: Lpfm2ClientInterconnect.InviteInfo
    private lateinit var businessType: BusinessType

    /**
     * Reached through the Sly binder only while the dialog is registered. It dismisses only when
     * the event is a cancel and its uid equals the inviter's uid; a cancel carrying any other uid
     * leaves the dialog open.
     */
    @MessageBinding
    fun cancelInviteEvent(event: VCCancelInviteEvent) {
        Log2.info("VCInviteDialog", "cancelInviteEvent event:$event inviteUserInfo:$inviteUserInfo")
        if (event.isCancelInvite && event.inviteUid == inviteUserInfo.user.uid) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For a dialog just built by newInstance this re-stores the same values; after recreation
        // it is the only place the fields get set.
        arguments?.let {
            storeInviteInfo(Lpfm2ClientInterconnect.InviteInfo.parseFrom(it.getByteArray(KEY_INVITE_INFO)), it.getSerializable(KEY_BUSINESS_TYPE) as BusinessType)
        }
        // Back presses and outside taps do not close the dialog, so only accept, refuse or a
        // matching cancel event dismisses it.
        isCancelable = false
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, cnt: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, cnt, savedInstanceState)
        // Pairs with the unregister in onDestroyView, so cancel events are only handled while the
        // view exists.
        Sly.register(this)
        return inflater.inflate(R.layout.dialog_vc_invite, cnt, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUserInfo()
        sendWellatoEvent()
    }

    private fun loadUserInfo() {
        // If the user service is missing, nothing loads and the layout keeps its defaults. The
        // callback can arrive after dismissal, so the isAdded check keeps initView from touching
        // the views of a detached fragment.
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(inviteUserInfo.user.uid, object :IDataCallback<VelsanorUser.UserInfo>{
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                if (isAdded) {
                    initView(result)
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }

        })
    }

    private fun initView(user: VelsanorUser.UserInfo) {
        iv_head.loadRoundedImage(user.avatarUrl)
        tv_nickname.text = user.remarkName
        updateSexAndAge(user)
        updateIdentifyFlag(user.identificationStatus)
        updateVipIcon(user.vipLevelInfo)
        updateTipsText()

        tv_refuse.setOnClickWithNetworkCheck {
            if (!context?.netEnable().isTrue()) {
                ToastUtil.showToast(com.dorvarex.velsanor.framework.R.string.call_netwok_anormal)
                return@setOnClickWithNetworkCheck
            }
            // The stored invite in the video chat service is cleared before the denial message is
            // built and sent.
            ServiceLocator.getService(IVideoChatService::class.java)?.clearInviteInfo()
            val msg = SpfImcustom.MediaChatConclusionMsg()
            msg.conclusionTypeType = 2
            msg.text = getString(com.dorvarex.velsanor.framework.R.string.oneim_deny)
            // businessType.value 4 gives mediaChatType 0, and any other value gives 1.
            msg.mediaChatType = if(businessType.value != 4) 1 else 0
            // The denial goes to the uid of the loaded profile, not to inviteUserInfo.user.uid.
            ServiceLocator.getService(IIMChatService::class.java)?.sendVideoChatMsg(user.uid, msg)
            dismiss()
        }

        tv_accept.setOnClickWithNetworkCheck {
            if (!context?.netEnable().isTrue()) {
                ToastUtil.showToast(com.dorvarex.velsanor.framework.R.string.call_netwok_anormal)
                return@setOnClickWithNetworkCheck
            }
            
            // The dialog closes first, then the event carries the inviter uid, room id, a true
            // flag and the business type value to Sly subscribers.
            dismiss()
            Sly.post(
                VCInviteDialogEvent(
                    inviteUserInfo.user.uid,
                    inviteUserInfo.roomId,
                    true,
                    businessType.value
                )
            )
        }
    }

    private fun updateIdentifyFlag(status :Int) {
        // Status 1 passes true for both arguments; any other status passes false for both.
        iv_identify_flag.updateData(status == 1, status == 1)
    }

    private fun updateVipIcon(vipLevelInfo: VelsanorVip.VipLevelInfo?) {
        // The icon is shown whenever level info is present, whatever the level.
        user_vip.visibility = if (vipLevelInfo != null) View.VISIBLE else View.GONE
    }

    private fun updateTipsText() {
        // Checks run in order, so a type that is both new VQM and 1v1 video gets the VQM text.
        if (businessType.isNewVQMVideo()) {
            tv_tips?.text = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.video_chat_invitee_dialog_tips_vqm)
        }else if (businessType.is1v1Video()){
            tv_tips?.text = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.video_chat_invitee_dialog_tips_video)
        }else{
            tv_tips?.text = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.video_chat_invitee_dialog_tips)
        }
    }

    private fun updateSexAndAge(user: VelsanorUser.UserInfo) {
        // The badge text is only the age in years from yearsSince; gender appears solely through
        // the icon and background.
        tv_sex_and_age.text = "${user.birthday.yearsSince()}"
        // Defaults are a yellow background with the commonresource secret icon. Gender 0 switches
        // to pink and female, and 1 switches to blue and male. Gender -1 keeps yellow but takes
        // the framework's ico_secret, and any other value keeps both defaults.
        var bgResId = com.dorvarex.velsanor.framework.R.drawable.shape_yellow_rad_8
        var iconResId = com.dorvarex.velsanor.commonresource.R.drawable.ico_secret
        when (user.gender) {
            0 -> {
                bgResId = com.dorvarex.velsanor.framework.R.drawable.shape_pink_rad_10
                iconResId = com.dorvarex.velsanor.commonresource.R.drawable.ico_female
            }
            1 -> {
                bgResId = com.dorvarex.velsanor.framework.R.drawable.shape_blue_rad_8
                iconResId = com.dorvarex.velsanor.commonresource.R.drawable.ico_male
            }
            -1 -> {
                iconResId = com.dorvarex.velsanor.framework.R.drawable.ico_secret
            }
        }
        tv_sex_and_age.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        tv_sex_and_age.setBackgroundResource(bgResId)
    }

    /**
     * This is the single writer of both lateinit fields, shared by newInstance and onCreate.
     */
    private fun storeInviteInfo(inviteUserInfo: Lpfm2ClientInterconnect.InviteInfo, businessType: BusinessType) {
        this.inviteUserInfo = inviteUserInfo
        this.businessType = businessType
    }

    private fun sendWellatoEvent() {
        // Sends a fixed event through IWellato each time the view is created; if the service is
        // not found, nothing is sent.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20604", "0006", "")
    }
}
