package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the lpfm2 live publish service ("lpfm2LivePublish"): starting and ending a live, its mode, room type, title, cover and notice, permissions and reports.
 */
public interface Lpfm2ClientLivepublish {

    public static final class LiveBaseInfo extends MessageNano {
        private static volatile LiveBaseInfo[] _emptyArray;

        public static LiveBaseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveBaseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int liveBzType;
        public int liveMode;

        public LiveBaseInfo() {
            clear();
        }

        public LiveBaseInfo clear() {
            liveBzType = 0;
            liveMode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            if (this.liveMode != 0) {
                output.writeInt32(2, this.liveMode);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveMode);
            }
            return size;
        }

        @Override
        public LiveBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static LiveBaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveBaseInfo(), data);
        }

        public static LiveBaseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveBaseInfo().mergeFrom(input);
        }
    }

    public static final class LivePublishInfo extends MessageNano {
        private static volatile LivePublishInfo[] _emptyArray;

        public static LivePublishInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePublishInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public LiveBaseInfo baseInfo;
        public int liveBzType;
        public int liveMode;
        public String content;
        public int mediaType;
        public long uid;

        public LivePublishInfo() {
            clear();
        }

        public LivePublishInfo clear() {
            sid = 0L;
            baseInfo = null;
            liveBzType = 0;
            liveMode = 0;
            content = "";
            mediaType = 0;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.baseInfo != null) {
                output.writeMessage(2, this.baseInfo);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.liveMode != 0) {
                output.writeInt32(4, this.liveMode);
            }
            if (!this.content.equals("")) {
                output.writeString(5, this.content);
            }
            if (this.mediaType != 0) {
                output.writeInt32(6, this.mediaType);
            }
            if (this.uid != 0L) {
                output.writeInt64(7, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.baseInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.baseInfo);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.liveMode);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaType);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.uid);
            }
            return size;
        }

        @Override
        public LivePublishInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (this.baseInfo == null) {
                            this.baseInfo = new LiveBaseInfo();
                        }
                        input.readMessage(this.baseInfo);
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.content = input.readString();
                        break;
                    }
                    case 48: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static LivePublishInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePublishInfo(), data);
        }

        public static LivePublishInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePublishInfo().mergeFrom(input);
        }
    }

    public static final class LivePublishStatus extends MessageNano {
        private static volatile LivePublishStatus[] _emptyArray;

        public static LivePublishStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePublishStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int liveStatus;
        public int liveBzType;
        public int liveMode;
        public String content;

        public LivePublishStatus() {
            clear();
        }

        public LivePublishStatus clear() {
            sid = 0L;
            liveStatus = 0;
            liveBzType = 0;
            liveMode = 0;
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(2, this.liveStatus);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.liveMode != 0) {
                output.writeInt32(4, this.liveMode);
            }
            if (!this.content.equals("")) {
                output.writeString(5, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveStatus);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.liveMode);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
            }
            return size;
        }

        @Override
        public LivePublishStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveStatus = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        public static LivePublishStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePublishStatus(), data);
        }

        public static LivePublishStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePublishStatus().mergeFrom(input);
        }
    }

    public static final class LiveInfo extends MessageNano {
        private static volatile LiveInfo[] _emptyArray;

        public static LiveInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long uid;
        public int liveBzType;
        public int liveMode;
        public String title;
        public String coverUrl;
        public String extend;

        public LiveInfo() {
            clear();
        }

        public LiveInfo clear() {
            sid = 0L;
            uid = 0L;
            liveBzType = 0;
            liveMode = 0;
            title = "";
            coverUrl = "";
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.liveMode != 0) {
                output.writeInt32(4, this.liveMode);
            }
            if (!this.title.equals("")) {
                output.writeString(5, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(6, this.coverUrl);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.liveMode);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.coverUrl);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            return size;
        }

        @Override
        public LiveInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                    case 50: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static LiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveInfo(), data);
        }

        public static LiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveInfo().mergeFrom(input);
        }
    }

    public static final class LiveInfoItem extends MessageNano {
        private static volatile LiveInfoItem[] _emptyArray;

        public static LiveInfoItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInfoItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String value;

        public LiveInfoItem() {
            clear();
        }

        public LiveInfoItem clear() {
            type = 0;
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public LiveInfoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        public static LiveInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveInfoItem(), data);
        }

        public static LiveInfoItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveInfoItem().mergeFrom(input);
        }
    }

    public static final class StartLiveReq extends MessageNano {
        private static volatile StartLiveReq[] _emptyArray;

        public static StartLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String title;
        public String uploadCoverUrl;
        public int liveBzType;
        public int mediaType;
        public int[] interconnectPosition;
        public int liveMode;
        public int channelType;
        public String extend;

        public StartLiveReq() {
            clear();
        }

        public StartLiveReq clear() {
            sid = 0L;
            title = "";
            uploadCoverUrl = "";
            liveBzType = 0;
            mediaType = 0;
            interconnectPosition = WireFormatNano.EMPTY_INT_ARRAY;
            liveMode = 0;
            channelType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                output.writeString(3, this.uploadCoverUrl);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(4, this.liveBzType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(5, this.mediaType);
            }
            if (this.interconnectPosition != null && this.interconnectPosition.length > 0) {
                for (int i = 0; i < this.interconnectPosition.length; i++) {
                    output.writeInt32(6, this.interconnectPosition[i]);
                }
            }
            if (this.liveMode != 0) {
                output.writeInt32(7, this.liveMode);
            }
            if (this.channelType != 0) {
                output.writeInt32(8, this.channelType);
            }
            if (!this.extend.equals("")) {
                output.writeString(9, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uploadCoverUrl);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.liveBzType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaType);
            }
            if (this.interconnectPosition != null && this.interconnectPosition.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.interconnectPosition.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.interconnectPosition[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(6) * this.interconnectPosition.length;
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.liveMode);
            }
            if (this.channelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.channelType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.extend);
            }
            return size;
        }

        @Override
        public StartLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.uploadCoverUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 48: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.interconnectPosition == null ? 0 : this.interconnectPosition.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interconnectPosition, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.interconnectPosition = newArray;
                        break;
                    }
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.interconnectPosition == null ? 0 : this.interconnectPosition.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interconnectPosition, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.interconnectPosition = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 56: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.channelType = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static StartLiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartLiveReq(), data);
        }

        public static StartLiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartLiveReq().mergeFrom(input);
        }
    }

    public static final class StartLiveResp extends MessageNano {
        private static volatile StartLiveResp[] _emptyArray;

        public static StartLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public LivePublishInfo liveInfo;

        public StartLiveResp() {
            clear();
        }

        public StartLiveResp clear() {
            baseResp = null;
            liveInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.liveInfo != null) {
                output.writeMessage(2, this.liveInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.liveInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.liveInfo);
            }
            return size;
        }

        @Override
        public StartLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.liveInfo == null) {
                            this.liveInfo = new LivePublishInfo();
                        }
                        input.readMessage(this.liveInfo);
                        break;
                    }
                }
            }
        }

        public static StartLiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartLiveResp(), data);
        }

        public static StartLiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartLiveResp().mergeFrom(input);
        }
    }

    public static final class EndLiveReq extends MessageNano {
        private static volatile EndLiveReq[] _emptyArray;

        public static EndLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String reason;

        public EndLiveReq() {
            clear();
        }

        public EndLiveReq clear() {
            sid = 0L;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
            }
            return size;
        }

        @Override
        public EndLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static EndLiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EndLiveReq(), data);
        }

        public static EndLiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EndLiveReq().mergeFrom(input);
        }
    }

    public static final class EndLiveResp extends MessageNano {
        private static volatile EndLiveResp[] _emptyArray;

        public static EndLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public EndLiveResp() {
            clear();
        }

        public EndLiveResp clear() {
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
        public EndLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static EndLiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EndLiveResp(), data);
        }

        public static EndLiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EndLiveResp().mergeFrom(input);
        }
    }

    public static final class SwitchLiveModeReq extends MessageNano {
        private static volatile SwitchLiveModeReq[] _emptyArray;

        public static SwitchLiveModeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchLiveModeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int liveMode;

        public SwitchLiveModeReq() {
            clear();
        }

        public SwitchLiveModeReq clear() {
            sid = 0L;
            liveMode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveMode != 0) {
                output.writeInt32(2, this.liveMode);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveMode);
            }
            return size;
        }

        @Override
        public SwitchLiveModeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SwitchLiveModeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchLiveModeReq(), data);
        }

        public static SwitchLiveModeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchLiveModeReq().mergeFrom(input);
        }
    }

    public static final class SwitchLiveModeResp extends MessageNano {
        private static volatile SwitchLiveModeResp[] _emptyArray;

        public static SwitchLiveModeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchLiveModeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public SwitchLiveModeResp() {
            clear();
        }

        public SwitchLiveModeResp clear() {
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
        public SwitchLiveModeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SwitchLiveModeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchLiveModeResp(), data);
        }

        public static SwitchLiveModeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchLiveModeResp().mergeFrom(input);
        }
    }

    public static final class ChangeLiveRoomTypeReq extends MessageNano {
        private static volatile ChangeLiveRoomTypeReq[] _emptyArray;

        public static ChangeLiveRoomTypeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChangeLiveRoomTypeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int bizType;
        public int roomType;
        public int subType;
        public int flag;
        public String extend;

        public ChangeLiveRoomTypeReq() {
            clear();
        }

        public ChangeLiveRoomTypeReq clear() {
            sid = 0L;
            bizType = 0;
            roomType = 0;
            subType = 0;
            flag = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.bizType != 0) {
                output.writeInt32(2, this.bizType);
            }
            if (this.roomType != 0) {
                output.writeInt32(3, this.roomType);
            }
            if (this.subType != 0) {
                output.writeInt32(4, this.subType);
            }
            if (this.flag != 0) {
                output.writeInt32(5, this.flag);
            }
            if (!this.extend.equals("")) {
                output.writeString(6, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.bizType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.bizType);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomType);
            }
            if (this.subType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.subType);
            }
            if (this.flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.flag);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.extend);
            }
            return size;
        }

        @Override
        public ChangeLiveRoomTypeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.bizType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.subType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChangeLiveRoomTypeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChangeLiveRoomTypeReq(), data);
        }

        public static ChangeLiveRoomTypeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChangeLiveRoomTypeReq().mergeFrom(input);
        }
    }

    public static final class ChangeLiveRoomTypeResp extends MessageNano {
        private static volatile ChangeLiveRoomTypeResp[] _emptyArray;

        public static ChangeLiveRoomTypeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChangeLiveRoomTypeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChangeLiveRoomTypeResp() {
            clear();
        }

        public ChangeLiveRoomTypeResp clear() {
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
        public ChangeLiveRoomTypeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChangeLiveRoomTypeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChangeLiveRoomTypeResp(), data);
        }

        public static ChangeLiveRoomTypeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChangeLiveRoomTypeResp().mergeFrom(input);
        }
    }

    public static final class UpdateLiveInfoReq extends MessageNano {
        private static volatile UpdateLiveInfoReq[] _emptyArray;

        public static UpdateLiveInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLiveInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public LiveInfoItem[] updateInfo;

        public UpdateLiveInfoReq() {
            clear();
        }

        public UpdateLiveInfoReq clear() {
            sid = 0L;
            updateInfo = LiveInfoItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.updateInfo != null && this.updateInfo.length > 0) {
                for (int i = 0; i < this.updateInfo.length; i++) {
                    LiveInfoItem element = this.updateInfo[i];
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
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.updateInfo != null && this.updateInfo.length > 0) {
                for (int i = 0; i < this.updateInfo.length; i++) {
                    LiveInfoItem element = this.updateInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UpdateLiveInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.updateInfo == null ? 0 : this.updateInfo.length;
                        LiveInfoItem[] newArray = new LiveInfoItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInfoItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInfoItem();
                        input.readMessage(newArray[i]);
                        this.updateInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static UpdateLiveInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateLiveInfoReq(), data);
        }

        public static UpdateLiveInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateLiveInfoReq().mergeFrom(input);
        }
    }

    public static final class UpdateLiveInfoResp extends MessageNano {
        private static volatile UpdateLiveInfoResp[] _emptyArray;

        public static UpdateLiveInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLiveInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdateLiveInfoResp() {
            clear();
        }

        public UpdateLiveInfoResp clear() {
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
        public UpdateLiveInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateLiveInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateLiveInfoResp(), data);
        }

        public static UpdateLiveInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateLiveInfoResp().mergeFrom(input);
        }
    }

    public static final class UpdateTitleResp extends MessageNano {
        private static volatile UpdateTitleResp[] _emptyArray;

        public static UpdateTitleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateTitleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdateTitleResp() {
            clear();
        }

        public UpdateTitleResp clear() {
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
        public UpdateTitleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateTitleResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateTitleResp(), data);
        }

        public static UpdateTitleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateTitleResp().mergeFrom(input);
        }
    }

    public static final class SetNoticeReq extends MessageNano {
        private static volatile SetNoticeReq[] _emptyArray;

        public static SetNoticeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetNoticeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String notice;

        public SetNoticeReq() {
            clear();
        }

        public SetNoticeReq clear() {
            sid = 0L;
            notice = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.notice);
            }
            return size;
        }

        @Override
        public SetNoticeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.notice = input.readString();
                        break;
                    }
                }
            }
        }

        public static SetNoticeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetNoticeReq(), data);
        }

        public static SetNoticeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetNoticeReq().mergeFrom(input);
        }
    }

    public static final class SetNoticeResp extends MessageNano {
        private static volatile SetNoticeResp[] _emptyArray;

        public static SetNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public SetNoticeResp() {
            clear();
        }

        public SetNoticeResp clear() {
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
        public SetNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SetNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetNoticeResp(), data);
        }

        public static SetNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetNoticeResp().mergeFrom(input);
        }
    }

    public static final class GetNoticeReq extends MessageNano {
        private static volatile GetNoticeReq[] _emptyArray;

        public static GetNoticeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNoticeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;

        public GetNoticeReq() {
            clear();
        }

        public GetNoticeReq clear() {
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            return size;
        }

        @Override
        public GetNoticeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetNoticeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNoticeReq(), data);
        }

        public static GetNoticeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNoticeReq().mergeFrom(input);
        }
    }

    public static final class GetNoticeResp extends MessageNano {
        private static volatile GetNoticeResp[] _emptyArray;

        public static GetNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String notice;

        public GetNoticeResp() {
            clear();
        }

        public GetNoticeResp clear() {
            baseResp = null;
            notice = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.notice);
            }
            return size;
        }

        @Override
        public GetNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.notice = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNoticeResp(), data);
        }

        public static GetNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNoticeResp().mergeFrom(input);
        }
    }

    public static final class RoomNoticeResp extends MessageNano {
        private static volatile RoomNoticeResp[] _emptyArray;

        public static RoomNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String content;

        public RoomNoticeResp() {
            clear();
        }

        public RoomNoticeResp clear() {
            baseResp = null;
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            return size;
        }

        @Override
        public RoomNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        public static RoomNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomNoticeResp(), data);
        }

        public static RoomNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomNoticeResp().mergeFrom(input);
        }
    }

    public static final class GetPublicScreenNoticeReq extends MessageNano {
        private static volatile GetPublicScreenNoticeReq[] _emptyArray;

        public static GetPublicScreenNoticeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPublicScreenNoticeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetPublicScreenNoticeReq() {
            clear();
        }

        public GetPublicScreenNoticeReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public GetPublicScreenNoticeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static GetPublicScreenNoticeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPublicScreenNoticeReq(), data);
        }

        public static GetPublicScreenNoticeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPublicScreenNoticeReq().mergeFrom(input);
        }
    }

    public static final class GetPublicScreenNoticeResp extends MessageNano {
        private static volatile GetPublicScreenNoticeResp[] _emptyArray;

        public static GetPublicScreenNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPublicScreenNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String notice;

        public GetPublicScreenNoticeResp() {
            clear();
        }

        public GetPublicScreenNoticeResp clear() {
            baseResp = null;
            notice = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.notice);
            }
            return size;
        }

        @Override
        public GetPublicScreenNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.notice = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetPublicScreenNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPublicScreenNoticeResp(), data);
        }

        public static GetPublicScreenNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPublicScreenNoticeResp().mergeFrom(input);
        }
    }

    public static final class PublicScreenNoticeResp extends MessageNano {
        private static volatile PublicScreenNoticeResp[] _emptyArray;

        public static PublicScreenNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp status;
        public String notice;

        public PublicScreenNoticeResp() {
            clear();
        }

        public PublicScreenNoticeResp clear() {
            status = null;
            notice = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != null) {
                output.writeMessage(1, this.status);
            }
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.status);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.notice);
            }
            return size;
        }

        @Override
        public PublicScreenNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.status == null) {
                            this.status = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.status);
                        break;
                    }
                    case 18: {
                        this.notice = input.readString();
                        break;
                    }
                }
            }
        }

        public static PublicScreenNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenNoticeResp(), data);
        }

        public static PublicScreenNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenNoticeResp().mergeFrom(input);
        }
    }

    public static final class CheckLivePermissionReq extends MessageNano {
        private static volatile CheckLivePermissionReq[] _emptyArray;

        public static CheckLivePermissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int liveBzType;

        public CheckLivePermissionReq() {
            clear();
        }

        public CheckLivePermissionReq clear() {
            liveBzType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
            }
            return size;
        }

        @Override
        public CheckLivePermissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.liveBzType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CheckLivePermissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckLivePermissionReq(), data);
        }

        public static CheckLivePermissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckLivePermissionReq().mergeFrom(input);
        }
    }

    public static final class CheckLivePermissionResp extends MessageNano {
        private static volatile CheckLivePermissionResp[] _emptyArray;

        public static CheckLivePermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public boolean isTrue;
        public String extend;

        public CheckLivePermissionResp() {
            clear();
        }

        public CheckLivePermissionResp clear() {
            baseResp = null;
            isTrue = false;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.isTrue) {
                output.writeBool(2, this.isTrue);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.isTrue) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isTrue);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            return size;
        }

        @Override
        public CheckLivePermissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.isTrue = input.readBool();
                        break;
                    }
                    case 26: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static CheckLivePermissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckLivePermissionResp(), data);
        }

        public static CheckLivePermissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckLivePermissionResp().mergeFrom(input);
        }
    }

    public static final class LivePermissionInfo extends MessageNano {
        private static volatile LivePermissionInfo[] _emptyArray;

        public static LivePermissionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePermissionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int roomType;

        public LivePermissionInfo() {
            clear();
        }

        public LivePermissionInfo clear() {
            roomType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomType != 0) {
                output.writeInt32(1, this.roomType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomType);
            }
            return size;
        }

        @Override
        public LivePermissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.roomType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static LivePermissionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePermissionInfo(), data);
        }

        public static LivePermissionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePermissionInfo().mergeFrom(input);
        }
    }

    public static final class LivePermissionResp extends MessageNano {
        private static volatile LivePermissionResp[] _emptyArray;

        public static LivePermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public LivePermissionInfo info;
        public String extend;
        public boolean isTrue;

        public LivePermissionResp() {
            clear();
        }

        public LivePermissionResp clear() {
            baseResp = null;
            info = null;
            extend = "";
            isTrue = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.info != null) {
                output.writeMessage(2, this.info);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (this.isTrue) {
                output.writeBool(4, this.isTrue);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            if (this.isTrue) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isTrue);
            }
            return size;
        }

        @Override
        public LivePermissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.info == null) {
                            this.info = new LivePermissionInfo();
                        }
                        input.readMessage(this.info);
                        break;
                    }
                    case 26: {
                        this.extend = input.readString();
                        break;
                    }
                    case 32: {
                        this.isTrue = input.readBool();
                        break;
                    }
                }
            }
        }

        public static LivePermissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePermissionResp(), data);
        }

        public static LivePermissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePermissionResp().mergeFrom(input);
        }
    }

    public static final class GetLastLiveInfoReq extends MessageNano {
        private static volatile GetLastLiveInfoReq[] _emptyArray;

        public static GetLastLiveInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLastLiveInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int[] roleIds;

        public GetLastLiveInfoReq() {
            clear();
        }

        public GetLastLiveInfoReq clear() {
            roleIds = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roleIds != null && this.roleIds.length > 0) {
                for (int i = 0; i < this.roleIds.length; i++) {
                    output.writeInt32(1, this.roleIds[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roleIds != null && this.roleIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roleIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roleIds[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.roleIds.length;
            }
            return size;
        }

        @Override
        public GetLastLiveInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.roleIds == null ? 0 : this.roleIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roleIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roleIds = newArray;
                        break;
                    }
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roleIds == null ? 0 : this.roleIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roleIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roleIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetLastLiveInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLastLiveInfoReq(), data);
        }

        public static GetLastLiveInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLastLiveInfoReq().mergeFrom(input);
        }
    }

    public static final class GetLastLiveInfoResp extends MessageNano {
        private static volatile GetLastLiveInfoResp[] _emptyArray;

        public static GetLastLiveInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLastLiveInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public LiveInfo liveInfo;

        public GetLastLiveInfoResp() {
            clear();
        }

        public GetLastLiveInfoResp clear() {
            baseResp = null;
            liveInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.liveInfo != null) {
                output.writeMessage(2, this.liveInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.liveInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.liveInfo);
            }
            return size;
        }

        @Override
        public GetLastLiveInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.liveInfo == null) {
                            this.liveInfo = new LiveInfo();
                        }
                        input.readMessage(this.liveInfo);
                        break;
                    }
                }
            }
        }

        public static GetLastLiveInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLastLiveInfoResp(), data);
        }

        public static GetLastLiveInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLastLiveInfoResp().mergeFrom(input);
        }
    }

    public static final class ReportLiveReq extends MessageNano {
        private static volatile ReportLiveReq[] _emptyArray;

        public static ReportLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String liveUserUid;
        public int liveBzType;
        public String reason;

        public ReportLiveReq() {
            clear();
        }

        public ReportLiveReq clear() {
            sid = 0L;
            liveUserUid = "";
            liveBzType = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (!this.liveUserUid.equals("")) {
                output.writeString(2, this.liveUserUid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (!this.liveUserUid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.liveUserUid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public ReportLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.liveUserUid = input.readString();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportLiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportLiveReq(), data);
        }

        public static ReportLiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportLiveReq().mergeFrom(input);
        }
    }

    public static final class ReportLiveResp extends MessageNano {
        private static volatile ReportLiveResp[] _emptyArray;

        public static ReportLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ReportLiveResp() {
            clear();
        }

        public ReportLiveResp clear() {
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
        public ReportLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ReportLiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportLiveResp(), data);
        }

        public static ReportLiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportLiveResp().mergeFrom(input);
        }
    }

    public static final class LivePublishReq extends MessageNano {
        private static volatile LivePublishReq[] _emptyArray;

        public static LivePublishReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePublishReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String sid;
        public int mediaType;
        public String reason;

        public LivePublishReq() {
            clear();
        }

        public LivePublishReq clear() {
            uid = 0L;
            sid = "";
            mediaType = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public LivePublishReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readString();
                        break;
                    }
                    case 24: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static LivePublishReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePublishReq(), data);
        }

        public static LivePublishReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePublishReq().mergeFrom(input);
        }
    }

    public static final class LivePublishResp extends MessageNano {
        private static volatile LivePublishResp[] _emptyArray;

        public static LivePublishResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePublishResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public LivePublishResp() {
            clear();
        }

        public LivePublishResp clear() {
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
        public LivePublishResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LivePublishResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePublishResp(), data);
        }

        public static LivePublishResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePublishResp().mergeFrom(input);
        }
    }

    public static final class LivePublishStatusResp extends MessageNano {
        private static volatile LivePublishStatusResp[] _emptyArray;

        public static LivePublishStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePublishStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public LivePublishStatus status;

        public LivePublishStatusResp() {
            clear();
        }

        public LivePublishStatusResp clear() {
            baseResp = null;
            status = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.status != null) {
                output.writeMessage(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
            }
            return size;
        }

        @Override
        public LivePublishStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.status == null) {
                            this.status = new LivePublishStatus();
                        }
                        input.readMessage(this.status);
                        break;
                    }
                }
            }
        }

        public static LivePublishStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivePublishStatusResp(), data);
        }

        public static LivePublishStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivePublishStatusResp().mergeFrom(input);
        }
    }

    public static final class LivepublishStatusResp extends MessageNano {
        private static volatile LivepublishStatusResp[] _emptyArray;

        public static LivepublishStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivepublishStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public LivepublishStatusResp() {
            clear();
        }

        public LivepublishStatusResp clear() {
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
        public LivepublishStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LivepublishStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivepublishStatusResp(), data);
        }

        public static LivepublishStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivepublishStatusResp().mergeFrom(input);
        }
    }

    public static final class LivepublishStatusRsp extends MessageNano {
        private static volatile LivepublishStatusRsp[] _emptyArray;

        public static LivepublishStatusRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivepublishStatusRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public LivepublishStatusRsp() {
            clear();
        }

        public LivepublishStatusRsp clear() {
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
        public LivepublishStatusRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LivepublishStatusRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivepublishStatusRsp(), data);
        }

        public static LivepublishStatusRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivepublishStatusRsp().mergeFrom(input);
        }
    }

    public static final class LivepublishInfoResp extends MessageNano {
        private static volatile LivepublishInfoResp[] _emptyArray;

        public static LivepublishInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivepublishInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public LivepublishInfoResp() {
            clear();
        }

        public LivepublishInfoResp clear() {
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
        public LivepublishInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LivepublishInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivepublishInfoResp(), data);
        }

        public static LivepublishInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivepublishInfoResp().mergeFrom(input);
        }
    }

    public static final class LivepublishInfoRsp extends MessageNano {
        private static volatile LivepublishInfoRsp[] _emptyArray;

        public static LivepublishInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivepublishInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public LivepublishInfoRsp() {
            clear();
        }

        public LivepublishInfoRsp clear() {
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
        public LivepublishInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static LivepublishInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LivepublishInfoRsp(), data);
        }

        public static LivepublishInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LivepublishInfoRsp().mergeFrom(input);
        }
    }

    public static final class Repo48Resp extends MessageNano {
        private static volatile Repo48Resp[] _emptyArray;

        public static Repo48Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Repo48Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public Repo48Resp() {
            clear();
        }

        public Repo48Resp clear() {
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
        public Repo48Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Repo48Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Repo48Resp(), data);
        }

        public static Repo48Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Repo48Resp().mergeFrom(input);
        }
    }

    public static final class Repo53Resp extends MessageNano {
        private static volatile Repo53Resp[] _emptyArray;

        public static Repo53Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Repo53Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public Repo53Resp() {
            clear();
        }

        public Repo53Resp clear() {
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
        public Repo53Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Repo53Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Repo53Resp(), data);
        }

        public static Repo53Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Repo53Resp().mergeFrom(input);
        }
    }

    public static final class LPMicOpenChannelNotify extends MessageNano {
        private static volatile LPMicOpenChannelNotify[] _emptyArray;

        public static LPMicOpenChannelNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LPMicOpenChannelNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.ChannelInfo channelInfo;

        public LPMicOpenChannelNotify() {
            clear();
        }

        public LPMicOpenChannelNotify clear() {
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channelInfo != null) {
                output.writeMessage(1, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.channelInfo);
            }
            return size;
        }

        @Override
        public LPMicOpenChannelNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static LPMicOpenChannelNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LPMicOpenChannelNotify(), data);
        }

        public static LPMicOpenChannelNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LPMicOpenChannelNotify().mergeFrom(input);
        }
    }

    public static final class UpdateLiveInfoBroadcast extends MessageNano {
        private static volatile UpdateLiveInfoBroadcast[] _emptyArray;

        public static UpdateLiveInfoBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLiveInfoBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public LiveInfoItem[] updateInfo;

        public UpdateLiveInfoBroadcast() {
            clear();
        }

        public UpdateLiveInfoBroadcast clear() {
            sid = 0L;
            updateInfo = LiveInfoItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.updateInfo != null && this.updateInfo.length > 0) {
                for (int i = 0; i < this.updateInfo.length; i++) {
                    LiveInfoItem element = this.updateInfo[i];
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
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.updateInfo != null && this.updateInfo.length > 0) {
                for (int i = 0; i < this.updateInfo.length; i++) {
                    LiveInfoItem element = this.updateInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UpdateLiveInfoBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.updateInfo == null ? 0 : this.updateInfo.length;
                        LiveInfoItem[] newArray = new LiveInfoItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInfoItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInfoItem();
                        input.readMessage(newArray[i]);
                        this.updateInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static UpdateLiveInfoBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateLiveInfoBroadcast(), data);
        }

        public static UpdateLiveInfoBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateLiveInfoBroadcast().mergeFrom(input);
        }
    }

    public static final class SwitchLiveModeBroadcast extends MessageNano {
        private static volatile SwitchLiveModeBroadcast[] _emptyArray;

        public static SwitchLiveModeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchLiveModeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int liveMode;

        public SwitchLiveModeBroadcast() {
            clear();
        }

        public SwitchLiveModeBroadcast clear() {
            sid = 0L;
            liveMode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveMode != 0) {
                output.writeInt32(2, this.liveMode);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveMode);
            }
            return size;
        }

        @Override
        public SwitchLiveModeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SwitchLiveModeBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchLiveModeBroadcast(), data);
        }

        public static SwitchLiveModeBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchLiveModeBroadcast().mergeFrom(input);
        }
    }

    public static final class ChangeLiveRoomTypeBroadcast extends MessageNano {
        private static volatile ChangeLiveRoomTypeBroadcast[] _emptyArray;

        public static ChangeLiveRoomTypeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChangeLiveRoomTypeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int bzType;

        public ChangeLiveRoomTypeBroadcast() {
            clear();
        }

        public ChangeLiveRoomTypeBroadcast clear() {
            sid = 0L;
            bzType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.bzType != 0) {
                output.writeInt32(2, this.bzType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.bzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.bzType);
            }
            return size;
        }

        @Override
        public ChangeLiveRoomTypeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.bzType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ChangeLiveRoomTypeBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChangeLiveRoomTypeBroadcast(), data);
        }

        public static ChangeLiveRoomTypeBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChangeLiveRoomTypeBroadcast().mergeFrom(input);
        }
    }
}
