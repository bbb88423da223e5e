/*
 * Defines the wire messages for video matchmaking, robot matching, invite pop-ups, free-time
 * offers, match grabbing and translation settings, each as a nested protobuf nano message inside
 * one interface. Every class resets itself through clear(), called from its constructor. mergeFrom
 * reads tags until readTag returns 0 or an end-group tag, sending each known tag to its field and
 * skipping the rest. Classes with fields also override computeSerializedSize and writeTo, which
 * must test the same conditions in the same field order; classes without fields rely on the base
 * class for both. Default values (zero, false, empty string, null or an empty array) are never
 * written, so on the receiving side they look the same as absent fields.
 */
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
import com.velsanor.proto.nano.VelsanorLiveplay;

/**
 * Nano protocol message definitions and constants for video matchmaking.
 */
public interface VideoMatch {
    /**
     * Interface constants are implicitly public, static and final. BREAK_ICE_RECHARGE_SUCC and
     * CALLING are both 0, and STAY_IM_CHAT_PAGE and TIMEOUT are both 1. A bare int therefore
     * cannot show which of these constants a sender meant; the code that reads a field has to know
     * which set of values that field uses.
     */
    static final int BREAK_ICE_RECHARGE_SUCC = 0;
    static final int CALLING = 0;
    static final int CANCEL_RECHARGE = 3;
    static final int MALE_1V1_DISCONNECT = 4;
    static final int STAY_IM_CHAT_PAGE = 1;
    static final int STAY_INFO_PAGE = 2;
    static final int TIMEOUT = 1;

    /**
     * Request carrying one int64, matchId, as field 1. Because 0 is never written, a request built
     * with matchId 0 adds no bytes of its own and parses back as 0.
     */
    public static final class SkipMatchReq extends MessageNano {
        /**
         * Wire field 1, varint. A value of 0 means "not sent", because the write and size methods
         * skip zero.
         */
        public long matchId;

        /**
         * The shared zero-length array, built on first request. It is volatile so that a thread
         * that reads a non-null value also sees a fully built array.
         */
        private static volatile SkipMatchReq[] _emptyArray;
        /**
         * Double-checked locking. The unlocked null test keeps later calls from taking the lock.
         * The second test, made while holding InternalNano.LAZY_INIT_LOCK, stops two racing
         * threads from each creating an array. Every caller gets the same instance, so nobody may
         * store into it; being zero-length, it has nowhere to store anyway.
         */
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

        /**
         * Runs clear() so that every field starts at its wire default and cachedSize is -1 before
         * any parse or write.
         */
        public SkipMatchReq() {
            clear();
        }

        /**
         * Returns this so that calls can be chained. mergeFrom overwrites only the fields present
         * in the input, so a reused instance needs clear() first, or values from the earlier
         * message stay behind.
         */
        public SkipMatchReq clear() {
            matchId = 0L;
            // -1 tells the base class that no serialized size has been cached since the last
            // reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Parses a complete byte array into a new instance. Malformed input throws
         * InvalidProtocolBufferNanoException. If parsing stops at an end-group tag before the data
         * runs out, the last-tag check in MessageNano.mergeFrom rejects the input as well.
         */
        public static SkipMatchReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkipMatchReq(), data);
        }

