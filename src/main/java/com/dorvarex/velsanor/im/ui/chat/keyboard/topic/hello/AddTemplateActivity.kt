/*
 * Lets the user create or edit a chat template made of text, a picture, a video and a voice clip,
 * then save it under a name. The launch extras are loaded into AddTemplateViewModel's LiveData
 * fields in loadIntentData, and observers redraw each media slot from those fields. Every change
 * to text or media sets viewModel.enabled, which makes handleBack warn before leaving. Submitting
 * asks for a name through SetTemplateNameDialog and then calls the edit or submit method depending
 * on hasTopicId. The ViewModel's loading and saveSuccess fields drive the loading dialog and close
 * the screen.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import audio.topic.player.AudioTopicPlayer
import app.log2.Log2
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.framework.R as RBaseString
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.RecordVoiceDialog
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.SetTemplateNameDialog
import com.dorvarex.velsanor.im.util.TopicNameHelper
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.android.synthetic.main.im_layout_topic_add_template.*
import service.ServiceLocator

class AddTemplateActivity : BaseActivity() {
    companion object {
        private var defaultTextLimit = 25

        /**
         * 获取输入框最大字个数
         */
        fun getTextLimit(): Int {
            // Read again on each call, so a config change is picked up by the next caller; falls
            // back to 25 when the config or its textTemplateLimitLength is missing.
            val limitConfig = AppConfigV2.getObject(
                AppConfigKey.IM_TOPIC_LIMIT_CONFIG,
                IMTopicLimitConfig::class.java
            )
            return limitConfig?.textTemplateLimitLength ?: 25
        }

        /**
         * A keyId of -1 is the same default loadIntentData uses, so omitting it opens the screen
         * for a new template; the MediaItem extras are read back with getSerializableExtra.
         */
        fun launch(
            context: Context,
            keyId: Long = -1L,
            keyName : String = "",
            keyText: MediaItem? = null,
            keyAudio: MediaItem? = null,
            keyPic: MediaItem? = null,
            keyVideo: MediaItem? = null
        ) {
            val intent = Intent(context, AddTemplateActivity::class.java)
            intent.putExtra("keyId", keyId)
            // The extra key "sKeyName" differs from the parameter name and must match the key read
            // in loadIntentData.
            intent.putExtra("sKeyName", keyName)
            intent.putExtra("keyText", keyText)
            intent.putExtra("keyAudio", keyAudio)
            intent.putExtra("keyPic", keyPic)
            intent.putExtra("keyVideo", keyVideo)
            context.startActivity(intent)
        }
    }

    var viewModel: AddTemplateViewModel? = null
        private set
    private var loadingStartTime = 0L

    /**
     * Observers are registered before initData fills the LiveData fields, and initListen runs
     * first so the text watcher sees the initial setText.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AddTemplateViewModel::class.java)
        setContentView(R.layout.im_layout_topic_add_template)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)
        initView()
        initListen()
        observeViewModel()
        initViewModel()
        initData()
    }

    /**
     * The initial setText fires afterTextChanged, which writes the text back, updates the counter
     * and sets enabled to true; loadIntentData's posted reset undoes that flag afterwards.
     */
    private fun initData() {
        loadIntentData()
        et_text_content.setText(viewModel?.textData?.value?.url ?: "")
        // With an existing template the delete button is shown and the submit and title texts
        // switch to their edit versions.
        if (viewModel?.hasTopicId() == true) {
            tv_del.setVisible()
            tv_submit.setText(RBaseString.string.save)
            tv_title.setText(RBaseString.string.im_template_add_title_edit)
        }
        refreshSubmitState()
    }

    private fun initListen() {
        et_text_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mutates the existing text MediaItem in place rather than assigning a new value,
                // so textData observers are not notified.
                viewModel?.textData?.value?.url = s.toString()
                updateTextCount(s?.length ?: 0)
                viewModel?.enabled = true
                refreshSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        iv_pic.setOnClick {
            if (viewModel?.picData?.value != null) {
                viewModel?.previewPic(this)
            } else {
                // Without the picture permission the purchase flow is offered instead of the
                // picker.
                if (hasTypePermission(3)) {
                    viewModel?.openPicker(this, 1)
                } else {
                    showVipDialog(this)
                }
            }
        }

        iv_video.setOnClick {
            if (viewModel?.videoData?.value != null) {
                viewModel?.previewVideo(this)
            } else {
                if (hasTypePermission(4)) {
                    viewModel?.openPicker(this, 2)
                } else {
                    showVipDialog(this)
                }
            }
        }

        iv_pic_del.setOnClick {
            viewModel?.picData?.value = null
        }

        iv_video_del.setOnClick {
            viewModel?.videoData?.value = null
        }

        tv_submit.setOnClickWithNetworkCheck {
            submitTemplate()
        }

        ll_record_audio.setOnClick {
            if (viewModel?.audioData?.value == null) {
                recordAudio()
            } else {
                // If the player reports a current topic with a positive duration, it is reset with
                // that duration shown. Otherwise the saved clip is wrapped in an AudioTopic and
                // played. The check does not compare the current topic with this template's clip.
                val topic = AudioTopicPlayer.currentTopic.get()
                val topicDuration = topic?.audioDuration ?: 0
                if (topicDuration > 0) {
                    AudioTopicPlayer.resetAndShowTime(
                        topicDuration,
                        this,
                        iv_audio_play,
                        tv_audio_tip
                    )
                } else {
                    viewModel?.audioData?.value?.let {
                        //播放语音
                        val duration = it.duration
                        val url = it.url
                        val audioTopic = FindYouYrpcNotice.AudioTopic()
                        audioTopic.audioTopic = url
                        audioTopic.audioDuration = duration
                        AudioTopicPlayer.playTopic(
                            audioTopic,
                            this,
                            iv_audio_play,
                            tv_audio_tip
                        )
                    }
                }
            }
        }

        tv_re_record.setOnClick {
            recordAudio()
        }

        iv_back.setOnClick {
            handleBack()
        }

        tv_del.setOnClick {
            showDeleteConfirm()
        }
    }

    private fun initView() {
        // The length limit is fixed when the view is built. A later config change affects only the
        // counter text, not this filter.
        et_text_content.filters = arrayOf(object : InputFilter.LengthFilter(getTextLimit()) {})
        val limitConfig = AppConfigV2.getObject(
            AppConfigKey.IM_TOPIC_LIMIT_CONFIG,
            IMTopicLimitConfig::class.java
        )
        // When the limit config is missing, the tip text keeps its layout default; otherwise the
        // male or female tip is chosen from the current user.
        if (limitConfig != null) {
            val userService =
                ServiceLocator.getService(IUserService::class.java)!!
            tv_add_tips.text =
                if (userService.currentIsMale()) limitConfig.maleTemplateTips else limitConfig.femaleTemplateTips
        }
    }

    /**
     * The hardware back key goes through the same unsaved-changes check as the toolbar back button
     * and is always consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        //当前播放Topic 是自己
        val topic = AudioTopicPlayer.currentTopic.get()
        // Stops only when the playing topic is this template's clip; TextUtils.equals treats two
        // nulls as equal.
        if (topic != null && TextUtils.equals(topic.audioTopic, viewModel?.audioData?.value?.url)) {
            val topicDuration = topic.audioDuration
            AudioTopicPlayer.resetAndShowTime(topicDuration, this, iv_audio_play, tv_audio_tip)
        }
    }

    private fun observeViewModel() {
        viewModel?.picData?.observe(this, Observer {
            updatePicView(it)
            viewModel?.enabled = true
            refreshSubmitState()
        })
        viewModel?.videoData?.observe(this, Observer {
            updateVideoView(it)
            viewModel?.enabled = true
            refreshSubmitState()
        })
        viewModel?.audioData?.observe(this, Observer {
            updateAudioView(it)
            viewModel?.enabled = true
            refreshSubmitState()
        })
        // Example: if loading ends 200 ms after it began, the dismiss is posted for a full 500 ms,
        // so the dialog stays up about 700 ms; the delay is not shortened to the remaining 300 ms.
        viewModel?.loading?.observe(this, Observer { loading ->
            if (loading) {
                LoadingDialogUtils.showLoadingDialog2(this, cancellable = false, canceledOnTouchOutside = false)
                loadingStartTime = System.currentTimeMillis()
            } else {
                val now = System.currentTimeMillis()
                if (now - loadingStartTime < 500) {
                    // 如果加载时间小于500ms 等到500ms后再关闭 避免闪现
                    tv_submit.postDelayed({
                        LoadingDialogUtils.dismissLoadingDialog2(this)
                    }, 500)
                } else {
                    LoadingDialogUtils.dismissLoadingDialog2(this)
                }
            }
        })
        // The lambda parameter shadows nothing at the call: finish() here is the Activity method,
        // run only when saveSuccess becomes true.
        viewModel?.saveSuccess?.observe(this, Observer { finish ->
            if (finish) finish()
        })
    }

    private fun updatePicView(value: MediaItem?) {
        if (value == null) {
            iv_pic_del.setGone()
            iv_pic.setImageResource(R.drawable.im_topic_add_pic)
        } else {
            iv_pic_del.setVisible()
            GlideImageLoader.with(this).load(value.url)
                .into(iv_pic)
        }
    }

    /**
     * The cover image is preferred, and the video URL itself is loaded only when coverUrl is
     * empty.
     */
    private fun updateVideoView(value: MediaItem?) {
        if (value == null) {
            iv_video_del.setGone()
            iv_video_play.setGone()
            iv_video.setImageResource(R.drawable.im_topic_add_pic)
        } else {
            iv_video_del.setVisible()
            iv_video_play.setVisible()
            if (value.coverUrl.isNotEmpty()) {
                GlideImageLoader.with(this).load(value.coverUrl)
                    .into(iv_video)
            } else {
                GlideImageLoader.with(this).load(value.url)
                    .into(iv_video)
            }
        }
    }

    private fun updateAudioView(value: MediaItem?) {
        if (value == null) {
            tv_re_record.setGone()
            tv_audio_tip.setText(RBaseString.string.im_template_item_audio_tip)
        } else {
            tv_re_record.setVisible()
            // Example: a clip with duration 8 shows "8s".
            tv_audio_tip.setText("${value.duration}s")
        }
    }

    /**
     * Fetches the per-type permissions that hasTypePermission reads from topicAuthMap.
     */
    private fun initViewModel() {
        viewModel?.queryImTopicAuth()
    }

    private fun loadIntentData() {
        // -1 is the default for a new template, the same value launch passes when no id is given.
        viewModel?.topicId = intent.getLongExtra("keyId", -1L)
        val tempName = intent.getStringExtra("sKeyName") ?: ""
        // An empty or missing name is replaced by a generated default.
        // TopicNameHelper.increaseIndex is only called once the name dialog is confirmed.
        val finalName = if(tempName.isEmpty()) {
            TopicNameHelper.getTopicName()
        } else {
            tempName
        }
        viewModel?.topicName = finalName
        viewModel?.textData?.run {
            // The text slot always gets a MediaItem, so the text watcher's in-place write has a
            // target; the other slots may stay null.
            value = intent.getSerializableExtra("keyText") as? MediaItem ?: MediaItem(MediaItem.TYPE_TEXT)
        }
        viewModel?.audioData?.run {
            value = intent.getSerializableExtra("keyAudio") as? MediaItem
        }
        viewModel?.picData?.run {
            value = intent.getSerializableExtra("keyPic") as? MediaItem
        }
        viewModel?.videoData?.run {
            value = intent.getSerializableExtra("keyVideo") as? MediaItem
        }

        // Posted so it runs after the current pass, once the initial setText in initData and any
        // observers reacting to the loaded values have set enabled to true. The untouched loaded
        // state then does not trigger handleBack's warning.
        tv_submit.post {
            viewModel?.enabled = false
        }
    }

    private fun refreshSubmitState() {
        // Only the button's opacity changes and it stays clickable; submitTemplate repeats the
        // isOverLimit check and shows a toast when it fails.
        tv_submit.alpha = if (viewModel?.isOverLimit() == true) 1f else 0.6f
    }

    /**
     * 警告弹窗确认返回
     */
    private fun handleBack() {
        // When enabled is false, nothing has been edited since loading, so the screen closes
        // without asking.
        if (viewModel?.enabled == true) {
            CommonDialog.Builder()
                .setContent(getString(RBaseString.string.will_not_be_saved))
                .setConfirmText(getString(RBaseString.string.topic_edit_dialog_back_continue))
                .setCancelText(getString(RBaseString.string.topic_edit_dialog_back_exit))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // The confirm button carries the continue-editing text and does nothing here,
                    // so the activity stays open. The cancel button carries the exit text and
                    // finishes.
                    override fun onConfirm() {
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        finish()
                    }
                })
                .build().apply {
                    show(this@AddTemplateActivity)
                }
        } else {
            finish()
        }
    }

    /**
     * VIP users always pass. Otherwise the type code is looked up in topicAuthMap, and both a
     * missing map and a missing entry count as permitted.
     */
    private fun hasTypePermission(imTopicType: Int): Boolean {
        val userService = ServiceLocator.getService(IUserService::class.java)
        return if (userService?.isVip == true) {
            true
        } else {
            viewModel?.topicAuthMap?.get(imTopicType) ?: true
        }
    }

    /**
     * 音频录制
     */
    private fun recordAudio() {
        val dialog = RecordVoiceDialog()
        // A null clip leaves the current audio unchanged. A new clip replaces audioData with its
        // local path as the URL, which fires the audio observer and marks the template edited.
        dialog.uploadCallback = { clip ->
            clip?.let { viewModel?.audioData?.value = MediaItem(MediaItem.TYPE_AUDIO, it.localPath, duration = it.duration) }
        }
        dialog.show(this)
    }

    /**
     * The roles are swapped: the confirm button shows not_now and does nothing, while the cancel
     * button shows the confirm text and triggers delTopic.
     */
    private fun showDeleteConfirm() {
        CommonDialog.Builder()
            .setContent(getString(RBaseString.string.confirm_to_delete))
            .setConfirmText(getString(RBaseString.string.not_now))
            .setCancelText(getString(RBaseString.string.confirm))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                }
            })
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    viewModel?.delTopic()
                }
            })
            .build()
            .show(this)
    }

    private fun showVipDialog(activity: Activity) {
        Log2.debug("AddTemplateActivity", "showVipDialog")
        // No purchase flow is started on a closing activity.
        if (activity.isFinishing) {
            Log2.info("AddTemplateActivity", "showVipDialog Activity is finishing, return")
            return
        }
        ServiceLocator.getService(IPayDiffService::class.java)?.subscribeMember(
            activity,
            ChargeSource.ROOM_CHARGE,
            "7",
            object : IPayCallback<String> {
                // A successful purchase only shows a toast. topicAuthMap is not refreshed here,
                // but hasTypePermission checks isVip first.
                override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
                    Log2.info("AddTemplateActivity", "success: $result")
                    ToastUtil.showToast(ResourceUtil.getString(RBaseString.string.revenue_buyvip_success))
                }

                override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                    Log2.info("AddTemplateActivity", "fail: code=$code, reason=$failReason")
                }

                override fun onPayStart() {}

                override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}
            }
        )
    }

    /**
     * 提交内容
     */
    private fun submitTemplate() {
        // The name dialog opens only when isOverLimit is true; otherwise the at_least_two_items
        // message is shown and nothing is saved.
        if (viewModel?.isOverLimit() == true) {
            val dialog = SetTemplateNameDialog()
            dialog.title = { "" }
            dialog.templateName = viewModel?.topicName ?: ""
            // The chosen name is stored and TopicNameHelper.increaseIndex runs before the save
            // call, in both the edit and the new-template case.
            dialog.onConfirmCallback = { name ->
                viewModel?.topicName = name
                TopicNameHelper.increaseIndex()
                if (viewModel?.hasTopicId() == true) {
                    viewModel?.editTopicUnCheck()
                } else {
                    viewModel?.submitTopicUnCheck()
                }
            }
            dialog.show(this)
        } else {
            ToastUtil.showToast(getString(RBaseString.string.at_least_two_items))
        }
    }

    /**
     * Example: 12 characters with the default limit of 25 show "(12/25)"; the limit is read from
     * config again on each keystroke.
     */
    private fun updateTextCount(size: Int) {
        tv_text_sum_tip.text = "($size/${getTextLimit()})"
    }
}
