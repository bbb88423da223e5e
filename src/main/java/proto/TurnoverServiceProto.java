package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Requests and replies of the turnover server (service TurnoverSvcYrpcService) besides the recharge ones in currency.CurrencyProto and the purchase report in TurnoverProto.
 */
public interface TurnoverServiceProto {

    public static final class ConsumeAndUseReq extends MessageNano {
        private static volatile ConsumeAndUseReq[] _emptyArray;

        public static ConsumeAndUseReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConsumeAndUseReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long userId;
        public String nickName;
        public int giftId;
        public int giftNum;
        public long toUid;
        public String toNickName;
        public long targetUid;
        public String receiverNickName;
        public int channelId;
        public String extRequestJson;

        public ConsumeAndUseReq() {
            clear();
        }

        public ConsumeAndUseReq clear() {
            userId = 0L;
            nickName = "";
            giftId = 0;
            giftNum = 0;
            toUid = 0L;
            toNickName = "";
            targetUid = 0L;
            receiverNickName = "";
            channelId = 0;
            extRequestJson = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (this.giftId != 0) {
                output.writeInt32(3, this.giftId);
            }
            if (this.giftNum != 0) {
                output.writeInt32(4, this.giftNum);
            }
            if (this.toUid != 0L) {
                output.writeInt64(5, this.toUid);
            }
            if (!this.toNickName.equals("")) {
                output.writeString(6, this.toNickName);
            }
            if (this.targetUid != 0L) {
                output.writeInt64(7, this.targetUid);
            }
            if (!this.receiverNickName.equals("")) {
                output.writeString(8, this.receiverNickName);
            }
            if (this.channelId != 0) {
                output.writeInt32(9, this.channelId);
            }
            if (!this.extRequestJson.equals("")) {
                output.writeString(10, this.extRequestJson);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (this.giftId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.giftId);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.giftNum);
            }
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.toUid);
            }
            if (!this.toNickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.toNickName);
            }
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.targetUid);
            }
            if (!this.receiverNickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.receiverNickName);
            }
            if (this.channelId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.channelId);
            }
            if (!this.extRequestJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.extRequestJson);
            }
            return size;
        }

        @Override
        public ConsumeAndUseReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.userId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 24: {
                        this.giftId = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.toUid = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.toNickName = input.readString();
                        break;
                    }
                    case 56: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.receiverNickName = input.readString();
                        break;
                    }
                    case 72: {
                        this.channelId = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.extRequestJson = input.readString();
                        break;
                    }
                }
            }
        }

        public static ConsumeAndUseReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConsumeAndUseReq(), data);
        }

        public static ConsumeAndUseReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConsumeAndUseReq().mergeFrom(input);
        }
    }

    public static final class ConsumeAndUseResp extends MessageNano {
        private static volatile ConsumeAndUseResp[] _emptyArray;

        public static ConsumeAndUseResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConsumeAndUseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public long balance;
        public String expand;

        public ConsumeAndUseResp() {
            clear();
        }

        public ConsumeAndUseResp clear() {
            result = 0;
            message = "";
            balance = 0L;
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
            if (this.balance != 0L) {
                output.writeInt64(3, this.balance);
            }
            if (!this.expand.equals("")) {
                output.writeString(4, this.expand);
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
            if (this.balance != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.balance);
            }
            if (!this.expand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.expand);
            }
            return size;
        }

        @Override
        public ConsumeAndUseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.balance = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.expand = input.readString();
                        break;
                    }
                }
            }
        }

        public static ConsumeAndUseResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConsumeAndUseResp(), data);
        }

        public static ConsumeAndUseResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConsumeAndUseResp().mergeFrom(input);
        }
    }

    public static final class ConsumeAndUseMultipleReq extends MessageNano {
        private static volatile ConsumeAndUseMultipleReq[] _emptyArray;

        public static ConsumeAndUseMultipleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConsumeAndUseMultipleReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long userId;
        public int giftId;
        public int giftNum;
        public long[] toUids;
        public int channelId;
        public String extRequestJson;

        public ConsumeAndUseMultipleReq() {
            clear();
        }

        public ConsumeAndUseMultipleReq clear() {
            userId = 0L;
            giftId = 0;
            giftNum = 0;
            toUids = WireFormatNano.EMPTY_LONG_ARRAY;
            channelId = 0;
            extRequestJson = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (this.giftId != 0) {
                output.writeInt32(2, this.giftId);
            }
            if (this.giftNum != 0) {
                output.writeInt32(3, this.giftNum);
            }
            if (this.toUids != null && this.toUids.length > 0) {
                for (int i = 0; i < this.toUids.length; i++) {
                    output.writeInt64(4, this.toUids[i]);
                }
            }
            if (this.channelId != 0) {
                output.writeInt32(5, this.channelId);
            }
            if (!this.extRequestJson.equals("")) {
                output.writeString(6, this.extRequestJson);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
            }
            if (this.giftId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftId);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.giftNum);
            }
            if (this.toUids != null && this.toUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.toUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.toUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * this.toUids.length;
            }
            if (this.channelId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.channelId);
            }
            if (!this.extRequestJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.extRequestJson);
            }
            return size;
        }

        @Override
        public ConsumeAndUseMultipleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.userId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.giftId = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.toUids == null ? 0 : this.toUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.toUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.toUids = newArray;
                        break;
                    }
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.toUids == null ? 0 : this.toUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.toUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.toUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 40: {
                        this.channelId = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.extRequestJson = input.readString();
                        break;
                    }
                }
            }
        }

        public static ConsumeAndUseMultipleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConsumeAndUseMultipleReq(), data);
        }

        public static ConsumeAndUseMultipleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConsumeAndUseMultipleReq().mergeFrom(input);
        }
    }

    public static final class ConsumeAndUseMultipleResp extends MessageNano {
        private static volatile ConsumeAndUseMultipleResp[] _emptyArray;

        public static ConsumeAndUseMultipleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConsumeAndUseMultipleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public long balance;
        public long[] recvUids;
        public long[] failedUids;

        public ConsumeAndUseMultipleResp() {
            clear();
        }

        public ConsumeAndUseMultipleResp clear() {
            result = 0;
            message = "";
            balance = 0L;
            recvUids = WireFormatNano.EMPTY_LONG_ARRAY;
            failedUids = WireFormatNano.EMPTY_LONG_ARRAY;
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
            if (this.balance != 0L) {
                output.writeInt64(3, this.balance);
            }
            if (this.recvUids != null && this.recvUids.length > 0) {
                for (int i = 0; i < this.recvUids.length; i++) {
                    output.writeInt64(4, this.recvUids[i]);
                }
            }
            if (this.failedUids != null && this.failedUids.length > 0) {
                for (int i = 0; i < this.failedUids.length; i++) {
                    output.writeInt64(5, this.failedUids[i]);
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
            if (this.balance != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.balance);
            }
            if (this.recvUids != null && this.recvUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.recvUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.recvUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * this.recvUids.length;
            }
            if (this.failedUids != null && this.failedUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.failedUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.failedUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(5) * this.failedUids.length;
            }
            return size;
        }

        @Override
        public ConsumeAndUseMultipleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.balance = input.readInt64();
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.recvUids == null ? 0 : this.recvUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recvUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.recvUids = newArray;
                        break;
                    }
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.recvUids == null ? 0 : this.recvUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recvUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.recvUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 40: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = this.failedUids == null ? 0 : this.failedUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.failedUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.failedUids = newArray;
                        break;
                    }
                    case 42: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.failedUids == null ? 0 : this.failedUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.failedUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.failedUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static ConsumeAndUseMultipleResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConsumeAndUseMultipleResp(), data);
        }

        public static ConsumeAndUseMultipleResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConsumeAndUseMultipleResp().mergeFrom(input);
        }
    }

    public static final class ExchangeCurrencyReq extends MessageNano {
        private static volatile ExchangeCurrencyReq[] _emptyArray;

        public static ExchangeCurrencyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExchangeCurrencyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExchangeCurrencyReq() {
            clear();
        }

        public ExchangeCurrencyReq clear() {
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
        public ExchangeCurrencyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ExchangeCurrencyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExchangeCurrencyReq(), data);
        }

        public static ExchangeCurrencyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExchangeCurrencyReq().mergeFrom(input);
        }
    }

    public static final class ExchangeCurrencyResp extends MessageNano {
        private static volatile ExchangeCurrencyResp[] _emptyArray;

        public static ExchangeCurrencyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExchangeCurrencyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExchangeCurrencyResp() {
            clear();
        }

        public ExchangeCurrencyResp clear() {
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
        public ExchangeCurrencyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ExchangeCurrencyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExchangeCurrencyResp(), data);
        }

        public static ExchangeCurrencyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExchangeCurrencyResp().mergeFrom(input);
        }
    }

    public static final class AnchorRecvPropIdsReq extends MessageNano {
        private static volatile AnchorRecvPropIdsReq[] _emptyArray;

        public static AnchorRecvPropIdsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRecvPropIdsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorRecvPropIdsReq() {
            clear();
        }

        public AnchorRecvPropIdsReq clear() {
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
        public AnchorRecvPropIdsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static AnchorRecvPropIdsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnchorRecvPropIdsReq(), data);
        }

        public static AnchorRecvPropIdsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnchorRecvPropIdsReq().mergeFrom(input);
        }
    }

    public static final class AnchorRecvPropIdsResp extends MessageNano {
        private static volatile AnchorRecvPropIdsResp[] _emptyArray;

        public static AnchorRecvPropIdsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRecvPropIdsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorRecvPropIdsResp() {
            clear();
        }

        public AnchorRecvPropIdsResp clear() {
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
        public AnchorRecvPropIdsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static AnchorRecvPropIdsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnchorRecvPropIdsResp(), data);
        }

        public static AnchorRecvPropIdsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnchorRecvPropIdsResp().mergeFrom(input);
        }
    }

    public static final class AnchorRecvPropsReq extends MessageNano {
        private static volatile AnchorRecvPropsReq[] _emptyArray;

        public static AnchorRecvPropsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRecvPropsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorRecvPropsReq() {
            clear();
        }

        public AnchorRecvPropsReq clear() {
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
        public AnchorRecvPropsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static AnchorRecvPropsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnchorRecvPropsReq(), data);
        }

        public static AnchorRecvPropsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnchorRecvPropsReq().mergeFrom(input);
        }
    }

    public static final class AnchorRecvPropsResp extends MessageNano {
        private static volatile AnchorRecvPropsResp[] _emptyArray;

        public static AnchorRecvPropsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorRecvPropsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorRecvPropsResp() {
            clear();
        }

        public AnchorRecvPropsResp clear() {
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
        public AnchorRecvPropsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static AnchorRecvPropsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnchorRecvPropsResp(), data);
        }

        public static AnchorRecvPropsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnchorRecvPropsResp().mergeFrom(input);
        }
    }

    public static final class GiftBagReq extends MessageNano {
        private static volatile GiftBagReq[] _emptyArray;

        public static GiftBagReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBagReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftBagReq() {
            clear();
        }

        public GiftBagReq clear() {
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
        public GiftBagReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GiftBagReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBagReq(), data);
        }

        public static GiftBagReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBagReq().mergeFrom(input);
        }
    }

    public static final class GiftBagResp extends MessageNano {
        private static volatile GiftBagResp[] _emptyArray;

        public static GiftBagResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBagResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftBagResp() {
            clear();
        }

        public GiftBagResp clear() {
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
        public GiftBagResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GiftBagResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBagResp(), data);
        }

        public static GiftBagResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBagResp().mergeFrom(input);
        }
    }

    public static final class PropDetailByAppIdReq extends MessageNano {
        private static volatile PropDetailByAppIdReq[] _emptyArray;

        public static PropDetailByAppIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropDetailByAppIdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appId;

        public PropDetailByAppIdReq() {
            clear();
        }

        public PropDetailByAppIdReq clear() {
            appId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appId != 0L) {
                output.writeInt64(1, this.appId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appId);
            }
            return size;
        }

        @Override
        public PropDetailByAppIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static PropDetailByAppIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropDetailByAppIdReq(), data);
        }

        public static PropDetailByAppIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PropDetailByAppIdReq().mergeFrom(input);
        }
    }

    public static final class PropDetailByAppIdResp extends MessageNano {
        private static volatile PropDetailByAppIdResp[] _emptyArray;

        public static PropDetailByAppIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropDetailByAppIdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public int count;

        public PropDetailByAppIdResp() {
            clear();
        }

        public PropDetailByAppIdResp clear() {
            result = 0;
            message = "";
            count = 0;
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
            if (this.count != 0) {
                output.writeInt32(3, this.count);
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
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            return size;
        }

        @Override
        public PropDetailByAppIdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.count = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PropDetailByAppIdResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropDetailByAppIdResp(), data);
        }

        public static PropDetailByAppIdResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PropDetailByAppIdResp().mergeFrom(input);
        }
    }

    public static final class PropSimpleByAppIdReq extends MessageNano {
        private static volatile PropSimpleByAppIdReq[] _emptyArray;

        public static PropSimpleByAppIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropSimpleByAppIdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PropSimpleByAppIdReq() {
            clear();
        }

        public PropSimpleByAppIdReq clear() {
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
        public PropSimpleByAppIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PropSimpleByAppIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropSimpleByAppIdReq(), data);
        }

        public static PropSimpleByAppIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PropSimpleByAppIdReq().mergeFrom(input);
        }
    }

    public static final class PropSimpleByAppIdResp extends MessageNano {
        private static volatile PropSimpleByAppIdResp[] _emptyArray;

        public static PropSimpleByAppIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropSimpleByAppIdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PropSimpleByAppIdResp() {
            clear();
        }

        public PropSimpleByAppIdResp clear() {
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
        public PropSimpleByAppIdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PropSimpleByAppIdResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropSimpleByAppIdResp(), data);
        }

        public static PropSimpleByAppIdResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PropSimpleByAppIdResp().mergeFrom(input);
        }
    }

    public static final class PropsByAppIdReq extends MessageNano {
        private static volatile PropsByAppIdReq[] _emptyArray;

        public static PropsByAppIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropsByAppIdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int usedChannel;
        public String version;
        public int[] propIds;

        public PropsByAppIdReq() {
            clear();
        }

        public PropsByAppIdReq clear() {
            uid = 0L;
            usedChannel = 0;
            version = "";
            propIds = WireFormatNano.EMPTY_INT_ARRAY;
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
            if (!this.version.equals("")) {
                output.writeString(3, this.version);
            }
            if (this.propIds != null && this.propIds.length > 0) {
                for (int i = 0; i < this.propIds.length; i++) {
                    output.writeInt32(4, this.propIds[i]);
                }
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
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
            }
            if (this.propIds != null && this.propIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.propIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.propIds[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * this.propIds.length;
            }
            return size;
        }

        @Override
        public PropsByAppIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        this.version = input.readString();
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.propIds == null ? 0 : this.propIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.propIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.propIds = newArray;
                        break;
                    }
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.propIds == null ? 0 : this.propIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.propIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.propIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static PropsByAppIdReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropsByAppIdReq(), data);
        }

        public static PropsByAppIdReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PropsByAppIdReq().mergeFrom(input);
        }
    }

    public static final class PropsByAppIdResp extends MessageNano {
        private static volatile PropsByAppIdResp[] _emptyArray;

        public static PropsByAppIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PropsByAppIdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public String version;
        public String data;
        public String urlPrefix;
        public int count;

        public PropsByAppIdResp() {
            clear();
        }

        public PropsByAppIdResp clear() {
            result = 0;
            message = "";
            version = "";
            data = "";
            urlPrefix = "";
            count = 0;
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
            if (!this.version.equals("")) {
                output.writeString(3, this.version);
            }
            if (!this.data.equals("")) {
                output.writeString(4, this.data);
            }
            if (!this.urlPrefix.equals("")) {
                output.writeString(5, this.urlPrefix);
            }
            if (this.count != 0) {
                output.writeInt32(6, this.count);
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
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.data);
            }
            if (!this.urlPrefix.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.urlPrefix);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.count);
            }
            return size;
        }

        @Override
        public PropsByAppIdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.version = input.readString();
                        break;
                    }
                    case 34: {
                        this.data = input.readString();
                        break;
                    }
                    case 42: {
                        this.urlPrefix = input.readString();
                        break;
                    }
                    case 48: {
                        this.count = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PropsByAppIdResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PropsByAppIdResp(), data);
        }

        public static PropsByAppIdResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PropsByAppIdResp().mergeFrom(input);
        }
    }

    public static final class RecvPropsRecReq extends MessageNano {
        private static volatile RecvPropsRecReq[] _emptyArray;

        public static RecvPropsRecReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecvPropsRecReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecvPropsRecReq() {
            clear();
        }

        public RecvPropsRecReq clear() {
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
        public RecvPropsRecReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static RecvPropsRecReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecvPropsRecReq(), data);
        }

        public static RecvPropsRecReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecvPropsRecReq().mergeFrom(input);
        }
    }

    public static final class RecvPropsRecResp extends MessageNano {
        private static volatile RecvPropsRecResp[] _emptyArray;

        public static RecvPropsRecResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecvPropsRecResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RecvPropsRecResp() {
            clear();
        }

        public RecvPropsRecResp clear() {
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
        public RecvPropsRecResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static RecvPropsRecResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecvPropsRecResp(), data);
        }

        public static RecvPropsRecResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecvPropsRecResp().mergeFrom(input);
        }
    }

    public static final class SendPropsRecReq extends MessageNano {
        private static volatile SendPropsRecReq[] _emptyArray;

        public static SendPropsRecReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendPropsRecReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendPropsRecReq() {
            clear();
        }

        public SendPropsRecReq clear() {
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
        public SendPropsRecReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SendPropsRecReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendPropsRecReq(), data);
        }

        public static SendPropsRecReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendPropsRecReq().mergeFrom(input);
        }
    }

    public static final class SendPropsRecResp extends MessageNano {
        private static volatile SendPropsRecResp[] _emptyArray;

        public static SendPropsRecResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendPropsRecResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SendPropsRecResp() {
            clear();
        }

        public SendPropsRecResp clear() {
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
        public SendPropsRecResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SendPropsRecResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SendPropsRecResp(), data);
        }

        public static SendPropsRecResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SendPropsRecResp().mergeFrom(input);
        }
    }

    public static final class UserCouponStoreReq extends MessageNano {
        private static volatile UserCouponStoreReq[] _emptyArray;

        public static UserCouponStoreReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserCouponStoreReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserCouponStoreReq() {
            clear();
        }

        public UserCouponStoreReq clear() {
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
        public UserCouponStoreReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserCouponStoreReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCouponStoreReq(), data);
        }

        public static UserCouponStoreReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCouponStoreReq().mergeFrom(input);
        }
    }

    public static final class UserCouponStoreResp extends MessageNano {
        private static volatile UserCouponStoreResp[] _emptyArray;

        public static UserCouponStoreResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserCouponStoreResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserCouponStoreResp() {
            clear();
        }

        public UserCouponStoreResp clear() {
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
        public UserCouponStoreResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserCouponStoreResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserCouponStoreResp(), data);
        }

        public static UserCouponStoreResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserCouponStoreResp().mergeFrom(input);
        }
    }

    public static final class UserInteractionEffectReq extends MessageNano {
        private static volatile UserInteractionEffectReq[] _emptyArray;

        public static UserInteractionEffectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInteractionEffectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInteractionEffectReq() {
            clear();
        }

        public UserInteractionEffectReq clear() {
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
        public UserInteractionEffectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserInteractionEffectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInteractionEffectReq(), data);
        }

        public static UserInteractionEffectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInteractionEffectReq().mergeFrom(input);
        }
    }

    public static final class UserInteractionEffectResp extends MessageNano {
        private static volatile UserInteractionEffectResp[] _emptyArray;

        public static UserInteractionEffectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInteractionEffectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInteractionEffectResp() {
            clear();
        }

        public UserInteractionEffectResp clear() {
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
        public UserInteractionEffectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserInteractionEffectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInteractionEffectResp(), data);
        }

        public static UserInteractionEffectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInteractionEffectResp().mergeFrom(input);
        }
    }

    public static final class UserPropsReq extends MessageNano {
        private static volatile UserPropsReq[] _emptyArray;

        public static UserPropsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserPropsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public int usedChannel;

        public UserPropsReq() {
            clear();
        }

        public UserPropsReq clear() {
            uid = 0L;
            usedChannel = 0;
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
            return size;
        }

        @Override
        public UserPropsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static UserPropsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserPropsReq(), data);
        }

        public static UserPropsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserPropsReq().mergeFrom(input);
        }
    }

    public static final class UserPropsResp extends MessageNano {
        private static volatile UserPropsResp[] _emptyArray;

        public static UserPropsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserPropsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;
        public String data;
        public String urlPrefix;

        public UserPropsResp() {
            clear();
        }

        public UserPropsResp clear() {
            result = 0;
            message = "";
            data = "";
            urlPrefix = "";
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
            if (!this.data.equals("")) {
                output.writeString(3, this.data);
            }
            if (!this.urlPrefix.equals("")) {
                output.writeString(4, this.urlPrefix);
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
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.data);
            }
            if (!this.urlPrefix.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.urlPrefix);
            }
            return size;
        }

        @Override
        public UserPropsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.data = input.readString();
                        break;
                    }
                    case 34: {
                        this.urlPrefix = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserPropsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserPropsResp(), data);
        }

        public static UserPropsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserPropsResp().mergeFrom(input);
        }
    }

    public static final class PayPreCheckReq extends MessageNano {
        private static volatile PayPreCheckReq[] _emptyArray;

        public static PayPreCheckReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayPreCheckReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PayPreCheckReq() {
            clear();
        }

        public PayPreCheckReq clear() {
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
        public PayPreCheckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PayPreCheckReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayPreCheckReq(), data);
        }

        public static PayPreCheckReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PayPreCheckReq().mergeFrom(input);
        }
    }

    public static final class PayPreCheckResp extends MessageNano {
        private static volatile PayPreCheckResp[] _emptyArray;

        public static PayPreCheckResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayPreCheckResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PayPreCheckResp() {
            clear();
        }

        public PayPreCheckResp clear() {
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
        public PayPreCheckResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static PayPreCheckResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayPreCheckResp(), data);
        }

        public static PayPreCheckResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PayPreCheckResp().mergeFrom(input);
        }
    }

    public static final class ToInfoReq extends MessageNano {
        private static volatile ToInfoReq[] _emptyArray;

        public static ToInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ToInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ToInfoReq() {
            clear();
        }

        public ToInfoReq clear() {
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
        public ToInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ToInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ToInfoReq(), data);
        }

        public static ToInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ToInfoReq().mergeFrom(input);
        }
    }

    public static final class ToInfoResp extends MessageNano {
        private static volatile ToInfoResp[] _emptyArray;

        public static ToInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ToInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ToInfoResp() {
            clear();
        }

        public ToInfoResp clear() {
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
        public ToInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ToInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ToInfoResp(), data);
        }

        public static ToInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ToInfoResp().mergeFrom(input);
        }
    }

    public static final class UseItemReq extends MessageNano {
        private static volatile UseItemReq[] _emptyArray;

        public static UseItemReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UseItemReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long userId;
        public long[] toUids;
        public String propsInfo;
        public String clientMsgId;
        public long topUid;
        public long topSid;

        public UseItemReq() {
            clear();
        }

        public UseItemReq clear() {
            userId = 0L;
            toUids = WireFormatNano.EMPTY_LONG_ARRAY;
            propsInfo = "";
            clientMsgId = "";
            topUid = 0L;
            topSid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (this.toUids != null && this.toUids.length > 0) {
                for (int i = 0; i < this.toUids.length; i++) {
                    output.writeInt64(2, this.toUids[i]);
                }
            }
            if (!this.propsInfo.equals("")) {
                output.writeString(3, this.propsInfo);
            }
            if (!this.clientMsgId.equals("")) {
                output.writeString(4, this.clientMsgId);
            }
            if (this.topUid != 0L) {
                output.writeInt64(5, this.topUid);
            }
            if (this.topSid != 0L) {
                output.writeInt64(6, this.topSid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
            }
            if (this.toUids != null && this.toUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.toUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.toUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * this.toUids.length;
            }
            if (!this.propsInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.propsInfo);
            }
            if (!this.clientMsgId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.clientMsgId);
            }
            if (this.topUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.topUid);
            }
            if (this.topSid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.topSid);
            }
            return size;
        }

        @Override
        public UseItemReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.userId = input.readInt64();
                        break;
                    }
                    case 16: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.toUids == null ? 0 : this.toUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.toUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.toUids = newArray;
                        break;
                    }
                    case 18: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.toUids == null ? 0 : this.toUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.toUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.toUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 26: {
                        this.propsInfo = input.readString();
                        break;
                    }
                    case 34: {
                        this.clientMsgId = input.readString();
                        break;
                    }
                    case 40: {
                        this.topUid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.topSid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UseItemReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UseItemReq(), data);
        }

        public static UseItemReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UseItemReq().mergeFrom(input);
        }
    }

    public static final class UseItemResp extends MessageNano {
        private static volatile UseItemResp[] _emptyArray;

        public static UseItemResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UseItemResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int result;
        public String message;

        public UseItemResp() {
            clear();
        }

        public UseItemResp clear() {
            result = 0;
            message = "";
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
            return size;
        }

        @Override
        public UseItemResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static UseItemResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UseItemResp(), data);
        }

        public static UseItemResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UseItemResp().mergeFrom(input);
        }
    }
}
