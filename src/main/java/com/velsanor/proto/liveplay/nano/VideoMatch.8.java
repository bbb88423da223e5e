package com.velsanor.proto.liveplay.nano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Each nested class is one message type. Tag values in mergeFrom are (field number << 3) | wire
 * type. For example, 34 is field 4 with wire type 2, a length-delimited field.
 */
public interface VideoMatch {

    /**
     * Field numbers are payerUids 1, incomeUids 2, incomeContent 3 and translationOption 4. Fields
     * are written in ascending field-number order, so payerUids comes before incomeUids even
     * though the declarations are in a different order.
     */
    final class VideoMatchInfo extends MessageNano {
        /**
         * The field is volatile so the double-checked lock in emptyArray publishes the array to
         * other threads fully built.
         */
        private static volatile VideoMatchInfo[] _emptyArray;
        public long[] incomeUids;
        public String incomeContent;
        public long[] payerUids;
        public TranslationOption translationOption;

        public VideoMatchInfo() {
            clear();
        }

        /**
         * All callers get the same zero-length array. Because it has no elements, there is nothing
         * in it that could change when it is shared.
         */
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
         * The constructor also calls this, so String fields start as "" and are never null. They
         * must stay non-null, because computeSerializedSize and writeTo call equals on them.
         * Setting cachedSize to -1 marks the serialized size as not yet computed.
         */
        public VideoMatchInfo clear() {
            this.incomeUids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.incomeContent = "";
            this.payerUids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.translationOption = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long[] payerUids = this.payerUids;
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
                // Each element adds one tag byte, because tag 8 fits in a single varint byte. For
                // example, payerUids {5, 300} costs 1 + 2 data bytes plus 2 tag bytes, so 5 bytes.
                // A negative value costs 10 data bytes.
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
                // Same one-byte-per-tag rule as above, since tag 16 also fits in one byte.
                size = size + dataSize + (currentIncomeUids.length * 1);
            }
            // An empty string is not written, so a receiver cannot tell "" apart from an absent
            // field.
            if (!this.incomeContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.incomeContent);
            }
            TranslationOption translationOption = this.translationOption;
            return translationOption != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, translationOption) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Values are written unpacked, with one tag per element. This matches the
            // one-tag-byte-per-element count in computeSerializedSize, so switching to packed
            // output means changing both methods together.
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

        @Override
        public VideoMatchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The loop ends on tag 0, which is the end of the input or of the current pushed
            // limit.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // This counts the run of consecutive tag-8 entries starting with the one just
                    // read, so the count is at least 1. New values are appended after any values
                    // already held, not put in their place.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    long[] oldArray = this.payerUids;
                    int i = oldArray == null ? 0 : oldArray.length;
                    int newLength = arrayLength + i;
                    long[] newArray = new long[newLength];
                    if (i != 0) {
                        System.arraycopy(oldArray, 0, newArray, 0, i);
                    }
                    // Each value except the last is followed by a tag already known to be 8, so
                    // that tag is consumed here. The last value is read without consuming the next
                    // tag, so the outer loop still sees whatever follows.
                    while (i < newLength - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readInt64();
                    this.payerUids = newArray;
                } else if (tag == 10) {
                    // The limit confines reads to the packed block. Its return value is the
                    // previous limit, which popLimit restores.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    // Varints vary in length, so a first pass counts the values and the stream is
                    // then rewound to read them. For example, the block bytes 05 AC 02 count as 2
                    // values. An empty block counts 0 and leaves the array unchanged.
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
                    // This must come after all values are read. Otherwise the outer loop would
                    // keep reading with the block's limit still in force.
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
                    // If the field appears more than once, the last occurrence wins.
                    this.incomeContent = input.readString();
                } else if (tag == 34) {
                    // A repeated occurrence of field 4 merges into the existing instance instead
                    // of replacing it.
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
     * Field numbers are code 1, message 2, sid 3 and videoMatchInfo 4. Zero numbers, empty strings
     * and a null videoMatchInfo are not written.
     */
    final class RobMatchResp extends MessageNano {
        private static volatile RobMatchResp[] _emptyArray;
        public int code;
        public String message;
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

        public RobMatchResp clear() {
            this.code = 0;
            this.message = "";
            this.sid = 0;
            this.videoMatchInfo = null;
            this.cachedSize = -1;
            return this;
        }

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
            // The nested message's size includes its tag and its length prefix.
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
                    // A repeated occurrence of field 4 merges into the existing VideoMatchInfo.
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
     * Field numbers are matchId 1 and sid 2. A zero value is not written, so 0 and absent look the
     * same to the receiver.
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
     * Field numbers run in declaration order of clear: matchId 1, uid 2, avatar 3, nickname 4,
     * needGrad 5, timeout 6, containFreeTime 7, activeChoice 8, age 9. Values of false, 0 and ""
     * are not written.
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
            // Tag 72 in mergeFrom is field 9 (9 << 3 = 72) with wire type 0.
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
     * Field numbers are reason 1, toastText 2 and emptyHolder 3.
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

        @Override
        public CancelMatchUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    int value = input.readInt32();
                    // Only known enum values are accepted
                    if (value == 0 || value == 1) {
                        // Any other value is dropped and reason keeps its previous value. The
                        // dropped value is also not kept as an unknown field.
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


}
