/*
 * Manages per-user pop-up dialog configs: a normal set fetched from the server and cached in
 * preferences, and a unicast set received by push and kept in memory only. It also decides when
 * each config may be queued on a screen and counts how often it was shown. On login,
 * initNewUserState calls resetMapOnLogin, which loads the cache and starts a fetch.
 * onWindowVisible picks configs by tag, filters them, waits, then enqueues them through
 * showActiveDialog. The queue calls shouldIntercept before showing, and onDialogShow then updates
 * the counters. Both maps are keyed by uid and guarded by locking on themselves, while the
 * timestamp fields are unguarded.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import auth.AccountUtil
import prefs.CommonPreferences
import app.log2.Log2
import app.scene.HomeScene
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import app.scene.DiamondScene
import app.scene.ImScene
import app.scene.IncomeScene
import app.scene.ProfileScene
import app.scene.QuickMatchScene
import java.util.concurrent.ConcurrentHashMap

internal object ActiveDialogUtils {
    /**
     * A value of 0 keeps refreshConfigIfStale from fetching. resetMapOnLogin sets it to the login
     * time, so refreshConfigIfStale fetches only once 10 seconds have passed since then.
     */
    private var lastFetchTime = 0L
    /**
     * True only when the ENABLE_FOR_NEW_USER flag for this uid was already stored before the
     * current initNewUserState call. isNewUserHoldOn then lets a new user through at once.
     */
    private var newUserEnabled = false
    /**
     * Set by initNewUserState. isNewUserHoldOn subtracts it from the current millisecond time and
     * compares the result to NEW_USER_HOLD_ON_TIME without any scaling.
     */
    private var newUserStartTime = 0L
    /**
     * Updated only after a successful fetch for the uid that is still logged in, so a failed or
     * stale fetch leaves isRefreshDue open for a retry.
     */
    private var lastRefreshTime = 0L
    private const val TAG = "ActiveDialogUtils"

    /**
     * 普通配置
     */
    private val normalConfigs = ConcurrentHashMap<Long, ActiveDialogConfigData>()

    /**
     * 单播配置
     */
    private val unicastConfigs = ConcurrentHashMap<Long, ActiveDialogConfigData>()

    /**
     * Re-checks login, end time and skip URL because the pause delay may have passed since
     * canShowDialog ran. It then wraps the config in a DialogTask whose interceptor runs again
     * when the queue is about to show it.
     */
    private fun showActiveDialog(config: ActiveDialogConfig) {
        Log2.info(TAG, "showActiveDialog config:$config")
        if (!AccountUtil.isLoggedIn()) {
            Log2.info(TAG, "showActiveDialog not login")
            return
        }
        if (config.endTime < System.currentTimeMillis()) {
            Log2.info(TAG, "showActiveDialog 活动已结束,不展示")
            return
        }
        if (config.skipUrl.isEmpty()) {
            Log2.info(TAG, "showActiveDialog skipurl null")
            return
        }
        // A tag missing from sceneTagMap means the config is never queued, even though it passed
        // every other check.
        val scene = sceneTagMap[config.activeDialogTag]
        if (scene == null) {
            Log2.info(TAG, "showActiveDialog scene null ")
            return
        }

        if (AppContext.debug && PreferenceHelper.getInstance().getBooleanOr("active_dialog_tips_switch", false)) {
            ToastUtil.showShortToast("进入弹窗队列:${config.id}")
        }
        val builder = DialogTask.Builder()
            .setDialogClass(CommonActiveDialog::class.java)
            .setScene(scene)
            .setPriority(Priority.NORMAL)
            .withShowInterceptor {
                // Returning true blocks this show; shouldIntercept re-reads counts and the current
                // account at display time.
                return@withShowInterceptor shouldIntercept(it.bundle)
            }
        val bundle = Bundle()
        bundle.putString("PIC_URL", config.coverUrl)
        bundle.putString("SKIP_URL", config.skipUrl)
        // The dialog reports this value back to onDialogShow, and shouldIntercept uses it to find
        // the live config object.
        bundle.putString("UNIQUE_ID", config.uniqueId)
        bundle.putString("POP_NAME", config.popName)
        bundle.putString("POSITION_NAME", config.positionName)
        bundle.putInt("CANCELABLE", config.cancelable)
        // Records the owner at enqueue time; shouldIntercept drops the task if the logged-in
        // account has changed since then.
        bundle.putLong("UID", AccountUtil.getLoggedInUserId())
        // A null target becomes 0, which shouldIntercept treats as having no chat-page
        // restriction.
        bundle.putLong("TARGET_UID", config.targetUid ?: 0L)
        bundle.putLong("ID", config.id)
        bundle.putLong("END_TIME", config.endTime)
        bundle.putInt("POP_TYPE", config.popType)
        bundle.putFloat("SCREEN_RATIO", config.screenRatio)
        bundle.putInt("WIDTH", config.width)
        bundle.putInt("HEIGHT", config.height)
        bundle.putString("ACTIVE_DIALOG_TAG", config.activeDialogTag)
        val task = builder.setBundle(bundle).build()
        VDialogManager.enqueue(task)
    }

    /**
     * Searches both maps for the current uid. A normal match has its count and time persisted
     * through saveConfigData. A unicast match is passed to mergeUnicastConfig as the very object
     * already stored, so nothing is appended and the update stays in memory.
     */
    fun onDialogShow(uniqueId: String) {
        Log2.info(TAG, "onDialogShow $uniqueId")
        synchronized(normalConfigs) {
            val uid = AccountUtil.getLoggedInUserId()
            val normalConfigData = normalConfigs[uid]
            // The config objects are changed in place, so canShowDialog and shouldIntercept see
            // the new count at once.
            normalConfigData?.list?.find { it.uniqueId == uniqueId }?.let {
                it.showedCount = it.showedCount + 1
                it.showedTime = System.currentTimeMillis()
                saveConfigData(uid, normalConfigData)
                if (AppContext.debug && PreferenceHelper.getInstance().getBooleanOr("active_dialog_tips_switch", false)) {
                    ToastUtil.showShortToast("展示活动弹窗:${it.id}")
                }
            }
        }
        synchronized(unicastConfigs) {
            val uid = AccountUtil.getLoggedInUserId()
            val unicastConfigData = unicastConfigs[uid]
            unicastConfigData?.list?.find { it.uniqueId == uniqueId }?.let {
                it.showedCount = it.showedCount + 1
                it.showedTime = System.currentTimeMillis()
                mergeUnicastConfig(uid, unicastConfigData)
                if (AppContext.debug && PreferenceHelper.getInstance().getBooleanOr("active_dialog_tips_switch", false)) {
                    ToastUtil.showShortToast("展示单播弹窗:${it.id}")
                }
            }
        }
    }


    /**
     * Returns null when no config matches the tag; otherwise it returns a list of jobs, which may
     * be empty. The caller should pass that list to onWindowInvisible so pending delays are
     * cancelled.
     */
    fun onWindowVisible(activeDialogTag: String, viewLifecycleOwner: LifecycleOwner): List<Job>? {
        Log2.info(TAG, "onWindowResume: $activeDialogTag")
        // Computed once and reused for every config in this pass.
        val currentUserEnable = isNewUserHoldOn()
        val targetConfigs = getConfigsByTag(activeDialogTag)
        if (targetConfigs.isEmpty()) return null
        val jobList = mutableListOf<Job>()
        // Each config that passes the checks gets its own coroutine, so two configs with the same
        // tag can both be queued.
        targetConfigs.forEach { config ->
            if (!canShowDialog(config, currentUserEnable)) {
                Log2.info(TAG, "onWindowVisible canClockRun false")
                return@forEach
            }
            Log2.info(TAG, "onWindowVisible config:$config")
            jobList.add(viewLifecycleOwner.lifecycleScope.launch {
                val pauseDuration = config.pauseDuration
                if (pauseDuration > 0) {
                    // 滞留s后展示
                    delay(pauseDuration * 1000L)
                }
                // Suspends until the owner is resumed again, so the dialog is not queued while the
                // screen is paused.
                viewLifecycleOwner.whenResumed {
                    showActiveDialog(config)
                }
            })
        }
        return jobList
    }

    /**
     * Returns a new list with normal configs first, then unicast ones, filtered by tag for the
     * current uid. Nothing is locked while reading.
     */
    private fun getConfigsByTag(activeDialogTag: String): List<ActiveDialogConfig> {
        val uid = AccountUtil.getLoggedInUserId()
        val targetConfigs =
            normalConfigs[uid]?.list?.filter { it.activeDialogTag == activeDialogTag }?.toMutableList()
                ?: mutableListOf()
        unicastConfigs[uid]?.list?.filter { it.activeDialogTag == activeDialogTag }?.let {
            targetConfigs.addAll(it)
        }
        return targetConfigs
    }

    /**
     * 是否能允许展示二次过滤下
     */
    private fun canShowDialog(
        config: ActiveDialogConfig,
        currentUserEnable: Boolean
    ): Boolean {
        // Requires both login and isNewUserHoldOn; either one failing blocks every config.
        val isLogin = AccountUtil.isLoggedIn()
        if (!isLogin || !currentUserEnable) {
            Log2.info(TAG, "onWindowVisible currentUserEnable false")
            return false
        }
        val curTime = System.currentTimeMillis()
        if (config.skipUrl.isEmpty()) return false
        if (curTime > config.endTime) return false
        // A showedTime of 0 means the config was never shown, so the frequency and interval checks
        // are skipped.
        if (config.showedTime > 0) {
            // popoverInterval is in minutes. With an interval of 30 and a last show 10 minutes
            // ago, 600000 < 1800000, so the show is too fast.
            val tooFast = curTime - config.showedTime < config.popoverInterval * 60_000L
            // With a frequency of 2, a count of 2 blocks the show.
            if ((config.popoverFrequency <= config.showedCount) || tooFast) return false
        }
        return true
    }

    private suspend fun fetchActiveDialogConfigInternal(uid: Long) {
        // Throttled by REFRESH_ACTIVE_DIALOG_DATA seconds since the last successful fetch.
        if (!isRefreshDue()) {
            Log2.info(TAG, "fetchActiveDialogConfig disable:$uid")
            return
        }
        val request = RpcRequest().apply {
            this.setFunctionName("getPopUpWindowsConfigList")
            this.setServerName("activity")
            this.setReqParam(FindYouMission.GetPopUpWindowsConfigReq())
        }
        val response = RequestHelper.send(
            request,
            { FindYouMission.GetPopUpWindowsConfigResp() },
            { code },
            { message })
        Log2.info(TAG, "fetchActiveDialogConfig uid:$uid isSuccess = ${response.isSuccess}")
        // The result is ignored if the request failed or the account changed while it was in
        // flight.
        if (response.isSuccess && uid == AccountUtil.getLoggedInUserId()) {
            val resp = response.data
            Log2.info(TAG, "fetchActiveDialogConfig resp:$resp")
            lastRefreshTime = System.currentTimeMillis()
            val respList = resp?.list
            if (respList.isNullOrEmpty()) {
                // An empty server list deletes both the cached JSON and the memory entry for this
                // uid. No update event is posted in this branch.
                saveConfigData(uid, null)
            } else {
                val oldConfigs = mutableListOf<ActiveDialogConfig>()
                val newConfigs = mutableListOf<ActiveDialogConfig>()
                // Source 0 gives each config a uniqueId equal to its id, which lets the next loop
                // match old and new entries.
                val configData = convertToConfigData(0, respList.toList())
                synchronized(normalConfigs) {
                    normalConfigs[uid]?.let { lastConfigData ->
                        oldConfigs.addAll(lastConfigData.list)
                        newConfigs.addAll(configData.list)
                        // Counts carry over only when isSameConfig holds. Otherwise the new config
                        // starts from its default counts, so a changed config can be shown again.
                        newConfigs.forEach { newConfig ->
                            oldConfigs.find { it.id == newConfig.id }?.let { oldConfig ->
                                if (newConfig.isSameConfig(oldConfig)) {
                                    newConfig.showedTime = oldConfig.showedTime
                                    newConfig.showedCount = oldConfig.showedCount
                                }
                            }
                        }
                    }
                }
                // Replaces the whole entry for this uid, so configs missing from the new list are
                // dropped.
                saveConfigData(uid, configData)

                // Lets listeners re-read configs, for example to call onWindowVisible again.
                Sly.post(ActiveDialogConfigUpdateEvent())
                Log2.info(TAG, "ActiveDialogConfigUpdateEvent size:${configData.list.size}")
            }
        }
        return
    }

    /** Forgets the fetched configs and fetch times, so the next window fetches them afresh. */
    fun resetConfig() {
        normalConfigs.clear()
        unicastConfigs.clear()
        // 1 rather than 0 while logged in, so refreshConfigIfStale fetches on the next window.
        lastFetchTime = if (AccountUtil.isLoggedIn()) 1L else 0L
        // Zero makes isRefreshDue pass on the next fetch attempt.
        lastRefreshTime = 0L
    }

    /**
     * For example, a config of 300 allows a fetch only when more than 300000 ms have passed since
     * lastRefreshTime.
     */
    private fun isRefreshDue(): Boolean {
        return System.currentTimeMillis() - lastRefreshTime > AppConfigV2.getLong(
            AppConfigKey.REFRESH_ACTIVE_DIALOG_DATA
        ) * 1000L
    }

    fun updateUnicastConfig(unicast: FindYouMission.PopUpWindowsConfigUniCast) {
        // A missing or empty push list changes nothing and only logs.
        unicast.list?.toList()?.takeIf { it.isNotEmpty() }?.let { uniCastList ->
            val data = convertToConfigData(1, uniCastList)
            // Appends to any unicast configs already held for this uid; nothing is written to
            // preferences.
            mergeUnicastConfig(AccountUtil.getLoggedInUserId(), data)
            if (AppContext.debug && PreferenceHelper.getInstance().getBooleanOr(
                    "active_dialog_tips_switch", false
                )
            ) {
                data.list.takeIf { it.isNotEmpty() }?.let {
                    ToastUtil.showShortToast("收到弹窗单播:${it[0].id}")
                }
            }
            Sly.post(ActiveDialogConfigUpdateEvent())
            Log2.info(TAG, "ActiveDialogConfigUpdateEvent data:$data")
        } ?: run {
            Log2.info(TAG, "updateUnicastConfig list null")
        }
    }

    /**
     * Normal configs are checked first, so a normal config wins if both maps hold the same
     * uniqueId.
     */
    fun findConfigByUniqueId(uniqueId: String): ActiveDialogConfig? {
        val uid = AccountUtil.getLoggedInUserId()
        normalConfigs[uid]?.list?.find { it.uniqueId == uniqueId }?.let { return it }
        unicastConfigs[uid]?.list?.find { it.uniqueId == uniqueId }?.let { return it }
        return null
    }

    /**
     * Cancels only coroutines that are still pending; a task already handed to VDialogManager
     * stays queued.
     */
    fun onWindowInvisible(activeDialogTag: String, jobList: List<Job>?) {
        Log2.info(TAG, "onWindowInvisible tag:$activeDialogTag size: ${jobList?.size}")
        jobList?.forEach { job ->
            job.cancel()
        }
    }

    /**
     * Clears the normal map and every timer. unicastConfigs is left as it is, and with
     * lastFetchTime at 0, refreshConfigIfStale does nothing until resetMapOnLogin runs.
     */
    fun resetState() {
        newUserStartTime = 0
        lastRefreshTime = 0
        newUserEnabled = false
        lastFetchTime = 0L
        normalConfigs.clear()
    }

    /**
     * Runs only in debug builds. Setting lastFetchTime to 1 and lastRefreshTime to 0 lets the
     * refreshConfigIfStale call below pass both gates and fetch again.
     */
    fun resetForTest() {
        if (AppContext.debug) {
            ToastUtil.showShortToast("已重置数据，建议在设置页执行此操作!")
            newUserStartTime = 0
            lastRefreshTime = 0
            newUserEnabled = false
            lastFetchTime = 1
            normalConfigs.clear()
            unicastConfigs.clear()
            BasicConfig.getNotDestroyedTopFragmentActivity()?.lifecycleScope?.launch {
                refreshConfigIfStale(AccountUtil.getLoggedInUserId())
            }
        }
    }


    /**
     * Must run at login before windows query configs. It starts the new-user timer, then calls
     * resetMapOnLogin to load and fetch the configs.
     */
    fun initNewUserState() {
        newUserStartTime = System.currentTimeMillis()
        newUserEnabled = false
        CommonPreferences.getOrCreate()?.let { preferences ->
            val key = String.format("ENABLE_FOR_NEW_USER_%s", AccountUtil.getLoggedInUserId())
            // The first call for a uid reads false and stores true, so that session waits out the
            // hold time. Later sessions read true and skip the wait.
            newUserEnabled = preferences.getBoolean(key, false)
            if (!newUserEnabled) {
                preferences.putBoolean(key, true)
            }
        }
        resetMapOnLogin()
    }

    /**
     * lastFetchTime is not updated here, so every call after the first 10 seconds passes this
     * gate, and isRefreshDue does the real throttling. For example, a window shown 12 seconds
     * after login triggers a fetch attempt.
     */
    suspend fun refreshConfigIfStale(uid: Long) {
        if (lastFetchTime > 0 && System.currentTimeMillis() - lastFetchTime > 10_000) {
            fetchActiveDialogConfigInternal(uid)
        }
    }


    /**
     *
     * 1. 用户登录，
     * 2. 初始新用户需要保持一段时间，
     * 3. 非新用户不等待
     */
    fun isNewUserHoldOn(): Boolean {
        // Returns true for a logged-in user who is not new. A logged-in new user passes only with
        // newUserEnabled set or once the hold time has elapsed.
        val userService = ServiceLocator.getService(IUserService::class.java)
        val isNewUser = userService?.currentIsNewUserForBiz() == true
        val curTime = System.currentTimeMillis()
        val time = AppConfigV2.getLong(AppConfigKey.NEW_USER_HOLD_ON_TIME)
        val hasHoldOn = isNewUser && (newUserEnabled || (curTime - newUserStartTime) > time)
        return AccountUtil.isLoggedIn() && (hasHoldOn || !isNewUser)
    }

    // 登录后读取缓存的普通配置，并拉取最新配置
    fun resetMapOnLogin() {
        // The uid is captured once so that both the cache read and the fetch use the account that
        // was current at this moment.
        val protoUid = AccountUtil.getLoggedInUserId()
        synchronized(normalConfigs) {
            CommonPreferences.getOrCreate()?.let { preferences ->
                val key = String.format("ACTIVE_DIALOG_CONFIG_%s", protoUid)
                val normalData: String? = preferences.getString(key)
                normalData?.let { data ->
                    Log2.info(
                        TAG,
                        "resetMapOnLogin fetchConfigAfterRemap:$lastFetchTime normal data:$data"
                    )
                    val cacheData: ActiveDialogConfigData? =
                        JsonUtil2.fromJson(
                            data,
                            ActiveDialogConfigData::class.java
                        )
                    // An entry that parses to nothing or has a null list removes any memory entry
                    // for this uid. A missing preference leaves the map untouched.
                    if (cacheData != null && cacheData.list != null) {
                        normalConfigs[protoUid] = cacheData
                    } else {
                        normalConfigs.remove(protoUid)
                    }
                }
            }
        }
        // Starts the 10-second window that refreshConfigIfStale waits out.
        lastFetchTime = System.currentTimeMillis()
        // Runs outside any lifecycle. fetchActiveDialogConfigInternal discards the result if
        // another account is logged in by the time it returns.
        GlobalScope.launch(Dispatchers.IO) {
            fetchActiveDialogConfigInternal(protoUid)
        }
    }

    /**
     * Writes the cache and the memory map together under the normalConfigs lock. The lock is
     * reentrant, so callers already holding it, such as onDialogShow, can call this. Passing null
     * deletes both.
     */
    private fun saveConfigData(
        protoUid: Long,
        normalConfigData: ActiveDialogConfigData?
    ) {
        synchronized(normalConfigs) {
            if (normalConfigData == null) {
                CommonPreferences.getOrCreate()?.let { preferences ->
                    val key = String.format("ACTIVE_DIALOG_CONFIG_%s", protoUid)
                    preferences.remove(key)
                }
                normalConfigs.remove(protoUid)
            } else {
                CommonPreferences.getOrCreate()?.let { preferences ->
                    val key = String.format("ACTIVE_DIALOG_CONFIG_%s", protoUid)
                    val data = JsonUtil2.toJson(normalConfigData)
                    preferences.putString(key, data)
                }
                normalConfigs[protoUid] = normalConfigData
            }
        }
    }

    /**
     * Maps screen tags to queue scenes. Several tags share HomeScene, and a tag not listed here
     * can never show a dialog.
     */
    private val sceneTagMap = linkedMapOf<String, Class<out IScene>>(
        "main_tag" to HomeScene::class.java,
        "home_tag" to HomeScene::class.java,
        "dynamic_tag" to HomeScene::class.java,
        "room_tag" to HomeScene::class.java,
        "session_tag" to HomeScene::class.java,
        "personal_tag" to HomeScene::class.java,

        "diamond_tag" to DiamondScene::class.java,
        "income_tag" to IncomeScene::class.java,
        "im_tag" to ImScene::class.java,
        "profile_tag" to ProfileScene::class.java,
        "quickmatch_tag" to QuickMatchScene::class.java,
    )

    /**
     * Turns server entries into configs, with 0 marking a fetched config and 1 a pushed one.
     * Unparsable size fields fall back to a ratio of 0.8, a width of 300 and a height of 360, so a
     * width of "abc" becomes 300.
     */
    private fun convertToConfigData(from: Int, list: List<FindYouMission.PopUpWindowsConfigInfo>): ActiveDialogConfigData {
        val configs = mutableListOf<ActiveDialogConfig>()
        val now = System.currentTimeMillis()
        for (it in list) {
            val screenRatio = it.screenRatio.toFloatOrNull() ?: 0.8f
            val width = it.width.toIntOrNull() ?: 300
            val height = it.height.toIntOrNull() ?: 360
            // Frequencies below 1 are raised to 1, so a config can always be shown at least once.
            val freq = if (it.popoverFrequency < 1) 1 else it.popoverFrequency
            val config = ActiveDialogConfig(
                it.id, it.coverUrl ?: "", it.skipUrl ?: "",
                it.positionStr ?: "",
                it.pauseDuration, it.endTime, it.popType,
                freq, it.popoverInterval,
                screenRatio, width, height,
                from, it.positionName, it.popName,
                it.cancelable, it.targetUid,
                if (from == 0) it.id.toString() else it.id.toString() + "_" + now
            )
            configs.add(config)
        }
        return ActiveDialogConfigData(configs)
    }

    /**
     * 返回 true 表示拦截本次展示
     */
    private fun shouldIntercept(bundle: Bundle?): Boolean {
        // Returns true to block a show. A missing bundle always blocks.
        bundle ?: run {
            Log2.info(TAG, "showInterceptor bundle null")
            return true
        }
        val ownerUid = bundle.getLong("UID") ?: 0L
        val targetUid = bundle.getLong("TARGET_UID") ?: 0L
        val currentUid = AccountUtil.getLoggedInUserId()
        // Blocks when the account changed since enqueue or when the owner is 0.
        if (currentUid != ownerUid || ownerUid == 0L) {
            Log2.info(TAG, "showInterceptor not login ownerUid:$ownerUid")
            return true
        }
        val uniqueId = bundle.getString("UNIQUE_ID")
        // The config is looked up fresh, so counts raised by onDialogShow after enqueue still
        // apply.
        val config = findConfigByUniqueId(uniqueId ?: "")
        if (config == null) {
            Log2.info(TAG, "showInterceptor config is null")
            return true
        }
        val curTime = System.currentTimeMillis()
        // Unlike canShowDialog, this has no showedTime guard. For a config never shown, the
        // difference is the whole current time, so it is not too fast for a normal interval.
        val tooFast = curTime - config.showedTime < config.popoverInterval * 60_000L  // 间隔太短
        val overFreq = config.popoverFrequency <= config.showedCount // 超过频次
        if (tooFast || overFreq) {
            Log2.info(
                TAG,
                "showInterceptor tooFast:$tooFast,popoverFrequency:${config.popoverFrequency}" +
                        " , showedCount:${config.showedCount}"
            )
            return true
        }

        // With no live activity, the chat and recording checks cannot run and the show is allowed.
        val activity = BasicConfig.getNotDestroyedTopFragmentActivity() ?: return false
        // A dialog with a target is blocked only inside a chat page whose partner differs from the
        // target; on any other page it may show.
        if (targetUid > 0L) {
            if (ServiceLocator.getService(IIMChatService::class.java)
                    ?.isChatActivity(activity) == true
            ) {
                // 如果在聊天页，不应该在其他聊天页展示
                val curChatUid = ServiceLocator.getService(IIMChatService::class.java)
                    ?.getCurrentChatUid() // 只拦截非当前聊天页的弹窗
                // 与正在聊天的对象不同时不应展示
                if (curChatUid != targetUid) {
                    Log2.info(TAG, "showInterceptor currentChatUid not equal as targetUid:$targetUid")
                    return true
                }
            }
        }
        // Blocks the dialog while the current activity is recording audio.
        val isRecording =
            ServiceLocator.getService(IMediaService::class.java)?.getAudioRecorderState(activity) ==
                    AudioRecordState.RECORDING
        if (isRecording) {
            Log2.info(TAG, "showInterceptor isRecording true")
        }
        return isRecording
    }


    /**
     * 合并单播配置到内存中
     */
    private fun mergeUnicastConfig(
        uid: Long,
        data: ActiveDialogConfigData?
    ) {
        // Appends the new entries to the list already held for this uid, or stores data as the
        // first entry. A null argument removes the uid.
        synchronized(unicastConfigs) {
            data?.let {
                val oldData = unicastConfigs[uid]
                if (oldData != null) {
                    // The identity check stops onDialogShow, which passes the stored object
                    // itself, from appending the list to itself.
                    if (oldData !== data) {
                        (oldData.list as MutableList).addAll(data.list)
                    }
                } else {
                    unicastConfigs[uid] = data
                }
            } ?: run {
                unicastConfigs.remove(uid)
            }
        }
    }
}
