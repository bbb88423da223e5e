/*
 * Drives a screen for managing quick-reply topic templates and the switch that lets them be used
 * as greetings. A view model loads the topics, and each update redraws the topic list and its
 * empty state. The switch row, the add button and the list's child clicks go through a user
 * service. Depending on the switch's state and the service's auto-greeting flag, the service call
 * is made directly or only after a config-driven confirmation dialog. Topic audio is played
 * through a shared player, which is stopped when the page pauses or is hidden.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope

import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.ICheck
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.GreetingSettingsConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.MediaItem
import com.dorvarex.velsanor.im.util.TopicNameHelper
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.framework.R as FrameworkR

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import log.Logger
import app.vip2.isCurrentUserMale
import audio.topic.player.AudioTopicPlayer
import service.AxisService

/**
 * Keeps the switch icon's selected state as the local copy of the stored authorization, which
 * saveTopicAuthorize flips and syncTopicAuthorize seeds; implements ICheck so callers can ask
 * whether another template may be added.
 */
@SuppressLint("NotifyDataSetChanged")
class StrikeUpTopicFragment : AbsBaseFragment(), ICheck {
   
    /**
     * Set in onViewCreated and null before that, so every use goes through a safe call; with no
     * model, isCanAddNewTemplate sees a limit of 0.
     */
    private var quickReplyViewModel: QuickReplyViewModelV2? = null

    /**
     * 获取新建模板权限
     */
    override fun isCanAddNewTemplate(): Boolean {
        // Only the entry stored under key 1 in the map is consulted, the same key onTopicsUpdated
        // renders.
        val info = quickReplyViewModel?.getAllTopicListData()?.value?.get(1)
        val topicMaxTotNum = info?.topicMaxNum ?: 0
        // A missing entry or a limit of 0 means no cap, so adding is always allowed.
        if (topicMaxTotNum == 0) {
            return true
        }
        val ft = view?.findViewById<FunViewTopic?>(R.id.fv_topic)
        val currentSize = ft?.currentSize() ?: 0
        // The shown count comes from the list view, not the model, for example limit 5 with 5 rows
        // gives false and with 4 rows gives true.
        return currentSize < topicMaxTotNum
    }

