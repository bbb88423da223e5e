/*
 * Shows one overlay window above other apps for an incoming IM message, a video or audio call
 * invite, or a quick video match, and paces IM overlays with a single reused countdown.
 * disposeIMMessage shows a message at once and starts the show timer, or keeps it in pendingParam
 * while an overlay or the gap timer is active. When the show timer ends, countDownFinish removes
 * the view and starts the gap timer. When the gap timer ends, the waiting message is shown and the
 * show timer starts again. Tapping an overlay removes it and calls setTopApp, which brings the app
 * forward and, for IM, opens its skiplink once BasicConfig.isEnabled reads false.
 */
package com.dorvarex.velsanor.commonresource.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.bean.FloatWindowIMShowConfig
import com.dorvarex.velsanor.commonresource.bean.FloatWindowParam
import com.dorvarex.velsanor.commonresource.bean.FloatWindowType
import com.dorvarex.velsanor.commonresource.bean.IMFloatWindowParam
import com.dorvarex.velsanor.commonresource.bean.QuickVideoMatchFloatWindowParam
import com.dorvarex.velsanor.commonresource.bean.VideoAudioFloatWindowParam
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.VideoMatchNotifyView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.CountDownTask
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.yy.simpleui.floatwindow.PermissionUtil
import app.config4.isRealtimeFloatWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator

/**
 * A process-wide singleton keeps floatView and windowManager in static fields, which is what the
 * suppressed StaticFieldLeak lint warning is about.
 */
@SuppressLint("StaticFieldLeak")
object FloatWindowParamManager : CountDownTask.Callback {

    /** This object, for callers that reach it through an instance. */
    val instance: FloatWindowParamManager
        get() = this

    /**
     * This is the only overlay added to windowManager. showFloatView sets it, and removeFloatView
     * sets it back to null only after detaching it.
     */
    private var floatView: View? = null
    /**
     * The view builders pass windowManager!! to their drag listeners. They rely on showFloatView
     * assigning this field before it calls them.
     */
    private var windowManager: WindowManager? = null
    //接收到信息后根据间隔展示消息
    private var countDownTask: CountDownTask? = null
    //判断是否来自后台
    var fromBackstage = false
    //接收到消息后等待再次展示的消息
    var pendingParam: FloatWindowParam? = null

    /**
     * This is the type of the overlay on screen. While it is QUICK_MATCH, showFloatView shows
     * nothing new. getTypeCode derives its event code from this value.
     */
    private var floatWindowType: FloatWindowType? = null

    /**
     * setTopApp cancels the previous poll before launching a new one, so at most one poll runs at
     * a time.
     */
    private var topAppJob: Job? = null

    override fun countDown(left: Int, name: String?) {
    }

    override fun countDownStart(name: String?) {
    }

    /**
     * One CountDownTask serves both phases, and its name tells them apart: "mTimerShowTag" ends
     * the display and "mTimerIntervalTag" ends the quiet gap. Any other name is ignored.
     */
    override fun countDownFinish(name: String?) {
        Logger.info("FloatWindowParamManager", "countDownFinish  $name mIMFloatWindowParam $pendingParam")
        if (name == "mTimerShowTag") {
            removeFloatView()
        } else if (name == "mTimerIntervalTag") {
            // Only the latest message held during the gap is shown. If none arrived, no timer
            // restarts until disposeIMMessage runs again.
            pendingParam?.let {
                showFloatView(it)
                pendingParam = null
                // For a non-IM param, showFloatView has just cleared the task, so countDownTask is
                // null and these safe calls start no show timer.
                countDownTask?.setRemainingCount(getShowTime())
                    ?.setName("mTimerShowTag")?.start()
            }

        }
    }

    /**
     * Returns the gap in seconds; startCountDown ticks every 1000 ms. The value is read from
     * remote config on each call and falls back to 30 when nothing is read.
     */
    private fun getIntervalTime() : Int {
        val millis : FloatWindowIMShowConfig? = AppConfigV2.getObject(AppConfigKey.IM_FLOAT_WINDOW_CONFIG, FloatWindowIMShowConfig::class.java)
        val time = millis?.floatWindowIntervalTime ?: 30
        Logger.info("FloatWindowParamManager", "mFloatWindowIntervalTime $time")
        return time
    }

