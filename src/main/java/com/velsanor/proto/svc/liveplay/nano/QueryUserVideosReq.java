/*
 * Holds a request made of a 64-bit uid and an int32 size and serializes it with the nano protobuf
 * runtime. Both fields default to 0, and a 0 value is left off the wire, so a receiver cannot tell
 * an explicit 0 from an absent field. mergeFrom accepts any int32 for size, negatives included,
 * without checks.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryUserVideosReq extends MessageNano {
    private static volatile QueryUserVideosReq[] _emptyArray;
    /**
     * Written as field 2. Its name clashes with the running total in computeSerializedSize, so
     * that method copies it into pageSize.
     */
    public int size;
    public long uid;

    public static QueryUserVideosReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryUserVideosReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryUserVideosReq() {
        clear();
    }

    public QueryUserVideosReq clear() {
        this.uid = 0;
        this.size = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            output.writeInt64(1, uid);
        }
        int size = this.size;
        if (size != 0) {
            output.writeInt32(2, size);
        }
        super.writeTo(output);
    }

    /**
     * Worked example: uid 5 and size 20 take 2 bytes for field 1 (one tag byte plus a one-byte
     * varint) and 2 bytes for field 2, 4 bytes in total.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        }
        int pageSize = this.size;
        if (pageSize != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, pageSize);
        }
        return size;
    }

    public QueryUserVideosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 is field 1 as a varint and 16 is field 2 as a varint; parseUnknownField skips
                // any other tag.
                if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag == 16) {
                    this.size = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static QueryUserVideosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryUserVideosReq(), data);
    }

    public static QueryUserVideosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryUserVideosReq().mergeFrom(input);
    }
}
