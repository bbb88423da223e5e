package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request of livePlay.queryMyVideosReq: one page (pageNo from 1) of the user's own short videos.
 */
public final class QueryMyVideosReq extends MessageNano {
    private static volatile QueryMyVideosReq[] _emptyArray;

    public static QueryMyVideosReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryMyVideosReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public int pageNo;
    public int pageSize;

    public QueryMyVideosReq() {
        clear();
    }

    public QueryMyVideosReq clear() {
        pageNo = 0;
        pageSize = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pageNo != 0) {
            output.writeInt32(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            output.writeInt32(2, this.pageSize);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pageNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNo);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        return size;
    }

    @Override
    public QueryMyVideosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 8: {
                    this.pageNo = input.readInt32();
                    break;
                }
                case 16: {
                    this.pageSize = input.readInt32();
                    break;
                }
            }
        }
    }

    public static QueryMyVideosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryMyVideosReq(), data);
    }

    public static QueryMyVideosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryMyVideosReq().mergeFrom(input);
    }
}
