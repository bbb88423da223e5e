package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to queryMyVideosReq: the page of the user's own videos.
 */
public final class QueryMyVideosResp extends MessageNano {
    private static volatile QueryMyVideosResp[] _emptyArray;

    public static QueryMyVideosResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryMyVideosResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int code;
    public String message;
    public VideoUserInfo[] videoUserInfos;

    public QueryMyVideosResp() {
        clear();
    }

    public QueryMyVideosResp clear() {
        code = 0;
        message = "";
        videoUserInfos = VideoUserInfo.emptyArray();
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
        if (this.videoUserInfos != null && this.videoUserInfos.length > 0) {
            for (int i = 0; i < this.videoUserInfos.length; i++) {
                VideoUserInfo element = this.videoUserInfos[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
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
        if (this.videoUserInfos != null && this.videoUserInfos.length > 0) {
            for (int i = 0; i < this.videoUserInfos.length; i++) {
                VideoUserInfo element = this.videoUserInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public QueryMyVideosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 26: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.videoUserInfos == null ? 0 : this.videoUserInfos.length;
                    VideoUserInfo[] newArray = new VideoUserInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.videoUserInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new VideoUserInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new VideoUserInfo();
                    input.readMessage(newArray[i]);
                    this.videoUserInfos = newArray;
                    break;
                }
            }
        }
    }

    public static QueryMyVideosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryMyVideosResp(), data);
    }

    public static QueryMyVideosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryMyVideosResp().mergeFrom(input);
    }
}
