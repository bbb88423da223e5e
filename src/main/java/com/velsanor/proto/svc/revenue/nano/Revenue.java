package com.velsanor.proto.svc.revenue.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "revenue" service: gift tips, customer service and recharge checks.
 */
public interface Revenue {

    public static final class GetGiftTipReq extends MessageNano {
        private static volatile GetGiftTipReq[] _emptyArray;

        public static GetGiftTipReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftTipReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGiftTipReq() {
            clear();
        }

        public GetGiftTipReq clear() {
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
        public GetGiftTipReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetGiftTipReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftTipReq(), data);
        }

        public static GetGiftTipReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftTipReq().mergeFrom(input);
        }
    }

    public static final class GetGiftTipResp extends MessageNano {
        private static volatile GetGiftTipResp[] _emptyArray;

        public static GetGiftTipResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGiftTipResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String tip;

        public GetGiftTipResp() {
            clear();
        }

        public GetGiftTipResp clear() {
            code = 0;
            message = "";
            tip = "";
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
            if (!this.tip.equals("")) {
                output.writeString(3, this.tip);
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
            if (!this.tip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tip);
            }
            return size;
        }

        @Override
        public GetGiftTipResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.tip = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetGiftTipResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGiftTipResp(), data);
        }

        public static GetGiftTipResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGiftTipResp().mergeFrom(input);
        }
    }

    public static final class QueryCustomerServiceReq extends MessageNano {
        private static volatile QueryCustomerServiceReq[] _emptyArray;

        public static QueryCustomerServiceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryCustomerServiceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryCustomerServiceReq() {
            clear();
        }

        public QueryCustomerServiceReq clear() {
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
        public QueryCustomerServiceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryCustomerServiceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryCustomerServiceReq(), data);
        }

        public static QueryCustomerServiceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryCustomerServiceReq().mergeFrom(input);
        }
    }

    public static final class QueryCustomerServiceResp extends MessageNano {
        private static volatile QueryCustomerServiceResp[] _emptyArray;

        public static QueryCustomerServiceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryCustomerServiceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean showMyTabEntrance;
        public String myTabEntranceText;
        public boolean showImTabEntrance;

        public QueryCustomerServiceResp() {
            clear();
        }

        public QueryCustomerServiceResp clear() {
            code = 0;
            message = "";
            showMyTabEntrance = false;
            myTabEntranceText = "";
            showImTabEntrance = false;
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
            if (this.showMyTabEntrance) {
                output.writeBool(3, this.showMyTabEntrance);
            }
            if (!this.myTabEntranceText.equals("")) {
                output.writeString(4, this.myTabEntranceText);
            }
            if (this.showImTabEntrance) {
                output.writeBool(5, this.showImTabEntrance);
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
            if (this.showMyTabEntrance) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.showMyTabEntrance);
            }
            if (!this.myTabEntranceText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.myTabEntranceText);
            }
            if (this.showImTabEntrance) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.showImTabEntrance);
            }
            return size;
        }

        @Override
        public QueryCustomerServiceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.showMyTabEntrance = input.readBool();
                        break;
                    }
                    case 34: {
                        this.myTabEntranceText = input.readString();
                        break;
                    }
                    case 40: {
                        this.showImTabEntrance = input.readBool();
                        break;
                    }
                }
            }
        }

        public static QueryCustomerServiceResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryCustomerServiceResp(), data);
        }

        public static QueryCustomerServiceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryCustomerServiceResp().mergeFrom(input);
        }
    }

    public static final class QueryIfRechargeAmountUpToStandardReq extends MessageNano {
        private static volatile QueryIfRechargeAmountUpToStandardReq[] _emptyArray;

        public static QueryIfRechargeAmountUpToStandardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIfRechargeAmountUpToStandardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryIfRechargeAmountUpToStandardReq() {
            clear();
        }

        public QueryIfRechargeAmountUpToStandardReq clear() {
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
        public QueryIfRechargeAmountUpToStandardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryIfRechargeAmountUpToStandardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIfRechargeAmountUpToStandardReq(), data);
        }

        public static QueryIfRechargeAmountUpToStandardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIfRechargeAmountUpToStandardReq().mergeFrom(input);
        }
    }

    public static final class QueryIfRechargeAmountUpToStandardResp extends MessageNano {
        private static volatile QueryIfRechargeAmountUpToStandardResp[] _emptyArray;

        public static QueryIfRechargeAmountUpToStandardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIfRechargeAmountUpToStandardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean rechargeUpToStandard;

        public QueryIfRechargeAmountUpToStandardResp() {
            clear();
        }

        public QueryIfRechargeAmountUpToStandardResp clear() {
            code = 0;
            message = "";
            rechargeUpToStandard = false;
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
            if (this.rechargeUpToStandard) {
                output.writeBool(3, this.rechargeUpToStandard);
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
            if (this.rechargeUpToStandard) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.rechargeUpToStandard);
            }
            return size;
        }

        @Override
        public QueryIfRechargeAmountUpToStandardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.rechargeUpToStandard = input.readBool();
                        break;
                    }
                }
            }
        }

        public static QueryIfRechargeAmountUpToStandardResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIfRechargeAmountUpToStandardResp(), data);
        }

        public static QueryIfRechargeAmountUpToStandardResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIfRechargeAmountUpToStandardResp().mergeFrom(input);
        }
    }

    public static final class QueryTotalRechargeReq extends MessageNano {
        private static volatile QueryTotalRechargeReq[] _emptyArray;

        public static QueryTotalRechargeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTotalRechargeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryTotalRechargeReq() {
            clear();
        }

        public QueryTotalRechargeReq clear() {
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
        public QueryTotalRechargeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryTotalRechargeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTotalRechargeReq(), data);
        }

        public static QueryTotalRechargeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTotalRechargeReq().mergeFrom(input);
        }
    }

    public static final class QueryTotalRechargeResp extends MessageNano {
        private static volatile QueryTotalRechargeResp[] _emptyArray;

        public static QueryTotalRechargeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTotalRechargeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public double amount;

        public QueryTotalRechargeResp() {
            clear();
        }

        public QueryTotalRechargeResp clear() {
            code = 0;
            message = "";
            amount = 0D;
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
            if (Double.doubleToLongBits(this.amount) != Double.doubleToLongBits(0D)) {
                output.writeDouble(3, this.amount);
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
            if (Double.doubleToLongBits(this.amount) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(3, this.amount);
            }
            return size;
        }

        @Override
        public QueryTotalRechargeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 25: {
                        this.amount = input.readDouble();
                        break;
                    }
                }
            }
        }

        public static QueryTotalRechargeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryTotalRechargeResp(), data);
        }

        public static QueryTotalRechargeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryTotalRechargeResp().mergeFrom(input);
        }
    }

    public static final class UserPopUpRemindOperatorReq extends MessageNano {
        private static volatile UserPopUpRemindOperatorReq[] _emptyArray;

        public static UserPopUpRemindOperatorReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserPopUpRemindOperatorReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long operateId;
        public int operateType;
        public int operatorStatus;

        public UserPopUpRemindOperatorReq() {
            clear();
        }

        public UserPopUpRemindOperatorReq clear() {
            operateId = 0L;
            operateType = 0;
            operatorStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operateId != 0L) {
                output.writeInt64(1, this.operateId);
            }
            if (this.operateType != 0) {
                output.writeInt32(2, this.operateType);
            }
            if (this.operatorStatus != 0) {
                output.writeInt32(3, this.operatorStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operateId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operateId);
            }
            if (this.operateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.operateType);
            }
            if (this.operatorStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.operatorStatus);
            }
            return size;
        }

        @Override
        public UserPopUpRemindOperatorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.operateId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.operateType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.operatorStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UserPopUpRemindOperatorReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserPopUpRemindOperatorReq(), data);
        }

        public static UserPopUpRemindOperatorReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserPopUpRemindOperatorReq().mergeFrom(input);
        }
    }

    public static final class UserPopUpRemindOperatorResp extends MessageNano {
        private static volatile UserPopUpRemindOperatorResp[] _emptyArray;

        public static UserPopUpRemindOperatorResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserPopUpRemindOperatorResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public UserPopUpRemindOperatorResp() {
            clear();
        }

        public UserPopUpRemindOperatorResp clear() {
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
        public UserPopUpRemindOperatorResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserPopUpRemindOperatorResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserPopUpRemindOperatorResp(), data);
        }

        public static UserPopUpRemindOperatorResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserPopUpRemindOperatorResp().mergeFrom(input);
        }
    }
}
