/*
 * Requests an exec code for the pcid flow. Unlike the full variant, it sends only biz name, uid
 * and ip 0, with no client version. It decodes the reply with the pcid-package
 * AntiGetSdkCodeRspHw, a different class from the full-package one that has the same simple name,
 * so the two get-code requests cannot share a parser.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.AntiGetSdkCodeReq;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiGetSdkCodeRspHw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CnPcidGetCodeRequest extends BaseAntiRequest<AntiGetSdkCodeReq, AntiGetSdkCodeRspHw> {

    public static final String TAG = CnPcidGetCodeRequest.class.getSimpleName();

    /**
     * Takes no scene or payload; every request field besides uid and biz name is fixed.
     */
    public CnPcidGetCodeRequest(String appId, String hdid) {
        super(appId, hdid);
    }

    /**
     * With only biz name, uid and ip set, build() throws if the message defines any other required
     * field.
     */
    @Override
    public AntiGetSdkCodeReq onCreateProtoReq(long uid, String bizName) throws UninitializedMessageException {
        return AntiGetSdkCodeReq.newBuilder().setBizName(bizName).setUid(uid).setIp(0).build();
    }

    /**
     * A reply that lacks required fields fails at build(); malformed input raises an IOException
     * from mergeFrom.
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
     * Standard protobuf wire bytes; the stream form is equivalent.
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
     * The test server name differs from the full variant's test name, while the live name is
     * shared.
     */
    @Override
    public String getServerName(boolean isTestSvr) {
        if (isTestSvr) {
            return "svc_anti_codegetverify_service_gn_test";
        } else {
            return "svc_anti_codegetverify";
        }
    }

    @Override
    public String getFuncName(boolean isTest) {
        return "AntiGetSdkCodeReq";
    }
}
