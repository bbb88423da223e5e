/*
 * Delivers user-search RPC results to an IDataCallback on the main thread. onMessageSuccess and
 * onMessageFail only log and post work to MainThreadExecutor. The companion's internal helpers
 * hold the dispatch logic, so they can also be called directly within the module.
 * handleSearchResult accepts a reply only when its code is 0 and passes the whole response.
 * Otherwise it forwards the reply's code and message. Transport failures forward the
 * ServiceFailResult's code and description.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorSearch
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

private const val TAG = "HomeRepository"

/**
 * 类名:搜索用户的请求回调
 *
 * 通过继承CallBack<SearchUsersResp>,实现搜索用户的请求回调,结果在主线程中分发.<p>
 *
 * 请求成功后:
 * 调用 [IDataCallback.onDataLoaded] 回调给请求返回的数据；
 * 请求失败:
 * 代入对应参数，调用 [IDataCallback.onDataNotAvailable] 回调给请求失败的errorCode 和 msg
 */
private class SearchUsersCallback(private val callback: IDataCallback<VelsanorSearch.SearchUsersResp>?) : VelsaNorRpcService.CallBack<VelsanorSearch.SearchUsersResp> {

    override fun get(): VelsanorSearch.SearchUsersResp = VelsanorSearch.SearchUsersResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // The exception, which may be null, is logged with its stack trace here and is not passed
        // to the callback.
        Log2.errorWithThrowable(TAG, "getSearchList.onMessageFail", e)
        MainThreadExecutor.runOnMainThread {
            notifySearchFailure(callback, errorCode)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorSearch.SearchUsersResp>) {
        val resp = response.message
        MainThreadExecutor.runOnMainThread {
            handleSearchResult(resp, callback)
        }
    }

    companion object {
        /**
         * 处理成功响应
         */
        internal fun handleSearchResult(
            result: VelsanorSearch.SearchUsersResp,
            callback: IDataCallback<VelsanorSearch.SearchUsersResp>?
        ) {
            val code = result.code
            // For example, code 0 calls onDataLoaded(result), while code 5 calls
            // onDataNotAvailable(5, result.message) and then logs an error.
            if (code == 0) {
                Log2.info(TAG, "getSearchList success,message: $result")
                callback?.onDataLoaded(result)
            } else {
                // The callback fires before the error is logged, so an exception thrown by the
                // callback skips the log line.
                callback?.onDataNotAvailable(code, result.message)
                Log2.error(TAG, "getSearchList fail,errorcode:${result.code}, message:${result.message}")
            }
        }

        /**
         * 处理失败响应
         */
        internal fun notifySearchFailure(
            callback: IDataCallback<VelsanorSearch.SearchUsersResp>?,
            errorCode: ServiceFailResult
        ) {
            // Forwards the code and description of errorCode unchanged; a null callback makes this a no-op.
            callback?.onDataNotAvailable(errorCode.code, errorCode.description)
        }
    }
}
