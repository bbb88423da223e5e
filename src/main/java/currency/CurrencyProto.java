package currency;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Currency messages of the turnover pay server (service TurnoverSvcYrpcService, unicast TurnoverPbUnicast): recharge products, orders, account balances and the recharge push.
 */
public interface CurrencyProto {

    public static final class ProductConf extends MessageNano {
        private static volatile ProductConf[] _emptyArray;

        public static ProductConf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductConf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String productId;
        public String name;
        public int cid;
        public String expand;
        public double srcAmount;
        public String srcCurrencySymbol;
        public double showAmount;
        public String showCurrencySymbol;
        public String payChannel;
        public String payMethod;
        public int offersRate;
        public String offersTips;
        public int offersType;
        public long destAmount;
        public float chargeRate;
        public String currencyCode;
        public String otherPrice;
        public int usedChannelType;

        public ProductConf() {
            clear();
        }

        public ProductConf clear() {
            productId = "";
            name = "";
            cid = 0;
            expand = "";
            srcAmount = 0D;
            srcCurrencySymbol = "";
            showAmount = 0D;
            showCurrencySymbol = "";
            payChannel = "";
            payMethod = "";
            offersRate = 0;
            offersTips = "";
            offersType = 0;
            destAmount = 0L;
            chargeRate = 0F;
            currencyCode = "";
            otherPrice = "";
            usedChannelType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.productId.equals("")) {
                output.writeString(1, this.productId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.cid != 0) {
                output.writeInt32(3, this.cid);
            }
            if (!this.expand.equals("")) {
                output.writeString(4, this.expand);
            }
            if (Double.doubleToLongBits(this.srcAmount) != Double.doubleToLongBits(0D)) {
                output.writeDouble(5, this.srcAmount);
            }
            if (!this.srcCurrencySymbol.equals("")) {
                output.writeString(6, this.srcCurrencySymbol);
            }
            if (Double.doubleToLongBits(this.showAmount) != Double.doubleToLongBits(0D)) {
                output.writeDouble(7, this.showAmount);
            }
            if (!this.showCurrencySymbol.equals("")) {
                output.writeString(8, this.showCurrencySymbol);
            }
            if (!this.payChannel.equals("")) {
                output.writeString(9, this.payChannel);
            }
            if (!this.payMethod.equals("")) {
                output.writeString(10, this.payMethod);
            }
            if (this.offersRate != 0) {
                output.writeInt32(11, this.offersRate);
            }
            if (!this.offersTips.equals("")) {
                output.writeString(12, this.offersTips);
            }
            if (this.offersType != 0) {
                output.writeInt32(13, this.offersType);
            }
            if (this.destAmount != 0L) {
                output.writeInt64(14, this.destAmount);
            }
            if (Float.floatToIntBits(this.chargeRate) != Float.floatToIntBits(0F)) {
                output.writeFloat(15, this.chargeRate);
            }
            if (!this.currencyCode.equals("")) {
                output.writeString(16, this.currencyCode);
            }
            if (!this.otherPrice.equals("")) {
                output.writeString(17, this.otherPrice);
            }
            if (this.usedChannelType != 0) {
                output.writeInt32(18, this.usedChannelType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.productId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.productId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.cid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.cid);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            if (Double.doubleToLongBits(this.srcAmount) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(5, this.srcAmount);
            }
            if (!this.srcCurrencySymbol.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.srcCurrencySymbol);
            }
            if (Double.doubleToLongBits(this.showAmount) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(7, this.showAmount);
            }
            if (!this.showCurrencySymbol.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.showCurrencySymbol);
            }
            if (!this.payChannel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.payChannel);
            }
            if (!this.payMethod.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.payMethod);
            }
            if (this.offersRate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.offersRate);
            }
            if (!this.offersTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.offersTips);
            }
            if (this.offersType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.offersType);
            }
            if (this.destAmount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.destAmount);
            }
            if (Float.floatToIntBits(this.chargeRate) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(15, this.chargeRate);
            }
            if (!this.currencyCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.currencyCode);
            }
            if (!this.otherPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.otherPrice);
            }
            if (this.usedChannelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, this.usedChannelType);
            }
            return size;
        }

        @Override
        public ProductConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.productId = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 24: {
                        this.cid = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                    case 41: {
                        this.srcAmount = input.readDouble();
                        break;
                    }
                    case 50: {
                        this.srcCurrencySymbol = input.readString();
                        break;
                    }
                    case 57: {
                        this.showAmount = input.readDouble();
                        break;
                    }
                    case 66: {
                        this.showCurrencySymbol = input.readString();
                        break;
                    }
                    case 74: {
                        this.payChannel = input.readString();
                        break;
                    }
                    case 82: {
                        this.payMethod = input.readString();
                        break;
                    }
                    case 88: {
                        this.offersRate = input.readInt32();
                        break;
                    }
                    case 98: {
                        this.offersTips = input.readString();
                        break;
                    }
                    case 104: {
                        this.offersType = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.destAmount = input.readInt64();
                        break;
                    }
                    case 125: {
                        this.chargeRate = input.readFloat();
                        break;
                    }
                    case 130: {
                        this.currencyCode = input.readString();
                        break;
                    }
                    case 138: {
                        this.otherPrice = input.readString();
                        break;
                    }
                    case 144: {
                        this.usedChannelType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ProductConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductConf(), data);
        }

        public static ProductConf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductConf().mergeFrom(input);
        }
    }

    public static final class ProductListReq extends MessageNano {
        private static volatile ProductListReq[] _emptyArray;

        public static ProductListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int currencyType;
        public int usedChannel;
        public String expand;

        public ProductListReq() {
            clear();
        }

        public ProductListReq clear() {
            uid = 0L;
            currencyType = 0;
            usedChannel = 0;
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
            if (this.usedChannel != 0) {
                output.writeInt32(3, this.usedChannel);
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
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.usedChannel);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            return size;
        }

        @Override
        public ProductListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static ProductListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductListReq(), data);
        }

        public static ProductListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductListReq().mergeFrom(input);
        }
    }

    public static final class ProductListResp extends MessageNano {
        private static volatile ProductListResp[] _emptyArray;

        public static ProductListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProductListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public ProductConf[] confList;

        public ProductListResp() {
            clear();
        }

        public ProductListResp clear() {
            result = 0;
            message = "";
            confList = ProductConf.emptyArray();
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
            if (this.confList != null && this.confList.length > 0) {
                for (int i = 0; i < this.confList.length; i++) {
                    ProductConf element = this.confList[i];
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
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.confList != null && this.confList.length > 0) {
                for (int i = 0; i < this.confList.length; i++) {
                    ProductConf element = this.confList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProductListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.confList == null ? 0 : this.confList.length;
                        ProductConf[] newArray = new ProductConf[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.confList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ProductConf();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ProductConf();
                        input.readMessage(newArray[i]);
                        this.confList = newArray;
                        break;
                    }
                }
            }
        }

        public static ProductListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProductListResp(), data);
        }

        public static ProductListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProductListResp().mergeFrom(input);
        }
    }

    public static final class ChargeCurrencyReq extends MessageNano {
        private static volatile ChargeCurrencyReq[] _emptyArray;

        public static ChargeCurrencyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChargeCurrencyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int currencyType;
        public int usedChannel;
        public int cid;
        public double amount;
        public String payChannel;
        public String payMethod;
        public boolean isSubscription;
        public int vipActivityFlag;
        public String expand;
        public String extraJson;

        public ChargeCurrencyReq() {
            clear();
        }

        public ChargeCurrencyReq clear() {
            uid = 0L;
            currencyType = 0;
            usedChannel = 0;
            cid = 0;
            amount = 0D;
            payChannel = "";
            payMethod = "";
            isSubscription = false;
            vipActivityFlag = 0;
            expand = "";
            extraJson = "";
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
            if (this.usedChannel != 0) {
                output.writeInt32(3, this.usedChannel);
            }
            if (this.cid != 0) {
                output.writeInt32(4, this.cid);
            }
            if (Double.doubleToLongBits(this.amount) != Double.doubleToLongBits(0D)) {
                output.writeDouble(5, this.amount);
            }
            if (!this.payChannel.equals("")) {
                output.writeString(6, this.payChannel);
            }
            if (!this.payMethod.equals("")) {
                output.writeString(7, this.payMethod);
            }
            if (this.isSubscription) {
                output.writeBool(8, this.isSubscription);
            }
            if (this.vipActivityFlag != 0) {
                output.writeInt32(9, this.vipActivityFlag);
            }
            if (!this.expand.equals("")) {
                output.writeString(10, this.expand);
            }
            if (!this.extraJson.equals("")) {
                output.writeString(11, this.extraJson);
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
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.usedChannel);
            }
            if (this.cid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.cid);
            }
            if (Double.doubleToLongBits(this.amount) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(5, this.amount);
            }
            if (!this.payChannel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.payChannel);
            }
            if (!this.payMethod.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.payMethod);
            }
            if (this.isSubscription) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.isSubscription);
            }
            if (this.vipActivityFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.vipActivityFlag);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.expand);
            }
            if (!this.extraJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.extraJson);
            }
            return size;
        }

        @Override
        public ChargeCurrencyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.cid = input.readInt32();
                        break;
                    }
                    case 41: {
                        this.amount = input.readDouble();
                        break;
                    }
                    case 50: {
                        this.payChannel = input.readString();
                        break;
                    }
                    case 58: {
                        this.payMethod = input.readString();
                        break;
                    }
                    case 64: {
                        this.isSubscription = input.readBool();
                        break;
                    }
                    case 72: {
                        this.vipActivityFlag = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.expand = input.readString();
                        break;
                    }
                    case 90: {
                        this.extraJson = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChargeCurrencyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChargeCurrencyReq(), data);
        }

        public static ChargeCurrencyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChargeCurrencyReq().mergeFrom(input);
        }
    }

    public static final class ChargeCurrencyResp extends MessageNano {
        private static volatile ChargeCurrencyResp[] _emptyArray;

        public static ChargeCurrencyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChargeCurrencyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long orderId;
        public String appOrderId;
        public String payUrl;
        public String expand;

        public ChargeCurrencyResp() {
            clear();
        }

        public ChargeCurrencyResp clear() {
            code = 0;
            message = "";
            orderId = 0L;
            appOrderId = "";
            payUrl = "";
            expand = "";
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
            if (this.orderId != 0L) {
                output.writeInt64(3, this.orderId);
            }
            if (!this.appOrderId.equals("")) {
                output.writeString(4, this.appOrderId);
            }
            if (!this.payUrl.equals("")) {
                output.writeString(5, this.payUrl);
            }
            if (!this.expand.equals("")) {
                output.writeString(6, this.expand);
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
            if (this.orderId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.orderId);
            }
            if (!this.appOrderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.appOrderId);
            }
            if (!this.payUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.payUrl);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.expand);
            }
            return size;
        }

        @Override
        public ChargeCurrencyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.orderId = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.appOrderId = input.readString();
                        break;
                    }
                    case 42: {
                        this.payUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChargeCurrencyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChargeCurrencyResp(), data);
        }

        public static ChargeCurrencyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChargeCurrencyResp().mergeFrom(input);
        }
    }

    public static final class AccountItem extends MessageNano {
        private static volatile AccountItem[] _emptyArray;

        public static AccountItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccountItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int accountType;
        public long amount;
        public long total;
        public long totalIn;
        public long totalOut;
        public long used;
        public int status;

        public AccountItem() {
            clear();
        }

        public AccountItem clear() {
            accountType = 0;
            amount = 0L;
            total = 0L;
            totalIn = 0L;
            totalOut = 0L;
            used = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.accountType != 0) {
                output.writeInt32(1, this.accountType);
            }
            if (this.amount != 0L) {
                output.writeInt64(2, this.amount);
            }
            if (this.total != 0L) {
                output.writeInt64(3, this.total);
            }
            if (this.totalIn != 0L) {
                output.writeInt64(4, this.totalIn);
            }
            if (this.totalOut != 0L) {
                output.writeInt64(5, this.totalOut);
            }
            if (this.used != 0L) {
                output.writeInt64(6, this.used);
            }
            if (this.status != 0) {
                output.writeInt32(7, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.accountType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountType);
            }
            if (this.amount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.amount);
            }
            if (this.total != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.total);
            }
            if (this.totalIn != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.totalIn);
            }
            if (this.totalOut != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.totalOut);
            }
            if (this.used != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.used);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
            }
            return size;
        }

        @Override
        public AccountItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.accountType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.amount = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.total = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.totalIn = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.totalOut = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.used = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static AccountItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountItem(), data);
        }

        public static AccountItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AccountItem().mergeFrom(input);
        }
    }

    public static final class UserAccountReq extends MessageNano {
        private static volatile UserAccountReq[] _emptyArray;

        public static UserAccountReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserAccountReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int usedChannel;
        public int currencyType;

        public UserAccountReq() {
            clear();
        }

        public UserAccountReq clear() {
            uid = 0L;
            usedChannel = 0;
            currencyType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.usedChannel != 0) {
                output.writeInt32(2, this.usedChannel);
            }
            if (this.currencyType != 0) {
                output.writeInt32(3, this.currencyType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.usedChannel);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.currencyType);
            }
            return size;
        }

        @Override
        public UserAccountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UserAccountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserAccountReq(), data);
        }

        public static UserAccountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserAccountReq().mergeFrom(input);
        }
    }

    public static final class UserAccountResp extends MessageNano {
        private static volatile UserAccountResp[] _emptyArray;

        public static UserAccountResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserAccountResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public AccountItem[] accountList;
        public long minAmountLimit;
        public String expand;

        public UserAccountResp() {
            clear();
        }

        public UserAccountResp clear() {
            result = 0;
            message = "";
            accountList = AccountItem.emptyArray();
            minAmountLimit = 0L;
            expand = "";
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
            if (this.accountList != null && this.accountList.length > 0) {
                for (int i = 0; i < this.accountList.length; i++) {
                    AccountItem element = this.accountList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.minAmountLimit != 0L) {
                output.writeInt64(4, this.minAmountLimit);
            }
            if (!this.expand.equals("")) {
                output.writeString(5, this.expand);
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
            if (this.accountList != null && this.accountList.length > 0) {
                for (int i = 0; i < this.accountList.length; i++) {
                    AccountItem element = this.accountList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.minAmountLimit != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.minAmountLimit);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.expand);
            }
            return size;
        }

        @Override
        public UserAccountResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.accountList == null ? 0 : this.accountList.length;
                        AccountItem[] newArray = new AccountItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.accountList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AccountItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AccountItem();
                        input.readMessage(newArray[i]);
                        this.accountList = newArray;
                        break;
                    }
                    case 32: {
                        this.minAmountLimit = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserAccountResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserAccountResp(), data);
        }

        public static UserAccountResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserAccountResp().mergeFrom(input);
        }
    }

    public static final class CurrencyChargeMessage extends MessageNano {
        private static volatile CurrencyChargeMessage[] _emptyArray;

        public static CurrencyChargeMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CurrencyChargeMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String appOrderId;
        public int currencyType;
        public long amount;
        public long balance;
        public String productId;
        public String expand;

        public CurrencyChargeMessage() {
            clear();
        }

        public CurrencyChargeMessage clear() {
            uid = 0L;
            appOrderId = "";
            currencyType = 0;
            amount = 0L;
            balance = 0L;
            productId = "";
            expand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.appOrderId.equals("")) {
                output.writeString(2, this.appOrderId);
            }
            if (this.currencyType != 0) {
                output.writeInt32(3, this.currencyType);
            }
            if (this.amount != 0L) {
                output.writeInt64(4, this.amount);
            }
            if (this.balance != 0L) {
                output.writeInt64(5, this.balance);
            }
            if (!this.productId.equals("")) {
                output.writeString(6, this.productId);
            }
            if (!this.expand.equals("")) {
                output.writeString(7, this.expand);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.appOrderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appOrderId);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.currencyType);
            }
            if (this.amount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.amount);
            }
            if (this.balance != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.balance);
            }
            if (!this.productId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.productId);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.expand);
            }
            return size;
        }

        @Override
        public CurrencyChargeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appOrderId = input.readString();
                        break;
                    }
                    case 24: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.amount = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.balance = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.productId = input.readString();
                        break;
                    }
                    case 58: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static CurrencyChargeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CurrencyChargeMessage(), data);
        }

        public static CurrencyChargeMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CurrencyChargeMessage().mergeFrom(input);
        }
    }
}
