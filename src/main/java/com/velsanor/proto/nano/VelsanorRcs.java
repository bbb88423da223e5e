package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Risk-control service messages: bans, punish notices, reports, illegal-word checks and client domain mapping.
 */
public interface VelsanorRcs {

    public static final class BanStatus extends MessageNano {
        private static volatile BanStatus[] _emptyArray;

        public static BanStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BanStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean blockToUserStatus;
        public boolean blockedByToUser;
        public boolean doubleBlock;
        public boolean registerOut;
        public boolean udbBannedStatus;

        public BanStatus() {
            clear();
        }

        public BanStatus clear() {
            blockToUserStatus = false;
            blockedByToUser = false;
            doubleBlock = false;
            registerOut = false;
            udbBannedStatus = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.blockToUserStatus) {
                output.writeBool(1, this.blockToUserStatus);
            }
            if (this.blockedByToUser) {
                output.writeBool(2, this.blockedByToUser);
            }
            if (this.doubleBlock) {
                output.writeBool(3, this.doubleBlock);
            }
            if (this.registerOut) {
                output.writeBool(4, this.registerOut);
            }
            if (this.udbBannedStatus) {
                output.writeBool(5, this.udbBannedStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.blockToUserStatus) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.blockToUserStatus);
            }
            if (this.blockedByToUser) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.blockedByToUser);
            }
            if (this.doubleBlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.doubleBlock);
            }
            if (this.registerOut) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.registerOut);
            }
            if (this.udbBannedStatus) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.udbBannedStatus);
            }
            return size;
        }

        @Override
        public BanStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.blockToUserStatus = input.readBool();
                        break;
                    }
                    case 16: {
                        this.blockedByToUser = input.readBool();
                        break;
                    }
                    case 24: {
                        this.doubleBlock = input.readBool();
                        break;
                    }
                    case 32: {
                        this.registerOut = input.readBool();
                        break;
                    }
                    case 40: {
                        this.udbBannedStatus = input.readBool();
                        break;
                    }
                }
            }
        }

        public static BanStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BanStatus(), data);
        }

        public static BanStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BanStatus().mergeFrom(input);
        }
    }

    public static final class ClientDomainName extends MessageNano {
        private static volatile ClientDomainName[] _emptyArray;

        public static ClientDomainName[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientDomainName[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String newName;
        public String originName;

        public ClientDomainName() {
            clear();
        }

        public ClientDomainName clear() {
            newName = "";
            originName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.newName.equals("")) {
                output.writeString(1, this.newName);
            }
            if (!this.originName.equals("")) {
                output.writeString(2, this.originName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.newName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.newName);
            }
            if (!this.originName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.originName);
            }
            return size;
        }

        @Override
        public ClientDomainName mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.newName = input.readString();
                        break;
                    }
                    case 18: {
                        this.originName = input.readString();
                        break;
                    }
                }
            }
        }

        public static ClientDomainName parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientDomainName(), data);
        }

        public static ClientDomainName parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientDomainName().mergeFrom(input);
        }
    }

    public static final class GetClientDomainNameReq extends MessageNano {
        private static volatile GetClientDomainNameReq[] _emptyArray;

        public static GetClientDomainNameReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientDomainNameReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientDomainNameReq() {
            clear();
        }

        public GetClientDomainNameReq clear() {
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
        public GetClientDomainNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetClientDomainNameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetClientDomainNameReq(), data);
        }

        public static GetClientDomainNameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetClientDomainNameReq().mergeFrom(input);
        }
    }

    public static final class GetClientDomainNameResp extends MessageNano {
        private static volatile GetClientDomainNameResp[] _emptyArray;

        public static GetClientDomainNameResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientDomainNameResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ClientDomainName[] data;

        public GetClientDomainNameResp() {
            clear();
        }

        public GetClientDomainNameResp clear() {
            code = 0;
            message = "";
            data = ClientDomainName.emptyArray();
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
            if (this.data != null && this.data.length > 0) {
                for (int i = 0; i < this.data.length; i++) {
                    ClientDomainName element = this.data[i];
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
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.data != null && this.data.length > 0) {
                for (int i = 0; i < this.data.length; i++) {
                    ClientDomainName element = this.data[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetClientDomainNameResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.data == null ? 0 : this.data.length;
                        ClientDomainName[] newArray = new ClientDomainName[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.data, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ClientDomainName();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ClientDomainName();
                        input.readMessage(newArray[i]);
                        this.data = newArray;
                        break;
                    }
                }
            }
        }

        public static GetClientDomainNameResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetClientDomainNameResp(), data);
        }

        public static GetClientDomainNameResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetClientDomainNameResp().mergeFrom(input);
        }
    }

    public static final class GetFunctionSwitchBlackListReq extends MessageNano {
        private static volatile GetFunctionSwitchBlackListReq[] _emptyArray;

        public static GetFunctionSwitchBlackListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFunctionSwitchBlackListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFunctionSwitchBlackListReq() {
            clear();
        }

        public GetFunctionSwitchBlackListReq clear() {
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
        public GetFunctionSwitchBlackListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetFunctionSwitchBlackListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFunctionSwitchBlackListReq(), data);
        }

        public static GetFunctionSwitchBlackListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFunctionSwitchBlackListReq().mergeFrom(input);
        }
    }

    public static final class GetFunctionSwitchBlackListResp extends MessageNano {
        private static volatile GetFunctionSwitchBlackListResp[] _emptyArray;

        public static GetFunctionSwitchBlackListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFunctionSwitchBlackListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int[] blackList;

        public GetFunctionSwitchBlackListResp() {
            clear();
        }

        public GetFunctionSwitchBlackListResp clear() {
            blackList = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.blackList != null && this.blackList.length > 0) {
                for (int i = 0; i < this.blackList.length; i++) {
                    output.writeInt32(1, this.blackList[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.blackList != null && this.blackList.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.blackList.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.blackList[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.blackList.length;
            }
            return size;
        }

        @Override
        public GetFunctionSwitchBlackListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.blackList == null ? 0 : this.blackList.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.blackList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.blackList = newArray;
                        break;
                    }
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.blackList == null ? 0 : this.blackList.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.blackList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.blackList = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetFunctionSwitchBlackListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFunctionSwitchBlackListResp(), data);
        }

        public static GetFunctionSwitchBlackListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFunctionSwitchBlackListResp().mergeFrom(input);
        }
    }

    public static final class KickOutResp extends MessageNano {
        private static volatile KickOutResp[] _emptyArray;

        public static KickOutResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickOutResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int kickOut;

        public KickOutResp() {
            clear();
        }

        public KickOutResp clear() {
            kickOut = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.kickOut != 0) {
                output.writeInt32(1, this.kickOut);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.kickOut != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.kickOut);
            }
            return size;
        }

        @Override
        public KickOutResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.kickOut = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static KickOutResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KickOutResp(), data);
        }

        public static KickOutResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KickOutResp().mergeFrom(input);
        }
    }

    public static final class PunishNoticeResp extends MessageNano {
        private static volatile PunishNoticeResp[] _emptyArray;

        public static PunishNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PunishNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String message;
        public String title;

        public PunishNoticeResp() {
            clear();
        }

        public PunishNoticeResp clear() {
            message = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.message.equals("")) {
                output.writeString(1, this.message);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.message);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            return size;
        }

        @Override
        public PunishNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.message = input.readString();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                }
            }
        }

        public static PunishNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PunishNoticeResp(), data);
        }

        public static PunishNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PunishNoticeResp().mergeFrom(input);
        }
    }

    public static final class QueryBannedStatusReq extends MessageNano {
        private static volatile QueryBannedStatusReq[] _emptyArray;

        public static QueryBannedStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryBannedStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;

        public QueryBannedStatusReq() {
            clear();
        }

        public QueryBannedStatusReq clear() {
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            return size;
        }

        @Override
        public QueryBannedStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryBannedStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryBannedStatusReq(), data);
        }

        public static QueryBannedStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryBannedStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryBannedStatusResp extends MessageNano {
        private static volatile QueryBannedStatusResp[] _emptyArray;

        public static QueryBannedStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryBannedStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean banned;
        public long currentTime;
        public int level;
        public String punishContent;
        public long punishEndTime;

        public QueryBannedStatusResp() {
            clear();
        }

        public QueryBannedStatusResp clear() {
            code = 0;
            message = "";
            banned = false;
            currentTime = 0L;
            level = 0;
            punishContent = "";
            punishEndTime = 0L;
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
            if (this.banned) {
                output.writeBool(3, this.banned);
            }
            if (this.currentTime != 0L) {
                output.writeInt64(4, this.currentTime);
            }
            if (this.level != 0) {
                output.writeInt32(5, this.level);
            }
            if (!this.punishContent.equals("")) {
                output.writeString(6, this.punishContent);
            }
            if (this.punishEndTime != 0L) {
                output.writeInt64(7, this.punishEndTime);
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
            if (this.banned) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.banned);
            }
            if (this.currentTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.currentTime);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            if (!this.punishContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.punishContent);
            }
            if (this.punishEndTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.punishEndTime);
            }
            return size;
        }

        @Override
        public QueryBannedStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.banned = input.readBool();
                        break;
                    }
                    case 32: {
                        this.currentTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.level = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.punishContent = input.readString();
                        break;
                    }
                    case 56: {
                        this.punishEndTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryBannedStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryBannedStatusResp(), data);
        }

        public static QueryBannedStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryBannedStatusResp().mergeFrom(input);
        }
    }

    public static final class QueryIllegalWordsReq extends MessageNano {
        private static volatile QueryIllegalWordsReq[] _emptyArray;

        public static QueryIllegalWordsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIllegalWordsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String words;

        public QueryIllegalWordsReq() {
            clear();
        }

        public QueryIllegalWordsReq clear() {
            words = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.words.equals("")) {
                output.writeString(1, this.words);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.words.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.words);
            }
            return size;
        }

        @Override
        public QueryIllegalWordsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.words = input.readString();
                        break;
                    }
                }
            }
        }

        public static QueryIllegalWordsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIllegalWordsReq(), data);
        }

        public static QueryIllegalWordsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIllegalWordsReq().mergeFrom(input);
        }
    }

    public static final class QueryIllegalWordsResp extends MessageNano {
        private static volatile QueryIllegalWordsResp[] _emptyArray;

        public static QueryIllegalWordsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIllegalWordsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public boolean illegal;

        public QueryIllegalWordsResp() {
            clear();
        }

        public QueryIllegalWordsResp clear() {
            code = 0;
            illegal = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.illegal) {
                output.writeBool(2, this.illegal);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.illegal) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.illegal);
            }
            return size;
        }

        @Override
        public QueryIllegalWordsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.illegal = input.readBool();
                        break;
                    }
                }
            }
        }

        public static QueryIllegalWordsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIllegalWordsResp(), data);
        }

        public static QueryIllegalWordsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIllegalWordsResp().mergeFrom(input);
        }
    }

    public static final class QueryUserBannedStatusJoinAllRoomTypeResp extends MessageNano {
        private static volatile QueryUserBannedStatusJoinAllRoomTypeResp[] _emptyArray;

        public static QueryUserBannedStatusJoinAllRoomTypeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserBannedStatusJoinAllRoomTypeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public QueryUserBannedStatusJoinAllRoomTypeResp() {
            clear();
        }

        public QueryUserBannedStatusJoinAllRoomTypeResp clear() {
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
        public QueryUserBannedStatusJoinAllRoomTypeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryUserBannedStatusJoinAllRoomTypeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserBannedStatusJoinAllRoomTypeResp(), data);
        }

        public static QueryUserBannedStatusJoinAllRoomTypeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserBannedStatusJoinAllRoomTypeResp().mergeFrom(input);
        }
    }

    public static final class QueryUserRelationAndBannedStatusReq extends MessageNano {
        private static volatile QueryUserRelationAndBannedStatusReq[] _emptyArray;

        public static QueryUserRelationAndBannedStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserRelationAndBannedStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public QueryUserRelationAndBannedStatusReq() {
            clear();
        }

        public QueryUserRelationAndBannedStatusReq clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.toUid);
            }
            return size;
        }

        @Override
        public QueryUserRelationAndBannedStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.toUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryUserRelationAndBannedStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserRelationAndBannedStatusReq(), data);
        }

        public static QueryUserRelationAndBannedStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserRelationAndBannedStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryUserRelationAndBannedStatusResp extends MessageNano {
        private static volatile QueryUserRelationAndBannedStatusResp[] _emptyArray;

        public static QueryUserRelationAndBannedStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserRelationAndBannedStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public BanStatus banStatus;

        public QueryUserRelationAndBannedStatusResp() {
            clear();
        }

        public QueryUserRelationAndBannedStatusResp clear() {
            code = 0;
            message = "";
            banStatus = null;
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
            if (this.banStatus != null) {
                output.writeMessage(3, this.banStatus);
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
            if (this.banStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.banStatus);
            }
            return size;
        }

        @Override
        public QueryUserRelationAndBannedStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.banStatus == null) {
                            this.banStatus = new BanStatus();
                        }
                        input.readMessage(this.banStatus);
                        break;
                    }
                }
            }
        }

        public static QueryUserRelationAndBannedStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserRelationAndBannedStatusResp(), data);
        }

        public static QueryUserRelationAndBannedStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserRelationAndBannedStatusResp().mergeFrom(input);
        }
    }

    public static final class UserReportNewReq extends MessageNano {
        private static volatile UserReportNewReq[] _emptyArray;

        public static UserReportNewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReportNewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long auditUid;
        public int reasonType;
        public long resourceId;
        public int scene;
        public long sid;
        public long timestamp;
        public long timestampOfIm;
        public String uuidOfIm;

        public UserReportNewReq() {
            clear();
        }

        public UserReportNewReq clear() {
            auditUid = 0L;
            reasonType = 0;
            resourceId = 0L;
            scene = 0;
            sid = 0L;
            timestamp = 0L;
            timestampOfIm = 0L;
            uuidOfIm = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.auditUid != 0L) {
                output.writeInt64(1, this.auditUid);
            }
            if (this.reasonType != 0) {
                output.writeInt32(2, this.reasonType);
            }
            if (this.resourceId != 0L) {
                output.writeInt64(3, this.resourceId);
            }
            if (this.scene != 0) {
                output.writeInt32(4, this.scene);
            }
            if (this.sid != 0L) {
                output.writeInt64(5, this.sid);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(6, this.timestamp);
            }
            if (this.timestampOfIm != 0L) {
                output.writeInt64(7, this.timestampOfIm);
            }
            if (!this.uuidOfIm.equals("")) {
                output.writeString(8, this.uuidOfIm);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.auditUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.auditUid);
            }
            if (this.reasonType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.reasonType);
            }
            if (this.resourceId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.resourceId);
            }
            if (this.scene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.scene);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.sid);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
            }
            if (this.timestampOfIm != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestampOfIm);
            }
            if (!this.uuidOfIm.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.uuidOfIm);
            }
            return size;
        }

        @Override
        public UserReportNewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.auditUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.reasonType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.resourceId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.scene = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.timestampOfIm = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.uuidOfIm = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserReportNewReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserReportNewReq(), data);
        }

        public static UserReportNewReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserReportNewReq().mergeFrom(input);
        }
    }

    public static final class UserReportNewResp extends MessageNano {
        private static volatile UserReportNewResp[] _emptyArray;

        public static UserReportNewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserReportNewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public UserReportNewResp() {
            clear();
        }

        public UserReportNewResp clear() {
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
        public UserReportNewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserReportNewResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserReportNewResp(), data);
        }

        public static UserReportNewResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserReportNewResp().mergeFrom(input);
        }
    }
}
