/*
 * Shows a bottom sheet card for one family group member, with a gift panel and buttons for
 * reporting, profile, mention and private chat. The factory packs uid, name, avatar and group id
 * into the arguments. onViewCreated reads them, starts the profile request through
 * FamilyUserCardViewModel, then fills placeholders and wires buttons in initView. When the profile
 * arrives, applyUserInfo replaces the name and avatar, shows the badges, and passes the full
 * profile to the embedded gift fragment. Each button dismisses the card and hands its action to a
 * service found through ServiceLocator.
 */
package com.dorvarex.velsanor.im.impl.groupchat.familyusercard

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.groupchat.model.SendFamilyBoxKey
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.norvino.voicegroup.api.IGroupChatConfigureService
import kotlinx.coroutines.launch
import service.ServiceLocator

class FamilyUserCardDialog: BaseDialog() {
    companion object Factory {
        private const val TAG = "FamilyUserCardDialog"
        /**
         * The argument keys written here must match those read in onViewCreated; a null name,
         * avatar or group id is stored as null and read back as "".
         */
        fun newInstance(uid: Long, name: String?, avatar: String?, groupId: String?): BaseDialog {
            val dialog = FamilyUserCardDialog()
            Log2.info(TAG, "uid $uid name $name avatar $avatar groupId $groupId")
            dialog.arguments = Bundle().apply {
                putLong("userId", uid)
                putString("userName", name)
                putString("userAvatar", avatar)
                putString("groupId", groupId)
            }
            return dialog
        }
    }

