package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to livePlay.uploadMyVideoReq: the id the new video got.
 */
public final class UploadMyVideoResp extends MessageNano {
    private static volatile UploadMyVideoResp[] _emptyArray;

    public static UploadMyVideoResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UploadMyVideoResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int code;
    public String message;
    public long videoId;

    public UploadMyVideoResp() {
        clear();
    }

    public UploadMyVideoResp clear() {
        code = 0;
        message = "";
        videoId = 0L;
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
        if (this.videoId != 0L) {
            output.writeInt64(3, this.videoId);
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
        if (this.videoId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.videoId);
        }
        return size;
    }

    @Override
    public UploadMyVideoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.videoId = input.readInt64();
                    break;
                }
            }
        }
    }

    public static UploadMyVideoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UploadMyVideoResp(), data);
    }

    public static UploadMyVideoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UploadMyVideoResp().mergeFrom(input);
    }
}
