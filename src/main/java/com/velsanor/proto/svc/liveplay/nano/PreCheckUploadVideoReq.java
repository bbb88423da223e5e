package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of livePlay.preCheckUploadVideoReq: may the logged-in user upload a short video now (answered by PreCheckUploadVideoResp).
 */
public final class PreCheckUploadVideoReq extends MessageNano {
    private static volatile PreCheckUploadVideoReq[] _emptyArray;

    public static PreCheckUploadVideoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PreCheckUploadVideoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public PreCheckUploadVideoReq() {
        clear();
    }

    public PreCheckUploadVideoReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public PreCheckUploadVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static PreCheckUploadVideoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreCheckUploadVideoReq(), data);
    }

    public static PreCheckUploadVideoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PreCheckUploadVideoReq().mergeFrom(input);
    }
}
