package com.velsanor.proto.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Nano protocol message definitions and constants for video matchmaking.
 */
public interface VideoMatch {
    /**
     * Several constants share a value (0 appears twice, 1 appears twice), so a number alone does
     * not say which constant it came from. Compare a value only against constants meant for the
     * same field.
     */
    static final int BREAK_ICE_RECHARGE_SUCC = 0;
    static final int CALLING = 0;
    static final int CANCEL_RECHARGE = 3;
    static final int MALE_1V1_DISCONNECT = 4;
    static final int STAY_IM_CHAT_PAGE = 1;
    static final int STAY_INFO_PAGE = 2;
    static final int TIMEOUT = 1;

    public static final class SkipMatchReq extends MessageNano {
        public long matchId;

        /**
         * volatile together with the lock lets emptyArray build the shared zero-length array once.
         * Every caller then gets the same instance.
         */
        private static volatile SkipMatchReq[] _emptyArray;
        public static SkipMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkipMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SkipMatchReq() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. The constructor calls
         * it, so a new instance starts at defaults.
         */
        public SkipMatchReq clear() {
            matchId = 0L;
            // -1 marks the cached size as unknown, so it is recomputed rather than reused from
            // before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * The byte-array form reports malformed input as InvalidProtocolBufferNanoException. The
         * stream form may throw any IOException raised by the input.
         */
        public static SkipMatchReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkipMatchReq(), data);
        }

