/*
 * Holds a video's cover and video URLs, duration, id, height, width and a string-to-string map,
 * and converts it to and from protobuf wire bytes with the nano runtime. clear sets every field to
 * its default. computeSerializedSize and writeTo visit the same fields in the same order and skip
 * any field still at its default, so their conditions must change together or the written bytes
 * will not match the precomputed size. mergeFrom reads tags until the input ends. It overwrites
 * scalar fields and adds map entries into the existing map.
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

public final class SimpleVideoInfo extends MessageNano {
    /**
     * Shared zero-length array created once under the library's lazy-init lock; volatile so the
     * double-checked null test in emptyArray never hands out a half-published reference.
     */
    private static volatile SimpleVideoInfo[] _emptyArray;
    public String coverUrl;
    public int duration;
    public Map<String, String> ext;
    public long height;
    public long videoId;
    public String videoUrl;
    public long width;

    public SimpleVideoInfo() {
        // Starting from defaults keeps both strings non-null, which the equals calls in
        // computeSerializedSize and writeTo depend on.
        clear();
    }

    public static SimpleVideoInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SimpleVideoInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SimpleVideoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SimpleVideoInfo(), data);
    }

    public static SimpleVideoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SimpleVideoInfo().mergeFrom(input);
    }

    public SimpleVideoInfo clear() {
        this.coverUrl = "";
        this.videoUrl = "";
        this.duration = 0;
        this.videoId = 0;
        this.height = 0;
        this.width = 0;
        // Null stands for no entries; mergeFrom creates the map when the first field-7 entry
        // arrives.
        this.ext = null;
        // -1 marks the cached serialized size as unknown so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Empty strings and zero numbers are omitted here exactly as in writeTo, so a cleared
        // message sizes to only what the base class adds.
        if (!this.coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.coverUrl);
        }
        if (!this.videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.videoUrl);
        }
        int duration = this.duration;
        if (duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, duration);
        }
        long videoId = this.videoId;
        if (videoId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, videoId);
        }
        long height = this.height;
        if (height != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, height);
        }
        long width = this.width;
        if (width != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, width);
        }
        Map<String, String> map = this.ext;
        // The map is sized as field 7 with key and value type code 9; these codes must match the
        // ones passed to serializeMapField and mergeMapEntry.
        return map != null ? size + InternalNano.computeMapFieldSize(map, 7, 9, 9) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.coverUrl.equals("")) {
            output.writeString(1, this.coverUrl);
        }
        if (!this.videoUrl.equals("")) {
            output.writeString(2, this.videoUrl);
        }
        int duration = this.duration;
        if (duration != 0) {
            output.writeInt32(3, duration);
        }
        long videoId = this.videoId;
        if (videoId != 0) {
            output.writeInt64(4, videoId);
        }
        long height = this.height;
        if (height != 0) {
            output.writeInt64(5, height);
        }
        long width = this.width;
        if (width != 0) {
            output.writeInt64(6, width);
        }
        Map<String, String> map = this.ext;
        if (map != null) {
            InternalNano.serializeMapField(output, map, 7, 9, 9);
        }
        // Base-class bytes are written after the known fields, matching the super call that starts
        // the size computation.
        super.writeTo(output);
    }

    public SimpleVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // A tag is field number times 8 plus wire type: 10 is field 1 length-delimited, 24 is
            // field 3 as a varint, 58 is field 7 length-delimited; 0 means the input has ended.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.coverUrl = input.readString();
            } else if (tag == 18) {
                this.videoUrl = input.readString();
            } else if (tag == 24) {
                this.duration = input.readInt32();
            } else if (tag == 32) {
                this.videoId = input.readInt64();
            } else if (tag == 40) {
                this.height = input.readInt64();
            } else if (tag == 48) {
                this.width = input.readInt64();
            } else if (tag == 58) {
                // Each field-7 record is one map entry whose key carries inner tag 10 and value
                // inner tag 18, merged into whatever map this instance already holds.
                this.ext = InternalNano.mergeMapEntry(input, this.ext, mapFactory, 9, 9, null, 10, 18);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
