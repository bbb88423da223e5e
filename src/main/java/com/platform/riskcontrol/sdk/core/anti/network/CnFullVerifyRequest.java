/*
 * Sends an exec-code result plus a token for server-side verification and decodes the verification
 * reply. The byte arrays and token type are fixed at construction and copied into a new protobuf
 * request each time sendRequest builds one, so one instance can be sent repeatedly with the same
 * payload. Request and reply use the full-package Hw message types, and the service name matches
 * the full get-code request.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultReqHw;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultRspHw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 国内渠道校验游戏返回code
 */

public class CnFullVerifyRequest extends BaseAntiRequest<AntiVerifySdkResultReqHw, AntiVerifySdkResultRspHw> {

    public static final String TAG = CnFullVerifyRequest.class.getSimpleName();
    /**
     * Either array may be null; the builder then sends an empty byte field rather than failing.
     */
    private byte[] execCode, token;
    private int tokenType;

    public CnFullVerifyRequest(String appId, String hdid, byte[] execCode, byte[] token, int tokenType) {
        super(appId, hdid);
        this.execCode = execCode;
        this.token = token;
        this.tokenType = tokenType;
    }


    /**
     * ByteString.copyFrom copies the bytes, so changing the arrays after build does not alter the
     * sent message. For example, a null token with a 16-byte execCode sends an empty token and a
     * 16-byte result.
     */
    @Override
    public AntiVerifySdkResultReqHw onCreateProtoReq(long uid, String bizName) throws UninitializedMessageException {
        return AntiVerifySdkResultReqHw.newBuilder()
                .setBizName(bizName)
                .setUid(uid).setResult(ByteString.copyFrom(execCode == null ? "".getBytes() : execCode))
                .setIp(0).setTokenType(tokenType).setToken(ByteString.copyFrom(token == null ? "".getBytes() : token)).build();
    }

    /**
     * A reply that lacks required fields fails here with UninitializedMessageException; corrupt
     * bytes raise an IOException from mergeFrom.
     */
    @Override
    public AntiVerifySdkResultRspHw onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return AntiVerifySdkResultRspHw.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public AntiVerifySdkResultRspHw onParseDataStream(InputStream inputStream) throws UninitializedMessageException, IOException {
        return AntiVerifySdkResultRspHw.newBuilder().mergeFrom(inputStream).build();
    }

    /**
     * Standard protobuf encoding; the stream form writes the same bytes.
     */
    @Override
    public byte[] onWriteDataBytes(AntiVerifySdkResultReqHw antiVerifySdkResultReqHw) {
        return antiVerifySdkResultReqHw.toByteArray();
    }

    @Override
    public void onWriteDataStream(AntiVerifySdkResultReqHw antiVerifySdkResultReqHw, OutputStream outputStream) throws IOException {
        antiVerifySdkResultReqHw.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * The function name below stays the same in both environments; only the server switches.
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
        return "AntiVerifySdkResultReq";
    }
}
