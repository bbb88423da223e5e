/*
 * Collects chat history page by page. Each page that arrives is appended to the shared result
 * list. While pages keep arriving and the list holds fewer than maxSize messages, the model is
 * asked for the next page, starting from the last message's insert time.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

class QueryHistoryImReqCallback(val timeStamp: Long, val result: MutableList<Msg>, val maxSize: Int, val model: ChatBusinessViewModel,
                                val callback: ((msgs: MutableList<Msg>) -> Unit)?,
                                val failCallback: ((error: Error) -> Unit)?) : (List<Msg>) -> Unit {

    override fun invoke(it: List<Msg>) {
        Log2.info("ChatBusinessViewModel", "queryHistoryImReq " + it.size + " timeStamp" + timeStamp)
        result.addAll(it)
        // The result can pass maxSize by up to one page. For example, with 45 messages and maxSize
        // 50, another page of 20 ends at 65.
        if (it.isNotEmpty() && result.size < maxSize) {
            model.loadMessagePage(result, maxSize, it.last().insertTime, callback, failCallback)
        } else {
            callback?.invoke(result)
        }
    }

}
