// Stand-in for the push SDK's token callback (outside code): the device token, or the failure code.
package com.yy.pushsvc.bridge

interface IYYPushTokenCallback {
    fun onSuccess(deviceToken: String)

    fun onFailed(code: Int)
}
