/*
 * Contract for registering components by class, listing and detaching them, and finding one
 * through a callback that may be deferred until it is registered.
 */
package com.dorvarex.velsanor.ktv.components

import androidx.annotation.Nullable
import com.dorvarex.velsanor.ktv.base.ILifecycleComponent

interface IComponentManager {

    /**
     * 添加已加载的组件
     */
    fun <T : ILifecycleComponent> addLoadedComponent(componentClazz: Class<*>, componentIns: T)

    /**
     * 移除已加载的组件
     */
    fun removeLoadedComponent(componentClazz: Class<*>)

    fun getAllLoadedComponents(): List<ILifecycleComponent>

    fun clean()

    @Nullable
    fun <T : ILifecycleComponent> findLoadedComponent(componentClazz: Class<*>, callback: (T) -> Unit)

    fun clearPendingCallbacks()
}
