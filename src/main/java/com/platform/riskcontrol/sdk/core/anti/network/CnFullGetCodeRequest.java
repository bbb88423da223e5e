/*
 * Requests an exec code: the request carries biz name, uid, ip 0 and a fixed client version
 * string, and the reply is parsed as the full-package AntiGetSdkCodeRspHw. Encoding and decoding
 * use plain protobuf. BaseAntiRequest reaches these methods through its sender, and they choose
 * the service and function names it sends to.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.AntiGetSdkCodeReq;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeRspHw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 国内渠道获取execCode
 */

public class CnFullGetCodeRequest extends BaseAntiRequest<AntiGetSdkCodeReq, AntiGetSdkCodeRspHw> {
    private String mScene;
    public static final String TAG = CnFullGetCodeRequest.class.getSimpleName();

    public CnFullGetCodeRequest(String appId, String hdid, String scene) {
        super(appId, hdid);
        this.mScene = scene;
    }


    /**
     * build() throws UninitializedMessageException when a required field is unset; the base class
     * reports this as code 20101.
     */
    @Override
    public AntiGetSdkCodeReq onCreateProtoReq(long uid, String bizName) throws UninitializedMessageException {
        return AntiGetSdkCodeReq.newBuilder()
                .setBizName(bizName)
                .setUid(uid)
                .setIp(0)
                .setClientVer("1.7.3.5-intl")
                .build();
    }

    /**
     * Both parse paths call build(), so a reply that lacks required fields fails with
     * UninitializedMessageException. Malformed bytes make mergeFrom throw an IOException instead.
     */
    @Override
    public AntiGetSdkCodeRspHw onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return AntiGetSdkCodeRspHw.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public AntiGetSdkCodeRspHw onParseDataStream(InputStream inputStream) throws UninitializedMessageException, IOException {
        return AntiGetSdkCodeRspHw.newBuilder().mergeFrom(inputStream).build();
    }

    /**
     * Produces the standard protobuf wire bytes; the stream variant writes the same bytes straight
     * to the stream without an intermediate array.
     */
    @Override
    public byte[] onWriteDataBytes(AntiGetSdkCodeReq antiGetSdkCodeReq) {
        return antiGetSdkCodeReq.toByteArray();
    }

    @Override
    public void onWriteDataStream(AntiGetSdkCodeReq antiGetSdkCodeReq, OutputStream outputStream) throws IOException {
        antiGetSdkCodeReq.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Only the server name depends on the test flag; the function name is the same in both
     * environments.
     */
    @Override
    public String getServerName(boolean isTestSvr) {

        if (isTestSvr) {
            return "joyyrisk_gateway_service_gn_test";
        } else {
            return "svc_anti_codegetverify";
        }
    }

    @Override
    public String getFuncName(boolean isTest) {
        return "AntiGetSdkCodeReq";
    }
}
