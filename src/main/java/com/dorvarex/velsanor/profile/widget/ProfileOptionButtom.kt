/*
 * Provides the options button on another user's profile page. It hides itself on the signed-in
 * user's own profile. Tapping it opens a bottom sheet with nickname remark, follow or unfollow,
 * report, and block or unblock actions. The target uid comes from the ProfileViewModel of the
 * hosting ProfileActivity. Each action hands off to a service looked up through ServiceLocator,
 * and most actions first check the network and send an event through IWellato. setupOptions runs
 * on every attach, so visibility and the click handler are refreshed whenever the view re-enters a
 * window.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class ProfileOptionButtom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The ViewModel is created on first access without synchronization. The cast requires the
     * view's context to be a ProfileActivity; any other context throws ClassCastException.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of((context as ProfileActivity)).get(ProfileViewModel::class.java)
    }

    init {
        // Because the root is non-null and no attach flag is passed, the inflated layout is added
        // as a child of this view.
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.personal.R.layout.layout_profile_option, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview has no ProfileActivity or ViewModel, so setup is skipped there.
        if (isInEditMode) {
            return
        }

        setupOptions()
    }

    fun setupOptions() {
        // The service may be null. Every item builder and click handler below accepts a null
        // service.
        val followService = ServiceLocator.getService(IFollowService::class.java)

        // 查看自己的资料页时不显示
        if (profileViewModel.targetUid == AccountManager.getLoggedInUserId()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
        }

        // The items are built inside the click handler, so the follow and block labels reflect
        // their status at tap time rather than at attach time.
        setOnClickListener {
            CommonBottomDialog.CommonBottomDialogBuilder(context)
                    .addItem(createNicknameRemarkItem())
                    .addItem(createFollowItem(followService))
                    .addItem(createReportItem())
                    .addItem(createBlockItem(followService))
                    .build()
                    .show()

            ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("20203","0004", "4", profileViewModel.targetUid.toString())
        }
    }

    fun createFollowItem(followService: IFollowService?): ButtonItem {
        // The `== true` check treats a missing service, missing LiveData or null value as not
        // followed. For example, with no service registered, the label is the follow text.
        val isFollow = followService?.getFollowStatusData(profileViewModel.targetUid)?.value == true
        val textId = if (isFollow) R.string.unfollow else R.string.text_follow
        // isFollow is captured when the sheet is built and passed unchanged to the click handler.
        return ButtonItem(context.getString(textId)) { onFollowClick(isFollow, followService) }
    }

    fun createBlockItem(followService: IFollowService?): ButtonItem {
        val isBlock = followService?.getBlockStatusData(profileViewModel.targetUid)?.value == true
        val textId = if (isBlock) R.string.room_sunblock else R.string.room_sblock
        // Unlike the follow item, the click handler does not use this captured isBlock.
        // onBlockClick reads the block status again itself.
        return ButtonItem(ResourceUtil.getString(textId), ButtonItem.OnClickListener { onBlockClick(followService) })
    }

    fun createNicknameRemarkItem(): ButtonItem {
        return ButtonItem(context.getString(R.string.nickname_remark)) { onNicknameRemarkClick() }
    }

    fun createReportItem(): ButtonItem {
        return ButtonItem(context.getString(R.string.profile_report)) { onReportClick() }
    }

    private fun onFollowClick(isFollow: Boolean, followService: IFollowService?) {
        // This event is sent before the network check, so it is recorded even when the tap then
        // fails offline.
        ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("20203", "0020", if (isFollow) "2" else "1")
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        followService?.followClick(profileViewModel.targetUid, context)
    }

    private fun onBlockClick(followService: IFollowService?) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        followService?.blockClick(profileViewModel.targetUid, context)
        // The status is read after blockClick returns, and that value decides which of the two
        // events is sent.
        val isBlock = followService?.getBlockStatusData(profileViewModel.targetUid)?.value == true
        if (isBlock) {
            ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("21001", "0006", profileViewModel.targetUid.toString(), "", "1")
        } else {
            ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("21001", "0005", profileViewModel.targetUid.toString(), "", "1")
        }
    }

    private fun onNicknameRemarkClick() {
        // If the user info is not loaded yet, the tap does nothing.
        val user = profileViewModel.userInfoLiveData?.value ?: return
        ServiceLocator.getService(IUserService::class.java)
                ?.showNicknameRemarkDialog(context = context, uid = user.uid, nickname = user.nickName)
    }

    private fun onReportClick() {
        ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("21001", "0007", profileViewModel.targetUid.toString(),"", "3")

        // The report event above is already sent before this check, which uses the application
        // context.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getString(R.string.network_error))
            return
        }

        ServiceLocator.getService(IOrderPunish::class.java)?.
                showNewReportDialog(context, profileViewModel.targetUid, 1)

    }

    /**
     * Replaces the icon of the iv_option image in the inflated layout.
     */
    fun setImageResource(resId: Int) {
        findViewById<ImageView>(com.dorvarex.velsanor.personal.R.id.iv_option).setImageResource(resId)
    }
}
