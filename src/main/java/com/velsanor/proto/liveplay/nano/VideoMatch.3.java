package com.velsanor.proto.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Map;

/**
 * The interface only groups the message classes. Each class reads and writes the protobuf wire
 * format by field number, and those numbers must match the peer's definitions.
 */
public interface VideoMatch {

    /**
     * A response with a result code, a text and a repeated list of RobotMatchFemaleInfo as field
     * 3.
     */
    public static final class RobotMatchFemaleListResp extends
            MessageNano {
        private static volatile RobotMatchFemaleListResp[] _emptyArray;
        public int code;
        public String message;
        public RobotMatchFemaleInfo[] femaleList;

        /**
         * Every call returns the same zero-length array. The volatile field and the second check
         * under the shared lock keep two threads from publishing different instances.
         */
        public static RobotMatchFemaleListResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobotMatchFemaleListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobotMatchFemaleListResp() {
            clear();
        }

        public RobotMatchFemaleListResp clear() {
            code = 0;
            message = "";
            // The shared empty array stands for no elements, so clear() allocates nothing.
            femaleList = RobotMatchFemaleInfo.emptyArray();
            // -1 marks the cached size as stale, so it is recomputed on next use.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A field equal to its default (0, "" or null) is not written. A reader then gets the
            // default from clear(), so an explicit 0 and an absent field look the same.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // message must not be null, because equals is called on it and null would throw
            // NullPointerException. clear() sets it to "".
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Null elements are skipped both here and in computeSerializedSize, which keeps the
            // two in step. An array of only nulls writes nothing.
            if (this.femaleList != null && this.femaleList.length > 0) {
                for (int i = 0; i < this.femaleList.length; i++) {
                    RobotMatchFemaleInfo element = this.femaleList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must follow writeTo condition for condition, since the result is cached in
            // cachedSize and sizes the output and any length prefix. Example: a code of -1 is a
            // sign-extended 10-byte varint, so computeInt32Size(1, -1) is 11.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.femaleList != null && this.femaleList.length > 0) {
                for (int i = 0; i < this.femaleList.length; i++) {
                    RobotMatchFemaleInfo element = this.femaleList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RobotMatchFemaleListResp mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 at the end of the input, and that ends the message.
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips a field this class has no case for, and the loop
                        // keeps going. It returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // For a scalar field seen more than once, the last value read wins.
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2 (3 << 3 | 2). Each femaleList element
                    // arrives as its own length-delimited record, so this case gathers the whole
                    // run of consecutive tag-26 records in one pass.
                    case 26: {
                        // This counts the current record plus the tag-26 records right after it,
                        // then rewinds the input. The result is at least 1, so the final
                        // assignment below always has a slot.
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(
                                        input, 26);
                        // Merging appends rather than replaces. Elements already held, for example
                        // from an earlier run or an earlier mergeFrom call, stay at the front.
                        int i = this.femaleList == null
                                ? 0
                                : this.femaleList.length;
                        RobotMatchFemaleInfo[] newArray =
                                new RobotMatchFemaleInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.femaleList, 0,
                                    newArray, 0, i);
                        }
                        // Every element except the last is followed by a tag already known to be
                        // 26, so that tag is consumed here. Example: 2 held and 3 incoming give
                        // length 5; slots 2 and 3 each read a message and then a tag, and slot 4
                        // is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RobotMatchFemaleInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The tag after the last element is left unread, so the outer loop's
                        // readTag picks it up and dispatches it.
                        newArray[i] = new RobotMatchFemaleInfo();
                        input.readMessage(newArray[i]);
                        this.femaleList = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Malformed or truncated bytes raise InvalidProtocolBufferNanoException instead of
         * returning a partial message.
         */
        public static RobotMatchFemaleListResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchFemaleListResp(),
                    data);
        }

        /**
         * This reads until a zero tag or an end-group tag. To take one message out of a longer
         * stream, the caller has to bound the input first.
         */
        public static RobotMatchFemaleListResp parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchFemaleListResp().mergeFrom(input);
        }
    }

