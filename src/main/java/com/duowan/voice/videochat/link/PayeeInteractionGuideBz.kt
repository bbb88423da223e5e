/*
 * Handles server notices for the payee interaction guide in a 1v1 chat and decides whether to
 * show, throttle or redirect each one into an already open web dialog. On first access the object
 * registers with Sly, and onCommonNoticeUnicast parses each matching unicast, publishes its raw
 * URL, adds payee query parameters and passes the notice to CommonNoticeUnicastHandle with three
 * callbacks. Those callbacks share state with this object: the uuid set by reset stamps dialogs
 * with the current chat, lastShowTime gates repeat pops while living, and the "typeBz" bundle key
 * lets dialogs of this kind be found, refreshed or cancelled.
 */
package com.duowan.voice.videochat.link

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import avchat.AVChatInfo
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.appendParams
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.protobuf.nano.MessageNano
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.CommonNoticeUnicast
import com.dorvarex.velsanor.commonresource.util.Logger2
import unicast.UnicastEvent
import app.scene.DialogScene
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.CommonPref
import app.vip2.isCurrentUserMale

/**
 * 收款方互动引导
 */
object PayeeInteractionGuideBz {
    const val TAG = "PayeeInteractionGuideBz"
    /**
     * Matched against a notice's noticeBzType, and also written as "typeBz" into dialog bundles so
     * that queued or visible dialogs of this kind can be recognised later.
     */
    const val BZ_TYPE = "payee_interaction_guide"
    /**
     * Holds the latest notice URL before payee parameters are added; reset clears it back to its
     * initial value.
     */
    val messageLiveData: SafeLiveData<String> = SafeLiveData("")


    //弹窗标记
    var popShown = false
    /**
     * Chat stamp: reset writes it, showPayeeWebDialog copies it into the dialog bundle, and
     * shouldShowDialog compares a bundle's copy against it.
     */
    private val uuid = AtomicLong()

    /**
     * Read once from the COMMON_1V1 config and cached by lazy; it is 20 seconds when the config or
     * the key is missing.
     */
    private val payeeInteractionShownGap: Int by lazy {
        val payeeInteractionShownGap = AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optInt("payeeInteractionShownGap", 20) ?: 20
        payeeInteractionShownGap
    }

    //是否可取消，未配置时默认可取消
    private val dialogCancellable: Boolean by lazy {
        // Cached the same way; a missing config or key gives true.
        val dialogCancellable = AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optBoolean("dialogCancellable", true)
                ?: true
        dialogCancellable
    }

    /**
     * Epoch millis of the last recorded show. It starts at 0, so the first living notice always
     * passes the gap check.
     */
    private val lastShowTime = AtomicReference<Long>(0L)


    /**
     * Replaces the uuid (by default with the current time), which stops dialogs stamped earlier
     * from matching. It then clears the URL and cancels queued dialogs of this kind.
     */
    fun reset(tag: String, newUuid: Long = System.currentTimeMillis()) {
        uuid.getAndSet(newUuid)
        messageLiveData.postValue("")
        Logger2.info(TAG, "reInit:$tag uuid:$newUuid")
        cancelBzDialogTasks()
    }

    init {
        // Runs on first access of the object; the registration is what lets the @MessageBinding
        // method receive events.
        Sly.register(this)
    }

