package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Privilege service ("privilege") messages: flipped (intimate) chat, intimacy levels, couples privileges, video vouchers and chat cards.
 */
public interface FindYouPrivilege {

    public static final class ChatBubble extends MessageNano {
        private static volatile ChatBubble[] _emptyArray;

        public static ChatBubble[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatBubble[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String effectUrl;

        public ChatBubble() {
            clear();
        }

        public ChatBubble clear() {
            effectUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.effectUrl.equals("")) {
                output.writeString(1, this.effectUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.effectUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.effectUrl);
            }
            return size;
        }

        @Override
        public ChatBubble mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.effectUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChatBubble parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChatBubble(), data);
        }

        public static ChatBubble parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChatBubble().mergeFrom(input);
        }
    }

    public static final class Tag extends MessageNano {
        private static volatile Tag[] _emptyArray;

        public static Tag[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Tag[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String iconUrl;

        public Tag() {
            clear();
        }

        public Tag clear() {
            iconUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.iconUrl.equals("")) {
                output.writeString(1, this.iconUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.iconUrl);
            }
            return size;
        }

        @Override
        public Tag mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.iconUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static Tag parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Tag(), data);
        }

        public static Tag parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Tag().mergeFrom(input);
        }
    }

    public static final class FlippedChat extends MessageNano {
        private static volatile FlippedChat[] _emptyArray;

        public static FlippedChat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FlippedChat[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public FlippedChat() {
            clear();
        }

        public FlippedChat clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public FlippedChat mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static FlippedChat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FlippedChat(), data);
        }

        public static FlippedChat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FlippedChat().mergeFrom(input);
        }
    }

    public static final class GetFlippedChatsReq extends MessageNano {
        private static volatile GetFlippedChatsReq[] _emptyArray;

        public static GetFlippedChatsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFlippedChatsReq() {
            clear();
        }

        public GetFlippedChatsReq clear() {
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
        public GetFlippedChatsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetFlippedChatsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatsReq(), data);
        }

        public static GetFlippedChatsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatsReq().mergeFrom(input);
        }
    }

    public static final class GetFlippedChatsResp extends MessageNano {
        private static volatile GetFlippedChatsResp[] _emptyArray;

        public static GetFlippedChatsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public FlippedChat[] flippedChats;

        public GetFlippedChatsResp() {
            clear();
        }

        public GetFlippedChatsResp clear() {
            code = 0;
            message = "";
            flippedChats = FlippedChat.emptyArray();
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
            if (this.flippedChats != null && this.flippedChats.length > 0) {
                for (int i = 0; i < this.flippedChats.length; i++) {
                    FlippedChat element = this.flippedChats[i];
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
            if (this.flippedChats != null && this.flippedChats.length > 0) {
                for (int i = 0; i < this.flippedChats.length; i++) {
                    FlippedChat element = this.flippedChats[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetFlippedChatsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.flippedChats == null ? 0 : this.flippedChats.length;
                        FlippedChat[] newArray = new FlippedChat[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.flippedChats, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FlippedChat();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FlippedChat();
                        input.readMessage(newArray[i]);
                        this.flippedChats = newArray;
                        break;
                    }
                }
            }
        }

        public static GetFlippedChatsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatsResp(), data);
        }

        public static GetFlippedChatsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatsResp().mergeFrom(input);
        }
    }

    public static final class GetFlippedChatMapReq extends MessageNano {
        private static volatile GetFlippedChatMapReq[] _emptyArray;

        public static GetFlippedChatMapReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatMapReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] targetUids;

        public GetFlippedChatMapReq() {
            clear();
        }

        public GetFlippedChatMapReq clear() {
            targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUids != null && this.targetUids.length > 0) {
                for (int i = 0; i < this.targetUids.length; i++) {
                    output.writeInt64(1, this.targetUids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUids != null && this.targetUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.targetUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.targetUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.targetUids.length;
            }
            return size;
        }

        @Override
        public GetFlippedChatMapReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.targetUids = newArray;
                        break;
                    }
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.targetUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GetFlippedChatMapReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatMapReq(), data);
        }

        public static GetFlippedChatMapReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatMapReq().mergeFrom(input);
        }
    }

    public static final class GetFlippedChatMapResp extends MessageNano {
        private static volatile GetFlippedChatMapResp[] _emptyArray;

        public static GetFlippedChatMapResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatMapResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Long, FlippedChat> flippedChatMap;

        public GetFlippedChatMapResp() {
            clear();
        }

        public GetFlippedChatMapResp clear() {
            code = 0;
            message = "";
            flippedChatMap = null;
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
            if (this.flippedChatMap != null) {
                InternalNano.serializeMapField(output, this.flippedChatMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE);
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
            if (this.flippedChatMap != null) {
                size += InternalNano.computeMapFieldSize(this.flippedChatMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public GetFlippedChatMapResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                        this.flippedChatMap = InternalNano.mergeMapEntry(input, this.flippedChatMap, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE, new FlippedChat(), 8, 18);
                        break;
                    }
                }
            }
        }

        public static GetFlippedChatMapResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatMapResp(), data);
        }

        public static GetFlippedChatMapResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatMapResp().mergeFrom(input);
        }
    }

    public static final class IntimacyLevelPrivilege extends MessageNano {
        private static volatile IntimacyLevelPrivilege[] _emptyArray;

        public static IntimacyLevelPrivilege[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntimacyLevelPrivilege[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;
        public String image;

        public IntimacyLevelPrivilege() {
            clear();
        }

        public IntimacyLevelPrivilege clear() {
            name = "";
            image = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.image.equals("")) {
                output.writeString(2, this.image);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.image.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.image);
            }
            return size;
        }

        @Override
        public IntimacyLevelPrivilege mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.image = input.readString();
                        break;
                    }
                }
            }
        }

        public static IntimacyLevelPrivilege parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntimacyLevelPrivilege(), data);
        }

        public static IntimacyLevelPrivilege parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IntimacyLevelPrivilege().mergeFrom(input);
        }
    }

    public static final class IntimacyConfig extends MessageNano {
        private static volatile IntimacyConfig[] _emptyArray;

        public static IntimacyConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntimacyConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int level;
        public String levelTitle;
        public long intimacyValue;
        public String welfareDesc;
        public String welfareDetailDesc;
        public String actionRouter;
        public boolean unlock;
        public IntimacyLevelPrivilege[] levelPrivilege;

        public IntimacyConfig() {
            clear();
        }

        public IntimacyConfig clear() {
            level = 0;
            levelTitle = "";
            intimacyValue = 0L;
            welfareDesc = "";
            welfareDetailDesc = "";
            actionRouter = "";
            unlock = false;
            levelPrivilege = IntimacyLevelPrivilege.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.level != 0) {
                output.writeInt32(1, this.level);
            }
            if (!this.levelTitle.equals("")) {
                output.writeString(2, this.levelTitle);
            }
            if (this.intimacyValue != 0L) {
                output.writeInt64(3, this.intimacyValue);
            }
            if (!this.welfareDesc.equals("")) {
                output.writeString(4, this.welfareDesc);
            }
            if (!this.welfareDetailDesc.equals("")) {
                output.writeString(5, this.welfareDetailDesc);
            }
            if (!this.actionRouter.equals("")) {
                output.writeString(6, this.actionRouter);
            }
            if (this.unlock) {
                output.writeBool(7, this.unlock);
            }
            if (this.levelPrivilege != null && this.levelPrivilege.length > 0) {
                for (int i = 0; i < this.levelPrivilege.length; i++) {
                    IntimacyLevelPrivilege element = this.levelPrivilege[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
            }
            if (!this.levelTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.levelTitle);
            }
            if (this.intimacyValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.intimacyValue);
            }
            if (!this.welfareDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.welfareDesc);
            }
            if (!this.welfareDetailDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.welfareDetailDesc);
            }
            if (!this.actionRouter.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.actionRouter);
            }
            if (this.unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.unlock);
            }
            if (this.levelPrivilege != null && this.levelPrivilege.length > 0) {
                for (int i = 0; i < this.levelPrivilege.length; i++) {
                    IntimacyLevelPrivilege element = this.levelPrivilege[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        @Override
        public IntimacyConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.level = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.levelTitle = input.readString();
                        break;
                    }
                    case 24: {
                        this.intimacyValue = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.welfareDesc = input.readString();
                        break;
                    }
                    case 42: {
                        this.welfareDetailDesc = input.readString();
                        break;
                    }
                    case 50: {
                        this.actionRouter = input.readString();
                        break;
                    }
                    case 56: {
                        this.unlock = input.readBool();
                        break;
                    }
                    case 66: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.levelPrivilege == null ? 0 : this.levelPrivilege.length;
                        IntimacyLevelPrivilege[] newArray = new IntimacyLevelPrivilege[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.levelPrivilege, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IntimacyLevelPrivilege();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new IntimacyLevelPrivilege();
                        input.readMessage(newArray[i]);
                        this.levelPrivilege = newArray;
                        break;
                    }
                }
            }
        }

        public static IntimacyConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntimacyConfig(), data);
        }

        public static IntimacyConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IntimacyConfig().mergeFrom(input);
        }
    }

    public static final class GetFlippedChatConfigReq extends MessageNano {
        private static volatile GetFlippedChatConfigReq[] _emptyArray;

        public static GetFlippedChatConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public GetFlippedChatConfigReq() {
            clear();
        }

        public GetFlippedChatConfigReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public GetFlippedChatConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetFlippedChatConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatConfigReq(), data);
        }

        public static GetFlippedChatConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatConfigReq().mergeFrom(input);
        }
    }

    public static final class GetFlippedChatConfigResp extends MessageNano {
        private static volatile GetFlippedChatConfigResp[] _emptyArray;

        public static GetFlippedChatConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFlippedChatConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean isNotFirstOpen;
        public IntimacyConfig[] configList;

        public GetFlippedChatConfigResp() {
            clear();
        }

        public GetFlippedChatConfigResp clear() {
            code = 0;
            message = "";
            isNotFirstOpen = false;
            configList = IntimacyConfig.emptyArray();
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
            if (this.isNotFirstOpen) {
                output.writeBool(3, this.isNotFirstOpen);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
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
            if (this.isNotFirstOpen) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isNotFirstOpen);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetFlippedChatConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isNotFirstOpen = input.readBool();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.configList == null ? 0 : this.configList.length;
                        IntimacyConfig[] newArray = new IntimacyConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.configList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IntimacyConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new IntimacyConfig();
                        input.readMessage(newArray[i]);
                        this.configList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetFlippedChatConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetFlippedChatConfigResp(), data);
        }

        public static GetFlippedChatConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetFlippedChatConfigResp().mergeFrom(input);
        }
    }

    public static final class GetImTabFlippedChatVisibilityReq extends MessageNano {
        private static volatile GetImTabFlippedChatVisibilityReq[] _emptyArray;

        public static GetImTabFlippedChatVisibilityReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImTabFlippedChatVisibilityReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetImTabFlippedChatVisibilityReq() {
            clear();
        }

        public GetImTabFlippedChatVisibilityReq clear() {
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
        public GetImTabFlippedChatVisibilityReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetImTabFlippedChatVisibilityReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImTabFlippedChatVisibilityReq(), data);
        }

        public static GetImTabFlippedChatVisibilityReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImTabFlippedChatVisibilityReq().mergeFrom(input);
        }
    }

    public static final class GetImTabFlippedChatVisibilityResp extends MessageNano {
        private static volatile GetImTabFlippedChatVisibilityResp[] _emptyArray;

        public static GetImTabFlippedChatVisibilityResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImTabFlippedChatVisibilityResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public GetImTabFlippedChatVisibilityResp() {
            clear();
        }

        public GetImTabFlippedChatVisibilityResp clear() {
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
        public GetImTabFlippedChatVisibilityResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetImTabFlippedChatVisibilityResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImTabFlippedChatVisibilityResp(), data);
        }

        public static GetImTabFlippedChatVisibilityResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImTabFlippedChatVisibilityResp().mergeFrom(input);
        }
    }

    public static final class OpenFlippedChatReq extends MessageNano {
        private static volatile OpenFlippedChatReq[] _emptyArray;

        public static OpenFlippedChatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFlippedChatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public OpenFlippedChatReq() {
            clear();
        }

        public OpenFlippedChatReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public OpenFlippedChatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static OpenFlippedChatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFlippedChatReq(), data);
        }

        public static OpenFlippedChatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenFlippedChatReq().mergeFrom(input);
        }
    }

    public static final class OpenFlippedChatResp extends MessageNano {
        private static volatile OpenFlippedChatResp[] _emptyArray;

        public static OpenFlippedChatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFlippedChatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public OpenFlippedChatResp() {
            clear();
        }

        public OpenFlippedChatResp clear() {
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
        public OpenFlippedChatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static OpenFlippedChatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFlippedChatResp(), data);
        }

        public static OpenFlippedChatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenFlippedChatResp().mergeFrom(input);
        }
    }

    public static final class CheckFlippedChatInviteReq extends MessageNano {
        private static volatile CheckFlippedChatInviteReq[] _emptyArray;

        public static CheckFlippedChatInviteReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckFlippedChatInviteReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public CheckFlippedChatInviteReq() {
            clear();
        }

        public CheckFlippedChatInviteReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public CheckFlippedChatInviteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static CheckFlippedChatInviteReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFlippedChatInviteReq(), data);
        }

        public static CheckFlippedChatInviteReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFlippedChatInviteReq().mergeFrom(input);
        }
    }

    public static final class CheckFlippedChatInviteResp extends MessageNano {
        private static volatile CheckFlippedChatInviteResp[] _emptyArray;

        public static CheckFlippedChatInviteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckFlippedChatInviteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public CheckFlippedChatInviteResp() {
            clear();
        }

        public CheckFlippedChatInviteResp clear() {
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
        public CheckFlippedChatInviteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CheckFlippedChatInviteResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckFlippedChatInviteResp(), data);
        }

        public static CheckFlippedChatInviteResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckFlippedChatInviteResp().mergeFrom(input);
        }
    }

    public static final class QueryFlippedRemindInfoReq extends MessageNano {
        private static volatile QueryFlippedRemindInfoReq[] _emptyArray;

        public static QueryFlippedRemindInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryFlippedRemindInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryFlippedRemindInfoReq() {
            clear();
        }

        public QueryFlippedRemindInfoReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public QueryFlippedRemindInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryFlippedRemindInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryFlippedRemindInfoReq(), data);
        }

        public static QueryFlippedRemindInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryFlippedRemindInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryFlippedRemindInfoResp extends MessageNano {
        private static volatile QueryFlippedRemindInfoResp[] _emptyArray;

        public static QueryFlippedRemindInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryFlippedRemindInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String priceTitle;
        public int originalPrice;
        public int isFirstOpen;
        public long validTime;
        public String[] tips;

        public QueryFlippedRemindInfoResp() {
            clear();
        }

        public QueryFlippedRemindInfoResp clear() {
            code = 0;
            message = "";
            priceTitle = "";
            originalPrice = 0;
            isFirstOpen = 0;
            validTime = 0L;
            tips = WireFormatNano.EMPTY_STRING_ARRAY;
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
            if (!this.priceTitle.equals("")) {
                output.writeString(3, this.priceTitle);
            }
            if (this.originalPrice != 0) {
                output.writeInt32(4, this.originalPrice);
            }
            if (this.isFirstOpen != 0) {
                output.writeInt32(5, this.isFirstOpen);
            }
            if (this.validTime != 0L) {
                output.writeInt64(6, this.validTime);
            }
            if (this.tips != null && this.tips.length > 0) {
                for (int i = 0; i < this.tips.length; i++) {
                    String element = this.tips[i];
                    if (element != null) {
                        output.writeString(7, element);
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
            if (!this.priceTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.priceTitle);
            }
            if (this.originalPrice != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.originalPrice);
            }
            if (this.isFirstOpen != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.isFirstOpen);
            }
            if (this.validTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.validTime);
            }
            if (this.tips != null && this.tips.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.tips.length; i++) {
                    String element = this.tips[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(7) * dataCount;
            }
            return size;
        }

        @Override
        public QueryFlippedRemindInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.priceTitle = input.readString();
                        break;
                    }
                    case 32: {
                        this.originalPrice = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.isFirstOpen = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.validTime = input.readInt64();
                        break;
                    }
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.tips == null ? 0 : this.tips.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.tips, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.tips = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryFlippedRemindInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryFlippedRemindInfoResp(), data);
        }

        public static QueryFlippedRemindInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryFlippedRemindInfoResp().mergeFrom(input);
        }
    }

    public static final class MissYou extends MessageNano {
        private static volatile MissYou[] _emptyArray;

        public static MissYou[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissYou[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean unlock;
        public boolean finish;
        public int days;
        public long addIntimacy;

        public MissYou() {
            clear();
        }

        public MissYou clear() {
            unlock = false;
            finish = false;
            days = 0;
            addIntimacy = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.unlock) {
                output.writeBool(1, this.unlock);
            }
            if (this.finish) {
                output.writeBool(2, this.finish);
            }
            if (this.days != 0) {
                output.writeInt32(3, this.days);
            }
            if (this.addIntimacy != 0L) {
                output.writeInt64(4, this.addIntimacy);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.unlock);
            }
            if (this.finish) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.finish);
            }
            if (this.days != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.days);
            }
            if (this.addIntimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.addIntimacy);
            }
            return size;
        }

        @Override
        public MissYou mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.unlock = input.readBool();
                        break;
                    }
                    case 16: {
                        this.finish = input.readBool();
                        break;
                    }
                    case 24: {
                        this.days = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.addIntimacy = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static MissYou parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissYou(), data);
        }

        public static MissYou parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissYou().mergeFrom(input);
        }
    }

    public static final class QueryIntimateCornerReq extends MessageNano {
        private static volatile QueryIntimateCornerReq[] _emptyArray;

        public static QueryIntimateCornerReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIntimateCornerReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryIntimateCornerReq() {
            clear();
        }

        public QueryIntimateCornerReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public QueryIntimateCornerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryIntimateCornerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIntimateCornerReq(), data);
        }

        public static QueryIntimateCornerReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIntimateCornerReq().mergeFrom(input);
        }
    }

    public static final class QueryIntimateCornerResp extends MessageNano {
        private static volatile QueryIntimateCornerResp[] _emptyArray;

        public static QueryIntimateCornerResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIntimateCornerResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int currLevel;
        public long currIntimacy;
        public long nexLevelIntimacy;
        public IntimacyConfig[] configList;
        public MissYou missYou;

        public QueryIntimateCornerResp() {
            clear();
        }

        public QueryIntimateCornerResp clear() {
            code = 0;
            message = "";
            currLevel = 0;
            currIntimacy = 0L;
            nexLevelIntimacy = 0L;
            configList = IntimacyConfig.emptyArray();
            missYou = null;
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
            if (this.currLevel != 0) {
                output.writeInt32(3, this.currLevel);
            }
            if (this.currIntimacy != 0L) {
                output.writeInt64(4, this.currIntimacy);
            }
            if (this.nexLevelIntimacy != 0L) {
                output.writeInt64(5, this.nexLevelIntimacy);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.missYou != null) {
                output.writeMessage(7, this.missYou);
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
            if (this.currLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.currLevel);
            }
            if (this.currIntimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.currIntimacy);
            }
            if (this.nexLevelIntimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.nexLevelIntimacy);
            }
            if (this.configList != null && this.configList.length > 0) {
                for (int i = 0; i < this.configList.length; i++) {
                    IntimacyConfig element = this.configList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.missYou != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.missYou);
            }
            return size;
        }

        @Override
        public QueryIntimateCornerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.currLevel = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.currIntimacy = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.nexLevelIntimacy = input.readInt64();
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.configList == null ? 0 : this.configList.length;
                        IntimacyConfig[] newArray = new IntimacyConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.configList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IntimacyConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new IntimacyConfig();
                        input.readMessage(newArray[i]);
                        this.configList = newArray;
                        break;
                    }
                    case 58: {
                        if (this.missYou == null) {
                            this.missYou = new MissYou();
                        }
                        input.readMessage(this.missYou);
                        break;
                    }
                }
            }
        }

        public static QueryIntimateCornerResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIntimateCornerResp(), data);
        }

        public static QueryIntimateCornerResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIntimateCornerResp().mergeFrom(input);
        }
    }

    public static final class CouplesPrivilege extends MessageNano {
        private static volatile CouplesPrivilege[] _emptyArray;

        public static CouplesPrivilege[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CouplesPrivilege[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int pType;
        public String pName;
        public String icon;
        public String file;

        public CouplesPrivilege() {
            clear();
        }

        public CouplesPrivilege clear() {
            pType = 0;
            pName = "";
            icon = "";
            file = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pType != 0) {
                output.writeInt32(1, this.pType);
            }
            if (!this.pName.equals("")) {
                output.writeString(2, this.pName);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (!this.file.equals("")) {
                output.writeString(4, this.file);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.pType);
            }
            if (!this.pName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.pName);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            if (!this.file.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.file);
            }
            return size;
        }

        @Override
        public CouplesPrivilege mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.pType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.pName = input.readString();
                        break;
                    }
                    case 26: {
                        this.icon = input.readString();
                        break;
                    }
                    case 34: {
                        this.file = input.readString();
                        break;
                    }
                }
            }
        }

        public static CouplesPrivilege parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CouplesPrivilege(), data);
        }

        public static CouplesPrivilege parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CouplesPrivilege().mergeFrom(input);
        }
    }

    public static final class CouplesPrivilegeList extends MessageNano {
        private static volatile CouplesPrivilegeList[] _emptyArray;

        public static CouplesPrivilegeList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CouplesPrivilegeList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CouplesPrivilege[] pInfoList;

        public CouplesPrivilegeList() {
            clear();
        }

        public CouplesPrivilegeList clear() {
            pInfoList = CouplesPrivilege.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pInfoList != null && this.pInfoList.length > 0) {
                for (int i = 0; i < this.pInfoList.length; i++) {
                    CouplesPrivilege element = this.pInfoList[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pInfoList != null && this.pInfoList.length > 0) {
                for (int i = 0; i < this.pInfoList.length; i++) {
                    CouplesPrivilege element = this.pInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CouplesPrivilegeList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.pInfoList == null ? 0 : this.pInfoList.length;
                        CouplesPrivilege[] newArray = new CouplesPrivilege[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pInfoList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CouplesPrivilege();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CouplesPrivilege();
                        input.readMessage(newArray[i]);
                        this.pInfoList = newArray;
                        break;
                    }
                }
            }
        }

        public static CouplesPrivilegeList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CouplesPrivilegeList(), data);
        }

        public static CouplesPrivilegeList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CouplesPrivilegeList().mergeFrom(input);
        }
    }

    public static final class QueryUserCouplesPReq extends MessageNano {
        private static volatile QueryUserCouplesPReq[] _emptyArray;

        public static QueryUserCouplesPReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserCouplesPReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public QueryUserCouplesPReq() {
            clear();
        }

        public QueryUserCouplesPReq clear() {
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
        public QueryUserCouplesPReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryUserCouplesPReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserCouplesPReq(), data);
        }

        public static QueryUserCouplesPReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserCouplesPReq().mergeFrom(input);
        }
    }

    public static final class QueryUserCouplesPResp extends MessageNano {
        private static volatile QueryUserCouplesPResp[] _emptyArray;

        public static QueryUserCouplesPResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserCouplesPResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Long, CouplesPrivilegeList> pInfoMap;
        public int level;

        public QueryUserCouplesPResp() {
            clear();
        }

        public QueryUserCouplesPResp clear() {
            code = 0;
            message = "";
            pInfoMap = null;
            level = 0;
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
            if (this.pInfoMap != null) {
                InternalNano.serializeMapField(output, this.pInfoMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE);
            }
            if (this.level != 0) {
                output.writeInt32(4, this.level);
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
            if (this.pInfoMap != null) {
                size += InternalNano.computeMapFieldSize(this.pInfoMap, 3, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
            }
            return size;
        }

        @Override
        public QueryUserCouplesPResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                        this.pInfoMap = InternalNano.mergeMapEntry(input, this.pInfoMap, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_MESSAGE, new CouplesPrivilegeList(), 8, 18);
                        break;
                    }
                    case 32: {
                        this.level = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryUserCouplesPResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserCouplesPResp(), data);
        }

        public static QueryUserCouplesPResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserCouplesPResp().mergeFrom(input);
        }
    }

    public static final class UserVoucherDto extends MessageNano {
        private static volatile UserVoucherDto[] _emptyArray;

        public static UserVoucherDto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserVoucherDto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long voucherId;
        public long duration;
        public long expireTime;
        public String mainTitle;
        public String subTitle;
        public String freeTimeText;

        public UserVoucherDto() {
            clear();
        }

        public UserVoucherDto clear() {
            voucherId = 0L;
            duration = 0L;
            expireTime = 0L;
            mainTitle = "";
            subTitle = "";
            freeTimeText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.voucherId != 0L) {
                output.writeInt64(1, this.voucherId);
            }
            if (this.duration != 0L) {
                output.writeInt64(2, this.duration);
            }
            if (this.expireTime != 0L) {
                output.writeInt64(3, this.expireTime);
            }
            if (!this.mainTitle.equals("")) {
                output.writeString(4, this.mainTitle);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(5, this.subTitle);
            }
            if (!this.freeTimeText.equals("")) {
                output.writeString(6, this.freeTimeText);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.voucherId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.voucherId);
            }
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.duration);
            }
            if (this.expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.expireTime);
            }
            if (!this.mainTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.mainTitle);
            }
            if (!this.subTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.subTitle);
            }
            if (!this.freeTimeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.freeTimeText);
            }
            return size;
        }

        @Override
        public UserVoucherDto mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.voucherId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.duration = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.expireTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.mainTitle = input.readString();
                        break;
                    }
                    case 42: {
                        this.subTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.freeTimeText = input.readString();
                        break;
                    }
                }
            }
        }

        public static UserVoucherDto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserVoucherDto(), data);
        }

        public static UserVoucherDto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserVoucherDto().mergeFrom(input);
        }
    }

    public static final class GetUserVoucherMapReq extends MessageNano {
        private static volatile GetUserVoucherMapReq[] _emptyArray;

        public static GetUserVoucherMapReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserVoucherMapReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int scene;
        public long targetUid;

        public GetUserVoucherMapReq() {
            clear();
        }

        public GetUserVoucherMapReq clear() {
            id = 0L;
            scene = 0;
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.scene != 0) {
                output.writeInt32(2, this.scene);
            }
            if (this.targetUid != 0L) {
                output.writeInt64(3, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.scene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.scene);
            }
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.targetUid);
            }
            return size;
        }

        @Override
        public GetUserVoucherMapReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.scene = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetUserVoucherMapReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserVoucherMapReq(), data);
        }

        public static GetUserVoucherMapReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserVoucherMapReq().mergeFrom(input);
        }
    }

    public static final class GetUserVoucherMapResp extends MessageNano {
        private static volatile GetUserVoucherMapResp[] _emptyArray;

        public static GetUserVoucherMapResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserVoucherMapResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public UserVoucherDto[] userVoucher;

        public GetUserVoucherMapResp() {
            clear();
        }

        public GetUserVoucherMapResp clear() {
            code = 0;
            message = "";
            userVoucher = UserVoucherDto.emptyArray();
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
            if (this.userVoucher != null && this.userVoucher.length > 0) {
                for (int i = 0; i < this.userVoucher.length; i++) {
                    UserVoucherDto element = this.userVoucher[i];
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
            if (this.userVoucher != null && this.userVoucher.length > 0) {
                for (int i = 0; i < this.userVoucher.length; i++) {
                    UserVoucherDto element = this.userVoucher[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetUserVoucherMapResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.userVoucher == null ? 0 : this.userVoucher.length;
                        UserVoucherDto[] newArray = new UserVoucherDto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userVoucher, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserVoucherDto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserVoucherDto();
                        input.readMessage(newArray[i]);
                        this.userVoucher = newArray;
                        break;
                    }
                }
            }
        }

        public static GetUserVoucherMapResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserVoucherMapResp(), data);
        }

        public static GetUserVoucherMapResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserVoucherMapResp().mergeFrom(input);
        }
    }

    public static final class UserVoucherUnicast extends MessageNano {
        private static volatile UserVoucherUnicast[] _emptyArray;

        public static UserVoucherUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserVoucherUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserVoucherDto[] vouchers;

        public UserVoucherUnicast() {
            clear();
        }

        public UserVoucherUnicast clear() {
            vouchers = UserVoucherDto.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.vouchers != null && this.vouchers.length > 0) {
                for (int i = 0; i < this.vouchers.length; i++) {
                    UserVoucherDto element = this.vouchers[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vouchers != null && this.vouchers.length > 0) {
                for (int i = 0; i < this.vouchers.length; i++) {
                    UserVoucherDto element = this.vouchers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UserVoucherUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.vouchers == null ? 0 : this.vouchers.length;
                        UserVoucherDto[] newArray = new UserVoucherDto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vouchers, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserVoucherDto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserVoucherDto();
                        input.readMessage(newArray[i]);
                        this.vouchers = newArray;
                        break;
                    }
                }
            }
        }

        public static UserVoucherUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserVoucherUnicast(), data);
        }

        public static UserVoucherUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserVoucherUnicast().mergeFrom(input);
        }
    }

    public static final class GetVoucherDurationValidReq extends MessageNano {
        private static volatile GetVoucherDurationValidReq[] _emptyArray;

        public static GetVoucherDurationValidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVoucherDurationValidReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int voucherType;

        public GetVoucherDurationValidReq() {
            clear();
        }

        public GetVoucherDurationValidReq clear() {
            voucherType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.voucherType != 0) {
                output.writeInt32(1, this.voucherType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.voucherType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.voucherType);
            }
            return size;
        }

        @Override
        public GetVoucherDurationValidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.voucherType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetVoucherDurationValidReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVoucherDurationValidReq(), data);
        }

        public static GetVoucherDurationValidReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVoucherDurationValidReq().mergeFrom(input);
        }
    }

    public static final class GetVoucherDurationValidResp extends MessageNano {
        private static volatile GetVoucherDurationValidResp[] _emptyArray;

        public static GetVoucherDurationValidResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVoucherDurationValidResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long voucherDuration;
        public long voucherValid;
        public String mainTitle;
        public String subTitle;
        public String freeTimeText;

        public GetVoucherDurationValidResp() {
            clear();
        }

        public GetVoucherDurationValidResp clear() {
            code = 0;
            message = "";
            voucherDuration = 0L;
            voucherValid = 0L;
            mainTitle = "";
            subTitle = "";
            freeTimeText = "";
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
            if (this.voucherDuration != 0L) {
                output.writeInt64(3, this.voucherDuration);
            }
            if (this.voucherValid != 0L) {
                output.writeInt64(4, this.voucherValid);
            }
            if (!this.mainTitle.equals("")) {
                output.writeString(5, this.mainTitle);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(6, this.subTitle);
            }
            if (!this.freeTimeText.equals("")) {
                output.writeString(7, this.freeTimeText);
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
            if (this.voucherDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.voucherDuration);
            }
            if (this.voucherValid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.voucherValid);
            }
            if (!this.mainTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.mainTitle);
            }
            if (!this.subTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.subTitle);
            }
            if (!this.freeTimeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.freeTimeText);
            }
            return size;
        }

        @Override
        public GetVoucherDurationValidResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.voucherDuration = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.voucherValid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.mainTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.subTitle = input.readString();
                        break;
                    }
                    case 58: {
                        this.freeTimeText = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetVoucherDurationValidResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVoucherDurationValidResp(), data);
        }

        public static GetVoucherDurationValidResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVoucherDurationValidResp().mergeFrom(input);
        }
    }

    public static final class VideoVoucherExchangeInImReq extends MessageNano {
        private static volatile VideoVoucherExchangeInImReq[] _emptyArray;

        public static VideoVoucherExchangeInImReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoVoucherExchangeInImReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String uuid;

        public VideoVoucherExchangeInImReq() {
            clear();
        }

        public VideoVoucherExchangeInImReq clear() {
            uuid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.uuid.equals("")) {
                output.writeString(1, this.uuid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.uuid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.uuid);
            }
            return size;
        }

        @Override
        public VideoVoucherExchangeInImReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uuid = input.readString();
                        break;
                    }
                }
            }
        }

        public static VideoVoucherExchangeInImReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoVoucherExchangeInImReq(), data);
        }

        public static VideoVoucherExchangeInImReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoVoucherExchangeInImReq().mergeFrom(input);
        }
    }

    public static final class VideoVoucherExchangeInImResp extends MessageNano {
        private static volatile VideoVoucherExchangeInImResp[] _emptyArray;

        public static VideoVoucherExchangeInImResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoVoucherExchangeInImResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public VideoVoucherExchangeInImResp() {
            clear();
        }

        public VideoVoucherExchangeInImResp clear() {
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
        public VideoVoucherExchangeInImResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static VideoVoucherExchangeInImResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoVoucherExchangeInImResp(), data);
        }

        public static VideoVoucherExchangeInImResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoVoucherExchangeInImResp().mergeFrom(input);
        }
    }

    public static final class QueryUserChatCardInfoReq extends MessageNano {
        private static volatile QueryUserChatCardInfoReq[] _emptyArray;

        public static QueryUserChatCardInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserChatCardInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryUserChatCardInfoReq() {
            clear();
        }

        public QueryUserChatCardInfoReq clear() {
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
        public QueryUserChatCardInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryUserChatCardInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserChatCardInfoReq(), data);
        }

        public static QueryUserChatCardInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserChatCardInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryUserChatCardInfoResp extends MessageNano {
        private static volatile QueryUserChatCardInfoResp[] _emptyArray;

        public static QueryUserChatCardInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserChatCardInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int chatCardNum;

        public QueryUserChatCardInfoResp() {
            clear();
        }

        public QueryUserChatCardInfoResp clear() {
            code = 0;
            message = "";
            chatCardNum = 0;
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
            if (this.chatCardNum != 0) {
                output.writeInt32(3, this.chatCardNum);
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
            if (this.chatCardNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.chatCardNum);
            }
            return size;
        }

        @Override
        public QueryUserChatCardInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.chatCardNum = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryUserChatCardInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserChatCardInfoResp(), data);
        }

        public static QueryUserChatCardInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserChatCardInfoResp().mergeFrom(input);
        }
    }

    public static final class UserChatCardNumUnicast extends MessageNano {
        private static volatile UserChatCardNumUnicast[] _emptyArray;

        public static UserChatCardNumUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserChatCardNumUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int chatCardNum;

        public UserChatCardNumUnicast() {
            clear();
        }

        public UserChatCardNumUnicast clear() {
            chatCardNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.chatCardNum != 0) {
                output.writeInt32(1, this.chatCardNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.chatCardNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatCardNum);
            }
            return size;
        }

        @Override
        public UserChatCardNumUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.chatCardNum = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UserChatCardNumUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserChatCardNumUnicast(), data);
        }

        public static UserChatCardNumUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserChatCardNumUnicast().mergeFrom(input);
        }
    }
}
