/*
 * Serves a web page's JavaScript bridge calls for the "data" module by matching the requested
 * method name against fixed strings and running the matching handler. Handlers read login state,
 * account id, user profile, IM config, video-chat state, app language and device country, then
 * answer through the JS callback, the synchronous return string, or both. The user-info, IM-avatar
 * and video-chat-cost paths start a service request, return JSON null or a status object at once,
 * and deliver the data later through the callback. The charge-product path forwards to a handler
 * that other code injects into the interceptor exposed by interceptor().
 */
package com.dorvarex.velsanor.jsmodule

import android.text.TextUtils
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.IJsApiInterceptor
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import app.auth.AccountManager
import app.log2.Log2
import service.ServiceLocator
import tv.athena.util.FP
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class DataModule : IJsApiModule {
    val logTag = "DataModule"

    /**
     * Module name reported by moduleName(); the bridge routes calls to this module under it.
     */
    var moduleId = "data"

    /**   获取webTicket*/
    var webTicketName = "webTicket"

    /**   打印日志*/
    var webViewLogName = "webViewLog"

    /**   获取当前用户uid */
    var myUidName = "myUid"

    /** 获取用户信息*/
    val getUserInfoName = "getUserInfo"

    /** 获取user isLoging*/
    val isLoginedName = "isLogined"

    /** IM头像和付费信息*/
    val getImChatAvatarsName = "getImChatAvatars"

    /** 获取视频聊天对象付费标准*/
    val getVideoChatCostName = "getVideoChatCost"

    /** 获取返回聊天房间的sid*/
    val getRoomSidName = "getRoomSid"

    /** 获取当前APP的语言*/
    val getAppLangName = "getAppLang"

    /** 获取当前APP的国家码*/
    val getAppCountryName = "getAppCountry"

    /** 获取充值商品信息 */
    val getChargeProductInfoName = "getChargeProductInfo"

    /**
     * Keeps its own map of injected handlers as well as calling the interface defaults, so
     * fetchChargeProductInfo can look a handler up by key later. Injecting the same key again
     * replaces the earlier block. The concurrent map lets injection and lookup run on different
     * threads.
     */
    private val jsInterceptor = object : IJsApiInterceptor {
        val handlers: ConcurrentHashMap<String, (param: String) -> Result<String>> =
            ConcurrentHashMap()

        override fun inject(key: String, block: (String) -> Result<String>) {
            super.inject(key, block)
            handlers[key] = block
        }

        override fun deInject(key: String) {
            super.deInject(key)
            handlers.remove(key)
        }

        // Returns null when nothing is injected under this name; callers must treat that as "no
        // handler".
        fun findHandler(method: String?): ((param: String) -> Result<String>)? {
            return handlers[method]
        }
    }


    /**
     * Builds a single-quoted JS string literal from the JSON text, escaping single quotes; e.g.
     * JSON text {"n":"a'b"} becomes '{"n":"a\'b"}'.
     */
    private fun wrapJsString(data: Any): String {
        return "'" + JsonHelper.toJson(data).replace("'", "\\'") + "'"
    }


    private fun toJsonString(data: Any): String {
        return JsonHelper.toJson(data)
    }

    /**
     * Matching is exact and case-sensitive, and a null method falls through to the else branch.
     * The returned string is the synchronous answer; some handlers also or instead call the
     * callback.
     */
    override fun invoke(
        jsMethod: String?,
        param: String?,
        callback: IJsApiModule.IJSCallback?,
        jsSupportWebApi: IJsSupportWebApi?
    ): String {
        return when {
            jsMethod == webTicketName -> {
                fetchWebTicket(callback, jsSupportWebApi)
            }
            jsMethod == webViewLogName -> {
                logMessage(callback, param)
            }
            jsMethod == myUidName -> {
                getMyUid(callback)
            }
            jsMethod == getUserInfoName -> {
                fetchUserInfo(callback)
            }
            jsMethod == getImChatAvatarsName -> {
                fetchImChatAvatars(callback)
            }
            jsMethod == isLoginedName -> {
                checkLogin(callback)
            }
            jsMethod == getVideoChatCostName -> {
                queryVideoChatCost(callback, param)
            }
            jsMethod == getRoomSidName -> {
                queryRoomSid(callback, param)
            }
            jsMethod == getAppLangName -> {
                fetchAppLang(callback, param)
            }
            jsMethod == getAppCountryName -> {
                fetchAppCountry(callback, param)
            }
            jsMethod == getChargeProductInfoName -> {
                fetchChargeProductInfo(callback, param)
            }
            else -> {
                // Unknown method names get a status object with code -1 and no callback.
                toJsonString(ResultData(-1))
            }
        }
    }

    /**
     * Requests full info for the logged-in user id. The callback receives the JSON object passed
     * through JSONObject.quote, so the page gets a double-quoted string holding the JSON text. If
     * no user service is registered, the callback is never called.
     */
    private fun fetchUserInfo(callback: IJsApiModule.IJSCallback?): String {
        val userService = ServiceLocator.getService(IUserService::class.java)
        userService?.getUserInfos(longArrayOf(AccountManager.getLoggedInUserId()), object :
            IDataCallback<MutableList<VelsanorUser.UserInfo>> {
            override fun onDataLoaded(userInfos: MutableList<VelsanorUser.UserInfo>) {
                // An empty result leaves the callback uncalled, so the page gets no answer for
                // this request.
                if (FP.empty(userInfos)) {
                    return
                }

                val userObj = JsonObject()
                val userInfo = userInfos[0]
                userObj.addProperty("uid", userInfo?.uid ?: 0L)
                userObj.addProperty("nickName", userInfos[0].nickName ?: "")
                userObj.addProperty("iconUrl", userInfos[0].avatarUrl ?: "")
                // Both iconUrl and hdlogo carry the same avatar URL.
                userObj.addProperty("hdlogo", userInfos[0].avatarUrl ?: "")

                userObj.addProperty("gender", userInfos[0].gender)
                // Country and language come from the device and app settings, not from the fetched
                // profile.
                userObj.addProperty("countryCode", DeviceUtil.getCountryCode())
                userObj.addProperty("language", LanguageUtils.getAppLanguage())

                callback?.invokeCallback(
                    JSONObject.quote(
                        userObj.toString()
                    )
                )
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                Log2.infoFormat(logTag, "getUserInfo error = %d, %s", errCode, desc)
                // On failure the page receives an empty string wrapped by wrapJsString instead of
                // user JSON.
                callback?.invokeCallback(wrapJsString(""))
            }
        }, type = IUserService.DataType.ALL_INFO)

        // Returns immediately with JSON null; the real data arrives only through the callback.
        return toJsonString(JsonNull())
    }

    /**
     * On success the list starts with the current user's avatar (empty string if unknown),
     * followed by the pay-chat avatar URLs; e.g. self "a.png" and avatars ["b.png","c.png"] give
     * '["a.png","b.png","c.png"]'.
     */
    private fun fetchImChatAvatars(callback: IJsApiModule.IJSCallback?): String {
        ServiceLocator.getService(IIMChatService::class.java)?.getChatWithConfig(object : IDataCallback<VelsanorNotice.GetImConfigResp> {
            override fun onDataNotAvailable(errCode: Int, desc: String) {
                val content = wrapJsString("")
                // All three outcomes post the callback to the main thread, unlike the other
                // handlers, which call it on the calling thread.
                MainThreadExecutor.runOnMainThread {
                    callback?.invokeCallback(content)
                }
            }

            override fun onDataLoaded(result: VelsanorNotice.GetImConfigResp) {
                if (result.payChatInfo != null) {

                    val selfAvatarUrl =
                        ServiceLocator.getService(IUserService::class.java)
                            ?.getCurrentUserInfo()?.avatarUrl ?: ""

                    val resultList = ArrayList<String>().apply {
                        add(selfAvatarUrl)
                        addAll(result.payChatInfo.avatarUrls)
                    }

                    // Unlike wrapJsString, single quotes inside the URLs are not escaped here.
                    val content = "'${Gson().toJson(resultList)}'"
                    MainThreadExecutor.runOnMainThread {
                        callback?.invokeCallback(content)
                    }
                } else {
                    val content = wrapJsString("")
                    MainThreadExecutor.runOnMainThread {
                        callback?.invokeCallback(content)
                    }
                }
            }
        })

        return toJsonString(JsonNull())
    }

    /**
     * If reading the id throws, the callback is skipped and "0" is returned.
     */
    private fun getMyUid(callback: IJsApiModule.IJSCallback?): String {
        var uid: Long = 0
        try {
            uid = AccountManager.getLoggedInUserId()
            callback?.invokeCallback(wrapJsString(uid))
        } catch (e: Exception) {
            Log2.infoFormat(logTag, "dealMyUid error = %s", e.toString())
        }
        return uid.toString()
    }

    /**
     * The callback fires only for a logged-in user; otherwise the ticket stays empty. The return
     * is JSON-quoted, e.g. ticket abc returns "abc".
     */
    private fun fetchWebTicket(
        callback: IJsApiModule.IJSCallback?,
        jsSupportWebApi: IJsSupportWebApi?
    ): String {
        var webTicket = ""

        try {
            if (AccountManager.isLoggedIn()) {
                webTicket = Auth.getAcrossBusinessAccessToken("")
                callback?.invokeCallback(wrapJsString(webTicket))
            }
        } catch (e: Exception) {
            Log2.infoFormat(logTag, "webTicket error = %s", e.toString())
        }

        return JSONObject.quote(webTicket)
    }

    private fun checkLogin(callback: IJsApiModule.IJSCallback?): String {
        val isLogin = AccountManager.isLoggedIn()
        Log2.debug(logTag, "isLogined isLogin=$isLogin")
        // Sends bare true or false text rather than a quoted literal.
        callback?.invokeCallback(isLogin.toString())
        return isLogin.toString()
    }

    private fun fetchAppLang(callback: IJsApiModule.IJSCallback?, param: String?): String {
        val lang = LanguageUtils.getAppLanguage()
        // The language and country handlers pass the raw value to the callback without quoting.
        callback?.invokeCallback(lang)
        return lang
    }

    private fun fetchAppCountry(callback: IJsApiModule.IJSCallback?, param: String?): String {
        val cc = DeviceUtil.getCountryCode()
        callback?.invokeCallback(cc)
        return cc
    }

    /**
     * 从webView获取充值商品信息
     *
     * @param callback 回调
     * @param param  js传来的参数
     */
    private fun fetchChargeProductInfo(callback: IJsApiModule.IJSCallback?, param: String?): String {
        // A null param is passed on as an empty string. The callback fires only when an injected
        // handler exists and reports success; the return value is always empty.
        val jsHandler = jsInterceptor.findHandler(getChargeProductInfoName)
        val result = jsHandler?.invoke(param ?: "")
        if (result?.isSuccess == true && callback!=null) {
            callback.invokeCallback(toJsonString(result.getOrNull() ?: ""))
        }
        return ""
    }

    /**
     * Levels 3, 2 and 1 map to error, info and debug; other levels or an empty msg log nothing. A
     * null or malformed param makes the JSONObject constructor throw, and the exception text goes
     * into errorMsg. The status object is still sent and returned.
     */
    private fun logMessage(callback: IJsApiModule.IJSCallback?, param: String?): String {
        val result = ResultData(0)

        try {
            val paramObject = JSONObject(param)
            // Missing logLevel defaults to 1, so such messages log at debug level.
            val logLevel = paramObject.optInt("logLevel", 1)
            val msg = paramObject.optString("msg", "")
            if (!TextUtils.isEmpty(msg)) {
                when (logLevel) {
                    3 -> Log2.error(webViewLogName, msg)
                    2 -> Log2.info(webViewLogName, msg)
                    1 -> Log2.debug(webViewLogName, msg)
                }
            }
        } catch (e: Exception) {
            Log2.infoFormat(logTag, "dealLog error = %s", e.toString())
            result.errorMsg = e.toString()
        }

        // Sends the status to the page even when parsing failed, so the page always gets a reply.
        callback?.invokeCallback(wrapJsString(result))

        return toJsonString(result)
    }

    /**
     * 询问视频聊天值
     *
     * @param jsCallback jsCallback
     */
    private fun queryVideoChatCost(
        jsCallback: IJsApiModule.IJSCallback?,
        param: String?
    ): String {
        // The return value holds only the parse status; the cost itself arrives later through the
        // callback, and only when non-null.
        val result = ResultData(0)
        try {
            val jsonObject =
                JSONObject(param)
            // default uid
            val uid = jsonObject.optLong("uid", 1)

            val videoChatService =
                ServiceLocator.getService(IVideoChatService::class.java)
            videoChatService?.getVideoChatCost(uid) { costStandard ->
                costStandard?.let {
                    jsCallback?.invokeCallback(wrapJsString(it))
                }
            }
        } catch (e: Exception) {
            Log2.infoFormat(logTag, "getVideoChatCost error = %s", e.toString())
            result.errorMsg = e.toString()

        }
        return toJsonString(result)
    }

    /**
     * 返回聊天房间号
     *
     * @param jsCallback jsCallback
     */
    private fun queryRoomSid(
        jsCallback: IJsApiModule.IJSCallback?,
        param: String?
    ): String {
        val videoService =
            ServiceLocator.getService(IVideoChatService::class.java)
        // Falls back to 0 when the video chat service or its room sid is unavailable.
        val sid: Long = videoService?.roomSid ?: 0
        jsCallback?.invokeCallback(sid.toString())
        return sid.toString()
    }


    override fun moduleName(): String {
        return moduleId
    }

    override fun interceptor(): IJsApiInterceptor? {
        return jsInterceptor
    }

    /**
     * Does nothing; injected handlers stay in the interceptor's map.
     */
    override fun release() {

    }
}