    @MessageBinding
    fun onCommonNoticeUnicast(event: UnicastEvent) {
        // Only this server and function pair is handled; every other unicast is ignored.
        if (event.serverName == "lpfExtbzPayphone" && event.funcName == "commonNoticeUnicast") {

            // A decode failure falls back to a fresh instance, so the notice is still processed
            // with default field values instead of throwing.
            val msg: CommonNoticeUnicast = try {
                MessageNano.mergeFrom(CommonNoticeUnicast::class.java.newInstance(), event.data)
            } catch (e: Throwable) {
                null
            } ?: CommonNoticeUnicast::class.java.newInstance()


            Logger2.info(TAG, "commonNoticeUnicast:$this $msg")
            // With no store or no current value, a default AVChatInfo is used.
            val avChatInfo = ServiceLocator.nullableService(IAVChatStore::class.java)?.avChatInfo()?.value
                    ?: AVChatInfo.Builder().build()

            // The notice counts as the payee case only when the show type is 3 and the bz type is
            // this one.
            val isCurrentPayee = msg.run {
                noticeShowType == 3 && TextUtils.equals(noticeBzType, BZ_TYPE)
            }
            val manualCallback = CommonNoticeUnicastHandle()

            // The raw URL is published before parameters are added, so observers of
            // messageLiveData never see the payee query values.
            val newUrl = msg.webViewNotice?.url ?: ""

            //当前fragment刷新
            postMessage(newUrl)

            //添加收款方参数
            msg.webViewNotice?.url = newUrl.appendPayeeParams(
                    isCurrentPayee,
                    avChatInfo.targetUid,
                    avChatInfo.linkStatus,
                    avChatInfo.uiState
            )

            val isDialogCancellable = isDialogCancellable()

            //已开播状态下用弹出间隔控制
            if (isCurrentPayee && avChatInfo.linkStatus == LinkStatus.LIVING.ordinal) {
                val lastTime = lastShowTime.get()
                val currentTimeMillis = System.currentTimeMillis()
                val abs = currentTimeMillis - lastTime
                // Whole seconds via integer division. With a gap of 20 and recordShowTime called
                // 19,999 ms ago, diff is 19 and the notice is dropped, with only a log line. At
                // 20,000 ms it is shown.
                val diff = (abs / 1000)
                val shown = diff >= getShownGapSeconds()
                Logger2.info(TAG, "$BZ_TYPE should show:$shown :$abs")
                if (shown) {
                    manualCallback.toCommonWebViewDialog(
                            uuid.get(),
                            msg.webViewNotice?.url ?: "", msg.noticeBzType,
                            isDialogCancellable,
                            {
                                // Marks that a dialog may pop again; the same callback is used in
                                // both branches.
                                showDialogLiveData.setValue(true)
                            },
                            { url ->
                                resolveDialogConflict(url)
                            },
                            { bundle ->
                                shouldShowDialog(bundle.getLong("uuid"))
                            }
                    )
                }


            } else {
                // Non-payee notices, and payee notices when the link is not LIVING, skip the time
                // gap and go straight to the handler.
                manualCallback.handle(
                        uuid.get(),
                        msg,
                        isDialogCancellable,
                        {
                            showDialogLiveData.setValue(true)
                        },
                        { url ->
                            resolveDialogConflict(url)
                        },
                        { bundle ->
                            shouldShowDialog(bundle.getLong("uuid"))
                        }
                )
            }
        }
    }


    private fun postMessage(newUrl: String) {
        messageLiveData.postValue(newUrl)
    }

    fun recordShowTime() {
        lastShowTime.getAndSet(System.currentTimeMillis())
    }

    //收款方 添加参数
    private fun String.appendPayeeParams(isPayee: Boolean, opposite_uid: Long, status: Int, screen: Int): String {
        // Non-payee URLs come back unchanged. Otherwise gender, opposite_uid, status and screen
        // are added, e.g. a male user with target 42 gets gender=1 and opposite_uid=42.
        if (!isPayee) return this
        val map: HashMap<String, String> = HashMap()


        map["gender"] = if (isCurrentUserMale()) "1" else "2"
        map["opposite_uid"] = opposite_uid.toString()
        map["status"] = status.toString()
        map["screen"] = screen.toString()

        // A null result from appendParams becomes an empty string.
        return this.appendParams(map) ?: ""
    }

