/*
 * Requests an exec code for a given scene using the Hw request type. The request carries biz name,
 * uid, ip 0, a fixed client version string and the scene passed to the constructor, and the reply
 * is parsed as the full-package Hw response. Service and function names belong to this class, and
 * the base class's test flag chooses between them.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReqHw;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeRspHw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 海外获取execCode请求
 */

public class HwFullGetCodeRequest extends BaseAntiRequest<AntiGetSdkCodeReqHw, AntiGetSdkCodeRspHw> {

    /**
     * Stored once and sent with every request this instance builds.
     */
    private String mScene;
    public static final String TAG = HwFullGetCodeRequest.class.getSimpleName();


    public HwFullGetCodeRequest(String appId, String hdid, String scene) {
        super(appId, hdid);
        this.mScene = scene;
    }

    /**
     * Generated protobuf string setters reject null with a NullPointerException, so a null scene
     * or biz name fails the build, and the base class reports it as code 20900.
     */
    @Override
    public AntiGetSdkCodeReqHw onCreateProtoReq(long uid, String bizname) throws UninitializedMessageException {
        return AntiGetSdkCodeReqHw.newBuilder()
                .setBizName(bizname)
                .setUid(uid)
                .setIp(0)
                .setClientVer("1.7.3.5-intl").setScene(mScene).build();
    }

    /**
     * A reply that lacks required fields fails at build() with UninitializedMessageException;
     * malformed bytes throw IOException.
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
     * Standard protobuf encoding; the stream variant writes the same bytes directly.
     */
    @Override
    public byte[] onWriteDataBytes(AntiGetSdkCodeReqHw antiGetSdkCodeReqHw) {
        return antiGetSdkCodeReqHw.toByteArray();
    }

    @Override
    public void onWriteDataStream(AntiGetSdkCodeReqHw antiGetSdkCodeReqHw, OutputStream outputStream) throws IOException {
        antiGetSdkCodeReqHw.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return TAG;
    }


    /**
     * Both environments use different names from the Cn services, and the function name below
     * ignores the flag.
     */
    @Override
    public String getServerName(boolean isTestSvr) {
        if (isTestSvr) {
            return "svc_joyyrisk_gateway_service_hw_test";
        } else {
            return "svc_joyyrisk_gateway_service_hw";
        }
    }

    @Override
    public String getFuncName(boolean isTest) {
        return "AntiGetSdkCodeSceneReqHw";
    }
}
