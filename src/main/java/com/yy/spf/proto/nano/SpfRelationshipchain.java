package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Relationship-chain service ("spfRelationshipChain") messages: follow and block lists, flags between two users, follow/block operations and counts.
 */
public interface SpfRelationshipchain {

    public static final class UserInfo extends MessageNano {
        private static volatile UserInfo[] _emptyArray;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public int gender;
        public long birthday;
        public String extend;

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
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
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (this.gender != 0) {
                output.writeInt32(4, this.gender);
            }
            if (this.birthday != 0L) {
                output.writeInt64(5, this.birthday);
            }
            if (!this.extend.equals("")) {
                output.writeString(6, this.extend);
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
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.birthday);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.extend);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    public static final class NewFollowerInfo extends MessageNano {
        private static volatile NewFollowerInfo[] _emptyArray;

        public static NewFollowerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewFollowerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfo userInfo;
        public int followRelationshipStatus;

        public NewFollowerInfo() {
            clear();
        }

        public NewFollowerInfo clear() {
            userInfo = null;
            followRelationshipStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.followRelationshipStatus != 0) {
                output.writeInt32(2, this.followRelationshipStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.followRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.followRelationshipStatus);
            }
            return size;
        }

        @Override
        public NewFollowerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 16: {
                        this.followRelationshipStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static NewFollowerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewFollowerInfo(), data);
        }

        public static NewFollowerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewFollowerInfo().mergeFrom(input);
        }
    }

    public static final class NewQueryRelationshipListInfoReq extends MessageNano {
        private static volatile NewQueryRelationshipListInfoReq[] _emptyArray;

        public static NewQueryRelationshipListInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewQueryRelationshipListInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long operatorUid;
        public int relationshipType;
        public int relationshipStatus;
        public int page;
        public int pageSize;

        public NewQueryRelationshipListInfoReq() {
            clear();
        }

        public NewQueryRelationshipListInfoReq clear() {
            operatorUid = 0L;
            relationshipType = 0;
            relationshipStatus = 0;
            page = 0;
            pageSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operatorUid != 0L) {
                output.writeInt64(1, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(2, this.relationshipType);
            }
            if (this.relationshipStatus != 0) {
                output.writeInt32(3, this.relationshipStatus);
            }
            if (this.page != 0) {
                output.writeInt32(4, this.page);
            }
            if (this.pageSize != 0) {
                output.writeInt32(5, this.pageSize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.relationshipType);
            }
            if (this.relationshipStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.relationshipStatus);
            }
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.page);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pageSize);
            }
            return size;
        }

        @Override
        public NewQueryRelationshipListInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.relationshipType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.relationshipStatus = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.page = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static NewQueryRelationshipListInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewQueryRelationshipListInfoReq(), data);
        }

        public static NewQueryRelationshipListInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewQueryRelationshipListInfoReq().mergeFrom(input);
        }
    }

    public static final class NewQueryRelationshipListInfoResp extends MessageNano {
        private static volatile NewQueryRelationshipListInfoResp[] _emptyArray;

        public static NewQueryRelationshipListInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewQueryRelationshipListInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public NewFollowerInfo[] infos;

        public NewQueryRelationshipListInfoResp() {
            clear();
        }

        public NewQueryRelationshipListInfoResp clear() {
            code = 0;
            message = "";
            infos = NewFollowerInfo.emptyArray();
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
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    NewFollowerInfo element = this.infos[i];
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
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    NewFollowerInfo element = this.infos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public NewQueryRelationshipListInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.infos == null ? 0 : this.infos.length;
                        NewFollowerInfo[] newArray = new NewFollowerInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.infos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NewFollowerInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NewFollowerInfo();
                        input.readMessage(newArray[i]);
                        this.infos = newArray;
                        break;
                    }
                }
            }
        }

        public static NewQueryRelationshipListInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewQueryRelationshipListInfoResp(), data);
        }

        public static NewQueryRelationshipListInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewQueryRelationshipListInfoResp().mergeFrom(input);
        }
    }

    public static final class RelationshipStatusInfo extends MessageNano {
        private static volatile RelationshipStatusInfo[] _emptyArray;

        public static RelationshipStatusInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RelationshipStatusInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int followRelationshipStatus;
        public int blockRelationshipStatus;
        public int giftRelationshipStatus;

        public RelationshipStatusInfo() {
            clear();
        }

        public RelationshipStatusInfo clear() {
            followRelationshipStatus = 0;
            blockRelationshipStatus = 0;
            giftRelationshipStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.followRelationshipStatus != 0) {
                output.writeInt32(1, this.followRelationshipStatus);
            }
            if (this.blockRelationshipStatus != 0) {
                output.writeInt32(2, this.blockRelationshipStatus);
            }
            if (this.giftRelationshipStatus != 0) {
                output.writeInt32(3, this.giftRelationshipStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.followRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.followRelationshipStatus);
            }
            if (this.blockRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.blockRelationshipStatus);
            }
            if (this.giftRelationshipStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.giftRelationshipStatus);
            }
            return size;
        }

        @Override
        public RelationshipStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.followRelationshipStatus = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.blockRelationshipStatus = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.giftRelationshipStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RelationshipStatusInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RelationshipStatusInfo(), data);
        }

        public static RelationshipStatusInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RelationshipStatusInfo().mergeFrom(input);
        }
    }

    public static final class QueryRelationshipFlagReq extends MessageNano {
        private static volatile QueryRelationshipFlagReq[] _emptyArray;

        public static QueryRelationshipFlagReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipFlagReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long operatorUid;
        public long oppositeUid;

        public QueryRelationshipFlagReq() {
            clear();
        }

        public QueryRelationshipFlagReq clear() {
            operatorUid = 0L;
            oppositeUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operatorUid != 0L) {
                output.writeInt64(1, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                output.writeInt64(2, this.oppositeUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.oppositeUid);
            }
            return size;
        }

        @Override
        public QueryRelationshipFlagReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.oppositeUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryRelationshipFlagReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryRelationshipFlagReq(), data);
        }

        public static QueryRelationshipFlagReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipFlagReq().mergeFrom(input);
        }
    }

    public static final class QueryRelationshipFlagResp extends MessageNano {
        private static volatile QueryRelationshipFlagResp[] _emptyArray;

        public static QueryRelationshipFlagResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipFlagResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public RelationshipStatusInfo relationshipStatusInfo;

        public QueryRelationshipFlagResp() {
            clear();
        }

        public QueryRelationshipFlagResp clear() {
            code = 0;
            message = "";
            relationshipStatusInfo = null;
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
            if (this.relationshipStatusInfo != null) {
                output.writeMessage(3, this.relationshipStatusInfo);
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
            if (this.relationshipStatusInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.relationshipStatusInfo);
            }
            return size;
        }

        @Override
        public QueryRelationshipFlagResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.relationshipStatusInfo == null) {
                            this.relationshipStatusInfo = new RelationshipStatusInfo();
                        }
                        input.readMessage(this.relationshipStatusInfo);
                        break;
                    }
                }
            }
        }

        public static QueryRelationshipFlagResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryRelationshipFlagResp(), data);
        }

        public static QueryRelationshipFlagResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipFlagResp().mergeFrom(input);
        }
    }

    public static final class OpeFollowRelationshipReq extends MessageNano {
        private static volatile OpeFollowRelationshipReq[] _emptyArray;

        public static OpeFollowRelationshipReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpeFollowRelationshipReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long operatorUid;
        public long oppositeUid;
        public int relationshipType;
        public int opeType;
        public long sid;

        public OpeFollowRelationshipReq() {
            clear();
        }

        public OpeFollowRelationshipReq clear() {
            operatorUid = 0L;
            oppositeUid = 0L;
            relationshipType = 0;
            opeType = 0;
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operatorUid != 0L) {
                output.writeInt64(1, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                output.writeInt64(2, this.oppositeUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(3, this.relationshipType);
            }
            if (this.opeType != 0) {
                output.writeInt32(4, this.opeType);
            }
            if (this.sid != 0L) {
                output.writeInt64(5, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operatorUid);
            }
            if (this.oppositeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.oppositeUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.relationshipType);
            }
            if (this.opeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.opeType);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.sid);
            }
            return size;
        }

        @Override
        public OpeFollowRelationshipReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.oppositeUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.relationshipType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.opeType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static OpeFollowRelationshipReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpeFollowRelationshipReq(), data);
        }

        public static OpeFollowRelationshipReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpeFollowRelationshipReq().mergeFrom(input);
        }
    }

    public static final class OpeFollowRelationshipResp extends MessageNano {
        private static volatile OpeFollowRelationshipResp[] _emptyArray;

        public static OpeFollowRelationshipResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpeFollowRelationshipResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public OpeFollowRelationshipResp() {
            clear();
        }

        public OpeFollowRelationshipResp clear() {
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
        public OpeFollowRelationshipResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static OpeFollowRelationshipResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpeFollowRelationshipResp(), data);
        }

        public static OpeFollowRelationshipResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpeFollowRelationshipResp().mergeFrom(input);
        }
    }

    public static final class RelationshipStatisticsInfo extends MessageNano {
        private static volatile RelationshipStatisticsInfo[] _emptyArray;

        public static RelationshipStatisticsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RelationshipStatisticsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long duplexRelationshipNum;
        public long singleActiceNum;
        public long singlePassiveNum;

        public RelationshipStatisticsInfo() {
            clear();
        }

        public RelationshipStatisticsInfo clear() {
            duplexRelationshipNum = 0L;
            singleActiceNum = 0L;
            singlePassiveNum = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duplexRelationshipNum != 0L) {
                output.writeInt64(1, this.duplexRelationshipNum);
            }
            if (this.singleActiceNum != 0L) {
                output.writeInt64(2, this.singleActiceNum);
            }
            if (this.singlePassiveNum != 0L) {
                output.writeInt64(3, this.singlePassiveNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duplexRelationshipNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duplexRelationshipNum);
            }
            if (this.singleActiceNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.singleActiceNum);
            }
            if (this.singlePassiveNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.singlePassiveNum);
            }
            return size;
        }

        @Override
        public RelationshipStatisticsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.duplexRelationshipNum = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.singleActiceNum = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.singlePassiveNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static RelationshipStatisticsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RelationshipStatisticsInfo(), data);
        }

        public static RelationshipStatisticsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RelationshipStatisticsInfo().mergeFrom(input);
        }
    }

    public static final class QueryRelationshipStatisticsInfoReq extends MessageNano {
        private static volatile QueryRelationshipStatisticsInfoReq[] _emptyArray;

        public static QueryRelationshipStatisticsInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipStatisticsInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long operatorUid;
        public int relationshipType;

        public QueryRelationshipStatisticsInfoReq() {
            clear();
        }

        public QueryRelationshipStatisticsInfoReq clear() {
            operatorUid = 0L;
            relationshipType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operatorUid != 0L) {
                output.writeInt64(1, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                output.writeInt32(2, this.relationshipType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operatorUid);
            }
            if (this.relationshipType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.relationshipType);
            }
            return size;
        }

        @Override
        public QueryRelationshipStatisticsInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.relationshipType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryRelationshipStatisticsInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryRelationshipStatisticsInfoReq(), data);
        }

        public static QueryRelationshipStatisticsInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipStatisticsInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryRelationshipStatisticsInfoResp extends MessageNano {
        private static volatile QueryRelationshipStatisticsInfoResp[] _emptyArray;

        public static QueryRelationshipStatisticsInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRelationshipStatisticsInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public RelationshipStatisticsInfo relationshipStatisticsInfo;

        public QueryRelationshipStatisticsInfoResp() {
            clear();
        }

        public QueryRelationshipStatisticsInfoResp clear() {
            code = 0;
            message = "";
            relationshipStatisticsInfo = null;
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
            if (this.relationshipStatisticsInfo != null) {
                output.writeMessage(3, this.relationshipStatisticsInfo);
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
            if (this.relationshipStatisticsInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.relationshipStatisticsInfo);
            }
            return size;
        }

        @Override
        public QueryRelationshipStatisticsInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.relationshipStatisticsInfo == null) {
                            this.relationshipStatisticsInfo = new RelationshipStatisticsInfo();
                        }
                        input.readMessage(this.relationshipStatisticsInfo);
                        break;
                    }
                }
            }
        }

        public static QueryRelationshipStatisticsInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryRelationshipStatisticsInfoResp(), data);
        }

        public static QueryRelationshipStatisticsInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryRelationshipStatisticsInfoResp().mergeFrom(input);
        }
    }
}
