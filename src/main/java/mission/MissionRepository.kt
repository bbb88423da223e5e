/*
 * Sends mission requests to the "missionCenter" server through VelsaNorRpcService, naming the
 * remote function on each RpcRequest. A response whose message code is 0 counts as success. A
 * non-zero code is reported as a failure, even though the call itself returned. Results reach
 * callers in three ways: through an IDataCallback, through a lambda that receives null on failure,
 * or not at all. In the last case the outcome is only logged.
 */
package mission

import app.core.MessageResponse
import log.Logger
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.spf.proto.nano.SpfMission
import tv.athena.service.api.ServiceFailResult

/**
 * 任务相关数据请求
 */
object MissionRepository {
    /**
     * Used as the log tag by every method here.
     */
    private val TAG = "TaskRepository"

    /**
     * Fills TouchMissionReportReq with the three arguments. Because callback may be null, a caller
     * can fire the report and rely only on the logs.
     */
    fun reportTouchMission(missionType: Int, secondTargetId: Long, addScore: Int, callback: IDataCallback<SpfMission.TouchMissionReportResp>?) {
        val req = SpfMission.TouchMissionReportReq()
        req.missionType = missionType
        req.addScore = addScore
        req.secondTargetId = secondTargetId
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            reqParam = req
            functionName = "touchMissionReport"
            serverName = "missionCenter"
        }, object : VelsaNorRpcService.CallBack<SpfMission.TouchMissionReportResp> {
            override fun onMessageSuccess(response: MessageResponse<SpfMission.TouchMissionReportResp>) {
                val result = response.message
                if (result.code == 0) {
                    Logger.error(TAG, "reportTaskComplete success,result = $result")
                    callback?.onDataLoaded(result)
                } else {
                    Logger.error(TAG, "reportTaskComplete error,errorCode = ${result.code}")
                    // A non-zero server code is passed on with an empty message string.
                    callback?.onDataNotAvailable(result.code, "")
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger.error(TAG, "reportTaskComplete error,errorCode = $errorCode,ex = $ex")
                // A transport failure passes the ServiceFailResult code. The message is
                // ex.toString(), which gives "null" when ex is null.
                callback?.onDataNotAvailable(errorCode.code, ex.toString())
            }

            // Every get() here returns a new, empty response of the type this callback expects.
            override fun get(): SpfMission.TouchMissionReportResp = SpfMission.TouchMissionReportResp()
        })
    }

    /**
     * The lambda gets the response only when its code is 0. It gets null both for a non-zero code
     * and for a transport failure, so callers cannot tell the two apart.
     */
    fun getUserMissionExist(callback: (result: SpfMission.GetUserMissionExistResp?) -> Unit) {
        Logger.info(TAG, "start getUserMissionExist")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            reqParam = SpfMission.GetUserMissionExistReq()
            functionName = "getUserMissionExist"
            serverName = "missionCenter"
        }, object : VelsaNorRpcService.CallBack<SpfMission.GetUserMissionExistResp> {
            override fun onMessageSuccess(response: MessageResponse<SpfMission.GetUserMissionExistResp>) {
                val result = response.message
                if (result.code == 0) {
                    Logger.info(TAG, "getUserMissionExist success,result = $result")
                    callback.invoke(result)
                } else {
                    Logger.error(TAG, "getUserMissionExist error,errorCode = ${result.code}")
                    callback.invoke(null)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger.info(TAG, "getUserMissionExist error,errorCode = $errorCode,ex = $ex")
                callback.invoke(null)
            }

            override fun get(): SpfMission.GetUserMissionExistResp = SpfMission.GetUserMissionExistResp()
        })
    }

    /**
     * Unlike reportTouchMission, this callback is non-null and is always invoked.
     */
    fun getUserInformationMissionInfo(callback: IDataCallback<SpfMission.GetUserInformationMissionInfoResp>) {
        Logger.error(TAG, "start getUserInformationMissionInfo")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            reqParam = SpfMission.GetUserInformationMissionInfoReq()
            functionName = "getUserInformationMissionInfo"
            serverName = "missionCenter"
        }, object : VelsaNorRpcService.CallBack<SpfMission.GetUserInformationMissionInfoResp> {
            override fun onMessageSuccess(response: MessageResponse<SpfMission.GetUserInformationMissionInfoResp>) {
                val result = response.message
                if (result.code == 0) {
                    Logger.info(TAG, "getUserInformationMissionInfo success,result = $result")
                    callback.onDataLoaded(result)
                } else {
                    Logger.info(TAG, "getUserInformationMissionInfo error,errorCode = $result data empty")
                    // A non-zero code reports the wrapper's resultCode and description, not the
                    // message's own code.
                    callback.onDataNotAvailable(response.resultCode, response.description)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger.error(TAG, "getUserInformationMissionInfo error,errorCode = $errorCode,ex = $ex")
                // A transport failure passes the ServiceFailResult's code and description.
                callback.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            override fun get(): SpfMission.GetUserInformationMissionInfoResp = SpfMission.GetUserInformationMissionInfoResp()
        })
    }

    /**
     * Takes no callback: the caller gets no result, and both outcomes are only written to the log.
     */
    fun completeCalenderMission() {
        Logger.info(TAG, "start completeCalenderMission")
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            reqParam = SpfMission.CompleteCalenderMissionReq()
            functionName = "completeCalenderMission"
            serverName = "missionCenter"
        }, object : VelsaNorRpcService.CallBack<SpfMission.CompleteCalenderMissionResp> {
            override fun onMessageSuccess(response: MessageResponse<SpfMission.CompleteCalenderMissionResp>) {
                val result = response.message
                // This logs as success whenever a response arrives, without checking result.code.
                Logger.info(TAG, "completeCalenderMission success $result")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger.error(TAG, "completeCalenderMission error,errorCode = $errorCode,ex = $ex")
            }

            override fun get(): SpfMission.CompleteCalenderMissionResp = SpfMission.CompleteCalenderMissionResp()
        })
    }
}
