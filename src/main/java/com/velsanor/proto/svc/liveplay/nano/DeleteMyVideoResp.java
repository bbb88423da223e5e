package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to deleteMyVideoReq; code 0 means the video was deleted.
 */
public final class DeleteMyVideoResp extends MessageNano {
    private static volatile DeleteMyVideoResp[] _emptyArray;

    public static DeleteMyVideoResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteMyVideoResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int code;
    public String message;

    public DeleteMyVideoResp() {
        clear();
    }

    public DeleteMyVideoResp clear() {
        code = 0;
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != 0) {
            output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        return size;
    }

    @Override
    public DeleteMyVideoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.code = input.readInt32();
                    break;
                }
                case 18: {
                    this.message = input.readString();
                    break;
                }
            }
        }
    }

    public static DeleteMyVideoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteMyVideoResp(), data);
    }

    public static DeleteMyVideoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteMyVideoResp().mergeFrom(input);
    }
}
