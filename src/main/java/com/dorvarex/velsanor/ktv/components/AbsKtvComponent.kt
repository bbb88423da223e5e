/*
 * Base class for KTV room components, each tied to a ViewModelProvider and driven by lifecycle
 * callbacks. onCreate attaches the subclass's sub-components to the shared component manager, then
 * resolves the component's service, then runs the init hooks in a fixed order. onDestroy detaches
 * them and drops the service reference. A service is reused if the shared service manager already
 * has one for the class; otherwise it is created reflectively and registered.
 */
package com.dorvarex.velsanor.ktv.components

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.ktv.IKtvRoomProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvRoomConfig
import com.dorvarex.velsanor.ktv.base.LifecycleComponent
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.services.IServiceManager
import app.log2.Log2

/**
 * 唱聊组件基类
 */
abstract class AbsKtvComponent<VM : ViewModel, SERVICE : AbsKtvComponentService>(@JvmField val viewModelProvider: ViewModelProvider): LifecycleComponent() {

    /**
     * Both managers are read lazily from KtvModule on first access; with LazyThreadSafetyMode.NONE
     * there is no locking, so first access is meant to come from one thread, the main thread the
     * hooks are marked for.
     */
    val componentMngr = lazy(LazyThreadSafetyMode.NONE) {
        KtvModule.componentManager
    }

    val serviceMngr = lazy(LazyThreadSafetyMode.NONE) {
        KtvModule.serviceManager
    }

    private var service: SERVICE? = null

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        // Sub-components are attached before the service is loaded and before any init hook runs,
        // so onInitView, onInitData, onPostInit and onReady can rely on both.
        attachComponents(componentManager)
        loadService()
        onInitView()
        onInitData()
        onPostInit()
        onReady()
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        detachComponents(componentManager)
        // Clearing the reference after detaching means service2 returns null once the component is
        // destroyed.
        setService(null)
    }

    // region Service
    private fun loadService() {
        // Returns without loading anything when getServiceClass gives null, which is the default.
        getServiceClass<SERVICE>()?.let { serviceClazz ->
            val service = serviceManager.getService<SERVICE>(serviceClazz)

            if (service != null) {
                setService(service as SERVICE)
                Log2.info(tag, "component service ${serviceClazz.canonicalName} has loaded, ignored.")
                return@let
            }

            // Not registered yet: create the service reflectively and register it.
            val newService = Class.forName(serviceClazz.canonicalName).newInstance() as SERVICE
            setService(newService)
            // service2 reads back the instance set on the previous line, so the newly created
            // service is what gets registered.
            serviceManager.loadService(service2!!)
        }
    }

    /**
     * Subclasses override this to name their service class; the type parameter is not used in the
     * body.
     */
    open fun <T: AbsKtvComponentService>  getServiceClass(): Class<*>? = null
    // endregion

    fun getRoomSid(): Long = roomProxy?.curRoomSid() ?: 0L

    // region Init lifecycle.
    @MainThread
    abstract fun onInitView()

    @MainThread
    abstract fun onInitData()

    @MainThread
    open fun onPostInit() {}

    @MainThread
    open fun onReady() {}
    // endregion

    // region Component management.
    val componentManager: IComponentManager
        get() = componentMngr.value

    val serviceManager: IServiceManager
        get() = serviceMngr.value

    val ktvRoomModule: KtvRoomConfig?
        get() = KtvModule.roomConfig

    val roomProxy: IKtvRoomProxy?
    get() = (ktvRoomModule?.ktvRoomProxy)

    val service2: SERVICE?
        get() = service

    @MainThread
    protected abstract fun attachComponents(@NonNull componentManager: IComponentManager?)

    @MainThread
    protected abstract fun detachComponents(@NonNull componentManager: IComponentManager?)
    // endregion

    fun setService(service: SERVICE?) {
        this.service = service
    }
}
