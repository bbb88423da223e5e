package com.yy.voice.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The pushes h5Service sends to web pages (h5Broadcast, h5Unicast): one notice carries a group, room or user message.
 */
public interface VelsanorLpfH5Notice {

    public static final class H5Notice extends MessageNano {
        private static volatile H5Notice[] _emptyArray;

        public static H5Notice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new H5Notice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Groupcast groupcast;
        public Broadcast broadcast;
        public Unicast unicast;

        public H5Notice() {
            clear();
        }

        public H5Notice clear() {
            groupcast = null;
            broadcast = null;
            unicast = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.groupcast != null) {
                output.writeMessage(1, this.groupcast);
            }
            if (this.broadcast != null) {
                output.writeMessage(2, this.broadcast);
            }
            if (this.unicast != null) {
                output.writeMessage(3, this.unicast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groupcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupcast);
            }
            if (this.broadcast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.broadcast);
            }
            if (this.unicast != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.unicast);
            }
            return size;
        }

        @Override
        public H5Notice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.groupcast == null) {
                            this.groupcast = new Groupcast();
                        }
                        input.readMessage(this.groupcast);
                        break;
                    }
                    case 18: {
                        if (this.broadcast == null) {
                            this.broadcast = new Broadcast();
                        }
                        input.readMessage(this.broadcast);
                        break;
                    }
                    case 26: {
                        if (this.unicast == null) {
                            this.unicast = new Unicast();
                        }
                        input.readMessage(this.unicast);
                        break;
                    }
                }
            }
        }

        public static H5Notice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new H5Notice(), data);
        }

        public static H5Notice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new H5Notice().mergeFrom(input);
        }
    }

    public static final class Groupcast extends MessageNano {
        private static volatile Groupcast[] _emptyArray;

        public static Groupcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Groupcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int noticeType;
        public String payload;
        public String data;

        public Groupcast() {
            clear();
        }

        public Groupcast clear() {
            id = 0L;
            noticeType = 0;
            payload = "";
            data = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.noticeType != 0) {
                output.writeInt32(2, this.noticeType);
            }
            if (!this.payload.equals("")) {
                output.writeString(3, this.payload);
            }
            if (!this.data.equals("")) {
                output.writeString(4, this.data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.noticeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.noticeType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.data);
            }
            return size;
        }

        @Override
        public Groupcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.noticeType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.payload = input.readString();
                        break;
                    }
                    case 34: {
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        public static Groupcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Groupcast(), data);
        }

        public static Groupcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Groupcast().mergeFrom(input);
        }
    }

    public static final class Broadcast extends MessageNano {
        private static volatile Broadcast[] _emptyArray;

        public static Broadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Broadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int noticeType;
        public String payload;
        public String data;

        public Broadcast() {
            clear();
        }

        public Broadcast clear() {
            id = 0L;
            noticeType = 0;
            payload = "";
            data = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.noticeType != 0) {
                output.writeInt32(2, this.noticeType);
            }
            if (!this.payload.equals("")) {
                output.writeString(3, this.payload);
            }
            if (!this.data.equals("")) {
                output.writeString(4, this.data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.noticeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.noticeType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.data);
            }
            return size;
        }

        @Override
        public Broadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.noticeType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.payload = input.readString();
                        break;
                    }
                    case 34: {
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        public static Broadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Broadcast(), data);
        }

        public static Broadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Broadcast().mergeFrom(input);
        }
    }

    public static final class Unicast extends MessageNano {
        private static volatile Unicast[] _emptyArray;

        public static Unicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Unicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int noticeType;
        public String payload;
        public String data;

        public Unicast() {
            clear();
        }

        public Unicast clear() {
            id = 0L;
            noticeType = 0;
            payload = "";
            data = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.noticeType != 0) {
                output.writeInt32(2, this.noticeType);
            }
            if (!this.payload.equals("")) {
                output.writeString(3, this.payload);
            }
            if (!this.data.equals("")) {
                output.writeString(4, this.data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.noticeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.noticeType);
            }
            if (!this.payload.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.payload);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.data);
            }
            return size;
        }

        @Override
        public Unicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.id = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.noticeType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.payload = input.readString();
                        break;
                    }
                    case 34: {
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        public static Unicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Unicast(), data);
        }

        public static Unicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Unicast().mergeFrom(input);
        }
    }
}
