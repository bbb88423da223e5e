/*
 * Reduces the result of the open flipped chat request to one integer code, which is delivered to
 * the caller on the main thread. A failure passes the error code through unchanged. A success
 * passes the intercept status the model reports.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpenFlippedChatCallback(val model: ChatBusinessViewModel, val callback: (code: Int) -> Unit)
    : IDataCallback<FindYouPrivilege.OpenFlippedChatResp> {

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            callback(errorCode)
        }
    }

    override fun onDataLoaded(result: FindYouPrivilege.OpenFlippedChatResp) {
        model.viewModelScope.launch(Dispatchers.Main) {
            // The response body is never read, so success reaches the caller only as the model's
            // current intercept status.
            callback(model.queryImInterceptStatus())
        }
    }

}
