package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.ImQuickReplyAdapter
import com.velsanor.proto.nano.FindYouYrpcNotice

/**
 * The list of the user's templates: each template is one row of ImQuickReplyAdapter, in edit mode on
 * the topic page (StrikeUpTopicFragment's fv_topic), in send mode ([showSend]) in the chat's
 * quick-reply dialog.
 */
class FunViewTopic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    fun initView(showSend: Boolean = false) {
        layoutManager = LinearLayoutManager(context)
        setAdapter(ImQuickReplyAdapter(showSend = showSend, context = context))
    }

    override fun getAdapter(): ImQuickReplyAdapter? = super.getAdapter() as? ImQuickReplyAdapter

    fun currentSize(): Int = getAdapter()?.data?.size ?: 0

    /** Shows [data], one row a template; [addEmpty] is false at the only caller. */
    fun updateData(addEmpty: Boolean, data: List<FindYouYrpcNotice.ImTopicWrapperModel>) {
        getAdapter()?.setNewData(data.map { ImQuickReplyMultiData(it) })
    }
}
