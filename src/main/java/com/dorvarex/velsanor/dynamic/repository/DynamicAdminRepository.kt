/*
 * Sends the admin moderation calls of the SpfAsyncDynamic service: deleting a post or a comment,
 * pinning and unpinning a post, and checking whether the current user is an admin. Each suspend
 * method fills a request message and wraps it in an RpcRequest that names the service and
 * function. It sends this through RequestHelper.send, logs the result and returns it unchanged.
 * Only queryIsAdmin changes shared state, by writing its answer into adminFlag.
 */
package com.dorvarex.velsanor.dynamic.repository

import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.CancelTopDynamicByAdminReq
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.CancelTopDynamicByAdminResp
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DeleteCommentByAdminReq
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DeleteCommentByAdminResp
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DeleteDynamicByAdminReq
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DeleteDynamicByAdminResp
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.IsAdminReq
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.IsAdminResp
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.TopDynamicByAdminReq
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.TopDynamicByAdminResp
import log.Logger
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicBoolean

object DynamicAdminRepository {
    val tag = "DynamicAdminRepository"
    /**
     * Server name shared by every request below; each method pairs it with exactly one of the
     * function names that follow.
     */
    val serviceName = "SpfAsyncDynamic"
    val isAdminMethod = "isAdmin"
    val deleteDynamicMethod = "deleteDynamicByAdmin"
    val deleteCommentMethod = "deleteCommentByAdmin"
    val topDynamicMethod = "topDynamicByAdmin"
    val cancelTopDynamicMethod = "cancelTopDynamicByAdmin"

    // Whether the current user is an admin, updated by queryIsAdmin
    var adminFlag = AtomicBoolean(false)

    /**
     * The reason is nullable even though it defaults to empty, so a caller's null is copied into
     * the request as is.
     */
    suspend fun deleteDynamicByAdmin(dynamicId: Long, reason: String? = ""): ServiceResponse<DeleteDynamicByAdminResp> {
        val deleteDynamicByAdmin =
            DeleteDynamicByAdminReq().also { req ->
                req.dynamicId = dynamicId
                req.reason = reason
            }

        val rpcRequest = RpcRequest().also {
            it.functionName = deleteDynamicMethod
            it.serverName = serviceName
            it.reqParam = deleteDynamicByAdmin
        }

        // The first lambda builds the empty response type to decode into, and the other two pick
        // out resCode and message.
        val result = RequestHelper.send(rpcRequest, { DeleteDynamicByAdminResp() }, { resCode }, { message })
        Logger.info(tag, "deleteDynamicByAdmin result = $result")

        return result
    }

    suspend fun topDynamicByAdmin(
        dynamicId: Long,
        reason: String? = "",
        topDuration: Int = 0
    ): ServiceResponse<TopDynamicByAdminResp> {
        // Only topDuration is logged before sending, since the other arguments appear in neither
        // log line.
        Logger.info(tag, "topDynamicByAdmin topDuration = $topDuration")

        val topDynamicByAdmin =
            TopDynamicByAdminReq().also { req ->
                req.dynamicId = dynamicId
                // Every pin request carries the same topIndex of 100; only the id, reason and
                // duration vary per call.
                req.topIndex = 100
                req.reason = reason
                req.duration = topDuration
            }

        val rpcRequest = RpcRequest().also {
            it.functionName = topDynamicMethod
            it.serverName = serviceName
            it.reqParam = topDynamicByAdmin
        }

        val result = RequestHelper.send(rpcRequest, { TopDynamicByAdminResp() }, { resCode }, { message })
        Logger.info(tag, "topDynamicByAdmin result = $result")

        return result
    }

    /**
     * Unlike the post-level calls, this one needs both the post id and the comment id inside it.
     */
    suspend fun deleteCommentByAdmin(
        dynamicId: Long,
        commentId: Long,
        reason: String? = "",
    ): ServiceResponse<DeleteCommentByAdminResp> {
        val deleteCommentByAdmin =
            DeleteCommentByAdminReq().also { req ->
                req.dynamicId = dynamicId
                req.commentId = commentId
                req.reason = reason
            }

        val rpcRequest = RpcRequest().also {
            it.functionName = deleteCommentMethod
            it.serverName = serviceName
            it.reqParam = deleteCommentByAdmin
        }

        val result = RequestHelper.send(rpcRequest, { DeleteCommentByAdminResp() }, { resCode }, { message })
        Logger.info(tag, "deleteCommentByAdmin result = $result")

        return result
    }

    /**
     * Takes no arguments because the request is empty; the server decides admin status for the
     * current session.
     */
    suspend fun queryIsAdmin(): ServiceResponse<IsAdminResp> {
        val isAdmin = IsAdminReq()

        val rpcRequest = RpcRequest().also {
            it.functionName = isAdminMethod
            it.serverName = serviceName
            it.reqParam = isAdmin
        }

        val result = RequestHelper.send(rpcRequest, { IsAdminResp() }, { resCode }, { message })
        // Unlike the other methods, this logs only the response data rather than the whole result.
        Logger.info(tag, "queryIsAdmin result = ${result.data}")
        val res = result.data
        // The flag is overwritten on each call, so a later response can turn an earlier true back
        // to false.
        adminFlag.set(res?.isAdmin.isTrue())
        // The uid lookup uses safe calls, so a missing user service or user info logs "null"
        // rather than throwing.
        Logger.info(tag, "user ${ServiceLocator.lookup(IUserService::class.java)?.getCurrentUserInfo()?.uid} is admin ${adminFlag.get()}.")
        return result
    }

    /**
     * Mirrors topDynamicByAdmin but sends only the id and reason, with no index or duration.
     */
    suspend fun cancelTopDynamicByAdmin(
        dynamicId: Long,
        reason: String? = ""
    ): ServiceResponse<CancelTopDynamicByAdminResp> {
        val cancelTopDynamicByAdmin =
            CancelTopDynamicByAdminReq().also { req ->
                req.dynamicId = dynamicId
                req.reason = reason
            }

        val rpcRequest = RpcRequest().also {
            it.functionName = cancelTopDynamicMethod
            it.serverName = serviceName
            it.reqParam = cancelTopDynamicByAdmin
        }

        // Uses the same send pattern as the other methods, differing only in the response type it
        // decodes into.
        val result = RequestHelper.send(rpcRequest, { CancelTopDynamicByAdminResp() }, { resCode }, { message })
        Logger.info(tag, "cancelTopDynamicByAdmin result = $result")

        return result
    }

}
