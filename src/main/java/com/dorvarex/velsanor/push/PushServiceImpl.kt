/*
 * Connects the app to the YYPush SDK: it configures and starts the SDK, binds and unbinds the
 * logged-in account, and sends tapped push payloads to the splash screen through their skip link.
 * init runs the setup in a main-dispatcher coroutine. Only when the current process name equals
 * the package name does it report first install, bind the account, set isExecuteInit and register
 * with Sly, so the event handlers for login, logout, kick-out and background changes only receive
 * events in that process. Call initCallBack before init, because init hands the SDK whatever
 * pushCallback holds at that moment.
 */
package com.dorvarex.velsanor.push

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.PlatformUtil
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.handleUriToSplash
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.push.api.IAVChatNotificationInterceptor
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.MiddleStyleNotifyInfo
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.velsanor.proto.nano.VelsanorNotice
import com.lorranex.meta.privacy.fix.ProcessListFix
import com.yy.pushsvc.YYPush
import com.yy.pushsvc.bridge.IYYPushTokenCallback
import com.yy.pushsvc.bridge.YYPushCallBackManager
import com.yy.pushsvc.bridge.YYPushMsgDispacher
import com.yy.pushsvc.core.OptionConfig
import com.yy.pushsvc.template.TemplateConfig
import com.yy.pushsvc.template.TemplateManager
import com.yy.pushsvc.util.RomUtils
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import prefs.CommonPreferences
import app.env.EnvSettings
import log.Logger
import service.ServiceLocator
import trycatch.TryCatchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContext
import app.auth.AccountManager

@ServiceRegister(serviceInterface = IPushService::class)
class PushServiceImpl : IPushService {

    companion object {
        const val TAG = "PushServiceImpl"

        const val PUSH_TYPE = "1"

        /**
         * Prefix only; checkEnvParam appends the current environment value, so each environment
         * keeps its own "already sent" flag.
         */
        const val SEND_PUSH_REQUEST_KEY = "send_push_request"

        /**
         * 收到登录成功
         */
        private const val LOGIN_SUCCESS_KEY = "login_success"
    }

    /**
     * Created by initCallBack. Until then interceptor returns null, notification does nothing and
     * init passes null to the SDK.
     */
    private var pushCallback: PushMsgCallbackImpl? = null

    /**
     * Becomes true only after main-process init has bound the account; before that,
     * background/foreground events are ignored.
     */
    private var isExecuteInit = false
    /**
     * The payload is tried first as NotifyInfo and then as MiddleStyleNotifyInfo. The first
     * non-empty link wins, and a message with neither link is only logged.
     */
    override fun handlePushMessage(msg: String?) {
        msg ?: return
        Logger.info(TAG, "msg = $msg")
        val notifyInfo = JsonUtil2.fromJson(msg, NotifyInfo::class.java)
        if (notifyInfo != null && !notifyInfo.skiplink.isNullOrEmpty()) {
            handleUri(notifyInfo.skiplink)
            return
        }
        //中间状态的通知
        val middleStyleNotifyInfo = JsonUtil2.fromJson(msg, MiddleStyleNotifyInfo::class.java)
        val uri = middleStyleNotifyInfo?.yypushskiplink
        if (!uri.isNullOrEmpty()) {
            handleUri(uri)
            return
        }
    }

    /**
     * Picks the type by ROM, so on a Google ROM initCallBack(1, 5) builds the callback with 5;
     * otherwise it uses 1.
     */
    override fun initCallBack(type: Int, googleType: Int) {
        val typeNew = if (RomUtils.isGoogle()) {
            googleType
        } else {
            type
        }
        pushCallback = PushMsgCallbackImpl(typeNew)
        YYPushCallBackManager.getInstance().setPushCallback(pushCallback)
        YYPush.getInstance().setLogHandler {
            Logger.info(TAG, it ?: "")
        }
    }

    /**
     * The token is stored under "pushToken" and reported on every success; failures are ignored.
     */
    inner class TokenCallback : IYYPushTokenCallback {
        override fun onSuccess(deviceToken: String) {
            Logger.info(TAG, "pushToken:$deviceToken")
            val ls = CommonPreferences.getOrCreate()
            ls?.putString("pushToken", deviceToken)

            ServiceLocator.AxisService.serviceLookup.getService(IWellato::class.java)
                ?.reportPushToken(deviceToken)
        }

        override fun onFailed(i: Int) {

        }
    }

    /**
     * Binds the new uid and sets the login flag that blocks later first-install requests. A null
     * event does nothing.
     */
    @MessageBinding
    fun loginSuccess(default: UserUnoEvent?) {
        default?.apply {
            bindAccount2(userId.toString())
            Logger.info(
                TAG,
                "loginSuccess  uid =" + default.userId + ",thread = "
                        + Thread.currentThread().id + " name=" + Thread.currentThread().name
            )

            CommonPreferences.getOrCreate()?.putBoolean(LOGIN_SUCCESS_KEY, true)
        }
    }

