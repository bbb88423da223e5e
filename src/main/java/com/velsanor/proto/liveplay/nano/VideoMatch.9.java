package com.velsanor.proto.liveplay.nano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface VideoMatch {

    public final class StartMatchReq extends MessageNano {
        private static volatile StartMatchReq[] _emptyArray;

        /**
         * Lazily creates one shared zero-length array. The volatile field plus the second null
         * check inside the lock ensure that concurrent callers all get the same fully built
         * instance.
         */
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
            // -1 marks the serialized size as not yet computed, so it is recalculated on next use.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StartMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // This message declares no fields, so every tag read is skipped as unknown until the
            // input ends (tag 0) or an end-group tag makes parseUnknownField return false.
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        /**
         * Malformed bytes surface as InvalidProtocolBufferNanoException, and fields absent from
         * data keep the defaults set by clear().
         */
        public static StartMatchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartMatchReq(), data);
        }

        /**
         * Reads from the current position until the input ends or an end-group tag appears, so a
         * length limit on input bounds what is consumed.
         */
        public static StartMatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartMatchReq().mergeFrom(input);
        }
    }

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

        /**
         * Resets every field to its default. The constructor relies on this to leave the strings
         * as "" rather than null, which writeTo and computeSerializedSize require.
         */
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default value (0, "" or false) are never written, so a reader
            // cannot tell an explicit default from an absent field. The conditions here must match
            // computeSerializedSize exactly, or the cached size will disagree with the bytes
            // written.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // message must not be null: equals is called on it directly. clear() guarantees ""
            // after construction, and only direct assignment can break that.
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
                // A negative int32 is encoded as a 10-byte varint, so code = -1 costs 11 bytes
                // with its tag.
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

        @Override
        public StartMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A tag is (field number << 3) | wire type. 8 is field 1 varint, 18 is field 2
            // length-delimited, 26 is field 3, 32 is field 4 varint, 42 is field 5 and 50 is field
            // 6. A tag of 0 means the input is exhausted. If parseUnknownField returns false, an
            // end-group tag was hit and parsing stops. Any other unrecognised tag is skipped.
            // Scalar fields that repeat in the input keep the last value read.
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

    public final class SwitchPriorityMatchReq extends MessageNano {
        private static volatile SwitchPriorityMatchReq[] _emptyArray;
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
            // false is the default and is never written. When written, the field costs 2 bytes:
            // tag 8 plus a one-byte varint 1.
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

    public final class QueryIndexStateResp extends MessageNano {
        private static volatile QueryIndexStateResp[] _emptyArray;
        public int code;
        public String message;
        public int type;
        public int status;
        public boolean show;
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
            // Uses the shared empty array so that a cleared message allocates nothing. mergeFrom
            // then replaces it with a new array instead of writing into it.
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
            // Null entries are skipped rather than written, and a null array writes nothing. This
            // matches the checks in computeSerializedSize.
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
                // The tag for field 6 with wire type 2 is (6 << 3) | 2 = 50, which fits in one
                // varint byte, so each element adds exactly 1 tag byte. For example, "ab" costs 1
                // tag + 1 length + 2 data = 4 bytes. Null elements are skipped here exactly as in
                // writeTo, and the two must stay in step.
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

        @Override
        public QueryIndexStateResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Same tag scheme as the other responses: 24 is field 3 varint, 40 is field 5, 56 is
            // field 7 and 64 is field 8. Only tag 50 is repeated.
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
                    // The arrayLength count covers this run of consecutive tag-50 entries, and the
                    // input is rewound before reading, so the first string is read below. New
                    // strings are appended to whatever avatarList already holds, so merging twice
                    // accumulates entries rather than replacing them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.avatarList == null ? 0 : this.avatarList.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.avatarList, 0, newArray, 0, i);
                    }
                    // Every string but the last is followed by a tag already known to be 50, which
                    // is consumed and discarded here. The last one is read without consuming the
                    // following tag, so the outer loop sees that tag itself. For a run of 3
                    // entries, this loop runs twice and the line after it reads the third.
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
