/*
 * Shows a second retention offer as a dialog: it reads a RechargeRetainBean from the arguments,
 * renders one or two gift items and an avatar, and lets the user buy the bundled product or give
 * up. The onViewCreated step runs readArguments and then initView. initView parses the product
 * JSON, wires the buttons, fills the texts and resolves the avatar, which also sets targetUid for
 * the wallet reports. Paying goes through IPayUIService with Google Play, and a successful payment
 * dismisses the dialog.
 */
package com.dorvarex.velsanor.revenue.dialog.retain

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.util.Logger2
import app.wallet.WalletEventReporter
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainEfox
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainBean
import com.dorvarex.velsanor.revenue.dialog.retain.view.RechargeRetainAgainItemView
import com.google.gson.Gson
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import kotlinx.android.synthetic.main.dialog_recharge_retain_again.iv_profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pay.callback.ChargeCallback
import service.ServiceLocator

class RechargeRetainAgainDialog : BaseDialog() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; it is true from onResume
         * until onStop and is read through isDialogResumed.
         */
        private var resumed = false
        val isDialogResumed: Boolean
            get() = resumed
    }

    /**
     * Remote config is read on first access; null config or a null field falls back to the local
     * string in initView.
     */
    private val efoxConfig by lazy {
        AppConfigV2.getObject(AppConfigKey.EFOX_RECHARGE_RETAIN, RechargeRetainEfox::class.java)
    }
    var retainBean: RechargeRetainBean? = null
    /**
     * Stays null when rechargeConfigJson is missing or fails to parse, and payProduct then does
     * nothing.
     */
    private var productInfo: ProductInfo? = null

    /**
     * Set only by updateAvatar; it stays 0 when neither a video-chat target nor a current IM chat
     * uid above 0 is found.
     */
    private var targetUid: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)

    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }
    override fun onStart() {
        super.onStart()
        // The window fills the screen width, and its height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
    override fun onStop() {
        resumed = false
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, because every step there reads retainBean.
        readArguments()
        initView()
    }

    private fun payProduct() {
        // Tapping pay with no parsed product is a no-op apart from the click report already sent.
        if(productInfo == null) return
        val map = mutableMapOf<String, String>()
        // The award id travels as an extra pay parameter; an absent bean or id sends an empty
        // string.
        map["awardId"] = retainBean?.awardId?:""
        ServiceLocator.getService(IPayUIService::class.java)
            ?.pay(
                requireActivity(),
                PayType.GOOGLE_PLAY,
                productInfo!!,
                ChargeSource.OTHER_CHARGE,
                object : ChargeCallback() {
                    override fun onSuccess(result: String, bean: PayCallBackBean?) {
                        super.onSuccess(result, bean)
                        // Asks for a delayed refresh of the recharge config. The dismiss then
                        // tolerates a callback that arrives after the fragment state has been
                        // saved.
                        ServiceLocator.getService(IPayUIService::class.java)?.refreshRechargeConfigDelay()
                        this@RechargeRetainAgainDialog.dismissAllowingStateLoss()
                    }

                    override fun onFail(code: Int, failReason: String, bean: PayCallBackBean?) {
                        super.onFail(code, failReason, bean)
                    }
                }, map, "gp", paySource = IPaySource.RETAIN_GIFT_AGAIN
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_recharge_retain_again, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readArguments() {
        arguments?.apply {
            // The safe cast leaves retainBean null if the key is missing or holds another
            // Parcelable type, so the gift layouts stay hidden.
            retainBean = getParcelable<Parcelable>("key_data") as? RechargeRetainBean
            Logger2.info("RechargeRetainAgainDialog", "data=${retainBean}")
        }
    }

    private fun parseChargeJson(){
        if(retainBean?.rechargeConfigJson == null) return
        try {
            // Gson builds ProductInfo straight from the JSON string; any parse exception is logged
            // and leaves productInfo unchanged.
            val chargeBean = Gson().fromJson(retainBean!!.rechargeConfigJson, ProductInfo::class.java)
            productInfo = chargeBean
            Logger2.info("RechargeRetainAgainDialog", "parseChargeJson $productInfo")
        }catch (e:Exception) {
            Logger2.errorWithThrowable("RechargeRetainAgainDialog", "parseChargeJson fail", e)
        }

    }

    private fun initView() {
        // Runs first so productInfo is ready before the pay button can be tapped.
        parseChargeJson()
        requireView().findViewById<TypeCompatTextView>(R.id.tv_give_up).setOnClickListener {
            Logger2.info("RechargeRetainAgainDialog", "click close")
            // targetUid is read at click time, after updateAvatar below has already run.
            WalletEventReporter.reportPayResult(retainBean?.awardId, targetUid, 2)
            this.dismissAllowingStateLoss()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_pay_now).setOnClick {
            Logger2.info("RechargeRetainAgainDialog", "click pay now")
            WalletEventReporter.reportPayResult(retainBean?.awardId, targetUid, 1)
            payProduct()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_content).setText(efoxConfig?.recharge_package_retain_desc?:getString(
            com.dorvarex.velsanor.framework.R.string.recharge_package_retain_desc))
        requireView().findViewById<TypeCompatTextView>(R.id.tv_action_pay).setText(getString(com.dorvarex.velsanor.framework.R.string.pay_now))
        requireView().findViewById<TypeCompatTextView>(R.id.tv_give_up).setText(getString(com.dorvarex.velsanor.framework.R.string.give_up))

        retainBean?.apply {
            // Two or more items show the two-gift layout using only list[0] and list[1]; exactly
            // one item shows the single layout; an empty list shows neither.
            if(list.size >1) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_gift_more).visibility = View.VISIBLE
                requireView().findViewById<RechargeRetainAgainItemView>(R.id.view_gift_left).updateView(list[0])
                requireView().findViewById<RechargeRetainAgainItemView>(R.id.view_gift_right).updateView(list[1])
            }else if(list.size == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_gift_one).visibility = View.VISIBLE
                requireView().findViewById<RechargeRetainAgainItemView>(R.id.view_gift_one).updateView(list[0])
            }
        }
        // Runs before reportPayEvent, so that report sees the targetUid chosen here, or 0 in the
        // fallback branch.
        updateAvatar()

        WalletEventReporter.reportPayEvent(retainBean?.awardId, targetUid)
    }

    private fun updateAvatar() {
        // The avatar source is chosen in priority order: the video-chat target user, then the user
        // of the current IM chat, then the highest-intimacy female avatar from history.
        val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
        val videoUserInfo = videoChatService?.targetUserInfo

        if(videoUserInfo != null) {
            Logger2.info("RechargeRetainAgainDialog", "updateAvatar by video")
            // The early return skips the IM lookups once a video-chat target is found.
            targetUid = videoUserInfo.uid
            ImageLoader.loadImage(iv_profile, videoUserInfo.avatarUrl)
            return
        }
        val imService = ServiceLocator.getService(IIMChatService::class.java)
        val chatUid = imService?.getCurrentChatUid()

        // A null uid or a uid of 0 or less falls through to the history-based avatar.
        if(chatUid != null && chatUid > 0) {
            // 如果是聊天界面则用当前聊天的用户头像
            targetUid = chatUid!!
            ServiceLocator.getService(IUserService::class.java)?.getUserInfo(
                chatUid!!,
                object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataNotAvailable(code: Int, desc: String) {
                        Logger2.info("RechargeRetainAgainDialog", "updateAvatar by chat onDataNotAvailable")
                        ImageLoader.loadImage(
                            iv_profile,
                            "http://cdn.example/common/autouseravatargirl-8.png"
                        )
                    }

                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        // Posts the image load to the main dispatcher in the fragment's lifecycle
                        // scope, so it is cancelled once the dialog is destroyed.
                        lifecycleScope.launch(Dispatchers.Main) {
                            Logger2.info("RechargeRetainAgainDialog", "updateAvatar by chat onDataLoaded")
                            ImageLoader.loadImage(iv_profile, result.avatarUrl?:"http://cdn.example/common/autouseravatargirl-8.png")
                        }
                    }
                },
                IUserService.DataType.ALL_INFO,  2
            )
        }else {
            // The coroutine runs on lifecycleScope's main dispatcher; targetUid is left untouched
            // here, so it remains 0.
            lifecycleScope.launch {
                // 获取历史中亲密度最高的女生头像
                val topAvatar = ServiceLocator.getService(IIMChatService::class.java)?.getTopIntimateFemaleAvatar()
                Logger2.info("RechargeRetainAgainDialog", "updateAvatar by chat TopIntimateFemale")
                // A null avatar from the IM service falls back to the same default image used for
                // the failed user lookup.
                ImageLoader.loadImage(iv_profile, topAvatar ?:"http://cdn.example/common/autouseravatargirl-8.png")

            }
        }
    }

}
