/*
 * Shows an in-app floating preview of an incoming chat message through the dialog queue, one at a
 * time. handleMessage turns the message into preview text, checks the shared dialogShowing slot
 * and the gates, claims the slot, and enqueues a dialog task. When the sender's nickname is empty,
 * it fetches the sender's profile before enqueuing. The task's show interceptor repeats the gate
 * check and starts a timer that frees the slot. Sly events tie this to app state: an activity
 * pause cancels a visible float dialog, and a login event turns the feature back on after disable.
 */
package com.dorvarex.velsanor.im.util

import android.os.Bundle
import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import com.dorvarex.velsanor.framework.messages.ActivityStatus
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.ui.dialog.InnerIMFloatMessageDialog
import com.dorvarex.velsanor.msg.api.IMsgService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import event2.UserUnoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import app.scene.InnerIMFloatScene
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.vip2.isCurrentUserMale

object AppInnerIMFloatMessage {

    /**
     * Single display slot. It is claimed in handleMessage before any async work. It is freed only
     * by the resetDisplaying timer or by a failed profile fetch.
     */
    private var dialogShowing = false
    /**
     * Cleared by disable and set again on each login event. While false, no new float is shown and
     * pauses do not cancel one.
     */
    var enabled = true

    init {
        // Registration lets the Sly binder deliver ActivityEvent and UserUnoEvent to the
        // @MessageBinding methods.
        Sly.register(this)
    }

    @MessageBinding
    fun onActivityPause(event: ActivityEvent) {
        // Every ActivityEvent arrives here, so non-pause statuses must be filtered out.
        if (event.status != ActivityStatus.OnPause || !enabled) {
            return
        }
        if (VDialogManager.findCurrentConsumer() != null) {
            val consumer = VDialogManager.findCurrentConsumer();
            // Only a consumer whose scene is the float scene is cancelled; other queued dialogs
            // are left alone.
            if (consumer?.scene == InnerIMFloatScene::class.java) {
                GlobalScope.launch(Dispatchers.Main) {
                    VDialogManager.findCurrentConsumer()?.onCancel("dismiss")
                }
            }
        }
    }

    @MessageBinding
    fun onLoginSuccess(event: UserUnoEvent) {
        Logger.error("AppInnerIMFloatMessage", "LoginSuccessEvent")
        enabled = true
        // Clears the message-remind state held by IMsgService at each login.
        ServiceLocator.getService(IMsgService::class.java)?.resetMessageRemind()
    }

    // Shown only if enabled, switched on for the user's gender, message remind allowed and not in teenager mode
    private fun canShowFloatMessage(): Boolean {
        val config = AppConfigV2.getObject(AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java)
        // Both the global switch and the switch for the current user's gender must hold.
        val showSwitch = if (isCurrentUserMale()) {
            config?.switch.isTrue() && config?.maleSwitch.isTrue()
        } else {
            config?.switch.isTrue() && config?.femaleSwitch.isTrue()
        }

        val canMessageRemind = ServiceLocator.getService(IMsgService::class.java)?.isCanMessageRemind().isTrue()
        val isTeenagerMode = ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue()
        Logger.info("AppInnerIMFloatMessage", "maybeShowInnerIMFloat $enabled switch $showSwitch" +
                "canMessageRemind $canMessageRemind isTeenagerMode $isTeenagerMode")
        // All four conditions must pass; any single failure blocks the float.
        if (!enabled || !showSwitch || !canMessageRemind || isTeenagerMode) {
            return false
        }

        return true
    }

    private fun showInnerIMFloatMessageDialog(uid: Long?, avatarUrl: String?, nickname: String?, content: String?, msgType: String?) {
        val builder = DialogTask.Builder()
                .setDialogClass(InnerIMFloatMessageDialog::class.java)
                .setScene(InnerIMFloatScene::class.java)
        val innerIMFloatMessageTask = builder.setBundle(Bundle().also {
            // A null uid is stored as 0.
            it.putLong("senderUid", uid ?: 0L)
            it.putString("senderAvatar", avatarUrl)
            it.putString("senderNickname", nickname)
            it.putString("senderContent", content)
            it.putString("senderMsgType", msgType)
        }).withShowInterceptor {
            // Checked again at show time because the gates may have changed while the task waited
            // in the queue. The result also picks the length of the slot timer.
            val maybeShow = canShowFloatMessage()
            resetDisplaying(maybeShow)
            // True exactly when the checks fail.
            !maybeShow
        }.setPriority(Priority.NORMAL).build()
        VDialogManager.enqueue(innerIMFloatMessageTask)
    }