    /**
     * Returns the display time in seconds, read the same way as the gap, with a default of 6.
     */
    private fun getShowTime(): Int{
        val millis: FloatWindowIMShowConfig? = AppConfigV2.getObject(AppConfigKey.IM_FLOAT_WINDOW_CONFIG, FloatWindowIMShowConfig::class.java)
        val time = millis?.floatWindowShowTime ?: 6
        Logger.info("FloatWindowParamManager", "mFloatWindowShowTime $time")
        return time
    }

    /**
     * When BasicConfig.isEnabled is true, this switches the task to the gap phase even if no view
     * is present. If the view has no window token, floatView and floatWindowType are left
     * unchanged.
     */
    fun removeFloatView() {
        if (BasicConfig.isEnabled) {
            startCountDown(getIntervalTime(), "mTimerIntervalTag")
        }
        floatView?.let {
            // The token check means removeView is called only for a view that is currently
            // attached to a window.
            if (it.windowToken != null) {
                windowManager?.removeView(it)
                floatView = null
                floatWindowType = null
            }
        }
    }

    /**
     * clearPendingState runs first, so removeFloatView then creates a fresh CountDownTask if
     * BasicConfig.isEnabled is true. A quick match overlay stays on screen.
     */
    fun onBackstageExit() {
        clearPendingState()
        if (floatWindowType != FloatWindowType.QUICK_MATCH) {
            removeFloatView()
        }
        fromBackstage = false
    }

    /**
     * The first callback handles close and the second handles pick; both remove the overlay before
     * running the caller's block. The drag listener's lambda dismisses the notify view and runs
     * closeBlock.
     */
    private fun getQuickMatchFloatView(info : QuickVideoMatchFloatWindowParam, layoutParam: WindowManager.LayoutParams): View {
        val inflater = LayoutInflater.from(BasicConfig.getAppContext().applicationContext)
        // The parent is null because the view is added straight to the window manager rather than
        // into a view hierarchy.
        val contentView = inflater.inflate(R.layout.quick_video_match_notify_backstage, null)
        val mVideoNotify = contentView.findViewById<VideoMatchNotifyView>(R.id.view_videoNotify)
        mVideoNotify.initData(info.argument)
        mVideoNotify.setCallBack({
            removeFloatView()
            info.closeBlock?.invoke()
        }){
            removeFloatView()
            setTopApp(BasicConfig.getAppContext().applicationContext, info)
            info.pickBlock?.invoke()
        }
        contentView.setOnTouchListener(FloatWindowDragListener(layoutParam, windowManager!!) { mVideoNotify.dismissNotify(); info.closeBlock?.invoke() })
        return contentView
    }

    /**
     * Only the accept button reacts to taps, while the whole view carries the drag listener.
     */
    private fun getVideoFloatView(info : VideoAudioFloatWindowParam, layoutParam: LayoutParams) : View {
        val inflater = LayoutInflater.from(BasicConfig.getAppContext().applicationContext)
        val contentView = inflater.inflate(R.layout.video_call_accept_backstage, null)
        val avatar = contentView?.findViewById<RoundCornerImageView>(R.id.cv_avatar)
        val accept = contentView?.findViewById<TypeCompatTextView?>(R.id.tv_accept)
        val nickName = contentView?.findViewById<TypeCompatTextView?>(R.id.tv_nickname)
        val desc = contentView?.findViewById<TypeCompatTextView?>(R.id.tv_invitationText)
        GlideUtilsKt.loadHead(avatar, info.avatarUrl)
        nickName?.text = info.nickName
        desc?.text = info.content
        accept?.setOnClick {
            Logger.info("FloatWindowParamManager", "call accept")
            // sendEvent runs before removeFloatView clears floatWindowType. For a VIDEO overlay
            // this sends "2"; after the removal getTypeCode would return "3".
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("59006", "0002", "1", getTypeCode())
            removeFloatView()
            setTopApp(BasicConfig.getAppContext().applicationContext, info)
        }
        contentView.setOnTouchListener(FloatWindowDragListener(layoutParam, windowManager!!))
        return contentView
    }

