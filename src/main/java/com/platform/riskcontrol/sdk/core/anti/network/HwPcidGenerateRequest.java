/*
 * Builds a pcid request for the Hw pcid service that carries the exec code as sdk data plus a JSON
 * scene string describing the device, then decodes the pcid proxy reply. The request body is built
 * the same way as the Cn pcid request; only the service and function names differ. The JSON is
 * rebuilt on every send from a fixed SDK version string, the build fingerprint and a fixed scene
 * of "1".
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import android.os.Build;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiGetPcid;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海外pcid生成请求
 */

public class HwPcidGenerateRequest extends BaseAntiRequest<AntiGetPcid.AntiGetPcidProxyHwRequest, AntiGetPcid.AntiGetPcidProxyHwResponse> {

    public static final String TAG = HwPcidGenerateRequest.class.getSimpleName();
    /**
     * A null value is sent as an empty sdk data field.
     */
    private byte[] execCode;

    public HwPcidGenerateRequest(String appId, String hdid, byte[] execCode) {
        super(appId, hdid);
        this.execCode = execCode;
    }

    /**
     * The scene field holds serialized JSON such as {"sdkver":…,"fin":…,"scene":"1"}, with keys in
     * JSONObject's own order. A JSONException raised while filling it is reported by the base
     * class as code 20103.
     */
    @Override
    public AntiGetPcid.AntiGetPcidProxyHwRequest onCreateProtoReq(long uid, String bizName) throws UninitializedMessageException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sdkver", "1.7.3.5-intl");
        jsonObject.put("fin", Build.FINGERPRINT);
        jsonObject.put("scene", "1");
        String scene = jsonObject.toString();
        return AntiGetPcid.AntiGetPcidProxyHwRequest.newBuilder().setBizName(bizName).setUid(uid).setSdkData(ByteString.copyFrom(execCode == null ? "".getBytes() : execCode)).setIp(0).setScene(scene).build();
    }

    /**
     * A reply that lacks required fields fails at build(); malformed input raises IOException from
     * mergeFrom.
     */
    @Override
    public AntiGetPcid.AntiGetPcidProxyHwResponse onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return AntiGetPcid.AntiGetPcidProxyHwResponse.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public AntiGetPcid.AntiGetPcidProxyHwResponse onParseDataStream(InputStream inputStream) throws UninitializedMessageException, IOException {
        return AntiGetPcid.AntiGetPcidProxyHwResponse.newBuilder().mergeFrom(inputStream).build();
    }

    /**
     * Standard protobuf encoding; the stream variant writes the same bytes.
     */
    @Override
    public byte[] onWriteDataBytes(AntiGetPcid.AntiGetPcidProxyHwRequest antiGetPcidProxyHwRequest) {
        return antiGetPcidProxyHwRequest.toByteArray();
    }

    @Override
    public void onWriteDataStream(AntiGetPcid.AntiGetPcidProxyHwRequest antiGetPcidProxyHwRequest, OutputStream outputStream) throws IOException {
        antiGetPcidProxyHwRequest.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Uses its own test and live services, separate from both the Cn pcid names and the Hw gateway
     * names.
     */
    @Override
    public String getServerName(boolean isTestSvr) {
        if (isTestSvr) {
            return "svc_anti_pcid_service_hw_test";
        } else {
            return "svc_anti_pcid_service_joyy_hw";
        }
    }

    /**
     * Constant whatever the test flag says.
     */
    @Override
    public String getFuncName(boolean isTest) {
        return "AntiGetPcidReqHw";
    }
}
