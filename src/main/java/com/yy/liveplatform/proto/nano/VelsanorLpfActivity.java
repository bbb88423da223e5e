package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "act_entrance" service: whether an activity window (banner) shows in a room, and its activities.
 */
public interface VelsanorLpfActivity {

    public static final class ActivityInfo extends MessageNano {
        private static volatile ActivityInfo[] _emptyArray;

        public static ActivityInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int activityId;
        public String url;
        public String title;

        public ActivityInfo() {
            clear();
        }

        public ActivityInfo clear() {
            activityId = 0;
            url = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.activityId != 0) {
                output.writeInt32(1, this.activityId);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.activityId);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            return size;
        }

        @Override
        public ActivityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.activityId = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.url = input.readString();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                }
            }
        }

        public static ActivityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActivityInfo(), data);
        }

        public static ActivityInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityInfo().mergeFrom(input);
        }
    }

    public static final class IfActivityWindowPresentReq extends MessageNano {
        private static volatile IfActivityWindowPresentReq[] _emptyArray;

        public static IfActivityWindowPresentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IfActivityWindowPresentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean anchorFlag;
        public long sid;
        public int roomType;

        public IfActivityWindowPresentReq() {
            clear();
        }

        public IfActivityWindowPresentReq clear() {
            anchorFlag = false;
            sid = 0L;
            roomType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorFlag) {
                output.writeBool(1, this.anchorFlag);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.roomType != 0) {
                output.writeInt32(3, this.roomType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorFlag) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.anchorFlag);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomType);
            }
            return size;
        }

        @Override
        public IfActivityWindowPresentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.anchorFlag = input.readBool();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.roomType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static IfActivityWindowPresentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IfActivityWindowPresentReq(), data);
        }

        public static IfActivityWindowPresentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IfActivityWindowPresentReq().mergeFrom(input);
        }
    }

    public static final class IfActivityWindowPresentResp extends MessageNano {
        private static volatile IfActivityWindowPresentResp[] _emptyArray;

        public static IfActivityWindowPresentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IfActivityWindowPresentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean ifPresent;
        public String showUrl;
        public ActivityInfo[] activityInfos;

        public IfActivityWindowPresentResp() {
            clear();
        }

        public IfActivityWindowPresentResp clear() {
            code = 0;
            message = "";
            ifPresent = false;
            showUrl = "";
            activityInfos = ActivityInfo.emptyArray();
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
            if (this.ifPresent) {
                output.writeBool(3, this.ifPresent);
            }
            if (!this.showUrl.equals("")) {
                output.writeString(4, this.showUrl);
            }
            if (this.activityInfos != null && this.activityInfos.length > 0) {
                for (int i = 0; i < this.activityInfos.length; i++) {
                    ActivityInfo element = this.activityInfos[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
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
            if (this.ifPresent) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.ifPresent);
            }
            if (!this.showUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.showUrl);
            }
            if (this.activityInfos != null && this.activityInfos.length > 0) {
                for (int i = 0; i < this.activityInfos.length; i++) {
                    ActivityInfo element = this.activityInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public IfActivityWindowPresentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.ifPresent = input.readBool();
                        break;
                    }
                    case 34: {
                        this.showUrl = input.readString();
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.activityInfos == null ? 0 : this.activityInfos.length;
                        ActivityInfo[] newArray = new ActivityInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.activityInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ActivityInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ActivityInfo();
                        input.readMessage(newArray[i]);
                        this.activityInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static IfActivityWindowPresentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IfActivityWindowPresentResp(), data);
        }

        public static IfActivityWindowPresentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IfActivityWindowPresentResp().mergeFrom(input);
        }
    }

    public static final class ActivityWindowListNotice extends MessageNano {
        private static volatile ActivityWindowListNotice[] _emptyArray;

        public static ActivityWindowListNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActivityWindowListNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int updateType;

        public ActivityWindowListNotice() {
            clear();
        }

        public ActivityWindowListNotice clear() {
            updateType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.updateType != 0) {
                output.writeInt32(1, this.updateType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.updateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.updateType);
            }
            return size;
        }

        @Override
        public ActivityWindowListNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.updateType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ActivityWindowListNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActivityWindowListNotice(), data);
        }

        public static ActivityWindowListNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActivityWindowListNotice().mergeFrom(input);
        }
    }
}
