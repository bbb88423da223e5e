/*
 * Defines protobuf-nano message classes for a VIP feature set: requests, responses, pushed notices
 * and nested records such as level info, privileges and guide-scene settings. Each class with
 * fields follows one cycle. clear() sets proto3 defaults. computeSerializedSize() and writeTo()
 * emit only non-default fields, in ascending field-number order. mergeFrom() reads tags until the
 * input ends, fills the fields it knows and skips the rest. Responses pair an int code and a msg
 * string with a nested record from this interface, so parsing a response descends through the
 * nested types' own mergeFrom methods. All fields are public and mutable, and nothing here
 * synchronizes access to them.
 */
package com.velsanor.proto.nano;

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
 * Holds the shared int constants and every message class. Because this is an interface, each field
 * is implicitly public static final and each nested class is implicitly static, so instances need
 * no enclosing object.
 */
public interface VelsanorVip
{
    /**
     * AFTER_RECHARGE, ENTER_APP and EXIT_CHAT_OR_VIEW_PROFILE have the values 1, 0 and 2. These
     * are exactly the values the guide-scene parsers below accept for vipGuideScene; any other
     * number read from the wire is dropped.
     */
    int AFTER_RECHARGE = 1;
    int ENTER_APP = 0;
    int EXIT_CHAT_OR_VIEW_PROFILE = 2;
    /**
     * EXPIRE, INVALID, NORMAL and PAUSE make up a second group covering 0 to 3 that overlaps the
     * first group numerically. For example, EXPIRE and EXIT_CHAT_OR_VIEW_PROFILE are both 2, so a
     * bare int only has meaning once you know which group the field it came from uses.
     */
    int EXPIRE = 2;
    int INVALID = 3;
    int NORMAL = 0;
    int PAUSE = 1;

    /**
     * Carries two strings, title as field 1 and content as field 2, both length-delimited on the
     * wire.
     */
    public static final class OpenVipFeedbackUnicast extends MessageNano
    {
        /**
         * Lazily created zero-length array handed out by emptyArray(). The volatile modifier makes
         * the reference written by one thread visible to later unsynchronized reads in other
         * threads.
         */
        private static volatile OpenVipFeedbackUnicast[] _emptyArray;

        /**
         * Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The outer null
         * test skips the lock once the array exists. The inner test stops two threads that both
         * passed the outer test from each allocating an array. A zero-length array has no slots to
         * change, so every caller can share one instance.
         */
        public static OpenVipFeedbackUnicast[] emptyArray() {
            if (OpenVipFeedbackUnicast._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (OpenVipFeedbackUnicast._emptyArray == null) {
                        OpenVipFeedbackUnicast._emptyArray = new OpenVipFeedbackUnicast[0];
                    }
                }
            }
            return OpenVipFeedbackUnicast._emptyArray;
        }

        /**
         * Both strings are "" after clear(), never null. The size and write methods call equals on
         * them, so assigning null here would throw NullPointerException when the message is sized
         * or written.
         */
        public String title;
        public String content;

        /**
         * Runs clear() so a new instance starts with "" in its String fields instead of Java's
         * default null.
         */
        public OpenVipFeedbackUnicast() {
            this.clear();
        }

        /**
         * Resets both strings and sets cachedSize to -1, the MessageNano marker for a size not yet
         * computed, so the next getSerializedSize recomputes. It returns this so a reset can be
         * chained, as in new OpenVipFeedbackUnicast().clear().
         */
        public OpenVipFeedbackUnicast clear() {
            this.title = "";
            this.content = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Starts from the base size, which is zero for a plain MessageNano. Each non-empty string
         * adds one tag byte, a length varint and its UTF-8 bytes. A title of "Hi" with empty
         * content totals 1 + 1 + 2 = 4 bytes; a string over 127 UTF-8 bytes needs a two-byte
         * length prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty string is the proto3 default and is left off the wire, so a reader cannot
            // tell an empty title from a missing one.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            return size;
        }

