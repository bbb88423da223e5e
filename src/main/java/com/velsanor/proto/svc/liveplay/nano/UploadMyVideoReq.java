package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request of livePlay.uploadMyVideoReq: publish the uploaded video file (and its cover) as the user's short video; it goes to review.
 */
public final class UploadMyVideoReq extends MessageNano {
    private static volatile UploadMyVideoReq[] _emptyArray;

    public static UploadMyVideoReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UploadMyVideoReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public String videoUrl;
    public String coverUrl;
    public int width;
    public int height;
    public long duration;

    public UploadMyVideoReq() {
        clear();
    }

    public UploadMyVideoReq clear() {
        videoUrl = "";
        coverUrl = "";
        width = 0;
        height = 0;
        duration = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.videoUrl.equals("")) {
            output.writeString(1, this.videoUrl);
        }
        if (!this.coverUrl.equals("")) {
            output.writeString(2, this.coverUrl);
        }
        if (this.width != 0) {
            output.writeInt32(3, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(4, this.height);
        }
        if (this.duration != 0L) {
            output.writeInt64(5, this.duration);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.videoUrl);
        }
        if (!this.coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.coverUrl);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
        }
        if (this.duration != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.duration);
        }
        return size;
    }

    @Override
    public UploadMyVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 10: {
                    this.videoUrl = input.readString();
                    break;
                }
                case 18: {
                    this.coverUrl = input.readString();
                    break;
                }
                case 24: {
                    this.width = input.readInt32();
                    break;
                }
                case 32: {
                    this.height = input.readInt32();
                    break;
                }
                case 40: {
                    this.duration = input.readInt64();
                    break;
                }
            }
        }
    }

    public static UploadMyVideoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UploadMyVideoReq(), data);
    }

    public static UploadMyVideoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UploadMyVideoReq().mergeFrom(input);
    }
}
