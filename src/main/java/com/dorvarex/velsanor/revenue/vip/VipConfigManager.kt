/*
 * Keeps the VIP configuration and VIP-guide (promotion) responses in memory, stores them as JSON
 * in MMKV, and decides when to queue the VIP promotion or expiry dialog. initConfig fills the
 * in-memory copies first, from the stored JSON or else from bundled defaults. It then asks the
 * "vip" server for fresh copies, and each reply that carries data replaces both the memory value
 * and the stored JSON. Unicasts delivered through Sly trigger a config refresh, a per-scene dialog
 * check or an expiry dialog. The per-scene map in the cached guide response drives
 * checkShowVipPromotionDialog, and reportPromotionDialogShow writes the server's updated scene
 * state back into that map; the payment helpers go through IPayUIService and fall back to the VIP
 * page.
 */
package com.dorvarex.velsanor.revenue.vip

import android.os.Bundle
import app.config5.ConfigDefaults
import app.log2.Log2
import app.scene.GlobalScene
import app.vip2.isVip
import app.vip2.isVipAutoRenew
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.revenue.dialog.VipPromotionDialog
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.send
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pay.callback.ChargeCallback
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil
import unicast.UnicastEvent

/**
 * Kotlin initializes an object on first access, so the Sly registration in init, and with it
 * unicast handling, starts only once some code touches VipConfigManager.
 */
object VipConfigManager {

    /**
     * Null until initConfig or a successful query fills it; the setters ignore null, so once set
     * it is never cleared.
     */
    private var vipConfigCache: VelsanorVip.QueryVipConfigResp? = null
    /**
     * Holds the guide response whose vipGuideSceneMap gates the promotion dialog per scene;
     * reportPromotionDialogShow edits that map in place.
     */
    private var vipPromotionCache: VelsanorVip.GetVipGuideResp? = null
    val vipConfig: VelsanorVip.QueryVipConfigResp?
        get() = vipConfigCache

    val vipPromotionConfig: VelsanorVip.GetVipGuideResp?
        get() = vipPromotionCache

    /**
     * Work runs on the main dispatcher, and SupervisorJob keeps one failed child coroutine from
     * cancelling the scope or its siblings; the scope itself is never cancelled.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    init {
        Sly.register(this)
    }

    /**
     * Dispatches on the funcName and serverName pair; events matching none of the three pairs are
     * ignored.
     */
    @MessageBinding
    fun onAppFuncShieldUpdateUnicast(event: UnicastEvent) {
        if (event.funcName == "appFuncShieldUpdateUnicast" && event.serverName == "user") {
            val chatThreadShieldUpdateUnicast =
                VelsanorUser.AppFuncShieldUpdateUnicast.parseFrom(event.data)
            val type = chatThreadShieldUpdateUnicast.type
            // Only shield-update types 0 and 1 refetch the VIP config; every other type is
            // dropped.
            if (type == 0 || type == 1) {
                queryVipConfig()
            }
        } else if (event.funcName == "popupVipGuideUnicast" && event.serverName == "vip") {
            val popupVipGuideUnicast =
                VelsanorVip.PopupVipGuideUnicast.parseFrom(event.data)
            Log2.info("VipConfigManager", "popupVipGuideUnicast type:${popupVipGuideUnicast.vipGuideScene}")
            // Only the scene is passed, so intimacy defaults to 0. For scene 2 the dialog can then
            // only show when that scene's popupValue is 0 or less.
            checkShowVipPromotionDialog(
                scene = popupVipGuideUnicast.vipGuideScene
            )
        }else if (event.funcName == "unicastUserVipExpPop" && event.serverName == "vip") {
            Log2.info("VipConfigManager", "unicastUserVipExpPop")
            val popupUserVipExpireUnicast =
                VelsanorVip.UserVipExpPopNotice.parseFrom(event.data)
            popupUserVipExpireUnicast?.let {
                showVipExpireDialog(it)
            }
        }
    }

