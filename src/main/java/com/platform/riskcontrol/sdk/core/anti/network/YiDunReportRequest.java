/*
 * Builds the protobuf request that uploads a token obtained from HTProtect to a token service, and
 * parses the service's reply. All inputs are fixed at construction. onCreateProtoReq combines them
 * with a fresh trace id, a value read from the IToken, and a JSON ext string of device, app and
 * version fields. YidunRisk.reportYiDunTokenAsync creates one for each successful token fetch and
 * sends it with the user's uid.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport;
import com.platform.riskcontrol.sdk.core.anti.yidun.YidunRisk;
import com.platform.riskcontrol.sdk.core.common.IToken;
import com.platform.riskcontrol.sdk.core.common.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YiDunReportRequest extends BaseAntiRequest<YiDunReport.YiDunTokenRequest, YiDunReport.YiDunTokenResponse> {

    private long uid;
    /**
     * Milliseconds between HTProtect's init callback and the start of the report, as computed by
     * YidunRisk.
     */
    private long initTimeInterval;
    private String subappid;
    private String udbDeviceid;
    private String pcid;
    private String region;
    /**
     * onUpdateToken() is called once for each built request, and its result is not stored here.
     */
    private IToken getOtp;
    private String scene;
    /**
     * For scene "im" this is the number of "im" uploads already answered when the report started;
     * for any other scene it is 0.
     */
    private int index;
    private String yidunToken;
    private String businessId;

    public YiDunReportRequest(String appId, String subappid, String udbDeviceid, String pcid, String hdid, String region, long uid, long initTimeInterval, int index, IToken getOtp, String scene, String yidunToken, String businessId) {
        // appId and hdid are handed to the base class, and the remaining arguments are stored in
        // this object.
        super(appId, hdid);
        this.uid = uid;
        this.initTimeInterval = initTimeInterval;
        this.subappid = subappid;
        this.udbDeviceid = udbDeviceid;
        this.pcid = pcid;
        this.region = region;
        this.getOtp = getOtp;
        this.scene = scene;
        this.index = index;
        this.yidunToken = yidunToken;
        this.businessId = businessId;
    }

    @Override
    public YiDunReport.YiDunTokenRequest onCreateProtoReq(long myUid, String bizName)
            throws UninitializedMessageException, JSONException {
        String traceId = UUID.randomUUID().toString();
        RLog.i(getTag(), "traceId:" + traceId + ", index:" + index);
        JSONObject jsonExt = new JSONObject();
        jsonExt.put("subappid", this.subappid);
        jsonExt.put("pcid", this.pcid);
        jsonExt.put("hdid", mHdid);
        jsonExt.put("deviceid", this.udbDeviceid);
        jsonExt.put("inittime", this.initTimeInterval);
        jsonExt.put("index", index);
        // sdkver is the same literal that YidunRisk.reportResCode sends as mSdkver, and yidunVer
        // comes from YidunRisk.PROTOCOLS_VER, which is "v2".
        jsonExt.put("sdkver", "2.1.0.0-intl");
        jsonExt.put("termType", "android");
        jsonExt.put("region", this.region);
        jsonExt.put("ydSdkVer", "5.3.1");
        jsonExt.put("yidunVer", YidunRisk.PROTOCOLS_VER);
        jsonExt.put("businessId", this.businessId);

        return YiDunReport.YiDunTokenRequest.newBuilder()
                .setUdbappid(mAppId)
                .setUid(String.valueOf(uid))
                .setOtp(ByteString.copyFromUtf8(getOtp.onUpdateToken()))
                .setScene(scene)
                .setToken(ByteString.copyFrom(yidunToken.getBytes()))
                .setTraceid(traceId)
                .setExt(jsonExt.toString())
                .build();
    }

    @Override
    public String getFuncName(boolean isForeignEnv) {
        return "uploadYiDunToken";
    }
    
    @Override
    public String getServerName(boolean isForeignEnv) {
        // Same service pair as YiDunConfigRequest, so token uploads and init-failure reports reach
        // one service.
        return isForeignEnv ? "svc_yidun_token_service_hw_test" : "svc_yidun_token_service_hw";
    }

    @Override
    public YiDunReport.YiDunTokenResponse onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return YiDunReport.YiDunTokenResponse.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public YiDunReport.YiDunTokenResponse onParseDataStream(InputStream inputStream)
            throws UninitializedMessageException, IOException {
        return YiDunReport.YiDunTokenResponse.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public byte[] onWriteDataBytes(YiDunReport.YiDunTokenRequest dataObj) {
        return dataObj.toByteArray();
    }

    @Override
    public void onWriteDataStream(YiDunReport.YiDunTokenRequest dataObj, OutputStream outputStream) throws IOException {
        dataObj.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return "Anti-YidunRisk";
    }

}
