/*
 * Decides when to show a recharge-retention dialog in five scenes: a cancelled payment, a closed
 * guide, leaving the recharge page, closing the no-free-message dialog, and a server unicast. Each
 * gated scene first passes an exclusion check, a per-scene once-a-day timestamp and a shared daily
 * total cap. It then gets award data, from RechargeRetainRepo or the unicast, and enqueues
 * RechargeRetainDialog on VDialogManager under GlobalScene. All counters and timestamps live in
 * MMKV under user-prefixed keys. A unicast that arrives during a video call is parked in
 * pendingUnicast and replayed when the call's link status reaches END.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.manager

import android.os.Bundle
import auth.AccountUtil
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.dialog.retain.RechargeRetainAgainDialog
import com.dorvarex.velsanor.revenue.dialog.retain.RechargeRetainDialog
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainAwardConfig
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainBean
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainConfig
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainRepo
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstRechargeWalletDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import com.google.protobuf.nano.MessageNano
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.log2.Log2
import app.scene.GlobalScene
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent

/**
 * 充值挽留管理类
 */
object RechargeRetainManager {

    // 礼包挽留计数，切换用户时重置
    private var showCount = 0

    // 充值挽留配置
    val config: RechargeRetainConfig? by lazy { AppConfigV2.getObject(AppConfigKey.RECHARGE_RETAIN_CONFIG, RechargeRetainConfig::class.java) }

    // 上次判断挽留窗次数(是否当天)uid
    private var lastCheckKey = -1L

    /**
     * Time of the last accepted unicast, used for the 3-second throttle; it lives only in memory,
     * so it starts at 0 after a process restart.
     */
    private var lastUnicastTime = 0L

    // 记录待处理的单播数据，等到视频结束了在处理
    private var pendingUnicast: Mission.RechargeRetainPopUpUnicast? = null

    // 当前等待通话结束的收集任务
    private var videoEndJob: Job? = null

    init {
        Sly.register(RechargeRetainManager)
    }


    /**
     * 获取充值挽留弹窗信息的单播
     */
    @MessageBinding
    fun rechargeRetainPopUpUnicast(evt: UnicastEvent) {
        // Only unicasts with this function name from the "activity" server are handled; every
        // other UnicastEvent is ignored silently.
        if (evt.funcName == "rechargeRetainPopUpUnicast" && evt.serverName == "activity") {
            Log2.info("RechargeRetainManager", "rechargeRetainPopUpUnicast start")
            // 3秒内重复的单播直接丢弃
            if (System.currentTimeMillis() - lastUnicastTime < 3000L) {
                Log2.info("RechargeRetainManager", "rechargeRetainPopUpUnicast too frequent")
                return
            }
            // Stamped only when an event passes the throttle. Events at 0 s, 2 s and 4 s: the 2 s
            // one is dropped (2000 < 3000), and the 4 s one is measured against 0 s and accepted.
            lastUnicastTime = System.currentTimeMillis()
            // A parse failure falls back to an empty message. With nano defaults that means an
            // empty awardConfig, so the emptiness check below rejects it.
            val data = kotlin.runCatching {
                MessageNano.mergeFrom(Mission.RechargeRetainPopUpUnicast::class.java.newInstance(), evt.data)
            }.getOrNull() ?: Mission.RechargeRetainPopUpUnicast::class.java.newInstance()
            if (data.awardConfig.isEmpty() || data.rechargeConfigJson.isNullOrEmpty()) {
                Log2.info("RechargeRetainManager", "rechargeRetainPopUpUnicast data is null")
                return
            }


            // Runs on Main after a 3-second wait so the call state is read once a starting call
            // has had time to register.
            RechargeRetainHelper.scope.launch (Dispatchers.Main) {
                // 延时3S，给视频进来的时间
                delay(3000L)
                // Only this IAVChatStore status decides in-call versus ended; the
                // IVideoChatService status is read just for the log line.
                val linkStatus = ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.value?.linkStatus
                // 查询一下是不是真正在通话中
                val currentLinkStatus = ServiceLocator.getService(IVideoChatService::class.java)?.currentLinkStatus()
                Log2.info("RechargeRetainManager", "rechargeRetainPopUpUnicast ${evt.serverName} linkStatus=$linkStatus end=${LinkStatus.END.ordinal} currentLinkStatus=$currentLinkStatus data=$data")
                // linkStatus不是END，视为还在通话中
                if (linkStatus == null || linkStatus != LinkStatus.END.ordinal) {
                    // 保存好消息，通话结束，再发送
                    pendingUnicast = data
                    // A missing store, missing info or any status other than END counts as in a
                    // call. A later unicast overwrites the parked one, and collectVideoEnd cancels
                    // the previous waiter.
                    collectVideoEnd()
                    return@launch
                }
                // The call is already over, so the unicast goes straight through the scene-5
                // gates.
                handleUnicast(data)
            }
        }
    }