    /**
     * Fields 1 to 5 are matchId, user, popStyle, the ext string map and matchType.
     */
    public static final class RobotMatchSuccessUnicast extends
            MessageNano {
        private static volatile RobotMatchSuccessUnicast[] _emptyArray;
        public String matchId;
        public InviteMatchUserInfo user;
        public int popStyle;
        public int matchType;
        public Map<String, String> ext;

        public static RobotMatchSuccessUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobotMatchSuccessUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobotMatchSuccessUnicast() {
            clear();
        }

        public RobotMatchSuccessUnicast clear() {
            matchId = "";
            user = null;
            popStyle = 0;
            // ext goes back to null, not to an empty map, so nothing is written for it until
            // entries are set.
            ext = null;
            matchType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            if (this.user != null) {
                output.writeMessage(2, this.user);
            }
            if (this.popStyle != 0) {
                output.writeInt32(3, this.popStyle);
            }
            // Null means the map field is absent. Each entry goes out as its own field-4 record,
            // so an empty map writes nothing either. The two 9s give string as the key and value
            // type, 9 being the protobuf descriptor code for string.
            if (this.ext != null) {
                InternalNano
                        .serializeMapField(output, this.ext, 4,
                                9, 9);
            }
            // matchType is field 5, so it is written after the field-4 map to keep field-number
            // order. computeSerializedSize checks the same condition.
            if (this.matchType != 0) {
                output.writeInt32(5, this.matchType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.matchId);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.user);
            }
            if (this.popStyle != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.popStyle);
            }
            if (this.ext != null) {
                size += InternalNano
                        .computeMapFieldSize(this.ext, 4,
                                9, 9);
            }
            if (this.matchType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.matchType);
            }
            return size;
        }

        @Override
        public RobotMatchSuccessUnicast mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // This is fetched once per call and only used if a map entry arrives.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // If matchId appears more than once, the last value read wins.
                    case 10: {
                        this.matchId = input.readString();
                        break;
                    }
                    case 18: {
                        // A second field-2 record merges into the existing user instead of
                        // replacing it, as protobuf does for message fields.
                        if (this.user == null) {
                            this.user = new InviteMatchUserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 24: {
                        this.popStyle = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited, and each record carries one key/value
                    // entry. When ext is null the map is made through mapFactory, and entries are
                    // put into it, so a later record with the same key replaces the earlier value.
                    // Inside an entry the key is tag 10 and the value tag 18, that is fields 1 and
                    // 2.
                    case 34: {
                        this.ext = InternalNano.mergeMapEntry(input, this.ext,
                                mapFactory,
                                9, 9, null, 10,
                                18);
                        break;
                    }
                    case 40: {
                        this.matchType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RobotMatchSuccessUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchSuccessUnicast(), data);
        }

        public static RobotMatchSuccessUnicast parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchSuccessUnicast().mergeFrom(input);
        }
    }

    /**
     * Fields 1 and 2 are toast and the ext string map. The map uses the same entry layout as in
     * RobotMatchSuccessUnicast.
     */
    public static final class CloseMatchmakingUnicast extends
            MessageNano {
        private static volatile CloseMatchmakingUnicast[] _emptyArray;
        public String toast;
        public Map<String, String> ext;

        public static CloseMatchmakingUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseMatchmakingUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseMatchmakingUnicast() {
            clear();
        }

        public CloseMatchmakingUnicast clear() {
            toast = "";
            ext = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.toast.equals("")) {
                output.writeString(1, this.toast);
            }
            if (this.ext != null) {
                InternalNano
                        .serializeMapField(output, this.ext, 2,
                                9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.toast);
            }
            if (this.ext != null) {
                size += InternalNano
                        .computeMapFieldSize(this.ext, 2,
                                9, 9);
            }
            return size;
        }

        @Override
        public CloseMatchmakingUnicast mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                final int tag = input.readTag();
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
                        this.toast = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 here, the map, not a string field. Entry key and value
                    // tags 10 and 18 are counted inside each entry record.
                    case 18: {
                        this.ext = InternalNano.mergeMapEntry(input, this.ext,
                                mapFactory,
                                9, 9, null, 10,
                                18);
                        break;
                    }
                }
            }
        }

        public static CloseMatchmakingUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloseMatchmakingUnicast(),
                    data);
        }

        public static CloseMatchmakingUnicast parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new CloseMatchmakingUnicast().mergeFrom(input);
        }
    }

    /**
     * 开始匹配请求
     */
    public static final class RobotMatchStartReq extends
            MessageNano {
        private static volatile RobotMatchStartReq[] _emptyArray;
        public String matchId;

        public static RobotMatchStartReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobotMatchStartReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobotMatchStartReq() {
            clear();
        }

        public RobotMatchStartReq clear() {
            matchId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.matchId);
            }
            return size;
        }

        @Override
        public RobotMatchStartReq mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                final int tag = input.readTag();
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
                        this.matchId = input.readString();
                        break;
                    }
                }
            }
        }

        public static RobotMatchStartReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchStartReq(), data);
        }

        public static RobotMatchStartReq parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchStartReq().mergeFrom(input);
        }
    }

    /**
     * 开始匹配响应
     */
    public static final class RobotMatchStartRes extends
            MessageNano {
        private static volatile RobotMatchStartRes[] _emptyArray;
        public int code;
        public String message;
        public Map<String, String> ext;

        public static RobotMatchStartRes[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobotMatchStartRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobotMatchStartRes() {
            clear();
        }

        public RobotMatchStartRes clear() {
            code = 0;
            message = "";
            ext = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.ext != null) {
                InternalNano
                        .serializeMapField(output, this.ext, 3,
                                9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.ext != null) {
                size += InternalNano
                        .computeMapFieldSize(this.ext, 3,
                                9, 9);
            }
            return size;
        }

        @Override
        public RobotMatchStartRes mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                final int tag = input.readTag();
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
                    // Tag 26 is the map field 3. Its entries go through the same path as the other
                    // ext maps.
                    case 26: {
                        this.ext = InternalNano.mergeMapEntry(input, this.ext,
                                mapFactory,
                                9, 9, null, 10,
                                18);
                        break;
                    }
                }
            }
        }

        public static RobotMatchStartRes parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchStartRes(), data);
        }

        public static RobotMatchStartRes parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchStartRes().mergeFrom(input);
        }
    }

    public static final class RobotMatchFemaleListReq extends
            MessageNano {
        private static volatile RobotMatchFemaleListReq[] _emptyArray;

        public static RobotMatchFemaleListReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobotMatchFemaleListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobotMatchFemaleListReq() {
            clear();
        }

        /**
         * This message has no fields, and writeTo and computeSerializedSize are not overridden, so
         * it writes only what the base class writes.
         */
        public RobotMatchFemaleListReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public RobotMatchFemaleListReq mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Every tag here is unknown and gets skipped, so any well-formed input is accepted and
            // ignored until it ends.
            while (true) {
                final int tag = input.readTag();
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

        public static RobotMatchFemaleListReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchFemaleListReq(),
                    data);
        }

        public static RobotMatchFemaleListReq parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchFemaleListReq().mergeFrom(input);
        }
    }

    /**
     * Fields 1 to 4 are uid as int64 and three strings. All of them must stay non-null for
     * writeTo, and clear() makes them "".
     */
    public static final class RobotMatchFemaleInfo extends
            MessageNano {
        private static volatile RobotMatchFemaleInfo[] _emptyArray;
        public long uid;
        public String coverUrl;
        public String videoUrl;
        public String popVideoUrl;

        public static RobotMatchFemaleInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobotMatchFemaleInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RobotMatchFemaleInfo() {
            clear();
        }

        public RobotMatchFemaleInfo clear() {
            uid = 0L;
            coverUrl = "";
            videoUrl = "";
            popVideoUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // uid goes out as int64, and a negative value takes 10 varint bytes. Example: a uid of
            // 1 costs 2 bytes, tag byte 8 plus one value byte.
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(2, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(3, this.videoUrl);
            }
            if (!this.popVideoUrl.equals("")) {
                output.writeString(4, this.popVideoUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.uid);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.videoUrl);
            }
            if (!this.popVideoUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.popVideoUrl);
            }
            return size;
        }

        @Override
        public RobotMatchFemaleInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint. Tags 18, 26 and 34 are fields 2 to 4,
                    // length-delimited.
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.popVideoUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static RobotMatchFemaleInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchFemaleInfo(), data);
        }

        public static RobotMatchFemaleInfo parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchFemaleInfo().mergeFrom(input);
        }
    }
}
