package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Notice service ("notice") messages: IM greeting topics (templates), topic-template authorization, dice and mora games.
 */
public interface FindYouYrpcNotice {

    public static final class TextTopic extends MessageNano {
        private static volatile TextTopic[] _emptyArray;

        public static TextTopic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextTopic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String textTopic;

        public TextTopic() {
            clear();
        }

        public TextTopic clear() {
            textTopic = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.textTopic.equals("")) {
                output.writeString(1, this.textTopic);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.textTopic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.textTopic);
            }
            return size;
        }

        @Override
        public TextTopic mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.textTopic = input.readString();
                        break;
                    }
                }
            }
        }

        public static TextTopic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextTopic(), data);
        }

        public static TextTopic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextTopic().mergeFrom(input);
        }
    }

    public static final class AudioTopic extends MessageNano {
        private static volatile AudioTopic[] _emptyArray;

        public static AudioTopic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioTopic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String audioTopic;
        public int audioDuration;

        public AudioTopic() {
            clear();
        }

        public AudioTopic clear() {
            audioTopic = "";
            audioDuration = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.audioTopic.equals("")) {
                output.writeString(1, this.audioTopic);
            }
            if (this.audioDuration != 0) {
                output.writeInt32(2, this.audioDuration);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.audioTopic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.audioTopic);
            }
            if (this.audioDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.audioDuration);
            }
            return size;
        }

        @Override
        public AudioTopic mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.audioTopic = input.readString();
                        break;
                    }
                    case 16: {
                        this.audioDuration = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static AudioTopic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioTopic(), data);
        }

        public static AudioTopic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudioTopic().mergeFrom(input);
        }
    }

    public static final class PicTopic extends MessageNano {
        private static volatile PicTopic[] _emptyArray;

        public static PicTopic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PicTopic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String picTopic;
        public int picWidth;
        public int picHeight;

        public PicTopic() {
            clear();
        }

        public PicTopic clear() {
            picTopic = "";
            picWidth = 0;
            picHeight = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.picTopic.equals("")) {
                output.writeString(1, this.picTopic);
            }
            if (this.picWidth != 0) {
                output.writeInt32(2, this.picWidth);
            }
            if (this.picHeight != 0) {
                output.writeInt32(3, this.picHeight);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.picTopic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.picTopic);
            }
            if (this.picWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.picWidth);
            }
            if (this.picHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.picHeight);
            }
            return size;
        }

        @Override
        public PicTopic mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.picTopic = input.readString();
                        break;
                    }
                    case 16: {
                        this.picWidth = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.picHeight = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PicTopic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PicTopic(), data);
        }

        public static PicTopic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PicTopic().mergeFrom(input);
        }
    }

    public static final class VideoTopic extends MessageNano {
        private static volatile VideoTopic[] _emptyArray;

        public static VideoTopic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoTopic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String videoTopic;
        public String videoCover;
        public int videoDuration;
        public int videoWidth;
        public int videoHeight;

        public VideoTopic() {
            clear();
        }

        public VideoTopic clear() {
            videoTopic = "";
            videoCover = "";
            videoDuration = 0;
            videoWidth = 0;
            videoHeight = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.videoTopic.equals("")) {
                output.writeString(1, this.videoTopic);
            }
            if (!this.videoCover.equals("")) {
                output.writeString(2, this.videoCover);
            }
            if (this.videoDuration != 0) {
                output.writeInt32(3, this.videoDuration);
            }
            if (this.videoWidth != 0) {
                output.writeInt32(4, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                output.writeInt32(5, this.videoHeight);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.videoTopic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.videoTopic);
            }
            if (!this.videoCover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.videoCover);
            }
            if (this.videoDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoDuration);
            }
            if (this.videoWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.videoHeight);
            }
            return size;
        }

        @Override
        public VideoTopic mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.videoTopic = input.readString();
                        break;
                    }
                    case 18: {
                        this.videoCover = input.readString();
                        break;
                    }
                    case 24: {
                        this.videoDuration = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.videoWidth = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.videoHeight = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static VideoTopic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoTopic(), data);
        }

        public static VideoTopic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoTopic().mergeFrom(input);
        }
    }

    public static final class ImTopicWrapperModel extends MessageNano {
        private static volatile ImTopicWrapperModel[] _emptyArray;

        public static ImTopicWrapperModel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImTopicWrapperModel[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public String topicName;
        public int topicType;
        public int auditType;
        public TextTopic textTopic;
        public AudioTopic audioTopic;
        public PicTopic picTopic;
        public VideoTopic videoTopic;

        public ImTopicWrapperModel() {
            clear();
        }

        public ImTopicWrapperModel clear() {
            id = 0L;
            topicName = "";
            topicType = 0;
            auditType = 0;
            textTopic = null;
            audioTopic = null;
            picTopic = null;
            videoTopic = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (!this.topicName.equals("")) {
                output.writeString(2, this.topicName);
            }
            if (this.topicType != 0) {
                output.writeInt32(3, this.topicType);
            }
            if (this.auditType != 0) {
                output.writeInt32(4, this.auditType);
            }
            if (this.textTopic != null) {
                output.writeMessage(5, this.textTopic);
            }
            if (this.audioTopic != null) {
                output.writeMessage(6, this.audioTopic);
            }
            if (this.picTopic != null) {
                output.writeMessage(7, this.picTopic);
            }
            if (this.videoTopic != null) {
                output.writeMessage(8, this.videoTopic);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (!this.topicName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.topicName);
            }
            if (this.topicType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.topicType);
            }
            if (this.auditType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.auditType);
            }
            if (this.textTopic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.textTopic);
            }
            if (this.audioTopic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.audioTopic);
            }
            if (this.picTopic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.picTopic);
            }
            if (this.videoTopic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.videoTopic);
            }
            return size;
        }

        @Override
        public ImTopicWrapperModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.topicName = input.readString();
                        break;
                    }
                    case 24: {
                        this.topicType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.auditType = input.readInt32();
                        break;
                    }
                    case 42: {
                        if (this.textTopic == null) {
                            this.textTopic = new TextTopic();
                        }
                        input.readMessage(this.textTopic);
                        break;
                    }
                    case 50: {
                        if (this.audioTopic == null) {
                            this.audioTopic = new AudioTopic();
                        }
                        input.readMessage(this.audioTopic);
                        break;
                    }
                    case 58: {
                        if (this.picTopic == null) {
                            this.picTopic = new PicTopic();
                        }
                        input.readMessage(this.picTopic);
                        break;
                    }
                    case 66: {
                        if (this.videoTopic == null) {
                            this.videoTopic = new VideoTopic();
                        }
                        input.readMessage(this.videoTopic);
                        break;
                    }
                }
            }
        }

        public static ImTopicWrapperModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImTopicWrapperModel(), data);
        }

        public static ImTopicWrapperModel parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImTopicWrapperModel().mergeFrom(input);
        }
    }

    public static final class ImTopicWrapperListBean extends MessageNano {
        private static volatile ImTopicWrapperListBean[] _emptyArray;

        public static ImTopicWrapperListBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImTopicWrapperListBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int topicMaxNum;
        public ImTopicWrapperModel[] topics;

        public ImTopicWrapperListBean() {
            clear();
        }

        public ImTopicWrapperListBean clear() {
            topicMaxNum = 0;
            topics = ImTopicWrapperModel.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topicMaxNum != 0) {
                output.writeInt32(1, this.topicMaxNum);
            }
            if (this.topics != null && this.topics.length > 0) {
                for (int i = 0; i < this.topics.length; i++) {
                    ImTopicWrapperModel element = this.topics[i];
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
            if (this.topicMaxNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.topicMaxNum);
            }
            if (this.topics != null && this.topics.length > 0) {
                for (int i = 0; i < this.topics.length; i++) {
                    ImTopicWrapperModel element = this.topics[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImTopicWrapperListBean mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.topicMaxNum = input.readInt32();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.topics == null ? 0 : this.topics.length;
                        ImTopicWrapperModel[] newArray = new ImTopicWrapperModel[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.topics, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImTopicWrapperModel();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImTopicWrapperModel();
                        input.readMessage(newArray[i]);
                        this.topics = newArray;
                        break;
                    }
                }
            }
        }

        public static ImTopicWrapperListBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImTopicWrapperListBean(), data);
        }

        public static ImTopicWrapperListBean parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImTopicWrapperListBean().mergeFrom(input);
        }
    }

    public static final class QueryImTopicListV2Req extends MessageNano {
        private static volatile QueryImTopicListV2Req[] _emptyArray;

        public static QueryImTopicListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImTopicListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int pageNum;
        public int pageSize;
        public int tabType;

        public QueryImTopicListV2Req() {
            clear();
        }

        public QueryImTopicListV2Req clear() {
            pageNum = 0;
            pageSize = 0;
            tabType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pageNum != 0) {
                output.writeInt32(1, this.pageNum);
            }
            if (this.pageSize != 0) {
                output.writeInt32(2, this.pageSize);
            }
            if (this.tabType != 0) {
                output.writeInt32(3, this.tabType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pageNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageNum);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
            }
            if (this.tabType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.tabType);
            }
            return size;
        }

        @Override
        public QueryImTopicListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.pageNum = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.tabType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryImTopicListV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImTopicListV2Req(), data);
        }

        public static QueryImTopicListV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImTopicListV2Req().mergeFrom(input);
        }
    }

    public static final class QueryImTopicListV2Resp extends MessageNano {
        private static volatile QueryImTopicListV2Resp[] _emptyArray;

        public static QueryImTopicListV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImTopicListV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Integer, ImTopicWrapperListBean> topicWrapper;

        public QueryImTopicListV2Resp() {
            clear();
        }

        public QueryImTopicListV2Resp clear() {
            code = 0;
            message = "";
            topicWrapper = null;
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
            if (this.topicWrapper != null) {
                InternalNano.serializeMapField(output, this.topicWrapper, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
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
            if (this.topicWrapper != null) {
                size += InternalNano.computeMapFieldSize(this.topicWrapper, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public QueryImTopicListV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                        this.topicWrapper = InternalNano.mergeMapEntry(input, this.topicWrapper, mapFactory, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE, new ImTopicWrapperListBean(), 8, 18);
                        break;
                    }
                }
            }
        }

        public static QueryImTopicListV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImTopicListV2Resp(), data);
        }

        public static QueryImTopicListV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImTopicListV2Resp().mergeFrom(input);
        }
    }

    public static final class AddNewImTopicV2Req extends MessageNano {
        private static volatile AddNewImTopicV2Req[] _emptyArray;

        public static AddNewImTopicV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddNewImTopicV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImTopicWrapperModel wrapperModel;

        public AddNewImTopicV2Req() {
            clear();
        }

        public AddNewImTopicV2Req clear() {
            wrapperModel = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.wrapperModel != null) {
                output.writeMessage(1, this.wrapperModel);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wrapperModel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.wrapperModel);
            }
            return size;
        }

        @Override
        public AddNewImTopicV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.wrapperModel == null) {
                            this.wrapperModel = new ImTopicWrapperModel();
                        }
                        input.readMessage(this.wrapperModel);
                        break;
                    }
                }
            }
        }

        public static AddNewImTopicV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddNewImTopicV2Req(), data);
        }

        public static AddNewImTopicV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddNewImTopicV2Req().mergeFrom(input);
        }
    }

    public static final class AddNewImTopicV2Resp extends MessageNano {
        private static volatile AddNewImTopicV2Resp[] _emptyArray;

        public static AddNewImTopicV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddNewImTopicV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public AddNewImTopicV2Resp() {
            clear();
        }

        public AddNewImTopicV2Resp clear() {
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
        public AddNewImTopicV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static AddNewImTopicV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddNewImTopicV2Resp(), data);
        }

        public static AddNewImTopicV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddNewImTopicV2Resp().mergeFrom(input);
        }
    }

    public static final class EditImTopicV2Req extends MessageNano {
        private static volatile EditImTopicV2Req[] _emptyArray;

        public static EditImTopicV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditImTopicV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImTopicWrapperModel wrapperModel;

        public EditImTopicV2Req() {
            clear();
        }

        public EditImTopicV2Req clear() {
            wrapperModel = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.wrapperModel != null) {
                output.writeMessage(1, this.wrapperModel);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.wrapperModel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.wrapperModel);
            }
            return size;
        }

        @Override
        public EditImTopicV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.wrapperModel == null) {
                            this.wrapperModel = new ImTopicWrapperModel();
                        }
                        input.readMessage(this.wrapperModel);
                        break;
                    }
                }
            }
        }

        public static EditImTopicV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditImTopicV2Req(), data);
        }

        public static EditImTopicV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditImTopicV2Req().mergeFrom(input);
        }
    }

    public static final class EditImTopicV2Resp extends MessageNano {
        private static volatile EditImTopicV2Resp[] _emptyArray;

        public static EditImTopicV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditImTopicV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public EditImTopicV2Resp() {
            clear();
        }

        public EditImTopicV2Resp clear() {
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
        public EditImTopicV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static EditImTopicV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditImTopicV2Resp(), data);
        }

        public static EditImTopicV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditImTopicV2Resp().mergeFrom(input);
        }
    }

    public static final class TopImTopicV2Req extends MessageNano {
        private static volatile TopImTopicV2Req[] _emptyArray;

        public static TopImTopicV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopImTopicV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;

        public TopImTopicV2Req() {
            clear();
        }

        public TopImTopicV2Req clear() {
            id = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            return size;
        }

        @Override
        public TopImTopicV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static TopImTopicV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopImTopicV2Req(), data);
        }

        public static TopImTopicV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopImTopicV2Req().mergeFrom(input);
        }
    }

    public static final class TopImTopicV2Resp extends MessageNano {
        private static volatile TopImTopicV2Resp[] _emptyArray;

        public static TopImTopicV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopImTopicV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public TopImTopicV2Resp() {
            clear();
        }

        public TopImTopicV2Resp clear() {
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
        public TopImTopicV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static TopImTopicV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopImTopicV2Resp(), data);
        }

        public static TopImTopicV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopImTopicV2Resp().mergeFrom(input);
        }
    }

    public static final class DelImTopicV2Req extends MessageNano {
        private static volatile DelImTopicV2Req[] _emptyArray;

        public static DelImTopicV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DelImTopicV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;

        public DelImTopicV2Req() {
            clear();
        }

        public DelImTopicV2Req clear() {
            id = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            return size;
        }

        @Override
        public DelImTopicV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DelImTopicV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DelImTopicV2Req(), data);
        }

        public static DelImTopicV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DelImTopicV2Req().mergeFrom(input);
        }
    }

    public static final class DelImTopicV2Resp extends MessageNano {
        private static volatile DelImTopicV2Resp[] _emptyArray;

        public static DelImTopicV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DelImTopicV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public DelImTopicV2Resp() {
            clear();
        }

        public DelImTopicV2Resp clear() {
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
        public DelImTopicV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static DelImTopicV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DelImTopicV2Resp(), data);
        }

        public static DelImTopicV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DelImTopicV2Resp().mergeFrom(input);
        }
    }

    public static final class SaveTopicTemplateAuthorizeReq extends MessageNano {
        private static volatile SaveTopicTemplateAuthorizeReq[] _emptyArray;

        public static SaveTopicTemplateAuthorizeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveTopicTemplateAuthorizeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int topicTempAuthorize;

        public SaveTopicTemplateAuthorizeReq() {
            clear();
        }

        public SaveTopicTemplateAuthorizeReq clear() {
            topicTempAuthorize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topicTempAuthorize != 0) {
                output.writeInt32(1, this.topicTempAuthorize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.topicTempAuthorize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.topicTempAuthorize);
            }
            return size;
        }

        @Override
        public SaveTopicTemplateAuthorizeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.topicTempAuthorize = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SaveTopicTemplateAuthorizeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveTopicTemplateAuthorizeReq(), data);
        }

        public static SaveTopicTemplateAuthorizeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveTopicTemplateAuthorizeReq().mergeFrom(input);
        }
    }

    public static final class SaveTopicTemplateAuthorizeResp extends MessageNano {
        private static volatile SaveTopicTemplateAuthorizeResp[] _emptyArray;

        public static SaveTopicTemplateAuthorizeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveTopicTemplateAuthorizeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SaveTopicTemplateAuthorizeResp() {
            clear();
        }

        public SaveTopicTemplateAuthorizeResp clear() {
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
        public SaveTopicTemplateAuthorizeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SaveTopicTemplateAuthorizeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveTopicTemplateAuthorizeResp(), data);
        }

        public static SaveTopicTemplateAuthorizeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveTopicTemplateAuthorizeResp().mergeFrom(input);
        }
    }

    public static final class SendDiceAndMoraGameContentReq extends MessageNano {
        private static volatile SendDiceAndMoraGameContentReq[] _emptyArray;

        public static SendDiceAndMoraGameContentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendDiceAndMoraGameContentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sendUid;
        public long recvUid;
        public int gameType;
        public int gameEntrance;
        public String gameContent;

        public SendDiceAndMoraGameContentReq() {
            clear();
        }

        public SendDiceAndMoraGameContentReq clear() {
            sendUid = 0L;
            recvUid = 0L;
            gameType = 0;
            gameEntrance = 0;
            gameContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendUid != 0L) {
                output.writeInt64(1, this.sendUid);
            }
            if (this.recvUid != 0L) {
                output.writeInt64(2, this.recvUid);
            }
            if (this.gameType != 0) {
                output.writeInt32(3, this.gameType);
            }
            if (this.gameEntrance != 0) {
                output.writeInt32(4, this.gameEntrance);
            }
            if (!this.gameContent.equals("")) {
                output.writeString(5, this.gameContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sendUid);
            }
            if (this.recvUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.recvUid);
            }
            if (this.gameType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.gameType);
            }
            if (this.gameEntrance != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.gameEntrance);
            }
            if (!this.gameContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.gameContent);
            }
            return size;
        }

        @Override
        public SendDiceAndMoraGameContentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sendUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.recvUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.gameType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.gameEntrance = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.gameContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static SendDiceAndMoraGameContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendDiceAndMoraGameContentReq(), data);
        }

        public static SendDiceAndMoraGameContentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendDiceAndMoraGameContentReq().mergeFrom(input);
        }
    }

    public static final class SendDiceAndMoraGameContentResp extends MessageNano {
        private static volatile SendDiceAndMoraGameContentResp[] _emptyArray;

        public static SendDiceAndMoraGameContentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendDiceAndMoraGameContentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SendDiceAndMoraGameContentResp() {
            clear();
        }

        public SendDiceAndMoraGameContentResp clear() {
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
        public SendDiceAndMoraGameContentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SendDiceAndMoraGameContentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendDiceAndMoraGameContentResp(), data);
        }

        public static SendDiceAndMoraGameContentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendDiceAndMoraGameContentResp().mergeFrom(input);
        }
    }

    public static final class DiceAndMoraGameContentUniCast extends MessageNano {
        private static volatile DiceAndMoraGameContentUniCast[] _emptyArray;

        public static DiceAndMoraGameContentUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DiceAndMoraGameContentUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sendUid;
        public long recvUid;
        public int gameType;
        public int gameEntrance;
        public String gameContent;

        public DiceAndMoraGameContentUniCast() {
            clear();
        }

        public DiceAndMoraGameContentUniCast clear() {
            sendUid = 0L;
            recvUid = 0L;
            gameType = 0;
            gameEntrance = 0;
            gameContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendUid != 0L) {
                output.writeInt64(1, this.sendUid);
            }
            if (this.recvUid != 0L) {
                output.writeInt64(2, this.recvUid);
            }
            if (this.gameType != 0) {
                output.writeInt32(3, this.gameType);
            }
            if (this.gameEntrance != 0) {
                output.writeInt32(4, this.gameEntrance);
            }
            if (!this.gameContent.equals("")) {
                output.writeString(5, this.gameContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sendUid);
            }
            if (this.recvUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.recvUid);
            }
            if (this.gameType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.gameType);
            }
            if (this.gameEntrance != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.gameEntrance);
            }
            if (!this.gameContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.gameContent);
            }
            return size;
        }

        @Override
        public DiceAndMoraGameContentUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sendUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.recvUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.gameType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.gameEntrance = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.gameContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static DiceAndMoraGameContentUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DiceAndMoraGameContentUniCast(), data);
        }

        public static DiceAndMoraGameContentUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DiceAndMoraGameContentUniCast().mergeFrom(input);
        }
    }
}
