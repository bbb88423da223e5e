/*
 * Shows a user's profile page for the uid in the launching Intent, copying the intent extras into
 * ProfileViewModel and then loading that user through resetProfileState. Sly message-bus handlers
 * are registered in onCreate and unregistered in onDestroy. User-info updates trigger a refetch,
 * and profile-item keys are buffered in pendingProfileEvents until onResume. On resume the
 * buffered keys pick a guide dialog either at once or after a ViewModel query that answers through
 * dynamicToastLiveData. Other LiveData observers handle a banned user, avatar uploads and business
 * cards, while onResume schedules delayed robot matchmaking that onPause cancels.
 */
package com.dorvarex.velsanor.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import auth.AccountUtil
import log.Logger3
import app.message2.UidMessage
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.launchDelay
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.IProfileToolbarListen
import com.dorvarex.velsanor.profile.widget.container.IProfileToolbarChargeListen
import com.dorvarex.velsanor.repository.UserRepository
import com.norvino.queue.scene.IScene
import kotlinx.android.synthetic.main.profile_activity.*
import kotlinx.coroutines.Job
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import app.scene.ProfileScene
import app.scene.DetailScene
import event.ProfileItemChangeEvent
import app.vip2.isCurrentUserMale

class ProfileActivity : AbsActiveActivity(), IStatisticPage {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization on first access; ViewModelProvider(this)
     * scopes the instance to this activity, so it outlives configuration changes.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }

    /**
     * Holds the pending delayed matchmaking job so a new schedule or onPause can cancel it; null
     * when nothing is scheduled.
     */
    private var connectJob: Job? = null

    /**
     * Current user's info captured at the end of onCreate; showDynamicGuide passes it as
     * otherUserInfo next to a fresh lookup passed as userInfo.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    /**
     * Launch uid read in onCreate, 0 when the extra is missing; onResume passes it to
     * initConnectCountDown.
     */
    private var uid: Long = 0L

    /**
     * Profile-item keys received from the message bus. They are not acted on immediately; onResume
     * processes them, and the list is cleared once the guide has been decided.
     */
    private var pendingProfileEvents = arrayListOf<String>()

    companion object {
        // The extra keys written here must match the ones read in onCreate and
        // initSwitchRecommendView.
        fun start(
            fromCtx: Context?,
            uid: Long,
            from: String?,
            chatFrom: String?,
            roleType: String?,
            targetRoleType: String?,
            recommendUidList: List<Long>?,
            isFromHome: Boolean?,
        ) {
            // Falls back to the application context and returns without starting anything when
            // neither context is available.
            val ctx = fromCtx ?: AppContextHolder.getAppContext() ?: return
            val intent = Intent(ctx, ProfileActivity::class.java)
            intent.putExtra("KEY_UID", uid)
            intent.putExtra("KEY_FROM", from)
            intent.putExtra("KEY_CHAT_FROM", chatFrom)
            intent.putExtra("KEY_ROLETYPE", roleType)
            intent.putExtra("KEY_TARGETROLETYPE", targetRoleType)
            intent.putExtra("KEY_IS_FROM_HOME", isFromHome)
            // Added only when non-empty, as a LongArray, because initSwitchRecommendView reads it
            // with getLongArrayExtra.
            if (recommendUidList?.isNotEmpty() == true) {
                intent.putExtra("KEY_RECOMMEND_UID_LIST", recommendUidList.toLongArray())
            }
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }
    }

    override fun getActiveDialogKey(): String {
        return "profile_tag"
    }

    override fun currentScene(): Class<out IScene> {
        return ProfileScene::class.java
    }

    override fun currentScenes(): List<Class<out IScene>>? {
        return listOf(DetailScene::class.java)
    }

    /**
     * Statistics page id taken from the PROFILE_PAGE constant's number.
     */
    override val statisticPageId: Int get() {
        return StatisticPage.PROFILE_PAGE.number
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        ScreenUtils.setStatusBarColor2(this, ContextCompat.getColor(this, com.dorvarex.velsanor.commonresource.R.color.bg_50_00000000))
        StatusBarUtil.setDark(this)

        //注册消息
        Sly.register(this)

        // A missing uid yields 0, which makes initUser return before loading anything.
        uid = intent.getLongExtra("KEY_UID", 0)
        profileViewModel.pageSource = intent.getStringExtra("KEY_FROM") ?: ""
        // Defaults to ChatFrom.PROFILE's value as a string, so the parse below succeeds when the
        // extra is absent.
        val chatFrom = intent.getStringExtra("KEY_CHAT_FROM") ?: ChatFrom.PROFILE.value.toString()
        // A non-numeric value, is swallowed, and chatFrom keeps its
        // previous value.
        kotlin.runCatching {
            profileViewModel.chatFrom = ChatFrom.of(chatFrom.toInt())
        }
        profileViewModel.entryType = intent.getStringExtra("KEY_ROLETYPE") ?: ""
        profileViewModel.sceneId = intent.getStringExtra("KEY_TARGETROLETYPE") ?: ""

        // ViewModel fields are filled from the extras before initUser, which sets the target and
        // starts the fetches and reports.
        initSwitchRecommendView(uid)
        initView()
        initListen()
        initObserve()
        initUser(uid)

        // Read after initUser, so it reflects the current user at creation time and is not
        // refreshed later.
        userInfo = ServiceLocator.lookup<IUserService>()?.getCurrentUserInfo()
    }

    override fun onDestroy() {
        // Exit is reported before super.onDestroy while the ViewModel still holds the last target.
        profileViewModel.reportPageExit()
        // On the user's own profile, the logged-in user's info is requested again with no
        // callback.
        if (profileViewModel.targetUid == AccountUtil.getLoggedInUserId()) {
            ServiceLocator.lookup<IUserService>()?.getUserInfo(AccountUtil.getLoggedInUserId(), null)
        }
        super.onDestroy()
        Sly.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops a scheduled matchmaking from firing while the page is not in the foreground;
        // onResume schedules it again.
        connectJob?.cancel()
        connectJob = null
    }

    @MessageBinding
    fun onProfileItemChangeEvent(event: ProfileItemChangeEvent) {
        Logger3.info("ProfileActivity", "onProfileItemChangeEvent  ${event.key}")
        // Null or empty keys are dropped; duplicates are kept.
        event.key?.also {
            if (!TextUtils.isEmpty(it)) {
                pendingProfileEvents.add(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keys are checked first and cleared once the guide is decided, so each key is handled once.
        if (pendingProfileEvents?.isNotEmpty() == true) {
            checkProfileChanges(pendingProfileEvents)
        }
        // Every resume restarts the countdown from its full delay.
        initConnectCountDown(uid)
    }

    @MessageBinding
    fun onUserInfoUpdateEvent(event: UidMessage) {
        Logger3.info("ProfileActivity", "onUserInfoUpdateEvent  ${event.uid}")
        // Only updates for the displayed user refetch; others are ignored.
        if (event.uid == profileViewModel.targetUid) {
            profileViewModel.fetchUserInfo()
        }
    }

    private fun initObserve() {
        // Bound to this activity's lifecycle; since this observes the current user, it only
        // changes the page when the own profile is shown.
        ServiceLocator.lookup<IUserService>()?.observeCurrentUserInfo(this) { u ->
            // 获取最新资料后，刷新界面
            if (u.uid == profileViewModel.targetUid) {
                profileViewModel.userInfoLiveData.value = u
            }
        }
        profileViewModel.avatarUploadingLiveData.observe(this) { uploading ->
            if (uploading) showLoading() else hideLoading()
        }
        profileViewModel.userInfoLiveData.observe(this){
            // forbidStatus 1 opens a dialog whose confirm and dismiss both finish the page. If the
            // user is already blocked, the button reads confirm; otherwise it reads the
            // block-and-confirm text, and confirming also blocks.
            if (it != null && it.forbidStatus == 1) {
                val followService = ServiceLocator.lookup<IFollowService>()
                // A missing service or unset LiveData value counts as not blocked.
                val isBlock = followService?.getBlockStatusData(profileViewModel.targetUid)?.value ?: false
                CommonDialog.Builder()
                    .setContent(getString(com.dorvarex.velsanor.framework.R.string.anti_garbage_user_banned_tips))
                    .setConfirmText(
                        getString(
                            if (isBlock) com.dorvarex.velsanor.framework.R.string.confirm
                            else com.dorvarex.velsanor.framework.R.string.fobid_block_confirm
                        )
                    )
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            if (!isBlock) {
                                ServiceLocator.lookup<IFollowService>()?.block(isBlock = true, uid = it.uid)
                            }
                            finish()
                        }
                    })
                    .setDismissCallback {
                        finish()
                    }
                    .build()
                    .show(this)
            }
        }

        // Answers queryDynamicGuideShow: needToast true forces the PROFILE guide; otherwise the
        // buffered keys choose. The field is cleared either way, which ends the handling of those
        // keys.
        profileViewModel.dynamicToastLiveData.observe(this) { res ->
            if (res?.needToast == true) {
                showDynamicGuide(true, pendingProfileEvents)
            } else {
                showDynamicGuide(false, pendingProfileEvents)
            }
            pendingProfileEvents.clear()
        }

        profileViewModel.businessCardLiveData.observe(this) { res ->
            res?.also {
                // Only code 0 opens the card dialog and sends the analytics event.
                if (it.code == 0) {
                    ServiceLocator.lookup<IIMChatService>()?.showUserProfileCardDialog(
                        uid = profileViewModel.targetUid,
                        avatar = profileViewModel.userInfoLiveData.value?.avatarUrl,
                        activity = this,
                        emotion = it.emotion,
                        wechat = it.wechat,
                        intimacy = profileViewModel.intimacyLiveData.value ?: 0L,
                        nickName = profileViewModel.userInfoLiveData.value?.nickName ?: "",
                        discount = it.explanation,
                        totalIntimacy = it.totalIntimacy,
                        isUnlock = it.unlock
                    )
                    ServiceLocator.lookup<IWellato>()?.sendEvent("17002", "0001", "1")
                }
            }
        }
    }

    /**
     * Guide priority is dynamic, then photo wall, then about-me, else none. Example: dynamic false
     * with keys [keyAboutMe, updatePhotoWall] gives PHOTO. With no current user it returns without
     * logging.
     */
    private fun showDynamicGuide(dynamic: Boolean, pendingProfileEvents: ArrayList<String>) {
        val user = ServiceLocator.lookup<IUserService>()?.getCurrentUserInfo() ?: return
        val type = if (dynamic) {
            GuideType.PROFILE
        } else if (pendingProfileEvents.contains(ProfileEditViewModel.updatePhotoWall)) {
            GuideType.PHOTO
        } else if (pendingProfileEvents.contains(ProfileEditViewModel.keyAboutMe)) {
            GuideType.EMOTION
        } else {
            GuideType.NONE
        }
        Logger3.info("ProfileActivity", "handleDynamicGuide $type.")
        if (type == GuideType.NONE) return

        ServiceLocator.lookup<IDynamicService>()?.showDynamicGuideDialog(
            this, type, userInfo = user, otherUserInfo = userInfo)

    }

    private fun initToolbar(uid: Long) {
        // Rebinding the toolbar and scrolling to the top also runs when a recommended user
        // replaces the shown one.
        pt_toolbar.initByUid(uid)
        pcv_container.scrollToTop()
    }

    private fun initUser(id: Long) {
        Logger3.info("ProfileActivityRecommend", "init $id")
        // uid 0 means no target, so no state, toolbar or gift dialog is set up.
        if (id == 0L) return

        resetProfileState(id)
        initToolbar(id)

        // Runs after resetProfileState, so targetUid already holds id.
        ServiceLocator.lookup<IUserService>()?.showNewUserGiftDialog(this, profileViewModel.targetUid)
    }

    private fun checkProfileChanges(pendingProfileEvents: ArrayList<String>) {
        // Keys matching ProfileEditViewModel.numericKeys ask the ViewModel whether to show a
        // guide. The answer arrives later through dynamicToastLiveData. Any other change decides
        // the guide right away.
        if (pendingProfileEvents.intersect(ProfileEditViewModel.numericKeys).isNotEmpty()) {
            // The list is not cleared here; the dynamicToastLiveData observer clears it once the
            // answer arrives.
            profileViewModel.queryDynamicGuideShow()
        } else {
            showDynamicGuide(false, pendingProfileEvents)
            pendingProfileEvents.clear()
        }
    }

    private fun initSwitchRecommendView(id: Long) {
        val isFromHome = intent.getBooleanExtra("KEY_IS_FROM_HOME", false)
        if (isFromHome) {
            val recommendList = intent.getLongArrayExtra("KEY_RECOMMEND_UID_LIST")
            // The switcher is shown only to a male current user with a non-empty list. The 52001
            // event is sent for every entry from home, list or not.
            if (isCurrentUserMale() && recommendList?.isNotEmpty().isTrue()) {
                val list = recommendList?.toList() ?: arrayListOf()
                Logger3.info("ProfileActivityRecommend", list.toString())
                ll_recommend.setData(list, id)
                // Exit is reported while targetUid still holds the old user, then initUser loads
                // the picked uid in place.
                ll_recommend.clickListen = {
                    profileViewModel.reportPageExit()
                    initUser(it)
                }
            }
            ServiceLocator.lookup<IWellato>()?.sendEvent("52001", "0005")
        }
    }

    private fun resetProfileState(id: Long) {
        // Set first, because the ViewModel calls below take no uid argument.
        profileViewModel.targetUid = id
        profileViewModel.lastVisitTime = System.currentTimeMillis()
        profileViewModel.fetchUserInfo()
        profileViewModel.queryUserIntimacy()
        profileViewModel.checkRealName()
        // Images and guard info are emptied so the previous user's data is not shown while the new
        // user loads.
        profileViewModel.dynamicImagesLiveData.value = arrayListOf()
        profileViewModel.guardInfoLiveData.value = null
        UserRepository.saveVisitor(profileViewModel.targetUid)
        profileViewModel.reportProfileView()
        profileViewModel.reportSelfProfileShow()
        // The update-header fragment is offered only on other users' profiles.
        if (profileViewModel.targetUid != AccountUtil.getLoggedInUserId()) {
            ServiceLocator.lookup<IUpdateHeaderService>()?.showUpdateHeaderFragment(IUpdateHeaderService.SourceType.PROFILE, this)
        }

        // Short videos are queried only when the page config enables them.
        if (DataConfigManager.getPageConfigOrDefault().profile.profile_showShortVideo) {
            profileViewModel.queryUserVideos()
        }
    }

    private fun initConnectCountDown(currentUid: Long) {
        val currentUserInfo = ServiceLocator.lookup<IUserService>()?.getCurrentUserInfo() ?: return
        // Runs only when another user's profile is shown and the current user's gender is 1; a
        // missing current user returns early.
        if (currentUserInfo.uid != currentUid && currentUserInfo.gender == 1) {
            val scene = ServiceLocator.lookup<IVideoChatService>()?.robotService()?.getMatchmakingScene(2)
            scene?.also { cg ->
                connectJob?.cancel()
                // start robot matchmaking once the scene's configured delay has passed
                connectJob = lifecycleScope.launchDelay(delay = cg.configOfSecs * 1000L) {
                    ServiceLocator.lookup<IVideoChatService>()?.robotService()?.doMatchmakingByScene(currentUid, cg.scene)
                }
            }
        }
    }

    private fun initView() {
        // The toolbar height is set from the status bar height.
        RecyclerUtils.setToolbarHeight(pt_toolbar, ScreenUtils.getStatusBarHeight(AppContext.getAppContext()))
    }

    private fun initListen() {
        pt_toolbar.listen = (object : IProfileToolbarListen {
            override fun onEditAvatar() {
                Logger3.info("ProfileActivity", "img_edit_avatar click")
                profileViewModel.clickChangeAvatar(this@ProfileActivity)
            }

            override fun onEditAlbum() {
                Logger3.info("ProfileActivity", "img_edit_album click")
                ProfileEditActivity.start(this@ProfileActivity, "2", scrollType = 4)
            }

            override fun onClickBack() {
                finish()
            }
        })

        pcv_container.setProfileToolbarChargeListen(object : IProfileToolbarChargeListen {
            override fun toolbarCharge(isCharge: Boolean) {
                // true uses the translucent color with dark status-bar icons, the same state
                // onCreate sets; false uses white with light icons. The toolbar gets the same
                // flag.
                if (isCharge) {
                    ScreenUtils.setStatusBarColor2(this@ProfileActivity, ContextCompat.getColor(this@ProfileActivity, com.dorvarex.velsanor.commonresource.R.color.bg_50_00000000))
                    StatusBarUtil.setDark(this@ProfileActivity)
                } else {
                    ScreenUtils.setStatusBarColor2(this@ProfileActivity, ContextCompat.getColor(this@ProfileActivity, com.dorvarex.velsanor.commonresource.R.color.white))
                    StatusBarUtil.setLight(this@ProfileActivity)
                }
                pt_toolbar.setCharge(isCharge)
            }
        })
    }

}
