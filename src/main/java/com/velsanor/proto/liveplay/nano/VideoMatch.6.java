package com.velsanor.proto.liveplay.nano;

import com.velsanor.proto.nano.VelsanorLiveplay;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Groups the invite-match messages; each nested class reads and writes its own fields.
 */
public interface VideoMatch {

    /**
     * 邀请match用户信息
     */
    public static final class InviteMatchUserInfo extends MessageNano {

        /**
         * Shared zero-length array created lazily by emptyArray(). It is volatile so the
         * double-checked lock publishes it fully built to other threads.
         */
        private static volatile InviteMatchUserInfo[] _emptyArray;
        public String nickname;
        public String avatar;
        /**
         * 年龄
         */
        public int age;
        /**
         * Declared before city, but city is field 4 and country is field 5. The numbers used in
         * writeTo and mergeFrom decide the wire format, not the declaration order.
         */
        public String country;
        public String city;
        public String coverUrl;
        /**
         * 视频url
         */
        public String videoUrl;
        /**
         * 视频高度
         */
        public long height;
        /**
         * 视频框宽度
         */
        public long width;
        /**
         * 价格
         */
        public long videoPrice;
        /**
         * 生日
         */
        public long birthday;
        /**
         * 用户id
         */
        public long uid;
        /**
         * 是否是分档
         */
        public boolean isStaged;
        /**
         * Stays null until it is set or read. Null means the field is left out when writing.
         */
        public VelsanorLiveplay.CostStandard vipCostStandard;
        public VelsanorLiveplay.CostStandard normalCostStandard;
        /**
         * Null elements are skipped when writing. Reading appends to whatever the array already
         * holds.
         */
        public VelsanorLiveplay.StagedCostStandard[] vipStagedCostStandard;
        public VelsanorLiveplay.StagedCostStandard[] normalStagedCostStandard;
        /**
         * PopVideoUrl
         */
        public String popVideoUrl;

        /**
         * Every call returns the same instance. Sharing it is harmless because a zero-length array
         * has no slots to modify.
         */
        public static InviteMatchUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteMatchUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteMatchUserInfo() {
            clear();
        }

