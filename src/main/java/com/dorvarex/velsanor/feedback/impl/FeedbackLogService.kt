/*
 * Uploads user feedback with logs, and uploads logs when the server asks for them by unicast. A
 * feedback call sets fixed fields on the FeedbackData, appends a user summary and every queued
 * extend pack (emptying that queue), then runs a CustomLogFlushTask. After init registers this
 * object with Sly, lpfNotice/feedLogUnicast events are turned into the same feedback call. When
 * that upload completes, feedLogReportReq sends a feedLogReport RPC. init also starts a background
 * loop that trims the thunderLog logs folder every ten minutes.
 */
package com.dorvarex.velsanor.feedback.impl

import android.app.Activity
import android.app.Application
import app.auth.AccountManager
import app.bizcode.BizType
import app.core.MessageResponse
import app.env.EnvSettings
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.feedback.activity.FeedbackActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ApkUtils
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.UrlParser
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.service.request.send
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import service.ServiceLocator
import storage.StorageDirs
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.klog.hide.util.LogFileComparator
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP
import trycatch.TryCatchUtils
import unicast.UnicastEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * ServiceRegister binds this class to IFeedbackLogService; unicast handling and the log trimming
 * loop only begin once init has run.
 */
@ServiceRegister(serviceInterface = IFeedbackLogService::class)
class FeedbackLogService : IFeedbackLogService {

    /**
     * Queue of extra BizType entries written into the next feedback message; takeExtendPacksText
     * empties it, so each pack goes into one feedback only.
     */
    private var extendPacks = CopyOnWriteArrayList<BizType>()
    private val redDotTips = SafeLiveData<Notice.CustomerServerRedDotTipsUniCast?>()

    override fun addExtendFeedbackPack(pack: BizType) {
        // The duplicate check uses equals, so adding an equal pack again while it is still queued
        // changes nothing.
        if (!extendPacks.contains(pack)) {
            extendPacks.add(pack)
        }
    }

    override fun feedLogReportReq(
        id: Long,
        type: Int,
        reportMsg: String,
        contacts: String,
        logUrl: String,
        back: IFeedbackLogService.CallBack<Any>?
    ) {
        // The fields are copied unchanged from the arguments; feedLogReportReq does no checking or
        // defaulting.
        val request = VelsanorFeedback.FeedLogReportReq().also {
            it.id = id
            it.type = type
            it.reportMessage = reportMsg
            it.contacts = contacts
            it.logUrl = logUrl
        }

        val callback = object : VelsaNorRpcService.CallBack<VelsanorFeedback.FeedLogReportResp> {

            // Returns a new, empty response object each time the RPC layer calls it.
            override fun get(): VelsanorFeedback.FeedLogReportResp {
                return VelsanorFeedback.FeedLogReportResp()
            }

            override fun onMessageFail(
                errorCode: ServiceFailResult,
                errorMessage: Exception?
            ) {
                // On failure only the exception message is logged, or "" if there is none; the
                // errorCode is not passed on.
                Log2.infoFormat("FeedbackLogService", "feedLogReport fail", errorMessage?.message ?: "")
                // back is optional, so a null callback makes this request fire-and-forget, as
                // uploadLogFromUnicast uses it.
                back?.onFail()
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorFeedback.FeedLogReportResp>) {
                Log2.info("FeedbackLogService", "feedLogReport success")
                back?.onSuccess(response)
            }
        }
        // Routed to the lpfNotice server, the same server name that registerUnicast accepts
        // unicasts from.
        val rpcRequest = RpcRequest().also {
            it.functionName = "feedLogReport"
            it.serverName = "lpfNotice"
            it.reqParam = request
        }
        VelsaNorRpcService.sendRequest(rpcRequest, callback)
    }

    override fun feedback(logType: Int, feedbackData: FeedbackData) {
        // Null dates are passed on, unlike the unicast path, which passes "" when no dates are
        // given.
        feedback(logType, feedbackData, null, null)
    }

