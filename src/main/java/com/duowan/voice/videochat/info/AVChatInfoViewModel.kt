/*
 * Looks up the link data source in init and casts it to LinkDataSource for the info fragment to
 * read; the field stays null if the cast fails.
 */
package com.duowan.voice.videochat.info

import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource

class AVChatInfoViewModel : AVChatBaseViewModel() {

    var linkDataSource: LinkDataSource? = null

    override fun onCleared() {
        super.onCleared()
    }

    override fun init() {
        linkDataSource = getDataSource(ILinkDS::class.java) as? LinkDataSource
    }
}
