package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the lpfm2 channel service ("lpfm2Channel"): entering and leaving a channel (room), its users and roles, text bans, kicks and channel properties. Channel ids (sid) travel as decimal strings.
 */
public interface Lpfm2ClientChannel {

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

        public String sid;
        public int mode;
        public int liveBzType;
        public int roomType;
        public String title;
        public String cover;
        public String uploadCoverUrl;
        public boolean hasPassword;
        public int liveStatus;
        public String info;

        public ChannelInfo() {
            clear();
        }

        public ChannelInfo clear() {
            sid = "";
            mode = 0;
            liveBzType = 0;
            roomType = 0;
            title = "";
            cover = "";
            uploadCoverUrl = "";
            hasPassword = false;
            liveStatus = 0;
            info = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.mode != 0) {
                output.writeInt32(2, this.mode);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.roomType != 0) {
                output.writeInt32(4, this.roomType);
            }
            if (!this.title.equals("")) {
                output.writeString(5, this.title);
            }
            if (!this.cover.equals("")) {
                output.writeString(6, this.cover);
            }
            if (!this.uploadCoverUrl.equals("")) {
                output.writeString(7, this.uploadCoverUrl);
            }
            if (this.hasPassword) {
                output.writeBool(8, this.hasPassword);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(9, this.liveStatus);
            }
            if (!this.info.equals("")) {
                output.writeString(10, this.info);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.roomType);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
            }
            if (!this.cover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.cover);
            }
            if (!this.uploadCoverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.uploadCoverUrl);
            }
            if (this.hasPassword) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.hasPassword);
            }
            if (this.liveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.liveStatus);
            }
            if (!this.info.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.info);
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
                    case 10: {
                        this.sid = input.readString();
                        break;
                    }
                    case 16: {
                        this.mode = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                    case 50: {
                        this.cover = input.readString();
                        break;
                    }
                    case 58: {
                        this.uploadCoverUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.hasPassword = input.readBool();
                        break;
                    }
                    case 72: {
                        this.liveStatus = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.info = input.readString();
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

    public static final class ChannelProperty extends MessageNano {
        private static volatile ChannelProperty[] _emptyArray;

        public static ChannelProperty[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelProperty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int key;
        public String value;

        public ChannelProperty() {
            clear();
        }

        public ChannelProperty clear() {
            key = 0;
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.key != 0) {
                output.writeInt32(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.key != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public ChannelProperty mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.key = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChannelProperty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelProperty(), data);
        }

        public static ChannelProperty parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelProperty().mergeFrom(input);
        }
    }

    public static final class ChannelUser extends MessageNano {
        private static volatile ChannelUser[] _emptyArray;

        public static ChannelUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelUser[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int[] roleId;

        public ChannelUser() {
            clear();
        }

        public ChannelUser clear() {
            sid = "";
            user = null;
            roleId = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (this.roleId != null && this.roleId.length > 0) {
                for (int i = 0; i < this.roleId.length; i++) {
                    output.writeInt32(3, this.roleId[i]);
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
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (this.roleId != null && this.roleId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roleId.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roleId[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * this.roleId.length;
            }
            return size;
        }

        @Override
        public ChannelUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.roleId == null ? 0 : this.roleId.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roleId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roleId = newArray;
                        break;
                    }
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roleId == null ? 0 : this.roleId.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roleId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roleId = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static ChannelUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelUser(), data);
        }

        public static ChannelUser parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelUser().mergeFrom(input);
        }
    }

    public static final class ChannelUserInfo extends MessageNano {
        private static volatile ChannelUserInfo[] _emptyArray;

        public static ChannelUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int rank;
        public int roleId;

        public ChannelUserInfo() {
            clear();
        }

        public ChannelUserInfo clear() {
            user = null;
            rank = 0;
            roleId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.rank != 0) {
                output.writeInt32(2, this.rank);
            }
            if (this.roleId != 0) {
                output.writeInt32(3, this.roleId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.rank);
            }
            if (this.roleId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.roleId);
            }
            return size;
        }

        @Override
        public ChannelUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.rank = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.roleId = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ChannelUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelUserInfo(), data);
        }

        public static ChannelUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelUserInfo().mergeFrom(input);
        }
    }

    public static final class UserBaseInfo extends MessageNano {
        private static volatile UserBaseInfo[] _emptyArray;

        public static UserBaseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserBaseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String logoUrl;

        public UserBaseInfo() {
            clear();
        }

        public UserBaseInfo clear() {
            uid = 0L;
            nickName = "";
            logoUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.logoUrl.equals("")) {
                output.writeString(3, this.logoUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (!this.logoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.logoUrl);
            }
            return size;
        }

        @Override
        public UserBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.nickName = input.readString();
                        break;
                    }
                    case 26: {
                        this.logoUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserBaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserBaseInfo(), data);
        }

        public static UserBaseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserBaseInfo().mergeFrom(input);
        }
    }

    public static final class RoleUserInfo extends MessageNano {
        private static volatile RoleUserInfo[] _emptyArray;

        public static RoleUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoleUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserBaseInfo userInfo;
        public int[] roleId;

        public RoleUserInfo() {
            clear();
        }

        public RoleUserInfo clear() {
            userInfo = null;
            roleId = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.roleId != null && this.roleId.length > 0) {
                for (int i = 0; i < this.roleId.length; i++) {
                    output.writeInt32(2, this.roleId[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.roleId != null && this.roleId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roleId.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roleId[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.roleId.length;
            }
            return size;
        }

        @Override
        public RoleUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.userInfo == null) {
                            this.userInfo = new UserBaseInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.roleId == null ? 0 : this.roleId.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roleId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roleId = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roleId == null ? 0 : this.roleId.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roleId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roleId = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static RoleUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoleUserInfo(), data);
        }

        public static RoleUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoleUserInfo().mergeFrom(input);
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

        public StreamUser user;
        public String extend;

        public StreamInfo() {
            clear();
        }

        public StreamInfo clear() {
            user = null;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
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
                            this.user = new StreamUser();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 18: {
                        this.extend = input.readString();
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

    public static final class StreamUser extends MessageNano {
        private static volatile StreamUser[] _emptyArray;

        public static StreamUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamUser[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nick;

        public StreamUser() {
            clear();
        }

        public StreamUser clear() {
            uid = 0L;
            nick = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nick.equals("")) {
                output.writeString(2, this.nick);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nick);
            }
            return size;
        }

        @Override
        public StreamUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.nick = input.readString();
                        break;
                    }
                }
            }
        }

        public static StreamUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamUser(), data);
        }

        public static StreamUser parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamUser().mergeFrom(input);
        }
    }

    public static final class StreamBroadcast extends MessageNano {
        private static volatile StreamBroadcast[] _emptyArray;

        public static StreamBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public StreamInfo[] streams;

        public StreamBroadcast() {
            clear();
        }

        public StreamBroadcast clear() {
            sid = 0L;
            streams = StreamInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; i++) {
                    StreamInfo element = this.streams[i];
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
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; i++) {
                    StreamInfo element = this.streams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public StreamBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.streams == null ? 0 : this.streams.length;
                        StreamInfo[] newArray = new StreamInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streams, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StreamInfo();
                        input.readMessage(newArray[i]);
                        this.streams = newArray;
                        break;
                    }
                }
            }
        }

        public static StreamBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamBroadcast(), data);
        }

        public static StreamBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamBroadcast().mergeFrom(input);
        }
    }

    public static final class EnterChannelReq extends MessageNano {
        private static volatile EnterChannelReq[] _emptyArray;

        public static EnterChannelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnterChannelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public String password;
        public String token;
        public boolean forceExitLastChannel;
        public String extend;

        public EnterChannelReq() {
            clear();
        }

        public EnterChannelReq clear() {
            sid = "";
            password = "";
            token = "";
            forceExitLastChannel = false;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.password.equals("")) {
                output.writeString(2, this.password);
            }
            if (!this.token.equals("")) {
                output.writeString(3, this.token);
            }
            if (this.forceExitLastChannel) {
                output.writeBool(4, this.forceExitLastChannel);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
            }
            if (this.forceExitLastChannel) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.forceExitLastChannel);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            return size;
        }

        @Override
        public EnterChannelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.password = input.readString();
                        break;
                    }
                    case 26: {
                        this.token = input.readString();
                        break;
                    }
                    case 32: {
                        this.forceExitLastChannel = input.readBool();
                        break;
                    }
                    case 42: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static EnterChannelReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnterChannelReq(), data);
        }

        public static EnterChannelReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnterChannelReq().mergeFrom(input);
        }
    }

    public static final class EnterChannelResp extends MessageNano {
        private static volatile EnterChannelResp[] _emptyArray;

        public static EnterChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnterChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;

        public EnterChannelResp() {
            clear();
        }

        public EnterChannelResp clear() {
            baseResp = null;
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            return size;
        }

        @Override
        public EnterChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static EnterChannelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnterChannelResp(), data);
        }

        public static EnterChannelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnterChannelResp().mergeFrom(input);
        }
    }

    public static final class JoinChannelResp extends MessageNano {
        private static volatile JoinChannelResp[] _emptyArray;

        public static JoinChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JoinChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;
        public String requirementsJson;
        public String blockDur;
        public long blockTime;

        public JoinChannelResp() {
            clear();
        }

        public JoinChannelResp clear() {
            baseResp = null;
            channelInfo = null;
            requirementsJson = "";
            blockDur = "";
            blockTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            if (!this.requirementsJson.equals("")) {
                output.writeString(3, this.requirementsJson);
            }
            if (!this.blockDur.equals("")) {
                output.writeString(4, this.blockDur);
            }
            if (this.blockTime != 0L) {
                output.writeInt64(5, this.blockTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            if (!this.requirementsJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.requirementsJson);
            }
            if (!this.blockDur.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.blockDur);
            }
            if (this.blockTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.blockTime);
            }
            return size;
        }

        @Override
        public JoinChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                    case 26: {
                        this.requirementsJson = input.readString();
                        break;
                    }
                    case 34: {
                        this.blockDur = input.readString();
                        break;
                    }
                    case 40: {
                        this.blockTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static JoinChannelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinChannelResp(), data);
        }

        public static JoinChannelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JoinChannelResp().mergeFrom(input);
        }
    }

    public static final class ExitChannelReq extends MessageNano {
        private static volatile ExitChannelReq[] _emptyArray;

        public static ExitChannelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExitChannelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public String password;

        public ExitChannelReq() {
            clear();
        }

        public ExitChannelReq clear() {
            sid = "";
            password = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.password.equals("")) {
                output.writeString(2, this.password);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
            }
            return size;
        }

        @Override
        public ExitChannelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.password = input.readString();
                        break;
                    }
                }
            }
        }

        public static ExitChannelReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExitChannelReq(), data);
        }

        public static ExitChannelReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExitChannelReq().mergeFrom(input);
        }
    }

    public static final class ExitChannelResp extends MessageNano {
        private static volatile ExitChannelResp[] _emptyArray;

        public static ExitChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExitChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ExitChannelResp() {
            clear();
        }

        public ExitChannelResp clear() {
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
        public ExitChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ExitChannelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExitChannelResp(), data);
        }

        public static ExitChannelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExitChannelResp().mergeFrom(input);
        }
    }

    public static final class GetChannelReq extends MessageNano {
        private static volatile GetChannelReq[] _emptyArray;

        public static GetChannelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetChannelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;

        public GetChannelReq() {
            clear();
        }

        public GetChannelReq clear() {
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
        public GetChannelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetChannelReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetChannelReq(), data);
        }

        public static GetChannelReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetChannelReq().mergeFrom(input);
        }
    }

    public static final class GetChannelResp extends MessageNano {
        private static volatile GetChannelResp[] _emptyArray;

        public static GetChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;

        public GetChannelResp() {
            clear();
        }

        public GetChannelResp clear() {
            baseResp = null;
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            return size;
        }

        @Override
        public GetChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static GetChannelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetChannelResp(), data);
        }

        public static GetChannelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetChannelResp().mergeFrom(input);
        }
    }

    public static final class GetMyChannelListReq extends MessageNano {
        private static volatile GetMyChannelListReq[] _emptyArray;

        public static GetMyChannelListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyChannelListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int[] roles;
        public int[] roles1;
        public int[] roles2;

        public GetMyChannelListReq() {
            clear();
        }

        public GetMyChannelListReq clear() {
            roles = WireFormatNano.EMPTY_INT_ARRAY;
            roles1 = WireFormatNano.EMPTY_INT_ARRAY;
            roles2 = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roles != null && this.roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    output.writeInt32(1, this.roles[i]);
                }
            }
            if (this.roles1 != null && this.roles1.length > 0) {
                for (int i = 0; i < this.roles1.length; i++) {
                    output.writeInt32(2, this.roles1[i]);
                }
            }
            if (this.roles2 != null && this.roles2.length > 0) {
                for (int i = 0; i < this.roles2.length; i++) {
                    output.writeInt32(3, this.roles2[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roles != null && this.roles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roles[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.roles.length;
            }
            if (this.roles1 != null && this.roles1.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles1.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roles1[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.roles1.length;
            }
            if (this.roles2 != null && this.roles2.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles2.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roles2[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * this.roles2.length;
            }
            return size;
        }

        @Override
        public GetMyChannelListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.roles == null ? 0 : this.roles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roles = newArray;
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
                        int i = this.roles == null ? 0 : this.roles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roles = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.roles1 == null ? 0 : this.roles1.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles1, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roles1 = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roles1 == null ? 0 : this.roles1.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles1, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roles1 = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.roles2 == null ? 0 : this.roles2.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles2, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roles2 = newArray;
                        break;
                    }
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roles2 == null ? 0 : this.roles2.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles2, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roles2 = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetMyChannelListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyChannelListReq(), data);
        }

        public static GetMyChannelListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMyChannelListReq().mergeFrom(input);
        }
    }

    public static final class GetMyChannelListResp extends MessageNano {
        private static volatile GetMyChannelListResp[] _emptyArray;

        public static GetMyChannelListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyChannelListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo[] channelInfos;

        public GetMyChannelListResp() {
            clear();
        }

        public GetMyChannelListResp clear() {
            baseResp = null;
            channelInfos = ChannelInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                for (int i = 0; i < this.channelInfos.length; i++) {
                    ChannelInfo element = this.channelInfos[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                for (int i = 0; i < this.channelInfos.length; i++) {
                    ChannelInfo element = this.channelInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetMyChannelListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.channelInfos == null ? 0 : this.channelInfos.length;
                        ChannelInfo[] newArray = new ChannelInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelInfo();
                        input.readMessage(newArray[i]);
                        this.channelInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static GetMyChannelListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyChannelListResp(), data);
        }

        public static GetMyChannelListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMyChannelListResp().mergeFrom(input);
        }
    }

    public static final class GetOnlineUserListReq extends MessageNano {
        private static volatile GetOnlineUserListReq[] _emptyArray;

        public static GetOnlineUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOnlineUserListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public int offset;
        public int limit;

        public GetOnlineUserListReq() {
            clear();
        }

        public GetOnlineUserListReq clear() {
            sid = "";
            offset = 0;
            limit = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.offset != 0) {
                output.writeInt32(2, this.offset);
            }
            if (this.limit != 0) {
                output.writeInt32(3, this.limit);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.offset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
            }
            if (this.limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.limit);
            }
            return size;
        }

        @Override
        public GetOnlineUserListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.offset = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.limit = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetOnlineUserListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOnlineUserListReq(), data);
        }

        public static GetOnlineUserListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOnlineUserListReq().mergeFrom(input);
        }
    }

    public static final class GetOnlineUserListResp extends MessageNano {
        private static volatile GetOnlineUserListResp[] _emptyArray;

        public static GetOnlineUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOnlineUserListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelUser[] channelUser;

        public GetOnlineUserListResp() {
            clear();
        }

        public GetOnlineUserListResp clear() {
            baseResp = null;
            channelUser = ChannelUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUser element = this.channelUser[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUser element = this.channelUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetOnlineUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.channelUser == null ? 0 : this.channelUser.length;
                        ChannelUser[] newArray = new ChannelUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUser();
                        input.readMessage(newArray[i]);
                        this.channelUser = newArray;
                        break;
                    }
                }
            }
        }

        public static GetOnlineUserListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOnlineUserListResp(), data);
        }

        public static GetOnlineUserListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOnlineUserListResp().mergeFrom(input);
        }
    }

    public static final class OnlineUserListResp extends MessageNano {
        private static volatile OnlineUserListResp[] _emptyArray;

        public static OnlineUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OnlineUserListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelUser[] channelUser;

        public OnlineUserListResp() {
            clear();
        }

        public OnlineUserListResp clear() {
            baseResp = null;
            channelUser = ChannelUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUser element = this.channelUser[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUser element = this.channelUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public OnlineUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.channelUser == null ? 0 : this.channelUser.length;
                        ChannelUser[] newArray = new ChannelUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUser();
                        input.readMessage(newArray[i]);
                        this.channelUser = newArray;
                        break;
                    }
                }
            }
        }

        public static OnlineUserListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OnlineUserListResp(), data);
        }

        public static OnlineUserListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OnlineUserListResp().mergeFrom(input);
        }
    }

    public static final class GetChannelUserByRoleReq extends MessageNano {
        private static volatile GetChannelUserByRoleReq[] _emptyArray;

        public static GetChannelUserByRoleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetChannelUserByRoleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public int[] roles;

        public GetChannelUserByRoleReq() {
            clear();
        }

        public GetChannelUserByRoleReq clear() {
            sid = "";
            roles = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.roles != null && this.roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    output.writeInt32(2, this.roles[i]);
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
            if (this.roles != null && this.roles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roles[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.roles.length;
            }
            return size;
        }

        @Override
        public GetChannelUserByRoleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.roles == null ? 0 : this.roles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roles = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roles == null ? 0 : this.roles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roles = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetChannelUserByRoleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetChannelUserByRoleReq(), data);
        }

        public static GetChannelUserByRoleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetChannelUserByRoleReq().mergeFrom(input);
        }
    }

    public static final class GetChannelUserByRoleResp extends MessageNano {
        private static volatile GetChannelUserByRoleResp[] _emptyArray;

        public static GetChannelUserByRoleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetChannelUserByRoleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelUser[] user;

        public GetChannelUserByRoleResp() {
            clear();
        }

        public GetChannelUserByRoleResp clear() {
            baseResp = null;
            user = ChannelUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    ChannelUser element = this.user[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    ChannelUser element = this.user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetChannelUserByRoleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.user == null ? 0 : this.user.length;
                        ChannelUser[] newArray = new ChannelUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.user, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUser();
                        input.readMessage(newArray[i]);
                        this.user = newArray;
                        break;
                    }
                }
            }
        }

        public static GetChannelUserByRoleResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetChannelUserByRoleResp(), data);
        }

        public static GetChannelUserByRoleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetChannelUserByRoleResp().mergeFrom(input);
        }
    }

    public static final class ChannelManagerResp extends MessageNano {
        private static volatile ChannelManagerResp[] _emptyArray;

        public static ChannelManagerResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelManagerResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelUser[] user;

        public ChannelManagerResp() {
            clear();
        }

        public ChannelManagerResp clear() {
            baseResp = null;
            user = ChannelUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    ChannelUser element = this.user[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.user != null && this.user.length > 0) {
                for (int i = 0; i < this.user.length; i++) {
                    ChannelUser element = this.user[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ChannelManagerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.user == null ? 0 : this.user.length;
                        ChannelUser[] newArray = new ChannelUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.user, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUser();
                        input.readMessage(newArray[i]);
                        this.user = newArray;
                        break;
                    }
                }
            }
        }

        public static ChannelManagerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelManagerResp(), data);
        }

        public static ChannelManagerResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelManagerResp().mergeFrom(input);
        }
    }

    public static final class UpdateUserRoleReq extends MessageNano {
        private static volatile UpdateUserRoleReq[] _emptyArray;

        public static UpdateUserRoleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserRoleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long uid;
        public int[] addRoles;
        public int[] removeRoles;

        public UpdateUserRoleReq() {
            clear();
        }

        public UpdateUserRoleReq clear() {
            sid = "";
            uid = 0L;
            addRoles = WireFormatNano.EMPTY_INT_ARRAY;
            removeRoles = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.addRoles != null && this.addRoles.length > 0) {
                for (int i = 0; i < this.addRoles.length; i++) {
                    output.writeInt32(3, this.addRoles[i]);
                }
            }
            if (this.removeRoles != null && this.removeRoles.length > 0) {
                for (int i = 0; i < this.removeRoles.length; i++) {
                    output.writeInt32(4, this.removeRoles[i]);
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
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.addRoles != null && this.addRoles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.addRoles.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.addRoles[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * this.addRoles.length;
            }
            if (this.removeRoles != null && this.removeRoles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.removeRoles.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.removeRoles[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * this.removeRoles.length;
            }
            return size;
        }

        @Override
        public UpdateUserRoleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.addRoles == null ? 0 : this.addRoles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.addRoles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.addRoles = newArray;
                        break;
                    }
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.addRoles == null ? 0 : this.addRoles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.addRoles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.addRoles = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.removeRoles == null ? 0 : this.removeRoles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.removeRoles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.removeRoles = newArray;
                        break;
                    }
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.removeRoles == null ? 0 : this.removeRoles.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.removeRoles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.removeRoles = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static UpdateUserRoleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateUserRoleReq(), data);
        }

        public static UpdateUserRoleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateUserRoleReq().mergeFrom(input);
        }
    }

    public static final class UpdateUserRoleResp extends MessageNano {
        private static volatile UpdateUserRoleResp[] _emptyArray;

        public static UpdateUserRoleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserRoleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdateUserRoleResp() {
            clear();
        }

        public UpdateUserRoleResp clear() {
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
        public UpdateUserRoleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateUserRoleResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateUserRoleResp(), data);
        }

        public static UpdateUserRoleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateUserRoleResp().mergeFrom(input);
        }
    }

    public static final class EditChannelManagerResp extends MessageNano {
        private static volatile EditChannelManagerResp[] _emptyArray;

        public static EditChannelManagerResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditChannelManagerResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public EditChannelManagerResp() {
            clear();
        }

        public EditChannelManagerResp clear() {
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
        public EditChannelManagerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static EditChannelManagerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditChannelManagerResp(), data);
        }

        public static EditChannelManagerResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditChannelManagerResp().mergeFrom(input);
        }
    }

    public static final class UpdateChannelReq extends MessageNano {
        private static volatile UpdateChannelReq[] _emptyArray;

        public static UpdateChannelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateChannelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public ChannelProperty[] properties;

        public UpdateChannelReq() {
            clear();
        }

        public UpdateChannelReq clear() {
            sid = "";
            properties = ChannelProperty.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.properties != null && this.properties.length > 0) {
                for (int i = 0; i < this.properties.length; i++) {
                    ChannelProperty element = this.properties[i];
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
            if (this.properties != null && this.properties.length > 0) {
                for (int i = 0; i < this.properties.length; i++) {
                    ChannelProperty element = this.properties[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UpdateChannelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.properties == null ? 0 : this.properties.length;
                        ChannelProperty[] newArray = new ChannelProperty[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.properties, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelProperty();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelProperty();
                        input.readMessage(newArray[i]);
                        this.properties = newArray;
                        break;
                    }
                }
            }
        }

        public static UpdateChannelReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateChannelReq(), data);
        }

        public static UpdateChannelReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateChannelReq().mergeFrom(input);
        }
    }

    public static final class UpdateChannelResp extends MessageNano {
        private static volatile UpdateChannelResp[] _emptyArray;

        public static UpdateChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdateChannelResp() {
            clear();
        }

        public UpdateChannelResp clear() {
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
        public UpdateChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateChannelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateChannelResp(), data);
        }

        public static UpdateChannelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateChannelResp().mergeFrom(input);
        }
    }

    public static final class UpdatePasswordResp extends MessageNano {
        private static volatile UpdatePasswordResp[] _emptyArray;

        public static UpdatePasswordResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdatePasswordResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdatePasswordResp() {
            clear();
        }

        public UpdatePasswordResp clear() {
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
        public UpdatePasswordResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdatePasswordResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdatePasswordResp(), data);
        }

        public static UpdatePasswordResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdatePasswordResp().mergeFrom(input);
        }
    }

    public static final class DisableUserTextReq extends MessageNano {
        private static volatile DisableUserTextReq[] _emptyArray;

        public static DisableUserTextReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DisableUserTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long[] uids;
        public int flag;
        public String reason;

        public DisableUserTextReq() {
            clear();
        }

        public DisableUserTextReq clear() {
            sid = "";
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            flag = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(2, this.uids[i]);
                }
            }
            if (this.flag != 0) {
                output.writeInt32(3, this.flag);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.uids.length;
            }
            if (this.flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.flag);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public DisableUserTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static DisableUserTextReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DisableUserTextReq(), data);
        }

        public static DisableUserTextReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DisableUserTextReq().mergeFrom(input);
        }
    }

    public static final class DisableUserTextResp extends MessageNano {
        private static volatile DisableUserTextResp[] _emptyArray;

        public static DisableUserTextResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DisableUserTextResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public DisableUserTextResp() {
            clear();
        }

        public DisableUserTextResp clear() {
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
        public DisableUserTextResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static DisableUserTextResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DisableUserTextResp(), data);
        }

        public static DisableUserTextResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DisableUserTextResp().mergeFrom(input);
        }
    }

    public static final class EnableUserTextReq extends MessageNano {
        private static volatile EnableUserTextReq[] _emptyArray;

        public static EnableUserTextReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnableUserTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long[] uids;
        public String reason;

        public EnableUserTextReq() {
            clear();
        }

        public EnableUserTextReq clear() {
            sid = "";
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(2, this.uids[i]);
                }
            }
            if (!this.reason.equals("")) {
                output.writeString(3, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.uids.length;
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
            }
            return size;
        }

        @Override
        public EnableUserTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 26: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static EnableUserTextReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnableUserTextReq(), data);
        }

        public static EnableUserTextReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnableUserTextReq().mergeFrom(input);
        }
    }

    public static final class EnableUserTextResp extends MessageNano {
        private static volatile EnableUserTextResp[] _emptyArray;

        public static EnableUserTextResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnableUserTextResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public EnableUserTextResp() {
            clear();
        }

        public EnableUserTextResp clear() {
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
        public EnableUserTextResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static EnableUserTextResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnableUserTextResp(), data);
        }

        public static EnableUserTextResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnableUserTextResp().mergeFrom(input);
        }
    }

    public static final class GetTextDisabledUserListReq extends MessageNano {
        private static volatile GetTextDisabledUserListReq[] _emptyArray;

        public static GetTextDisabledUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTextDisabledUserListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;

        public GetTextDisabledUserListReq() {
            clear();
        }

        public GetTextDisabledUserListReq clear() {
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
        public GetTextDisabledUserListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetTextDisabledUserListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTextDisabledUserListReq(), data);
        }

        public static GetTextDisabledUserListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTextDisabledUserListReq().mergeFrom(input);
        }
    }

    public static final class GetTextDisabledUserListResp extends MessageNano {
        private static volatile GetTextDisabledUserListResp[] _emptyArray;

        public static GetTextDisabledUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTextDisabledUserListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public long[] uids;

        public GetTextDisabledUserListResp() {
            clear();
        }

        public GetTextDisabledUserListResp clear() {
            baseResp = null;
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(2, this.uids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.uids.length;
            }
            return size;
        }

        @Override
        public GetTextDisabledUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetTextDisabledUserListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTextDisabledUserListResp(), data);
        }

        public static GetTextDisabledUserListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTextDisabledUserListResp().mergeFrom(input);
        }
    }

    public static final class GetTextDisabledUserInfoListReq extends MessageNano {
        private static volatile GetTextDisabledUserInfoListReq[] _emptyArray;

        public static GetTextDisabledUserInfoListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTextDisabledUserInfoListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;

        public GetTextDisabledUserInfoListReq() {
            clear();
        }

        public GetTextDisabledUserInfoListReq clear() {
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
        public GetTextDisabledUserInfoListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetTextDisabledUserInfoListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTextDisabledUserInfoListReq(), data);
        }

        public static GetTextDisabledUserInfoListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTextDisabledUserInfoListReq().mergeFrom(input);
        }
    }

    public static final class GetTextDisabledUserInfoListResp extends MessageNano {
        private static volatile GetTextDisabledUserInfoListResp[] _emptyArray;

        public static GetTextDisabledUserInfoListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTextDisabledUserInfoListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo[] disabledUserInfo;

        public GetTextDisabledUserInfoListResp() {
            clear();
        }

        public GetTextDisabledUserInfoListResp clear() {
            baseResp = null;
            disabledUserInfo = com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.disabledUserInfo != null && this.disabledUserInfo.length > 0) {
                for (int i = 0; i < this.disabledUserInfo.length; i++) {
                    com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo element = this.disabledUserInfo[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.disabledUserInfo != null && this.disabledUserInfo.length > 0) {
                for (int i = 0; i < this.disabledUserInfo.length; i++) {
                    com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo element = this.disabledUserInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetTextDisabledUserInfoListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.disabledUserInfo == null ? 0 : this.disabledUserInfo.length;
                        com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo[] newArray = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.disabledUserInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        input.readMessage(newArray[i]);
                        this.disabledUserInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static GetTextDisabledUserInfoListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTextDisabledUserInfoListResp(), data);
        }

        public static GetTextDisabledUserInfoListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTextDisabledUserInfoListResp().mergeFrom(input);
        }
    }

    public static final class IsUserTextDisabledReq extends MessageNano {
        private static volatile IsUserTextDisabledReq[] _emptyArray;

        public static IsUserTextDisabledReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsUserTextDisabledReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long uid;

        public IsUserTextDisabledReq() {
            clear();
        }

        public IsUserTextDisabledReq clear() {
            sid = "";
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            return size;
        }

        @Override
        public IsUserTextDisabledReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static IsUserTextDisabledReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsUserTextDisabledReq(), data);
        }

        public static IsUserTextDisabledReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsUserTextDisabledReq().mergeFrom(input);
        }
    }

    public static final class IsUserTextDisabledResp extends MessageNano {
        private static volatile IsUserTextDisabledResp[] _emptyArray;

        public static IsUserTextDisabledResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsUserTextDisabledResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public boolean disabled;

        public IsUserTextDisabledResp() {
            clear();
        }

        public IsUserTextDisabledResp clear() {
            baseResp = null;
            disabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.disabled) {
                output.writeBool(2, this.disabled);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.disabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.disabled);
            }
            return size;
        }

        @Override
        public IsUserTextDisabledResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.disabled = input.readBool();
                        break;
                    }
                }
            }
        }

        public static IsUserTextDisabledResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsUserTextDisabledResp(), data);
        }

        public static IsUserTextDisabledResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsUserTextDisabledResp().mergeFrom(input);
        }
    }

    public static final class TextDisabledResp extends MessageNano {
        private static volatile TextDisabledResp[] _emptyArray;

        public static TextDisabledResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextDisabledResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public boolean disabled;

        public TextDisabledResp() {
            clear();
        }

        public TextDisabledResp clear() {
            baseResp = null;
            disabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.disabled) {
                output.writeBool(2, this.disabled);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.disabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.disabled);
            }
            return size;
        }

        @Override
        public TextDisabledResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.disabled = input.readBool();
                        break;
                    }
                }
            }
        }

        public static TextDisabledResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextDisabledResp(), data);
        }

        public static TextDisabledResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextDisabledResp().mergeFrom(input);
        }
    }

    public static final class KickUserReq extends MessageNano {
        private static volatile KickUserReq[] _emptyArray;

        public static KickUserReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickUserReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long[] uids;
        public int flag;
        public String reason;

        public KickUserReq() {
            clear();
        }

        public KickUserReq clear() {
            sid = "";
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            flag = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(2, this.uids[i]);
                }
            }
            if (this.flag != 0) {
                output.writeInt32(3, this.flag);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.uids.length;
            }
            if (this.flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.flag);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public KickUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        this.flag = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static KickUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickUserReq(), data);
        }

        public static KickUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KickUserReq().mergeFrom(input);
        }
    }

    public static final class KickUserResp extends MessageNano {
        private static volatile KickUserResp[] _emptyArray;

        public static KickUserResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickUserResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public KickUserResp() {
            clear();
        }

        public KickUserResp clear() {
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
        public KickUserResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KickUserResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickUserResp(), data);
        }

        public static KickUserResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KickUserResp().mergeFrom(input);
        }
    }

    public static final class ChannelResp extends MessageNano {
        private static volatile ChannelResp[] _emptyArray;

        public static ChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelResp() {
            clear();
        }

        public ChannelResp clear() {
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
        public ChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelResp(), data);
        }

        public static ChannelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelResp().mergeFrom(input);
        }
    }

    public static final class ChannelResp1 extends MessageNano {
        private static volatile ChannelResp1[] _emptyArray;

        public static ChannelResp1[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelResp1[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelResp1() {
            clear();
        }

        public ChannelResp1 clear() {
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
        public ChannelResp1 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelResp1 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelResp1(), data);
        }

        public static ChannelResp1 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelResp1().mergeFrom(input);
        }
    }

    public static final class ChannelResp2 extends MessageNano {
        private static volatile ChannelResp2[] _emptyArray;

        public static ChannelResp2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelResp2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelResp2() {
            clear();
        }

        public ChannelResp2 clear() {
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
        public ChannelResp2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelResp2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelResp2(), data);
        }

        public static ChannelResp2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelResp2().mergeFrom(input);
        }
    }

    public static final class ChannelResp3 extends MessageNano {
        private static volatile ChannelResp3[] _emptyArray;

        public static ChannelResp3[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelResp3[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelResp3() {
            clear();
        }

        public ChannelResp3 clear() {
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
        public ChannelResp3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelResp3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelResp3(), data);
        }

        public static ChannelResp3 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelResp3().mergeFrom(input);
        }
    }

    public static final class ChannelOpResp extends MessageNano {
        private static volatile ChannelOpResp[] _emptyArray;

        public static ChannelOpResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelOpResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelOpResp() {
            clear();
        }

        public ChannelOpResp clear() {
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
        public ChannelOpResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelOpResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelOpResp(), data);
        }

        public static ChannelOpResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelOpResp().mergeFrom(input);
        }
    }

    public static final class ChannelAuthResp extends MessageNano {
        private static volatile ChannelAuthResp[] _emptyArray;

        public static ChannelAuthResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelAuthResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelAuthResp() {
            clear();
        }

        public ChannelAuthResp clear() {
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
        public ChannelAuthResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelAuthResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelAuthResp(), data);
        }

        public static ChannelAuthResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelAuthResp().mergeFrom(input);
        }
    }

    public static final class ChannelSubscribeResp extends MessageNano {
        private static volatile ChannelSubscribeResp[] _emptyArray;

        public static ChannelSubscribeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSubscribeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelSubscribeResp() {
            clear();
        }

        public ChannelSubscribeResp clear() {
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
        public ChannelSubscribeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelSubscribeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelSubscribeResp(), data);
        }

        public static ChannelSubscribeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelSubscribeResp().mergeFrom(input);
        }
    }

    public static final class ChannelDetailResp extends MessageNano {
        private static volatile ChannelDetailResp[] _emptyArray;

        public static ChannelDetailResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelDetailResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;

        public ChannelDetailResp() {
            clear();
        }

        public ChannelDetailResp clear() {
            baseResp = null;
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            return size;
        }

        @Override
        public ChannelDetailResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static ChannelDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelDetailResp(), data);
        }

        public static ChannelDetailResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelDetailResp().mergeFrom(input);
        }
    }

    public static final class ChannelInfoResp extends MessageNano {
        private static volatile ChannelInfoResp[] _emptyArray;

        public static ChannelInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;

        public ChannelInfoResp() {
            clear();
        }

        public ChannelInfoResp clear() {
            baseResp = null;
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            return size;
        }

        @Override
        public ChannelInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static ChannelInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelInfoResp(), data);
        }

        public static ChannelInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelInfoResp().mergeFrom(input);
        }
    }

    public static final class ChannelInfoRsp extends MessageNano {
        private static volatile ChannelInfoRsp[] _emptyArray;

        public static ChannelInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;

        public ChannelInfoRsp() {
            clear();
        }

        public ChannelInfoRsp clear() {
            baseResp = null;
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            return size;
        }

        @Override
        public ChannelInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static ChannelInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelInfoRsp(), data);
        }

        public static ChannelInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelInfoRsp().mergeFrom(input);
        }
    }

    public static final class ChannelJoinRsp extends MessageNano {
        private static volatile ChannelJoinRsp[] _emptyArray;

        public static ChannelJoinRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelJoinRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo channelInfo;

        public ChannelJoinRsp() {
            clear();
        }

        public ChannelJoinRsp clear() {
            baseResp = null;
            channelInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }
            return size;
        }

        @Override
        public ChannelJoinRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.channelInfo == null) {
                            this.channelInfo = new ChannelInfo();
                        }
                        input.readMessage(this.channelInfo);
                        break;
                    }
                }
            }
        }

        public static ChannelJoinRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelJoinRsp(), data);
        }

        public static ChannelJoinRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelJoinRsp().mergeFrom(input);
        }
    }

    public static final class ChannelLeaveRsp extends MessageNano {
        private static volatile ChannelLeaveRsp[] _emptyArray;

        public static ChannelLeaveRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelLeaveRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ChannelLeaveRsp() {
            clear();
        }

        public ChannelLeaveRsp clear() {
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
        public ChannelLeaveRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ChannelLeaveRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelLeaveRsp(), data);
        }

        public static ChannelLeaveRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelLeaveRsp().mergeFrom(input);
        }
    }

    public static final class ChannelListResp extends MessageNano {
        private static volatile ChannelListResp[] _emptyArray;

        public static ChannelListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo[] channelInfos;

        public ChannelListResp() {
            clear();
        }

        public ChannelListResp clear() {
            baseResp = null;
            channelInfos = ChannelInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                for (int i = 0; i < this.channelInfos.length; i++) {
                    ChannelInfo element = this.channelInfos[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                for (int i = 0; i < this.channelInfos.length; i++) {
                    ChannelInfo element = this.channelInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ChannelListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.channelInfos == null ? 0 : this.channelInfos.length;
                        ChannelInfo[] newArray = new ChannelInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelInfo();
                        input.readMessage(newArray[i]);
                        this.channelInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static ChannelListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelListResp(), data);
        }

        public static ChannelListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelListResp().mergeFrom(input);
        }
    }

    public static final class ChannelInfoListResp extends MessageNano {
        private static volatile ChannelInfoListResp[] _emptyArray;

        public static ChannelInfoListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfoListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelInfo[] channelInfos;

        public ChannelInfoListResp() {
            clear();
        }

        public ChannelInfoListResp clear() {
            baseResp = null;
            channelInfos = ChannelInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                for (int i = 0; i < this.channelInfos.length; i++) {
                    ChannelInfo element = this.channelInfos[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                for (int i = 0; i < this.channelInfos.length; i++) {
                    ChannelInfo element = this.channelInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ChannelInfoListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.channelInfos == null ? 0 : this.channelInfos.length;
                        ChannelInfo[] newArray = new ChannelInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelInfo();
                        input.readMessage(newArray[i]);
                        this.channelInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static ChannelInfoListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelInfoListResp(), data);
        }

        public static ChannelInfoListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelInfoListResp().mergeFrom(input);
        }
    }

    public static final class ChannelStatusResp extends MessageNano {
        private static volatile ChannelStatusResp[] _emptyArray;

        public static ChannelStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public int status;

        public ChannelStatusResp() {
            clear();
        }

        public ChannelStatusResp clear() {
            baseResp = null;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            return size;
        }

        @Override
        public ChannelStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ChannelStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelStatusResp(), data);
        }

        public static ChannelStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelStatusResp().mergeFrom(input);
        }
    }

    public static final class ChannelUserResp extends MessageNano {
        private static volatile ChannelUserResp[] _emptyArray;

        public static ChannelUserResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelUserResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public ChannelUser[] channelUser;

        public ChannelUserResp() {
            clear();
        }

        public ChannelUserResp clear() {
            baseResp = null;
            channelUser = ChannelUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUser element = this.channelUser[i];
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
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUser element = this.channelUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ChannelUserResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.channelUser == null ? 0 : this.channelUser.length;
                        ChannelUser[] newArray = new ChannelUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUser();
                        input.readMessage(newArray[i]);
                        this.channelUser = newArray;
                        break;
                    }
                }
            }
        }

        public static ChannelUserResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChannelUserResp(), data);
        }

        public static ChannelUserResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChannelUserResp().mergeFrom(input);
        }
    }

    public static final class EnterChannelBroadcast extends MessageNano {
        private static volatile EnterChannelBroadcast[] _emptyArray;

        public static EnterChannelBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnterChannelBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public ChannelUserInfo[] channelUser;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;

        public EnterChannelBroadcast() {
            clear();
        }

        public EnterChannelBroadcast clear() {
            sid = "";
            channelUser = ChannelUserInfo.emptyArray();
            user = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUserInfo element = this.channelUser[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUserInfo element = this.channelUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }
            return size;
        }

        @Override
        public EnterChannelBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.channelUser == null ? 0 : this.channelUser.length;
                        ChannelUserInfo[] newArray = new ChannelUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUserInfo();
                        input.readMessage(newArray[i]);
                        this.channelUser = newArray;
                        break;
                    }
                    case 26: {
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                }
            }
        }

        public static EnterChannelBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnterChannelBroadcast(), data);
        }

        public static EnterChannelBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnterChannelBroadcast().mergeFrom(input);
        }
    }

    public static final class ExitChannelBroadcast extends MessageNano {
        private static volatile ExitChannelBroadcast[] _emptyArray;

        public static ExitChannelBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExitChannelBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public ChannelUserInfo[] channelUser;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;

        public ExitChannelBroadcast() {
            clear();
        }

        public ExitChannelBroadcast clear() {
            sid = "";
            channelUser = ChannelUserInfo.emptyArray();
            user = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUserInfo element = this.channelUser[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.channelUser != null && this.channelUser.length > 0) {
                for (int i = 0; i < this.channelUser.length; i++) {
                    ChannelUserInfo element = this.channelUser[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
            }
            return size;
        }

        @Override
        public ExitChannelBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.channelUser == null ? 0 : this.channelUser.length;
                        ChannelUserInfo[] newArray = new ChannelUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.channelUser, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChannelUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChannelUserInfo();
                        input.readMessage(newArray[i]);
                        this.channelUser = newArray;
                        break;
                    }
                    case 26: {
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                }
            }
        }

        public static ExitChannelBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExitChannelBroadcast(), data);
        }

        public static ExitChannelBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExitChannelBroadcast().mergeFrom(input);
        }
    }

    public static final class UserCountChangeBroadcast extends MessageNano {
        private static volatile UserCountChangeBroadcast[] _emptyArray;

        public static UserCountChangeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserCountChangeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long userCount;

        public UserCountChangeBroadcast() {
            clear();
        }

        public UserCountChangeBroadcast clear() {
            sid = "";
            userCount = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.userCount != 0L) {
                output.writeInt64(2, this.userCount);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.userCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.userCount);
            }
            return size;
        }

        @Override
        public UserCountChangeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.userCount = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserCountChangeBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCountChangeBroadcast(), data);
        }

        public static UserCountChangeBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCountChangeBroadcast().mergeFrom(input);
        }
    }

    public static final class KickOutUnicast extends MessageNano {
        private static volatile KickOutUnicast[] _emptyArray;

        public static KickOutUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickOutUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public String reason;
        public int type;
        public long banEndTime;

        public KickOutUnicast() {
            clear();
        }

        public KickOutUnicast clear() {
            sid = "";
            reason = "";
            type = 0;
            banEndTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (this.banEndTime != 0L) {
                output.writeInt64(4, this.banEndTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            if (this.banEndTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.banEndTime);
            }
            return size;
        }

        @Override
        public KickOutUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.reason = input.readString();
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.banEndTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static KickOutUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickOutUnicast(), data);
        }

        public static KickOutUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KickOutUnicast().mergeFrom(input);
        }
    }

    public static final class DisableUserTextUnicast extends MessageNano {
        private static volatile DisableUserTextUnicast[] _emptyArray;

        public static DisableUserTextUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DisableUserTextUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long uid;
        public int period;

        public DisableUserTextUnicast() {
            clear();
        }

        public DisableUserTextUnicast clear() {
            sid = "";
            uid = 0L;
            period = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.period != 0) {
                output.writeInt32(3, this.period);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.period != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.period);
            }
            return size;
        }

        @Override
        public DisableUserTextUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.period = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DisableUserTextUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DisableUserTextUnicast(), data);
        }

        public static DisableUserTextUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DisableUserTextUnicast().mergeFrom(input);
        }
    }

    public static final class EnableUserTextUnicast extends MessageNano {
        private static volatile EnableUserTextUnicast[] _emptyArray;

        public static EnableUserTextUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnableUserTextUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public long uid;

        public EnableUserTextUnicast() {
            clear();
        }

        public EnableUserTextUnicast clear() {
            sid = "";
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            return size;
        }

        @Override
        public EnableUserTextUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static EnableUserTextUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnableUserTextUnicast(), data);
        }

        public static EnableUserTextUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EnableUserTextUnicast().mergeFrom(input);
        }
    }
}
