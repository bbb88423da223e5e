package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * User-promotion messages: one-key strike-up (accost) lists and configs, and the new-user gift toast.
 */
public interface FindYouUserPromote {

    public static final class BatchQueryStrikeUpUsersV1Req extends MessageNano {
        private static volatile BatchQueryStrikeUpUsersV1Req[] _emptyArray;

        public static BatchQueryStrikeUpUsersV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchQueryStrikeUpUsersV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchQueryStrikeUpUsersV1Req() {
            clear();
        }

        public BatchQueryStrikeUpUsersV1Req clear() {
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
        public BatchQueryStrikeUpUsersV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static BatchQueryStrikeUpUsersV1Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchQueryStrikeUpUsersV1Req(), data);
        }

        public static BatchQueryStrikeUpUsersV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchQueryStrikeUpUsersV1Req().mergeFrom(input);
        }
    }

    public static final class BatchQueryStrikeUpUsersV1Resp extends MessageNano {
        private static volatile BatchQueryStrikeUpUsersV1Resp[] _emptyArray;

        public static BatchQueryStrikeUpUsersV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchQueryStrikeUpUsersV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public StrikeUpUserV1[] strikeUpUserList;

        public BatchQueryStrikeUpUsersV1Resp() {
            clear();
        }

        public BatchQueryStrikeUpUsersV1Resp clear() {
            code = 0;
            message = "";
            strikeUpUserList = StrikeUpUserV1.emptyArray();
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
            if (this.strikeUpUserList != null && this.strikeUpUserList.length > 0) {
                for (int i = 0; i < this.strikeUpUserList.length; i++) {
                    StrikeUpUserV1 element = this.strikeUpUserList[i];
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
            if (this.strikeUpUserList != null && this.strikeUpUserList.length > 0) {
                for (int i = 0; i < this.strikeUpUserList.length; i++) {
                    StrikeUpUserV1 element = this.strikeUpUserList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public BatchQueryStrikeUpUsersV1Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.strikeUpUserList == null ? 0 : this.strikeUpUserList.length;
                        StrikeUpUserV1[] newArray = new StrikeUpUserV1[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.strikeUpUserList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StrikeUpUserV1();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StrikeUpUserV1();
                        input.readMessage(newArray[i]);
                        this.strikeUpUserList = newArray;
                        break;
                    }
                }
            }
        }

        public static BatchQueryStrikeUpUsersV1Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchQueryStrikeUpUsersV1Resp(), data);
        }

        public static BatchQueryStrikeUpUsersV1Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchQueryStrikeUpUsersV1Resp().mergeFrom(input);
        }
    }

    public static final class BatchStrikeUpConfigV1 extends MessageNano {
        private static volatile BatchStrikeUpConfigV1[] _emptyArray;

        public static BatchStrikeUpConfigV1[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpConfigV1[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String content;
        public int duration;
        public long giftId;
        public String icon;
        public boolean isAudioMsg;

        public BatchStrikeUpConfigV1() {
            clear();
        }

        public BatchStrikeUpConfigV1 clear() {
            uid = 0L;
            content = "";
            duration = 0;
            giftId = 0L;
            icon = "";
            isAudioMsg = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.duration != 0) {
                output.writeInt32(3, this.duration);
            }
            if (this.giftId != 0L) {
                output.writeInt64(4, this.giftId);
            }
            if (!this.icon.equals("")) {
                output.writeString(5, this.icon);
            }
            if (this.isAudioMsg) {
                output.writeBool(6, this.isAudioMsg);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
            }
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.giftId);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.icon);
            }
            if (this.isAudioMsg) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.isAudioMsg);
            }
            return size;
        }

        @Override
        public BatchStrikeUpConfigV1 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.content = input.readString();
                        break;
                    }
                    case 24: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.giftId = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.icon = input.readString();
                        break;
                    }
                    case 48: {
                        this.isAudioMsg = input.readBool();
                        break;
                    }
                }
            }
        }

        public static BatchStrikeUpConfigV1 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpConfigV1(), data);
        }

        public static BatchStrikeUpConfigV1 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpConfigV1().mergeFrom(input);
        }
    }

    public static final class BatchStrikeUpV1Req extends MessageNano {
        private static volatile BatchStrikeUpV1Req[] _emptyArray;

        public static BatchStrikeUpV1Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpV1Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] uids;
        public int source;

        public BatchStrikeUpV1Req() {
            clear();
        }

        public BatchStrikeUpV1Req clear() {
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            source = 0;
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
            if (this.source != 0) {
                output.writeInt32(2, this.source);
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
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.source);
            }
            return size;
        }

        @Override
        public BatchStrikeUpV1Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.source = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static BatchStrikeUpV1Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV1Req(), data);
        }

        public static BatchStrikeUpV1Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpV1Req().mergeFrom(input);
        }
    }

    public static final class BatchStrikeUpV1Resp extends MessageNano {
        private static volatile BatchStrikeUpV1Resp[] _emptyArray;

        public static BatchStrikeUpV1Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchStrikeUpV1Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public BatchStrikeUpConfigV1[] configs;
        public boolean free;

        public BatchStrikeUpV1Resp() {
            clear();
        }

        public BatchStrikeUpV1Resp clear() {
            code = 0;
            message = "";
            configs = BatchStrikeUpConfigV1.emptyArray();
            free = false;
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
            if (this.configs != null && this.configs.length > 0) {
                for (int i = 0; i < this.configs.length; i++) {
                    BatchStrikeUpConfigV1 element = this.configs[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.free) {
                output.writeBool(4, this.free);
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
            if (this.configs != null && this.configs.length > 0) {
                for (int i = 0; i < this.configs.length; i++) {
                    BatchStrikeUpConfigV1 element = this.configs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.free) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.free);
            }
            return size;
        }

        @Override
        public BatchStrikeUpV1Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.configs == null ? 0 : this.configs.length;
                        BatchStrikeUpConfigV1[] newArray = new BatchStrikeUpConfigV1[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.configs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BatchStrikeUpConfigV1();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BatchStrikeUpConfigV1();
                        input.readMessage(newArray[i]);
                        this.configs = newArray;
                        break;
                    }
                    case 32: {
                        this.free = input.readBool();
                        break;
                    }
                }
            }
        }

        public static BatchStrikeUpV1Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchStrikeUpV1Resp(), data);
        }

        public static BatchStrikeUpV1Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchStrikeUpV1Resp().mergeFrom(input);
        }
    }

    public static final class QueryGiftToastResp extends MessageNano {
        private static volatile QueryGiftToastResp[] _emptyArray;

        public static QueryGiftToastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGiftToastResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public ToastInfo toastInfo;

        public QueryGiftToastResp() {
            clear();
        }

        public QueryGiftToastResp clear() {
            code = 0;
            toastInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.toastInfo != null) {
                output.writeMessage(2, this.toastInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.toastInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.toastInfo);
            }
            return size;
        }

        @Override
        public QueryGiftToastResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.toastInfo == null) {
                            this.toastInfo = new ToastInfo();
                        }
                        input.readMessage(this.toastInfo);
                        break;
                    }
                }
            }
        }

        public static QueryGiftToastResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGiftToastResp(), data);
        }

        public static QueryGiftToastResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGiftToastResp().mergeFrom(input);
        }
    }

    public static final class ReleaseGiftReq extends MessageNano {
        private static volatile ReleaseGiftReq[] _emptyArray;

        public static ReleaseGiftReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReleaseGiftReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReleaseGiftReq() {
            clear();
        }

        public ReleaseGiftReq clear() {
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
        public ReleaseGiftReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static ReleaseGiftReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseGiftReq(), data);
        }

        public static ReleaseGiftReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReleaseGiftReq().mergeFrom(input);
        }
    }

    public static final class ReleaseGiftResp extends MessageNano {
        private static volatile ReleaseGiftResp[] _emptyArray;

        public static ReleaseGiftResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReleaseGiftResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public ReleaseGiftResp() {
            clear();
        }

        public ReleaseGiftResp clear() {
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            return size;
        }

        @Override
        public ReleaseGiftResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                }
            }
        }

        public static ReleaseGiftResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseGiftResp(), data);
        }

        public static ReleaseGiftResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReleaseGiftResp().mergeFrom(input);
        }
    }

    public static final class StrikeUpUserV1 extends MessageNano {
        private static volatile StrikeUpUserV1[] _emptyArray;

        public static StrikeUpUserV1[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrikeUpUserV1[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String avatarUrl;
        public int gender;
        public String nickName;
        public String showContent;
        public String showTitle;
        public int age;

        public StrikeUpUserV1() {
            clear();
        }

        public StrikeUpUserV1 clear() {
            uid = 0L;
            avatarUrl = "";
            gender = 0;
            nickName = "";
            showContent = "";
            showTitle = "";
            age = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(2, this.avatarUrl);
            }
            if (this.gender != 0) {
                output.writeInt32(3, this.gender);
            }
            if (!this.nickName.equals("")) {
                output.writeString(4, this.nickName);
            }
            if (!this.showContent.equals("")) {
                output.writeString(5, this.showContent);
            }
            if (!this.showTitle.equals("")) {
                output.writeString(6, this.showTitle);
            }
            if (this.age != 0) {
                output.writeInt32(7, this.age);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatarUrl);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nickName);
            }
            if (!this.showContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.showContent);
            }
            if (!this.showTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.showTitle);
            }
            if (this.age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.age);
            }
            return size;
        }

        @Override
        public StrikeUpUserV1 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 24: {
                        this.gender = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 42: {
                        this.showContent = input.readString();
                        break;
                    }
                    case 50: {
                        this.showTitle = input.readString();
                        break;
                    }
                    case 56: {
                        this.age = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static StrikeUpUserV1 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrikeUpUserV1(), data);
        }

        public static StrikeUpUserV1 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StrikeUpUserV1().mergeFrom(input);
        }
    }

    public static final class ToastInfo extends MessageNano {
        private static volatile ToastInfo[] _emptyArray;

        public static ToastInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ToastInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String buttonToast;
        public int giftNum;
        public String title;
        public String toastContent;

        public ToastInfo() {
            clear();
        }

        public ToastInfo clear() {
            buttonToast = "";
            giftNum = 0;
            title = "";
            toastContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.buttonToast.equals("")) {
                output.writeString(1, this.buttonToast);
            }
            if (this.giftNum != 0) {
                output.writeInt32(2, this.giftNum);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.toastContent.equals("")) {
                output.writeString(4, this.toastContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.buttonToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.buttonToast);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftNum);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.toastContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.toastContent);
            }
            return size;
        }

        @Override
        public ToastInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.buttonToast = input.readString();
                        break;
                    }
                    case 16: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.toastContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static ToastInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ToastInfo(), data);
        }

        public static ToastInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ToastInfo().mergeFrom(input);
        }
    }
}
