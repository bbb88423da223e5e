package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the turnover servers besides currency and gifts: purchase reports and the other unicast and broadcast pushes.
 */
public interface TurnoverProto {

    public static final class PurchaseReportReq extends MessageNano {
        private static volatile PurchaseReportReq[] _emptyArray;

        public static PurchaseReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PurchaseReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String purchaseData;
        public String purchaseSign;
        public String payGateOrderId;
        public int currencyType;
        public int usedChannel;
        public int subscribe;
        public String expand;

        public PurchaseReportReq() {
            clear();
        }

        public PurchaseReportReq clear() {
            uid = 0L;
            purchaseData = "";
            purchaseSign = "";
            payGateOrderId = "";
            currencyType = 0;
            usedChannel = 0;
            subscribe = 0;
            expand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.purchaseData.equals("")) {
                output.writeString(2, this.purchaseData);
            }
            if (!this.purchaseSign.equals("")) {
                output.writeString(3, this.purchaseSign);
            }
            if (!this.payGateOrderId.equals("")) {
                output.writeString(4, this.payGateOrderId);
            }
            if (this.currencyType != 0) {
                output.writeInt32(5, this.currencyType);
            }
            if (this.usedChannel != 0) {
                output.writeInt32(6, this.usedChannel);
            }
            if (this.subscribe != 0) {
                output.writeInt32(7, this.subscribe);
            }
            if (!this.expand.equals("")) {
                output.writeString(8, this.expand);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.purchaseData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.purchaseData);
            }
            if (!this.purchaseSign.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.purchaseSign);
            }
            if (!this.payGateOrderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.payGateOrderId);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.currencyType);
            }
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.usedChannel);
            }
            if (this.subscribe != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.subscribe);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.expand);
            }
            return size;
        }

        @Override
        public PurchaseReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.purchaseData = input.readString();
                        break;
                    }
                    case 26: {
                        this.purchaseSign = input.readString();
                        break;
                    }
                    case 34: {
                        this.payGateOrderId = input.readString();
                        break;
                    }
                    case 40: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.subscribe = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static PurchaseReportReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PurchaseReportReq(), data);
        }

        public static PurchaseReportReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PurchaseReportReq().mergeFrom(input);
        }
    }

    public static final class PurchaseReportResp extends MessageNano {
        private static volatile PurchaseReportResp[] _emptyArray;

        public static PurchaseReportResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PurchaseReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public long serverTime;

        public PurchaseReportResp() {
            clear();
        }

        public PurchaseReportResp clear() {
            result = 0;
            message = "";
            serverTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.serverTime != 0L) {
                output.writeInt64(3, this.serverTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.serverTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.serverTime);
            }
            return size;
        }

        @Override
        public PurchaseReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.result = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.serverTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static PurchaseReportResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PurchaseReportResp(), data);
        }

        public static PurchaseReportResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PurchaseReportResp().mergeFrom(input);
        }
    }

    public static final class CurrencyOrPropsUpdateMsg extends MessageNano {
        private static volatile CurrencyOrPropsUpdateMsg[] _emptyArray;

        public static CurrencyOrPropsUpdateMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CurrencyOrPropsUpdateMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int currencyType;
        public long amount;
        public String expand;

        public CurrencyOrPropsUpdateMsg() {
            clear();
        }

        public CurrencyOrPropsUpdateMsg clear() {
            uid = 0L;
            currencyType = 0;
            amount = 0L;
            expand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.currencyType != 0) {
                output.writeInt32(2, this.currencyType);
            }
            if (this.amount != 0L) {
                output.writeInt64(3, this.amount);
            }
            if (!this.expand.equals("")) {
                output.writeString(4, this.expand);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.currencyType);
            }
            if (this.amount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.amount);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            return size;
        }

        @Override
        public CurrencyOrPropsUpdateMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.amount = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static CurrencyOrPropsUpdateMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CurrencyOrPropsUpdateMsg(), data);
        }

        public static CurrencyOrPropsUpdateMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CurrencyOrPropsUpdateMsg().mergeFrom(input);
        }
    }

    public static final class GiftBagAddMsg extends MessageNano {
        private static volatile GiftBagAddMsg[] _emptyArray;

        public static GiftBagAddMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBagAddMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long propsId;
        public long count;
        public String expand;

        public GiftBagAddMsg() {
            clear();
        }

        public GiftBagAddMsg clear() {
            uid = 0L;
            propsId = 0L;
            count = 0L;
            expand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.propsId != 0L) {
                output.writeInt64(2, this.propsId);
            }
            if (this.count != 0L) {
                output.writeInt64(3, this.count);
            }
            if (!this.expand.equals("")) {
                output.writeString(4, this.expand);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.propsId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.propsId);
            }
            if (this.count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.count);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            return size;
        }

        @Override
        public GiftBagAddMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.propsId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.count = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftBagAddMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBagAddMsg(), data);
        }

        public static GiftBagAddMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBagAddMsg().mergeFrom(input);
        }
    }

    public static final class ConsumeConfirmMsg extends MessageNano {
        private static volatile ConsumeConfirmMsg[] _emptyArray;

        public static ConsumeConfirmMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConsumeConfirmMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String orderId;
        public int result;
        public String expand;

        public ConsumeConfirmMsg() {
            clear();
        }

        public ConsumeConfirmMsg clear() {
            uid = 0L;
            orderId = "";
            result = 0;
            expand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.orderId.equals("")) {
                output.writeString(2, this.orderId);
            }
            if (this.result != 0) {
                output.writeInt32(3, this.result);
            }
            if (!this.expand.equals("")) {
                output.writeString(4, this.expand);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.orderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.orderId);
            }
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.result);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            return size;
        }

        @Override
        public ConsumeConfirmMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.orderId = input.readString();
                        break;
                    }
                    case 24: {
                        this.result = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static ConsumeConfirmMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConsumeConfirmMsg(), data);
        }

        public static ConsumeConfirmMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConsumeConfirmMsg().mergeFrom(input);
        }
    }

    public static final class UserInteractionEffect extends MessageNano {
        private static volatile UserInteractionEffect[] _emptyArray;

        public static UserInteractionEffect[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInteractionEffect[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long senderUid;
        public long recvUid;
        public int effectId;
        public String expand;

        public UserInteractionEffect() {
            clear();
        }

        public UserInteractionEffect clear() {
            senderUid = 0L;
            recvUid = 0L;
            effectId = 0;
            expand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.senderUid != 0L) {
                output.writeInt64(1, this.senderUid);
            }
            if (this.recvUid != 0L) {
                output.writeInt64(2, this.recvUid);
            }
            if (this.effectId != 0) {
                output.writeInt32(3, this.effectId);
            }
            if (!this.expand.equals("")) {
                output.writeString(4, this.expand);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.senderUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.senderUid);
            }
            if (this.recvUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.recvUid);
            }
            if (this.effectId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.effectId);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            return size;
        }

        @Override
        public UserInteractionEffect mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.recvUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.effectId = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserInteractionEffect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInteractionEffect(), data);
        }

        public static UserInteractionEffect parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInteractionEffect().mergeFrom(input);
        }
    }
}