    override fun onPause() {
        super.onPause()
        // Stops any topic audio once the page leaves the foreground.
        stopAudioPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory builds the model through NewInstanceFactory's no-argument constructor, and
        // the provider scopes it to this fragment, so a recreated view reuses it while the
        // fragment lives.
        quickReplyViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ViewModelProvider.NewInstanceFactory().create(modelClass)
            }
        }).get(QuickReplyViewModelV2::class.java).apply {
            // Requests the topic list on every view creation; results arrive through the observer
            // registered below.
            loadTopicList()
        }

        // If the config is absent, the empty-state text keeps its layout default; the text is
        // always read from the maleSettingTips field.
        AppConfigV2.getObject(
            AppConfigKey.MATCH_MAKER_SETTING_TIPS,
            MatchMakerSettingTipsConfig::class.java
        )?.let { config ->
            requireView().findViewById<TypeCompatTextView?>(R.id.tv_empty_tips)
                ?.let {
                    it.text = config.maleSettingTips
                }
        }

        requireView().findViewById<LinearLayout?>(R.id.ll_openFate)?.apply {
            setOnClickListener {
                onOpenFateClick(it)
            }
        }

        requireView().findViewById<FunViewTopic?>(R.id.fv_topic)?.run {
            initView()
        }

        bindItemClickListener()
        // Observed with the view's lifecycle so updates stop with the view, and
        // distinctUntilChanged drops emissions equal to the previous map.
        quickReplyViewModel?.getAllTopicListData()?.distinctUntilChanged()?.observe(viewLifecycleOwner, ::onTopicsUpdated)

        requireView().findViewById<TypeCompatTextView?>(R.id.tv_topic_add)
            ?.setOnClickWithNetworkCheck {
                val open = requireView().findViewById<ImageView?>(R.id.iv_openFate)
                // With the switch off, adding a topic first passes through a dialog whose confirm
                // button turns the switch on and then calls addTopic; if the greeting config or
                // its dialog entry is missing, no dialog appears and nothing is added.
                if (!open?.isSelected.isTrue()) {
                    val userService =
                        AxisService.serviceLookup.getService(IUserService::class.java)
                    val openAutoSayHiSendHello =
                        userService?.isOpenAutoSayHiSendHello() ?: false
                    if (openAutoSayHiSendHello) {
                        showStartGreetings(agreementCallback = {
                            addTopic()
                        })
                    } else {
                        showOpenFate(openCallback = {
                            addTopic()
                        })
                    }
                } else {
                    // With the switch already on, the add check runs at once.
                    addTopic()
                }
            }

        requireView().findViewById<CommonTitleBar>(R.id.v_title_bar)
            .apply {
                leftAction {
                    activity?.finish()
                }
            }

        // Runs after the views exist, because it selects the switch icon with requireView.
        syncTopicAuthorize()

        // The last argument, like in every sendEvent call here, is "1" when the current user is
        // male and "2" otherwise.
        AxisService.serviceLookup.getService(IWellato::class.java)
            ?.sendEvent("514004", "0001", if (isCurrentUserMale()) "1" else "2")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Stops playback only when the page becomes hidden while resumed, as when another page is
        // swiped in; onPause covers the other case.
        if (!isVisibleToUser && isResumed) {
            stopAudioPlayback()
        }
    }

    private fun onOpenFateClick(view: View) {
        val openFate = requireView().findViewById<ImageView?>(R.id.iv_openFate)
        // The icon's selected state is read before any change, so the report's third argument is
        // "2" when switching off and "1" when switching on.
        val select = openFate?.isSelected.isTrue()
        AxisService.serviceLookup.getService(IWellato::class.java)
            ?.sendEvent("514004", "0002", if (select) "2" else "1", if (isCurrentUserMale()) "1" else "2")
        val userService = AxisService.serviceLookup.getService(IUserService::class.java)
        val openAutoSayHiSendHello = userService?.isOpenAutoSayHiSendHello()
        // Switching off while auto-greeting is on asks for confirmation; switching on while it is
        // off shows the opening dialog. Every other case, including a null flag when the service
        // is absent, saves at once, with 2 for off and 1 for on.
        if (select && openAutoSayHiSendHello == true) {
            showCloseGreetingsDialog()
        } else if (!select && openAutoSayHiSendHello == false) {
            showOpenFate()
        } else {
            saveTopicAuthorize(auth = if (select) 2 else 1)
        }
    }

    /**
     * The callback runs only after the confirm button has saved authorization 1, so callers such
     * as addTopic proceed only once the switch has been turned on.
     */
    private fun showOpenFate(openCallback: (() -> Unit)? = null) {
        AxisService.serviceLookup.getService(IWellato::class.java)
            ?.sendEvent("514003", "0001", if (isCurrentUserMale()) "1" else "2")
        AppConfigV2.getObject(
            AppConfigKey.GREETING_SETTINGS_CONFIG,
            GreetingSettingsConfig::class.java
        )?.let { config ->
            config.openFate?.let { content ->
                val dialog = CommonDoubleRoundDialog.create(
                    title = content.title,
                    content = content.content,
                    btnLeftContent = AppContextHolder.getString(FrameworkR.string.cancel),
                    btnRightContent = AppContextHolder.getString(FrameworkR.string.strike_up_topic_open)
                )
                // Confirming saves 1, which flips the switch icon on before the callback runs.
                dialog.rightClickListener = {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("514003", "0002", "1", if (isCurrentUserMale()) "1" else "2")
                    saveTopicAuthorize(auth = 1)
                    openCallback?.invoke()
                }
                // Cancelling only reports the choice; the switch and stored value are untouched.
                dialog.leftClickListener = {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("514003", "0002", "2", if (isCurrentUserMale()) "1" else "2")
                }
                dialog.show(this)
            }
        }
    }

    /**
     * Shown from the add button and from syncTopicAuthorize; unlike showOpenFate, cancelling here
     * also stores authorization 2 without touching the switch icon.
     */
    private fun showStartGreetings(agreementCallback: (() -> Unit)? = null) {
        AxisService.serviceLookup.getService(IWellato::class.java)
            ?.sendEvent("514002", "0001", if (isCurrentUserMale()) "1" else "2")
        AppConfigV2.getObject(
            AppConfigKey.GREETING_SETTINGS_CONFIG,
            GreetingSettingsConfig::class.java
        )?.let { config ->
            config.startGreetings?.let { content ->
                val dialog = CommonDoubleRoundDialog.create(
                    title = content.title,
                    content = content.content,
                    btnLeftContent = AppContextHolder.getString(FrameworkR.string.cancel),
                    btnRightContent = AppContextHolder.getString(FrameworkR.string.strike_up_topic_greetings_edit)
                )
                // Cancel reports the choice, then saves 2 on the IO dispatcher inside the dialog's
                // own scope, so the save is cancelled if the dialog is destroyed first.
                dialog.leftClickListener = {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("514002", "0002", "2", if (isCurrentUserMale()) "1" else "2")
                    dialog.view?.findViewById<LinearLayout?>(R.id.ll_openFate)?.run {
                        isEnabled = false
                    }
                    dialog.lifecycleScope.launch(Dispatchers.IO) {
                        val userService = AxisService.serviceLookup.getService(IUserService::class.java)
                        userService?.saveTopicTemplateAuthorize(2)
                        withContext(Dispatchers.Main) {
                            dialog.view?.findViewById<LinearLayout?>(R.id.ll_openFate)?.run {
                                isEnabled = true
                            }
                        }
                    }
                }
                // Confirm saves 1 through saveTopicAuthorize, which flips the icon, then runs the
                // callback.
                dialog.rightClickListener = {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("514002", "0002", "1", if (isCurrentUserMale()) "1" else "2")
                    saveTopicAuthorize(auth = 1)
                    agreementCallback?.invoke()
                }
                dialog.show(this)
            }
        }
    }

    /**
     * Reached only when the switch is on and auto-greeting is on, so confirming here turns the
     * switch off.
     */
    private fun showCloseGreetingsDialog() {
        AxisService.serviceLookup.getService(IWellato::class.java)
            ?.sendEvent("514005", "0001", if (isCurrentUserMale()) "1" else "2")
        AppConfigV2.getObject(
            AppConfigKey.GREETING_SETTINGS_CONFIG,
            GreetingSettingsConfig::class.java
        )?.let { config ->
            config.closeGreetings?.let { content ->
                val dialog = CommonDoubleRoundDialog.create(
                    title = content.title,
                    content = content.content,
                    btnLeftContent = AppContextHolder.getString(FrameworkR.string.cancel),
                    btnRightContent = AppContextHolder.getString(FrameworkR.string.text_close)
                )
                // Cancel keeps the switch on but still stores 2 in the background, following the
                // same pattern as showStartGreetings.
                dialog.leftClickListener = {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("514005", "0002", "2", if (isCurrentUserMale()) "1" else "2")
                    dialog.view?.findViewById<LinearLayout?>(R.id.ll_openFate)?.run {
                        isEnabled = false
                    }
                    dialog.lifecycleScope.launch(Dispatchers.IO) {
                        val userService = AxisService.serviceLookup.getService(IUserService::class.java)
                        userService?.saveTopicTemplateAuthorize(2)
                        withContext(Dispatchers.Main) {
                            dialog.view?.findViewById<LinearLayout?>(R.id.ll_openFate)?.run {
                                isEnabled = true
                            }
                        }
                    }
                }
                // Closing saves 2, which flips the selected icon off.
                dialog.rightClickListener = {
                    AxisService.serviceLookup.getService(IWellato::class.java)
                        ?.sendEvent("514005", "0002", "1", if (isCurrentUserMale()) "1" else "2")
                    saveTopicAuthorize(auth = 2)
                }
                dialog.show(this)
            }
        }
    }

    /**
     * Updates the UI optimistically: the icon flips at once and the row is disabled so a second
     * tap cannot start a concurrent save. Once the IO call returns, the row is enabled again on
     * the main thread.
     */
    private fun saveTopicAuthorize(auth: Int) {
        view?.findViewById<LinearLayout?>(R.id.ll_openFate)?.run {
            isEnabled = false
        }
        view?.findViewById<ImageView?>(R.id.iv_openFate)?.run {
            // The icon is flipped, not set to match auth, so callers must pass the value that
            // matches the opposite of the current state.
            isSelected = !isSelected
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val userService = AxisService.serviceLookup.getService(IUserService::class.java)
            val saveComplete = userService?.saveTopicTemplateAuthorize(auth)
            val success = saveComplete.isTrue()
            withContext(Dispatchers.Main) {
                view?.findViewById<LinearLayout?>(R.id.ll_openFate)?.run {
                    isEnabled = true
                }
                // When the save is not reported true, including a missing service, the second flip
                // restores the icon's earlier state.
                if (!success) {
                    view?.findViewById<ImageView?>(R.id.iv_openFate)?.run {
                        isSelected = !isSelected
                    }
                }
            }
        }
    }

    /**
     * 同步开关开始招呼状态
     */
    private fun syncTopicAuthorize() {
        val userService = AxisService.serviceLookup.getService(IUserService::class.java)
        val topicTempAuthorize = userService?.getTopicTempAuthorize()
        // Only value 1 selects the icon; any other value leaves it at its layout default.
        if (topicTempAuthorize == 1) {
            requireView().findViewById<ImageView>(R.id.iv_openFate).isSelected = true
        }
        val openAutoSayHiSendHello = userService?.isOpenAutoSayHiSendHello()
        Logger.info(
            getTags(),
            "topicTempAuthorize $topicTempAuthorize openAutoSayHiSendHello $openAutoSayHiSendHello",
        )
        // A stored value of 0 with auto-greeting on opens the greeting dialog on entry, with no
        // callback, so confirming only turns the switch on.
        if (topicTempAuthorize == 0 && openAutoSayHiSendHello == true) {
            // 招呼语拉起
            showStartGreetings()
        }
    }


    /**
     * Returns the adapter position of the topic whose audio is playing, or -1 if none. Playback is
     * stopped, and that row redrawn, only when the position is found. A missing current topic, an
     * empty audio URL, no matching row or a missing list all give -1.
     */
    private fun stopAudioPlayback(): Int {
        val index =
            (AudioTopicPlayer.currentTopic.get()?.let { topic ->
                if (TextUtils.isEmpty(topic.audioTopic)) {
                    -1
                } else {
                    val ft = view?.findViewById<FunViewTopic?>(R.id.fv_topic)
                    ft?.getAdapter()?.data?.indexOfFirst {
                        // Rows are matched by audio URL, so the first row with the same URL wins
                        // when two share one.
                        TextUtils.equals((it as ImQuickReplyMultiData).data.audioTopic?.audioTopic, topic.audioTopic)
                    }
                }
            } ?: -1)
        if (index >= 0) {
            AudioTopicPlayer.stopPlayback(viewLifecycleOwner)
            view?.findViewById<FunViewTopic?>(R.id.fv_topic)?.run {
                adapter?.notifyItemChanged(index)
            }
        }
        return index
    }

    private fun previewVideo(videoTopic: FindYouYrpcNotice.VideoTopic?) {
        // A topic without video does nothing; missing cover or video URLs are passed as empty
        // strings, and the preview opens at entry 0.
        videoTopic ?: return
        PreviewActivity.startPreview(
            context,
            arrayListOf(
                MediaEntry(
                    type = MediaEntry.TYPE_VIDEO,
                    mThumbnailUrl = videoTopic.videoCover ?: "",
                    mMediaUrl = videoTopic.videoTopic ?: "",
                )
            ),
            0
        )
    }

    private fun previewPic(picTopic: FindYouYrpcNotice.PicTopic?) {
        // Same pattern as previewVideo, with a single photo entry built from the picture URL.
        picTopic ?: return
        PreviewActivity.startPreview(
            context,
            arrayListOf(
                MediaEntry(
                    type = MediaEntry.TYPE_PHOTO,
                    mPicUrl = picTopic.picTopic ?: ""
                )
            ),
            0
        )
    }

    private fun addTopic() {
        // Opens the editor with no keys for a new template, or shows the limit toast when
        // isCanAddNewTemplate refuses.
        if (isCanAddNewTemplate()) {
            AddTemplateActivity.launch(requireContext())
        } else {
            tv.athena.util.toast.ToastUtil.showToast(AppContextHolder.getString(FrameworkR.string.topic_add_upper_limit))
        }
    }

    override fun getRootViewLayoutResId(): Int = R.layout.im_layout_fragment_strike_up_topic

    private fun moveItemToTop(data: FindYouYrpcNotice.ImTopicWrapperModel) {
        // Launched in the fragment's lifecycle scope, so the request is cancelled if the fragment
        // is destroyed; list changes reach the screen through the observer.
        lifecycleScope.launch {
            quickReplyViewModel?.sendQuickReply2Top(data.id)
        }
    }

    private fun bindItemClickListener() {
        requireView().findViewById<FunViewTopic?>(R.id.fv_topic)?.apply {
            // Each branch casts the tapped row to ImQuickReplyMultiData and silently ignores rows
            // of any other type.
            adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                when (view.id) {
                    R.id.iv_top -> {
                        (baseQuickAdapter.getItem(i) as? ImQuickReplyMultiData)?.let {
                            moveItemToTop(it.data)
                        }
                    }

                    R.id.iv_edit -> {
                        (baseQuickAdapter.getItem(i) as? ImQuickReplyMultiData)?.let { data ->
                            // 是否允许编辑
                            val editAal = data.data.auditType == 2  // 审核通过的可以编辑
                            // Only topics whose auditType is 2 can be edited; any other value
                            // shows a toast and stops.
                            if (!editAal) {
                                ToastUtil.showShortToast(getString(FrameworkR.string.topic_needed_review_to_edit))
                                return@let
                            }
                            // 编辑
                            editTopic(data.data)
                        }
                    }

                    R.id.ll_record_audio -> {
                        (baseQuickAdapter.getItem(i) as? ImQuickReplyMultiData)?.let {
                            // Tapping the row that is already playing stops it and returns, so the
                            // same control toggles audio off; a different row stops the old clip
                            // first and then plays the new one.
                            if (stopAudioPlayback() == i) {
                                return@let
                            }
                            // The play icon and duration views are looked up inside the tapped
                            // child view, so the player updates that row directly.
                            AudioTopicPlayer.playTopic(
                                audioTopic = it.data.audioTopic,
                                viewLifecycleOwner = viewLifecycleOwner,
                                imageView = view.findViewById(R.id.iv_audio_play),
                                timeView = view.findViewById(R.id.tv_audio_duration),
                            )
                        }
                    }

                    R.id.fl_video -> {
                        (baseQuickAdapter.getItem(i) as? ImQuickReplyMultiData)?.let {
                            previewVideo(it.data.videoTopic)
                        }
                    }

                    R.id.cv_pic -> {
                        (baseQuickAdapter.getItem(i) as? ImQuickReplyMultiData)?.let {
                            previewPic(it.data.picTopic)
                        }
                    }
                }
            }
        }
    }

    private fun editTopic(topic: FindYouYrpcNotice.ImTopicWrapperModel) {
        // Only topicType 0 opens the editor; any other type is ignored.
        if (topic.topicType == 0) {
            AddTemplateActivity.launch(
                context = requireContext(),
                keyId = topic.id,
                keyName = topic.topicName,
                keyText = topic.textTopic?.let {
                    // MediaItem type codes used here: 1 text, 2 voice, 3 picture, 4 video. For
                    // existing media, remote holds the same URL as url; a slot saved empty is no item.
                    MediaItem().apply {
                        // Unlike the media slots, a non-null text part is passed even when its
                        // string is empty.
                        type = MediaItem.TYPE_TEXT
                        url = it.textTopic
                    }
                },
                keyAudio = topic.audioTopic?.takeIf { it.audioTopic.isNotEmpty() }?.let {
                    MediaItem().apply {
                        type = MediaItem.TYPE_AUDIO
                        url = it.audioTopic
                        duration = it.audioDuration
                        // Setting remote to the existing URL makes the slot an already-uploaded
                        // item rather than a new local file.
                        remote = it.audioTopic
                    }
                },
                keyPic = topic.picTopic?.takeIf { it.picTopic.isNotEmpty() }?.let {
                    MediaItem().apply {
                        type = MediaItem.TYPE_PIC
                        url = it.picTopic
                        // Height and width are copied so the editor can keep the stored picture
                        // size.
                        height = it.picHeight
                        width = it.picWidth
                        remote = it.picTopic
                    }
                },
                keyVideo = topic.videoTopic?.takeIf { it.videoTopic.isNotEmpty() }?.let {
                    MediaItem().apply {
                        type = MediaItem.TYPE_VIDEO
                        url = it.videoTopic
                        height = it.videoHeight
                        width = it.videoWidth
                        remote = it.videoTopic
                        // The video cover is copied along with the size, so the editor gets the
                        // same thumbnail URL.
                        coverUrl = it.videoCover
                    }
                },
            )
        }
    }

    private fun onTopicsUpdated(
        allListDataMap: Map<Int, FindYouYrpcNotice.ImTopicWrapperListBean>
    ) {
        // Renders only the list under key 1; a missing entry or null topics become an empty list.
        val quickReplyListData = allListDataMap[1]?.topics?.toList().orEmpty()
        requireView().findViewById<FunViewTopic?>(R.id.fv_topic)?.updateData(
            addEmpty = false,
            data = quickReplyListData
        )
        // Sets the helper's index to one past the count, for example 3 topics give 4.
        TopicNameHelper.setIndex(quickReplyListData.size + 1)

        // The tips line and the list are shown together only when there are topics, and the
        // empty-state block takes their place otherwise.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_qr_tips).visibility =
            if (quickReplyListData.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<FunViewTopic>(R.id.fv_topic).visibility =
            if (quickReplyListData.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.fl_qr_content_empty).visibility =
            if (quickReplyListData.isNotEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tag used by the logger in syncTopicAuthorize.
     */
    override fun getTags() = "StrikeUpTopicFragment"
}
