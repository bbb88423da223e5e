/*
 * Singleton that runs one KTV room session and serves as the lifecycle owner for its components.
 * onRoomInit stores the global config, moves the lifecycle to RESUMED, then loadComponents
 * subscribes the room's channel key and attaches fresh player and song components to the host's
 * lifecycle owner. On the first run it requests a license before initializing the
 * TXCopyrightedMedia SDK. roomConfig must already be set with a room proxy that returns both
 * providers, or the forced unwraps in loadComponents throw. release undoes this in a fixed order,
 * and channelList is the state that subscribe and unsubscribe share.
 */
package com.dorvarex.velsanor.ktv

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import app.core.GroupKey
import app.core.BillingResultFormatter
import log.Logger3
import app.ui.ContextHolder
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.base.RequestHelper
import com.dorvarex.velsanor.ktv.components.ComponentManager
import com.dorvarex.velsanor.ktv.components.IComponentManager
import com.dorvarex.velsanor.ktv.components.AbsKtvComponent
import com.dorvarex.velsanor.ktv.components.player.KtvPlayerComponent
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongComponent
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.services.IServiceManager
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import kotlin.LazyThreadSafetyMode
import ktv.service.ServiceManagerImpl
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

internal object KtvModule : LifecycleOwner, ISubscribeGroupTypeCallback {

    var globalConfig: KtvGlobalConfig? = null
    var roomConfig: KtvRoomConfig? = null
    /**
     * Becomes true only after a license reply with code 0 and a non-null key; it is never reset
     * here, so it survives release.
     */
    private var sdkInitialized = false

    /**
     * Holds the group keys passed to subscribe; unsubscribeChannel sends this same list, so it
     * must still be filled when unsubscribing.
     */
    private var channelList: ArrayList<GroupKey> = arrayListOf()

    private val TAG: String = "KtvModule"

    /**
     * LazyThreadSafetyMode.NONE means no locking; the manager is built on first access and must
     * not be first touched from two threads at once.
     */
    private val mComponentMngr: IComponentManager by lazy(mode = LazyThreadSafetyMode.NONE) {
        ComponentManager()
    }
    private val mServiceMngr: IServiceManager by lazy(mode = LazyThreadSafetyMode.NONE) {
        ServiceManagerImpl()
    }

    /**
     * Subscription results are only logged; neither success nor failure changes any state.
     */
    override fun onSuccess(context: String, resultCode: Int) {
        Logger3.info(TAG, "service success,context:$context,resultCode:$resultCode")
    }

    override fun onFail(failResult: ServiceFailResult, e: Exception?) {
        Logger3.info(TAG, "service fail,resultCode:${failResult.code}")
    }

    /**
     * unsubscribeChannel must come before clearRoomConfig, because clearRoomConfig empties
     * channelList and unsubscribe would then get an empty list.
     */
    fun release() {
        unsubscribeChannel()
        clearRoomConfig()
        setLifecycleState(Lifecycle.State.DESTROYED)
        clearGlobalConfig()
    }

    fun clearRoomConfig() {
        Logger3.info(TAG, "clearConfig")
        this.roomConfig = null
        this.channelList.clear()
    }

    fun cleanComponents() {
        Logger3.info(TAG, "cleanComponent")
        componentManager.clean()
    }

    fun stopPlayer() {
        roomConfig?.mediaPlayerProxy?.stop()
        Logger3.info(TAG, "stop player")
    }

    /**
     * Keys are appended, not replaced, and the whole list is subscribed again each time. Two calls
     * without clearRoomConfig in between leave two keys, and the second subscribe sends both.
     */
    fun configServiceChannel(channel: Long, groupId: Long) {
        Logger3.info(TAG, "configServiceChannel channel = $channel, groupId = $groupId.")
        channelList.addAll(
            arrayListOf(
                GroupKey(
                    channel,
                    groupId
                )
            )
        )
        BillingResultFormatter.subscribe(channelList, this)
    }

