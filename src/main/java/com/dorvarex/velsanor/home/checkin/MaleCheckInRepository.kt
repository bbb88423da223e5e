/*
 * Sends two mission-center RPCs for the daily check-in: one claims today's mission and one fetches
 * the full mission list. Each method builds an RpcRequest from a function name, the server name
 * and a proto request. It hands that request to VelsaNorRpcService with an anonymous callback. The
 * callback folds the server-success, server-error and transport-failure outcomes into one caller
 * lambda. Every outcome reaches the caller through MainThreadExecutor.runOnMainThread. The calls
 * share no state beyond the log tag and the day-count constant.
 */
package com.dorvarex.velsanor.home.checkin

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.spf.proto.nano.SpfMission
import tv.athena.service.api.ServiceFailResult

object MaleCheckInRepository {
    private val TAG = "DailyCheckInRepository"

    // The mission list only counts as a success when it holds exactly this many days
    val CHECK_IN_DAY_COUNT = 14
    /**
     * Claims the given mission. The callback gets isSuccess true only when the response code is 0,
     * and it always receives the server message, which is empty when none is present.
     */
    fun requestTodayMission(missionId: Long, missionType: Int, callback: (isSuccess: Boolean, code: Int, message: String) -> Unit) {
        Log2.info(TAG, "maleCheckInTodayMission start")
        val req = SpfMission.MaleCheckInTodayMissionReq()
        req.missionId = missionId
        req.missionType = missionType
        val request = RpcRequest()
        request.setFunctionName("maleCheckInTodayMission")
        request.setServerName("missionCenter")
        request.setReqParam(req)
        VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<SpfMission.MaleCheckInTodayMissionResp> {
            override fun onMessageSuccess(response: MessageResponse<SpfMission.MaleCheckInTodayMissionResp>) {
                // A missing response body becomes code -1, so it is reported as a failure rather
                // than treated as success.
                val code = response.message?.code ?: -1
                val message = response.message?.message ?: ""
                if (code == 0) {
                    MainThreadExecutor.runOnMainThread {
                        callback.invoke(true, code, message)
                    }
                } else {
                    MainThreadExecutor.runOnMainThread { callback.invoke(false, code, message) }
                }
                Log2.info(TAG, "maleCheckInTodayMission success $code  ${response.message}")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "maleCheckInTodayMission fail $errorCode")
                // On a transport failure the code is always -1 and the message comes from the
                // failure result's description.
                val message = errorCode.description
                MainThreadExecutor.runOnMainThread { callback.invoke(false, -1, message) }
            }

            // Supplies a fresh, empty response object of the expected type to the RPC service.
            override fun get(): SpfMission.MaleCheckInTodayMissionResp {
                return SpfMission.MaleCheckInTodayMissionResp()
            }
        })
    }

    /**
     * Fetches the check-in mission list. On any failure the callback receives an empty list, never
     * partial data.
     */
    fun requestMissionList(callback: (isSuccess: Boolean, code: Int, dataList: ArrayList<SpfMission.MaleCheckInMissionInfo>) -> Unit) {
        Log2.info(TAG, "getMaleCheckInMissionList start")
        val request = RpcRequest()
        request.setFunctionName("getMaleCheckInMissionList")
        request.setServerName("missionCenter")
        request.setReqParam(SpfMission.GetMaleCheckInMissionListReq())
        VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<SpfMission.GetMaleCheckInMissionListResp> {
            override fun onMessageSuccess(response: MessageResponse<SpfMission.GetMaleCheckInMissionListResp>) {
                val code = response.message?.code ?: -1
                val dataList  = arrayListOf<SpfMission.MaleCheckInMissionInfo>()
                // A null mission list leaves dataList empty, which then fails the size check
                // below.
                response.message?.missionList?.let {
                    dataList.addAll(it)
                }
                // For example, code 0 with 13 entries still fails: the callback gets a new empty
                // list while the log below still reports 13 days.
                if (code == 0 && dataList.size == CHECK_IN_DAY_COUNT) {
                    MainThreadExecutor.runOnMainThread {
                            callback.invoke(true, code, dataList)
                    }
                } else {
                    MainThreadExecutor.runOnMainThread {
                        callback.invoke(false, code, arrayListOf())
                    }
                }
                Log2.info(TAG, "getMaleCheckInMissionList success $code | checkIn day：${dataList.size} ${response.message}")
            }
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "getMaleCheckInMissionList fail $errorCode")
                // On a transport failure the callback gets code -1 and an empty list.
                MainThreadExecutor.runOnMainThread { callback.invoke(false, -1, arrayListOf()) }
            }

            override fun get(): SpfMission.GetMaleCheckInMissionListResp {
                return SpfMission.GetMaleCheckInMissionListResp()
            }
        })
    }
}