        /**
         * Must write exactly the fields that computeSerializedSize counted, under the same
         * conditions. toByteArray allocates its buffer from that computed size, so any mismatch
         * overruns the buffer or leaves trailing bytes. Field 1 goes out before field 2 to keep
         * ascending order.
         */
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            // The base writeTo adds nothing for a plain MessageNano. Unknown fields met while
            // parsing were skipped rather than stored, so a parse followed by a write drops them.
            super.writeTo(output);
        }

        /**
         * Loops until readTag returns 0, which marks the end of the data or of the current length
         * limit. A tag is field number × 8 + wire type: 10 is field 1 as a length-delimited value
         * (1 × 8 + 2) and 18 is field 2. A repeated occurrence overwrites the earlier value.
         * Fields absent from the input keep what this object already held, so merging into a used
         * instance mixes old and new data.
         */
        @Override
        public OpenVipFeedbackUnicast mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        // parseUnknownField skips over the field's bytes and returns false only
                        // for an end-group tag. In that case parsing of this message stops and
                        // returns normally.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.title = input.readString();
                        continue;
                    }
                    case 18: {
                        this.content = input.readString();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses the whole array into a fresh instance through MessageNano.mergeFrom. That call
         * then checks that parsing ended on tag 0, so malformed bytes, or a stop on an end-group
         * tag before the data is used up, raise InvalidProtocolBufferNanoException.
         */
        public static OpenVipFeedbackUnicast parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<OpenVipFeedbackUnicast>mergeFrom(new OpenVipFeedbackUnicast(), data);
        }

        /**
         * Parses from the stream's current position up to its end or active limit. Unlike the
         * byte-array form, it does not check which tag ended the parse.
         */
        public static OpenVipFeedbackUnicast parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new OpenVipFeedbackUnicast().mergeFrom(input);
        }
    }

    /**
     * Pushes one int32 scene code as field 1. On parse, only the values 0, 1 and 2 are accepted.
     */
    public static final class PopupVipGuideUnicast extends MessageNano
    {
        private static volatile PopupVipGuideUnicast[] _emptyArray;

        /**
         * Same lazily built shared empty array as the other classes, created once under the
         * library lock.
         */
        public static PopupVipGuideUnicast[] emptyArray() {
            if (PopupVipGuideUnicast._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (PopupVipGuideUnicast._emptyArray == null) {
                        PopupVipGuideUnicast._emptyArray = new PopupVipGuideUnicast[0];
                    }
                }
            }
            return PopupVipGuideUnicast._emptyArray;
        }

        /**
         * Zero is the default and is not written, so scene 0 and an absent field look identical on
         * the wire.
         */
        public int vipGuideScene;

        public PopupVipGuideUnicast() {
            this.clear();
        }

        /**
         * Resets the scene to 0 and invalidates the cached size.
         */
        public PopupVipGuideUnicast clear() {
            this.vipGuideScene = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * computeInt32Size adds one tag byte plus the value's varint, so scene 1 costs 1 + 1 = 2
         * bytes. A negative int32 is sign-extended to a ten-byte varint, so -1 would cost 11
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vipGuideScene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.vipGuideScene);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes any non-zero value without checking the 0-to-2 range. A value such as 7 set
            // in code reaches the wire, though this class's parser would discard it on the
            // receiving side.
            if (this.vipGuideScene != 0) {
                output.writeInt32(1, this.vipGuideScene);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is field 1 as a varint. The value is read first and then filtered: 0, 1 or 2 is
         * stored, while any other value, such as 5, is consumed and dropped and the previous scene
         * stays in place.
         */
        @Override
        public PopupVipGuideUnicast mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                // Any tag other than 8 is skipped, or ends the parse if it is an end-group tag.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    final int value = input.readInt32();
                    // A value outside the listed cases leaves the switch and reaches the end of
                    // the loop body, so the loop moves on to the next tag. It does not return, and
                    // it does not keep the value as an unknown field.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.vipGuideScene = value;
                            continue;
                        }
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array and checks that it ended cleanly; see
         * OpenVipFeedbackUnicast.parseFrom for the failure cases.
         */
        public static PopupVipGuideUnicast parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<PopupVipGuideUnicast>mergeFrom(new PopupVipGuideUnicast(), data);
        }

        /**
         * Parses from an open stream without checking which tag ended the input.
         */
        public static PopupVipGuideUnicast parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new PopupVipGuideUnicast().mergeFrom(input);
        }
    }

    /**
     * Response with a status code (field 1), a msg string (field 2) and an optional nested
     * VipGuideSceneInfo (field 3).
     */
    public static final class PopupVipGuideResp extends MessageNano
    {
        private static volatile PopupVipGuideResp[] _emptyArray;

        /**
         * Shared empty-array accessor, built on first call under InternalNano.LAZY_INIT_LOCK.
         */
        public static PopupVipGuideResp[] emptyArray() {
            if (PopupVipGuideResp._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (PopupVipGuideResp._emptyArray == null) {
                        PopupVipGuideResp._emptyArray = new PopupVipGuideResp[0];
                    }
                }
            }
            return PopupVipGuideResp._emptyArray;
        }

        /**
         * int32 status; zero is the default and is not written, and negative codes take ten varint
         * bytes.
         */
        public int code;
        public String msg;
        /**
         * Null means the field is absent. It is written only when set, and parsing creates it the
         * first time field 3 appears.
         */
        public VipGuideSceneInfo vipGuideSceneInfo;

        public PopupVipGuideResp() {
            this.clear();
        }

        /**
         * Sets the nested reference to null rather than clearing the nested object. A
         * VipGuideSceneInfo that a caller still holds keeps its values.
         */
        public PopupVipGuideResp clear() {
            this.code = 0;
            this.msg = "";
            this.vipGuideSceneInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The nested message costs a tag byte, a length varint and its own size.
         * computeMessageSize asks the nested object for getSerializedSize, which also caches that
         * size for use during writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.vipGuideSceneInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.vipGuideSceneInfo);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // writeMessage writes the nested length from the nested object's cached size. The
            // nested object must therefore not change between sizing this message and writing it;
            // toByteArray sizes immediately before writing, which keeps the two in step.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.vipGuideSceneInfo != null) {
                output.writeMessage(3, this.vipGuideSceneInfo);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 18 and 26 are fields 1 to 3. For tag 26, readMessage reads a length, limits the
         * stream to that many bytes, runs the nested mergeFrom and then restores the outer limit.
         */
        @Override
        public PopupVipGuideResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        continue;
                    }
                    case 18: {
                        this.msg = input.readString();
                        continue;
                    }
                    case 26: {
                        // Allocates the nested message only on its first occurrence. Later tag-26
                        // fields merge into the same object instead of replacing it, so a later
                        // partial record updates only the fields it carries.
                        if (this.vipGuideSceneInfo == null) {
                            this.vipGuideSceneInfo = new VipGuideSceneInfo();
                        }
                        input.readMessage(this.vipGuideSceneInfo);
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Byte-array entry point; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static PopupVipGuideResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<PopupVipGuideResp>mergeFrom(new PopupVipGuideResp(), data);
        }

        /**
         * Stream entry point; reads until the stream ends or its limit is reached.
         */
        public static PopupVipGuideResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new PopupVipGuideResp().mergeFrom(input);
        }
    }

    /**
     * Request with the same single-field layout as PopupVipGuideUnicast: a scene code as field 1,
     * limited on parse to 0, 1 or 2.
     */
    public static final class PopupVipGuideReq extends MessageNano
    {
        private static volatile PopupVipGuideReq[] _emptyArray;

        /**
         * Lazily built shared empty array, same locking pattern as the other classes.
         */
        public static PopupVipGuideReq[] emptyArray() {
            if (PopupVipGuideReq._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (PopupVipGuideReq._emptyArray == null) {
                        PopupVipGuideReq._emptyArray = new PopupVipGuideReq[0];
                    }
                }
            }
            return PopupVipGuideReq._emptyArray;
        }

        /**
         * Default 0 is never written, so a request for scene 0 serializes to zero bytes.
         */
        public int vipGuideScene;

        public PopupVipGuideReq() {
            this.clear();
        }

        /**
         * Resets the scene to 0 and marks the cached size as unknown.
         */
        public PopupVipGuideReq clear() {
            this.vipGuideScene = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Either zero bytes, when the scene is 0, or one tag byte plus the varint; for the
         * accepted values 1 and 2 that is 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vipGuideScene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.vipGuideScene);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes whatever non-zero value the field holds; the 0-to-2 range is applied only
            // when parsing.
            if (this.vipGuideScene != 0) {
                output.writeInt32(1, this.vipGuideScene);
            }
            super.writeTo(output);
        }

        /**
         * Reads the tag-8 value and stores it only if it is 0, 1 or 2. Anything else is consumed
         * and discarded rather than kept as an unknown field, so it cannot be re-serialized later.
         */
        @Override
        public PopupVipGuideReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    final int value = input.readInt32();
                    // Values outside the cases fall out of the switch and the loop continues with
                    // the next tag.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.vipGuideScene = value;
                            continue;
                        }
                    }
                }
            }
            return this;
        }

        /**
         * Parses a complete byte array and verifies it ended on tag 0.
         */
        public static PopupVipGuideReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<PopupVipGuideReq>mergeFrom(new PopupVipGuideReq(), data);
        }

        /**
         * Parses from a positioned stream without the end-tag check.
         */
        public static PopupVipGuideReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new PopupVipGuideReq().mergeFrom(input);
        }
    }

    /**
     * Record of three strings: imageUrl (field 1), text (field 2) and title (field 3). Both
     * repeated lists in VipGuideInfo use it as their element type.
     */
    public static final class VipPrivilege extends MessageNano
    {
        private static volatile VipPrivilege[] _emptyArray;

        /**
         * Shared empty array. VipGuideInfo.clear() uses it as the initial value of both of its
         * privilege lists.
         */
        public static VipPrivilege[] emptyArray() {
            if (VipPrivilege._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (VipPrivilege._emptyArray == null) {
                        VipPrivilege._emptyArray = new VipPrivilege[0];
                    }
                }
            }
            return VipPrivilege._emptyArray;
        }

        /**
         * All three strings default to "" and must not be set to null, because sizing and writing
         * call equals on them.
         */
        public String imageUrl;
        public String text;
        public String title;

        public VipPrivilege() {
            this.clear();
        }

        /**
         * Resets the three strings and invalidates the cached size.
         */
        public VipPrivilege clear() {
            this.imageUrl = "";
            this.text = "";
            this.title = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty string adds a tag byte, a length varint and its UTF-8 bytes. An ASCII
         * imageUrl of 10 characters plus a 4-character title gives (1 + 1 + 10) + (1 + 1 + 4) = 18
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in order 1, 2, 3, skipping empty strings.
            if (!this.imageUrl.equals("")) {
                output.writeString(1, this.imageUrl);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3, each length-delimited. When one of these
         * records sits inside a VipGuideInfo list, this loop ends at tag 0 because readMessage has
         * limited the stream to the record's length.
         */
        @Override
        public VipPrivilege mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.imageUrl = input.readString();
                        continue;
                    }
                    case 18: {
                        this.text = input.readString();
                        continue;
                    }
                    case 26: {
                        this.title = input.readString();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses one standalone record from a byte array, checking that it ended cleanly.
         */
        public static VipPrivilege parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<VipPrivilege>mergeFrom(new VipPrivilege(), data);
        }

        /**
         * Parses one record from a stream up to its end or limit.
         */
        public static VipPrivilege parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new VipPrivilege().mergeFrom(input);
        }
    }

    /**
     * Guide panel data: title and subtitle strings plus two repeated VipPrivilege lists as fields
     * 3 and 4. Each list is stored as an array that grows as its occurrences are parsed.
     */
    public static final class VipGuideInfo extends MessageNano
    {
        private static volatile VipGuideInfo[] _emptyArray;

        /**
         * Shared zero-length array, created once under the library lock.
         */
        public static VipGuideInfo[] emptyArray() {
            if (VipGuideInfo._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (VipGuideInfo._emptyArray == null) {
                        VipGuideInfo._emptyArray = new VipGuideInfo[0];
                    }
                }
            }
            return VipGuideInfo._emptyArray;
        }

        public String title;
        public String subtitle;
        /**
         * Both arrays are non-null after clear(), which points them at the shared empty array.
         * Null entries are allowed: sizing and writing skip them, so they vanish after a round
         * trip.
         */
        public VipPrivilege[] vipPrivileges;
        public VipPrivilege[] vipGuidePrivileges;

        public VipGuideInfo() {
            this.clear();
        }

        /**
         * Assigns the shared zero-length array rather than allocating. The parser never writes
         * into it, because it always copies into a new, larger array before adding elements.
         */
        public VipGuideInfo clear() {
            this.title = "";
            this.subtitle = "";
            this.vipPrivileges = VipPrivilege.emptyArray();
            this.vipGuidePrivileges = VipPrivilege.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element counts as its own field-3 or field-4 entry: one tag byte, a length
         * varint and the element's size. Two privileges of 12 and 20 bytes add (1 + 1 + 12) + (1 +
         * 1 + 20) = 36.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
            }
            // A null array or an empty one adds nothing; the loop also skips null slots.
            if (this.vipPrivileges != null && this.vipPrivileges.length > 0) {
                for (int i = 0; i < this.vipPrivileges.length; ++i) {
                    final VipPrivilege element = this.vipPrivileges[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.vipGuidePrivileges != null && this.vipGuidePrivileges.length > 0) {
                for (int i = 0; i < this.vipGuidePrivileges.length; ++i) {
                    final VipPrivilege element = this.vipGuidePrivileges[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                output.writeString(2, this.subtitle);
            }
            // Elements are written in array order, each as a separately tagged message, so a
            // parser rebuilds the same order. All of vipPrivileges is written before any of
            // vipGuidePrivileges.
            if (this.vipPrivileges != null && this.vipPrivileges.length > 0) {
                for (int i = 0; i < this.vipPrivileges.length; ++i) {
                    final VipPrivilege element = this.vipPrivileges[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.vipGuidePrivileges != null && this.vipGuidePrivileges.length > 0) {
                for (int i = 0; i < this.vipGuidePrivileges.length; ++i) {
                    final VipPrivilege element = this.vipGuidePrivileges[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are the two strings. Tags 26 and 34 start runs of privileges for fields 3
         * and 4, and each run is appended to the matching array.
         */
        @Override
        public VipGuideInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.title = input.readString();
                        continue;
                    }
                    case 18: {
                        this.subtitle = input.readString();
                        continue;
                    }
                    case 26: {
                        // getRepeatedFieldArrayLength looks ahead, counting how many consecutive
                        // tag-26 fields start here including the current one, then rewinds. So i
                        // becomes the number of elements in this run, always at least 1.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        final int n = (this.vipPrivileges == null) ? 0 : this.vipPrivileges.length;
                        // The new array has room for the old elements plus the run. Old elements
                        // are copied in first, so a second, separate run of field 3 is appended
                        // after the first rather than replacing it.
                        final VipPrivilege[] array = new VipPrivilege[n + i];
                        if (n != 0) {
                            System.arraycopy(this.vipPrivileges, 0, array, 0, n);
                        }
                        // Worked case: 2 existing elements and a run of 3 give an array of 5. The
                        // loop fills slots 2 and 3, reading each message and then the next tag-26
                        // tag. Slot 4 is read after the loop without consuming a tag, which leaves
                        // the outer loop to read whatever follows the run.
                        i = n;
                        while (i < array.length - 1) {
                            array[i] = new VipPrivilege();
                            input.readMessage(array[i]);
                            // Consumes the tag in front of the next element of the run. The
                            // look-ahead already established that it is 26, so its value is not
                            // checked.
                            input.readTag();
                            ++i;
                        }
                        // The last element of the run is read outside the loop so that no extra
                        // tag is swallowed. With a run of 1 and an empty array, the loop body
                        // never runs and only this read happens.
                        array[i] = new VipPrivilege();
                        input.readMessage(array[i]);
                        this.vipPrivileges = array;
                        continue;
                    }
                    case 34: {
                        // Same append logic for vipGuidePrivileges under tag 34 (field 4, wire
                        // type 2). Runs of fields 3 and 4 can interleave in the input, and each
                        // run appends to its own array.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        final int n = (this.vipGuidePrivileges == null) ? 0 : this.vipGuidePrivileges.length;
                        final VipPrivilege[] array = new VipPrivilege[n + i];
                        if (n != 0) {
                            System.arraycopy(this.vipGuidePrivileges, 0, array, 0, n);
                        }
                        i = n;
                        while (i < array.length - 1) {
                            array[i] = new VipPrivilege();
                            input.readMessage(array[i]);
                            input.readTag();
                            ++i;
                        }
                        array[i] = new VipPrivilege();
                        input.readMessage(array[i]);
                        this.vipGuidePrivileges = array;
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a complete byte array, with both privilege lists starting from the shared empty
         * array.
         */
        public static VipGuideInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<VipGuideInfo>mergeFrom(new VipGuideInfo(), data);
        }

        /**
         * Parses from an open stream into a fresh instance.
         */
        public static VipGuideInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new VipGuideInfo().mergeFrom(input);
        }
    }

    /**
     * Per-scene settings: a scene code (field 1, int32 limited to 0 to 2 on parse), an isPopup
     * flag (field 2, bool) and popupValue (field 3, int64). GetVipGuideResp uses this type as its
     * map value, and PopupVipGuideResp nests it directly.
     */
    public static final class VipGuideSceneInfo extends MessageNano
    {
        private static volatile VipGuideSceneInfo[] _emptyArray;

        /**
         * Lazily built shared empty array, guarded by the library lock.
         */
        public static VipGuideSceneInfo[] emptyArray() {
            if (VipGuideSceneInfo._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (VipGuideSceneInfo._emptyArray == null) {
                        VipGuideSceneInfo._emptyArray = new VipGuideSceneInfo[0];
                    }
                }
            }
            return VipGuideSceneInfo._emptyArray;
        }

        public int vipGuideScene;
        /**
         * False is the default and is not written; only true produces bytes.
         */
        public boolean isPopup;
        /**
         * Zero is the default and is omitted. As an int64, a negative value costs a ten-byte
         * varint.
         */
        public long popupValue;

        public VipGuideSceneInfo() {
            this.clear();
        }

        /**
         * Resets the scene to 0, the flag to false and the value to 0, and invalidates the cached
         * size.
         */
        public VipGuideSceneInfo clear() {
            this.vipGuideScene = 0;
            this.isPopup = false;
            this.popupValue = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Scene 1, isPopup true and popupValue 300 total 2 + 2 + 3 = 7 bytes. The scene is a tag
         * byte plus one varint byte, the flag is tag 16 plus one byte, and 300 is a tag byte plus
         * a two-byte varint because it is at least 128.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vipGuideScene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.vipGuideScene);
            }
            if (this.isPopup) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isPopup);
            }
            if (this.popupValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.popupValue);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in order 1, 2, 3. The scene is written even if it lies outside 0 to 2,
            // since the range is applied only on parse.
            if (this.vipGuideScene != 0) {
                output.writeInt32(1, this.vipGuideScene);
            }
            if (this.isPopup) {
                output.writeBool(2, this.isPopup);
            }
            if (this.popupValue != 0L) {
                output.writeInt64(3, this.popupValue);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 goes to the else branch, where its value passes the 0-to-2 filter. Tags 16 and 24
         * are fields 2 and 3 as varints. Any other tag is skipped, or ends the parse if it is an
         * end-group tag.
         */
        @Override
        public VipGuideSceneInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 8) {
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                        }
                        case 16: {
                            // readBool treats any non-zero varint as true, so a sender writing 2
                            // still yields true here.
                            this.isPopup = input.readBool();
                            continue;
                        }
                        case 24: {
                            this.popupValue = input.readInt64();
                            continue;
                        }
                    }
                }
                else {
                    // Stores the scene only if it is 0, 1 or 2. Otherwise the value is consumed
                    // and lost, the current scene is kept, and the loop goes on to the next tag.
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.vipGuideScene = value;
                            continue;
                        }
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static VipGuideSceneInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<VipGuideSceneInfo>mergeFrom(new VipGuideSceneInfo(), data);
        }

        /**
         * Parses from a positioned stream without the end-tag check.
         */
        public static VipGuideSceneInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new VipGuideSceneInfo().mergeFrom(input);
        }
    }

    /**
     * Response with code, msg, an optional VipGuideInfo (field 3) and a map from string keys to
     * VipGuideSceneInfo values (field 4). On the wire, the map is a sequence of entry messages.
     */
    public static final class GetVipGuideResp extends MessageNano
    {
        private static volatile GetVipGuideResp[] _emptyArray;

        /**
         * Shared zero-length array, created once under the library lock.
         */
        public static GetVipGuideResp[] emptyArray() {
            if (GetVipGuideResp._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (GetVipGuideResp._emptyArray == null) {
                        GetVipGuideResp._emptyArray = new GetVipGuideResp[0];
                    }
                }
            }
            return GetVipGuideResp._emptyArray;
        }

        public int code;
        public String msg;
        /**
         * Null means absent. A second field-3 occurrence merges into the existing object,
         * appending to its privilege lists.
         */
        public VipGuideInfo vipGuideInfo;
        /**
         * Null means no entries, and then nothing is written. Keys are unique, so when a key
         * appears in two entries on the wire, the one read last stays in the map.
         */
        public Map<String, VipGuideSceneInfo> vipGuideSceneMap;

        public GetVipGuideResp() {
            this.clear();
        }

        /**
         * Sets the map to null rather than to an empty map, so callers must null-check
         * vipGuideSceneMap before reading it after a reset or a parse with no field-4 entries.
         */
        public GetVipGuideResp clear() {
            this.code = 0;
            this.msg = "";
            this.vipGuideInfo = null;
            this.vipGuideSceneMap = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.vipGuideInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.vipGuideInfo);
            }
            // The arguments 4, 9 and 11 give the field number, the key type and the value type; 9
            // and 11 are protobuf's field-type codes for string and message. Each entry costs a
            // tag, a length and the encoded key and value.
            if (this.vipGuideSceneMap != null) {
                size += InternalNano.computeMapFieldSize(this.vipGuideSceneMap, 4, 9, 11);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.vipGuideInfo != null) {
                output.writeMessage(3, this.vipGuideInfo);
            }
            if (this.vipGuideSceneMap != null) {
                // Entries are written in the map's own iteration order. Two maps with the same
                // contents can therefore produce different byte sequences, depending on the map
                // implementation.
                InternalNano.serializeMapField(output, this.vipGuideSceneMap, 4, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public GetVipGuideResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call, so every map entry parsed in this call builds its map through
            // the same factory.
            final MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        continue;
                    }
                    case 18: {
                        this.msg = input.readString();
                        continue;
                    }
                    case 26: {
                        if (this.vipGuideInfo == null) {
                            this.vipGuideInfo = new VipGuideInfo();
                        }
                        input.readMessage(this.vipGuideInfo);
                        continue;
                    }
                    case 34: {
                        // Each tag-34 field is one entry message. mergeMapEntry reads the key (tag
                        // 10 inside the entry) and the value (tag 18) into a fresh
                        // VipGuideSceneInfo, so entries never share a value object. It creates the
                        // map through the factory when the field is null, puts the pair and
                        // returns the map, which is assigned back because it may have just been
                        // created.
                        this.vipGuideSceneMap = InternalNano.<String, VipGuideSceneInfo>mergeMapEntry(input, this.vipGuideSceneMap, mapFactory, 9, 11, new VipGuideSceneInfo(), 10, 18);
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array, including any map entries, with the end-tag check.
         */
        public static GetVipGuideResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GetVipGuideResp>mergeFrom(new GetVipGuideResp(), data);
        }

        /**
         * Parses from an open stream into a fresh instance.
         */
        public static GetVipGuideResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GetVipGuideResp().mergeFrom(input);
        }
    }

    /**
     * Request with no fields. It inherits the base size and writeTo, so it serializes to zero
     * bytes, and parsing only skips whatever fields arrive.
     */
    public static final class GetVipGuideReq extends MessageNano
    {
        private static volatile GetVipGuideReq[] _emptyArray;

        /**
         * Shared empty array, built once under the library lock.
         */
        public static GetVipGuideReq[] emptyArray() {
            if (GetVipGuideReq._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (GetVipGuideReq._emptyArray == null) {
                        GetVipGuideReq._emptyArray = new GetVipGuideReq[0];
                    }
                }
            }
            return GetVipGuideReq._emptyArray;
        }

        public GetVipGuideReq() {
            this.clear();
        }

        /**
         * With no fields to reset, it only marks the cached size as unknown.
         */
        public GetVipGuideReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * The do-while reads a tag before testing it. Parsing ends when readTag returns 0 or when
         * parseUnknownField returns false on an end-group tag; every other field is skipped.
         */
        @Override
        public GetVipGuideReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        /**
         * Accepts any well-formed bytes, since every field is skipped; only malformed framing
         * raises an exception.
         */
        public static GetVipGuideReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<GetVipGuideReq>mergeFrom(new GetVipGuideReq(), data);
        }

        /**
         * Consumes and discards every field from the stream up to its end or limit.
         */
        public static GetVipGuideReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GetVipGuideReq().mergeFrom(input);
        }
    }

    /**
     * Response with code, msg and four repeated string lists as fields 3 to 6: vipImageList,
     * svipImageList, vipFuncList and svipFuncList.
     */
    public static final class QueryVipConfigResp extends MessageNano
    {
        private static volatile QueryVipConfigResp[] _emptyArray;

        /**
         * Lazily built shared empty array, created under the library lock.
         */
        public static QueryVipConfigResp[] emptyArray() {
            if (QueryVipConfigResp._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (QueryVipConfigResp._emptyArray == null) {
                        QueryVipConfigResp._emptyArray = new QueryVipConfigResp[0];
                    }
                }
            }
            return QueryVipConfigResp._emptyArray;
        }

        public int code;
        public String msg;
        /**
         * The four lists default to the library's shared empty String array and are non-null after
         * clear(). Null elements inside a list are skipped when sizing and writing.
         */
        public String[] vipImageList;
        public String[] svipImageList;
        public String[] vipFuncList;
        public String[] svipFuncList;

        public QueryVipConfigResp() {
            this.clear();
        }

        /**
         * Points all four lists at the shared empty array. Parsing never writes into that array;
         * it always copies into a new one.
         */
        public QueryVipConfigResp clear() {
            this.code = 0;
            this.msg = "";
            this.vipImageList = WireFormatNano.EMPTY_STRING_ARRAY;
            this.svipImageList = WireFormatNano.EMPTY_STRING_ARRAY;
            this.vipFuncList = WireFormatNano.EMPTY_STRING_ARRAY;
            this.svipFuncList = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds code and msg like the other responses, then prices each list as payload plus tags.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.vipImageList != null && this.vipImageList.length > 0) {
                // Sums the payload sizes first and adds the tags at the end. Each present element
                // costs one tag byte because tags 26, 34, 42 and 50 are all below 128 and fit in a
                // one-byte varint. For ["ab", "c"], dataSize is (1 + 2) + (1 + 1) = 5 and two tags
                // make 7.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.vipImageList.length; ++i) {
                    final String element = this.vipImageList[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // dataCount excludes null slots, so only strings that writeTo will actually emit
                // are charged a tag byte. This keeps the total equal to the bytes written.
                size = size + dataSize + 1 * dataCount;
            }
            // Same pricing for field 4; its tag 34 is also a single byte.
            if (this.svipImageList != null && this.svipImageList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.svipImageList.length; ++i) {
                    final String element = this.svipImageList[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = size + dataSize + 1 * dataCount;
            }
            // Same pricing for field 5, tag 42.
            if (this.vipFuncList != null && this.vipFuncList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.vipFuncList.length; ++i) {
                    final String element = this.vipFuncList[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = size + dataSize + 1 * dataCount;
            }
            // Same pricing for field 6, tag 50. Adding a list at field 16 or above would need
            // two-byte tags and a different multiplier.
            if (this.svipFuncList != null && this.svipFuncList.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.svipFuncList.length; ++i) {
                    final String element = this.svipFuncList[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = size + dataSize + 1 * dataCount;
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            // Each string is its own tagged field rather than part of a packed block, which
            // matches the per-element tag byte counted in computeSerializedSize.
            if (this.vipImageList != null && this.vipImageList.length > 0) {
                for (int i = 0; i < this.vipImageList.length; ++i) {
                    final String element = this.vipImageList[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            // Field 4 entries are written only after all field 3 entries, then fields 5 and 6
            // follow in turn.
            if (this.svipImageList != null && this.svipImageList.length > 0) {
                for (int i = 0; i < this.svipImageList.length; ++i) {
                    final String element = this.svipImageList[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (this.vipFuncList != null && this.vipFuncList.length > 0) {
                for (int i = 0; i < this.vipFuncList.length; ++i) {
                    final String element = this.vipFuncList[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if (this.svipFuncList != null && this.svipFuncList.length > 0) {
                for (int i = 0; i < this.svipFuncList.length; ++i) {
                    final String element = this.svipFuncList[i];
                    if (element != null) {
                        output.writeString(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 18 are code and msg. Tags 26, 34, 42 and 50 each start a run of strings for
         * one list, and the run is appended to that list.
         */
        @Override
        public QueryVipConfigResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        continue;
                    }
                    case 18: {
                        this.msg = input.readString();
                        continue;
                    }
                    case 26: {
                        // k is the length of the run of consecutive tag-26 fields starting here,
                        // found by look-ahead and rewind; it is at least 1.
                        final int k = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        final int len = (this.vipImageList == null) ? 0 : this.vipImageList.length;
                        // Old strings are copied to the front, so separate runs of field 3 in one
                        // input accumulate in arrival order.
                        final String[] newArray = new String[len + k];
                        if (len != 0) {
                            System.arraycopy(this.vipImageList, 0, newArray, 0, len);
                        }
                        int j;
                        // For 1 existing string and a run of 2, newArray has 3 slots. The loop
                        // fills slot 1 and consumes the next tag, then slot 2 is filled after the
                        // loop. With an empty list and a run of 1, the loop body never runs.
                        for (j = len; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        // The final string of the run is read without consuming a following tag,
                        // so the outer loop sees the next field intact.
                        newArray[j] = input.readString();
                        this.vipImageList = newArray;
                        continue;
                    }
                    case 34: {
                        // Same append for svipImageList under tag 34 (field 4).
                        final int k = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        final int len = (this.svipImageList == null) ? 0 : this.svipImageList.length;
                        final String[] newArray = new String[len + k];
                        if (len != 0) {
                            System.arraycopy(this.svipImageList, 0, newArray, 0, len);
                        }
                        int j;
                        for (j = len; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[j] = input.readString();
                        this.svipImageList = newArray;
                        continue;
                    }
                    case 42: {
                        // Same append for vipFuncList under tag 42 (field 5).
                        final int k = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        final int len = (this.vipFuncList == null) ? 0 : this.vipFuncList.length;
                        final String[] newArray = new String[len + k];
                        if (len != 0) {
                            System.arraycopy(this.vipFuncList, 0, newArray, 0, len);
                        }
                        int j;
                        for (j = len; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[j] = input.readString();
                        this.vipFuncList = newArray;
                        continue;
                    }
                    case 50: {
                        // Same append for svipFuncList under tag 50 (field 6).
                        final int k = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        final int len = (this.svipFuncList == null) ? 0 : this.svipFuncList.length;
                        final String[] newArray = new String[len + k];
                        if (len != 0) {
                            System.arraycopy(this.svipFuncList, 0, newArray, 0, len);
                        }
                        int j;
                        for (j = len; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[j] = input.readString();
                        this.svipFuncList = newArray;
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check; all four lists start empty.
         */
        public static QueryVipConfigResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<QueryVipConfigResp>mergeFrom(new QueryVipConfigResp(), data);
        }

        /**
         * Parses from an open stream into a fresh instance.
         */
        public static QueryVipConfigResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new QueryVipConfigResp().mergeFrom(input);
        }
    }

    /**
     * Request holding one int64 uid as field 1.
     */
    public static final class QueryVipConfigReq extends MessageNano
    {
        private static volatile QueryVipConfigReq[] _emptyArray;

        /**
         * Shared empty-array accessor using the library lock.
         */
        public static QueryVipConfigReq[] emptyArray() {
            if (QueryVipConfigReq._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (QueryVipConfigReq._emptyArray == null) {
                        QueryVipConfigReq._emptyArray = new QueryVipConfigReq[0];
                    }
                }
            }
            return QueryVipConfigReq._emptyArray;
        }

        /**
         * Zero is the default and is never sent, so a uid of 0 cannot be told apart from no uid at
         * all.
         */
        public long uid;

        public QueryVipConfigReq() {
            this.clear();
        }

        /**
         * Resets uid to 0 and invalidates the cached size.
         */
        public QueryVipConfigReq clear() {
            this.uid = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A uid of 1000 costs 1 tag byte plus a 2-byte varint, 3 in total. A negative uid costs 11
         * bytes because int64 varints of negative numbers use ten bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 stores uid; every other tag is skipped. After a store, control reaches the end of
         * the loop body and reads the next tag, so when uid appears twice the last value wins.
         */
        @Override
        public QueryVipConfigReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    this.uid = input.readInt64();
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static QueryVipConfigReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<QueryVipConfigReq>mergeFrom(new QueryVipConfigReq(), data);
        }

        /**
         * Parses from a positioned stream.
         */
        public static QueryVipConfigReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new QueryVipConfigReq().mergeFrom(input);
        }
    }

    /**
     * Response with code, msg and an optional nested UserVipClientNotice as field 3.
     */
    public static final class QueryUserVipClientNoticeResp extends MessageNano
    {
        private static volatile QueryUserVipClientNoticeResp[] _emptyArray;

        /**
         * Lazily built shared empty array under the library lock.
         */
        public static QueryUserVipClientNoticeResp[] emptyArray() {
            if (QueryUserVipClientNoticeResp._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (QueryUserVipClientNoticeResp._emptyArray == null) {
                        QueryUserVipClientNoticeResp._emptyArray = new QueryUserVipClientNoticeResp[0];
                    }
                }
            }
            return QueryUserVipClientNoticeResp._emptyArray;
        }

        public int code;
        public String msg;
        /**
         * Null means absent; it is created on the first field-3 occurrence during parsing.
         */
        public UserVipClientNotice userVipClientNotice;

        public QueryUserVipClientNoticeResp() {
            this.clear();
        }

        /**
         * Drops the nested reference without touching the nested object.
         */
        public QueryUserVipClientNoticeResp clear() {
            this.code = 0;
            this.msg = "";
            this.userVipClientNotice = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Code -1 costs 11 bytes because a negative int32 is sign-extended to ten varint bytes;
         * code 0 costs nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.userVipClientNotice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.userVipClientNotice);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.userVipClientNotice != null) {
                output.writeMessage(3, this.userVipClientNotice);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 18 and 26 are fields 1 to 3. A second tag-26 occurrence merges into the existing
         * notice, so fields it omits keep their earlier values.
         */
        @Override
        public QueryUserVipClientNoticeResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        continue;
                    }
                    case 18: {
                        this.msg = input.readString();
                        continue;
                    }
                    case 26: {
                        if (this.userVipClientNotice == null) {
                            this.userVipClientNotice = new UserVipClientNotice();
                        }
                        input.readMessage(this.userVipClientNotice);
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Byte-array entry point with the end-tag check.
         */
        public static QueryUserVipClientNoticeResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<QueryUserVipClientNoticeResp>mergeFrom(new QueryUserVipClientNoticeResp(), data);
        }

        /**
         * Stream entry point reading to the end or the active limit.
         */
        public static QueryUserVipClientNoticeResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new QueryUserVipClientNoticeResp().mergeFrom(input);
        }
    }

    /**
     * Request with one int64 uid as field 1, the same layout as QueryVipConfigReq and
     * QueryVipInfoReq.
     */
    public static final class QueryUserVipClientNoticeReq extends MessageNano
    {
        private static volatile QueryUserVipClientNoticeReq[] _emptyArray;

        /**
         * Shared empty array, created once under the library lock.
         */
        public static QueryUserVipClientNoticeReq[] emptyArray() {
            if (QueryUserVipClientNoticeReq._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (QueryUserVipClientNoticeReq._emptyArray == null) {
                        QueryUserVipClientNoticeReq._emptyArray = new QueryUserVipClientNoticeReq[0];
                    }
                }
            }
            return QueryUserVipClientNoticeReq._emptyArray;
        }

        public long uid;

        public QueryUserVipClientNoticeReq() {
            this.clear();
        }

        /**
         * Resets uid and marks the cached size as unknown.
         */
        public QueryUserVipClientNoticeReq clear() {
            this.uid = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Zero bytes for uid 0; otherwise one tag byte plus a varint of 1 to 10 bytes.
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        /**
         * Stores each tag-8 value, so the last uid in the input wins; other tags are skipped.
         */
        @Override
        public QueryUserVipClientNoticeReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    this.uid = input.readInt64();
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static QueryUserVipClientNoticeReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<QueryUserVipClientNoticeReq>mergeFrom(new QueryUserVipClientNoticeReq(), data);
        }

        /**
         * Parses from an open stream.
         */
        public static QueryUserVipClientNoticeReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new QueryUserVipClientNoticeReq().mergeFrom(input);
        }
    }

    /**
     * Notice with nine fields numbered 1 to 9 in declaration order: title and content strings,
     * gift id, name, count, price and icon, then a recommended uid and an avatar string.
     */
    public static final class ReceiveVipGifNotice extends MessageNano
    {
        private static volatile ReceiveVipGifNotice[] _emptyArray;

        /**
         * Shared empty array, built once under the library lock.
         */
        public static ReceiveVipGifNotice[] emptyArray() {
            if (ReceiveVipGifNotice._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (ReceiveVipGifNotice._emptyArray == null) {
                        ReceiveVipGifNotice._emptyArray = new ReceiveVipGifNotice[0];
                    }
                }
            }
            return ReceiveVipGifNotice._emptyArray;
        }

        public String title;
        public String content;
        /**
         * giftId and giftNum are int32, while giftPrice and recommendUid are int64. All four are
         * omitted from the wire when zero.
         */
        public int giftId;
        public String giftName;
        public int giftNum;
        public long giftPrice;
        public String giftIcon;
        public long recommendUid;
        public String recommendAvatar;

        public ReceiveVipGifNotice() {
            this.clear();
        }

        /**
         * Resets all nine fields to "", 0 or 0L and invalidates the cached size.
         */
        public ReceiveVipGifNotice clear() {
            this.title = "";
            this.content = "";
            this.giftId = 0;
            this.giftName = "";
            this.giftNum = 0;
            this.giftPrice = 0L;
            this.giftIcon = "";
            this.recommendUid = 0L;
            this.recommendAvatar = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-default field adds its tag byte plus payload. For example, giftId 5, giftNum 1
         * and giftPrice 200 cost 2 + 2 + 3 = 7 bytes, because 200 needs a two-byte varint.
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
            if (this.giftId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.giftId);
            }
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.giftName);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.giftNum);
            }
            if (this.giftPrice != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.giftPrice);
            }
            if (!this.giftIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.giftIcon);
            }
            if (this.recommendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.recommendUid);
            }
            if (!this.recommendAvatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.recommendAvatar);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 through 9 in order, each guarded by the same default test used in
            // computeSerializedSize.
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.giftId != 0) {
                output.writeInt32(3, this.giftId);
            }
            if (!this.giftName.equals("")) {
                output.writeString(4, this.giftName);
            }
            if (this.giftNum != 0) {
                output.writeInt32(5, this.giftNum);
            }
            if (this.giftPrice != 0L) {
                output.writeInt64(6, this.giftPrice);
            }
            if (!this.giftIcon.equals("")) {
                output.writeString(7, this.giftIcon);
            }
            if (this.recommendUid != 0L) {
                output.writeInt64(8, this.recommendUid);
            }
            if (!this.recommendAvatar.equals("")) {
                output.writeString(9, this.recommendAvatar);
            }
            super.writeTo(output);
        }

        /**
         * Tag = field × 8 + wire type. Strings at fields 1, 2, 4, 7 and 9 arrive as 10, 18, 34, 58
         * and 74; varints at fields 3, 5, 6 and 8 arrive as 24, 40, 48 and 64. Renumbering a field
         * means changing its case, its size term and its write call together.
         */
        @Override
        public ReceiveVipGifNotice mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.title = input.readString();
                        continue;
                    }
                    case 18: {
                        this.content = input.readString();
                        continue;
                    }
                    case 24: {
                        this.giftId = input.readInt32();
                        continue;
                    }
                    case 34: {
                        this.giftName = input.readString();
                        continue;
                    }
                    case 40: {
                        this.giftNum = input.readInt32();
                        continue;
                    }
                    case 48: {
                        this.giftPrice = input.readInt64();
                        continue;
                    }
                    case 58: {
                        this.giftIcon = input.readString();
                        continue;
                    }
                    case 64: {
                        this.recommendUid = input.readInt64();
                        continue;
                    }
                    case 74: {
                        this.recommendAvatar = input.readString();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static ReceiveVipGifNotice parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<ReceiveVipGifNotice>mergeFrom(new ReceiveVipGifNotice(), data);
        }

        /**
         * Parses from an open stream into a fresh instance.
         */
        public static ReceiveVipGifNotice parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new ReceiveVipGifNotice().mergeFrom(input);
        }
    }

    /**
     * Notice with eight fields numbered 1 to 8: title, content, diamondNum (int32),
     * diamondImageUrl, privilegeNum (int64), privilegeImageUrl, recommendUid (int64) and
     * recommendAvatar.
     */
    public static final class IssueVipRewardNotice extends MessageNano
    {
        private static volatile IssueVipRewardNotice[] _emptyArray;

        /**
         * Lazily built shared empty array under the library lock.
         */
        public static IssueVipRewardNotice[] emptyArray() {
            if (IssueVipRewardNotice._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (IssueVipRewardNotice._emptyArray == null) {
                        IssueVipRewardNotice._emptyArray = new IssueVipRewardNotice[0];
                    }
                }
            }
            return IssueVipRewardNotice._emptyArray;
        }

        public String title;
        public String content;
        public int diamondNum;
        public String diamondImageUrl;
        public long privilegeNum;
        public String privilegeImageUrl;
        public long recommendUid;
        public String recommendAvatar;

        public IssueVipRewardNotice() {
            this.clear();
        }

        /**
         * Resets every string to "" and every number to zero, and invalidates the cached size.
         */
        public IssueVipRewardNotice clear() {
            this.title = "";
            this.content = "";
            this.diamondNum = 0;
            this.diamondImageUrl = "";
            this.privilegeNum = 0L;
            this.privilegeImageUrl = "";
            this.recommendUid = 0L;
            this.recommendAvatar = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * With diamondNum 100 and privilegeNum 3 and everything else at its default, the size is
         * (1 + 1) + (1 + 1) = 4 bytes, since both values fit in one varint byte.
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
            if (this.diamondNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.diamondNum);
            }
            if (!this.diamondImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.diamondImageUrl);
            }
            if (this.privilegeNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.privilegeNum);
            }
            if (!this.privilegeImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.privilegeImageUrl);
            }
            if (this.recommendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.recommendUid);
            }
            if (!this.recommendAvatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.recommendAvatar);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 8 in ascending order, skipping defaults.
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.diamondNum != 0) {
                output.writeInt32(3, this.diamondNum);
            }
            if (!this.diamondImageUrl.equals("")) {
                output.writeString(4, this.diamondImageUrl);
            }
            if (this.privilegeNum != 0L) {
                output.writeInt64(5, this.privilegeNum);
            }
            if (!this.privilegeImageUrl.equals("")) {
                output.writeString(6, this.privilegeImageUrl);
            }
            if (this.recommendUid != 0L) {
                output.writeInt64(7, this.recommendUid);
            }
            if (!this.recommendAvatar.equals("")) {
                output.writeString(8, this.recommendAvatar);
            }
            super.writeTo(output);
        }

        /**
         * Strings at fields 1, 2, 4, 6 and 8 arrive as tags 10, 18, 34, 50 and 66. Varints at
         * fields 3, 5 and 7 arrive as 24, 40 and 56. Any other tag is skipped.
         */
        @Override
        public IssueVipRewardNotice mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.title = input.readString();
                        continue;
                    }
                    case 18: {
                        this.content = input.readString();
                        continue;
                    }
                    case 24: {
                        this.diamondNum = input.readInt32();
                        continue;
                    }
                    case 34: {
                        this.diamondImageUrl = input.readString();
                        continue;
                    }
                    case 40: {
                        this.privilegeNum = input.readInt64();
                        continue;
                    }
                    case 50: {
                        this.privilegeImageUrl = input.readString();
                        continue;
                    }
                    case 56: {
                        this.recommendUid = input.readInt64();
                        continue;
                    }
                    case 66: {
                        this.recommendAvatar = input.readString();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static IssueVipRewardNotice parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<IssueVipRewardNotice>mergeFrom(new IssueVipRewardNotice(), data);
        }

        /**
         * Parses from a positioned stream.
         */
        public static IssueVipRewardNotice parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new IssueVipRewardNotice().mergeFrom(input);
        }
    }

    /**
     * Notice of two strings, title (field 1) and subtitle (field 2).
     */
    public static final class UserVipExpPopNotice extends MessageNano
    {
        private static volatile UserVipExpPopNotice[] _emptyArray;

        /**
         * Shared empty array, created once under the library lock.
         */
        public static UserVipExpPopNotice[] emptyArray() {
            if (UserVipExpPopNotice._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (UserVipExpPopNotice._emptyArray == null) {
                        UserVipExpPopNotice._emptyArray = new UserVipExpPopNotice[0];
                    }
                }
            }
            return UserVipExpPopNotice._emptyArray;
        }

        public String title;
        public String subtitle;

        public UserVipExpPopNotice() {
            this.clear();
        }

        /**
         * Resets both strings to "" and invalidates the cached size.
         */
        public UserVipExpPopNotice clear() {
            this.title = "";
            this.subtitle = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Zero bytes when both strings are empty; otherwise a tag byte, length varint and UTF-8
         * bytes for each non-empty string.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                output.writeString(2, this.subtitle);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are the two strings. Repeats overwrite, and other tags are skipped.
         */
        @Override
        public UserVipExpPopNotice mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.title = input.readString();
                        continue;
                    }
                    case 18: {
                        this.subtitle = input.readString();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static UserVipExpPopNotice parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<UserVipExpPopNotice>mergeFrom(new UserVipExpPopNotice(), data);
        }

        /**
         * Parses from an open stream.
         */
        public static UserVipExpPopNotice parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new UserVipExpPopNotice().mergeFrom(input);
        }
    }

    /**
     * Record of noticeText (field 1), buttonText (field 2) and totalPrice (field 3, int64).
     * QueryUserVipClientNoticeResp carries it as its nested message.
     */
    public static final class UserVipClientNotice extends MessageNano
    {
        private static volatile UserVipClientNotice[] _emptyArray;

        /**
         * Lazily built shared empty array under the library lock.
         */
        public static UserVipClientNotice[] emptyArray() {
            if (UserVipClientNotice._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (UserVipClientNotice._emptyArray == null) {
                        UserVipClientNotice._emptyArray = new UserVipClientNotice[0];
                    }
                }
            }
            return UserVipClientNotice._emptyArray;
        }

        public String noticeText;
        public String buttonText;
        public long totalPrice;

        public UserVipClientNotice() {
            this.clear();
        }

        /**
         * Resets both strings and the price, and invalidates the cached size.
         */
        public UserVipClientNotice clear() {
            this.noticeText = "";
            this.buttonText = "";
            this.totalPrice = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A totalPrice of 100 adds 1 tag byte plus 1 varint byte, while 150 adds 1 plus 2, because
         * varints carry 7 bits per byte.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.noticeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.noticeText);
            }
            if (!this.buttonText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.buttonText);
            }
            if (this.totalPrice != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.totalPrice);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.noticeText.equals("")) {
                output.writeString(1, this.noticeText);
            }
            if (!this.buttonText.equals("")) {
                output.writeString(2, this.buttonText);
            }
            if (this.totalPrice != 0L) {
                output.writeInt64(3, this.totalPrice);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are the strings and tag 24 is the int64 price. When nested, this loop
         * stops at tag 0 once the nested length limit is reached.
         */
        @Override
        public UserVipClientNotice mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.noticeText = input.readString();
                        continue;
                    }
                    case 18: {
                        this.buttonText = input.readString();
                        continue;
                    }
                    case 24: {
                        this.totalPrice = input.readInt64();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a standalone record from a byte array with the end-tag check.
         */
        public static UserVipClientNotice parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<UserVipClientNotice>mergeFrom(new UserVipClientNotice(), data);
        }

        /**
         * Parses from a stream up to its end or active limit.
         */
        public static UserVipClientNotice parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new UserVipClientNotice().mergeFrom(input);
        }
    }

    /**
     * Push of two strings, imageUrl (field 1) and text (field 2), with the same wire layout as
     * RegisterAward-style notices elsewhere in this interface.
     */
    public static final class RegisterAwardVipUnicast extends MessageNano
    {
        private static volatile RegisterAwardVipUnicast[] _emptyArray;

        /**
         * Shared empty array, built once under the library lock.
         */
        public static RegisterAwardVipUnicast[] emptyArray() {
            if (RegisterAwardVipUnicast._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (RegisterAwardVipUnicast._emptyArray == null) {
                        RegisterAwardVipUnicast._emptyArray = new RegisterAwardVipUnicast[0];
                    }
                }
            }
            return RegisterAwardVipUnicast._emptyArray;
        }

        public String imageUrl;
        public String text;

        public RegisterAwardVipUnicast() {
            this.clear();
        }

        /**
         * Resets both strings and invalidates the cached size.
         */
        public RegisterAwardVipUnicast clear() {
            this.imageUrl = "";
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-empty string costs a tag byte, a length varint and its UTF-8 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!this.imageUrl.equals("")) {
                output.writeString(1, this.imageUrl);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 fill the two strings; other tags are skipped.
         */
        @Override
        public RegisterAwardVipUnicast mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.imageUrl = input.readString();
                        continue;
                    }
                    case 18: {
                        this.text = input.readString();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static RegisterAwardVipUnicast parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<RegisterAwardVipUnicast>mergeFrom(new RegisterAwardVipUnicast(), data);
        }

        /**
         * Parses from an open stream.
         */
        public static RegisterAwardVipUnicast parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new RegisterAwardVipUnicast().mergeFrom(input);
        }
    }

    /**
     * Response with code, msg and an optional nested UserVipInfo as field 3, which itself may nest
     * a VipLevelInfo.
     */
    public static final class QueryVipInfoResp extends MessageNano
    {
        private static volatile QueryVipInfoResp[] _emptyArray;

        /**
         * Lazily built shared empty array under the library lock.
         */
        public static QueryVipInfoResp[] emptyArray() {
            if (QueryVipInfoResp._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (QueryVipInfoResp._emptyArray == null) {
                        QueryVipInfoResp._emptyArray = new QueryVipInfoResp[0];
                    }
                }
            }
            return QueryVipInfoResp._emptyArray;
        }

        public int code;
        public String msg;
        /**
         * Null means absent; parsing creates it on the first field-3 occurrence.
         */
        public UserVipInfo userVipInfo;

        public QueryVipInfoResp() {
            this.clear();
        }

        /**
         * Drops the nested reference without altering the nested object.
         */
        public QueryVipInfoResp clear() {
            this.code = 0;
            this.msg = "";
            this.userVipInfo = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The nested size includes UserVipInfo's own nested VipLevelInfo, each level adding a tag
         * byte and a length varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            if (this.userVipInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.userVipInfo);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            if (this.userVipInfo != null) {
                output.writeMessage(3, this.userVipInfo);
            }
            super.writeTo(output);
        }

        /**
         * Parsing nests two levels deep. Tag 26 hands a length-limited stream to
         * UserVipInfo.mergeFrom, whose tag 18 does the same for VipLevelInfo, and each limit is
         * restored when its nested read returns.
         */
        @Override
        public QueryVipInfoResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        continue;
                    }
                    case 18: {
                        this.msg = input.readString();
                        continue;
                    }
                    case 26: {
                        // Created only when first needed; a repeated field 3 merges into the same
                        // object.
                        if (this.userVipInfo == null) {
                            this.userVipInfo = new UserVipInfo();
                        }
                        input.readMessage(this.userVipInfo);
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static QueryVipInfoResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<QueryVipInfoResp>mergeFrom(new QueryVipInfoResp(), data);
        }

        /**
         * Parses from an open stream.
         */
        public static QueryVipInfoResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new QueryVipInfoResp().mergeFrom(input);
        }
    }

    /**
     * Request with one int64 uid as field 1.
     */
    public static final class QueryVipInfoReq extends MessageNano
    {
        private static volatile QueryVipInfoReq[] _emptyArray;

        /**
         * Shared empty array, created once under the library lock.
         */
        public static QueryVipInfoReq[] emptyArray() {
            if (QueryVipInfoReq._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (QueryVipInfoReq._emptyArray == null) {
                        QueryVipInfoReq._emptyArray = new QueryVipInfoReq[0];
                    }
                }
            }
            return QueryVipInfoReq._emptyArray;
        }

        public long uid;

        public QueryVipInfoReq() {
            this.clear();
        }

        /**
         * Resets uid to 0 and invalidates the cached size.
         */
        public QueryVipInfoReq clear() {
            this.uid = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Zero bytes when uid is 0; otherwise a tag byte plus a varint of 1 to 10 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 sets uid, with the last occurrence winning; other tags are skipped.
         */
        @Override
        public QueryVipInfoReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                else {
                    this.uid = input.readInt64();
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static QueryVipInfoReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<QueryVipInfoReq>mergeFrom(new QueryVipInfoReq(), data);
        }

        /**
         * Parses from a positioned stream.
         */
        public static QueryVipInfoReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new QueryVipInfoReq().mergeFrom(input);
        }
    }

    /**
     * Record of uid (field 1, int64), a nested VipLevelInfo (field 2), title (field 3) and content
     * (field 4).
     */
    public static final class UserVipInfo extends MessageNano
    {
        private static volatile UserVipInfo[] _emptyArray;

        /**
         * Lazily built shared empty array under the library lock.
         */
        public static UserVipInfo[] emptyArray() {
            if (UserVipInfo._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (UserVipInfo._emptyArray == null) {
                        UserVipInfo._emptyArray = new UserVipInfo[0];
                    }
                }
            }
            return UserVipInfo._emptyArray;
        }

        public long uid;
        /**
         * Null means absent; it is written only when set and allocated on the first field-2
         * occurrence.
         */
        public VipLevelInfo vipLevelInfo;
        public String title;
        public String content;

        public UserVipInfo() {
            this.clear();
        }

        /**
         * Resets the scalars and strings and drops the nested reference.
         */
        public UserVipInfo clear() {
            this.uid = 0L;
            this.vipLevelInfo = null;
            this.title = "";
            this.content = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * A uid of 5 with an empty level and empty strings costs (1 + 1) + (1 + 1 + 0) = 4 bytes.
         * The present but empty nested message still costs its tag and a zero length byte.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.vipLevelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.vipLevelInfo);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 4 in order. The nested level is written from its cached size,
            // refreshed by the size pass that precedes writing.
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.vipLevelInfo != null) {
                output.writeMessage(2, this.vipLevelInfo);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is handled in the else branch as the int64 uid. Tag 18 merges a VipLevelInfo, and
         * tags 26 and 34 are the strings.
         */
        @Override
        public UserVipInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 8) {
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            continue;
                        }
                        case 18: {
                            // Reuses an existing VipLevelInfo, so a second field-2 occurrence
                            // updates only the fields it carries.
                            if (this.vipLevelInfo == null) {
                                this.vipLevelInfo = new VipLevelInfo();
                            }
                            input.readMessage(this.vipLevelInfo);
                            continue;
                        }
                        case 26: {
                            this.title = input.readString();
                            continue;
                        }
                        case 34: {
                            this.content = input.readString();
                            continue;
                        }
                    }
                }
                else {
                    this.uid = input.readInt64();
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static UserVipInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<UserVipInfo>mergeFrom(new UserVipInfo(), data);
        }

        /**
         * Parses from an open stream or a nested limit.
         */
        public static UserVipInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new UserVipInfo().mergeFrom(input);
        }
    }

    /**
     * Record of eleven fields: vipId and vipLevel (int32, fields 1 and 2), six strings (fields 3
     * to 8), startTimestamp and expireTimestamp (int64, fields 9 and 10) and autoRenewal (bool,
     * field 11).
     */
    public static final class VipLevelInfo extends MessageNano
    {
        private static volatile VipLevelInfo[] _emptyArray;

        /**
         * Shared empty array, created once under the library lock.
         */
        public static VipLevelInfo[] emptyArray() {
            if (VipLevelInfo._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (VipLevelInfo._emptyArray == null) {
                        VipLevelInfo._emptyArray = new VipLevelInfo[0];
                    }
                }
            }
            return VipLevelInfo._emptyArray;
        }

        public int vipId;
        public int vipLevel;
        public String vipLogo;
        public String vipMedal;
        public String avatarFrame;
        public String videoFrame;
        public String entranceEffectUrl;
        public String nickColor;
        /**
         * Both timestamps default to 0 and are omitted when 0, so a zero timestamp reads back the
         * same as an absent one.
         */
        public long startTimestamp;
        public long expireTimestamp;
        /**
         * False is omitted; only true costs 2 bytes, tag 88 plus one value byte.
         */
        public boolean autoRenewal;

        public VipLevelInfo() {
            this.clear();
        }

        /**
         * Resets all eleven fields to their defaults and invalidates the cached size.
         */
        public VipLevelInfo clear() {
            this.vipId = 0;
            this.vipLevel = 0;
            this.vipLogo = "";
            this.vipMedal = "";
            this.avatarFrame = "";
            this.videoFrame = "";
            this.entranceEffectUrl = "";
            this.nickColor = "";
            this.startTimestamp = 0L;
            this.expireTimestamp = 0L;
            this.autoRenewal = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * All eleven tags fit in one byte because the largest, 88, is under 128; a field numbered
         * 16 or higher would need two-byte tags. For vipLevel 3 and autoRenewal true alone, the
         * size is 2 + 2 = 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.vipId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.vipId);
            }
            if (this.vipLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.vipLevel);
            }
            if (!this.vipLogo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.vipLogo);
            }
            if (!this.vipMedal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.vipMedal);
            }
            if (!this.avatarFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.avatarFrame);
            }
            if (!this.videoFrame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.videoFrame);
            }
            if (!this.entranceEffectUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.entranceEffectUrl);
            }
            if (!this.nickColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.nickColor);
            }
            if (this.startTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.startTimestamp);
            }
            if (this.expireTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, this.expireTimestamp);
            }
            if (this.autoRenewal) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, this.autoRenewal);
            }
            return size;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 11 in ascending order, each under the same default test used when
            // sizing.
            if (this.vipId != 0) {
                output.writeInt32(1, this.vipId);
            }
            if (this.vipLevel != 0) {
                output.writeInt32(2, this.vipLevel);
            }
            if (!this.vipLogo.equals("")) {
                output.writeString(3, this.vipLogo);
            }
            if (!this.vipMedal.equals("")) {
                output.writeString(4, this.vipMedal);
            }
            if (!this.avatarFrame.equals("")) {
                output.writeString(5, this.avatarFrame);
            }
            if (!this.videoFrame.equals("")) {
                output.writeString(6, this.videoFrame);
            }
            if (!this.entranceEffectUrl.equals("")) {
                output.writeString(7, this.entranceEffectUrl);
            }
            if (!this.nickColor.equals("")) {
                output.writeString(8, this.nickColor);
            }
            if (this.startTimestamp != 0L) {
                output.writeInt64(9, this.startTimestamp);
            }
            if (this.expireTimestamp != 0L) {
                output.writeInt64(10, this.expireTimestamp);
            }
            if (this.autoRenewal) {
                output.writeBool(11, this.autoRenewal);
            }
            super.writeTo(output);
        }

        /**
         * Int32 fields arrive as tags 8 and 16, strings as 26, 34, 42, 50, 58 and 66, int64
         * timestamps as 72 and 80, and the bool as 88. Any other tag is skipped.
         */
        @Override
        public VipLevelInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 8: {
                        this.vipId = input.readInt32();
                        continue;
                    }
                    case 16: {
                        this.vipLevel = input.readInt32();
                        continue;
                    }
                    case 26: {
                        this.vipLogo = input.readString();
                        continue;
                    }
                    case 34: {
                        this.vipMedal = input.readString();
                        continue;
                    }
                    case 42: {
                        this.avatarFrame = input.readString();
                        continue;
                    }
                    case 50: {
                        this.videoFrame = input.readString();
                        continue;
                    }
                    case 58: {
                        this.entranceEffectUrl = input.readString();
                        continue;
                    }
                    case 66: {
                        this.nickColor = input.readString();
                        continue;
                    }
                    case 72: {
                        this.startTimestamp = input.readInt64();
                        continue;
                    }
                    case 80: {
                        this.expireTimestamp = input.readInt64();
                        continue;
                    }
                    case 88: {
                        // Any non-zero varint reads as true.
                        this.autoRenewal = input.readBool();
                        continue;
                    }
                }
            }
            return this;
        }

        /**
         * Parses a full byte array with the end-tag check.
         */
        public static VipLevelInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.<VipLevelInfo>mergeFrom(new VipLevelInfo(), data);
        }

        /**
         * Parses from a stream; when nested in UserVipInfo, the stream is limited to this record's
         * length.
         */
        public static VipLevelInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new VipLevelInfo().mergeFrom(input);
        }
    }
}