    /**
     * Unlike the call view, a tap anywhere on the IM view accepts it.
     */
    private fun getIMFloatView(info : IMFloatWindowParam, layoutParam: LayoutParams) : View {
        val inflater = LayoutInflater.from(BasicConfig.getAppContext().applicationContext)
        val contentView = inflater.inflate(R.layout.im_message_accept_backstage, null)
        val avatar = contentView?.findViewById<RoundCornerImageView>(R.id.cv_avatar)
        val nickName = contentView?.findViewById<TypeCompatTextView?>(R.id.tv_nickname)
        val desc = contentView?.findViewById<TypeCompatTextView?>(R.id.tv_invitationText)
        GlideUtilsKt.loadHead(avatar, info.avatarUrl)
        nickName?.text = info.nickName
        desc?.text = info.content
        contentView?.setOnClick {
            Logger.info("FloatWindowParamManager", "im accept")
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("59006", "0002", "1", getTypeCode())
            removeFloatView()
            setTopApp(BasicConfig.getAppContext().applicationContext, info)
        }
        contentView.setOnTouchListener(FloatWindowDragListener(layoutParam, windowManager!!))
        return contentView
    }

    /**
     * An existing task is reused by resetting its count and name. The block after ?: runs only
     * when countDownTask is null, building a task that ticks every 1000 ms with this object as its
     * callback.
     */
    private fun startCountDown(time: Int, name: String?) {
        countDownTask?.apply {
            setRemainingCount(time)?.setName(name)?.start()
        } ?: {
            val task = CountDownTask(time, 1000L)
            countDownTask = task
            task.setCallback(this@FloatWindowParamManager)?.setName(name)?.start()
            countDownTask?.start()
        }.invoke()
    }

    /**
     * If an overlay is showing, or the gap timer is running, the message replaces pendingParam.
     * For example, messages A and then B during a gap leave only B, which is shown when the gap
     * ends.
     */
    fun disposeIMMessage(info: FloatWindowParam) {
        if (floatView == null) {
            if (countDownTask?.name == "mTimerIntervalTag" && countDownTask?.isRunning().isTrue) {
                Logger.info("FloatWindowParamManager", "disposeIMMessage - info")
                pendingParam = info
                return
            }
            Logger.info("FloatWindowParamManager", "disposeIMMessage - showFloatView")
            pendingParam = null
            showFloatView(info)
            // floatView is still null here if teen mode or a quick match blocked the show, the
            // window service was not a WindowManager, or addView failed. In those cases no show
            // timer is started.
            if (floatView != null) {
                startCountDown(getShowTime(), "mTimerShowTag")
            }
        } else {
            Logger.info("FloatWindowParamManager", "disposeIMMessage - info")
            pendingParam = info
        }
    }

