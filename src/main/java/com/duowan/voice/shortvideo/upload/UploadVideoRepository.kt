package com.duowan.voice.shortvideo.upload

import app.log2.Log2
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoReq
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoResp
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideoStatusReq
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideoStatusResp
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoReq
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoResp

/**
 * The livePlay calls behind my short video: its status, the upload pre-check and publishing an
 * uploaded file. Every call answers with the reply message; a failed call gives a reply whose code
 * and message are the failure's, so callers only read code.
 */
class UploadVideoRepository {

    companion object {
        private const val TAG = "UploadVideoRepository"
        private const val SERVER = "livePlay"
    }

    private suspend fun <RSP : MessageNano> call(
        function: String,
        req: MessageNano,
        empty: () -> RSP,
        code: RSP.() -> Int,
        message: RSP.() -> String?,
        onFailure: RSP.(Int, String) -> Unit
    ): RSP {
        val request = RpcRequest()
        request.setServerName(SERVER)
        request.setFunctionName(function)
        request.reqParam = req
        val response = RequestHelper.send(request, empty, code, message)
        Log2.info(TAG, "$function result = $response")
        return when (response) {
            is ServiceResponse.Success -> response.data
            is ServiceResponse.Failure -> empty().apply {
                // a reply that came with its own non-zero code keeps it; a transport failure
                // with code 0 still has to read as failed
                onFailure(if (response.code != 0) response.code else -1, response.message.orEmpty())
            }
        }
    }

    suspend fun getMyVideoStatus(): QueryMyVideoStatusResp =
        call("queryMyVideoStatusReq", QueryMyVideoStatusReq(), { QueryMyVideoStatusResp() }, { code }, { message }) { c, m ->
            code = c
            message = m
        }

    suspend fun preCheck(): PreCheckUploadVideoResp =
        call("preCheckUploadVideoReq", PreCheckUploadVideoReq(), { PreCheckUploadVideoResp() }, { code }, { message }) { c, m ->
            code = c
            message = m
        }

    suspend fun uploadMyVideo(videoUrl: String, coverUrl: String, width: Int, height: Int, duration: Long): UploadMyVideoResp {
        val req = UploadMyVideoReq().apply {
            this.videoUrl = videoUrl
            this.coverUrl = coverUrl
            this.width = width
            this.height = height
            this.duration = duration
        }
        return call("uploadMyVideoReq", req, { UploadMyVideoResp() }, { code }, { message }) { c, m ->
            code = c
            message = m
        }
    }
}