    fun loadComponents() {
        Logger3.info(TAG, "loadComponents")
        roomConfig?.run {
            // 初始化频道
            val roomProxy = ktvRoomProxy
            // The group id falls back to 0 when the room has no room proxy.
            configServiceChannel(roomSid, roomProxy?.curRoomSid() ?: 0L)
        }

        val attachViewModelProvider = roomConfig?.ktvRoomProxy?.attachViewModelProvider()
        val attachLifecycleOwner = roomConfig?.ktvRoomProxy?.attachLifecycleOwner()
        // If roomConfig, its room proxy or either provider is null, the !! throws a
        // NullPointerException. Components attach to the host's lifecycle owner, not to this
        // module's registry.
        createComponents(attachViewModelProvider!!).forEach { it.attach(attachLifecycleOwner!!) }

    }

    fun clearGlobalConfig() {
        Logger3.info(TAG, "clearGlobalConfig")
        this.globalConfig = null
        RequestHelper.clearProxy()
    }

    /**
     * Order matters: the lifecycle is set to RESUMED before the components load and attach, and
     * the license request is asynchronous.
     */
    fun onRoomInit(globalConfig: KtvGlobalConfig) {
        this.globalConfig = globalConfig
        Logger3.info(TAG, "initKtvService already execute init Sdk $sdkInitialized")
        // On a later room init the license is already set, so the SDK is initialized at once
        // without a new request.
        if (sdkInitialized) {
            TXCopyrightedMedia.instance().init()
        }
        setLifecycleState(Lifecycle.State.RESUMED)
        loadComponents()
        if (!sdkInitialized) {
            // 首次初始化：申请 License 后再初始化 SDK
            ChoseSongRepository.applyLicense {
                var data: KtvPlayCenter.ApplyLicenseInfo? = null
                if (it != null && it.code == 0) {
                    data = it.info
                }
                // A failed reply or one without info leaves sdkInitialized false, so the next
                // onRoomInit asks for a license again.
                if (data == null) return@applyLicense
                // When licenseKey is null the flag stays false, but setLicense and init below
                // still run.
                sdkInitialized = it?.code == 0 && data.licenseKey != null
                TXCopyrightedMedia.instance().setLicense(
                    ContextHolder.getContext(),
                    data.licenseUrl,
                    data.licenseKey
                )
                val startTime = System.currentTimeMillis()
                TXCopyrightedMedia.instance().init()
                Logger3.info(
                    TAG,
                    "install spent ${System.currentTimeMillis() - startTime} ms."
                )
            }
        }
    }

    fun unsubscribeChannel() {
        Logger3.info(TAG, "unSubscribeChannel.")
        BillingResultFormatter.unsubscribe(channelList, this)
    }

    /**
     * A LifecycleRegistry starts in INITIALIZED; setLifecycleState moves it and dispatches the
     * matching events to observers.
     */
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    val serviceManager: IServiceManager
        get() = mServiceMngr

    fun getKtvChoseSongService(): KtvChoseSongService? = serviceManager.getService(KtvChoseSongService::class.java)

    /**
     * The lookup key is the IKtvChoseSongComponent interface, and the optional callback receives
     * whatever component is found.
     */
    fun getKtvChoseSongComponent(callback: ((KtvChoseSongComponent) -> Unit)?) {
        componentManager.findLoadedComponent<KtvChoseSongComponent>(IKtvChoseSongComponent::class.java) {
            callback?.invoke(it)
        }
    }

    val componentManager: IComponentManager
        get() = mComponentMngr

    /**
     * New instances are built on every call, so each loadComponents attaches new components.
     */
    private fun createComponents(viewModelProvider: ViewModelProvider): List<AbsKtvComponent<*, *>> {
        return listOf(
            KtvPlayerComponent(viewModelProvider),
            KtvChoseSongComponent(viewModelProvider)
        )
    }

    private fun setLifecycleState(currentState: Lifecycle.State) {
        lifecycleRegistry.currentState = currentState
    }

}