    override fun feedback(
        logType: Int,
        feedbackData: FeedbackData,
        dateStart: String?,
        dateEnd: String?
    ) {
        // remark is overwritten on every call, even if the caller set one.
        feedbackData.remark = "https://imobfeedback.example/userFeedbackSec"
        // appId is only filled in when the caller left it empty, so a caller-supplied appId is
        // kept.
        if (FP.empty(feedbackData.appId)) {
            feedbackData.appId = "<FEEDBACK_APP_ID>"
        }
        // buildUserInfo empties extendPacks, so calling feedback twice in a row appends the packs
        // only the first time.
        feedbackData.feedbackMsg = feedbackData.feedbackMsg + buildUserInfo()
        // A new task is built per call with the dates as given; nothing here waits for it to
        // finish.
        val feedbackTask = CustomLogFlushTask(logType, feedbackData, dateStart, dateEnd)
        feedbackTask.execute()
    }

    override val extInfoMaps: Map<String, String>
        get() = HashMap<String, String>().apply {
            val context = BasicConfig.appContext
            put("ver", AppVersionUtil.getFullVersion(context))
            put("code", AppVersionUtil.getVersionCode(context))
            put("build", "20230915-1687-ra722bc02fbfac0df7bf082cd40252411bd3fbdb2")
            put("branch", "2.1.1")
            put("uid", AccountManager.getLoggedInUserId().toString())
            // hdid and hid fall back to "" when IWellato isn't available.
            val hdid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
            put("hdid", hdid)
            val hid = ServiceLocator.getService(IWellato::class.java)?.getHid2() ?: ""
            put("hid", hid)
            put("abi", ApkUtils.getCpuAbi())
            // maxMemory is in bytes, so dividing by 1024 twice gives whole MB; for example
            // 536870912 bytes gives "512".
            put("heap", (Runtime.getRuntime().maxMemory() / 1024 / 1024).toString())
            put("country", DeviceUtil.getCountry())
            // toLanguageTag gives a BCP 47 tag such as "en-US".
            put("langSys", LanguageUtils.getSystemLocale().toLanguageTag())
            put("langApp", LanguageUtils.getAppLanguage())
        }

    /**
     * Builds the text appended to feedbackMsg: a gender label and time zone offset when a current
     * user exists, then the extend packs text.
     */
    private fun buildUserInfo(): String {
        var build = ""
        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (userInfo != null) {
            // Only gender == 0 selects the first label; every other value, including unknown
            // codes, selects the second.
            val gender = if (userInfo.gender == 0) " 女性" else " 男性"
            // The "Z" pattern gives the RFC 822 offset, for example "+0800" for UTC+8, so the info
            // reads like " <label> +0800".
            val timeZone = SimpleDateFormat("Z", Locale.getDefault()).format(System.currentTimeMillis())
            val info = "$gender $timeZone"
            // A DEBUG suffix is added on non-production environments only.
            build = if (EnvSettings.isNotProduct()) "$info DEBUG" else info
        }
        // Even with no user info this suffix is still added, so the message always gains at least
        // a newline.
        build += takeExtendPacksText()
        return build
    }

    private fun takeExtendPacksText(): String {
        // The leading newline is always written, so an empty queue gives exactly "\n".
        val builder = StringBuilder().append("\n")
        // Each pack goes on its own line using its toString; with two packs A and B the result is
        // "\nA\nB\n".
        extendPacks.filterNotNull().forEach {
            builder.append(it.toString() + "\n")
        }

        extendPacks.clear()
        return builder.toString()
    }


    /**
     * code is handed to FeedbackActivity.start unchanged.
     */
    override fun toFeedback(activity: Activity, code: Int) {
        FeedbackActivity.start(activity, code)
    }

