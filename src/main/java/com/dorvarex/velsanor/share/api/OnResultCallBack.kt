package com.dorvarex.velsanor.share.api

/**
 * The outcome of a share: [onShare] when the target app was opened, then [onSuccess] with the
 * product shared to, or [onFail].
 */
interface OnResultCallBack<T> {
    fun onSuccess(result: T)

    fun onFail(errCode: Int, msg: String?)

    fun onShare()
}
