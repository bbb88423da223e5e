/*
 * Carries one user's profile (uid, gender, nickname, age, tags, introduction, avatar, country,
 * province, status) with a video's URLs, duration, id, size and price, and converts it to and from
 * protobuf wire bytes with the nano runtime. The seventeen fields use numbers 1 to 17 in the order
 * clear resets them. computeSerializedSize and writeTo walk the fields in that order and omit
 * empty strings and zero numbers, so their tests must stay in step. mergeFrom loops over tags
 * until the input ends and accepts only userStatus values 0 through 4.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class VideoUserInfo extends MessageNano {
    /**
     * Shared zero-length array built lazily under the library lock; volatile makes the
     * double-checked null test in emptyArray see a fully published array.
     */
    private static volatile VideoUserInfo[] _emptyArray;
    public int age;
    public String avatarUrl;
    public String country;
    public String coverUrl;
    public int duration;
    public int gender;
    public long height;
    public String introduction;
    public String nickname;
    public String province;
    public String tags;
    public long uid;
    public int userStatus;
    public long videoId;
    public long videoPrice;
    public String videoUrl;
    public long width;

    public VideoUserInfo() {
        // Defaults keep every string non-null, which the equals checks during sizing and writing
        // rely on.
        clear();
    }

    public static VideoUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new VideoUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static VideoUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new instance; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new VideoUserInfo(), data);
    }

    public static VideoUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoUserInfo().mergeFrom(input);
    }

    public VideoUserInfo clear() {
        this.uid = 0;
        this.gender = 0;
        this.nickname = "";
        this.age = 0;
        this.tags = "";
        this.introduction = "";
        this.avatarUrl = "";
        this.coverUrl = "";
        this.videoUrl = "";
        this.duration = 0;
        this.videoId = 0;
        this.height = 0;
        this.width = 0;
        this.videoPrice = 0;
        this.country = "";
        this.userStatus = 0;
        this.province = "";
        // -1 marks the cached size as unknown so the next size query recomputes it from the reset
        // fields.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            // int64 fields are encoded as varints, so a negative uid, videoId or price costs the
            // full ten bytes while small positive values take one or two.
            size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
        }
        int gender = this.gender;
        if (gender != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, gender);
        }
        // Strings equal to the empty string count as defaults and are left out, the same rule
        // writeTo applies.
        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
        }
        int age = this.age;
        if (age != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, age);
        }
        if (!this.tags.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.tags);
        }
        if (!this.introduction.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.introduction);
        }
        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.avatarUrl);
        }
        if (!this.coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.coverUrl);
        }
        if (!this.videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.videoUrl);
        }
        int duration = this.duration;
        if (duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, duration);
        }
        long videoId = this.videoId;
        if (videoId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, videoId);
        }
        long height = this.height;
        if (height != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, height);
        }
        long width = this.width;
        if (width != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, width);
        }
        long videoPrice = this.videoPrice;
        if (videoPrice != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, videoPrice);
        }
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.country);
        }
        int userStatus = this.userStatus;
        if (userStatus != 0) {
            // Field 16 needs a two-byte tag because 16 × 8 = 128 no longer fits in a single varint
            // byte; computeInt32Size includes that extra byte.
            size += CodedOutputByteBufferNano.computeInt32Size(16, userStatus);
        }
        // Province is the last field, so its size is folded into the return value instead of a
        // separate if.
        return !this.province.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(17, this.province) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in ascending number order using exactly the default checks from
        // computeSerializedSize; adding a field means updating clear, both methods and mergeFrom
        // together.
        long uid = this.uid;
        if (uid != 0) {
            output.writeInt64(1, uid);
        }
        int gender = this.gender;
        if (gender != 0) {
            output.writeInt32(2, gender);
        }
        if (!this.nickname.equals("")) {
            output.writeString(3, this.nickname);
        }
        int age = this.age;
        if (age != 0) {
            output.writeInt32(4, age);
        }
        if (!this.tags.equals("")) {
            output.writeString(5, this.tags);
        }
        if (!this.introduction.equals("")) {
            output.writeString(6, this.introduction);
        }
        if (!this.avatarUrl.equals("")) {
            output.writeString(7, this.avatarUrl);
        }
        if (!this.coverUrl.equals("")) {
            output.writeString(8, this.coverUrl);
        }
        if (!this.videoUrl.equals("")) {
            output.writeString(9, this.videoUrl);
        }
        int duration = this.duration;
        if (duration != 0) {
            output.writeInt32(10, duration);
        }
        long videoId = this.videoId;
        if (videoId != 0) {
            output.writeInt64(11, videoId);
        }
        long height = this.height;
        if (height != 0) {
            output.writeInt64(12, height);
        }
        long width = this.width;
        if (width != 0) {
            output.writeInt64(13, width);
        }
        long videoPrice = this.videoPrice;
        if (videoPrice != 0) {
            output.writeInt64(14, videoPrice);
        }
        if (!this.country.equals("")) {
            output.writeString(15, this.country);
        }
        int userStatus = this.userStatus;
        if (userStatus != 0) {
            output.writeInt32(16, userStatus);
        }
        if (!this.province.equals("")) {
            output.writeString(17, this.province);
        }
        // Any bytes the base class holds are appended after the known fields, matching the base
        // size counted first in computeSerializedSize.
        super.writeTo(output);
    }

    public VideoUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field number times 8 plus wire type, e.g. 8 is field 1 varint, 26 is
            // field 3 length-delimited, 138 is field 17 length-delimited; 0 means end of input.
            int tag = input.readTag();
            if (tag != 0) {
                // A field that repeats on the wire simply overwrites the earlier value, so the
                // last occurrence wins.
                switch (tag) {
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    case 16:
                        this.gender = input.readInt32();
                        break;
                    case 26:
                        this.nickname = input.readString();
                        break;
                    case 32:
                        this.age = input.readInt32();
                        break;
                    case 42:
                        this.tags = input.readString();
                        break;
                    case 50:
                        this.introduction = input.readString();
                        break;
                    case 58:
                        this.avatarUrl = input.readString();
                        break;
                    case 66:
                        this.coverUrl = input.readString();
                        break;
                    case 74:
                        this.videoUrl = input.readString();
                        break;
                    case 80:
                        this.duration = input.readInt32();
                        break;
                    case 88:
                        this.videoId = input.readInt64();
                        break;
                    case 96:
                        this.height = input.readInt64();
                        break;
                    case 104:
                        this.width = input.readInt64();
                        break;
                    case 112:
                        this.videoPrice = input.readInt64();
                        break;
                    case 122:
                        this.country = input.readString();
                        break;
                    // 128 is field 16 read as a varint.
                    case 128:
                        int value = input.readInt32();
                        // Values outside 0 to 4 are read and dropped, leaving userStatus as it
                        // was; for example a 7 on the wire leaves a freshly cleared message at 0.
                        if (value != 0 && value != 1 && value != 2 && value != 3 && value != 4) {
                            break;
                        } else {
                            this.userStatus = value;
                            break;
                        }
                    case 138:
                        this.province = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped so newer senders can add fields; a false result
                        // ends parsing early with the fields read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            } else {
                // A zero tag means the stream is exhausted and the merged instance is returned.
                return this;
            }
        }
    }
}
