/*
 * Shows a floating task-center entrance on the activity and can queue one auto-popping web dialog
 * per day. init starts a coroutine that combines the login-user flow, the task-center mission flow
 * and the data-config flow. On each emission it either releases the float view (logged out, male,
 * or shielded) or calls refreshEntrance, which passes the current mission response to
 * prepareDialog and showEntrance. updateTab records the current tab. Its name becomes the "source"
 * id attached to URLs and analytics events, and the entrance is hidden on the me tab. The instance
 * registers with Sly when constructed, and unregister must be called to stop unicast delivery.
 */
package com.dorvarex.velsanor.home.entrance

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.appendQueryParam
import com.dorvarex.velsanor.framework.kt.isActivityValid
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.combine3States
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.home.MainTabHelper
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.store.IMiscStore
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialog
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.opensource.svgaplayer.SVGAImageView
import com.petterp.bravilin.assist.FxGravity
import com.petterp.bravilin.listener.control.IFxScopeControl
import com.petterp.bravilin.view.FxViewHolder
import com.yy.spf.proto.nano.SpfMission.GetUserMissionExistResp
import floathelper.BasisHelper
import floathelper.ScopeHelper
import log.Logger
import app.scene.HomeScene
import service.AxisService
import app.shield.FuncShieldManager
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.CommonPref
import unicast.UnicastEvent
import app.vip2.isCurrentUserMale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class TaskCenterEntrance(
    val activity: FragmentActivity,
) {
    init {
        // Registering here routes UnicastEvent messages to onServiceUnicastEvent through the Sly
        // binder for as long as the instance stays registered.
        Sly.Companion.register(this)
    }

    private var shown: Boolean = false
    private var entranceView: View? = null
    private var floatControl: IFxScopeControl<Activity>? = null
    private var initJob: Job? = null
    private val logTag = "TaskCenterEntrance"
    /**
     * Stays -1 until updateTab runs; showEntrance feeds the stored tab index and name back into
     * updateTab.
     */
    private var tabIndex: Int = -1
    /**
     * getTabId falls back to FragmentTab.HOME when this name matches no FragmentTab value.
     */
    private var tabName: String = "home"
    private val scope: LifecycleCoroutineScope by lazy {
        activity.lifecycleScope
    }
    /**
     * Resolved once on first use; null when no IMiscStore service is available.
     */
    private val userInfoFlow by lazy {
        AxisService.serviceLookup.getService(IMiscStore::class.java)?.loginUserInfo()
    }

    private val maxShowTimes by lazy {
        AppConfigV2.getObject(
            AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java
        )?.taskCenterItem?.femaleShowTimes ?: 1
    }
    /**
     * Set on the first successful enqueue so at most one dialog is queued per instance, in
     * addition to the persisted once-per-day check.
     */
    private val dialogShown = AtomicBoolean(false)

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        // Only non-male users react, by asking the task center to refresh its tasks.
        if (event.funcName == "shortVideoListRefresh" && isCurrentUserMale().not()) {
            Logger.info(logTag, "unicast:$event")
            when (event.funcName) {
                "shortVideoListRefresh" -> {
                    AxisService.serviceLookup.getService(ItaskCenter::class.java)?.refreshTask()
                }
            }
        }
    }


    /**
     * Gates run in order: already shown today, autoPop not true, empty URL, dialog already queued
     * by this instance. Only after all pass is the URL tagged with the tab id and a dialog task
     * enqueued.
     */
    fun prepareDialog(message: GetUserMissionExistResp?) {
        if (isShownToday()) {
            Logger.info(logTag, "todayShown")
            return
        }
        val autoPop = message?.autoPop ?: false
        if (!autoPop) {
            return Logger.info(logTag, "message?.autoPop:${message?.autoPop}")
        }
        // A null message yields autoPop false and returns above, so message is non-null here.
        var url = message!!.url ?: ""
        // Short-circuiting means an empty URL returns before getAndSet, leaving the one-time flag
        // unconsumed.
        if (url.isEmpty() || dialogShown.getAndSet(true)) {
            return
        }
        url =
            url.appendQueryParam("source", getTabId().toString()) ?: ""
        // Destructures the dialog class and extras from the web view service; without the service
        // both sides are null.
        val (webViewDialog, extras) =
            AxisService.serviceLookup.getService(IWebViewService::class.java)
                ?.getQueueWebViewDialog(url)
                ?: (null to null)
        // Reuses the service's extras when present so the theme is added alongside them.
        val taskBundle = extras ?: Bundle()
        taskBundle.putInt("theme", com.dorvarex.velsanor.commonresource.R.style.FullScreen_Half_StatusBar)

        val dialogTask = DialogTask.Builder()
            .setDialogClass(webViewDialog as Class<out VDialog>)
            .setScene(HomeScene::class.java)
            .setPriority(Priority.NORMAL)
            .setFragmentTag { "webViewDialog" }
            .withShowInterceptor {
                // Runs when the queue reaches this task; it stamps the current time as today's
                // showing before returning false to the queue.
                setShownToday(true)
                return@withShowInterceptor false
            }
            .setBundle(taskBundle)
            .build()
        // VDialogManager shows the dialog within HomeScene at NORMAL priority.
        VDialogManager.enqueue(dialogTask)
    }

    /**
     * Compares the formatted date of the stored timestamp with the formatted date of now; a
     * never-written key reads as 0L.
     */
    private fun isShownToday(): Boolean {
        val last = DateAndUrlUtils.formatDate(
            CommonPref.instance().get("${logTag}_Times", 0L)
        )
        val today = DateAndUrlUtils.formatDate(System.currentTimeMillis())

        // debug builds can force the dialog through the "task_dialog" log tag
        if (AppContext.debuggable && Log.isLoggable("task_dialog", Log.DEBUG)) {
            return false
        }
        return last == today
    }

    /**
     * Builds a right/top-gravity float 153dp from the top and binds it to the activity, but does
     * not show it; showEntrance calls show afterwards.
     */
    fun createFloatView() {
        val builder: BasisHelper.Builder<ScopeHelper.Builder, ScopeHelper> = ScopeHelper.Builder()
        builder.setLayout(R.layout.home_task_center_entrance_float_layout) // create layout
        builder.setGravity(FxGravity.RIGHT_OR_TOP)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = DimensUtils.dp2px(153)
        builder.setLayoutParams(layoutParams)
        floatControl = builder.build().toControl(activity) // show to activity
    }

    /**
     * Uses only the flow's current value and returns silently if the service or value is missing.
     */
    private fun refreshEntrance() {
        val resp = AxisService.serviceLookup.getService(ItaskCenter::class.java)
            ?.userMissionExistFlow()?.value ?: return
        prepareDialog(resp)
        showEntrance(resp)
    }

    /**
     * Dropping the cached entranceView makes the next updateTab look the view up again.
     */
    private fun releaseFloatView() {
        floatControl?.cancel()
        floatControl = null
        entranceView?.let {
            it.setInvisible()
        }
        entranceView = null
    }

    fun init() {
        // Cancelling the previous job keeps repeated init calls from stacking collectors.
        initJob?.cancel()
        initJob = scope.launch {
            combine3States(userInfoFlow!!,
                AxisService.serviceLookup.getService(ItaskCenter::class.java)
                    ?.userMissionExistFlow()!!,
                DataConfigManager.asStateFlow(),
                scope,
            ) { loginUserInfo, userMissionExist, _ ->
                try {
                    // logged-out or male users get no entrance
                    if ((loginUserInfo?.uid ?: 0L) <= 0L || isCurrentUserMale()) {
                        releaseFloatView()
                        Logger.info(logTag, "male or logout")
                        return@combine3States
                    }
                    // 是否Activity已销毁
                    if (!activity.isActivityValid) {
                        Logger.info(logTag, "checkActivityValid")
                        return@combine3States
                    }
                    // 是否屏蔽
                    val shouldShield = FuncShieldManager.shouldShield(
                        ShieldConst.Companion.PersonalTab.TASK_CENTER.function,
                        ShieldConst.Companion.MODULE.PERSONAL_TAB.module
                    )
                    val shielded = FuncShieldManager.isShielded(
                        ShieldConst.Companion.PersonalTab.TASK_CENTER.function,
                        ShieldConst.Companion.MODULE.PERSONAL_TAB.module
                    )
                    if (shouldShield || shielded) {
                        releaseFloatView()
                        Logger.info(logTag, "shield")
                        return@combine3States
                    }
                    Logger.info(logTag, "assembleData")
                    refreshEntrance()
                } catch (e: Throwable) {
                    Logger.errorWithThrowable(logTag, "err", e)
                }
            }
        }
    }

    /**
     * Stores the tab for later getTabId and showEntrance calls. While entranceView is null it
     * retries findViewById on the activity each call, then caches the result. On the me tab the
     * view is gone, otherwise visible.
     */
    fun updateTab(tabIndex: Int, tabName: String) {
        this.tabName = tabName
        this.tabIndex = tabIndex
        if (entranceView == null) {
            entranceView = activity.findViewById(R.id.imv_task_entrance)
        }
        if (MainTabHelper.getMeTabIndex() == tabIndex) {
            entranceView?.let {
                setGone(it)
            }
        } else {
            entranceView?.let {
                setVisible(it)
            }
        }
    }

    /**
     * Creates and shows the float only once, reapplies the tab visibility, rebinds the content
     * with this response, and reports an exposure event carrying the tab id.
     */
    private fun showEntrance(message: GetUserMissionExistResp?) {
        if (floatControl == null) {
            createFloatView()
            floatControl?.show()
        }
        updateTab(tabIndex, tabName)
        floatControl?.updateViewContent { setupFloatView(it, message, this) }
        AxisService.serviceLookup.getService(IWellato::class.java)
            ?.sendEvent("14019", "1013", getTabId().toString())
    }

    /**
     * Sizes the entrance as a square of 21.6% of screen width (about 233px on a 1080px-wide
     * screen). The click handler captures this response. An img ending in ".svga" is loaded
     * asynchronously and played; any other non-empty img goes through Glide, and an empty img
     * leaves the view's image as it is.
     */
    private fun setupFloatView(
        floatView: FxViewHolder,
        message: GetUserMissionExistResp?,
        entrance: TaskCenterEntrance,
    ) {
        val entranceView = floatView.getView<View>(R.id.imv_task_entrance)
        val lp = entranceView.layoutParams
        lp.width = ScreenUtils.percentWidth(0.216f)
        lp.height = lp.width
        entranceView.layoutParams = lp
        entranceView.setOnClickListener {
            onEntranceClicked(message, entrance, it)
        }
        if (!message?.img.isNullOrEmpty()) {
            val path = message?.img
            if (path?.endsWith(".svga") == true) {
                entrance.scope.launch {
                    val svgaEntity = SvgaUtil.loadSvgaEntity(path)
                    if (svgaEntity != null) {
                        // The load is asynchronous, so the view may have been detached by the time
                        // it finishes; playback is skipped then.
                        if (!entranceView.isAttachedToWindow) {
                            return@launch
                        }
                        SvgaUtil.playSvga(entranceView as SVGAImageView, svgaEntity)
                    }
                }
            } else {
                GlideUtilsKt.loadImageSimple(entranceView as ImageView, imageUrl = path)
            }
        }
    }

    private fun setShownToday(shouldSet: Boolean) {
        // The timestamp is written whatever the argument; shouldSet only affects the shown flag.
        CommonPref.instance().putLong("${logTag}_Times", System.currentTimeMillis())
        shown = shouldSet
    }

    fun unregister() {
        Sly.Companion.unregister(this)
    }

    /**
     * Returns the 1-based ordinal of the FragmentTab whose value equals tabName. For example, a
     * name matching the third entry gives 3, and an unknown name gives HOME's ordinal plus 1.
     */
    fun getTabId(): Int {
        return tabName.let { name ->
            FragmentTab
                .values()
                .find { name == it.value } ?: FragmentTab.HOME
        }.ordinal.plus(1)
    }

    companion object {
        /**
         * Opens the mission URL, tagged with the tab id as "source", in a half-screen web dialog,
         * then reports a click event. Unlike prepareDialog, it has no daily or one-time limit.
         */
        private fun onEntranceClicked(
            resp: GetUserMissionExistResp?,
            entrance: TaskCenterEntrance,
            view: View
        ) {
            val rawUrl = resp?.url ?: ""
            if (TextUtils.isEmpty(rawUrl)) {
                Logger.info(entrance.logTag, "skip empty")
                return
            }
            val url = rawUrl.appendQueryParam(
                "source",
                entrance.getTabId().toString()
            ) ?: ""
            AxisService.serviceLookup.getService(IWebViewService::class.java)?.showWebViewDialog(
                entrance.activity, url,
                Bundle().apply {
                    putInt("theme", com.dorvarex.velsanor.commonresource.R.style.FullScreen_Half_StatusBar)
                }
            )
            val tabId = entrance.getTabId()
            AxisService.serviceLookup.getService(IWellato::class.java)
                ?.sendEvent("14019", "2014", tabId.toString())
        }
    }
}
