/*
 * Wraps four calls to the "spfRelationshipChain" RPC server: a paged relationship list, a
 * relationship flag between two users, a follow or unfollow operation, and relationship
 * statistics. Each public method returns at once unless a logged-in user id is present. Otherwise
 * it fills a proto request, wraps it in an RpcRequest with function and server names, logs it and
 * sends it through VelsaNorRpcService. A response code of 0 goes to onDataLoaded; any other code,
 * or a transport failure, goes to onDataNotAvailable. The flag and operation methods post their
 * callbacks through one shared main-thread scope, while the list and statistics methods call back
 * directly from the RPC callback.
 */
package com.dorvarex.velsanor.repository

import auth.AccountUtil
import app.core.MessageResponse
import log.Logger
import app.mine.FollowUserItem
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.spf.proto.nano.SpfRelationshipchain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.service.api.ServiceFailResult

/**
 * A singleton whose only state is the shared coroutine scope, so the same scope serves every
 * caller.
 */
object RelationRepository {
    private val TAG = "RelationRepository"

    /**
     * Created on first use, by the first flag or operation response. Dispatchers.Main makes the
     * callbacks run on the main thread. SupervisorJob keeps one failing callback coroutine from
     * cancelling the scope for later launches. Nothing cancels the scope, so it lives as long as
     * the object.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * Sends page and pageSize to the server unchanged and delivers the page as FollowUserItem
     * objects built from each returned follower entry.
     */
    fun queryRelationshipList(
        operatorUid: Long,
        relationshipType: Int,
        relationshipStatus: Int,
        page: Int,
        pageSize: Int,
        callback: IDataCallback<List<FollowUserItem>>?) {
        // Requests are only sent while a user id is known
        if (AccountUtil.getLoggedInUserId() != 0L) {
            // When the user id is 0, nothing is sent and the callback is never invoked, so a
            // caller waiting on it gets no answer at all.
            val req = SpfRelationshipchain.NewQueryRelationshipListInfoReq()
            req.operatorUid = operatorUid
            req.relationshipType = relationshipType
            req.relationshipStatus = relationshipStatus
            req.page = page
            req.pageSize = pageSize

            val rpcRequest = RpcRequest().apply {
                mFunctionName = "newQueryRelationshipListInfo"
                mServerName = "spfRelationshipChain"
                mReqParam = req
            }

            Logger.info(TAG, "mFunctionName: ${rpcRequest.mFunctionName} mServerName: " +
                    "${rpcRequest.mServerName} mReqParam: ${rpcRequest.mReqParam}")

            // The anonymous CallBack decides which callback method runs; its get() hands the
            // service a fresh, empty response object of the expected type.
            VelsaNorRpcService.sendRequest(rpcRequest, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.NewQueryRelationshipListInfoResp> {
                override fun onMessageSuccess(response: MessageResponse<SpfRelationshipchain.NewQueryRelationshipListInfoResp>) {
                    Logger.info(TAG, "queryRelationshipListInfo ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
                    if (response.message.code == 0) {
                        val list = arrayListOf<FollowUserItem>()
                        // An entry is skipped through continue when IMediaCenter cannot be found
                        // or convertUserInfo yields null. The list can therefore be shorter than
                        // infos: 10 entries with 2 failed conversions give 8 items. If the service
                        // is missing, an empty list is still delivered as success.
                        for (item: SpfRelationshipchain.NewFollowerInfo in response.message.infos) {
                            val userInfo: VelsanorUser.UserInfo = ServiceLocator.service(IMediaCenter::class.java)
                                ?.convertUserInfo(item.userInfo) ?: continue
                            // Pairs the converted user with the server's followRelationshipStatus
                            // for that entry.
                            list.add(FollowUserItem(userInfo, item.followRelationshipStatus))
                        }
                        // Runs on whatever thread delivered the RPC response, not through
                        // mainScope.
                        callback?.onDataLoaded(list)
                    } else {
                        // The string template always produces a String, so a null server message
                        // arrives as the text "null".
                        callback?.onDataNotAvailable(response.message.code, "${response.message.message}")
                    }
                }

                // A transport-level failure, separate from a server-side non-zero code. The
                // exception is only logged and is not passed to the callback.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger.info(
                        TAG,
                        "queryRelationshipListInfo errorCode : ${errorCode.code} - ${errorCode.description}]$e"
                    )
                    callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                }

                // Supplies an empty response instance of the type this call expects.
                override fun get(): SpfRelationshipchain.NewQueryRelationshipListInfoResp =
                    SpfRelationshipchain.NewQueryRelationshipListInfoResp()
            })
        }
    }

    /**
     * 查询关系标记
     */
    fun queryRelationshipFlagReq(
        operatorUid: Long,
        oppositeUid: Long,
        callback: IDataCallback<SpfRelationshipchain.RelationshipStatusInfo>?
    ) {
        // Same login guard as the list query: with no user id, no request is made and no callback
        // fires.
        if (AccountUtil.getLoggedInUserId() != 0L) {
            val req = SpfRelationshipchain.QueryRelationshipFlagReq()
            req.operatorUid = operatorUid
            req.oppositeUid = oppositeUid

            val rpcRequest = RpcRequest().apply {
                mFunctionName = "queryRelationshipFlag"
                mServerName = "spfRelationshipChain"
                mReqParam = req
            }

            Logger.info(
                TAG,
                "mFunctionName: ${rpcRequest.mFunctionName} mServerName: " +
                        "${rpcRequest.mServerName} mReqParam: ${rpcRequest.mReqParam}"
            )

            VelsaNorRpcService.sendRequest(rpcRequest, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.QueryRelationshipFlagResp> {
                override fun onMessageSuccess(response: MessageResponse<SpfRelationshipchain.QueryRelationshipFlagResp>) {
                    Logger.info(
                        TAG, "queryRelationshipFlag ${if (response.message.code == 0) "Success " else "onError"}" +
                                "code : ${response.message.code} -  ${response.message.message}]"
                    )

                    // The response is checked inside the coroutine, so both outcomes reach the
                    // caller on the main thread.
                    mainScope.launch {
                        if (response.message.code == 0) {
                            // Delivers only the relationshipStatusInfo field, not the whole
                            // response.
                            callback?.onDataLoaded(response.message.relationshipStatusInfo)
                        } else {
                            callback?.onDataNotAvailable(response.message.code, response.message.message)
                        }
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger.info(
                        TAG, "queryRelationshipFlag errorCode : ${errorCode.code} " +
                                "- ${errorCode.description}]$e"
                    )
                    // Failures are also moved to the main thread, so callers of this method never
                    // see a callback on another thread.
                    mainScope.launch {
                        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                    }
                }

                // Supplies an empty QueryRelationshipFlagResp for this call's response type.
                override fun get(): SpfRelationshipchain.QueryRelationshipFlagResp =
                    SpfRelationshipchain.QueryRelationshipFlagResp()
            })
        }
    }

    /**
     * 操作关系 关注/取消关注
     */
    fun userOpeRelationshipReq(
        operatorUid: Long,
        oppositeUid: Long,
        relationshipType: Int,
        opeType: Int,
        sid: Long?,
        callback: IDataCallback<Int>?
    ) {
        // Without a logged-in user id, the follow or unfollow operation is silently dropped.
        if (AccountUtil.getLoggedInUserId() != 0L) {
            val req = SpfRelationshipchain.OpeFollowRelationshipReq()
            req.operatorUid = operatorUid
            req.oppositeUid = oppositeUid
            req.relationshipType = relationshipType
            req.opeType = opeType
            // A null sid becomes 0 in the request, so sid = null sends 0 and sid = 123 sends 123.
            req.sid = sid?.toLong() ?: 0

            val rpcRequest = RpcRequest().apply {
                mFunctionName = "opeFollowRelationship"
                mServerName = "spfRelationshipChain"
                mReqParam = req
            }

            Logger.info(
                TAG,
                "mFunctionName: ${rpcRequest.mFunctionName} mServerName: " +
                        "${rpcRequest.mServerName} mReqParam: ${rpcRequest.mReqParam}"
            )

            VelsaNorRpcService.sendRequest(rpcRequest, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.OpeFollowRelationshipResp> {
                override fun onMessageSuccess(response: MessageResponse<SpfRelationshipchain.OpeFollowRelationshipResp>) {
                    Logger.info(
                        TAG, "opeFollowRelationship ${if (response.message.code == 0) "Success " else "onError"}" +
                                "code : ${response.message.code} -  ${response.message.message}]"
                    )
                    // As in the flag query, both outcomes are posted to the main thread through
                    // mainScope.
                    mainScope.launch {
                        if (response.message.code == 0) {
                            // This branch only runs when code is 0, so the delivered Int is always
                            // 0 and signals success only.
                            callback?.onDataLoaded(response.message.code)
                        } else {
                            callback?.onDataNotAvailable(response.message.code, response.message.message)
                        }
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger.info(
                        TAG, "opeFollowRelationship errorCode : ${errorCode.code} " +
                                "- ${errorCode.description}]$e"
                    )
                    // The transport failure code and description reach the caller on the main
                    // thread.
                    mainScope.launch {
                        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                    }
                }

                override fun get(): SpfRelationshipchain.OpeFollowRelationshipResp =
                    SpfRelationshipchain.OpeFollowRelationshipResp()
            })
        }
    }

    /**
     * Unlike the other queries, this one hands the caller the whole response message.
     */
    fun queryRelationshipStatistics(
        operatorUid: Long,
        relationshipType: Int,
        callback: IDataCallback<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp>?) {
        // Same login guard; when it fails, the caller receives nothing.
        if (AccountUtil.getLoggedInUserId() != 0L) {
            val req = SpfRelationshipchain.QueryRelationshipStatisticsInfoReq()
            req.operatorUid = operatorUid
            req.relationshipType = relationshipType

            val rpcRequest = RpcRequest().apply {
                mFunctionName = "queryRelationshipStatisticsInfo"
                mServerName = "spfRelationshipChain"
                mReqParam = req
            }

            Logger.info(TAG, "mFunctionName: ${rpcRequest.mFunctionName} mServerName: " +
                    "${rpcRequest.mServerName} mReqParam: ${rpcRequest.mReqParam}")

            VelsaNorRpcService.sendRequest(rpcRequest, object : VelsaNorRpcService.CallBack<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp> {
                override fun onMessageSuccess(response: MessageResponse<SpfRelationshipchain.QueryRelationshipStatisticsInfoResp>) {
                    Logger.info(TAG, "queryRelationshipListInfo ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
                    if (response.message.code == 0) {
                        // Delivers the full response object, including its code and message
                        // fields, directly on the RPC callback thread.
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                // Transport failure path, reported directly without a thread switch, as in the
                // list query.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger.info(
                        TAG,
                        "queryRelationshipListInfo errorCode : ${errorCode.code} - ${errorCode.description}]$e"
                    )
                    callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                }

                // Supplies an empty statistics response for this call's response type.
                override fun get(): SpfRelationshipchain.QueryRelationshipStatisticsInfoResp =
                    SpfRelationshipchain.QueryRelationshipStatisticsInfoResp()
            })
        }
    }

}