    /**
     * A null event only logs and keeps the account bound.
     */
    @MessageBinding
    fun logout(vvo: EmptyEvent?) {
        Logger.info(TAG, "onLogoutSuccess")
        vvo?.apply {
            unbindAccount()
        }
    }

    /**
     * Passes true to openPush when the app goes to the background and false in the foreground, but
     * only once isExecuteInit is set.
     */
    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        Logger.info(
            TAG, "isExecuteInit " + isExecuteInit + " isBackground " + event.isBackground
                    + " " + BasicConfig.getAppContext()
        )
        if (isExecuteInit) {
            if (event.isBackground) {
                YYPush.openPush(BasicConfig.getAppContext(), true)
            } else {
                YYPush.openPush(BasicConfig.getAppContext(), false)
            }
        }
    }

    /**
     * Unbinds the uid stored by the last bind, not one taken from the event.
     */
    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        Logger.info(TAG, "KickOutEvent")
        unbindAccount()
    }

    /**
     * The count is always cleared first. A count of 0 or less leaves it cleared, while 3 clears it
     * and then adds 3.
     */
    override fun updateBadgeCount(badgeCount: Int) {
        TemplateManager.getInstance().clearBadgeCount()
        if (badgeCount > 0) {
            TemplateManager.getInstance().addBadgeCount(badgeCount)
        }
    }

    override fun uploadFcmClickEvtToWellato(context: Context, msgId: Long, pushId: Long) {
        Logger.debug(TAG, "uploadFcmClickEvtToWellato msgId = $msgId,pushId = $pushId")
        YYPush.getInstance().uploadClickEvtToWellato(context, "FCM", msgId, pushId)
    }

    /**
     * PushMsgCallbackImpl records the raw link, but the splash handler receives it URL-encoded in
     * UTF-8.
     */
    private fun handleUri(uri: String?) {
        Logger.info(TAG, "push-- handlerUri uri = $uri")
        if (!uri.isNullOrEmpty()) {
            PushMsgCallbackImpl.recordUri(uri)
            handleUriToSplash(AppContext.getContext(), URLEncoder.encode(uri, "UTF-8"))
        }
    }

    /**
     * 判断是否进入应用要发送更新push消息
     */
    private fun checkEnvParam() {
        // The key is SEND_PUSH_REQUEST_KEY followed by the environment value.
        val envParam = SEND_PUSH_REQUEST_KEY + EnvSettings.getEnv().value

        Logger.info(TAG, "env is param = $envParam")
        // The !! assumes preferences exist here, so a null store would throw; init's tryCatch does
        // not wrap this, because it runs later inside the coroutine.
        val check = CommonPreferences.getOrCreate()!!.getBoolean(envParam, false)
        // The request is sent only while neither flag is set. The env flag is written only on
        // success, so a failed request is retried on the next init.
        if (!check && !CommonPreferences.getOrCreate()!!.getBoolean(LOGIN_SUCCESS_KEY, false)) {
            PushRepository.requestFirstOpenAfterInstall(object :
                IDataCallback<VelsanorNotice.FirstOpenAfterInstallResp> {
                override fun onDataLoaded(result: VelsanorNotice.FirstOpenAfterInstallResp) {
                    CommonPreferences.getOrCreate()?.putBoolean(envParam, true)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {

                }

            })
        }
    }

    /**
     * If the privacy service reports that the agreement is not accepted, the name is resolved by
     * pid through BasicConfig and the running-process list is never queried. Otherwise the list is
     * scanned for this pid. An unavailable or empty list, or no match, yields "", which makes the
     * main-process checks fail.
     */
    private fun getProcessName(context: Context): String {
        val pid = Process.myPid()
        var processName = ""
        if (ServiceLocator.AxisService.serviceLookup.getService(IPrivacyService::class.java)?.isAgreePrivacyAgreement()?.not() == true) {
            processName = BasicConfig.getProcessName(pid)
            Logger.info(
                TAG,
                "getProcessName by CommonUtils processName=$processName"
            )
            return processName
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = try {
            ProcessListFix.getRunningAppProcesses(manager)
        } catch (e: Throwable) {
            Logger.info(TAG, "get appInfo e=$e")
            null
        }
        if (runningApps == null) {
            return processName
        }
        if (runningApps.isEmpty()) {
            return processName
        }
        TryCatchUtils.tryCatch({
            for (proInfo in runningApps) {
                if (proInfo.pid == pid) {
                    processName = proInfo.processName
                    break
                }
            }
        })
        return processName
    }

    /**
     * Does nothing below API 26 or when createChannel returns null. Failures from the system call
     * are swallowed.
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = createChannel()
            if (channel != null) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                runCatching {
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    /**
     * The uid is saved under "bindAccount" because unbindAccount reads it back later.
     */
    private fun bindAccount2(uid: String) {
        Logger.info(TAG, "bind account $uid")
        YYPush.getInstance().bindAccount(uid, 1, Auth.getAuthToken())
        CommonPreferences.getOrCreate()?.putString("bindAccount", uid)
    }

    /**
     * Builds the high-importance "im_msg" channel with sound turned off. It returns null below API
     * 26 or when PlatformUtil reports channels unsupported.
     */
    private fun createChannel(): NotificationChannel? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PlatformUtil.isChannelSupported()) {
            /**im通道重要度调整为重要**/
            val imChannelId = "im_msg"
            val imChannelName = "chat_info"
            val channel =
                NotificationChannel(imChannelId, imChannelName, NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(null, null)
            channel
        } else null
    }

    /**
     * The process check compares getProcessName with the package name, so only the main process
     * runs the account, first-install and Sly steps. Every process initializes the SDK and creates
     * the channel.
     */
    private fun initInMainProcess(context: Context, iconRes: Int) {
        "inMainProcess init context$context"

        val packageName = AppContext.getContext().packageName
        val umengProcessName = "$packageName:channel"
        val currentProcess: String = getProcessName(context)
        StringBuilder().append("inMainProcess YYPush packageName").append(packageName)
            .append(" currentProcess").append(currentProcess)
            .append(" umengProcessName").append(umengProcessName)
            .append(" currentProcess").append(currentProcess)

        // The launch does not wait, so init returns and the interceptor is added without waiting
        // for this setup to finish.
        GlobalScope.launch(Dispatchers.Main) {
            TimeLogUtil.logTime("initPush start")
            YYPush.getInstance().setLogHandler {
                Logger.info(TAG, it ?: "")
            }
            // Test mode is switched on only when the environment is Env.TEST.
            YYPush.getInstance().setOptionConfig(
                OptionConfig.instance()
                    .setOptEnableOutline(true)
                    // 禁止应用在前台时自动显示Push UI的开关
                    .setOptInnerOnShow(false)
                    .setOptEnableTemplate(true)
                    //应用处于前台时，即使没有使用模版，push消息也不会出现在通知栏
                    .setOptForegroundIgnoreTmpl(true)
                    .setOptTestModle(EnvSettings.getEnv() == Env.TEST)
            )
            val config = TemplateConfig()
            config.setNofiticationIcon(iconRes, iconRes)
            YYPush.getInstance().setTemplateConfig(config)
            // Fills null error codes, information and extend with empty values before forwarding
            // them to IWellato.
            YYPush.getInstance()
                .setApmReporter { pushLink, errorCode, data, information, extend ->
                    ServiceLocator.AxisService.serviceLookup
                        .getService(IWellato::class.java)
                        ?.reportReturnCode(pushLink, errorCode ?: "", data, information ?: "", extend ?: HashMap())
                }
            // Receives the current pushCallback, so initCallBack has to run earlier for messages
            // to be dispatched.
            YYPush.getInstance().init(context, TokenCallback(), pushCallback)
            ServiceLocator.AxisService.serviceLookup
                .getService(ILogService::class.java)?.config()?.logCacheMaxSiz(524288000)
            // Main-process-only block; an empty process name from a failed lookup skips it.
            if (currentProcess == packageName) {
                Logger.info(
                    TAG,
                    "push init start,uid " + AccountManager.getLoggedInUserId()
                        .toString() + " hdid = "
                            + ServiceLocator.AxisService.serviceLookup.getService(IWellato::class.java)?.getHdid()
                            + " "
                )
                /**
                 * 首次安装上报
                 */
                checkEnvParam()

                bindAccount2(AccountManager.getLoggedInUserId().toString())
                // Set before the event below, so that event is not filtered out by its own guard.
                isExecuteInit = true
                //应用处于前台时判断是否推push消息
                onAppBackgroundForegroundEvent(AppBackgroundForegroundEvent(BasicConfig.isForeground()))
            }
            TimeLogUtil.logTime("initPush over")

            withContext(Dispatchers.IO) {
                if (currentProcess == packageName) {
                    // Registration happens only after binding, so login, logout and kick-out
                    // events arriving earlier are not delivered.
                    Sly.register(this@PushServiceImpl)
                }
                createNotificationChannel(context)
            }
        }
        runCatching {
            YYPushMsgDispacher.getInstance().add(PushInterceptor())
        }
    }

    /**
     * Reads the last bound uid and does not clear it, so a later unbind sends the same uid again.
     */
    private fun unbindAccount() {
        val sp = CommonPreferences.getOrCreate()
        val uid = sp?.getString("bindAccount")
        Logger.info(TAG, "unbind $uid")
        YYPush.getInstance().unBindAccount(uid)
    }

    /**
     * Exceptions thrown synchronously while setup is scheduled are logged; errors inside the
     * launched coroutine are not caught here.
     */
    override fun init(context: Context, iconRes: Int) {
        TryCatchUtils.tryCatch({
            initInMainProcess(context, iconRes)
            TimeLogUtil.logTime("initPush end")
        }) {
            Logger.errorWithThrowable(TAG, "init push fail", it)
        }
    }

    override fun interceptor(): IAVChatNotificationInterceptor? {
        return pushCallback?.pushHandles
    }

    override fun notification(msgId: Long, msgBody: ByteArray, ctx: Context) {
        pushCallback?.apply {
            this.handleArrivedMessage(msgId, msgBody, ctx)
        }
    }
}
