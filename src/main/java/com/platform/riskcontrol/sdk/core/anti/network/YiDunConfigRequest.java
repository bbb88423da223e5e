/*
 * Builds the protobuf request that sends HTProtect's init-failure message to the configuration
 * function of a token service, and parses the reply. The business id and source data are fixed at
 * construction. onCreateProtoReq then adds a fresh trace id, the app id and a JSON ext string
 * holding subappid and businessId. YidunRisk.reportInitError creates one of these for each init
 * that returns code 400 and sends it with uid 0.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunConfig;
import com.platform.riskcontrol.sdk.core.common.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YiDunConfigRequest extends BaseAntiRequest<YiDunConfig.YiDunGetConfigRequest, YiDunConfig.YiDunGetConfigResponse> {

    private String businessId;
    /**
     * sourceData is copied into the request's sdkData field unchanged, and businessId goes only
     * into the ext JSON.
     */
    private String sourceData;

    public YiDunConfigRequest(String businessId, String sourceData) {
        this.businessId = businessId;
        this.sourceData = sourceData;
    }

    @Override
    public YiDunConfig.YiDunGetConfigRequest onCreateProtoReq(long myUid, String bizName)
            throws UninitializedMessageException, JSONException {
        // A new random traceId is made for each built request and logged, so the log line can be
        // matched to the traceid field that is sent.
        String traceId = UUID.randomUUID().toString();
        RLog.i(getTag(), "traceId:" + traceId);
        JSONObject jsonExt = new JSONObject();
        // mSubAppId and mAppId are inherited fields of BaseAntiRequest and are not set by this
        // class.
        jsonExt.put("subappid", mSubAppId);
        jsonExt.put("businessId", businessId);

        return YiDunConfig.YiDunGetConfigRequest.newBuilder()
                .setUdbappid(mAppId)
                .setUid("0")
                .setTraceid(traceId)
                .setSdkData(sourceData)
                .setExt(jsonExt.toString())
                .build();
    }

    @Override
    public String getFuncName(boolean isForeignEnv) {
        return "getYiDunConfig";
    }

    @Override
    public String getServerName(boolean isForeignEnv) {
        // These are the same service names YiDunReportRequest uses, so both calls reach one
        // service and differ only in function name.
        return isForeignEnv ? "svc_yidun_token_service_hw_test" : "svc_yidun_token_service_hw";
    }

    @Override
    public YiDunConfig.YiDunGetConfigResponse onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return YiDunConfig.YiDunGetConfigResponse.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public YiDunConfig.YiDunGetConfigResponse onParseDataStream(InputStream inputStream)
            throws UninitializedMessageException, IOException {
        return YiDunConfig.YiDunGetConfigResponse.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public byte[] onWriteDataBytes(YiDunConfig.YiDunGetConfigRequest dataObj) {
        return dataObj.toByteArray();
    }

    @Override
    public void onWriteDataStream(YiDunConfig.YiDunGetConfigRequest dataObj, OutputStream outputStream) throws IOException {
        dataObj.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return "Anti-YidunRiskConfig";
    }

}
