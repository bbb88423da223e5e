package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Relation service ("relation") messages: intimacy, invisibility and likes.
 */
public interface FindYouRelation {

    public static final class UserIntimacy extends MessageNano {
        private static volatile UserIntimacy[] _emptyArray;

        public static UserIntimacy[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserIntimacy[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long targetUid;
        public long intimacy;

        public UserIntimacy() {
            clear();
        }

        /** Same value as {@link #intimacy}; some callers read it under this name. */
        public long getIntimacyValue() {
            return intimacy;
        }

        public UserIntimacy clear() {
            uid = 0L;
            targetUid = 0L;
            intimacy = 0L;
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
            if (this.intimacy != 0L) {
                output.writeInt64(3, this.intimacy);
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
            if (this.intimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.intimacy);
            }
            return size;
        }

        @Override
        public UserIntimacy mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                    case 24: {
                        this.intimacy = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserIntimacy parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserIntimacy(), data);
        }

        public static UserIntimacy parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserIntimacy().mergeFrom(input);
        }
    }

    public static final class GetUserIntimacyListReq extends MessageNano {
        private static volatile GetUserIntimacyListReq[] _emptyArray;

        public static GetUserIntimacyListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserIntimacyListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int gender;

        public GetUserIntimacyListReq() {
            clear();
        }

