/*
 * Defines five protocol buffer nano messages for a feedback flow: a request/response pair that
 * pulls a log-upload task, a request/response pair that submits a feedback report, and one unicast
 * payload that tells a client to upload logs. Every class follows one pattern. The constructor
 * calls clear() to set zero or empty defaults. computeSerializedSize and writeTo emit only
 * non-default fields, in ascending field-number order. mergeFrom reads tags until the input ends.
 * Both response classes use the same code/message layout on fields 1 and 2.
 */
package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 反馈协议
 */
public interface VelsanorFeedback {
  /**
   * 上传客户端日志任务 -- 前端请求包
   */
  public final static class PullFeedLogTaskReq extends
      MessageNano {

    /**
     * Field 1, encoded as an int64 varint; zero counts as unset and is never written.
     */
    public long reportUid;

    /**
     * Field 2, an int32 varint; a negative value still encodes, but takes ten bytes because int32
     * is sign-extended to 64 bits on the wire.
     */
    public int type;

    /**
     * Field 3, a length-delimited UTF-8 string; it must stay non-null because
     * computeSerializedSize and writeTo call equals on it.
     */
    public String reportMessage;

    /**
     * Volatile, so a thread that sees the reference as non-null also sees the fully built array.
     */
    private static volatile PullFeedLogTaskReq[] _emptyArray;
    /**
     * Returns the same zero-length instance on every call; the outer null check skips locking once
     * the array is set, and the inner check under the library-wide lock keeps two racing threads
     * from each creating one.
     */
    public static PullFeedLogTaskReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PullFeedLogTaskReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * New messages start from the same defaults clear() restores, so a fresh and a cleared
     * instance serialize identically, to zero bytes.
     */
    public PullFeedLogTaskReq() {

      clear();
    }

    
    public PullFeedLogTaskReq clear() {

      reportUid = 0L;

      type = 0;

      reportMessage = "";

      // Marks the size that MessageNano caches as not yet computed, so the next size query
      // recomputes it instead of reusing a stale value.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the base class size, so it covers whatever super.writeTo adds at the end of
      // writeTo.
      int size = super.computeSerializedSize();

      if (reportUid != 0L) {
        // Example: reportUid = 5 costs one tag byte plus one varint byte, 2 bytes in all.
        size += CodedOutputByteBufferNano.computeInt64Size(1, reportUid);
      }

      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }

      // For "abc", computeStringSize gives one tag byte, one length byte and three data bytes, 5
      // in all.
      if (!reportMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, reportMessage);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {

      // Each condition here must match the one in computeSerializedSize, or the precomputed size
      // would disagree with the bytes actually written.
      if (reportUid != 0L) {
        output.writeInt64(1, reportUid);
      }

      if (type != 0) {
        output.writeInt32(2, type);
      }

      if (!reportMessage.equals("")) {
        output.writeString(3, reportMessage);
      }
      super.writeTo(output);
    }

    @Override
    public PullFeedLogTaskReq mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads one field per pass; a field that repeats keeps its last value, and fields absent
      // from the input keep the object's current value, so call clear() before reusing an
      // instance.
      while (true) {
        // readTag returns 0 at the end of input, which ends the loop normally.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown field numbers, and known numbers that arrive with another wire type, are
            // skipped and not kept; a false result means an end-group tag was read, so parsing
            // stops there.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0, varint (1 << 3 | 0).
          case 8: {

            reportUid = input.readInt64();
            break;
          }

          // Tag 16 is field 2, varint (2 << 3 | 0).
          case 16: {

            type = input.readInt32();
            break;
          }

          // Tag 26 is field 3 with wire type 2, length-delimited (3 << 3 | 2).
          case 26: {

            reportMessage = input.readString();
            break;
          }
        }
      }
    }

    public static PullFeedLogTaskReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a whole byte array through the library helper, which reports malformed or truncated
      // data as InvalidProtocolBufferNanoException.
      return MessageNano.mergeFrom(new PullFeedLogTaskReq(), data);
    }

    public static PullFeedLogTaskReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Reads into a fresh instance, so no earlier values carry over; the stream is consumed until
      // its end or an end-group tag.
      return new PullFeedLogTaskReq().mergeFrom(input);
    }
  }

  /**
   * 上传客户端日志任务 -- 前端返回包
   */
  public final static class PullFeedLogTaskResp extends
      MessageNano {

    /**
     * Field 1, int32 varint; a zero code is never written and decodes back as 0, so zero and
     * absent look the same.
     */
    public int code;

    /**
     * Field 2, string; it must be non-null before sizing or writing.
     */
    public String message;

    private static volatile PullFeedLogTaskResp[] _emptyArray;
    public static PullFeedLogTaskResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PullFeedLogTaskResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public PullFeedLogTaskResp() {

      clear();
    }

    
    public PullFeedLogTaskResp clear() {

      code = 0;

      message = "";

      // Invalidates the cached size, because code and message were just reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      if (code != 0) {
        // Example: code = 1 takes 2 bytes, while code = 300 takes 3, because 300 needs two varint
        // bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }

      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {

      if (code != 0) {
        output.writeInt32(1, code);
      }

      // Emitted after code to keep ascending field order, matching the order in
      // computeSerializedSize.
      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }

    @Override
    public PullFeedLogTaskResp mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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

            code = input.readInt32();
            break;
          }

          // Tag 18 is field 2 as a length-delimited string (2 << 3 | 2); a varint on field 2 would
          // arrive as tag 16 and be skipped by default.
          case 18: {

            message = input.readString();
            break;
          }
        }
      }
    }

    public static PullFeedLogTaskResp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PullFeedLogTaskResp(), data);
    }

    public static PullFeedLogTaskResp parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Unlike parseFrom(byte[]), this does not check how the stream ended; it returns whatever
      // was read up to that point.
      return new PullFeedLogTaskResp().mergeFrom(input);
    }
  }

  /**
   * 提交反馈 -- 前端请求包
   */
  public final static class FeedLogReportReq extends
      MessageNano {

    /**
     * Field 1, int64 varint; zero is treated as absent.
     */
    public long id;

    public int type;

    public String reportMessage;

    /**
     * Field 4, string, decoded under tag 34.
     */
    public String contacts;

    /**
     * Field 5, string, decoded under tag 42.
     */
    public String logUrl;

    private static volatile FeedLogReportReq[] _emptyArray;
    public static FeedLogReportReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedLogReportReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedLogReportReq() {

      clear();
    }

    
    public FeedLogReportReq clear() {

      id = 0L;

      type = 0;

      reportMessage = "";

      contacts = "";

      logUrl = "";

      // Resets the cache last, after all five fields, so no size computed before the reset
      // survives it.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      if (id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
      }

      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }

      if (!reportMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, reportMessage);
      }

      // Each non-empty string adds a tag byte, a length varint and its UTF-8 bytes; a 200-byte
      // contacts value needs a two-byte length, for 203 bytes.
      if (!contacts.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, contacts);
      }

      if (!logUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, logUrl);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {

      if (id != 0L) {
        output.writeInt64(1, id);
      }

      if (type != 0) {
        output.writeInt32(2, type);
      }

      if (!reportMessage.equals("")) {
        output.writeString(3, reportMessage);
      }

      if (!contacts.equals("")) {
        output.writeString(4, contacts);
      }

      // Written last because field 5 is the highest number, which keeps output in ascending order.
      if (!logUrl.equals("")) {
        output.writeString(5, logUrl);
      }
      super.writeTo(output);
    }

    @Override
    public FeedLogReportReq mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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

            id = input.readInt64();
            break;
          }

          case 16: {

            type = input.readInt32();
            break;
          }

          case 26: {

            reportMessage = input.readString();
            break;
          }

          // Tag 34 is field 4, length-delimited (4 << 3 | 2).
          case 34: {

            contacts = input.readString();
            break;
          }

          // Tag 42 is field 5, length-delimited (5 << 3 | 2).
          case 42: {

            logUrl = input.readString();
            break;
          }
        }
      }
    }

    public static FeedLogReportReq parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedLogReportReq(), data);
    }

    public static FeedLogReportReq parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new FeedLogReportReq().mergeFrom(input);
    }
  }

  /**
   * 提交反馈 -- 前端返回包
   */
  public final static class FeedLogReportResp extends
      MessageNano {

    /**
     * Field 1, int32; the layout matches PullFeedLogTaskResp exactly, so the same bytes parse as
     * either class.
     */
    public int code;

    public String message;

    private static volatile FeedLogReportResp[] _emptyArray;
    public static FeedLogReportResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedLogReportResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedLogReportResp() {

      clear();
    }

    
    public FeedLogReportResp clear() {

      code = 0;

      message = "";

      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      if (code != 0) {
        // Example: code = -1 costs 1 tag byte plus 10 varint bytes, 11 in all, because of sign
        // extension.
        size += CodedOutputByteBufferNano.computeInt32Size(1, code);
      }

      if (!message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, message);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {

      if (code != 0) {
        output.writeInt32(1, code);
      }

      if (!message.equals("")) {
        output.writeString(2, message);
      }
      super.writeTo(output);
    }

    @Override
    public FeedLogReportResp mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A false return here ends the merge early and leaves any fields already read in
            // place.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {

            code = input.readInt32();
            break;
          }

          case 18: {

            message = input.readString();
            break;
          }
        }
      }
    }

    public static FeedLogReportResp parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedLogReportResp(), data);
    }

    public static FeedLogReportResp parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new FeedLogReportResp().mergeFrom(input);
    }
  }

  /**
   * 通过单推的方式，告诉客户端上传日志
   */
  public final static class FeedLogUnicastInfo extends
      MessageNano {

    /**
     * Field 1, int64 varint, skipped when zero.
     */
    public long id;

    public int type;

    public String reportMessage;

    /**
     * Field 4 as an int32 varint, while FeedLogReportReq carries a string in field 4, so the two
     * messages do not share that field.
     */
    public int stype;

    private static volatile FeedLogUnicastInfo[] _emptyArray;
    public static FeedLogUnicastInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedLogUnicastInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public FeedLogUnicastInfo() {

      clear();
    }

    
    public FeedLogUnicastInfo clear() {

      id = 0L;

      type = 0;

      reportMessage = "";

      stype = 0;

      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      if (id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, id);
      }

      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, type);
      }

      if (!reportMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, reportMessage);
      }

      // Example: stype = 2 adds 2 bytes, one for tag 32 and one for the value.
      if (stype != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, stype);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {

      if (id != 0L) {
        output.writeInt64(1, id);
      }

      if (type != 0) {
        output.writeInt32(2, type);
      }

      if (!reportMessage.equals("")) {
        output.writeString(3, reportMessage);
      }

      // Written after reportMessage, since field 4 is the highest number here.
      if (stype != 0) {
        output.writeInt32(4, stype);
      }
      super.writeTo(output);
    }

    @Override
    public FeedLogUnicastInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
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

            id = input.readInt64();
            break;
          }

          case 16: {

            type = input.readInt32();
            break;
          }

          case 26: {

            reportMessage = input.readString();
            break;
          }

          // Tag 32 is field 4 with wire type 0 (4 << 3 | 0); a string sent on field 4 as tag 34
          // falls to default and is dropped.
          case 32: {

            stype = input.readInt32();
            break;
          }
        }
      }
    }

    public static FeedLogUnicastInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Any trailing data that does not form a complete field makes this throw instead of
      // returning a partly filled message.
      return MessageNano.mergeFrom(new FeedLogUnicastInfo(), data);
    }

    public static FeedLogUnicastInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new FeedLogUnicastInfo().mergeFrom(input);
    }
  }
}
