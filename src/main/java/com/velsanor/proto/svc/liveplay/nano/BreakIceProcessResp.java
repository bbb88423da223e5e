/*
 * Holds a response that carries an integer code and a text message, with the same zero-default
 * rules as the other nano messages. clear() resets both fields, and writeTo and
 * computeSerializedSize leave out a zero code or an empty message. mergeFrom overwrites fields as
 * they are read. The size and write methods must test the same conditions, because a buffer sized
 * by one is then filled by the other.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BreakIceProcessResp extends MessageNano {
    private static volatile BreakIceProcessResp[] _emptyArray;
    public int code;
    public String message;

    public static BreakIceProcessResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BreakIceProcessResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BreakIceProcessResp() {
        clear();
    }

    public BreakIceProcessResp clear() {
        this.code = 0;
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        // message must not be null here or in writeTo; clear() sets it to "".
        if (this.message.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
    }

    public BreakIceProcessResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited. code takes any
                // int32 with no range check, unlike the enum-filtered fields elsewhere in this
                // package.
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * A zero-length array gives code 0 and message "", because readTag returns 0 at once.
     */
    public static BreakIceProcessResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BreakIceProcessResp(), data);
    }

    public static BreakIceProcessResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BreakIceProcessResp().mergeFrom(input);
    }
}
