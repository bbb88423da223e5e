/*
 * Defines protocol buffer message classes on the nano runtime. They carry currency, balance,
 * price, income, pay-switch and notice values as plain public fields. Each class follows one
 * cycle: the constructor calls clear() to set every field to its zero, empty-string or null
 * default and mark the size as unknown. computeSerializedSize() and writeTo() walk the fields in
 * ascending field number and emit only non-default ones, and mergeFrom() reads tag by tag until
 * the input ends. GetCostStandardResp nests CostStandard, CostStandardChangedUnicast nests two
 * CostStandardV2, and CommonNoticeUnicast nests the four notice classes at the end.
 */
package com.yy.liveplatform.proto.nano;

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
 * Payphone 公共数据
 */
public interface LpfExtbzPayphone {
    /**
     * Classes declared inside an interface are implicitly public and static, so callers create
     * them as new LpfExtbzPayphone.Balance() without an outer instance. Balance pairs a currency
     * code with a 64-bit amount, and no other message in this interface holds a Balance field.
     */
    final class Balance extends MessageNano {
        /**
         * Holds the one shared zero-length Balance array. It is volatile so that once a thread
         * publishes it under the lock, other threads reading it without the lock see a fully built
         * array.
         */
        private static volatile Balance[] _emptyArray;
        /**
         * Double-checked lazy initialization. The outer null test avoids taking the lock on every
         * call. The inner test, made while holding the lock, stops two threads that both saw null
         * from creating two different arrays, so every call after the first returns the same
         * object.
         */
        public static Balance[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // InternalNano.LAZY_INIT_LOCK is the single lock used by every emptyArray() in
                // this interface, so these first-time initializations run one at a time. The lock
                // is held only long enough to test and assign.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Balance[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int32 field 1, sent as a plain varint without zigzag. A negative code is sign-extended
         * to 64 bits on the wire, so -1 costs 1 tag byte plus 10 value bytes instead of 2.
         */
        public int currencyType;
        // 币种

        public long balance;

        /**
         * Fields are reset through clear() instead of inline initializers, so a newly built
         * instance and a cleared one are in exactly the same state.
         */
        public Balance() {
            clear();
        }

        /**
         * Returns this so a reused instance can be reset and refilled in one expression, for
         * example msg.clear().mergeFrom(input). Without clear(), mergeFrom keeps every field the
         * new input does not mention.
         */
        public Balance clear() {
            currencyType = 0;
            balance = 0L;
            // -1 marks the serialized size as not yet computed, so getCachedSize() recomputes it
            // instead of returning a value left over from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Starts from super.computeSerializedSize(), which adds nothing for a plain MessageNano,
         * then adds tag plus varint bytes for each non-zero field. Example: currencyType 1 and
         * balance 1000 give 1+1 bytes for field 1 and 1+2 for field 2, because 1000 needs two
         * 7-bit groups; the total is 5. The set of fields skipped here must match writeTo exactly,
         * or a parent's length prefix will disagree with the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is the default and is not counted. A receiver that finds no field 1 leaves
            // currencyType at 0, so leaving it out loses no information.
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.currencyType);
            }
            if (this.balance != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.balance);
            }
            return size;
        }

        /**
         * Writes the fields in ascending field-number order, using the same non-zero tests as
         * computeSerializedSize(). super.writeTo(output) runs last and writes nothing for a plain
         * MessageNano.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.currencyType != 0) {
                output.writeInt32(1, this.currencyType);
            }
            if (this.balance != 0L) {
                output.writeInt64(2, this.balance);
            }
            super.writeTo(output);
        }

        /**
         * Reads one tag per loop turn until the input is exhausted. A tag is fieldNumber << 3 |
         * wireType, so 8 is field 1 as a varint (wire type 0) and 16 is field 2 as a varint. A
         * field seen twice keeps its last value, and fields missing from the input keep whatever
         * they held before the call, which is why parseFrom starts from a new instance.
         */
        @Override
        public Balance mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 at the end of the buffer or at the current length limit.
                    // That ends a top-level parse, and when this object is nested, it ends the
                    // readMessage window.
                    case 0:
                        return this;
                    case 8: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.balance = input.readInt64();
                        break;
                    }
                    // Any other tag is skipped by parseUnknownField and is not stored, including a
                    // known field number sent with a different wire type, such as tag 10 for field
                    // 1. It returns false only for an end-group tag, which stops the loop.
                    // Re-serializing therefore drops fields this class does not declare.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the array in a CodedInputByteBufferNano, merges into the
         * fresh instance and then checks that parsing ended on tag 0. Truncated or malformed bytes
         * surface as InvalidProtocolBufferNanoException, and the caller gets no partly filled
         * object.
         */
        public static Balance parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Balance(), data);
        }

        /**
         * Parses from the stream's current position until readTag() returns 0, which happens at
         * the end of the buffer or at a limit the caller pushed. Unlike the byte[] overload, it
         * does not itself check the final tag.
         */
        public static Balance parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new Balance().mergeFrom(input);
        }
    }

    /**
     * 费用标准
     */
    final class CostStandard extends MessageNano {
        private static volatile CostStandard[] _emptyArray;
        /**
         * Same double-checked pattern as Balance.emptyArray(), over this class's own volatile
         * field, so each message class owns a distinct shared empty array.
         */
        public static CostStandard[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CostStandard[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 and 2 (tags 8 and 16) hold two business-type codes that this class stores
         * without interpreting. As with every int32 here, 0 doubles as "not set" because zero is
         * never written.
         */
        public int liveBzType;

        public int interconnectBzType;

        /**
         * int32 field 3, tag 24 = 3 << 3 | 0. The field is not tied to Balance.currencyType in
         * code; callers that compare the two must do so themselves.
         */
        public int currencyType;
        // 币种

        public int price;
        // 单位价格

        public CostStandard() {
            clear();
        }

        /**
         * Resets all four int32 fields to 0, so a cleared CostStandard serializes to zero bytes.
         * Embedded in GetCostStandardResp, it still costs 2 bytes: a tag and a zero length.
         */
        public CostStandard clear() {
            liveBzType = 0;
            interconnectBzType = 0;
            currencyType = 0;
            price = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: liveBzType 2, interconnectBzType 3, currencyType 1 and price 150. The first
         * three fields add 1 tag byte and 1 value byte each, and price adds 1 + 2 because 150
         * exceeds 127, for 9 bytes in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.currencyType);
            }
            // price is int32 and goes out as a plain varint, so a negative price costs 1 tag byte
            // plus 10 value bytes. The sign survives the round trip, because readInt32 keeps the
            // low 32 bits.
            if (this.price != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.price);
            }
            return size;
        }

        /**
         * Field order 1 to 4 matches the tag cases in mergeFrom. The value tests must stay
         * identical to those in computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                output.writeInt32(3, this.currencyType);
            }
            if (this.price != 0) {
                output.writeInt32(4, this.price);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16, 24 and 32 are fields 1 to 4, each a varint. Values are assigned directly
         * with no range check, so any int32 the peer sends, including negatives, lands in the
         * field.
         */
        @Override
        public CostStandard mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    // price is the last known field. A later field added by a peer, for example
                    // tag 40, falls to the default branch and is discarded.
                    case 32: {
                        this.price = input.readInt32();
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

        /**
         * Convenience entry for a complete serialized CostStandard. For one embedded in another
         * message, the outer class calls readMessage instead, which bounds the read to the
         * embedded length.
         */
        public static CostStandard parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CostStandard(), data);
        }

        /**
         * Reads until tag 0, so the stream must end, or be limited, exactly where this message
         * ends. Otherwise, fields from whatever follows are merged in.
         */
        public static CostStandard parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CostStandard().mergeFrom(input);
        }
    }

    /**
     * 获取费用标准
     */
    final class GetCostStandardReq extends MessageNano {
        private static volatile GetCostStandardReq[] _emptyArray;
        /**
         * Shares the lazy double-checked pattern of the other classes but has its own volatile
         * slot. Arrays from different classes are never the same object.
         */
        public static GetCostStandardReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCostStandardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int64 field 1, tag 8. A value of 300 costs 1 tag byte plus 2 varint bytes (0xAC 0x02),
         * and a negative value costs 1 + 10.
         */
        public long uid;

        public int liveBzType;

        public int interconnectBzType;

        public GetCostStandardReq() {
            clear();
        }

        /**
         * Resets uid to 0L and both type codes to 0. A cleared request serializes to an empty byte
         * array, which parses back to the same all-zero request.
         */
        public GetCostStandardReq clear() {
            uid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: a request with only uid 300 set is 3 bytes. The two type codes left at 0 add
         * nothing, so the receiver reads them as 0.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is the int64 uid and tags 16 and 24 are the int32 type codes. All three are
         * varints, so the wire encoding is the same and only the Java read method differs.
         */
        @Override
        public GetCostStandardReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.interconnectBzType = input.readInt32();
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

        /**
         * Parses a whole GetCostStandardReq from bytes. An empty array is valid and yields uid 0
         * with both type codes 0.
         */
        public static GetCostStandardReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCostStandardReq(), data);
        }

        public static GetCostStandardReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetCostStandardReq().mergeFrom(input);
        }
    }

    final class GetCostStandardResp extends MessageNano {
        private static volatile GetCostStandardResp[] _emptyArray;
        /**
         * Lazily creates and caches one zero-length GetCostStandardResp array, shared across
         * threads through the volatile field and the common lock.
         */
        public static GetCostStandardResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCostStandardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * code and message use field numbers 1 and 2, as in the other response classes here. Code
         * 0 is not written, so a response with code 0, an empty message and no costStandard
         * serializes to zero bytes.
         */
        public int code;
        /**
         * Must not be null: computeSerializedSize() and writeTo() call message.equals("") and
         * would throw NullPointerException. clear() and readString() both leave a non-null string.
         */
        public String message;
        /**
         * null means absent, and nothing is written. A non-null CostStandard whose fields are all
         * zero is still written as tag 26 with length 0, so the receiver gets a non-null empty
         * object instead of null.
         */
        public CostStandard costStandard;

        public GetCostStandardResp() {
            clear();
        }

        public GetCostStandardResp clear() {
            code = 0;
            message = "";
            // The reference is dropped instead of clearing the nested object, so a CostStandard a
            // caller obtained earlier is not modified when this response is reset.
            costStandard = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, message "ok", and costStandard with only price 5. message adds 1 tag +
         * 1 length + 2 UTF-8 bytes = 4. The nested message is 2 bytes (tag 32, value 5), so it
         * adds 1 tag + 1 length + 2 = 4, for 8 in total. computeMessageSize asks the nested object
         * for its size, which also caches that size for writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            // computeStringSize counts UTF-8 bytes, not Java chars. A two-character Chinese
            // message takes 6 payload bytes, plus 1 length byte and 1 tag byte.
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.costStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.costStandard);
            }
            return size;
        }

        /**
         * writeMessage writes tag 26, then the nested size taken from the cache filled during the
         * size pass, then the nested fields. costStandard must not change between that size pass
         * and this call, or the length prefix will not match the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.costStandard != null) {
                output.writeMessage(3, this.costStandard);
            }
            super.writeTo(output);
        }

        /**
         * Tag 18 is field 2 with wire type 2 (length-delimited) for the string. Tag 26 is field 3,
         * also length-delimited, for the nested CostStandard.
         */
        @Override
        public GetCostStandardResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // An existing costStandard is reused, so if field 3 appears twice, the second
                    // occurrence merges into the first: its non-zero fields overwrite and the
                    // others stay. readMessage confines CostStandard.mergeFrom to the declared
                    // length, and the nested loop ends on tag 0 at that boundary.
                    case 26: {
                        if (this.costStandard == null) {
                            this.costStandard = new CostStandard();
                        }
                        input.readMessage(this.costStandard);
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

        /**
         * Builds a fresh response, so costStandard starts null and is created only if tag 26 is
         * present in the bytes.
         */
        public static GetCostStandardResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCostStandardResp(), data);
        }

        public static GetCostStandardResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetCostStandardResp().mergeFrom(input);
        }
    }

    /**
     * 余额不足
     */
    final class BalanceNotEnoughUnicast extends MessageNano {
        private static volatile BalanceNotEnoughUnicast[] _emptyArray;
        /**
         * The shared empty array for this class is built at most once, on first request, under the
         * common lazy-init lock.
         */
        public static BalanceNotEnoughUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BalanceNotEnoughUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int currencyType;
        // 币种

        public long balance;
        // 余额

        public int price;
        // 计费标准

        public long timeLeft;

        /**
         * uid and sid are int64 fields 5 and 6 (tags 40 and 48). Placing them after the amount
         * fields does not change how they are read; the order only affects write order and tag
         * values.
         */
        public long uid;

        public long sid;

        public int liveBzType;

        public int interconnectBzType;

        /**
         * Free-form string, field 9, written with tag 74 = 9 << 3 | 2. Its contents are not parsed
         * here. It must stay non-null because of the equals("") tests.
         */
        public String extend;

        public BalanceNotEnoughUnicast() {
            clear();
        }

        /**
         * Resets all nine fields, including extend to the empty string rather than null, which
         * keeps the size and write paths free of null checks.
         */
        public BalanceNotEnoughUnicast clear() {
            currencyType = 0;
            balance = 0L;
            price = 0;
            timeLeft = 0L;
            uid = 0L;
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example with only balance 50, price 10 and timeLeft 5 set: each adds 1 tag byte plus 1
         * varint byte, 6 bytes in total. The zero currencyType and the empty extend add nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.currencyType);
            }
            if (this.balance != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.balance);
            }
            if (this.price != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.price);
            }
            // timeLeft is int64 field 4 while price is int32 field 3. The wire encoding is the
            // same varint, so the only difference is the Java range the value is read into.
            if (this.timeLeft != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.timeLeft);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.extend);
            }
            return size;
        }

        /**
         * Writes fields 1 through 9 in order, with the same guards as the size pass. The nine
         * checks here and in computeSerializedSize must stay in step when a field is added.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.currencyType != 0) {
                output.writeInt32(1, this.currencyType);
            }
            if (this.balance != 0L) {
                output.writeInt64(2, this.balance);
            }
            if (this.price != 0) {
                output.writeInt32(3, this.price);
            }
            if (this.timeLeft != 0L) {
                output.writeInt64(4, this.timeLeft);
            }
            if (this.uid != 0L) {
                output.writeInt64(5, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(6, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(7, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(8, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(9, this.extend);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 through 64 in steps of 8 are fields 1 to 8 as varints, and tag 74 is field 9,
         * length-delimited. A peer that sent field 9 as a varint would produce tag 72, which
         * matches no case and is skipped.
         */
        @Override
        public BalanceNotEnoughUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.balance = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.price = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.timeLeft = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    // readString decodes the length-prefixed bytes as UTF-8 into a new String,
                    // which replaces any earlier extend value.
                    case 74: {
                        this.extend = input.readString();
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

        /**
         * Parses a complete BalanceNotEnoughUnicast. Absent fields remain at the defaults set by
         * the constructor's clear().
         */
        public static BalanceNotEnoughUnicast parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BalanceNotEnoughUnicast(), data);
        }

        public static BalanceNotEnoughUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new BalanceNotEnoughUnicast().mergeFrom(input);
        }
    }

    /**
     * 用户余额变更
     */
    final class UserBalanceUnicast extends MessageNano {
        private static volatile UserBalanceUnicast[] _emptyArray;
        /**
         * Lazy, thread-visible singleton empty array for UserBalanceUnicast, created on first
         * call.
         */
        public static UserBalanceUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserBalanceUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers belong to each class, so the same Java name maps to different tags. uid is
         * tag 8 here but tag 40 in BalanceNotEnoughUnicast, and bytes of one class do not parse
         * correctly as the other.
         */
        public long uid;

        public long sid;

        public int liveBzType;

        public int interconnectBzType;

        public int currencyType;
        // 币种

        public long balance;
        // 账户余额

        public long costAmount;

        /**
         * String field 8, tag 66 = 8 << 3 | 2. Like the other strings it must be non-null before
         * sizing or writing.
         */
        public String extend;
        // 扩展字段

        public int type;

        /**
         * int64 field 10, tag 80 = 10 << 3 | 0. This is still a single tag byte because 80 < 128;
         * field numbers up to 15 keep one-byte tags.
         */
        public long nextCostAmount;
        public UserBalanceUnicast() {
            clear();
        }

        /**
         * Resets ten fields. costAmount and nextCostAmount both return to 0L, so neither is sent
         * until set.
         */
        public UserBalanceUnicast clear() {
            uid = 0L;
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            currencyType = 0;
            balance = 0L;
            costAmount = 0L;
            extend = "";
            type = 0;
            nextCostAmount = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: only costAmount 100 and nextCostAmount 200 are set. Field 7 adds 1 + 1 because
         * 100 < 128, and field 10 adds 1 + 2 because 200 needs two varint bytes, 5 bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.currencyType);
            }
            if (this.balance != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.balance);
            }
            if (this.costAmount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.costAmount);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
            }
            if (this.nextCostAmount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.nextCostAmount);
            }
            return size;
        }

        /**
         * Writes fields 1 to 10 in ascending order. Readers do not depend on that order, since
         * mergeFrom dispatches on each tag as it comes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(4, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                output.writeInt32(5, this.currencyType);
            }
            if (this.balance != 0L) {
                output.writeInt64(6, this.balance);
            }
            if (this.costAmount != 0L) {
                output.writeInt64(7, this.costAmount);
            }
            if (!this.extend.equals("")) {
                output.writeString(8, this.extend);
            }
            if (this.type != 0) {
                output.writeInt32(9, this.type);
            }
            if (this.nextCostAmount != 0L) {
                output.writeInt64(10, this.nextCostAmount);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 to 56 are the varint fields 1 to 7, 66 is the length-delimited extend, and 72 and
         * 80 are the varint fields 9 and 10.
         */
        @Override
        public UserBalanceUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.balance = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.costAmount = input.readInt64();
                        break;
                    }
                    // Field 8 is the only length-delimited field in this class. All the rest are
                    // varints read with readInt32 or readInt64.
                    case 66: {
                        this.extend = input.readString();
                        break;
                    }
                    case 72: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.nextCostAmount = input.readInt64();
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

        /**
         * Parses the full byte array, and malformed input raises
         * InvalidProtocolBufferNanoException. Once it returns, the result is independent of the
         * array.
         */
        public static UserBalanceUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserBalanceUnicast(), data);
        }

        public static UserBalanceUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new UserBalanceUnicast().mergeFrom(input);
        }
    }

    final class CostStandardV2 extends MessageNano {
        private static volatile CostStandardV2[] _emptyArray;
        /**
         * Same per-class lazy creation of a shared zero-length array, guarded by the volatile
         * field and InternalNano.LAZY_INIT_LOCK.
         */
        public static CostStandardV2[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CostStandardV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * interconnectBzType is field 1 here but field 2 in CostStandard, so the two layouts are
         * not interchangeable on the wire. Within this interface, CostStandardV2 appears only as
         * the two fields of CostStandardChangedUnicast.
         */
        public int interconnectBzType;
        // 连麦类型

        public int currencyType;
        // 币种

        public int pricePerMinute;
        // 一分钟的费用

        public int secondsLeft;
        // 剩余时间(s)

        public long timestamp;

        /**
         * amount and period are int32 fields 6 and 7 (tags 48 and 56). Nothing here relates them
         * to pricePerMinute or checks their values.
         */
        public int amount;

        public int period;

        public CostStandardV2() {
            clear();
        }

        /**
         * Resets all seven fields. timestamp goes back to 0L, which the writer treats as absent.
         */
        public CostStandardV2 clear() {
            interconnectBzType = 0;
            currencyType = 0;
            pricePerMinute = 0;
            secondsLeft = 0;
            timestamp = 0L;
            amount = 0;
            period = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: pricePerMinute 60 and secondsLeft 120 give 1+1 and 1+1, 4 bytes in total. 120
         * still fits in one varint byte, while 130 would need two.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.currencyType);
            }
            if (this.pricePerMinute != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.pricePerMinute);
            }
            if (this.secondsLeft != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.secondsLeft);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
            }
            if (this.amount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.amount);
            }
            if (this.period != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.period);
            }
            return size;
        }

        /**
         * Emits fields 1 to 7 in order. When this object is nested, the parent has already written
         * its length from getCachedSize(), so the fields must not change mid-write.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                output.writeInt32(2, this.currencyType);
            }
            if (this.pricePerMinute != 0) {
                output.writeInt32(3, this.pricePerMinute);
            }
            if (this.secondsLeft != 0) {
                output.writeInt32(4, this.secondsLeft);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(5, this.timestamp);
            }
            if (this.amount != 0) {
                output.writeInt32(6, this.amount);
            }
            if (this.period != 0) {
                output.writeInt32(7, this.period);
            }
            super.writeTo(output);
        }

        /**
         * Fields 1 to 4 and 6 to 7 are int32 and field 5 is int64, all varints with tags 8 to 56.
         */
        @Override
        public CostStandardV2 mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.pricePerMinute = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.secondsLeft = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.amount = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.period = input.readInt32();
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

        /**
         * Standalone parse of a CostStandardV2. Embedded copies are instead filled by
         * CostStandardChangedUnicast.mergeFrom through readMessage.
         */
        public static CostStandardV2 parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CostStandardV2(), data);
        }

        public static CostStandardV2 parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CostStandardV2().mergeFrom(input);
        }
    }

    final class CostStandardChangedUnicast extends MessageNano {
        private static volatile CostStandardChangedUnicast[] _emptyArray;
        /**
         * Lazy singleton empty array for this class, following the same double-checked scheme.
         */
        public static CostStandardChangedUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CostStandardChangedUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both fields hold CostStandardV2 messages: current at field 1 (tag 10) and next at field
         * 2 (tag 18). Either may be null, which omits it, and nothing here requires next to differ
         * from current.
         */
        public CostStandardV2 current;

        public CostStandardV2 next;
        public CostStandardChangedUnicast() {
            clear();
        }

        /**
         * Dropping both references, instead of clearing the objects, leaves any CostStandardV2 a
         * caller still holds untouched.
         */
        public CostStandardChangedUnicast clear() {
            current = null;
            next = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each present nested message adds 1 tag byte, the varint length and the nested size, and
         * an all-default CostStandardV2 still costs 2 bytes. Example: current holds only
         * pricePerMinute 60 (2 bytes) and next is null, so the total is 1 + 1 + 2 = 4.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.current != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.current);
            }
            if (this.next != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.next);
            }
            return size;
        }

        /**
         * current is written before next. Each writeMessage uses the size cached for that nested
         * object during computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.current != null) {
                output.writeMessage(1, this.current);
            }
            if (this.next != null) {
                output.writeMessage(2, this.next);
            }
            super.writeTo(output);
        }

        /**
         * Only two length-delimited tags are recognized. A varint sent under field 1 (tag 8) does
         * not match and is skipped.
         */
        @Override
        public CostStandardChangedUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Reuses current if it is already set, so a second field-1 occurrence merges
                    // into it. Calling mergeFrom on an object that already has current also merges
                    // into that object instead of replacing it.
                    case 10: {
                        if (this.current == null) {
                            this.current = new CostStandardV2();
                        }
                        input.readMessage(this.current);
                        break;
                    }
                    // Same reuse rule for next: an existing CostStandardV2 is filled in place and
                    // a new one is created only when next is null.
                    case 18: {
                        if (this.next == null) {
                            this.next = new CostStandardV2();
                        }
                        input.readMessage(this.next);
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

        /**
         * A fresh instance starts with both nested fields null, so after parsing, a null field
         * means the bytes contained no such field.
         */
        public static CostStandardChangedUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CostStandardChangedUnicast(), data);
        }

        public static CostStandardChangedUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CostStandardChangedUnicast().mergeFrom(input);
        }
    }

    final class GetEmptyRoomReq extends MessageNano {
        private static volatile GetEmptyRoomReq[] _emptyArray;
        /**
         * Lazily builds the shared empty GetEmptyRoomReq array on first use.
         */
        public static GetEmptyRoomReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetEmptyRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 and 2, tags 8 and 16. The third field, channelType, is field 3 with tag 24.
         */
        public int liveBzType;
        public int interconnectBzType;

        // 频道类型
        public int channelType;

        public GetEmptyRoomReq() {
            clear();
        }

        /**
         * All three codes reset to 0, so a cleared request is zero bytes on the wire.
         */
        public GetEmptyRoomReq clear() {
            liveBzType = 0;
            interconnectBzType = 0;
            channelType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: liveBzType 1, interconnectBzType 2 and channelType 0 give 2 + 2 + 0 = 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            if (this.channelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.channelType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            if (this.channelType != 0) {
                output.writeInt32(3, this.channelType);
            }
            super.writeTo(output);
        }

        /**
         * Reads the three varint fields. A channelType of 0 and a missing channelType give the
         * same result.
         */
        @Override
        public GetEmptyRoomReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.channelType = input.readInt32();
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

        /**
         * Parses a complete request. An empty array yields all three codes as 0.
         */
        public static GetEmptyRoomReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetEmptyRoomReq(), data);
        }

        public static GetEmptyRoomReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetEmptyRoomReq().mergeFrom(input);
        }
    }

    final class GetEmptyRoomResp extends MessageNano {
        private static volatile GetEmptyRoomResp[] _emptyArray;
        /**
         * Shared empty array for GetEmptyRoomResp, created on first request.
         */
        public static GetEmptyRoomResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetEmptyRoomResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        /**
         * int64 field 3, tag 24. A sid of 0 is not written, so the receiver reads 0 both when the
         * sender set 0 and when it set nothing; code and message are the only other signals in
         * this response.
         */
        public long sid;

        public GetEmptyRoomResp() {
            clear();
        }

        /**
         * Resets code, message and sid. message becomes "" so the equals tests in the size and
         * write paths stay safe.
         */
        public GetEmptyRoomResp clear() {
            code = 0;
            message = "";
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, message empty, sid 1000 gives 1 tag byte + 2 varint bytes = 3.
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
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.sid);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.sid != 0L) {
                output.writeInt64(3, this.sid);
            }

            super.writeTo(output);
        }

        /**
         * Tags 8, 18 and 24: code as a varint, message length-delimited, sid as a varint.
         */
        @Override
        public GetEmptyRoomResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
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

        /**
         * Builds and fills a new GetEmptyRoomResp from a complete byte array.
         */
        public static GetEmptyRoomResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetEmptyRoomResp(), data);
        }

        public static GetEmptyRoomResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetEmptyRoomResp().mergeFrom(input);
        }
    }

    final class GetLiveDataReq extends MessageNano {
        private static volatile GetLiveDataReq[] _emptyArray;
        /**
         * Lazy shared empty array for GetLiveDataReq.
         */
        public static GetLiveDataReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLiveDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int liveBzType;
        public int interconnectBzType;
        /**
         * sid uses field number 4 (tag 32), and no field 3 is declared. A peer that sends field 3
         * as a varint (tag 24) has it skipped by the default branch.
         */
        public long sid;

        public GetLiveDataReq() {
            clear();
        }

        /**
         * Resets the three fields. Because field 3 has no Java member, clear() has nothing to
         * reset for it.
         */
        public GetLiveDataReq clear() {
            liveBzType = 0;
            interconnectBzType = 0;
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: sid 1 alone costs 1 tag byte + 1 value byte = 2, whatever the two type codes
         * hold as long as they are 0.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            if (this.sid != 0L) {
                output.writeInt64(4, this.sid);
            }
            super.writeTo(output);
        }

        /**
         * Recognizes tags 8, 16 and 32, and the gap at field 3 goes to the default branch.
         */
        @Override
        public GetLiveDataReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    // Tag 32 = 4 << 3 | 0 reads sid as int64.
                    case 32: {
                        this.sid = input.readInt64();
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

        /**
         * Parses a full GetLiveDataReq. Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static GetLiveDataReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLiveDataReq(), data);
        }

        public static GetLiveDataReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetLiveDataReq().mergeFrom(input);
        }
    }

    final class GetLiveDataResp extends MessageNano {
        private static volatile GetLiveDataResp[] _emptyArray;
        /**
         * Lazy double-checked empty array for GetLiveDataResp.
         */
        public static GetLiveDataResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLiveDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Status fields 1 and 2, followed by data fields 3 to 8. The data fields are read whatever
         * code holds; nothing here clears them on a non-zero code.
         */
        public int code;
        public String message;
        public long uid;
        public long sid;
        public int type;
        /**
         * int64 field 6, tag 48. It pairs with currencyType at field 7 only by position; the code
         * does not link them.
         */
        public long amount;

        public int currencyType;

        /**
         * int64 field 8, tag 64. No unit is fixed by this class.
         */
        public long liveDuration;
        public GetLiveDataResp() {
            clear();
        }

        /**
         * Resets all eight fields, with message set to "" rather than null.
         */
        public GetLiveDataResp clear() {
            code = 0;
            message = "";
            uid = 0L;
            sid = 0L;
            type = 0;
            amount = 0L;
            currencyType = 0;
            liveDuration = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, amount 1000 and currencyType 1 give 1 + 2 for field 6 and 1 + 1 for
         * field 7, 5 bytes in total.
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
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            }

            if (this.amount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.amount);
            }

            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.currencyType);
            }

            if (this.liveDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.liveDuration);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.uid != 0L) {
                output.writeInt64(3, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(4, this.sid);
            }
            if (this.type != 0) {
                output.writeInt32(5, this.type);
            }
            if (this.amount != 0L) {
                output.writeInt64(6, this.amount);
            }
            if (this.currencyType != 0) {
                output.writeInt32(7, this.currencyType);
            }
            if (this.liveDuration != 0L) {
                output.writeInt64(8, this.liveDuration);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 24, 32, 40, 48, 56 and 64 are varints, and 18 is the length-delimited message.
         */
        @Override
        public GetLiveDataResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.amount = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.liveDuration = input.readInt64();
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

        /**
         * Parses a complete GetLiveDataResp from bytes into a new instance.
         */
        public static GetLiveDataResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLiveDataResp(), data);
        }

        public static GetLiveDataResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetLiveDataResp().mergeFrom(input);
        }
    }

    final class GetDualPayLiveDataReq extends MessageNano {
        private static volatile GetDualPayLiveDataReq[] _emptyArray;
        /**
         * Shared empty array for GetDualPayLiveDataReq, created lazily.
         */
        public static GetDualPayLiveDataReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDualPayLiveDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int liveBzType;
        public int interconnectBzType;
        public long sid;
        /**
         * int64 field 5, tag 40. Like GetLiveDataReq, this class declares no field 3, so sid sits
         * at field 4.
         */
        public long connectId;

        public GetDualPayLiveDataReq() {
            clear();
        }

        /**
         * Resets four fields, leaving a request that serializes to zero bytes.
         */
        public GetDualPayLiveDataReq clear() {
            liveBzType = 0;
            interconnectBzType = 0;
            sid = 0L;
            connectId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: sid 1 and connectId 300 give 2 + 3 = 5 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
            }
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.connectId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.liveBzType != 0) {
                output.writeInt32(1, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            if (this.sid != 0L) {
                output.writeInt64(4, this.sid);
            }
            if (this.connectId != 0L) {
                output.writeInt64(5, this.connectId);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags 8, 16, 32 and 40. Tag 24, for the undeclared field 3, is skipped.
         */
        @Override
        public GetDualPayLiveDataReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.sid = input.readInt64();
                        break;
                    }
                    // Tag 40 = 5 << 3 | 0 reads connectId as a 64-bit varint.
                    case 40: {
                        this.connectId = input.readInt64();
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

        /**
         * Parses a complete GetDualPayLiveDataReq; an empty array gives all zeros.
         */
        public static GetDualPayLiveDataReq parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDualPayLiveDataReq(), data);
        }

        public static GetDualPayLiveDataReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetDualPayLiveDataReq().mergeFrom(input);
        }
    }

    final class GetDualPayLiveDataResp extends MessageNano {
        private static volatile GetDualPayLiveDataResp[] _emptyArray;
        /**
         * Lazy shared empty array for GetDualPayLiveDataResp.
         */
        public static GetDualPayLiveDataResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDualPayLiveDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long uid;
        public long sid;
        /**
         * payAmount uses field 6 and no field 5 is declared. Fields 6 to 9 form two amount and
         * currency pairs, pay and income, and the code does not relate them.
         */
        public long payAmount;
        public int payCurrencyType;
        public long incomeAmount;
        public int incomeCurrencyType;
        /**
         * int64 field 10, tag 80, still a one-byte tag.
         */
        public long liveDuration;
        public GetDualPayLiveDataResp() {
            clear();
        }

        /**
         * Resets all nine fields to zero or the empty string.
         */
        public GetDualPayLiveDataResp clear() {
            code = 0;
            message = "";
            uid = 0L;
            sid = 0L;
            payAmount = 0L;
            payCurrencyType = 0;
            incomeAmount = 0L;
            incomeCurrencyType = 0;
            liveDuration = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: payAmount 500, payCurrencyType 1, incomeAmount 300 and incomeCurrencyType 2
         * give 1+2, 1+1, 1+2 and 1+1, 10 bytes in total.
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
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.sid);
            }

            if (this.payAmount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.payAmount);
            }

            if (this.payCurrencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.payCurrencyType);
            }

            if (this.incomeAmount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.incomeAmount);
            }

            if (this.incomeCurrencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.incomeCurrencyType);
            }

            if (this.liveDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.liveDuration);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.uid != 0L) {
                output.writeInt64(3, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(4, this.sid);
            }
            if (this.payAmount != 0L) {
                output.writeInt64(6, this.payAmount);
            }
            if (this.payCurrencyType != 0) {
                output.writeInt32(7, this.payCurrencyType);
            }
            if (this.incomeAmount != 0L) {
                output.writeInt64(8, this.incomeAmount);
            }
            if (this.incomeCurrencyType != 0) {
                output.writeInt32(9, this.incomeCurrencyType);
            }
            if (this.liveDuration != 0L) {
                output.writeInt64(10, this.liveDuration);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 24, 32 and 48 to 80 are varints, and 18 is length-delimited. Tag 40, for the
         * undeclared field 5, falls to the default branch.
         */
        @Override
        public GetDualPayLiveDataResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.sid = input.readInt64();
                        break;
                    }
                    // Tag 48 = 6 << 3 | 0 reads payAmount as int64.
                    case 48: {
                        this.payAmount = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.payCurrencyType = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.incomeAmount = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.incomeCurrencyType = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.liveDuration = input.readInt64();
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

        /**
         * Parses a complete response into a new GetDualPayLiveDataResp.
         */
        public static GetDualPayLiveDataResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDualPayLiveDataResp(), data);
        }

        public static GetDualPayLiveDataResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetDualPayLiveDataResp().mergeFrom(input);
        }
    }

    final class IncomeDescUnicast extends MessageNano {
        private static volatile IncomeDescUnicast[] _emptyArray;
        /**
         * Lazy shared empty array for IncomeDescUnicast.
         */
        public static IncomeDescUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IncomeDescUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int64 field 1, tag 8. Here sid comes first, unlike IncomeUnicast, where uid is field 1
         * and sid is field 2.
         */
        public long sid;
        public int liveBzType;
        public int interconnectBzType;
        // 连麦类型
        public long connectId;
        /**
         * String field 5, tag 42 = 5 << 3 | 2. It is sent only when non-empty and must not be
         * null.
         */
        public String desc;
        public IncomeDescUnicast() {
            clear();
        }

        /**
         * Resets the five fields, with desc set to "".
         */
        public IncomeDescUnicast clear() {
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            connectId = 0L;
            desc = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: desc "abc" adds 1 tag + 1 length + 3 bytes = 5. A desc longer than 127 UTF-8
         * bytes needs a two-byte length varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.connectId);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.desc);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            if (this.connectId != 0L) {
                output.writeInt64(4, this.connectId);
            }
            if (!this.desc.equals("")) {
                output.writeString(5, this.desc);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 to 32 are varints and 42 is the length-delimited desc.
         */
        @Override
        public IncomeDescUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.connectId = input.readInt64();
                        break;
                    }
                    // The last desc occurrence in the input wins, because each readString replaces
                    // the field.
                    case 42: {
                        this.desc = input.readString();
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

        /**
         * Parses a complete IncomeDescUnicast from bytes.
         */
        public static IncomeDescUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IncomeDescUnicast(), data);
        }

        public static IncomeDescUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new IncomeDescUnicast().mergeFrom(input);
        }
    }

    /**
     * 收益消息
     */
    final class IncomeUnicast extends MessageNano {
        private static volatile IncomeUnicast[] _emptyArray;
        /**
         * Lazy shared empty array for IncomeUnicast.
         */
        public static IncomeUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IncomeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long sid;
        public int liveBzType;
        public int interconnectBzType;
        public int currencyType;
        /**
         * income is int64 field 6 and incomeAmount is int64 field 8. Both are stored as sent;
         * nothing here derives one from the other.
         */
        public long income;
        /**
         * String field 7, tag 58 = 7 << 3 | 2, and it must not be null.
         */
        public String extend;
        public long incomeAmount;
        /**
         * int32 field 9, tag 72.
         */
        public int type;
        public IncomeUnicast() {
            clear();
        }

        /**
         * Resets nine fields. A cleared instance serializes to zero bytes.
         */
        public IncomeUnicast clear() {
            uid = 0L;
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            currencyType = 0;
            income = 0L;
            extend = "";
            incomeAmount = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: income 100, incomeAmount 100 and type 1 give 2 + 2 + 2 = 6 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.currencyType);
            }
            if (this.income != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.income);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            if (this.incomeAmount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.incomeAmount);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(4, this.interconnectBzType);
            }
            if (this.currencyType != 0) {
                output.writeInt32(5, this.currencyType);
            }
            if (this.income != 0L) {
                output.writeInt64(6, this.income);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            if (this.incomeAmount != 0L) {
                output.writeInt64(8, this.incomeAmount);
            }
            if (this.type != 0) {
                output.writeInt32(9, this.type);
            }
            super.writeTo(output);
        }

        /**
         * Varint tags 8 to 48, 64 and 72, plus tag 58 for the string.
         */
        @Override
        public IncomeUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.income = input.readInt64();
                        break;
                    }
                    // Tag 58 reads extend as a UTF-8 string.
                    case 58: {
                        this.extend = input.readString();
                        break;
                    }
                    case 64: {
                        this.incomeAmount = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.type = input.readInt32();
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

        /**
         * Parses a complete IncomeUnicast into a new instance.
         */
        public static IncomeUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IncomeUnicast(), data);
        }

        public static IncomeUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new IncomeUnicast().mergeFrom(input);
        }
    }

    //保存连麦的支付开关
    final class SaveInterconnectPaySwitchReq extends MessageNano {
        private static volatile SaveInterconnectPaySwitchReq[] _emptyArray;
        /**
         * Lazy shared empty array for SaveInterconnectPaySwitchReq.
         */
        public static SaveInterconnectPaySwitchReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveInterconnectPaySwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int liveBzType;
        public int interconnectBzType;//连麦业务类型
        /**
         * bool field 4, tag 32. false is the default and is not written, so a switch-off request
         * arrives with the field absent and is read back as false.
         */
        public boolean needPay;//是否需要支付
        public SaveInterconnectPaySwitchReq() {
            clear();
        }

        /**
         * needPay resets to false, the same state as "not sent".
         */
        public SaveInterconnectPaySwitchReq clear() {
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            needPay = false;
            cachedSize = -1;
            return this;
        }

        /**
         * computeBoolSize returns 1 tag byte + 1 value byte, so needPay true adds 2. Example: sid
         * 1, liveBzType 1, interconnectBzType 1 and needPay true give 8 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            if (this.needPay != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.needPay);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            if (this.needPay != false) {
                output.writeBool(4, this.needPay);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 24 are the id and type fields, and 32 is the bool.
         */
        @Override
        public SaveInterconnectPaySwitchReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    // readBool treats any non-zero varint as true, so a peer sending 2 still
                    // yields true.
                    case 32: {
                        this.needPay = input.readBool();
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

        /**
         * Parses a complete SaveInterconnectPaySwitchReq from bytes.
         */
        public static SaveInterconnectPaySwitchReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveInterconnectPaySwitchReq(), data);
        }

        public static SaveInterconnectPaySwitchReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SaveInterconnectPaySwitchReq().mergeFrom(input);
        }
    }

    final class SaveInterconnectPaySwitchResp extends MessageNano {
        /**
         * Lazy shared empty array for SaveInterconnectPaySwitchResp.
         */
        private static volatile SaveInterconnectPaySwitchResp[] _emptyArray;
        public static SaveInterconnectPaySwitchResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveInterconnectPaySwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Carries only status fields: code at field 1 and message at field 2.
         */
        public int code;
        public String message;
        public SaveInterconnectPaySwitchResp() {
            clear();
        }

        /**
         * Resets code to 0 and message to "".
         */
        public SaveInterconnectPaySwitchResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A response with code 0 and an empty message serializes to zero bytes, and parsing an
         * empty array gives back code 0 and message "".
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
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags 8 and 18. Anything else is skipped.
         */
        @Override
        public SaveInterconnectPaySwitchResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete SaveInterconnectPaySwitchResp.
         */
        public static SaveInterconnectPaySwitchResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveInterconnectPaySwitchResp(), data);
        }

        public static SaveInterconnectPaySwitchResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SaveInterconnectPaySwitchResp().mergeFrom(input);
        }
    }

    final class GetInterconnectPaySwitchReq extends MessageNano {
        /**
         * Lazy shared empty array for GetInterconnectPaySwitchReq.
         */
        private static volatile GetInterconnectPaySwitchReq[] _emptyArray;
        public static GetInterconnectPaySwitchReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInterconnectPaySwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * sid, liveBzType and interconnectBzType are fields 1 to 3, in the same order as the first
         * three fields of SaveInterconnectPaySwitchReq.
         */
        public long sid;
        public int liveBzType;//业务模块类型
        public int interconnectBzType;//连麦类型
        public GetInterconnectPaySwitchReq() {
            clear();
        }

        /**
         * Resets the three fields to 0.
         */
        public GetInterconnectPaySwitchReq clear() {
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: sid 1000 alone is 1 + 2 = 3 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags 8, 16 and 24 as varints.
         */
        @Override
        public GetInterconnectPaySwitchReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.interconnectBzType = input.readInt32();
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

        /**
         * Parses a complete GetInterconnectPaySwitchReq.
         */
        public static GetInterconnectPaySwitchReq parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInterconnectPaySwitchReq(), data);
        }

        public static GetInterconnectPaySwitchReq parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetInterconnectPaySwitchReq().mergeFrom(input);
        }
    }

    final class GetInterconnectPaySwitchResp extends MessageNano {
        /**
         * Lazy shared empty array for GetInterconnectPaySwitchResp.
         */
        private static volatile GetInterconnectPaySwitchResp[] _emptyArray;
        public static GetInterconnectPaySwitchResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInterconnectPaySwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        /**
         * needPay is field 3 here but field 4 in SaveInterconnectPaySwitchReq, so the flag cannot
         * be copied between the two messages at the byte level.
         */
        public boolean needPay;//是否需要支付
        /**
         * bool field 4, tag 32. Like needPay, false is sent as an absent field.
         */
        public boolean allowPay;//是否允许支付
        public GetInterconnectPaySwitchResp() {
            clear();
        }

        /**
         * Both flags reset to false, and message resets to "".
         */
        public GetInterconnectPaySwitchResp clear() {
            code = 0;
            message = "";
            needPay = false;
            allowPay = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: code 0, empty message, needPay true and allowPay false give 2 bytes.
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
            if (this.needPay != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.needPay);
            }
            if (this.allowPay != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.allowPay);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.needPay != false) {
                output.writeBool(3, this.needPay);
            }
            if (this.allowPay != false) {
                output.writeBool(4, this.allowPay);
            }
            super.writeTo(output);
        }

        /**
         * Tags 24 and 32 read the two flags with readBool. A peer's non-zero value of any size
         * reads as true.
         */
        @Override
        public GetInterconnectPaySwitchResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        this.needPay = input.readBool();
                        break;
                    }
                    case 32: {
                        this.allowPay = input.readBool();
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

        /**
         * Parses a complete GetInterconnectPaySwitchResp.
         */
        public static GetInterconnectPaySwitchResp parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetInterconnectPaySwitchResp(), data);
        }

        public static GetInterconnectPaySwitchResp parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new GetInterconnectPaySwitchResp().mergeFrom(input);
        }
    }

    /**
     * 发给用户的通知
     */
    final class PayphoneNoticeUnicast extends MessageNano {
        private static volatile PayphoneNoticeUnicast[] _emptyArray;
        /**
         * Lazy shared empty array for PayphoneNoticeUnicast.
         */
        public static PayphoneNoticeUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayphoneNoticeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public long sid;

        public int liveBzType;

        public int interconnectBzType;

        /**
         * String field 5, tag 42. Sent only when non-empty.
         */
        public String content;
        // 具体通知内容

        public int durationSeconds;

        /**
         * String-to-string map, field 7. null and an empty map both serialize to nothing, and
         * after parsing, extProps stays null unless at least one entry arrived.
         */
        public Map<String, String> extProps;

        public PayphoneNoticeUnicast() {
            clear();
        }

        public PayphoneNoticeUnicast clear() {
            uid = 0L;
            sid = 0L;
            liveBzType = 0;
            interconnectBzType = 0;
            content = "";
            durationSeconds = 0;
            // The map is dropped instead of cleared, so a map a caller still references is
            // untouched, and the next merge of field 7 creates a new one.
            extProps = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: uid 1 and extProps holding "k" to "v". Each entry is a nested message with the
         * key as field 1 (1 + 1 + 1 = 3) and the value as field 2 (another 3), so the entry body
         * is 6. Adding tag 58 and a length byte gives 8, plus 2 for uid, 10 bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
            }
            if (this.durationSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.durationSeconds);
            }
            // The two 9 arguments are the protobuf type code for string, used for both key and
            // value, and 7 is the field number. An empty map adds nothing to the size.
            if (this.extProps != null) {
                size += InternalNano.computeMapFieldSize(this.extProps, 7, 9, 9);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(4, this.interconnectBzType);
            }
            if (!this.content.equals("")) {
                output.writeString(5, this.content);
            }
            if (this.durationSeconds != 0) {
                output.writeInt32(6, this.durationSeconds);
            }
            // Writes one field-7 entry per map entry in the map's own iteration order, so the byte
            // order depends on the Map implementation stored in extProps.
            if (this.extProps != null) {
                InternalNano.serializeMapField(output, this.extProps, 7, 9, 9);
            }
            super.writeTo(output);
        }

        /**
         * Scalar fields follow the usual tag rules. Tag 58 may appear many times, once per map
         * entry, and each occurrence adds to the same map.
         */
        @Override
        public PayphoneNoticeUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call. mergeMapEntry uses it to create the map on the first entry
            // when extProps is null, and otherwise adds into the existing map.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.content = input.readString();
                        break;
                    }
                    case 48: {
                        this.durationSeconds = input.readInt32();
                        break;
                    }
                    // Each tag 58 carries one entry. mergeMapEntry reads its key (tag 10) and
                    // value (tag 18) inside that entry and puts them into the map, so a repeated
                    // key keeps the later value. The null argument is the value template, which
                    // only message-typed values would need.
                    case 58: {
                        this.extProps = InternalNano.mergeMapEntry(input, this.extProps, mapFactory, 9, 9,
                                null, 10, 18);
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

        /**
         * Parses a complete PayphoneNoticeUnicast; extProps is non-null only if the bytes held map
         * entries.
         */
        public static PayphoneNoticeUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayphoneNoticeUnicast(), data);
        }

        public static PayphoneNoticeUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new PayphoneNoticeUnicast().mergeFrom(input);
        }
    }

    final class CommonNoticeUnicast extends MessageNano {
        /**
         * Lazy shared empty array for CommonNoticeUnicast.
         */
        private static volatile CommonNoticeUnicast[] _emptyArray;
        public static CommonNoticeUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonNoticeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * uid and sid are fields 1 and 2. This class has no liveBzType, so interconnectBzType
         * takes field 3.
         */
        public long uid;

        public long sid;

        public int interconnectBzType;

        /**
         * int32 field 4, tag 32. The class does not use it to choose among the nested notices.
         */
        public int noticeShowType;
        // 通知显示类型

        public int interconnectStage;

        /**
         * String field 6, tag 50 = 6 << 3 | 2. It must be non-null.
         */
        public String noticeBzType;
        // 业务类型

        public int showDuration;
        // 显示时长

        public ToastNotice toastNotice;

        /**
         * The four notice sub-messages are independent optional fields 8 to 11. Several may be set
         * at once, and each is written when non-null.
         */
        public PopupNotice popupNotice;

        public WebViewNotice webViewNotice;

        public ImageNotice imageNotice;

        /**
         * int64 field 12, tag 96 = 12 << 3 | 0.
         */
        public long timestamp;

        public CommonNoticeUnicast() {
            clear();
        }

        /**
         * Resets twelve fields, with all four nested notices set to null so none is sent until
         * assigned.
         */
        public CommonNoticeUnicast clear() {
            uid = 0L;
            sid = 0L;
            interconnectBzType = 0;
            noticeShowType = 0;
            interconnectStage = 0;
            noticeBzType = "";
            showDuration = 0;
            toastNotice = null;
            popupNotice = null;
            webViewNotice = null;
            imageNotice = null;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: toastNotice with content "hi" is 4 bytes inside, so it adds 1 tag + 1 length +
         * 4 = 6. An empty but non-null ToastNotice adds 2.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            if (this.noticeShowType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.noticeShowType);
            }
            if (this.interconnectStage != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.interconnectStage);
            }
            if (!this.noticeBzType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.noticeBzType);
            }
            if (this.showDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.showDuration);
            }
            // Each non-null notice is sized through computeMessageSize, which caches the nested
            // size that writeMessage later reads.
            if (this.toastNotice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.toastNotice);
            }
            if (this.popupNotice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.popupNotice);
            }
            if (this.webViewNotice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.webViewNotice);
            }
            if (this.imageNotice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.imageNotice);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.timestamp);
            }
            return size;
        }

        /**
         * Writes the scalars, then the notices in field order 8 to 11, then timestamp. The nested
         * notices must not change between sizing and writing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            if (this.noticeShowType != 0) {
                output.writeInt32(4, this.noticeShowType);
            }
            if (this.interconnectStage != 0) {
                output.writeInt32(5, this.interconnectStage);
            }
            if (!this.noticeBzType.equals("")) {
                output.writeString(6, this.noticeBzType);
            }
            if (this.showDuration != 0) {
                output.writeInt32(7, this.showDuration);
            }
            if (this.toastNotice != null) {
                output.writeMessage(8, this.toastNotice);
            }
            if (this.popupNotice != null) {
                output.writeMessage(9, this.popupNotice);
            }
            if (this.webViewNotice != null) {
                output.writeMessage(10, this.webViewNotice);
            }
            if (this.imageNotice != null) {
                output.writeMessage(11, this.imageNotice);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(12, this.timestamp);
            }
            super.writeTo(output);
        }

        /**
         * Tags 66, 74, 82 and 90 are the length-delimited notices for fields 8 to 11, and tag 96
         * is timestamp.
         */
        @Override
        public CommonNoticeUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.noticeShowType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.interconnectStage = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.noticeBzType = input.readString();
                        break;
                    }
                    case 56: {
                        this.showDuration = input.readInt32();
                        break;
                    }
                    // An existing toastNotice is reused and merged into, a rule the three
                    // following notice cases share.
                    case 66: {
                        if (this.toastNotice == null) {
                            this.toastNotice = new ToastNotice();
                        }
                        input.readMessage(this.toastNotice);
                        break;
                    }
                    case 74: {
                        if (this.popupNotice == null) {
                            this.popupNotice = new PopupNotice();
                        }
                        input.readMessage(this.popupNotice);
                        break;
                    }
                    case 82: {
                        if (this.webViewNotice == null) {
                            this.webViewNotice = new WebViewNotice();
                        }
                        input.readMessage(this.webViewNotice);
                        break;
                    }
                    case 90: {
                        if (this.imageNotice == null) {
                            this.imageNotice = new ImageNotice();
                        }
                        input.readMessage(this.imageNotice);
                        break;
                    }
                    case 96: {
                        this.timestamp = input.readInt64();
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

        /**
         * Parses a complete CommonNoticeUnicast. Only notices present in the bytes become
         * non-null.
         */
        public static CommonNoticeUnicast parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonNoticeUnicast(), data);
        }

        public static CommonNoticeUnicast parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CommonNoticeUnicast().mergeFrom(input);
        }
    }

    final class ToastNotice extends MessageNano {
        /**
         * Lazy shared empty array for ToastNotice.
         */
        private static volatile ToastNotice[] _emptyArray;
        public static ToastNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ToastNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * String field 1, tag 10.
         */
        public String content;
        // 具体通知

        public ToastNotice() {
            clear();
        }

        /**
         * Resets content to "".
         */
        public ToastNotice clear() {
            content = "";
            cachedSize = -1;
            return this;
        }

        /**
         * An empty ToastNotice is 0 bytes on its own. Embedded in CommonNoticeUnicast it still
         * costs the 2 bytes of tag and length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            super.writeTo(output);
        }

        /**
         * Only tag 10 is recognized. Inside CommonNoticeUnicast this loop ends at the readMessage
         * limit, where readTag returns 0.
         */
        @Override
        public ToastNotice mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.content = input.readString();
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

        /**
         * Parses a standalone ToastNotice.
         */
        public static ToastNotice parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ToastNotice(), data);
        }

        public static ToastNotice parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ToastNotice().mergeFrom(input);
        }
    }

    final class PopupNotice  extends MessageNano {
        /**
         * Lazy shared empty array for PopupNotice.
         */
        private static volatile PopupNotice[] _emptyArray;
        public static PopupNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopupNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * title, content and skipUrl are string fields 1 to 3 (tags 10, 18 and 26). skipUrl is
         * stored as plain text, not validated as a URL.
         */
        public String title;

        public String content;
        // 具体通知

        public String skipUrl;

        public PopupNotice() {
            clear();
        }

        /**
         * Resets the three strings to "".
         */
        public PopupNotice clear() {
            title = "";
            content = "";
            skipUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: title "a", content "bc" and an empty skipUrl give 3 + 4 = 7 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.skipUrl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(3, this.skipUrl);
            }
            super.writeTo(output);
        }

        /**
         * All three tags are length-delimited and read with readString.
         */
        @Override
        public PopupNotice mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    case 26: {
                        this.skipUrl = input.readString();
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

        /**
         * Parses a standalone PopupNotice.
         */
        public static PopupNotice parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PopupNotice(), data);
        }

        public static PopupNotice parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new PopupNotice().mergeFrom(input);
        }
    }

    final class WebViewNotice  extends MessageNano {
        /**
         * Lazy shared empty array for WebViewNotice.
         */
        private static volatile WebViewNotice[] _emptyArray;
        public static WebViewNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebViewNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * String field 1, tag 10. No format check is made on the text.
         */
        public String url;

        public WebViewNotice() {
            clear();
        }

        /**
         * Resets url to "".
         */
        public WebViewNotice clear() {
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is the only known field.
         */
        @Override
        public WebViewNotice mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.url = input.readString();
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

        /**
         * Parses a standalone WebViewNotice.
         */
        public static WebViewNotice parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebViewNotice(), data);
        }

        public static WebViewNotice parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new WebViewNotice().mergeFrom(input);
        }
    }

    final class ImageNotice  extends MessageNano {
        /**
         * Lazy shared empty array for ImageNotice.
         */
        private static volatile ImageNotice[] _emptyArray;
        public static ImageNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * url and skipUrl are string fields 1 and 2 (tags 10 and 18), each sent only when
         * non-empty.
         */
        public String url;

        public String skipUrl;

        public ImageNotice() {
            clear();
        }

        /**
         * Resets both strings to "".
         */
        public ImageNotice clear() {
            url = "";
            skipUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: url "x" alone gives 1 + 1 + 1 = 3 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.skipUrl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(2, this.skipUrl);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags 10 and 18 as UTF-8 strings.
         */
        @Override
        public ImageNotice mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    case 18: {
                        this.skipUrl = input.readString();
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

        /**
         * Parses a standalone ImageNotice from a complete byte array.
         */
        public static ImageNotice parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImageNotice(), data);
        }

        /**
         * Reads until tag 0, so the stream must end, or be limited, exactly at this message's last
         * byte.
         */
        public static ImageNotice parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ImageNotice().mergeFrom(input);
        }
    }
}
