package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of livePlay.queryMyVideoStatusReq: the state of the logged-in user's own short video.
 */
public final class QueryMyVideoStatusReq extends MessageNano {
    private static volatile QueryMyVideoStatusReq[] _emptyArray;

    public static QueryMyVideoStatusReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryMyVideoStatusReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryMyVideoStatusReq() {
        clear();
    }

    public QueryMyVideoStatusReq clear() {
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
    public QueryMyVideoStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static QueryMyVideoStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryMyVideoStatusReq(), data);
    }

    public static QueryMyVideoStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryMyVideoStatusReq().mergeFrom(input);
    }
}