    /**
     * Returns null when the key is absent or holds an empty string. It catches nothing itself;
     * initConfig wraps its calls in try/catch.
     */
    fun loadVipConfigCache(): VelsanorVip.QueryVipConfigResp? {
        val vipConfigJson =
            MMKVFetcher.defaultProxy.getString("key_cache_vip_config", "")
        return if (vipConfigJson.isNullOrEmpty()) {
            null
        } else {
            JsonUtil2.fromJson(
                vipConfigJson,
                VelsanorVip.QueryVipConfigResp::class.java
            )
        }
    }

    /**
     * Same contract as loadVipConfigCache, read from the promotion key that cachePromotionConfig
     * writes.
     */
    fun loadVipPromotionCache(): VelsanorVip.GetVipGuideResp? {
        val vipConfigJson =
            MMKVFetcher.defaultProxy.getString("key_cache_vip_promotion_config", "")
        return if (vipConfigJson.isNullOrEmpty()) {
            null
        } else {
            JsonUtil2.fromJson(
                vipConfigJson,
                VelsanorVip.GetVipGuideResp::class.java
            )
        }
    }

    /**
     * Synchronized on the object's monitor. A null argument is a no-op, so a failed load or an
     * empty reply never wipes an earlier value.
     */
    @Synchronized
    fun setVipConfig(data: VelsanorVip.QueryVipConfigResp?) {
        if (data != null) {
            vipConfigCache = data
        }
    }

    @Synchronized
    fun setVipPromotionConfig(data: VelsanorVip.GetVipGuideResp?) {
        if (data != null) {
            vipPromotionCache = data
        }
    }

    /**
     * Writes to the same key that loadVipConfigCache reads, so the next initConfig starts from the
     * latest server copy instead of the defaults.
     */
    private fun cacheVipConfig(resp: VelsanorVip.QueryVipConfigResp) {
        MMKVFetcher.defaultProxy.putString(
            "key_cache_vip_config",
            JsonUtil2.toJson(resp)
        )
    }

    private fun cachePromotionConfig(resp: VelsanorVip.GetVipGuideResp){
        MMKVFetcher.defaultProxy.putString(
            "key_cache_vip_promotion_config",
            JsonUtil2.toJson(resp)
        )
    }

    /**
     * Called by initConfig and by the shield-update unicast. When the reply has no data, both the
     * in-memory and the stored config stay unchanged.
     */
    private fun queryVipConfig() {
        scope.launch {
            Log2.info("VipConfigManager", "start init vip config")
            val queryVipConfigReq = VelsanorVip.QueryVipConfigReq()
            val request = RpcRequest().apply {
                setFunctionName("queryVipConfigReq")
                setServerName("vip")
                setReqParam(queryVipConfigReq)
            }
            val requestResult = send(
                request,
                { VelsanorVip.QueryVipConfigResp() },
                { code },
                { msg }
            )
            Log2.info("VipConfigManager", "queryVipConfigResp = $requestResult")
            if (requestResult.data != null) {
                setVipConfig(requestResult.data)
                cacheVipConfig(requestResult.data!!)
            }
        }
    }

    /**
     * On success it stores the response, then suspends for 3000 ms (delay does not block the main
     * thread) and runs the ENTER_APP check, scene 0. A reply without data skips that check
     * entirely.
     */
    fun queryVipPromotionConfig(){
        scope.launch {
            Log2.info("VipConfigManager", "start init vip promotion config")
            val req = VelsanorVip.GetVipGuideReq()
            val request = RpcRequest().apply {
                setFunctionName("getVipGuide")
                setServerName("vip")
                setReqParam(req)
            }
            val requestResult = send(
                request,
                { VelsanorVip.GetVipGuideResp() },
                { code },
                { msg }
            )
            Log2.info("VipConfigManager", "queryVipPromotionConfig = $requestResult")
            if (requestResult.data != null) {
                setVipPromotionConfig(requestResult.data!!)
                cachePromotionConfig(requestResult.data!!)
                delay(3000)
                checkShowVipPromotionDialog(0)
            }
        }
    }

