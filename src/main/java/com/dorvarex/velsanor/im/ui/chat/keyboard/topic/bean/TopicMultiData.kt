package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.TopicAdapter
import com.velsanor.proto.nano.FindYouYrpcNotice

/** One topic row of TopicAdapter: the server's topic [data], shown as a TYPE_TOPIC row. */
class TopicMultiData(val data: FindYouYrpcNotice.ImTopicWrapperModel) : MultiItemEntity {
    override fun getItemType(): Int = TopicAdapter.TYPE_TOPIC
}
