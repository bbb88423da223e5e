package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Mission-center ("missionCenter") messages: task reports and finish notices, newbie and withdrawal tasks, male check-in, intimate-space, flipped-chat and gift-send missions.
 */
public interface SpfMission {

    public static final class MissionRewardMsg extends MessageNano {
        private static volatile MissionRewardMsg[] _emptyArray;

        public static MissionRewardMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionRewardMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String showRewardNick;
        public String rewardIcon;
        public String showRewardNum;
        public String showRewardUnit;
        public int rewardNum;

        public MissionRewardMsg() {
            clear();
        }

        public MissionRewardMsg clear() {
            showRewardNick = "";
            rewardIcon = "";
            showRewardNum = "";
            showRewardUnit = "";
            rewardNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.showRewardNick.equals("")) {
                output.writeString(1, this.showRewardNick);
            }
            if (!this.rewardIcon.equals("")) {
                output.writeString(2, this.rewardIcon);
            }
            if (!this.showRewardNum.equals("")) {
                output.writeString(3, this.showRewardNum);
            }
            if (!this.showRewardUnit.equals("")) {
                output.writeString(4, this.showRewardUnit);
            }
            if (this.rewardNum != 0) {
                output.writeInt32(5, this.rewardNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.showRewardNick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.showRewardNick);
            }
            if (!this.rewardIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.rewardIcon);
            }
            if (!this.showRewardNum.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.showRewardNum);
            }
            if (!this.showRewardUnit.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.showRewardUnit);
            }
            if (this.rewardNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.rewardNum);
            }
            return size;
        }

        @Override
        public MissionRewardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.showRewardNick = input.readString();
                        break;
                    }
                    case 18: {
                        this.rewardIcon = input.readString();
                        break;
                    }
                    case 26: {
                        this.showRewardNum = input.readString();
                        break;
                    }
                    case 34: {
                        this.showRewardUnit = input.readString();
                        break;
                    }
                    case 40: {
                        this.rewardNum = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MissionRewardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionRewardMsg(), data);
        }

        public static MissionRewardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionRewardMsg().mergeFrom(input);
        }
    }

    public static final class MissionProgressMsg extends MessageNano {
        private static volatile MissionProgressMsg[] _emptyArray;

        public static MissionProgressMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionProgressMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long missionId;
        public int missionType;
        public String missionName;
        public String missionShortName;
        public boolean isFinish;
        public String jumpUrl;
        public MissionRewardMsg missionRewardMsg;
        public MissionRewardMsg[] missionRewardMsgs;

        public MissionProgressMsg() {
            clear();
        }

        public MissionProgressMsg clear() {
            missionId = 0L;
            missionType = 0;
            missionName = "";
            missionShortName = "";
            isFinish = false;
            jumpUrl = "";
            missionRewardMsg = null;
            missionRewardMsgs = MissionRewardMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionId != 0L) {
                output.writeInt64(1, this.missionId);
            }
            if (this.missionType != 0) {
                output.writeInt32(2, this.missionType);
            }
            if (!this.missionName.equals("")) {
                output.writeString(3, this.missionName);
            }
            if (!this.missionShortName.equals("")) {
                output.writeString(4, this.missionShortName);
            }
            if (this.isFinish) {
                output.writeBool(5, this.isFinish);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(6, this.jumpUrl);
            }
            if (this.missionRewardMsg != null) {
                output.writeMessage(7, this.missionRewardMsg);
            }
            if (this.missionRewardMsgs != null && this.missionRewardMsgs.length > 0) {
                for (int i = 0; i < this.missionRewardMsgs.length; i++) {
                    MissionRewardMsg element = this.missionRewardMsgs[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.missionId);
            }
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.missionType);
            }
            if (!this.missionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.missionName);
            }
            if (!this.missionShortName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.missionShortName);
            }
            if (this.isFinish) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isFinish);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.jumpUrl);
            }
            if (this.missionRewardMsg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.missionRewardMsg);
            }
            if (this.missionRewardMsgs != null && this.missionRewardMsgs.length > 0) {
                for (int i = 0; i < this.missionRewardMsgs.length; i++) {
                    MissionRewardMsg element = this.missionRewardMsgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MissionProgressMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.missionType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.missionName = input.readString();
                        break;
                    }
                    case 34: {
                        this.missionShortName = input.readString();
                        break;
                    }
                    case 40: {
                        this.isFinish = input.readBool();
                        break;
                    }
                    case 50: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    case 58: {
                        if (this.missionRewardMsg == null) {
                            this.missionRewardMsg = new MissionRewardMsg();
                        }
                        input.readMessage(this.missionRewardMsg);
                        break;
                    }
                    case 66: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.missionRewardMsgs == null ? 0 : this.missionRewardMsgs.length;
                        MissionRewardMsg[] newArray = new MissionRewardMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.missionRewardMsgs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MissionRewardMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MissionRewardMsg();
                        input.readMessage(newArray[i]);
                        this.missionRewardMsgs = newArray;
                        break;
                    }
                }
            }
        }

        public static MissionProgressMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionProgressMsg(), data);
        }

        public static MissionProgressMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionProgressMsg().mergeFrom(input);
        }
    }

    public static final class MissionGroupProgress extends MessageNano {
        private static volatile MissionGroupProgress[] _emptyArray;

        public static MissionGroupProgress[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionGroupProgress[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String missionGroupName;
        public String missionGroupBottomTitle;
        public String title;
        public String withdrawTitle;
        public String showRewardNum;
        public String showRewardUnit;
        public boolean popUps;
        public MissionProgressMsg[] missionProgressMsg;

        public MissionGroupProgress() {
            clear();
        }

        public MissionGroupProgress clear() {
            missionGroupName = "";
            missionGroupBottomTitle = "";
            title = "";
            withdrawTitle = "";
            showRewardNum = "";
            showRewardUnit = "";
            popUps = false;
            missionProgressMsg = MissionProgressMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.missionGroupName.equals("")) {
                output.writeString(1, this.missionGroupName);
            }
            if (!this.missionGroupBottomTitle.equals("")) {
                output.writeString(2, this.missionGroupBottomTitle);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.withdrawTitle.equals("")) {
                output.writeString(4, this.withdrawTitle);
            }
            if (!this.showRewardNum.equals("")) {
                output.writeString(5, this.showRewardNum);
            }
            if (!this.showRewardUnit.equals("")) {
                output.writeString(6, this.showRewardUnit);
            }
            if (this.popUps) {
                output.writeBool(7, this.popUps);
            }
            if (this.missionProgressMsg != null && this.missionProgressMsg.length > 0) {
                for (int i = 0; i < this.missionProgressMsg.length; i++) {
                    MissionProgressMsg element = this.missionProgressMsg[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.missionGroupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.missionGroupName);
            }
            if (!this.missionGroupBottomTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.missionGroupBottomTitle);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.withdrawTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.withdrawTitle);
            }
            if (!this.showRewardNum.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.showRewardNum);
            }
            if (!this.showRewardUnit.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.showRewardUnit);
            }
            if (this.popUps) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.popUps);
            }
            if (this.missionProgressMsg != null && this.missionProgressMsg.length > 0) {
                for (int i = 0; i < this.missionProgressMsg.length; i++) {
                    MissionProgressMsg element = this.missionProgressMsg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MissionGroupProgress mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionGroupName = input.readString();
                        break;
                    }
                    case 18: {
                        this.missionGroupBottomTitle = input.readString();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.withdrawTitle = input.readString();
                        break;
                    }
                    case 42: {
                        this.showRewardNum = input.readString();
                        break;
                    }
                    case 50: {
                        this.showRewardUnit = input.readString();
                        break;
                    }
                    case 56: {
                        this.popUps = input.readBool();
                        break;
                    }
                    case 66: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.missionProgressMsg == null ? 0 : this.missionProgressMsg.length;
                        MissionProgressMsg[] newArray = new MissionProgressMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.missionProgressMsg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MissionProgressMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MissionProgressMsg();
                        input.readMessage(newArray[i]);
                        this.missionProgressMsg = newArray;
                        break;
                    }
                }
            }
        }

        public static MissionGroupProgress parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionGroupProgress(), data);
        }

        public static MissionGroupProgress parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionGroupProgress().mergeFrom(input);
        }
    }

    public static final class MissionRewardInfo extends MessageNano {
        private static volatile MissionRewardInfo[] _emptyArray;

        public static MissionRewardInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionRewardInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int missionAwardType;
        public String showRewardNick;
        public String rewardIcon;

        public MissionRewardInfo() {
            clear();
        }

        public MissionRewardInfo clear() {
            missionAwardType = 0;
            showRewardNick = "";
            rewardIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionAwardType != 0) {
                output.writeInt32(1, this.missionAwardType);
            }
            if (!this.showRewardNick.equals("")) {
                output.writeString(2, this.showRewardNick);
            }
            if (!this.rewardIcon.equals("")) {
                output.writeString(3, this.rewardIcon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionAwardType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.missionAwardType);
            }
            if (!this.showRewardNick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.showRewardNick);
            }
            if (!this.rewardIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.rewardIcon);
            }
            return size;
        }

        @Override
        public MissionRewardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionAwardType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.showRewardNick = input.readString();
                        break;
                    }
                    case 26: {
                        this.rewardIcon = input.readString();
                        break;
                    }
                }
            }
        }

        public static MissionRewardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionRewardInfo(), data);
        }

        public static MissionRewardInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionRewardInfo().mergeFrom(input);
        }
    }

    public static final class MissionInfo extends MessageNano {
        private static volatile MissionInfo[] _emptyArray;

        public static MissionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int missionType;
        public MissionRewardInfo[] missionRewardInfos;

        public MissionInfo() {
            clear();
        }

        public MissionInfo clear() {
            missionType = 0;
            missionRewardInfos = MissionRewardInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionType != 0) {
                output.writeInt32(1, this.missionType);
            }
            if (this.missionRewardInfos != null && this.missionRewardInfos.length > 0) {
                for (int i = 0; i < this.missionRewardInfos.length; i++) {
                    MissionRewardInfo element = this.missionRewardInfos[i];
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
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.missionType);
            }
            if (this.missionRewardInfos != null && this.missionRewardInfos.length > 0) {
                for (int i = 0; i < this.missionRewardInfos.length; i++) {
                    MissionRewardInfo element = this.missionRewardInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionType = input.readInt32();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.missionRewardInfos == null ? 0 : this.missionRewardInfos.length;
                        MissionRewardInfo[] newArray = new MissionRewardInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.missionRewardInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MissionRewardInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MissionRewardInfo();
                        input.readMessage(newArray[i]);
                        this.missionRewardInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static MissionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionInfo(), data);
        }

        public static MissionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionInfo().mergeFrom(input);
        }
    }

    public static final class MissionGroupInfo extends MessageNano {
        private static volatile MissionGroupInfo[] _emptyArray;

        public static MissionGroupInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionGroupInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MissionInfo[] missionInfos;

        public MissionGroupInfo() {
            clear();
        }

        public MissionGroupInfo clear() {
            missionInfos = MissionInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionInfos != null && this.missionInfos.length > 0) {
                for (int i = 0; i < this.missionInfos.length; i++) {
                    MissionInfo element = this.missionInfos[i];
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
            if (this.missionInfos != null && this.missionInfos.length > 0) {
                for (int i = 0; i < this.missionInfos.length; i++) {
                    MissionInfo element = this.missionInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MissionGroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.missionInfos == null ? 0 : this.missionInfos.length;
                        MissionInfo[] newArray = new MissionInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.missionInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MissionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MissionInfo();
                        input.readMessage(newArray[i]);
                        this.missionInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static MissionGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionGroupInfo(), data);
        }

        public static MissionGroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionGroupInfo().mergeFrom(input);
        }
    }

    public static final class MissionFinishedNotice extends MessageNano {
        private static volatile MissionFinishedNotice[] _emptyArray;

        public static MissionFinishedNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionFinishedNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int missionType;
        public boolean needTips;
        public MissionProgressMsg missionProgressMsg;
        public String tipsText;
        public String buttonToast;
        public String jumpUrl;
        public String secButtonToast;
        public String secJumpUrl;
        public int advertisingStrategyType;

        public MissionFinishedNotice() {
            clear();
        }

        public MissionFinishedNotice clear() {
            missionType = 0;
            needTips = false;
            missionProgressMsg = null;
            tipsText = "";
            buttonToast = "";
            jumpUrl = "";
            secButtonToast = "";
            secJumpUrl = "";
            advertisingStrategyType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionType != 0) {
                output.writeInt32(1, this.missionType);
            }
            if (this.needTips) {
                output.writeBool(2, this.needTips);
            }
            if (this.missionProgressMsg != null) {
                output.writeMessage(3, this.missionProgressMsg);
            }
            if (!this.tipsText.equals("")) {
                output.writeString(4, this.tipsText);
            }
            if (!this.buttonToast.equals("")) {
                output.writeString(5, this.buttonToast);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(6, this.jumpUrl);
            }
            if (!this.secButtonToast.equals("")) {
                output.writeString(7, this.secButtonToast);
            }
            if (!this.secJumpUrl.equals("")) {
                output.writeString(8, this.secJumpUrl);
            }
            if (this.advertisingStrategyType != 0) {
                output.writeInt32(9, this.advertisingStrategyType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.missionType);
            }
            if (this.needTips) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.needTips);
            }
            if (this.missionProgressMsg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.missionProgressMsg);
            }
            if (!this.tipsText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.tipsText);
            }
            if (!this.buttonToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.buttonToast);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.jumpUrl);
            }
            if (!this.secButtonToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.secButtonToast);
            }
            if (!this.secJumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.secJumpUrl);
            }
            if (this.advertisingStrategyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.advertisingStrategyType);
            }
            return size;
        }

        @Override
        public MissionFinishedNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.needTips = input.readBool();
                        break;
                    }
                    case 26: {
                        if (this.missionProgressMsg == null) {
                            this.missionProgressMsg = new MissionProgressMsg();
                        }
                        input.readMessage(this.missionProgressMsg);
                        break;
                    }
                    case 34: {
                        this.tipsText = input.readString();
                        break;
                    }
                    case 42: {
                        this.buttonToast = input.readString();
                        break;
                    }
                    case 50: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.secButtonToast = input.readString();
                        break;
                    }
                    case 66: {
                        this.secJumpUrl = input.readString();
                        break;
                    }
                    case 72: {
                        this.advertisingStrategyType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MissionFinishedNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionFinishedNotice(), data);
        }

        public static MissionFinishedNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionFinishedNotice().mergeFrom(input);
        }
    }

    public static final class MissionNodeFinishedNotice extends MessageNano {
        private static volatile MissionNodeFinishedNotice[] _emptyArray;

        public static MissionNodeFinishedNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissionNodeFinishedNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int missionType;
        public MissionProgressMsg missionDetailProgressMsg;
        public String tipsText;
        public String buttonToast;
        public String jumpUrl;
        public String secButtonToast;
        public String secJumpUrl;
        public int advertisingStrategyType;

        public MissionNodeFinishedNotice() {
            clear();
        }

        public MissionNodeFinishedNotice clear() {
            missionType = 0;
            missionDetailProgressMsg = null;
            tipsText = "";
            buttonToast = "";
            jumpUrl = "";
            secButtonToast = "";
            secJumpUrl = "";
            advertisingStrategyType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionType != 0) {
                output.writeInt32(1, this.missionType);
            }
            if (this.missionDetailProgressMsg != null) {
                output.writeMessage(2, this.missionDetailProgressMsg);
            }
            if (!this.tipsText.equals("")) {
                output.writeString(3, this.tipsText);
            }
            if (!this.buttonToast.equals("")) {
                output.writeString(4, this.buttonToast);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(5, this.jumpUrl);
            }
            if (!this.secButtonToast.equals("")) {
                output.writeString(6, this.secButtonToast);
            }
            if (!this.secJumpUrl.equals("")) {
                output.writeString(7, this.secJumpUrl);
            }
            if (this.advertisingStrategyType != 0) {
                output.writeInt32(8, this.advertisingStrategyType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.missionType);
            }
            if (this.missionDetailProgressMsg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.missionDetailProgressMsg);
            }
            if (!this.tipsText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tipsText);
            }
            if (!this.buttonToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.buttonToast);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.jumpUrl);
            }
            if (!this.secButtonToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.secButtonToast);
            }
            if (!this.secJumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.secJumpUrl);
            }
            if (this.advertisingStrategyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.advertisingStrategyType);
            }
            return size;
        }

        @Override
        public MissionNodeFinishedNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionType = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.missionDetailProgressMsg == null) {
                            this.missionDetailProgressMsg = new MissionProgressMsg();
                        }
                        input.readMessage(this.missionDetailProgressMsg);
                        break;
                    }
                    case 26: {
                        this.tipsText = input.readString();
                        break;
                    }
                    case 34: {
                        this.buttonToast = input.readString();
                        break;
                    }
                    case 42: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.secButtonToast = input.readString();
                        break;
                    }
                    case 58: {
                        this.secJumpUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.advertisingStrategyType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MissionNodeFinishedNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissionNodeFinishedNotice(), data);
        }

        public static MissionNodeFinishedNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissionNodeFinishedNotice().mergeFrom(input);
        }
    }

    public static final class TodayMissionsFinishedNotice extends MessageNano {
        private static volatile TodayMissionsFinishedNotice[] _emptyArray;

        public static TodayMissionsFinishedNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TodayMissionsFinishedNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isFinished;

        public TodayMissionsFinishedNotice() {
            clear();
        }

        public TodayMissionsFinishedNotice clear() {
            isFinished = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isFinished) {
                output.writeBool(1, this.isFinished);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isFinished) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isFinished);
            }
            return size;
        }

        @Override
        public TodayMissionsFinishedNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.isFinished = input.readBool();
                        break;
                    }
                }
            }
        }

        public static TodayMissionsFinishedNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodayMissionsFinishedNotice(), data);
        }

        public static TodayMissionsFinishedNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TodayMissionsFinishedNotice().mergeFrom(input);
        }
    }

    public static final class RegisterMissionFinishedNotice extends MessageNano {
        private static volatile RegisterMissionFinishedNotice[] _emptyArray;

        public static RegisterMissionFinishedNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RegisterMissionFinishedNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MissionGroupProgress missionGroupProgress;

        public RegisterMissionFinishedNotice() {
            clear();
        }

        public RegisterMissionFinishedNotice clear() {
            missionGroupProgress = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionGroupProgress != null) {
                output.writeMessage(1, this.missionGroupProgress);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionGroupProgress != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.missionGroupProgress);
            }
            return size;
        }

        @Override
        public RegisterMissionFinishedNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.missionGroupProgress == null) {
                            this.missionGroupProgress = new MissionGroupProgress();
                        }
                        input.readMessage(this.missionGroupProgress);
                        break;
                    }
                }
            }
        }

        public static RegisterMissionFinishedNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RegisterMissionFinishedNotice(), data);
        }

        public static RegisterMissionFinishedNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RegisterMissionFinishedNotice().mergeFrom(input);
        }
    }

    public static final class TouchMissionReportReq extends MessageNano {
        private static volatile TouchMissionReportReq[] _emptyArray;

        public static TouchMissionReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TouchMissionReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int missionType;
        public long secondTargetId;
        public int addScore;

        public TouchMissionReportReq() {
            clear();
        }

        public TouchMissionReportReq clear() {
            missionType = 0;
            secondTargetId = 0L;
            addScore = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionType != 0) {
                output.writeInt32(1, this.missionType);
            }
            if (this.secondTargetId != 0L) {
                output.writeInt64(2, this.secondTargetId);
            }
            if (this.addScore != 0) {
                output.writeInt32(3, this.addScore);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.missionType);
            }
            if (this.secondTargetId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.secondTargetId);
            }
            if (this.addScore != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.addScore);
            }
            return size;
        }

        @Override
        public TouchMissionReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.secondTargetId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.addScore = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static TouchMissionReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TouchMissionReportReq(), data);
        }

        public static TouchMissionReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TouchMissionReportReq().mergeFrom(input);
        }
    }

    public static final class TouchMissionReportResp extends MessageNano {
        private static volatile TouchMissionReportResp[] _emptyArray;

        public static TouchMissionReportResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TouchMissionReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public TouchMissionReportResp() {
            clear();
        }

        public TouchMissionReportResp clear() {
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
        public TouchMissionReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static TouchMissionReportResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TouchMissionReportResp(), data);
        }

        public static TouchMissionReportResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TouchMissionReportResp().mergeFrom(input);
        }
    }

    public static final class GetUserMissionExistReq extends MessageNano {
        private static volatile GetUserMissionExistReq[] _emptyArray;

        public static GetUserMissionExistReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserMissionExistReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetUserMissionExistReq() {
            clear();
        }

        public GetUserMissionExistReq clear() {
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
        public GetUserMissionExistReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetUserMissionExistReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserMissionExistReq(), data);
        }

        public static GetUserMissionExistReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserMissionExistReq().mergeFrom(input);
        }
    }

    public static final class GetUserMissionExistResp extends MessageNano {
        private static volatile GetUserMissionExistResp[] _emptyArray;

        public static GetUserMissionExistResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserMissionExistResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean hasUnfinishedMissions;
        public MissionGroupInfo missionGroupInfo;
        public boolean autoPop;
        public String url;
        public String img;

        public GetUserMissionExistResp() {
            clear();
        }

        public GetUserMissionExistResp clear() {
            code = 0;
            message = "";
            hasUnfinishedMissions = false;
            missionGroupInfo = null;
            autoPop = false;
            url = "";
            img = "";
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
            if (this.hasUnfinishedMissions) {
                output.writeBool(3, this.hasUnfinishedMissions);
            }
            if (this.missionGroupInfo != null) {
                output.writeMessage(4, this.missionGroupInfo);
            }
            if (this.autoPop) {
                output.writeBool(5, this.autoPop);
            }
            if (!this.url.equals("")) {
                output.writeString(6, this.url);
            }
            if (!this.img.equals("")) {
                output.writeString(7, this.img);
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
            if (this.hasUnfinishedMissions) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasUnfinishedMissions);
            }
            if (this.missionGroupInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.missionGroupInfo);
            }
            if (this.autoPop) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.autoPop);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
            }
            if (!this.img.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.img);
            }
            return size;
        }

        @Override
        public GetUserMissionExistResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.hasUnfinishedMissions = input.readBool();
                        break;
                    }
                    case 34: {
                        if (this.missionGroupInfo == null) {
                            this.missionGroupInfo = new MissionGroupInfo();
                        }
                        input.readMessage(this.missionGroupInfo);
                        break;
                    }
                    case 40: {
                        this.autoPop = input.readBool();
                        break;
                    }
                    case 50: {
                        this.url = input.readString();
                        break;
                    }
                    case 58: {
                        this.img = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetUserMissionExistResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserMissionExistResp(), data);
        }

        public static GetUserMissionExistResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserMissionExistResp().mergeFrom(input);
        }
    }

    public static final class GetUserInformationMissionInfoReq extends MessageNano {
        private static volatile GetUserInformationMissionInfoReq[] _emptyArray;

        public static GetUserInformationMissionInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserInformationMissionInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetUserInformationMissionInfoReq() {
            clear();
        }

        public GetUserInformationMissionInfoReq clear() {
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
        public GetUserInformationMissionInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetUserInformationMissionInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserInformationMissionInfoReq(), data);
        }

        public static GetUserInformationMissionInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserInformationMissionInfoReq().mergeFrom(input);
        }
    }

    public static final class GetUserInformationMissionInfoResp extends MessageNano {
        private static volatile GetUserInformationMissionInfoResp[] _emptyArray;

        public static GetUserInformationMissionInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserInformationMissionInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean hasUnFinishMission;
        public MissionProgressMsg[] missionProgressMsg;

        public GetUserInformationMissionInfoResp() {
            clear();
        }

        public GetUserInformationMissionInfoResp clear() {
            code = 0;
            message = "";
            hasUnFinishMission = false;
            missionProgressMsg = MissionProgressMsg.emptyArray();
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
            if (this.hasUnFinishMission) {
                output.writeBool(3, this.hasUnFinishMission);
            }
            if (this.missionProgressMsg != null && this.missionProgressMsg.length > 0) {
                for (int i = 0; i < this.missionProgressMsg.length; i++) {
                    MissionProgressMsg element = this.missionProgressMsg[i];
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
            if (this.hasUnFinishMission) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasUnFinishMission);
            }
            if (this.missionProgressMsg != null && this.missionProgressMsg.length > 0) {
                for (int i = 0; i < this.missionProgressMsg.length; i++) {
                    MissionProgressMsg element = this.missionProgressMsg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetUserInformationMissionInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.hasUnFinishMission = input.readBool();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.missionProgressMsg == null ? 0 : this.missionProgressMsg.length;
                        MissionProgressMsg[] newArray = new MissionProgressMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.missionProgressMsg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MissionProgressMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MissionProgressMsg();
                        input.readMessage(newArray[i]);
                        this.missionProgressMsg = newArray;
                        break;
                    }
                }
            }
        }

        public static GetUserInformationMissionInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserInformationMissionInfoResp(), data);
        }

        public static GetUserInformationMissionInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserInformationMissionInfoResp().mergeFrom(input);
        }
    }

    public static final class CompleteCalenderMissionReq extends MessageNano {
        private static volatile CompleteCalenderMissionReq[] _emptyArray;

        public static CompleteCalenderMissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CompleteCalenderMissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CompleteCalenderMissionReq() {
            clear();
        }

        public CompleteCalenderMissionReq clear() {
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
        public CompleteCalenderMissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static CompleteCalenderMissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CompleteCalenderMissionReq(), data);
        }

        public static CompleteCalenderMissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CompleteCalenderMissionReq().mergeFrom(input);
        }
    }

    public static final class CompleteCalenderMissionResp extends MessageNano {
        private static volatile CompleteCalenderMissionResp[] _emptyArray;

        public static CompleteCalenderMissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CompleteCalenderMissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public CompleteCalenderMissionResp() {
            clear();
        }

        public CompleteCalenderMissionResp clear() {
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
        public CompleteCalenderMissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static CompleteCalenderMissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CompleteCalenderMissionResp(), data);
        }

        public static CompleteCalenderMissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CompleteCalenderMissionResp().mergeFrom(input);
        }
    }

    public static final class GetRegisterMissionGroupProgressInfoReq extends MessageNano {
        private static volatile GetRegisterMissionGroupProgressInfoReq[] _emptyArray;

        public static GetRegisterMissionGroupProgressInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRegisterMissionGroupProgressInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRegisterMissionGroupProgressInfoReq() {
            clear();
        }

        public GetRegisterMissionGroupProgressInfoReq clear() {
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
        public GetRegisterMissionGroupProgressInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetRegisterMissionGroupProgressInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRegisterMissionGroupProgressInfoReq(), data);
        }

        public static GetRegisterMissionGroupProgressInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRegisterMissionGroupProgressInfoReq().mergeFrom(input);
        }
    }

    public static final class GetRegisterMissionGroupProgressInfoResp extends MessageNano {
        private static volatile GetRegisterMissionGroupProgressInfoResp[] _emptyArray;

        public static GetRegisterMissionGroupProgressInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRegisterMissionGroupProgressInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public MissionGroupProgress missionGroupProgress;

        public GetRegisterMissionGroupProgressInfoResp() {
            clear();
        }

        public GetRegisterMissionGroupProgressInfoResp clear() {
            code = 0;
            message = "";
            missionGroupProgress = null;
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
            if (this.missionGroupProgress != null) {
                output.writeMessage(3, this.missionGroupProgress);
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
            if (this.missionGroupProgress != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.missionGroupProgress);
            }
            return size;
        }

        @Override
        public GetRegisterMissionGroupProgressInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.missionGroupProgress == null) {
                            this.missionGroupProgress = new MissionGroupProgress();
                        }
                        input.readMessage(this.missionGroupProgress);
                        break;
                    }
                }
            }
        }

        public static GetRegisterMissionGroupProgressInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRegisterMissionGroupProgressInfoResp(), data);
        }

        public static GetRegisterMissionGroupProgressInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRegisterMissionGroupProgressInfoResp().mergeFrom(input);
        }
    }

    public static final class GetWithdrawalDifferenceReq extends MessageNano {
        private static volatile GetWithdrawalDifferenceReq[] _emptyArray;

        public static GetWithdrawalDifferenceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetWithdrawalDifferenceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetWithdrawalDifferenceReq() {
            clear();
        }

        public GetWithdrawalDifferenceReq clear() {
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
        public GetWithdrawalDifferenceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetWithdrawalDifferenceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWithdrawalDifferenceReq(), data);
        }

        public static GetWithdrawalDifferenceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWithdrawalDifferenceReq().mergeFrom(input);
        }
    }

    public static final class GetWithdrawalDifferenceResp extends MessageNano {
        private static volatile GetWithdrawalDifferenceResp[] _emptyArray;

        public static GetWithdrawalDifferenceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetWithdrawalDifferenceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String differenceTitle;

        public GetWithdrawalDifferenceResp() {
            clear();
        }

        public GetWithdrawalDifferenceResp clear() {
            code = 0;
            message = "";
            differenceTitle = "";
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
            if (!this.differenceTitle.equals("")) {
                output.writeString(3, this.differenceTitle);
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
            if (!this.differenceTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.differenceTitle);
            }
            return size;
        }

        @Override
        public GetWithdrawalDifferenceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.differenceTitle = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetWithdrawalDifferenceResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWithdrawalDifferenceResp(), data);
        }

        public static GetWithdrawalDifferenceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWithdrawalDifferenceResp().mergeFrom(input);
        }
    }

    public static final class WithdrawalTaskItem extends MessageNano {
        private static volatile WithdrawalTaskItem[] _emptyArray;

        public static WithdrawalTaskItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WithdrawalTaskItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String taskTitle;
        public String taskButton;
        public String taskUrl;

        public WithdrawalTaskItem() {
            clear();
        }

        public WithdrawalTaskItem clear() {
            taskTitle = "";
            taskButton = "";
            taskUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.taskTitle.equals("")) {
                output.writeString(1, this.taskTitle);
            }
            if (!this.taskButton.equals("")) {
                output.writeString(2, this.taskButton);
            }
            if (!this.taskUrl.equals("")) {
                output.writeString(3, this.taskUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.taskTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.taskTitle);
            }
            if (!this.taskButton.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.taskButton);
            }
            if (!this.taskUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.taskUrl);
            }
            return size;
        }

        @Override
        public WithdrawalTaskItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.taskTitle = input.readString();
                        break;
                    }
                    case 18: {
                        this.taskButton = input.readString();
                        break;
                    }
                    case 26: {
                        this.taskUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static WithdrawalTaskItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WithdrawalTaskItem(), data);
        }

        public static WithdrawalTaskItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WithdrawalTaskItem().mergeFrom(input);
        }
    }

    public static final class WithdrawalTaskGroup extends MessageNano {
        private static volatile WithdrawalTaskGroup[] _emptyArray;

        public static WithdrawalTaskGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WithdrawalTaskGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String groupTitle;
        public WithdrawalTaskItem[] withdrawalTask;

        public WithdrawalTaskGroup() {
            clear();
        }

        public WithdrawalTaskGroup clear() {
            groupTitle = "";
            withdrawalTask = WithdrawalTaskItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.groupTitle.equals("")) {
                output.writeString(1, this.groupTitle);
            }
            if (this.withdrawalTask != null && this.withdrawalTask.length > 0) {
                for (int i = 0; i < this.withdrawalTask.length; i++) {
                    WithdrawalTaskItem element = this.withdrawalTask[i];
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
            if (!this.groupTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.groupTitle);
            }
            if (this.withdrawalTask != null && this.withdrawalTask.length > 0) {
                for (int i = 0; i < this.withdrawalTask.length; i++) {
                    WithdrawalTaskItem element = this.withdrawalTask[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public WithdrawalTaskGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.groupTitle = input.readString();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.withdrawalTask == null ? 0 : this.withdrawalTask.length;
                        WithdrawalTaskItem[] newArray = new WithdrawalTaskItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.withdrawalTask, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WithdrawalTaskItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new WithdrawalTaskItem();
                        input.readMessage(newArray[i]);
                        this.withdrawalTask = newArray;
                        break;
                    }
                }
            }
        }

        public static WithdrawalTaskGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WithdrawalTaskGroup(), data);
        }

        public static WithdrawalTaskGroup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WithdrawalTaskGroup().mergeFrom(input);
        }
    }

    public static final class WithdrawalTask extends MessageNano {
        private static volatile WithdrawalTask[] _emptyArray;

        public static WithdrawalTask[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WithdrawalTask[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String mainTitle;
        public String buttonName;
        public String buttonUrl;
        public WithdrawalTaskGroup[] withdrawalTaskGroups;

        public WithdrawalTask() {
            clear();
        }

        public WithdrawalTask clear() {
            mainTitle = "";
            buttonName = "";
            buttonUrl = "";
            withdrawalTaskGroups = WithdrawalTaskGroup.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.mainTitle.equals("")) {
                output.writeString(1, this.mainTitle);
            }
            if (!this.buttonName.equals("")) {
                output.writeString(2, this.buttonName);
            }
            if (!this.buttonUrl.equals("")) {
                output.writeString(3, this.buttonUrl);
            }
            if (this.withdrawalTaskGroups != null && this.withdrawalTaskGroups.length > 0) {
                for (int i = 0; i < this.withdrawalTaskGroups.length; i++) {
                    WithdrawalTaskGroup element = this.withdrawalTaskGroups[i];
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
            if (!this.mainTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.mainTitle);
            }
            if (!this.buttonName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.buttonName);
            }
            if (!this.buttonUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.buttonUrl);
            }
            if (this.withdrawalTaskGroups != null && this.withdrawalTaskGroups.length > 0) {
                for (int i = 0; i < this.withdrawalTaskGroups.length; i++) {
                    WithdrawalTaskGroup element = this.withdrawalTaskGroups[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public WithdrawalTask mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.mainTitle = input.readString();
                        break;
                    }
                    case 18: {
                        this.buttonName = input.readString();
                        break;
                    }
                    case 26: {
                        this.buttonUrl = input.readString();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.withdrawalTaskGroups == null ? 0 : this.withdrawalTaskGroups.length;
                        WithdrawalTaskGroup[] newArray = new WithdrawalTaskGroup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.withdrawalTaskGroups, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WithdrawalTaskGroup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new WithdrawalTaskGroup();
                        input.readMessage(newArray[i]);
                        this.withdrawalTaskGroups = newArray;
                        break;
                    }
                }
            }
        }

        public static WithdrawalTask parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WithdrawalTask(), data);
        }

        public static WithdrawalTask parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WithdrawalTask().mergeFrom(input);
        }
    }

    public static final class GetWithdrawalTaskReq extends MessageNano {
        private static volatile GetWithdrawalTaskReq[] _emptyArray;

        public static GetWithdrawalTaskReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetWithdrawalTaskReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetWithdrawalTaskReq() {
            clear();
        }

        public GetWithdrawalTaskReq clear() {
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
        public GetWithdrawalTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetWithdrawalTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWithdrawalTaskReq(), data);
        }

        public static GetWithdrawalTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWithdrawalTaskReq().mergeFrom(input);
        }
    }

    public static final class GetWithdrawalTaskResp extends MessageNano {
        private static volatile GetWithdrawalTaskResp[] _emptyArray;

        public static GetWithdrawalTaskResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetWithdrawalTaskResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public WithdrawalTask withdrawalTask;

        public GetWithdrawalTaskResp() {
            clear();
        }

        public GetWithdrawalTaskResp clear() {
            code = 0;
            message = "";
            withdrawalTask = null;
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
            if (this.withdrawalTask != null) {
                output.writeMessage(3, this.withdrawalTask);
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
            if (this.withdrawalTask != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.withdrawalTask);
            }
            return size;
        }

        @Override
        public GetWithdrawalTaskResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.withdrawalTask == null) {
                            this.withdrawalTask = new WithdrawalTask();
                        }
                        input.readMessage(this.withdrawalTask);
                        break;
                    }
                }
            }
        }

        public static GetWithdrawalTaskResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWithdrawalTaskResp(), data);
        }

        public static GetWithdrawalTaskResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetWithdrawalTaskResp().mergeFrom(input);
        }
    }

    public static final class MaleCheckInMissionInfo extends MessageNano {
        private static volatile MaleCheckInMissionInfo[] _emptyArray;

        public static MaleCheckInMissionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleCheckInMissionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long missionId;
        public int missionType;
        public String missionDay;
        public String rewardName;
        public String rewardIcon;
        public boolean isCheckIn;
        public boolean isFinish;

        public MaleCheckInMissionInfo() {
            clear();
        }

        public MaleCheckInMissionInfo clear() {
            missionId = 0L;
            missionType = 0;
            missionDay = "";
            rewardName = "";
            rewardIcon = "";
            isCheckIn = false;
            isFinish = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionId != 0L) {
                output.writeInt64(1, this.missionId);
            }
            if (this.missionType != 0) {
                output.writeInt32(2, this.missionType);
            }
            if (!this.missionDay.equals("")) {
                output.writeString(3, this.missionDay);
            }
            if (!this.rewardName.equals("")) {
                output.writeString(4, this.rewardName);
            }
            if (!this.rewardIcon.equals("")) {
                output.writeString(5, this.rewardIcon);
            }
            if (this.isCheckIn) {
                output.writeBool(6, this.isCheckIn);
            }
            if (this.isFinish) {
                output.writeBool(7, this.isFinish);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.missionId);
            }
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.missionType);
            }
            if (!this.missionDay.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.missionDay);
            }
            if (!this.rewardName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.rewardName);
            }
            if (!this.rewardIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.rewardIcon);
            }
            if (this.isCheckIn) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isCheckIn);
            }
            if (this.isFinish) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.isFinish);
            }
            return size;
        }

        @Override
        public MaleCheckInMissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.missionType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.missionDay = input.readString();
                        break;
                    }
                    case 34: {
                        this.rewardName = input.readString();
                        break;
                    }
                    case 42: {
                        this.rewardIcon = input.readString();
                        break;
                    }
                    case 48: {
                        this.isCheckIn = input.readBool();
                        break;
                    }
                    case 56: {
                        this.isFinish = input.readBool();
                        break;
                    }
                }
            }
        }

        public static MaleCheckInMissionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleCheckInMissionInfo(), data);
        }

        public static MaleCheckInMissionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleCheckInMissionInfo().mergeFrom(input);
        }
    }

    public static final class GetMaleCheckInMissionListReq extends MessageNano {
        private static volatile GetMaleCheckInMissionListReq[] _emptyArray;

        public static GetMaleCheckInMissionListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaleCheckInMissionListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMaleCheckInMissionListReq() {
            clear();
        }

        public GetMaleCheckInMissionListReq clear() {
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
        public GetMaleCheckInMissionListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetMaleCheckInMissionListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaleCheckInMissionListReq(), data);
        }

        public static GetMaleCheckInMissionListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMaleCheckInMissionListReq().mergeFrom(input);
        }
    }

    public static final class GetMaleCheckInMissionListResp extends MessageNano {
        private static volatile GetMaleCheckInMissionListResp[] _emptyArray;

        public static GetMaleCheckInMissionListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaleCheckInMissionListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public MaleCheckInMissionInfo[] missionList;

        public GetMaleCheckInMissionListResp() {
            clear();
        }

        public GetMaleCheckInMissionListResp clear() {
            code = 0;
            message = "";
            missionList = MaleCheckInMissionInfo.emptyArray();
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
            if (this.missionList != null && this.missionList.length > 0) {
                for (int i = 0; i < this.missionList.length; i++) {
                    MaleCheckInMissionInfo element = this.missionList[i];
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
            if (this.missionList != null && this.missionList.length > 0) {
                for (int i = 0; i < this.missionList.length; i++) {
                    MaleCheckInMissionInfo element = this.missionList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetMaleCheckInMissionListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.missionList == null ? 0 : this.missionList.length;
                        MaleCheckInMissionInfo[] newArray = new MaleCheckInMissionInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.missionList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MaleCheckInMissionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MaleCheckInMissionInfo();
                        input.readMessage(newArray[i]);
                        this.missionList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetMaleCheckInMissionListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaleCheckInMissionListResp(), data);
        }

        public static GetMaleCheckInMissionListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMaleCheckInMissionListResp().mergeFrom(input);
        }
    }

    public static final class MaleCheckInTodayMissionReq extends MessageNano {
        private static volatile MaleCheckInTodayMissionReq[] _emptyArray;

        public static MaleCheckInTodayMissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleCheckInTodayMissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long missionId;
        public int missionType;

        public MaleCheckInTodayMissionReq() {
            clear();
        }

        public MaleCheckInTodayMissionReq clear() {
            missionId = 0L;
            missionType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.missionId != 0L) {
                output.writeInt64(1, this.missionId);
            }
            if (this.missionType != 0) {
                output.writeInt32(2, this.missionType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.missionId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.missionId);
            }
            if (this.missionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.missionType);
            }
            return size;
        }

        @Override
        public MaleCheckInTodayMissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.missionType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MaleCheckInTodayMissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleCheckInTodayMissionReq(), data);
        }

        public static MaleCheckInTodayMissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleCheckInTodayMissionReq().mergeFrom(input);
        }
    }

    public static final class MaleCheckInTodayMissionResp extends MessageNano {
        private static volatile MaleCheckInTodayMissionResp[] _emptyArray;

        public static MaleCheckInTodayMissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleCheckInTodayMissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public MaleCheckInTodayMissionResp() {
            clear();
        }

        public MaleCheckInTodayMissionResp clear() {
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
        public MaleCheckInTodayMissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static MaleCheckInTodayMissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleCheckInTodayMissionResp(), data);
        }

        public static MaleCheckInTodayMissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleCheckInTodayMissionResp().mergeFrom(input);
        }
    }

    public static final class IntimateSpaceMission extends MessageNano {
        private static volatile IntimateSpaceMission[] _emptyArray;

        public static IntimateSpaceMission[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntimateSpaceMission[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String missionName;
        public String missionIcon;
        public String awardName;
        public String jumpLink;
        public String jumpLinkName;
        public boolean isFinish;
        public boolean enable;
        public String disableToast;

        public IntimateSpaceMission() {
            clear();
        }

        public IntimateSpaceMission clear() {
            missionName = "";
            missionIcon = "";
            awardName = "";
            jumpLink = "";
            jumpLinkName = "";
            isFinish = false;
            enable = false;
            disableToast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.missionName.equals("")) {
                output.writeString(1, this.missionName);
            }
            if (!this.missionIcon.equals("")) {
                output.writeString(2, this.missionIcon);
            }
            if (!this.awardName.equals("")) {
                output.writeString(3, this.awardName);
            }
            if (!this.jumpLink.equals("")) {
                output.writeString(4, this.jumpLink);
            }
            if (!this.jumpLinkName.equals("")) {
                output.writeString(5, this.jumpLinkName);
            }
            if (this.isFinish) {
                output.writeBool(6, this.isFinish);
            }
            if (this.enable) {
                output.writeBool(7, this.enable);
            }
            if (!this.disableToast.equals("")) {
                output.writeString(8, this.disableToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.missionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.missionName);
            }
            if (!this.missionIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.missionIcon);
            }
            if (!this.awardName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.awardName);
            }
            if (!this.jumpLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.jumpLink);
            }
            if (!this.jumpLinkName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.jumpLinkName);
            }
            if (this.isFinish) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isFinish);
            }
            if (this.enable) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.enable);
            }
            if (!this.disableToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.disableToast);
            }
            return size;
        }

        @Override
        public IntimateSpaceMission mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.missionName = input.readString();
                        break;
                    }
                    case 18: {
                        this.missionIcon = input.readString();
                        break;
                    }
                    case 26: {
                        this.awardName = input.readString();
                        break;
                    }
                    case 34: {
                        this.jumpLink = input.readString();
                        break;
                    }
                    case 42: {
                        this.jumpLinkName = input.readString();
                        break;
                    }
                    case 48: {
                        this.isFinish = input.readBool();
                        break;
                    }
                    case 56: {
                        this.enable = input.readBool();
                        break;
                    }
                    case 66: {
                        this.disableToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static IntimateSpaceMission parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntimateSpaceMission(), data);
        }

        public static IntimateSpaceMission parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IntimateSpaceMission().mergeFrom(input);
        }
    }

    public static final class GetIntimateSpaceMissionsReq extends MessageNano {
        private static volatile GetIntimateSpaceMissionsReq[] _emptyArray;

        public static GetIntimateSpaceMissionsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIntimateSpaceMissionsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long targetUid;

        public GetIntimateSpaceMissionsReq() {
            clear();
        }

        public GetIntimateSpaceMissionsReq clear() {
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
        public GetIntimateSpaceMissionsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetIntimateSpaceMissionsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIntimateSpaceMissionsReq(), data);
        }

        public static GetIntimateSpaceMissionsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIntimateSpaceMissionsReq().mergeFrom(input);
        }
    }

    public static final class GetIntimateSpaceMissionsResp extends MessageNano {
        private static volatile GetIntimateSpaceMissionsResp[] _emptyArray;

        public static GetIntimateSpaceMissionsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIntimateSpaceMissionsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public IntimateSpaceMission simpleMission;
        public IntimateSpaceMission difficultMission;

        public GetIntimateSpaceMissionsResp() {
            clear();
        }

        public GetIntimateSpaceMissionsResp clear() {
            code = 0;
            message = "";
            simpleMission = null;
            difficultMission = null;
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
            if (this.simpleMission != null) {
                output.writeMessage(3, this.simpleMission);
            }
            if (this.difficultMission != null) {
                output.writeMessage(4, this.difficultMission);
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
            if (this.simpleMission != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.simpleMission);
            }
            if (this.difficultMission != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.difficultMission);
            }
            return size;
        }

        @Override
        public GetIntimateSpaceMissionsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.simpleMission == null) {
                            this.simpleMission = new IntimateSpaceMission();
                        }
                        input.readMessage(this.simpleMission);
                        break;
                    }
                    case 34: {
                        if (this.difficultMission == null) {
                            this.difficultMission = new IntimateSpaceMission();
                        }
                        input.readMessage(this.difficultMission);
                        break;
                    }
                }
            }
        }

        public static GetIntimateSpaceMissionsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIntimateSpaceMissionsResp(), data);
        }

        public static GetIntimateSpaceMissionsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIntimateSpaceMissionsResp().mergeFrom(input);
        }
    }

    public static final class GetFlippedMissionProgressInfoReq extends MessageNano {
        private static volatile GetFlippedMissionProgressInfoReq[] _emptyArray;

        public static GetFlippedMissionProgressInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedMissionProgressInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long secondTargetId;

        public GetFlippedMissionProgressInfoReq() {
            clear();
        }

        public GetFlippedMissionProgressInfoReq clear() {
            secondTargetId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.secondTargetId != 0L) {
                output.writeInt64(1, this.secondTargetId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.secondTargetId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.secondTargetId);
            }
            return size;
        }

        @Override
        public GetFlippedMissionProgressInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.secondTargetId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetFlippedMissionProgressInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedMissionProgressInfoReq(), data);
        }

        public static GetFlippedMissionProgressInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedMissionProgressInfoReq().mergeFrom(input);
        }
    }

    public static final class GetFlippedMissionProgressInfoResp extends MessageNano {
        private static volatile GetFlippedMissionProgressInfoResp[] _emptyArray;

        public static GetFlippedMissionProgressInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedMissionProgressInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public MissionProgressMsg missionProgressMsg;

        public GetFlippedMissionProgressInfoResp() {
            clear();
        }

        public GetFlippedMissionProgressInfoResp clear() {
            code = 0;
            message = "";
            missionProgressMsg = null;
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
            if (this.missionProgressMsg != null) {
                output.writeMessage(3, this.missionProgressMsg);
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
            if (this.missionProgressMsg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.missionProgressMsg);
            }
            return size;
        }

        @Override
        public GetFlippedMissionProgressInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.missionProgressMsg == null) {
                            this.missionProgressMsg = new MissionProgressMsg();
                        }
                        input.readMessage(this.missionProgressMsg);
                        break;
                    }
                }
            }
        }

        public static GetFlippedMissionProgressInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedMissionProgressInfoResp(), data);
        }

        public static GetFlippedMissionProgressInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedMissionProgressInfoResp().mergeFrom(input);
        }
    }

    public static final class GiftSendGiftInfo extends MessageNano {
        private static volatile GiftSendGiftInfo[] _emptyArray;

        public static GiftSendGiftInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftSendGiftInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long giftId;
        public String name;
        public String giftIcon;
        public long price;

        public GiftSendGiftInfo() {
            clear();
        }

        public GiftSendGiftInfo clear() {
            giftId = 0L;
            name = "";
            giftIcon = "";
            price = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftId != 0L) {
                output.writeInt64(1, this.giftId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.giftIcon.equals("")) {
                output.writeString(3, this.giftIcon);
            }
            if (this.price != 0L) {
                output.writeInt64(4, this.price);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.giftIcon);
            }
            if (this.price != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.price);
            }
            return size;
        }

        @Override
        public GiftSendGiftInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.giftIcon = input.readString();
                        break;
                    }
                    case 32: {
                        this.price = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GiftSendGiftInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftSendGiftInfo(), data);
        }

        public static GiftSendGiftInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftSendGiftInfo().mergeFrom(input);
        }
    }

    public static final class GiftSendMissionConfig extends MessageNano {
        private static volatile GiftSendMissionConfig[] _emptyArray;

        public static GiftSendMissionConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftSendMissionConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int intimacy;
        public int duration;
        public String awardContent;

        public GiftSendMissionConfig() {
            clear();
        }

        public GiftSendMissionConfig clear() {
            intimacy = 0;
            duration = 0;
            awardContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.intimacy != 0) {
                output.writeInt32(1, this.intimacy);
            }
            if (this.duration != 0) {
                output.writeInt32(2, this.duration);
            }
            if (!this.awardContent.equals("")) {
                output.writeString(3, this.awardContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.intimacy != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.intimacy);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.duration);
            }
            if (!this.awardContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.awardContent);
            }
            return size;
        }

        @Override
        public GiftSendMissionConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.intimacy = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.awardContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftSendMissionConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftSendMissionConfig(), data);
        }

        public static GiftSendMissionConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftSendMissionConfig().mergeFrom(input);
        }
    }

    public static final class GiftSendMissionInfo extends MessageNano {
        private static volatile GiftSendMissionInfo[] _emptyArray;

        public static GiftSendMissionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftSendMissionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public GiftSendGiftInfo giftInfo;
        public GiftSendMissionConfig config;
        public long endTime;

        public GiftSendMissionInfo() {
            clear();
        }

        public GiftSendMissionInfo clear() {
            targetUid = 0L;
            giftInfo = null;
            config = null;
            endTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.giftInfo != null) {
                output.writeMessage(2, this.giftInfo);
            }
            if (this.config != null) {
                output.writeMessage(3, this.config);
            }
            if (this.endTime != 0L) {
                output.writeInt64(4, this.endTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.giftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.giftInfo);
            }
            if (this.config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.config);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTime);
            }
            return size;
        }

        @Override
        public GiftSendMissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                    case 18: {
                        if (this.giftInfo == null) {
                            this.giftInfo = new GiftSendGiftInfo();
                        }
                        input.readMessage(this.giftInfo);
                        break;
                    }
                    case 26: {
                        if (this.config == null) {
                            this.config = new GiftSendMissionConfig();
                        }
                        input.readMessage(this.config);
                        break;
                    }
                    case 32: {
                        this.endTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GiftSendMissionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftSendMissionInfo(), data);
        }

        public static GiftSendMissionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftSendMissionInfo().mergeFrom(input);
        }
    }

    public static final class GiftSendMissionNotice extends MessageNano {
        private static volatile GiftSendMissionNotice[] _emptyArray;

        public static GiftSendMissionNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftSendMissionNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftSendMissionInfo info;

        public GiftSendMissionNotice() {
            clear();
        }

        public GiftSendMissionNotice clear() {
            info = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) {
                output.writeMessage(1, this.info);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            }
            return size;
        }

        @Override
        public GiftSendMissionNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.info == null) {
                            this.info = new GiftSendMissionInfo();
                        }
                        input.readMessage(this.info);
                        break;
                    }
                }
            }
        }

        public static GiftSendMissionNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftSendMissionNotice(), data);
        }

        public static GiftSendMissionNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftSendMissionNotice().mergeFrom(input);
        }
    }

    public static final class GetGiftSendMissionReq extends MessageNano {
        private static volatile GetGiftSendMissionReq[] _emptyArray;

        public static GetGiftSendMissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftSendMissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public GetGiftSendMissionReq() {
            clear();
        }

        public GetGiftSendMissionReq clear() {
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
        public GetGiftSendMissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetGiftSendMissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftSendMissionReq(), data);
        }

        public static GetGiftSendMissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftSendMissionReq().mergeFrom(input);
        }
    }

    public static final class GetGiftSendMissionResp extends MessageNano {
        private static volatile GetGiftSendMissionResp[] _emptyArray;

        public static GetGiftSendMissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftSendMissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public GiftSendMissionInfo info;

        public GetGiftSendMissionResp() {
            clear();
        }

        public GetGiftSendMissionResp clear() {
            code = 0;
            message = "";
            info = null;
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
            if (this.info != null) {
                output.writeMessage(3, this.info);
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
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.info);
            }
            return size;
        }

        @Override
        public GetGiftSendMissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.info == null) {
                            this.info = new GiftSendMissionInfo();
                        }
                        input.readMessage(this.info);
                        break;
                    }
                }
            }
        }

        public static GetGiftSendMissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftSendMissionResp(), data);
        }

        public static GetGiftSendMissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftSendMissionResp().mergeFrom(input);
        }
    }
}