    /**
     * Compares formatted day strings. A missing timestamp read as 0 formats to a long-past day, so
     * an unrecorded scene counts as not shown today.
     */
    private fun isSameDay(time: Long): Boolean {
        val lastTime = TimeUtils.instance.formatTime("yy/MM/dd", time)
        val now = TimeUtils.instance.formatTime("yy/MM/dd", System.currentTimeMillis())
        val isSameDay = lastTime == now
        Log2.info("RechargeRetainManager", "isSameDay=$isSameDay last=$lastTime today=$now")
        return isSameDay
    }

    /**
     * Scopes MMKV keys per logged-in user, e.g. uid 123 turns "recharge_retain_count" into
     * "123_recharge_retain_count", so switching accounts does not share counters.
     */
    fun String.prefixKey(): String {
        return "${AccountUtil.getLoggedInUserId()}_$this"
    }

    /**
     * 记录挽留弹窗显示相关信息
     */
    fun recordRetainShow(scene: Int) {
        // 记录当日展现次数（每日可展现次数上限--`packagePopupMaxLimitCount`）
        val count = MMKVFetcher.appMMKV().getInt("recharge_retain_count".prefixKey(), 0) + 1
        // The total rises for every scene, and this is the value isMaxLimit compares with
        // packagePopupMaxLimitCount.
        MMKVFetcher.appMMKV().putInt("recharge_retain_count".prefixKey(), count)

        // 按场景记录展示时间，取消支付和引导挽留的次数清零
        when (scene) {
            // Scene 1 stamps its day and zeroes the cancel counter, so the next trigger needs the
            // full cancelRechargeTimes again.
            1 -> {
                MMKVFetcher.appMMKV().putLong("recharge_retain_cancel_time".prefixKey(), System.currentTimeMillis())
                MMKVFetcher.appMMKV().putInt("recharge_retain_cancel_count".prefixKey(), 0)
            }

            // Scene 2 likewise zeroes the guide counter that handleCloseRetainGuideByStay
            // compares.
            2 -> {
                MMKVFetcher.appMMKV().putLong("recharge_retain_guide_time".prefixKey(), System.currentTimeMillis())
                MMKVFetcher.appMMKV().putInt("recharge_retain_guide_count".prefixKey(), 0)
            }

            // Scenes 3 to 5 only stamp a time; an unknown scene number only bumps the daily total.
            3 -> {
                MMKVFetcher.appMMKV().putLong("recharge_retain_close_page_time".prefixKey(), System.currentTimeMillis())
            }

            4 -> {
                MMKVFetcher.appMMKV().putLong("recharge_retain_close_free_time".prefixKey(), System.currentTimeMillis())
            }

            5 -> {
                MMKVFetcher.appMMKV().putLong("recharge_retain_unicast_time".prefixKey(), System.currentTimeMillis())
            }
        }
    }

