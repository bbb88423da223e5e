/*
 * Gives each subclass a loading flag that starts false and a log tag, and passes data-source
 * lookup and removal to the shared DataSourceManager.
 */
package com.duowan.voice.chat.base

import androidx.lifecycle.ViewModel
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.base.IDataSource
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

abstract class AVChatBaseViewModel : ViewModel() {

    /**
     * Uses the runtime subclass, so a subclass named FooViewModel gets the tag Base_FooViewModel
     * unless it overrides the tag.
     */
    open val logTag: String = "Base_${javaClass.simpleName}"

    val loadingState = SafeLiveData(false)

    abstract fun init()

    fun removeDataSource(dataSource: IDataSource) {
        DataSourceManager.removeDataSource(dataSource)
    }

    fun <T : IDataSource> getDataSource(dataSourceClass: Class<T>): T? {
        return DataSourceManager.getDataSource(dataSourceClass)
    }
}
