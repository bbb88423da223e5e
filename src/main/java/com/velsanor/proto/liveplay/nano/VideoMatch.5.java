package com.velsanor.proto.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface VideoMatch {

  final class GetMatchmakingStatusReq extends MessageNano {
    private static volatile GetMatchmakingStatusReq[] _emptyArray;
    public java.util.Map<String, String> ext;

    public static GetMatchmakingStatusReq[] emptyArray() {
      // Double-checked locking on a volatile field, so all callers share a single zero-length
      // array.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetMatchmakingStatusReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetMatchmakingStatusReq() {
      clear();
    }

    public GetMatchmakingStatusReq clear() {
      ext = null;
      // -1 marks the serialized size as not yet computed.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.ext != null) {
        // Field 1, with key and value both of protobuf type 9 (string). A null map writes nothing.
        size += InternalNano.computeMapFieldSize(this.ext, 1, 9, 9);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.ext != null) {
        InternalNano.serializeMapField(output, this.ext, 1, 9, 9);
      }
      super.writeTo(output);
    }

    @Override
    public GetMatchmakingStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      com.google.protobuf.nano.MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 marks the end of input.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped. A false result means an end-group tag was reached, which
            // ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Each tag-10 record is one map entry whose key has tag 10 and value tag 18 (fields 1
            // and 2, length-delimited). Entries accumulate into the existing map rather than
            // replacing it.
            this.ext = InternalNano.mergeMapEntry(input, this.ext, _mapFactory, 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

    public static GetMatchmakingStatusReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetMatchmakingStatusReq(), data);
    }

    public static GetMatchmakingStatusReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetMatchmakingStatusReq().mergeFrom(input);
    }
  }

  final class GetUserStatusRes extends MessageNano {
    private static volatile GetUserStatusRes[] _emptyArray;
    public int code;
    public String message;
    public java.util.Map<Long, Integer> statusMap;

    public static GetUserStatusRes[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetUserStatusRes[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetUserStatusRes() {
      clear();
    }

    public GetUserStatusRes clear() {
      code = 0;
      message = "";
      statusMap = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A zero code and an empty message are defaults and stay off the wire; parsing restores them
      // from clear().
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.statusMap != null) {
        // Field 3, mapping int64 keys (type 3) to int32 values (type 5).
        size += InternalNano.computeMapFieldSize(this.statusMap, 3, 3, 5);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.statusMap != null) {
        InternalNano.serializeMapField(output, this.statusMap, 3, 3, 5);
      }
      super.writeTo(output);
    }

    @Override
    public GetUserStatusRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
      com.google.protobuf.nano.MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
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
          // A tag is the field number shifted left by 3, OR the wire type: 8 is field 1 varint, 18
          // is field 2 length-delimited, 26 is field 3 length-delimited.
          case 8: {
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 26: {
            // Inside each entry, key tag 8 and value tag 16 are varint fields 1 and 2. No value
            // prototype is passed because the values are not messages.
            this.statusMap = InternalNano.mergeMapEntry(input, this.statusMap, _mapFactory, 3, 5, null, 8, 16);
            break;
          }
        }
      }
    }

    public static GetUserStatusRes parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetUserStatusRes(), data);
    }

    public static GetUserStatusRes parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetUserStatusRes().mergeFrom(input);
    }
  }

  final class GetUserStatusReq extends MessageNano {
    private static volatile GetUserStatusReq[] _emptyArray;
    public long[] uidList;

    public static GetUserStatusReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetUserStatusReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetUserStatusReq() {
      clear();
    }

    public GetUserStatusReq clear() {
      uidList = WireFormatNano.EMPTY_LONG_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uidList != null && this.uidList.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.uidList.length; i++) {
          long element = this.uidList[i];
          dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
        }
        size += dataSize;
        // Every element is written unpacked with the one-byte tag 8, so the tags add exactly one
        // byte per element.
        size += 1 * this.uidList.length;
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes only the unpacked form, though the reader also accepts packed input.
      if (this.uidList != null && this.uidList.length > 0) {
        for (int i = 0; i < this.uidList.length; i++) {
          output.writeInt64(1, this.uidList[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    public GetUserStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            // Unpacked form: each element carries its own tag 8 (field 1, varint). This counts the
            // run of consecutive tag-8 entries starting here, so one array is allocated for the
            // whole run.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            // New elements go after any already held, so merging twice concatenates the lists.
            int i = this.uidList == null ? 0 : this.uidList.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.uidList, 0, newArray, 0, i);
            }
            // Each step reads a value and then consumes the next tag, which the count above makes
            // another 8. The last value is read without a following readTag, so the outer loop
            // still sees the next real tag.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            newArray[i] = input.readInt64();
            this.uidList = newArray;
            break;
          }
          // Packed form: tag 10 (field 1, length-delimited), then a byte length and back-to-back
          // varints. Both forms are accepted for the same field.
          case 10: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // The first pass only counts varints up to the limit. It then rewinds so the array can
            // be sized exactly before the second pass reads the values. For example, length 3
            // holding the varints 1 and 300 (two bytes) gives arrayLength 2.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = this.uidList == null ? 0 : this.uidList.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.uidList, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readInt64();
            }
            this.uidList = newArray;
            // Restores the enclosing limit. It must come after the reads, or the outer loop would
            // stay confined to the packed payload.
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    public static GetUserStatusReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetUserStatusReq(), data);
    }

    public static GetUserStatusReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GetUserStatusReq().mergeFrom(input);
    }
  }

  final class VideoMatchFreeTimeUnicast extends MessageNano {
    private static volatile VideoMatchFreeTimeUnicast[] _emptyArray;
    public String emptyHolder;
    public GetFreePopNewUserResp resp;

    public static VideoMatchFreeTimeUnicast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoMatchFreeTimeUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoMatchFreeTimeUnicast() {
      clear();
    }

    public VideoMatchFreeTimeUnicast clear() {
      emptyHolder = "";
      resp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.emptyHolder.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.emptyHolder);
      }
      if (this.resp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.resp);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.emptyHolder.equals("")) {
        output.writeString(1, this.emptyHolder);
      }
      if (this.resp != null) {
        output.writeMessage(2, this.resp);
      }
      super.writeTo(output);
    }

    @Override
    public VideoMatchFreeTimeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.emptyHolder = input.readString();
            break;
          }
          case 18: {
            // A repeated field-2 record merges into the existing resp instead of replacing it.
            if (this.resp == null) {
              this.resp = new GetFreePopNewUserResp();
            }
            input.readMessage(this.resp);
            break;
          }
        }
      }
    }

    public static VideoMatchFreeTimeUnicast parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoMatchFreeTimeUnicast(), data);
    }

    public static VideoMatchFreeTimeUnicast parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new VideoMatchFreeTimeUnicast().mergeFrom(input);
    }
  }

}