    /**
     * 处理 支付挽留弹窗
     * 新用户注册后24小时内，支付取消次数达到配置值时展示
     */
    fun handlePayFail(code: Int) {
        Log2.info("RechargeRetainManager", "handlePayFail $code")
        // 只处理code==1的逻辑
        if (code != 1) return

        // Order matters: isMaxLimit may roll over to a new day and zero the cancel counter, and
        // that must happen before the counter is read below.
        if (RechargeRetainHelper.isExcluded()) return
        if (!isNewUser()) return
        if (hasShownToday("recharge_retain_cancel_time")) return
        if (isMaxLimit()) return

        // Every passing code-1 failure adds one. With cancelRechargeTimes 3, the first two cancels
        // return and the third fetches data. A missing or zero config triggers on the first
        // cancel.
        val cancelTime = MMKVFetcher.appMMKV().getInt("recharge_retain_cancel_count".prefixKey(), 0) + 1 // 取消次数
        MMKVFetcher.appMMKV().putInt("recharge_retain_cancel_count".prefixKey(), cancelTime)
        val config = config?.cancelRechargeTimes ?: 0
        Log2.info("RechargeRetainManager", "handlePayFail cancelTime=$cancelTime config=$config")
        if (cancelTime < config) return
        // The counter has already been incremented here, so a cancel that is blocked by an open
        // dialog still counts toward the next trigger.
        if (RechargeRetainDialog.isShowing) return
        if (RechargeRetainAgainDialog.isDialogResumed) return
        // 获取数据，并展示弹窗
        getRechargeRetainPopUpInfo(1)
    }

    /**
     * Reads the scene's last-shown timestamp written by recordRetainShow; true blocks that scene
     * for the rest of the day.
     */
    private fun hasShownToday(key: String): Boolean {
        val cancelTime = MMKVFetcher.appMMKV().getLong(key.prefixKey(), 0) // 该场景上次展示时间
        val lastDay = isSameDay(cancelTime)
        Log2.info("RechargeRetainManager", "todayHasShowByCancel $lastDay")
        return lastDay
    }


    /**
     * 处理 引导挽留，累加引导次数
     */
    fun handleUserGuide() {
        // Only accumulates guide events and never shows anything; handleCloseRetainGuideByStay
        // turns this count into a dialog.
        Log2.info("RechargeRetainManager", "handleUserGuide")
        if (RechargeRetainHelper.isExcluded()) return
        if (hasShownToday("recharge_retain_guide_time")) return
        if (isMaxLimit()) return
        val times = MMKVFetcher.appMMKV().getInt("recharge_retain_guide_count".prefixKey(), 0) + 1
        MMKVFetcher.appMMKV().putInt("recharge_retain_guide_count".prefixKey(), times)
        Log2.info("RechargeRetainManager", "handleUserGuide guideCount=$times")
    }

    /**
     * 处理 退出充值页面挽留
     */
    fun handleStayRechargePage(
        stayTime: Long,
        listener: IRechargeRetainListener?
    ): Boolean {
        // Returns true once a fetch has started. If the fetch fails or returns no awards, the
        // listener's onBackAction lets the caller go on with leaving the page.
        Log2.info("RechargeRetainManager", "handleStayRechargePage")
        if (RechargeRetainHelper.isExcluded()) return false
        if (hasShownToday("recharge_retain_close_page_time")) return false
        if (isMaxLimit()) return false
        // 配置多少S无操作，才触发挽留，判断是否达到了无操作的时间
        if (System.currentTimeMillis() - stayTime > (config?.rechargePageStaySeconds ?: 0) * 1000) {
            getRechargeRetainPopUpInfo(3, listener)
            return true
        }
        return false
    }

    /**
     * Scene 4 needs no counter; passing the three shared gates is enough to fetch.
     */
    fun handleCloseNoFreeMsgDialog() {
        Log2.info("RechargeRetainManager", "handleCloseNoFreeMsgDialog")
        if (RechargeRetainHelper.isExcluded()) return
        if (hasShownToday("recharge_retain_close_free_time")) return
        if (isMaxLimit()) return
        getRechargeRetainPopUpInfo(4)
    }

