package com.velsanor.proto.svc.implay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "imPlay" service.
 */
public interface Implay {

    public static final class GetImTabTipReq extends MessageNano {
        private static volatile GetImTabTipReq[] _emptyArray;

        public static GetImTabTipReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImTabTipReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetImTabTipReq() {
            clear();
        }

        public GetImTabTipReq clear() {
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
        public GetImTabTipReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetImTabTipReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImTabTipReq(), data);
        }

        public static GetImTabTipReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImTabTipReq().mergeFrom(input);
        }
    }

    public static final class GetImTabTipResp extends MessageNano {
        private static volatile GetImTabTipResp[] _emptyArray;

        public static GetImTabTipResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImTabTipResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean show;
        public String title;
        public String secondTitle;
        public String buttonTitle;

        public GetImTabTipResp() {
            clear();
        }

        public GetImTabTipResp clear() {
            code = 0;
            message = "";
            show = false;
            title = "";
            secondTitle = "";
            buttonTitle = "";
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
            if (this.show) {
                output.writeBool(3, this.show);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.secondTitle.equals("")) {
                output.writeString(5, this.secondTitle);
            }
            if (!this.buttonTitle.equals("")) {
                output.writeString(6, this.buttonTitle);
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
            if (this.show) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.show);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (!this.secondTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.secondTitle);
            }
            if (!this.buttonTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.buttonTitle);
            }
            return size;
        }

        @Override
        public GetImTabTipResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.show = input.readBool();
                        break;
                    }
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                    case 42: {
                        this.secondTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.buttonTitle = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetImTabTipResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImTabTipResp(), data);
        }

        public static GetImTabTipResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImTabTipResp().mergeFrom(input);
        }
    }
}
