package com.lorranex.turnover.gift

import android.content.Context
import com.lorranex.turnover.gift.bean.BagGiftSendParam
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.gift.bean.MultiSendGiftResult
import com.lorranex.turnover.gift.bean.PackageGiftReq
import com.lorranex.turnover.gift.bean.SendGiftReq
import com.lorranex.turnover.gift.bean.SendGiftAnswer

/**
 * The gift part of the turnover SDK: gift lists, the bag, and sending. Every call answers once
 * through its callback, on a worker thread.
 */
interface IGiftService {
    fun loadAllGift(context: Context, req: LoadAllGiftReq, callback: IGiftCallback<LoadAllGiftResult>?)

    fun loadPackageGift(context: Context, req: PackageGiftReq, callback: IGiftCallback<LoadPackageGiftResult>?)

    /** The gift [propsId] of [usedChannel]; null (as success) when the channel has no such gift. */
    fun getPropById(context: Context, propsId: Int, usedChannel: Int, callback: IGiftCallback<GiftInfo>)

    /** The result may be null when the server sent none. */
    fun sendGiftToUser(context: Context, req: SendGiftReq, callback: IGiftCallback<SendGiftAnswer>?)

    fun sendGiftToMultiUser(context: Context, req: SendGiftReq, callback: IGiftCallback<MultiSendGiftResult>?)

    /** Sends bag entries; answers with the client message id of the sends. */
    fun sendBagGiftToUser(context: Context, params: List<BagGiftSendParam>, callback: IGiftCallback<String>?)

    /** Forgets every cached gift list. */
    fun deleteGiftCache(context: Context)
}
