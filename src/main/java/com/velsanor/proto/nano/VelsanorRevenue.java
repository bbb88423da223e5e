package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Revenue service messages: recharge guide, quick-reply gift counts, president/customer checks and account notices.
 */
public interface VelsanorRevenue {

    public static final class CheckIsCustomerAccountReq extends MessageNano {
        private static volatile CheckIsCustomerAccountReq[] _emptyArray;

        public static CheckIsCustomerAccountReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckIsCustomerAccountReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckIsCustomerAccountReq() {
            clear();
        }

        public CheckIsCustomerAccountReq clear() {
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
        public CheckIsCustomerAccountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CheckIsCustomerAccountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckIsCustomerAccountReq(), data);
        }

        public static CheckIsCustomerAccountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckIsCustomerAccountReq().mergeFrom(input);
        }
    }

    public static final class CheckIsCustomerAccountResp extends MessageNano {
        private static volatile CheckIsCustomerAccountResp[] _emptyArray;

        public static CheckIsCustomerAccountResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckIsCustomerAccountResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean isBigCustomer;

        public CheckIsCustomerAccountResp() {
            clear();
        }

        public CheckIsCustomerAccountResp clear() {
            code = 0;
            message = "";
            isBigCustomer = false;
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
            if (this.isBigCustomer) {
                output.writeBool(3, this.isBigCustomer);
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
            if (this.isBigCustomer) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isBigCustomer);
            }
            return size;
        }

        @Override
        public CheckIsCustomerAccountResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isBigCustomer = input.readBool();
                        break;
                    }
                }
            }
        }

        public static CheckIsCustomerAccountResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckIsCustomerAccountResp(), data);
        }

        public static CheckIsCustomerAccountResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckIsCustomerAccountResp().mergeFrom(input);
        }
    }

    public static final class CheckUserIsPresidentResp extends MessageNano {
        private static volatile CheckUserIsPresidentResp[] _emptyArray;

        public static CheckUserIsPresidentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckUserIsPresidentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isPresident;

        public CheckUserIsPresidentResp() {
            clear();
        }

        public CheckUserIsPresidentResp clear() {
            isPresident = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isPresident) {
                output.writeBool(1, this.isPresident);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isPresident) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isPresident);
            }
            return size;
        }

        @Override
        public CheckUserIsPresidentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isPresident = input.readBool();
                        break;
                    }
                }
            }
        }

        public static CheckUserIsPresidentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckUserIsPresidentResp(), data);
        }

        public static CheckUserIsPresidentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckUserIsPresidentResp().mergeFrom(input);
        }
    }

    public static final class DailyConsummerPopupUnicast extends MessageNano {
        private static volatile DailyConsummerPopupUnicast[] _emptyArray;

        public static DailyConsummerPopupUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DailyConsummerPopupUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long operateId;
        public String popupContent;

        public DailyConsummerPopupUnicast() {
            clear();
        }

        public DailyConsummerPopupUnicast clear() {
            operateId = 0L;
            popupContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operateId != 0L) {
                output.writeInt64(1, this.operateId);
            }
            if (!this.popupContent.equals("")) {
                output.writeString(2, this.popupContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operateId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.operateId);
            }
            if (!this.popupContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.popupContent);
            }
            return size;
        }

        @Override
        public DailyConsummerPopupUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        this.popupContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static DailyConsummerPopupUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DailyConsummerPopupUnicast(), data);
        }

        public static DailyConsummerPopupUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DailyConsummerPopupUnicast().mergeFrom(input);
        }
    }

    public static final class FreezeAccountNotice extends MessageNano {
        private static volatile FreezeAccountNotice[] _emptyArray;

        public static FreezeAccountNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FreezeAccountNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String freezeContent;
        public long freezeId;

        public FreezeAccountNotice() {
            clear();
        }

        public FreezeAccountNotice clear() {
            freezeContent = "";
            freezeId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.freezeContent.equals("")) {
                output.writeString(1, this.freezeContent);
            }
            if (this.freezeId != 0L) {
                output.writeInt64(2, this.freezeId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.freezeContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.freezeContent);
            }
            if (this.freezeId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.freezeId);
            }
            return size;
        }

        @Override
        public FreezeAccountNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.freezeContent = input.readString();
                        break;
                    }
                    case 16: {
                        this.freezeId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static FreezeAccountNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FreezeAccountNotice(), data);
        }

        public static FreezeAccountNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FreezeAccountNotice().mergeFrom(input);
        }
    }

    public static final class GetRechargeGuideReq extends MessageNano {
        private static volatile GetRechargeGuideReq[] _emptyArray;

        public static GetRechargeGuideReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRechargeGuideReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRechargeGuideReq() {
            clear();
        }

        public GetRechargeGuideReq clear() {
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
        public GetRechargeGuideReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetRechargeGuideReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRechargeGuideReq(), data);
        }

        public static GetRechargeGuideReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRechargeGuideReq().mergeFrom(input);
        }
    }

    public static final class GetRechargeGuideResp extends MessageNano {
        private static volatile GetRechargeGuideResp[] _emptyArray;

        public static GetRechargeGuideResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRechargeGuideResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public boolean isFirstRecharge;
        public String prodInfo;
        public RechargeBanner[] rechargeBannerList;
        public RechargeConfig rechargeConfig;
        public String thirdpartyUrl;
        public String thirdpartyUrlPopup;
        public String vipTemplateId;

        public GetRechargeGuideResp() {
            clear();
        }

        public GetRechargeGuideResp clear() {
            code = 0;
            isFirstRecharge = false;
            prodInfo = "";
            rechargeBannerList = RechargeBanner.emptyArray();
            rechargeConfig = null;
            thirdpartyUrl = "";
            thirdpartyUrlPopup = "";
            vipTemplateId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.isFirstRecharge) {
                output.writeBool(2, this.isFirstRecharge);
            }
            if (!this.prodInfo.equals("")) {
                output.writeString(3, this.prodInfo);
            }
            if (this.rechargeBannerList != null && this.rechargeBannerList.length > 0) {
                for (int i = 0; i < this.rechargeBannerList.length; i++) {
                    RechargeBanner element = this.rechargeBannerList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.rechargeConfig != null) {
                output.writeMessage(5, this.rechargeConfig);
            }
            if (!this.thirdpartyUrl.equals("")) {
                output.writeString(6, this.thirdpartyUrl);
            }
            if (!this.thirdpartyUrlPopup.equals("")) {
                output.writeString(7, this.thirdpartyUrlPopup);
            }
            if (!this.vipTemplateId.equals("")) {
                output.writeString(8, this.vipTemplateId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.isFirstRecharge) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isFirstRecharge);
            }
            if (!this.prodInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.prodInfo);
            }
            if (this.rechargeBannerList != null && this.rechargeBannerList.length > 0) {
                for (int i = 0; i < this.rechargeBannerList.length; i++) {
                    RechargeBanner element = this.rechargeBannerList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.rechargeConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.rechargeConfig);
            }
            if (!this.thirdpartyUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.thirdpartyUrl);
            }
            if (!this.thirdpartyUrlPopup.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.thirdpartyUrlPopup);
            }
            if (!this.vipTemplateId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.vipTemplateId);
            }
            return size;
        }

        @Override
        public GetRechargeGuideResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.isFirstRecharge = input.readBool();
                        break;
                    }
                    case 26: {
                        this.prodInfo = input.readString();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.rechargeBannerList == null ? 0 : this.rechargeBannerList.length;
                        RechargeBanner[] newArray = new RechargeBanner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.rechargeBannerList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RechargeBanner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RechargeBanner();
                        input.readMessage(newArray[i]);
                        this.rechargeBannerList = newArray;
                        break;
                    }
                    case 42: {
                        if (this.rechargeConfig == null) {
                            this.rechargeConfig = new RechargeConfig();
                        }
                        input.readMessage(this.rechargeConfig);
                        break;
                    }
                    case 50: {
                        this.thirdpartyUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.thirdpartyUrlPopup = input.readString();
                        break;
                    }
                    case 66: {
                        this.vipTemplateId = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetRechargeGuideResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRechargeGuideResp(), data);
        }

        public static GetRechargeGuideResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRechargeGuideResp().mergeFrom(input);
        }
    }

    public static final class MaleQuickReplyGivegiftCountReq extends MessageNano {
        private static volatile MaleQuickReplyGivegiftCountReq[] _emptyArray;

        public static MaleQuickReplyGivegiftCountReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleQuickReplyGivegiftCountReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MaleQuickReplyGivegiftCountReq() {
            clear();
        }

        public MaleQuickReplyGivegiftCountReq clear() {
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
        public MaleQuickReplyGivegiftCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MaleQuickReplyGivegiftCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleQuickReplyGivegiftCountReq(), data);
        }

        public static MaleQuickReplyGivegiftCountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleQuickReplyGivegiftCountReq().mergeFrom(input);
        }
    }

    public static final class MaleQuickReplyGivegiftCountResp extends MessageNano {
        private static volatile MaleQuickReplyGivegiftCountResp[] _emptyArray;

        public static MaleQuickReplyGivegiftCountResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaleQuickReplyGivegiftCountResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MaleQuickReplyGivegiftCountResp() {
            clear();
        }

        public MaleQuickReplyGivegiftCountResp clear() {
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
        public MaleQuickReplyGivegiftCountResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MaleQuickReplyGivegiftCountResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaleQuickReplyGivegiftCountResp(), data);
        }

        public static MaleQuickReplyGivegiftCountResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaleQuickReplyGivegiftCountResp().mergeFrom(input);
        }
    }

    public static final class QueryMaleQuickReplyDataReq extends MessageNano {
        private static volatile QueryMaleQuickReplyDataReq[] _emptyArray;

        public static QueryMaleQuickReplyDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMaleQuickReplyDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public QueryMaleQuickReplyDataReq() {
            clear();
        }

        public QueryMaleQuickReplyDataReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public QueryMaleQuickReplyDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static QueryMaleQuickReplyDataReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMaleQuickReplyDataReq(), data);
        }

        public static QueryMaleQuickReplyDataReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMaleQuickReplyDataReq().mergeFrom(input);
        }
    }

    public static final class QueryMaleQuickReplyDataResp extends MessageNano {
        private static volatile QueryMaleQuickReplyDataResp[] _emptyArray;

        public static QueryMaleQuickReplyDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMaleQuickReplyDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public QueryMaleQuickReplyDataResp() {
            clear();
        }

        public QueryMaleQuickReplyDataResp clear() {
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            return size;
        }

        @Override
        public QueryMaleQuickReplyDataResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static QueryMaleQuickReplyDataResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMaleQuickReplyDataResp(), data);
        }

        public static QueryMaleQuickReplyDataResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMaleQuickReplyDataResp().mergeFrom(input);
        }
    }

    public static final class RechargeBanner extends MessageNano {
        private static volatile RechargeBanner[] _emptyArray;

        public static RechargeBanner[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeBanner[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RechargeBanner() {
            clear();
        }

        public RechargeBanner clear() {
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
        public RechargeBanner mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static RechargeBanner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeBanner(), data);
        }

        public static RechargeBanner parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeBanner().mergeFrom(input);
        }
    }

    public static final class RechargeConfig extends MessageNano {
        private static volatile RechargeConfig[] _emptyArray;

        public static RechargeConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String skipUrl;
        public String templateId;

        public RechargeConfig() {
            clear();
        }

        public RechargeConfig clear() {
            skipUrl = "";
            templateId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.skipUrl.equals("")) {
                output.writeString(1, this.skipUrl);
            }
            if (!this.templateId.equals("")) {
                output.writeString(2, this.templateId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.skipUrl);
            }
            if (!this.templateId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.templateId);
            }
            return size;
        }

        @Override
        public RechargeConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.skipUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.templateId = input.readString();
                        break;
                    }
                }
            }
        }

        public static RechargeConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeConfig(), data);
        }

        public static RechargeConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeConfig().mergeFrom(input);
        }
    }
}
