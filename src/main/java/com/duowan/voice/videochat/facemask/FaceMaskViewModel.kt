/*
 * Holds the face-mask data source, which is looked up in init and cleared in onCleared; it stays
 * null if the lookup gives anything but FaceMaskDataSource.
 */
package com.duowan.voice.videochat.facemask

import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.base.DataSourceManager

class FaceMaskViewModel : AVChatBaseViewModel() {

    var dataSource: FaceMaskDataSource? = null

    override fun onCleared() {
        super.onCleared()
        dataSource = null
    }

    override fun init() {
        dataSource = DataSourceManager.getDataSource(IFaceMaskDS::class.java) as? FaceMaskDataSource
    }
}
