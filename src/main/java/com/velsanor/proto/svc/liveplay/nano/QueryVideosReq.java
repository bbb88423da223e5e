/*
 * Holds a video query request and encodes it with the nano protobuf runtime. It carries a dataType
 * filtered to a small set of values, a free-form extend string and an int32 gender. Each field is
 * left out of the output at its default (0 or ""), and the write and size methods use matching
 * conditions. mergeFrom keeps dataType only when the wire value is 0 or 1, while gender accepts
 * any int32.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class QueryVideosReq extends MessageNano {
    private static volatile QueryVideosReq[] _emptyArray;
    /**
     * Only 0 or 1 survive parsing. Any other value set directly is still written out, so a round
     * trip through mergeFrom drops it.
     */
    public int dataType;
    public String extend;
    public int gender;

    public static QueryVideosReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryVideosReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryVideosReq() {
        clear();
    }

    public QueryVideosReq clear() {
        this.dataType = 0;
        this.extend = "";
        this.gender = 0;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int dataType = this.dataType;
        if (dataType != 0) {
            output.writeInt32(1, dataType);
        }
        if (!this.extend.equals("")) {
            output.writeString(2, this.extend);
        }
        int gender = this.gender;
        if (gender != 0) {
            output.writeInt32(3, gender);
        }
        super.writeTo(output);
    }

    /**
     * Example: dataType 1, extend "ab" and gender 2 take 2 + 4 + 2 = 8 bytes; the string costs one
     * tag byte, one length byte and two data bytes.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int dataType = this.dataType;
        if (dataType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, dataType);
        }
        if (!this.extend.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
        }
        int gender = this.gender;
        if (gender != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, gender);
        }
        return size;
    }

    public QueryVideosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    // A dropped value is fully read from the input, so parsing carries on at the
                    // next tag. Example: 3 leaves dataType at its previous value, which is 0 for a
                    // fresh object.
                    int value = input.readInt32();
                    // unknown enum values are ignored
                    if (value == 0 || value == 1) {
                        this.dataType = value;
                    }
                } else if (tag == 18) {
                    this.extend = input.readString();
                } else if (tag == 24) {
                    this.gender = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static QueryVideosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryVideosReq(), data);
    }

    public static QueryVideosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryVideosReq().mergeFrom(input);
    }
}
