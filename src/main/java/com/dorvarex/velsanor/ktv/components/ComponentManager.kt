/*
 * Registry of live components keyed by class canonical name, with lookups that can wait for
 * registration. findLoadedComponent calls back at once if the component is present; otherwise it
 * queues the callback under that name. addLoadedComponent stores the instance and then drains that
 * name's queue. ArrayMap is not synchronized, so calls are expected from one thread.
 */
package com.dorvarex.velsanor.ktv.components

import android.util.ArrayMap
import com.dorvarex.velsanor.ktv.base.ILifecycleComponent
import app.log2.Log2

/**
 * Ktv组件管理类
 *
 * 包含组件的加载、移除function，也包含了获取已加载的组件的方法。
 */
class ComponentManager : IComponentManager {

    private val tag = "ComponentManager"

    /**
     * 已加载过的组件实例
     */
    private val loadedComponents = ArrayMap<String, ILifecycleComponent>()

    /**
     * Queued lookups per component name, kept until a component with that name is added or
     * clearPendingCallbacks empties them.
     */
    private val pendingCallbacks = ArrayMap<String, MutableList<(ILifecycleComponent) -> Unit>>()

    override fun <T : ILifecycleComponent> addLoadedComponent(componentClazz: Class<*>, componentIns: T) {
        val name = componentClazz.canonicalName
        // A second add for the same class is ignored, so the first instance stays and pending
        // callbacks are not run again.
        if (!loadedComponents.containsKey(name)) {
            Log2.info(tag, "addLoadedComponent $name.")
            loadedComponents[name] = componentIns
            executePendingCallbacks(name, componentIns)
        }
    }

    override fun removeLoadedComponent(componentClazz: Class<*>) {
        val name = componentClazz.canonicalName
        // Only the instance is removed; callbacks queued under this name stay queued.
        if (loadedComponents.containsKey(name)) {
            Log2.info(tag, "removeLoadedComponent $name.")
            loadedComponents.remove(name)
        }
    }

    override fun <T : ILifecycleComponent> findLoadedComponent(componentClazz: Class<*>, callback: (T) -> Unit) {
        val name = componentClazz.canonicalName
        val currentTimeMillis = System.currentTimeMillis()
        if (!loadedComponents.containsKey(name)) {
            Log2.info(tag, "component $name not found, pending callback.")
            val listener: (ILifecycleComponent) -> Unit = { component -> callback(component as T) }
            // The listener is appended to an existing queue or starts a new one. For example, two
            // lookups for X before X loads give a queue of two, and both run in that order when X
            // is added.
            pendingCallbacks[name] = pendingCallbacks[name]?.also {  it.add(listener) }
                ?: listOf(listener).toMutableList()
        } else {
            // The stored instance is cast to the caller's type and passed to the callback right
            // away, on the calling thread.
            with(loadedComponents[name] as? T) {
                Log2.info(tag, "found loaded component $this, take time = ${System.currentTimeMillis()-currentTimeMillis} ms")
                callback(this as T)
            }
        }
    }

    /**
     * 执行需要获取组件的方法
     */
    private fun executePendingCallbacks(componentName: String, component: ILifecycleComponent) {
        if (!pendingCallbacks.containsKey(componentName)) {
            Log2.info(tag, "$componentName has no pending callbacks.")
            return
        }

        Log2.info(tag, "execute $componentName pending callback.")
        // Callbacks are taken out of the map before they run, so each runs only once.
        pendingCallbacks.remove(componentName)?.forEach {
            it(component)
        }
    }

    override fun getAllLoadedComponents(): List<ILifecycleComponent> {
        return loadedComponents.values.toList()
    }

    override fun clearPendingCallbacks() {
        pendingCallbacks.clear()
    }

    /**
     * Calls detach on a snapshot list of every loaded component, so the loop does not iterate the
     * map directly.
     */
    override fun clean() {
        val allComponents = getAllLoadedComponents()
        Log2.info(tag, "clean ${allComponents.size} components")
        allComponents.forEach {
            it.detach()
        }
    }
}
