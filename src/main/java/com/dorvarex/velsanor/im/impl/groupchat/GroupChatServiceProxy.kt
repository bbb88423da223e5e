/*
 * Acts as the group chat service. The first init subscribes it to the message bus and starts the
 * group SDK with an app id chosen by environment. A convene pop-up event is remembered in
 * conveneGroupId and queued as a home-scene dialog task. The task's bundle carries the owner,
 * group and timing data that the show interceptor checks when the dialog is about to appear.
 * conveneGroupId is cleared by resetGroupId, the kick-out and logout handlers, or the interceptor.
 * The navigation methods forward to IGroupNavigationService and do nothing when it is not found.
 */
package com.dorvarex.velsanor.im.impl.groupchat

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.dorvarex.velsanor.BuildConfig
import app.auth.AccountManager
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.im.impl.groupchat.ui.VelsaNorConvenePopUpDialog
import com.hydra.Hydra
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import app.env.EnvSettings
import event2.EmptyEvent
import event2.ErrorEvent
import family.FamilyConvenePopUpEvent
import app.log2.Log2
import app.scene.HomeScene
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import java.util.concurrent.atomic.AtomicBoolean

@ServiceRegister(serviceInterface = IGroupChatService::class)
class GroupChatServiceProxy : IGroupChatService {

    companion object {
        private const val TAG = "GroupChatServiceProxy"
    }

    /**
     * Group whose convene pop-up is pending; while it is set, further events for the same group
     * are ignored.
     */
    private var conveneGroupId: String? = null

    /**
     * getAndSet makes bus registration and SDK setup happen once, even if init is called again or
     * from several threads.
     */
    private val initialized = AtomicBoolean(false)

    override fun init() {
        if (!initialized.getAndSet(true)) {
            Sly.register(this)
            initFamilySdk()
        }
    }

    @MessageBinding
    fun onFamilyConvenePopUpEvent(event: FamilyConvenePopUpEvent) {
        Log2.info(TAG, "onFamilyConvenePopUpEvent: $event conveneGroupId:$conveneGroupId")
        // Ignores an event with no group, or one for the group already pending. For example, a
        // second event for group "g1" while "g1" is queued does nothing.
        if (event.groupId.isNullOrEmpty() || conveneGroupId == event.groupId) return

        conveneGroupId = event.groupId
        val dialogTask = DialogTask.Builder()
            .setDialogClass(VelsaNorConvenePopUpDialog::class.java)
            .setScene(HomeScene::class.java)
            .setPriority(Priority.NORMAL)
            .withShowInterceptor {
                // The queue drops the task when this returns true. With no bundle it is dropped.
                var canDisplay = true
                it.bundle?.let { bundle ->
                    val isOwner = bundle.getLong("uid") == AccountManager.getLoggedInUserId()
                    val gId = bundle.getString("groupId") ?: ""
                    // Milliseconds between receiving the event and this interceptor check, which
                    // is the time the task waited in the queue.
                    val t = System.currentTimeMillis() - bundle.getLong("eventReceiveTime")
                    val timestamp = bundle.getLong("timestamp")
                    // Shown only while the same account is logged in, this group is still pending
                    // and timestamp (seconds of validity) is 0 or has not yet passed. Example:
                    // timestamp 30 and a 12 s queue wait gives 12000 < 30000, so it is shown.
                    canDisplay = !(isOwner && (timestamp == 0L || t < timestamp * 1000) && conveneGroupId == gId)
                    if (canDisplay && conveneGroupId == gId) {
                        // Once dropped, the group is cleared if it is still the pending one, so a
                        // later event for it can queue again.
                        conveneGroupId = null
                    }
                }
                canDisplay
            }
            .setBundle(Bundle().apply {
                // The account at receive time; the interceptor compares it with the account at
                // show time, so switching accounts drops the dialog.
                putLong("uid", AccountManager.getLoggedInUserId())
                putString("groupId", event.groupId)
                putString("content", event.content)
                putString("buttonText", event.buttonText)
                putLong("timestamp", event.timestamp)
                putLong("eventReceiveTime", System.currentTimeMillis())
            })
            .build()

        VDialogManager.enqueue(dialogTask)
    }

    /**
     * Clears the pending group only if it matches, so resetting another group leaves the current
     * pending one in place.
     */
    override fun resetGroupId(groupId: String) {
        if (conveneGroupId == groupId) {
            conveneGroupId = null
        }
    }

    private fun initFamilySdk() {
        // With no app context the SDK is not set up, and because initialized is already true, a
        // later init will not retry.
        AppContextHolder.appContext?.let {
            Log2.info(TAG, "initFamilySdk ")
            ServiceLocator.getService(IGroupChatConfigureService::class.java)?.init(
                it,
                appId,
                2,
                Hydra.hydra(),
                ServiceLocator.getService(IWellato::class.java)?.getWellatoAppKey(),
                false,
                "funmet"
            )
        }
    }

    /**
     * Read again on each access; any environment other than TEST or DEV uses the product id.
     */
    private val appId: Long
        get() {
            return when (EnvSettings.getEnv()) {
                Env.TEST -> BuildConfig.service_appid_test.toLong()
                Env.DEV -> BuildConfig.service_appid_dev.toLong()
                else -> BuildConfig.service_appid_product.toLong()
            }
        }

    /**
     * Like the other navigation methods, this silently does nothing if no IGroupNavigationService
     * is registered.
     */
    override fun gotoGroupChatActivity(context: Context, channelId: String, anchorCid: Int, source: String?, resultReceiver: ResultReceiver?) {
        val groupNavService = ServiceLocator.getService(IGroupNavigationService::class.java)
        groupNavService?.gotoGroupChatActivity(context, channelId, anchorCid, source, resultReceiver)
    }

    override fun gotoGroupChatApplyList(context: Context) {
        val groupNavService = ServiceLocator.getService(IGroupNavigationService::class.java)
        groupNavService?.toApplyManagerActivity(context)
    }

    override fun gotoGroupChatDetailActivity(context: Context, channelId: String, anchorCid: Long) {
        val groupNavService = ServiceLocator.getService(IGroupNavigationService::class.java)
        groupNavService?.toGroupDetailActivity(context, channelId, anchorCid)
    }

    override fun toSquareActivity(context: android.content.Context) {
        val navService = ServiceLocator.getService(IGroupNavigationService::class.java)
        navService?.toSquareActivity(context)
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        // After a kick-out, the pending group is cleared so the same group's convene event can
        // queue again.
        conveneGroupId = null
    }

    @MessageBinding
    fun onLogoutSuccessEvent(event: EmptyEvent) {
        // Logout clears the pending group for the same reason, so the next account starts with
        // none pending.
        conveneGroupId = null
    }
}
