package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the lpfm2 interconnect service ("lpfm2Interconnect"): invites to a link (1v1 call or mic seat), replies, the link's life cycle and its heartbeat.
 */
public interface Lpfm2ClientInterconnect {

    public static final class InviteUserInfo extends MessageNano {
        private static volatile InviteUserInfo[] _emptyArray;

        public static InviteUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long sid;
        public int businessType;
        public int mediaType;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public long roomId;
        public int serialNo;

        public InviteUserInfo() {
            clear();
        }

        public InviteUserInfo clear() {
            uid = 0L;
            sid = 0L;
            businessType = 0;
            mediaType = 0;
            user = null;
            roomId = 0L;
            serialNo = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.businessType != 0) {
                output.writeInt32(3, this.businessType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(4, this.mediaType);
            }
            if (this.user != null) {
                output.writeMessage(5, this.user);
            }
            if (this.roomId != 0L) {
                output.writeInt64(6, this.roomId);
            }
            if (this.serialNo != 0) {
                output.writeInt32(7, this.serialNo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.businessType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaType);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.user);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.roomId);
            }
            if (this.serialNo != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.serialNo);
            }
            return size;
        }

        @Override
        public InviteUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 42: {
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 48: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.serialNo = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static InviteUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteUserInfo(), data);
        }

        public static InviteUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteUserInfo().mergeFrom(input);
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

        public long connectId;
        public long inviterUid;
        public long inviterSid;
        public long inviteeUid;
        public long inviteeSid;
        public int connectType;
        public String extend;
        public long uid;
        public long connectId2;

        public InterconnectInfo() {
            clear();
        }

        public InterconnectInfo clear() {
            connectId = 0L;
            inviterUid = 0L;
            inviterSid = 0L;
            inviteeUid = 0L;
            inviteeSid = 0L;
            connectType = 0;
            extend = "";
            uid = 0L;
            connectId2 = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.connectId != 0L) {
                output.writeInt64(1, this.connectId);
            }
            if (this.inviterUid != 0L) {
                output.writeInt64(2, this.inviterUid);
            }
            if (this.inviterSid != 0L) {
                output.writeInt64(3, this.inviterSid);
            }
            if (this.inviteeUid != 0L) {
                output.writeInt64(4, this.inviteeUid);
            }
            if (this.inviteeSid != 0L) {
                output.writeInt64(5, this.inviteeSid);
            }
            if (this.connectType != 0) {
                output.writeInt32(6, this.connectType);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            if (this.uid != 0L) {
                output.writeInt64(8, this.uid);
            }
            if (this.connectId2 != 0L) {
                output.writeInt64(9, this.connectId2);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.connectId);
            }
            if (this.inviterUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.inviterUid);
            }
            if (this.inviterSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.inviterSid);
            }
            if (this.inviteeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.inviteeUid);
            }
            if (this.inviteeSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.inviteeSid);
            }
            if (this.connectType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.connectType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.uid);
            }
            if (this.connectId2 != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.connectId2);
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
                    case 8: {
                        this.connectId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.inviterUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.inviterSid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.inviteeUid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.inviteeSid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.connectType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.extend = input.readString();
                        break;
                    }
                    case 64: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.connectId2 = input.readInt64();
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

    public static final class ConnectingInfo extends MessageNano {
        private static volatile ConnectingInfo[] _emptyArray;

        public static ConnectingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConnectingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public int status;
        public int role;
        public long connectId;
        public int mediaType;
        public int audioStatus;
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.SeatLayout layout;
        public long startTime;
        public String extend;

        public ConnectingInfo() {
            clear();
        }

        public ConnectingInfo clear() {
            sid = 0L;
            user = null;
            status = 0;
            role = 0;
            connectId = 0L;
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
            if (this.connectId != 0L) {
                output.writeInt64(5, this.connectId);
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
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.connectId);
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
        public ConnectingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 40: {
                        this.connectId = input.readInt64();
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
                            this.layout = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.SeatLayout();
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

        public static ConnectingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConnectingInfo(), data);
        }

        public static ConnectingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConnectingInfo().mergeFrom(input);
        }
    }

    public static final class StartInterconnectReq extends MessageNano {
        private static volatile StartInterconnectReq[] _emptyArray;

        public static StartInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int bizType;
        public int[] positions;
        public int mediaType;
        public String extend;

        public StartInterconnectReq() {
            clear();
        }

        public StartInterconnectReq clear() {
            sid = 0L;
            bizType = 0;
            positions = WireFormatNano.EMPTY_INT_ARRAY;
            mediaType = 0;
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
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    output.writeInt32(3, this.positions[i]);
                }
            }
            if (this.mediaType != 0) {
                output.writeInt32(4, this.mediaType);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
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
            if (this.positions != null && this.positions.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.positions.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.positions[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * this.positions.length;
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            return size;
        }

        @Override
        public StartInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.positions == null ? 0 : this.positions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.positions = newArray;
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
                        int i = this.positions == null ? 0 : this.positions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.positions = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 32: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static StartInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartInterconnectReq(), data);
        }

        public static StartInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartInterconnectReq().mergeFrom(input);
        }
    }

    public static final class StartInterconnectResp extends MessageNano {
        private static volatile StartInterconnectResp[] _emptyArray;

        public static StartInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public StartInterconnectResp() {
            clear();
        }

        public StartInterconnectResp clear() {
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
        public StartInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static StartInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartInterconnectResp(), data);
        }

        public static StartInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartInterconnectResp().mergeFrom(input);
        }
    }

    public static final class InviteInterconnectReq extends MessageNano {
        private static volatile InviteInterconnectReq[] _emptyArray;

        public static InviteInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long inviteUid;
        public long inviteSid;
        public boolean isCancelInvite;
        public int businessType;
        public int mediaType;
        public int[] position;
        public String extend;

        public InviteInterconnectReq() {
            clear();
        }

        public InviteInterconnectReq clear() {
            sid = 0L;
            inviteUid = 0L;
            inviteSid = 0L;
            isCancelInvite = false;
            businessType = 0;
            mediaType = 0;
            position = WireFormatNano.EMPTY_INT_ARRAY;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.inviteUid != 0L) {
                output.writeInt64(2, this.inviteUid);
            }
            if (this.inviteSid != 0L) {
                output.writeInt64(3, this.inviteSid);
            }
            if (this.isCancelInvite) {
                output.writeBool(4, this.isCancelInvite);
            }
            if (this.businessType != 0) {
                output.writeInt32(5, this.businessType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(6, this.mediaType);
            }
            if (this.position != null && this.position.length > 0) {
                for (int i = 0; i < this.position.length; i++) {
                    output.writeInt32(7, this.position[i]);
                }
            }
            if (!this.extend.equals("")) {
                output.writeString(8, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.inviteUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.inviteUid);
            }
            if (this.inviteSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.inviteSid);
            }
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isCancelInvite);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.businessType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaType);
            }
            if (this.position != null && this.position.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.position.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.position[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(7) * this.position.length;
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
            }
            return size;
        }

        @Override
        public InviteInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.inviteUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.inviteSid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.isCancelInvite = input.readBool();
                        break;
                    }
                    case 40: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 56: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                        int i = this.position == null ? 0 : this.position.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.position, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.position = newArray;
                        break;
                    }
                    case 58: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.position == null ? 0 : this.position.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.position, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.position = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 66: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static InviteInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInterconnectReq(), data);
        }

        public static InviteInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInterconnectReq().mergeFrom(input);
        }
    }

    public static final class InviteInterconnectResp extends MessageNano {
        private static volatile InviteInterconnectResp[] _emptyArray;

        public static InviteInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public int bzType;
        public int timeout;

        public InviteInterconnectResp() {
            clear();
        }

        public InviteInterconnectResp clear() {
            baseResp = null;
            extend = "";
            bzType = 0;
            timeout = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.bzType != 0) {
                output.writeInt32(3, this.bzType);
            }
            if (this.timeout != 0) {
                output.writeInt32(4, this.timeout);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            if (this.bzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.bzType);
            }
            if (this.timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.timeout);
            }
            return size;
        }

        @Override
        public InviteInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.extend = input.readString();
                        break;
                    }
                    case 24: {
                        this.bzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.timeout = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static InviteInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInterconnectResp(), data);
        }

        public static InviteInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInterconnectResp().mergeFrom(input);
        }
    }

    public static final class ReplyInviteInterconnectReq extends MessageNano {
        private static volatile ReplyInviteInterconnectReq[] _emptyArray;

        public static ReplyInviteInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public boolean isAccept;
        public InviteUserInfo replyInviteUserInfo;
        public int businessType;
        public boolean isAutoReject;
        public int[] position;
        public int mediaType;
        public String extend;

        public ReplyInviteInterconnectReq() {
            clear();
        }

        public ReplyInviteInterconnectReq clear() {
            sid = 0L;
            isAccept = false;
            replyInviteUserInfo = null;
            businessType = 0;
            isAutoReject = false;
            position = WireFormatNano.EMPTY_INT_ARRAY;
            mediaType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.isAccept) {
                output.writeBool(2, this.isAccept);
            }
            if (this.replyInviteUserInfo != null) {
                output.writeMessage(3, this.replyInviteUserInfo);
            }
            if (this.businessType != 0) {
                output.writeInt32(4, this.businessType);
            }
            if (this.isAutoReject) {
                output.writeBool(5, this.isAutoReject);
            }
            if (this.position != null && this.position.length > 0) {
                for (int i = 0; i < this.position.length; i++) {
                    output.writeInt32(6, this.position[i]);
                }
            }
            if (this.mediaType != 0) {
                output.writeInt32(7, this.mediaType);
            }
            if (!this.extend.equals("")) {
                output.writeString(8, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.isAccept) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isAccept);
            }
            if (this.replyInviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.replyInviteUserInfo);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.businessType);
            }
            if (this.isAutoReject) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isAutoReject);
            }
            if (this.position != null && this.position.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.position.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.position[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(6) * this.position.length;
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.mediaType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
            }
            return size;
        }

        @Override
        public ReplyInviteInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isAccept = input.readBool();
                        break;
                    }
                    case 26: {
                        if (this.replyInviteUserInfo == null) {
                            this.replyInviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.replyInviteUserInfo);
                        break;
                    }
                    case 32: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.isAutoReject = input.readBool();
                        break;
                    }
                    case 48: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.position == null ? 0 : this.position.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.position, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.position = newArray;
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
                        int i = this.position == null ? 0 : this.position.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.position, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.position = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 56: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReplyInviteInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReplyInviteInterconnectReq(), data);
        }

        public static ReplyInviteInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReplyInviteInterconnectReq().mergeFrom(input);
        }
    }

    public static final class ReplyInviteInterconnectResp extends MessageNano {
        private static volatile ReplyInviteInterconnectResp[] _emptyArray;

        public static ReplyInviteInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public InterconnectInfo interconnectInfo;
        public AcceptUserInfo userInfo;

        public ReplyInviteInterconnectResp() {
            clear();
        }

        public ReplyInviteInterconnectResp clear() {
            baseResp = null;
            extend = "";
            interconnectInfo = null;
            userInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.interconnectInfo != null) {
                output.writeMessage(3, this.interconnectInfo);
            }
            if (this.userInfo != null) {
                output.writeMessage(4, this.userInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            if (this.interconnectInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.interconnectInfo);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.userInfo);
            }
            return size;
        }

        @Override
        public ReplyInviteInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.extend = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.interconnectInfo == null) {
                            this.interconnectInfo = new InterconnectInfo();
                        }
                        input.readMessage(this.interconnectInfo);
                        break;
                    }
                    case 34: {
                        if (this.userInfo == null) {
                            this.userInfo = new AcceptUserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        public static ReplyInviteInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReplyInviteInterconnectResp(), data);
        }

        public static ReplyInviteInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReplyInviteInterconnectResp().mergeFrom(input);
        }
    }

    public static final class CloseInterconnectReq extends MessageNano {
        private static volatile CloseInterconnectReq[] _emptyArray;

        public static CloseInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int reason;
        public long inviteSid;
        public String extend;

        public CloseInterconnectReq() {
            clear();
        }

        public CloseInterconnectReq clear() {
            sid = 0L;
            reason = 0;
            inviteSid = 0L;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.reason != 0) {
                output.writeInt32(2, this.reason);
            }
            if (this.inviteSid != 0L) {
                output.writeInt64(3, this.inviteSid);
            }
            if (!this.extend.equals("")) {
                output.writeString(4, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.reason != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.reason);
            }
            if (this.inviteSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.inviteSid);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.extend);
            }
            return size;
        }

        @Override
        public CloseInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.reason = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.inviteSid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static CloseInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloseInterconnectReq(), data);
        }

        public static CloseInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloseInterconnectReq().mergeFrom(input);
        }
    }

    public static final class CloseInterconnectResp extends MessageNano {
        private static volatile CloseInterconnectResp[] _emptyArray;

        public static CloseInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public CloseInterconnectResp() {
            clear();
        }

        public CloseInterconnectResp clear() {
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
        public CloseInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CloseInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloseInterconnectResp(), data);
        }

        public static CloseInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CloseInterconnectResp().mergeFrom(input);
        }
    }

    public static final class UpdateMediaTypeReq extends MessageNano {
        private static volatile UpdateMediaTypeReq[] _emptyArray;

        public static UpdateMediaTypeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateMediaTypeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int mediaType;
        public long inviteSid;

        public UpdateMediaTypeReq() {
            clear();
        }

        public UpdateMediaTypeReq clear() {
            sid = 0L;
            mediaType = 0;
            inviteSid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.mediaType != 0) {
                output.writeInt32(2, this.mediaType);
            }
            if (this.inviteSid != 0L) {
                output.writeInt64(3, this.inviteSid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaType);
            }
            if (this.inviteSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.inviteSid);
            }
            return size;
        }

        @Override
        public UpdateMediaTypeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.inviteSid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UpdateMediaTypeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateMediaTypeReq(), data);
        }

        public static UpdateMediaTypeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateMediaTypeReq().mergeFrom(input);
        }
    }

    public static final class UpdateMediaTypeResp extends MessageNano {
        private static volatile UpdateMediaTypeResp[] _emptyArray;

        public static UpdateMediaTypeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateMediaTypeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdateMediaTypeResp() {
            clear();
        }

        public UpdateMediaTypeResp clear() {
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
        public UpdateMediaTypeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateMediaTypeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateMediaTypeResp(), data);
        }

        public static UpdateMediaTypeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateMediaTypeResp().mergeFrom(input);
        }
    }

    public static final class UpdateAudioStatusReq extends MessageNano {
        private static volatile UpdateAudioStatusReq[] _emptyArray;

        public static UpdateAudioStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateAudioStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long inviteSid;
        public int status;

        public UpdateAudioStatusReq() {
            clear();
        }

        public UpdateAudioStatusReq clear() {
            sid = 0L;
            inviteSid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.inviteSid != 0L) {
                output.writeInt64(2, this.inviteSid);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.inviteSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.inviteSid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            return size;
        }

        @Override
        public UpdateAudioStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.inviteSid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UpdateAudioStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateAudioStatusReq(), data);
        }

        public static UpdateAudioStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateAudioStatusReq().mergeFrom(input);
        }
    }

    public static final class UpdateAudioStatusResp extends MessageNano {
        private static volatile UpdateAudioStatusResp[] _emptyArray;

        public static UpdateAudioStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateAudioStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public UpdateAudioStatusResp() {
            clear();
        }

        public UpdateAudioStatusResp clear() {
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
        public UpdateAudioStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateAudioStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateAudioStatusResp(), data);
        }

        public static UpdateAudioStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateAudioStatusResp().mergeFrom(input);
        }
    }

    public static final class ReportInvitationReceivedReq extends MessageNano {
        private static volatile ReportInvitationReceivedReq[] _emptyArray;

        public static ReportInvitationReceivedReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportInvitationReceivedReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;

        public ReportInvitationReceivedReq() {
            clear();
        }

        public ReportInvitationReceivedReq clear() {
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
        public ReportInvitationReceivedReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ReportInvitationReceivedReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportInvitationReceivedReq(), data);
        }

        public static ReportInvitationReceivedReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportInvitationReceivedReq().mergeFrom(input);
        }
    }

    public static final class ReportInvitationReceivedResp extends MessageNano {
        private static volatile ReportInvitationReceivedResp[] _emptyArray;

        public static ReportInvitationReceivedResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportInvitationReceivedResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public ReportInvitationReceivedResp() {
            clear();
        }

        public ReportInvitationReceivedResp clear() {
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
        public ReportInvitationReceivedResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ReportInvitationReceivedResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportInvitationReceivedResp(), data);
        }

        public static ReportInvitationReceivedResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportInvitationReceivedResp().mergeFrom(input);
        }
    }

    public static final class GetInviteInterconnectReq extends MessageNano {
        private static volatile GetInviteInterconnectReq[] _emptyArray;

        public static GetInviteInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int[] positions;
        public long inviteUid;

        public GetInviteInterconnectReq() {
            clear();
        }

        public GetInviteInterconnectReq clear() {
            sid = 0L;
            positions = WireFormatNano.EMPTY_INT_ARRAY;
            inviteUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.positions != null && this.positions.length > 0) {
                for (int i = 0; i < this.positions.length; i++) {
                    output.writeInt32(2, this.positions[i]);
                }
            }
            if (this.inviteUid != 0L) {
                output.writeInt64(3, this.inviteUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.positions != null && this.positions.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.positions.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.positions[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.positions.length;
            }
            if (this.inviteUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.inviteUid);
            }
            return size;
        }

        @Override
        public GetInviteInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.positions == null ? 0 : this.positions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.positions = newArray;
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
                        int i = this.positions == null ? 0 : this.positions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.positions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.positions = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        this.inviteUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetInviteInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteInterconnectReq(), data);
        }

        public static GetInviteInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetInviteInterconnectReq().mergeFrom(input);
        }
    }

    public static final class GetInviteInterconnectResp extends MessageNano {
        private static volatile GetInviteInterconnectResp[] _emptyArray;

        public static GetInviteInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public boolean isInvited;
        public InterconnectInvite inviteInterconnectInfo;

        public GetInviteInterconnectResp() {
            clear();
        }

        public GetInviteInterconnectResp clear() {
            baseResp = null;
            isInvited = false;
            inviteInterconnectInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.isInvited) {
                output.writeBool(2, this.isInvited);
            }
            if (this.inviteInterconnectInfo != null) {
                output.writeMessage(3, this.inviteInterconnectInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.isInvited) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isInvited);
            }
            if (this.inviteInterconnectInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviteInterconnectInfo);
            }
            return size;
        }

        @Override
        public GetInviteInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isInvited = input.readBool();
                        break;
                    }
                    case 26: {
                        if (this.inviteInterconnectInfo == null) {
                            this.inviteInterconnectInfo = new InterconnectInvite();
                        }
                        input.readMessage(this.inviteInterconnectInfo);
                        break;
                    }
                }
            }
        }

        public static GetInviteInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteInterconnectResp(), data);
        }

        public static GetInviteInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetInviteInterconnectResp().mergeFrom(input);
        }
    }

    public static final class RPCInterconnectHeartbeatReq extends MessageNano {
        private static volatile RPCInterconnectHeartbeatReq[] _emptyArray;

        public static RPCInterconnectHeartbeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCInterconnectHeartbeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int businessType;
        public long msid;
        public boolean needOfflineCheck;
        public String extend;

        public RPCInterconnectHeartbeatReq() {
            clear();
        }

        public RPCInterconnectHeartbeatReq clear() {
            sid = 0L;
            businessType = 0;
            msid = 0L;
            needOfflineCheck = false;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.businessType != 0) {
                output.writeInt32(2, this.businessType);
            }
            if (this.msid != 0L) {
                output.writeInt64(3, this.msid);
            }
            if (this.needOfflineCheck) {
                output.writeBool(4, this.needOfflineCheck);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessType);
            }
            if (this.msid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.msid);
            }
            if (this.needOfflineCheck) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.needOfflineCheck);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            return size;
        }

        @Override
        public RPCInterconnectHeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.msid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.needOfflineCheck = input.readBool();
                        break;
                    }
                    case 42: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static RPCInterconnectHeartbeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCInterconnectHeartbeatReq(), data);
        }

        public static RPCInterconnectHeartbeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCInterconnectHeartbeatReq().mergeFrom(input);
        }
    }

    public static final class RPCInterconnectHeartbeatResp extends MessageNano {
        private static volatile RPCInterconnectHeartbeatResp[] _emptyArray;

        public static RPCInterconnectHeartbeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCInterconnectHeartbeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public int period;
        public int recDuration;

        public RPCInterconnectHeartbeatResp() {
            clear();
        }

        public RPCInterconnectHeartbeatResp clear() {
            baseResp = null;
            period = 0;
            recDuration = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.period != 0) {
                output.writeInt32(2, this.period);
            }
            if (this.recDuration != 0) {
                output.writeInt32(3, this.recDuration);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.period != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.period);
            }
            if (this.recDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.recDuration);
            }
            return size;
        }

        @Override
        public RPCInterconnectHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.period = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.recDuration = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RPCInterconnectHeartbeatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCInterconnectHeartbeatResp(), data);
        }

        public static RPCInterconnectHeartbeatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCInterconnectHeartbeatResp().mergeFrom(input);
        }
    }

    public static final class InterconnectResp extends MessageNano {
        private static volatile InterconnectResp[] _emptyArray;

        public static InterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public InterconnectInfo interconnectInfo;
        public int bzType;
        public boolean accept;
        public String extend;

        public InterconnectResp() {
            clear();
        }

        public InterconnectResp clear() {
            baseResp = null;
            interconnectInfo = null;
            bzType = 0;
            accept = false;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.interconnectInfo != null) {
                output.writeMessage(2, this.interconnectInfo);
            }
            if (this.bzType != 0) {
                output.writeInt32(3, this.bzType);
            }
            if (this.accept) {
                output.writeBool(4, this.accept);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.interconnectInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.interconnectInfo);
            }
            if (this.bzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.bzType);
            }
            if (this.accept) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.accept);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            return size;
        }

        @Override
        public InterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.interconnectInfo == null) {
                            this.interconnectInfo = new InterconnectInfo();
                        }
                        input.readMessage(this.interconnectInfo);
                        break;
                    }
                    case 24: {
                        this.bzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.accept = input.readBool();
                        break;
                    }
                    case 42: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static InterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectResp(), data);
        }

        public static InterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectResp().mergeFrom(input);
        }
    }

    public static final class InterconnectRsp extends MessageNano {
        private static volatile InterconnectRsp[] _emptyArray;

        public static InterconnectRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public InterconnectRsp() {
            clear();
        }

        public InterconnectRsp clear() {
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
        public InterconnectRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static InterconnectRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectRsp(), data);
        }

        public static InterconnectRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectRsp().mergeFrom(input);
        }
    }

    public static final class InterconnectInfoResp extends MessageNano {
        private static volatile InterconnectInfoResp[] _emptyArray;

        public static InterconnectInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public InterconnectInfoResp() {
            clear();
        }

        public InterconnectInfoResp clear() {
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
        public InterconnectInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static InterconnectInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectInfoResp(), data);
        }

        public static InterconnectInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectInfoResp().mergeFrom(input);
        }
    }

    public static final class InterconnectStatusResp extends MessageNano {
        private static volatile InterconnectStatusResp[] _emptyArray;

        public static InterconnectStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public InterconnectStatusResp() {
            clear();
        }

        public InterconnectStatusResp clear() {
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
        public InterconnectStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static InterconnectStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectStatusResp(), data);
        }

        public static InterconnectStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectStatusResp().mergeFrom(input);
        }
    }

    public static final class InterconnectResponse extends MessageNano {
        private static volatile InterconnectResponse[] _emptyArray;

        public static InterconnectResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public InterconnectResponse() {
            clear();
        }

        public InterconnectResponse clear() {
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
        public InterconnectResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static InterconnectResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectResponse(), data);
        }

        public static InterconnectResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectResponse().mergeFrom(input);
        }
    }

    public static final class Repo5Resp extends MessageNano {
        private static volatile Repo5Resp[] _emptyArray;

        public static Repo5Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Repo5Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public Repo5Resp() {
            clear();
        }

        public Repo5Resp clear() {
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
        public Repo5Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Repo5Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Repo5Resp(), data);
        }

        public static Repo5Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Repo5Resp().mergeFrom(input);
        }
    }

    public static final class Repo50Resp extends MessageNano {
        private static volatile Repo50Resp[] _emptyArray;

        public static Repo50Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Repo50Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public Repo50Resp() {
            clear();
        }

        public Repo50Resp clear() {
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
        public Repo50Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Repo50Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Repo50Resp(), data);
        }

        public static Repo50Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Repo50Resp().mergeFrom(input);
        }
    }

    public static final class Repo52Resp extends MessageNano {
        private static volatile Repo52Resp[] _emptyArray;

        public static Repo52Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Repo52Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public Repo52Resp() {
            clear();
        }

        public Repo52Resp clear() {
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
        public Repo52Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Repo52Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Repo52Resp(), data);
        }

        public static Repo52Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Repo52Resp().mergeFrom(input);
        }
    }

    public static final class Repo55Resp extends MessageNano {
        private static volatile Repo55Resp[] _emptyArray;

        public static Repo55Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Repo55Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public Repo55Resp() {
            clear();
        }

        public Repo55Resp clear() {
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
        public Repo55Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Repo55Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Repo55Resp(), data);
        }

        public static Repo55Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Repo55Resp().mergeFrom(input);
        }
    }

    public static final class InviteResp extends MessageNano {
        private static volatile InviteResp[] _emptyArray;

        public static InviteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public int inviteTimeout;

        public InviteResp() {
            clear();
        }

        public InviteResp clear() {
            baseResp = null;
            extend = "";
            inviteTimeout = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.inviteTimeout != 0) {
                output.writeInt32(3, this.inviteTimeout);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            if (this.inviteTimeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.inviteTimeout);
            }
            return size;
        }

        @Override
        public InviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.extend = input.readString();
                        break;
                    }
                    case 24: {
                        this.inviteTimeout = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static InviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteResp(), data);
        }

        public static InviteResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteResp().mergeFrom(input);
        }
    }

    public static final class ReplyInviteResp extends MessageNano {
        private static volatile ReplyInviteResp[] _emptyArray;

        public static ReplyInviteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public InterconnectInfo interconnectInfo;
        public int bzType;
        public boolean accept;

        public ReplyInviteResp() {
            clear();
        }

        public ReplyInviteResp clear() {
            baseResp = null;
            extend = "";
            interconnectInfo = null;
            bzType = 0;
            accept = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.interconnectInfo != null) {
                output.writeMessage(3, this.interconnectInfo);
            }
            if (this.bzType != 0) {
                output.writeInt32(4, this.bzType);
            }
            if (this.accept) {
                output.writeBool(5, this.accept);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            if (this.interconnectInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.interconnectInfo);
            }
            if (this.bzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.bzType);
            }
            if (this.accept) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.accept);
            }
            return size;
        }

        @Override
        public ReplyInviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.extend = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.interconnectInfo == null) {
                            this.interconnectInfo = new InterconnectInfo();
                        }
                        input.readMessage(this.interconnectInfo);
                        break;
                    }
                    case 32: {
                        this.bzType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.accept = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ReplyInviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReplyInviteResp(), data);
        }

        public static ReplyInviteResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReplyInviteResp().mergeFrom(input);
        }
    }

    public static final class ReceiveInviteResp extends MessageNano {
        private static volatile ReceiveInviteResp[] _emptyArray;

        public static ReceiveInviteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReceiveInviteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public InterconnectInfo interconnectInfo;

        public ReceiveInviteResp() {
            clear();
        }

        public ReceiveInviteResp clear() {
            baseResp = null;
            extend = "";
            interconnectInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.interconnectInfo != null) {
                output.writeMessage(3, this.interconnectInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            if (this.interconnectInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.interconnectInfo);
            }
            return size;
        }

        @Override
        public ReceiveInviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.extend = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.interconnectInfo == null) {
                            this.interconnectInfo = new InterconnectInfo();
                        }
                        input.readMessage(this.interconnectInfo);
                        break;
                    }
                }
            }
        }

        public static ReceiveInviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReceiveInviteResp(), data);
        }

        public static ReceiveInviteResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReceiveInviteResp().mergeFrom(input);
        }
    }

    public static final class InvitePushResp extends MessageNano {
        private static volatile InvitePushResp[] _emptyArray;

        public static InvitePushResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePushResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteUserInfo inviteUserInfo;
        public String bzExtend;

        public InvitePushResp() {
            clear();
        }

        public InvitePushResp clear() {
            inviteUserInfo = null;
            bzExtend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteUserInfo != null) {
                output.writeMessage(1, this.inviteUserInfo);
            }
            if (!this.bzExtend.equals("")) {
                output.writeString(2, this.bzExtend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteUserInfo);
            }
            if (!this.bzExtend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.bzExtend);
            }
            return size;
        }

        @Override
        public InvitePushResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
                        break;
                    }
                    case 18: {
                        this.bzExtend = input.readString();
                        break;
                    }
                }
            }
        }

        public static InvitePushResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InvitePushResp(), data);
        }

        public static InvitePushResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InvitePushResp().mergeFrom(input);
        }
    }

    public static final class AcceptInterconnectResp extends MessageNano {
        private static volatile AcceptInterconnectResp[] _emptyArray;

        public static AcceptInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AcceptInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public AcceptUserInfo userInfo;

        public AcceptInterconnectResp() {
            clear();
        }

        public AcceptInterconnectResp clear() {
            baseResp = null;
            userInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.userInfo != null) {
                output.writeMessage(2, this.userInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
            }
            return size;
        }

        @Override
        public AcceptInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.userInfo == null) {
                            this.userInfo = new AcceptUserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        public static AcceptInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AcceptInterconnectResp(), data);
        }

        public static AcceptInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AcceptInterconnectResp().mergeFrom(input);
        }
    }

    public static final class AcceptUserInfo extends MessageNano {
        private static volatile AcceptUserInfo[] _emptyArray;

        public static AcceptUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AcceptUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int micPosition;
        public LinkState linkState;

        public AcceptUserInfo() {
            clear();
        }

        public AcceptUserInfo clear() {
            uid = 0L;
            micPosition = 0;
            linkState = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.micPosition != 0) {
                output.writeInt32(2, this.micPosition);
            }
            if (this.linkState != null) {
                output.writeMessage(3, this.linkState);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.micPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.micPosition);
            }
            if (this.linkState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.linkState);
            }
            return size;
        }

        @Override
        public AcceptUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.micPosition = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (this.linkState == null) {
                            this.linkState = new LinkState();
                        }
                        input.readMessage(this.linkState);
                        break;
                    }
                }
            }
        }

        public static AcceptUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AcceptUserInfo(), data);
        }

        public static AcceptUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AcceptUserInfo().mergeFrom(input);
        }
    }

    public static final class LinkState extends MessageNano {
        private static volatile LinkState[] _emptyArray;

        public static LinkState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int value;

        public LinkState() {
            clear();
        }

        public LinkState clear() {
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.value != 0) {
                output.writeInt32(1, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.value);
            }
            return size;
        }

        @Override
        public LinkState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.value = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static LinkState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkState(), data);
        }

        public static LinkState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkState().mergeFrom(input);
        }
    }

    public static final class InviteInfo extends MessageNano {
        private static volatile InviteInfo[] _emptyArray;

        public static InviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long inviteId;
        public int businessType;
        public String activeChoice;
        public boolean cancelled;
        public long context;
        public int interconnectType;
        public long inviteKey;
        public InviteUserInfo inviteUser;
        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;
        public long roomId;
        public InviteUserInfo inviter;
        public String extend;
        public int timeout;
        public int chatType;
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamConfig streamConfig;

        public InviteInfo() {
            clear();
        }

        public InviteInfo clear() {
            inviteId = 0L;
            businessType = 0;
            activeChoice = "";
            cancelled = false;
            context = 0L;
            interconnectType = 0;
            inviteKey = 0L;
            inviteUser = null;
            user = null;
            roomId = 0L;
            inviter = null;
            extend = "";
            timeout = 0;
            chatType = 0;
            streamConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteId != 0L) {
                output.writeInt64(1, this.inviteId);
            }
            if (this.businessType != 0) {
                output.writeInt32(2, this.businessType);
            }
            if (!this.activeChoice.equals("")) {
                output.writeString(3, this.activeChoice);
            }
            if (this.cancelled) {
                output.writeBool(4, this.cancelled);
            }
            if (this.context != 0L) {
                output.writeInt64(5, this.context);
            }
            if (this.interconnectType != 0) {
                output.writeInt32(6, this.interconnectType);
            }
            if (this.inviteKey != 0L) {
                output.writeInt64(7, this.inviteKey);
            }
            if (this.inviteUser != null) {
                output.writeMessage(8, this.inviteUser);
            }
            if (this.user != null) {
                output.writeMessage(9, this.user);
            }
            if (this.roomId != 0L) {
                output.writeInt64(10, this.roomId);
            }
            if (this.inviter != null) {
                output.writeMessage(11, this.inviter);
            }
            if (!this.extend.equals("")) {
                output.writeString(12, this.extend);
            }
            if (this.timeout != 0) {
                output.writeInt32(13, this.timeout);
            }
            if (this.chatType != 0) {
                output.writeInt32(14, this.chatType);
            }
            if (this.streamConfig != null) {
                output.writeMessage(15, this.streamConfig);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.inviteId);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessType);
            }
            if (!this.activeChoice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.activeChoice);
            }
            if (this.cancelled) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.cancelled);
            }
            if (this.context != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.context);
            }
            if (this.interconnectType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.interconnectType);
            }
            if (this.inviteKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.inviteKey);
            }
            if (this.inviteUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.inviteUser);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.user);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.roomId);
            }
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.inviter);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.extend);
            }
            if (this.timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.timeout);
            }
            if (this.chatType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.chatType);
            }
            if (this.streamConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.streamConfig);
            }
            return size;
        }

        @Override
        public InviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.inviteId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.activeChoice = input.readString();
                        break;
                    }
                    case 32: {
                        this.cancelled = input.readBool();
                        break;
                    }
                    case 40: {
                        this.context = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.interconnectType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.inviteKey = input.readInt64();
                        break;
                    }
                    case 66: {
                        if (this.inviteUser == null) {
                            this.inviteUser = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUser);
                        break;
                    }
                    case 74: {
                        if (this.user == null) {
                            this.user = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 80: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 90: {
                        if (this.inviter == null) {
                            this.inviter = new InviteUserInfo();
                        }
                        input.readMessage(this.inviter);
                        break;
                    }
                    case 98: {
                        this.extend = input.readString();
                        break;
                    }
                    case 104: {
                        this.timeout = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.chatType = input.readInt32();
                        break;
                    }
                    case 122: {
                        if (this.streamConfig == null) {
                            this.streamConfig = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamConfig();
                        }
                        input.readMessage(this.streamConfig);
                        break;
                    }
                }
            }
        }

        public static InviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInfo(), data);
        }

        public static InviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInfo().mergeFrom(input);
        }
    }

    public static final class Caller extends MessageNano {
        private static volatile Caller[] _emptyArray;

        public static Caller[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Caller[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserEntity entity;

        public Caller() {
            clear();
        }

        public Caller clear() {
            entity = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.entity != null) {
                output.writeMessage(1, this.entity);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.entity != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.entity);
            }
            return size;
        }

        @Override
        public Caller mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.entity == null) {
                            this.entity = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserEntity();
                        }
                        input.readMessage(this.entity);
                        break;
                    }
                }
            }
        }

        public static Caller parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Caller(), data);
        }

        public static Caller parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Caller().mergeFrom(input);
        }
    }

    public static final class InviteUnicast extends MessageNano {
        private static volatile InviteUnicast[] _emptyArray;

        public static InviteUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long inviteId;
        public int inviteType;
        public int bizType;
        public boolean cancel;
        public Caller caller;
        public InviteUserInfo inviter;
        public InviteInfo inviteUserInfo;
        public String extend;
        public int timeout;
        public long sendTime;

        public InviteUnicast() {
            clear();
        }

        public InviteUnicast clear() {
            inviteId = 0L;
            inviteType = 0;
            bizType = 0;
            cancel = false;
            caller = null;
            inviter = null;
            inviteUserInfo = null;
            extend = "";
            timeout = 0;
            sendTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteId != 0L) {
                output.writeInt64(1, this.inviteId);
            }
            if (this.inviteType != 0) {
                output.writeInt32(2, this.inviteType);
            }
            if (this.bizType != 0) {
                output.writeInt32(3, this.bizType);
            }
            if (this.cancel) {
                output.writeBool(4, this.cancel);
            }
            if (this.caller != null) {
                output.writeMessage(5, this.caller);
            }
            if (this.inviter != null) {
                output.writeMessage(6, this.inviter);
            }
            if (this.inviteUserInfo != null) {
                output.writeMessage(7, this.inviteUserInfo);
            }
            if (!this.extend.equals("")) {
                output.writeString(8, this.extend);
            }
            if (this.timeout != 0) {
                output.writeInt32(9, this.timeout);
            }
            if (this.sendTime != 0L) {
                output.writeInt64(10, this.sendTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.inviteId);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.inviteType);
            }
            if (this.bizType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.bizType);
            }
            if (this.cancel) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.cancel);
            }
            if (this.caller != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.caller);
            }
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.inviter);
            }
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.inviteUserInfo);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
            }
            if (this.timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.timeout);
            }
            if (this.sendTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.sendTime);
            }
            return size;
        }

        @Override
        public InviteUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.inviteId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.bizType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.cancel = input.readBool();
                        break;
                    }
                    case 42: {
                        if (this.caller == null) {
                            this.caller = new Caller();
                        }
                        input.readMessage(this.caller);
                        break;
                    }
                    case 50: {
                        if (this.inviter == null) {
                            this.inviter = new InviteUserInfo();
                        }
                        input.readMessage(this.inviter);
                        break;
                    }
                    case 58: {
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
                        break;
                    }
                    case 66: {
                        this.extend = input.readString();
                        break;
                    }
                    case 72: {
                        this.timeout = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.sendTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static InviteUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteUnicast(), data);
        }

        public static InviteUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteUnicast().mergeFrom(input);
        }
    }

    public static final class InviteNotice extends MessageNano {
        private static volatile InviteNotice[] _emptyArray;

        public static InviteNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int businessType;
        public String extend;
        public InviteUserInfo inviteUserInfo;
        public int mediaType;
        public int timeoutSeconds;
        public long timestamp;
        public int timeout;
        public long sendTime;

        public InviteNotice() {
            clear();
        }

        public InviteNotice clear() {
            businessType = 0;
            extend = "";
            inviteUserInfo = null;
            mediaType = 0;
            timeoutSeconds = 0;
            timestamp = 0L;
            timeout = 0;
            sendTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.businessType != 0) {
                output.writeInt32(1, this.businessType);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.inviteUserInfo != null) {
                output.writeMessage(3, this.inviteUserInfo);
            }
            if (this.mediaType != 0) {
                output.writeInt32(4, this.mediaType);
            }
            if (this.timeoutSeconds != 0) {
                output.writeInt32(5, this.timeoutSeconds);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(6, this.timestamp);
            }
            if (this.timeout != 0) {
                output.writeInt32(7, this.timeout);
            }
            if (this.sendTime != 0L) {
                output.writeInt64(8, this.sendTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.businessType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.inviteUserInfo);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaType);
            }
            if (this.timeoutSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.timeoutSeconds);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
            }
            if (this.timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.timeout);
            }
            if (this.sendTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.sendTime);
            }
            return size;
        }

        @Override
        public InviteNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.extend = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
                        break;
                    }
                    case 32: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.timeoutSeconds = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.timeout = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.sendTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static InviteNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteNotice(), data);
        }

        public static InviteNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteNotice().mergeFrom(input);
        }
    }

    public static final class InviteRequest extends MessageNano {
        private static volatile InviteRequest[] _emptyArray;

        public static InviteRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteInfo inviteInfo;
        public int expireSeconds;
        public int businessType;
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamManageInfo streamManage;
        public String extendInfo;
        public int liveBzType;
        public String extend;
        public InviteUserInfo inviteUserInfo;
        public int mediaType;
        public long inviteSessionId;

        public InviteRequest() {
            clear();
        }

        public InviteRequest clear() {
            inviteInfo = null;
            expireSeconds = 0;
            businessType = 0;
            streamManage = null;
            extendInfo = "";
            liveBzType = 0;
            extend = "";
            inviteUserInfo = null;
            mediaType = 0;
            inviteSessionId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteInfo != null) {
                output.writeMessage(1, this.inviteInfo);
            }
            if (this.expireSeconds != 0) {
                output.writeInt32(2, this.expireSeconds);
            }
            if (this.businessType != 0) {
                output.writeInt32(3, this.businessType);
            }
            if (this.streamManage != null) {
                output.writeMessage(4, this.streamManage);
            }
            if (!this.extendInfo.equals("")) {
                output.writeString(5, this.extendInfo);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(6, this.liveBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            if (this.inviteUserInfo != null) {
                output.writeMessage(8, this.inviteUserInfo);
            }
            if (this.mediaType != 0) {
                output.writeInt32(9, this.mediaType);
            }
            if (this.inviteSessionId != 0L) {
                output.writeInt64(10, this.inviteSessionId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteInfo);
            }
            if (this.expireSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.expireSeconds);
            }
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.businessType);
            }
            if (this.streamManage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.streamManage);
            }
            if (!this.extendInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extendInfo);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.liveBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.inviteUserInfo);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.mediaType);
            }
            if (this.inviteSessionId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.inviteSessionId);
            }
            return size;
        }

        @Override
        public InviteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.inviteInfo == null) {
                            this.inviteInfo = new InviteInfo();
                        }
                        input.readMessage(this.inviteInfo);
                        break;
                    }
                    case 16: {
                        this.expireSeconds = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (this.streamManage == null) {
                            this.streamManage = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamManageInfo();
                        }
                        input.readMessage(this.streamManage);
                        break;
                    }
                    case 42: {
                        this.extendInfo = input.readString();
                        break;
                    }
                    case 48: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.extend = input.readString();
                        break;
                    }
                    case 66: {
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
                        break;
                    }
                    case 72: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.inviteSessionId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static InviteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteRequest(), data);
        }

        public static InviteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteRequest().mergeFrom(input);
        }
    }

    public static final class SendInfo extends MessageNano {
        private static volatile SendInfo[] _emptyArray;

        public static SendInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExtInfo extinfo;
        public long sid;

        public SendInfo() {
            clear();
        }

        public SendInfo clear() {
            extinfo = null;
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.extinfo != null) {
                output.writeMessage(1, this.extinfo);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.extinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.extinfo);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            return size;
        }

        @Override
        public SendInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.extinfo == null) {
                            this.extinfo = new ExtInfo();
                        }
                        input.readMessage(this.extinfo);
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static SendInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendInfo(), data);
        }

        public static SendInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendInfo().mergeFrom(input);
        }
    }

    public static final class ExtInfo extends MessageNano {
        private static volatile ExtInfo[] _emptyArray;

        public static ExtInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExtInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String uk;

        public ExtInfo() {
            clear();
        }

        public ExtInfo clear() {
            uid = 0L;
            nickName = "";
            uk = "";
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
            if (!this.uk.equals("")) {
                output.writeString(3, this.uk);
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
            if (!this.uk.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uk);
            }
            return size;
        }

        @Override
        public ExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uk = input.readString();
                        break;
                    }
                }
            }
        }

        public static ExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtInfo(), data);
        }

        public static ExtInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtInfo().mergeFrom(input);
        }
    }

    public static final class InviteInterconnectUnicast extends MessageNano {
        private static volatile InviteInterconnectUnicast[] _emptyArray;

        public static InviteInterconnectUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteInterconnectUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendInfo sendinfo;
        public int billid;
        public String extend;
        public int timeoutSeconds;
        public int mediaType;
        public long uid;
        public boolean retcode;

        public InviteInterconnectUnicast() {
            clear();
        }

        public InviteInterconnectUnicast clear() {
            sendinfo = null;
            billid = 0;
            extend = "";
            timeoutSeconds = 0;
            mediaType = 0;
            uid = 0L;
            retcode = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendinfo != null) {
                output.writeMessage(1, this.sendinfo);
            }
            if (this.billid != 0) {
                output.writeInt32(2, this.billid);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (this.timeoutSeconds != 0) {
                output.writeInt32(4, this.timeoutSeconds);
            }
            if (this.mediaType != 0) {
                output.writeInt32(5, this.mediaType);
            }
            if (this.uid != 0L) {
                output.writeInt64(6, this.uid);
            }
            if (this.retcode) {
                output.writeBool(7, this.retcode);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.sendinfo);
            }
            if (this.billid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.billid);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            if (this.timeoutSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.timeoutSeconds);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaType);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.uid);
            }
            if (this.retcode) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.retcode);
            }
            return size;
        }

        @Override
        public InviteInterconnectUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.sendinfo == null) {
                            this.sendinfo = new SendInfo();
                        }
                        input.readMessage(this.sendinfo);
                        break;
                    }
                    case 16: {
                        this.billid = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.extend = input.readString();
                        break;
                    }
                    case 32: {
                        this.timeoutSeconds = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.retcode = input.readBool();
                        break;
                    }
                }
            }
        }

        public static InviteInterconnectUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInterconnectUnicast(), data);
        }

        public static InviteInterconnectUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInterconnectUnicast().mergeFrom(input);
        }
    }

    public static final class InviteInterconnectResultUnicast extends MessageNano {
        private static volatile InviteInterconnectResultUnicast[] _emptyArray;

        public static InviteInterconnectResultUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteInterconnectResultUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int interconnectType;
        public boolean success;

        public InviteInterconnectResultUnicast() {
            clear();
        }

        public InviteInterconnectResultUnicast clear() {
            interconnectType = 0;
            success = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectType != 0) {
                output.writeInt32(1, this.interconnectType);
            }
            if (this.success) {
                output.writeBool(2, this.success);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectType);
            }
            if (this.success) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.success);
            }
            return size;
        }

        @Override
        public InviteInterconnectResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.interconnectType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.success = input.readBool();
                        break;
                    }
                }
            }
        }

        public static InviteInterconnectResultUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInterconnectResultUnicast(), data);
        }

        public static InviteInterconnectResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInterconnectResultUnicast().mergeFrom(input);
        }
    }

    public static final class InviteResultUnicast extends MessageNano {
        private static volatile InviteResultUnicast[] _emptyArray;

        public static InviteResultUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteResultUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InterconnectInfo interconnectInfo;
        public int bzType;
        public boolean accept;

        public InviteResultUnicast() {
            clear();
        }

        public InviteResultUnicast clear() {
            interconnectInfo = null;
            bzType = 0;
            accept = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectInfo != null) {
                output.writeMessage(1, this.interconnectInfo);
            }
            if (this.bzType != 0) {
                output.writeInt32(2, this.bzType);
            }
            if (this.accept) {
                output.writeBool(3, this.accept);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.interconnectInfo);
            }
            if (this.bzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.bzType);
            }
            if (this.accept) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.accept);
            }
            return size;
        }

        @Override
        public InviteResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.interconnectInfo == null) {
                            this.interconnectInfo = new InterconnectInfo();
                        }
                        input.readMessage(this.interconnectInfo);
                        break;
                    }
                    case 16: {
                        this.bzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.accept = input.readBool();
                        break;
                    }
                }
            }
        }

        public static InviteResultUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteResultUnicast(), data);
        }

        public static InviteResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteResultUnicast().mergeFrom(input);
        }
    }

    public static final class InterconnectEndUnicast extends MessageNano {
        private static volatile InterconnectEndUnicast[] _emptyArray;

        public static InterconnectEndUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectEndUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int bzType;
        public int endType;
        public String extra;
        public ConnectingInfo[] updateConnectInfos;

        public InterconnectEndUnicast() {
            clear();
        }

        public InterconnectEndUnicast clear() {
            bzType = 0;
            endType = 0;
            extra = "";
            updateConnectInfos = ConnectingInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bzType != 0) {
                output.writeInt32(1, this.bzType);
            }
            if (this.endType != 0) {
                output.writeInt32(2, this.endType);
            }
            if (!this.extra.equals("")) {
                output.writeString(3, this.extra);
            }
            if (this.updateConnectInfos != null && this.updateConnectInfos.length > 0) {
                for (int i = 0; i < this.updateConnectInfos.length; i++) {
                    ConnectingInfo element = this.updateConnectInfos[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.bzType);
            }
            if (this.endType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.endType);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extra);
            }
            if (this.updateConnectInfos != null && this.updateConnectInfos.length > 0) {
                for (int i = 0; i < this.updateConnectInfos.length; i++) {
                    ConnectingInfo element = this.updateConnectInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InterconnectEndUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.bzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.endType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.extra = input.readString();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.updateConnectInfos == null ? 0 : this.updateConnectInfos.length;
                        ConnectingInfo[] newArray = new ConnectingInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateConnectInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConnectingInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ConnectingInfo();
                        input.readMessage(newArray[i]);
                        this.updateConnectInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static InterconnectEndUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectEndUnicast(), data);
        }

        public static InterconnectEndUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectEndUnicast().mergeFrom(input);
        }
    }

    public static final class InterconnectUpdate extends MessageNano {
        private static volatile InterconnectUpdate[] _emptyArray;

        public static InterconnectUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConnectingInfo[] connectingInfo;
        public ConnectingInfo[] updateInfo;

        public InterconnectUpdate() {
            clear();
        }

        public InterconnectUpdate clear() {
            connectingInfo = ConnectingInfo.emptyArray();
            updateInfo = ConnectingInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.connectingInfo != null && this.connectingInfo.length > 0) {
                for (int i = 0; i < this.connectingInfo.length; i++) {
                    ConnectingInfo element = this.connectingInfo[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.updateInfo != null && this.updateInfo.length > 0) {
                for (int i = 0; i < this.updateInfo.length; i++) {
                    ConnectingInfo element = this.updateInfo[i];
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
            if (this.connectingInfo != null && this.connectingInfo.length > 0) {
                for (int i = 0; i < this.connectingInfo.length; i++) {
                    ConnectingInfo element = this.connectingInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.updateInfo != null && this.updateInfo.length > 0) {
                for (int i = 0; i < this.updateInfo.length; i++) {
                    ConnectingInfo element = this.updateInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InterconnectUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.connectingInfo == null ? 0 : this.connectingInfo.length;
                        ConnectingInfo[] newArray = new ConnectingInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.connectingInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConnectingInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ConnectingInfo();
                        input.readMessage(newArray[i]);
                        this.connectingInfo = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.updateInfo == null ? 0 : this.updateInfo.length;
                        ConnectingInfo[] newArray = new ConnectingInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConnectingInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ConnectingInfo();
                        input.readMessage(newArray[i]);
                        this.updateInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static InterconnectUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectUpdate(), data);
        }

        public static InterconnectUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectUpdate().mergeFrom(input);
        }
    }

    public static final class MediaTypeUpdate extends MessageNano {
        private static volatile MediaTypeUpdate[] _emptyArray;

        public static MediaTypeUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaTypeUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long uid;
        public int mediaType;

        public MediaTypeUpdate() {
            clear();
        }

        public MediaTypeUpdate clear() {
            sid = 0L;
            uid = 0L;
            mediaType = 0;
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
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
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
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            return size;
        }

        @Override
        public MediaTypeUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.mediaType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MediaTypeUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaTypeUpdate(), data);
        }

        public static MediaTypeUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MediaTypeUpdate().mergeFrom(input);
        }
    }

    public static final class MediaTypeUpdateBroadcast extends MessageNano {
        private static volatile MediaTypeUpdateBroadcast[] _emptyArray;

        public static MediaTypeUpdateBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaTypeUpdateBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long uid;
        public int mediaType;

        public MediaTypeUpdateBroadcast() {
            clear();
        }

        public MediaTypeUpdateBroadcast clear() {
            sid = 0L;
            uid = 0L;
            mediaType = 0;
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
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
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
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            return size;
        }

        @Override
        public MediaTypeUpdateBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.mediaType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MediaTypeUpdateBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaTypeUpdateBroadcast(), data);
        }

        public static MediaTypeUpdateBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MediaTypeUpdateBroadcast().mergeFrom(input);
        }
    }

    public static final class AudioStatusUpdate extends MessageNano {
        private static volatile AudioStatusUpdate[] _emptyArray;

        public static AudioStatusUpdate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioStatusUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long uid;
        public int audioStatus;

        public AudioStatusUpdate() {
            clear();
        }

        public AudioStatusUpdate clear() {
            sid = 0L;
            uid = 0L;
            audioStatus = 0;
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
            if (this.audioStatus != 0) {
                output.writeInt32(3, this.audioStatus);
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
            if (this.audioStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.audioStatus);
            }
            return size;
        }

        @Override
        public AudioStatusUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.audioStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static AudioStatusUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioStatusUpdate(), data);
        }

        public static AudioStatusUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudioStatusUpdate().mergeFrom(input);
        }
    }

    public static final class CallInfo extends MessageNano {
        private static volatile CallInfo[] _emptyArray;

        public static CallInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CallInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int businessType;
        public long context;
        public int videoType;

        public CallInfo() {
            clear();
        }

        public CallInfo clear() {
            businessType = 0;
            context = 0L;
            videoType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.businessType != 0) {
                output.writeInt32(1, this.businessType);
            }
            if (this.context != 0L) {
                output.writeInt64(2, this.context);
            }
            if (this.videoType != 0) {
                output.writeInt32(3, this.videoType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.businessType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.businessType);
            }
            if (this.context != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.context);
            }
            if (this.videoType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoType);
            }
            return size;
        }

        @Override
        public CallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.context = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.videoType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CallInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CallInfo(), data);
        }

        public static CallInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CallInfo().mergeFrom(input);
        }
    }

    public static final class InterconnectInvite extends MessageNano {
        private static volatile InterconnectInvite[] _emptyArray;

        public static InterconnectInvite[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterconnectInvite[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long connectId;
        public long inviterUid;
        public long inviterSid;
        public long inviteeUid;
        public long inviteeSid;
        public int connectType;
        public String extend;
        public InviteUserInfo inviteUser;

        public InterconnectInvite() {
            clear();
        }

        public InterconnectInvite clear() {
            connectId = 0L;
            inviterUid = 0L;
            inviterSid = 0L;
            inviteeUid = 0L;
            inviteeSid = 0L;
            connectType = 0;
            extend = "";
            inviteUser = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.connectId != 0L) {
                output.writeInt64(1, this.connectId);
            }
            if (this.inviterUid != 0L) {
                output.writeInt64(2, this.inviterUid);
            }
            if (this.inviterSid != 0L) {
                output.writeInt64(3, this.inviterSid);
            }
            if (this.inviteeUid != 0L) {
                output.writeInt64(4, this.inviteeUid);
            }
            if (this.inviteeSid != 0L) {
                output.writeInt64(5, this.inviteeSid);
            }
            if (this.connectType != 0) {
                output.writeInt32(6, this.connectType);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            if (this.inviteUser != null) {
                output.writeMessage(8, this.inviteUser);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.connectId);
            }
            if (this.inviterUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.inviterUid);
            }
            if (this.inviterSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.inviterSid);
            }
            if (this.inviteeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.inviteeUid);
            }
            if (this.inviteeSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.inviteeSid);
            }
            if (this.connectType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.connectType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            if (this.inviteUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.inviteUser);
            }
            return size;
        }

        @Override
        public InterconnectInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.connectId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.inviterUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.inviterSid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.inviteeUid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.inviteeSid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.connectType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.extend = input.readString();
                        break;
                    }
                    case 66: {
                        if (this.inviteUser == null) {
                            this.inviteUser = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUser);
                        break;
                    }
                }
            }
        }

        public static InterconnectInvite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterconnectInvite(), data);
        }

        public static InterconnectInvite parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterconnectInvite().mergeFrom(input);
        }
    }

    public static final class InviteInterconnectInfo extends MessageNano {
        private static volatile InviteInterconnectInfo[] _emptyArray;

        public static InviteInterconnectInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteInterconnectInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo detail;

        public InviteInterconnectInfo() {
            clear();
        }

        public InviteInterconnectInfo clear() {
            detail = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.detail != null) {
                output.writeMessage(1, this.detail);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            }
            return size;
        }

        @Override
        public InviteInterconnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.detail == null) {
                            this.detail = new com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo();
                        }
                        input.readMessage(this.detail);
                        break;
                    }
                }
            }
        }

        public static InviteInterconnectInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInterconnectInfo(), data);
        }

        public static InviteInterconnectInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInterconnectInfo().mergeFrom(input);
        }
    }

    public static final class Inviter extends MessageNano {
        private static volatile Inviter[] _emptyArray;

        public static Inviter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Inviter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long roomId;

        public Inviter() {
            clear();
        }

        public Inviter clear() {
            roomId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomId != 0L) {
                output.writeInt64(1, this.roomId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
            }
            return size;
        }

        @Override
        public Inviter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.roomId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static Inviter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Inviter(), data);
        }

        public static Inviter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Inviter().mergeFrom(input);
        }
    }

    public static final class Invite extends MessageNano {
        private static volatile Invite[] _emptyArray;

        public static Invite[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Invite[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Inviter inviter;
        public int timeout;
        public String extend;

        public Invite() {
            clear();
        }

        public Invite clear() {
            inviter = null;
            timeout = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviter != null) {
                output.writeMessage(1, this.inviter);
            }
            if (this.timeout != 0) {
                output.writeInt32(2, this.timeout);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviter);
            }
            if (this.timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.timeout);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            return size;
        }

        @Override
        public Invite mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.inviter == null) {
                            this.inviter = new Inviter();
                        }
                        input.readMessage(this.inviter);
                        break;
                    }
                    case 16: {
                        this.timeout = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static Invite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Invite(), data);
        }

        public static Invite parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Invite().mergeFrom(input);
        }
    }

    public static final class LinkInviteContent extends MessageNano {
        private static volatile LinkInviteContent[] _emptyArray;

        public static LinkInviteContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkInviteContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity.UserInfo user;

        public LinkInviteContent() {
            clear();
        }

        public LinkInviteContent clear() {
            user = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            return size;
        }

        @Override
        public LinkInviteContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static LinkInviteContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkInviteContent(), data);
        }

        public static LinkInviteContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkInviteContent().mergeFrom(input);
        }
    }

    public static final class LinkInviteUnicast extends MessageNano {
        private static volatile LinkInviteUnicast[] _emptyArray;

        public static LinkInviteUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkInviteUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkInviteContent content;
        public int countdown;
        public String extend;
        public InviteUserInfo inviteUserInfo;
        public boolean isCancel;
        public int linkType;
        public int mediaType;
        public int[] micPositions;
        public int[] roles;

        public LinkInviteUnicast() {
            clear();
        }

        public LinkInviteUnicast clear() {
            content = null;
            countdown = 0;
            extend = "";
            inviteUserInfo = null;
            isCancel = false;
            linkType = 0;
            mediaType = 0;
            micPositions = WireFormatNano.EMPTY_INT_ARRAY;
            roles = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.content != null) {
                output.writeMessage(1, this.content);
            }
            if (this.countdown != 0) {
                output.writeInt32(2, this.countdown);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (this.inviteUserInfo != null) {
                output.writeMessage(4, this.inviteUserInfo);
            }
            if (this.isCancel) {
                output.writeBool(5, this.isCancel);
            }
            if (this.linkType != 0) {
                output.writeInt32(6, this.linkType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(7, this.mediaType);
            }
            if (this.micPositions != null && this.micPositions.length > 0) {
                for (int i = 0; i < this.micPositions.length; i++) {
                    output.writeInt32(8, this.micPositions[i]);
                }
            }
            if (this.roles != null && this.roles.length > 0) {
                for (int i = 0; i < this.roles.length; i++) {
                    output.writeInt32(9, this.roles[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.content != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.content);
            }
            if (this.countdown != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.countdown);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.inviteUserInfo);
            }
            if (this.isCancel) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isCancel);
            }
            if (this.linkType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.linkType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.mediaType);
            }
            if (this.micPositions != null && this.micPositions.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.micPositions.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.micPositions[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(8) * this.micPositions.length;
            }
            if (this.roles != null && this.roles.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roles.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roles[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(9) * this.roles.length;
            }
            return size;
        }

        @Override
        public LinkInviteUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.content == null) {
                            this.content = new LinkInviteContent();
                        }
                        input.readMessage(this.content);
                        break;
                    }
                    case 16: {
                        this.countdown = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.extend = input.readString();
                        break;
                    }
                    case 34: {
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
                        break;
                    }
                    case 40: {
                        this.isCancel = input.readBool();
                        break;
                    }
                    case 48: {
                        this.linkType = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 64: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        int i = this.micPositions == null ? 0 : this.micPositions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.micPositions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.micPositions = newArray;
                        break;
                    }
                    case 66: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.micPositions == null ? 0 : this.micPositions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.micPositions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.micPositions = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 72: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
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
                    case 74: {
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

        public static LinkInviteUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkInviteUnicast(), data);
        }

        public static LinkInviteUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkInviteUnicast().mergeFrom(input);
        }
    }

    public static final class LinkInvite extends MessageNano {
        private static volatile LinkInvite[] _emptyArray;

        public static LinkInvite[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkInvite[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteUserInfo inviteUserInfo;
        public int[] micPositions;
        public int linkType;
        public String extend;

        public LinkInvite() {
            clear();
        }

        public LinkInvite clear() {
            inviteUserInfo = null;
            micPositions = WireFormatNano.EMPTY_INT_ARRAY;
            linkType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteUserInfo != null) {
                output.writeMessage(1, this.inviteUserInfo);
            }
            if (this.micPositions != null && this.micPositions.length > 0) {
                for (int i = 0; i < this.micPositions.length; i++) {
                    output.writeInt32(2, this.micPositions[i]);
                }
            }
            if (this.linkType != 0) {
                output.writeInt32(3, this.linkType);
            }
            if (!this.extend.equals("")) {
                output.writeString(4, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteUserInfo);
            }
            if (this.micPositions != null && this.micPositions.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.micPositions.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.micPositions[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.micPositions.length;
            }
            if (this.linkType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.linkType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.extend);
            }
            return size;
        }

        @Override
        public LinkInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
                        break;
                    }
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.micPositions == null ? 0 : this.micPositions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.micPositions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.micPositions = newArray;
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
                        int i = this.micPositions == null ? 0 : this.micPositions.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.micPositions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.micPositions = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        this.linkType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static LinkInvite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkInvite(), data);
        }

        public static LinkInvite parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkInvite().mergeFrom(input);
        }
    }

    public static final class LPMicRecieveInterconnectNty extends MessageNano {
        private static volatile LPMicRecieveInterconnectNty[] _emptyArray;

        public static LPMicRecieveInterconnectNty[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LPMicRecieveInterconnectNty[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteUserInfo inviteUserInfo;
        public int[] roles;

        public LPMicRecieveInterconnectNty() {
            clear();
        }

        public LPMicRecieveInterconnectNty clear() {
            inviteUserInfo = null;
            roles = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteUserInfo != null) {
                output.writeMessage(1, this.inviteUserInfo);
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
            if (this.inviteUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviteUserInfo);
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
        public LPMicRecieveInterconnectNty mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.inviteUserInfo == null) {
                            this.inviteUserInfo = new InviteUserInfo();
                        }
                        input.readMessage(this.inviteUserInfo);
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

        public static LPMicRecieveInterconnectNty parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LPMicRecieveInterconnectNty(), data);
        }

        public static LPMicRecieveInterconnectNty parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LPMicRecieveInterconnectNty().mergeFrom(input);
        }
    }
}
