/*
 * Defines one protobuf RPC call that asks a server for an SDK code. It supplies the function and
 * service names, builds an AntiGetSdkCodeReqHw from the caller's uid and business name, and
 * converts requests and responses to and from byte arrays or streams. Each method overrides a hook
 * of BaseAntiRequest, and the class keeps no state of its own beyond what its constructor passes
 * up.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiGetSdkCodeReqHw;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiGetSdkCodeRspHw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HwPcidGetCodeRequest extends BaseAntiRequest<AntiGetSdkCodeReqHw, AntiGetSdkCodeRspHw> {

    public static final String TAG = "HwPcidGetCodeRequest";

    public HwPcidGetCodeRequest(String appId, String hdid) {
        super(appId, hdid);
    }

    @Override
    public String getFuncName(boolean isForeignEnv) {
        return "AntiGetSdkCodeReqHw";
    }

    @Override
    public String getServerName(boolean isForeignEnv) {
        // A true flag selects the name ending in _hw_test, and false selects the _joyy_hw name.
        return isForeignEnv ? "svc_anti_pcid_service_hw_test" : "svc_anti_pcid_service_joyy_hw";
    }

    @Override
    public AntiGetSdkCodeReqHw onCreateProtoReq(long myUid, String bizName)
            throws UninitializedMessageException {
        // ip is set to 0 on every call, while uid and bizName are taken unchanged from the caller.
        return AntiGetSdkCodeReqHw.newBuilder().setBizName(bizName).setUid(myUid).setIp(0).build();
    }

    @Override
    public AntiGetSdkCodeRspHw onParseDataBytes(byte[] bytes)
            throws UninitializedMessageException, IOException {
        // build() throws UninitializedMessageException when the parsed bytes lack required fields,
        // and the signature passes it on to the caller.
        return AntiGetSdkCodeRspHw.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public AntiGetSdkCodeRspHw onParseDataStream(InputStream inputStream) throws UninitializedMessageException, IOException {
        return AntiGetSdkCodeRspHw.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public byte[] onWriteDataBytes(AntiGetSdkCodeReqHw dataObj) {
        return dataObj.toByteArray();
    }

    @Override
    public void onWriteDataStream(AntiGetSdkCodeReqHw dataObj, OutputStream outputStream) throws IOException {
        dataObj.writeTo(outputStream);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
