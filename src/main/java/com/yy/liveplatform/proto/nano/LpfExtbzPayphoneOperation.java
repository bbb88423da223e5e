package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "lpfExtbzPayphoneOperation" service: reports about a paid 1v1 call (a user report and the end-of-call rating).
 */
public interface LpfExtbzPayphoneOperation {

    public static final class ReportPayphoneLiveReq extends MessageNano {
        private static volatile ReportPayphoneLiveReq[] _emptyArray;

        public static ReportPayphoneLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String sid;
        public int mediaType;
        public String reason;

        public ReportPayphoneLiveReq() {
            clear();
        }

        public ReportPayphoneLiveReq clear() {
            uid = 0L;
            sid = "";
            mediaType = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public ReportPayphoneLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readString();
                        break;
                    }
                    case 24: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportPayphoneLiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportPayphoneLiveReq(), data);
        }

        public static ReportPayphoneLiveReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportPayphoneLiveReq().mergeFrom(input);
        }
    }

    public static final class ReportPayphoneLiveResp extends MessageNano {
        private static volatile ReportPayphoneLiveResp[] _emptyArray;

        public static ReportPayphoneLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public ReportPayphoneLiveResp() {
            clear();
        }

        public ReportPayphoneLiveResp clear() {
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
        public ReportPayphoneLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ReportPayphoneLiveResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportPayphoneLiveResp(), data);
        }

        public static ReportPayphoneLiveResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportPayphoneLiveResp().mergeFrom(input);
        }
    }

    public static final class ReportPayphoneReq extends MessageNano {
        private static volatile ReportPayphoneReq[] _emptyArray;

        public static ReportPayphoneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long connectId;
        public int score;
        public String option;
        public String customReason;

        public ReportPayphoneReq() {
            clear();
        }

        public ReportPayphoneReq clear() {
            connectId = 0L;
            score = 0;
            option = "";
            customReason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.connectId != 0L) {
                output.writeInt64(1, this.connectId);
            }
            if (this.score != 0) {
                output.writeInt32(2, this.score);
            }
            if (!this.option.equals("")) {
                output.writeString(3, this.option);
            }
            if (!this.customReason.equals("")) {
                output.writeString(4, this.customReason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.connectId);
            }
            if (this.score != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.score);
            }
            if (!this.option.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.option);
            }
            if (!this.customReason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.customReason);
            }
            return size;
        }

        @Override
        public ReportPayphoneReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.connectId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.score = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.option = input.readString();
                        break;
                    }
                    case 34: {
                        this.customReason = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportPayphoneReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportPayphoneReq(), data);
        }

        public static ReportPayphoneReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportPayphoneReq().mergeFrom(input);
        }
    }

    public static final class ReportPayphoneResp extends MessageNano {
        private static volatile ReportPayphoneResp[] _emptyArray;

        public static ReportPayphoneResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportPayphoneResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public ReportPayphoneResp() {
            clear();
        }

        public ReportPayphoneResp clear() {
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
        public ReportPayphoneResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ReportPayphoneResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportPayphoneResp(), data);
        }

        public static ReportPayphoneResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportPayphoneResp().mergeFrom(input);
        }
    }
}
