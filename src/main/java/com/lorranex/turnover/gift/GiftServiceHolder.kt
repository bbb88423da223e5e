package com.lorranex.turnover.gift

import android.content.Context
import app.auth.AccountManager
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.bean.BagGiftSendParam
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.gift.bean.MultiSendGiftResult
import com.lorranex.turnover.gift.bean.PackageGiftReq
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import com.lorranex.turnover.gift.bean.SendGiftReq
import com.lorranex.turnover.gift.bean.SendGiftResult
import com.lorranex.turnover.gift.utils.GiftListParser
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import logger.DbLogger
import proto.TurnoverServiceProto.ConsumeAndUseMultipleReq
import proto.TurnoverServiceProto.ConsumeAndUseMultipleResp
import proto.TurnoverServiceProto.ConsumeAndUseReq
import proto.TurnoverServiceProto.ConsumeAndUseResp
import proto.TurnoverServiceProto.PropsByAppIdReq
import proto.TurnoverServiceProto.PropsByAppIdResp
import proto.TurnoverServiceProto.UseItemReq
import proto.TurnoverServiceProto.UseItemResp
import proto.TurnoverServiceProto.UserPropsReq
import proto.TurnoverServiceProto.UserPropsResp
import rpc.ProtocolError
import rpc.ProtocolResult

/** Holds the one [IGiftService] of the turnover SDK. */
object GiftServiceHolder {
    @JvmStatic
    val instance: IGiftService = GiftService()
}

/**
 * The gift calls of the turnover SDK over Turnover.service. A reply counts as success only when the
 * server's result code (x-ResCode) is 1; any other code goes to onFail with the server's message.
 * The gift list of each channel is kept in memory once loaded, for getPropById and for loadAllGift
 * with useCache.
 */
internal class GiftService : IGiftService {

    private val giftLists = HashMap<Int, List<GiftInfo>>()

    override fun loadAllGift(context: Context, req: LoadAllGiftReq, callback: IGiftCallback<LoadAllGiftResult>?) {
        val cached = synchronized(giftLists) { giftLists[req.usedChannel] }
        if (req.useCache && cached != null) {
            callback?.onSuccess(LoadAllGiftResult(filter(cached, req), emptyList(), false))
            return
        }
        val request = PropsByAppIdReq().apply {
            uid = AccountManager.getLoggedInUserId()
            usedChannel = req.usedChannel
        }
        Turnover.service.getPropsByAppId(request, object : ISuccess<PropsByAppIdResp?> {
            override fun onSuccess(response: ProtocolResult<PropsByAppIdResp?>) {
                val message = response.message()
                if (response.code() != SUCCESS || message == null) {
                    callback?.onFail(response.code(), response.resMsg)
                    return
                }
                val gifts = GiftListParser.parseGiftList(message.data, req.usedChannel, message.urlPrefix)
                synchronized(giftLists) { giftLists[req.usedChannel] = gifts }
                callback?.onSuccess(LoadAllGiftResult(filter(gifts, req), emptyList(), true))
            }
        }, failOf(callback), req.header)
    }

    /** The gifts that [req] asks for: visible and/or usable ones, or with exclude the others. */
    private fun filter(gifts: List<GiftInfo>, req: LoadAllGiftReq): List<GiftInfo> = gifts.filter {
        val matches = (!req.visible || it.visible) && (!req.usable || it.usable)
        if (req.exclude) !matches else matches
    }

    override fun loadPackageGift(context: Context, req: PackageGiftReq, callback: IGiftCallback<LoadPackageGiftResult>?) {
        val request = UserPropsReq().apply {
            uid = AccountManager.getLoggedInUserId()
            usedChannel = req.usedChannel
        }
        Turnover.service.getUserProps(request, object : ISuccess<UserPropsResp?> {
            override fun onSuccess(response: ProtocolResult<UserPropsResp?>) {
                val message = response.message()
                if (response.code() != SUCCESS || message == null) {
                    callback?.onFail(response.code(), response.resMsg)
                    return
                }
                val gifts = GiftListParser.parseGiftList(message.data, req.usedChannel, message.urlPrefix)
                callback?.onSuccess(LoadPackageGiftResult(gifts, true).apply { usedChannel = req.usedChannel })
            }
        }, failOf(callback))
    }

