/*
 * Maps the result of sending a gift to a ResultData for JavaScript. A failure carries the error
 * code, with its description in errorMsg. A success carries code 0 and nothing from the returned
 * answer.
 */
package com.dorvarex.velsanor.jsmodule

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.lorranex.turnover.gift.bean.SendGiftAnswer

class SendGiftCallback(
    val callback: IJsApiModule.IJSCallback,
    val uiModule: UiModule
) :
    IDataCallback<SendGiftAnswer> {
    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Log2.info("UiModule", "sendGift fail $errorCode $desc")
        val data = ResultData(errorCode)
        data.errorMsg = desc
        callback.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }

    override fun onDataLoaded(msgInfo: SendGiftAnswer?) {
        Log2.info("UiModule", "sendGift suc")
        val data = ResultData(0)
        callback.invokeCallback(UiModule.toWrappedJson(uiModule, data))
    }
}