    //取消当前bz下的所有弹窗任务
    private fun cancelBzDialogTasks() {
        // Every exception is swallowed, so reset never fails because of the dialog manager.
        try {
            val tasks = VDialogManager.getTasksByScene(DialogScene::class.java)

            tasks.forEach {
                // Only tasks whose bundle carries this bz type are cancelled; other DialogScene
                // tasks stay queued.
                if (it.bundle?.getString("typeBz") == BZ_TYPE) {
                    it.onCancel("cancelManuallyNow")
                    Logger2.info(TAG, "cancelManuallyNow:$it")
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 返回当前已显示的当前bz的弹层
     */
    private fun findCurrentBzFragment(): Fragment? {
        // Returns null when there is no live top activity, no web view service, no open web
        // dialog, or a dialog whose typeBz argument belongs to another bz.
        val currentBzFragment = BasicConfig.notDestroyedTopFragmentActivity?.let { activity ->
            ServiceLocator.nullableService(IWebViewService::class.java)?.currentWebViewDialog(activity)?.webViewFragment?.let {
                if (TextUtils.equals(BZ_TYPE, it.arguments?.getString("typeBz"))) {
                    it
                } else {
                    null
                }
            }
        }
        return currentBzFragment
    }

    //弹h5弹框
    fun showPayeeWebDialog(url: String, context: Context?) {
        // Does nothing if the context is not a FragmentActivity or the web view service is
        // missing.
        val activity = context as? FragmentActivity
        activity?.let {
            val bundle = Bundle()
            // These two bundle keys are what cancelBzDialogTasks, findCurrentBzFragment and
            // shouldShowDialog read back.
            bundle.putString("typeBz", BZ_TYPE)
            bundle.putLong("uuid", uuid.get())
            ServiceLocator.nullableService(IWebViewService::class.java)?.showWebViewDialog(it, url, bundle)
        }

    }


    //是否允许重新弹出
    val showDialogLiveData: SafeLiveData<Boolean> = SafeLiveData(false)

    fun enablePop() {
        setPopEnabled(true)
    }

    fun isDialogCancellable(): Boolean = dialogCancellable

    fun getShownGapSeconds(): Int = payeeInteractionShownGap

    fun isPopEnabled(): Boolean {
        // Stored under "payee_interaction_guide_pop"; it is false until enablePop has run.
        val popEnabled = CommonPref.instance().getBoolean("${BZ_TYPE}_pop", false)
        // In debuggable builds, turning on the task_dialog debug log forces false whatever the
        // stored flag is.
        if (AppContext.isDebuggable) {
            //调试时打开了task_dialog的日志开关，则不允许重新弹出
            val loggable = Log.isLoggable("task_dialog", Log.DEBUG)
            if (loggable) return false
        }

        return popEnabled
    }

    fun checkPopEnabled(): Boolean {
        return isPopEnabled()
    }


    private fun setPopEnabled(value: Boolean) {
        CommonPref.instance().putBoolean("${BZ_TYPE}_pop", true)
        // popShown is a plain in-memory flag; it follows the argument and is not persisted.
        popShown = value
    }


    /**
     * 判断当前是否展示
     */
    private fun shouldShowDialog(newUuid: Long): Boolean {
        // Returns true only when the given uuid differs from the current one, that is, when the
        // dialog was stamped before the latest reset.
        val showCurrentChatDialog = newUuid == uuid.get()
        Logger2.info(TAG, "showCurrentChatDialog:$showCurrentChatDialog")
        return !showCurrentChatDialog
    }

    /**
     * 处理同一业务的弹窗冲突
     * 1.若当前弹的是这个业务的h5，直接刷新web
     * 2.其它情况返回true
     */
    private fun resolveDialogConflict(newUrl: String): Boolean {
        // A return of false means the new URL was loaded into a dialog that is already open; true
        // means nothing was refreshed.
        val mgr = VDialogManager
        val currentDialog: DialogTask? = mgr.findCurrentConsumer() as? DialogTask

        var isCurrentBzTask = BZ_TYPE == currentDialog?.bundle?.getString("typeBz")

        //none queue dialog 处理
        val currentBzFragment = findCurrentBzFragment()
        // Covers web dialogs shown outside the queue, which findCurrentConsumer does not report.
        if (!isCurrentBzTask && currentBzFragment != null) {
            val typeBz = currentBzFragment.arguments?.getString("typeBz")
            isCurrentBzTask = BZ_TYPE == typeBz
        }

        // Takes the other tasks of this type from the first queue holding any. They are cancelled
        // below when the chat has ended.
        val map: List<DialogTask> = try {
            mgr.getQueues().values.find {
                it.any { task ->
                    val isEqual = task.bundle?.getString("typeBz") == BZ_TYPE && task != currentDialog
                    isEqual
                }
            }?.filter { task -> task.bundle?.getString("typeBz") == BZ_TYPE && task != currentDialog } ?: listOf()
        } catch (e: Throwable) {
            listOf()
        }

        if (isCurrentBzTask) {
            Logger2.info(TAG, "$BZ_TYPE dialog in queue?:${map.size}")
            val isEndLiving = ServiceLocator.nullableService(IAVChatStore::class.java)?.avChatInfo()?.value?.run {
                linkStatus == LinkStatus.END.ordinal
            } ?: false

            // Example: the current consumer is this bz, the link status is END, and one queue
            // holds two more tasks of this kind. Both are cancelled and the URL is loaded into the
            // current dialog, so the result is false.
            if (isEndLiving) {
                // 已结束，取消排队中的同类弹窗，在当前弹窗中展示
                map.forEach { it.onCancel("$BZ_TYPE canceled by manual") }

                //未能刷新时返回true
                return !loadUrlInDialog("$BZ_TYPE end show:", currentDialog, currentBzFragment, newUrl)
            }

            //未能刷新时返回true
            return !loadUrlInDialog("current task is $BZ_TYPE dialog", currentDialog, currentBzFragment, newUrl)

        } else {

            return true
        }

    }

    /**
     * 加载url：优先队列内弹窗中的web，其次非队列的普通弹窗
     */
    fun loadUrlInDialog(tag: String, currentDialog: DialogTask?, currentBzFragment: Fragment?, newUrl: String): Boolean {
        // Looks first for the "WebViewDialog" child of the queued dialog and falls back to the
        // non-queue fragment. It returns true only if one of them is an IWebViewFragment that
        // received the URL.
        val dialogFragment = currentDialog?.dialog?.childFragmentManager?.findFragmentByTag("WebViewDialog")
        val webFragment = (dialogFragment ?: currentBzFragment) as? IWebViewFragment
        var b = false

        if (webFragment != null) {
            b = true
            webFragment.loadUrl(newUrl)//刷新web
        }
        Logger2.info(TAG, "$tag $b $newUrl")
        return b
    }

    fun cleanPop() {
        // Only logs the current uuid; no state is changed.
        Logger2.info(TAG, "cleanPop:$uuid")
    }

}