    override fun toKefu(
        activity: Activity,
        from: String,
        erorrCodeOrToastId: Int,
        isForgetTeenagerPassword: Boolean,
        requestCode: Int
    ) {
        toFeedback(activity, requestCode)
        // The customer service web view below is never reached; the feedback page is opened instead.
        return
        GlobalScope.launch {
            val isBigCustomer = queryIsBigCustomer()
            withContext(Dispatchers.Main) {
                TryCatchUtils.tryCatch({
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogUtils.dismissLoadingDialog2(activity)
                    } else {
                        Log2.info(TAG, "toKefu with invalid activity, ignored $activity")
                    }
                    val customerServiceWebViewUrl =
                        AppConfigV2.getString3(AppConfigKey.CUSTOMER_SERVISE_CENTER_URL)

                    val formatUrl = if (UrlParser.getUrlParams(customerServiceWebViewUrl)
                            .containsKey("kfType")
                    ) {
                        String.format(
                            customerServiceWebViewUrl,
                            AccountManager.getLoggedInUserId(),
                            getKfType(isBigCustomer)
                        )
                    } else {
                        String.format(customerServiceWebViewUrl, AccountManager.getLoggedInUserId())
                    }

                    val urlFrom = if (from.isNotEmpty()) {
                        formatUrl + "&from=" + from
                    } else {
                        formatUrl
                    }
                    // 忘记密码时带上mid
                    val finalUrl = if (isForgetTeenagerPassword) {
                        "$urlFrom&mid=60"
                    } else {
                        urlFrom
                    }

                    Log2.info(TAG, "openCustumerServiceWebView , url = $finalUrl")

                    val topNoDestroy = BasicConfig.notDestroyedTopActivity ?: run {
                        Log2.error(TAG, "openCustumerServiceWebView top act null")
                        return@tryCatch
                    }

                    ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(
                        activity = topNoDestroy,
                        url = finalUrl,
                        errorCodeOrToastId = erorrCodeOrToastId,
                        forgetTeenagerPassword = isForgetTeenagerPassword
                    )
                }, {
                    Log2.info(TAG, "openCustumerServiceWebView error: ${it.printStackTrace()}.")
                })
            }
        }
    }

    /**
     * Call order matters: Sly registration enables registerUnicast, then the feedback SDK is
     * initialised, then the cleanup loop starts.
     */
    override fun init(application: Application) {
        Sly.register(this)
        ServiceLocator.getService(IFeedbackService::class.java)?.init(application)
        startCheckMediaLogOverflowTask()
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    @MessageBinding
    fun registerUnicast(event: UnicastEvent) {
        // Unicasts that arrive while logged out are dropped, not queued for later.
        if (!AccountManager.isLoggedIn()) {
            return
        }
        // Only one server and function pair is handled; every other unicast passed to this method
        // is ignored.
        if ("lpfNotice" == event.serverName && "feedLogUnicast" == event.funcName) {
            Log2.info("FeedbackLogService", "log unicast:$event")
            TryCatchUtils.tryCatch({
                val unicastInfo =
                    VelsanorFeedback.FeedLogUnicastInfo.parseFrom(event.data)
                if (unicastInfo != null) {
                    uploadLogFromUnicast(unicastInfo)
                }
            }, {
                it.printStackTrace()
                Log2.info("FeedbackLogService", "uploadLog fail InvalidProtocolBufferNanoException")
            })
        }
    }

    private fun uploadLogFromUnicast(unicastInfo: VelsanorFeedback.FeedLogUnicastInfo) {
        // reportMessage may hold JSON with reportMessage, dateStart and dateEnd keys; any other
        // text leaves jsonObject null.
        val jsonObject: JSONObject? = runCatching {
            JSONObject(unicastInfo.reportMessage)
        }.getOrNull()
        val message: String? = runCatching {
            jsonObject?.optString("reportMessage")
        }.getOrNull()

        // With non-JSON input message is null and the raw text is used; with JSON that has no
        // reportMessage key, optString gives "" and msg is "".
        val msg = message ?: unicastInfo.reportMessage

        // The user id comes from the current login, which registerUnicast has already checked.
        val feedbackData = FeedbackData.FeedbackDataBuilder(
            "",
            AccountManager.getLoggedInUserId(),
            "funmet#日志拉取#$msg"
        ).withGuid(
            ServiceLocator.getService(IWellato::class.java)!!.getHdid()
        ).withMarketChannel("").withProfileId("0")
            .withStatusListener(object : FeedbackData.FeedbackStatusListener {
                override fun onComplete() {
                    // The original id, type and raw reportMessage are reported, not the parsed
                    // msg; contacts and logUrl are sent empty with no callback.
                    feedLogReportReq(
                        unicastInfo.id,
                        unicastInfo.type,
                        unicastInfo.reportMessage,
                        "",
                        "", null
                    )
                    Log2.info("FeedbackLogService", "uploadLog Success")
                }

                override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
                    Log2.info("FeedbackLogService", "uploadLog fail")
                }

                override fun onProgressChange(progress: Int) {
                    Log2.info("FeedbackLogService", "uploadLog progress:$progress")
                }
            }).data

        // A missing key or non-JSON input gives "", so the flush task always gets non-null dates
        // on this path.
        val dateStart = runCatching {
            jsonObject?.optString("dateStart")
        }.getOrNull() ?: ""

        val dateEnd = runCatching {
            jsonObject?.optString("dateEnd")
        }.getOrNull() ?: ""

        // This goes through feedback, so the "funmet#" message still gets remark, appId and user
        // info applied and drains extendPacks.
        feedback(unicastInfo.type, feedbackData, dateStart, dateEnd)
    }

    private suspend fun queryIsBigCustomer(): Boolean {
        val request = RpcRequest().apply {
            functionName = "checkIsCustomerAccount"
            serverName = "revenue"
            this.reqParam = VelsanorRevenue.CheckIsCustomerAccountReq()
        }
        val rspData = send(
            request,
            { VelsanorRevenue.CheckIsCustomerAccountResp() },
            { code },
            { message }
        )

        if (rspData is ServiceResponse.Success) {
            Log2.info(TAG, "queryIsBigCustomer isBigCustomer = ${rspData.data.isBigCustomer}.")
        } else if (rspData is ServiceResponse.Failure) {
            Log2.info(TAG, "queryIsBigCustomer failed = ${rspData.message} code = ${rspData.code}.")
        }
        val rspResult = rspData.data

        return rspResult?.isBigCustomer ?: false
    }

    // Deletes log files once their running total would exceed 100 MB.
    private fun cleanOverflowLogs(logDirForService: String?) {
        Log2.info(TAG, "overflowCallback logDir$logDirForService")
        // A null path means nothing to check, so the method returns before touching the disk.
        logDirForService ?: return
        val logDir = File(logDirForService)
        if (!logDir.exists()) {
            Log2.info(TAG, "overflowCallback logDir not exists$logDirForService")
            return
        }
        // listFiles gives null when the path is not a readable directory, and cleanup is then
        // skipped.
        val files = logDir.listFiles()
        if (files == null) {
            return
        }
        // Files are kept in the order LogFileComparator gives, so earlier files take precedence
        // over later ones for the size budget.
        Arrays.sort(files, LogFileComparator())
        var allSize = 0L
        for (file in files) {
            Log2.info(
                TAG,
                "overflowCallback file${file.absolutePath} size${file.length() / 1024}"
            )
            // Each file is checked on its own, so a later smaller file can still be kept: with 60
            // MB, 50 MB and 30 MB, the 50 MB file is deleted and the total ends at 90 MB.
            if (file.length() + allSize > 100 * 1024 * 1024) {
                Log2.info(
                    TAG,
                    "overflowCallback delete file${file.absolutePath} size${file.length() / 1024}"
                )
                file.delete()
            } else {
                // Only kept files count toward allSize; deleted files free their share of the
                // budget.
                allSize += file.length()
                Log2.info(
                    TAG,
                    "overflowCallback add file${file.absolutePath} allSize${allSize / 1024}"
                )
            }
        }

    }

    private fun startCheckMediaLogOverflowTask() {
        // Runs on the IO dispatcher in GlobalScope, so the loop is not tied to any screen and only
        // stops when the process ends.
        GlobalScope.launch(Dispatchers.IO) {
            Log2.info(TAG, "startCheckMediaLogOverflowTask")
            // The first check waits 10 minutes (600000 ms) after init rather than running at
            // startup.
            delay(10 * 60 * 1000)
            while (true) {
                // The path is the thunderLog directory from StorageDirs plus a "logs" subfolder,
                // rebuilt on every pass.
                cleanOverflowLogs(
                    StorageDirs.getDir(
                        BasicConfig.appContext as Application,
                        false,
                        "thunderLog"
                    ).absolutePath + File.separator + "logs"
                )
                Log2.info(TAG, "startCheckMediaLogOverflowTask")
                delay(10 * 60 * 1000)
            }
        }
    }

    private fun getKfType(isBigCustomer: Boolean?): Int {
        Log2.info(TAG, "getKfType isBigCustomer = $isBigCustomer.")
        return if (isBigCustomer == true) {
            KF_TYPE_BIG_CUSTOMER
        } else {
            KF_TYPE_DEFAULT
        }
    }

    companion object {
        /**
         * Tag used for the log lines written by toKefu, queryIsBigCustomer, cleanOverflowLogs and
         * the cleanup loop; other methods pass the same text as a literal.
         */
        private const val TAG = "FeedbackLogService"
        private const val KF_TYPE_BIG_CUSTOMER = 2
        private const val KF_TYPE_DEFAULT = 0
    }
}