        public GetUserIntimacyListReq clear() {
            uid = 0L;
            gender = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.gender != 0) {
                output.writeInt32(2, this.gender);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.gender);
            }
            return size;
        }

        @Override
        public GetUserIntimacyListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.gender = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetUserIntimacyListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserIntimacyListReq(), data);
        }

        public static GetUserIntimacyListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserIntimacyListReq().mergeFrom(input);
        }
    }

    public static final class GetUserIntimacyListResp extends MessageNano {
        private static volatile GetUserIntimacyListResp[] _emptyArray;

        public static GetUserIntimacyListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserIntimacyListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public UserIntimacy[] userIntimacyList;

        public GetUserIntimacyListResp() {
            clear();
        }

        public GetUserIntimacyListResp clear() {
            code = 0;
            message = "";
            userIntimacyList = UserIntimacy.emptyArray();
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
            if (this.userIntimacyList != null && this.userIntimacyList.length > 0) {
                for (int i = 0; i < this.userIntimacyList.length; i++) {
                    UserIntimacy element = this.userIntimacyList[i];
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
            if (this.userIntimacyList != null && this.userIntimacyList.length > 0) {
                for (int i = 0; i < this.userIntimacyList.length; i++) {
                    UserIntimacy element = this.userIntimacyList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetUserIntimacyListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.userIntimacyList == null ? 0 : this.userIntimacyList.length;
                        UserIntimacy[] newArray = new UserIntimacy[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userIntimacyList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserIntimacy();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserIntimacy();
                        input.readMessage(newArray[i]);
                        this.userIntimacyList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetUserIntimacyListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserIntimacyListResp(), data);
        }

        public static GetUserIntimacyListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserIntimacyListResp().mergeFrom(input);
        }
    }

    public static final class GetUserIntimacyMapReq extends MessageNano {
        private static volatile GetUserIntimacyMapReq[] _emptyArray;

        public static GetUserIntimacyMapReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserIntimacyMapReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] targetUids;

        public GetUserIntimacyMapReq() {
            clear();
        }

        public GetUserIntimacyMapReq clear() {
            targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUids != null && this.targetUids.length > 0) {
                for (int i = 0; i < this.targetUids.length; i++) {
                    output.writeInt64(1, this.targetUids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUids != null && this.targetUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.targetUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.targetUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.targetUids.length;
            }
            return size;
        }

        @Override
        public GetUserIntimacyMapReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.targetUids = newArray;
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.targetUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetUserIntimacyMapReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserIntimacyMapReq(), data);
        }

        public static GetUserIntimacyMapReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserIntimacyMapReq().mergeFrom(input);
        }
    }

    public static final class GetUserIntimacyMapResp extends MessageNano {
        private static volatile GetUserIntimacyMapResp[] _emptyArray;

        public static GetUserIntimacyMapResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserIntimacyMapResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Long, UserIntimacy> userIntimacyMap;

        public GetUserIntimacyMapResp() {
            clear();
        }

        public GetUserIntimacyMapResp clear() {
            code = 0;
            message = "";
            userIntimacyMap = null;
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
            if (this.userIntimacyMap != null) {
                InternalNano.serializeMapField(output, this.userIntimacyMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE);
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
            if (this.userIntimacyMap != null) {
                size += InternalNano.computeMapFieldSize(this.userIntimacyMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public GetUserIntimacyMapResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        this.userIntimacyMap = InternalNano.mergeMapEntry(input, this.userIntimacyMap, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE, new UserIntimacy(), 8, 18);
                        break;
                    }
                }
            }
        }

        public static GetUserIntimacyMapResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserIntimacyMapResp(), data);
        }

        public static GetUserIntimacyMapResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserIntimacyMapResp().mergeFrom(input);
        }
    }

    public static final class UpdateUserIntimacyUnicast extends MessageNano {
        private static volatile UpdateUserIntimacyUnicast[] _emptyArray;

        public static UpdateUserIntimacyUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserIntimacyUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserIntimacy userIntimacy;

        public UpdateUserIntimacyUnicast() {
            clear();
        }

        public UpdateUserIntimacyUnicast clear() {
            userIntimacy = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userIntimacy != null) {
                output.writeMessage(1, this.userIntimacy);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userIntimacy != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userIntimacy);
            }
            return size;
        }

        @Override
        public UpdateUserIntimacyUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.userIntimacy == null) {
                            this.userIntimacy = new UserIntimacy();
                        }
                        input.readMessage(this.userIntimacy);
                        break;
                    }
                }
            }
        }

        public static UpdateUserIntimacyUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateUserIntimacyUnicast(), data);
        }

        public static UpdateUserIntimacyUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateUserIntimacyUnicast().mergeFrom(input);
        }
    }

    public static final class GetIntimacyConfigReq extends MessageNano {
        private static volatile GetIntimacyConfigReq[] _emptyArray;

        public static GetIntimacyConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIntimacyConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int gender;

        public GetIntimacyConfigReq() {
            clear();
        }

        public GetIntimacyConfigReq clear() {
            gender = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gender != 0) {
                output.writeInt32(1, this.gender);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gender);
            }
            return size;
        }

        @Override
        public GetIntimacyConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.gender = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetIntimacyConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIntimacyConfigReq(), data);
        }

        public static GetIntimacyConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIntimacyConfigReq().mergeFrom(input);
        }
    }

    public static final class GetIntimacyConfigResp extends MessageNano {
        private static volatile GetIntimacyConfigResp[] _emptyArray;

        public static GetIntimacyConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIntimacyConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int intimacyListLimit;
        public int imMsgListLimit;

        public GetIntimacyConfigResp() {
            clear();
        }

        public GetIntimacyConfigResp clear() {
            code = 0;
            message = "";
            intimacyListLimit = 0;
            imMsgListLimit = 0;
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
            if (this.intimacyListLimit != 0) {
                output.writeInt32(3, this.intimacyListLimit);
            }
            if (this.imMsgListLimit != 0) {
                output.writeInt32(4, this.imMsgListLimit);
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
            if (this.intimacyListLimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.intimacyListLimit);
            }
            if (this.imMsgListLimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.imMsgListLimit);
            }
            return size;
        }

        @Override
        public GetIntimacyConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.intimacyListLimit = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.imMsgListLimit = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetIntimacyConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIntimacyConfigResp(), data);
        }

        public static GetIntimacyConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIntimacyConfigResp().mergeFrom(input);
        }
    }

    public static final class SetInvisibleReq extends MessageNano {
        private static volatile SetInvisibleReq[] _emptyArray;

        public static SetInvisibleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetInvisibleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public int status;

        public SetInvisibleReq() {
            clear();
        }

        public SetInvisibleReq clear() {
            targetUid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            return size;
        }

        @Override
        public SetInvisibleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SetInvisibleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetInvisibleReq(), data);
        }

        public static SetInvisibleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetInvisibleReq().mergeFrom(input);
        }
    }

    public static final class SetInvisibleResp extends MessageNano {
        private static volatile SetInvisibleResp[] _emptyArray;

        public static SetInvisibleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetInvisibleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SetInvisibleResp() {
            clear();
        }

        public SetInvisibleResp clear() {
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
        public SetInvisibleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static SetInvisibleResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetInvisibleResp(), data);
        }

        public static SetInvisibleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetInvisibleResp().mergeFrom(input);
        }
    }

    public static final class SetInvisibleUnicast extends MessageNano {
        private static volatile SetInvisibleUnicast[] _emptyArray;

        public static SetInvisibleUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetInvisibleUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public int status;

        public SetInvisibleUnicast() {
            clear();
        }

        public SetInvisibleUnicast clear() {
            targetUid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            return size;
        }

        @Override
        public SetInvisibleUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SetInvisibleUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetInvisibleUnicast(), data);
        }

        public static SetInvisibleUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetInvisibleUnicast().mergeFrom(input);
        }
    }

    public static final class QueryMyInvisibleListReq extends MessageNano {
        private static volatile QueryMyInvisibleListReq[] _emptyArray;

        public static QueryMyInvisibleListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMyInvisibleListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryMyInvisibleListReq() {
            clear();
        }

        public QueryMyInvisibleListReq clear() {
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
        public QueryMyInvisibleListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static QueryMyInvisibleListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMyInvisibleListReq(), data);
        }

        public static QueryMyInvisibleListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMyInvisibleListReq().mergeFrom(input);
        }
    }

    public static final class QueryMyInvisibleListResp extends MessageNano {
        private static volatile QueryMyInvisibleListResp[] _emptyArray;

        public static QueryMyInvisibleListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMyInvisibleListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long[] uids;

        public QueryMyInvisibleListResp() {
            clear();
        }

        public QueryMyInvisibleListResp clear() {
            code = 0;
            message = "";
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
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
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(3, this.uids[i]);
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
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * this.uids.length;
            }
            return size;
        }

        @Override
        public QueryMyInvisibleListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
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
                    case 26: {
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

        public static QueryMyInvisibleListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMyInvisibleListResp(), data);
        }

        public static QueryMyInvisibleListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMyInvisibleListResp().mergeFrom(input);
        }
    }

    public static final class QueryInvisibleStatusReq extends MessageNano {
        private static volatile QueryInvisibleStatusReq[] _emptyArray;

        public static QueryInvisibleStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInvisibleStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] targetUids;

        public QueryInvisibleStatusReq() {
            clear();
        }

        public QueryInvisibleStatusReq clear() {
            targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUids != null && this.targetUids.length > 0) {
                for (int i = 0; i < this.targetUids.length; i++) {
                    output.writeInt64(1, this.targetUids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUids != null && this.targetUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.targetUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.targetUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.targetUids.length;
            }
            return size;
        }

        @Override
        public QueryInvisibleStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.targetUids = newArray;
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.targetUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static QueryInvisibleStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInvisibleStatusReq(), data);
        }

        public static QueryInvisibleStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryInvisibleStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryInvisibleStatusResp extends MessageNano {
        private static volatile QueryInvisibleStatusResp[] _emptyArray;

        public static QueryInvisibleStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInvisibleStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Long, Boolean> map;

        public QueryInvisibleStatusResp() {
            clear();
        }

        public QueryInvisibleStatusResp clear() {
            code = 0;
            message = "";
            map = null;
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
            if (this.map != null) {
                InternalNano.serializeMapField(output, this.map, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_BOOL);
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
            if (this.map != null) {
                size += InternalNano.computeMapFieldSize(this.map, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_BOOL);
            }
            return size;
        }

        @Override
        public QueryInvisibleStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        this.map = InternalNano.mergeMapEntry(input, this.map, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_BOOL, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryInvisibleStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInvisibleStatusResp(), data);
        }

        public static QueryInvisibleStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryInvisibleStatusResp().mergeFrom(input);
        }
    }

    public static final class CommonAwardInfo extends MessageNano {
        private static volatile CommonAwardInfo[] _emptyArray;

        public static CommonAwardInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonAwardInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long giftId;
        public String giftName;
        public String giftIcon;

        public CommonAwardInfo() {
            clear();
        }

        public CommonAwardInfo clear() {
            giftId = 0L;
            giftName = "";
            giftIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftId != 0L) {
                output.writeInt64(1, this.giftId);
            }
            if (!this.giftName.equals("")) {
                output.writeString(2, this.giftName);
            }
            if (!this.giftIcon.equals("")) {
                output.writeString(3, this.giftIcon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
            }
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.giftName);
            }
            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.giftIcon);
            }
            return size;
        }

        @Override
        public CommonAwardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.giftName = input.readString();
                        break;
                    }
                    case 26: {
                        this.giftIcon = input.readString();
                        break;
                    }
                }
            }
        }

        public static CommonAwardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonAwardInfo(), data);
        }

        public static CommonAwardInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonAwardInfo().mergeFrom(input);
        }
    }

    public static final class SaveLikerReq extends MessageNano {
        private static volatile SaveLikerReq[] _emptyArray;

        public static SaveLikerReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveLikerReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public int exceedLimitSend;

        public SaveLikerReq() {
            clear();
        }

        public SaveLikerReq clear() {
            targetUid = 0L;
            exceedLimitSend = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.exceedLimitSend != 0) {
                output.writeInt32(2, this.exceedLimitSend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.exceedLimitSend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.exceedLimitSend);
            }
            return size;
        }

        @Override
        public SaveLikerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.exceedLimitSend = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SaveLikerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveLikerReq(), data);
        }

        public static SaveLikerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveLikerReq().mergeFrom(input);
        }
    }

    public static final class SaveLikerResp extends MessageNano {
        private static volatile SaveLikerResp[] _emptyArray;

        public static SaveLikerResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveLikerResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public CommonAwardInfo giftInfo;
        public boolean paySendLiker;

        public SaveLikerResp() {
            clear();
        }

        public SaveLikerResp clear() {
            code = 0;
            message = "";
            giftInfo = null;
            paySendLiker = false;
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
            if (this.giftInfo != null) {
                output.writeMessage(3, this.giftInfo);
            }
            if (this.paySendLiker) {
                output.writeBool(4, this.paySendLiker);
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
            if (this.giftInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.giftInfo);
            }
            if (this.paySendLiker) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.paySendLiker);
            }
            return size;
        }

        @Override
        public SaveLikerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.giftInfo == null) {
                            this.giftInfo = new CommonAwardInfo();
                        }
                        input.readMessage(this.giftInfo);
                        break;
                    }
                    case 32: {
                        this.paySendLiker = input.readBool();
                        break;
                    }
                }
            }
        }

        public static SaveLikerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveLikerResp(), data);
        }

        public static SaveLikerResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveLikerResp().mergeFrom(input);
        }
    }
}
