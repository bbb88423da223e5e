/*
 * Wraps an A/B testing SDK behind IABTestService. init() configures KindSdk with the app key and
 * channel from IWellato, a debug-environment flag and a dedicated thread pool, installs modules,
 * then sets inited and posts ABTestInitedEvent. Each getter calls isInited() first and returns
 * false until init has completed, then reads its experiment through Kinds.get. The inited flag is
 * the only shared state: init writes it and the getters may read it from other threads.
 */
package abtest

import app.log2.Log2
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.KindSdk
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.abtest.api.event.ABTestInitedEvent
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogProductUIStyle
import com.dorvarex.velsanor.abtest.register.RegisterBirthday
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipConfirm
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.wellato.api.IWellato
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import service.AxisService
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import app.env.EnvSettings

@ServiceRegister(serviceInterface = IABTestService::class)
class ABTestServiceImpl : IABTestService {

    companion object

    /**
     * Volatile so a getter on another thread sees the true written by init without extra locking.
     */
    @Volatile
    @JvmField
    var inited = false

    @DebugLog
    override fun init() {
        // Without IWellato or its app key, init() returns before setting inited, so every getter
        // keeps returning false.
        val wellatoAppKey = AxisService.getService(IWellato::class.java)?.getWellatoAppKey() ?: return
        val appId = "YOUR_APP_ID"
        // The debug environment is used for every Env value other than PRODUCT. The channel falls
        // back to an empty string if the second IWellato lookup returns null.
        KindSdk.initialize(AppContext.getContext(), wellatoAppKey, appId)
            .setAbTestType(2)
            .setChannel(AxisService.getService(IWellato::class.java)?.getChannel() ?: "")
            .setLogger(LoggerAdapter())
            .setUseDebugEnv(EnvSettings.getEnv() != Env.PRODUCT)
            .setAbThreadPool(createExecutor())
            .build()
            .apply2()
        // If any call above throws, init leaves inited false and posts no event, so the getters
        // keep returning false.
        KindSdk.installModules(ModuleNames)
        Log2.info("ABTestService", "kinds init success")
        // Set before posting so event handlers that call isInited() already see true.
        inited = true
        Sly.post(ABTestInitedEvent(true))
    }

    /**
     * Before init this returns false, whatever the experiment would report.
     */
    override fun isBirthdayShowDefault(): Boolean {
        if (!isInited()) {
            return false
        }
        return Kinds.get(RegisterBirthday::class.java).isBirthdayShown()
    }

    override fun isChargeRecommendProductUIShow(): Boolean {
        if (!isInited()) {
            return false
        }
        val result = Kinds.get(ChargeDialogProductUIStyle::class.java).isRecommendUi()
        Log2.info("ABTestService", "isChargeDialogRecommendProductUIShow = $result.")
        return result
    }

    override fun videoMatchChargeTipChatConfirm(): Boolean {
        if (!isInited()) {
            return false
        }
        val result = Kinds.get(VideoMatchChargeTipConfirm::class.java).getConfirmType()
        Log2.info("ABTestService", "videoMatchChargeTipChatConfirm = $result.")
        // Only confirm type 2 yields true; for example type 0 or 1 gives false.
        return result == 2
    }

    /**
     * Logs on every call, so each getter also logs once through this check.
     */
    override fun isInited(): Boolean {
        Log2.info("ABTestService", "isInited: $inited")
        return inited
    }

    /**
     * Builds a scheduled pool with 3 core threads named abThread; the cast holds because
     * newScheduledThreadPool returns a ThreadPoolExecutor subclass.
     */
    fun createExecutor(): Executor {
        val corePoolSize = 3
        val executor = Executors.newScheduledThreadPool(corePoolSize, ThreadFactory {
            Thread(it, "abThread")
        }) as ThreadPoolExecutor
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException when keep-alive is zero, so
        // a positive 10 ms value is set first, letting idle threads end.
        if (executor.getKeepAliveTime(TimeUnit.MILLISECONDS) <= 0) {
            executor.setKeepAliveTime(10, TimeUnit.MILLISECONDS)
        }
        executor.allowCoreThreadTimeOut(true)
        return executor
    }
}
