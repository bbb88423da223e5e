/*
 * Reduces a list-of-users result to its first UserInfo for one userId. It may save that entry to
 * the repository cache, and it holds back the callback in two forced-refresh cases.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import app.log2.Log2
import kotlin.jvm.internal.Ref

/**
 * forceRefresh is a shared Ref, so its value is read when the reply arrives, not when the request
 * is made.
 */
class UserInfoCallback(
    val userId: Long,
    val forceRefresh: Ref.BooleanRef,
    val source: Int,
    val callback: IDataCallback<VelsanorUser.UserInfo>?
) : IDataCallback<List<VelsanorUser.UserInfo>> {
    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Log2.debug(UserRepository.TAG, "getUserInfo onDataNotAvailable, errorCode: $errorCode, desc: $desc")
        callback?.onDataNotAvailable(errorCode, desc)
    }

    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
        Log2.debug(UserRepository.TAG, "getUserInfo onDataLoaded")
        val repository = UserRepository
        val cachedUserInfo = repository.userInfoCache[userId]
        // With forceRefresh set, a reply whose toString equals the cached entry is dropped
        // entirely: there is no cache write and no callback.
        if (cachedUserInfo != null && cachedUserInfo.toString() == result[0].toString() && forceRefresh.element) {
            return
        }
        if (AppConfigV2.getBoolean(AppConfigKey.SAVE_USER_CACHE_DUPLICATE)) {
            repository.saveUserInfoToCache(result[0])
        }
        // Source 3 under forceRefresh only updates the cache, and only when the config flag allows
        // it; it never reaches the caller.
        if (forceRefresh.element && source == 3) {
            return
        }
        callback?.onDataLoaded(result[0])
    }
}