        public static SkipMatchReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SkipMatchReq().mergeFrom(input);
        }

        @Override
        public SkipMatchReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads tags until the input ends, where readTag returns 0. Fields are not reset
            // first, so merging into a used instance keeps any field the input leaves out. A field
            // that appears twice keeps its last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown field numbers are skipped and discarded, so parsing and
                        // rewriting a message drops them. A false return means an end-group tag,
                        // which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Java matches case
                    // labels by value, so placing default first does not change which branch runs.
                    case 8: {
                        matchId = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is the proto3 default and is omitted, so a parsed message cannot tell an
            // explicit 0 from an absent field. Example: matchId 300 costs 1 tag byte plus 2 varint
            // bytes, 3 in all. Any negative value costs 11, because a negative int64 varint takes
            // 10 bytes.
            if (matchId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, matchId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Uses the same conditions as computeSerializedSize. The two must agree, or a size
            // computed beforehand will not match the bytes written.
            if (matchId != 0L) {
                output.writeInt64(1, matchId);
            }
            super.writeTo(output);
        }
    }

    public static final class SkipMatchResp extends MessageNano {
        public int code;
        public String message;

        private static volatile SkipMatchResp[] _emptyArray;
        public static SkipMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkipMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SkipMatchResp() {
            clear();
        }

        /**
         * Strings reset to "" rather than null, which the size and write methods rely on.
         */
        public SkipMatchResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public static SkipMatchResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkipMatchResp(), data);
        }

        public static SkipMatchResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SkipMatchResp().mergeFrom(input);
        }

        @Override
        public SkipMatchResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        code = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited (2 << 3 | 2), and carries a UTF-8
                    // string.
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int32 values are sign-extended on the wire, so code -1 costs 1 + 10 = 11 bytes while
            // code 1 costs 2.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            // message must be non-null here, and clear sets it to "". Example: "ok" costs 1 tag
            // byte, 1 length byte and 2 UTF-8 bytes, 4 in all.
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }
    }

    public static final class MatchUnicastAckReq extends MessageNano {
        public String matchId;
        public int matchType;

        private static volatile MatchUnicastAckReq[] _emptyArray;
        public static MatchUnicastAckReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchUnicastAckReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MatchUnicastAckReq() {
            clear();
        }

        public MatchUnicastAckReq clear() {
            matchId = "";
            matchType = 0;
            cachedSize = -1;
            return this;
        }

        public static MatchUnicastAckReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchUnicastAckReq(), data);
        }

        public static MatchUnicastAckReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MatchUnicastAckReq().mergeFrom(input);
        }

        @Override
        public MatchUnicastAckReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                    // Tag 10 is field 1, length-delimited (1 << 3 | 2), and tag 16 below is field
                    // 2 as a varint. Here matchId is a string, unlike the int64 matchId of
                    // SkipMatchReq.
                    case 10: {
                        matchId = input.readString();
                        break;
                    }
                    case 16: {
                        matchType = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.matchId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.matchId);
            }
            if (matchType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, matchType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.matchId.equals("")) {
                output.writeString(1, this.matchId);
            }
            if (matchType != 0) {
                output.writeInt32(2, matchType);
            }
            super.writeTo(output);
        }
    }

    public static final class MatchUnicastAckResp extends MessageNano {
        public int code;
        public String message;

        private static volatile MatchUnicastAckResp[] _emptyArray;
        public static MatchUnicastAckResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchUnicastAckResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MatchUnicastAckResp() {
            clear();
        }

        public MatchUnicastAckResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public static MatchUnicastAckResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchUnicastAckResp(), data);
        }

        public static MatchUnicastAckResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MatchUnicastAckResp().mergeFrom(input);
        }

        @Override
        public MatchUnicastAckResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }
    }

    /**
     * Carries no fields, so every tag read is skipped. Without a computeSerializedSize or writeTo
     * override it serializes to zero bytes.
     */
    public static final class FemalePauseMatchmakingReq extends MessageNano {
        private static volatile FemalePauseMatchmakingReq[] _emptyArray;
        public static FemalePauseMatchmakingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FemalePauseMatchmakingReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FemalePauseMatchmakingReq() {
            clear();
        }

        /**
         * Only the cached size needs resetting, since there are no fields.
         */
        public FemalePauseMatchmakingReq clear() {
            cachedSize = -1;
            return this;
        }

        public static FemalePauseMatchmakingReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FemalePauseMatchmakingReq(), data);
        }

        public static FemalePauseMatchmakingReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FemalePauseMatchmakingReq().mergeFrom(input);
        }

        @Override
        public FemalePauseMatchmakingReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
    }

    public static final class FemalePauseMatchmakingResp extends MessageNano {
        public int code;
        public String message;

        private static volatile FemalePauseMatchmakingResp[] _emptyArray;
        public static FemalePauseMatchmakingResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FemalePauseMatchmakingResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FemalePauseMatchmakingResp() {
            clear();
        }

        public FemalePauseMatchmakingResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public static FemalePauseMatchmakingResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FemalePauseMatchmakingResp(), data);
        }

        public static FemalePauseMatchmakingResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FemalePauseMatchmakingResp().mergeFrom(input);
        }

        @Override
        public FemalePauseMatchmakingResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }
    }

    /**
     * femaleUid and scene follow the same zero-omission rule as the other scalars, so 0 is never
     * written for either.
     */
    public static final class DoMatchmakingBySceneReq extends MessageNano {
        public long femaleUid;
        public int scene;
        public Map<String, String> extInfo;

        private static volatile DoMatchmakingBySceneReq[] _emptyArray;
        public static DoMatchmakingBySceneReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DoMatchmakingBySceneReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DoMatchmakingBySceneReq() {
            clear();
        }

        public DoMatchmakingBySceneReq clear() {
            femaleUid = 0L;
            scene = 0;
            // Null means no entries. The map is only created when an entry is parsed or a caller
            // assigns one.
            extInfo = null;
            cachedSize = -1;
            return this;
        }

        public static DoMatchmakingBySceneReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DoMatchmakingBySceneReq(), data);
        }

        public static DoMatchmakingBySceneReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DoMatchmakingBySceneReq().mergeFrom(input);
        }

        @Override
        public DoMatchmakingBySceneReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fetched once per merge, so every map entry read in this call uses the same factory.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory =
                    MapFactories.getMapFactory();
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
                        // A later occurrence of field 1 replaces the earlier value rather than
                        // adding to it.
                        femaleUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        scene = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited, and each occurrence holds one map
                    // entry. Inside an entry the key is tag 10 and the value is tag 18. Entries
                    // accumulate across occurrences, and a repeated key keeps the later value.
                    // mergeMapEntry creates the map through mapFactory when extInfo is null, hence
                    // the reassignment.
                    case 26: {
                        this.extInfo = InternalNano.mergeMapEntry(
                                input, this.extInfo, mapFactory,
                                InternalNano.TYPE_STRING, InternalNano.TYPE_STRING,
                                null,
                                10, 18
                        );
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (femaleUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, femaleUid);
            }
            if (scene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, scene);
            }
            // A null map adds nothing. A non-null empty map also adds no bytes, since only entries
            // are sized.
            if (this.extInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extInfo, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING
                );
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (femaleUid != 0L) {
                output.writeInt64(1, femaleUid);
            }
            if (scene != 0) {
                output.writeInt32(2, scene);
            }
            // Map entries are written in the map's own iteration order, so the byte output can
            // differ between two maps with equal contents.
            if (this.extInfo != null) {
                InternalNano.serializeMapField(output,
                        this.extInfo, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING
                );
            }
            super.writeTo(output);
        }
    }

    public static final class DoMatchmakingBySceneResp extends MessageNano {
        public int code;
        public String message;

        private static volatile DoMatchmakingBySceneResp[] _emptyArray;
        public static DoMatchmakingBySceneResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DoMatchmakingBySceneResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DoMatchmakingBySceneResp() {
            clear();
        }

        public DoMatchmakingBySceneResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public static DoMatchmakingBySceneResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DoMatchmakingBySceneResp(), data);
        }

        public static DoMatchmakingBySceneResp parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DoMatchmakingBySceneResp().mergeFrom(input);
        }

        @Override
        public DoMatchmakingBySceneResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }
    }
}
