/*
 * Holds a response with a status code and message, several scalar and string fields, a repeated
 * string field, a repeated nested SimpleVideoInfo message and a string-to-string map, all encoded
 * with the nano protobuf runtime. writeTo and computeSerializedSize walk fields 1 to 11 in the
 * same order with the same skip rules, so their byte counts agree. mergeFrom grows the two arrays
 * by copying for each run of their tags and fills the map entry by entry. Merging into a used
 * object therefore appends to the arrays and adds or replaces map keys instead of clearing them.
 */
package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class QueryUserVideosResp extends MessageNano {
    private static volatile QueryUserVideosResp[] _emptyArray;
    public int age;
    public String avatarUrl;
    public int code;
    public String country;
    /**
     * Null until the first map entry is parsed. writeTo and computeSerializedSize skip a null map
     * entirely, and clear() sets it back to null, not to an empty map.
     */
    public Map<String, String> ext;
    public int gender;
    public String message;
    public String nickname;
    /**
     * Starts as the runtime's shared empty string array; null elements are skipped when writing
     * and sizing, so they do not survive a round trip.
     */
    public String[] photoWall;
    /**
     * Starts as SimpleVideoInfo.emptyArray(); null elements are skipped when writing and sizing.
     */
    public SimpleVideoInfo[] videoList;
    public long videoPrice;

    public static QueryUserVideosResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryUserVideosResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryUserVideosResp() {
        clear();
    }

    public QueryUserVideosResp clear() {
        this.code = 0;
        this.message = "";
        this.gender = 0;
        this.nickname = "";
        this.age = 0;
        this.country = "";
        this.avatarUrl = "";
        this.videoPrice = 0;
        this.photoWall = WireFormatNano.EMPTY_STRING_ARRAY;
        this.videoList = SimpleVideoInfo.emptyArray();
        this.ext = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
        int gender = this.gender;
        if (gender != 0) {
            output.writeInt32(3, gender);
        }
        if (!this.nickname.equals("")) {
            output.writeString(4, this.nickname);
        }
        int age = this.age;
        if (age != 0) {
            output.writeInt32(5, age);
        }
        if (!this.country.equals("")) {
            output.writeString(6, this.country);
        }
        if (!this.avatarUrl.equals("")) {
            output.writeString(7, this.avatarUrl);
        }
        long videoPrice = this.videoPrice;
        if (videoPrice != 0) {
            output.writeInt64(8, videoPrice);
        }
        String[] photoWall = this.photoWall;
        // Declared before the photo loop, and that loop uses its own index, so the video loop
        // below starts from 0 whether or not any photos were written.
        int videoIndex = 0;
        // Each non-null element is written as a separate field-9 string record, not as one packed
        // block.
        if (photoWall != null && photoWall.length > 0) {
            int photoIndex = 0;
            while (true) {
                String[] photos = this.photoWall;
                if (photoIndex >= photos.length) {
                    break;
                }
                String element = photos[photoIndex];
                if (element != null) {
                    output.writeString(9, element);
                }
                photoIndex++;
            }
        }
        SimpleVideoInfo[] videoList = this.videoList;
        if (videoList != null && videoList.length > 0) {
            while (true) {
                SimpleVideoInfo[] videos = this.videoList;
                if (videoIndex >= videos.length) {
                    break;
                }
                SimpleVideoInfo video = videos[videoIndex];
                if (video != null) {
                    // writeMessage emits the tag, the nested message's size and then its bytes, so
                    // SimpleVideoInfo must report a size that matches what it writes.
                    output.writeMessage(10, video);
                }
                videoIndex++;
            }
        }
        Map<String, String> ext = this.ext;
        if (ext != null) {
            // 11 is the field number, and the two 9s are the protobuf descriptor code for string,
            // used for key and value; each entry goes out as a nested field-11 record.
            InternalNano.serializeMapField(output, ext, 11, 9, 9);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int videoIndex = 0;
        int size = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        int gender = this.gender;
        if (gender != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, gender);
        }
        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
        }
        int age = this.age;
        if (age != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, age);
        }
        if (!this.country.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.country);
        }
        if (!this.avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.avatarUrl);
        }
        long videoPrice = this.videoPrice;
        if (videoPrice != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, videoPrice);
        }
        String[] photoWall = this.photoWall;
        if (photoWall != null && photoWall.length > 0) {
            // dataSize adds up the length prefix plus UTF-8 bytes of each non-null element, and
            // the tag bytes are added after the loop. Example: photos of 10 and 20 ASCII bytes
            // give dataSize 11 + 21 = 32 and dataCount 2, so 34 bytes are added.
            int dataCount = 0;
            int dataSize = 0;
            int photoIndex = 0;
            while (true) {
                String[] photos = this.photoWall;
                if (photoIndex >= photos.length) {
                    break;
                }
                String element = photos[photoIndex];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
                photoIndex++;
            }
            // one tag byte per non-null entry
            size = size + dataSize + (dataCount * 1);
        }
        SimpleVideoInfo[] videoList = this.videoList;
        if (videoList != null && videoList.length > 0) {
            while (true) {
                SimpleVideoInfo[] videos = this.videoList;
                if (videoIndex >= videos.length) {
                    break;
                }
                SimpleVideoInfo video = videos[videoIndex];
                if (video != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, video);
                }
                videoIndex++;
            }
        }
        Map<String, String> ext = this.ext;
        if (ext != null) {
            // Must use the same field and type codes as serializeMapField in writeTo, or the size
            // computed here will not match the bytes written.
            return size + InternalNano.computeMapFieldSize(ext, 11, 9, 9);
        }
        return size;
    }

    public QueryUserVideosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and passed to mergeMapEntry, which uses it to supply a map while
        // ext is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                this.gender = input.readInt32();
            } else if (tag == 34) {
                this.nickname = input.readString();
            } else if (tag == 40) {
                this.age = input.readInt32();
            } else if (tag == 50) {
                this.country = input.readString();
            } else if (tag == 58) {
                this.avatarUrl = input.readString();
            } else if (tag == 64) {
                this.videoPrice = input.readInt64();
            } else if (tag == 74) {
                // getRepeatedFieldArrayLength counts how many field-9 records follow in a row,
                // starting with the one whose tag was just read, and leaves the input positioned
                // at that first value.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                String[] photoWall = this.photoWall;
                int index = photoWall == null ? 0 : photoWall.length;
                // The new array holds the old elements plus this run, so runs of field 9 split by
                // other fields add up rather than replace each other.
                String[] newPhotoWall = new String[(index + arrayLength)];
                if (index != 0) {
                    System.arraycopy(photoWall, 0, newPhotoWall, 0, index);
                }
                // Every element but the last is followed by a readTag that consumes the next
                // field-9 tag. The last value is read after the loop so that the tag of the next
                // field is not eaten. Example: three photos into an empty array give length 3; the
                // loop fills indexes 0 and 1, and the statement after it fills index 2.
                while (index < newPhotoWall.length - 1) {
                    newPhotoWall[index] = input.readString();
                    input.readTag();
                    index++;
                }
                newPhotoWall[index] = input.readString();
                this.photoWall = newPhotoWall;
            } else if (tag == 82) {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                SimpleVideoInfo[] videoList = this.videoList;
                int index = videoList == null ? 0 : videoList.length;
                SimpleVideoInfo[] newVideoList = new SimpleVideoInfo[(index + arrayLength)];
                if (index != 0) {
                    System.arraycopy(videoList, 0, newVideoList, 0, index);
                }
                // Same run-reading scheme as photoWall; each element gets a fresh SimpleVideoInfo,
                // which readMessage fills from the length-delimited bytes.
                while (index < newVideoList.length - 1) {
                    newVideoList[index] = new SimpleVideoInfo();
                    input.readMessage(newVideoList[index]);
                    input.readTag();
                    index++;
                }
                newVideoList[index] = new SimpleVideoInfo();
                input.readMessage(newVideoList[index]);
                this.videoList = newVideoList;
            } else if (tag == 90) {
                // The 9s give string key and value types, and 10 and 18 are the tags of key (field
                // 1) and value (field 2) inside each entry. A key seen again replaces its earlier
                // value.
                this.ext = InternalNano.mergeMapEntry(input, this.ext, mapFactory, 9, 9, null, 10, 18);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static QueryUserVideosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryUserVideosResp(), data);
    }

    public static QueryUserVideosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryUserVideosResp().mergeFrom(input);
    }
}
