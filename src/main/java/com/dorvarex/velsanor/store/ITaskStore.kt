/*
 * Declares a registry of taskers keyed by string, with init(size) and an optional semaphore; the
 * Axis binder builds TaskStoreImpl whenever the interface is requested.
 */
package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.TaskStoreImpl
import com.dorvarex.velsanor.task.ITasker
import kotlinx.coroutines.sync.Semaphore
import tv.athena.core.axis.AxisProvider

interface ITaskStore : IStoreApi {
    fun init(size: Int)

    fun semaphore(): Semaphore?

    fun register(id: String, iTasker: ITasker)

    fun taskByTag(tag: String): ITasker?

    fun unRegister(tag: String): Boolean
}

class `ITaskStore$$AxisBinder` : AxisProvider<ITaskStore> {
    override fun buildAxisPoint(c: Class<ITaskStore>): ITaskStore {
        // Each call creates a new instance.
        return TaskStoreImpl()
    }
}
