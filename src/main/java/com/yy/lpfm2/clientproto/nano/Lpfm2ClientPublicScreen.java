package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of "lpfm2PublicScreen": reports about public screen (chat) content.
 */
public interface Lpfm2ClientPublicScreen {

    public static final class PublicScreenReq extends MessageNano {
        private static volatile PublicScreenReq[] _emptyArray;

        public static PublicScreenReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String sid;
        public String reason;

        public PublicScreenReq() {
            clear();
        }

        public PublicScreenReq clear() {
            uid = 0L;
            sid = "";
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
            if (!this.reason.equals("")) {
                output.writeString(3, this.reason);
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
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
            }
            return size;
        }

        @Override
        public PublicScreenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static PublicScreenReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenReq(), data);
        }

        public static PublicScreenReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenReq().mergeFrom(input);
        }
    }

    public static final class PublicScreenResp extends MessageNano {
        private static volatile PublicScreenResp[] _emptyArray;

        public static PublicScreenResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        public PublicScreenResp() {
            clear();
        }

        public PublicScreenResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public PublicScreenResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.baseResp == null) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }

        public static PublicScreenResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenResp(), data);
        }

        public static PublicScreenResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenResp().mergeFrom(input);
        }
    }
}