    /**
     * 处理 关闭引导挽留
     * 引导次数达到配置值时，获取数据并展示挽留弹窗
     */
    fun handleCloseRetainGuideByStay() {
        Log2.info("RechargeRetainManager", "handleCloseRetainGuideByStay")
        if (RechargeRetainHelper.isExcluded()) return
        if (hasShownToday("recharge_retain_guide_time")) return
        if (isMaxLimit()) return
        // The guide count may have just been zeroed by isMaxLimit on a new day. With
        // closeRechargeRetainTimes 2, two guide events make the count 2 and the dialog is fetched;
        // a zero config fetches at once.
        val guideCount = MMKVFetcher.appMMKV().getInt("recharge_retain_guide_count".prefixKey(), 0)
        val closeRechargeRetainTimes = config?.closeRechargeRetainTimes ?: 0
        Log2.info("RechargeRetainManager", "handleCloseRetainGuideByStay guideCount=$guideCount config=$closeRechargeRetainTimes")
        if (guideCount >= closeRechargeRetainTimes) {
            getRechargeRetainPopUpInfo(2)
        }
    }

    /**
     * 礼包挽留：未超过挽留次数上限时展示挽留二弹
     */
    fun handlePackageRetain(bean: RechargeRetainBean?) {

        // Scene-independent path: not limited by the daily total or any day stamp, only by an
        // in-memory count per user and per process.
        if (RechargeRetainHelper.isExcluded()) return

        // The first call binds the count to the current user.
        if (lastCheckKey == -1L) {
            lastCheckKey = AccountUtil.getLoggedInUserId()
        }
        // 切用户要重置
        if (lastCheckKey != AccountUtil.getLoggedInUserId()) {
            // A different logged-in user gets a fresh allowance.
            showCount = 0
            lastCheckKey = AccountUtil.getLoggedInUserId()
        }
        // Pre-increment: with a limit of 2, calls one and two show and the third is refused. A
        // null bean still uses up a slot, because the count rises before the null check.
        val maxLimitCount = config?.packageRetainMaxLimitCount ?: 0

        // 先自增挽留次数，未超过上限才展示
        if (maxLimitCount >= ++showCount) {
            bean ?: return
            showRechargeRetainAgainDialog(bean)
        }
    }

    /**
     * 是否当天数据
     */
    private fun isCurrentDay(): Boolean {
        // A missing stored day reads as "", which never matches, so the first check of a day goes
        // to the reset branch of isMaxLimit.
        val currentDay = TimeUtils.instance.formatTime("yy/MM/dd", System.currentTimeMillis())
        val refDay = MMKVFetcher.appMMKV().getString("recharge_retain_day".prefixKey(), "")
        val isCurrentDay = currentDay == refDay
        Log2.info("RechargeRetainManager", "isCurrentDay=$isCurrentDay today=$currentDay")
        return isCurrentDay

    }

    /**
     * 检查是否新用户
     */
    private fun isNewUser(): Boolean {
        // A missing service or user info gives createTime 0, which is far past the 24-hour window,
        // so the user is treated as not new.
        val createTime =
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.createTime ?: 0L
        val isIn24 = System.currentTimeMillis() - createTime < 24 * 60 * 60 * 1000L
        Log2.info("RechargeRetainManager", "isIn24=$isIn24 createTime=$createTime ")
        return isIn24
    }

    /**
     * 检测每日是否超过每日展示挽留弹窗次数上限
     */
    private fun isMaxLimit(): Boolean {
        val currentCount: Int
        // Besides answering, this rolls the day over, so every gated handler calls it before it
        // reads the cancel or guide counters.
        if (isCurrentDay()) {
            // 获取当前次数
            currentCount = MMKVFetcher.appMMKV().getInt("recharge_retain_count".prefixKey(), 0)
            Log2.info("RechargeRetainManager", "cacheAllCount=$currentCount")
        } else {
            // A new day stores its date and zeroes the total, cancel and guide counters; the
            // per-scene timestamps are left alone because they are checked by day anyway.
            val currentDay = TimeUtils.instance.formatTime("yy/MM/dd", System.currentTimeMillis())
            MMKVFetcher.appMMKV().putString("recharge_retain_day".prefixKey(), currentDay)
            currentCount = 0
            MMKVFetcher.appMMKV().putInt("recharge_retain_count".prefixKey(), currentCount)
            MMKVFetcher.appMMKV().putInt("recharge_retain_cancel_count".prefixKey(), 0)
            MMKVFetcher.appMMKV().putInt("recharge_retain_guide_count".prefixKey(), 0)
        }

        // 每天弹窗最多limit次
        val maxLimitCount = config?.packagePopupMaxLimitCount ?: 0

        // With a limit of 2, counts 0 and 1 pass and 2 blocks. A missing or zero limit blocks
        // every gated scene.
        val isMaxLimit = currentCount >= maxLimitCount
        Log2.info("RechargeRetainManager", "isMaxLimit=$isMaxLimit max=$maxLimitCount current=$currentCount")
        return isMaxLimit
    }

