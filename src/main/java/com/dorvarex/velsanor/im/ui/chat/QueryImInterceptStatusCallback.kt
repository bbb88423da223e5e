/*
 * Sets canReplyLive to true only for code 30009. Any other code leaves it unchanged.
 */
package com.dorvarex.velsanor.im.ui.chat

class QueryImInterceptStatusCallback(val model: ChatBusinessViewModel) : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (code == 30009) {
            model.canReplyLive.setValue(true)
        }
    }

}
