// Stand-in for the push SDK's com.yy.pushsvc.bridge.YYPushCallBackManager (outside code): holds the
// app's callbacks.
package com.yy.pushsvc.bridge

class YYPushCallBackManager private constructor() {
    @Volatile
    private var pushCallback: IYYPushMsgCallback? = null

    @Volatile
    private var tokenCallback: IYYPushTokenCallback? = null

    fun setPushCallback(callback: IYYPushMsgCallback?) {
        pushCallback = callback
    }

    fun getPushCallback(): IYYPushMsgCallback? = pushCallback

    fun setPushTokenCallBack(callback: IYYPushTokenCallback?) {
        tokenCallback = callback
    }

    fun getPushTokenCallBack(): IYYPushTokenCallback? = tokenCallback

    companion object {
        private val instance = YYPushCallBackManager()

        @JvmStatic
        fun getInstance(): YYPushCallBackManager = instance
    }
}