    /**
     * Shows the overlay at once, replacing any current one, unless teen mode is on or a quick
     * match overlay is showing.
     */
    fun showFloatView(info : FloatWindowParam) {
        val isTeenMode = ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue
        Logger.info("FloatWindowParamManager", "showFloatView info $info ${Thread.currentThread()}")
        if (isTeenMode) {
            return
        }
        if (floatWindowType == FloatWindowType.QUICK_MATCH) {
            return
        }

        val appContext = BasicConfig.getAppContext().applicationContext
        val windowService = appContext?.getSystemService(Context.WINDOW_SERVICE)
        if (windowService is WindowManager) {
            // This removal may set the task to the gap phase; disposeIMMessage then renames it to
            // the show phase.
            removeFloatView()
            windowManager = windowService
            val outMetrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getMetrics(outMetrics)
            val layoutParam: LayoutParams = LayoutParams()
            // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps; older versions use TYPE_PHONE.
            layoutParam.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LayoutParams.TYPE_APPLICATION_OVERLAY else LayoutParams.TYPE_PHONE
            layoutParam.format = PixelFormat.RGBA_8888
            // The window never takes focus, so key input goes to the app underneath.
            // FLAG_LAYOUT_NO_LIMITS lets the window be positioned past the screen edges.
            layoutParam.flags = LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_LAYOUT_NO_LIMITS

            // 设置浮动窗口长宽
            layoutParam.width = LayoutParams.MATCH_PARENT
            layoutParam.height = LayoutParams.WRAP_CONTENT
            // The overlay is a full-width strip pinned to the top of the screen, with its height
            // set by its content.
            layoutParam.gravity = Gravity.TOP

            // Each type other than IM and QUICK_MATCH is cast to VideoAudioFloatWindowParam. These
            // casts run outside the try block, so callers must pass the matching subclass.
            floatView = when(info.floatWindowType) {
                FloatWindowType.IM -> {
                    getIMFloatView(info as IMFloatWindowParam, layoutParam)
                }
                FloatWindowType.QUICK_MATCH -> getQuickMatchFloatView(info as QuickVideoMatchFloatWindowParam, layoutParam)
                else -> {
                    getVideoFloatView(info as VideoAudioFloatWindowParam, layoutParam)
                }
            }
            try {
                windowManager?.addView(floatView, layoutParam)
                // floatWindowType is recorded only after addView succeeds.
                floatWindowType = info.floatWindowType
                // A non-IM overlay drops the pending message and the timer, while IM keeps its
                // pacing state.
                if (info.floatWindowType != FloatWindowType.IM) {
                    clearPendingState()
                }
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("59006", "0001", getTypeCode())
            } catch (e : Exception) {
                Logger.info("FloatWindowParamManager", "showFloatView with exception $e.")
                // With floatView null, disposeIMMessage starts no show timer. A BadTokenException
                // is also reported together with the device model.
                floatView = null
                if (e is WindowManager.BadTokenException) {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("4444", "0001", mapOf("BadTokenPhone" to Build.MODEL))
                }
            }

        }
    }

    /**
     * The task is detached and its reference dropped, so the next startCountDown builds a new one.
     */
    private fun clearPendingState(){
        pendingParam = null
        countDownTask?.detach()
        countDownTask = null
    }

    fun getFloatWindowType(): FloatWindowType? {
        return floatWindowType
    }

    /**
     * Checks run at 1.2 s, 2.4 s and 3.6 s. With count at 3, each check that finds
     * BasicConfig.isEnabled true lowers it, and the third such check breaks out without opening
     * any link. The first check that finds it false handles the IM skiplink and ends the job.
     */
    private fun setTopApp(context: Context, info : FloatWindowParam) {
        if (info.floatWindowType.isRealtimeFloatWindow()) {
            fromBackstage = true
        }

        runCatching {
            //让应用回到前台
            context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName))
        }
        topAppJob?.cancel()
        topAppJob = GlobalScope.launch(Dispatchers.Main){
            //最多检查三次
            var count = 3
            delay(1200)
            while (true) {
                Logger.info("FloatWindowParamManager", "moveTaskToFront ${BasicConfig.isEnabled}")
                if (BasicConfig.isEnabled) {
                    count --
                    if (count > 0) {
                        delay(1200)
                        continue
                    } else {
                        break
                    }
                } else {
                    runCatching {
                        if (info.floatWindowType == FloatWindowType.IM) {
                            ServiceLocator.getService(IUriService::class.java)?.let {
                                it.handlerUriWithFlag((info as IMFloatWindowParam).skiplink, true)
                            }
                        }
                    }
                    return@launch
                }
            }
        }
    }

    /**
     * Returns "2" for VIDEO and "1" for AUDIO. IM, QUICK_MATCH and no overlay all map to "3".
     */
    fun getTypeCode(): String {
        return when(floatWindowType) {
            FloatWindowType.VIDEO -> "2"
            FloatWindowType.AUDIO -> "1"
            else -> "3"
        }
    }

    /**
     * Returns false for a null context. On API 23 and later it asks PermissionUtil; below API 23
     * the overlay permission is granted at install, so it returns true.
     */
    fun hasFloatPermission(context: Context?): Boolean {
        return if (context == null) {
            false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.hasPermission(context)
        } else {
            true
        }
    }
}
