package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the lpfm2 simple stream manager ("lpfm2StreamManageSimply"): stream config for publishing (encoder modes, rtmp url, token), the stream heartbeat (start/stop) and the decoder report.
 */
public interface Lpfm2ClientStreammanageSimply {

    public static final class VideoModeInfo extends MessageNano {
        private static volatile VideoModeInfo[] _emptyArray;

        public static VideoModeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoModeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int mode;
        public String detail;
        public int codecType;

        public VideoModeInfo() {
            clear();
        }

        public VideoModeInfo clear() {
            mode = 0;
            detail = "";
            codecType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mode != 0) {
                output.writeInt32(1, this.mode);
            }
            if (!this.detail.equals("")) {
                output.writeString(2, this.detail);
            }
            if (this.codecType != 0) {
                output.writeInt32(3, this.codecType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
            }
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.detail);
            }
            if (this.codecType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.codecType);
            }
            return size;
        }

        @Override
        public VideoModeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.mode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.detail = input.readString();
                        break;
                    }
                    case 24: {
                        this.codecType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static VideoModeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoModeInfo(), data);
        }

        public static VideoModeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoModeInfo().mergeFrom(input);
        }
    }

    public static final class PublishVideoModeInfo extends MessageNano {
        private static volatile PublishVideoModeInfo[] _emptyArray;

        public static PublishVideoModeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublishVideoModeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int publishVideoMode;
        public String detail;
        public int codecType;

        public PublishVideoModeInfo() {
            clear();
        }

        public PublishVideoModeInfo clear() {
            publishVideoMode = 0;
            detail = "";
            codecType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.publishVideoMode != 0) {
                output.writeInt32(1, this.publishVideoMode);
            }
            if (!this.detail.equals("")) {
                output.writeString(2, this.detail);
            }
            if (this.codecType != 0) {
                output.writeInt32(3, this.codecType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.publishVideoMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.publishVideoMode);
            }
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.detail);
            }
            if (this.codecType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.codecType);
            }
            return size;
        }

        @Override
        public PublishVideoModeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.publishVideoMode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.detail = input.readString();
                        break;
                    }
                    case 24: {
                        this.codecType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PublishVideoModeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublishVideoModeInfo(), data);
        }

        public static PublishVideoModeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublishVideoModeInfo().mergeFrom(input);
        }
    }

    public static final class StreamUserInfo extends MessageNano {
        private static volatile StreamUserInfo[] _emptyArray;

        public static StreamUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String streamName;
        public String remoteUid;
        public String roomId;

        public StreamUserInfo() {
            clear();
        }

        public StreamUserInfo clear() {
            uid = 0L;
            streamName = "";
            remoteUid = "";
            roomId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.streamName.equals("")) {
                output.writeString(2, this.streamName);
            }
            if (!this.remoteUid.equals("")) {
                output.writeString(3, this.remoteUid);
            }
            if (!this.roomId.equals("")) {
                output.writeString(4, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.streamName);
            }
            if (!this.remoteUid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.remoteUid);
            }
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
            }
            return size;
        }

        @Override
        public StreamUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.streamName = input.readString();
                        break;
                    }
                    case 26: {
                        this.remoteUid = input.readString();
                        break;
                    }
                    case 34: {
                        this.roomId = input.readString();
                        break;
                    }
                }
            }
        }

        public static StreamUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamUserInfo(), data);
        }

        public static StreamUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamUserInfo().mergeFrom(input);
        }
    }

    public static final class StreamConfig extends MessageNano {
        private static volatile StreamConfig[] _emptyArray;

        public static StreamConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int publishVideoMode;
        public PublishVideoModeInfo[] h264PublishVideoModeInfo;
        public PublishVideoModeInfo[] h265PublishVideoModeInfo;
        public String rtmpUrl;
        public String token;
        public boolean isFaceRecognitionEnable;
        public StreamUserInfo[] streams;
        public long uid;

        public StreamConfig() {
            clear();
        }

        public StreamConfig clear() {
            publishVideoMode = 0;
            h264PublishVideoModeInfo = PublishVideoModeInfo.emptyArray();
            h265PublishVideoModeInfo = PublishVideoModeInfo.emptyArray();
            rtmpUrl = "";
            token = "";
            isFaceRecognitionEnable = false;
            streams = StreamUserInfo.emptyArray();
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.publishVideoMode != 0) {
                output.writeInt32(1, this.publishVideoMode);
            }
            if (this.h264PublishVideoModeInfo != null && this.h264PublishVideoModeInfo.length > 0) {
                for (int i = 0; i < this.h264PublishVideoModeInfo.length; i++) {
                    PublishVideoModeInfo element = this.h264PublishVideoModeInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.h265PublishVideoModeInfo != null && this.h265PublishVideoModeInfo.length > 0) {
                for (int i = 0; i < this.h265PublishVideoModeInfo.length; i++) {
                    PublishVideoModeInfo element = this.h265PublishVideoModeInfo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.rtmpUrl.equals("")) {
                output.writeString(4, this.rtmpUrl);
            }
            if (!this.token.equals("")) {
                output.writeString(5, this.token);
            }
            if (this.isFaceRecognitionEnable) {
                output.writeBool(6, this.isFaceRecognitionEnable);
            }
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; i++) {
                    StreamUserInfo element = this.streams[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (this.uid != 0L) {
                output.writeInt64(8, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.publishVideoMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.publishVideoMode);
            }
            if (this.h264PublishVideoModeInfo != null && this.h264PublishVideoModeInfo.length > 0) {
                for (int i = 0; i < this.h264PublishVideoModeInfo.length; i++) {
                    PublishVideoModeInfo element = this.h264PublishVideoModeInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.h265PublishVideoModeInfo != null && this.h265PublishVideoModeInfo.length > 0) {
                for (int i = 0; i < this.h265PublishVideoModeInfo.length; i++) {
                    PublishVideoModeInfo element = this.h265PublishVideoModeInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.rtmpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.rtmpUrl);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.token);
            }
            if (this.isFaceRecognitionEnable) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isFaceRecognitionEnable);
            }
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; i++) {
                    StreamUserInfo element = this.streams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.uid);
            }
            return size;
        }

        @Override
        public StreamConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.publishVideoMode = input.readInt32();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.h264PublishVideoModeInfo == null ? 0 : this.h264PublishVideoModeInfo.length;
                        PublishVideoModeInfo[] newArray = new PublishVideoModeInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.h264PublishVideoModeInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PublishVideoModeInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PublishVideoModeInfo();
                        input.readMessage(newArray[i]);
                        this.h264PublishVideoModeInfo = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.h265PublishVideoModeInfo == null ? 0 : this.h265PublishVideoModeInfo.length;
                        PublishVideoModeInfo[] newArray = new PublishVideoModeInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.h265PublishVideoModeInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PublishVideoModeInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PublishVideoModeInfo();
                        input.readMessage(newArray[i]);
                        this.h265PublishVideoModeInfo = newArray;
                        break;
                    }
                    case 34: {
                        this.rtmpUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.token = input.readString();
                        break;
                    }
                    case 48: {
                        this.isFaceRecognitionEnable = input.readBool();
                        break;
                    }
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.streams == null ? 0 : this.streams.length;
                        StreamUserInfo[] newArray = new StreamUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streams, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StreamUserInfo();
                        input.readMessage(newArray[i]);
                        this.streams = newArray;
                        break;
                    }
                    case 64: {
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static StreamConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamConfig(), data);
        }

        public static StreamConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamConfig().mergeFrom(input);
        }
    }

    public static final class GetStreamConfigReq extends MessageNano {
        private static volatile GetStreamConfigReq[] _emptyArray;

        public static GetStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public int liveBzType;
        public boolean isSupport265Decode;
        public long peerUid;
        public long interconnectBzType;

        public GetStreamConfigReq() {
            clear();
        }

        public GetStreamConfigReq clear() {
            sid = "";
            liveBzType = 0;
            isSupport265Decode = false;
            peerUid = 0L;
            interconnectBzType = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.isSupport265Decode) {
                output.writeBool(3, this.isSupport265Decode);
            }
            if (this.peerUid != 0L) {
                output.writeInt64(4, this.peerUid);
            }
            if (this.interconnectBzType != 0L) {
                output.writeInt64(5, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.isSupport265Decode) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isSupport265Decode);
            }
            if (this.peerUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.peerUid);
            }
            if (this.interconnectBzType != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.interconnectBzType);
            }
            return size;
        }

        @Override
        public GetStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readString();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.isSupport265Decode = input.readBool();
                        break;
                    }
                    case 32: {
                        this.peerUid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.interconnectBzType = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetStreamConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetStreamConfigReq(), data);
        }

        public static GetStreamConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetStreamConfigReq().mergeFrom(input);
        }
    }

    public static final class GetStreamConfigResp extends MessageNano {
        private static volatile GetStreamConfigResp[] _emptyArray;

        public static GetStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public StreamConfig config;

        public GetStreamConfigResp() {
            clear();
        }

        public GetStreamConfigResp clear() {
            baseResp = null;
            config = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.config != null) {
                output.writeMessage(2, this.config);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.config);
            }
            return size;
        }

        @Override
        public GetStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        if (this.config == null) {
                            this.config = new StreamConfig();
                        }
                        input.readMessage(this.config);
                        break;
                    }
                }
            }
        }

        public static GetStreamConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetStreamConfigResp(), data);
        }

        public static GetStreamConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetStreamConfigResp().mergeFrom(input);
        }
    }

    public static final class ReportVideoCodecTypeReq extends MessageNano {
        private static volatile ReportVideoCodecTypeReq[] _emptyArray;

        public static ReportVideoCodecTypeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportVideoCodecTypeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isSupport;

        public ReportVideoCodecTypeReq() {
            clear();
        }

        public ReportVideoCodecTypeReq clear() {
            isSupport = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isSupport) {
                output.writeBool(1, this.isSupport);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isSupport) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isSupport);
            }
            return size;
        }

        @Override
        public ReportVideoCodecTypeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isSupport = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ReportVideoCodecTypeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportVideoCodecTypeReq(), data);
        }

        public static ReportVideoCodecTypeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportVideoCodecTypeReq().mergeFrom(input);
        }
    }

    public static final class ReportVideoCodecTypeResp extends MessageNano {
        private static volatile ReportVideoCodecTypeResp[] _emptyArray;

        public static ReportVideoCodecTypeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportVideoCodecTypeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ReportVideoCodecTypeResp() {
            clear();
        }

        public ReportVideoCodecTypeResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public ReportVideoCodecTypeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }

        public static ReportVideoCodecTypeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportVideoCodecTypeResp(), data);
        }

        public static ReportVideoCodecTypeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportVideoCodecTypeResp().mergeFrom(input);
        }
    }

    public static final class PublishVideoUnicast extends MessageNano {
        private static volatile PublishVideoUnicast[] _emptyArray;

        public static PublishVideoUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublishVideoUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int publishVideoMode;

        public PublishVideoUnicast() {
            clear();
        }

        public PublishVideoUnicast clear() {
            publishVideoMode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.publishVideoMode != 0) {
                output.writeInt32(1, this.publishVideoMode);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.publishVideoMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.publishVideoMode);
            }
            return size;
        }

        @Override
        public PublishVideoUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.publishVideoMode = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PublishVideoUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublishVideoUnicast(), data);
        }

        public static PublishVideoUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublishVideoUnicast().mergeFrom(input);
        }
    }

    public static final class StreamManageInfo extends MessageNano {
        private static volatile StreamManageInfo[] _emptyArray;

        public static StreamManageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamManageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String streamName;
        public int mediaType;

        public StreamManageInfo() {
            clear();
        }

        public StreamManageInfo clear() {
            streamName = "";
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.streamName.equals("")) {
                output.writeString(1, this.streamName);
            }
            if (this.mediaType != 0) {
                output.writeInt32(2, this.mediaType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.streamName);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaType);
            }
            return size;
        }

        @Override
        public StreamManageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.streamName = input.readString();
                        break;
                    }
                    case 16: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static StreamManageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamManageInfo(), data);
        }

        public static StreamManageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamManageInfo().mergeFrom(input);
        }
    }

    public static final class StreamManageResp extends MessageNano {
        private static volatile StreamManageResp[] _emptyArray;

        public static StreamManageResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamManageResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public StreamManageResp() {
            clear();
        }

        public StreamManageResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public StreamManageResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }

        public static StreamManageResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamManageResp(), data);
        }

        public static StreamManageResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamManageResp().mergeFrom(input);
        }
    }

    public static final class StreamManageRsp extends MessageNano {
        private static volatile StreamManageRsp[] _emptyArray;

        public static StreamManageRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamManageRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public StreamManageRsp() {
            clear();
        }

        public StreamManageRsp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public StreamManageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }

        public static StreamManageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamManageRsp(), data);
        }

        public static StreamManageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamManageRsp().mergeFrom(input);
        }
    }

    public static final class VideoCallInfo extends MessageNano {
        private static volatile VideoCallInfo[] _emptyArray;

        public static VideoCallInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoCallInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long peerUid;
        public int mediaType;

        public VideoCallInfo() {
            clear();
        }

        public VideoCallInfo clear() {
            uid = 0L;
            peerUid = 0L;
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.peerUid != 0L) {
                output.writeInt64(2, this.peerUid);
            }
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.peerUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.peerUid);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            return size;
        }

        @Override
        public VideoCallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.peerUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static VideoCallInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoCallInfo(), data);
        }

        public static VideoCallInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoCallInfo().mergeFrom(input);
        }
    }

    public static final class RPCStartStreamParams extends MessageNano {
        private static volatile RPCStartStreamParams[] _emptyArray;

        public static RPCStartStreamParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStartStreamParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String appId;
        public String uid;
        public String streamName;
        public int type;

        public RPCStartStreamParams() {
            clear();
        }

        public RPCStartStreamParams clear() {
            appId = "";
            uid = "";
            streamName = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.uid.equals("")) {
                output.writeString(2, this.uid);
            }
            if (!this.streamName.equals("")) {
                output.writeString(3, this.streamName);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uid);
            }
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.streamName);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            return size;
        }

        @Override
        public RPCStartStreamParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appId = input.readString();
                        break;
                    }
                    case 18: {
                        this.uid = input.readString();
                        break;
                    }
                    case 26: {
                        this.streamName = input.readString();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RPCStartStreamParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStartStreamParams(), data);
        }

        public static RPCStartStreamParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStartStreamParams().mergeFrom(input);
        }
    }

    public static final class RPCStopStreamParams extends MessageNano {
        private static volatile RPCStopStreamParams[] _emptyArray;

        public static RPCStopStreamParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStopStreamParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String appId;
        public String uid;
        public String streamName;
        public int type;

        public RPCStopStreamParams() {
            clear();
        }

        public RPCStopStreamParams clear() {
            appId = "";
            uid = "";
            streamName = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.uid.equals("")) {
                output.writeString(2, this.uid);
            }
            if (!this.streamName.equals("")) {
                output.writeString(3, this.streamName);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uid);
            }
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.streamName);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            return size;
        }

        @Override
        public RPCStopStreamParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appId = input.readString();
                        break;
                    }
                    case 18: {
                        this.uid = input.readString();
                        break;
                    }
                    case 26: {
                        this.streamName = input.readString();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RPCStopStreamParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStopStreamParams(), data);
        }

        public static RPCStopStreamParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStopStreamParams().mergeFrom(input);
        }
    }

    public static final class RPCStartStreamSimplyParams extends MessageNano {
        private static volatile RPCStartStreamSimplyParams[] _emptyArray;

        public static RPCStartStreamSimplyParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStartStreamSimplyParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VideoCallInfo videoCallInfo;

        public RPCStartStreamSimplyParams() {
            clear();
        }

        public RPCStartStreamSimplyParams clear() {
            videoCallInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.videoCallInfo != null) {
                output.writeMessage(1, this.videoCallInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.videoCallInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.videoCallInfo);
            }
            return size;
        }

        @Override
        public RPCStartStreamSimplyParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.videoCallInfo == null) {
                            this.videoCallInfo = new VideoCallInfo();
                        }
                        input.readMessage(this.videoCallInfo);
                        break;
                    }
                }
            }
        }

        public static RPCStartStreamSimplyParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStartStreamSimplyParams(), data);
        }

        public static RPCStartStreamSimplyParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStartStreamSimplyParams().mergeFrom(input);
        }
    }

    public static final class RPCStartStreamSimplyReq extends MessageNano {
        private static volatile RPCStartStreamSimplyReq[] _emptyArray;

        public static RPCStartStreamSimplyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStartStreamSimplyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public int businessType;
        public RPCStartStreamParams[] contraStream;
        public RPCStartStreamSimplyParams originParams;

        public RPCStartStreamSimplyReq() {
            clear();
        }

        public RPCStartStreamSimplyReq clear() {
            sid = "";
            businessType = 0;
            contraStream = RPCStartStreamParams.emptyArray();
            originParams = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.businessType != 0) {
                output.writeInt32(2, this.businessType);
            }
            if (this.contraStream != null && this.contraStream.length > 0) {
                for (int i = 0; i < this.contraStream.length; i++) {
                    RPCStartStreamParams element = this.contraStream[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.originParams != null) {
                output.writeMessage(4, this.originParams);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessType);
            }
            if (this.contraStream != null && this.contraStream.length > 0) {
                for (int i = 0; i < this.contraStream.length; i++) {
                    RPCStartStreamParams element = this.contraStream[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.originParams != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.originParams);
            }
            return size;
        }

        @Override
        public RPCStartStreamSimplyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readString();
                        break;
                    }
                    case 16: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.contraStream == null ? 0 : this.contraStream.length;
                        RPCStartStreamParams[] newArray = new RPCStartStreamParams[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.contraStream, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RPCStartStreamParams();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RPCStartStreamParams();
                        input.readMessage(newArray[i]);
                        this.contraStream = newArray;
                        break;
                    }
                    case 34: {
                        if (this.originParams == null) {
                            this.originParams = new RPCStartStreamSimplyParams();
                        }
                        input.readMessage(this.originParams);
                        break;
                    }
                }
            }
        }

        public static RPCStartStreamSimplyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStartStreamSimplyReq(), data);
        }

        public static RPCStartStreamSimplyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStartStreamSimplyReq().mergeFrom(input);
        }
    }

    public static final class RPCStartStreamSimplyResp extends MessageNano {
        private static volatile RPCStartStreamSimplyResp[] _emptyArray;

        public static RPCStartStreamSimplyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStartStreamSimplyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public RPCStartStreamSimplyResp() {
            clear();
        }

        public RPCStartStreamSimplyResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public RPCStartStreamSimplyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }

        public static RPCStartStreamSimplyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStartStreamSimplyResp(), data);
        }

        public static RPCStartStreamSimplyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStartStreamSimplyResp().mergeFrom(input);
        }
    }

    public static final class RPCStopStreamSimplyReq extends MessageNano {
        private static volatile RPCStopStreamSimplyReq[] _emptyArray;

        public static RPCStopStreamSimplyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStopStreamSimplyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public RPCStopStreamParams[] stopStream;

        public RPCStopStreamSimplyReq() {
            clear();
        }

        public RPCStopStreamSimplyReq clear() {
            sid = "";
            stopStream = RPCStopStreamParams.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.stopStream != null && this.stopStream.length > 0) {
                for (int i = 0; i < this.stopStream.length; i++) {
                    RPCStopStreamParams element = this.stopStream[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.stopStream != null && this.stopStream.length > 0) {
                for (int i = 0; i < this.stopStream.length; i++) {
                    RPCStopStreamParams element = this.stopStream[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RPCStopStreamSimplyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readString();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.stopStream == null ? 0 : this.stopStream.length;
                        RPCStopStreamParams[] newArray = new RPCStopStreamParams[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.stopStream, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RPCStopStreamParams();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RPCStopStreamParams();
                        input.readMessage(newArray[i]);
                        this.stopStream = newArray;
                        break;
                    }
                }
            }
        }

        public static RPCStopStreamSimplyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStopStreamSimplyReq(), data);
        }

        public static RPCStopStreamSimplyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStopStreamSimplyReq().mergeFrom(input);
        }
    }

    public static final class RPCStopStreamSimplyResp extends MessageNano {
        private static volatile RPCStopStreamSimplyResp[] _emptyArray;

        public static RPCStopStreamSimplyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCStopStreamSimplyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public RPCStopStreamSimplyResp() {
            clear();
        }

        public RPCStopStreamSimplyResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public RPCStopStreamSimplyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }

        public static RPCStopStreamSimplyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCStopStreamSimplyResp(), data);
        }

        public static RPCStopStreamSimplyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCStopStreamSimplyResp().mergeFrom(input);
        }
    }
}
