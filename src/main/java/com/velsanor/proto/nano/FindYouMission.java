package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Activity service ("activity") messages: sweet-kiss game, first-charge award, pop-up configs, new-user room, room receive scores, message-tab ad.
 */
public interface FindYouMission {

    public static final class KissUserInfo extends MessageNano {
        private static volatile KissUserInfo[] _emptyArray;

        public static KissUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public long curScore;

        public KissUserInfo() {
            clear();
        }

        public KissUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            curScore = 0L;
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
            if (this.curScore != 0L) {
                output.writeInt64(4, this.curScore);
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
            if (this.curScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.curScore);
            }
            return size;
        }

        @Override
        public KissUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.curScore = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static KissUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissUserInfo(), data);
        }

        public static KissUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissUserInfo().mergeFrom(input);
        }
    }

    public static final class KissPropInfo extends MessageNano {
        private static volatile KissPropInfo[] _emptyArray;

        public static KissPropInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissPropInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long propId;
        public String propName;
        public String propIcon;
        public int propValue;
        public String currencyIcon;
        public String toast;
        public int isLock;
        public int unLockIntimacy;
        public String lockConditionToast;

        public KissPropInfo() {
            clear();
        }

        public KissPropInfo clear() {
            propId = 0L;
            propName = "";
            propIcon = "";
            propValue = 0;
            currencyIcon = "";
            toast = "";
            isLock = 0;
            unLockIntimacy = 0;
            lockConditionToast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.propId != 0L) {
                output.writeInt64(1, this.propId);
            }
            if (!this.propName.equals("")) {
                output.writeString(2, this.propName);
            }
            if (!this.propIcon.equals("")) {
                output.writeString(3, this.propIcon);
            }
            if (this.propValue != 0) {
                output.writeInt32(4, this.propValue);
            }
            if (!this.currencyIcon.equals("")) {
                output.writeString(5, this.currencyIcon);
            }
            if (!this.toast.equals("")) {
                output.writeString(6, this.toast);
            }
            if (this.isLock != 0) {
                output.writeInt32(7, this.isLock);
            }
            if (this.unLockIntimacy != 0) {
                output.writeInt32(8, this.unLockIntimacy);
            }
            if (!this.lockConditionToast.equals("")) {
                output.writeString(9, this.lockConditionToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.propId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.propId);
            }
            if (!this.propName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.propName);
            }
            if (!this.propIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.propIcon);
            }
            if (this.propValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.propValue);
            }
            if (!this.currencyIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.currencyIcon);
            }
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.toast);
            }
            if (this.isLock != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.isLock);
            }
            if (this.unLockIntimacy != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.unLockIntimacy);
            }
            if (!this.lockConditionToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.lockConditionToast);
            }
            return size;
        }

        @Override
        public KissPropInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.propId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.propName = input.readString();
                        break;
                    }
                    case 26: {
                        this.propIcon = input.readString();
                        break;
                    }
                    case 32: {
                        this.propValue = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.currencyIcon = input.readString();
                        break;
                    }
                    case 50: {
                        this.toast = input.readString();
                        break;
                    }
                    case 56: {
                        this.isLock = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.unLockIntimacy = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.lockConditionToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissPropInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissPropInfo(), data);
        }

        public static KissPropInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissPropInfo().mergeFrom(input);
        }
    }

    public static final class KissSvgaInfo extends MessageNano {
        private static volatile KissSvgaInfo[] _emptyArray;

        public static KissSvgaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissSvgaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String maleNormalSvga;
        public String maleFinalSvga;
        public String femaleNormalSvga;
        public String femaleFinalSvga;

        public KissSvgaInfo() {
            clear();
        }

        public KissSvgaInfo clear() {
            maleNormalSvga = "";
            maleFinalSvga = "";
            femaleNormalSvga = "";
            femaleFinalSvga = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.maleNormalSvga.equals("")) {
                output.writeString(1, this.maleNormalSvga);
            }
            if (!this.maleFinalSvga.equals("")) {
                output.writeString(2, this.maleFinalSvga);
            }
            if (!this.femaleNormalSvga.equals("")) {
                output.writeString(3, this.femaleNormalSvga);
            }
            if (!this.femaleFinalSvga.equals("")) {
                output.writeString(4, this.femaleFinalSvga);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.maleNormalSvga.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.maleNormalSvga);
            }
            if (!this.maleFinalSvga.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.maleFinalSvga);
            }
            if (!this.femaleNormalSvga.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.femaleNormalSvga);
            }
            if (!this.femaleFinalSvga.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.femaleFinalSvga);
            }
            return size;
        }

        @Override
        public KissSvgaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.maleNormalSvga = input.readString();
                        break;
                    }
                    case 18: {
                        this.maleFinalSvga = input.readString();
                        break;
                    }
                    case 26: {
                        this.femaleNormalSvga = input.readString();
                        break;
                    }
                    case 34: {
                        this.femaleFinalSvga = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissSvgaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissSvgaInfo(), data);
        }

        public static KissSvgaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissSvgaInfo().mergeFrom(input);
        }
    }

    public static final class KissTopToastInfo extends MessageNano {
        private static volatile KissTopToastInfo[] _emptyArray;

        public static KissTopToastInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissTopToastInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String icon;
        public String topToast;

        public KissTopToastInfo() {
            clear();
        }

        public KissTopToastInfo clear() {
            icon = "";
            topToast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (!this.topToast.equals("")) {
                output.writeString(2, this.topToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            if (!this.topToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.topToast);
            }
            return size;
        }

        @Override
        public KissTopToastInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                    case 18: {
                        this.topToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissTopToastInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissTopToastInfo(), data);
        }

        public static KissTopToastInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissTopToastInfo().mergeFrom(input);
        }
    }

    public static final class GetKissInfoV1Req extends MessageNano {
        private static volatile GetKissInfoV1Req[] _emptyArray;

        public static GetKissInfoV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissInfoV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public GetKissInfoV1Req() {
            clear();
        }

        public GetKissInfoV1Req clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.toUid);
            }
            return size;
        }

        @Override
        public GetKissInfoV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.toUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetKissInfoV1Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissInfoV1Req(), data);
        }

        public static GetKissInfoV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetKissInfoV1Req().mergeFrom(input);
        }
    }

    public static final class GetKissInfoV1Resp extends MessageNano {
        private static volatile GetKissInfoV1Resp[] _emptyArray;

        public static GetKissInfoV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissInfoV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long fullScore;
        public KissUserInfo maleUserInfo;
        public KissUserInfo femaleUserInfo;
        public KissPropInfo[] propList;
        public KissSvgaInfo kissSvgaInfo;
        public KissTopToastInfo topToastInfo;
        public String levelIcon;
        public String nextLevelToast;

        public GetKissInfoV1Resp() {
            clear();
        }

        public GetKissInfoV1Resp clear() {
            code = 0;
            message = "";
            fullScore = 0L;
            maleUserInfo = null;
            femaleUserInfo = null;
            propList = KissPropInfo.emptyArray();
            kissSvgaInfo = null;
            topToastInfo = null;
            levelIcon = "";
            nextLevelToast = "";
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
            if (this.fullScore != 0L) {
                output.writeInt64(3, this.fullScore);
            }
            if (this.maleUserInfo != null) {
                output.writeMessage(4, this.maleUserInfo);
            }
            if (this.femaleUserInfo != null) {
                output.writeMessage(5, this.femaleUserInfo);
            }
            if (this.propList != null && this.propList.length > 0) {
                for (int i = 0; i < this.propList.length; i++) {
                    KissPropInfo element = this.propList[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.kissSvgaInfo != null) {
                output.writeMessage(7, this.kissSvgaInfo);
            }
            if (this.topToastInfo != null) {
                output.writeMessage(8, this.topToastInfo);
            }
            if (!this.levelIcon.equals("")) {
                output.writeString(9, this.levelIcon);
            }
            if (!this.nextLevelToast.equals("")) {
                output.writeString(10, this.nextLevelToast);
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
            if (this.fullScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.fullScore);
            }
            if (this.maleUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.maleUserInfo);
            }
            if (this.femaleUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.femaleUserInfo);
            }
            if (this.propList != null && this.propList.length > 0) {
                for (int i = 0; i < this.propList.length; i++) {
                    KissPropInfo element = this.propList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.kissSvgaInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.kissSvgaInfo);
            }
            if (this.topToastInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.topToastInfo);
            }
            if (!this.levelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.levelIcon);
            }
            if (!this.nextLevelToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.nextLevelToast);
            }
            return size;
        }

        @Override
        public GetKissInfoV1Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.fullScore = input.readInt64();
                        break;
                    }
                    case 34: {
                        if (this.maleUserInfo == null) {
                            this.maleUserInfo = new KissUserInfo();
                        }
                        input.readMessage(this.maleUserInfo);
                        break;
                    }
                    case 42: {
                        if (this.femaleUserInfo == null) {
                            this.femaleUserInfo = new KissUserInfo();
                        }
                        input.readMessage(this.femaleUserInfo);
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.propList == null ? 0 : this.propList.length;
                        KissPropInfo[] newArray = new KissPropInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.propList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissPropInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissPropInfo();
                        input.readMessage(newArray[i]);
                        this.propList = newArray;
                        break;
                    }
                    case 58: {
                        if (this.kissSvgaInfo == null) {
                            this.kissSvgaInfo = new KissSvgaInfo();
                        }
                        input.readMessage(this.kissSvgaInfo);
                        break;
                    }
                    case 66: {
                        if (this.topToastInfo == null) {
                            this.topToastInfo = new KissTopToastInfo();
                        }
                        input.readMessage(this.topToastInfo);
                        break;
                    }
                    case 74: {
                        this.levelIcon = input.readString();
                        break;
                    }
                    case 82: {
                        this.nextLevelToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetKissInfoV1Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissInfoV1Resp(), data);
        }

        public static GetKissInfoV1Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetKissInfoV1Resp().mergeFrom(input);
        }
    }

    public static final class KissFemaleSendPropV1Req extends MessageNano {
        private static volatile KissFemaleSendPropV1Req[] _emptyArray;

        public static KissFemaleSendPropV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissFemaleSendPropV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;
        public long propId;

        public KissFemaleSendPropV1Req() {
            clear();
        }

        public KissFemaleSendPropV1Req clear() {
            toUid = 0L;
            propId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            if (this.propId != 0L) {
                output.writeInt64(2, this.propId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.toUid);
            }
            if (this.propId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.propId);
            }
            return size;
        }

        @Override
        public KissFemaleSendPropV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.toUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.propId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static KissFemaleSendPropV1Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissFemaleSendPropV1Req(), data);
        }

        public static KissFemaleSendPropV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissFemaleSendPropV1Req().mergeFrom(input);
        }
    }

    public static final class KissFemaleSendPropV1Resp extends MessageNano {
        private static volatile KissFemaleSendPropV1Resp[] _emptyArray;

        public static KissFemaleSendPropV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissFemaleSendPropV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public KissFemaleSendPropV1Resp() {
            clear();
        }

        public KissFemaleSendPropV1Resp clear() {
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
        public KissFemaleSendPropV1Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static KissFemaleSendPropV1Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissFemaleSendPropV1Resp(), data);
        }

        public static KissFemaleSendPropV1Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissFemaleSendPropV1Resp().mergeFrom(input);
        }
    }

    public static final class KissLotteryGift extends MessageNano {
        private static volatile KissLotteryGift[] _emptyArray;

        public static KissLotteryGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String giftName;
        public String giftIcon;

        public KissLotteryGift() {
            clear();
        }

        public KissLotteryGift clear() {
            giftName = "";
            giftIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.giftName.equals("")) {
                output.writeString(1, this.giftName);
            }
            if (!this.giftIcon.equals("")) {
                output.writeString(2, this.giftIcon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.giftName);
            }
            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.giftIcon);
            }
            return size;
        }

        @Override
        public KissLotteryGift mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.giftName = input.readString();
                        break;
                    }
                    case 18: {
                        this.giftIcon = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissLotteryGift parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryGift(), data);
        }

        public static KissLotteryGift parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissLotteryGift().mergeFrom(input);
        }
    }

    public static final class KissLotteryGiftGroup extends MessageNano {
        private static volatile KissLotteryGiftGroup[] _emptyArray;

        public static KissLotteryGiftGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryGiftGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String toast;
        public KissLotteryGift[] giftList;

        public KissLotteryGiftGroup() {
            clear();
        }

        public KissLotteryGiftGroup clear() {
            toast = "";
            giftList = KissLotteryGift.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.toast.equals("")) {
                output.writeString(1, this.toast);
            }
            if (this.giftList != null && this.giftList.length > 0) {
                for (int i = 0; i < this.giftList.length; i++) {
                    KissLotteryGift element = this.giftList[i];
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
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.toast);
            }
            if (this.giftList != null && this.giftList.length > 0) {
                for (int i = 0; i < this.giftList.length; i++) {
                    KissLotteryGift element = this.giftList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public KissLotteryGiftGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.toast = input.readString();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.giftList == null ? 0 : this.giftList.length;
                        KissLotteryGift[] newArray = new KissLotteryGift[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryGift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryGift();
                        input.readMessage(newArray[i]);
                        this.giftList = newArray;
                        break;
                    }
                }
            }
        }

        public static KissLotteryGiftGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryGiftGroup(), data);
        }

        public static KissLotteryGiftGroup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissLotteryGiftGroup().mergeFrom(input);
        }
    }

    public static final class GetKissLotteryGiftReq extends MessageNano {
        private static volatile GetKissLotteryGiftReq[] _emptyArray;

        public static GetKissLotteryGiftReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissLotteryGiftReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetKissLotteryGiftReq() {
            clear();
        }

        public GetKissLotteryGiftReq clear() {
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
        public GetKissLotteryGiftReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetKissLotteryGiftReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissLotteryGiftReq(), data);
        }

        public static GetKissLotteryGiftReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetKissLotteryGiftReq().mergeFrom(input);
        }
    }

    public static final class GetKissLotteryGiftResp extends MessageNano {
        private static volatile GetKissLotteryGiftResp[] _emptyArray;

        public static GetKissLotteryGiftResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetKissLotteryGiftResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public KissLotteryGiftGroup[] groupList;

        public GetKissLotteryGiftResp() {
            clear();
        }

        public GetKissLotteryGiftResp clear() {
            code = 0;
            message = "";
            groupList = KissLotteryGiftGroup.emptyArray();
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
            if (this.groupList != null && this.groupList.length > 0) {
                for (int i = 0; i < this.groupList.length; i++) {
                    KissLotteryGiftGroup element = this.groupList[i];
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
            if (this.groupList != null && this.groupList.length > 0) {
                for (int i = 0; i < this.groupList.length; i++) {
                    KissLotteryGiftGroup element = this.groupList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetKissLotteryGiftResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.groupList == null ? 0 : this.groupList.length;
                        KissLotteryGiftGroup[] newArray = new KissLotteryGiftGroup[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.groupList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryGiftGroup();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryGiftGroup();
                        input.readMessage(newArray[i]);
                        this.groupList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetKissLotteryGiftResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetKissLotteryGiftResp(), data);
        }

        public static GetKissLotteryGiftResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetKissLotteryGiftResp().mergeFrom(input);
        }
    }

    public static final class KissLotteryLogBean extends MessageNano {
        private static volatile KissLotteryLogBean[] _emptyArray;

        public static KissLotteryLogBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryLogBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String lotteryTime;
        public String giftInfo;

        public KissLotteryLogBean() {
            clear();
        }

        public KissLotteryLogBean clear() {
            lotteryTime = "";
            giftInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.lotteryTime.equals("")) {
                output.writeString(1, this.lotteryTime);
            }
            if (!this.giftInfo.equals("")) {
                output.writeString(2, this.giftInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.lotteryTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.lotteryTime);
            }
            if (!this.giftInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.giftInfo);
            }
            return size;
        }

        @Override
        public KissLotteryLogBean mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.lotteryTime = input.readString();
                        break;
                    }
                    case 18: {
                        this.giftInfo = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissLotteryLogBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryLogBean(), data);
        }

        public static KissLotteryLogBean parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissLotteryLogBean().mergeFrom(input);
        }
    }

    public static final class QueryKissLotteryLogsReq extends MessageNano {
        private static volatile QueryKissLotteryLogsReq[] _emptyArray;

        public static QueryKissLotteryLogsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryKissLotteryLogsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public QueryKissLotteryLogsReq() {
            clear();
        }

        public QueryKissLotteryLogsReq clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.toUid);
            }
            return size;
        }

        @Override
        public QueryKissLotteryLogsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.toUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryKissLotteryLogsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryKissLotteryLogsReq(), data);
        }

        public static QueryKissLotteryLogsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryKissLotteryLogsReq().mergeFrom(input);
        }
    }

    public static final class QueryKissLotteryLogsResp extends MessageNano {
        private static volatile QueryKissLotteryLogsResp[] _emptyArray;

        public static QueryKissLotteryLogsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryKissLotteryLogsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String topToast;
        public KissLotteryLogBean[] logList;

        public QueryKissLotteryLogsResp() {
            clear();
        }

        public QueryKissLotteryLogsResp clear() {
            code = 0;
            message = "";
            topToast = "";
            logList = KissLotteryLogBean.emptyArray();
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
            if (!this.topToast.equals("")) {
                output.writeString(3, this.topToast);
            }
            if (this.logList != null && this.logList.length > 0) {
                for (int i = 0; i < this.logList.length; i++) {
                    KissLotteryLogBean element = this.logList[i];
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
            if (!this.topToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.topToast);
            }
            if (this.logList != null && this.logList.length > 0) {
                for (int i = 0; i < this.logList.length; i++) {
                    KissLotteryLogBean element = this.logList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryKissLotteryLogsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.topToast = input.readString();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.logList == null ? 0 : this.logList.length;
                        KissLotteryLogBean[] newArray = new KissLotteryLogBean[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.logList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryLogBean();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryLogBean();
                        input.readMessage(newArray[i]);
                        this.logList = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryKissLotteryLogsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryKissLotteryLogsResp(), data);
        }

        public static QueryKissLotteryLogsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryKissLotteryLogsResp().mergeFrom(input);
        }
    }

    public static final class QueryGameRuleDescReq extends MessageNano {
        private static volatile QueryGameRuleDescReq[] _emptyArray;

        public static QueryGameRuleDescReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGameRuleDescReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGameRuleDescReq() {
            clear();
        }

        public QueryGameRuleDescReq clear() {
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
        public QueryGameRuleDescReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static QueryGameRuleDescReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGameRuleDescReq(), data);
        }

        public static QueryGameRuleDescReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGameRuleDescReq().mergeFrom(input);
        }
    }

    public static final class QueryGameRuleDescResp extends MessageNano {
        private static volatile QueryGameRuleDescResp[] _emptyArray;

        public static QueryGameRuleDescResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGameRuleDescResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String content;

        public QueryGameRuleDescResp() {
            clear();
        }

        public QueryGameRuleDescResp clear() {
            code = 0;
            message = "";
            content = "";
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
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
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
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            return size;
        }

        @Override
        public QueryGameRuleDescResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        public static QueryGameRuleDescResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGameRuleDescResp(), data);
        }

        public static QueryGameRuleDescResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGameRuleDescResp().mergeFrom(input);
        }
    }

    public static final class KissLotteryUnicast extends MessageNano {
        private static volatile KissLotteryUnicast[] _emptyArray;

        public static KissLotteryUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLotteryUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sendUid;
        public long curLotteryTime;
        public String lotterySvga;
        public String topToast;
        public KissLotteryGift[] giftList;
        public long maleScore;
        public long femaleScore;
        public String nextLevelToast;

        public KissLotteryUnicast() {
            clear();
        }

        public KissLotteryUnicast clear() {
            sendUid = 0L;
            curLotteryTime = 0L;
            lotterySvga = "";
            topToast = "";
            giftList = KissLotteryGift.emptyArray();
            maleScore = 0L;
            femaleScore = 0L;
            nextLevelToast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendUid != 0L) {
                output.writeInt64(1, this.sendUid);
            }
            if (this.curLotteryTime != 0L) {
                output.writeInt64(2, this.curLotteryTime);
            }
            if (!this.lotterySvga.equals("")) {
                output.writeString(3, this.lotterySvga);
            }
            if (!this.topToast.equals("")) {
                output.writeString(4, this.topToast);
            }
            if (this.giftList != null && this.giftList.length > 0) {
                for (int i = 0; i < this.giftList.length; i++) {
                    KissLotteryGift element = this.giftList[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.maleScore != 0L) {
                output.writeInt64(6, this.maleScore);
            }
            if (this.femaleScore != 0L) {
                output.writeInt64(7, this.femaleScore);
            }
            if (!this.nextLevelToast.equals("")) {
                output.writeString(8, this.nextLevelToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sendUid);
            }
            if (this.curLotteryTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.curLotteryTime);
            }
            if (!this.lotterySvga.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.lotterySvga);
            }
            if (!this.topToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.topToast);
            }
            if (this.giftList != null && this.giftList.length > 0) {
                for (int i = 0; i < this.giftList.length; i++) {
                    KissLotteryGift element = this.giftList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.maleScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.maleScore);
            }
            if (this.femaleScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.femaleScore);
            }
            if (!this.nextLevelToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.nextLevelToast);
            }
            return size;
        }

        @Override
        public KissLotteryUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.curLotteryTime = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.lotterySvga = input.readString();
                        break;
                    }
                    case 34: {
                        this.topToast = input.readString();
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.giftList == null ? 0 : this.giftList.length;
                        KissLotteryGift[] newArray = new KissLotteryGift[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KissLotteryGift();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KissLotteryGift();
                        input.readMessage(newArray[i]);
                        this.giftList = newArray;
                        break;
                    }
                    case 48: {
                        this.maleScore = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.femaleScore = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.nextLevelToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissLotteryUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLotteryUnicast(), data);
        }

        public static KissLotteryUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissLotteryUnicast().mergeFrom(input);
        }
    }

    public static final class KissScoreUpdateUnicast extends MessageNano {
        private static volatile KissScoreUpdateUnicast[] _emptyArray;

        public static KissScoreUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissScoreUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sendUid;
        public long score;
        public String toast;

        public KissScoreUpdateUnicast() {
            clear();
        }

        public KissScoreUpdateUnicast clear() {
            sendUid = 0L;
            score = 0L;
            toast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendUid != 0L) {
                output.writeInt64(1, this.sendUid);
            }
            if (this.score != 0L) {
                output.writeInt64(2, this.score);
            }
            if (!this.toast.equals("")) {
                output.writeString(3, this.toast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sendUid);
            }
            if (this.score != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.score);
            }
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.toast);
            }
            return size;
        }

        @Override
        public KissScoreUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.score = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.toast = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissScoreUpdateUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissScoreUpdateUnicast(), data);
        }

        public static KissScoreUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissScoreUpdateUnicast().mergeFrom(input);
        }
    }

    public static final class KissLevelUpgradeUnicast extends MessageNano {
        private static volatile KissLevelUpgradeUnicast[] _emptyArray;

        public static KissLevelUpgradeUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissLevelUpgradeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sendUid;
        public String levelIcon;
        public String nextLevelToast;
        public String curLevelContent;

        public KissLevelUpgradeUnicast() {
            clear();
        }

        public KissLevelUpgradeUnicast clear() {
            sendUid = 0L;
            levelIcon = "";
            nextLevelToast = "";
            curLevelContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sendUid != 0L) {
                output.writeInt64(1, this.sendUid);
            }
            if (!this.levelIcon.equals("")) {
                output.writeString(2, this.levelIcon);
            }
            if (!this.nextLevelToast.equals("")) {
                output.writeString(3, this.nextLevelToast);
            }
            if (!this.curLevelContent.equals("")) {
                output.writeString(4, this.curLevelContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sendUid);
            }
            if (!this.levelIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.levelIcon);
            }
            if (!this.nextLevelToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nextLevelToast);
            }
            if (!this.curLevelContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.curLevelContent);
            }
            return size;
        }

        @Override
        public KissLevelUpgradeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                    case 18: {
                        this.levelIcon = input.readString();
                        break;
                    }
                    case 26: {
                        this.nextLevelToast = input.readString();
                        break;
                    }
                    case 34: {
                        this.curLevelContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissLevelUpgradeUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissLevelUpgradeUnicast(), data);
        }

        public static KissLevelUpgradeUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissLevelUpgradeUnicast().mergeFrom(input);
        }
    }

    public static final class KissHopePrizeToastUnicast extends MessageNano {
        private static volatile KissHopePrizeToastUnicast[] _emptyArray;

        public static KissHopePrizeToastUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissHopePrizeToastUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KissHopePrizeToastUnicast() {
            clear();
        }

        public KissHopePrizeToastUnicast clear() {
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
        public KissHopePrizeToastUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static KissHopePrizeToastUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissHopePrizeToastUnicast(), data);
        }

        public static KissHopePrizeToastUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissHopePrizeToastUnicast().mergeFrom(input);
        }
    }

    public static final class KissSpecialPrizeBroadCast extends MessageNano {
        private static volatile KissSpecialPrizeBroadCast[] _emptyArray;

        public static KissSpecialPrizeBroadCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KissSpecialPrizeBroadCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String showText;
        public String svgaUrl;

        public KissSpecialPrizeBroadCast() {
            clear();
        }

        public KissSpecialPrizeBroadCast clear() {
            showText = "";
            svgaUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.showText.equals("")) {
                output.writeString(1, this.showText);
            }
            if (!this.svgaUrl.equals("")) {
                output.writeString(2, this.svgaUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.showText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.showText);
            }
            if (!this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.svgaUrl);
            }
            return size;
        }

        @Override
        public KissSpecialPrizeBroadCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.showText = input.readString();
                        break;
                    }
                    case 18: {
                        this.svgaUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static KissSpecialPrizeBroadCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KissSpecialPrizeBroadCast(), data);
        }

        public static KissSpecialPrizeBroadCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KissSpecialPrizeBroadCast().mergeFrom(input);
        }
    }

    public static final class FirstChargeUniCast extends MessageNano {
        private static volatile FirstChargeUniCast[] _emptyArray;

        public static FirstChargeUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FirstChargeUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String prizeToast;

        public FirstChargeUniCast() {
            clear();
        }

        public FirstChargeUniCast clear() {
            prizeToast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.prizeToast.equals("")) {
                output.writeString(1, this.prizeToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.prizeToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.prizeToast);
            }
            return size;
        }

        @Override
        public FirstChargeUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.prizeToast = input.readString();
                        break;
                    }
                }
            }
        }

        public static FirstChargeUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FirstChargeUniCast(), data);
        }

        public static FirstChargeUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FirstChargeUniCast().mergeFrom(input);
        }
    }

    public static final class PopUpWindowsConfigInfo extends MessageNano {
        private static volatile PopUpWindowsConfigInfo[] _emptyArray;

        public static PopUpWindowsConfigInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopUpWindowsConfigInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public String coverUrl;
        public String skipUrl;
        public String positionStr;
        public int pauseDuration;
        public long endTime;
        public int popType;
        public int popoverFrequency;
        public int popoverInterval;
        public String screenRatio;
        public String width;
        public String height;
        public String positionName;
        public String popName;
        public int cancelable;
        public long targetUid;

        public PopUpWindowsConfigInfo() {
            clear();
        }

        public PopUpWindowsConfigInfo clear() {
            id = 0L;
            coverUrl = "";
            skipUrl = "";
            positionStr = "";
            pauseDuration = 0;
            endTime = 0L;
            popType = 0;
            popoverFrequency = 0;
            popoverInterval = 0;
            screenRatio = "";
            width = "";
            height = "";
            positionName = "";
            popName = "";
            cancelable = 0;
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(2, this.coverUrl);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(3, this.skipUrl);
            }
            if (!this.positionStr.equals("")) {
                output.writeString(4, this.positionStr);
            }
            if (this.pauseDuration != 0) {
                output.writeInt32(5, this.pauseDuration);
            }
            if (this.endTime != 0L) {
                output.writeInt64(6, this.endTime);
            }
            if (this.popType != 0) {
                output.writeInt32(7, this.popType);
            }
            if (this.popoverFrequency != 0) {
                output.writeInt32(8, this.popoverFrequency);
            }
            if (this.popoverInterval != 0) {
                output.writeInt32(9, this.popoverInterval);
            }
            if (!this.screenRatio.equals("")) {
                output.writeString(10, this.screenRatio);
            }
            if (!this.width.equals("")) {
                output.writeString(11, this.width);
            }
            if (!this.height.equals("")) {
                output.writeString(12, this.height);
            }
            if (!this.positionName.equals("")) {
                output.writeString(13, this.positionName);
            }
            if (!this.popName.equals("")) {
                output.writeString(14, this.popName);
            }
            if (this.cancelable != 0) {
                output.writeInt32(15, this.cancelable);
            }
            if (this.targetUid != 0L) {
                output.writeInt64(16, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.coverUrl);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.skipUrl);
            }
            if (!this.positionStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.positionStr);
            }
            if (this.pauseDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pauseDuration);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.endTime);
            }
            if (this.popType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.popType);
            }
            if (this.popoverFrequency != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.popoverFrequency);
            }
            if (this.popoverInterval != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.popoverInterval);
            }
            if (!this.screenRatio.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.screenRatio);
            }
            if (!this.width.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.width);
            }
            if (!this.height.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.height);
            }
            if (!this.positionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.positionName);
            }
            if (!this.popName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.popName);
            }
            if (this.cancelable != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.cancelable);
            }
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.targetUid);
            }
            return size;
        }

        @Override
        public PopUpWindowsConfigInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.skipUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.positionStr = input.readString();
                        break;
                    }
                    case 40: {
                        this.pauseDuration = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.popType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.popoverFrequency = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.popoverInterval = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.screenRatio = input.readString();
                        break;
                    }
                    case 90: {
                        this.width = input.readString();
                        break;
                    }
                    case 98: {
                        this.height = input.readString();
                        break;
                    }
                    case 106: {
                        this.positionName = input.readString();
                        break;
                    }
                    case 114: {
                        this.popName = input.readString();
                        break;
                    }
                    case 120: {
                        this.cancelable = input.readInt32();
                        break;
                    }
                    case 128: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static PopUpWindowsConfigInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PopUpWindowsConfigInfo(), data);
        }

        public static PopUpWindowsConfigInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PopUpWindowsConfigInfo().mergeFrom(input);
        }
    }

    public static final class GetPopUpWindowsConfigReq extends MessageNano {
        private static volatile GetPopUpWindowsConfigReq[] _emptyArray;

        public static GetPopUpWindowsConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPopUpWindowsConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetPopUpWindowsConfigReq() {
            clear();
        }

        public GetPopUpWindowsConfigReq clear() {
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
        public GetPopUpWindowsConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetPopUpWindowsConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPopUpWindowsConfigReq(), data);
        }

        public static GetPopUpWindowsConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPopUpWindowsConfigReq().mergeFrom(input);
        }
    }

    public static final class GetPopUpWindowsConfigResp extends MessageNano {
        private static volatile GetPopUpWindowsConfigResp[] _emptyArray;

        public static GetPopUpWindowsConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPopUpWindowsConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public PopUpWindowsConfigInfo[] list;

        public GetPopUpWindowsConfigResp() {
            clear();
        }

        public GetPopUpWindowsConfigResp clear() {
            code = 0;
            message = "";
            list = PopUpWindowsConfigInfo.emptyArray();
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
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; i++) {
                    PopUpWindowsConfigInfo element = this.list[i];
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
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; i++) {
                    PopUpWindowsConfigInfo element = this.list[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetPopUpWindowsConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.list == null ? 0 : this.list.length;
                        PopUpWindowsConfigInfo[] newArray = new PopUpWindowsConfigInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PopUpWindowsConfigInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PopUpWindowsConfigInfo();
                        input.readMessage(newArray[i]);
                        this.list = newArray;
                        break;
                    }
                }
            }
        }

        public static GetPopUpWindowsConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPopUpWindowsConfigResp(), data);
        }

        public static GetPopUpWindowsConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPopUpWindowsConfigResp().mergeFrom(input);
        }
    }

    public static final class PopUpWindowsConfigUniCast extends MessageNano {
        private static volatile PopUpWindowsConfigUniCast[] _emptyArray;

        public static PopUpWindowsConfigUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopUpWindowsConfigUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PopUpWindowsConfigInfo[] list;

        public PopUpWindowsConfigUniCast() {
            clear();
        }

        public PopUpWindowsConfigUniCast clear() {
            list = PopUpWindowsConfigInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; i++) {
                    PopUpWindowsConfigInfo element = this.list[i];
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
            if (this.list != null && this.list.length > 0) {
                for (int i = 0; i < this.list.length; i++) {
                    PopUpWindowsConfigInfo element = this.list[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public PopUpWindowsConfigUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.list == null ? 0 : this.list.length;
                        PopUpWindowsConfigInfo[] newArray = new PopUpWindowsConfigInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.list, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PopUpWindowsConfigInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PopUpWindowsConfigInfo();
                        input.readMessage(newArray[i]);
                        this.list = newArray;
                        break;
                    }
                }
            }
        }

        public static PopUpWindowsConfigUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PopUpWindowsConfigUniCast(), data);
        }

        public static PopUpWindowsConfigUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PopUpWindowsConfigUniCast().mergeFrom(input);
        }
    }

    public static final class NewUserRecommendRoom extends MessageNano {
        private static volatile NewUserRecommendRoom[] _emptyArray;

        public static NewUserRecommendRoom[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NewUserRecommendRoom[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String title;
        public String content;
        public String iconUrl;

        public NewUserRecommendRoom() {
            clear();
        }

        public NewUserRecommendRoom clear() {
            sid = 0L;
            title = "";
            content = "";
            iconUrl = "";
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
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(4, this.iconUrl);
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
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.iconUrl);
            }
            return size;
        }

        @Override
        public NewUserRecommendRoom mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.content = input.readString();
                        break;
                    }
                    case 34: {
                        this.iconUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static NewUserRecommendRoom parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NewUserRecommendRoom(), data);
        }

        public static NewUserRecommendRoom parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NewUserRecommendRoom().mergeFrom(input);
        }
    }

    public static final class GetNewUserRecommendRoomReq extends MessageNano {
        private static volatile GetNewUserRecommendRoomReq[] _emptyArray;

        public static GetNewUserRecommendRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNewUserRecommendRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetNewUserRecommendRoomReq() {
            clear();
        }

        public GetNewUserRecommendRoomReq clear() {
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
        public GetNewUserRecommendRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetNewUserRecommendRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNewUserRecommendRoomReq(), data);
        }

        public static GetNewUserRecommendRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNewUserRecommendRoomReq().mergeFrom(input);
        }
    }

    public static final class GetNewUserRecommendRoomResp extends MessageNano {
        private static volatile GetNewUserRecommendRoomResp[] _emptyArray;

        public static GetNewUserRecommendRoomResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNewUserRecommendRoomResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public NewUserRecommendRoom room;

        public GetNewUserRecommendRoomResp() {
            clear();
        }

        /** Same value as {@link #room}; some callers read it under this name. */
        public NewUserRecommendRoom getNewUserRecommendRoom() {
            return room;
        }

        public GetNewUserRecommendRoomResp clear() {
            code = 0;
            message = "";
            room = null;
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
            if (this.room != null) {
                output.writeMessage(3, this.room);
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
            if (this.room != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.room);
            }
            return size;
        }

        @Override
        public GetNewUserRecommendRoomResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.room == null) {
                            this.room = new NewUserRecommendRoom();
                        }
                        input.readMessage(this.room);
                        break;
                    }
                }
            }
        }

        public static GetNewUserRecommendRoomResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNewUserRecommendRoomResp(), data);
        }

        public static GetNewUserRecommendRoomResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNewUserRecommendRoomResp().mergeFrom(input);
        }
    }

    public static final class UserReceiveScoreInfo extends MessageNano {
        private static volatile UserReceiveScoreInfo[] _emptyArray;

        public static UserReceiveScoreInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReceiveScoreInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long receiveScore;

        public UserReceiveScoreInfo() {
            clear();
        }

        public UserReceiveScoreInfo clear() {
            uid = 0L;
            receiveScore = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.receiveScore != 0L) {
                output.writeInt64(2, this.receiveScore);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.receiveScore != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.receiveScore);
            }
            return size;
        }

        @Override
        public UserReceiveScoreInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.receiveScore = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserReceiveScoreInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserReceiveScoreInfo(), data);
        }

        public static UserReceiveScoreInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserReceiveScoreInfo().mergeFrom(input);
        }
    }

    public static final class GetUserRoomReceiveScoreReq extends MessageNano {
        private static volatile GetUserRoomReceiveScoreReq[] _emptyArray;

        public static GetUserRoomReceiveScoreReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserRoomReceiveScoreReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] uids;
        public long sid;

        public GetUserRoomReceiveScoreReq() {
            clear();
        }

        public GetUserRoomReceiveScoreReq clear() {
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(1, this.uids[i]);
                }
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.uids.length;
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            return size;
        }

        @Override
        public GetUserRoomReceiveScoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                    case 10: {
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
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetUserRoomReceiveScoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserRoomReceiveScoreReq(), data);
        }

        public static GetUserRoomReceiveScoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserRoomReceiveScoreReq().mergeFrom(input);
        }
    }

    public static final class GetUserRoomReceiveScoreResp extends MessageNano {
        private static volatile GetUserRoomReceiveScoreResp[] _emptyArray;

        public static GetUserRoomReceiveScoreResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserRoomReceiveScoreResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public UserReceiveScoreInfo[] userReceiveScoreInfo;

        public GetUserRoomReceiveScoreResp() {
            clear();
        }

        public GetUserRoomReceiveScoreResp clear() {
            code = 0;
            message = "";
            userReceiveScoreInfo = UserReceiveScoreInfo.emptyArray();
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
            if (this.userReceiveScoreInfo != null && this.userReceiveScoreInfo.length > 0) {
                for (int i = 0; i < this.userReceiveScoreInfo.length; i++) {
                    UserReceiveScoreInfo element = this.userReceiveScoreInfo[i];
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
            if (this.userReceiveScoreInfo != null && this.userReceiveScoreInfo.length > 0) {
                for (int i = 0; i < this.userReceiveScoreInfo.length; i++) {
                    UserReceiveScoreInfo element = this.userReceiveScoreInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetUserRoomReceiveScoreResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.userReceiveScoreInfo == null ? 0 : this.userReceiveScoreInfo.length;
                        UserReceiveScoreInfo[] newArray = new UserReceiveScoreInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userReceiveScoreInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserReceiveScoreInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserReceiveScoreInfo();
                        input.readMessage(newArray[i]);
                        this.userReceiveScoreInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static GetUserRoomReceiveScoreResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserRoomReceiveScoreResp(), data);
        }

        public static GetUserRoomReceiveScoreResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserRoomReceiveScoreResp().mergeFrom(input);
        }
    }

    public static final class UserRoomReceiveScoreBroadcast extends MessageNano {
        private static volatile UserRoomReceiveScoreBroadcast[] _emptyArray;

        public static UserRoomReceiveScoreBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserRoomReceiveScoreBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserReceiveScoreInfo userReceiveScoreInfo;

        public UserRoomReceiveScoreBroadcast() {
            clear();
        }

        public UserRoomReceiveScoreBroadcast clear() {
            userReceiveScoreInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userReceiveScoreInfo != null) {
                output.writeMessage(1, this.userReceiveScoreInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userReceiveScoreInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userReceiveScoreInfo);
            }
            return size;
        }

        @Override
        public UserRoomReceiveScoreBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.userReceiveScoreInfo == null) {
                            this.userReceiveScoreInfo = new UserReceiveScoreInfo();
                        }
                        input.readMessage(this.userReceiveScoreInfo);
                        break;
                    }
                }
            }
        }

        public static UserRoomReceiveScoreBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserRoomReceiveScoreBroadcast(), data);
        }

        public static UserRoomReceiveScoreBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserRoomReceiveScoreBroadcast().mergeFrom(input);
        }
    }

    public static final class FakeAdBean extends MessageNano {
        private static volatile FakeAdBean[] _emptyArray;

        public static FakeAdBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FakeAdBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public String skipLink;

        public FakeAdBean() {
            clear();
        }

        public FakeAdBean clear() {
            id = 0L;
            skipLink = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (!this.skipLink.equals("")) {
                output.writeString(2, this.skipLink);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (!this.skipLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.skipLink);
            }
            return size;
        }

        @Override
        public FakeAdBean mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.skipLink = input.readString();
                        break;
                    }
                }
            }
        }

        public static FakeAdBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FakeAdBean(), data);
        }

        public static FakeAdBean parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FakeAdBean().mergeFrom(input);
        }
    }

    public static final class HongBaoAd extends MessageNano {
        private static volatile HongBaoAd[] _emptyArray;

        public static HongBaoAd[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HongBaoAd[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HongBaoAd() {
            clear();
        }

        public HongBaoAd clear() {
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
        public HongBaoAd mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static HongBaoAd parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HongBaoAd(), data);
        }

        public static HongBaoAd parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HongBaoAd().mergeFrom(input);
        }
    }

    public static final class GetMessageTabFakeAdReq extends MessageNano {
        private static volatile GetMessageTabFakeAdReq[] _emptyArray;

        public static GetMessageTabFakeAdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMessageTabFakeAdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMessageTabFakeAdReq() {
            clear();
        }

        public GetMessageTabFakeAdReq clear() {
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
        public GetMessageTabFakeAdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetMessageTabFakeAdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMessageTabFakeAdReq(), data);
        }

        public static GetMessageTabFakeAdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMessageTabFakeAdReq().mergeFrom(input);
        }
    }

    public static final class GetMessageTabFakeAdResp extends MessageNano {
        private static volatile GetMessageTabFakeAdResp[] _emptyArray;

        public static GetMessageTabFakeAdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMessageTabFakeAdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public FakeAdBean fakeAdBean;
        public HongBaoAd hongBaoAd;
        public int recvStatus;

        public GetMessageTabFakeAdResp() {
            clear();
        }

        public GetMessageTabFakeAdResp clear() {
            code = 0;
            message = "";
            fakeAdBean = null;
            hongBaoAd = null;
            recvStatus = 0;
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
            if (this.fakeAdBean != null) {
                output.writeMessage(3, this.fakeAdBean);
            }
            if (this.hongBaoAd != null) {
                output.writeMessage(4, this.hongBaoAd);
            }
            if (this.recvStatus != 0) {
                output.writeInt32(5, this.recvStatus);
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
            if (this.fakeAdBean != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.fakeAdBean);
            }
            if (this.hongBaoAd != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.hongBaoAd);
            }
            if (this.recvStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.recvStatus);
            }
            return size;
        }

        @Override
        public GetMessageTabFakeAdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.fakeAdBean == null) {
                            this.fakeAdBean = new FakeAdBean();
                        }
                        input.readMessage(this.fakeAdBean);
                        break;
                    }
                    case 34: {
                        if (this.hongBaoAd == null) {
                            this.hongBaoAd = new HongBaoAd();
                        }
                        input.readMessage(this.hongBaoAd);
                        break;
                    }
                    case 40: {
                        this.recvStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetMessageTabFakeAdResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMessageTabFakeAdResp(), data);
        }

        public static GetMessageTabFakeAdResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMessageTabFakeAdResp().mergeFrom(input);
        }
    }
}
