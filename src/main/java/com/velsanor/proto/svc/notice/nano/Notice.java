package com.velsanor.proto.svc.notice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "notice" service: customer-service red dot and strike-up counter.
 */
public interface Notice {

    public static final class CustomerServerRedDotTipsUniCast extends MessageNano {
        private static volatile CustomerServerRedDotTipsUniCast[] _emptyArray;

        public static CustomerServerRedDotTipsUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomerServerRedDotTipsUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int redDotNum;
        public long expireTime;

        public CustomerServerRedDotTipsUniCast() {
            clear();
        }

        public CustomerServerRedDotTipsUniCast clear() {
            redDotNum = 0;
            expireTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.redDotNum != 0) {
                output.writeInt32(1, this.redDotNum);
            }
            if (this.expireTime != 0L) {
                output.writeInt64(2, this.expireTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.redDotNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.redDotNum);
            }
            if (this.expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.expireTime);
            }
            return size;
        }

        @Override
        public CustomerServerRedDotTipsUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.redDotNum = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.expireTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static CustomerServerRedDotTipsUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomerServerRedDotTipsUniCast(), data);
        }

        public static CustomerServerRedDotTipsUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomerServerRedDotTipsUniCast().mergeFrom(input);
        }
    }

    public static final class QueryStrikeUpV3NumReq extends MessageNano {
        private static volatile QueryStrikeUpV3NumReq[] _emptyArray;

        public static QueryStrikeUpV3NumReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryStrikeUpV3NumReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryStrikeUpV3NumReq() {
            clear();
        }

        public QueryStrikeUpV3NumReq clear() {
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
        public QueryStrikeUpV3NumReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryStrikeUpV3NumReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryStrikeUpV3NumReq(), data);
        }

        public static QueryStrikeUpV3NumReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryStrikeUpV3NumReq().mergeFrom(input);
        }
    }

    public static final class QueryStrikeUpV3NumResp extends MessageNano {
        private static volatile QueryStrikeUpV3NumResp[] _emptyArray;

        public static QueryStrikeUpV3NumResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryStrikeUpV3NumResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int num;

        public QueryStrikeUpV3NumResp() {
            clear();
        }

        public QueryStrikeUpV3NumResp clear() {
            code = 0;
            message = "";
            num = 0;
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
            if (this.num != 0) {
                output.writeInt32(3, this.num);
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
            if (this.num != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.num);
            }
            return size;
        }

        @Override
        public QueryStrikeUpV3NumResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.num = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryStrikeUpV3NumResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryStrikeUpV3NumResp(), data);
        }

        public static QueryStrikeUpV3NumResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryStrikeUpV3NumResp().mergeFrom(input);
        }
    }
}