    /**
     * Tells the server that the dialog for this scene was shown. If the returned scene info says
     * it should no longer pop, that entry replaces the scene's entry in the cached map and the
     * cache is persisted again. Later checks for the scene then return false, also after a
     * restart. If isPopup is still true, or no guide is cached, nothing local changes.
     */
    fun reportPromotionDialogShow(scene: Int){
        Log2.info("VipConfigManager", "reportPromotionDialogShow $scene")
        scope.launch {
            val req = VelsanorVip.PopupVipGuideReq()
            req.vipGuideScene = scene
            val request = RpcRequest().apply {
                setFunctionName("popupVipGuide")
                setServerName("vip")
                setReqParam(req)
            }
            val requestResult = send(
                request,
                { VelsanorVip.PopupVipGuideResp() },
                { code },
                { msg }
            )
            Log2.info("VipConfigManager", "reportPromotionDialogShow = $requestResult")
            if (requestResult.data != null) {
                if (requestResult.data!!.vipGuideSceneInfo != null){
                    if (!requestResult.data!!.vipGuideSceneInfo.isPopup){
                        Log2.info("VipConfigManager", "update isPopup to false")
                        vipPromotionCache?.run {
                            this.vipGuideSceneMap?.put(sceneName(scene), requestResult.data!!.vipGuideSceneInfo)
                            cachePromotionConfig(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters. Cached or default values are set before the network calls, so readers get a
     * value at once. Each half has its own try/catch, so a failure in one does not stop the other
     * half or the refresh. queryVipConfig and queryVipPromotionConfig each launch their own
     * coroutine, so both requests run concurrently.
     */
    fun initConfig() {
        Log2.info("VipConfigManager", "initConfig")
        scope.launch {
            //会员配置
            try {
                setVipConfig(loadVipConfigCache())
                if (vipConfigCache == null) {
                    Log2.info("VipConfigManager", "no cache, use default value")
                    setVipConfig(
                        JsonUtil2.fromJson(
                            ConfigDefaults.getVipConfigJson(),
                            VelsanorVip.QueryVipConfigResp::class.java
                        )
                    )
                }
            } catch (e: Exception) {
                Log2.error("VipConfigManager", e.toString())
            }
            //促销配置
            try {
                setVipPromotionConfig(loadVipPromotionCache())
                if (vipPromotionCache == null) {
                    Log2.info("VipConfigManager", "vipPromotionConfig no cache, use default value")
                    setVipPromotionConfig(
                        JsonUtil2.fromJson(
                            ConfigDefaults.getVipConfigJson(),
                            VelsanorVip.GetVipGuideResp::class.java
                        )
                    )
                }
            } catch (e: Exception) {
                Log2.error("VipConfigManager", e.toString())
            }
            queryVipConfig()
            queryVipPromotionConfig()
        }
    }

    /**
     * Turns scene numbers into keys of vipGuideSceneMap, both for lookup here and for write-back
     * in reportPromotionDialogShow. Any number other than 0 to 2 gets an empty key.
     */
    private fun sceneName(scene: Int): String{
        return when(scene){
            0 -> "ENTER_APP"
            1 -> "AFTER_RECHARGE"
            2 -> "EXIT_CHAT_OR_VIEW_PROFILE"
            else -> ""
        }
    }

    /**
     * Returns true only when a dialog task was enqueued. The guards run in order: auto-renewing
     * VIP gives false; a missing guide, map or scene entry logs an error and gives false; isPopup
     * false gives false. For scene 2, intimacy (null read as 0) must reach popupValue: with
     * popupValue 30, intimacy 20 gives false and 30 passes. Without a top activity the result is
     * false. Plain isVip is only logged, so non-renewing VIPs still pass, and nothing here calls
     * reportPromotionDialogShow.
     */
    fun checkShowVipPromotionDialog(scene: Int, intimacy: Int? = 0, fromIm: Boolean? = false): Boolean {
        Log2.info("VipConfigManager", "checkShowVipPromotionDialog $scene $intimacy ${isVip()}")
        if (isVipAutoRenew()){
            Log2.info("VipConfigManager", "checkShowVipPromotionDialog is subscription vip already")
            return false
        }
        // Each return inside these run blocks is a non-local return from the function. Execution
        // reaches the error log below only when the guide, its map or the scene entry is null.
        vipPromotionCache?.run {
            vipGuideSceneMap?.run {
                val sceneInfo = this[sceneName(scene)]
                if (sceneInfo != null){
                    Log2.info("VipConfigManager", "map ${sceneInfo.isPopup} ${sceneInfo.popupValue}")
                    if (!sceneInfo.isPopup){
                        return false
                    }else when (scene){
                        2 -> if (sceneInfo.popupValue > intimacy ?: 0){
                            return false
                        }
                        else -> if (!sceneInfo.isPopup){
                            return false
                        }
                    }

                    // When this yields null nothing is queued and the caller gets false.
                    val activity = BasicConfig.notDestroyedTopActivity
                    if (activity == null) {
                        Log2.info("VipConfigManager", "checkShowVipPromotionDialog cannot get activity")
                        return false
                    }
                    if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                        // key_scene and key_from_im tell the dialog where it was triggered. Title
                        // and subtitle come from the cached guide, falling back to an empty
                        // string.
                        val bundle = Bundle().apply {
                            putInt("key_scene", scene)
                            putBoolean("key_from_im", fromIm.isTrue())
                            putString("key_title", vipPromotionCache?.vipGuideInfo?.title ?: "")
                            putString("key_subtitle", vipPromotionCache?.vipGuideInfo?.subtitle ?: "")
                        }
                        // The task is handed to VDialogManager's queue at NORMAL priority rather
                        // than shown directly, so when it appears is up to that queue.
                        DialogTask.Builder()
                            .setDialogClass(VipPromotionDialog::class.java)
                            .setScene(GlobalScene::class.java)
                            .setBundle(bundle)
                            .setPriority(Priority.NORMAL)
                            .build()
                            .also {
                                VDialogManager.enqueue(
                                    it
                                )
                                Log2.info("VipConfigManager", "checkShowVipPromotionDialog enqueue ${sceneName(scene)}")
                            }
                        return true
                    } else {
                        Log2.info(
                            "VipConfigManager",
                            "checkShowVipPromotionDialog with invalid state activity $activity, ignored."
                        )
                        return false
                    }
                }
            }
        }

        Log2.error("VipConfigManager", "checkShowVipPromotionDialog scene config empty")

        return false
    }

    /**
     * Skips every gate of checkShowVipPromotionDialog, including the auto-renew and per-scene
     * checks, and puts no scene or IM flag in the bundle. It returns nothing, so callers cannot
     * tell whether a dialog was queued.
     */
    fun showVipPromotionDialog(){
        Log2.info("VipConfigManager", "showVipPromotionDialog")
        BasicConfig.notDestroyedTopActivity?.let { activity ->
            if (!activity.isDestroyed && !activity.isFinishing) {
                val bundle = Bundle().apply {
                    putString("key_title", vipPromotionCache?.vipGuideInfo?.title ?: "")
                    putString("key_subtitle", vipPromotionCache?.vipGuideInfo?.subtitle ?: "")
                }
                DialogTask.Builder()
                    .setDialogClass(VipPromotionDialog::class.java)
                    .setScene(GlobalScene::class.java)
                    .setBundle(bundle)
                    .setPriority(Priority.NORMAL)
                    .build()
                    .also {
                        VDialogManager.enqueue(
                            it
                        )
                        Log2.info("VipConfigManager", "showVipPromotionDialog enqueue")
                    }
            } else {
                Log2.info(
                    "VipConfigManager",
                    "showVipPromotionDialog with invalid state activity $activity, ignored."
                )
            }
        } ?: kotlin.run {
            Log2.info("VipConfigManager", "showVipPromotionDialog cannot get activity")
        }
    }

    /**
     * Reuses VipPromotionDialog, but title and subtitle come from the server notice instead of the
     * cache, and key_from_expire is set. No VIP status or scene config is checked before queuing.
     */
    fun showVipExpireDialog(it: VelsanorVip.UserVipExpPopNotice) {
        BasicConfig.notDestroyedTopActivity?.let { activity ->
            if (!activity.isDestroyed && !activity.isFinishing) {
                val bundle = Bundle().apply {
                    putString("key_title", it.title)
                    putString("key_subtitle", it.subtitle)
                    putBoolean("key_from_expire", true)
                }
                DialogTask.Builder()
                    .setDialogClass(VipPromotionDialog::class.java)
                    .setScene(GlobalScene::class.java)
                    .setBundle(bundle)
                    .setPriority(Priority.NORMAL)
                    .build()
                    .let {
                        VDialogManager.enqueue(
                            it
                        )
                    }
            } else {
                Log2.info(
                    "VipConfigManager",
                    "showVipExpireDialog with invalid state activity $activity, ignored."
                )
            }
        } ?: kotlin.run {
            Log2.error("VipConfigManager", "showVipExpireDialog cannot get activity")
        }
    }

    /**
     * Teenager mode ends here with a toast and sends no event. Otherwise the analytics event on
     * the last line is sent even when no fragment activity or VIP UI service is available to open
     * the page.
     */
    fun toVipPage() {
        if (ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode() == true){
            ToastUtil.showToastRes(R.string.user_mode_teenager_mode_tip)
            return
        }
        BasicConfig.notDestroyedTopFragmentActivity?.let { activity ->
            ServiceLocator.getService(IVipUIService::class.java)?.toVip(activity, IVipUIService.FromType.TYPE_PERSONAL)
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20201","0001", "8")
    }

    /**
     * A purchase needs both product info and a top activity; if either is missing it falls back to
     * toVipPage. runCatching swallows any exception raised while starting the purchase, and its
     * result is discarded. The function callback runs only on success. onSuccess and onFail both
     * dismiss the loading dialog and send the same event, with result "1" or "2", the price text
     * and a renew flag.
     */
    fun payVip(paySource: IPaySource, function: (() -> Unit)?) {
        runCatching {
            getVipProductInfo()?.let { productInfo ->
                BasicConfig.notDestroyedTopActivity?.let { activity ->
                    ServiceLocator.getService(IPayUIService::class.java)?.payAndVipSubscript(
                        activity, PayType.GOOGLE_PLAY, productInfo, ChargeSource.OTHER_CHARGE, paySource, object : ChargeCallback() {
                            private var eventArg1 = ""
                            private var eventArg2 = ""
                            override fun onPayStart() {
                            }

                            override fun onSuccess(result: String, bean: PayCallBackBean?) {
                                LoadingDialogUtils.dismissLoadingDialog2(activity)
                                val priceText = vipPriceText()
                                // The renew flag is read when the callback runs, so it reflects
                                // subscription state after the purchase: "1" when subscribed, "2"
                                // otherwise.
                                val renew = if (isVipProductSubscribed()) "1" else "2"
                                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30500", "0002", "14", eventArg1, eventArg2, "1", priceText, renew)
                                function?.invoke()
                            }

                            override fun onFail(code: Int, failReason: String, bean: PayCallBackBean?) {
                                LoadingDialogUtils.dismissLoadingDialog2(activity)
                                val priceText = vipPriceText()
                                val renew = if (isVipProductSubscribed()) "1" else "2"
                                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30500", "0002", "14", eventArg1, eventArg2, "2", priceText, renew)
                            }

                            override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {

                            }
                        })
                } ?: kotlin.run {
                    Log2.info("VipConfigManager", "activity not fount")
                    toVipPage()
                }
            } ?: kotlin.run {
                Log2.info("VipConfigManager", "getVipProductInfo empty")
                toVipPage()
            }
        }
    }

    /**
     * Gives false when no IPayUIService is registered.
     */
    fun isVipProductSubscribed(): Boolean {
        return ServiceLocator.getService(IPayUIService::class.java)?.isVipProductSubscribe() ?: false
    }

    /**
     * Gives an empty string when no IPayUIService is registered; the payment analytics event sends
     * it as is.
     */
    fun vipPriceText(): String {
        return ServiceLocator.getService(IPayUIService::class.java)?.vipProductPriceStr() ?: ""
    }

    /**
     * A null here, from a missing service or missing product, makes payVip open the VIP page
     * instead of paying.
     */
    fun getVipProductInfo(): ProductInfo? {
        return ServiceLocator.getService(IPayUIService::class.java)?.getVipProductInfo()
    }

}