    /**
     * 获取充值挽留弹窗信息
     */
    fun getRechargeRetainPopUpInfo(scene: Int, listener: IRechargeRetainListener? = null) {
        // A null response, a non-zero code or empty award data all fall through to the listener;
        // only the code-0 empty case is logged.
        RechargeRetainHelper.scope.launch {
            val rsp = RechargeRetainRepo.getRechargeRetainPopUpInfo()

            if (rsp?.code == 0 && rsp.awardConfig.isNotEmpty() && !rsp.rechargeConfigJson.isNullOrEmpty()) {
                if (scene == 1) {
                    // For a cancelled payment, the wallet dialogs on the top activity are
                    // dismissed before the retain dialog is queued.
                    val activity = BasicConfig.getInstance().notDestroyedTopFragmentActivity
                    activity?.supportFragmentManager?.fragments?.forEach { fragment ->
                        if (fragment is FirstRechargeWalletDialog) {
                            Log2.info("RechargeRetainManager", "FirstRechargeWalletDialog fragment=$fragment")
                            fragment.dismissAllowingStateLoss()
                        }
                        if (fragment is WalletDialog) {
                            Log2.info("RechargeRetainManager", "WalletDialog fragment=$fragment")
                            fragment.dismissAllowingStateLoss()
                        }
                    }
                }
                showRechargeRetainDialog(
                    scene,
                    rsp.awardConfig,
                    rsp.rechargeConfigJson,
                    rsp.rechargeDiscount,
                    rsp.awardId,
                )
                return@launch
            } else if (rsp?.code == 0) {
                Log2.info("RechargeRetainManager", "getRechargeRetainPopUpInfo data is null")
            }
            // 告知外部处理后续流程
            listener?.onBackAction()
        }
    }

    /**
     * 收集视频通话结束
     */
    private fun collectVideoEnd() {
        // 视频通话过程中的单播消息，推迟到通话结束再处理
        videoEndJob?.cancel()
        // The collector is not cancelled after END. Because showRechargeRetainDialog clears
        // pendingUnicast, a shown unicast is not replayed, while one rejected by a gate stays
        // parked and is retried on a later END emission.
        videoEndJob = RechargeRetainHelper.scope.launch {
            // Without the store the job ends and the parked unicast stays until a new unicast
            // starts another waiter.
            val avChatStore = ServiceLocator.getService(IAVChatStore::class.java) ?: return@launch
            avChatStore.avChatInfo()?.collect { value ->
                val currentLinkStatus = ServiceLocator.getService(IVideoChatService::class.java)?.currentLinkStatus()
                Log2.info("RechargeRetainManager", "collectVideoEnd collect ${value.linkStatus} currentLinkStatus$currentLinkStatus")
                if (value.linkStatus == LinkStatus.END.ordinal) {
                    pendingUnicast?.let { handleUnicast(it) }
                }
            }
        }
    }

    /**
     * Same three gates as the other scenes, under the unicast's own day stamp, before scene 5 is
     * shown.
     */
    private fun handleUnicast(data: Mission.RechargeRetainPopUpUnicast) {
        if (RechargeRetainHelper.isExcluded()) return
        if (hasShownToday("recharge_retain_unicast_time")) return
        if (isMaxLimit()) return
        showRechargeRetainDialog(5, data.awardConfig, data.rechargeConfigJson, data.rechargeDiscount, data.awardId)
    }

