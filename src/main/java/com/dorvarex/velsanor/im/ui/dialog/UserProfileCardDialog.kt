/*
 * Shows a card for one user with an avatar, a name and a contact string that is either revealed or
 * masked, and lets the viewer pay a configured gift to unlock it. Callers fill the card through
 * setData. onCreateView then inflates the layout, and onViewCreated runs initViews, which picks
 * the unlocked or locked layout from param.unlockCard and wires the close, edit, copy and unlock
 * buttons. The unlock path looks up the gift, sends it and posts a gift message; refresh then
 * waits two seconds, fetches the card again and redraws it with the new lock state. The gift found
 * while drawing the locked layout is cached in giftInfo for the unlock click, and the background
 * height is re-synced after every redraw.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.bean.UnlockProfileCardConfig
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.meta.privacy.fix.ClipboardHelper
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.AxisService
import kotlin.jvm.JvmField

class UserProfileCardDialog : BaseDialog() {

    companion object {
    }
    /**
     * Set by the background lookup in performLockedUi; the unlock click reuses it when present and
     * otherwise looks the gift up itself, so a click before that lookup finishes still proceeds.
     */
    private var giftInfo: GiftInfo? = null
    /**
     * Holds everything setData receives; every field defaults to zero, false or empty, so the card
     * can still render if setData was never called.
     */
    @DontProguardClass
    data class UserProfileCardDialogParam (
        @JvmField
        var uid: Long = 0L,
        @JvmField
        var emotionWords: String = "",
        @JvmField
        var contactWay: String = "",
        @JvmField
        var intimateValue: Long = 0L,
        @JvmField
        var unlockIntimacy: Long = 0L,
        @JvmField
        var explanation: String = "",
        @JvmField
        var userName: String = "",
        @JvmField
        var unlockCard: Boolean = false,
        @JvmField
        var avatar: String = "",
    )

    /**
     * Copies its arguments into param and from and returns this so the call can be chained. It
     * must run before the view is created, because initViews reads param at that point; a null
     * avatar becomes an empty string, which initViews treats as no image.
     */
    fun setData(
        uid: Long,
        avatar: String?,
        emotionWords: String,
        contactWay: String,
        intimateValue: Long,
        userName: String,
        explanation: String,
        unlockIntimacy: Long,
        unlockCard: Boolean,
        from : String
    ): UserProfileCardDialog {
        param.uid = uid
        param.contactWay = contactWay
        param.emotionWords = emotionWords
        param.intimateValue = intimateValue
        param.explanation = explanation
        param.unlockIntimacy = unlockIntimacy
        param.userName = userName
        param.unlockCard = unlockCard
        param.avatar = avatar ?: ""
        this.from = from
        return this
    }

    /**
     * One mutable instance shared by setData, initViews, both layout builders and refresh, which
     * later reads param.uid again.
     */
    private var param = UserProfileCardDialogParam()

    /**
     * Passed as the last value of the view event sent in initViews; stays "1" unless setData
     * supplies another value.
     */
    var from = "1"

    /**
     * Read from app config on first access and kept afterwards; when no object comes back, both
     * gift ids fall back to 0 and both counts to 1, which hides the unlock area.
     */
    private val config: UnlockProfileCardConfig? by lazy {
        AppConfigV2.getObject(AppConfigKey.UNLOCK_PROFILE_CARD_GIFT_CONFIG, UnlockProfileCardConfig::class.java)
    }


    /**
     * 同步背景图高度，使其填满主体内容区域
     * 1. 通过 post 确保在布局完成后执行
     * 2. 获取主体内容容器的实际高度
     * 3. 将背景图 ImageView 的高度设置为该值
     */
    private fun UserProfileCardDialog.syncBackgroundHeight(dialog: UserProfileCardDialog) {
        // Returns without effect when the view is already gone, which can happen because this runs
        // from a posted runnable.
        val rootView = view ?: return

        // 将背景图高度设置为主体内容容器的高度，使背景图完全填满内容区域
        rootView.findViewById<View>(R.id.img_bg)?.layoutParams?.height = rootView.findViewById<View>(R.id.rl_root)?.height ?: 0

        // 显示背景图 ImageView
        rootView.findViewById<View>(R.id.img_bg)?.setVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the popup style is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style);
    }
    override fun onStart() {
        super.onStart()
        // Width is fixed at 292 dp converted to pixels, and the height follows the content; back
        // press and touches outside both dismiss.
        getDialog()?.window?.setLayout(dpToPx(292), ViewGroup.LayoutParams.WRAP_CONTENT)
        getDialog()?.setCancelable(true)
        getDialog()?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews relies on requireView, so it can only run once the view is inflated.
        initViews()
    }

    private fun initViews(){
        //头像
        val viewRoot = requireView()
        // An empty avatar skips loading, so the layout's own image stays.
        if(!TextUtils.isEmpty(param.avatar)) {
            viewRoot.findViewById<RoundCornerImageView?>(R.id.img_avatar)?.loadImageSimple(param.avatar)
        }
        viewRoot.findViewById<TypeCompatTextView?>(R.id.tv_name)?.text = param.userName
        //解锁状态
        if (param.unlockCard) {
            showUnlockedUi()
        } else {
            performLockedUi()
        }
        //关闭按钮
        viewRoot.findViewById<ImageView?>(R.id.iv_close)?.setOnClick {
            dismissAllowingStateLoss()
        }
        // The edit button is hidden when param.uid equals the logged-in id; for example, opening
        // the card of uid 42 while logged in as 42 hides it.
        viewRoot.findViewById<TypeCompatTextView?>(R.id.tv_edit_mine)?.visibility = if(AccountManager.getLoggedInUserId() == param.uid) View.GONE else View.VISIBLE

        //去编辑我的名片按钮点击事件
        viewRoot.findViewById<TypeCompatTextView>(R.id.tv_edit_mine).setOnClick{

            Log2.info("UserProfileCardDialog", "edit mine ${activity}")
            activity?.let {
                AxisService.getService(IPersonalService::class.java)?.toMyProfileCard(it)
            }
            // The event carries "1" for a male current user and "2" otherwise.
            val sex = if(isCurrentUserMale()) "1" else "2"
            AxisService.getService(IWellato::class.java)?.sendEvent("516012","0002",sex)
            dismissAllowingStateLoss()
        }


        // Fires each time the view is created, tagged with from.
        AxisService.getService(IWellato::class.java)?.sendEvent("52001", "0003", from)
        //点击复制
        viewRoot.findViewById<TypeCompatTextView>(R.id.tv_copy).setOnClick{

            // requireActivity throws if the dialog is no longer attached when the click runs.
            val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Copies the raw contactWay, not the masked text; after initViews the copy button is
            // visible only in the unlocked layout with a non-empty contact.
            ClipboardHelper.setPrimaryClip(clipboard, ClipData.newPlainText("whatsapp_id", param.contactWay))

            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.im_whatsapp_copied)

        }


        // Shows a loading dialog, resolves the gift on the IO dispatcher and sends it on the main
        // thread. Each failure branch dismisses the loading dialog itself, while the success
        // branch leaves it to refresh.
        viewRoot.findViewById<ConstraintLayout>(R.id.layout_unlock).setOnClickWithNetworkCheck {
            context?.let {
                if(isAdded) {
                    LoadingDialogUtils.showLoadingDialog2(it)

                    lifecycleScope.launch(Dispatchers.IO) {
                        // Uses the same gender rule as performLockedUi: male users get giftId and
                        // count, all others femaleGiftId and femaleCount; missing config gives id
                        // 0 and count 1.
                        val giftId = if(isCurrentUserMale()) config?.giftId ?: 0  else config?.femaleGiftId ?: 0
                        val giftCount = if(isCurrentUserMale()) config?.count ?: 1 else  config?.femaleCount ?: 1
                        // The cached giftInfo is preferred; it was found with the same id rule and
                        // the same second argument.
                        val gift = giftInfo ?: AxisService.getService(IGiftUIService::class.java)?.findGift(giftId, 1902)
                        withContext(Dispatchers.Main){
                            // An id of 0 or a gift that could not be found stops here with a log
                            // line and no send.
                            if(giftId > 0 && gift != null){
                                val userInfo = VelsanorUser.UserInfo()
                                userInfo.uid = param.uid
                                userInfo.nickName = param.userName
                                // Sends giftCount copies to param.uid; the last callback argument
                                // is the error code, and 0 is treated as success.
                                AxisService.getService(IGiftUIService::class.java)?.sendIMGift(requireContext(), userInfo, gift,giftCount, false, true, null){ _, _, _, _, errorCode ->
                                    if (errorCode == 0) {
                                        //发送成功，发送礼物消息
                                        val msg = Msg(param.uid)
                                        // Built from the sent gift and stamped with the count and
                                        // the auto-buy flag, so the chat message reflects what was
                                        // paid.
                                        msg.giftInfo = IMGiftInfo().covertFromGiftInfo(gift)
                                        msg.giftInfo?.awardNum = giftCount
                                        msg.giftInfo?.autoBuy = true
                                        // The outcome of the message send is only logged; refresh
                                        // starts right away without waiting for it.
                                        IMDataRepository.sendMsg(msg, false, {
                                            Log2.info("UserProfileCardDialog", "sendGiftMsg success it" + it)
                                        }, { error, _ ->
                                            Log2.info("UserProfileCardDialog", "sendGiftMsg fail it" + error)
                                        })

                                        refresh()
                                    } else {
                                        // On a non-zero error code, the loading dialog closes and
                                        // the event reports "2", the same value refresh reports
                                        // for a card that is still locked.
                                        LoadingDialogUtils.dismissLoadingDialog2(context)
                                        AxisService.getService(IWellato::class.java)?.sendEvent("17002", "0002", param.uid.toString(), "2")

                                    }

                                }
                            } else {
                                Log2.info("UserProfileCardDialog", "send gift error gift:${giftId} ${gift != null}")
                                LoadingDialogUtils.dismissLoadingDialog2(context)
                            }
                        }

                    }

                }
            }
        }

        // Runs after the lock layout is chosen, so the height measured later reflects the final
        // visibilities.
        setupBackground()

    }

    /**
     * Hides the background first so it cannot affect the root's measured height, then posts the
     * sync so it runs after the next layout pass, once rl_root has its real height.
     */
    private fun setupBackground() {
        val rootView = view
        rootView?.findViewById<View>(R.id.img_bg)?.setGone()
        rootView?.findViewById<RelativeLayout?>(R.id.rl_root)?.post {
            syncBackgroundHeight(this)
        }
    }

    /**
     * Hides the lock icon and the unlock area in both branches; an empty contact shows the
     * not-filled-in text and hides the copy button.
     */
    private fun showUnlockedUi(){

        val viewRoot = view
        viewRoot?.findViewById<View?>(R.id.img_lock)?.setGone()

        if(TextUtils.isEmpty(param.contactWay)) {
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_whatsapp_contact)?.text = String.format(getString(com.dorvarex.velsanor.framework.R.string.profile_whatsapp), getString(com.dorvarex.velsanor.framework.R.string.im_profile_card_not_filled_in))
            viewRoot?.findViewById<ConstraintLayout?>(R.id.layout_unlock)?.setGone()
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_copy)?.setGone()
        } else {
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_whatsapp_contact)?.text = String.format(getString(com.dorvarex.velsanor.framework.R.string.profile_whatsapp), param.contactWay)
            viewRoot?.findViewById<ConstraintLayout?>(R.id.layout_unlock)?.setGone()
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_copy)?.setVisible()
        }

    }
    /**
     * With an empty contact, shows the not-filled-in text and leaves the lock icon as it is;
     * otherwise shows the lock icon and a masked contact.
     */
    private fun performLockedUi(){
        val viewRoot = view
        //WhatsApp 联系方式
        if(TextUtils.isEmpty(param.contactWay)){
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_whatsapp_contact)?.text = String.format(getString(com.dorvarex.velsanor.framework.R.string.profile_whatsapp), getString(com.dorvarex.velsanor.framework.R.string.im_profile_card_not_filled_in))
            viewRoot?.findViewById<ConstraintLayout?>(R.id.layout_unlock)?.setVisible()
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_copy)?.setGone()
        } else {
            viewRoot?.findViewById<View?>(R.id.img_lock)?.setVisible()
            val stringBuilder = StringBuilder()
            // Appends one asterisk per character, so only the length shows; for example, an
            // 11-character contact becomes 11 asterisks.
            for (c in param.contactWay) {
                stringBuilder.append("*")
            }
            viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_whatsapp_contact)?.text = String.format(getString(com.dorvarex.velsanor.framework.R.string.profile_whatsapp), stringBuilder)
        }
        //解锁费用
        val giftId = if(isCurrentUserMale()) config?.giftId ?: 0  else  config?.femaleGiftId ?: 0
        val giftCount = if(isCurrentUserMale()) config?.count ?: 1 else  config?.femaleCount ?: 1
        // Hides the unlock area when the id is 0, overriding the visibility set above for an empty
        // contact.
        viewRoot?.findViewById<ConstraintLayout?>(R.id.layout_unlock)?.visibility = if(giftId == 0) View.GONE else View.VISIBLE

        // Looks up the gift off the main thread and caches it in giftInfo, then sets the price
        // text on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            giftInfo = AxisService.getService(IGiftUIService::class.java)?.findGift(giftId, 1902)
            withContext(Dispatchers.Main){
                if(giftInfo != null){
                    // Shows currencyAmount times giftCount; for example, 30 per gift with a count
                    // of 2 shows 60. The view is looked up again, so a destroyed view simply skips
                    // this step.
                    view?.findViewById<TypeCompatTextView?>(R.id.tv_unlock_price)?.text = "${giftInfo!!.currencyAmount * giftCount}"
                }

            }
        }

        // The copy button is hidden in every locked case.
        viewRoot?.findViewById<TypeCompatTextView?>(R.id.tv_copy)?.setGone()


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflates without attaching; the container is used only for layout parameters.
        return inflater.inflate(R.layout.im_dialog_profile_card, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "UserProfileCardDialog"
    }

    /**
     * Waits 2000 ms before fetching the card info again; the callback redraws on the main thread
     * only if the dialog still has a context and is added.
     */
    private fun refresh() {

        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            AxisService.getService(com.dorvarex.velsanor.profile.api.IUserService::class.java)?.fetchProfileCardInfo(param.uid) {
                if (context != null && isAdded) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        LoadingDialogUtils.dismissLoadingDialog2(context)

                        // Null info counts as locked, so a failed fetch redraws the locked layout.
                        val unlock = it != null && it.unlock

                        if (unlock) {
                            showUnlockedUi()
                        } else {
                            performLockedUi()
                        }

                        // The redraw can change the content height, so the background is resized
                        // again.
                        setupBackground()

                        // Reports "1" when the card is now unlocked and "2" otherwise.
                        AxisService.getService(IWellato::class.java)?.sendEvent("17002", "0002", param.uid.toString(), if (unlock) "1" else "2")
                    }
                }
            }
        }
    }

}
