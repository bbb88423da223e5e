package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * IM dock service ("imdock") messages: chat history, gift and chat-income receipts, paid relation and video messages, invites, free message counts.
 */
public interface SpfImdock {

    public static final class QueryHistoryImReq extends MessageNano {
        private static volatile QueryHistoryImReq[] _emptyArray;

        public static QueryHistoryImReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHistoryImReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;
        public long timeStamp;
        public String uuid;

        public QueryHistoryImReq() {
            clear();
        }

        public QueryHistoryImReq clear() {
            toUid = 0L;
            timeStamp = 0L;
            uuid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            if (this.timeStamp != 0L) {
                output.writeInt64(2, this.timeStamp);
            }
            if (!this.uuid.equals("")) {
                output.writeString(3, this.uuid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.toUid);
            }
            if (this.timeStamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timeStamp);
            }
            if (!this.uuid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uuid);
            }
            return size;
        }

        @Override
        public QueryHistoryImReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.timeStamp = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.uuid = input.readString();
                        break;
                    }
                }
            }
        }

        public static QueryHistoryImReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryHistoryImReq(), data);
        }

        public static QueryHistoryImReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryHistoryImReq().mergeFrom(input);
        }
    }

    public static final class QueryHistoryImResp extends MessageNano {
        private static volatile QueryHistoryImResp[] _emptyArray;

        public static QueryHistoryImResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHistoryImResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String msgContent;

        public QueryHistoryImResp() {
            clear();
        }

        public QueryHistoryImResp clear() {
            code = 0;
            message = "";
            msgContent = "";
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
            if (!this.msgContent.equals("")) {
                output.writeString(3, this.msgContent);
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
            if (!this.msgContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.msgContent);
            }
            return size;
        }

        @Override
        public QueryHistoryImResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.msgContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static QueryHistoryImResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryHistoryImResp(), data);
        }

        public static QueryHistoryImResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryHistoryImResp().mergeFrom(input);
        }
    }

    public static final class ImGiftReceiveInfo extends MessageNano {
        private static volatile ImGiftReceiveInfo[] _emptyArray;

        public static ImGiftReceiveInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long recordId;
        public long recordTimestamp;
        public long giftSender;

        public ImGiftReceiveInfo() {
            clear();
        }

        public ImGiftReceiveInfo clear() {
            recordId = 0L;
            recordTimestamp = 0L;
            giftSender = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != 0L) {
                output.writeInt64(1, this.recordId);
            }
            if (this.recordTimestamp != 0L) {
                output.writeInt64(2, this.recordTimestamp);
            }
            if (this.giftSender != 0L) {
                output.writeInt64(3, this.giftSender);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.recordId);
            }
            if (this.recordTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.recordTimestamp);
            }
            if (this.giftSender != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.giftSender);
            }
            return size;
        }

        @Override
        public ImGiftReceiveInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.recordTimestamp = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.giftSender = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ImGiftReceiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveInfo(), data);
        }

        public static ImGiftReceiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveInfo().mergeFrom(input);
        }
    }

    public static final class ImGiftReceiveReq extends MessageNano {
        private static volatile ImGiftReceiveReq[] _emptyArray;

        public static ImGiftReceiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long senderUid;
        public ImGiftReceiveInfo[] receiveInfos;

        public ImGiftReceiveReq() {
            clear();
        }

        public ImGiftReceiveReq clear() {
            senderUid = 0L;
            receiveInfos = ImGiftReceiveInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.senderUid != 0L) {
                output.writeInt64(1, this.senderUid);
            }
            if (this.receiveInfos != null && this.receiveInfos.length > 0) {
                for (int i = 0; i < this.receiveInfos.length; i++) {
                    ImGiftReceiveInfo element = this.receiveInfos[i];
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
            if (this.senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.senderUid);
            }
            if (this.receiveInfos != null && this.receiveInfos.length > 0) {
                for (int i = 0; i < this.receiveInfos.length; i++) {
                    ImGiftReceiveInfo element = this.receiveInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImGiftReceiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.senderUid = input.readInt64();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.receiveInfos == null ? 0 : this.receiveInfos.length;
                        ImGiftReceiveInfo[] newArray = new ImGiftReceiveInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.receiveInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGiftReceiveInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImGiftReceiveInfo();
                        input.readMessage(newArray[i]);
                        this.receiveInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static ImGiftReceiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveReq(), data);
        }

        public static ImGiftReceiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveReq().mergeFrom(input);
        }
    }

    public static final class ImGiftReceiveResInfo extends MessageNano {
        private static volatile ImGiftReceiveResInfo[] _emptyArray;

        public static ImGiftReceiveResInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long recordId;
        public int receiveStatus;
        public int awardNum;

        public ImGiftReceiveResInfo() {
            clear();
        }

        public ImGiftReceiveResInfo clear() {
            recordId = 0L;
            receiveStatus = 0;
            awardNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != 0L) {
                output.writeInt64(1, this.recordId);
            }
            if (this.receiveStatus != 0) {
                output.writeInt32(2, this.receiveStatus);
            }
            if (this.awardNum != 0) {
                output.writeInt32(3, this.awardNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.recordId);
            }
            if (this.receiveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.receiveStatus);
            }
            if (this.awardNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.awardNum);
            }
            return size;
        }

        @Override
        public ImGiftReceiveResInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.receiveStatus = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.awardNum = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ImGiftReceiveResInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveResInfo(), data);
        }

        public static ImGiftReceiveResInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveResInfo().mergeFrom(input);
        }
    }

    public static final class ImGiftReceiveResp extends MessageNano {
        private static volatile ImGiftReceiveResp[] _emptyArray;

        public static ImGiftReceiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftReceiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ImGiftReceiveResInfo[] receiveResInfos;

        public ImGiftReceiveResp() {
            clear();
        }

        public ImGiftReceiveResp clear() {
            code = 0;
            message = "";
            receiveResInfos = ImGiftReceiveResInfo.emptyArray();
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
            if (this.receiveResInfos != null && this.receiveResInfos.length > 0) {
                for (int i = 0; i < this.receiveResInfos.length; i++) {
                    ImGiftReceiveResInfo element = this.receiveResInfos[i];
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
            if (this.receiveResInfos != null && this.receiveResInfos.length > 0) {
                for (int i = 0; i < this.receiveResInfos.length; i++) {
                    ImGiftReceiveResInfo element = this.receiveResInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImGiftReceiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.receiveResInfos == null ? 0 : this.receiveResInfos.length;
                        ImGiftReceiveResInfo[] newArray = new ImGiftReceiveResInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.receiveResInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImGiftReceiveResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImGiftReceiveResInfo();
                        input.readMessage(newArray[i]);
                        this.receiveResInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static ImGiftReceiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftReceiveResp(), data);
        }

        public static ImGiftReceiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftReceiveResp().mergeFrom(input);
        }
    }

    public static final class ImGiftRecordIdList extends MessageNano {
        private static volatile ImGiftRecordIdList[] _emptyArray;

        public static ImGiftRecordIdList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftRecordIdList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] recordId;

        public ImGiftRecordIdList() {
            clear();
        }

        public ImGiftRecordIdList clear() {
            recordId = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != null && this.recordId.length > 0) {
                for (int i = 0; i < this.recordId.length; i++) {
                    output.writeInt64(1, this.recordId[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != null && this.recordId.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.recordId.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.recordId[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.recordId.length;
            }
            return size;
        }

        @Override
        public ImGiftRecordIdList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.recordId == null ? 0 : this.recordId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recordId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.recordId = newArray;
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
                        int i = this.recordId == null ? 0 : this.recordId.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recordId, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.recordId = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static ImGiftRecordIdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImGiftRecordIdList(), data);
        }

        public static ImGiftRecordIdList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImGiftRecordIdList().mergeFrom(input);
        }
    }

    public static final class QueryImGiftReceiveStatusReq extends MessageNano {
        private static volatile QueryImGiftReceiveStatusReq[] _emptyArray;

        public static QueryImGiftReceiveStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImGiftReceiveStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public java.util.Map<String, ImGiftRecordIdList> recordIdMap;

        public QueryImGiftReceiveStatusReq() {
            clear();
        }

        public QueryImGiftReceiveStatusReq clear() {
            recordIdMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordIdMap != null) {
                InternalNano.serializeMapField(output, this.recordIdMap, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordIdMap != null) {
                size += InternalNano.computeMapFieldSize(this.recordIdMap, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public QueryImGiftReceiveStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        this.recordIdMap = InternalNano.mergeMapEntry(input, this.recordIdMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new ImGiftRecordIdList(), 10, 18);
                        break;
                    }
                }
            }
        }

        public static QueryImGiftReceiveStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImGiftReceiveStatusReq(), data);
        }

        public static QueryImGiftReceiveStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImGiftReceiveStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryImGiftReceiveStatusResp extends MessageNano {
        private static volatile QueryImGiftReceiveStatusResp[] _emptyArray;

        public static QueryImGiftReceiveStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImGiftReceiveStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Long, Integer> receiveStatusMap;

        public QueryImGiftReceiveStatusResp() {
            clear();
        }

        public QueryImGiftReceiveStatusResp clear() {
            code = 0;
            message = "";
            receiveStatusMap = null;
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
            if (this.receiveStatusMap != null) {
                InternalNano.serializeMapField(output, this.receiveStatusMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32);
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
            if (this.receiveStatusMap != null) {
                size += InternalNano.computeMapFieldSize(this.receiveStatusMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32);
            }
            return size;
        }

        @Override
        public QueryImGiftReceiveStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.receiveStatusMap = InternalNano.mergeMapEntry(input, this.receiveStatusMap, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryImGiftReceiveStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImGiftReceiveStatusResp(), data);
        }

        public static QueryImGiftReceiveStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImGiftReceiveStatusResp().mergeFrom(input);
        }
    }

    public static final class ImChatIncomeReceiveInfo extends MessageNano {
        private static volatile ImChatIncomeReceiveInfo[] _emptyArray;

        public static ImChatIncomeReceiveInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long recordId;
        public long sender;
        public long recordTimestamp;
        public long awardNum;

        public ImChatIncomeReceiveInfo() {
            clear();
        }

        public ImChatIncomeReceiveInfo clear() {
            recordId = 0L;
            sender = 0L;
            recordTimestamp = 0L;
            awardNum = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != 0L) {
                output.writeInt64(1, this.recordId);
            }
            if (this.sender != 0L) {
                output.writeInt64(2, this.sender);
            }
            if (this.recordTimestamp != 0L) {
                output.writeInt64(3, this.recordTimestamp);
            }
            if (this.awardNum != 0L) {
                output.writeInt64(4, this.awardNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.recordId);
            }
            if (this.sender != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sender);
            }
            if (this.recordTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.recordTimestamp);
            }
            if (this.awardNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.awardNum);
            }
            return size;
        }

        @Override
        public ImChatIncomeReceiveInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sender = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.recordTimestamp = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.awardNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ImChatIncomeReceiveInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveInfo(), data);
        }

        public static ImChatIncomeReceiveInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveInfo().mergeFrom(input);
        }
    }

    public static final class ImChatIncomeReceiveReq extends MessageNano {
        private static volatile ImChatIncomeReceiveReq[] _emptyArray;

        public static ImChatIncomeReceiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long senderUid;
        public ImChatIncomeReceiveInfo[] receiveInfos;

        public ImChatIncomeReceiveReq() {
            clear();
        }

        public ImChatIncomeReceiveReq clear() {
            senderUid = 0L;
            receiveInfos = ImChatIncomeReceiveInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.senderUid != 0L) {
                output.writeInt64(1, this.senderUid);
            }
            if (this.receiveInfos != null && this.receiveInfos.length > 0) {
                for (int i = 0; i < this.receiveInfos.length; i++) {
                    ImChatIncomeReceiveInfo element = this.receiveInfos[i];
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
            if (this.senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.senderUid);
            }
            if (this.receiveInfos != null && this.receiveInfos.length > 0) {
                for (int i = 0; i < this.receiveInfos.length; i++) {
                    ImChatIncomeReceiveInfo element = this.receiveInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImChatIncomeReceiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.senderUid = input.readInt64();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.receiveInfos == null ? 0 : this.receiveInfos.length;
                        ImChatIncomeReceiveInfo[] newArray = new ImChatIncomeReceiveInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.receiveInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImChatIncomeReceiveInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImChatIncomeReceiveInfo();
                        input.readMessage(newArray[i]);
                        this.receiveInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static ImChatIncomeReceiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveReq(), data);
        }

        public static ImChatIncomeReceiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveReq().mergeFrom(input);
        }
    }

    public static final class ImChatIncomeReceiveResInfo extends MessageNano {
        private static volatile ImChatIncomeReceiveResInfo[] _emptyArray;

        public static ImChatIncomeReceiveResInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long recordId;
        public int receiveStatus;
        public long awardNum;

        public ImChatIncomeReceiveResInfo() {
            clear();
        }

        public ImChatIncomeReceiveResInfo clear() {
            recordId = 0L;
            receiveStatus = 0;
            awardNum = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != 0L) {
                output.writeInt64(1, this.recordId);
            }
            if (this.receiveStatus != 0) {
                output.writeInt32(2, this.receiveStatus);
            }
            if (this.awardNum != 0L) {
                output.writeInt64(3, this.awardNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.recordId);
            }
            if (this.receiveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.receiveStatus);
            }
            if (this.awardNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.awardNum);
            }
            return size;
        }

        @Override
        public ImChatIncomeReceiveResInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.receiveStatus = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.awardNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ImChatIncomeReceiveResInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveResInfo(), data);
        }

        public static ImChatIncomeReceiveResInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveResInfo().mergeFrom(input);
        }
    }

    public static final class ImChatIncomeReceiveResp extends MessageNano {
        private static volatile ImChatIncomeReceiveResp[] _emptyArray;

        public static ImChatIncomeReceiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeReceiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ImChatIncomeReceiveResInfo[] receiveResInfos;

        public ImChatIncomeReceiveResp() {
            clear();
        }

        public ImChatIncomeReceiveResp clear() {
            code = 0;
            message = "";
            receiveResInfos = ImChatIncomeReceiveResInfo.emptyArray();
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
            if (this.receiveResInfos != null && this.receiveResInfos.length > 0) {
                for (int i = 0; i < this.receiveResInfos.length; i++) {
                    ImChatIncomeReceiveResInfo element = this.receiveResInfos[i];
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
            if (this.receiveResInfos != null && this.receiveResInfos.length > 0) {
                for (int i = 0; i < this.receiveResInfos.length; i++) {
                    ImChatIncomeReceiveResInfo element = this.receiveResInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ImChatIncomeReceiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.receiveResInfos == null ? 0 : this.receiveResInfos.length;
                        ImChatIncomeReceiveResInfo[] newArray = new ImChatIncomeReceiveResInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.receiveResInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImChatIncomeReceiveResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImChatIncomeReceiveResInfo();
                        input.readMessage(newArray[i]);
                        this.receiveResInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static ImChatIncomeReceiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeReceiveResp(), data);
        }

        public static ImChatIncomeReceiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeReceiveResp().mergeFrom(input);
        }
    }

    public static final class ImChatIncomeDecayRule extends MessageNano {
        private static volatile ImChatIncomeDecayRule[] _emptyArray;

        public static ImChatIncomeDecayRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImChatIncomeDecayRule[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;
        public String content;
        public String button;

        public ImChatIncomeDecayRule() {
            clear();
        }

        public ImChatIncomeDecayRule clear() {
            title = "";
            content = "";
            button = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (!this.button.equals("")) {
                output.writeString(3, this.button);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (!this.button.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.button);
            }
            return size;
        }

        @Override
        public ImChatIncomeDecayRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    case 26: {
                        this.button = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImChatIncomeDecayRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImChatIncomeDecayRule(), data);
        }

        public static ImChatIncomeDecayRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImChatIncomeDecayRule().mergeFrom(input);
        }
    }

    public static final class GetImChatIncomeDecayRuleReq extends MessageNano {
        private static volatile GetImChatIncomeDecayRuleReq[] _emptyArray;

        public static GetImChatIncomeDecayRuleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImChatIncomeDecayRuleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ImChatIncomeReceiveInfo receiveInfo;

        public GetImChatIncomeDecayRuleReq() {
            clear();
        }

        public GetImChatIncomeDecayRuleReq clear() {
            receiveInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.receiveInfo != null) {
                output.writeMessage(1, this.receiveInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.receiveInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.receiveInfo);
            }
            return size;
        }

        @Override
        public GetImChatIncomeDecayRuleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.receiveInfo == null) {
                            this.receiveInfo = new ImChatIncomeReceiveInfo();
                        }
                        input.readMessage(this.receiveInfo);
                        break;
                    }
                }
            }
        }

        public static GetImChatIncomeDecayRuleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImChatIncomeDecayRuleReq(), data);
        }

        public static GetImChatIncomeDecayRuleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImChatIncomeDecayRuleReq().mergeFrom(input);
        }
    }

    public static final class GetImChatIncomeDecayRuleResp extends MessageNano {
        private static volatile GetImChatIncomeDecayRuleResp[] _emptyArray;

        public static GetImChatIncomeDecayRuleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImChatIncomeDecayRuleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ImChatIncomeDecayRule decayRule;

        public GetImChatIncomeDecayRuleResp() {
            clear();
        }

        public GetImChatIncomeDecayRuleResp clear() {
            code = 0;
            message = "";
            decayRule = null;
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
            if (this.decayRule != null) {
                output.writeMessage(3, this.decayRule);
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
            if (this.decayRule != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.decayRule);
            }
            return size;
        }

        @Override
        public GetImChatIncomeDecayRuleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        if (this.decayRule == null) {
                            this.decayRule = new ImChatIncomeDecayRule();
                        }
                        input.readMessage(this.decayRule);
                        break;
                    }
                }
            }
        }

        public static GetImChatIncomeDecayRuleResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImChatIncomeDecayRuleResp(), data);
        }

        public static GetImChatIncomeDecayRuleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImChatIncomeDecayRuleResp().mergeFrom(input);
        }
    }

    public static final class DeduceVideoImIncomeReq extends MessageNano {
        private static volatile DeduceVideoImIncomeReq[] _emptyArray;

        public static DeduceVideoImIncomeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeduceVideoImIncomeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long recordId;
        public long senderUid;

        public DeduceVideoImIncomeReq() {
            clear();
        }

        public DeduceVideoImIncomeReq clear() {
            recordId = 0L;
            senderUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recordId != 0L) {
                output.writeInt64(1, this.recordId);
            }
            if (this.senderUid != 0L) {
                output.writeInt64(2, this.senderUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recordId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.recordId);
            }
            if (this.senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.senderUid);
            }
            return size;
        }

        @Override
        public DeduceVideoImIncomeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.senderUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DeduceVideoImIncomeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeduceVideoImIncomeReq(), data);
        }

        public static DeduceVideoImIncomeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeduceVideoImIncomeReq().mergeFrom(input);
        }
    }

    public static final class DeduceVideoImIncomeResp extends MessageNano {
        private static volatile DeduceVideoImIncomeResp[] _emptyArray;

        public static DeduceVideoImIncomeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeduceVideoImIncomeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public DeduceVideoImIncomeResp() {
            clear();
        }

        public DeduceVideoImIncomeResp clear() {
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
        public DeduceVideoImIncomeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static DeduceVideoImIncomeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeduceVideoImIncomeResp(), data);
        }

        public static DeduceVideoImIncomeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeduceVideoImIncomeResp().mergeFrom(input);
        }
    }

    public static final class QueryPayRelationPriceInfoReq extends MessageNano {
        private static volatile QueryPayRelationPriceInfoReq[] _emptyArray;

        public static QueryPayRelationPriceInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPayRelationPriceInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryPayRelationPriceInfoReq() {
            clear();
        }

        public QueryPayRelationPriceInfoReq clear() {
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
        public QueryPayRelationPriceInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static QueryPayRelationPriceInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryPayRelationPriceInfoReq(), data);
        }

        public static QueryPayRelationPriceInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryPayRelationPriceInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryPayRelationPriceInfoResp extends MessageNano {
        private static volatile QueryPayRelationPriceInfoResp[] _emptyArray;

        public static QueryPayRelationPriceInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPayRelationPriceInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String infoStr;

        public QueryPayRelationPriceInfoResp() {
            clear();
        }

        public QueryPayRelationPriceInfoResp clear() {
            code = 0;
            message = "";
            infoStr = "";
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
            if (!this.infoStr.equals("")) {
                output.writeString(3, this.infoStr);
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
            if (!this.infoStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.infoStr);
            }
            return size;
        }

        @Override
        public QueryPayRelationPriceInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.infoStr = input.readString();
                        break;
                    }
                }
            }
        }

        public static QueryPayRelationPriceInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryPayRelationPriceInfoResp(), data);
        }

        public static QueryPayRelationPriceInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryPayRelationPriceInfoResp().mergeFrom(input);
        }
    }

    public static final class SendInviteImMsgReq extends MessageNano {
        private static volatile SendInviteImMsgReq[] _emptyArray;

        public static SendInviteImMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendInviteImMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public int inviteType;

        public SendInviteImMsgReq() {
            clear();
        }

        public SendInviteImMsgReq clear() {
            targetUid = 0L;
            inviteType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.inviteType != 0) {
                output.writeInt32(2, this.inviteType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.inviteType);
            }
            return size;
        }

        @Override
        public SendInviteImMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.inviteType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SendInviteImMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendInviteImMsgReq(), data);
        }

        public static SendInviteImMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendInviteImMsgReq().mergeFrom(input);
        }
    }

    public static final class SendInviteImMsgResp extends MessageNano {
        private static volatile SendInviteImMsgResp[] _emptyArray;

        public static SendInviteImMsgResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendInviteImMsgResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String title;
        public String subTitle;
        public String content;
        public String photoUrl;
        public String skiplink;

        public SendInviteImMsgResp() {
            clear();
        }

        public SendInviteImMsgResp clear() {
            code = 0;
            message = "";
            title = "";
            subTitle = "";
            content = "";
            photoUrl = "";
            skiplink = "";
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
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(4, this.subTitle);
            }
            if (!this.content.equals("")) {
                output.writeString(5, this.content);
            }
            if (!this.photoUrl.equals("")) {
                output.writeString(6, this.photoUrl);
            }
            if (!this.skiplink.equals("")) {
                output.writeString(7, this.skiplink);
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
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.subTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.subTitle);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
            }
            if (!this.photoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.photoUrl);
            }
            if (!this.skiplink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.skiplink);
            }
            return size;
        }

        @Override
        public SendInviteImMsgResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.subTitle = input.readString();
                        break;
                    }
                    case 42: {
                        this.content = input.readString();
                        break;
                    }
                    case 50: {
                        this.photoUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.skiplink = input.readString();
                        break;
                    }
                }
            }
        }

        public static SendInviteImMsgResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendInviteImMsgResp(), data);
        }

        public static SendInviteImMsgResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendInviteImMsgResp().mergeFrom(input);
        }
    }

    public static final class freezeImUserReq extends MessageNano {
        private static volatile freezeImUserReq[] _emptyArray;

        public static freezeImUserReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new freezeImUserReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isFreeze;

        public freezeImUserReq() {
            clear();
        }

        public freezeImUserReq clear() {
            isFreeze = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isFreeze) {
                output.writeBool(1, this.isFreeze);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isFreeze) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isFreeze);
            }
            return size;
        }

        @Override
        public freezeImUserReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.isFreeze = input.readBool();
                        break;
                    }
                }
            }
        }

        public static freezeImUserReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new freezeImUserReq(), data);
        }

        public static freezeImUserReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new freezeImUserReq().mergeFrom(input);
        }
    }

    public static final class freezeImUserResp extends MessageNano {
        private static volatile freezeImUserResp[] _emptyArray;

        public static freezeImUserResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new freezeImUserResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public freezeImUserResp() {
            clear();
        }

        public freezeImUserResp clear() {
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
        public freezeImUserResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static freezeImUserResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new freezeImUserResp(), data);
        }

        public static freezeImUserResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new freezeImUserResp().mergeFrom(input);
        }
    }

    public static final class QueryEveryDayFreeMsgReq extends MessageNano {
        private static volatile QueryEveryDayFreeMsgReq[] _emptyArray;

        public static QueryEveryDayFreeMsgReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryEveryDayFreeMsgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryEveryDayFreeMsgReq() {
            clear();
        }

        public QueryEveryDayFreeMsgReq clear() {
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
        public QueryEveryDayFreeMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static QueryEveryDayFreeMsgReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryEveryDayFreeMsgReq(), data);
        }

        public static QueryEveryDayFreeMsgReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryEveryDayFreeMsgReq().mergeFrom(input);
        }
    }

    public static final class QueryEveryDayFreeMsgResp extends MessageNano {
        private static volatile QueryEveryDayFreeMsgResp[] _emptyArray;

        public static QueryEveryDayFreeMsgResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryEveryDayFreeMsgResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int freeCount;

        public QueryEveryDayFreeMsgResp() {
            clear();
        }

        public QueryEveryDayFreeMsgResp clear() {
            code = 0;
            message = "";
            freeCount = 0;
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
            if (this.freeCount != 0) {
                output.writeInt32(3, this.freeCount);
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
            if (this.freeCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.freeCount);
            }
            return size;
        }

        @Override
        public QueryEveryDayFreeMsgResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.freeCount = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryEveryDayFreeMsgResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryEveryDayFreeMsgResp(), data);
        }

        public static QueryEveryDayFreeMsgResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryEveryDayFreeMsgResp().mergeFrom(input);
        }
    }
}
