/*
 * Runs the profile editing screen, linking the layout's section views to ProfileEditViewModel and
 * the user service through LiveData. onCreate registers for Sly messages, installs the observers,
 * reads the intent extras in initView and starts the queries in initData. Audit-status, user-info
 * and completeness results come back through those observers as review tips, tag lists and a tips
 * banner. Intent extras also pick an entry source, used in save calls and statistics, and a
 * section to scroll to. Leaving by the back icon, the save button or the system back key always
 * goes through checkProfileCompletion, which may hold the user with a dialog.
 */
package com.dorvarex.velsanor.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import audit.AuditStatus
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.dialog.ProfileProfitTipsDialog
import com.dorvarex.velsanor.edit.widget.EditAiChatPhotoView
import com.dorvarex.velsanor.edit.widget.EditPersonalInformationView
import com.dorvarex.velsanor.edit.widget.EditPhotoWallView
import com.dorvarex.velsanor.edit.widget.ProfileEditAudioSig
import com.dorvarex.velsanor.edit.widget.ProfileEditBasicInfo
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.edit.widget.TagsView
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import event.ProfileItemChangeEvent
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 *  资料的编辑
 */
class ProfileEditActivity : BaseActivity(), EditPhotoWallView.PhotoWallCallback,
    BaseDialog.OnConfirmListener {

    companion object {
        const val TAG = "ProfileEditActivity"

        /**
         *  [from] 页面来源
         *  [edit] 是否从那个具体的编辑进入头像编辑
         */
        fun start(
            context: Activity, from: String = "2", edit: String = "", wellatoType: String = "",
            @ProfileEditScrollType scrollType: Int = 0
        ) {
            // initView reads the four extras under these exact keys, and scrollFromIntent reads
            // them too, so a key renamed here must also be renamed there.
            val intent = Intent(context, ProfileEditActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("edit", edit)
            intent.putExtra("wellatoStaticType", wellatoType)
            intent.putExtra("scroll_type", scrollType)
            context.startActivity(intent)
        }
    }

    /**
     * editType is compared with this key to tell whether the page was opened from the avatar
     * entry, which changes fromSource and turns on sendWellatoEvent.
     */
    val avatarEditKey = "avatar"
    var editType: String? = null                //  页面的点击入口时传递的
    var wellatoStaticType: String? = "1000"       //  统计渠道类型

    /** 当前页面的入口来源，默认是 "2" */
    var fromSource: String = "2"

    /**
     * Lazily gets the ViewModel scoped to this activity, so every observer and call in this class
     * shares one instance.
     */
    val viewModel: ProfileEditViewModel by lazy {
        ViewModelProviders.of(this)[ProfileEditViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_edit)
        ActivityHelper.setup(this)
        ActivityHelper.bindAll(this)
        // Paired with Sly.unregister in onDestroy. Together they bracket the period in which the
        // @MessageBinding methods below are dispatched through ProfileEditActivity$$SlyBinder.
        Sly.register(this)
        // Observers are installed before initData starts the queries, so the results those queries
        // post reach views that are already bound.
        initObserver()
        // 初始化界面
        initView()
        // 初始化数据
        initData()

    }

    fun initData() {
        // Each query reports back through the LiveData observed in initObserver, not through a
        // return value.
        viewModel.queryProfileEditItems()

        viewModel.queryProfileAuditStatus()

        viewModel.initData()

        // If the task center service is not found, the safe call skips this refresh.
        ServiceLocator.getService(ItaskCenter::class.java)?.upDataUserInformationTask()
    }

    fun initObserver() {
        viewModel.profileItemsLiveData.observe(this) {
            if (it == null)
                return@observe
            val profileItemsList = it

            // The items list is read by position, with index 2 feeding personal information and
            // index 0 feeding about-me. A list with fewer than three entries throws here.
            initPersonalInfoItem(profileItemsList[2])
            initAboutMeItem(profileItemsList[0])
        }

        viewModel.auditStatusLiveData.observe(this) {
            // Map keys 0, 1 and 2 are read in turn through idx for the avatar, nickname and
            // about-me review tips. A missing key compares as not under review.
            var idx = 0

            it.profileItemsAuditStatuMap?.let { auditStatuMap ->

                findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me)?.updateAvatarReviewingTipView(
                    auditStatuMap[idx++]?.status == AuditStatus.underReview
                )

                findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me)?.updateNicknameReviewingTipView(
                    auditStatuMap[idx++]?.status == AuditStatus.underReview
                )

                findViewById<EditPersonalInformationView>(R.id.tag_personal_info)?.updateAboutMeReviewingTip(
                    auditStatuMap[idx++]?.status == AuditStatus.underReview
                )

                val photoWall = ArrayList<String>()

                // 5 为照片墙
                auditStatuMap[5]?.multiMedias?.let {
                    for (media in it) {
                        // Only media under review are collected. Repeated URLs are kept once, and
                        // a null URL is skipped. For example, under-review entries "a", "a" and
                        // null give the list ["a"].
                        if (media.status == AuditStatus.underReview && !photoWall.contains(media.standardUrl)) {
                            media.standardUrl?.let { url ->
                                photoWall.add(url)
                            }
                        }
                    }
                }

                // This may pass an empty list, which happens when key 5 is absent.
                findViewById<EditPhotoWallView>(R.id.ep_photo_wall).updateReviewingList(photoWall)

                val voiceCard = ArrayList<String>()

                //  4 为声音名片
                auditStatuMap[4]?.multiMedias?.let {
                    for (media in it) {
                        if (media.status == AuditStatus.underReview && !voiceCard.contains(media.standardUrl)) {
                            media.standardUrl?.let { url ->
                                voiceCard.add(url)
                            }
                        }
                    }
                }

                findViewById<ProfileEditAudioSig>(R.id.profile_edit_audio_sig).updateAudioReviewingTipView(
                    voiceCard
                )
            }

        }
        // Each emission of the current user rebuilds the interest and personality tags. Every tag
        // is created with -1 and false, and an empty list shows that section's explanatory text
        // instead of tags.
        ServiceLocator.getService(IUserService::class.java)?.run {
            observeCurrentUserInfo(this@ProfileEditActivity) { info: VelsanorUser.UserInfo? ->
                info?.apply {
                    findViewById<ProfileEditAudioSig>(R.id.profile_edit_audio_sig).updateAudio(
                        voiceCard
                    )
                    val interestList = ArrayList<TagInfo>().apply {
                        interests.forEach {
                            add(TagInfo(it.interestDesc, -1, false))
                        }
                    }
                    findViewById<TagsView>(R.id.tag_interests).updateData(interestList)

                    if (interestList.isEmpty()) {
                        findViewById<TypeCompatTextView>(R.id.tag_interests_explain)?.setVisible()
                    } else {
                        findViewById<TypeCompatTextView>(R.id.tag_interests_explain)?.setGone()
                    }

                    val personalityList = ArrayList<TagInfo>().apply {
                        personalities.forEach {
                            add(TagInfo(it.personalityDesc, -1, false))
                        }
                    }
                    findViewById<TagsView>(R.id.tag_personality).updateData(personalityList)
                    if (personalityList.isEmpty()) {
                        findViewById<TypeCompatTextView>(R.id.tag_personality_explain)?.setVisible()
                    } else {
                        findViewById<TypeCompatTextView>(R.id.tag_personality_explain)?.setGone()
                    }
                }
                // This sits outside the apply block, so it runs even when info is null and passes
                // that null on.
                findViewById<EditPersonalInformationView>(R.id.tag_personal_info).updateUserInfo(
                    info
                )
            }
        }
        // checkProfileCompletion reads this same LiveData's current value synchronously, so the
        // banner and the exit check draw on one completeness flag.
        ServiceLocator.getService(IUserService::class.java)?.hasCompletePrifile()
            ?.observe(this) {
                lifecycleScope.launchWhenResumed {
                    // Only an explicit false shows the tip; null counts as complete.
                    // launchWhenResumed holds the update until the page is resumed. The tip reads the
                    // answer that set this value: a forced query would set it again, without end.
                    if (false != it) {
                        findViewById<TypeCompatTextView>(R.id.tv_edit_tips)?.setGone()

                    } else {
                        findViewById<TypeCompatTextView>(R.id.tv_edit_tips).let { view ->
                            view.setVisible()
                            view.setText(
                                UserRepository.getProfileCompletenessResp(false)?.profileTips
                            )
                        }
                    }
                }
            }

        // Called last, after all observers above are installed.
        viewModel.getBaseInfo()
    }

    /**
     * 初始化页面，添加 view
     */
    fun initView() {
        // Normalises the source: a missing or empty extra becomes "2", and "im" becomes "4". Any
        // other value is kept as is, so "5" stays "5".
        fromSource = intent?.getStringExtra("from") ?: ""
        fromSource = if (TextUtils.isEmpty(fromSource)) "2" else fromSource
        fromSource = if (fromSource == "im") "4" else fromSource

        findViewById<TagsView>(R.id.tag_interests).initTaskTip(23)
        findViewById<TagsView>(R.id.tag_interests).setOnClickListener {
            ProfileInterestEditActivity.start(this, true, fromSource)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20203",
                "0005",
                "12"
            )
        }
        findViewById<TagsView>(R.id.tag_personality).initTaskTip(22)
        findViewById<TagsView>(R.id.tag_personality).setOnClickListener {
            ProfilePersonalitiesEditActivity.start(this, true, fromSource)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20203",
                "0005",
                "13"
            )
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Back and save share one path, and the page finishes only if checkProfileCompletion
            // invokes this callback.
            checkProfileCompletion { closeActivity() }
        }

        findViewById<TypeCompatTextView>(R.id.tv_save).setOnClickListener {
            checkProfileCompletion { closeActivity() }
        }

        // Makes this activity the photo wall's callback, so the wall's events reach the overrides
        // here.
        findViewById<EditPhotoWallView>(R.id.ep_photo_wall).mCallback = this

        //  设定统计模版类型
        editType = intent.getStringExtra("edit") ?: ""
        // A missing extra replaces the "1000" default with "". sendWellatoEvent then reports
        // nothing.
        wellatoStaticType = intent.getStringExtra("wellatoStaticType") ?: ""

        //  点击入口进入时修改渠道名称
        if (avatarEditKey == editType) {
            // The avatar entry overrides the source normalised above. For example, from "im" with
            // wellato type "3" ends as "8", and an unknown type resets it to "2".
            fromSource = when (wellatoStaticType) {
                "1" -> "7"
                "2" -> "7"
                "3" -> "8"
                "4" -> "9"
                else -> "2"
            }
            // With null key2 and key4, the event carries only key3, the wellato type.
            sendWellatoEvent(null, null, "0003")
            findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).showPhotoSelectDialog()
        }

        viewModel.aiPhotoVisibleLiveData.observe(this) {
            Logger.info(TAG, "getAiPhotoVisibility $it")
            // The earlier visibility is captured before it is changed, so showList runs only on a
            // change from hidden to visible, not on every emission of true.
            var lastVisible = findViewById<EditAiChatPhotoView>(R.id.ep_ai_photo_wall)?.isVisible
            findViewById<EditAiChatPhotoView>(R.id.ep_ai_photo_wall)?.visibility =
                if (it) View.VISIBLE else View.GONE
            if (lastVisible != true) {
                if (it) {
                    findViewById<EditAiChatPhotoView>(R.id.ep_ai_photo_wall)?.showList() //可见后第一次刷新
                }
            }

            // With scroll type 8, the scroll is scheduled again after each visibility update, on
            // top of the call in initView below.
            if ((intent?.getIntExtra("scroll_type", 0) ?: 0) == 8) {
                scrollFromIntent()
            }
        }
        viewModel.getAiPhotoVisibility()
        scrollFromIntent()
    }

    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger.info(TAG, "networkConnect() state is: ${event.isConnected}")
        if (!event.isConnected) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
        }
    }

    override fun showLoadingDialog() {
        showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result only clears the loading indicator. On the success paths
        // below, loading is hidden by updateUserInfo2's callbacks, if at all.
        if (resultCode != Activity.RESULT_OK || data == null) {
            hideLoading()
            return
        }

        //  结果回调
        when (requestCode) {
            // 回调获取国籍
            123 -> {
                // A missing bundle or code becomes "". The cached user's country is changed in
                // place before the save, and an unchanged code saves nothing.
                val contryCode = data.getBundleExtra("result")?.getString("country_code") ?: ""
                ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
                    if (it.country != contryCode) {
                        it.country = contryCode
                        updateUserInfo2(
                            "",
                            ProfileEditViewModel.keyCountry
                        )
                    } else {
                        Logger.info(
                            ProfileEditActivity.TAG,
                            "user select country $contryCode, current user country ${it.country}, ignored."
                        )
                    }
                }
            }

            // 回调获取城市
            124 -> {
                // Request 124 compares the chosen name with the user's country field and hands any
                // different, non-empty name to handleCitySelect.
                val countryName =
                    data.getBundleExtra("result")?.getString("country_name")


                if (TextUtils.isEmpty(countryName)) {
                    Logger.info(
                        ProfileEditActivity.TAG,
                        "user select empty country name, ignored."
                    )
                    return
                }
                ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
                    if (countryName == it.country) {
                        Logger.info(
                            ProfileEditActivity.TAG,
                            "user select empty country name, ignored."
                        )
                        return
                    }
                    viewModel.handleCitySelect(
                        countryName ?: ""
                    )
                }

            }
        }
    }

    fun closeActivity() {
        finish()
    }

    @MessageBinding
    fun onProfileItemChangeEvent(event: ProfileItemChangeEvent) {
        Logger.info(TAG, "onProfileItemChangeEvent  ${event.key}")
        // Nickname, about-me, avatar and photo-wall changes start a new audit query, whose result
        // refreshes the review tips through auditStatusLiveData. A voice card change sets its tip
        // directly instead.
        if (event.key == ProfileEditViewModel.keyNickName
            || event.key == ProfileEditViewModel.keyAboutMe
            || event.key == ProfileEditViewModel.keyAvatarUrl
            || event.key == ProfileEditViewModel.updatePhotoWall
        ) {

            viewModel.queryProfileAuditStatus()

        } else if (event.key == ProfileEditViewModel.updateVoiceCard) {

            findViewById<ProfileEditAudioSig>(R.id.profile_edit_audio_sig).updateAudioReviewingTipView(
                ArrayList(),
                true
            )
        }
    }

    /**
     * 个人信息
     */
    fun initPersonalInfoItem(item: VelsanorUser.ProfileItem?) {

        // A null item leaves that section uninitialised and only logs.
        if (item == null) {
            Logger.info(TAG, "assembleProfileEditItemViews with $item, ignored")
            return
        }

        findViewById<EditPersonalInformationView>(R.id.tag_personal_info).initSubItem(item)
    }

    /**
     * 自我介绍
     */
    fun initAboutMeItem(item: VelsanorUser.ProfileItem?) {
        if (item == null) {
            Logger.info(TAG, "assembleProfileEditItemViews with $item, ignored")
            return
        }
        findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).initSubItem(item)
    }

    /**
     *  从头像编辑入口进入且 wellatoStaticType 不为空时上报统计事件
     */
    fun sendWellatoEvent(key2: String?, key4: String?, key5: String) {
        // Reports only when the page was opened from the avatar entry with a non-empty wellato type.
        if (avatarEditKey == editType && !wellatoStaticType.isNullOrEmpty()) {
            // The parameters map to shifted keys. For example, sendWellatoEvent("a", "b", "0003")
            // sends "21201" and "0003" with key3 set to the wellato type, key4 = "a" and key5 =
            // "b". Empty key2 or key4 is left out.
            var ext = HashMap<String, String>()
            ext["key3"] = wellatoStaticType.toString()
            if (!TextUtils.isEmpty(key4)) {
                ext["key5"] = key4.toString()
            }
            if (!TextUtils.isEmpty(key2)) {
                ext["key4"] = key2.toString()
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("21201", key5, ext)
        }
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo2(wellatoKey1: String, key: String) {
        // Loading shown here is hidden by either callback, but only while the activity is neither
        // finishing nor destroyed. fromSource goes along with the save.
        showLoading()
        viewModel.saveUserInfo(wellatoKey1, fromSource, key, object :
            IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                if (!isFinishing && !isDestroyed) {
                    hideLoading()
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    fun scrollFromIntent() {
        val scrollType = intent?.getIntExtra("scroll_type", 0) ?: 0
        if (scrollType == ProfileEditScrollType.NONE) {
            return
        }
        // The section positions are read after the 500 ms delay, not at call time, and the scroll
        // is skipped if the page is finishing by then.
        findViewById<RelativeLayout>(R.id.rl_main).postDelayed({
            if (!isFinishing) {
                scrollToSection(scrollType)
            }
        }, 500)
    }

    /**
     * The scroll distance is the target's top on screen minus the basic-info view's top. For
     * example, 1500 − 300 gives a fling and a smooth scroll of 1200 px. AVATAR opens the picker
     * instead, and unlisted types do nothing.
     */
    fun scrollToSection(scrollType: Int) {
        var location = IntArray(2)
        var location2 = IntArray(2)
        findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me)?.getLocationOnScreen(location)

        when (scrollType) {
            ProfileEditScrollType.PERSONAL_INFO -> {
                findViewById<EditPersonalInformationView>(R.id.tag_personal_info)?.getLocationOnScreen(location2)

                var height = location2[1] - location[1]
                findViewById<NestedScrollView>(R.id.cl_parent)?.fling(height)
                findViewById<NestedScrollView>(R.id.cl_parent)?.smoothScrollBy(
                    0,
                    height
                )
            }

            ProfileEditScrollType.PHOTO_WALL -> {
                findViewById<EditPhotoWallView>(R.id.ep_photo_wall)?.getLocationOnScreen(location2)
                var height = location2[1] - location[1]
                findViewById<NestedScrollView>(R.id.cl_parent)?.fling(height)
                findViewById<NestedScrollView>(R.id.cl_parent)?.smoothScrollBy(0, height)
            }

            ProfileEditScrollType.PERSONALITY -> {
                findViewById<TagsView>(R.id.tag_personality)?.getLocationOnScreen(
                    location2
                )

                var height = location2[1] - location[1]
                findViewById<NestedScrollView>(R.id.cl_parent)?.fling(height)
                findViewById<NestedScrollView>(R.id.cl_parent)?.smoothScrollBy(
                    0,
                    height
                )
            }

            ProfileEditScrollType.AUDIO_SIGNATURE -> {
                findViewById<ProfileEditAudioSig>(R.id.profile_edit_audio_sig)?.getLocationOnScreen(
                    location2
                )

                var height = location2[1] - location[1]
                findViewById<NestedScrollView>(R.id.cl_parent)?.fling(height)
                findViewById<NestedScrollView>(R.id.cl_parent)?.smoothScrollBy(
                    0,
                    height
                )
            }

            ProfileEditScrollType.AVATAR -> {
                findViewById<ProfileEditBasicInfo>(R.id.profile_edit_about_me).showAvatarPickDialog()
            }

            ProfileEditScrollType.AI_PHOTO_WALL -> {
                findViewById<EditAiChatPhotoView>(R.id.ep_ai_photo_wall)?.getLocationOnScreen(location2)
                var height = location2[1] - location[1]
                findViewById<NestedScrollView>(R.id.cl_parent)?.fling(height)
                findViewById<NestedScrollView>(R.id.cl_parent)?.smoothScrollBy(0, height)
            }
        }
    }

    //  在没有完成基本信息时弹出任务提示框
    fun checkProfileCompletion(callback: (() -> Unit)?) {
        // There are three outcomes. A pending information task shows the profit dialog, whose
        // confirm closes the page through onConfirm. An incomplete profile shows a dialog where
        // only cancel runs the callback. Otherwise the callback runs at once.
        val ret = ServiceLocator.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.value
        if (ret == true) {
            val profitDialog = ProfileProfitTipsDialog()
            profitDialog.setConfirmListener(this)
            profitDialog.show(this)
        } else {
            val isHasCompletePrifile =
                ServiceLocator.getService(IUserService::class.java)?.hasCompletePrifile()?.value
            // isTrue is applied to a nullable flag, so null is treated as incomplete here, unlike
            // the banner observer where null counts as complete.
            if (!isHasCompletePrifile.isTrue()) {
                lifecycleScope.launch {
                    val resp = ServiceLocator.getService(IUserService::class.java)?.
                        getProfileCompletenessResp(false)
                    // A null response shows no dialog and never invokes the callback, so the page
                    // stays open.
                    if (resp != null) {
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                            "18006",
                            "0001"
                        )
                        CommonDialog.Builder()
                            .setContent(resp.indexTips)
                            .setConfirmText(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.complete_profile_continue))
                            .setCancelText(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.topic_edit_dialog_back_exit))
                            .setConfirmListener(object :
                                CommonDialog.Builder.OnConfirmListener {
                                // Confirm only records choice "1" and keeps the user on the page
                                // to continue editing.
                                override fun onConfirm() {
                                    ServiceLocator.getService(IWellato::class.java)
                                        ?.sendEvent(
                                            "18006",
                                            "0001",
                                            "1"
                                        )
                                }
                            })
                            .setCancelListener(object :
                                CommonDialog.Builder.OnCancelListener {
                                override fun onCancel() {
                                    ServiceLocator.getService(IWellato::class.java)
                                        ?.sendEvent(
                                            "18006",
                                            "0001",
                                            "2"
                                        )
                                    callback?.invoke()
                                }
                            })
                            .build().showAllowingStateLoss(this@ProfileEditActivity, "completeProfile")
                    }
                }

            } else {
                callback?.invoke()
            }
        }
    }

    /**
     * Fired by ProfileProfitTipsDialog, which checkProfileCompletion gave this activity as its
     * confirm listener.
     */
    override fun onConfirm() {
        closeActivity()
    }

    override fun onBackPressed() {
        // System back is routed through the same completeness check, and super.onBackPressed runs
        // only from its callback.
        checkProfileCompletion {
            super.onBackPressed()
        }
    }
}
