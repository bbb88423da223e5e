package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Dynamics service ("dynamics") messages: publish-guide toast query, comment news and operation unicasts.
 */
public interface FindYouDynamic {

    public static final class QueryIfNeedDynamicToastReq extends MessageNano {
        private static volatile QueryIfNeedDynamicToastReq[] _emptyArray;

        public static QueryIfNeedDynamicToastReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIfNeedDynamicToastReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int sceneType;

        public QueryIfNeedDynamicToastReq() {
            clear();
        }

        public QueryIfNeedDynamicToastReq clear() {
            sceneType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sceneType != 0) {
                output.writeInt32(1, this.sceneType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sceneType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneType);
            }
            return size;
        }

        @Override
        public QueryIfNeedDynamicToastReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sceneType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryIfNeedDynamicToastReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIfNeedDynamicToastReq(), data);
        }

        public static QueryIfNeedDynamicToastReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIfNeedDynamicToastReq().mergeFrom(input);
        }
    }

    public static final class QueryIfNeedDynamicToastResp extends MessageNano {
        private static volatile QueryIfNeedDynamicToastResp[] _emptyArray;

        public static QueryIfNeedDynamicToastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryIfNeedDynamicToastResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean needToast;

        public QueryIfNeedDynamicToastResp() {
            clear();
        }

        public QueryIfNeedDynamicToastResp clear() {
            code = 0;
            message = "";
            needToast = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.needToast) {
                output.writeBool(3, this.needToast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.needToast) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.needToast);
            }
            return size;
        }

        @Override
        public QueryIfNeedDynamicToastResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.needToast = input.readBool();
                        break;
                    }
                }
            }
        }

        public static QueryIfNeedDynamicToastResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryIfNeedDynamicToastResp(), data);
        }

        public static QueryIfNeedDynamicToastResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryIfNeedDynamicToastResp().mergeFrom(input);
        }
    }

    public static final class DynamicCommentNewsResp extends MessageNano {
        private static volatile DynamicCommentNewsResp[] _emptyArray;

        public static DynamicCommentNewsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicCommentNewsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int commentSize;

        public DynamicCommentNewsResp() {
            clear();
        }

        public DynamicCommentNewsResp clear() {
            code = 0;
            message = "";
            commentSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.commentSize != 0) {
                output.writeInt32(3, this.commentSize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.commentSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.commentSize);
            }
            return size;
        }

        @Override
        public DynamicCommentNewsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.commentSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DynamicCommentNewsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicCommentNewsResp(), data);
        }

        public static DynamicCommentNewsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicCommentNewsResp().mergeFrom(input);
        }
    }

    public static final class DynamicOperationUniCast extends MessageNano {
        private static volatile DynamicOperationUniCast[] _emptyArray;

        public static DynamicOperationUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicOperationUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String avatarUrl;
        public String content;
        public String buttonContent;
        public String skiplink;

        public DynamicOperationUniCast() {
            clear();
        }

        public DynamicOperationUniCast clear() {
            avatarUrl = "";
            content = "";
            buttonContent = "";
            skiplink = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.avatarUrl.equals("")) {
                output.writeString(1, this.avatarUrl);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (!this.buttonContent.equals("")) {
                output.writeString(3, this.buttonContent);
            }
            if (!this.skiplink.equals("")) {
                output.writeString(4, this.skiplink);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.avatarUrl);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (!this.buttonContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.buttonContent);
            }
            if (!this.skiplink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.skiplink);
            }
            return size;
        }

        @Override
        public DynamicOperationUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    case 26: {
                        this.buttonContent = input.readString();
                        break;
                    }
                    case 34: {
                        this.skiplink = input.readString();
                        break;
                    }
                }
            }
        }

        public static DynamicOperationUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicOperationUniCast(), data);
        }

        public static DynamicOperationUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicOperationUniCast().mergeFrom(input);
        }
    }
}