    /**
     * Stays 0 if no arguments were set, and the profile request is then made for uid 0.
     */
    private var userId = 0L
    /**
     * Starts as the name passed in and is replaced by the loaded nickname, so the key and mention
     * actions use the server name once it has arrived.
     */
    private var userName = ""
    private var userAvatar = ""
    /**
     * Created only when groupId is non-empty; applyUserInfo later pushes the full profile into it.
     */
    private var giftFragment: Fragment? = null
    private var groupId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_family_user_card, container, false)
    }

    /**
     * Sized on every start so the window spans the full width, takes its content's height and sits
     * at the bottom of the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become 0 and "" rather than null, so later code needs no null checks.
        userId = arguments?.getLong("userId") ?: 0
        userName = arguments?.getString("userName") ?: ""
        userAvatar = arguments?.getString("userAvatar") ?: ""
        groupId = arguments?.getString("groupId") ?: ""
        // The observer is tied to the fragment's lifecycle, so it gets data only after the
        // fragment has started. initView therefore runs first: its placeholders are overwritten by
        // real data, and any gift fragment already exists when applyUserInfo looks for it.
        loadUserInfo()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadUserInfo() {
        // The view model is scoped to this dialog, and a new request is sent each time the view is
        // created.
        val viewModel = ViewModelProvider(this).get(FamilyUserCardViewModel::class.java)
        viewModel.requestUserInfo(userId)
        viewModel.userInfoLiveData?.observe(this) { userInfo ->
            applyUserInfo(userInfo)
        }
    }

    /**
     * A null profile is ignored, so the name and avatar from the arguments stay on screen.
     */
    private fun applyUserInfo(userInfo: VelsanorUser.UserInfo?) {
        userInfo?.let { it ->
            userName = it.nickName
            // The gift fragment was built with only the uid; here it gets the full profile.
            giftFragment?.let { fragment ->
                ServiceLocator.getService(IGiftUIService::class.java)?.updateTargetUserInfo(fragment, it)
            }
            view?.findViewById<TextView>(R.id.tv_nickname)?.text = it.nickName
            ImageLoader.loadImageSimple(view?.findViewById<CircleImageView>(R.id.riv_avatar), it.avatarUrl, 74.dpToPx())
            // These two entries are made visible only after a profile has loaded.
            view?.findViewById<TypeCompatTextView>(R.id.tv_userData)?.setVisible()
            view?.findViewById<TypeCompatTextView>(R.id.tv_privateChat)?.setVisible()
            bindUserDetails(it)
        }
    }

    private fun bindUserDetails(userInfo: VelsanorUser.UserInfo) {
        view?.findViewById<TypeCompatTextView>(R.id.tv_age)?.let {
            it.setVisible()
            // The label shows the number of years since the birthday, not the birthday itself.
            it.text = DateAndUrlUtils.yearsSince(userInfo.birthday).toString()
            // Gender 0 gets the female icon and background; every other value gets the male
            // styling.
            if (userInfo.gender == 0) {
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
                it.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
            } else {
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
                it.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
            }
        }

        // Both the flag and its verified state depend on identificationStatus being exactly 1.
        val isVerified = userInfo.identificationStatus == 1
        view?.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)
            ?.updateData(
                hasFlag = isVerified,
                isVerify = isVerified
            )

        // The VIP badge is only ever shown here, never hidden again, and its level is not read.
        if (userInfo.vipLevelInfo != null) {
            view?.findViewById<ImageView>(R.id.iv_vip)?.setVisible()
            view?.findViewById<ImageView>(R.id.iv_vip)?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
        }

        // If the config is missing, a default CurrentNewUserConfig is used.
        val newUserConfig = AppConfigV2.getObject(AppConfigKey.NEW_USER_AVAILABLE_TIME, CurrentNewUserConfig::class.java) ?: CurrentNewUserConfig()
        val showTimeForNewUser: Int = newUserConfig.availableTimeForTagShow
        // Server time from IUserService is preferred; the device clock is used if the service is
        // absent.
        val currentDataTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // The window is in seconds and is turned into milliseconds; the 1000L makes the product a
        // Long, so it cannot overflow an Int. Example: a window of 86400 gives 86,400,000 ms, so
        // an account created 3,600,000 ms ago gets the new-user badge.
        if ((currentDataTime - userInfo.createTime) < showTimeForNewUser * 1000L) {
            view?.findViewById<ImageView>(R.id.iv_new_user)?.setVisible()
        }
    }

    private fun initView() {
        // Placeholders from the arguments, shown until the profile request returns.
        view?.findViewById<TextView>(R.id.tv_nickname)?.text = userName
        ImageLoader.loadImageSimple(view?.findViewById<CircleImageView>(R.id.riv_avatar), userAvatar, 74.dpToPx())

        view?.findViewById<ImageView>(R.id.iv_give_key)?.setOnClick {
            // Runs in lifecycleScope, so the card is dismissed only after send() returns, and the
            // work is cancelled if the dialog is destroyed first.
            lifecycleScope.launch {
                SendFamilyBoxKey(requireActivity(), userId, userName).send()
                dismissAllowingStateLoss()
            }
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_report)?.setOnClick {
            // The card closes before the report flow opens.
            dismissAllowingStateLoss()
            ServiceLocator.getService(IOrderPunish::class.java)?.reportUser(
                context = context,
                toUid = userId,
                source = 9
            )
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_userData)?.setOnClick {
            dismissAllowingStateLoss()
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                uid = userId,
                from = ChatFrom.FAMILY_USER_CARD_DIALOG.value.toString()
            )
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_findUser)?.setOnClick {
            dismissAllowingStateLoss()
            // userName is the loaded nickname if the profile arrived before the tap; otherwise it
            // is the name from the arguments.
            ServiceLocator.getService(IGroupChatConfigureService::class.java)?.sendAtGroupMessage(userId, userName)
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_privateChat)?.setOnClick {
            dismissAllowingStateLoss()
            // Skipped if the fragment no longer has a context.
            context?.let {
                ServiceLocator.getService(IIMChatService::class.java)?.toChat(it, userId, ChatFrom.FAMILY_USER_CARD_DIALOG)
            }
        }
        val flGift = view?.findViewById<FrameLayout>(R.id.fl_gift)
        flGift?.let {
            // With no group id, the gift area is hidden and giftFragment stays null, so
            // applyUserInfo has nothing to update.
            if (TextUtils.isEmpty(groupId)) {
                it.setGone()
            } else {
                // Only the uid is known at this point; the rest is filled in later by
                // updateTargetUserInfo.
                val userInfo = VelsanorUser.UserInfo().apply {
                    uid = userId
                }
                giftFragment = ServiceLocator.getService(IGiftUIService::class.java)
                    ?.getFamilyGiftFragment(groupId,userInfo) {
                        dismissAllowingStateLoss()
                    }

                // Added through childFragmentManager so the gift panel is attached to this dialog
                // and removed with it.
                giftFragment?.let { fragment ->
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fl_gift, fragment)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
