package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Heartbeat of a user in a channel (lpfm2 "lpfm2Heartbeat").
 */
public interface Lpfm2ClientHeartbeat {

    public static final class RPCLpfmHeartbeatParams extends MessageNano {
        private static volatile RPCLpfmHeartbeatParams[] _emptyArray;

        public static RPCLpfmHeartbeatParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCLpfmHeartbeatParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;
        public boolean needOfflineCheck;
        public String extend;
        public String liveContext;

        public RPCLpfmHeartbeatParams() {
            clear();
        }

        public RPCLpfmHeartbeatParams clear() {
            sid = "";
            needOfflineCheck = false;
            extend = "";
            liveContext = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.needOfflineCheck) {
                output.writeBool(2, this.needOfflineCheck);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (!this.liveContext.equals("")) {
                output.writeString(4, this.liveContext);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.needOfflineCheck) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.needOfflineCheck);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            if (!this.liveContext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.liveContext);
            }
            return size;
        }

        @Override
        public RPCLpfmHeartbeatParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readString();
                        break;
                    }
                    case 16: {
                        this.needOfflineCheck = input.readBool();
                        break;
                    }
                    case 26: {
                        this.extend = input.readString();
                        break;
                    }
                    case 34: {
                        this.liveContext = input.readString();
                        break;
                    }
                }
            }
        }

        public static RPCLpfmHeartbeatParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCLpfmHeartbeatParams(), data);
        }

        public static RPCLpfmHeartbeatParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCLpfmHeartbeatParams().mergeFrom(input);
        }
    }

    public static final class RPCLpfmHeartbeatResp extends MessageNano {
        private static volatile RPCLpfmHeartbeatResp[] _emptyArray;

        public static RPCLpfmHeartbeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RPCLpfmHeartbeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        public int period;
        public int recDuration;

        public RPCLpfmHeartbeatResp() {
            clear();
        }

        public RPCLpfmHeartbeatResp clear() {
            baseResp = null;
            period = 0;
            recDuration = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.period != 0) {
                output.writeInt32(2, this.period);
            }
            if (this.recDuration != 0) {
                output.writeInt32(3, this.recDuration);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.period != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.period);
            }
            if (this.recDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.recDuration);
            }
            return size;
        }

        @Override
        public RPCLpfmHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.period = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.recDuration = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RPCLpfmHeartbeatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RPCLpfmHeartbeatResp(), data);
        }

        public static RPCLpfmHeartbeatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RPCLpfmHeartbeatResp().mergeFrom(input);
        }
    }
}