        /**
         * Reads from the stream's current position until readTag returns 0. That happens at the
         * end of the buffer or at a limit pushed by an enclosing readMessage.
         */
        public static SkipMatchReq parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new SkipMatchReq().mergeFrom(input);
        }

        /**
         * Tag 8 is field 1 with the varint wire type (1 << 3 | 0). If field 1 appears more than
         * once, each read overwrites the last, so the final value in the input wins.
         */
        @Override
        public SkipMatchReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or at the current limit, and that
                    // ends this message.
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips one unrecognised field and returns false only
                        // for an end-group tag, which ends this message without error. An invalid
                        // wire type makes it throw.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // readInt64 takes varints of up to 10 bytes; a negative id always takes
                        // all 10.
                        matchId = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Must count exactly the bytes writeTo emits: one tag byte plus the varint of matchId.
         * Example: matchId 300 gives 1 + 2 = 3 bytes, and matchId -1 gives 1 + 10 = 11. The base
         * part is zero bytes in MessageNano.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (matchId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, matchId);
            }
            return size;
        }

        /**
         * Writes only fields that are not at their default. The zero test here must match the one
         * in computeSerializedSize; otherwise a length prefix written for this message inside
         * another one would not match its body.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (matchId != 0L) {
                output.writeInt64(1, matchId);
            }
            // Called last, so anything the base class writes comes after this message's own
            // fields.
            super.writeTo(output);
        }
    }

    /**
     * Response carrying a status code as int32 field 1 and a text message as string field 2. Many
     * Resp classes below use the same two-field layout and the same tags.
     */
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

        public SkipMatchResp clear() {
            code = 0;
            // message starts as the empty string, not null. computeSerializedSize and writeTo call
            // message.equals, so if a caller assigns null, both throw NullPointerException.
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

        /**
         * Tag 8 is field 1 as a varint, and tag 18 is field 2 length-delimited (2 << 3 | 2). The
         * default label comes first in the source, but Java runs it only for tags that no case
         * matches.
         */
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
                    case 18: {
                        message = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Example: code 0 and message "ok" give 0 for the code plus 1 tag byte, 1 length byte and
         * 2 UTF-8 bytes, 4 bytes in all. A negative code costs 11 bytes, since an int32 varint is
         * sign-extended to 10 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            // An empty string counts as unset and is never written, so the receiver cannot tell an
            // empty message from a missing one.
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
     * Request carrying matchId as a string in field 1 (SkipMatchReq uses an int64) and an int32
     * matchType in field 2.
     */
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

        /**
         * matchId resets to "" rather than 0 because it is a string in this message. The non-null
         * default is what lets the equals("") tests run safely.
         */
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

        /**
         * Tag 10 is field 1 length-delimited (1 << 3 | 2), and tag 16 is field 2 as a varint (2 <<
         * 3 | 0).
         */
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

        /**
         * Example: matchId "m1" and matchType 2 give (1 tag + 1 length + 2 bytes) + (1 tag + 1
         * value) = 6 bytes.
         */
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

        /**
         * Writes matchId before matchType, in ascending field order, the same order
         * computeSerializedSize counts them.
         */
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

    /**
     * Response with code (field 1) and message (field 2); it has the same wire layout as
     * SkipMatchResp, so the two classes can read each other's bytes.
     */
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

        /**
         * Reads tag 8 into code and tag 18 into message; skips all other tags.
         */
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
     * Request with no fields. It does not override computeSerializedSize or writeTo, so the base
     * class's empty encoding applies, and its parser keeps nothing it reads.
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
         * Resets only cachedSize, because there is no field to reset.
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

        /**
         * Every nonzero tag goes to parseUnknownField, so any bytes a sender includes are read and
         * dropped. Parsing stops at the end of the input or at an end-group tag.
         */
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

    /**
     * Response with code (field 1) and message (field 2) and no other data.
     */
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

        /**
         * Tags 8 and 18 fill code and message; anything else is skipped and lost.
         */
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
     * Request carrying femaleUid (int64, field 1), scene (int32, field 2) and a string-to-string
     * map extInfo (field 3). On the wire, each map entry is its own field-3 record, with the key
     * as subfield 1 and the value as subfield 2.
     */
    public static final class DoMatchmakingBySceneReq extends MessageNano {
        public long femaleUid;
        public int scene;
        /**
         * Stays null until a map entry is parsed or a caller assigns a map. A null map and an
         * empty map both write nothing.
         */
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
            // Reset to null rather than to an empty map. mergeMapEntry creates the map through the
            // map factory when the first entry arrives.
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

        /**
         * Tags 8 and 16 are the two varint fields, and tag 26 is one map entry. Entries can be
         * spread through the input; each one is added to the same map.
         */
        @Override
        public DoMatchmakingBySceneReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fetched once per merge and passed to every mergeMapEntry call, so all entries land
            // in a map built by the same factory.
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
                        femaleUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        scene = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3 length-delimited. mergeMapEntry reads one entry, whose
                    // inner key tag is 10 and value tag is 18, creates the map if extInfo is null
                    // and puts the pair in. A later entry with the same key replaces the earlier
                    // value.
                    case 26: {
                        // The result is assigned back because mergeMapEntry returns a newly
                        // created map when extInfo was null.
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

        /**
         * Sums the two scalars, then the whole map. The three parts must match what writeTo emits,
         * in the same order.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (femaleUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, femaleUid);
            }
            if (scene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, scene);
            }
            // For each entry, computeMapFieldSize counts the field-3 tag, the entry's length
            // prefix and the encoded key and value. An empty map therefore adds 0.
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
            // Each entry is written as its own field-3 record. The order follows the map's
            // iteration order, which the map implementation decides.
            if (this.extInfo != null) {
                InternalNano.serializeMapField(output,
                        this.extInfo, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING
                );
            }
            super.writeTo(output);
        }
    }

    /**
     * Response with code (field 1) and message (field 2) for the scene matchmaking request.
     */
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


	/**
	 * Per-scene settings made of four int32 fields: maleLevel (1), scene (2), configOfSecs (3) and
	 * configOfTimes (4). It is declared inside an interface, so it is implicitly public and static
	 * even without those modifiers.
	 */
	final class MatchmakingSceneConfig extends MessageNano {
		private static volatile MatchmakingSceneConfig[] _emptyArray;
		public int configOfSecs;
		public int configOfTimes;
		public int maleLevel;
		public int scene;

		public MatchmakingSceneConfig() {
			clear();
		}

		public static MatchmakingSceneConfig[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new MatchmakingSceneConfig[0];
					}
				}
			}
			return _emptyArray;
		}

		public static MatchmakingSceneConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new MatchmakingSceneConfig(), data);
		}

		/**
		 * All four ints reset to 0. Because 0 is never written, a config with every field at 0
		 * encodes to nothing of its own.
		 */
		public MatchmakingSceneConfig clear() {
			this.maleLevel = 0;
			this.scene = 0;
			this.configOfSecs = 0;
			this.configOfTimes = 0;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			// Keeps a running sum in two variables that take turns: total gets size plus the next
			// field, then size gets total plus the one after. Example: maleLevel 2, scene 0,
			// configOfSecs 30 and configOfTimes 0 give total = 2, size = 2, total = 4, size = 4,
			// so the result is 4.
			int size = super.computeSerializedSize();
			int value = this.maleLevel;
			int total = size;
			if (value != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, value);
			}

			value = this.scene;
			size = total;
			if (value != 0) {
				size = total + CodedOutputByteBufferNano.computeInt32Size(2, value);
			}

			value = this.configOfSecs;
			total = size;
			if (value != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(3, value);
			}

			value = this.configOfTimes;
			size = total;
			if (value != 0) {
				size = total + CodedOutputByteBufferNano.computeInt32Size(4, value);
			}

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int value = this.maleLevel;
			if (value != 0) {
				output.writeInt32(1, value);
			}

			value = this.scene;
			if (value != 0) {
				output.writeInt32(2, value);
			}

			value = this.configOfSecs;
			if (value != 0) {
				output.writeInt32(3, value);
			}

			value = this.configOfTimes;
			if (value != 0) {
				output.writeInt32(4, value);
			}

			super.writeTo(output);
		}

		public static MatchmakingSceneConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new MatchmakingSceneConfig()).mergeFrom(input);
		}

		/**
		 * Tags 8, 16, 24 and 32 are fields 1 to 4, each as a varint. Any other tag is skipped.
		 */
		@Override
		public MatchmakingSceneConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.maleLevel = input.readInt32();
						break;
					case 16:
						this.scene = input.readInt32();
						break;
					case 24:
						this.configOfSecs = input.readInt32();
						break;
					case 32:
						this.configOfTimes = input.readInt32();
						break;
					// This default label comes after the known cases. That changes nothing, since
					// a switch picks its case by value, not by position.
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Response carrying code (field 1), message (field 2) and a repeated list of
	 * MatchmakingSceneConfig in field 3, one length-delimited record per element.
	 */
	final class GetMatchmakingSceneConfigResp extends MessageNano {
		private static volatile GetMatchmakingSceneConfigResp[] _emptyArray;
		public int code;
		public String message;
		/**
		 * Never null after clear(). Elements set to null by a caller are skipped when writing.
		 */
		public MatchmakingSceneConfig[] sceneConfig;

		public GetMatchmakingSceneConfigResp() {
			clear();
		}

		public static GetMatchmakingSceneConfigResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetMatchmakingSceneConfigResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public static GetMatchmakingSceneConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetMatchmakingSceneConfigResp(), data);
		}

		public GetMatchmakingSceneConfigResp clear() {
			this.code = 0;
			this.message = "";
			// The default is the shared array from MatchmakingSceneConfig.emptyArray(), so clear()
			// does not allocate. mergeFrom always builds a new array and never writes into this
			// one.
			this.sceneConfig = MatchmakingSceneConfig.emptyArray();
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			// result keeps the size through the list step. It stays at the code-plus-message size
			// when sceneConfig is null or empty; otherwise it becomes the sum after one
			// computeMessageSize(3, ...) per non-null element. Example: two configs of 4 bytes
			// each add (1 tag + 1 length + 4) × 2 = 12.
			int size = super.computeSerializedSize();
			int code = this.code;
			int total = size;
			if (code != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, code);
			}

			size = total;
			if (!this.message.equals("")) {
				size = total + CodedOutputByteBufferNano.computeStringSize(2, this.message);
			}

			int result = size;
			// A null list, possible only if a caller assigns one, adds nothing, just like an empty
			// list.
			if (this.sceneConfig != null) {
				result = size;
				if (this.sceneConfig.length > 0) {
					for (int i = 0; i < this.sceneConfig.length; ++i) {
						MatchmakingSceneConfig config = this.sceneConfig[i];
						total = size;
						// Null elements are skipped here and in writeTo alike, so an array with
						// null slots encodes as if those slots were not there.
						if (config != null) {
							total = size + CodedOutputByteBufferNano.computeMessageSize(3, config);
						}

						size = total;
					}

					result = size;
				}
			}

			return result;
		}

		/**
		 * Writes code, then message, then one field-3 record per non-null config, the same
		 * sequence computeSerializedSize counts.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int code = this.code;
			if (code != 0) {
				output.writeInt32(1, code);
			}

			if (!this.message.equals("")) {
				output.writeString(2, this.message);
			}

			if (this.sceneConfig != null && this.sceneConfig.length > 0) {
				for (int i = 0; i < this.sceneConfig.length; ++i) {
					MatchmakingSceneConfig config = this.sceneConfig[i];
					if (config != null) {
						output.writeMessage(3, config);
					}
				}
			}

			super.writeTo(output);
		}

		public static GetMatchmakingSceneConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new GetMatchmakingSceneConfigResp()).mergeFrom(input);
		}

		/**
		 * Tags 8 and 18 set the scalars. Tag 26 appends configs to whatever the list already
		 * holds, so records of field 3 split up by other fields still add up to one list.
		 */
		@Override
		public GetMatchmakingSceneConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.code = input.readInt32();
						break;
					case 18:
						this.message = input.readString();
						break;
					case 26: {
						// Looks ahead to count how many field-3 records follow back to back,
						// starting with the one whose tag was just read, then returns the input to
						// where it was. Example: three consecutive records give 3.
						int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
						MatchmakingSceneConfig[] current = this.sceneConfig;
						int index = current == null ? 0 : current.length;
						int length = count + index;
						MatchmakingSceneConfig[] configs = new MatchmakingSceneConfig[length];
						if (index != 0) {
							// Copies the configs merged earlier to the front, so the list keeps
							// the order in which records arrived.
							System.arraycopy(current, 0, configs, 0, index);
						}
						// every element but the last is followed by the tag of the next one
						for (; index < length - 1; ++index) {
							configs[index] = new MatchmakingSceneConfig();
							input.readMessage(configs[index]);
							input.readTag();
						}
						// The last record is read without consuming a tag, because the tag after
						// it belongs to the next field and the outer readTag has to see it.
						// Example: 1 existing config plus 3 new records gives length 4; indices 1
						// and 2 consume a following tag 26, and index 3 does not.
						configs[index] = new MatchmakingSceneConfig();
						input.readMessage(configs[index]);
						// Stored only after every record has been read, so if a read throws
						// partway through, the old array is still in place.
						this.sceneConfig = configs;
						break;
					}
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Request with no fields. Its parser drops any fields it is sent.
	 */
	final class GetMatchmakingSceneConfigReq extends MessageNano {
		private static volatile GetMatchmakingSceneConfigReq[] _emptyArray;

		public GetMatchmakingSceneConfigReq() {
			clear();
		}

		public static GetMatchmakingSceneConfigReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetMatchmakingSceneConfigReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public static GetMatchmakingSceneConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetMatchmakingSceneConfigReq(), data);
		}

		public static GetMatchmakingSceneConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new GetMatchmakingSceneConfigReq()).mergeFrom(input);
		}

		/**
		 * The same skip-everything loop as a switch with only a 0 case and a default, written here
		 * with two if tests.
		 */
		@Override
		public GetMatchmakingSceneConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}

				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}

		public GetMatchmakingSceneConfigReq clear() {
			this.cachedSize = -1;
			return this;
		}
	}

	/**
	 * Response with code (field 1) and message (field 2) for a change to the robot-match
	 * authorization.
	 */
	final class RobotMatchAuthorizeModifyResp extends MessageNano {
		private static volatile RobotMatchAuthorizeModifyResp[] _emptyArray;
		public int code;
		public String message;

		public RobotMatchAuthorizeModifyResp() {
			clear();
		}

		public static RobotMatchAuthorizeModifyResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeModifyResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeModifyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeModifyResp(), data);
		}

		public RobotMatchAuthorizeModifyResp clear() {
			this.code = 0;
			this.message = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			// size and total take turns holding the running sum. Example: code 5 and message ""
			// give total = 2 and then size = 2, which is returned.
			int size = super.computeSerializedSize();
			int code = this.code;
			int total = size;
			if (code != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, code);
			}

			size = total;
			if (!this.message.equals("")) {
				size = total + CodedOutputByteBufferNano.computeStringSize(2, this.message);
			}

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int code = this.code;
			if (code != 0) {
				output.writeInt32(1, code);
			}

			if (!this.message.equals("")) {
				output.writeString(2, this.message);
			}

			super.writeTo(output);
		}

		public static RobotMatchAuthorizeModifyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeModifyResp()).mergeFrom(input);
		}

		/**
		 * Tag 8 sets code and tag 18 sets message. Other tags are skipped until readTag returns 0.
		 */
		@Override
		public RobotMatchAuthorizeModifyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.code = input.readInt32();
						break;
					case 18:
						this.message = input.readString();
						break;
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Request carrying a single bool, status, as field 1.
	 */
	final class RobotMatchAuthorizeModifyReq extends MessageNano {
		private static volatile RobotMatchAuthorizeModifyReq[] _emptyArray;
		/**
		 * false is the default and is never written, so a request with false sends no bytes of its
		 * own and parses back as false.
		 */
		public boolean status;

		public RobotMatchAuthorizeModifyReq() {
			clear();
		}

		public static RobotMatchAuthorizeModifyReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeModifyReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeModifyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeModifyReq(), data);
		}

		public RobotMatchAuthorizeModifyReq clear() {
			this.status = false;
			this.cachedSize = -1;
			return this;
		}

		/**
		 * A true status costs 2 bytes, one for the tag and one for the value; false costs 0.
		 */
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			boolean status = this.status;
			int total = size;
			if (status) {
				total = size + CodedOutputByteBufferNano.computeBoolSize(1, status);
			}

			return total;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			boolean status = this.status;
			if (status) {
				output.writeBool(1, status);
			}

			super.writeTo(output);
		}

		public static RobotMatchAuthorizeModifyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeModifyReq()).mergeFrom(input);
		}

		/**
		 * readBool reads a varint and treats any nonzero value as true.
		 */
		@Override
		public RobotMatchAuthorizeModifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.status = input.readBool();
						break;
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}

	}

	/**
	 * Response with five fields. The wire numbers follow clear() and writeTo, not the declaration
	 * order: code 1, message 2, permissionStatus 3, toast 4, authorizedSwitch 5.
	 */
	final class RobotMatchAuthorizeResp extends MessageNano {
		private static volatile RobotMatchAuthorizeResp[] _emptyArray;
		public boolean authorizedSwitch;
		public int code;
		public String message;
		public boolean permissionStatus;
		public String toast;

		public RobotMatchAuthorizeResp() {
			clear();
		}

		public static RobotMatchAuthorizeResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeResp(), data);
		}

		/**
		 * Both strings reset to "" so that the equals tests in the size and write methods never
		 * see null.
		 */
		public RobotMatchAuthorizeResp clear() {
			this.code = 0;
			this.message = "";
			this.permissionStatus = false;
			this.toast = "";
			this.authorizedSwitch = false;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			// value first holds code and later serves as the running sum after permissionStatus,
			// while size and total swap roles. Example: every field at its default except
			// permissionStatus and authorizedSwitch, both true: total = 0, size = 0, value = 2,
			// size = 2, total = 4, so 4 is returned.
			int size = super.computeSerializedSize();
			int value = this.code;
			int total = size;
			if (value != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, value);
			}

			size = total;
			if (!this.message.equals("")) {
				size = total + CodedOutputByteBufferNano.computeStringSize(2, this.message);
			}

			boolean flag = this.permissionStatus;
			value = size;
			if (flag) {
				value = size + CodedOutputByteBufferNano.computeBoolSize(3, flag);
			}

			size = value;
			if (!this.toast.equals("")) {
				size = value + CodedOutputByteBufferNano.computeStringSize(4, this.toast);
			}

			flag = this.authorizedSwitch;
			total = size;
			if (flag) {
				total = size + CodedOutputByteBufferNano.computeBoolSize(5, flag);
			}

			return total;
		}

		/**
		 * Writes fields 1 to 5 in ascending order, each skipped at its default, matching the tests
		 * in computeSerializedSize.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int code = this.code;
			if (code != 0) {
				output.writeInt32(1, code);
			}

			if (!this.message.equals("")) {
				output.writeString(2, this.message);
			}

			boolean flag = this.permissionStatus;
			if (flag) {
				output.writeBool(3, flag);
			}

			if (!this.toast.equals("")) {
				output.writeString(4, this.toast);
			}

			flag = this.authorizedSwitch;
			if (flag) {
				output.writeBool(5, flag);
			}

			super.writeTo(output);
		}

		public static RobotMatchAuthorizeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeResp()).mergeFrom(input);
		}

		/**
		 * Tags 8, 18, 24, 34 and 40 are fields 1 to 5; 24 and 40 are bools read as varints.
		 */
		@Override
		public RobotMatchAuthorizeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.code = input.readInt32();
						break;
					case 18:
						this.message = input.readString();
						break;
					case 24:
						this.permissionStatus = input.readBool();
						break;
					case 34:
						this.toast = input.readString();
						break;
					case 40:
						this.authorizedSwitch = input.readBool();
						break;
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Request with no fields for querying the robot-match authorization; parsing drops any fields
	 * in the input.
	 */
	final class RobotMatchAuthorizeReq extends MessageNano {
		private static volatile RobotMatchAuthorizeReq[] _emptyArray;

		public RobotMatchAuthorizeReq() {
			clear();
		}

		public static RobotMatchAuthorizeReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeReq(), data);
		}

		public static RobotMatchAuthorizeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeReq()).mergeFrom(input);
		}

		/**
		 * Loops only to skip fields. Returns at the end of the input or at an end-group tag.
		 */
		@Override
		public RobotMatchAuthorizeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}

				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}

		public RobotMatchAuthorizeReq clear() {
			this.cachedSize = -1;
			return this;
		}

	}


    /**
     * Response carrying code, message and a repeated list of RobotMatchFemaleInfo in field 3.
     */
    public static final class RobotMatchFemaleListResp extends
            MessageNano {
        private static volatile RobotMatchFemaleListResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Each element is its own field-3 record on the wire. Null elements are skipped when
         * writing and when sizing.
         */
        public RobotMatchFemaleInfo[] femaleList;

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
            // Starts as the shared empty array from RobotMatchFemaleInfo.emptyArray(). Merging
            // replaces it with a new array instead of writing into it.
            femaleList = RobotMatchFemaleInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes code, then message, then each non-null element, in the order
         * computeSerializedSize adds them up.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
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

        /**
         * Example: code 0, message "" and one element whose own size is 10 give 1 tag + 1 length +
         * 10 = 12.
         */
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

        /**
         * Tag 26 appends a run of consecutive field-3 records to the current list. Tags 8 and 18
         * set the scalars.
         */
        @Override
        public RobotMatchFemaleListResp mergeFrom(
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
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the consecutive field-3 records from the current one onward
                        // without consuming them.
                        int arrayLength =
                                WireFormatNano.getRepeatedFieldArrayLength(
                                        input, 26);
                        int i = this.femaleList == null
                                ? 0
                                : this.femaleList.length;
                        // The new array holds the old elements plus the new records. Example: 2
                        // old and 2 new give length 4.
                        RobotMatchFemaleInfo[] newArray =
                                new RobotMatchFemaleInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.femaleList, 0,
                                    newArray, 0, i);
                        }
                        // Every element except the last is followed by another tag 26, which
                        // readTag consumes so that the next record can be read directly.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RobotMatchFemaleInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final record leaves the following tag unread for the outer loop.
                        newArray[i] = new RobotMatchFemaleInfo();
                        input.readMessage(newArray[i]);
                        this.femaleList = newArray;
                        break;
                    }
                }
            }
        }

        public static RobotMatchFemaleListResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobotMatchFemaleListResp(),
                    data);
        }

        public static RobotMatchFemaleListResp parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new RobotMatchFemaleListResp().mergeFrom(input);
        }
    }

    /**
     * Notice carrying matchId (string, 1), the matched user (InviteMatchUserInfo, 2), popStyle
     * (int32, 3), a string map ext (4) and matchType (int32, 5).
     */
    public static final class RobotMatchSuccessUnicast extends
            MessageNano {
        private static volatile RobotMatchSuccessUnicast[] _emptyArray;
        public String matchId;
        /**
         * Nested message. It is null until the field arrives or a caller sets it, and null is not
         * written.
         */
        public InviteMatchUserInfo user;
        public int popStyle;
        public int matchType;
        /**
         * null until the first entry is parsed. Each entry goes on the wire as its own field-4
         * record.
         */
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

        /**
         * user and ext reset to null rather than to empty objects, so they cost nothing to write
         * until they are filled.
         */
        public RobotMatchSuccessUnicast clear() {
            matchId = "";
            user = null;
            popStyle = 0;
            ext = null;
            matchType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number, so ext (4) goes before matchType (5).
         * computeSerializedSize counts them in the same order.
         */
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
            if (this.ext != null) {
                // The numeric type codes 9, 9 sit in the same key and value slots that
                // DoMatchmakingBySceneReq fills with InternalNano.TYPE_STRING. They must stay the
                // same as the codes this field passes to computeMapFieldSize and mergeMapEntry.
                InternalNano
                        .serializeMapField(output, this.ext, 4,
                                9, 9);
            }
            if (this.matchType != 0) {
                output.writeInt32(5, this.matchType);
            }
            super.writeTo(output);
        }

        /**
         * Adds the nested user as tag, length prefix and body through computeMessageSize. Example:
         * a user of 20 bytes adds 1 + 1 + 20 = 22.
         */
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

        /**
         * Tags 10, 18, 24, 34 and 40 are fields 1 to 5. Map entries and user records can appear
         * more than once and are merged.
         */
        @Override
        public RobotMatchSuccessUnicast mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // One factory per merge call, shared by every ext entry read in this call.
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
                        this.matchId = input.readString();
                        break;
                    }
                    // Merges into an existing user instead of replacing it. If field 2 appears
                    // twice, values set by the first record and not by the second survive.
                    // readMessage limits the nested parse to the record's length.
                    case 18: {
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
                    // Tag 34 is field 4 length-delimited. Each occurrence adds one key-value pair
                    // to ext, and a repeated key keeps the last value.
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
     * Notice carrying a toast text (string, field 1) and a string map ext (field 2).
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

        /**
         * ext is null by default, and null writes nothing, the same as an empty map.
         */
        public CloseMatchmakingUnicast clear() {
            toast = "";
            ext = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes toast and then each ext entry as a field-2 record.
         */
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

        /**
         * Tag 10 reads toast. Tag 18 merges one ext entry whose inner key and value tags are 10
         * and 18, the same numbers as the outer tags but read inside the entry's limit.
         */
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
                    // Each field-2 record holds exactly one entry, so a map of three pairs arrives
                    // as three tag-18 records.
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
        /**
         * Request carrying one string, matchId, as field 1; the empty string is the default and is
         * not sent.
         */
        private static volatile RobotMatchStartReq[] _emptyArray;
        /**
         * Must not be null, because the size and write methods call equals on it.
         */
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

        /**
         * Tag 10 sets matchId; a later occurrence overwrites an earlier one.
         */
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
        /**
         * Response with code (field 1), message (field 2) and a string map ext (field 3).
         */
        private static volatile RobotMatchStartRes[] _emptyArray;
        public int code;
        public String message;
        /**
         * Filled lazily by mergeMapEntry; stays null when the response has no entries.
         */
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

        /**
         * Tags 8 and 18 set the scalars. Tag 26 adds one map entry at a time.
         */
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
                    // Assigned back because mergeMapEntry returns the newly created map on the
                    // first entry.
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

    /**
     * Request with no fields for the robot-match female list; every field it is sent is skipped.
     */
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

        public RobotMatchFemaleListReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Loops until readTag returns 0 or parseUnknownField reports an end-group tag.
         */
        @Override
        public RobotMatchFemaleListReq mergeFrom(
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
     * One list entry: uid (int64, 1), coverUrl (2), videoUrl (3) and popVideoUrl (4), the last
     * three as strings.
     */
    public static final class RobotMatchFemaleInfo extends
            MessageNano {
        private static volatile RobotMatchFemaleInfo[] _emptyArray;
        public long uid;
        public String coverUrl;
        public String videoUrl;
        public String popVideoUrl;

        /**
         * Provides the shared empty default for RobotMatchFemaleListResp.femaleList.
         */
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

        /**
         * The three URL strings reset to "" so that the equals tests on them never meet null.
         */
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

        /**
         * Example: uid 7 and coverUrl "a" with the rest empty give (1 + 1) + (1 + 1 + 1) = 5
         * bytes.
         */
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

        /**
         * Tag 8 is the uid varint. Tags 18, 26 and 34 are fields 2 to 4 length-delimited.
         */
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

    /**
     * <pre>
     * 匹配成功通知
     * </pre>
     */
    public static final class MatchmakingSuccessUnicast extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Notice with ten fields, numbered as the field comments below state. Field 7 is a string
       * map.
       */
      private static volatile MatchmakingSuccessUnicast[] _emptyArray;
      public static MatchmakingSuccessUnicast[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MatchmakingSuccessUnicast[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string match_id = 1;
      public java.lang.String matchId;

      // optional int64 toUid = 2;
      public long toUid;

      // optional string avatar = 3;
      public java.lang.String avatar;

      // optional string nickname = 4;
      public java.lang.String nickname;

      // optional int32 timeout = 5;
      public int timeout;

      // optional string toast = 6;
      public java.lang.String toast;

      // map<string, string> ext = 7;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      // optional int32 gender = 8;
      public int gender;

      // optional int32 age = 9;
      public int age;

      // optional int32 match_type = 10;
      public int matchType;

      public MatchmakingSuccessUnicast() {
        clear();
      }

      /**
       * Strings reset to "", numbers to 0 and ext to null, so a cleared notice encodes to nothing
       * of its own.
       */
      public MatchmakingSuccessUnicast clear() {
        matchId = "";
        toUid = 0L;
        avatar = "";
        nickname = "";
        timeout = 0;
        toast = "";
        ext = null;
        gender = 0;
        age = 0;
        matchType = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Sums fields 1 to 10 in the order writeTo emits them. Every tag fits in one byte because no
       * field number is above 15. Example: toUid 5 and age 30, with the rest unset, give 2 + 2 =
       * 4.
       */
      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.matchId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.matchId);
        }
        if (this.toUid != 0L) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.toUid);
        }
        if (!this.avatar.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.avatar);
        }
        if (!this.nickname.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.nickname);
        }
        if (this.timeout != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.timeout);
        }
        if (!this.toast.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.toast);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 7, 9, 9);
        }
        if (this.gender != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.gender);
        }
        if (this.age != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(9, this.age);
        }
        if (this.matchType != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(10, this.matchType);
        }
        return size;
      }

      /**
       * Emits fields 1 to 10 in ascending order, each skipped at its default, matching
       * computeSerializedSize one for one.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.matchId.equals("")) {
          output.writeString(1, this.matchId);
        }
        if (this.toUid != 0L) {
          output.writeInt64(2, this.toUid);
        }
        if (!this.avatar.equals("")) {
          output.writeString(3, this.avatar);
        }
        if (!this.nickname.equals("")) {
          output.writeString(4, this.nickname);
        }
        if (this.timeout != 0) {
          output.writeInt32(5, this.timeout);
        }
        if (!this.toast.equals("")) {
          output.writeString(6, this.toast);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 7, 9, 9);
        }
        if (this.gender != 0) {
          output.writeInt32(8, this.gender);
        }
        if (this.age != 0) {
          output.writeInt32(9, this.age);
        }
        if (this.matchType != 0) {
          output.writeInt32(10, this.matchType);
        }
        super.writeTo(output);
      }

      /**
       * Tags 10 through 80 map fields 1 to 10. Tags ending in wire type 2 (10, 26, 34, 50, 58) are
       * strings or map entries; the others are varints.
       */
      @Override
      public MatchmakingSuccessUnicast mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        // One factory for the whole merge, used for every ext entry.
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              this.matchId = input.readString();
              break;
            }
            case 16: {
              this.toUid = input.readInt64();
              break;
            }
            case 26: {
              this.avatar = input.readString();
              break;
            }
            case 34: {
              this.nickname = input.readString();
              break;
            }
            case 40: {
              this.timeout = input.readInt32();
              break;
            }
            case 50: {
              this.toast = input.readString();
              break;
            }
            // Tag 58 is field 7 length-delimited. Each occurrence adds one entry to ext, creating
            // the map on first use.
            case 58: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
            case 64: {
              this.gender = input.readInt32();
              break;
            }
            case 72: {
              this.age = input.readInt32();
              break;
            }
            // Tag 80 is field 10 as a varint. It still fits in one tag byte, since field numbers
            // up to 15 do.
            case 80: {
              this.matchType = input.readInt32();
              break;
            }
          }
        }
      }

      public static MatchmakingSuccessUnicast parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MatchmakingSuccessUnicast(), data);
      }

      public static MatchmakingSuccessUnicast parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new MatchmakingSuccessUnicast().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * ------------------ 上报请求 ------------------
     * -- 上报请求返回
     * </pre>
     */
    public static final class ReportMatchmakingFailRes extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Response with code (1), message (2) and a string map ext (3) for a matchmaking-failure
       * report.
       */
      private static volatile ReportMatchmakingFailRes[] _emptyArray;
      public static ReportMatchmakingFailRes[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ReportMatchmakingFailRes[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 code = 1;
      public int code;

      // optional string message = 2;
      public java.lang.String message;

      // map<string, string> ext = 3;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public ReportMatchmakingFailRes() {
        clear();
      }

      public ReportMatchmakingFailRes clear() {
        code = 0;
        message = "";
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
        }
        if (!this.message.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 3, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 3, 9, 9);
        }
        super.writeTo(output);
      }

      /**
       * Tags 8 and 18 fill code and message. Tag 26 adds one ext entry per record.
       */
      @Override
      public ReportMatchmakingFailRes mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static ReportMatchmakingFailRes parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportMatchmakingFailRes(), data);
      }

      public static ReportMatchmakingFailRes parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ReportMatchmakingFailRes().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * -- 上报请求
     * </pre>
     */
    public static final class ReportMatchmakingFailReq extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Report request with failType (int32, 1), reason (string, 2) and a string map ext (3).
       */
      private static volatile ReportMatchmakingFailReq[] _emptyArray;
      public static ReportMatchmakingFailReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ReportMatchmakingFailReq[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 failType = 1;
      public int failType;

      // optional string reason = 2;
      public java.lang.String reason;

      // map<string, string> ext = 3;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public ReportMatchmakingFailReq() {
        clear();
      }

      /**
       * reason becomes "" and ext null, so an unset report writes only the fields the caller fills
       * in.
       */
      public ReportMatchmakingFailReq clear() {
        failType = 0;
        reason = "";
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.failType != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.failType);
        }
        if (!this.reason.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.reason);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 3, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.failType != 0) {
          output.writeInt32(1, this.failType);
        }
        if (!this.reason.equals("")) {
          output.writeString(2, this.reason);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 3, 9, 9);
        }
        super.writeTo(output);
      }

      /**
       * Tag 8 sets failType, tag 18 sets reason, and tag 26 adds one ext entry.
       */
      @Override
      public ReportMatchmakingFailReq mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.failType = input.readInt32();
              break;
            }
            case 18: {
              this.reason = input.readString();
              break;
            }
            case 26: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static ReportMatchmakingFailReq parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportMatchmakingFailReq(), data);
      }

      public static ReportMatchmakingFailReq parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ReportMatchmakingFailReq().mergeFrom(input);
      }
    }


    /**
     * <pre>
     * -- 更新请求返回
     * </pre>
     */
    public static final class UpdateMatchmakingStatusRes extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Response with code (1), message (2) and ext map (3) for a status update.
       */
      private static volatile UpdateMatchmakingStatusRes[] _emptyArray;
      public static UpdateMatchmakingStatusRes[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateMatchmakingStatusRes[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 code = 1;
      public int code;

      // optional string message = 2;
      public java.lang.String message;

      // map<string, string> ext = 3;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public UpdateMatchmakingStatusRes() {
        clear();
      }

      public UpdateMatchmakingStatusRes clear() {
        code = 0;
        message = "";
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
        }
        if (!this.message.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 3, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 3, 9, 9);
        }
        super.writeTo(output);
      }

      @Override
      public UpdateMatchmakingStatusRes mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static UpdateMatchmakingStatusRes parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UpdateMatchmakingStatusRes(), data);
      }

      public static UpdateMatchmakingStatusRes parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new UpdateMatchmakingStatusRes().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * ------------------ 状态更新请求 ------------------
     * -- 状态更新请求
     * </pre>
     */
    public static final class UpdateMatchmakingStatusReq extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Request with an int32 status (field 1) and a string map ext (field 2).
       */
      private static volatile UpdateMatchmakingStatusReq[] _emptyArray;
      public static UpdateMatchmakingStatusReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateMatchmakingStatusReq[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 status = 1;
      public int status;

      // map<string, string> ext = 2;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public UpdateMatchmakingStatusReq() {
        clear();
      }

      public UpdateMatchmakingStatusReq clear() {
        status = 0;
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.status);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 2, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.status != 0) {
          output.writeInt32(1, this.status);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 2, 9, 9);
        }
        super.writeTo(output);
      }

      /**
       * Tag 8 reads status. Tag 18 is a map entry here, not a string, because ext is field 2.
       */
      @Override
      public UpdateMatchmakingStatusReq mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.status = input.readInt32();
              break;
            }
            // Each tag-18 record adds one ext pair; a repeated key keeps its last value.
            case 18: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static UpdateMatchmakingStatusReq parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UpdateMatchmakingStatusReq(), data);
      }

      public static UpdateMatchmakingStatusReq parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new UpdateMatchmakingStatusReq().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * ------------------ 状态信息查询 ------------------
     * -- 查询请求返回
     * </pre>
     */
    public static final class GetMatchmakingStatusRes extends
        com.google.protobuf.nano.MessageNano {

      /**
       * Status query response: code (1), message (2), status (3), show (bool, 4) and ext map (5).
       */
      private static volatile GetMatchmakingStatusRes[] _emptyArray;
      public static GetMatchmakingStatusRes[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetMatchmakingStatusRes[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 code = 1;
      public int code;

      // optional string message = 2;
      public java.lang.String message;

      // optional int32 status = 3;
      public int status;

      // optional bool show = 4;
      public boolean show;

      // map<string, string> ext = 5;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public GetMatchmakingStatusRes() {
        clear();
      }

      public GetMatchmakingStatusRes clear() {
        code = 0;
        message = "";
        status = 0;
        show = false;
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
        }
        if (!this.message.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
        }
        if (this.status != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
        }
        // show is written only when true, as 2 bytes (tag plus value).
        if (this.show != false) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(4, this.show);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 5, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.status != 0) {
          output.writeInt32(3, this.status);
        }
        if (this.show != false) {
          output.writeBool(4, this.show);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 5, 9, 9);
        }
        super.writeTo(output);
      }

      /**
       * Tags 8, 18, 24 and 32 fill the scalars. Tag 42 is field 5, one ext entry per record.
       */
      @Override
      public GetMatchmakingStatusRes mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
              this.status = input.readInt32();
              break;
            }
            case 32: {
              this.show = input.readBool();
              break;
            }
            // Assigned back so that the map created on the first entry is kept.
            case 42: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static GetMatchmakingStatusRes parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetMatchmakingStatusRes(), data);
      }

      public static GetMatchmakingStatusRes parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new GetMatchmakingStatusRes().mergeFrom(input);
      }
    }


  /**
   * Status query request whose only content is a string map ext in field 1. It is implicitly
   * public and static as an interface member.
   */
  final class GetMatchmakingStatusReq extends MessageNano {
    private static volatile GetMatchmakingStatusReq[] _emptyArray;
    public java.util.Map<String, String> ext;

    public static GetMatchmakingStatusReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetMatchmakingStatusReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetMatchmakingStatusReq() {
      clear();
    }

    public GetMatchmakingStatusReq clear() {
      ext = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The size is just the map's entries, each a field-1 record; a null map gives the base size.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.ext != null) {
        size += InternalNano.computeMapFieldSize(this.ext, 1, 9, 9);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.ext != null) {
        InternalNano.serializeMapField(output, this.ext, 1, 9, 9);
      }
      super.writeTo(output);
    }

    /**
     * Tag 10 is field 1 length-delimited, one ext entry per record. Every other tag is skipped.
     */
    @Override
    public GetMatchmakingStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      com.google.protobuf.nano.MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
          // The entry's inner tags 10 and 18 are read inside the limit that mergeMapEntry pushes
          // for this record.
          case 10: {
            this.ext = InternalNano.mergeMapEntry(input, this.ext, _mapFactory, 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

    public static GetMatchmakingStatusReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetMatchmakingStatusReq(), data);
    }

    public static GetMatchmakingStatusReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetMatchmakingStatusReq().mergeFrom(input);
    }
  }

  /**
   * Response with code (1), message (2) and a map from long uid to int status in field 3.
   */
  final class GetUserStatusRes extends MessageNano {
    private static volatile GetUserStatusRes[] _emptyArray;
    public int code;
    public String message;
    /**
     * Keys and values are varints on the wire, so the entry's inner tags are 8 and 16 instead of
     * the 10 and 18 used by the string maps in this interface.
     */
    public java.util.Map<Long, Integer> statusMap;

    public static GetUserStatusRes[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetUserStatusRes[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetUserStatusRes() {
      clear();
    }

    public GetUserStatusRes clear() {
      code = 0;
      message = "";
      statusMap = null;
      cachedSize = -1;
      return this;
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
      if (this.statusMap != null) {
        // The key and value type codes 3 and 5 must match those passed to serializeMapField and
        // mergeMapEntry for this field, and must fit the Long and Integer types of the map.
        size += InternalNano.computeMapFieldSize(this.statusMap, 3, 3, 5);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.statusMap != null) {
        InternalNano.serializeMapField(output, this.statusMap, 3, 3, 5);
      }
      super.writeTo(output);
    }

    @Override
    public GetUserStatusRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
      com.google.protobuf.nano.MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
            // Inner tags 8 and 16 mark key field 1 and value field 2 as varints. A repeated uid
            // keeps its last status.
            this.statusMap = InternalNano.mergeMapEntry(input, this.statusMap, _mapFactory, 3, 5, null, 8, 16);
            break;
          }
        }
      }
    }

    public static GetUserStatusRes parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetUserStatusRes(), data);
    }

    public static GetUserStatusRes parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetUserStatusRes().mergeFrom(input);
    }
  }

  /**
   * Request carrying a list of int64 uids as repeated field 1.
   */
  final class GetUserStatusReq extends MessageNano {
    private static volatile GetUserStatusReq[] _emptyArray;
    /**
     * Never null after clear(). It is written unpacked, one tag per value, but parsed from either
     * the unpacked or the packed form.
     */
    public long[] uidList;

    public static GetUserStatusReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetUserStatusReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetUserStatusReq() {
      clear();
    }

    public GetUserStatusReq clear() {
      // The shared empty long array from WireFormatNano. Merging builds a new array and never
      // writes into this one.
      uidList = WireFormatNano.EMPTY_LONG_ARRAY;
      cachedSize = -1;
      return this;
    }

    /**
     * The payload is the sum of each value's varint size, with no length prefix, since writeTo
     * does not pack the values.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uidList != null && this.uidList.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.uidList.length; i++) {
          long element = this.uidList[i];
          dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Adds one tag byte per element, because writeTo repeats tag 8 before every value.
        // Example: uids {5, 300} give data 1 + 2 = 3, plus tags 2, for 5 bytes.
        size += 1 * this.uidList.length;
      }
      return size;
    }

    /**
     * Writes each value with its own field-1 tag, the unpacked form counted by
     * computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uidList != null && this.uidList.length > 0) {
        for (int i = 0; i < this.uidList.length; i++) {
          output.writeInt64(1, this.uidList[i]);
        }
      }
      super.writeTo(output);
    }

    /**
     * Tag 8 brings unpacked values, and tag 10 brings a packed block of varints. Both append to
     * the current array.
     */
    @Override
    public GetUserStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // Counts the run of consecutive tag-8 values, then grows the array by that many.
          case 8: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int i = this.uidList == null ? 0 : this.uidList.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.uidList, 0, newArray, 0, i);
            }
            // Every value except the last is followed by another tag 8, which is consumed here.
            // The last value leaves the following tag for the outer loop.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            newArray[i] = input.readInt64();
            this.uidList = newArray;
            break;
          }
          // Packed form: one length-delimited record holding varints back to back. A limit of that
          // length is pushed, the varints are counted by reading them, the input is rewound, and
          // they are read again into the grown array. Example: a 3-byte block encoding 5 and 300
          // counts 2 values.
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // getBytesUntilLimit reaches 0 at the end of the packed block, so the count stops
            // exactly there.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            // Rewinds to the start of the block so that the values counted above can be stored.
            input.rewindToPosition(startPos);
            int i = this.uidList == null ? 0 : this.uidList.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.uidList, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readInt64();
            }
            this.uidList = newArray;
            // Pops the limit to restore the outer bound, after the last value is read.
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    public static GetUserStatusReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetUserStatusReq(), data);
    }

    public static GetUserStatusReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetUserStatusReq().mergeFrom(input);
    }
  }

  /**
   * Notice carrying a string emptyHolder (field 1) and a nested GetFreePopNewUserResp as resp
   * (field 2).
   */
  final class VideoMatchFreeTimeUnicast extends MessageNano {
    private static volatile VideoMatchFreeTimeUnicast[] _emptyArray;
    /**
     * Written only when not empty, like every other string here.
     */
    public String emptyHolder;
    public GetFreePopNewUserResp resp;

    public static VideoMatchFreeTimeUnicast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoMatchFreeTimeUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoMatchFreeTimeUnicast() {
      clear();
    }

    public VideoMatchFreeTimeUnicast clear() {
      emptyHolder = "";
      resp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.emptyHolder.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.emptyHolder);
      }
      if (this.resp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.resp);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.emptyHolder.equals("")) {
        output.writeString(1, this.emptyHolder);
      }
      if (this.resp != null) {
        output.writeMessage(2, this.resp);
      }
      super.writeTo(output);
    }

    @Override
    public VideoMatchFreeTimeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.emptyHolder = input.readString();
            break;
          }
          // Tag 18 is field 2. It merges into an existing resp, or into a new one if resp is null,
          // with the parse held to the record's length.
          case 18: {
            if (this.resp == null) {
              this.resp = new GetFreePopNewUserResp();
            }
            input.readMessage(this.resp);
            break;
          }
        }
      }
    }

    public static VideoMatchFreeTimeUnicast parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoMatchFreeTimeUnicast(), data);
    }

    public static VideoMatchFreeTimeUnicast parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new VideoMatchFreeTimeUnicast().mergeFrom(input);
    }
  }


    /**
     * 邀请match用户信息
     */
    public static final class InviteMatchUserInfo extends MessageNano {

        /**
         * User card with 18 fields. The wire numbers follow writeTo, not the declaration order;
         * for example city is 4 and country is 5.
         */
        private static volatile InviteMatchUserInfo[] _emptyArray;
        public String nickname;
        public String avatar;
        /**
         * 年龄
         */
        public int age;
        public String country;
        public String city;
        public String coverUrl;
        /**
         * 视频url
         */
        public String videoUrl;
        /**
         * 视频高度
         */
        public long height;
        /**
         * 视频框宽度
         */
        public long width;
        /**
         * 价格
         */
        public long videoPrice;
        /**
         * 生日
         */
        public long birthday;
        /**
         * 用户id
         */
        public long uid;
        /**
         * 是否是分档
         */
        public boolean isStaged;
        /**
         * Nested cost messages as fields 14 and 15, null until received or set.
         */
        public VelsanorLiveplay.CostStandard vipCostStandard;
        public VelsanorLiveplay.CostStandard normalCostStandard;
        /**
         * Repeated cost tiers as fields 16 and 17, each element its own record.
         */
        public VelsanorLiveplay.StagedCostStandard[] vipStagedCostStandard;
        public VelsanorLiveplay.StagedCostStandard[] normalStagedCostStandard;
        /**
         * PopVideoUrl
         */
        public String popVideoUrl;

        public static InviteMatchUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteMatchUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteMatchUserInfo() {
            clear();
        }

        /**
         * Every string resets to "", every number to 0, nested messages to null and both lists to
         * the shared empty array.
         */
        public InviteMatchUserInfo clear() {
            nickname = "";
            avatar = "";
            age = 0;
            city = "";
            country = "";
            coverUrl = "";
            videoUrl = "";
            height = 0L;
            width = 0L;
            videoPrice = 0L;
            birthday = 0L;
            uid = 0L;
            isStaged = false;
            vipCostStandard = null;
            normalCostStandard = null;
            // Both lists get the same shared empty instance. That works only because mergeFrom
            // always builds new arrays rather than filling the default in place.
            vipStagedCostStandard = com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard.emptyArray();
            normalStagedCostStandard = com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard.emptyArray();
            popVideoUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 18 in ascending order, each skipped at its default, with null list
         * elements left out.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.nickname.equals("")) {
                output.writeString(1, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(2, this.avatar);
            }
            if (this.age != 0) {
                output.writeInt32(3, this.age);
            }
            if (!this.city.equals("")) {
                output.writeString(4, this.city);
            }
            if (!this.country.equals("")) {
                output.writeString(5, this.country);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(6, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(7, this.videoUrl);
            }
            if (this.height != 0L) {
                output.writeInt64(8, this.height);
            }
            if (this.width != 0L) {
                output.writeInt64(9, this.width);
            }
            if (this.videoPrice != 0L) {
                output.writeInt64(10, this.videoPrice);
            }
            if (this.birthday != 0L) {
                output.writeInt64(11, this.birthday);
            }
            if (this.uid != 0L) {
                output.writeInt64(12, this.uid);
            }
            if (this.isStaged) {
                output.writeBool(13, this.isStaged);
            }
            if (this.vipCostStandard != null) {
                output.writeMessage(14, this.vipCostStandard);
            }
            if (this.normalCostStandard != null) {
                output.writeMessage(15, this.normalCostStandard);
            }
            // Each non-null tier becomes a field-16 record; the next loop writes field 17 the same
            // way.
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            if (!this.popVideoUrl.equals("")) {
                output.writeString(18, this.popVideoUrl);
            }
            super.writeTo(output);
        }

        /**
         * Fields 16 to 18 have tags of 128 or more, so each of their tags takes 2 bytes, which
         * computeMessageSize and computeStringSize include. Example: a popVideoUrl of 10 bytes
         * costs 2 + 1 + 10 = 13.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
            }
            if (this.age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.age);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.city);
            }
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.country);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.videoUrl);
            }
            if (this.height != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.height);
            }
            if (this.width != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.width);
            }
            if (this.videoPrice != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.videoPrice);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, this.birthday);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.uid);
            }
            if (this.isStaged) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.isStaged);
            }
            if (this.vipCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.vipCostStandard);
            }
            if (this.normalCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.normalCostStandard);
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    com.velsanor.proto.nano.VelsanorLiveplay.StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            if (!this.popVideoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.popVideoUrl);
            }
            return size;
        }

        /**
         * Tags 10 to 146 map fields 1 to 18. Tag 130 is field 16 length-delimited (16 << 3 | 2)
         * and needs 2 bytes as a varint.
         */
        @Override
        public InviteMatchUserInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 18: {
                        this.avatar = input.readString();
                        break;
                    }
                    case 24: {
                        this.age = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.city = input.readString();
                        break;
                    }
                    case 42: {
                        this.country = input.readString();
                        break;
                    }
                    case 50: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 64: {
                        this.height = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.width = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.videoPrice = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 96: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.isStaged = input.readBool();
                        break;
                    }
                    // Tags 114 and 122 are fields 14 and 15. Each merges into an existing cost
                    // message or into a new one when null.
                    case 114: {
                        if (this.vipCostStandard == null) {
                            this.vipCostStandard = new VelsanorLiveplay.CostStandard();
                        }
                        input.readMessage(this.vipCostStandard);
                        break;
                    }
                    case 122: {
                        if (this.normalCostStandard == null) {
                            this.normalCostStandard = new VelsanorLiveplay.CostStandard();
                        }
                        input.readMessage(this.normalCostStandard);
                        break;
                    }
                    // Appends a run of consecutive field-16 records to vipStagedCostStandard,
                    // keeping the tiers merged earlier in front.
                    case 130: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i = this.vipStagedCostStandard == null ? 0 : this.vipStagedCostStandard.length;
                        VelsanorLiveplay.StagedCostStandard[] newArray = new VelsanorLiveplay.StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vipStagedCostStandard, 0, newArray, 0, i);
                        }
                        // Each record but the last is followed by another tag 130, consumed here
                        // so that the next record starts at once.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.vipStagedCostStandard = newArray;
                        break;
                    }
                    case 138: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = this.normalStagedCostStandard == null ? 0 : this.normalStagedCostStandard.length;
                        VelsanorLiveplay.StagedCostStandard[] newArray = new VelsanorLiveplay.StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.normalStagedCostStandard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new VelsanorLiveplay.StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.normalStagedCostStandard = newArray;
                        break;
                    }
                    case 146: {
                        this.popVideoUrl = input.readString();
                        break;
                    }
                    // The default comes last here; unknown tags, including field numbers above 18,
                    // are skipped.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static InviteMatchUserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteMatchUserInfo(), data);
        }

        public static InviteMatchUserInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new InviteMatchUserInfo().mergeFrom(input);
        }
    }

    /**
     * Request with no fields for the invite pop-up; anything it is sent is dropped.
     */
    public static final class GetInviteMatchPopReq extends MessageNano {

        private static volatile GetInviteMatchPopReq[] _emptyArray;

        public static GetInviteMatchPopReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteMatchPopReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteMatchPopReq() {
            clear();
        }

        public GetInviteMatchPopReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Skips every field until the end of the input or an end-group tag.
         */
        @Override
        public GetInviteMatchPopReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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

        public static GetInviteMatchPopReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteMatchPopReq(), data);
        }

        public static GetInviteMatchPopReq parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GetInviteMatchPopReq().mergeFrom(input);
        }
    }

    /**
     * 响应
     */
    public static final class GetInviteMatchPopResp extends MessageNano {

        /**
         * Response with code (1), message (2), pop (bool, 3), a userList of InviteMatchUserInfo
         * (4) and popText (5).
         */
        private static volatile GetInviteMatchPopResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * 是否有弹窗
         */
        public boolean pop;
        /**
         * 列表
         */
        public InviteMatchUserInfo[] userList;
        /**
         * Pop text
         */
        public String popText;

        public static GetInviteMatchPopResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInviteMatchPopResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetInviteMatchPopResp() {
            clear();
        }

        /**
         * userList starts as the shared empty array; merging replaces it instead of filling it.
         */
        public GetInviteMatchPopResp clear() {
            code = 0;
            message = "";
            pop = false;
            userList = InviteMatchUserInfo.emptyArray();
            popText = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending order; each non-null user becomes its own field-4 record.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.pop) {
                output.writeBool(3, this.pop);
            }
            if (this.userList != null && this.userList.length > 0) {
                for (int i = 0; i < this.userList.length; i++) {
                    InviteMatchUserInfo element = this.userList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (!this.popText.equals("")) {
                output.writeString(5, this.popText);
            }
            super.writeTo(output);
        }

        /**
         * Example: pop true and one user of 30 bytes give 2 + (1 + 1 + 30) = 34.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.pop);
            }
            if (this.userList != null && this.userList.length > 0) {
                for (int i = 0; i < this.userList.length; i++) {
                    InviteMatchUserInfo element = this.userList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (!this.popText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.popText);
            }
            return size;
        }

        /**
         * Tag 34 is field 4, handled as a run of user records appended to the list. Tag 42 is
         * popText.
         */
        @Override
        public GetInviteMatchPopResp mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.pop = input.readBool();
                        break;
                    }
                    // Old users stay in front and new records follow. The final record is read
                    // without consuming the next tag.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.userList == null ? 0 : this.userList.length;
                        InviteMatchUserInfo[] newArray = new InviteMatchUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new InviteMatchUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new InviteMatchUserInfo();
                        input.readMessage(newArray[i]);
                        this.userList = newArray;
                        break;
                    }
                    case 42: {
                        this.popText = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static GetInviteMatchPopResp parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInviteMatchPopResp(), data);
        }

        public static GetInviteMatchPopResp parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GetInviteMatchPopResp().mergeFrom(input);
        }
    }


    /**
     * Free-time offer with code (1), message (2), pop (3), mainTitle (5), subTitle (6), duration
     * (7, int64), valid (8, int64) and freeTimeText (9). A field 4 in the input goes to the skip
     * path.
     */
    final class GetFreePopNewUserResp extends MessageNano {
        private static volatile GetFreePopNewUserResp[] _emptyArray;
        public int code;
        public boolean pop;
        /**
         * Two int64 fields (7 and 8). Values of 0 are not sent.
         */
        public long duration;
        public long valid;
        public String mainTitle;
        public String subTitle;
        public String message;
        public String freeTimeText;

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
         * Resets all eight fields to their defaults, strings to "" so the equals tests hold.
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
            cachedSize = -1;
            return this;
        }

        /**
         * Sums in writeTo's order. Example: duration 600 and valid 1 give (1 + 2) + (1 + 1) = 5.
         */
        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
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
         * Writes fields 1, 2, 3, then 5 to 9, each only when not at its default.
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
            super.writeTo(output);
        }

        /**
         * Tags 42 and 50 are fields 5 and 6, 56 and 64 are the int64 fields 7 and 8, and 74 is
         * field 9.
         */
        public GetFreePopNewUserResp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags, including one for field 4, are skipped here, and the value is
                    // not kept.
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
                    case 42:
                        this.mainTitle = input.readString();
                        break;
                    case 50:
                        this.subTitle = input.readString();
                        break;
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

        public static GetFreePopNewUserResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return (GetFreePopNewUserResp) com.google.protobuf.nano.MessageNano.mergeFrom(new GetFreePopNewUserResp(), data);
        }

        public static GetFreePopNewUserResp parseFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            return new GetFreePopNewUserResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields for the new-user free-time pop-up.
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
         * Breaks out of the loop at tag 0 or when parseUnknownField reports an end-group tag, then
         * returns this either way.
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
     * Response with code (1), message (2) and pop (bool, 3).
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

        /**
         * Returns early with the pop bytes added when pop is true; otherwise it returns the sum of
         * code and message.
         */
        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.pop) {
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

        /**
         * Tags 8, 18 and 24 fill the three fields; anything else is skipped.
         */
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
     * Request with no fields for the free-time pop-up.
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
         * Loops only to skip fields, then returns this.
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
     * Response with code (1) and message (2) for the timeout report.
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

        /**
         * The message bytes are added in the return statement when message is not empty.
         */
        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.code != 0) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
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
     * Request carrying matchId (int64, 1), needGrab (bool, 2), background (bool, 3) and reason
     * (int32, 4).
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

        /**
         * Example: matchId 1, needGrab true and reason 2 give 2 + 2 + 2 = 6; background false adds
         * 0.
         */
        public int computeSerializedSize() {
            int dataSize = super.computeSerializedSize();
            if (this.matchId != 0L) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, this.matchId);
            }
            if (this.needGrab) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(2, this.needGrab);
            }
            if (this.background) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(3, this.background);
            }
            if (this.reason != 0) {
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

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4, all varints.
         */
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
     * Translation settings: code (1), msg (2), speechKey (3), speechRegion (4), enableTranslation
     * (5), userTranslationSwitch (6), sourceLanguage (7) and targetLanguage (8).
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

        /**
         * All five strings reset to "" and both flags to false.
         */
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

        /**
         * Sums fields 1 to 8 in writeTo's order; targetLanguage is added in the return statement
         * when present.
         */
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
                return dataSize + com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(8, this.targetLanguage);
            }
            return dataSize;
        }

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
         * Tags 8 through 66 map fields 1 to 8. Tags 40 and 48 are the two bools.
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


    /**
     * Match details: payerUids (repeated int64, field 1), incomeUids (repeated int64, field 2),
     * incomeContent (string, 3) and a nested TranslationOption (4).
     */
    final class VideoMatchInfo extends MessageNano {
        private static volatile VideoMatchInfo[] _emptyArray;
        /**
         * Field 2. Like payerUids, it is never null after clear() and is written unpacked.
         */
        public long[] incomeUids;
        public String incomeContent;
        public long[] payerUids;
        public TranslationOption translationOption;

        public VideoMatchInfo() {
            clear();
        }

        public static VideoMatchInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoMatchInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static VideoMatchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoMatchInfo(), data);
        }

        public static VideoMatchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoMatchInfo().mergeFrom(input);
        }

        /**
         * Both uid lists start as the shared empty long array, and translationOption as null.
         */
        public VideoMatchInfo clear() {
            this.incomeUids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.incomeContent = "";
            this.payerUids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.translationOption = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each uid list costs the sum of its varints plus one tag byte per element, since both are
         * written unpacked with one-byte tags.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long[] payerUids = this.payerUids;
            // i is the index for the incomeUids loop below; the payer loop uses payerIndex.
            int i = 0;
            if (payerUids != null && payerUids.length > 0) {
                int dataSize = 0;
                int payerIndex = 0;
                long[] currentPayerUids;
                while (true) {
                    currentPayerUids = this.payerUids;
                    if (payerIndex >= currentPayerUids.length) {
                        break;
                    }
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(currentPayerUids[payerIndex]);
                    payerIndex++;
                }
                // Example: payerUids {1, 2} give data 2 plus tags 2, so 4 bytes.
                size = size + dataSize + (currentPayerUids.length * 1);
            }
            long[] incomeUids = this.incomeUids;
            if (incomeUids != null && incomeUids.length > 0) {
                int dataSize = 0;
                long[] currentIncomeUids;
                while (true) {
                    currentIncomeUids = this.incomeUids;
                    if (i >= currentIncomeUids.length) {
                        break;
                    }
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(currentIncomeUids[i]);
                    i++;
                }
                size = size + dataSize + (currentIncomeUids.length * 1);
            }
            if (!this.incomeContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.incomeContent);
            }
            TranslationOption translationOption = this.translationOption;
            // A null translationOption adds nothing; otherwise it adds tag, length prefix and
            // body.
            return translationOption != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, translationOption) : size;
        }

        /**
         * Writes payerUids (field 1), then incomeUids (2), incomeContent (3) and translationOption
         * (4), matching the size method.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long[] payerUids = this.payerUids;
            if (payerUids != null && payerUids.length > 0) {
                int i = 0;
                while (true) {
                    long[] currentPayerUids = this.payerUids;
                    if (i >= currentPayerUids.length) {
                        break;
                    }
                    output.writeInt64(1, currentPayerUids[i]);
                    i++;
                }
            }
            long[] incomeUids = this.incomeUids;
            if (incomeUids != null && incomeUids.length > 0) {
                int i = 0;
                while (true) {
                    long[] currentIncomeUids = this.incomeUids;
                    if (i >= currentIncomeUids.length) {
                        break;
                    }
                    output.writeInt64(2, currentIncomeUids[i]);
                    i++;
                }
            }
            if (!this.incomeContent.equals("")) {
                output.writeString(3, this.incomeContent);
            }
            TranslationOption translationOption = this.translationOption;
            if (translationOption != null) {
                output.writeMessage(4, translationOption);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 10 carry payerUids in unpacked and packed form, and tags 16 and 18 do the
         * same for incomeUids. Both forms append.
         */
        @Override
        public VideoMatchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Unpacked run: counts consecutive tag-8 values, consumes the tag between values
                // and leaves the one after the last value.
                if (tag == 8) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    long[] oldArray = this.payerUids;
                    int i = oldArray == null ? 0 : oldArray.length;
                    int newLength = arrayLength + i;
                    long[] newArray = new long[newLength];
                    if (i != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, i);
                    }
                    while (i < newLength - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readInt64();
                    this.payerUids = newArray;
                } else if (tag == 10) {
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    long[] oldArray = this.payerUids;
                    int i = oldArray == null ? 0 : oldArray.length;
                    int newLength = arrayLength + i;
                    long[] newArray = new long[newLength];
                    if (i != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, i);
                    }
                    while (i < newLength) {
                        newArray[i] = input.readInt64();
                        i++;
                    }
                    this.payerUids = newArray;
                    input.popLimit(limit);
                } else if (tag == 16) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    long[] oldArray = this.incomeUids;
                    int i = oldArray == null ? 0 : oldArray.length;
                    int newLength = arrayLength + i;
                    long[] newArray = new long[newLength];
                    if (i != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, i);
                    }
                    while (i < newLength - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readInt64();
                    this.incomeUids = newArray;
                } else if (tag == 18) {
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    long[] oldArray = this.incomeUids;
                    int i = oldArray == null ? 0 : oldArray.length;
                    int newLength = arrayLength + i;
                    long[] newArray = new long[newLength];
                    if (i != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, i);
                    }
                    while (i < newLength) {
                        newArray[i] = input.readInt64();
                        i++;
                    }
                    this.incomeUids = newArray;
                    input.popLimit(limit);
                } else if (tag == 26) {
                    this.incomeContent = input.readString();
                } else if (tag == 34) {
                    if (this.translationOption == null) {
                        this.translationOption = new TranslationOption();
                    }
                    input.readMessage(this.translationOption);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Response with code (1), message (2), sid (int64, 3) and a nested VideoMatchInfo (4).
     */
    final class RobMatchResp extends MessageNano {
        private static volatile RobMatchResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Field 3 as a varint; 0 is not sent.
         */
        public long sid;
        public VideoMatchInfo videoMatchInfo;

        public RobMatchResp() {
            clear();
        }

        public static RobMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static RobMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobMatchResp(), data);
        }

        public static RobMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RobMatchResp().mergeFrom(input);
        }

        /**
         * videoMatchInfo resets to null, so nothing nested is written until it is set.
         */
        public RobMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.sid = 0;
            this.videoMatchInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, sid 9 and a VideoMatchInfo of 12 bytes give 2 + (1 + 1 + 12) = 16.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            long sid = this.sid;
            if (sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, sid);
            }
            VideoMatchInfo videoMatchInfo = this.videoMatchInfo;
            return videoMatchInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, videoMatchInfo) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            long sid = this.sid;
            if (sid != 0) {
                output.writeInt64(3, sid);
            }
            VideoMatchInfo videoMatchInfo = this.videoMatchInfo;
            if (videoMatchInfo != null) {
                output.writeMessage(4, videoMatchInfo);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 18 and 24 fill the scalars. Tag 34 merges the nested info. Unknown tags are
         * skipped.
         */
        @Override
        public RobMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.sid = input.readInt64();
                } else if (tag == 34) {
                    if (this.videoMatchInfo == null) {
                        this.videoMatchInfo = new VideoMatchInfo();
                    }
                    input.readMessage(this.videoMatchInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Request carrying matchId (int64, 1) and sid (int64, 2).
     */
    final class RobMatchReq extends MessageNano {
        private static volatile RobMatchReq[] _emptyArray;
        public long matchId;
        public long sid;

        public RobMatchReq() {
            clear();
        }

        public static RobMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RobMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static RobMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RobMatchReq(), data);
        }

        public static RobMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RobMatchReq().mergeFrom(input);
        }

        public RobMatchReq clear() {
            this.matchId = 0;
            this.sid = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each nonzero id costs 1 tag byte plus its varint; a negative id costs 11 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long matchId = this.matchId;
            if (matchId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, matchId);
            }
            long sid = this.sid;
            return sid != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, sid) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long matchId = this.matchId;
            if (matchId != 0) {
                output.writeInt64(1, matchId);
            }
            long sid = this.sid;
            if (sid != 0) {
                output.writeInt64(2, sid);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 are the two int64 fields; anything else is skipped.
         */
        @Override
        public RobMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.matchId = input.readInt64();
                } else if (tag == 16) {
                    this.sid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Match notice with matchId (1), uid (2), avatar (3), nickname (4), needGrad (5), timeout (6),
     * containFreeTime (7), activeChoice (8) and age (9).
     */
    final class MatchSuccessUnicast extends MessageNano {
        private static volatile MatchSuccessUnicast[] _emptyArray;
        public boolean activeChoice;
        public int age;
        public String avatar;
        public boolean containFreeTime;
        public long matchId;
        public boolean needGrad;
        public String nickname;
        public int timeout;
        public long uid;

        public MatchSuccessUnicast() {
            clear();
        }

        public static MatchSuccessUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MatchSuccessUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static MatchSuccessUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MatchSuccessUnicast(), data);
        }

        public static MatchSuccessUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MatchSuccessUnicast().mergeFrom(input);
        }

        /**
         * Resets all nine fields; the two strings become "" so the equals tests hold.
         */
        public MatchSuccessUnicast clear() {
            this.matchId = 0;
            this.uid = 0;
            this.avatar = "";
            this.nickname = "";
            this.needGrad = false;
            this.timeout = 0;
            this.containFreeTime = false;
            this.activeChoice = false;
            this.age = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums in writeTo's order, with age added in the return statement. Example: needGrad true
         * and timeout 15 give 2 + 2 = 4.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long matchId = this.matchId;
            if (matchId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, matchId);
            }
            long uid = this.uid;
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
            }
            boolean needGrad = this.needGrad;
            if (needGrad) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, needGrad);
            }
            int timeout = this.timeout;
            if (timeout != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, timeout);
            }
            boolean containFreeTime = this.containFreeTime;
            if (containFreeTime) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, containFreeTime);
            }
            boolean activeChoice = this.activeChoice;
            if (activeChoice) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, activeChoice);
            }
            int age = this.age;
            return age != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(9, age) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long matchId = this.matchId;
            if (matchId != 0) {
                output.writeInt64(1, matchId);
            }
            long uid = this.uid;
            if (uid != 0) {
                output.writeInt64(2, uid);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            if (!this.nickname.equals("")) {
                output.writeString(4, this.nickname);
            }
            boolean needGrad = this.needGrad;
            if (needGrad) {
                output.writeBool(5, needGrad);
            }
            int timeout = this.timeout;
            if (timeout != 0) {
                output.writeInt32(6, timeout);
            }
            boolean containFreeTime = this.containFreeTime;
            if (containFreeTime) {
                output.writeBool(7, containFreeTime);
            }
            boolean activeChoice = this.activeChoice;
            if (activeChoice) {
                output.writeBool(8, activeChoice);
            }
            int age = this.age;
            if (age != 0) {
                output.writeInt32(9, age);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 through 72 map fields 1 to 9. Tags 26 and 34 are the two strings.
         */
        @Override
        public MatchSuccessUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.matchId = input.readInt64();
                } else if (tag == 16) {
                    this.uid = input.readInt64();
                } else if (tag == 26) {
                    this.avatar = input.readString();
                } else if (tag == 34) {
                    this.nickname = input.readString();
                } else if (tag == 40) {
                    this.needGrad = input.readBool();
                } else if (tag == 48) {
                    this.timeout = input.readInt32();
                } else if (tag == 56) {
                    this.containFreeTime = input.readBool();
                } else if (tag == 64) {
                    this.activeChoice = input.readBool();
                } else if (tag == 72) {
                    this.age = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Cancel notice with reason (int32, 1), toastText (string, 2) and emptyHolder (string, 3).
     */
    final class CancelMatchUnicast extends MessageNano {
        private static volatile CancelMatchUnicast[] _emptyArray;
        public String emptyHolder;
        public int reason;
        public String toastText;

        public CancelMatchUnicast() {
            clear();
        }

        public static CancelMatchUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelMatchUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CancelMatchUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelMatchUnicast(), data);
        }

        public static CancelMatchUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelMatchUnicast().mergeFrom(input);
        }

        public CancelMatchUnicast clear() {
            this.reason = 0;
            this.toastText = "";
            this.emptyHolder = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * emptyHolder is added in the return statement when not empty; reason and toastText are
         * added before it.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int reason = this.reason;
            if (reason != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, reason);
            }
            if (!this.toastText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.toastText);
            }
            return !this.emptyHolder.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.emptyHolder) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int reason = this.reason;
            if (reason != 0) {
                output.writeInt32(1, reason);
            }
            if (!this.toastText.equals("")) {
                output.writeString(2, this.toastText);
            }
            if (!this.emptyHolder.equals("")) {
                output.writeString(3, this.emptyHolder);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 reads reason with a value check, and tags 18 and 26 read the strings.
         */
        @Override
        public CancelMatchUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // Any other value is read and dropped; reason keeps its previous value, which
                    // is 0 after clear().
                    int value = input.readInt32();
                    // Only known enum values are accepted
                    if (value == 0 || value == 1) {
                        this.reason = value;
                    }
                } else if (tag == 18) {
                    this.toastText = input.readString();
                } else if (tag == 26) {
                    this.emptyHolder = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }


    /**
     * Request with no fields to start matching.
     */
    public final class StartMatchReq extends MessageNano {
        private static volatile StartMatchReq[] _emptyArray;

        public static StartMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartMatchReq() {
            clear();
        }

        public StartMatchReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * The do-while reads tags until one is 0 or parseUnknownField returns false at an
         * end-group tag, skipping every field on the way.
         */
        @Override
        public StartMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static StartMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartMatchReq(), data);
        }

        public static StartMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartMatchReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1), message (2), freeMsg (3), freeMinutes (int32, 4), firstCarouselText
     * (5) and freeTimeText (6).
     */
    public final class StartMatchResp extends MessageNano {
        private static volatile StartMatchResp[] _emptyArray;
        public int code;
        public String message;
        public String freeMsg;
        public int freeMinutes;
        public String firstCarouselText;
        public String freeTimeText;

        public static StartMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartMatchResp() {
            clear();
        }

        public StartMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.freeMsg = "";
            this.freeMinutes = 0;
            this.firstCarouselText = "";
            this.freeTimeText = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 6 in ascending order, each skipped at its default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (!this.freeMsg.equals("")) {
                output.writeString(3, this.freeMsg);
            }
            if (this.freeMinutes != 0) {
                output.writeInt32(4, this.freeMinutes);
            }
            if (!this.firstCarouselText.equals("")) {
                output.writeString(5, this.firstCarouselText);
            }
            if (!this.freeTimeText.equals("")) {
                output.writeString(6, this.freeTimeText);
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
            if (!this.freeMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.freeMsg);
            }
            if (this.freeMinutes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.freeMinutes);
            }
            if (!this.firstCarouselText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.firstCarouselText);
            }
            if (!this.freeTimeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.freeTimeText);
            }
            return size;
        }

        /**
         * Tags 8 through 50 map fields 1 to 6. Tag 32 is the only varint after field 1.
         */
        @Override
        public StartMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 26) {
                    this.freeMsg = input.readString();
                } else if (tag == 32) {
                    this.freeMinutes = input.readInt32();
                } else if (tag == 42) {
                    this.firstCarouselText = input.readString();
                } else if (tag == 50) {
                    this.freeTimeText = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static StartMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartMatchResp(), data);
        }

        public static StartMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartMatchResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields to cancel matching.
     */
    public final class CancelMatchReq extends MessageNano {
        private static volatile CancelMatchReq[] _emptyArray;

        public static CancelMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CancelMatchReq() {
            clear();
        }

        public CancelMatchReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Skips every field and returns at tag 0 or at an end-group tag.
         */
        @Override
        public CancelMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static CancelMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelMatchReq(), data);
        }

        public static CancelMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelMatchReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1) and message (2) for the cancel request.
     */
    public final class CancelMatchResp extends MessageNano {
        private static volatile CancelMatchResp[] _emptyArray;
        public int code;
        public String message;

        public static CancelMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CancelMatchResp() {
            clear();
        }

        public CancelMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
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
        public CancelMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static CancelMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelMatchResp(), data);
        }

        public static CancelMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelMatchResp().mergeFrom(input);
        }
    }

    /**
     * Request carrying a single bool, open, as field 1.
     */
    public final class SwitchPriorityMatchReq extends MessageNano {
        private static volatile SwitchPriorityMatchReq[] _emptyArray;
        /**
         * false is not sent, so turning the option off produces a request with no fields of its
         * own.
         */
        public boolean open;

        public static SwitchPriorityMatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchPriorityMatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SwitchPriorityMatchReq() {
            clear();
        }

        public SwitchPriorityMatchReq clear() {
            this.open = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.open) {
                output.writeBool(1, this.open);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.open) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.open);
            }
            return size;
        }

        /**
         * Tag 8 reads open; any nonzero varint gives true.
         */
        @Override
        public SwitchPriorityMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    this.open = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static SwitchPriorityMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchPriorityMatchReq(), data);
        }

        public static SwitchPriorityMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchPriorityMatchReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1) and message (2) for the priority switch.
     */
    public final class SwitchPriorityMatchResp extends MessageNano {
        private static volatile SwitchPriorityMatchResp[] _emptyArray;
        public int code;
        public String message;

        public static SwitchPriorityMatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchPriorityMatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SwitchPriorityMatchResp() {
            clear();
        }

        public SwitchPriorityMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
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
        public SwitchPriorityMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static SwitchPriorityMatchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchPriorityMatchResp(), data);
        }

        public static SwitchPriorityMatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SwitchPriorityMatchResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields for the index state query.
     */
    public final class QueryIndexStateReq extends MessageNano {
        private static volatile QueryIndexStateReq[] _emptyArray;

        public static QueryIndexStateReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIndexStateReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryIndexStateReq() {
            clear();
        }

        public QueryIndexStateReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public QueryIndexStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        public static QueryIndexStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIndexStateReq(), data);
        }

        public static QueryIndexStateReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIndexStateReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1), message (2), type (3), status (4), show (5), a repeated string
     * avatarList (6), hasFreeTime (7) and femaleInitiate (8).
     */
    public final class QueryIndexStateResp extends MessageNano {
        private static volatile QueryIndexStateResp[] _emptyArray;
        public int code;
        public String message;
        public int type;
        public int status;
        public boolean show;
        /**
         * Never null after clear(). Each non-null entry becomes its own field-6 record.
         */
        public String[] avatarList;
        public boolean hasFreeTime;
        public boolean femaleInitiate;

        public static QueryIndexStateResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIndexStateResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryIndexStateResp() {
            clear();
        }

        public QueryIndexStateResp clear() {
            this.code = 0;
            this.message = "";
            this.type = 0;
            this.status = 0;
            this.show = false;
            // The shared empty string array from WireFormatNano; merging replaces it rather than
            // filling it.
            this.avatarList = WireFormatNano.EMPTY_STRING_ARRAY;
            this.hasFreeTime = false;
            this.femaleInitiate = false;
            this.cachedSize = -1;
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
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (this.show) {
                output.writeBool(5, this.show);
            }
            // Null entries are skipped, matching the count used in computeSerializedSize.
            if (this.avatarList != null && this.avatarList.length > 0) {
                for (int i = 0; i < this.avatarList.length; i++) {
                    String element = this.avatarList[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            if (this.hasFreeTime) {
                output.writeBool(7, this.hasFreeTime);
            }
            if (this.femaleInitiate) {
                output.writeBool(8, this.femaleInitiate);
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
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.show) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.show);
            }
            // dataCount counts only non-null entries, so null slots add neither value bytes nor
            // tag bytes.
            if (this.avatarList != null && this.avatarList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.avatarList.length; i++) {
                    String element = this.avatarList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One tag byte per written entry. Example: {"ab", null, "c"} gives data (1 + 2) +
                // (1 + 1) = 5 plus 2 tags, for 7 bytes.
                size += dataCount * 1;
            }
            if (this.hasFreeTime) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.hasFreeTime);
            }
            if (this.femaleInitiate) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.femaleInitiate);
            }
            return size;
        }

        /**
         * Tags 8 through 64 map fields 1 to 8. Tag 50 appends a run of avatar strings.
         */
        @Override
        public QueryIndexStateResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 24) {
                    this.type = input.readInt32();
                } else if (tag == 32) {
                    this.status = input.readInt32();
                } else if (tag == 40) {
                    this.show = input.readBool();
                } else if (tag == 50) {
                    // Counts the consecutive field-6 strings, then grows the array so that the
                    // earlier entries stay in front.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.avatarList == null ? 0 : this.avatarList.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.avatarList, 0, newArray, 0, i);
                    }
                    // Every string but the last is followed by another tag 50, which is consumed
                    // here; the last one leaves the next tag for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.avatarList = newArray;
                } else if (tag == 56) {
                    this.hasFreeTime = input.readBool();
                } else if (tag == 64) {
                    this.femaleInitiate = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static QueryIndexStateResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIndexStateResp(), data);
        }

        public static QueryIndexStateResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIndexStateResp().mergeFrom(input);
        }
    }
}
