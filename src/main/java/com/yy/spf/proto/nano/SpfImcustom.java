/*
 * Defines the byte formats of custom IM message payloads as protobuf nano messages nested in one
 * interface, next to a set of plain int constants. Every message class follows one cycle: clear()
 * sets each field to its default and marks the cached size stale; computeSerializedSize() counts
 * the bytes of non-default fields; writeTo() emits exactly those fields in the same order;
 * mergeFrom() reads tags until the input or a nested limit ends, storing known fields and skipping
 * the rest. Several messages embed others: ChatRecordInfoMsg holds ChatRecordMsg entries, which
 * hold text, image, audio, video and GiftInfo parts, and the list messages hold GiftGuideMsg,
 * HighlightMsgBody or AiSendGiftImGuideBean entries. Defaults (empty string, zero, false, null)
 * are never written, so a reader cannot tell an empty value from an absent one.
 */
package com.yy.spf.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * IM自定义消息
 */
public interface SpfImcustom {
    /**
     * The constants are bare ints with no enclosing type, and several names share a value: AUDIO,
     * AUDIO_ROOM, EXPIRE, INVITEE_GUARD, NORMARL, NO_SIGN1 and READ_SINGLE are all 0. A number
     * read from a message therefore cannot be mapped back to one name without knowing which field
     * it came from. None of the message classes below refer to these constants; their int fields
     * hold raw values.
     */
    int AUDIO = 0;
    int AUDIO_ROOM = 0;
    int BUSY = 4;
    int CANCEL = 1;
    int DENY = 2;
    int EXPIRE = 0;
    int FEMALE_REMIND = 1;
    int INVITEE_GUARD = 0;
    int MALE_REMIND = 2;
    int MISSED = 3;
    int NORMARL = 0;
    int NO_SIGN1 = 0;
    int OPEN_NOTICE = 3;
    int READ_MULTI = 1;
    int READ_SINGLE = 0;
    int RECEIVE = 1;
    int SERVER_TRIGGER_EVENT = 2;
    int USER_EVENT = 1;
    int VIDEO = 1;
    int VIDEO_ROOM = 1;
    int WITHDRAW = 2;

