/*
 * Defines three integer partner constants and a VideoInfo message in protobuf nano form, holding
 * two strings, an int32 and four int64 values. The constructor calls clear() to set every field to
 * its default. computeSerializedSize and writeTo go through the fields in the same order and skip
 * any field that equals its default. mergeFrom reads tags until the input ends and routes each tag
 * to its field. The static parseFrom methods create a fresh instance and merge the input into it.
 */
package com.velsanor.proto.common.user.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public interface UserCommon {
     int  ADVANCE_PARTNER  =  2 ;
     int  NONE_PARTNER  =  0 ;
     int  NORMAL_PARTNER  =  1 ;
     final class VideoInfo extends MessageNano{
        /**
         * The field is volatile so that an array written under the lock is visible to threads that
         * read it in the first check, which takes no lock.
         */
        private static volatile VideoInfo[] _emptyArray;
        public static VideoInfo[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new VideoInfo[0];
              }
            }
          }
          return _emptyArray;
        }
        public java.lang.String coverUrl;
        public java.lang.String videoUrl;
        public int duration;
        public long height;
        public long width;
        public long videoPrice;
        public long videoId;
        public VideoInfo() {
          clear();
        }
        /**
         * Sets cachedSize to -1 so the next size request recomputes the byte count instead of
         * reusing one from earlier field values. Returns this so calls can be chained.
         */
        public VideoInfo clear() {
          coverUrl = "";
          videoUrl = "";
          duration = 0;
          height = 0L;
          width = 0L;
          videoPrice = 0L;
          videoId = 0L;
          cachedSize = -1;
          return this;
        }
        @Override
        public int computeSerializedSize() {
          int size = super.computeSerializedSize();
          // A field equal to its default adds no bytes and is not written, so a reader keeps its
          // own cleared default for it. The string fields must be non-null here, because equals is
          // called on them.
          if (!this.coverUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(1, this.coverUrl);
          }
          if (!this.videoUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(2, this.videoUrl);
          }
          if (this.duration != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(3, this.duration);
          }
          if (this.height != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt64Size(4, this.height);
          }
          if (this.width != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt64Size(5, this.width);
          }
          if (this.videoPrice != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt64Size(6, this.videoPrice);
          }
          if (this.videoId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt64Size(7, this.videoId);
          }
          return size;
        }
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          // Writes fields under the same conditions and in the same order as
          // computeSerializedSize, so the computed size matches the bytes actually emitted.
          if (!this.coverUrl.equals("")) {
            output.writeString(1, this.coverUrl);
          }
          if (!this.videoUrl.equals("")) {
            output.writeString(2, this.videoUrl);
          }
          if (this.duration != 0) {
            output.writeInt32(3, this.duration);
          }
          if (this.height != 0L) {
            output.writeInt64(4, this.height);
          }
          if (this.width != 0L) {
            output.writeInt64(5, this.width);
          }
          if (this.videoPrice != 0L) {
            output.writeInt64(6, this.videoPrice);
          }
          if (this.videoId != 0L) {
            output.writeInt64(7, this.videoId);
          }
          super.writeTo(output);
        }
        @Override
        public VideoInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
          // Loops until readTag returns 0 at the end of input. If a field number appears twice,
          // the later value overwrites the earlier one.
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                // Skips tags that are not listed. parseUnknownField returns false on an end-group
                // tag, and that ends this message.
                if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Each case label is the field number shifted left by three bits, plus the wire
              // type. For example, 10 = 1<<3 | 2 is field 1 as a length-delimited string, and 56 =
              // 7<<3 | 0 is field 7 as a varint.
              case 10: {
                this.coverUrl = input.readString();
                break;
              }
              case 18: {
                this.videoUrl = input.readString();
                break;
              }
              case 24: {
                this.duration = input.readInt32();
                break;
              }
              case 32: {
                this.height = input.readInt64();
                break;
              }
              case 40: {
                this.width = input.readInt64();
                break;
              }
              case 48: {
                this.videoPrice = input.readInt64();
                break;
              }
              case 56: {
                this.videoId = input.readInt64();
                break;
              }
            }
          }
        }
        /**
         * Parses a complete byte array into a new instance. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static VideoInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
          return com.google.protobuf.nano.MessageNano.mergeFrom(new VideoInfo(), data);
        }
        public static VideoInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
          return new VideoInfo().mergeFrom(input);
        }
      }
}
