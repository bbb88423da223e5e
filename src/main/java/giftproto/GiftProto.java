package giftproto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Gift pushes of the turnover props server (broadcast TurnoverPbBroadcast): a gift used, several gifts used at once, a combo finished.
 */
public interface GiftProto {

    public static final class UserInfo extends MessageNano {
        private static volatile UserInfo[] _emptyArray;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickname;
        public long yyNum;

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            uid = 0L;
            nickname = "";
            yyNum = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (this.yyNum != 0L) {
                output.writeInt64(3, this.yyNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (this.yyNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.yyNum);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.nickname = input.readString();
                        break;
                    }
                    case 24: {
                        this.yyNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    public static final class GiftBroadcastMsg extends MessageNano {
        private static volatile GiftBroadcastMsg[] _emptyArray;

        public static GiftBroadcastMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftBroadcastMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long propsId;
        public long count;
        public int usedChannel;
        public long senderuid;
        public String sendernickname;
        public long recveruid;
        public String recvernickname;
        public long realRecveruid;
        public String realRecvernickname;
        public int business_type;
        public String expend;
        public long props_currency_amount;

        public GiftBroadcastMsg() {
            clear();
        }

        public GiftBroadcastMsg clear() {
            propsId = 0L;
            count = 0L;
            usedChannel = 0;
            senderuid = 0L;
            sendernickname = "";
            recveruid = 0L;
            recvernickname = "";
            realRecveruid = 0L;
            realRecvernickname = "";
            business_type = 0;
            expend = "";
            props_currency_amount = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.propsId != 0L) {
                output.writeInt64(1, this.propsId);
            }
            if (this.count != 0L) {
                output.writeInt64(2, this.count);
            }
            if (this.usedChannel != 0) {
                output.writeInt32(3, this.usedChannel);
            }
            if (this.senderuid != 0L) {
                output.writeInt64(4, this.senderuid);
            }
            if (!this.sendernickname.equals("")) {
                output.writeString(5, this.sendernickname);
            }
            if (this.recveruid != 0L) {
                output.writeInt64(6, this.recveruid);
            }
            if (!this.recvernickname.equals("")) {
                output.writeString(7, this.recvernickname);
            }
            if (this.realRecveruid != 0L) {
                output.writeInt64(8, this.realRecveruid);
            }
            if (!this.realRecvernickname.equals("")) {
                output.writeString(9, this.realRecvernickname);
            }
            if (this.business_type != 0) {
                output.writeInt32(10, this.business_type);
            }
            if (!this.expend.equals("")) {
                output.writeString(11, this.expend);
            }
            if (this.props_currency_amount != 0L) {
                output.writeInt64(12, this.props_currency_amount);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.propsId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.propsId);
            }
            if (this.count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.count);
            }
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.usedChannel);
            }
            if (this.senderuid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.senderuid);
            }
            if (!this.sendernickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.sendernickname);
            }
            if (this.recveruid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.recveruid);
            }
            if (!this.recvernickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.recvernickname);
            }
            if (this.realRecveruid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.realRecveruid);
            }
            if (!this.realRecvernickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.realRecvernickname);
            }
            if (this.business_type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.business_type);
            }
            if (!this.expend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.expend);
            }
            if (this.props_currency_amount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.props_currency_amount);
            }
            return size;
        }

        @Override
        public GiftBroadcastMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.propsId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.count = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.senderuid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.sendernickname = input.readString();
                        break;
                    }
                    case 48: {
                        this.recveruid = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.recvernickname = input.readString();
                        break;
                    }
                    case 64: {
                        this.realRecveruid = input.readInt64();
                        break;
                    }
                    case 74: {
                        this.realRecvernickname = input.readString();
                        break;
                    }
                    case 80: {
                        this.business_type = input.readInt32();
                        break;
                    }
                    case 90: {
                        this.expend = input.readString();
                        break;
                    }
                    case 96: {
                        this.props_currency_amount = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GiftBroadcastMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftBroadcastMsg(), data);
        }

        public static GiftBroadcastMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftBroadcastMsg().mergeFrom(input);
        }
    }

    public static final class MultiGiftMsg extends MessageNano {
        private static volatile MultiGiftMsg[] _emptyArray;

        public static MultiGiftMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiGiftMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int appId;
        public long propsId;
        public long count;
        public int usedChannel;
        public UserInfo sender;
        public UserInfo[] targets;
        public String expend;

        public MultiGiftMsg() {
            clear();
        }

        public MultiGiftMsg clear() {
            appId = 0;
            propsId = 0L;
            count = 0L;
            usedChannel = 0;
            sender = null;
            targets = UserInfo.emptyArray();
            expend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appId != 0) {
                output.writeInt32(1, this.appId);
            }
            if (this.propsId != 0L) {
                output.writeInt64(2, this.propsId);
            }
            if (this.count != 0L) {
                output.writeInt64(3, this.count);
            }
            if (this.usedChannel != 0) {
                output.writeInt32(4, this.usedChannel);
            }
            if (this.sender != null) {
                output.writeMessage(5, this.sender);
            }
            if (this.targets != null && this.targets.length > 0) {
                for (int i = 0; i < this.targets.length; i++) {
                    UserInfo element = this.targets[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (!this.expend.equals("")) {
                output.writeString(7, this.expend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.appId);
            }
            if (this.propsId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.propsId);
            }
            if (this.count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.count);
            }
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.usedChannel);
            }
            if (this.sender != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.sender);
            }
            if (this.targets != null && this.targets.length > 0) {
                for (int i = 0; i < this.targets.length; i++) {
                    UserInfo element = this.targets[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (!this.expend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.expend);
            }
            return size;
        }

        @Override
        public MultiGiftMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appId = input.readInt32();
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
                    case 32: {
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 42: {
                        if (this.sender == null) {
                            this.sender = new UserInfo();
                        }
                        input.readMessage(this.sender);
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.targets == null ? 0 : this.targets.length;
                        UserInfo[] newArray = new UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targets, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        this.targets = newArray;
                        break;
                    }
                    case 58: {
                        this.expend = input.readString();
                        break;
                    }
                }
            }
        }

        public static MultiGiftMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiGiftMsg(), data);
        }

        public static MultiGiftMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiGiftMsg().mergeFrom(input);
        }
    }

    public static final class ComboFinishEvent extends MessageNano {
        private static volatile ComboFinishEvent[] _emptyArray;

        public static ComboFinishEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ComboFinishEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long propsId;
        public long count;
        public int usedChannel;
        public long senderuid;
        public String sendernickname;
        public long recveruid;
        public String recvernickname;
        public int business_type;
        public String expend;

        public ComboFinishEvent() {
            clear();
        }

        public ComboFinishEvent clear() {
            propsId = 0L;
            count = 0L;
            usedChannel = 0;
            senderuid = 0L;
            sendernickname = "";
            recveruid = 0L;
            recvernickname = "";
            business_type = 0;
            expend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.propsId != 0L) {
                output.writeInt64(1, this.propsId);
            }
            if (this.count != 0L) {
                output.writeInt64(2, this.count);
            }
            if (this.usedChannel != 0) {
                output.writeInt32(3, this.usedChannel);
            }
            if (this.senderuid != 0L) {
                output.writeInt64(4, this.senderuid);
            }
            if (!this.sendernickname.equals("")) {
                output.writeString(5, this.sendernickname);
            }
            if (this.recveruid != 0L) {
                output.writeInt64(6, this.recveruid);
            }
            if (!this.recvernickname.equals("")) {
                output.writeString(7, this.recvernickname);
            }
            if (this.business_type != 0) {
                output.writeInt32(8, this.business_type);
            }
            if (!this.expend.equals("")) {
                output.writeString(9, this.expend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.propsId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.propsId);
            }
            if (this.count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.count);
            }
            if (this.usedChannel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.usedChannel);
            }
            if (this.senderuid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.senderuid);
            }
            if (!this.sendernickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.sendernickname);
            }
            if (this.recveruid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.recveruid);
            }
            if (!this.recvernickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.recvernickname);
            }
            if (this.business_type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.business_type);
            }
            if (!this.expend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.expend);
            }
            return size;
        }

        @Override
        public ComboFinishEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.propsId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.count = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.usedChannel = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.senderuid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.sendernickname = input.readString();
                        break;
                    }
                    case 48: {
                        this.recveruid = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.recvernickname = input.readString();
                        break;
                    }
                    case 64: {
                        this.business_type = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.expend = input.readString();
                        break;
                    }
                }
            }
        }

        public static ComboFinishEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ComboFinishEvent(), data);
        }

        public static ComboFinishEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ComboFinishEvent().mergeFrom(input);
        }
    }
}
