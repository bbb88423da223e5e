package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to the short-video upload pre-check; checkStatus says whether the upload may start or
 * which step (avatar, face check, phone binding, real-name) must come first.
 */
public final class PreCheckUploadVideoResp extends MessageNano {
    private static volatile PreCheckUploadVideoResp[] _emptyArray;

    public static PreCheckUploadVideoResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PreCheckUploadVideoResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int code;
    public String message;
    public int checkStatus;

    public PreCheckUploadVideoResp() {
        clear();
    }

    public PreCheckUploadVideoResp clear() {
        code = 0;
        message = "";
        checkStatus = 0;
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
        if (this.checkStatus != 0) {
            output.writeInt32(3, this.checkStatus);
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
        if (this.checkStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.checkStatus);
        }
        return size;
    }

    @Override
    public PreCheckUploadVideoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 24: {
                    this.checkStatus = input.readInt32();
                    break;
                }
            }
        }
    }

    public static PreCheckUploadVideoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreCheckUploadVideoResp(), data);
    }

    public static PreCheckUploadVideoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PreCheckUploadVideoResp().mergeFrom(input);
    }
}
