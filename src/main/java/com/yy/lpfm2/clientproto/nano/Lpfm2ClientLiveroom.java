package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the lpfm2 live room service ("lpfm2LiveRoom"): the whole state of a live room (channel, live, seats and their streams).
 */
public interface Lpfm2ClientLiveroom {

    public static final class ChannelInfo extends MessageNano {
        private static volatile ChannelInfo[] _emptyArray;

        public static ChannelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String title;
        public String uploadCoverUrl;
        public boolean hasPassword;
        public int liveStatus;
        public int roomType;

        public ChannelInfo() {
            clear();
        }

        public ChannelInfo clear() {
            sid = 0L;
            title = "";
            uploadCoverUrl = "";
            hasPassword = false;
            liveStatus = 0;
            roomType = 0;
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
            if (this.hasPassword) {
                output.writeBool(4, this.hasPassword);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(5, this.liveStatus);
            }
            if (this.roomType != 0) {
                output.writeInt32(6, this.roomType);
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
            if (this.hasPassword) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.hasPassword);
            }
            if (this.liveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveStatus);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.roomType);
            }
            return size;
        }

        @Override
        public ChannelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.hasPassword = input.readBool();
                        break;
                    }
                    case 40: {
                        this.liveStatus = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.roomType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ChannelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelInfo(), data);
        }

        public static ChannelInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelInfo().mergeFrom(input);
        }
    }

    public static final class RoomBaseInfo extends MessageNano {
        private static volatile RoomBaseInfo[] _emptyArray;

        public static RoomBaseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomBaseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int liveBzType;
        public int liveMode;
        public boolean locked;

        public RoomBaseInfo() {
            clear();
        }

        public RoomBaseInfo clear() {
            liveBzType = 0;
            liveMode = 0;
            locked = false;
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
            if (this.locked) {
                output.writeBool(3, this.locked);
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
            if (this.locked) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.locked);
            }
            return size;
        }

        @Override
        public RoomBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 24: {
                        this.locked = input.readBool();
                        break;
                    }
                }
            }
        }

        public static RoomBaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomBaseInfo(), data);
        }

        public static RoomBaseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomBaseInfo().mergeFrom(input);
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

        public long uid;
        public int liveMode;
        public String title;
        public String coverUrl;
        public String extend;
        public int liveType;
        public int pkStatus;

        public LiveInfo() {
            clear();
        }

        public LiveInfo clear() {
            uid = 0L;
            liveMode = 0;
            title = "";
            coverUrl = "";
            extend = "";
            liveType = 0;
            pkStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.liveMode != 0) {
                output.writeInt32(2, this.liveMode);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(4, this.coverUrl);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            if (this.liveType != 0) {
                output.writeInt32(6, this.liveType);
            }
            if (this.pkStatus != 0) {
                output.writeInt32(7, this.pkStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveMode);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.coverUrl);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            if (this.liveType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.liveType);
            }
            if (this.pkStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.pkStatus);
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.extend = input.readString();
                        break;
                    }
                    case 48: {
                        this.liveType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.pkStatus = input.readInt32();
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

    public static final class SeatLayout extends MessageNano {
        private static volatile SeatLayout[] _emptyArray;

        public static SeatLayout[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SeatLayout[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int position;
        public int size;

        public SeatLayout() {
            clear();
        }

        public SeatLayout clear() {
            position = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.position != 0) {
                output.writeInt32(1, this.position);
            }
            if (this.size != 0) {
                output.writeInt32(2, this.size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.position);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.size);
            }
            return size;
        }

        @Override
        public SeatLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.position = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.size = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SeatLayout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SeatLayout(), data);
        }

        public static SeatLayout parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SeatLayout().mergeFrom(input);
        }
    }

    public static final class Seat extends MessageNano {
        private static volatile Seat[] _emptyArray;

        public static Seat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Seat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int index;
        public int value;

        public Seat() {
            clear();
        }

        public Seat clear() {
            index = 0;
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.index != 0) {
                output.writeInt32(1, this.index);
            }
            if (this.value != 0) {
                output.writeInt32(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
            }
            if (this.value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
            }
            return size;
        }

        @Override
        public Seat mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.index = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.value = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Seat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Seat(), data);
        }

        public static Seat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Seat().mergeFrom(input);
        }
    }

    public static final class LiveConnectInfo extends MessageNano {
        private static volatile LiveConnectInfo[] _emptyArray;

        public static LiveConnectInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveConnectInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int status;
        public int role;
        public String connectId;
        public int mediaType;
        public int audioStatus;
        public SeatLayout layout;
        public long startTime;
        public String extend;

        public LiveConnectInfo() {
            clear();
        }

        public LiveConnectInfo clear() {
            sid = 0L;
            user = null;
            status = 0;
            role = 0;
            connectId = "";
            mediaType = 0;
            audioStatus = 0;
            layout = null;
            startTime = 0L;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            if (this.role != 0) {
                output.writeInt32(4, this.role);
            }
            if (!this.connectId.equals("")) {
                output.writeString(5, this.connectId);
            }
            if (this.mediaType != 0) {
                output.writeInt32(6, this.mediaType);
            }
            if (this.audioStatus != 0) {
                output.writeInt32(7, this.audioStatus);
            }
            if (this.layout != null) {
                output.writeMessage(8, this.layout);
            }
            if (this.startTime != 0L) {
                output.writeInt64(9, this.startTime);
            }
            if (!this.extend.equals("")) {
                output.writeString(10, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            if (this.role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.role);
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.connectId);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaType);
            }
            if (this.audioStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.audioStatus);
            }
            if (this.layout != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.layout);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.startTime);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.extend);
            }
            return size;
        }

        @Override
        public LiveConnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 24: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.role = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.connectId = input.readString();
                        break;
                    }
                    case 48: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.audioStatus = input.readInt32();
                        break;
                    }
                    case 66: {
                        if (this.layout == null) {
                            this.layout = new SeatLayout();
                        }
                        input.readMessage(this.layout);
                        break;
                    }
                    case 72: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 82: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static LiveConnectInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveConnectInfo(), data);
        }

        public static LiveConnectInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveConnectInfo().mergeFrom(input);
        }
    }

    public static final class MicInfo extends MessageNano {
        private static volatile MicInfo[] _emptyArray;

        public static MicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int position;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int micState;
        public int seatState;
        public int mediaType;
        public int audioControlStatus;

        public MicInfo() {
            clear();
        }

        public MicInfo clear() {
            uid = 0L;
            position = 0;
            user = null;
            micState = 0;
            seatState = 0;
            mediaType = 0;
            audioControlStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.position != 0) {
                output.writeInt32(2, this.position);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.micState != 0) {
                output.writeInt32(4, this.micState);
            }
            if (this.seatState != 0) {
                output.writeInt32(5, this.seatState);
            }
            if (this.mediaType != 0) {
                output.writeInt32(6, this.mediaType);
            }
            if (this.audioControlStatus != 0) {
                output.writeInt32(7, this.audioControlStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.position);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }
            if (this.micState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.micState);
            }
            if (this.seatState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.seatState);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaType);
            }
            if (this.audioControlStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.audioControlStatus);
            }
            return size;
        }

        @Override
        public MicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.position = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 32: {
                        this.micState = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.seatState = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.audioControlStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MicInfo(), data);
        }

        public static MicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MicInfo().mergeFrom(input);
        }
    }

    public static final class StreamInfo extends MessageNano {
        private static volatile StreamInfo[] _emptyArray;

        public static StreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int liveStatus;
        public int muteStatus;
        public int role;

        public StreamInfo() {
            clear();
        }

        public StreamInfo clear() {
            user = null;
            liveStatus = 0;
            muteStatus = 0;
            role = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(2, this.liveStatus);
            }
            if (this.muteStatus != 0) {
                output.writeInt32(3, this.muteStatus);
            }
            if (this.role != 0) {
                output.writeInt32(4, this.role);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.liveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveStatus);
            }
            if (this.muteStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.muteStatus);
            }
            if (this.role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.role);
            }
            return size;
        }

        @Override
        public StreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 16: {
                        this.liveStatus = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.muteStatus = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.role = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static StreamInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamInfo(), data);
        }

        public static StreamInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamInfo().mergeFrom(input);
        }
    }

    public static final class MicStreamInfo extends MessageNano {
        private static volatile MicStreamInfo[] _emptyArray;

        public static MicStreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MicStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MicInfo micInfo;
        public StreamInfo streamInfo;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int micStatus;
        public int status;
        public int mediaType;
        public int audioControlStatus;
        public int banStatus;
        public Seat seat;
        public int audioState;
        public int videoState;
        public int roleType;

        public MicStreamInfo() {
            clear();
        }

        public MicStreamInfo clear() {
            micInfo = null;
            streamInfo = null;
            user = null;
            micStatus = 0;
            status = 0;
            mediaType = 0;
            audioControlStatus = 0;
            banStatus = 0;
            seat = null;
            audioState = 0;
            videoState = 0;
            roleType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.micInfo != null) {
                output.writeMessage(1, this.micInfo);
            }
            if (this.streamInfo != null) {
                output.writeMessage(2, this.streamInfo);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.micStatus != 0) {
                output.writeInt32(4, this.micStatus);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            if (this.mediaType != 0) {
                output.writeInt32(6, this.mediaType);
            }
            if (this.audioControlStatus != 0) {
                output.writeInt32(7, this.audioControlStatus);
            }
            if (this.banStatus != 0) {
                output.writeInt32(8, this.banStatus);
            }
            if (this.seat != null) {
                output.writeMessage(9, this.seat);
            }
            if (this.audioState != 0) {
                output.writeInt32(10, this.audioState);
            }
            if (this.videoState != 0) {
                output.writeInt32(11, this.videoState);
            }
            if (this.roleType != 0) {
                output.writeInt32(12, this.roleType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.micInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.micInfo);
            }
            if (this.streamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.streamInfo);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }
            if (this.micStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.micStatus);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaType);
            }
            if (this.audioControlStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.audioControlStatus);
            }
            if (this.banStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.banStatus);
            }
            if (this.seat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.seat);
            }
            if (this.audioState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.audioState);
            }
            if (this.videoState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.videoState);
            }
            if (this.roleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.roleType);
            }
            return size;
        }

        @Override
        public MicStreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.micInfo == null) {
                            this.micInfo = new MicInfo();
                        }
                        input.readMessage(this.micInfo);
                        break;
                    }
                    case 18: {
                        if (this.streamInfo == null) {
                            this.streamInfo = new StreamInfo();
                        }
                        input.readMessage(this.streamInfo);
                        break;
                    }
                    case 26: {
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 32: {
                        this.micStatus = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.audioControlStatus = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.banStatus = input.readInt32();
                        break;
                    }
                    case 74: {
                        if (this.seat == null) {
                            this.seat = new Seat();
                        }
                        input.readMessage(this.seat);
                        break;
                    }
                    case 80: {
                        this.audioState = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.videoState = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.roleType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MicStreamInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MicStreamInfo(), data);
        }

        public static MicStreamInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MicStreamInfo().mergeFrom(input);
        }
    }

    public static final class InterconnectInfo extends MessageNano {
        private static volatile InterconnectInfo[] _emptyArray;

        public static InterconnectInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserEntity user;
        public Seat seat;
        public int status;
        public int audioState;
        public int videoState;
        public int roleType;

        public InterconnectInfo() {
            clear();
        }

        public InterconnectInfo clear() {
            user = null;
            seat = null;
            status = 0;
            audioState = 0;
            videoState = 0;
            roleType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.seat != null) {
                output.writeMessage(2, this.seat);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            if (this.audioState != 0) {
                output.writeInt32(4, this.audioState);
            }
            if (this.videoState != 0) {
                output.writeInt32(5, this.videoState);
            }
            if (this.roleType != 0) {
                output.writeInt32(6, this.roleType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.seat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.seat);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            if (this.audioState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.audioState);
            }
            if (this.videoState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.videoState);
            }
            if (this.roleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.roleType);
            }
            return size;
        }

        @Override
        public InterconnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserEntity();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 18: {
                        if (this.seat == null) {
                            this.seat = new Seat();
                        }
                        input.readMessage(this.seat);
                        break;
                    }
                    case 24: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.audioState = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.videoState = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.roleType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static InterconnectInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectInfo(), data);
        }

        public static InterconnectInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectInfo().mergeFrom(input);
        }
    }

    public static final class RoomInfo extends MessageNano {
        private static volatile RoomInfo[] _emptyArray;

        public static RoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelInfo channelInfo;
        public RoomBaseInfo baseInfo;
        public LiveInfo liveInfo;
        public LiveConnectInfo[] connectInfos;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo owner;
        public long roomId;
        public int liveBzType;
        public int liveMode;
        public MicInfo micInfo;
        public MicStreamInfo[] micStreamInfos;

        public RoomInfo() {
            clear();
        }

        public RoomInfo clear() {
            channelInfo = null;
            baseInfo = null;
            liveInfo = null;
            connectInfos = LiveConnectInfo.emptyArray();
            owner = null;
            roomId = 0L;
            liveBzType = 0;
            liveMode = 0;
            micInfo = null;
            micStreamInfos = MicStreamInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channelInfo != null) {
                output.writeMessage(1, this.channelInfo);
            }
            if (this.baseInfo != null) {
                output.writeMessage(2, this.baseInfo);
            }
            if (this.liveInfo != null) {
                output.writeMessage(3, this.liveInfo);
            }
            if (this.connectInfos != null && this.connectInfos.length > 0) {
                for (int i = 0; i < this.connectInfos.length; i++) {
                    LiveConnectInfo element = this.connectInfos[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.owner != null) {
                output.writeMessage(5, this.owner);
            }
            if (this.roomId != 0L) {
                output.writeInt64(6, this.roomId);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(7, this.liveBzType);
            }
            if (this.liveMode != 0) {
                output.writeInt32(8, this.liveMode);
            }
            if (this.micInfo != null) {
                output.writeMessage(9, this.micInfo);
            }
            if (this.micStreamInfos != null && this.micStreamInfos.length > 0) {
                for (int i = 0; i < this.micStreamInfos.length; i++) {
                    MicStreamInfo element = this.micStreamInfos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.channelInfo);
            }
            if (this.baseInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.baseInfo);
            }
            if (this.liveInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.liveInfo);
            }
            if (this.connectInfos != null && this.connectInfos.length > 0) {
                for (int i = 0; i < this.connectInfos.length; i++) {
                    LiveConnectInfo element = this.connectInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.owner != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.owner);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.roomId);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.liveBzType);
            }
            if (this.liveMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.liveMode);
            }
            if (this.micInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.micInfo);
            }
            if (this.micStreamInfos != null && this.micStreamInfos.length > 0) {
                for (int i = 0; i < this.micStreamInfos.length; i++) {
                    MicStreamInfo element = this.micStreamInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                    case 18: {
                        if (this.baseInfo == null) {
                            this.baseInfo = new RoomBaseInfo();
                        }
                        input.readMessage(this.baseInfo);
                        break;
                    }
                    case 26: {
                        if (this.liveInfo == null) {
                            this.liveInfo = new LiveInfo();
                        }
                        input.readMessage(this.liveInfo);
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.connectInfos == null ? 0 : this.connectInfos.length;
                        LiveConnectInfo[] newArray = new LiveConnectInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.connectInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveConnectInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveConnectInfo();
                        input.readMessage(newArray[i]);
                        this.connectInfos = newArray;
                        break;
                    }
                    case 42: {
                        if (this.owner == null) {
                            this.owner = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.owner);
                        break;
                    }
                    case 48: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.liveMode = input.readInt32();
                        break;
                    }
                    case 74: {
                        if (this.micInfo == null) {
                            this.micInfo = new MicInfo();
                        }
                        input.readMessage(this.micInfo);
                        break;
                    }
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.micStreamInfos == null ? 0 : this.micStreamInfos.length;
                        MicStreamInfo[] newArray = new MicStreamInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.micStreamInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MicStreamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MicStreamInfo();
                        input.readMessage(newArray[i]);
                        this.micStreamInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static RoomInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomInfo(), data);
        }

        public static RoomInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomInfo().mergeFrom(input);
        }
    }

    public static final class RoomStreamInfo extends MessageNano {
        private static volatile RoomStreamInfo[] _emptyArray;

        public static RoomStreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InterconnectInfo[] interconnectInfos;

        public RoomStreamInfo() {
            clear();
        }

        public RoomStreamInfo clear() {
            interconnectInfos = InterconnectInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectInfos != null && this.interconnectInfos.length > 0) {
                for (int i = 0; i < this.interconnectInfos.length; i++) {
                    InterconnectInfo element = this.interconnectInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectInfos != null && this.interconnectInfos.length > 0) {
                for (int i = 0; i < this.interconnectInfos.length; i++) {
                    InterconnectInfo element = this.interconnectInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RoomStreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.interconnectInfos == null ? 0 : this.interconnectInfos.length;
                        InterconnectInfo[] newArray = new InterconnectInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interconnectInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new InterconnectInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new InterconnectInfo();
                        input.readMessage(newArray[i]);
                        this.interconnectInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static RoomStreamInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomStreamInfo(), data);
        }

        public static RoomStreamInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomStreamInfo().mergeFrom(input);
        }
    }

    public static final class LiveRoomInfoV2 extends MessageNano {
        private static volatile LiveRoomInfoV2[] _emptyArray;

        public static LiveRoomInfoV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveRoomInfoV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RoomInfo roomInfo;

        public LiveRoomInfoV2() {
            clear();
        }

        public LiveRoomInfoV2 clear() {
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomInfo != null) {
                output.writeMessage(1, this.roomInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.roomInfo);
            }
            return size;
        }

        @Override
        public LiveRoomInfoV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.roomInfo == null) {
                            this.roomInfo = new RoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                }
            }
        }

        public static LiveRoomInfoV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveRoomInfoV2(), data);
        }

        public static LiveRoomInfoV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveRoomInfoV2().mergeFrom(input);
        }
    }

    public static final class GetLiveRoomInfoReq extends MessageNano {
        private static volatile GetLiveRoomInfoReq[] _emptyArray;

        public static GetLiveRoomInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLiveRoomInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;

        public GetLiveRoomInfoReq() {
            clear();
        }

        public GetLiveRoomInfoReq clear() {
            sid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            return size;
        }

        @Override
        public GetLiveRoomInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static GetLiveRoomInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLiveRoomInfoReq(), data);
        }

        public static GetLiveRoomInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLiveRoomInfoReq().mergeFrom(input);
        }
    }

    public static final class GetLiveRoomInfoResp extends MessageNano {
        private static volatile GetLiveRoomInfoResp[] _emptyArray;

        public static GetLiveRoomInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLiveRoomInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public RoomInfo roomInfo;

        public GetLiveRoomInfoResp() {
            clear();
        }

        public GetLiveRoomInfoResp clear() {
            baseResp = null;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.roomInfo != null) {
                output.writeMessage(2, this.roomInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomInfo);
            }
            return size;
        }

        @Override
        public GetLiveRoomInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.roomInfo == null) {
                            this.roomInfo = new RoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                }
            }
        }

        public static GetLiveRoomInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLiveRoomInfoResp(), data);
        }

        public static GetLiveRoomInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLiveRoomInfoResp().mergeFrom(input);
        }
    }

    public static final class LiveRoomResp extends MessageNano {
        private static volatile LiveRoomResp[] _emptyArray;

        public static LiveRoomResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveRoomResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public RoomInfo roomInfo;

        public LiveRoomResp() {
            clear();
        }

        public LiveRoomResp clear() {
            baseResp = null;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.roomInfo != null) {
                output.writeMessage(2, this.roomInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomInfo);
            }
            return size;
        }

        @Override
        public LiveRoomResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.roomInfo == null) {
                            this.roomInfo = new RoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                }
            }
        }

        public static LiveRoomResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveRoomResp(), data);
        }

        public static LiveRoomResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveRoomResp().mergeFrom(input);
        }
    }
}
