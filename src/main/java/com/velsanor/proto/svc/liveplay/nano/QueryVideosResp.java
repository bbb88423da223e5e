package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Reply to livePlay.queryVideosReq: one page of the short-video feed, hasNext, and the cursor
 * (extend) to send for the next page.
 */
public final class QueryVideosResp extends MessageNano {
    private static volatile QueryVideosResp[] _emptyArray;

    public static QueryVideosResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryVideosResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int code;
    public String message;
    public VideoUserInfo[] videoUserInfos;
    public boolean hasNext;
    public String extend;

    public QueryVideosResp() {
        clear();
    }

    public QueryVideosResp clear() {
        code = 0;
        message = "";
        videoUserInfos = VideoUserInfo.emptyArray();
        hasNext = false;
        extend = "";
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
        if (this.hasNext) {
            output.writeBool(4, this.hasNext);
        }
        if (!this.extend.equals("")) {
            output.writeString(5, this.extend);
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
        if (this.hasNext) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.hasNext);
        }
        if (!this.extend.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
        }
        return size;
    }

    @Override
    public QueryVideosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 32: {
                    this.hasNext = input.readBool();
                    break;
                }
                case 42: {
                    this.extend = input.readString();
                    break;
                }
            }
        }
    }

    public static QueryVideosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryVideosResp(), data);
    }

    public static QueryVideosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryVideosResp().mergeFrom(input);
    }
}
