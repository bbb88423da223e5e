/*
 * Caches the logged-in user's VIP info from an RPC and reuses it for the rest of the calendar day
 * it was fetched. Login events and matching VIP-change unicasts invalidate it by bumping a
 * generation counter and zeroing the timestamp. queryVipInfoReq reads the generation before
 * sending and stores the reply only if the counter is unchanged. A reply to a request that started
 * before an invalidation still goes back to its caller but is not cached.
 */
package com.dorvarex.velsanor.im.impl

import app.auth.AccountManager
import event2.UserUnoEvent
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import unicast.UnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object VipInfoRepository{

    private val TAG = "VipInfoRepository"

    /**
     * This is not cleared on invalidation; reuse is decided by the timestamp check alone.
     */
    private var cachedVipInfo: VelsanorVip.UserVipInfo? = null
    private var lastRequestTime:Long = 0L

    /**
     * Volatile, so a bump made by an event handler is seen by a query that resumes after the RPC.
     */
    @Volatile
    private var cacheGeneration = 0

    init {
        Sly.register(this)
    }


    @MessageBinding
    fun onLoginSuccess(event : UserUnoEvent) {
        Log2.error(TAG, "LoginSuccessEvent")
        invalidateCache()
    }

    @MessageBinding
    fun onVipChangeUnicast(event: UnicastEvent){
        // Only a unicast with this exact function and server name invalidates; every other unicast
        // is ignored.
        if (
            event.funcName == "unicastUserVipInfo" && event.serverName == "vip"
        ) {
            Log2.info(TAG,"onVipChangeUnicast")
            invalidateCache()
        }
    }

    suspend fun queryVipInfoReq(): VelsanorVip.UserVipInfo? {

        if(cachedVipInfo != null && isCacheValid()){
            Log2.info(TAG,"queryVipInfoReq use old data")
            return cachedVipInfo
        }

        Log2.info(TAG,"queryVipInfoReq request new data")
        // Snapshot taken before the network call, so an invalidation during the await makes the
        // comparison below fail.
        val generation = cacheGeneration

        val request = VelsanorVip.QueryVipInfoReq().apply {
            uid = AccountManager.getLoggedInUserId()
        }
        val rpcRequest = RpcRequest().also {
            it.setFunctionName("queryVipInfo")
            it.setServerName("vip")
            it.setReqParam(request)
        }

        // Suspends until the RPC completes; the result may be null, or it may lack data or
        // userVipInfo.
        val result = RequestHelper.send(
            rpcRequest,
            { VelsanorVip.QueryVipInfoResp() },
            { code },
            { msg }
        )
        Log2.info(TAG, "queryVipInfoReq result = $result")

        val userVipInfo = result?.data?.userVipInfo
        // Example: a query reads generation 3, then a login bumps the counter to 4 before the
        // reply arrives, so 3 != 4 and the reply is not stored.
        if (userVipInfo != null && generation == cacheGeneration) {
            cachedVipInfo = userVipInfo
            lastRequestTime = System.currentTimeMillis()
            Log2.info(TAG, "vipInfo:$cachedVipInfo requestTime:$lastRequestTime")
        }
        // Returns the fresh value even when it was not cached. It returns null on any failure and
        // does not fall back to the older cached info.
        return result?.data?.userVipInfo
    }

    fun invalidateCache(){
        // The timestamp is reset and requests already in flight are kept from caching. Time 0
        // falls on a long-past day, so the same-day check fails and the next query refetches.
        cacheGeneration++
        lastRequestTime = 0L
    }

    // The cached info is reused only on the day it was requested.
    fun isCacheValid():Boolean{
        if (TimeUtils.isSameDay(System.currentTimeMillis(),lastRequestTime)) {
            return true
        }
        return false
    }


}
