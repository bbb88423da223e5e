package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * livePlay.videoStatusUnicast push: new review status of the user's short video and its
 * description.
 */
public final class VideoStatusUnicast extends MessageNano {
    private static volatile VideoStatusUnicast[] _emptyArray;

    public static VideoStatusUnicast[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoStatusUnicast[0];
                }
            }
        }
        return _emptyArray;
    }

    public int videoStatus;
    public String statusDesc;

    public VideoStatusUnicast() {
        clear();
    }

    public VideoStatusUnicast clear() {
        videoStatus = 0;
        statusDesc = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.videoStatus != 0) {
            output.writeInt32(1, this.videoStatus);
        }
        if (!this.statusDesc.equals("")) {
            output.writeString(2, this.statusDesc);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.videoStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.videoStatus);
        }
        if (!this.statusDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.statusDesc);
        }
        return size;
    }

    @Override
    public VideoStatusUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    this.videoStatus = input.readInt32();
                    break;
                }
                case 18: {
                    this.statusDesc = input.readString();
                    break;
                }
            }
        }
    }

    public static VideoStatusUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoStatusUnicast(), data);
    }

    public static VideoStatusUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoStatusUnicast().mergeFrom(input);
    }
}
