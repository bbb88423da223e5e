/*
 * Defines four protobuf nano messages for a search exchange. SearchUsersReq carries a query string
 * and a page number. SearchUsersResp carries a code, a message and two repeated lists, one of
 * SearchUserInfo and one of SearchRoomInfo. SearchUserInfo nests a VelsanorUser.UserInfo. Every
 * class shares one pattern: clear() sets defaults, computeSerializedSize and writeTo emit only
 * non-default fields in field order, and mergeFrom reads tags until the input ends. The repeated
 * lists start as shared zero-length arrays from emptyArray(), and mergeFrom grows them by
 * appending. Enum-like fields in SearchRoomInfo accept only listed values when read.
 */
package com.velsanor.proto.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public interface VelsanorSearch {
 final class SearchUsersResp extends MessageNano{
    /**
     * The field is volatile so that the array published inside the synchronized block is seen by
     * readers doing the unlocked check.
     */
    private static volatile SearchUsersResp[] _emptyArray;
    public static SearchUsersResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchUsersResp[0];
          }
        }
      }
      return _emptyArray;
    }
    public int code;
    public java.lang.String message;
    public SearchUserInfo[] searchUserInfo;
    public SearchRoomInfo[] searchRoomInfo;
    public SearchUsersResp() {
      clear();
    }
    public SearchUsersResp clear() {
      code = 0;
      message = "";
      // The repeated fields start as the shared zero-length array, not null. Callers can then read
      // length without a null check, and clear() allocates nothing.
      searchUserInfo = SearchUserInfo.emptyArray();
      searchRoomInfo = SearchRoomInfo.emptyArray();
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
      if (!this.message.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.message);
      }
      // Null arrays and null elements are both skipped. Each non-null element adds its tag, its
      // length prefix and its own serialized size under field 3.
      if (this.searchUserInfo != null && this.searchUserInfo.length > 0) {
        for (int i = 0; i < this.searchUserInfo.length; i++) {
          SearchUserInfo element = this.searchUserInfo[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(3, element);
          }
        }
      }
      if (this.searchRoomInfo != null && this.searchRoomInfo.length > 0) {
        for (int i = 0; i < this.searchRoomInfo.length; i++) {
          SearchRoomInfo element = this.searchRoomInfo[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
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
      // Each element is written as a separate field-3 record, in array order, so a reader rebuilds
      // the list in the same order.
      if (this.searchUserInfo != null && this.searchUserInfo.length > 0) {
        for (int i = 0; i < this.searchUserInfo.length; i++) {
          SearchUserInfo element = this.searchUserInfo[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.searchRoomInfo != null && this.searchRoomInfo.length > 0) {
        for (int i = 0; i < this.searchRoomInfo.length; i++) {
          SearchRoomInfo element = this.searchRoomInfo[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }
    @Override
    public SearchUsersResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 26 is field 3, length-delimited. getRepeatedFieldArrayLength counts how many
          // field-3 records follow back to back, starting with the one just read, and then rewinds
          // the input.
          case 26: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            // New elements are appended after any already present, so merging twice concatenates
            // the lists rather than replacing them.
            int i = this.searchUserInfo == null ? 0 : this.searchUserInfo.length;
            SearchUserInfo[] newArray =
                new SearchUserInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.searchUserInfo, 0, newArray, 0, i);
            }
            // Between elements, readTag consumes the tag of the next counted record. The final
            // element is read without one, so the outer loop's readTag sees the tag that follows
            // the run. For example, with 2 existing elements and 3 incoming: newArray has length
            // 5, indices 0 and 1 are copied, indices 2 and 3 are read in the loop, and index 4 is
            // read after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchUserInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchUserInfo();
            input.readMessage(newArray[i]);
            this.searchUserInfo = newArray;
            break;
          }
          // Tag 34 is field 4, length-delimited. It follows the same append-and-count steps as
          // field 3, but for room entries.
          case 34: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            int i = this.searchRoomInfo == null ? 0 : this.searchRoomInfo.length;
            SearchRoomInfo[] newArray =
                new SearchRoomInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.searchRoomInfo, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SearchRoomInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new SearchRoomInfo();
            input.readMessage(newArray[i]);
            this.searchRoomInfo = newArray;
            break;
          }
        }
      }
    }
    /**
     * Parses a full byte array into a new response. A truncated or malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static SearchUsersResp parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SearchUsersResp(), data);
    }
    public static SearchUsersResp parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SearchUsersResp().mergeFrom(input);
    }
  }
 final class SearchRoomInfo extends MessageNano{
    private static volatile SearchRoomInfo[] _emptyArray;
    public static SearchRoomInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchRoomInfo[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * sid is an int64 and shortSid is an int32, so they are encoded with different varint size
     * functions.
     */
    public long sid;
    public int shortSid;
    public java.lang.String title;
    public java.lang.String coverUrl;
    public int liveStatus;
    public int liveBzType;
    public int channelType;
    public boolean isLock;
    public SearchRoomInfo() {
      clear();
    }
    public SearchRoomInfo clear() {
      sid = 0L;
      shortSid = 0;
      title = "";
      coverUrl = "";
      liveStatus = 0;
      liveBzType = 0;
      channelType = 0;
      isLock = false;
      cachedSize = -1;
      return this;
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.sid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt64Size(1, this.sid);
      }
      if (this.shortSid != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.shortSid);
      }
      if (!this.title.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.title);
      }
      if (!this.coverUrl.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(4, this.coverUrl);
      }
      if (this.liveStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.liveStatus);
      }
      if (this.liveBzType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.liveBzType);
      }
      if (this.channelType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(7, this.channelType);
      }
      // A false isLock is omitted. When true, it takes one tag byte plus one value byte.
      if (this.isLock != false) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(8, this.isLock);
      }
      return size;
    }
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.sid != 0L) {
        output.writeInt64(1, this.sid);
      }
      if (this.shortSid != 0) {
        output.writeInt32(2, this.shortSid);
      }
      if (!this.title.equals("")) {
        output.writeString(3, this.title);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(4, this.coverUrl);
      }
      if (this.liveStatus != 0) {
        output.writeInt32(5, this.liveStatus);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(6, this.liveBzType);
      }
      if (this.channelType != 0) {
        output.writeInt32(7, this.channelType);
      }
      if (this.isLock != false) {
        output.writeBool(8, this.isLock);
      }
      super.writeTo(output);
    }
    @Override
    public SearchRoomInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.sid = input.readInt64();
            break;
          }
          case 16: {
            this.shortSid = input.readInt32();
            break;
          }
          case 26: {
            this.title = input.readString();
            break;
          }
          case 34: {
            this.coverUrl = input.readString();
            break;
          }
          case 40: {
            this.liveStatus = input.readInt32();
            break;
          }
          case 48: {
            // The value is always consumed from the input, even when it is not kept, so the read
            // position stays correct.
            int value = input.readInt32();
            // Unknown live business types are ignored
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 20:
              case 21:
              case 22:
              case 23:
              case 24:
              case 30:
              case 36: {
                // For a value outside this list, such as 9, liveBzType keeps whatever it held
                // before, which is 0 after clear(). writeTo applies no such check and emits any
                // nonzero value.
                this.liveBzType = value;
                break;
              }
            }
            break;
          }
          case 56: {
            int value = input.readInt32();
            // Unknown channel types are ignored
            switch (value) {
              case 0:
              case 1:
              case 2: {
                // Only 0, 1 and 2 are stored. A value such as 3 is read and dropped, leaving the
                // previous channelType in place.
                this.channelType = value;
                break;
              }
            }
            break;
          }
          // Tag 64 is field 8 as a varint, and readBool treats any nonzero varint as true.
          case 64: {
            this.isLock = input.readBool();
            break;
          }
        }
      }
    }
    public static SearchRoomInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SearchRoomInfo(), data);
    }
    public static SearchRoomInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SearchRoomInfo().mergeFrom(input);
    }
  }
 final class SearchUsersReq extends MessageNano{
    private static volatile SearchUsersReq[] _emptyArray;
    public static SearchUsersReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchUsersReq[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * param is sent as field 1 only when non-empty, and page as field 2 only when nonzero. So a
     * request for page 0 with an empty param serializes to zero bytes.
     */
    public java.lang.String param;
    public int page;
    public SearchUsersReq() {
      clear();
    }
    public SearchUsersReq clear() {
      param = "";
      page = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.param.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(1, this.param);
      }
      if (this.page != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.page);
      }
      return size;
    }
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.param.equals("")) {
        output.writeString(1, this.param);
      }
      if (this.page != 0) {
        output.writeInt32(2, this.page);
      }
      super.writeTo(output);
    }
    @Override
    public SearchUsersReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          case 10: {
            this.param = input.readString();
            break;
          }
          case 16: {
            this.page = input.readInt32();
            break;
          }
        }
      }
    }
    public static SearchUsersReq parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SearchUsersReq(), data);
    }
    public static SearchUsersReq parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SearchUsersReq().mergeFrom(input);
    }
  }
 final class SearchUserInfo extends MessageNano{
    private static volatile SearchUserInfo[] _emptyArray;
    public static SearchUserInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SearchUserInfo[0];
          }
        }
      }
      return _emptyArray;
    }
    public int followRelationshipStatus;
    public int blockRelationshipStatus;
    public VelsanorUser.UserInfo userInfo;
    public SearchUserInfo() {
      clear();
    }
    public SearchUserInfo clear() {
      followRelationshipStatus = 0;
      blockRelationshipStatus = 0;
      // userInfo defaults to null rather than to an empty message, so an absent nested user can be
      // told apart from an empty one.
      userInfo = null;
      cachedSize = -1;
      return this;
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.followRelationshipStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.followRelationshipStatus);
      }
      if (this.blockRelationshipStatus != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.blockRelationshipStatus);
      }
      // A nested message is sized and written whenever it is non-null, even if all its own fields
      // are default. In that case it still costs a tag byte and a zero length byte.
      if (this.userInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.userInfo);
      }
      return size;
    }
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.followRelationshipStatus != 0) {
        output.writeInt32(1, this.followRelationshipStatus);
      }
      if (this.blockRelationshipStatus != 0) {
        output.writeInt32(2, this.blockRelationshipStatus);
      }
      if (this.userInfo != null) {
        output.writeMessage(3, this.userInfo);
      }
      super.writeTo(output);
    }
    @Override
    public SearchUserInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.followRelationshipStatus = input.readInt32();
            break;
          }
          case 16: {
            this.blockRelationshipStatus = input.readInt32();
            break;
          }
          case 26: {
            // An instance is created only on the first occurrence. Later field-3 records merge
            // into the same object, so their fields combine instead of replacing the whole nested
            // user.
            if (this.userInfo == null) {
              this.userInfo = new VelsanorUser.UserInfo();
            }
            input.readMessage(this.userInfo);
            break;
          }
        }
      }
    }
    public static SearchUserInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SearchUserInfo(), data);
    }
    /**
     * Reads from an existing stream until tag 0 or an end-group tag. Whatever follows an end-group
     * tag is left in the stream for the caller.
     */
    public static SearchUserInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SearchUserInfo().mergeFrom(input);
    }
  }
}
