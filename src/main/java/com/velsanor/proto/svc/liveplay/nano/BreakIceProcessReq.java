/*
 * Holds a three-field request and converts it to and from the protobuf wire format through the
 * nano runtime: a 64-bit uid, an action code and a match id string. clear() sets every field to
 * its zero default. writeTo and computeSerializedSize both skip any field at that default, so a
 * freshly built message encodes to zero bytes of its own. mergeFrom reads tags until the input
 * ends and overwrites each field as it arrives, so parsing into a used object keeps any field the
 * input does not carry.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BreakIceProcessReq extends MessageNano {
    /**
     * Shared zero-length array, created once under the runtime's lazy-init lock; the volatile
     * field lets the double-checked test in emptyArray see a fully built array.
     */
    private static volatile BreakIceProcessReq[] _emptyArray;
    public int action;
    public long femaleUid;
    public String matchId;

    public static BreakIceProcessReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BreakIceProcessReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public BreakIceProcessReq() {
        clear();
    }

    public BreakIceProcessReq clear() {
        this.femaleUid = 0;
        this.action = 0;
        this.matchId = "";
        // -1 marks the cached serialized size as not yet computed, so the next size query works it
        // out again.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long femaleUid = this.femaleUid;
        if (femaleUid != 0) {
            output.writeInt64(1, femaleUid);
        }
        int action = this.action;
        if (action != 0) {
            output.writeInt32(2, action);
        }
        // matchId must not be null here or in computeSerializedSize, since equals is called on it;
        // clear() makes it "" rather than null.
        if (!this.matchId.equals("")) {
            output.writeString(3, this.matchId);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long femaleUid = this.femaleUid;
        if (femaleUid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, femaleUid);
        }
        int action = this.action;
        if (action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, action);
        }
        if (this.matchId.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.matchId);
    }

    public BreakIceProcessReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are (field number << 3) | wire type: 8 is field 1 as a varint, 16 is field
                // 2 as a varint, 26 is field 3 length-delimited.
                if (tag == 8) {
                    this.femaleUid = input.readInt64();
                } else if (tag == 16) {
                    // The varint is always consumed, but a value outside 0 to 4 leaves action as
                    // it was instead of failing the parse; for example, 7 is read and dropped.
                    int value = input.readInt32();
                    // unknown enum values are ignored
                    if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4) {
                        this.action = value;
                    }
                } else if (tag == 26) {
                    this.matchId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Goes through MessageNano.mergeFrom, which reports malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static BreakIceProcessReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BreakIceProcessReq(), data);
    }

    public static BreakIceProcessReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BreakIceProcessReq().mergeFrom(input);
    }
}
