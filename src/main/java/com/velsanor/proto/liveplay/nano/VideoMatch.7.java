package com.velsanor.proto.liveplay.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holds the message classes for this protocol. Each one reads and writes the protobuf wire format,
 * where a tag is (field number << 3) | wire type.
 */
public interface VideoMatch {

    /**
     * Response with eight fields numbered 1 to 3 and 5 to 9. Field number 4 is never read or
     * written, so a tag carrying field 4 is skipped as unknown.
     */
    final class GetFreePopNewUserResp extends MessageNano {
        /**
         * Volatile so that threads skipping the lock in emptyArray see a fully built array.
         */
        private static volatile GetFreePopNewUserResp[] _emptyArray;
        public int code;
        public boolean pop;
        public long duration;
        public long valid;
        public String mainTitle;
        public String subTitle;
        public String message;
        public String freeTimeText;

        /**
         * Returns one shared zero-length array, created on first use under double-checked locking.
         * Every caller gets the same instance.
         */
        public static GetFreePopNewUserResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFreePopNewUserResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFreePopNewUserResp() {
            clear();
        }

        /**
         * Resets every field to its proto default. Strings become "" rather than null, because
         * computeSerializedSize and writeTo call equals on them and would throw on null.
         */
        public GetFreePopNewUserResp clear() {
            code = 0;
            pop = false;
            mainTitle = "";
            subTitle = "";
            duration = 0L;
            valid = 0L;
            message = "";
            freeTimeText = "";
            // Marks the cached size as stale, so the next size query recomputes it instead of
            // reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * The conditions and field set here must match writeTo exactly. Otherwise the reserved
         * length differs from the bytes written. Default values (0, false, "") add nothing, so a
         * receiver cannot tell them apart from unset.
         */
        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                // Example: code = 1 gives 1 tag byte plus 1 varint byte, so 2 bytes. A negative
                // int32 is sign-extended on the wire and always takes 10 value bytes.
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                // Example: message "hi" gives 1 tag byte, 1 length byte and 2 UTF-8 bytes, so 4
                // bytes.
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, this.pop);
            }
            if (!this.mainTitle.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(5, this.mainTitle);
            }
            if (!this.subTitle.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, this.subTitle);
            }
            if (this.duration != 0L) {
                // Example: duration = 300 gives 1 tag byte plus a 2-byte varint, so 3 bytes.
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(7, this.duration);
            }
            if (this.valid != 0L) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(8, this.valid);
            }
            if (!this.freeTimeText.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(9, this.freeTimeText);
            }
            return dataSize;
        }

        /**
         * Writes fields in ascending field-number order and skips defaults. Any null string field
         * throws here.
         */
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.pop) {
                output.writeBool(3, this.pop);
            }
            if (!this.mainTitle.equals("")) {
                output.writeString(5, this.mainTitle);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(6, this.subTitle);
            }
            if (this.duration != 0L) {
                output.writeInt64(7, this.duration);
            }
            if (this.valid != 0L) {
                output.writeInt64(8, this.valid);
            }
            if (!this.freeTimeText.equals("")) {
                output.writeString(9, this.freeTimeText);
            }
            // The base class output follows this message's own fields. Its size is already counted
            // by super.computeSerializedSize above.
            super.writeTo(output);
        }

        /**
         * Reads tags until the input ends, without clearing first. When merging into a used
         * object, fields absent from the input keep their old values. A field that repeats takes
         * the last value read.
         */
        public GetFreePopNewUserResp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted.
                    case 0:
                        return this;
                    // The position of the default label does not affect matching, because the
                    // explicit cases below still take their tags. Unknown fields are skipped. A
                    // false result means an end-group tag was reached, which ends this message.
                    default:
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 8 = field 1 << 3 | 0 (varint).
                    case 8:
                        this.code = input.readInt32();
                        break;
                    // 18 = field 2 << 3 | 2 (length-delimited).
                    case 18:
                        this.message = input.readString();
                        break;
                    case 24:
                        this.pop = input.readBool();
                        break;
                    // 42 = field 5 << 3 | 2.
                    case 42:
                        this.mainTitle = input.readString();
                        break;
                    case 50:
                        this.subTitle = input.readString();
                        break;
                    // 56 = field 7 << 3 | 0. Tag 64 below is field 8, and 74 is field 9 as a
                    // string.
                    case 56:
                        this.duration = input.readInt64();
                        break;
                    case 64:
                        this.valid = input.readInt64();
                        break;
                    case 74:
                        this.freeTimeText = input.readString();
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static GetFreePopNewUserResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (GetFreePopNewUserResp) com.google.protobuf.nano.MessageNano.mergeFrom(new GetFreePopNewUserResp(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag.
         */
        public static GetFreePopNewUserResp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetFreePopNewUserResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. Size and output come entirely from the base class.
     */
    final class GetFreePopNewUserReq extends MessageNano {
        private static volatile GetFreePopNewUserReq[] _emptyArray;

        public static GetFreePopNewUserReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFreePopNewUserReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFreePopNewUserReq() {
            clear();
        }

        public GetFreePopNewUserReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every tag is unknown here, so all fields are skipped until the input ends or an
         * end-group tag appears.
         */
        public GetFreePopNewUserReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static GetFreePopNewUserReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (GetFreePopNewUserReq) com.google.protobuf.nano.MessageNano.mergeFrom(new GetFreePopNewUserReq(), data);
        }

        public static GetFreePopNewUserReq parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetFreePopNewUserReq().mergeFrom(input);
        }
    }

    /**
     * Response carrying code (1), message (2) and pop (3). It uses the same numbers and types as
     * the first three fields of GetFreePopNewUserResp.
     */
    final class GetFreePopResp extends MessageNano {
        private static volatile GetFreePopResp[] _emptyArray;
        public int code;
        public String message;
        public boolean pop;

        public static GetFreePopResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFreePopResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFreePopResp() {
            clear();
        }

        public GetFreePopResp clear() {
            code = 0;
            message = "";
            pop = false;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
                // Returning early on the last field gives the same total as adding and falling
                // through.
                return dataSize + com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, this.pop);
            }
            return dataSize;
        }

        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.pop) {
                output.writeBool(3, this.pop);
            }
            super.writeTo(output);
        }

        public GetFreePopResp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    case 24:
                        this.pop = input.readBool();
                        break;
                }
            }
        }

        public static GetFreePopResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (GetFreePopResp) com.google.protobuf.nano.MessageNano.mergeFrom(new GetFreePopResp(), data);
        }

        public static GetFreePopResp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetFreePopResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. Parsing skips everything it reads.
     */
    final class GetFreePopReq extends MessageNano {
        private static volatile GetFreePopReq[] _emptyArray;

        public static GetFreePopReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFreePopReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFreePopReq() {
            clear();
        }

        public GetFreePopReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Stops at end of input or at an end-group tag, discarding every field seen.
         */
        public GetFreePopReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        public static GetFreePopReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (GetFreePopReq) com.google.protobuf.nano.MessageNano.mergeFrom(new GetFreePopReq(), data);
        }

        public static GetFreePopReq parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetFreePopReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1) and message (2) only.
     */
    final class NotGrabMatchTimeoutResp extends MessageNano {
        private static volatile NotGrabMatchTimeoutResp[] _emptyArray;
        public int code;
        public String message;

        public static NotGrabMatchTimeoutResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotGrabMatchTimeoutResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotGrabMatchTimeoutResp() {
            clear();
        }

        public NotGrabMatchTimeoutResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                // Early return on the last field, equal to adding and falling through.
                return dataSize + com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return dataSize;
        }

        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        public NotGrabMatchTimeoutResp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                }
            }
        }

        public static NotGrabMatchTimeoutResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (NotGrabMatchTimeoutResp) com.google.protobuf.nano.MessageNano.mergeFrom(new NotGrabMatchTimeoutResp(), data);
        }

        public static NotGrabMatchTimeoutResp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new NotGrabMatchTimeoutResp().mergeFrom(input);
        }
    }

    /**
     * Request with matchId (1, int64), needGrab (2), background (3) and reason (4). A matchId of 0
     * or a reason of 0 is not sent at all.
     */
    final class NotGrabMatchTimeoutReq extends MessageNano {
        private static volatile NotGrabMatchTimeoutReq[] _emptyArray;
        public long matchId;
        public boolean needGrab;
        public boolean background;
        public int reason;

        public static NotGrabMatchTimeoutReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotGrabMatchTimeoutReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotGrabMatchTimeoutReq() {
            clear();
        }

        public NotGrabMatchTimeoutReq clear() {
            matchId = 0L;
            needGrab = false;
            background = false;
            reason = 0;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.matchId != 0L) {
                // Example: matchId = 1 gives 1 tag byte plus 1 varint byte, so 2 bytes. A negative
                // long takes 10 value bytes.
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, this.matchId);
            }
            if (this.needGrab) {
                // A true bool costs 2 bytes: 1 for the tag and 1 for the value.
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(2, this.needGrab);
            }
            if (this.background) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, this.background);
            }
            if (this.reason != 0) {
                // Early return on the last field, equal to adding and falling through.
                return dataSize + com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(4, this.reason);
            }
            return dataSize;
        }

        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.matchId != 0L) {
                output.writeInt64(1, this.matchId);
            }
            if (this.needGrab) {
                output.writeBool(2, this.needGrab);
            }
            if (this.background) {
                output.writeBool(3, this.background);
            }
            if (this.reason != 0) {
                output.writeInt32(4, this.reason);
            }
            super.writeTo(output);
        }

        public NotGrabMatchTimeoutReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        this.matchId = input.readInt64();
                        break;
                    // 16 = field 2 << 3 | 0, and 24 and 32 are fields 3 and 4, all varints.
                    case 16:
                        this.needGrab = input.readBool();
                        break;
                    case 24:
                        this.background = input.readBool();
                        break;
                    case 32:
                        this.reason = input.readInt32();
                        break;
                }
            }
        }

        public static NotGrabMatchTimeoutReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (NotGrabMatchTimeoutReq) com.google.protobuf.nano.MessageNano.mergeFrom(new NotGrabMatchTimeoutReq(), data);
        }

        public static NotGrabMatchTimeoutReq parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new NotGrabMatchTimeoutReq().mergeFrom(input);
        }
    }

    /**
     * Message with code (1), msg (2), four strings (3, 4, 7, 8) and two bools (5, 6). All string
     * fields must be non-null before sizing or writing.
     */
    final class TranslationOption extends MessageNano {
        private static volatile TranslationOption[] _emptyArray;
        public int code;
        public String msg;
        public String speechKey;
        public String speechRegion;
        public boolean enableTranslation;
        public boolean userTranslationSwitch;
        public String sourceLanguage;
        public String targetLanguage;

        public static TranslationOption[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TranslationOption[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TranslationOption() {
            clear();
        }

        public TranslationOption clear() {
            code = 0;
            msg = "";
            speechKey = "";
            speechRegion = "";
            enableTranslation = false;
            userTranslationSwitch = false;
            sourceLanguage = "";
            targetLanguage = "";
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (!this.speechKey.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.speechKey);
            }
            if (!this.speechRegion.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.speechRegion);
            }
            if (this.enableTranslation) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(5, this.enableTranslation);
            }
            if (this.userTranslationSwitch) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(6, this.userTranslationSwitch);
            }
            if (!this.sourceLanguage.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.sourceLanguage);
            }
            if (!this.targetLanguage.equals("")) {
                // Early return on the last field, equal to adding and falling through.
                return dataSize + com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.targetLanguage);
            }
            return dataSize;
        }

        /**
         * Same field order and default checks as computeSerializedSize.
         */
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (!this.speechKey.equals("")) {
                output.writeString(3, this.speechKey);
            }
            if (!this.speechRegion.equals("")) {
                output.writeString(4, this.speechRegion);
            }
            if (this.enableTranslation) {
                output.writeBool(5, this.enableTranslation);
            }
            if (this.userTranslationSwitch) {
                output.writeBool(6, this.userTranslationSwitch);
            }
            if (!this.sourceLanguage.equals("")) {
                output.writeString(7, this.sourceLanguage);
            }
            if (!this.targetLanguage.equals("")) {
                output.writeString(8, this.targetLanguage);
            }
            super.writeTo(output);
        }

        /**
         * Same rules as the other mergeFrom methods. Fields missing from the input keep their
         * current values, and unknown tags are skipped.
         */
        public TranslationOption mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    // 26 = field 3 << 3 | 2, 34 is field 4, 40 and 48 are bool fields 5 and 6, and
                    // 58 and 66 are strings 7 and 8.
                    case 26:
                        this.speechKey = input.readString();
                        break;
                    case 34:
                        this.speechRegion = input.readString();
                        break;
                    case 40:
                        this.enableTranslation = input.readBool();
                        break;
                    case 48:
                        this.userTranslationSwitch = input.readBool();
                        break;
                    case 58:
                        this.sourceLanguage = input.readString();
                        break;
                    case 66:
                        this.targetLanguage = input.readString();
                        break;
                }
            }
        }

        public static TranslationOption parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (TranslationOption) com.google.protobuf.nano.MessageNano.mergeFrom(new TranslationOption(), data);
        }

        public static TranslationOption parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new TranslationOption().mergeFrom(input);
        }
    }
}