    /**
     * @param scene 挽留场景，1.注册登录后 支付挽留弹窗，2.注册登录后 引导挽留弹窗 3.注册登录后 退出充值页面挽留 4.未购买礼包挽留 5.中台任务
     */
    private fun showRechargeRetainDialog(scene: Int, awardConfig: Array<Mission.RechargeRetainAwardConfig>?, rechargeConfigJson: String?, rechargeDiscount: Long?, awardId: String?) {

        Log2.info("RechargeRetainManager", "showRechargeRetainDialog")
        // Only checks tasks still queued for GlobalScene; the tag written below is what marks a
        // task as this dialog.
        val tasks = VDialogManager.getTasksByScene(GlobalScene::class.java)
        for (dt in tasks) {
            val bundle = dt.bundle
            if (null != bundle) {
                if ("RechargeRetainDialog" == bundle.getString("key_recharge_retain")) {

                    Log2.info("RechargeRetainManager", "showRechargeRetainDialog already in task=$dt")

                    return
                }
            }
        }

        // Returning here leaves any parked unicast in place.
        val activity = BasicConfig.getInstance().notDestroyedTopFragmentActivity
        if (activity == null) {

            Log2.info("RechargeRetainManager", "showRechargeRetainDialog cannot get activity")

            return
        } else {
            if (activity.isDestroyed || activity.isFinishing) {
                Log2.info("RechargeRetainManager", "showRechargeRetainDialog $activity, ignored.")
                return
            }
        }

        val bundle = Bundle()
        val awardList = ArrayList<RechargeRetainAwardConfig>()
        // Proto awards become parcelable configs; null inputs become "", 0 or an empty list.
        awardConfig?.forEach { awardList.add(RechargeRetainAwardConfig(it.awardDesc, it.awardIcon)) }
        val rechargeRetainBean = RechargeRetainBean(
            awardList,
            rechargeConfigJson ?: "",
            rechargeDiscount ?: 0L,
            awardId ?: ""
        )
        bundle.putParcelable("key_data", rechargeRetainBean)
        bundle.putInt("key_scene", scene)
        bundle.putString("key_recharge_retain", "RechargeRetainDialog")
        val task = DialogTask.Builder().setDialogClass(RechargeRetainDialog::class.java).setScene(GlobalScene::class.java).setBundle(bundle).setPriority(Priority.NORMAL).build()
        VDialogManager.enqueue(task)
        // 已展示，清空待处理的单播
        pendingUnicast = null
        Log2.info("RechargeRetainManager", "showRechargeRetainDialog enqueue")
    }

    /**
     * 混排挽留弹窗二弹
     */
    private fun showRechargeRetainAgainDialog(bean: RechargeRetainBean?) {

        Log2.info("RechargeRetainManager", "showRechargeRetainAgainDialog")
        // Uses a separate tag, so one retain dialog and one again dialog can be queued at the same
        // time.
        val tasks = VDialogManager.getTasksByScene(GlobalScene::class.java)
        for (dt in tasks) {
            val bundle = dt.bundle
            if (null != bundle) {
                if ("RechargeRetainAgainDialog" == bundle.getString("key_recharge_retain")) {

                    Log2.info("RechargeRetainManager", "showRechargeRetainDialog already in task=$dt")

                    return
                }
            }
        }

        val activity = BasicConfig.getInstance().notDestroyedTopFragmentActivity
        if (activity == null) {

            Log2.info("RechargeRetainManager", "showRechargeRetainAgainDialog cannot get activity")

            return
        } else {
            if (activity.isDestroyed || activity.isFinishing) {
                Log2.info("RechargeRetainManager", "showRechargeRetainAgainDialog $activity, ignored.")
                return
            }
        }

        val bundle = Bundle()
        // The bean is passed through as given, including null.
        bundle.putParcelable("key_data", bean)
        bundle.putString("key_recharge_retain", "RechargeRetainAgainDialog")
        val task = DialogTask.Builder().setDialogClass(RechargeRetainAgainDialog::class.java).setScene(GlobalScene::class.java).setBundle(bundle).setPriority(Priority.NORMAL).build()
        VDialogManager.enqueue(task)
        Log2.info("RechargeRetainManager", "showRechargeRetainAgainDialog enqueue")
    }
}
