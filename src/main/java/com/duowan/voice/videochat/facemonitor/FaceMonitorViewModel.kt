/*
 * Keeps a reference to the face-monitor data source, fetched in init and released in onCleared.
 */
package com.duowan.voice.videochat.facemonitor

import app.log2.Log2
import com.duowan.voice.chat.base.AVChatBaseViewModel

class FaceMonitorViewModel : AVChatBaseViewModel() {
    var dataSource: FaceMonitorDataSource? = null
    override fun onCleared() {
        super.onCleared()
        dataSource = null
    }

    override fun init() {
        // The as? cast leaves null if the lookup returns another type.
        dataSource = getDataSource(IFaceMonitorDS::class.java) as? FaceMonitorDataSource
        Log2.info(logTag, "initViewModel:" + dataSource)

    }
}
