/*
 * Registered implementation of IKtvService that forwards host room events to KtvModule. roomConfig
 * should be called before onRoomInit, because loading the components reads KtvModule.roomConfig.
 * attachView inflates the player layout into the container, then looks up the player component and
 * hands it the container and size. onRoomExit releases the module and destroys the SDK, while
 * onRoomDestroy only drops pending component callbacks.
 */
package com.dorvarex.velsanor.ktv

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import log.Logger3
import app.ui.ContextHolder
import com.dorvarex.velsanor.ktv.base.ILifecycleComponent
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import com.dorvarex.velsanor.ktv.dialog.SoundConsolePopupWindow
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IKtvService::class)
class KtvService : IKtvService {

    /**
     * Every change in account state stops the player; the login value is ignored.
     */
    override suspend fun accountState(login: Boolean) {
        KtvModule.stopPlayer()
    }

    override fun attachView(container: ViewGroup, widgetWidth: Int, widgetHeight: Int) {
        Logger3.info("KtvService", "attachView")
        // attachToRoot is true, so the layout is added to the container directly.
        LayoutInflater.from(container.context).inflate(R.layout.ktv_player_component_layout, container, true)
        this.cleanComponent()
        getComponent(IKtvPlayerComponent::class.java) {
            it.attach(container, widgetWidth, widgetHeight)
        }
    }

    override fun onRoomInit(context: Context, globalConfig: KtvGlobalConfig) {
        // Only the application context is stored, not the context that was passed in.
        ContextHolder.init(context.applicationContext)
        KtvModule.onRoomInit(globalConfig)
    }

    override fun cleanComponent() {
        KtvModule.cleanComponents()
    }

    override fun showSoundConsolePopupWindow(view: View, x: Int, y: Int) {
        SoundConsolePopupWindow(view.context).showAtLocation(view, Gravity.TOP, x, y)
    }

    override fun onRoomMinimize() {
    }

    override val isMusicPlaying: Boolean get() {
        // Returns false when no PlayerComponentService is registered.
        return KtvModule.serviceManager.getService<PlayerComponentService>(PlayerComponentService::class.java)?.isPlayerState(KtvPlayerState.PLAYING) ?: false
    }

    override fun roomConfig(config: KtvRoomConfig) {
        KtvModule.roomConfig = config
    }

    override fun onRoomDestroy() {
        KtvModule.componentManager.clearPendingCallbacks()
    }

    /**
     * The given class is both the lookup key and the type T; the found component is cast to T
     * without a check.
     */
    override fun <T> getComponent(componentClazz: Class<T>, callback: (component: T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        KtvModule.componentManager.findLoadedComponent<ILifecycleComponent>(componentClazz) { callback(it as T) }
    }

    override fun onRoomExit() {
        KtvModule.release()
        // KtvModule's sdkInitialized stays true after this destroy, so the next onRoomInit calls
        // init directly without a new license request.
        TXCopyrightedMedia.instance().destroy()
    }

    override fun recoverSong() {
        getComponent(IKtvPlayerComponent::class.java) {
            it.recoverSong()
        }
    }

    companion object
}