        /**
         * Resets every field to the default that writeTo omits. Repeated fields get the shared
         * empty array rather than null.
         */
        public InviteMatchUserInfo clear() {
            nickname = "";
            avatar = "";
            age = 0;
            city = "";
            country = "";
            coverUrl = "";
            videoUrl = "";
            height = 0L;
            width = 0L;
            videoPrice = 0L;
            birthday = 0L;
            uid = 0L;
            isStaged = false;
            vipCostStandard = null;
            normalCostStandard = null;
            vipStagedCostStandard = com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard.emptyArray();
            normalStagedCostStandard = com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard.emptyArray();
            popVideoUrl = "";
            // -1 marks the size as not computed, so the next getSerializedSize recomputes instead
            // of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when it differs from its default, so defaults cost no bytes.
         * String fields must be non-null because equals is called on them; clear() sets them to
         * "".
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.nickname.equals("")) {
                output.writeString(1, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(2, this.avatar);
            }
            // age is int32, so a negative value is sign-extended to a 10-byte varint. For example,
            // age 25 takes 2 bytes: tag 24 plus value 25.
            if (this.age != 0) {
                output.writeInt32(3, this.age);
            }
            if (!this.city.equals("")) {
                output.writeString(4, this.city);
            }
            if (!this.country.equals("")) {
                output.writeString(5, this.country);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(6, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(7, this.videoUrl);
            }
            if (this.height != 0L) {
                output.writeInt64(8, this.height);
            }
            if (this.width != 0L) {
                output.writeInt64(9, this.width);
            }
            if (this.videoPrice != 0L) {
                output.writeInt64(10, this.videoPrice);
            }
            if (this.birthday != 0L) {
                output.writeInt64(11, this.birthday);
            }
            if (this.uid != 0L) {
                output.writeInt64(12, this.uid);
            }
            // Only true is written, so false and absent read back the same.
            if (this.isStaged) {
                output.writeBool(13, this.isStaged);
            }
            if (this.vipCostStandard != null) {
                output.writeMessage(14, this.vipCostStandard);
            }
            if (this.normalCostStandard != null) {
                output.writeMessage(15, this.normalCostStandard);
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            if (!this.popVideoUrl.equals("")) {
                output.writeString(18, this.popVideoUrl);
            }
            super.writeTo(output);
        }

        /**
         * This must mirror writeTo exactly: same conditions, same field numbers, same types. The
         * size is used as the length prefix when this message is nested, so any mismatch makes the
         * prefix disagree with the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
            }
            if (this.age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.age);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.city);
            }
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.country);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.videoUrl);
            }
            if (this.height != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.height);
            }
            if (this.width != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.width);
            }
            if (this.videoPrice != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.videoPrice);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, this.birthday);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.uid);
            }
            if (this.isStaged) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.isStaged);
            }
            if (this.vipCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.vipCostStandard);
            }
            if (this.normalCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.normalCostStandard);
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            if (!this.popVideoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.popVideoUrl);
            }
            return size;
        }

        /**
         * Reads until end of input or an end-group tag. Scalar fields overwrite, message fields
         * merge into the instance already present, and repeated fields append. Each tag is (field
         * number << 3) | wire type. For example, 10 is 1 << 3 | 2 for a length-delimited string,
         * and 24 is 3 << 3 | 0 for a varint.
         */
        @Override
        public InviteMatchUserInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is exhausted, which is the normal end of
                    // the message.
                    case 0:
                        return this;
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 18: {
                        this.avatar = input.readString();
                        break;
                    }
                    case 24: {
                        this.age = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.city = input.readString();
                        break;
                    }
                    case 42: {
                        this.country = input.readString();
                        break;
                    }
                    case 50: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.height = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.width = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.videoPrice = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.isStaged = input.readBool();
                        break;
                    }
                    // The existing instance is reused, so a second occurrence of field 14 merges
                    // into the first instead of replacing it.
                    case 114: {
                        if (this.vipCostStandard == null) {
                            this.vipCostStandard = new VelsanorLiveplay.CostStandard();
                        }
                        input.readMessage(this.vipCostStandard);
                        break;
                    }
                    case 122: {
                        if (this.normalCostStandard == null) {
                            this.normalCostStandard = new VelsanorLiveplay.CostStandard();
                        }
                        input.readMessage(this.normalCostStandard);
                        break;
                    }
                    // Tag 130 is field 16 with wire type 2 (16 << 3 | 2).
                    // getRepeatedFieldArrayLength counts how many field-16 entries follow back to
                    // back and then rewinds, so the array grows once per run instead of once per
                    // element.
                    case 130: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        // Existing elements are kept and the new run is appended after them. For
                        // example, 2 existing entries plus a run of 3 gives length 5, with the new
                        // entries at indexes 2 to 4.
                        int i = this.vipStagedCostStandard == null ? 0 : this.vipStagedCostStandard.length;
                        VelsanorLiveplay.StagedCostStandard[] newArray = new VelsanorLiveplay.StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vipStagedCostStandard, 0, newArray, 0, i);
                        }
                        // Between elements, readTag consumes the tag 130 that precedes the next
                        // field-16 entry. The last element is read without it, so the outer loop's
                        // readTag sees the tag of whatever field follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.vipStagedCostStandard = newArray;
                        break;
                    }
                    // Same run-based append as field 16, for field 17 (138 = 17 << 3 | 2).
                    case 138: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = this.normalStagedCostStandard == null ? 0 : this.normalStagedCostStandard.length;
                        VelsanorLiveplay.StagedCostStandard[] newArray = new VelsanorLiveplay.StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.normalStagedCostStandard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.normalStagedCostStandard = newArray;
                        break;
                    }
                    case 146: {
                        this.popVideoUrl = input.readString();
                        break;
                    }
                    // Unrecognised tags are skipped. parseUnknownField returns false on an
                    // end-group tag, which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * A fresh instance is used, so no earlier state is merged in. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static InviteMatchUserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteMatchUserInfo(), data);
        }

        /**
         * Reads until the input ends, so the input must hold only this message's bytes.
         */
        public static InviteMatchUserInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new InviteMatchUserInfo().mergeFrom(input);
        }
    }

    /**
     * This message has no fields. Parsing skips every field it meets, and writing it produces zero
     * bytes.
     */
    public static final class GetInviteMatchPopReq extends MessageNano {

        private static volatile GetInviteMatchPopReq[] _emptyArray;

        public static GetInviteMatchPopReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteMatchPopReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteMatchPopReq() {
            clear();
        }

        public GetInviteMatchPopReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public GetInviteMatchPopReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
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

        public static GetInviteMatchPopReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteMatchPopReq(), data);
        }

        public static GetInviteMatchPopReq parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GetInviteMatchPopReq().mergeFrom(input);
        }
    }

    /**
     * 响应
     */
    public static final class GetInviteMatchPopResp extends MessageNano {

        private static volatile GetInviteMatchPopResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * 是否有弹窗
         */
        public boolean pop;
        /**
         * 列表
         */
        public InviteMatchUserInfo[] userList;
        /**
         * Pop text
         */
        public String popText;

        public static GetInviteMatchPopResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteMatchPopResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteMatchPopResp() {
            clear();
        }

        public GetInviteMatchPopResp clear() {
            code = 0;
            message = "";
            pop = false;
            // Starts as the shared empty array, not null. mergeFrom always builds a new array, so
            // the shared one is never written to.
            userList = InviteMatchUserInfo.emptyArray();
            popText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Only true is written, so a missing field reads back as false.
            if (this.pop) {
                output.writeBool(3, this.pop);
            }
            // Null entries are skipped. Each user is written with its own length prefix taken from
            // its computed size.
            if (this.userList != null && this.userList.length > 0) {
                for (int i = 0; i < this.userList.length; i++) {
                    InviteMatchUserInfo element = this.userList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (!this.popText.equals("")) {
                output.writeString(5, this.popText);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo field for field, or the length prefix of an enclosing message will be
         * wrong.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.pop);
            }
            if (this.userList != null && this.userList.length > 0) {
                for (int i = 0; i < this.userList.length; i++) {
                    InviteMatchUserInfo element = this.userList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (!this.popText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.popText);
            }
            return size;
        }

        @Override
        public GetInviteMatchPopResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.pop = input.readBool();
                        break;
                    }
                    // Tag 34 is field 4 with wire type 2 (4 << 3 | 2). It uses the same run-based
                    // append, so users already in the list are kept ahead of the new ones.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.userList == null ? 0 : this.userList.length;
                        InviteMatchUserInfo[] newArray = new InviteMatchUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new InviteMatchUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new InviteMatchUserInfo();
                        input.readMessage(newArray[i]);
                        this.userList = newArray;
                        break;
                    }
                    case 42: {
                        this.popText = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GetInviteMatchPopResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteMatchPopResp(), data);
        }

        public static GetInviteMatchPopResp parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GetInviteMatchPopResp().mergeFrom(input);
        }
    }
}
