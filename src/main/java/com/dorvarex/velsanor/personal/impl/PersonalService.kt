/*
 * Implements the personal-area service that other modules reach through ServiceLocator, mostly by
 * delegating to repositories, helper objects and activity starters. Profile-edit items load on an
 * IO coroutine, language codes map to full names through ProfileEditRepository.languageStillMap,
 * and medal dialogs are built from optional parameters. Logout is the one multi-step path:
 * userLogout closes a minimized 1v1 video and, when a room is joined, hands doLogout to the
 * public-screen service as its callback. doLogout then clears the stored login user, resets Auth
 * and sends the user to the login screen. The other methods open screens or forward to helper
 * objects.
 */
package com.dorvarex.velsanor.personal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import auth.AccountUtil
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.dialog.SafeQuestionDialog
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.toBasicInfoItems
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.personal.PersonalFragment
import com.dorvarex.velsanor.personal.activity.AboutActivity
import com.dorvarex.velsanor.personal.activity.InfoPermissionActivity
import com.dorvarex.velsanor.personal.activity.InformationVerifyActivity
import com.dorvarex.velsanor.personal.activity.OneKeyProtectSettingActivity
import com.dorvarex.velsanor.personal.activity.PersonalCommonSettingActivity
import com.dorvarex.velsanor.personal.activity.RelationShipActivity
import com.dorvarex.velsanor.personal.activity.SettingActivity
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.personal.settings.ShakeSettingFragment
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.dialog.MedalInfoDialog
import com.dorvarex.velsanor.profile.profilecard.ProfileCardActivity
import com.dorvarex.velsanor.repository.ProfileEditRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.store.IMiscStore
import com.dorvarex.velsanor.util.UserHeartbeatUtil
import app.env.EnvSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger
import app.vip2.BasisInfo
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

/**
 * Holds no state of its own, so every call reads shared singletons such as ProfileEditRepository,
 * AccountUtil and the services found through ServiceLocator.
 */
@ServiceRegister(serviceInterface = IPersonalService::class)
class PersonalService : IPersonalService {

    companion object {
        /**
         * Log tag used by every Logger.info call in this class.
         */
        const val TAG = "PersonalService"
    }

    override fun initProfileEditItems() {
        Logger.info(TAG, "initProfileEditItems")
        // GlobalScope is not tied to any lifecycle, so the method returns at once and the query
        // runs on the IO dispatcher even if the caller goes away.
        GlobalScope.launch(Dispatchers.IO) {
            ProfileEditRepository.queryProfileEditItems()
        }
    }

    // A user counts as new within 24 hours of account creation
    override fun isNewUser(userInfo: VelsanorUser.UserInfo): Boolean {
        // Uses the user service's time when that service is present, otherwise the device clock.
        val now = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // The millisecond difference is cut down to whole hours by integer division, so fractions
        // are dropped. For example, 90,000,000 ms gives 25 hours and returns false, while 24 h 59
        // min still gives 24 and returns true. A createTime in the future gives a negative value
        // and also returns true.
        return (((now - userInfo.createTime) / 1000) / 60) / 60 <= 24
    }

    /**
     * Splits the input on commas and keeps each map key whose value exactly equals one of the
     * pieces, so " en" with a space does not match "en". Output order follows the map's iteration
     * order, not the input order. With entries A→"y" and B→"x", the input "x,y" yields "A,B".
     */
    override fun languageToFullName(language: String): String {
        val languageFullName = StringBuilder()
        val languageArr = language.split(",")
        ProfileEditRepository.languageStillMap.forEach {
            if (languageArr.contains(it.value)) {
                languageFullName.append(it.key).append(",")
            }
        }
        // Drops the trailing comma. When no code matched, the original string is returned
        // unchanged.
        return if (languageFullName.isNotEmpty()) languageFullName.substring(0, languageFullName.length - 1) else language
    }

    override fun showMedalDialog(
        act: FragmentActivity,
        medalName: String, medalDes: String, medalUrl: String, medalIcon: String?, medalDrawable: Int?,
        dialogType: Int, medalType: Int
    ) {
        val params = MedalInfoDialog.MedalParams()
            .setMedalDes(medalDes)
            .setMedalName(medalName)
            .setMedalUrl(medalUrl)
            .setDialogType(dialogType)
        // The medal type is applied only for dialogType 0. The icon is skipped when it is null or
        // empty, and the drawable when it is null, so the builder's defaults stay in place for
        // them.
        if (dialogType == 0) {
            params.setMedalType(medalType)
        }
        if (!medalIcon.isNullOrEmpty()) {
            params.setMedalIcon(medalIcon)
        }
        medalDrawable?.let { params.setMedalDrawable(it) }
        params.build().show(act)
    }

    override fun toFans(activity: Activity?) {
        // The activity must be non-null; null throws here, unlike the goto methods below that
        // ignore a null activity.
        RelationShipActivity.start(activity!!, 1, 2)
    }

    override fun toMyProfileCard(act: Activity) {
        Logger.info(TAG, "toMyProfileCard ${AccountUtil.getLoggedInUserId()}")
        // Reads the logged-in user id at call time, so the card opened is the current account's.
        ProfileCardActivity.start(act, AccountUtil.getLoggedInUserId())
    }

    override fun userLogout(from: Int) {
        Logger.info(TAG, "userLogout from:$from")
        val video = ServiceLocator.getService(IVideoChatService::class.java)
        // 如果视频聊天中需要关闭视频
        if (video?.is1v1Minimized() == true) {
            video.close1v1Link()
        }

        // 房间中退出房间
        if (video?.hasJoinRoom() == true) {
            val sid = video.roomSid
            // doLogout runs only from this callback, so the logout finishes when the public-screen
            // service calls back, not within this method.
            ServiceLocator.getService(IPublicScreenUIService::class.java)?.userLogout(sid) {
                doLogout(from)
            }
            // Runs right after the request is made, without waiting for the callback above.
            ServiceLocator.getService(IVideoChatService::class.java)?.onUserLogout()
        } else {
            doLogout(from)
        }
    }

