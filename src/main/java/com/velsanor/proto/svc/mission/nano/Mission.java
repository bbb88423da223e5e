/*
 * Holds protocol-buffer message types for the protobuf nano runtime as nested classes of one
 * interface, beside a block of int constants. Each message keeps its data in public fields that
 * clear() sets to zero, false, an empty string, an empty array or null. computeSerializedSize and
 * writeTo emit only non-default fields, in rising field-number order. mergeFrom reads tags until
 * the input ends, overwriting scalars, merging into nested messages and appending repeated
 * entries. Several messages embed others, so the size pass, which caches each nested size, must
 * agree byte for byte with writeTo. Shared state is limited to each class's lazily built
 * zero-length array.
 */
package com.velsanor.proto.svc.mission.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Works as a namespace: it declares no methods, and its constants are implicitly public static
 * final. The 32 constants take every value from 0 to 31 exactly once, but they are listed by name
 * rather than by value, so any added constant needs a check against the numbers already taken if
 * it is to stay distinct.
 */
public interface Mission {
    /**
     * Each is a compile-time constant, so Java copies its value into the code that reads it;
     * changing a number here does not reach callers that are already compiled until they are
     * rebuilt.
     */
    int ANSWERORCALLAUDIOFAIL = 4;
    int ANSWERORCALLVIDEOFAIL = 5;
    int AUDIOINCALL = 9;
    int BUYFAIL = 3;
    int CALL_CHAT_NOT_ENOUGH = 31;
    int CHAT_1V1_ADD = 20;
    int COMBO_SEND_GIFT = 27;
    int EIGHT_HOUR = 23;
    /**
     * If one of these values is stored in an int32 field of the messages below, 0 is the one value
     * that writeTo leaves out, because every int field there treats zero as its unwritten default.
     */
    int EMPTY = 0;
    int FACE_MASK_CHARGE = 19;
    int FLIPPED_CHAT = 30;
    int H5_INVOKE = 22;
    int IMPLAYVIDEO = 16;
    int IMSENDFAIL = 15;
    int IMSENDGIFTFAIL = 2;
    int ONE_KEY_SEND_GIFT = 26;
    int ROOMKTVPICKSONG = 17;
    int ROOMSENDGIFTFAIL = 1;
    int ROOMUPMIC = 18;
    int ROOM_KYV_UP = 29;
    int ROOM_UP = 28;
    int SAYHELLO = 13;
    int STRIKE_UP = 24;
    int SWEETKISS = 12;
    int SYSTEM_OR_SCHEME = 21;
    int UNLOCKAUDIO = 8;
    int UNLOCKVIDEO = 7;
    int UPDATE_PROFILE = 25;
    int VIDEOINCALL = 10;
    int VIDEOMASKTIP = 14;
    int VIDEOSPEEDDATING = 11;
    int WALLETRECHARGE = 6;

    /**
     * Two-string message: icon is field 1 and toast is field 2, both length-delimited. An instance
     * with both strings empty encodes to zero bytes, and it travels inside
     * ChargeEventGivenPrizeUniCast as repeated field 3.
     */
    public static final class ChargeEventGivenPrizeBean extends MessageNano {
        /**
         * Volatile so that a thread seeing a non-null value from the unlocked check in emptyArray
         * also sees the fully built array; it starts null and is set once.
         */
        private static volatile ChargeEventGivenPrizeBean[] _emptyArray;
        public String icon;
        public String toast;

        /**
         * Returns one shared zero-length array per class, created on the first call. A zero-length
         * array has no slots to change, so every caller can hold the same instance, and
         * ChargeEventGivenPrizeUniCast.clear() uses it as the default for its repeated field.
         */
        public static ChargeEventGivenPrizeBean[] emptyArray() {
            // This first check runs without the lock, so once the array exists a call costs only a
            // volatile read.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // This second check runs under the shared nano lock and stops two threads that
                    // both passed the first check from each building an array.
                    if (_emptyArray == null) {
                        _emptyArray = new ChargeEventGivenPrizeBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear() so that no string field is null after construction; computeSerializedSize
         * and writeTo call equals on each string and would throw on null.
         */
        public ChargeEventGivenPrizeBean() {
            clear();
        }

        /**
         * Resets both strings to empty and returns this, so a caller can reuse an instance before
         * mergeFrom and chain the call. Without a clear, mergeFrom keeps old values for any field
         * that is absent from the new bytes.
         */
        public ChargeEventGivenPrizeBean clear() {
            this.icon = "";
            this.toast = "";
            // The value -1 marks the size as unknown, so the next size request in MessageNano
            // recomputes it instead of reusing a value measured before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // The base MessageNano adds nothing for a plain message, so the total comes from the
            // fields below. A string costs one tag byte, plus a length varint, plus its UTF-8
            // bytes.
            int size = super.computeSerializedSize();
            // Empty strings are the default and take no space; for example icon "ab" adds 1 + 1 +
            // 2 = 4 bytes.
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            // toast follows the same rule under field 2, so with icon "ab" and toast empty the
            // result stays 4.
            return !this.toast.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.toast) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in the same order and under the same conditions as
            // computeSerializedSize counts them. If the two disagree, an enclosing message's
            // length prefix, taken from the cached size, no longer matches the bytes written.
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (!this.toast.equals("")) {
                output.writeString(2, this.toast);
            }
            // The base call writes nothing for a plain message; it stays last so the output order
            // matches the size pass.
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ChargeEventGivenPrizeBean mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass and dispatches on the whole tag value, which is the field
            // number shifted left by three, ORed with the wire type. A field seen twice is simply
            // overwritten, so the last value wins.
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 once the buffer, or the limit set by an enclosing readMessage,
                // is used up, and that ends decoding of this message.
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited encoding used
                // for strings.
                if (tag == 10) {
                    this.icon = input.readString();
                } else if (tag != 18) {
                    // Unknown fields are skipped and dropped, not kept for re-encoding.
                    // parseUnknownField returns false only for an end-group tag, which stops
                    // decoding here and leaves that tag for the caller to check.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.toast = input.readString();
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh instance. MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException for malformed bytes; because it requires the last tag
         * read to be 0, it also throws for input whose decoding stopped on an end-group tag.
         */
        public static ChargeEventGivenPrizeBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChargeEventGivenPrizeBean(), data);
        }

        /**
         * Decodes from an existing stream up to that stream's current limit, so a caller reading
         * an embedded message must have set the limit first. Unlike the byte-array form, it does
         * not check how decoding ended.
         */
        public static ChargeEventGivenPrizeBean parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChargeEventGivenPrizeBean().mergeFrom(input);
        }
    }

