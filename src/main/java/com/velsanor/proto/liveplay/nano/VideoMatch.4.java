package com.velsanor.proto.liveplay.nano;

/**
 * The nested classes are independent messages; the interface itself declares no members.
 */
public interface VideoMatch {
    /**
     * <pre>
     * 匹配成功通知
     * </pre>
     */
    public static final class MatchmakingSuccessUnicast extends
        com.google.protobuf.nano.MessageNano {

      private static volatile MatchmakingSuccessUnicast[] _emptyArray;
      public static MatchmakingSuccessUnicast[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          // Double-checked locking. The volatile field makes readers outside the lock see the
          // array only once it is set, and every caller gets the same zero-length instance.
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MatchmakingSuccessUnicast[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string match_id = 1;
      public java.lang.String matchId;

      // optional int64 toUid = 2;
      public long toUid;

      // optional string avatar = 3;
      public java.lang.String avatar;

      // optional string nickname = 4;
      public java.lang.String nickname;

      // optional int32 timeout = 5;
      public int timeout;

      // optional string toast = 6;
      public java.lang.String toast;

      // map<string, string> ext = 7;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      // optional int32 gender = 8;
      public int gender;

      // optional int32 age = 9;
      public int age;

      // optional int32 match_type = 10;
      public int matchType;

      /**
       * The defaults come from clear, so strings start as "" and ext starts as null.
       */
      public MatchmakingSuccessUnicast() {
        clear();
      }

      /**
       * Leaves the message in the same state as a new instance and returns this so calls can be
       * chained.
       */
      public MatchmakingSuccessUnicast clear() {
        matchId = "";
        toUid = 0L;
        avatar = "";
        nickname = "";
        timeout = 0;
        toast = "";
        // A null map writes nothing, and decoding yields null again when no entry is present.
        ext = null;
        gender = 0;
        age = 0;
        matchType = 0;
        // -1 marks the cached size as not yet computed, so the next size query after a reset
        // recomputes it.
        cachedSize = -1;
        return this;
      }

      /**
       * Each condition here must match its twin in writeTo, or the reported length will differ
       * from the bytes actually written. Example: matchId "abc" costs 5 bytes (1 tag, 1 length, 3
       * data), and timeout 30 costs 2 bytes (1 tag, 1 value).
       */
      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // String fields must never be null: equals is called on them here and in writeTo, and a
        // null throws NullPointerException. Zero, "" and false are not written at all, so after a
        // round trip a field set to 0 or "" cannot be told apart from an unset one.
        if (!this.matchId.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.matchId);
        }
        // A negative toUid is encoded as a 10-byte varint.
        if (this.toUid != 0L) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(2, this.toUid);
        }
        if (!this.avatar.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.avatar);
        }
        if (!this.nickname.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.nickname);
        }
        // A negative int32 is sign-extended before encoding, so it takes 10 bytes rather than 5.
        if (this.timeout != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.timeout);
        }
        if (!this.toast.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(6, this.toast);
        }
        // Each entry is counted as a separate tagged, length-prefixed record, so the size grows
        // with every entry.
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 7, 9, 9);
        }
        if (this.gender != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(8, this.gender);
        }
        if (this.age != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(9, this.age);
        }
        if (this.matchType != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(10, this.matchType);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (!this.matchId.equals("")) {
          output.writeString(1, this.matchId);
        }
        if (this.toUid != 0L) {
          output.writeInt64(2, this.toUid);
        }
        if (!this.avatar.equals("")) {
          output.writeString(3, this.avatar);
        }
        if (!this.nickname.equals("")) {
          output.writeString(4, this.nickname);
        }
        if (this.timeout != 0) {
          output.writeInt32(5, this.timeout);
        }
        if (!this.toast.equals("")) {
          output.writeString(6, this.toast);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 7, 9, 9);
        }
        if (this.gender != 0) {
          output.writeInt32(8, this.gender);
        }
        if (this.age != 0) {
          output.writeInt32(9, this.age);
        }
        if (this.matchType != 0) {
          output.writeInt32(10, this.matchType);
        }
        // The base class writes last, after every declared field; super.computeSerializedSize at
        // the top of the size method counts those same bytes.
        super.writeTo(output);
      }

      /**
       * A repeated tag overwrites a scalar field, so the last value on the wire wins. Fields
       * absent from the input keep their current values, because this method never calls clear.
       */
      @Override
      public MatchmakingSuccessUnicast mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        // The factory is fetched once per call and is used only if a map entry arrives.
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 once the input is used up, which ends the loop with the fields
            // read so far.
            case 0:
              return this;
            default: {
              // Tags with no case are skipped, so input carrying extra fields still parses; a
              // false return stops parsing at an end-group tag. Java runs default only when no
              // case matches, so its place before the cases does not matter.
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // Each tag is field_number << 3 | wire_type. 10 is field 1, length-delimited (1 << 3 |
            // 2); 16 is field 2, varint (2 << 3 | 0); 80 is field 10, varint. If a field number or
            // type changes in writeTo but not here, the parser skips that field as unknown.
            case 10: {
              this.matchId = input.readString();
              break;
            }
            case 16: {
              this.toUid = input.readInt64();
              break;
            }
            case 26: {
              this.avatar = input.readString();
              break;
            }
            case 34: {
              this.nickname = input.readString();
              break;
            }
            case 40: {
              // readInt32 keeps the low 32 bits of the varint.
              this.timeout = input.readInt32();
              break;
            }
            case 50: {
              this.toast = input.readString();
              break;
            }
            case 58: {
              // Each map entry arrives as its own length-delimited record under tag 58 (7 << 3 |
              // 2). The two 9s give string as both key and value type. 10 and 18 are the key tag
              // (1 << 3 | 2) and value tag (2 << 3 | 2) inside that record. The value object is
              // null because values are strings, not messages. Each entry is added to this.ext,
              // which map_factory creates while it is still null.
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
            case 64: {
              this.gender = input.readInt32();
              break;
            }
            case 72: {
              this.age = input.readInt32();
              break;
            }
            case 80: {
              this.matchType = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Throws InvalidProtocolBufferNanoException when the bytes do not form a valid message. Each
       * call uses a fresh instance, so no earlier values mix in.
       */
      public static MatchmakingSuccessUnicast parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new MatchmakingSuccessUnicast(), data);
      }

      /**
       * Reads until readTag returns 0, so the stream must hold this message alone.
       */
      public static MatchmakingSuccessUnicast parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new MatchmakingSuccessUnicast().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * ------------------ 上报请求 ------------------
     * -- 上报请求返回
     * </pre>
     */
    public static final class ReportMatchmakingFailRes extends
        com.google.protobuf.nano.MessageNano {

      private static volatile ReportMatchmakingFailRes[] _emptyArray;
      public static ReportMatchmakingFailRes[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ReportMatchmakingFailRes[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 code = 1;
      public int code;

      // optional string message = 2;
      public java.lang.String message;

      // map<string, string> ext = 3;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public ReportMatchmakingFailRes() {
        clear();
      }

      public ReportMatchmakingFailRes clear() {
        code = 0;
        message = "";
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
        }
        // message must stay non-null for the same reason as the strings in
        // MatchmakingSuccessUnicast.
        if (!this.message.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 3, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 3, 9, 9);
        }
        super.writeTo(output);
      }

      @Override
      public ReportMatchmakingFailRes mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // 8 is field 1 as a varint (1 << 3 | 0), 18 is field 2 length-delimited, and 26 is
            // field 3, the map.
            case 8: {
              this.code = input.readInt32();
              break;
            }
            case 18: {
              this.message = input.readString();
              break;
            }
            // Uses the same entry layout as the ext map of MatchmakingSuccessUnicast, but under
            // field 3.
            case 26: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static ReportMatchmakingFailRes parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportMatchmakingFailRes(), data);
      }

      public static ReportMatchmakingFailRes parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ReportMatchmakingFailRes().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * -- 上报请求
     * </pre>
     */
    public static final class ReportMatchmakingFailReq extends
        com.google.protobuf.nano.MessageNano {

      private static volatile ReportMatchmakingFailReq[] _emptyArray;
      /**
       * The same shared zero-length array pattern as in the other messages.
       */
      public static ReportMatchmakingFailReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ReportMatchmakingFailReq[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 failType = 1;
      public int failType;

      // optional string reason = 2;
      public java.lang.String reason;

      // map<string, string> ext = 3;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public ReportMatchmakingFailReq() {
        clear();
      }

      public ReportMatchmakingFailReq clear() {
        failType = 0;
        reason = "";
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A failType of 0 is never sent, so the receiver cannot tell 0 from an absent value.
        if (this.failType != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.failType);
        }
        // reason must stay non-null, because equals is called on it.
        if (!this.reason.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.reason);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 3, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.failType != 0) {
          output.writeInt32(1, this.failType);
        }
        if (!this.reason.equals("")) {
          output.writeString(2, this.reason);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 3, 9, 9);
        }
        super.writeTo(output);
      }

      @Override
      public ReportMatchmakingFailReq mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.failType = input.readInt32();
              break;
            }
            case 18: {
              this.reason = input.readString();
              break;
            }
            case 26: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static ReportMatchmakingFailReq parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ReportMatchmakingFailReq(), data);
      }

      public static ReportMatchmakingFailReq parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ReportMatchmakingFailReq().mergeFrom(input);
      }
    }


    /**
     * <pre>
     * -- 更新请求返回
     * </pre>
     */
    public static final class UpdateMatchmakingStatusRes extends
        com.google.protobuf.nano.MessageNano {

      private static volatile UpdateMatchmakingStatusRes[] _emptyArray;
      public static UpdateMatchmakingStatusRes[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateMatchmakingStatusRes[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 code = 1;
      public int code;

      // optional string message = 2;
      public java.lang.String message;

      // map<string, string> ext = 3;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public UpdateMatchmakingStatusRes() {
        clear();
      }

      public UpdateMatchmakingStatusRes clear() {
        code = 0;
        message = "";
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
        }
        // message must stay non-null, because equals is called on it.
        if (!this.message.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 3, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 3, 9, 9);
        }
        super.writeTo(output);
      }

      @Override
      public UpdateMatchmakingStatusRes mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.code = input.readInt32();
              break;
            }
            case 18: {
              this.message = input.readString();
              break;
            }
            case 26: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static UpdateMatchmakingStatusRes parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UpdateMatchmakingStatusRes(), data);
      }

      public static UpdateMatchmakingStatusRes parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new UpdateMatchmakingStatusRes().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * ------------------ 状态更新请求 ------------------
     * -- 状态更新请求
     * </pre>
     */
    public static final class UpdateMatchmakingStatusReq extends
        com.google.protobuf.nano.MessageNano {

      private static volatile UpdateMatchmakingStatusReq[] _emptyArray;
      public static UpdateMatchmakingStatusReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateMatchmakingStatusReq[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 status = 1;
      public int status;

      // map<string, string> ext = 2;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public UpdateMatchmakingStatusReq() {
        clear();
      }

      public UpdateMatchmakingStatusReq clear() {
        status = 0;
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A status of 0 is left off the wire and reads back as 0.
        if (this.status != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.status);
        }
        // The field number 2 passed here must match tag 18 in mergeFrom and the 2 in writeTo.
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 2, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.status != 0) {
          output.writeInt32(1, this.status);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 2, 9, 9);
        }
        super.writeTo(output);
      }

      @Override
      public UpdateMatchmakingStatusReq mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.status = input.readInt32();
              break;
            }
            // Here ext is field 2, so its tag is 18 (2 << 3 | 2), the number that marks a string
            // field in the other messages.
            case 18: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static UpdateMatchmakingStatusReq parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new UpdateMatchmakingStatusReq(), data);
      }

      public static UpdateMatchmakingStatusReq parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new UpdateMatchmakingStatusReq().mergeFrom(input);
      }
    }

    /**
     * <pre>
     * ------------------ 状态信息查询 ------------------
     * -- 查询请求返回
     * </pre>
     */
    public static final class GetMatchmakingStatusRes extends
        com.google.protobuf.nano.MessageNano {

      private static volatile GetMatchmakingStatusRes[] _emptyArray;
      public static GetMatchmakingStatusRes[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetMatchmakingStatusRes[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 code = 1;
      public int code;

      // optional string message = 2;
      public java.lang.String message;

      // optional int32 status = 3;
      public int status;

      // optional bool show = 4;
      public boolean show;

      // map<string, string> ext = 5;
      public java.util.Map<java.lang.String, java.lang.String> ext;

      public GetMatchmakingStatusRes() {
        clear();
      }

      public GetMatchmakingStatusRes clear() {
        code = 0;
        message = "";
        status = 0;
        show = false;
        ext = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.code);
        }
        // message must stay non-null, because equals is called on it.
        if (!this.message.equals("")) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
        }
        if (this.status != 0) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(3, this.status);
        }
        // false is not written, so a cleared flag and a missing one decode the same.
        if (this.show != false) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(4, this.show);
        }
        if (this.ext != null) {
          size += com.google.protobuf.nano.InternalNano
              .computeMapFieldSize(this.ext, 5, 9, 9);
        }
        return size;
      }

      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.code != 0) {
          output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(2, this.message);
        }
        if (this.status != 0) {
          output.writeInt32(3, this.status);
        }
        if (this.show != false) {
          output.writeBool(4, this.show);
        }
        if (this.ext != null) {
          com.google.protobuf.nano.InternalNano.serializeMapField(output,
              this.ext, 5, 9, 9);
        }
        super.writeTo(output);
      }

      @Override
      public GetMatchmakingStatusRes mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        com.google.protobuf.nano.MapFactories.MapFactory map_factory = com.google.protobuf.nano.MapFactories.getMapFactory();
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.code = input.readInt32();
              break;
            }
            case 18: {
              this.message = input.readString();
              break;
            }
            // 24 is field 3 and 32 is field 4, both varints; 42 is field 5, the map.
            case 24: {
              this.status = input.readInt32();
              break;
            }
            case 32: {
              // readBool treats any nonzero varint as true.
              this.show = input.readBool();
              break;
            }
            case 42: {
              this.ext = com.google.protobuf.nano.InternalNano.mergeMapEntry(input,
                this.ext, map_factory, 9, 9,
                null, 10, 18);
              break;
            }
          }
        }
      }

      public static GetMatchmakingStatusRes parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new GetMatchmakingStatusRes(), data);
      }

      public static GetMatchmakingStatusRes parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new GetMatchmakingStatusRes().mergeFrom(input);
      }
    }

}