    /**
     * Public so it can run either directly or from the public-screen callback. The early return
     * after Auth.resetLogin skips all navigation and cleanup while an account is still reported as
     * logged in.
     */
    fun doLogout(from: Int) {
        val miscStore = ServiceLocator.getService(IMiscStore::class.java)
        if (miscStore != null) {
            // Pushes an empty user with uid 0 to the misc store, so its observers see that no one
            // is logged in.
            val user = VelsanorUser.UserInfo().apply {
                this.uid = 0L
            }
            miscStore.dispatchLoginUserInfo(user)
        }
        Auth.resetLogin()
        if (AccountUtil.isLoggedIn()) return

        // Only when from is 1 is the privacy-agreement flag also cleared.
        if (from == 1) {
            ServiceLocator.getService(IPrivacyService::class.java)?.setAgreePrivacyAgreement(false)
        }
        // The top activity is captured first so the login screen can be launched from it, and it
        // is finished last, after the logout message is posted.
        val topAct = BasicConfig.getNotDestroyedTopActivity()
        if (topAct != null) {
            ServiceLocator.getService(ILoginService::class.java)?.toLoginActivity(topAct)
        }
        UserRepository.toastInfo = null
        ServiceLocator.getService(IUserService::class.java)?.logout()
        // Broadcasts LocalLogoutMessage through Sly to any subscribers.
        Sly.post(LocalLogoutMessage())
        topAct?.finish()
    }

    override fun addUrlProvider() {
        // Registers the UrlEnvListener singleton with EnvSettings; each call adds it again.
        EnvSettings.addListener(UrlEnvListener)
    }

    override fun changeUserBackgroundStatus() {
        UserHeartbeatUtil.changeUserBackgroundStatus()
    }

    override fun compensateForegroundHeartBeat() {
        UserHeartbeatUtil.compensateReport()
    }

    /**
     * Returns a new fragment on each call; getMeFragmentTag supplies the fixed tag that goes with
     * it.
     */
    override fun getMe(): AbsBaseFragment = PersonalFragment()

    override fun getMeFragmentTag(): String = "PersonalFragment"

    override fun getShakeSettingFragment(): BaseDialog {
        return ShakeSettingFragment.create()
    }

    override fun gotoAboutUs(act: Activity) {
        act.startActivity(Intent(act, AboutActivity::class.java))
    }

    override fun gotoBlockList(act: Activity) {
        RelationShipActivity.start(act, 2, 1)
    }

    override fun gotoFollowing(act: Activity) {
        RelationShipActivity.start(act, 1, 1)
    }

    override fun gotoFriend(act: Activity) {
        RelationShipActivity.start(act, 1, 3)
    }

    /**
     * A null activity makes this and the other nullable goto methods do nothing.
     */
    override fun gotoInfoPermission(activity: Activity?) {
        activity?.let { InfoPermissionActivity.start(it) }
    }

    override fun gotoInformationVerify(act: Activity) {
        InformationVerifyActivity.start(act)
    }

    override fun gotoOneKeyProtectSetting(activity: Activity?) {
        activity?.let { OneKeyProtectSettingActivity.start(it) }
    }

    override fun gotoPersonalCommonSetting(activity: Activity?, type: Int) {
        activity?.let { PersonalCommonSettingActivity.start(it, type) }
    }

    override fun gotoProfileEditor(
        act: Activity,
        from: String,
        edit: String,
        wellatoType: String,
        @ProfileEditScrollType profileEditScrollType: Int
    ) {
        ProfileEditActivity.start(act, from, edit, wellatoType, profileEditScrollType)
    }

    override fun gotoSetting(act: Activity) {
        act.startActivity(Intent(act, SettingActivity::class.java))
    }

    override fun isAboutMeProfileItemTypeSupport(profileItemType: Int): Boolean {
        return ProfileEditRepository.isProfileItemTypeSupported(profileItemType)
    }

    override fun needToShowDarkModeForMePage(): Boolean {
        return FlavorDiffConfigUtil.isNewPersonalStyle()
    }

    override fun observePersonCsTips(owner: LifecycleOwner, observer: Observer<Notice.CustomerServerRedDotTipsUniCast>) {
        // Standard LiveData observation: the observer gets updates only while the owner is active
        // and is removed when the owner is destroyed.
        CustomerService.redDotLiveData.observe(owner, observer)
    }

    override fun shouldShowPersonCsTip(unicast: Notice.CustomerServerRedDotTipsUniCast): Boolean = CustomerService.isRedDotValid(unicast)

    /**
     * The optional function becomes the dialog's dismiss callback and may be null.
     */
    override fun showSafeQuestionDialog(
        context: Context,
        content: String,
        awardTip: String,
        jumpUrl: String,
        function: ((isReal: Boolean) -> Unit)?
    ) {
        SafeQuestionDialog().setAwardParams(
            content = content,
            awardTip = awardTip,
            jumpUrl = jumpUrl,
            dismissCallback = function
        ).show(context)
    }

    override fun userInfoToProfileBasicInfo(newUserInfo: VelsanorUser.UserInfo): ArrayList<BasisInfo> {
        // Uses whatever ProfileEditRepository.basicInfoItems holds at call time.
        return newUserInfo.toBasicInfoItems(ProfileEditRepository.basicInfoItems)
    }
}
