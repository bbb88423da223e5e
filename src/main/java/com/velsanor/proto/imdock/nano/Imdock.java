package com.velsanor.proto.imdock.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "imdock" service: IM prices and interception status.
 */
public interface Imdock {

    public static final class QueryImInterceptStatusReq extends MessageNano {
        private static volatile QueryImInterceptStatusReq[] _emptyArray;

        public static QueryImInterceptStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImInterceptStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryImInterceptStatusReq() {
            clear();
        }

        public QueryImInterceptStatusReq clear() {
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
        public QueryImInterceptStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static QueryImInterceptStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImInterceptStatusReq(), data);
        }

        public static QueryImInterceptStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImInterceptStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryImInterceptStatusResp extends MessageNano {
        private static volatile QueryImInterceptStatusResp[] _emptyArray;

        public static QueryImInterceptStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImInterceptStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public QueryImInterceptStatusResp() {
            clear();
        }

        public QueryImInterceptStatusResp clear() {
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
        public QueryImInterceptStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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

        public static QueryImInterceptStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImInterceptStatusResp(), data);
        }

        public static QueryImInterceptStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImInterceptStatusResp().mergeFrom(input);
        }
    }

    public static final class BatchQueryImPriceReq extends MessageNano {
        private static volatile BatchQueryImPriceReq[] _emptyArray;

        public static BatchQueryImPriceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchQueryImPriceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] uids;

        public BatchQueryImPriceReq() {
            clear();
        }

        public BatchQueryImPriceReq clear() {
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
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
            return size;
        }

        @Override
        public BatchQueryImPriceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                }
            }
        }

        public static BatchQueryImPriceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchQueryImPriceReq(), data);
        }

        public static BatchQueryImPriceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchQueryImPriceReq().mergeFrom(input);
        }
    }

    public static final class BatchQueryImPriceResp extends MessageNano {
        private static volatile BatchQueryImPriceResp[] _emptyArray;

        public static BatchQueryImPriceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchQueryImPriceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Long, Integer> imPriceMap;

        public BatchQueryImPriceResp() {
            clear();
        }

        public BatchQueryImPriceResp clear() {
            code = 0;
            message = "";
            imPriceMap = null;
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
            if (this.imPriceMap != null) {
                InternalNano.serializeMapField(output, this.imPriceMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32);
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
            if (this.imPriceMap != null) {
                size += InternalNano.computeMapFieldSize(this.imPriceMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32);
            }
            return size;
        }

        @Override
        public BatchQueryImPriceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.imPriceMap = InternalNano.mergeMapEntry(input, this.imPriceMap, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static BatchQueryImPriceResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchQueryImPriceResp(), data);
        }

        public static BatchQueryImPriceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchQueryImPriceResp().mergeFrom(input);
        }
    }
}