    /**
     * Message with five scalar fields and one repeated ChargeEventGivenPrizeBean field: title 1,
     * prizeToast 2, prize 3, buttonToast 4 and jumpUrl 5, all length-delimited, plus prizeType 6
     * as a varint int32. Entries of prize keep their array order on the wire and after decoding.
     */
    public static final class ChargeEventGivenPrizeUniCast extends MessageNano {
        private static volatile ChargeEventGivenPrizeUniCast[] _emptyArray;
        public String buttonToast;
        public String jumpUrl;
        /**
         * May be replaced by any array, including null or one holding null slots. The size and
         * write passes skip both, so a null slot simply vanishes from the encoded form.
         */
        public ChargeEventGivenPrizeBean[] prize;
        public String prizeToast;
        /**
         * Encoded as int32, so a negative value costs ten varint bytes plus the tag byte.
         */
        public int prizeType;
        public String title;

        public static ChargeEventGivenPrizeUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChargeEventGivenPrizeUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChargeEventGivenPrizeUniCast() {
            clear();
        }

        /**
         * Sets prize to the shared empty array instead of null, so iterating prize after a clear
         * or after construction yields no entries rather than a NullPointerException.
         */
        public ChargeEventGivenPrizeUniCast clear() {
            this.title = "";
            this.prizeToast = "";
            this.prize = ChargeEventGivenPrizeBean.emptyArray();
            this.buttonToast = "";
            this.jumpUrl = "";
            this.prizeType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.prizeToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.prizeToast);
            }
            // Reads the array once for the null and length test; the loop below re-reads the field
            // on each pass and walks it by index.
            ChargeEventGivenPrizeBean[] prize = this.prize;
            if (prize != null && prize.length > 0) {
                int i = 0;
                while (true) {
                    ChargeEventGivenPrizeBean[] prizes = this.prize;
                    if (i >= prizes.length) {
                        break;
                    }
                    ChargeEventGivenPrizeBean element = prizes[i];
                    // Each non-null entry costs a tag byte, a length varint and its own encoded
                    // size. An entry with only icon "ab" has a 4-byte body and so adds 1 + 1 + 4 =
                    // 6. computeMessageSize also stores that body size in the entry's cache, and
                    // writeTo later uses it for the length prefix.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            if (!this.buttonToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.buttonToast);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.jumpUrl);
            }
            int prizeType = this.prizeType;
            // prizeType 1 adds 1 + 1 = 2 bytes, 200 adds 1 + 2 = 3, and -1 adds 1 + 10 = 11,
            // because int32 negatives are sign-extended to 64 bits before varint encoding.
            return prizeType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(6, prizeType) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.prizeToast.equals("")) {
                output.writeString(2, this.prizeToast);
            }
            // Mirrors the loop in computeSerializedSize element for element, so the two must skip
            // the same nulls; otherwise the enclosing length and the bytes written would differ.
            ChargeEventGivenPrizeBean[] prize = this.prize;
            if (prize != null && prize.length > 0) {
                int i = 0;
                while (true) {
                    ChargeEventGivenPrizeBean[] prizes = this.prize;
                    if (i >= prizes.length) {
                        break;
                    }
                    ChargeEventGivenPrizeBean element = prizes[i];
                    if (element != null) {
                        // Writes tag 26, then the entry's cached body size, then the entry's
                        // fields, giving one record per entry.
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            if (!this.buttonToast.equals("")) {
                output.writeString(4, this.buttonToast);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(5, this.jumpUrl);
            }
            int prizeType = this.prizeType;
            // Zero is the default and is left out, so a decoder cannot tell an explicit 0 from an
            // absent field.
            if (prizeType != 0) {
                output.writeInt32(6, prizeType);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ChargeEventGivenPrizeUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Scalars are overwritten while prize grows by appending. Merging two encodings into
            // one instance therefore joins their prize lists but keeps only the later title and
            // other strings.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.title = input.readString();
                } else if (tag == 18) {
                    this.prizeToast = input.readString();
                } else if (tag == 26) {
                    // The current tag has already been consumed. The library skips this entry and
                    // every directly following entry with tag 26, counts them (at least 1), then
                    // rewinds to this entry so they can be read for real.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    ChargeEventGivenPrizeBean[] oldPrize = this.prize;
                    // Starts the write index at the old length, so new entries go after any
                    // already held; a null array counts as zero.
                    int i = oldPrize == null ? 0 : oldPrize.length;
                    // A fresh array is built rather than the old one being grown in place, which
                    // also leaves the shared empty array from clear() untouched.
                    ChargeEventGivenPrizeBean[] newPrize = new ChargeEventGivenPrizeBean[i + arrayLength];
                    if (i != 0) {
                        // Copies references, so entries decoded earlier remain the same objects in
                        // the new array.
                        System.arraycopy(oldPrize, 0, newPrize, 0, i);
                    }
                    // every element but the last is followed by the tag of the next one
                    while (true) {
                        int next = i + 1;
                        // Stops one slot short of the end. For an old length of 2 and a run of 3,
                        // the array has 5 slots; this loop fills slots 2 and 3, reading the next
                        // tag 26 after each, and breaks at i = 4.
                        if (i >= newPrize.length - 1) {
                            break;
                        }
                        newPrize[i] = new ChargeEventGivenPrizeBean();
                        // readMessage reads the length prefix, limits the stream to that many
                        // bytes and merges the entry's fields into the new instance.
                        input.readMessage(newPrize[i]);
                        // The tag read here is known to be 26, because the count above included
                        // only a consecutive run, so its value is not examined.
                        input.readTag();
                        i = next;
                    }
                    // The final slot, slot 4 in the example above, is read without consuming a
                    // following tag, which leaves the next tag for the outer loop.
                    newPrize[newPrize.length - 1] = new ChargeEventGivenPrizeBean();
                    input.readMessage(newPrize[newPrize.length - 1]);
                    // Replaces the field only after every entry has decoded, so an IOException
                    // partway through leaves the previous array in place.
                    this.prize = newPrize;
                } else if (tag == 34) {
                    this.buttonToast = input.readString();
                } else if (tag == 42) {
                    this.jumpUrl = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.prizeType = input.readInt32();
                }
            }
        }

        public static ChargeEventGivenPrizeUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChargeEventGivenPrizeUniCast(), data);
        }

        public static ChargeEventGivenPrizeUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChargeEventGivenPrizeUniCast().mergeFrom(input);
        }
    }

    /**
     * One-field message carrying chargeType as field 1, an int32 varint. The default 0 is never
     * written, so a cleared instance encodes to no bytes.
     */
    public static final class reportChargeEventReq extends MessageNano {
        private static volatile reportChargeEventReq[] _emptyArray;
        public int chargeType;

        public static reportChargeEventReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new reportChargeEventReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public reportChargeEventReq() {
            clear();
        }

        public reportChargeEventReq clear() {
            this.chargeType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // chargeType 5 encodes as 2 bytes (tag 8, then value 5), and 200 as 3 bytes, since
            // values from 128 up need a second varint byte.
            int chargeType = this.chargeType;
            return chargeType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, chargeType) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int chargeType = this.chargeType;
            if (chargeType != 0) {
                output.writeInt32(1, chargeType);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public reportChargeEventReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 8 is field 1 with wire type 0; a field-1 value sent with any other wire type is
                // treated as unknown and skipped.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // readInt32 keeps the low 32 bits of the varint, so a ten-byte negative value
                    // comes back as the same int.
                    this.chargeType = input.readInt32();
                }
            }
        }

        /**
         * Empty input is valid and yields chargeType 0, the same as an instance that was never
         * set.
         */
        public static reportChargeEventReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new reportChargeEventReq(), data);
        }

        public static reportChargeEventReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new reportChargeEventReq().mergeFrom(input);
        }
    }

    /**
     * Response pairing an int32 code (field 1) with a message string (field 2). Both are left out
     * at their defaults, so a zero code with an empty string encodes to zero bytes.
     */
    public static final class reportChargeEventResp extends MessageNano {
        private static volatile reportChargeEventResp[] _emptyArray;
        public int code;
        public String message;

        public static reportChargeEventResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new reportChargeEventResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public reportChargeEventResp() {
            clear();
        }

        public reportChargeEventResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // With code 0 and message "ok" the total is 0 + (1 + 1 + 2) = 4; with code 1 as well
            // it becomes 6.
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            return !this.message.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.message) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // message must not be null here, because the equals call runs before any byte of it is
            // written.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public reportChargeEventResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 carries code; if field 1 repeats within one input, the last value is kept.
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.message = input.readString();
                }
            }
        }

        public static reportChargeEventResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new reportChargeEventResp(), data);
        }

        public static reportChargeEventResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new reportChargeEventResp().mergeFrom(input);
        }
    }

    /**
     * Message with no fields. It keeps the base size and write methods, so it encodes to zero
     * bytes, and its mergeFrom skips every field it meets.
     */
    public static final class GetGoldDrawEntranceReq extends MessageNano {
        private static volatile GetGoldDrawEntranceReq[] _emptyArray;

        public static GetGoldDrawEntranceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGoldDrawEntranceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGoldDrawEntranceReq() {
            clear();
        }

        /**
         * Only the cached size needs resetting, because there are no fields to clear.
         */
        public GetGoldDrawEntranceReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetGoldDrawEntranceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every non-zero tag is unknown here, so decoding runs through the input and
                // returns only at an end-group tag or at the end of the data.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * A zero-length array is a valid encoding and yields an empty instance.
         */
        public static GetGoldDrawEntranceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGoldDrawEntranceReq(), data);
        }

        public static GetGoldDrawEntranceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGoldDrawEntranceReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (int32, field 1), message (string, field 2) and two booleans, hasEntrance
     * (field 3) and hasFreeChance (field 4), each encoded as a varint.
     */
    public static final class GetGoldDrawEntranceResp extends MessageNano {
        private static volatile GetGoldDrawEntranceResp[] _emptyArray;
        public int code;
        public boolean hasEntrance;
        public boolean hasFreeChance;
        public String message;

        public static GetGoldDrawEntranceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetGoldDrawEntranceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetGoldDrawEntranceResp() {
            clear();
        }

        public GetGoldDrawEntranceResp clear() {
            this.code = 0;
            this.message = "";
            this.hasEntrance = false;
            this.hasFreeChance = false;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            // Booleans count only when true, at 2 bytes each (the tag plus a one-byte varint 1).
            // Code 0, an empty message and both flags true give a total of 4.
            boolean hasEntrance = this.hasEntrance;
            if (hasEntrance) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, hasEntrance);
            }
            boolean hasFreeChance = this.hasFreeChance;
            return hasFreeChance ? size + CodedOutputByteBufferNano.computeBoolSize(4, hasFreeChance) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // false is the default and is not written, so a decoder sees a missing flag and a
            // false flag alike.
            boolean hasEntrance = this.hasEntrance;
            if (hasEntrance) {
                output.writeBool(3, hasEntrance);
            }
            boolean hasFreeChance = this.hasFreeChance;
            if (hasFreeChance) {
                output.writeBool(4, hasFreeChance);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetGoldDrawEntranceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 24 is field 3 as a varint; readBool treats any nonzero varint as true.
                    this.hasEntrance = input.readBool();
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.hasFreeChance = input.readBool();
                }
            }
        }

        public static GetGoldDrawEntranceResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetGoldDrawEntranceResp(), data);
        }

        public static GetGoldDrawEntranceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetGoldDrawEntranceResp().mergeFrom(input);
        }
    }

    /**
     * Request holding a single string, invitedCode, as length-delimited field 1; the empty string
     * is the default and is not sent.
     */
    public static final class FillInvitationCodeReq extends MessageNano {
        private static volatile FillInvitationCodeReq[] _emptyArray;
        /**
         * Must not be null when sizing or writing, since both call equals on it; clear() and the
         * constructor set it to empty.
         */
        public String invitedCode;

        public static FillInvitationCodeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FillInvitationCodeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FillInvitationCodeReq() {
            clear();
        }

        public FillInvitationCodeReq clear() {
            this.invitedCode = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A four-character ASCII value such as "AB12" adds 1 + 1 + 4 = 6 bytes. Non-ASCII
            // characters take two to four UTF-8 bytes each, and the length prefix counts bytes,
            // not chars.
            return !this.invitedCode.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.invitedCode) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.invitedCode.equals("")) {
                output.writeString(1, this.invitedCode);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public FillInvitationCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 10 sets invitedCode; every other tag is skipped.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // readString decodes the length-prefixed bytes as UTF-8.
                    this.invitedCode = input.readString();
                }
            }
        }

        public static FillInvitationCodeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FillInvitationCodeReq(), data);
        }

        public static FillInvitationCodeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FillInvitationCodeReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (field 1), message (field 2) and an optional embedded SuperiorInfo (field
     * 3). Unlike the scalar fields, the embedded message is absent only when the reference is
     * null.
     */
    public static final class FillInvitationCodeResp extends MessageNano {
        private static volatile FillInvitationCodeResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Null means not present. Any non-null instance is written, even one whose fields are all
         * defaults; that costs 2 bytes (tag 26 and length 0), and the receiver ends up with a
         * non-null object.
         */
        public SuperiorInfo superiorInfo;

        public static FillInvitationCodeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FillInvitationCodeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FillInvitationCodeResp() {
            clear();
        }

        public FillInvitationCodeResp clear() {
            this.code = 0;
            this.message = "";
            // Drops the reference rather than clearing the old SuperiorInfo, so an instance the
            // caller still holds keeps its data.
            this.superiorInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            // The nested cost is a tag, a length varint and the body. A SuperiorInfo with only
            // superiorUid 7 has a 2-byte body (tag 24, then value 7), so it adds 1 + 1 + 2 = 4.
            SuperiorInfo superiorInfo = this.superiorInfo;
            return superiorInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, superiorInfo) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            SuperiorInfo superiorInfo = this.superiorInfo;
            if (superiorInfo != null) {
                // writeMessage takes the length prefix from the nested cached size, which the size
                // pass fills in. superiorInfo therefore must not change between sizing and
                // writing.
                output.writeMessage(3, superiorInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public FillInvitationCodeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Reuses an existing SuperiorInfo and merges into it. A second field-3 record,
                    // or bytes merged into a response that was filled before, combine with the
                    // earlier values field by field instead of replacing them.
                    if (this.superiorInfo == null) {
                        this.superiorInfo = new SuperiorInfo();
                    }
                    // readMessage confines the nested decode to the record's length, so the nested
                    // loop stops on its own end-of-limit tag of 0.
                    input.readMessage(this.superiorInfo);
                }
            }
        }

        public static FillInvitationCodeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FillInvitationCodeResp(), data);
        }

        public static FillInvitationCodeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FillInvitationCodeResp().mergeFrom(input);
        }
    }

    /**
     * Field-less request: its encoding is empty, and decoding only skips whatever fields arrive.
     */
    public static final class QueryInviteInfoReq extends MessageNano {
        private static volatile QueryInviteInfoReq[] _emptyArray;

        public static QueryInviteInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInviteInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryInviteInfoReq() {
            clear();
        }

        public QueryInviteInfoReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public QueryInviteInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Continues past every field, returning only at the end of the data or at an
                // end-group tag.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static QueryInviteInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInviteInfoReq(), data);
        }

        public static QueryInviteInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryInviteInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1), message (2), invited as a bool (3) and an optional embedded
     * SuperiorInfo (4, tag 34). It has the shape of FillInvitationCodeResp plus the flag, and the
     * flag moves SuperiorInfo from field 3 to field 4.
     */
    public static final class QueryInviteInfoResp extends MessageNano {
        private static volatile QueryInviteInfoResp[] _emptyArray;
        public int code;
        public boolean invited;
        public String message;
        public SuperiorInfo superiorInfo;

        public static QueryInviteInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInviteInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryInviteInfoResp() {
            clear();
        }

        public QueryInviteInfoResp clear() {
            this.code = 0;
            this.message = "";
            this.invited = false;
            this.superiorInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            // invited true adds 2 bytes; false adds nothing.
            boolean invited = this.invited;
            if (invited) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, invited);
            }
            // An embedded SuperiorInfo holding only superiorInvitedCode 300 has a 3-byte body (tag
            // 8 and two varint bytes), so it adds 1 + 1 + 3 = 5.
            SuperiorInfo superiorInfo = this.superiorInfo;
            return superiorInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, superiorInfo) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            boolean invited = this.invited;
            if (invited) {
                output.writeBool(3, invited);
            }
            SuperiorInfo superiorInfo = this.superiorInfo;
            if (superiorInfo != null) {
                output.writeMessage(4, superiorInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public QueryInviteInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 24 is field 3 as a varint and holds the flag.
                    this.invited = input.readBool();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // As in FillInvitationCodeResp, an existing object is merged into rather than
                    // replaced.
                    if (this.superiorInfo == null) {
                        this.superiorInfo = new SuperiorInfo();
                    }
                    input.readMessage(this.superiorInfo);
                }
            }
        }

        public static QueryInviteInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInviteInfoResp(), data);
        }

        public static QueryInviteInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryInviteInfoResp().mergeFrom(input);
        }
    }

    /**
     * Embedded message with two int64 fields, superiorInvitedCode (1) and superiorUid (3), and one
     * string, superiorNickName (2). Both invitation responses use it as a single optional field.
     */
    public static final class SuperiorInfo extends MessageNano {
        private static volatile SuperiorInfo[] _emptyArray;
        public long superiorInvitedCode;
        public String superiorNickName;
        public long superiorUid;

        public static SuperiorInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SuperiorInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SuperiorInfo() {
            clear();
        }

        public SuperiorInfo clear() {
            this.superiorInvitedCode = 0L;
            this.superiorNickName = "";
            this.superiorUid = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int64 values take 1 to 10 varint bytes: 300 adds 1 + 2 = 3, and any negative value
            // adds 1 + 10 = 11. Zero is the default and is left out.
            long superiorInvitedCode = this.superiorInvitedCode;
            if (superiorInvitedCode != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, superiorInvitedCode);
            }
            if (!this.superiorNickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.superiorNickName);
            }
            long superiorUid = this.superiorUid;
            return superiorUid != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(3, superiorUid) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The write order 1, 2, 3 matches the size pass; a mismatch would break the length
            // prefix of whichever response embeds this message.
            long superiorInvitedCode = this.superiorInvitedCode;
            if (superiorInvitedCode != 0) {
                output.writeInt64(1, superiorInvitedCode);
            }
            if (!this.superiorNickName.equals("")) {
                output.writeString(2, this.superiorNickName);
            }
            long superiorUid = this.superiorUid;
            if (superiorUid != 0) {
                output.writeInt64(3, superiorUid);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public SuperiorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // Tag 8 is field 1 as a varint, read as a full 64-bit value.
                    this.superiorInvitedCode = input.readInt64();
                } else if (tag == 18) {
                    this.superiorNickName = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.superiorUid = input.readInt64();
                }
            }
        }

        public static SuperiorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SuperiorInfo(), data);
        }

        public static SuperiorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SuperiorInfo().mergeFrom(input);
        }
    }

    /**
     * Field-less request: it encodes to zero bytes and decodes by skipping every field.
     */
    public static final class GetVideoTicketReq extends MessageNano {
        private static volatile GetVideoTicketReq[] _emptyArray;

        public static GetVideoTicketReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVideoTicketReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetVideoTicketReq() {
            clear();
        }

        public GetVideoTicketReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetVideoTicketReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetVideoTicketReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVideoTicketReq(), data);
        }

        public static GetVideoTicketReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVideoTicketReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1), message (2), an optional embedded VideoTicketBean named rewardBean
     * (3), and toastContent (4) as a string.
     */
    public static final class GetVideoTicketResp extends MessageNano {
        private static volatile GetVideoTicketResp[] _emptyArray;
        public int code;
        public String message;
        /**
         * Null means absent; a non-null bean is always written, even when every field it holds is
         * at its default.
         */
        public VideoTicketBean rewardBean;
        public String toastContent;

        public static GetVideoTicketResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVideoTicketResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetVideoTicketResp() {
            clear();
        }

        public GetVideoTicketResp clear() {
            this.code = 0;
            this.message = "";
            this.rewardBean = null;
            this.toastContent = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            // A bean with diamondNum 50 and receiveStatus true has a 4-byte body (2 bytes per
            // field), so it adds 1 + 1 + 4 = 6.
            VideoTicketBean rewardBean = this.rewardBean;
            if (rewardBean != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, rewardBean);
            }
            return !this.toastContent.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.toastContent) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            VideoTicketBean rewardBean = this.rewardBean;
            if (rewardBean != null) {
                output.writeMessage(3, rewardBean);
            }
            if (!this.toastContent.equals("")) {
                output.writeString(4, this.toastContent);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetVideoTicketResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 26) {
                    // Merges into an existing bean, so decoding into a reused response keeps any
                    // bean fields that the new bytes do not set.
                    if (this.rewardBean == null) {
                        this.rewardBean = new VideoTicketBean();
                    }
                    input.readMessage(this.rewardBean);
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.toastContent = input.readString();
                }
            }
        }

        public static GetVideoTicketResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetVideoTicketResp(), data);
        }

        public static GetVideoTicketResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetVideoTicketResp().mergeFrom(input);
        }
    }

    /**
     * Message with two strings, firstTitle (1) and secondTitle (2), and a repeated VideoTicketBean
     * field named bean (3). Entries keep their order, and each one is a separate tag-26 record.
     */
    public static final class ReleaseVideoTicketUniCast extends MessageNano {
        private static volatile ReleaseVideoTicketUniCast[] _emptyArray;
        /**
         * May hold null or null slots; both are skipped when sizing and writing, and decoding
         * fills every slot it creates.
         */
        public VideoTicketBean[] bean;
        public String firstTitle;
        public String secondTitle;

        public static ReleaseVideoTicketUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReleaseVideoTicketUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReleaseVideoTicketUniCast() {
            clear();
        }

        public ReleaseVideoTicketUniCast clear() {
            this.firstTitle = "";
            this.secondTitle = "";
            // The default is the shared zero-length array from VideoTicketBean, not null.
            this.bean = VideoTicketBean.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.firstTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.firstTitle);
            }
            if (!this.secondTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.secondTitle);
            }
            // Adds each non-null entry's record size; two beans with 4-byte bodies add 2 * (1 + 1
            // + 4) = 12.
            VideoTicketBean[] bean = this.bean;
            if (bean != null && bean.length > 0) {
                int i = 0;
                while (true) {
                    VideoTicketBean[] beans = this.bean;
                    if (i >= beans.length) {
                        break;
                    }
                    VideoTicketBean element = beans[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            // No scalar follows the repeated field here, so the running total is returned as it
            // stands.
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.firstTitle.equals("")) {
                output.writeString(1, this.firstTitle);
            }
            if (!this.secondTitle.equals("")) {
                output.writeString(2, this.secondTitle);
            }
            VideoTicketBean[] bean = this.bean;
            if (bean != null && bean.length > 0) {
                int i = 0;
                while (true) {
                    VideoTicketBean[] beans = this.bean;
                    if (i >= beans.length) {
                        break;
                    }
                    VideoTicketBean element = beans[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ReleaseVideoTicketUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Scalars are overwritten by later records, while bean grows with each run of tag-26
            // records.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.firstTitle = input.readString();
                } else if (tag == 18) {
                    this.secondTitle = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts this record and any directly following tag-26 records, then rewinds.
                    // A later run separated by other fields takes a new pass through this branch
                    // and is appended again.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    VideoTicketBean[] oldBean = this.bean;
                    // For a cleared instance the old array is the shared empty one, so i starts at
                    // 0.
                    int i = oldBean == null ? 0 : oldBean.length;
                    VideoTicketBean[] newBean = new VideoTicketBean[i + arrayLength];
                    // Skips the copy when there is nothing to keep.
                    if (i != 0) {
                        System.arraycopy(oldBean, 0, newBean, 0, i);
                    }
                    // every element but the last is followed by the tag of the next one
                    while (true) {
                        int next = i + 1;
                        // With no old entries and a run of 1, the array has one slot, the loop
                        // breaks at once (0 >= 0), and only the final read below runs.
                        if (i >= newBean.length - 1) {
                            break;
                        }
                        newBean[i] = new VideoTicketBean();
                        input.readMessage(newBean[i]);
                        // Consumes the tag of the next entry in the run, which the count
                        // guarantees is 26.
                        input.readTag();
                        i = next;
                    }
                    // Reads the last entry of the run without touching the tag that follows it.
                    newBean[newBean.length - 1] = new VideoTicketBean();
                    input.readMessage(newBean[newBean.length - 1]);
                    // The new array becomes visible only after every entry has decoded.
                    this.bean = newBean;
                }
            }
        }

        public static ReleaseVideoTicketUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReleaseVideoTicketUniCast(), data);
        }

        public static ReleaseVideoTicketUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReleaseVideoTicketUniCast().mergeFrom(input);
        }
    }

    /**
     * Embedded message with icon (1) and title (2) as strings, diamondNum (3) as int32,
     * receiveStatus (4) as bool and receiveDayStr (5) as a string. GetVideoTicketResp uses it
     * singly and ReleaseVideoTicketUniCast uses it as a repeated field.
     */
    public static final class VideoTicketBean extends MessageNano {
        private static volatile VideoTicketBean[] _emptyArray;
        public int diamondNum;
        public String icon;
        public String receiveDayStr;
        public boolean receiveStatus;
        public String title;

        public static VideoTicketBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoTicketBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VideoTicketBean() {
            clear();
        }

        public VideoTicketBean clear() {
            this.icon = "";
            this.title = "";
            this.diamondNum = 0;
            this.receiveStatus = false;
            this.receiveDayStr = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            // diamondNum 50 adds 2 bytes; a negative value would add 11, because int32 negatives
            // use ten varint bytes.
            int diamondNum = this.diamondNum;
            if (diamondNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, diamondNum);
            }
            // Counted only when true, for 2 bytes.
            boolean receiveStatus = this.receiveStatus;
            if (receiveStatus) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, receiveStatus);
            }
            // receiveDayStr is a plain string, and its size counts UTF-8 bytes, not characters.
            return !this.receiveDayStr.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.receiveDayStr) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            // Writes fields 1 to 5 in order, under the same default checks as the size pass.
            int diamondNum = this.diamondNum;
            if (diamondNum != 0) {
                output.writeInt32(3, diamondNum);
            }
            boolean receiveStatus = this.receiveStatus;
            if (receiveStatus) {
                output.writeBool(4, receiveStatus);
            }
            if (!this.receiveDayStr.equals("")) {
                output.writeString(5, this.receiveDayStr);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public VideoTicketBean mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.icon = input.readString();
                } else if (tag == 18) {
                    this.title = input.readString();
                } else if (tag == 24) {
                    // 24 is field 3 as a varint, read as int32.
                    this.diamondNum = input.readInt32();
                } else if (tag == 32) {
                    // 32 is field 4 as a varint; readBool maps nonzero to true.
                    this.receiveStatus = input.readBool();
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.receiveDayStr = input.readString();
                }
            }
        }

        public static VideoTicketBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoTicketBean(), data);
        }

        public static VideoTicketBean parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoTicketBean().mergeFrom(input);
        }
    }

    /**
     * Field-less request: nothing is sent, and any fields received are skipped.
     */
    public static final class GetRechargeRetainPopUpInfoReq extends MessageNano {
        private static volatile GetRechargeRetainPopUpInfoReq[] _emptyArray;

        public static GetRechargeRetainPopUpInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRechargeRetainPopUpInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRechargeRetainPopUpInfoReq() {
            clear();
        }

        public GetRechargeRetainPopUpInfoReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetRechargeRetainPopUpInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetRechargeRetainPopUpInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRechargeRetainPopUpInfoReq(), data);
        }

        public static GetRechargeRetainPopUpInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRechargeRetainPopUpInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response with code (1), message (2), a repeated RechargeRetainAwardConfig list named
     * awardConfig (3), rechargeConfigJson (4, string), rechargeDiscount (5, int64) and awardId (6,
     * string).
     */
    public static final class GetRechargeRetainPopUpInfoResp extends MessageNano {
        private static volatile GetRechargeRetainPopUpInfoResp[] _emptyArray;
        public RechargeRetainAwardConfig[] awardConfig;
        public String awardId;
        public int code;
        public String message;
        /**
         * Held and sent as an ordinary string; nothing here parses or checks its content.
         */
        public String rechargeConfigJson;
        /**
         * An int64, so it is sent as a varint of up to 10 bytes and left out when 0.
         */
        public long rechargeDiscount;

        public static GetRechargeRetainPopUpInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRechargeRetainPopUpInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRechargeRetainPopUpInfoResp() {
            clear();
        }

        public GetRechargeRetainPopUpInfoResp clear() {
            this.code = 0;
            this.message = "";
            this.awardConfig = RechargeRetainAwardConfig.emptyArray();
            this.rechargeConfigJson = "";
            this.rechargeDiscount = 0L;
            this.awardId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int code = this.code;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            // Adds one record per non-null entry; a config with only privilegeType 1 has a 2-byte
            // body and so adds 1 + 1 + 2 = 4.
            RechargeRetainAwardConfig[] awardConfig = this.awardConfig;
            if (awardConfig != null && awardConfig.length > 0) {
                int i = 0;
                while (true) {
                    RechargeRetainAwardConfig[] configs = this.awardConfig;
                    if (i >= configs.length) {
                        break;
                    }
                    RechargeRetainAwardConfig element = configs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            if (!this.rechargeConfigJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.rechargeConfigJson);
            }
            // rechargeDiscount 300 adds 1 + 2 = 3.
            long rechargeDiscount = this.rechargeDiscount;
            if (rechargeDiscount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, rechargeDiscount);
            }
            return !this.awardId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(6, this.awardId) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Writes the same non-null entries, in the same order, that the size pass counted.
            RechargeRetainAwardConfig[] awardConfig = this.awardConfig;
            if (awardConfig != null && awardConfig.length > 0) {
                int i = 0;
                while (true) {
                    RechargeRetainAwardConfig[] configs = this.awardConfig;
                    if (i >= configs.length) {
                        break;
                    }
                    RechargeRetainAwardConfig element = configs[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            if (!this.rechargeConfigJson.equals("")) {
                output.writeString(4, this.rechargeConfigJson);
            }
            long rechargeDiscount = this.rechargeDiscount;
            if (rechargeDiscount != 0) {
                output.writeInt64(5, rechargeDiscount);
            }
            if (!this.awardId.equals("")) {
                output.writeString(6, this.awardId);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetRechargeRetainPopUpInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 26) {
                    // Handles the run of awardConfig records like the other repeated fields:
                    // count, rewind, then read each entry with a tag read between entries.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    RechargeRetainAwardConfig[] oldConfig = this.awardConfig;
                    int i = oldConfig == null ? 0 : oldConfig.length;
                    RechargeRetainAwardConfig[] newConfig = new RechargeRetainAwardConfig[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(oldConfig, 0, newConfig, 0, i);
                    }
                    // every element but the last is followed by the tag of the next one
                    while (true) {
                        int next = i + 1;
                        if (i >= newConfig.length - 1) {
                            break;
                        }
                        newConfig[i] = new RechargeRetainAwardConfig();
                        input.readMessage(newConfig[i]);
                        input.readTag();
                        i = next;
                    }
                    newConfig[newConfig.length - 1] = new RechargeRetainAwardConfig();
                    input.readMessage(newConfig[newConfig.length - 1]);
                    this.awardConfig = newConfig;
                } else if (tag == 34) {
                    this.rechargeConfigJson = input.readString();
                } else if (tag == 40) {
                    this.rechargeDiscount = input.readInt64();
                } else if (tag != 50) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.awardId = input.readString();
                }
            }
        }

        public static GetRechargeRetainPopUpInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRechargeRetainPopUpInfoResp(), data);
        }

        public static GetRechargeRetainPopUpInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRechargeRetainPopUpInfoResp().mergeFrom(input);
        }
    }

    /**
     * Embedded message with privilegeType (1, int32), privilegeId (2, int64), issueValue (3,
     * int64), awardDesc (4, string) and awardIcon (5, string). Within this interface it appears as
     * repeated entries in the two recharge-retain messages.
     */
    public static final class RechargeRetainAwardConfig extends MessageNano {
        private static volatile RechargeRetainAwardConfig[] _emptyArray;
        public String awardDesc;
        public String awardIcon;
        public long issueValue;
        public long privilegeId;
        public int privilegeType;

        public static RechargeRetainAwardConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeRetainAwardConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RechargeRetainAwardConfig() {
            clear();
        }

        public RechargeRetainAwardConfig clear() {
            this.privilegeType = 0;
            this.privilegeId = 0L;
            this.issueValue = 0L;
            this.awardDesc = "";
            this.awardIcon = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // privilegeType 1 adds 2 bytes, and each int64 below adds 1 plus its varint length;
            // for example privilegeId 1000 adds 1 + 2 = 3.
            int privilegeType = this.privilegeType;
            if (privilegeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, privilegeType);
            }
            long privilegeId = this.privilegeId;
            if (privilegeId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, privilegeId);
            }
            long issueValue = this.issueValue;
            if (issueValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, issueValue);
            }
            if (!this.awardDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.awardDesc);
            }
            return !this.awardIcon.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.awardIcon) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int privilegeType = this.privilegeType;
            if (privilegeType != 0) {
                output.writeInt32(1, privilegeType);
            }
            long privilegeId = this.privilegeId;
            if (privilegeId != 0) {
                output.writeInt64(2, privilegeId);
            }
            long issueValue = this.issueValue;
            if (issueValue != 0) {
                output.writeInt64(3, issueValue);
            }
            if (!this.awardDesc.equals("")) {
                output.writeString(4, this.awardDesc);
            }
            if (!this.awardIcon.equals("")) {
                output.writeString(5, this.awardIcon);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RechargeRetainAwardConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.privilegeType = input.readInt32();
                } else if (tag == 16) {
                    this.privilegeId = input.readInt64();
                } else if (tag == 24) {
                    this.issueValue = input.readInt64();
                } else if (tag == 34) {
                    this.awardDesc = input.readString();
                } else if (tag != 42) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.awardIcon = input.readString();
                }
            }
        }

        public static RechargeRetainAwardConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeRetainAwardConfig(), data);
        }

        public static RechargeRetainAwardConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeRetainAwardConfig().mergeFrom(input);
        }
    }

    /**
     * Carries the same four payload fields as GetRechargeRetainPopUpInfoResp, without code and
     * message, but numbers them 1 to 4 instead of 3 to 6. Bytes encoded by one type therefore do
     * not decode into the matching fields of the other.
     */
    public static final class RechargeRetainPopUpUnicast extends MessageNano {
        private static volatile RechargeRetainPopUpUnicast[] _emptyArray;
        public RechargeRetainAwardConfig[] awardConfig;
        public String awardId;
        public String rechargeConfigJson;
        public long rechargeDiscount;

        public static RechargeRetainPopUpUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RechargeRetainPopUpUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RechargeRetainPopUpUnicast() {
            clear();
        }

        public RechargeRetainPopUpUnicast clear() {
            this.awardConfig = RechargeRetainAwardConfig.emptyArray();
            this.rechargeConfigJson = "";
            this.rechargeDiscount = 0L;
            this.awardId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The repeated field is field 1 here, so its records lead the output.
            RechargeRetainAwardConfig[] awardConfig = this.awardConfig;
            if (awardConfig != null && awardConfig.length > 0) {
                int i = 0;
                while (true) {
                    RechargeRetainAwardConfig[] configs = this.awardConfig;
                    if (i >= configs.length) {
                        break;
                    }
                    RechargeRetainAwardConfig element = configs[i];
                    if (element != null) {
                        // Each record here uses tag 10 (field 1), not the tag 26 used by the
                        // response type.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                    i++;
                }
            }
            if (!this.rechargeConfigJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.rechargeConfigJson);
            }
            long rechargeDiscount = this.rechargeDiscount;
            if (rechargeDiscount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, rechargeDiscount);
            }
            return !this.awardId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.awardId) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            RechargeRetainAwardConfig[] awardConfig = this.awardConfig;
            if (awardConfig != null && awardConfig.length > 0) {
                int i = 0;
                while (true) {
                    RechargeRetainAwardConfig[] configs = this.awardConfig;
                    if (i >= configs.length) {
                        break;
                    }
                    RechargeRetainAwardConfig element = configs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            if (!this.rechargeConfigJson.equals("")) {
                output.writeString(2, this.rechargeConfigJson);
            }
            long rechargeDiscount = this.rechargeDiscount;
            if (rechargeDiscount != 0) {
                output.writeInt64(3, rechargeDiscount);
            }
            if (!this.awardId.equals("")) {
                output.writeString(4, this.awardId);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public RechargeRetainPopUpUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts the run of tag-10 records, not tag 26, because the list is field 1 in
                    // this type.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    RechargeRetainAwardConfig[] oldConfig = this.awardConfig;
                    int i = oldConfig == null ? 0 : oldConfig.length;
                    RechargeRetainAwardConfig[] newConfig = new RechargeRetainAwardConfig[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(oldConfig, 0, newConfig, 0, i);
                    }
                    // every element but the last is followed by the tag of the next one
                    while (true) {
                        int next = i + 1;
                        if (i >= newConfig.length - 1) {
                            break;
                        }
                        newConfig[i] = new RechargeRetainAwardConfig();
                        input.readMessage(newConfig[i]);
                        input.readTag();
                        i = next;
                    }
                    newConfig[newConfig.length - 1] = new RechargeRetainAwardConfig();
                    input.readMessage(newConfig[newConfig.length - 1]);
                    this.awardConfig = newConfig;
                } else if (tag == 18) {
                    this.rechargeConfigJson = input.readString();
                } else if (tag == 24) {
                    // 24 is field 3 as a varint, the int64 rechargeDiscount.
                    this.rechargeDiscount = input.readInt64();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.awardId = input.readString();
                }
            }
        }

        /**
         * Decodes a byte array into a fresh instance; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static RechargeRetainPopUpUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RechargeRetainPopUpUnicast(), data);
        }

        public static RechargeRetainPopUpUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RechargeRetainPopUpUnicast().mergeFrom(input);
        }
    }
}