    // Frees the display slot after the interval, plus the show time when the dialog is shown
    private fun resetDisplaying(needIntercept: Boolean) {
        val config = AppConfigV2.getObject(AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java)
        val showTime = config?.showTime ?: 4
        val intervalTime = config?.intervalTime ?: 15
        // needIntercept receives the check result, so it is true when the dialog may show. With
        // the defaults, a shown dialog frees the slot after 15 + 4 = 19 s and a blocked one after
        // 15 s.
        val nextShowTime = if (needIntercept) intervalTime + showTime else intervalTime

        GlobalScope.launch(Dispatchers.IO) {
            // Config times are in seconds.
            delay(nextShowTime * 1000L)
            dialogShowing = false
        }
    }

    fun disable() {
        enabled = false
    }

    /**
     * Claims the slot before any profile fetch, so messages arriving meanwhile are dropped rather
     * than queued.
     */
    fun handleMessage(user: User?, msg: Msg?) {
        Logger.info("AppInnerIMFloatMessage", "uid ${user?.uid} nickname ${user?.nickname} msgType ${msg?.msgType} avatarUrl ${user?.avatarUrl}")
        // TEXT uses the message body; other known types use a fixed preview string. Unknown types
        // map to "" and are dropped by the empty check below, as is a text message with null or
        // empty content.
        val msgText = when (msg?.msgType) {
            MsgType.TEXT -> msg.textInfo?.content
            MsgType.IMAGE -> getStringById(SenderMessageType.IMAGE.resId)
            MsgType.VIDEO -> getStringById(SenderMessageType.VIDEO.resId)
            MsgType.AUDIO -> getStringById(SenderMessageType.AUDIO.resId)
            MsgType.GIFT -> getStringById(SenderMessageType.GIFT.resId)
            MsgType.FLIPPED_INVITE -> getStringById(SenderMessageType.FLIPPED_INVITE.resId)
            MsgType.SWEET_KISS -> getStringById(SenderMessageType.SWEET_KISS.resId)
            MsgType.IM_GAME -> getStringById(SenderMessageType.IM_GAME.resId)
            else -> ""
        }
        if (dialogShowing || TextUtils.isEmpty(msgText) || !canShowFloatMessage()) {
            return
        }
        dialogShowing = true
        // With no nickname, the fetched profile supplies both the avatar and the nickname. A null
        // uid is sent as 0.
        if (TextUtils.isEmpty(user?.nickname)) {
            (ServiceLocator.getService(IUserService::class.java))?.getUserInfo(user?.uid ?: 0L,
                    callback = object : IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                            showInnerIMFloatMessageDialog(user?.uid, result.avatarUrl, result.nickName, msgText, msg?.msgType?.value)
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            // No task is enqueued on failure, so the interceptor timer will never
                            // free the slot; it is freed here instead.
                            dialogShowing = false
                        }
                    })
        } else {
            showInnerIMFloatMessageDialog(user?.uid, user?.avatarUrl, user?.nickname, msgText, msg?.msgType?.value)
        }
    }

    /**
     * String resources used as preview text for non-text message types.
     */
    enum class SenderMessageType(val resId: Int) {
        IMAGE(R.string.im_photo_msg_preview),
        VIDEO(R.string.im_video_msg_preview),
        AUDIO(R.string.im_audio_msg_preview),
        GIFT(R.string.im_senf_gift_to_you),
        FLIPPED_INVITE(R.string.im_intimate_open_invite_msg),
        SWEET_KISS(R.string.sweet_kiss),
        IM_GAME(R.string.game_text);
    }

}
