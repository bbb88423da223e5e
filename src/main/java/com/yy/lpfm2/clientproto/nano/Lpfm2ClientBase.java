package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Common header of every lpfm2 response: result code and messages.
 */
public interface Lpfm2ClientBase {

    public static final class BaseResp extends MessageNano {
        private static volatile BaseResp[] _emptyArray;

        public static BaseResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String showMessage;
        public int innerCode;
        public String innerMessage;
        public String desc;
        public String extra;

        public BaseResp() {
            clear();
        }

        public BaseResp clear() {
            code = 0;
            message = "";
            showMessage = "";
            innerCode = 0;
            innerMessage = "";
            desc = "";
            extra = "";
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
            if (!this.showMessage.equals("")) {
                output.writeString(3, this.showMessage);
            }
            if (this.innerCode != 0) {
                output.writeInt32(4, this.innerCode);
            }
            if (!this.innerMessage.equals("")) {
                output.writeString(5, this.innerMessage);
            }
            if (!this.desc.equals("")) {
                output.writeString(6, this.desc);
            }
            if (!this.extra.equals("")) {
                output.writeString(7, this.extra);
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
            if (!this.showMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.showMessage);
            }
            if (this.innerCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.innerCode);
            }
            if (!this.innerMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.innerMessage);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.desc);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extra);
            }
            return size;
        }

        @Override
        public BaseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.showMessage = input.readString();
                        break;
                    }
                    case 32: {
                        this.innerCode = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.innerMessage = input.readString();
                        break;
                    }
                    case 50: {
                        this.desc = input.readString();
                        break;
                    }
                    case 58: {
                        this.extra = input.readString();
                        break;
                    }
                }
            }
        }

        public static BaseResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BaseResp(), data);
        }

        public static BaseResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BaseResp().mergeFrom(input);
        }
    }
}
