/*
 * Keeps a process-wide cache of one user's switches (greeting directions, personalized
 * recommendation, masked play priority, translation flags, the intimacy string) and keeps it in
 * step with RPC calls to the "user" server. Each save method builds a request, sends it through
 * VelsaNorRpcService, and changes cached fields only when the response code is 0. Transport
 * failures and nonzero codes are passed to onDataNotAvailable and leave the fields untouched.
 * Whenever either greeting flag changes, autoSayHiLiveData is recomputed as the AND of both flags.
 * queryGeneralSwitchList reloads the cache from the server's map, and saveTopicTemplateAuthorize
 * wraps its call in a coroutine that resumes with true or false.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

object CommonSwitchRepository {
    const val TAG = "CommonSwitchRepository"
    /**
     * Starts true and is changed only by key 8 in queryGeneralSwitchList, so it reads as enabled
     * until a query says otherwise.
     */
    var sayHiEnabled = true
    var personalityRecommend = false
    var autoSayHiSendHello = false
    /**
     * Filled only from the "intimacy" entry of switchExtInfoMap, so it stays empty until a
     * successful query returns that entry.
     */
    var intimacy: String = ""
    var autoSayHiReceiveHello = false
    var maskedPlayPriorityOpen = false
    var imAutoTranslationOpen = false
    var opImAutoTranslation = false
    var userImAutoTranslation = false
    /**
     * Holds a raw number rather than a flag: key 4 of the switch map writes it, and so does a
     * successful saveTopicTemplateAuthorize call.
     */
    var maskedPlayPriority: Int = 0
    val autoSayHiLiveData = SafeLiveData<Boolean>()  //两个都为true的情况下，意思是开启开关，反之就是关闭

    /**
     * Turns on both greeting directions in one request by sending status 1 for each; on success
     * both flags become true, so the LiveData becomes true.
     */
    fun saveAutoSayHi(callback: IDataCallback<VelsanorUser.SaveAutoSayHiResp>?) {
        val req = VelsanorUser.SaveAutoSayHiReq().apply {
            autoSayHiSendStatus = 1
            autoSayHiReceiveStatus = 1
        }
        val reqName = "saveAutoSayHi"
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mFunctionName = reqName
            mServerName = "user"
            mReqParam = req
        }, object : VelsaNorRpcService.CallBack<VelsanorUser.SaveAutoSayHiResp> {
            // Gives the RPC service a new empty response object of the type this call expects.
            override fun get(): VelsanorUser.SaveAutoSayHiResp {
                return VelsanorUser.SaveAutoSayHiResp()
            }

            // A transport-level failure reaches the caller with the service's code and
            // description; no cached flag is changed.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "saveAutoSayHiReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorUser.SaveAutoSayHiResp>) {
                Log2.info(TAG, "saveAutoSayHiReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
                // Only code 0 counts as success; any other code is passed on with the server's
                // message, and the flags are left as they were.
                when (val code = response.message.code) {
                    0 -> {
                        autoSayHiSendHello = true
                        autoSayHiReceiveHello = true
                        autoSayHiLiveData.value = autoSayHiSendHello && autoSayHiReceiveHello
                        callback?.onDataLoaded(response.message)
                    }
                    else -> callback?.onDataNotAvailable(code, response.message.message)
                }
            }

        })
    }

    /**
     * App配置人脸变身优先状态
     */
    fun updateMaskedPlayPriority(maskedPlayPriority: Int, callback: IDataCallback<VelsanorUser.UpdateMaskedPlayPriorityResp>?) {
        // The parameter shadows the object's maskedPlayPriority field; inside apply,
        // this.maskedPlayPriority is the request's field, and it receives the parameter value.
        val req = VelsanorUser.UpdateMaskedPlayPriorityReq().apply {
            this.maskedPlayPriority = maskedPlayPriority
        }
        val reqName = "updateMaskedPlayPriority"
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mFunctionName = reqName
            mServerName = "user"
            mReqParam = req
        }, object : VelsaNorRpcService.CallBack<VelsanorUser.UpdateMaskedPlayPriorityResp> {
            override fun get(): VelsanorUser.UpdateMaskedPlayPriorityResp {
                return VelsanorUser.UpdateMaskedPlayPriorityResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "saveFaceMaskedPrioritySwitchReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorUser.UpdateMaskedPlayPriorityResp>) {
                // The value logged here is the parameter, not the cached field.
                Log2.info(TAG, "saveFaceMaskedPrioritySwitchReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  isOpen $maskedPlayPriority]")
                when (val code = response.message.code) {
                    0 -> {
                        callback?.onDataLoaded(response.message)
                        // The callback runs before this flag is set, so code inside the callback
                        // still sees the old maskedPlayPriorityOpen. Only 1 counts as open;
                        // passing 2, for example, sets it false. The cached maskedPlayPriority
                        // number is not changed by this method.
                        maskedPlayPriorityOpen = maskedPlayPriority == 1
                    }
                    else -> callback?.onDataNotAvailable(code, response.message.message)
                }
            }

        })
    }

    /**
     * 自动打招呼开关
     */
    fun saveAutoSayHiStatus(autoSayHiSendStatus: Int, isSend: Boolean, callback: IDataCallback<VelsanorUser.SaveAutoSayHiResp>?) {
        // One status value is applied to whichever direction isSend picks, and the other direction
        // is sent as -1. For example, isSend=false with status 1 sends send=-1, receive=1.
        val req = VelsanorUser.SaveAutoSayHiReq()
        if (isSend) {
            req.autoSayHiSendStatus = autoSayHiSendStatus
            req.autoSayHiReceiveStatus = -1
        } else {
            req.autoSayHiSendStatus = -1
            req.autoSayHiReceiveStatus = autoSayHiSendStatus
        }
        val reqName = "saveAutoSayHi"
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mFunctionName = reqName
            mServerName = "user"
            mReqParam = req
        }, object : VelsaNorRpcService.CallBack<VelsanorUser.SaveAutoSayHiResp> {
            override fun get(): VelsanorUser.SaveAutoSayHiResp {
                return VelsanorUser.SaveAutoSayHiResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "saveAutoSayHiReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorUser.SaveAutoSayHiResp>) {
                Log2.info(TAG, "saveAutoSayHiReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
                when (val code = response.message.code) {
                    0 -> {
                        // Only the direction that was sent is updated. If the send flag is already
                        // true, saving receive=1 makes the LiveData true, and saving receive=0
                        // makes it false.
                        if (isSend) {
                            autoSayHiSendHello = autoSayHiSendStatus == 1
                        } else {
                            autoSayHiReceiveHello = autoSayHiSendStatus == 1
                        }
                        autoSayHiLiveData.value = autoSayHiSendHello && autoSayHiReceiveHello
                        callback?.onDataLoaded(response.message)
                    }
                    else -> callback?.onDataNotAvailable(code, response.message.message)
                }
            }

        })
    }

    /**
     * 用户配置‘个性化推荐’开关状态
     */
    fun savePersonalizedRecommend(recommendStatus: Int, callback: IDataCallback<VelsanorUser.SavePersonalizedRecommendResp>?) {
        // On success the flag is set only when recommendStatus is exactly 1. Turning
        // recommendation off also clears both greeting flags locally.
        val req = VelsanorUser.SavePersonalizedRecommendReq().apply {
            this.recommendStatus = recommendStatus
        }
        val reqName = "savePersonalizedRecommend"
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mFunctionName = reqName
            mServerName = "user"
            mReqParam = req
        }, object : VelsaNorRpcService.CallBack<VelsanorUser.SavePersonalizedRecommendResp> {
            override fun get(): VelsanorUser.SavePersonalizedRecommendResp {
                return VelsanorUser.SavePersonalizedRecommendResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "savePersonalizedRecommendReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorUser.SavePersonalizedRecommendResp>) {
                Log2.info(TAG, "savePersonalizedRecommendReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
                when (val code = response.message.code) {
                    0 -> {
                        personalityRecommend = recommendStatus == 1
                        // Turning recommendation off forces both greeting flags to false and
                        // pushes false to the LiveData; turning it on leaves the greeting flags as
                        // they were.
                        if (!personalityRecommend) {
                            autoSayHiSendHello = false
                            autoSayHiReceiveHello = false
                            autoSayHiLiveData.value = autoSayHiSendHello && autoSayHiReceiveHello
                        }
                        callback?.onDataLoaded(response.message)
                    }
                    else -> callback?.onDataNotAvailable(code, response.message.message)
                }
            }

        })
    }

    /**
     * 获取所有通用开关列表
     */
    fun queryGeneralSwitchList(callback: IDataCallback<VelsanorUser.QueryGeneralSwitchListResp>? = null) {
        // The callback defaults to null so the refresh can run with no listener, as
        // saveTopicTemplateAuthorize does.
        val req = VelsanorUser.QueryGeneralSwitchListReq()
        val reqName = "queryGeneralSwitchList"
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mFunctionName = reqName
            mServerName = "user"
            mReqParam = req
        }, object : VelsaNorRpcService.CallBack<VelsanorUser.QueryGeneralSwitchListResp> {
            override fun get(): VelsanorUser.QueryGeneralSwitchListResp {
                return VelsanorUser.QueryGeneralSwitchListResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "$reqName() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                callback?.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<VelsanorUser.QueryGeneralSwitchListResp>) {
                Log2.info(TAG, "$reqName() ${if (response.message.code == 0) "Success " else "onError"}message : ${response.message}")
                when (val code = response.message.code) {
                    0 -> {
                        // A null map skips this step. Keys missing from the map leave their fields
                        // unchanged, and keys outside 0–8 are ignored. A switch counts as open
                        // only when its value is exactly 1, so a value of 2 reads as closed.
                        response.message.switchMap?.forEach { (key, value) ->
                            val isOpen = value == 1
                            when (key) {
                                0 -> personalityRecommend = isOpen
                                1 -> autoSayHiSendHello = isOpen
                                2 -> autoSayHiReceiveHello = isOpen
                                3 -> maskedPlayPriorityOpen = isOpen
                                // Key 4 keeps the numeric value itself (converted with toInt)
                                // instead of the open/closed flag used by the other keys.
                                4 -> maskedPlayPriority = value.toInt()
                                5 -> imAutoTranslationOpen = isOpen
                                6 -> userImAutoTranslation = isOpen
                                7 -> opImAutoTranslation = isOpen
                                8 -> sayHiEnabled = isOpen
                            }
                        }
                        // Recomputed once after the whole map is applied, using whatever values
                        // the two greeting flags now hold, even if keys 1 and 2 were absent.
                        autoSayHiLiveData.value = autoSayHiSendHello && autoSayHiReceiveHello
                        // Only the "intimacy" extension key is read; every other key in this map
                        // is ignored.
                        response.message.switchExtInfoMap?.forEach { (key, value) ->
                            when (key) {
                                "intimacy" -> {
                                    intimacy = value
                                }
                            }
                        }
                        // This log does not include sayHiEnabled, imAutoTranslationOpen,
                        // maskedPlayPriority or intimacy.
                        Log2.info(TAG, "isOpenPersonalityRecommend = $personalityRecommend isAutoSayHiSendHello = $autoSayHiSendHello isAutoSayHiReceiveHello = $autoSayHiReceiveHello isMaskedPlayPriorityOpen = $maskedPlayPriorityOpen isOpImAutoTranslation = $opImAutoTranslation isUserImAutoTranslation = $userImAutoTranslation ")
                        callback?.onDataLoaded(response.message)
                    }
                    else -> callback?.onDataNotAvailable(code, response.message.message)
                }
            }

        })
    }


    /**
     * 保存用户是否使用模板权限
     */
    suspend fun saveTopicTemplateAuthorize(topicTempAuthorize: Int): Boolean = suspendCoroutine { cont ->
        if (!NetworkUtils.isNetworkConnected(AppContext.context)) {
            // With no network, the method shows a toast and resumes with false without sending
            // anything.
            ToastUtil.showToastRes(R.string.network_error)
            cont.resume(false)
            // Returning here keeps the request from also being sent. Otherwise the continuation
            // could be resumed a second time, and suspendCoroutine throws IllegalStateException
            // when that happens.
            return@suspendCoroutine
        }
        val req = FindYouYrpcNotice.SaveTopicTemplateAuthorizeReq().apply {
            this.topicTempAuthorize = topicTempAuthorize
        }
        val reqName = "saveTopicTemplateAuthorize"
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            mFunctionName = reqName
            // This call goes to the "notice" server, unlike the other methods in this object,
            // which use "user".
            mServerName = "notice"
            mReqParam = req
            // Logged inside apply after all three fields are set, so the log shows the request
            // that is actually sent.
            Log2.info(TAG, "mFunctionName: $mFunctionName mServerName: $mServerName mReqParam: $mReqParam")
        }, object : VelsaNorRpcService.CallBack<FindYouYrpcNotice.SaveTopicTemplateAuthorizeResp> {
            override fun get(): FindYouYrpcNotice.SaveTopicTemplateAuthorizeResp {
                return FindYouYrpcNotice.SaveTopicTemplateAuthorizeResp()
            }

            // Failure only resumes the coroutine with false; it reports no code, so callers cannot
            // tell a transport error from a rejection.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "$reqName onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
                cont.resume(false)
            }

            override fun onMessageSuccess(response: MessageResponse<FindYouYrpcNotice.SaveTopicTemplateAuthorizeResp>) {
                Log2.info(TAG, "$reqName ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]")
                Log2.info(TAG, "$reqName Thread ${Thread.currentThread()}")
                if (response.message.code == 0) {
                    // A value of 1 starts a switch-list refresh that is not awaited, so the
                    // coroutine resumes true before the refresh finishes.
                    if (topicTempAuthorize == 1) {   //为1时重新拉取开关列表
                        queryGeneralSwitchList()
                    }
                    // The saved value goes into maskedPlayPriority, the same field key 4 fills.
                    // The refresh started above may later overwrite it if its map contains key 4.
                    maskedPlayPriority = topicTempAuthorize
                    cont.resume(true)
                } else {
                    // A nonzero code resumes with false and leaves maskedPlayPriority unchanged.
                    cont.resume(false)
                }
            }

        })
    }

}