    override fun getPropById(context: Context, propsId: Int, usedChannel: Int, callback: IGiftCallback<GiftInfo>) {
        val req = LoadAllGiftReq(usedChannel = usedChannel, visible = false)
        loadAllGift(context, req, object : IGiftCallback<LoadAllGiftResult> {
            override fun onSuccess(result: LoadAllGiftResult) {
                val gift = result.giftList.firstOrNull { it.propsId == propsId }
                if (gift != null) callback.onSuccess(gift) else callback.onFail(NOT_FOUND, "no gift $propsId")
            }

            override fun onFail(code: Int, failReason: String?) {
                callback.onFail(code, failReason)
            }
        })
    }

    override fun sendGiftToUser(context: Context, req: SendGiftReq, callback: IGiftCallback<SendGiftAnswer>?) {
        val param = req.sendGiftParam
        val toUid = req.uids.firstOrNull() ?: 0L
        val request = ConsumeAndUseReq().apply {
            userId = AccountManager.getLoggedInUserId()
            giftId = param.propsId
            giftNum = param.propsOpt.numCount
            this.toUid = toUid
            targetUid = toUid
            channelId = param.usedChannel
            extRequestJson = param.extraInfo
        }
        Turnover.service.consumeAndUse(request, object : ISuccess<ConsumeAndUseResp?> {
            override fun onSuccess(response: ProtocolResult<ConsumeAndUseResp?>) {
                val message = response.message()
                if (response.code() != SUCCESS) {
                    callback?.onFail(response.code(), response.resMsg)
                    return
                }
                callback?.onSuccess(SendGiftResult().apply {
                    seq = response.context ?: ""
                    result = response.code()
                    this.message = message?.message ?: ""
                    senderUid = request.userId
                    recvUid = toUid
                    propsId = param.propsId
                    count = param.propsOpt.numCount
                    usedChannel = param.usedChannel
                    balance = message?.balance ?: 0L
                })
            }
        }, failOf(callback))
    }

    override fun sendGiftToMultiUser(context: Context, req: SendGiftReq, callback: IGiftCallback<MultiSendGiftResult>?) {
        val param = req.sendGiftParam
        val request = ConsumeAndUseMultipleReq().apply {
            userId = AccountManager.getLoggedInUserId()
            giftId = param.propsId
            giftNum = param.propsOpt.numCount
            toUids = req.uids
            channelId = param.usedChannel
            extRequestJson = param.extraInfo
        }
        Turnover.service.consumeAndUseMultiple(request, object : ISuccess<ConsumeAndUseMultipleResp?> {
            override fun onSuccess(response: ProtocolResult<ConsumeAndUseMultipleResp?>) {
                val message = response.message()
                if (response.code() != SUCCESS) {
                    callback?.onFail(response.code(), response.resMsg)
                    return
                }
                callback?.onSuccess(MultiSendGiftResult().apply {
                    seq = response.context ?: ""
                    result = response.code()
                    this.message = message?.message ?: ""
                    senderUid = request.userId
                    propsId = param.propsId
                    count = param.propsOpt.numCount
                    usedChannel = param.usedChannel
                    balance = message?.balance ?: 0L
                    recvUids = message?.recvUids?.toList() ?: emptyList()
                    failedUids = message?.failedUids?.toList() ?: emptyList()
                })
            }
        }, failOf(callback))
    }

    override fun sendBagGiftToUser(context: Context, params: List<BagGiftSendParam>, callback: IGiftCallback<String>?) {
        params.forEach { param ->
            val request = UseItemReq().apply {
                userId = AccountManager.getLoggedInUserId()
                toUids = param.uids
                propsInfo = param.propsInfo
                clientMsgId = param.clientMsgId
                topUid = param.topUid
                topSid = param.topSid
            }
            Turnover.service.useItem(request, object : ISuccess<UseItemResp?> {
                override fun onSuccess(response: ProtocolResult<UseItemResp?>) {
                    if (response.code() == SUCCESS) {
                        callback?.onSuccess(param.clientMsgId)
                    } else {
                        callback?.onFail(response.code(), response.resMsg)
                    }
                }
            }, failOf(callback))
        }
    }

    override fun deleteGiftCache(context: Context) {
        synchronized(giftLists) { giftLists.clear() }
    }

    private fun failOf(callback: IGiftCallback<*>?) = object : IFail {
        override fun onFail(error: ProtocolError, e: Exception?) {
            DbLogger.e("GiftService", "request failed: $error")
            callback?.onFail(error.code, error.desc)
        }
    }

    private companion object {
        const val SUCCESS = 1
        const val NOT_FOUND = -1
    }
}