    /**
     * Carries a single optional text as field 1. An empty text is not written, so a TipsMsg with
     * default values serializes to no bytes of its own and parses back to an equal instance.
     */
    public static final class TipsMsg extends
            MessageNano {

        /**
         * Holds the shared zero-length TipsMsg array. It is volatile so that a thread which sees
         * it non-null also sees a fully built array, which the double-checked lock in emptyArray
         * needs.
         */
        private static volatile TipsMsg[] _emptyArray;

        /**
         * Returns one shared zero-length array, built on first call. The outer null check skips
         * the lock once the array exists; the inner check, made while holding
         * InternalNano.LAZY_INIT_LOCK, stops two racing threads from each building one. A
         * zero-length array has no slots to change, so every caller can be handed the same
         * instance.
         */
        public static TipsMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TipsMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 提示语
         */
        public java.lang.String tipsText;

        /**
         * Starts from clear() so tipsText is the empty string rather than null. The equals("")
         * calls in computeSerializedSize and writeTo depend on that: if a caller sets tipsText to
         * null, both methods throw NullPointerException.
         */
        public TipsMsg() {
            clear();
        }

        /**
         * Resets to defaults and returns this so calls can be chained. Setting cachedSize to -1
         * marks any size computed earlier as stale, so the next getSerializedSize counts again
         * instead of reusing a number that no longer matches the fields.
         */
        public TipsMsg clear() {
            //tips文案
            tipsText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's count and adds one tagged, length-prefixed string.
            // Example: tipsText "hi" adds 1 tag byte (tag 10 fits in one byte), 1 length byte and
            // 2 data bytes, 4 in all. A two-character Chinese text is 6 UTF-8 bytes, so it adds 1
            // + 1 + 6 = 8.
            int size = super.computeSerializedSize();
            if (    !this.tipsText.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.tipsText);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Uses the same condition as computeSerializedSize. If the two ever disagree, the size
            // used to size buffers and to prefix this message when nested no longer matches the
            // bytes actually written.
            if (    !this.tipsText.equals("")) {
                output.writeString(
                        1, this.tipsText);
            }
            super.writeTo(output);
        }

        @Override
        public TipsMsg mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads one tag per pass. Tag 0 means the input, or the limit pushed for a nested
            // read, has ended. Any tag not listed goes to parseUnknownField, which skips its
            // value; a false return there (an end-group tag) also stops parsing. Tag 10 is field 1
            // with wire type 2, since 1 << 3 | 2 = 10.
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
                        // A second tag 10 in the same input replaces the earlier text rather than
                        // joining it, so the last occurrence wins.
                        this.tipsText = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into a new instance; malformed or truncated bytes raise
         * InvalidProtocolBufferNanoException instead of returning a partly filled message.
         */
        public static TipsMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TipsMsg(), data);
        }

        /**
         * Reads from a stream already positioned at the message start and stops at tag 0 or an
         * end-group tag, so the caller decides where the message ends, for example with a pushed
         * limit.
         */
        public static TipsMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TipsMsg().mergeFrom(input);
        }
    }

    /**
     * Pop-up tips payload with two optional strings, tipsTitle as field 1 and tipsContent as field
     * 2. RemoteSystemMsg embeds it as its field 3, and that is the only place in this interface
     * that uses it.
     */
    public static final class MsgTipsInfo extends
            MessageNano {

        private static volatile MsgTipsInfo[] _emptyArray;

        /**
         * Same lazy, double-checked zero-length array as the other message classes, guarded by the
         * shared InternalNano.LAZY_INIT_LOCK.
         */
        public static MsgTipsInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MsgTipsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 弹窗标题
         */
        public java.lang.String tipsTitle;

        /**
         * 弹窗高亮文案
         */
        public java.lang.String tipsContent;

        public MsgTipsInfo() {
            clear();
        }

        /**
         * Both strings go back to empty, never null; the equals checks in the size and write paths
         * would throw on null.
         */
        public MsgTipsInfo clear() {
            //tips文案
            tipsTitle = "";
            tipsContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each string counts only when non-empty. Example: tipsTitle "OK" and an empty
            // tipsContent give 1 + 1 + 2 = 4 bytes; the empty content adds nothing.
            int size = super.computeSerializedSize();
            if (    !this.tipsTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.tipsTitle);
            }
            if (    !this.tipsContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                2, this.tipsContent);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields leave in number order, title before content. Parsing does not depend on that
            // order, because mergeFrom dispatches on each tag as it comes.
            if (    !this.tipsTitle.equals("")) {
                output.writeString(
                        1, this.tipsTitle);
            }
            if (    !this.tipsContent.equals("")) {
                output.writeString(
                        2, this.tipsContent);
            }
            super.writeTo(output);
        }

        @Override
        public MsgTipsInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 10 is field 1 and tag 18 is field 2 (2 << 3 | 2), both length-delimited strings;
            // every other tag is skipped without being kept, so writing this instance again drops
            // it.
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
                        this.tipsTitle = input.readString();
                        break;
                    }
                    case 18: {
                        this.tipsContent = input.readString();
                        break;
                    }
                }
            }
        }

        public static MsgTipsInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Buffer entry point; used directly when a MsgTipsInfo travels on its own rather than
            // inside RemoteSystemMsg.
            return MessageNano.mergeFrom(new MsgTipsInfo(), data);
        }

        public static MsgTipsInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MsgTipsInfo().mergeFrom(input);
        }
    }

    /**
     * System message with plain text as field 1, rich text as field 2 and an optional MsgTipsInfo
     * pop-up as field 3. The pop-up stays null unless a caller sets it or a tag 26 is parsed.
     */
    public static final class RemoteSystemMsg extends
            MessageNano {

        private static volatile RemoteSystemMsg[] _emptyArray;

        public static RemoteSystemMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSystemMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 文本内容
         */
        public java.lang.String content;

        /**
         * 富文本内容
         */
        public java.lang.String richTextContent;

        /**
         * tips弹窗内容
         */
        public MsgTipsInfo msgTipsInfo;

        public RemoteSystemMsg() {
            clear();
        }

        /**
         * msgTipsInfo resets to null, not to an empty MsgTipsInfo, so after clear() no field 3 is
         * written at all.
         */
        public RemoteSystemMsg clear() {
            //文本消息
            content = "";
            richTextContent = "";
            msgTipsInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.content);
            }
            if (    !this.richTextContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                2, this.richTextContent);
            }
            // A non-null msgTipsInfo is counted even when all its own strings are empty:
            // computeMessageSize then adds 1 tag byte plus a 1-byte length of 0, so an empty
            // pop-up still survives a round trip as a non-null object.
            if (    this.msgTipsInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                3, this.msgTipsInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.content.equals("")) {
                output.writeString(
                        1, this.content);
            }
            if (    !this.richTextContent.equals("")) {
                output.writeString(
                        2, this.richTextContent);
            }
            if (    this.msgTipsInfo != null) {
                // writeMessage puts out tag 26, then the nested size as a varint length, then the
                // nested fields; that length comes from the size counted for msgTipsInfo, which is
                // why the nested message must not change between counting and writing.
                output.writeMessage(
                        3, this.msgTipsInfo);
            }
            super.writeTo(output);
        }

        @Override
        public RemoteSystemMsg mergeFrom(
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
                    case 10: {
                        this.content = input.readString();
                        break;
                    }
                    case 18: {
                        this.richTextContent = input.readString();
                        break;
                    }
                    case 26: {
                        // A repeated field 3 merges into the existing MsgTipsInfo instead of
                        // replacing it; the instance is created only on first sight, so a later
                        // occurrence overwrites just the strings it carries and keeps the others.
                        if (this.msgTipsInfo == null) {
                            this.msgTipsInfo = new MsgTipsInfo();
                        }
                        // readMessage reads the length prefix and confines the nested mergeFrom to
                        // that many bytes, so the inner loop ends at tag 0 when the limit is
                        // reached instead of reading the outer message's fields.
                        input.readMessage(this.msgTipsInfo);
                        break;
                    }
                }
            }
        }

        public static RemoteSystemMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new RemoteSystemMsg; a buffer with no bytes yields an instance with both
            // strings empty and a null pop-up.
            return MessageNano.mergeFrom(new RemoteSystemMsg(), data);
        }

        public static RemoteSystemMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSystemMsg().mergeFrom(input);
        }
    }

    /**
     * Gift payload with a name (field 1), a resource URL (field 2) and an int64 count (field 3);
     * it embeds no other message.
     */
    public static final class SweetKissMsg extends
            MessageNano {

        private static volatile SweetKissMsg[] _emptyArray;

        /**
         * Lazy shared empty array for SweetKissMsg; no field in this interface holds an array of
         * this type.
         */
        public static SweetKissMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SweetKissMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 礼物名称
         */
        public java.lang.String sweetKissGiftName;

        /**
         * 礼物资源url
         */
        public java.lang.String sweetKissGiftUrl;

        /**
         * 礼物数量
         */
        public long sweetKissGiftNum;

        public SweetKissMsg() {
            clear();
        }

        public SweetKissMsg clear() {
            //礼物名称
            sweetKissGiftName = "";
            //礼物资源url
            sweetKissGiftUrl = "";
            //礼物数量
            sweetKissGiftNum = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Strings are counted with their UTF-8 byte length, not their char count, so non-ASCII
            // names cost more than their length suggests.
            if (    !this.sweetKissGiftName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.sweetKissGiftName);
            }
            if (    !this.sweetKissGiftUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.sweetKissGiftUrl);
            }
            // The count is an int64 varint with tag 24 (3 << 3 | 0). Example: 1 needs 1 byte, 200
            // needs 2, so sweetKissGiftNum 200 adds 3 bytes; a negative count takes 10 data bytes
            // because the two's-complement value is encoded.
            if (    this.sweetKissGiftNum != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3,
                                this.sweetKissGiftNum);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.sweetKissGiftName.equals("")) {
                output.writeString(
                        1, this.sweetKissGiftName);
            }
            if (    !this.sweetKissGiftUrl.equals("")) {
                output.writeString(
                        2, this.sweetKissGiftUrl);
            }
            // Same non-zero test as the size path; a count of 0 is left out and reads back as 0
            // anyway, since clear() starts from 0.
            if (    this.sweetKissGiftNum != 0L) {
                output.writeInt64(
                        3, this.sweetKissGiftNum);
            }
            super.writeTo(output);
        }

        @Override
        public SweetKissMsg mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 10 and 18 are the two strings; tag 24 is field 3 read as a varint. A repeated
            // tag overwrites the earlier value.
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
                        this.sweetKissGiftName = input.readString();
                        break;
                    }
                    case 18: {
                        this.sweetKissGiftUrl = input.readString();
                        break;
                    }
                    case 24: {
                        this.sweetKissGiftNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static SweetKissMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new instance filled from the whole buffer, with fields not present left at
            // their clear() defaults.
            return MessageNano.mergeFrom(new SweetKissMsg(), data);
        }

        public static SweetKissMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SweetKissMsg().mergeFrom(input);
        }
    }

    /**
     * Text part of a chat record: one string as field 1. ChatRecordMsg embeds it as field 2.
     */
    public static final class TextInfoMsg extends
            MessageNano {

        private static volatile TextInfoMsg[] _emptyArray;

        public static TextInfoMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextInfoMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 文字内容
         */
        public java.lang.String content;

        public TextInfoMsg() {
            clear();
        }

        public TextInfoMsg clear() {
            //文字内容
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example with multi-byte text: a two-character Chinese string is 6 UTF-8 bytes, so
            // field 1 costs 1 + 1 + 6 = 8 bytes.
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.content);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes nothing for empty content; when nested, the enclosing record then writes this
            // part as tag, a length of 0 and no body.
            if (    !this.content.equals("")) {
                output.writeString(
                        1, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public TextInfoMsg mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags this class does not know are skipped rather than stored, so parsing and writing
            // again drops them.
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
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        public static TextInfoMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new TextInfoMsg built from the whole buffer.
            return MessageNano.mergeFrom(new TextInfoMsg(), data);
        }

        public static TextInfoMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TextInfoMsg().mergeFrom(input);
        }
    }

    /**
     * Image part of a chat record: width and height as int32 fields 1 and 2, then thumbnail and
     * original URLs as string fields 3 and 4. ChatRecordMsg embeds it as field 3.
     */
    public static final class ImageInfoMsg extends
            MessageNano {

        private static volatile ImageInfoMsg[] _emptyArray;

        public static ImageInfoMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImageInfoMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 图片宽
         */
        public int width;

        /**
         * 图片高
         */
        public int height;

        /**
         * 缩略图Url
         */
        public java.lang.String thumbUrl;

        /**
         * 原始图Url
         */
        public java.lang.String originUrl;

        public ImageInfoMsg() {
            clear();
        }

        /**
         * Dimensions reset to 0 and URLs to empty; 0 is also the value that is never written, so a
         * cleared image writes no fields.
         */
        public ImageInfoMsg clear() {
            width = 0;
            height = 0;
            //缩略图
            thumbUrl = "";
            //原始图
            originUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Dimensions are written only when non-zero, so width 0 cannot be told apart from an
            // unset width. Example: width 1080 needs a 2-byte varint, so with tag 8 it costs 3
            // bytes; height 720 likewise costs 3.
            if (    this.width != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1,
                                this.width);
            }
            if (    this.height != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(
                                2, this.height);
            }
            if (    !this.thumbUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.thumbUrl);
            }
            if (    !this.originUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                4, this.originUrl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // writeInt32 emits a negative width as a 10-byte varint, matching what
            // computeInt32Size counted, so the two stay in step for any sign.
            if (    this.width != 0) {
                output.writeInt32(1,
                        this.width);
            }
            if (    this.height != 0) {
                output.writeInt32(2,
                        this.height);
            }
            if (    !this.thumbUrl.equals("")) {
                output.writeString(
                        3, this.thumbUrl);
            }
            if (    !this.originUrl.equals("")) {
                output.writeString(
                        4, this.originUrl);
            }
            super.writeTo(output);
        }

        @Override
        public ImageInfoMsg mergeFrom(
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
                    // Tags 8 and 16 are varint fields 1 and 2 (field << 3 | 0); tags 26 and 34 are
                    // the two strings (field << 3 | 2).
                    case 8: {
                        this.width = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.thumbUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.originUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static ImageInfoMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a standalone image part; inside a chat record the same mergeFrom runs through
            // readMessage instead.
            return MessageNano.mergeFrom(new ImageInfoMsg(), data);
        }

        public static ImageInfoMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImageInfoMsg().mergeFrom(input);
        }
    }

    /**
     * Voice part of a chat record: an int32 duration as field 1 and a URL string as field 2.
     * ChatRecordMsg embeds it as field 4.
     */
    public static final class AudioInfoMsg extends
            MessageNano {

        private static volatile AudioInfoMsg[] _emptyArray;

        public static AudioInfoMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioInfoMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 语音时长，单位秒
         */
        public int duration;

        /**
         * 语音url
         */
        public java.lang.String url;

        public AudioInfoMsg() {
            clear();
        }

        /**
         * duration resets to 0 and url to empty, matching the values the write path leaves out.
         */
        public AudioInfoMsg clear() {
            duration = 0;
            //语音url
            url = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: duration 60 and url "a.mp3" give 2 bytes (tag 8 plus a 1-byte varint) and 1
            // + 1 + 5 = 7 bytes, 9 in total.
            if (    this.duration != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1,
                                this.duration);
            }
            if (    !this.url.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                2, this.url);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.duration != 0) {
                output.writeInt32(1,
                        this.duration);
            }
            if (    !this.url.equals("")) {
                output.writeString(
                        2, this.url);
            }
            super.writeTo(output);
        }

        @Override
        public AudioInfoMsg mergeFrom(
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
                    // Field 1 arrives as tag 8 and field 2 as tag 18; if a tag repeats, the last
                    // value wins.
                    case 8: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.url = input.readString();
                        break;
                    }
                }
            }
        }

        public static AudioInfoMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new AudioInfoMsg from the whole buffer; a missing duration reads as 0.
            return MessageNano.mergeFrom(new AudioInfoMsg(), data);
        }

        public static AudioInfoMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AudioInfoMsg().mergeFrom(input);
        }
    }

    /**
     * Video part of a chat record: cover width and height as int32 fields 1 and 2, then cover,
     * cover thumbnail and video URLs as string fields 3 to 5. ChatRecordMsg embeds it as field 5.
     */
    public static final class VideoInfoMsg extends
            MessageNano {

        private static volatile VideoInfoMsg[] _emptyArray;

        public static VideoInfoMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoInfoMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 封面宽度
         */
        public int coverWidth;

        /**
         * 封面高度
         */
        public int coverHeight;

        /**
         * 封面url
         */
        public java.lang.String coverUrl;

        /**
         * 缩略图url
         */
        public java.lang.String coverThumbUrl;

        /**
         * 视频url
         */
        public java.lang.String videoUrl;

        public VideoInfoMsg() {
            clear();
        }

        /**
         * Resets all five fields to the values the write path skips, so a cleared video part
         * writes nothing.
         */
        public VideoInfoMsg clear() {
            coverWidth = 0;
            coverHeight = 0;
            coverUrl = "";
            //缩略图
            coverThumbUrl = "";
            //视频Url
            videoUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Five independent checks, one per field. Example: only videoUrl set to a 20-byte URL
            // gives 1 + 1 + 20 = 22 bytes, and the output holds just tag 42 and that string.
            if (    this.coverWidth != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1,
                                this.coverWidth);
            }
            if (    this.coverHeight != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2,
                                this.coverHeight);
            }
            if (    !this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.coverUrl);
            }
            if (    !this.coverThumbUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                4, this.coverThumbUrl);
            }
            if (    !this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                5, this.videoUrl);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Write order follows field numbers 1 to 5; the Java fields happen to be declared in
            // that same order.
            if (    this.coverWidth != 0) {
                output.writeInt32(1,
                        this.coverWidth);
            }
            if (    this.coverHeight != 0) {
                output.writeInt32(2,
                        this.coverHeight);
            }
            if (    !this.coverUrl.equals("")) {
                output.writeString(3,
                        this.coverUrl);
            }
            if (    !this.coverThumbUrl.equals("")) {
                output.writeString(
                        4, this.coverThumbUrl);
            }
            if (    !this.videoUrl.equals("")) {
                output.writeString(5,
                        this.videoUrl);
            }
            super.writeTo(output);
        }

        @Override
        public VideoInfoMsg mergeFrom(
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
                    // Tags 8 and 16 are the cover sizes as varints; tags 26, 34 and 42 are the
                    // three URLs.
                    case 8: {
                        this.coverWidth = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.coverHeight = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.coverThumbUrl = input.readString();
                        break;
                    }
                    // Tag 42 is field 5 as a length-delimited string (5 << 3 | 2).
                    case 42: {
                        this.videoUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static VideoInfoMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new VideoInfoMsg from the whole buffer.
            return MessageNano.mergeFrom(new VideoInfoMsg(), data);
        }

        public static VideoInfoMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VideoInfoMsg().mergeFrom(input);
        }
    }

    /**
     * One message inside a forwarded chat record: a type string, up to five optional payload parts
     * (text, image, audio, video, GiftInfo), and the sender's uid, avatar, nickname and an insert
     * time. Nothing in this class ties msgType to which part is set; any number of parts may be
     * non-null at once, and all non-null parts are written.
     */
    public static final class ChatRecordMsg extends
            MessageNano {

        private static volatile ChatRecordMsg[] _emptyArray;

        /**
         * Supplies the shared empty array that ChatRecordInfoMsg uses as the starting value of its
         * record list.
         */
        public static ChatRecordMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatRecordMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 消息类型，MsgType
         */
        public java.lang.String msgType;

        /**
         * 文字信息
         */
        public TextInfoMsg textInfoMsg;

        /**
         * 图片信息
         */
        public ImageInfoMsg imageInfoMsg;

        /**
         * 语音信息
         */
        public AudioInfoMsg audioInfoMsg;

        /**
         * 视频信息
         */
        public VideoInfoMsg videoInfoMsg;

        /**
         * 礼物信息
         */
        public GiftInfo giftInfoMsg;

        /**
         * 发送者uid
         */
        public long senderUid;

        /**
         * 发送者头像
         */
        public java.lang.String senderAvatar;

        /**
         * 发送者昵称
         */
        public java.lang.String senderNickname;

        /**
         * 插入时间
         */
        public long insertTime;

        public ChatRecordMsg() {
            clear();
        }

        /**
         * All five payload parts reset to null and both int64 fields to 0, so a cleared record
         * writes only what is set afterwards.
         */
        public ChatRecordMsg clear() {
            msgType = "";
            textInfoMsg = null;
            imageInfoMsg = null;
            audioInfoMsg = null;
            videoInfoMsg = null;
            giftInfoMsg = null;
            senderUid = 0L;
            senderAvatar = "";
            senderNickname = "";
            insertTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // msgType is a string, not an int, so it is counted by its UTF-8 byte length like any
            // other text field.
            if (    !this.msgType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.msgType);
            }
            // Each non-null part adds its tag, a length prefix and its nested size, which
            // computeMessageSize gets from the part's getSerializedSize. Example: a TextInfoMsg
            // whose content is "hi" is 4 bytes inside, so field 2 costs 1 + 1 + 4 = 6.
            if (    this.textInfoMsg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                2, this.textInfoMsg);
            }
            if (    this.imageInfoMsg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                3, this.imageInfoMsg);
            }
            if (    this.audioInfoMsg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                4, this.audioInfoMsg);
            }
            if (    this.videoInfoMsg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                5, this.videoInfoMsg);
            }
            if (    this.giftInfoMsg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                6, this.giftInfoMsg);
            }
            // Fields 7 and 10 are int64 varints. Example: a value of 2^40 has 41 bits and needs 6
            // varint bytes, so with its one-byte tag the field costs 7; tag 80 for field 10 still
            // fits one byte because 80 is below 128.
            if (    this.senderUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(7,
                                this.senderUid);
            }
            if (    !this.senderAvatar.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                8, this.senderAvatar);
            }
            if (    !this.senderNickname.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                9,
                                this.senderNickname);
            }
            if (    this.insertTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(10,
                                this.insertTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields leave in number order 1 to 10. Keep these conditions identical to
            // computeSerializedSize, since ChatRecordInfoMsg writes each record behind a length
            // prefix taken from that count.
            if (    !this.msgType.equals("")) {
                output.writeString(1,
                        this.msgType);
            }
            if (    this.textInfoMsg != null) {
                output.writeMessage(
                        2, this.textInfoMsg);
            }
            if (    this.imageInfoMsg != null) {
                output.writeMessage(
                        3, this.imageInfoMsg);
            }
            if (    this.audioInfoMsg != null) {
                output.writeMessage(
                        4, this.audioInfoMsg);
            }
            if (    this.videoInfoMsg != null) {
                output.writeMessage(
                        5, this.videoInfoMsg);
            }
            if (    this.giftInfoMsg != null) {
                output.writeMessage(
                        6, this.giftInfoMsg);
            }
            if (    this.senderUid != 0L) {
                output.writeInt64(7,
                        this.senderUid);
            }
            if (    !this.senderAvatar.equals("")) {
                output.writeString(8,
                        this.senderAvatar);
            }
            if (    !this.senderNickname.equals("")) {
                output.writeString(9,
                        this.senderNickname);
            }
            if (    this.insertTime != 0L) {
                output.writeInt64(10,
                        this.insertTime);
            }
            super.writeTo(output);
        }

        @Override
        public ChatRecordMsg mergeFrom(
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
                    case 10: {
                        this.msgType = input.readString();
                        break;
                    }
                    // Parts are merged into an existing instance when the same tag repeats, so two
                    // tag-18 entries combine into one TextInfoMsg whose content is the later one.
                    case 18: {
                        if (this.textInfoMsg
                                == null) {
                            this.textInfoMsg = new TextInfoMsg();
                        }
                        input.readMessage(this.textInfoMsg);
                        break;
                    }
                    case 26: {
                        if (this.imageInfoMsg
                                == null) {
                            this.imageInfoMsg = new ImageInfoMsg();
                        }
                        input.readMessage(this.imageInfoMsg);
                        break;
                    }
                    case 34: {
                        if (this.audioInfoMsg
                                == null) {
                            this.audioInfoMsg = new AudioInfoMsg();
                        }
                        input.readMessage(this.audioInfoMsg);
                        break;
                    }
                    case 42: {
                        if (this.videoInfoMsg
                                == null) {
                            this.videoInfoMsg = new VideoInfoMsg();
                        }
                        input.readMessage(this.videoInfoMsg);
                        break;
                    }
                    // Tag 50 is field 6 (6 << 3 | 2) and uses the GiftInfo layout shared with the
                    // invite messages.
                    case 50: {
                        if (this.giftInfoMsg
                                == null) {
                            this.giftInfoMsg = new GiftInfo();
                        }
                        input.readMessage(this.giftInfoMsg);
                        break;
                    }
                    // Tag 56 is field 7 as a varint; tags 66 and 74 are fields 8 and 9 as strings;
                    // tag 80 is field 10 as a varint.
                    case 56: {
                        this.senderUid = input.readInt64();
                        break;
                    }
                    case 66: {
                        this.senderAvatar = input.readString();
                        break;
                    }
                    case 74: {
                        this.senderNickname = input.readString();
                        break;
                    }
                    case 80: {
                        this.insertTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ChatRecordMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new ChatRecordMsg; any part absent from the buffer stays null.
            return MessageNano.mergeFrom(new ChatRecordMsg(), data);
        }

        public static ChatRecordMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ChatRecordMsg().mergeFrom(input);
        }
    }

    /**
     * A chat-record bundle: an id string as field 1 and a list of ChatRecordMsg entries as
     * repeated field 2, each written as its own tagged, length-prefixed entry.
     */
    public static final class ChatRecordInfoMsg extends
            MessageNano {

        private static volatile ChatRecordInfoMsg[] _emptyArray;

        public static ChatRecordInfoMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatRecordInfoMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 聊天记录id
         */
        public java.lang.String chatRecord;

        /**
         * 聊天记录信息
         */
        public ChatRecordMsg[] chatRecordMsgList;

        public ChatRecordInfoMsg() {
            clear();
        }

        /**
         * The list starts as the shared empty array from ChatRecordMsg.emptyArray(), so it is
         * never null right after clear(); to add records a caller must assign a new array, since
         * the shared one has no slots.
         */
        public ChatRecordInfoMsg clear() {
            //聊天记录id
            chatRecord = "";
            //多条消息
            chatRecordMsgList = ChatRecordMsg
                    .emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.chatRecord.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.chatRecord);
            }
            // Null slots are skipped here and in writeTo, so a list of three with one null writes
            // two entries and a reader gets a list of two.
            if (    this.chatRecordMsgList != null
                    && this.chatRecordMsgList.length > 0) {
                for (int i = 0;
                     i < this.chatRecordMsgList.length; i++) {
                    ChatRecordMsg element =
                            this.chatRecordMsgList[i];
                    if (    element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The id goes first as field 1, then each non-null record in array order, so a reader
            // rebuilds the list in the same order.
            if (    !this.chatRecord.equals("")) {
                output.writeString(1,
                        this.chatRecord);
            }
            if (    this.chatRecordMsgList != null
                    && this.chatRecordMsgList.length > 0) {
                for (int i = 0;
                     i < this.chatRecordMsgList.length; i++) {
                    ChatRecordMsg element =
                            this.chatRecordMsgList[i];
                    if (    element != null) {
                        output.writeMessage(
                                2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ChatRecordInfoMsg mergeFrom(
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
                    case 10: {
                        this.chatRecord = input.readString();
                        break;
                    }
                    // Handles a run of consecutive field-2 entries in one go; the tag of the first
                    // is already consumed. getRepeatedFieldArrayLength looks ahead, counts how
                    // many tag-18 entries follow in a row, and then returns the stream to where it
                    // was.
                    case 18: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 18);
                        int i =
                                this.chatRecordMsgList == null
                                        ? 0
                                        : this.chatRecordMsgList
                                        .length;
                        // The new array holds the old entries plus the run. Example: 2 records
                        // already present and a run of 3 give length 5; the copy fills indexes 0
                        // and 1 and the reads fill 2 to 4.
                        ChatRecordMsg[] newArray =
                                new ChatRecordMsg[i
                                        + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.chatRecordMsgList, 0,
                                    newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // tag 18 that the look-ahead already counted; the last entry is read
                        // without that call, so the outer loop's readTag sees whatever field comes
                        // next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] =
                                    new ChatRecordMsg();
                            input.readMessage(
                                    newArray[i]);
                            input.readTag();
                        }
                        newArray[i] =
                                new ChatRecordMsg();
                        input.readMessage(
                                newArray[i]);
                        // The field is swapped only after the whole run is read; if a nested read
                        // throws, the old list stays as it was.
                        this.chatRecordMsgList =
                                newArray;
                        break;
                    }
                }
            }
        }

        public static ChatRecordInfoMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new bundle; records from all runs of tag 18 in the buffer end up in one
            // list, in the order they appear.
            return MessageNano.mergeFrom(new ChatRecordInfoMsg(), data);
        }

        public static ChatRecordInfoMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ChatRecordInfoMsg().mergeFrom(input);
        }
    }

    /**
     * Four display strings, a label and a rich-text body each for sender and receiver, as fields 1
     * to 4; it embeds no other message.
     */
    public static final class FamilyGroupBox extends
            MessageNano {

        private static volatile FamilyGroupBox[] _emptyArray;

        public static FamilyGroupBox[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FamilyGroupBox[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 标签_发送者
         */
        public java.lang.String boxShowSend;

        /**
         * 标签_接收者
         */
        public java.lang.String boxShowReceive;

        /**
         * 聊天消息的富文本内容_发送者
         */
        public java.lang.String boxRichTextContentSend;

        /**
         * 聊天消息的富文本内容_接收者
         */
        public java.lang.String boxRichTextContentReceive;

        public FamilyGroupBox() {
            clear();
        }

        /**
         * All four strings reset to empty, which is what the equals checks in the size and write
         * paths need.
         */
        public FamilyGroupBox clear() {
            boxShowSend = "";
            boxShowReceive = "";
            boxRichTextContentSend = "";
            boxRichTextContentReceive = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each string counts only when non-empty. Example: only boxShowSend "ab" set gives 1 +
            // 1 + 2 = 4 bytes.
            if (    !this.boxShowSend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.boxShowSend);
            }
            if (    !this.boxShowReceive.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.boxShowReceive);
            }
            if (    !this.boxRichTextContentSend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.boxRichTextContentSend);
            }
            if (    !this.boxRichTextContentReceive.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                4,
                                this.boxRichTextContentReceive);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The sender strings are fields 1 and 3 and the receiver strings fields 2 and 4, so
            // the write order alternates between the two sides.
            if (    !this.boxShowSend.equals("")) {
                output.writeString(1,
                        this.boxShowSend);
            }
            if (    !this.boxShowReceive.equals("")) {
                output.writeString(2,
                        this.boxShowReceive);
            }
            if (    !this.boxRichTextContentSend.equals("")) {
                output.writeString(
                        3, this.boxRichTextContentSend);
            }
            if (    !this.boxRichTextContentReceive.equals("")) {
                output.writeString(4,
                        this.boxRichTextContentReceive);
            }
            super.writeTo(output);
        }

        @Override
        public FamilyGroupBox mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 10, 18, 26 and 34 map to fields 1 to 4; each side's strings are stored
            // independently, so one side can be present without the other.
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
                        this.boxShowSend = input.readString();
                        break;
                    }
                    case 18: {
                        this.boxShowReceive = input.readString();
                        break;
                    }
                    case 26: {
                        this.boxRichTextContentSend = input.readString();
                        break;
                    }
                    case 34: {
                        this.boxRichTextContentReceive = input.readString();
                        break;
                    }
                }
            }
        }

        public static FamilyGroupBox parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new FamilyGroupBox from the whole buffer.
            return MessageNano.mergeFrom(new FamilyGroupBox(), data);
        }

        public static FamilyGroupBox parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FamilyGroupBox().mergeFrom(input);
        }
    }

    /**
     * Group invitation card: group id, name and avatar URL as strings (fields 1 to 3), member
     * count as int32 field 4 and the inviter's uid as int64 field 5.
     */
    public static final class GroupChatInviteMsg extends
            MessageNano {

        private static volatile GroupChatInviteMsg[] _emptyArray;

        public static GroupChatInviteMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GroupChatInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * gid
         */
        public java.lang.String groupId;

        /**
         * 群名称
         */
        public java.lang.String groupName;

        /**
         * 群头像
         */
        public java.lang.String groupHeaderUrl;

        /**
         * 群人数
         */
        public int groupMemberNumber;

        /**
         * 邀请人uid
         */
        public long groupInviterUid;

        public GroupChatInviteMsg() {
            clear();
        }

        /**
         * Resets every field to the value the write path leaves out, so a cleared invitation
         * writes nothing.
         */
        public GroupChatInviteMsg clear() {
            //gid
            groupId = "";
            //群名称
            groupName = "";
            //群头像
            groupHeaderUrl = "";
            //群人数
            groupMemberNumber = 0;
            //邀请人uid
            groupInviterUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // groupId is kept and counted as text, so its size is its UTF-8 byte length plus tag
            // and length bytes.
            if (    !this.groupId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.groupId);
            }
            if (    !this.groupName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                2, this.groupName);
            }
            if (    !this.groupHeaderUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.groupHeaderUrl);
            }
            // Example: groupMemberNumber 150 needs a 2-byte varint (150 is above 127), so with tag
            // 32 it costs 3 bytes; a count of 0 is not written and reads back as 0.
            if (    this.groupMemberNumber != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.groupMemberNumber);
            }
            // groupInviterUid is int64; a uid of 100000 needs 3 varint bytes (it lies between 2^14
            // and 2^21), so the field costs 4.
            if (    this.groupInviterUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.groupInviterUid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.groupId.equals("")) {
                output.writeString(1,
                        this.groupId);
            }
            if (    !this.groupName.equals("")) {
                output.writeString(2,
                        this.groupName);
            }
            if (    !this.groupHeaderUrl.equals("")) {
                output.writeString(3,
                        this.groupHeaderUrl);
            }
            if (    this.groupMemberNumber != 0) {
                output.writeInt32(4,
                        this.groupMemberNumber);
            }
            if (    this.groupInviterUid != 0L) {
                output.writeInt64(5,
                        this.groupInviterUid);
            }
            super.writeTo(output);
        }

        @Override
        public GroupChatInviteMsg mergeFrom(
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
                    case 10: {
                        this.groupId = input.readString();
                        break;
                    }
                    case 18: {
                        this.groupName = input.readString();
                        break;
                    }
                    case 26: {
                        this.groupHeaderUrl = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 and tag 40 is field 5, both varints read straight into the
                    // fields without range checks.
                    case 32: {
                        this.groupMemberNumber = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.groupInviterUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GroupChatInviteMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new GroupChatInviteMsg from the whole buffer.
            return MessageNano.mergeFrom(new GroupChatInviteMsg(), data);
        }

        public static GroupChatInviteMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GroupChatInviteMsg().mergeFrom(input);
        }
    }

    /**
     * Game result sent over IM: a result string (field 1), a game type (int32 field 2) and a
     * played-animation marker (int32 field 3), the last stored as an int rather than a boolean.
     */
    public static final class IMGameData extends
            MessageNano {

        private static volatile IMGameData[] _emptyArray;

        public static IMGameData[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IMGameData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 结果值
         */
        public java.lang.String gameResult;

        /**
         * 游戏类型
         */
        public int gameType;

        /**
         * 是否播过动画
         */
        public int isPlayedAnimation;

        public IMGameData() {
            clear();
        }

        /**
         * All three fields reset to the values the write path skips.
         */
        public IMGameData clear() {
            gameResult = "";
            gameType = 0;
            isPlayedAnimation = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.gameResult.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.gameResult);
            }
            // gameType 0 is not written; any other value, including negative ones, is written as a
            // varint with tag 16.
            if (    this.gameType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2,
                                this.gameType);
            }
            // isPlayedAnimation is an int, and this class stores whatever integer arrives; nothing
            // limits it to 0 and 1.
            if (    this.isPlayedAnimation != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3,
                                this.isPlayedAnimation);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.gameResult.equals("")) {
                output.writeString(
                        1, this.gameResult);
            }
            if (    this.gameType != 0) {
                output.writeInt32(2,
                        this.gameType);
            }
            if (    this.isPlayedAnimation != 0) {
                output.writeInt32(3,
                        this.isPlayedAnimation);
            }
            super.writeTo(output);
        }

        @Override
        public IMGameData mergeFrom(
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
                    case 10: {
                        this.gameResult = input.readString();
                        break;
                    }
                    case 16: {
                        this.gameType = input.readInt32();
                        break;
                    }
                    // Tag 24 is field 3 as a varint; no range check is applied, unlike the
                    // range-checked fields of StatusChangeMsg.
                    case 24: {
                        this.isPlayedAnimation =
                                input.readInt32();
                        break;
                    }
                }
            }
        }

        public static IMGameData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new IMGameData from the whole buffer.
            return MessageNano.mergeFrom(new IMGameData(), data);
        }

        public static IMGameData parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new IMGameData().mergeFrom(input);
        }
    }

    /**
     * Reports a change to a message: a change type (int32 field 1), the affected message's uuid
     * (string field 3) and a timestamp (int64 field 4). No field number 2 exists in this class, so
     * a tag 16 or 18 from a sender is skipped as unknown.
     */
    public static final class StatusChangeMsg extends
            MessageNano {
        private static volatile StatusChangeMsg[] _emptyArray;

        public static StatusChangeMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatusChangeMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 变更类型，取值0~2
         */
        public int changeType;

        /**
         * 消息uuid
         */
        public java.lang.String changeMsgUuid;

        /**
         * 时间戳
         */
        public long changeLastMsgTimeStamp;

        public StatusChangeMsg() {
            clear();
        }

        /**
         * changeType resets to 0, which is both the default kept when a parsed value is rejected
         * and the value never written.
         */
        public StatusChangeMsg clear() {
            changeType = 0;
            changeMsgUuid = "";
            changeLastMsgTimeStamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    this.changeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1,
                                this.changeType);
            }
            // The uuid is written as field 3 with tag 26 (3 << 3 | 2); the numbers must match the
            // peer's schema, not the order of the Java fields.
            if (    !this.changeMsgUuid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.changeMsgUuid);
            }
            // Tag 32 for field 4 fits one byte; a timestamp of 2^40 costs 1 + 6 = 7 bytes.
            if (    this.changeLastMsgTimeStamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4,
                                this.changeLastMsgTimeStamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.changeType != 0) {
                output.writeInt32(1,
                        this.changeType);
            }
            if (    !this.changeMsgUuid.equals("")) {
                output.writeString(3,
                        this.changeMsgUuid);
            }
            if (    this.changeLastMsgTimeStamp != 0L) {
                output.writeInt64(4,
                        this.changeLastMsgTimeStamp);
            }
            super.writeTo(output);
        }

        @Override
        public StatusChangeMsg mergeFrom(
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
                    // Tag 8 reads the value but stores it only when it is 0, 1 or 2; any other
                    // number, say 5, is consumed and dropped, leaving changeType as it was (0
                    // after clear()). writeTo has no such check, so a locally set 5 is sent but
                    // discarded by this parser.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.changeType = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        this.changeMsgUuid = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 read as a varint.
                    case 32: {
                        this.changeLastMsgTimeStamp = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static StatusChangeMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new StatusChangeMsg; an out-of-range change type in the buffer leaves
            // changeType at 0.
            return MessageNano.mergeFrom(new StatusChangeMsg(), data);
        }

        public static StatusChangeMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new StatusChangeMsg().mergeFrom(input);
        }
    }

    /**
     * Gift invitation with the same Java fields as GiftInviteMsg but a different numbering: here
     * GiftInfo is field 1 (tag 10) and the title field 2 (tag 18). The two classes therefore
     * cannot read each other's output for those fields: tag 10 is a nested message here but a
     * string in GiftInviteMsg.
     */
    public static final class GiftInviteMsg18Bug extends
            MessageNano {

        private static volatile GiftInviteMsg18Bug[] _emptyArray;

        public static GiftInviteMsg18Bug[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftInviteMsg18Bug[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 礼物详情
         */
        public GiftInfo inviteGiftInfo;

        /**
         * 邀请标题
         */
        public java.lang.String inviteTitle;

        /**
         * 邀请文案
         */
        public java.lang.String inviteContent;

        /**
         * 邀请类型
         */
        public int inviteType;

        /**
         * 过期时间
         */
        public long endTime;

        public GiftInviteMsg18Bug() {
            clear();
        }

        public GiftInviteMsg18Bug clear() {
            //礼物详情
            inviteGiftInfo = null;
            //邀请标题
            inviteTitle = "";
            //邀请文案
            inviteContent = "";
            //邀请类型
            inviteType = 0;
            //过期时间
            endTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A non-null inviteGiftInfo is written even when all its fields are default, adding at
            // least 2 bytes: the tag plus a length of 0.
            if (    this.inviteGiftInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, this.inviteGiftInfo);
            }
            if (    !this.inviteTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                2, this.inviteTitle);
            }
            if (    !this.inviteContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.inviteContent);
            }
            if (    this.inviteType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.inviteType);
            }
            if (    this.endTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.endTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Order here is gift, title, content, type, end time, which is field-number order for
            // this class.
            if (    this.inviteGiftInfo != null) {
                output.writeMessage(
                        1, this.inviteGiftInfo);
            }
            if (    !this.inviteTitle.equals("")) {
                output.writeString(2,
                        this.inviteTitle);
            }
            if (    !this.inviteContent.equals("")) {
                output.writeString(3,
                        this.inviteContent);
            }
            if (    this.inviteType != 0) {
                output.writeInt32(4,
                        this.inviteType);
            }
            if (    this.endTime != 0L) {
                output.writeInt64(5,
                        this.endTime);
            }
            super.writeTo(output);
        }

        @Override
        public GiftInviteMsg18Bug mergeFrom(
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
                    // A repeated tag 10 merges into the existing GiftInfo rather than replacing
                    // it; the object is created only the first time.
                    case 10: {
                        if (this.inviteGiftInfo
                                == null) {
                            this.inviteGiftInfo = new GiftInfo();
                        }
                        input.readMessage(
                                this.inviteGiftInfo);
                        break;
                    }
                    case 18: {
                        this.inviteTitle = input.readString();
                        break;
                    }
                    case 26: {
                        this.inviteContent = input.readString();
                        break;
                    }
                    // Tags 32 and 40 carry inviteType and endTime as varints; inviteType is stored
                    // without a range check.
                    case 32: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.endTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GiftInviteMsg18Bug parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new GiftInviteMsg18Bug; feed it only bytes laid out with this class's
            // numbering.
            return MessageNano.mergeFrom(new GiftInviteMsg18Bug(), data);
        }

        public static GiftInviteMsg18Bug parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GiftInviteMsg18Bug().mergeFrom(input);
        }
    }

    /**
     * Gift invitation with the title as field 1, GiftInfo as field 2, content as field 3, type as
     * field 4 and end time as field 5.
     */
    public static final class GiftInviteMsg extends
            MessageNano {

        private static volatile GiftInviteMsg[] _emptyArray;

        public static GiftInviteMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 礼物详情
         */
        public GiftInfo inviteGiftInfo;

        /**
         * 邀请标题
         */
        public java.lang.String inviteTitle;

        /**
         * 邀请文案
         */
        public java.lang.String inviteContent;

        /**
         * 邀请类型
         */
        public int inviteType;

        /**
         * 过期时间
         */
        public long endTime;

        public GiftInviteMsg() {
            clear();
        }

        /**
         * inviteGiftInfo goes back to null, so a cleared invitation writes no field 2 until a gift
         * is set again.
         */
        public GiftInviteMsg clear() {
            //礼物详情
            inviteGiftInfo = null;
            //邀请标题
            inviteTitle = "";
            //邀请文案
            inviteContent = "";
            //邀请类型
            inviteType = 0;
            //过期时间
            endTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size is summed in field-number order, title before gift, matching writeTo; the
            // Java field order, which lists the gift first, has no effect on the bytes.
            if (    !this.inviteTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.inviteTitle);
            }
            if (    this.inviteGiftInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                2, this.inviteGiftInfo);
            }
            if (    !this.inviteContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.inviteContent);
            }
            if (    this.inviteType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.inviteType);
            }
            if (    this.endTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.endTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes field 1 (tag 10) as a string, the opposite of GiftInviteMsg18Bug, where tag
            // 10 is the gift.
            if (    !this.inviteTitle.equals("")) {
                output.writeString(1,
                        this.inviteTitle);
            }
            if (    this.inviteGiftInfo != null) {
                output.writeMessage(
                        2, this.inviteGiftInfo);
            }
            if (    !this.inviteContent.equals("")) {
                output.writeString(3,
                        this.inviteContent);
            }
            if (    this.inviteType != 0) {
                output.writeInt32(4,
                        this.inviteType);
            }
            if (    this.endTime != 0L) {
                output.writeInt64(5,
                        this.endTime);
            }
            super.writeTo(output);
        }

        @Override
        public GiftInviteMsg mergeFrom(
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
                    case 10: {
                        this.inviteTitle = input.readString();
                        break;
                    }
                    // Tag 18 is field 2 as a nested GiftInfo; the instance is created on first
                    // sight and merged into on repeats.
                    case 18: {
                        if (this.inviteGiftInfo
                                == null) {
                            this.inviteGiftInfo = new GiftInfo();
                        }
                        input.readMessage(
                                this.inviteGiftInfo);
                        break;
                    }
                    case 26: {
                        this.inviteContent = input.readString();
                        break;
                    }
                    case 32: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    // endTime is a raw int64 with no unit or range applied here; 0 means unset,
                    // because 0 is never written.
                    case 40: {
                        this.endTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GiftInviteMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new GiftInviteMsg from the whole buffer.
            return MessageNano.mergeFrom(new GiftInviteMsg(), data);
        }

        public static GiftInviteMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GiftInviteMsg().mergeFrom(input);
        }
    }

    /**
     * Mixes scalars with two repeated fields: privilegeImage (strings, field 7) and lorriTecList
     * (int64, field 10). Repeated fields append on merge, so clear the instance before reusing it.
     */
    public static final class GuardInviteMsg extends
            MessageNano {

        /**
         * Lazy shared empty array for GuardInviteMsg; unlike its repeated fields, this array
         * belongs to the class, not to any instance.
         */
        private static volatile GuardInviteMsg[] _emptyArray;

        public static GuardInviteMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GuardInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 礼物详情
         */
        public GiftInfo inviteGiftInfo;

        /**
         * 邀请天数
         */
        public int inviteDay;

        /**
         * enableNew is written only when true, as tag 24 plus one byte; false and absent read back
         * the same.
         */
        public boolean enableNew;

        /**
         * 等级描述
         */
        public java.lang.String levelDesc;

        /**
         * 等级名称
         */
        public java.lang.String levelName;

        /**
         * 类型，取值0~3
         */
        public int type;

        /**
         * 特权图片
         */
        public java.lang.String[] privilegeImage;

        /**
         * 剩余天数
         */
        public int leftDay;

        /**
         * 是否为发送者
         */
        public boolean sender;

        /**
         * 守护礼物列表
         */
        public long[] lorriTecList;

        public GuardInviteMsg() {
            clear();
        }

        /**
         * Both repeated fields reset to the library's shared empty arrays rather than null; the
         * size and write paths also accept null, and the merge branches treat a null array as
         * length 0.
         */
        public GuardInviteMsg clear() {
            //礼物详情
            inviteGiftInfo = null;
            //邀请天数
            inviteDay = 0;
            enableNew = false;
            //等级描述
            levelDesc = "";
            //等级名称
            levelName = "";
            //类型
            type = 0;
            //特权图片
            privilegeImage = WireFormatNano
                    .EMPTY_STRING_ARRAY;
            //剩余天数
            leftDay = 0;
            //是否为发送者
            sender = false;
            //守护礼物列表
            lorriTecList = WireFormatNano
                    .EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example of part of the count: a GiftInfo with only giftId 1 is 2 bytes inside, so
            // field 1 costs 1 + 1 + 2 = 4; inviteDay 30 costs 2; enableNew true costs 2.
            if (    this.inviteGiftInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(
                                1, this.inviteGiftInfo);
            }
            if (    this.inviteDay != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2,
                                this.inviteDay);
            }
            if (    this.enableNew) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3,
                                this.enableNew);
            }
            if (    !this.levelDesc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                4, this.levelDesc);
            }
            if (    !this.levelName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                5, this.levelName);
            }
            // type is counted whenever non-zero, whether or not it lies in the 0 to 3 range that
            // mergeFrom accepts.
            if (    this.type != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6,
                                this.type);
            }
            // Each non-null string adds its own length prefix and bytes through
            // computeStringSizeNoTag, and dataCount counts only those, so null slots add nothing.
            // Tag 58 fits in one byte, hence one byte per counted string. Example: "a" and "bc"
            // give (1 + 1) + (1 + 2) = 5 data bytes plus 2 tag bytes, 7 in all.
            if (    this.privilegeImage != null
                    && this.privilegeImage.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0;
                     i < this.privilegeImage.length; i++) {
                    java.lang.String element =
                            this.privilegeImage[i];
                    if (    element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(
                                        element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (    this.leftDay != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8,
                                this.leftDay);
            }
            if (    this.sender) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(9,
                                this.sender);
            }
            // Every element is a primitive and is counted as an int64 varint; tag 80 is one byte,
            // hence one more byte per element. Example: values 5 and 300 give 1 + 2 data bytes
            // plus 2 tag bytes, 5 in all.
            if (    this.lorriTecList != null
                    && this.lorriTecList.length > 0) {
                int dataSize = 0;
                for (int i = 0;
                     i < this.lorriTecList.length; i++) {
                    long element = this.lorriTecList[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(
                                    element);
                }
                size += dataSize;
                size += 1 * this.lorriTecList.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.inviteGiftInfo != null) {
                output.writeMessage(
                        1, this.inviteGiftInfo);
            }
            if (    this.inviteDay != 0) {
                output.writeInt32(2,
                        this.inviteDay);
            }
            if (    this.enableNew) {
                output.writeBool(3,
                        this.enableNew);
            }
            if (    !this.levelDesc.equals("")) {
                output.writeString(4,
                        this.levelDesc);
            }
            if (    !this.levelName.equals("")) {
                output.writeString(5,
                        this.levelName);
            }
            if (    this.type != 0) {
                output.writeInt32(6,
                        this.type);
            }
            // Strings go out one tag 58 each, null slots skipped, matching the dataCount used in
            // computeSerializedSize.
            if (    this.privilegeImage != null
                    && this.privilegeImage.length > 0) {
                for (int i = 0;
                     i < this.privilegeImage.length; i++) {
                    java.lang.String element =
                            this.privilegeImage[i];
                    if (    element != null) {
                        output.writeString(7,
                                element);
                    }
                }
            }
            if (    this.leftDay != 0) {
                output.writeInt32(8,
                        this.leftDay);
            }
            if (    this.sender) {
                output.writeBool(9,
                        this.sender);
            }
            // Values are written unpacked, one tag 80 per element, so this class's own output
            // never uses the tag-82 form that mergeFrom also reads.
            if (    this.lorriTecList != null
                    && this.lorriTecList.length > 0) {
                for (int i = 0;
                     i < this.lorriTecList.length; i++) {
                    long element = this.lorriTecList[i];
                    output.writeInt64(10,
                            element);
                }
            }
            super.writeTo(output);
        }

        /**
         * Tags: 10 GiftInfo; 16 inviteDay; 24 enableNew; 34, 42 strings; 48 type; 58
         * privilegeImage; 64 leftDay; 72 sender; 80 or 82 lorriTecList.
         */
        @Override
        public GuardInviteMsg mergeFrom(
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
                    case 10: {
                        if (this.inviteGiftInfo
                                == null) {
                            this.inviteGiftInfo = new GiftInfo();
                        }
                        input.readMessage(
                                this.inviteGiftInfo);
                        break;
                    }
                    case 16: {
                        this.inviteDay = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.enableNew = input.readBool();
                        break;
                    }
                    case 34: {
                        this.levelDesc = input.readString();
                        break;
                    }
                    case 42: {
                        this.levelName = input.readString();
                        break;
                    }
                    // Tag 48 keeps the value only when it is 0 to 3; a value such as 4 is read and
                    // dropped, and type keeps its previous value.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.type = value;
                                break;
                        }
                        break;
                    }
                    // Same counting scheme as the lorriTecList tag-80 branch: this run of
                    // consecutive tag-58 strings is appended after any strings already held. It is
                    // not a replacement.
                    case 58: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 58);
                        // Example: privilegeImage already holding 1 string and a run of 2 tag-58
                        // strings gives an array of 3, with the old string kept at index 0.
                        int i =
                                this.privilegeImage == null
                                        ? 0
                                        : this.privilegeImage
                                        .length;
                        java.lang.String[] newArray =
                                new java.lang.String[i
                                        + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.privilegeImage, 0,
                                    newArray, 0, i);
                        }
                        // readTag after each string but the last consumes the next tag 58 that the
                        // look-ahead already counted; skipping it on the final string leaves the
                        // following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] =
                                    input.readString();
                            input.readTag();
                        }
                        newArray[i] =
                                input.readString();
                        this.privilegeImage = newArray;
                        break;
                    }
                    case 64: {
                        this.leftDay = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.sender = input.readBool();
                        break;
                    }
                    // Unpacked form, one tag 80 per value. The look-ahead counts the consecutive
                    // tag-80 varints, then values are read the same way as in the string branch.
                    // Example: 3 ids already held and a run of 2 give an array of 5.
                    case 80: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 80);
                        int i =
                                this.lorriTecList == null
                                        ? 0
                                        : this.lorriTecList
                                        .length;
                        long[] newArray =
                                new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.lorriTecList, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] =
                                    input.readInt64();
                            input.readTag();
                        }
                        newArray[i] =
                                input.readInt64();
                        this.lorriTecList = newArray;
                        break;
                    }
                    // Field 10 can also arrive packed. Tag 82 = (10 << 3) | 2 is a byte length
                    // followed by back-to-back varints. The first pass only counts values inside
                    // the pushed limit, then rewinds so the second pass can fill an array of exact
                    // size. Both this form and the tag-80 form append to whatever lorriTecList
                    // already holds, so one input may mix them.
                    case 82: {
                        // Packed encoding: count the elements first, then read them
                        int length =
                                input.readRawVarint32();
                        // pushLimit caps reading at the packed length and returns the previous
                        // limit, which popLimit restores at the end so the outer loop can read
                        // past the packed block.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos =
                                input.getPosition();
                        // Example: a length of 3 holding 5 (one varint byte) and 300 (two bytes)
                        // makes the counting loop run twice, so arrayLength is 2 and the array
                        // grows by 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }      input.rewindToPosition(startPos);
                        int i =
                                this.lorriTecList == null
                                        ? 0
                                        : this.lorriTecList
                                        .length;
                        long[] newArray =
                                new long[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.lorriTecList, 0,
                                    newArray, 0, i);
                        }
                        // Unlike the tag-80 branch, no readTag comes between values, since packed
                        // values sit back to back without tags; the loop runs to the full array
                        // length.
                        for (; i < newArray.length; i++) {
                            newArray[i] =
                                    input.readInt64();
                        }
                        // If any read above throws, this assignment is never reached and
                        // lorriTecList keeps its old array.
                        this.lorriTecList = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static GuardInviteMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new GuardInviteMsg; both lists start empty, so they hold exactly the
            // elements found in the buffer.
            return MessageNano.mergeFrom(new GuardInviteMsg(), data);
        }

        public static GuardInviteMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GuardInviteMsg().mergeFrom(input);
        }
    }

    /**
     * Voucher exchange prompt made of four display strings: content, icon, description and button
     * text, as fields 1 to 4.
     */
    public static final class VoucherExchangeMsg extends
            MessageNano {

        private static volatile VoucherExchangeMsg[] _emptyArray;

        public static VoucherExchangeMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoucherExchangeMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 提示文案
         */
        public java.lang.String voucherContent;

        /**
         * 提示图标
         */
        public java.lang.String voucherIcon;

        /**
         * 提示描述
         */
        public java.lang.String voucherDesc;

        /**
         * 按钮文案
         */
        public java.lang.String voucherBtn;

        public VoucherExchangeMsg() {
            clear();
        }

        /**
         * All four strings reset to empty, the value the write path skips.
         */
        public VoucherExchangeMsg clear() {
            //提示文案
            voucherContent = "";
            //提示图标
            voucherIcon = "";
            //提示描述
            voucherDesc = "";
            //按钮文案
            voucherBtn = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: voucherBtn "OK" alone costs 1 + 1 + 2 = 4 bytes; the other three empty
            // strings add nothing.
            if (    !this.voucherContent.equals(
                    "")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1,
                                this.voucherContent);
            }
            if (    !this.voucherIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.voucherIcon);
            }
            if (    !this.voucherDesc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                3, this.voucherDesc);
            }
            if (    !this.voucherBtn.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                4, this.voucherBtn);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The write conditions mirror the size conditions exactly; both check for the empty
            // string only, so a string of spaces is still written.
            if (    !this.voucherContent.equals(
                    "")) {
                output.writeString(
                        1, this.voucherContent);
            }
            if (    !this.voucherIcon.equals("")) {
                output.writeString(2,
                        this.voucherIcon);
            }
            if (    !this.voucherDesc.equals("")) {
                output.writeString(3,
                        this.voucherDesc);
            }
            if (    !this.voucherBtn.equals("")) {
                output.writeString(4,
                        this.voucherBtn);
            }
            super.writeTo(output);
        }

        @Override
        public VoucherExchangeMsg mergeFrom(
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
                    // Tags 10, 18, 26 and 34 are fields 1 to 4, all strings, each overwritten by a
                    // later repeat.
                    case 10: {
                        this.voucherContent =
                                input.readString();
                        break;
                    }
                    case 18: {
                        this.voucherIcon = input.readString();
                        break;
                    }
                    case 26: {
                        this.voucherDesc = input.readString();
                        break;
                    }
                    case 34: {
                        this.voucherBtn = input.readString();
                        break;
                    }
                }
            }
        }

        public static VoucherExchangeMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new VoucherExchangeMsg from the whole buffer.
            return MessageNano.mergeFrom(new VoucherExchangeMsg(), data);
        }

        public static VoucherExchangeMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VoucherExchangeMsg().mergeFrom(input);
        }
    }

    /**
     * Card with a title and content (fields 1 and 2), an int64 time (field 3), an image URL (field
     * 4) and an int64 id (field 5).
     */
    public static final class DynamicMsg extends
            MessageNano {

        private static volatile DynamicMsg[] _emptyArray;

        public static DynamicMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 标题
         */
        public java.lang.String title;

        /**
         * 内容
         */
        public java.lang.String content;

        /**
         * 时间
         */
        public long time;

        /**
         * 图片url
         */
        public java.lang.String imageUrl;

        /**
         * 动态id
         */
        public long dynamicId;

        public DynamicMsg() {
            clear();
        }

        /**
         * Resets the two int64 fields to 0 and the strings to empty, the values that are never
         * written.
         */
        public DynamicMsg clear() {
            //标题
            title = "";
            //内容
            content = "";
            //时间
            time = 0L;
            //图片url
            imageUrl = "";
            //动态id
            dynamicId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.title);
            }
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.content);
            }
            // time and dynamicId are written only when non-zero. Example: dynamicId 1 costs 2
            // bytes, tag 40 plus one varint byte.
            if (    this.time != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3,
                                this.time);
            }
            if (    !this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4,
                                this.imageUrl);
            }
            if (    this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.dynamicId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.title.equals("")) {
                output.writeString(1,
                        this.title);
            }
            if (    !this.content.equals("")) {
                output.writeString(2,
                        this.content);
            }
            // The int64 fields sit between strings in number order, so the output alternates
            // string, string, varint, string, varint.
            if (    this.time != 0L) {
                output.writeInt64(3,
                        this.time);
            }
            if (    !this.imageUrl.equals("")) {
                output.writeString(4,
                        this.imageUrl);
            }
            if (    this.dynamicId != 0L) {
                output.writeInt64(5,
                        this.dynamicId);
            }
            super.writeTo(output);
        }

        @Override
        public DynamicMsg mergeFrom(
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
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 and tag 40 field 5, both varints; tag 34 between them is
                    // the image URL string.
                    case 24: {
                        this.time = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.imageUrl = input.readString();
                        break;
                    }
                    case 40: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DynamicMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new DynamicMsg from the whole buffer.
            return MessageNano.mergeFrom(new DynamicMsg(), data);
        }

        public static DynamicMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DynamicMsg().mergeFrom(input);
        }
    }

    /**
     * Animation notice: icon, SVGA resource URL and content strings (fields 1 to 3), sender and
     * receiver uids as int64 (fields 4 and 5) and a gift effect type as int32 (field 6).
     */
    public static final class DynamicPlayMsg extends
            MessageNano {

        private static volatile DynamicPlayMsg[] _emptyArray;

        public static DynamicPlayMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicPlayMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 图标
         */
        public java.lang.String icon;

        /**
         * svga源文件
         */
        public java.lang.String svgaUrl;

        /**
         * 内容
         */
        public java.lang.String content;

        /**
         * 发送者uid
         */
        public long senderUid;

        /**
         * 接收者uid
         */
        public long receiverUid;

        /**
         * 礼物动效类型
         */
        public int giftType;

        public DynamicPlayMsg() {
            clear();
        }

        public DynamicPlayMsg clear() {
            //图标
            icon = "";
            //svga源文件
            svgaUrl = "";
            //内容
            content = "";
            //发送者uid
            senderUid = 0L;
            //接收者uid
            receiverUid = 0L;
            // giftType resets to 0, which is also the value that is never written.
            giftType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.icon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.icon);
            }
            if (    !this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.svgaUrl);
            }
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                this.content);
            }
            // Example: senderUid 100 and receiverUid 200 cost 2 and 3 bytes: 100 fits one varint
            // byte, 200 needs two.
            if (    this.senderUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4,
                                this.senderUid);
            }
            if (    this.receiverUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.receiverUid);
            }
            if (    this.giftType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6,
                                this.giftType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.icon.equals("")) {
                output.writeString(1,
                        this.icon);
            }
            if (    !this.svgaUrl.equals("")) {
                output.writeString(2,
                        this.svgaUrl);
            }
            if (    !this.content.equals("")) {
                output.writeString(3,
                        this.content);
            }
            if (    this.senderUid != 0L) {
                output.writeInt64(4,
                        this.senderUid);
            }
            if (    this.receiverUid != 0L) {
                output.writeInt64(5,
                        this.receiverUid);
            }
            // giftType is written for any non-zero value; there is no range limit on either side.
            if (    this.giftType != 0) {
                output.writeInt32(6,
                        this.giftType);
            }
            super.writeTo(output);
        }

        @Override
        public DynamicPlayMsg mergeFrom(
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
                    case 10: {
                        this.icon = input.readString();
                        break;
                    }
                    case 18: {
                        this.svgaUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 32: {
                        this.senderUid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.receiverUid = input.readInt64();
                        break;
                    }
                    // Tag 48 is field 6; unlike the range-checked fields of StatusChangeMsg or
                    // ShareMsg, giftType stores any integer received.
                    case 48: {
                        this.giftType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DynamicPlayMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new DynamicPlayMsg from the whole buffer.
            return MessageNano.mergeFrom(new DynamicPlayMsg(), data);
        }

        public static DynamicPlayMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DynamicPlayMsg().mergeFrom(input);
        }
    }

    /**
     * Invitation card with five strings and no numeric fields: main title, icon URL, body text,
     * jump link and subtitle, as fields 1 to 5.
     */
    public static final class InviteMsg extends
            MessageNano {

        private static volatile InviteMsg[] _emptyArray;

        public static InviteMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 主标题
         */
        public java.lang.String title;

        /**
         * 图标地址
         */
        public java.lang.String photoUrl;

        /**
         * 文案
         */
        public java.lang.String content;

        /**
         * 跳转入口
         */
        public java.lang.String skiplink;

        /**
         * 副标题
         */
        public java.lang.String subTitle;

        public InviteMsg() {
            clear();
        }

        /**
         * Every field resets to empty, so a cleared InviteMsg writes nothing.
         */
        public InviteMsg clear() {
            //主标题
            title = "";
            //图标地址
            photoUrl = "";
            //文案
            content = "";
            //跳转入口
            skiplink = "";
            //副标题
            subTitle = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Every field is an optional string, so an all-empty InviteMsg sizes to the base count
            // alone and writes no bytes of its own.
            if (    !this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.title);
            }
            if (    !this.photoUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.photoUrl);
            }
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                this.content);
            }
            if (    !this.skiplink.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4,
                                this.skiplink);
            }
            if (    !this.subTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                5, this.subTitle);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Strings are written in number order; skiplink is written exactly as held, with no
            // checks on its form.
            if (    !this.title.equals("")) {
                output.writeString(1,
                        this.title);
            }
            if (    !this.photoUrl.equals("")) {
                output.writeString(2,
                        this.photoUrl);
            }
            if (    !this.content.equals("")) {
                output.writeString(3,
                        this.content);
            }
            if (    !this.skiplink.equals("")) {
                output.writeString(4,
                        this.skiplink);
            }
            if (    !this.subTitle.equals("")) {
                output.writeString(5,
                        this.subTitle);
            }
            super.writeTo(output);
        }

        @Override
        public InviteMsg mergeFrom(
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
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.photoUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 34: {
                        this.skiplink = input.readString();
                        break;
                    }
                    // Tag 42 is field 5, the subtitle.
                    case 42: {
                        this.subTitle = input.readString();
                        break;
                    }
                }
            }
        }

        public static InviteMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new InviteMsg from the whole buffer.
            return MessageNano.mergeFrom(new InviteMsg(), data);
        }

        public static InviteMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new InviteMsg().mergeFrom(input);
        }
    }

    /**
     * Payload with a toast string (field 1), a tips string (field 2) and an int64 id (field 3).
     */
    public static final class XmlMsg extends
            MessageNano {

        private static volatile XmlMsg[] _emptyArray;

        public static XmlMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmlMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * toast
         */
        public java.lang.String toast;

        /**
         * tips提示语
         */
        public java.lang.String tipsText;

        /**
         * 动作id
         */
        public long id;

        public XmlMsg() {
            clear();
        }

        /**
         * id resets to 0, the value that is never written.
         */
        public XmlMsg clear() {
            //toast
            toast = "";
            //tips提示语
            tipsText = "";
            //动作id
            id = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.toast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.toast);
            }
            if (    !this.tipsText.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.tipsText);
            }
            // id is an int64 varint written only when non-zero; a negative id costs 10 data bytes
            // plus the tag.
            if (    this.id != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3,
                                this.id);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.toast.equals("")) {
                output.writeString(1,
                        this.toast);
            }
            if (    !this.tipsText.equals("")) {
                output.writeString(2,
                        this.tipsText);
            }
            if (    this.id != 0L) {
                output.writeInt64(3,
                        this.id);
            }
            super.writeTo(output);
        }

        @Override
        public XmlMsg mergeFrom(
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
                    case 10: {
                        this.toast = input.readString();
                        break;
                    }
                    case 18: {
                        this.tipsText = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 read as a varint.
                    case 24: {
                        this.id = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static XmlMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new XmlMsg from the whole buffer.
            return MessageNano.mergeFrom(new XmlMsg(), data);
        }

        public static XmlMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmlMsg().mergeFrom(input);
        }
    }

    /**
     * Media chat summary: a conclusion kind (int32 field 1, kept only for 0 to 4), a text (field
     * 2), a chat kind (int32 field 3, kept only for 0 or 1) and a room type (int32 field 4,
     * unchecked).
     */
    public static final class MediaChatConclusionMsg extends
            MessageNano {

        private static volatile MediaChatConclusionMsg[] _emptyArray;

        public static MediaChatConclusionMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaChatConclusionMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 时长页结论性文案类型
         */
        public int conclusionTypeType;

        /**
         * 时长内容
         */
        public java.lang.String text;

        /**
         * 是否语聊
         */
        public int mediaChatType;

        /**
         * 房间类型
         */
        public int bizType;

        public MediaChatConclusionMsg() {
            clear();
        }

        /**
         * All four fields reset to values the write path skips; 0 is also the fallback left in
         * place when a parsed kind is rejected.
         */
        public MediaChatConclusionMsg clear() {
            //时长页结论性文案类型
            conclusionTypeType = 0;
            //时长内容
            text = "";
            //是否语聊
            mediaChatType = 0;
            bizType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size path counts any non-zero value, even one outside the ranges mergeFrom
            // accepts.
            if (    this.conclusionTypeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1,
                                this.conclusionTypeType);
            }
            if (    !this.text.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.text);
            }
            if (    this.mediaChatType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3,
                                this.mediaChatType);
            }
            if (    this.bizType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.bizType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.conclusionTypeType != 0) {
                output.writeInt32(1,
                        this.conclusionTypeType);
            }
            if (    !this.text.equals("")) {
                output.writeString(2,
                        this.text);
            }
            if (    this.mediaChatType != 0) {
                output.writeInt32(3,
                        this.mediaChatType);
            }
            if (    this.bizType != 0) {
                output.writeInt32(4,
                        this.bizType);
            }
            super.writeTo(output);
        }

        @Override
        public MediaChatConclusionMsg mergeFrom(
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
                    // Tag 8 stores conclusionTypeType only for 0 to 4; a value of 7 is consumed
                    // and ignored, leaving the field unchanged.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.conclusionTypeType = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        this.text = input.readString();
                        break;
                    }
                    // Tag 24 stores mediaChatType only for 0 or 1; other values are dropped the
                    // same way.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.mediaChatType = value;
                                break;
                        }
                        break;
                    }
                    // bizType has no range check and keeps whatever int arrives.
                    case 32: {
                        this.bizType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MediaChatConclusionMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new MediaChatConclusionMsg; rejected kinds read back as 0.
            return MessageNano.mergeFrom(new MediaChatConclusionMsg(), data);
        }

        public static MediaChatConclusionMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MediaChatConclusionMsg().mergeFrom(input);
        }
    }

    /**
     * Gift award record with nine scalar fields: record id, currency type, icon, award count,
     * auto-award flag, expiry, record timestamp, source gift id and send source, as fields 1 to 9.
     */
    public static final class ImGiftMsg extends
            MessageNano {

        private static volatile ImGiftMsg[] _emptyArray;

        public static ImGiftMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImGiftMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 记录唯一Id
         */
        public long recordId;

        /**
         * 币种
         */
        public int currencyType;

        /**
         * icon
         */
        public java.lang.String icon;

        /**
         * 奖励数量
         */
        public int awardNum;

        /**
         * 是否自动发送
         */
        public boolean autoAward;

        /**
         * 过期时间
         */
        public long expireTime;

        /**
         * 记录产生时间戳
         */
        public long recordTimestamp;

        /**
         * 源礼物id
         */
        public long srcGiftId;

        /**
         * 发送来源
         */
        public int sendSource;

        public ImGiftMsg() {
            clear();
        }

        /**
         * Every field resets to the value the write path skips, so a cleared record writes
         * nothing.
         */
        public ImGiftMsg clear() {
            recordId = 0L;
            currencyType = 0;
            icon = "";
            awardNum = 0;
            autoAward = false;
            expireTime = 0L;
            recordTimestamp = 0L;
            srcGiftId = 0L;
            sendSource = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    this.recordId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1,
                                this.recordId);
            }
            if (    this.currencyType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2,
                                this.currencyType);
            }
            if (    !this.icon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                this.icon);
            }
            if (    this.awardNum != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.awardNum);
            }
            // autoAward is written only when true: computeBoolSize gives tag 40 plus one byte, 2
            // bytes in all.
            if (    this.autoAward) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5,
                                this.autoAward);
            }
            // Fields 6 to 8 are int64 varints that each cost a tag byte plus their varint length;
            // for example expireTime 1000 costs 1 + 2 = 3.
            if (    this.expireTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6,
                                this.expireTime);
            }
            if (    this.recordTimestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(7,
                                this.recordTimestamp);
            }
            if (    this.srcGiftId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(8,
                                this.srcGiftId);
            }
            if (    this.sendSource != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9,
                                this.sendSource);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.recordId != 0L) {
                output.writeInt64(1,
                        this.recordId);
            }
            if (    this.currencyType != 0) {
                output.writeInt32(2,
                        this.currencyType);
            }
            if (    !this.icon.equals("")) {
                output.writeString(3,
                        this.icon);
            }
            if (    this.awardNum != 0) {
                output.writeInt32(4,
                        this.awardNum);
            }
            if (    this.autoAward) {
                output.writeBool(5,
                        this.autoAward);
            }
            if (    this.expireTime != 0L) {
                output.writeInt64(6,
                        this.expireTime);
            }
            if (    this.recordTimestamp != 0L) {
                output.writeInt64(7,
                        this.recordTimestamp);
            }
            if (    this.srcGiftId != 0L) {
                output.writeInt64(8,
                        this.srcGiftId);
            }
            if (    this.sendSource != 0) {
                output.writeInt32(9,
                        this.sendSource);
            }
            super.writeTo(output);
        }

        @Override
        public ImGiftMsg mergeFrom(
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
                    // Tags 8, 16, 32, 40, 48, 56, 64 and 72 are varint fields; only tag 26 (field
                    // 3, the icon) is length-delimited.
                    case 8: {
                        this.recordId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.currencyType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.icon = input.readString();
                        break;
                    }
                    case 32: {
                        this.awardNum = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.autoAward = input.readBool();
                        break;
                    }
                    case 48: {
                        this.expireTime = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.recordTimestamp = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.srcGiftId = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.sendSource = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ImGiftMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new ImGiftMsg from the whole buffer.
            return MessageNano.mergeFrom(new ImGiftMsg(), data);
        }

        public static ImGiftMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImGiftMsg().mergeFrom(input);
        }
    }

    /**
     * Picture card: title, picture URL, description and jump URL as strings (fields 1 to 4) and an
     * int64 id (field 5).
     */
    public static final class BackendSendPicMsg extends
            MessageNano {

        private static volatile BackendSendPicMsg[] _emptyArray;

        public static BackendSendPicMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BackendSendPicMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The five fields map in order to field numbers 1 to 5: title, picUrl, desc and jumpUrl as
         * strings, id as int64.
         */
        public java.lang.String title;

        public java.lang.String picUrl;

        public java.lang.String desc;

        public java.lang.String jumpUrl;

        public long id;

        public BackendSendPicMsg() {
            clear();
        }

        public BackendSendPicMsg clear() {
            title = "";
            picUrl = "";
            desc = "";
            jumpUrl = "";
            id = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.title);
            }
            if (    !this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.picUrl);
            }
            if (    !this.desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                this.desc);
            }
            if (    !this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4,
                                this.jumpUrl);
            }
            // id 0 is not written; any other value, negative ones included, goes out as tag 40 and
            // a varint.
            if (    this.id != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.id);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.title.equals("")) {
                output.writeString(1,
                        this.title);
            }
            if (    !this.picUrl.equals("")) {
                output.writeString(2,
                        this.picUrl);
            }
            if (    !this.desc.equals("")) {
                output.writeString(3,
                        this.desc);
            }
            if (    !this.jumpUrl.equals("")) {
                output.writeString(4,
                        this.jumpUrl);
            }
            if (    this.id != 0L) {
                output.writeInt64(5,
                        this.id);
            }
            super.writeTo(output);
        }

        @Override
        public BackendSendPicMsg mergeFrom(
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
                    // Tags 10 to 34 are the four strings; tag 40 is the id.
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.picUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.desc = input.readString();
                        break;
                    }
                    case 34: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    case 40: {
                        this.id = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static BackendSendPicMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new BackendSendPicMsg from the whole buffer.
            return MessageNano.mergeFrom(new BackendSendPicMsg(), data);
        }

        public static BackendSendPicMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new BackendSendPicMsg().mergeFrom(input);
        }
    }

    /**
     * Video call invitation: title and content strings (fields 1 and 2) and an optional GiftInfo
     * (field 3).
     */
    public static final class OneToOneVideoInviteMsg extends
            MessageNano {

        private static volatile OneToOneVideoInviteMsg[] _emptyArray;

        public static OneToOneVideoInviteMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OneToOneVideoInviteMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * title is field 1 (tag 10) and content field 2 (tag 18).
         */
        public java.lang.String title;

        public java.lang.String content;

        /**
         * 礼物信息
         */
        public GiftInfo giftInfo;

        public OneToOneVideoInviteMsg() {
            clear();
        }

        /**
         * giftInfo resets to null, so a cleared invitation carries no gift until one is set or
         * parsed.
         */
        public OneToOneVideoInviteMsg clear() {
            title = "";
            content = "";
            giftInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.title);
            }
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.content);
            }
            // A non-null giftInfo is always written, even if all its fields are default; null
            // leaves field 3 out.
            if (    this.giftInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3,
                                this.giftInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.title.equals("")) {
                output.writeString(1,
                        this.title);
            }
            if (    !this.content.equals("")) {
                output.writeString(2,
                        this.content);
            }
            if (    this.giftInfo != null) {
                output.writeMessage(
                        3, this.giftInfo);
            }
            super.writeTo(output);
        }

        @Override
        public OneToOneVideoInviteMsg mergeFrom(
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
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    // Tag 26 here is a nested GiftInfo, whereas in GiftInviteMsg tag 26 is a
                    // string; a tag only has meaning within its own class.
                    case 26: {
                        if (this.giftInfo
                                == null) {
                            this.giftInfo = new GiftInfo();
                        }
                        input.readMessage(
                                this.giftInfo);
                        break;
                    }
                }
            }
        }

        public static OneToOneVideoInviteMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new OneToOneVideoInviteMsg from the whole buffer.
            return MessageNano.mergeFrom(new OneToOneVideoInviteMsg(), data);
        }

        public static OneToOneVideoInviteMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new OneToOneVideoInviteMsg().mergeFrom(input);
        }
    }

    /**
     * Gift description reused by ChatRecordMsg, both gift invitation classes, GuardInviteMsg and
     * OneToOneVideoInviteMsg: an int64 id (field 1), an int32 price (field 2), an icon URL (field
     * 3), an int32 count (field 4) and a name (field 5).
     */
    public static final class GiftInfo extends
            MessageNano {

        private static volatile GiftInfo[] _emptyArray;

        public static GiftInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 礼物ID
         */
        public long giftId;

        /**
         * 礼物价格
         */
        public int price;

        /**
         * 图标URL
         */
        public java.lang.String iconUrl;

        /**
         * 数量
         */
        public int giftNum;

        /**
         * 礼物名称
         */
        public java.lang.String name;

        public GiftInfo() {
            clear();
        }

        /**
         * Resets in place. The containing messages merge into an existing GiftInfo when a tag
         * repeats, so clearing the container, which sets its GiftInfo to null, is what starts a
         * gift fresh.
         */
        public GiftInfo clear() {
            giftId = 0L;
            price = 0;
            //图标URL
            iconUrl = "";
            giftNum = 0;
            //礼物名称
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: giftId 12345 needs 2 varint bytes (12345 is below 16384) and price 10 needs
            // 1, so these two fields cost 3 + 2 = 5 bytes.
            if (    this.giftId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1,
                                this.giftId);
            }
            if (    this.price != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2,
                                this.price);
            }
            if (    !this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                this.iconUrl);
            }
            if (    this.giftNum != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.giftNum);
            }
            if (    !this.name.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5,
                                this.name);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written in number order, so a GiftInfo nested in any container always has the same
            // byte layout for the same values.
            if (    this.giftId != 0L) {
                output.writeInt64(1,
                        this.giftId);
            }
            if (    this.price != 0) {
                output.writeInt32(2,
                        this.price);
            }
            if (    !this.iconUrl.equals("")) {
                output.writeString(3,
                        this.iconUrl);
            }
            if (    this.giftNum != 0) {
                output.writeInt32(4,
                        this.giftNum);
            }
            if (    !this.name.equals("")) {
                output.writeString(5,
                        this.name);
            }
            super.writeTo(output);
        }

        @Override
        public GiftInfo mergeFrom(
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
                    // Tag 8 is field 1, tag 16 field 2, tag 32 field 4 (all varints); tags 26 and
                    // 42 are the icon URL and the name.
                    case 8: {
                        this.giftId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.price = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.iconUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.giftNum = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.name = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new GiftInfo from the whole buffer.
            return MessageNano.mergeFrom(new GiftInfo(), data);
        }

        public static GiftInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GiftInfo().mergeFrom(input);
        }
    }

    /**
     * Room share card: content, room title, room image and jump URI strings (fields 1 to 4), an
     * int64 sid (field 5) and an int32 room type (field 6) kept only for 0 or 1 when parsed.
     */
    public static final class ShareMsg extends
            MessageNano {

        private static volatile ShareMsg[] _emptyArray;

        public static ShareMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * content is field 1 (tag 10).
         */
        public java.lang.String content;

        /**
         * 直播间标题
         */
        public java.lang.String roomTitle;

        /**
         * 直播间封面
         */
        public java.lang.String roomImage;

        /**
         * 直播间跳转链接
         */
        public java.lang.String schemeUri;

        /**
         * sid
         */
        public long sid;

        /**
         * roomType is written for any non-zero value, but only 0 and 1 survive parsing.
         */
        public int roomType;

        public ShareMsg() {
            clear();
        }

        public ShareMsg clear() {
            content = "";
            roomTitle = "";
            //直播间封面
            roomImage = "";
            //直播间跳转链接
            schemeUri = "";
            sid = 0L;
            roomType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.content);
            }
            if (    !this.roomTitle.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.roomTitle);
            }
            if (    !this.roomImage.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3,
                                this.roomImage);
            }
            if (    !this.schemeUri.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4,
                                this.schemeUri);
            }
            // sid 0 is not written. Example: sid 5000 needs 2 varint bytes, so with tag 40 it
            // costs 3.
            if (    this.sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5,
                                this.sid);
            }
            if (    this.roomType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6,
                                this.roomType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.content.equals("")) {
                output.writeString(1,
                        this.content);
            }
            if (    !this.roomTitle.equals("")) {
                output.writeString(2,
                        this.roomTitle);
            }
            if (    !this.roomImage.equals("")) {
                output.writeString(3,
                        this.roomImage);
            }
            if (    !this.schemeUri.equals("")) {
                output.writeString(4,
                        this.schemeUri);
            }
            if (    this.sid != 0L) {
                output.writeInt64(5,
                        this.sid);
            }
            if (    this.roomType != 0) {
                output.writeInt32(6,
                        this.roomType);
            }
            super.writeTo(output);
        }

        @Override
        public ShareMsg mergeFrom(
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
                    case 10: {
                        this.content = input.readString();
                        break;
                    }
                    case 18: {
                        this.roomTitle = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomImage = input.readString();
                        break;
                    }
                    case 34: {
                        this.schemeUri = input.readString();
                        break;
                    }
                    case 40: {
                        this.sid = input.readInt64();
                        break;
                    }
                    // Tag 48 stores roomType only for 0 or 1; a 2 is consumed and ignored, leaving
                    // the previous value.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                this.roomType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        public static ShareMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new ShareMsg; a rejected room type reads back as 0.
            return MessageNano.mergeFrom(new ShareMsg(), data);
        }

        public static ShareMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ShareMsg().mergeFrom(input);
        }
    }

    /**
     * Gift-sending guide: a title (field 1) and a list of GiftGuideMsg entries (repeated field 2,
     * one tagged entry each).
     */
    public static final class SendGiftGuideMsg extends
            MessageNano {

        private static volatile SendGiftGuideMsg[] _emptyArray;

        public static SendGiftGuideMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGiftGuideMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public java.lang.String title;

        /**
         * giftList starts as GiftGuideMsg's shared empty array and is replaced, not grown in
         * place, whenever entries are parsed.
         */
        public GiftGuideMsg[] giftList;

        public SendGiftGuideMsg() {
            clear();
        }

        public SendGiftGuideMsg clear() {
            title = "";
            giftList = GiftGuideMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.title);
            }
            // Null entries are skipped; each other entry adds 1 tag byte, a length prefix and its
            // nested size. Example: two GiftGuideMsg of 4 bytes each cost 2 × (1 + 1 + 4) = 12.
            if (    this.giftList != null
                    && this.giftList.length > 0) {
                for (int i = 0;
                     i < this.giftList.length; i++) {
                    GiftGuideMsg element =
                            this.giftList[i];
                    if (    element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.title.equals("")) {
                output.writeString(1,
                        this.title);
            }
            if (    this.giftList != null
                    && this.giftList.length > 0) {
                for (int i = 0;
                     i < this.giftList.length; i++) {
                    GiftGuideMsg element =
                            this.giftList[i];
                    if (    element != null) {
                        output.writeMessage(
                                2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public SendGiftGuideMsg mergeFrom(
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
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    // Appends a run of consecutive tag-18 entries after any already held. Example:
                    // an empty list and a run of 4 give length 4, filled by the loop at indexes 0
                    // to 2 and by the final read at index 3.
                    case 18: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 18);
                        int i =
                                this.giftList == null
                                        ? 0
                                        : this.giftList
                                        .length;
                        GiftGuideMsg[] newArray =
                                new GiftGuideMsg[i
                                        + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.giftList, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] =
                                    new GiftGuideMsg();
                            input.readMessage(
                                    newArray[i]);
                            // This readTag consumes the next entry's tag, already counted by the
                            // look-ahead; the final entry skips it so the outer loop sees the
                            // following tag.
                            input.readTag();
                        }
                        newArray[i] =
                                new GiftGuideMsg();
                        input.readMessage(
                                newArray[i]);
                        this.giftList = newArray;
                        break;
                    }
                }
            }
        }

        public static SendGiftGuideMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new SendGiftGuideMsg; all runs of tag 18 in the buffer end up in one list,
            // in order.
            return MessageNano.mergeFrom(new SendGiftGuideMsg(), data);
        }

        public static SendGiftGuideMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SendGiftGuideMsg().mergeFrom(input);
        }
    }

    /**
     * One gift option in the guide: an int32 props id (field 1), an icon (field 2), an int64 money
     * amount (field 3) and a price icon (field 4).
     */
    public static final class GiftGuideMsg extends
            MessageNano {

        private static volatile GiftGuideMsg[] _emptyArray;

        public static GiftGuideMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftGuideMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * propsId is int32 while money is int64; both are varints written only when non-zero.
         */
        public int propsId;

        public java.lang.String icon;

        public long money;

        public java.lang.String priceIcon;

        public GiftGuideMsg() {
            clear();
        }

        public GiftGuideMsg clear() {
            propsId = 0;
            icon = "";
            money = 0L;
            //价格图标
            priceIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    this.propsId != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1,
                                this.propsId);
            }
            if (    !this.icon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.icon);
            }
            // Example: money 500 needs 2 varint bytes, so with tag 24 it costs 3.
            if (    this.money != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3,
                                this.money);
            }
            if (    !this.priceIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4,
                                this.priceIcon);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.propsId != 0) {
                output.writeInt32(1,
                        this.propsId);
            }
            if (    !this.icon.equals("")) {
                output.writeString(2,
                        this.icon);
            }
            if (    this.money != 0L) {
                output.writeInt64(3,
                        this.money);
            }
            if (    !this.priceIcon.equals("")) {
                output.writeString(4,
                        this.priceIcon);
            }
            super.writeTo(output);
        }

        @Override
        public GiftGuideMsg mergeFrom(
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
                    // Tag 8 is field 1 and tag 24 field 3, both varints; tags 18 and 34 are the
                    // two icon strings.
                    case 8: {
                        this.propsId = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.icon = input.readString();
                        break;
                    }
                    case 24: {
                        this.money = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.priceIcon = input.readString();
                        break;
                    }
                }
            }
        }

        public static GiftGuideMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new GiftGuideMsg from the whole buffer.
            return MessageNano.mergeFrom(new GiftGuideMsg(), data);
        }

        public static GiftGuideMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GiftGuideMsg().mergeFrom(input);
        }
    }

    /**
     * Text with highlighted parts: a normal text (field 1), a replacement text (field 2) and a
     * list of HighlightMsgBody entries (repeated field 3).
     */
    public static final class HighlightMsg extends
            MessageNano {

        private static volatile HighlightMsg[] _emptyArray;

        public static HighlightMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HighlightMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * normalText is field 1, highlightReplaceText field 2 and highlightMsgBodys repeated field
         * 3, each element a nested message.
         */
        public java.lang.String normalText;

        public java.lang.String highlightReplaceText;

        public HighlightMsgBody[] highlightMsgBodys;

        public HighlightMsg() {
            clear();
        }

        public HighlightMsg clear() {
            normalText = "";
            highlightReplaceText = "";
            highlightMsgBodys = HighlightMsgBody
                    .emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.normalText.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1, this.normalText);
            }
            if (    !this.highlightReplaceText.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.highlightReplaceText);
            }
            // Each non-null body adds tag 26, a length prefix and its size; a body with both
            // strings empty still costs 2 bytes, so it is kept through a round trip.
            if (    this.highlightMsgBodys != null
                    && this.highlightMsgBodys.length > 0) {
                for (int i = 0;
                     i < this.highlightMsgBodys.length; i++) {
                    HighlightMsgBody element =
                            this.highlightMsgBodys[i];
                    if (    element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.normalText.equals("")) {
                output.writeString(1,
                        this.normalText);
            }
            if (    !this.highlightReplaceText.equals("")) {
                output.writeString(2,
                        this.highlightReplaceText);
            }
            if (    this.highlightMsgBodys != null
                    && this.highlightMsgBodys.length > 0) {
                for (int i = 0;
                     i < this.highlightMsgBodys.length; i++) {
                    HighlightMsgBody element =
                            this.highlightMsgBodys[i];
                    if (    element != null) {
                        output.writeMessage(
                                3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public HighlightMsg mergeFrom(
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
                    case 10: {
                        this.normalText = input.readString();
                        break;
                    }
                    case 18: {
                        this.highlightReplaceText = input.readString();
                        break;
                    }
                    // Tag 26 collects a run of consecutive bodies and appends them to the existing
                    // list, keeping their order; look-ahead, copy and final read follow the same
                    // steps as the other repeated message fields.
                    case 26: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 26);
                        int i =
                                this.highlightMsgBodys == null
                                        ? 0
                                        : this.highlightMsgBodys
                                        .length;
                        HighlightMsgBody[] newArray =
                                new HighlightMsgBody[i
                                        + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.highlightMsgBodys, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] =
                                    new HighlightMsgBody();
                            input.readMessage(
                                    newArray[i]);
                            input.readTag();
                        }
                        newArray[i] =
                                new HighlightMsgBody();
                        input.readMessage(
                                newArray[i]);
                        // The list is replaced only after the whole run has been read, so a failed
                        // nested read leaves the old list.
                        this.highlightMsgBodys = newArray;
                        break;
                    }
                }
            }
        }

        public static HighlightMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new HighlightMsg from the whole buffer.
            return MessageNano.mergeFrom(new HighlightMsg(), data);
        }

        public static HighlightMsg parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new HighlightMsg().mergeFrom(input);
        }
    }

    /**
     * One highlighted span: its text (field 1) and a link string (field 2).
     */
    public static final class HighlightMsgBody extends
            MessageNano {

        private static volatile HighlightMsgBody[] _emptyArray;

        public static HighlightMsgBody[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HighlightMsgBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * highlightText is field 1 (tag 10); skipLink is field 2 (tag 18).
         */
        public java.lang.String highlightText;

        public java.lang.String skipLink;

        public HighlightMsgBody() {
            clear();
        }

        public HighlightMsgBody clear() {
            highlightText = "";
            //点击高亮文案后跳转的页面
            skipLink = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: highlightText "go" and an empty skipLink give 4 bytes; the enclosing
            // HighlightMsg then spends 1 + 1 + 4 = 6 on this body.
            if (    !this.highlightText.equals(
                    "")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(
                                1,
                                this.highlightText);
            }
            if (    !this.skipLink.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.skipLink);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.highlightText.equals(
                    "")) {
                output.writeString(
                        1, this.highlightText);
            }
            if (    !this.skipLink.equals("")) {
                output.writeString(2,
                        this.skipLink);
            }
            super.writeTo(output);
        }

        @Override
        public HighlightMsgBody mergeFrom(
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
                    case 10: {
                        this.highlightText = input.readString();
                        break;
                    }
                    case 18: {
                        this.skipLink = input.readString();
                        break;
                    }
                }
            }
        }

        public static HighlightMsgBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new HighlightMsgBody from the whole buffer.
            return MessageNano.mergeFrom(new HighlightMsgBody(), data);
        }

        public static HighlightMsgBody parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new HighlightMsgBody().mergeFrom(input);
        }
    }

    /**
     * Notice of a relationship change between two users: operator and target uids (int64 fields 1
     * and 2), relationship type and operation type (int32 fields 3 and 4, no range checks) and a
     * first-time flag (bool field 5).
     */
    public static final class RelationshipChangeNotice extends
            MessageNano {

        private static volatile RelationshipChangeNotice[] _emptyArray;

        public static RelationshipChangeNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RelationshipChangeNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 操作者uid
         */
        public long operatorUid;

        /**
         * 被操作者uid
         */
        public long passiveUid;

        /**
         * 关系类型
         */
        public int relationshipType;

        /**
         * 操作类型
         */
        public int opeType;

        /**
         * 是否首次
         */
        public boolean firstTimeFlag;

        public RelationshipChangeNotice() {
            clear();
        }

        /**
         * Every field resets to the value the write path skips.
         */
        public RelationshipChangeNotice clear() {
            operatorUid = 0L;
            passiveUid = 0L;
            relationshipType = 0;
            opeType = 0;
            firstTimeFlag = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: operatorUid 1 and passiveUid 2 cost 2 bytes each and firstTimeFlag true
            // adds 2; with both types 0 the message is 6 bytes.
            if (    this.operatorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1,
                                this.operatorUid);
            }
            if (    this.passiveUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2,
                                this.passiveUid);
            }
            if (    this.relationshipType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3,
                                this.relationshipType);
            }
            if (    this.opeType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4,
                                this.opeType);
            }
            if (    this.firstTimeFlag) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5,
                                this.firstTimeFlag);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    this.operatorUid != 0L) {
                output.writeInt64(1,
                        this.operatorUid);
            }
            if (    this.passiveUid != 0L) {
                output.writeInt64(2,
                        this.passiveUid);
            }
            if (    this.relationshipType != 0) {
                output.writeInt32(3,
                        this.relationshipType);
            }
            if (    this.opeType != 0) {
                output.writeInt32(4,
                        this.opeType);
            }
            if (    this.firstTimeFlag) {
                output.writeBool(5,
                        this.firstTimeFlag);
            }
            super.writeTo(output);
        }

        @Override
        public RelationshipChangeNotice mergeFrom(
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
                    case 8: {
                        this.operatorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.passiveUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.relationshipType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.opeType = input.readInt32();
                        break;
                    }
                    // Tag 40 reads a bool; readBool treats any non-zero varint as true.
                    case 40: {
                        this.firstTimeFlag = input.readBool();
                        break;
                    }
                }
            }
        }

        public static RelationshipChangeNotice parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new RelationshipChangeNotice from the whole buffer.
            return MessageNano.mergeFrom(new RelationshipChangeNotice(), data);
        }

        public static RelationshipChangeNotice parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RelationshipChangeNotice().mergeFrom(input);
        }
    }

    /**
     * One guide entry: an id string (field 1), a guide text (field 2) and an int32 status (field
     * 3) stored without a range check.
     */
    public static final class AiSendGiftImGuideBean extends
            MessageNano {

        private static volatile AiSendGiftImGuideBean[] _emptyArray;

        public static AiSendGiftImGuideBean[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AiSendGiftImGuideBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 记录id
         */
        public java.lang.String aiMsgId;

        /**
         * im引导语
         */
        public java.lang.String aiMsgContent;

        /**
         * 引导点击状态
         */
        public int sendStatus;

        public AiSendGiftImGuideBean() {
            clear();
        }

        /**
         * All three fields reset to the values the write path skips.
         */
        public AiSendGiftImGuideBean clear() {
            aiMsgId = "";
            aiMsgContent = "";
            sendStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.aiMsgId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.aiMsgId);
            }
            if (    !this.aiMsgContent.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2,
                                this.aiMsgContent);
            }
            // sendStatus 0 is not written, so after parsing, 0 can mean either 0 or absent.
            if (    this.sendStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3,
                                this.sendStatus);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.aiMsgId.equals("")) {
                output.writeString(1,
                        this.aiMsgId);
            }
            if (    !this.aiMsgContent.equals("")) {
                output.writeString(2,
                        this.aiMsgContent);
            }
            if (    this.sendStatus != 0) {
                output.writeInt32(3,
                        this.sendStatus);
            }
            super.writeTo(output);
        }

        @Override
        public AiSendGiftImGuideBean mergeFrom(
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
                    case 10: {
                        this.aiMsgId = input.readString();
                        break;
                    }
                    case 18: {
                        this.aiMsgContent = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 read as a varint.
                    case 24: {
                        this.sendStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static AiSendGiftImGuideBean parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new AiSendGiftImGuideBean from the whole buffer.
            return MessageNano.mergeFrom(new AiSendGiftImGuideBean(), data);
        }

        public static AiSendGiftImGuideBean parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AiSendGiftImGuideBean().mergeFrom(input);
        }
    }

    /**
     * Guide list: a top toast string (field 1) and AiSendGiftImGuideBean entries (repeated field
     * 2).
     */
    public static final class SendGiftImAiGuide extends
            MessageNano {

        private static volatile SendGiftImAiGuide[] _emptyArray;

        public static SendGiftImAiGuide[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendGiftImAiGuide[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * top Toast
         */
        public java.lang.String topToast;

        /**
         * list列表
         */
        public AiSendGiftImGuideBean[] guideBean;

        public SendGiftImAiGuide() {
            clear();
        }

        /**
         * guideBean starts as the bean class's shared empty array, so it is never null right after
         * clear().
         */
        public SendGiftImAiGuide clear() {
            topToast = "";
            //记录列表
            guideBean = AiSendGiftImGuideBean
                    .emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (    !this.topToast.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1,
                                this.topToast);
            }
            // Example: one bean with only aiMsgId "x" is 3 bytes inside, so it costs 1 + 1 + 3 =
            // 5; a null slot costs nothing.
            if (    this.guideBean != null
                    && this.guideBean.length > 0) {
                for (int i = 0;
                     i < this.guideBean.length; i++) {
                    AiSendGiftImGuideBean element =
                            this.guideBean[i];
                    if (    element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(
                                        2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (    !this.topToast.equals("")) {
                output.writeString(1,
                        this.topToast);
            }
            if (    this.guideBean != null
                    && this.guideBean.length > 0) {
                for (int i = 0;
                     i < this.guideBean.length; i++) {
                    AiSendGiftImGuideBean element =
                            this.guideBean[i];
                    if (    element != null) {
                        output.writeMessage(
                                2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public SendGiftImAiGuide mergeFrom(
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
                    case 10: {
                        this.topToast = input.readString();
                        break;
                    }
                    // Same run-at-a-time append as the other repeated message fields. With 1 bean
                    // held and a run of 1, the array has length 2 and i starts at 1, so the loop
                    // body never runs and only the final read fills index 1.
                    case 18: {
                        int arrayLength =
                                WireFormatNano
                                        .getRepeatedFieldArrayLength(
                                                input, 18);
                        int i =
                                this.guideBean == null
                                        ? 0
                                        : this.guideBean.length;
                        AiSendGiftImGuideBean[] newArray =
                                new AiSendGiftImGuideBean[i
                                        + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(
                                    this.guideBean, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] =
                                    new AiSendGiftImGuideBean();
                            input.readMessage(
                                    newArray[i]);
                            input.readTag();
                        }
                        newArray[i] =
                                new AiSendGiftImGuideBean();
                        input.readMessage(
                                newArray[i]);
                        // The list is swapped only after the run has been read; if a nested read
                        // throws, the old list stays.
                        this.guideBean = newArray;
                        break;
                    }
                }
            }
        }

        public static SendGiftImAiGuide parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a new SendGiftImAiGuide; beans from every tag-18 run in the buffer end up in
            // one list.
            return MessageNano.mergeFrom(new SendGiftImAiGuide(), data);
        }

        public static SendGiftImAiGuide parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SendGiftImAiGuide().mergeFrom(input);
        }
    }
}
