/*
 * Sets up the Facebook SDK once and turns its callback-based Graph "me" request into a suspend
 * call that returns a FacebookUserInfo. init2 is expected to run before fetchProfile, because
 * Graph requests need an initialized SDK. fetchProfile suspends on a cancellable continuation and
 * launches its work in a scope that is built lazily and shared by every call. Every outcome
 * resumes the continuation with a profile, either filled or empty, so callers check isValid rather
 * than catching an error.
 */
package com.dorvarex.velsanor.framework.auth.facebook

import android.content.Context
import android.text.TextUtils
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.log2.Log2

/**
 * Description: facebook帮助类
 */
object FacebookHelper {

    /**
     * Built on first use. The SupervisorJob keeps one failed child from cancelling the scope or
     * its other children.
     */
    private val scope: Lazy<CoroutineScope> = lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }


    /***************************************
     * 初始化
     */
    fun init2(context: Context?) {
        Log2.info("FacebookHelper", "init() called with: context = $context")

        if (null == context) {
            return
        }

        // The guard makes repeated calls set the ids and initialize only once. A null context has
        // already returned above with nothing done.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID")
            FacebookSdk.setClientToken("YOUR_FACEBOOK_CLIENT_TOKEN")
            FacebookSdk.sdkInitialize(context) {
                // 初始化完成回调无需处理
            }
        }
    }

    fun getScope(): CoroutineScope = scope.value


    /**
     * 拉取用户信息
     * @param accessToken fb获取的accessToken
     * @return fb用户信息
     */
    suspend fun fetchProfile(accessToken: AccessToken): FacebookUserInfo {
        return suspendCancellableCoroutine { continuation ->
            getScope().launch(DispatchersUtil.defaultScopeDispatcher) {
                // An empty or expired token skips the network call and resumes with the empty
                // profile, which isValid reports as false.
                if (TextUtils.isEmpty(accessToken.token) || accessToken.isExpired){
                    Log2.info("FacebookHelper", "fetchProfile access token is invalid, returned.")
                    continuation.resume(FacebookUserInfo.empty(), null)
                    return@launch
                }
                // A null JSON object from the request also resumes with the empty profile, so the
                // caller gets no result it has to handle separately.
                GraphRequest.newMeRequest(accessToken){ jsonObject, _ ->
                    jsonObject?.let { userMeJsonObj ->
                        continuation.resume(FacebookUserInfo.fromJson(userMeJsonObj, accessToken = accessToken.token), null)
                    } ?: continuation.resume(FacebookUserInfo.empty(), null)
                }.executeAsync()
            }
        }
    }

    class FacebookHelperHolder
}
