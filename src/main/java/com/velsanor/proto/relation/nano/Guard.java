package com.velsanor.proto.relation.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Guard (守护) messages of the relation service ("relation"): guard relations, levels and privileges, rank lists, invites and coin purchases.
 */
public interface Guard {

    public static final class GuardSeatFrame extends MessageNano {
        private static volatile GuardSeatFrame[] _emptyArray;

        public static GuardSeatFrame[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardSeatFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String frameUrl;
        public String rankGuideStartColor;
        public String rankGuideEndColor;

        public GuardSeatFrame() {
            clear();
        }

        public GuardSeatFrame clear() {
            frameUrl = "";
            rankGuideStartColor = "";
            rankGuideEndColor = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.frameUrl.equals("")) {
                output.writeString(1, this.frameUrl);
            }
            if (!this.rankGuideStartColor.equals("")) {
                output.writeString(2, this.rankGuideStartColor);
            }
            if (!this.rankGuideEndColor.equals("")) {
                output.writeString(3, this.rankGuideEndColor);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.frameUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.frameUrl);
            }
            if (!this.rankGuideStartColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.rankGuideStartColor);
            }
            if (!this.rankGuideEndColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.rankGuideEndColor);
            }
            return size;
        }

        @Override
        public GuardSeatFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.frameUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.rankGuideStartColor = input.readString();
                        break;
                    }
                    case 26: {
                        this.rankGuideEndColor = input.readString();
                        break;
                    }
                }
            }
        }

        public static GuardSeatFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardSeatFrame(), data);
        }

        public static GuardSeatFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardSeatFrame().mergeFrom(input);
        }
    }

    public static final class GuardUserInfo extends MessageNano {
        private static volatile GuardUserInfo[] _emptyArray;

        public static GuardUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickname;
        public String avatarUrl;
        public int giftNum;
        public long leftMills;
        public GuardSeatFrame seatFrame;

        public GuardUserInfo() {
            clear();
        }

        public GuardUserInfo clear() {
            uid = 0L;
            nickname = "";
            avatarUrl = "";
            giftNum = 0;
            leftMills = 0L;
            seatFrame = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (this.giftNum != 0) {
                output.writeInt32(4, this.giftNum);
            }
            if (this.leftMills != 0L) {
                output.writeInt64(5, this.leftMills);
            }
            if (this.seatFrame != null) {
                output.writeMessage(6, this.seatFrame);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.giftNum);
            }
            if (this.leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.leftMills);
            }
            if (this.seatFrame != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.seatFrame);
            }
            return size;
        }

        @Override
        public GuardUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.nickname = input.readString();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.leftMills = input.readInt64();
                        break;
                    }
                    case 50: {
                        if (this.seatFrame == null) {
                            this.seatFrame = new GuardSeatFrame();
                        }
                        input.readMessage(this.seatFrame);
                        break;
                    }
                }
            }
        }

        public static GuardUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardUserInfo(), data);
        }

        public static GuardUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardUserInfo().mergeFrom(input);
        }
    }

    public static final class LorriTecInfo extends MessageNano {
        private static volatile LorriTecInfo[] _emptyArray;

        public static LorriTecInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LorriTecInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int num;
        public long price;
        public int days;
        public int level;
        public String levelName;
        public String levelDesc;
        public String levelIcon;
        public String image;
        public String levelPrivilegeDesc;

        public LorriTecInfo() {
            clear();
        }

        public LorriTecInfo clear() {
            id = 0L;
            num = 0;
            price = 0L;
            days = 0;
            level = 0;
            levelName = "";
            levelDesc = "";
            levelIcon = "";
            image = "";
            levelPrivilegeDesc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.num != 0) {
                output.writeInt32(2, this.num);
            }
            if (this.price != 0L) {
                output.writeInt64(3, this.price);
            }
            if (this.days != 0) {
                output.writeInt32(4, this.days);
            }
            if (this.level != 0) {
                output.writeInt32(5, this.level);
            }
            if (!this.levelName.equals("")) {
                output.writeString(6, this.levelName);
            }
            if (!this.levelDesc.equals("")) {
                output.writeString(7, this.levelDesc);
            }
            if (!this.levelIcon.equals("")) {
                output.writeString(8, this.levelIcon);
            }
            if (!this.image.equals("")) {
                output.writeString(9, this.image);
            }
            if (!this.levelPrivilegeDesc.equals("")) {
                output.writeString(10, this.levelPrivilegeDesc);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.num != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.num);
            }
            if (this.price != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.price);
            }
            if (this.days != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.days);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            if (!this.levelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.levelName);
            }
            if (!this.levelDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.levelDesc);
            }
            if (!this.levelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.levelIcon);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.image);
            }
            if (!this.levelPrivilegeDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.levelPrivilegeDesc);
            }
            return size;
        }

        @Override
        public LorriTecInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.num = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.price = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.days = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.level = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.levelName = input.readString();
                        break;
                    }
                    case 58: {
                        this.levelDesc = input.readString();
                        break;
                    }
                    case 66: {
                        this.levelIcon = input.readString();
                        break;
                    }
                    case 74: {
                        this.image = input.readString();
                        break;
                    }
                    case 82: {
                        this.levelPrivilegeDesc = input.readString();
                        break;
                    }
                }
            }
        }

        public static LorriTecInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LorriTecInfo(), data);
        }

        public static LorriTecInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LorriTecInfo().mergeFrom(input);
        }
    }

    public static final class GuardStatus extends MessageNano {
        private static volatile GuardStatus[] _emptyArray;

        public static GuardStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String icon;
        public boolean enableInvite;
        public String chatBackground;

        public GuardStatus() {
            clear();
        }

        public GuardStatus clear() {
            icon = "";
            enableInvite = false;
            chatBackground = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (this.enableInvite) {
                output.writeBool(2, this.enableInvite);
            }
            if (!this.chatBackground.equals("")) {
                output.writeString(3, this.chatBackground);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            if (this.enableInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.enableInvite);
            }
            if (!this.chatBackground.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.chatBackground);
            }
            return size;
        }

        @Override
        public GuardStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.icon = input.readString();
                        break;
                    }
                    case 16: {
                        this.enableInvite = input.readBool();
                        break;
                    }
                    case 26: {
                        this.chatBackground = input.readString();
                        break;
                    }
                }
            }
        }

        public static GuardStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardStatus(), data);
        }

        public static GuardStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardStatus().mergeFrom(input);
        }
    }

    public static final class QueryGuardRelationReq extends MessageNano {
        private static volatile QueryGuardRelationReq[] _emptyArray;

        public static QueryGuardRelationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRelationReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUids;
        public int source;

        public QueryGuardRelationReq() {
            clear();
        }

        public QueryGuardRelationReq clear() {
            targetUids = 0L;
            source = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUids != 0L) {
                output.writeInt64(1, this.targetUids);
            }
            if (this.source != 0) {
                output.writeInt32(2, this.source);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUids != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUids);
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.source);
            }
            return size;
        }

        @Override
        public QueryGuardRelationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUids = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.source = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryGuardRelationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRelationReq(), data);
        }

        public static QueryGuardRelationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRelationReq().mergeFrom(input);
        }
    }

    public static final class QueryGuardRelationResp extends MessageNano {
        private static volatile QueryGuardRelationResp[] _emptyArray;

        public static QueryGuardRelationResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRelationResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean enableNew;
        public long userForTargetLeftMills;
        public long targetForUserLeftMills;
        public int userForTargetGiftNum;
        public int userGuardTargetDays;
        public GuardUserInfo guardUserInfo;
        public LorriTecInfo giftInfo;
        public LorriTecInfo[] inviteList;
        public GuardStatus guardStatus;
        public String messageBoxUrl;
        public java.util.Map<Long, Boolean> guardPrivacySwitchs;

        public QueryGuardRelationResp() {
            clear();
        }

        public QueryGuardRelationResp clear() {
            code = 0;
            message = "";
            enableNew = false;
            userForTargetLeftMills = 0L;
            targetForUserLeftMills = 0L;
            userForTargetGiftNum = 0;
            userGuardTargetDays = 0;
            guardUserInfo = null;
            giftInfo = null;
            inviteList = LorriTecInfo.emptyArray();
            guardStatus = null;
            messageBoxUrl = "";
            guardPrivacySwitchs = null;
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
            if (this.enableNew) {
                output.writeBool(3, this.enableNew);
            }
            if (this.userForTargetLeftMills != 0L) {
                output.writeInt64(4, this.userForTargetLeftMills);
            }
            if (this.targetForUserLeftMills != 0L) {
                output.writeInt64(5, this.targetForUserLeftMills);
            }
            if (this.userForTargetGiftNum != 0) {
                output.writeInt32(6, this.userForTargetGiftNum);
            }
            if (this.userGuardTargetDays != 0) {
                output.writeInt32(7, this.userGuardTargetDays);
            }
            if (this.guardUserInfo != null) {
                output.writeMessage(8, this.guardUserInfo);
            }
            if (this.giftInfo != null) {
                output.writeMessage(9, this.giftInfo);
            }
            if (this.inviteList != null && this.inviteList.length > 0) {
                for (int i = 0; i < this.inviteList.length; i++) {
                    LorriTecInfo element = this.inviteList[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (this.guardStatus != null) {
                output.writeMessage(11, this.guardStatus);
            }
            if (!this.messageBoxUrl.equals("")) {
                output.writeString(12, this.messageBoxUrl);
            }
            if (this.guardPrivacySwitchs != null) {
                InternalNano.serializeMapField(output, this.guardPrivacySwitchs, 13, InternalNano.TYPE_INT64, InternalNano.TYPE_BOOL);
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
            if (this.enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enableNew);
            }
            if (this.userForTargetLeftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.userForTargetLeftMills);
            }
            if (this.targetForUserLeftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.targetForUserLeftMills);
            }
            if (this.userForTargetGiftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.userForTargetGiftNum);
            }
            if (this.userGuardTargetDays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.userGuardTargetDays);
            }
            if (this.guardUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.guardUserInfo);
            }
            if (this.giftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.giftInfo);
            }
            if (this.inviteList != null && this.inviteList.length > 0) {
                for (int i = 0; i < this.inviteList.length; i++) {
                    LorriTecInfo element = this.inviteList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (this.guardStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.guardStatus);
            }
            if (!this.messageBoxUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.messageBoxUrl);
            }
            if (this.guardPrivacySwitchs != null) {
                size += InternalNano.computeMapFieldSize(this.guardPrivacySwitchs, 13, InternalNano.TYPE_INT64, InternalNano.TYPE_BOOL);
            }
            return size;
        }

        @Override
        public QueryGuardRelationResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 24: {
                        this.enableNew = input.readBool();
                        break;
                    }
                    case 32: {
                        this.userForTargetLeftMills = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.targetForUserLeftMills = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.userForTargetGiftNum = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.userGuardTargetDays = input.readInt32();
                        break;
                    }
                    case 66: {
                        if (this.guardUserInfo == null) {
                            this.guardUserInfo = new GuardUserInfo();
                        }
                        input.readMessage(this.guardUserInfo);
                        break;
                    }
                    case 74: {
                        if (this.giftInfo == null) {
                            this.giftInfo = new LorriTecInfo();
                        }
                        input.readMessage(this.giftInfo);
                        break;
                    }
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.inviteList == null ? 0 : this.inviteList.length;
                        LorriTecInfo[] newArray = new LorriTecInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.inviteList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LorriTecInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LorriTecInfo();
                        input.readMessage(newArray[i]);
                        this.inviteList = newArray;
                        break;
                    }
                    case 90: {
                        if (this.guardStatus == null) {
                            this.guardStatus = new GuardStatus();
                        }
                        input.readMessage(this.guardStatus);
                        break;
                    }
                    case 98: {
                        this.messageBoxUrl = input.readString();
                        break;
                    }
                    case 106: {
                        this.guardPrivacySwitchs = InternalNano.mergeMapEntry(input, this.guardPrivacySwitchs, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_BOOL, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryGuardRelationResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRelationResp(), data);
        }

        public static QueryGuardRelationResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRelationResp().mergeFrom(input);
        }
    }

    public static final class QueryTop1GuardMeReq extends MessageNano {
        private static volatile QueryTop1GuardMeReq[] _emptyArray;

        public static QueryTop1GuardMeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTop1GuardMeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryTop1GuardMeReq() {
            clear();
        }

        public QueryTop1GuardMeReq clear() {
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
        public QueryTop1GuardMeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryTop1GuardMeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTop1GuardMeReq(), data);
        }

        public static QueryTop1GuardMeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTop1GuardMeReq().mergeFrom(input);
        }
    }

    public static final class QueryTop1GuardMeResp extends MessageNano {
        private static volatile QueryTop1GuardMeResp[] _emptyArray;

        public static QueryTop1GuardMeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTop1GuardMeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean enableNew;
        public GuardUserInfo userInfo;

        public QueryTop1GuardMeResp() {
            clear();
        }

        public QueryTop1GuardMeResp clear() {
            code = 0;
            message = "";
            enableNew = false;
            userInfo = null;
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
            if (this.enableNew) {
                output.writeBool(3, this.enableNew);
            }
            if (this.userInfo != null) {
                output.writeMessage(4, this.userInfo);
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
            if (this.enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enableNew);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.userInfo);
            }
            return size;
        }

        @Override
        public QueryTop1GuardMeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 24: {
                        this.enableNew = input.readBool();
                        break;
                    }
                    case 34: {
                        if (this.userInfo == null) {
                            this.userInfo = new GuardUserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        public static QueryTop1GuardMeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTop1GuardMeResp(), data);
        }

        public static QueryTop1GuardMeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTop1GuardMeResp().mergeFrom(input);
        }
    }

    public static final class GuardRankListItem extends MessageNano {
        private static volatile GuardRankListItem[] _emptyArray;

        public static GuardRankListItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardRankListItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickname;
        public String avatar;
        public int giftNum;
        public long leftDay;
        public long guardValue;

        public GuardRankListItem() {
            clear();
        }

        public GuardRankListItem clear() {
            uid = 0L;
            nickname = "";
            avatar = "";
            giftNum = 0;
            leftDay = 0L;
            guardValue = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            if (this.giftNum != 0) {
                output.writeInt32(4, this.giftNum);
            }
            if (this.leftDay != 0L) {
                output.writeInt64(5, this.leftDay);
            }
            if (this.guardValue != 0L) {
                output.writeInt64(6, this.guardValue);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.giftNum);
            }
            if (this.leftDay != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.leftDay);
            }
            if (this.guardValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.guardValue);
            }
            return size;
        }

        @Override
        public GuardRankListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.nickname = input.readString();
                        break;
                    }
                    case 26: {
                        this.avatar = input.readString();
                        break;
                    }
                    case 32: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.leftDay = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.guardValue = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GuardRankListItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardRankListItem(), data);
        }

        public static GuardRankListItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardRankListItem().mergeFrom(input);
        }
    }

    public static final class QueryGuardRankListReq extends MessageNano {
        private static volatile QueryGuardRankListReq[] _emptyArray;

        public static QueryGuardRankListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRankListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public int page;
        public int size;

        public QueryGuardRankListReq() {
            clear();
        }

        public QueryGuardRankListReq clear() {
            type = 0;
            page = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.page != 0) {
                output.writeInt32(2, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(3, this.size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.page);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.size);
            }
            return size;
        }

        @Override
        public QueryGuardRankListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.page = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.size = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryGuardRankListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRankListReq(), data);
        }

        public static QueryGuardRankListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRankListReq().mergeFrom(input);
        }
    }

    public static final class QueryGuardRankListResp extends MessageNano {
        private static volatile QueryGuardRankListResp[] _emptyArray;

        public static QueryGuardRankListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardRankListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean enableNew;
        public GuardRankListItem[] items;

        public QueryGuardRankListResp() {
            clear();
        }

        public QueryGuardRankListResp clear() {
            code = 0;
            message = "";
            enableNew = false;
            items = GuardRankListItem.emptyArray();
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
            if (this.enableNew) {
                output.writeBool(3, this.enableNew);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    GuardRankListItem element = this.items[i];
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
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.enableNew) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enableNew);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    GuardRankListItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryGuardRankListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 24: {
                        this.enableNew = input.readBool();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.items == null ? 0 : this.items.length;
                        GuardRankListItem[] newArray = new GuardRankListItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardRankListItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GuardRankListItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryGuardRankListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardRankListResp(), data);
        }

        public static QueryGuardRankListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardRankListResp().mergeFrom(input);
        }
    }

    public static final class QueryTargetGuardMeInfoReq extends MessageNano {
        private static volatile QueryTargetGuardMeInfoReq[] _emptyArray;

        public static QueryTargetGuardMeInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTargetGuardMeInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryTargetGuardMeInfoReq() {
            clear();
        }

        public QueryTargetGuardMeInfoReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public QueryTargetGuardMeInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryTargetGuardMeInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTargetGuardMeInfoReq(), data);
        }

        public static QueryTargetGuardMeInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTargetGuardMeInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryTargetGuardMeInfoResp extends MessageNano {
        private static volatile QueryTargetGuardMeInfoResp[] _emptyArray;

        public static QueryTargetGuardMeInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTargetGuardMeInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public QueryTargetGuardMeInfoResp() {
            clear();
        }

        public QueryTargetGuardMeInfoResp clear() {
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
        public QueryTargetGuardMeInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryTargetGuardMeInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTargetGuardMeInfoResp(), data);
        }

        public static QueryTargetGuardMeInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTargetGuardMeInfoResp().mergeFrom(input);
        }
    }

    public static final class CurrGuardLevel extends MessageNano {
        private static volatile CurrGuardLevel[] _emptyArray;

        public static CurrGuardLevel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CurrGuardLevel[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long leftMills;
        public String wingResource;

        public CurrGuardLevel() {
            clear();
        }

        public CurrGuardLevel clear() {
            leftMills = 0L;
            wingResource = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.leftMills != 0L) {
                output.writeInt64(1, this.leftMills);
            }
            if (!this.wingResource.equals("")) {
                output.writeString(2, this.wingResource);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.leftMills != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.leftMills);
            }
            if (!this.wingResource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.wingResource);
            }
            return size;
        }

        @Override
        public CurrGuardLevel mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.leftMills = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.wingResource = input.readString();
                        break;
                    }
                }
            }
        }

        public static CurrGuardLevel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CurrGuardLevel(), data);
        }

        public static CurrGuardLevel parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CurrGuardLevel().mergeFrom(input);
        }
    }

    public static final class GiftUserInfo extends MessageNano {
        private static volatile GiftUserInfo[] _emptyArray;

        public static GiftUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public int gender;
        public boolean privacySwitch;

        public GiftUserInfo() {
            clear();
        }

        public GiftUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            privacySwitch = false;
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
            if (this.privacySwitch) {
                output.writeBool(5, this.privacySwitch);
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
            if (this.privacySwitch) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.privacySwitch);
            }
            return size;
        }

        @Override
        public GiftUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.privacySwitch = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GiftUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftUserInfo(), data);
        }

        public static GiftUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftUserInfo().mergeFrom(input);
        }
    }

    public static final class GuardCarouselItem extends MessageNano {
        private static volatile GuardCarouselItem[] _emptyArray;

        public static GuardCarouselItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardCarouselItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftUserInfo[] userInfos;
        public String giftName;
        public int giftNum;
        public String giftIcon;

        public GuardCarouselItem() {
            clear();
        }

        public GuardCarouselItem clear() {
            userInfos = GiftUserInfo.emptyArray();
            giftName = "";
            giftNum = 0;
            giftIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    GiftUserInfo element = this.userInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.giftName.equals("")) {
                output.writeString(2, this.giftName);
            }
            if (this.giftNum != 0) {
                output.writeInt32(3, this.giftNum);
            }
            if (!this.giftIcon.equals("")) {
                output.writeString(4, this.giftIcon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    GiftUserInfo element = this.userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.giftName);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.giftNum);
            }
            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.giftIcon);
            }
            return size;
        }

        @Override
        public GuardCarouselItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.userInfos == null ? 0 : this.userInfos.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfos = newArray;
                        break;
                    }
                    case 18: {
                        this.giftName = input.readString();
                        break;
                    }
                    case 24: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.giftIcon = input.readString();
                        break;
                    }
                }
            }
        }

        public static GuardCarouselItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardCarouselItem(), data);
        }

        public static GuardCarouselItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardCarouselItem().mergeFrom(input);
        }
    }

    public static final class GuardCarouselInfo extends MessageNano {
        private static volatile GuardCarouselInfo[] _emptyArray;

        public static GuardCarouselInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardCarouselInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GuardCarouselItem[] giftItem;
        public GiftUserInfo[] maleRobotList;
        public GiftUserInfo[] femaleRobotList;

        public GuardCarouselInfo() {
            clear();
        }

        public GuardCarouselInfo clear() {
            giftItem = GuardCarouselItem.emptyArray();
            maleRobotList = GiftUserInfo.emptyArray();
            femaleRobotList = GiftUserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftItem != null && this.giftItem.length > 0) {
                for (int i = 0; i < this.giftItem.length; i++) {
                    GuardCarouselItem element = this.giftItem[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.maleRobotList != null && this.maleRobotList.length > 0) {
                for (int i = 0; i < this.maleRobotList.length; i++) {
                    GiftUserInfo element = this.maleRobotList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.femaleRobotList != null && this.femaleRobotList.length > 0) {
                for (int i = 0; i < this.femaleRobotList.length; i++) {
                    GiftUserInfo element = this.femaleRobotList[i];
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
            if (this.giftItem != null && this.giftItem.length > 0) {
                for (int i = 0; i < this.giftItem.length; i++) {
                    GuardCarouselItem element = this.giftItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.maleRobotList != null && this.maleRobotList.length > 0) {
                for (int i = 0; i < this.maleRobotList.length; i++) {
                    GiftUserInfo element = this.maleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.femaleRobotList != null && this.femaleRobotList.length > 0) {
                for (int i = 0; i < this.femaleRobotList.length; i++) {
                    GiftUserInfo element = this.femaleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GuardCarouselInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.giftItem == null ? 0 : this.giftItem.length;
                        GuardCarouselItem[] newArray = new GuardCarouselItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardCarouselItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GuardCarouselItem();
                        input.readMessage(newArray[i]);
                        this.giftItem = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.maleRobotList == null ? 0 : this.maleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.maleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.maleRobotList = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.femaleRobotList == null ? 0 : this.femaleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.femaleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.femaleRobotList = newArray;
                        break;
                    }
                }
            }
        }

        public static GuardCarouselInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardCarouselInfo(), data);
        }

        public static GuardCarouselInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardCarouselInfo().mergeFrom(input);
        }
    }

    public static final class GuardLevelPrivilege extends MessageNano {
        private static volatile GuardLevelPrivilege[] _emptyArray;

        public static GuardLevelPrivilege[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelPrivilege[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;
        public String image;
        public String desc;
        public boolean showOutside;

        public GuardLevelPrivilege() {
            clear();
        }

        public GuardLevelPrivilege clear() {
            name = "";
            image = "";
            desc = "";
            showOutside = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.image.equals("")) {
                output.writeString(2, this.image);
            }
            if (!this.desc.equals("")) {
                output.writeString(3, this.desc);
            }
            if (this.showOutside) {
                output.writeBool(4, this.showOutside);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.image);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
            }
            if (this.showOutside) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.showOutside);
            }
            return size;
        }

        @Override
        public GuardLevelPrivilege mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.image = input.readString();
                        break;
                    }
                    case 26: {
                        this.desc = input.readString();
                        break;
                    }
                    case 32: {
                        this.showOutside = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GuardLevelPrivilege parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelPrivilege(), data);
        }

        public static GuardLevelPrivilege parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelPrivilege().mergeFrom(input);
        }
    }

    public static final class GuardLevelGift extends MessageNano {
        private static volatile GuardLevelGift[] _emptyArray;

        public static GuardLevelGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long giftId;
        public String image;
        public long price;

        public GuardLevelGift() {
            clear();
        }

        public GuardLevelGift clear() {
            giftId = 0L;
            image = "";
            price = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftId != 0L) {
                output.writeInt64(1, this.giftId);
            }
            if (!this.image.equals("")) {
                output.writeString(2, this.image);
            }
            if (this.price != 0L) {
                output.writeInt64(3, this.price);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.image);
            }
            if (this.price != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.price);
            }
            return size;
        }

        @Override
        public GuardLevelGift mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.giftId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.image = input.readString();
                        break;
                    }
                    case 24: {
                        this.price = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GuardLevelGift parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelGift(), data);
        }

        public static GuardLevelGift parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelGift().mergeFrom(input);
        }
    }

    public static final class GuardLevelInfo extends MessageNano {
        private static volatile GuardLevelInfo[] _emptyArray;

        public static GuardLevelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardLevelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int level;
        public String name;
        public boolean unlock;
        public String statusDes;
        public GuardLevelPrivilege[] levelPrivilege;
        public GuardLevelGift giftInfo;

        public GuardLevelInfo() {
            clear();
        }

        public GuardLevelInfo clear() {
            level = 0;
            name = "";
            unlock = false;
            statusDes = "";
            levelPrivilege = GuardLevelPrivilege.emptyArray();
            giftInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.level != 0) {
                output.writeInt32(1, this.level);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.unlock) {
                output.writeBool(3, this.unlock);
            }
            if (!this.statusDes.equals("")) {
                output.writeString(4, this.statusDes);
            }
            if (this.levelPrivilege != null && this.levelPrivilege.length > 0) {
                for (int i = 0; i < this.levelPrivilege.length; i++) {
                    GuardLevelPrivilege element = this.levelPrivilege[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.giftInfo != null) {
                output.writeMessage(6, this.giftInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.unlock);
            }
            if (!this.statusDes.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.statusDes);
            }
            if (this.levelPrivilege != null && this.levelPrivilege.length > 0) {
                for (int i = 0; i < this.levelPrivilege.length; i++) {
                    GuardLevelPrivilege element = this.levelPrivilege[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.giftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.giftInfo);
            }
            return size;
        }

        @Override
        public GuardLevelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.level = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 24: {
                        this.unlock = input.readBool();
                        break;
                    }
                    case 34: {
                        this.statusDes = input.readString();
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.levelPrivilege == null ? 0 : this.levelPrivilege.length;
                        GuardLevelPrivilege[] newArray = new GuardLevelPrivilege[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.levelPrivilege, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardLevelPrivilege();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GuardLevelPrivilege();
                        input.readMessage(newArray[i]);
                        this.levelPrivilege = newArray;
                        break;
                    }
                    case 50: {
                        if (this.giftInfo == null) {
                            this.giftInfo = new GuardLevelGift();
                        }
                        input.readMessage(this.giftInfo);
                        break;
                    }
                }
            }
        }

        public static GuardLevelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardLevelInfo(), data);
        }

        public static GuardLevelInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardLevelInfo().mergeFrom(input);
        }
    }

    public static final class QueryGuardPanelReq extends MessageNano {
        private static volatile QueryGuardPanelReq[] _emptyArray;

        public static QueryGuardPanelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardPanelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryGuardPanelReq() {
            clear();
        }

        public QueryGuardPanelReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public QueryGuardPanelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryGuardPanelReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardPanelReq(), data);
        }

        public static QueryGuardPanelReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardPanelReq().mergeFrom(input);
        }
    }

    public static final class QueryGuardPanelResp extends MessageNano {
        private static volatile QueryGuardPanelResp[] _emptyArray;

        public static QueryGuardPanelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGuardPanelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public CurrGuardLevel currForTargetLevel;
        public CurrGuardLevel currForMeLevel;
        public GuardCarouselInfo carouselInfo;
        public GuardLevelInfo[] levelInfo;

        public QueryGuardPanelResp() {
            clear();
        }

        public QueryGuardPanelResp clear() {
            code = 0;
            message = "";
            currForTargetLevel = null;
            currForMeLevel = null;
            carouselInfo = null;
            levelInfo = GuardLevelInfo.emptyArray();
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
            if (this.currForTargetLevel != null) {
                output.writeMessage(3, this.currForTargetLevel);
            }
            if (this.currForMeLevel != null) {
                output.writeMessage(4, this.currForMeLevel);
            }
            if (this.carouselInfo != null) {
                output.writeMessage(5, this.carouselInfo);
            }
            if (this.levelInfo != null && this.levelInfo.length > 0) {
                for (int i = 0; i < this.levelInfo.length; i++) {
                    GuardLevelInfo element = this.levelInfo[i];
                    if (element != null) {
                        output.writeMessage(6, element);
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
            if (this.currForTargetLevel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.currForTargetLevel);
            }
            if (this.currForMeLevel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.currForMeLevel);
            }
            if (this.carouselInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.carouselInfo);
            }
            if (this.levelInfo != null && this.levelInfo.length > 0) {
                for (int i = 0; i < this.levelInfo.length; i++) {
                    GuardLevelInfo element = this.levelInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryGuardPanelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.currForTargetLevel == null) {
                            this.currForTargetLevel = new CurrGuardLevel();
                        }
                        input.readMessage(this.currForTargetLevel);
                        break;
                    }
                    case 34: {
                        if (this.currForMeLevel == null) {
                            this.currForMeLevel = new CurrGuardLevel();
                        }
                        input.readMessage(this.currForMeLevel);
                        break;
                    }
                    case 42: {
                        if (this.carouselInfo == null) {
                            this.carouselInfo = new GuardCarouselInfo();
                        }
                        input.readMessage(this.carouselInfo);
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.levelInfo == null ? 0 : this.levelInfo.length;
                        GuardLevelInfo[] newArray = new GuardLevelInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.levelInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GuardLevelInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GuardLevelInfo();
                        input.readMessage(newArray[i]);
                        this.levelInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryGuardPanelResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGuardPanelResp(), data);
        }

        public static QueryGuardPanelResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGuardPanelResp().mergeFrom(input);
        }
    }

    public static final class InviteGuardReq extends MessageNano {
        private static volatile InviteGuardReq[] _emptyArray;

        public static InviteGuardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteGuardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public InviteGuardReq() {
            clear();
        }

        public InviteGuardReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public InviteGuardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static InviteGuardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteGuardReq(), data);
        }

        public static InviteGuardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteGuardReq().mergeFrom(input);
        }
    }

    public static final class InviteGuardResp extends MessageNano {
        private static volatile InviteGuardResp[] _emptyArray;

        public static InviteGuardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteGuardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public InviteGuardResp() {
            clear();
        }

        public InviteGuardResp clear() {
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
        public InviteGuardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static InviteGuardResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteGuardResp(), data);
        }

        public static InviteGuardResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteGuardResp().mergeFrom(input);
        }
    }

    public static final class SendGuardByCoinReq extends MessageNano {
        private static volatile SendGuardByCoinReq[] _emptyArray;

        public static SendGuardByCoinReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGuardByCoinReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public long giftId;

        public SendGuardByCoinReq() {
            clear();
        }

        public SendGuardByCoinReq clear() {
            targetUid = 0L;
            giftId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.giftId != 0L) {
                output.writeInt64(2, this.giftId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.giftId);
            }
            return size;
        }

        @Override
        public SendGuardByCoinReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.giftId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static SendGuardByCoinReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendGuardByCoinReq(), data);
        }

        public static SendGuardByCoinReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendGuardByCoinReq().mergeFrom(input);
        }
    }

    public static final class SendGuardByCoinResp extends MessageNano {
        private static volatile SendGuardByCoinResp[] _emptyArray;

        public static SendGuardByCoinResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGuardByCoinResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long giftId;
        public String giftName;
        public String giftImage;

        public SendGuardByCoinResp() {
            clear();
        }

        public SendGuardByCoinResp clear() {
            code = 0;
            message = "";
            giftId = 0L;
            giftName = "";
            giftImage = "";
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
            if (this.giftId != 0L) {
                output.writeInt64(3, this.giftId);
            }
            if (!this.giftName.equals("")) {
                output.writeString(4, this.giftName);
            }
            if (!this.giftImage.equals("")) {
                output.writeString(5, this.giftImage);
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
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.giftId);
            }
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.giftName);
            }
            if (!this.giftImage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.giftImage);
            }
            return size;
        }

        @Override
        public SendGuardByCoinResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 24: {
                        this.giftId = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.giftName = input.readString();
                        break;
                    }
                    case 42: {
                        this.giftImage = input.readString();
                        break;
                    }
                }
            }
        }

        public static SendGuardByCoinResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendGuardByCoinResp(), data);
        }

        public static SendGuardByCoinResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendGuardByCoinResp().mergeFrom(input);
        }
    }

    public static final class GuardStatusUpdateUnicast extends MessageNano {
        private static volatile GuardStatusUpdateUnicast[] _emptyArray;

        public static GuardStatusUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardStatusUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long targetUid;

        public GuardStatusUpdateUnicast() {
            clear();
        }

        public GuardStatusUpdateUnicast clear() {
            uid = 0L;
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.targetUid != 0L) {
                output.writeInt64(2, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.targetUid);
            }
            return size;
        }

        @Override
        public GuardStatusUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GuardStatusUpdateUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GuardStatusUpdateUnicast(), data);
        }

        public static GuardStatusUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GuardStatusUpdateUnicast().mergeFrom(input);
        }
    }
}
