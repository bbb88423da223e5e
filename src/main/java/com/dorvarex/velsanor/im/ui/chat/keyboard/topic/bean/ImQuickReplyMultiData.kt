package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.MediaItem
import com.velsanor.proto.nano.FindYouYrpcNotice

/**
 * One quick-reply template in ImQuickReplyAdapter: the server's topic [data] and the item layout it
 * shows with (a MediaItem.TYPE_* value; TYPE_MIX shows every part of the template).
 */
class ImQuickReplyMultiData(
    val data: FindYouYrpcNotice.ImTopicWrapperModel,
    private val type: Int = MediaItem.TYPE_MIX
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
