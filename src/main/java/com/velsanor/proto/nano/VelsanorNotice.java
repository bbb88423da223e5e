package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "notice" service: IM config, AI chat, old-friend and confession-gift notices.
 */
public interface VelsanorNotice {

    public static final class AiChatPhoto extends MessageNano {
        private static volatile AiChatPhoto[] _emptyArray;

        public static AiChatPhoto[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AiChatPhoto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String photoUrl;
        public int picWidth;
        public int picHeight;
        public String tagName;

        public AiChatPhoto() {
            clear();
        }

        public AiChatPhoto clear() {
            photoUrl = "";
            picWidth = 0;
            picHeight = 0;
            tagName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.photoUrl.equals("")) {
                output.writeString(1, this.photoUrl);
            }
            if (this.picWidth != 0) {
                output.writeInt32(2, this.picWidth);
            }
            if (this.picHeight != 0) {
                output.writeInt32(3, this.picHeight);
            }
            if (!this.tagName.equals("")) {
                output.writeString(4, this.tagName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.photoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.photoUrl);
            }
            if (this.picWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.picWidth);
            }
            if (this.picHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.picHeight);
            }
            if (!this.tagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.tagName);
            }
            return size;
        }

        @Override
        public AiChatPhoto mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.photoUrl = input.readString();
                        break;
                    }
                    case 16: {
                        this.picWidth = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.picHeight = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.tagName = input.readString();
                        break;
                    }
                }
            }
        }

        public static AiChatPhoto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AiChatPhoto(), data);
        }

        public static AiChatPhoto parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AiChatPhoto().mergeFrom(input);
        }
    }

    public static final class QueryAiChatPhotoReq extends MessageNano {
        private static volatile QueryAiChatPhotoReq[] _emptyArray;

        public static QueryAiChatPhotoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryAiChatPhotoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public QueryAiChatPhotoReq() {
            clear();
        }

        public QueryAiChatPhotoReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public QueryAiChatPhotoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryAiChatPhotoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryAiChatPhotoReq(), data);
        }

        public static QueryAiChatPhotoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryAiChatPhotoReq().mergeFrom(input);
        }
    }

    public static final class QueryAiChatPhotoResp extends MessageNano {
        private static volatile QueryAiChatPhotoResp[] _emptyArray;

        public static QueryAiChatPhotoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryAiChatPhotoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public AiChatPhoto[] photos;

        public QueryAiChatPhotoResp() {
            clear();
        }

        public QueryAiChatPhotoResp clear() {
            code = 0;
            message = "";
            photos = AiChatPhoto.emptyArray();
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
            if (this.photos != null && this.photos.length > 0) {
                for (int i = 0; i < this.photos.length; i++) {
                    AiChatPhoto element = this.photos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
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
            if (this.photos != null && this.photos.length > 0) {
                for (int i = 0; i < this.photos.length; i++) {
                    AiChatPhoto element = this.photos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryAiChatPhotoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.photos == null ? 0 : this.photos.length;
                        AiChatPhoto[] newArray = new AiChatPhoto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.photos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AiChatPhoto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AiChatPhoto();
                        input.readMessage(newArray[i]);
                        this.photos = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryAiChatPhotoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryAiChatPhotoResp(), data);
        }

        public static QueryAiChatPhotoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryAiChatPhotoResp().mergeFrom(input);
        }
    }

    public static final class UploadAiChatPhotoReq extends MessageNano {
        private static volatile UploadAiChatPhotoReq[] _emptyArray;

        public static UploadAiChatPhotoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UploadAiChatPhotoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AiChatPhoto[] photos;

        public UploadAiChatPhotoReq() {
            clear();
        }

        public UploadAiChatPhotoReq clear() {
            photos = AiChatPhoto.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.photos != null && this.photos.length > 0) {
                for (int i = 0; i < this.photos.length; i++) {
                    AiChatPhoto element = this.photos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.photos != null && this.photos.length > 0) {
                for (int i = 0; i < this.photos.length; i++) {
                    AiChatPhoto element = this.photos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UploadAiChatPhotoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.photos == null ? 0 : this.photos.length;
                        AiChatPhoto[] newArray = new AiChatPhoto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.photos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AiChatPhoto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AiChatPhoto();
                        input.readMessage(newArray[i]);
                        this.photos = newArray;
                        break;
                    }
                }
            }
        }

        public static UploadAiChatPhotoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UploadAiChatPhotoReq(), data);
        }

        public static UploadAiChatPhotoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UploadAiChatPhotoReq().mergeFrom(input);
        }
    }

    public static final class UploadAiChatPhotoResp extends MessageNano {
        private static volatile UploadAiChatPhotoResp[] _emptyArray;

        public static UploadAiChatPhotoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UploadAiChatPhotoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public UploadAiChatPhotoResp() {
            clear();
        }

        public UploadAiChatPhotoResp clear() {
            code = 0;
            message = "";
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
            return size;
        }

        @Override
        public UploadAiChatPhotoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static UploadAiChatPhotoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UploadAiChatPhotoResp(), data);
        }

        public static UploadAiChatPhotoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UploadAiChatPhotoResp().mergeFrom(input);
        }
    }

    public static final class PopInfo extends MessageNano {
        private static volatile PopInfo[] _emptyArray;

        public static PopInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String icon;
        public String text;
        public String jumpUrl;
        public boolean finish;

        public PopInfo() {
            clear();
        }

        public PopInfo clear() {
            icon = "";
            text = "";
            jumpUrl = "";
            finish = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.icon.equals("")) {
                output.writeString(1, this.icon);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(3, this.jumpUrl);
            }
            if (this.finish) {
                output.writeBool(4, this.finish);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
            }
            if (this.finish) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.finish);
            }
            return size;
        }

        @Override
        public PopInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.icon = input.readString();
                        break;
                    }
                    case 18: {
                        this.text = input.readString();
                        break;
                    }
                    case 26: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.finish = input.readBool();
                        break;
                    }
                }
            }
        }

        public static PopInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PopInfo(), data);
        }

        public static PopInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PopInfo().mergeFrom(input);
        }
    }

    public static final class GetAiSwitchReq extends MessageNano {
        private static volatile GetAiSwitchReq[] _emptyArray;

        public static GetAiSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAiSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public GetAiSwitchReq() {
            clear();
        }

        public GetAiSwitchReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public GetAiSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetAiSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAiSwitchReq(), data);
        }

        public static GetAiSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAiSwitchReq().mergeFrom(input);
        }
    }

    public static final class GetAiSwitchResp extends MessageNano {
        private static volatile GetAiSwitchResp[] _emptyArray;

        public static GetAiSwitchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAiSwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int status;
        public String popDesc;
        public PopInfo[] popInfo;

        public GetAiSwitchResp() {
            clear();
        }

        public GetAiSwitchResp clear() {
            code = 0;
            message = "";
            status = 0;
            popDesc = "";
            popInfo = PopInfo.emptyArray();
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
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            if (!this.popDesc.equals("")) {
                output.writeString(4, this.popDesc);
            }
            if (this.popInfo != null && this.popInfo.length > 0) {
                for (int i = 0; i < this.popInfo.length; i++) {
                    PopInfo element = this.popInfo[i];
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
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            if (!this.popDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.popDesc);
            }
            if (this.popInfo != null && this.popInfo.length > 0) {
                for (int i = 0; i < this.popInfo.length; i++) {
                    PopInfo element = this.popInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetAiSwitchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.status = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.popDesc = input.readString();
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.popInfo == null ? 0 : this.popInfo.length;
                        PopInfo[] newArray = new PopInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.popInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PopInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PopInfo();
                        input.readMessage(newArray[i]);
                        this.popInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static GetAiSwitchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAiSwitchResp(), data);
        }

        public static GetAiSwitchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAiSwitchResp().mergeFrom(input);
        }
    }

    public static final class SetAiSwitchReq extends MessageNano {
        private static volatile SetAiSwitchReq[] _emptyArray;

        public static SetAiSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetAiSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public boolean openFlag;

        public SetAiSwitchReq() {
            clear();
        }

        public SetAiSwitchReq clear() {
            uid = 0L;
            openFlag = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.openFlag) {
                output.writeBool(2, this.openFlag);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.openFlag) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.openFlag);
            }
            return size;
        }

        @Override
        public SetAiSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.openFlag = input.readBool();
                        break;
                    }
                }
            }
        }

        public static SetAiSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetAiSwitchReq(), data);
        }

        public static SetAiSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetAiSwitchReq().mergeFrom(input);
        }
    }

    public static final class SetAiSwitchResp extends MessageNano {
        private static volatile SetAiSwitchResp[] _emptyArray;

        public static SetAiSwitchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetAiSwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SetAiSwitchResp() {
            clear();
        }

        public SetAiSwitchResp clear() {
            code = 0;
            message = "";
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
            return size;
        }

        @Override
        public SetAiSwitchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static SetAiSwitchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetAiSwitchResp(), data);
        }

        public static SetAiSwitchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetAiSwitchResp().mergeFrom(input);
        }
    }

    public static final class BatchSendMaleImMessageReq extends MessageNano {
        private static volatile BatchSendMaleImMessageReq[] _emptyArray;

        public static BatchSendMaleImMessageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchSendMaleImMessageReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BatchSendMaleImMessageReq() {
            clear();
        }

        public BatchSendMaleImMessageReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public BatchSendMaleImMessageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static BatchSendMaleImMessageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchSendMaleImMessageReq(), data);
        }

        public static BatchSendMaleImMessageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchSendMaleImMessageReq().mergeFrom(input);
        }
    }

    public static final class BatchSendMaleImMessageResp extends MessageNano {
        private static volatile BatchSendMaleImMessageResp[] _emptyArray;

        public static BatchSendMaleImMessageResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BatchSendMaleImMessageResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String content;

        public BatchSendMaleImMessageResp() {
            clear();
        }

        public BatchSendMaleImMessageResp clear() {
            code = 0;
            message = "";
            content = "";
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
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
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
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            return size;
        }

        @Override
        public BatchSendMaleImMessageResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        public static BatchSendMaleImMessageResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BatchSendMaleImMessageResp(), data);
        }

        public static BatchSendMaleImMessageResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BatchSendMaleImMessageResp().mergeFrom(input);
        }
    }

    public static final class CountStrikeUpUsersReq extends MessageNano {
        private static volatile CountStrikeUpUsersReq[] _emptyArray;

        public static CountStrikeUpUsersReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CountStrikeUpUsersReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] uidList;

        public CountStrikeUpUsersReq() {
            clear();
        }

        public CountStrikeUpUsersReq clear() {
            uidList = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uidList != null && this.uidList.length > 0) {
                for (int i = 0; i < this.uidList.length; i++) {
                    output.writeInt64(1, this.uidList[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uidList != null && this.uidList.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uidList.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uidList[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.uidList.length;
            }
            return size;
        }

        @Override
        public CountStrikeUpUsersReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.uidList == null ? 0 : this.uidList.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uidList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.uidList = newArray;
                        break;
                    }
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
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
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.uidList = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static CountStrikeUpUsersReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CountStrikeUpUsersReq(), data);
        }

        public static CountStrikeUpUsersReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CountStrikeUpUsersReq().mergeFrom(input);
        }
    }

    public static final class CountStrikeUpUsersResp extends MessageNano {
        private static volatile CountStrikeUpUsersResp[] _emptyArray;

        public static CountStrikeUpUsersResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CountStrikeUpUsersResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public CountStrikeUpUsersResp() {
            clear();
        }

        public CountStrikeUpUsersResp clear() {
            code = 0;
            message = "";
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
            return size;
        }

        @Override
        public CountStrikeUpUsersResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static CountStrikeUpUsersResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CountStrikeUpUsersResp(), data);
        }

        public static CountStrikeUpUsersResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CountStrikeUpUsersResp().mergeFrom(input);
        }
    }

    public static final class EditCustomizeImTopicResp extends MessageNano {
        private static volatile EditCustomizeImTopicResp[] _emptyArray;

        public static EditCustomizeImTopicResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditCustomizeImTopicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public EditCustomizeImTopicResp() {
            clear();
        }

        public EditCustomizeImTopicResp clear() {
            code = 0;
            message = "";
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
            return size;
        }

        @Override
        public EditCustomizeImTopicResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static EditCustomizeImTopicResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EditCustomizeImTopicResp(), data);
        }

        public static EditCustomizeImTopicResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EditCustomizeImTopicResp().mergeFrom(input);
        }
    }

    public static final class ExcellentRecommendUniCast extends MessageNano {
        private static volatile ExcellentRecommendUniCast[] _emptyArray;

        public static ExcellentRecommendUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExcellentRecommendUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public ExcellentRecommendUniCast() {
            clear();
        }

        public ExcellentRecommendUniCast clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public ExcellentRecommendUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ExcellentRecommendUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExcellentRecommendUniCast(), data);
        }

        public static ExcellentRecommendUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExcellentRecommendUniCast().mergeFrom(input);
        }
    }

    public static final class PayChatInfo extends MessageNano {
        private static volatile PayChatInfo[] _emptyArray;

        public static PayChatInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayChatInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String[] avatarUrls;

        public PayChatInfo() {
            clear();
        }

        public PayChatInfo clear() {
            avatarUrls = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.avatarUrls != null && this.avatarUrls.length > 0) {
                for (int i = 0; i < this.avatarUrls.length; i++) {
                    String element = this.avatarUrls[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.avatarUrls != null && this.avatarUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.avatarUrls.length; i++) {
                    String element = this.avatarUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
            }
            return size;
        }

        @Override
        public PayChatInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.avatarUrls == null ? 0 : this.avatarUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.avatarUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.avatarUrls = newArray;
                        break;
                    }
                }
            }
        }

        public static PayChatInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayChatInfo(), data);
        }

        public static PayChatInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PayChatInfo().mergeFrom(input);
        }
    }

    public static final class GetImConfigReq extends MessageNano {
        private static volatile GetImConfigReq[] _emptyArray;

        public static GetImConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int gender;

        public GetImConfigReq() {
            clear();
        }

        public GetImConfigReq clear() {
            gender = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.gender != 0) {
                output.writeInt32(1, this.gender);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.gender);
            }
            return size;
        }

        @Override
        public GetImConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.gender = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetImConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImConfigReq(), data);
        }

        public static GetImConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImConfigReq().mergeFrom(input);
        }
    }

    public static final class GetImConfigResp extends MessageNano {
        private static volatile GetImConfigResp[] _emptyArray;

        public static GetImConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public PayChatInfo payChatInfo;

        public GetImConfigResp() {
            clear();
        }

        public GetImConfigResp clear() {
            code = 0;
            message = "";
            payChatInfo = null;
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
            if (this.payChatInfo != null) {
                output.writeMessage(3, this.payChatInfo);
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
            if (this.payChatInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.payChatInfo);
            }
            return size;
        }

        @Override
        public GetImConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        if (this.payChatInfo == null) {
                            this.payChatInfo = new PayChatInfo();
                        }
                        input.readMessage(this.payChatInfo);
                        break;
                    }
                }
            }
        }

        public static GetImConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImConfigResp(), data);
        }

        public static GetImConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImConfigResp().mergeFrom(input);
        }
    }

    public static final class GetImRecommendUserListReq extends MessageNano {
        private static volatile GetImRecommendUserListReq[] _emptyArray;

        public static GetImRecommendUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImRecommendUserListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetImRecommendUserListReq() {
            clear();
        }

        public GetImRecommendUserListReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public GetImRecommendUserListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static GetImRecommendUserListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImRecommendUserListReq(), data);
        }

        public static GetImRecommendUserListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImRecommendUserListReq().mergeFrom(input);
        }
    }

    public static final class GetImRecommendUserListResp extends MessageNano {
        private static volatile GetImRecommendUserListResp[] _emptyArray;

        public static GetImRecommendUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetImRecommendUserListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public com.velsanor.proto.nano.VelsanorUser.UserInfo[] userInfos;

        public GetImRecommendUserListResp() {
            clear();
        }

        public GetImRecommendUserListResp clear() {
            code = 0;
            message = "";
            userInfos = com.velsanor.proto.nano.VelsanorUser.UserInfo.emptyArray();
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
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    com.velsanor.proto.nano.VelsanorUser.UserInfo element = this.userInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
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
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    com.velsanor.proto.nano.VelsanorUser.UserInfo element = this.userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetImRecommendUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.userInfos == null ? 0 : this.userInfos.length;
                        com.velsanor.proto.nano.VelsanorUser.UserInfo[] newArray = new com.velsanor.proto.nano.VelsanorUser.UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static GetImRecommendUserListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetImRecommendUserListResp(), data);
        }

        public static GetImRecommendUserListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetImRecommendUserListResp().mergeFrom(input);
        }
    }

    public static final class LoginUserNoticeBean extends MessageNano {
        private static volatile LoginUserNoticeBean[] _emptyArray;

        public static LoginUserNoticeBean[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginUserNoticeBean[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;

        public LoginUserNoticeBean() {
            clear();
        }

        public LoginUserNoticeBean clear() {
            uid = 0L;
            nickName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            return size;
        }

        @Override
        public LoginUserNoticeBean mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.nickName = input.readString();
                        break;
                    }
                }
            }
        }

        public static LoginUserNoticeBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginUserNoticeBean(), data);
        }

        public static LoginUserNoticeBean parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginUserNoticeBean().mergeFrom(input);
        }
    }

    public static final class MissYouReq extends MessageNano {
        private static volatile MissYouReq[] _emptyArray;

        public static MissYouReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissYouReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public MissYouReq() {
            clear();
        }

        public MissYouReq clear() {
            toUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toUid != 0L) {
                output.writeInt64(1, this.toUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.toUid);
            }
            return size;
        }

        @Override
        public MissYouReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.toUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static MissYouReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissYouReq(), data);
        }

        public static MissYouReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissYouReq().mergeFrom(input);
        }
    }

    public static final class MissYouResp extends MessageNano {
        private static volatile MissYouResp[] _emptyArray;

        public static MissYouResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MissYouResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public MissYouResp() {
            clear();
        }

        public MissYouResp clear() {
            code = 0;
            message = "";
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
            return size;
        }

        @Override
        public MissYouResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static MissYouResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissYouResp(), data);
        }

        public static MissYouResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissYouResp().mergeFrom(input);
        }
    }

    public static final class QueryMissYouReq extends MessageNano {
        private static volatile QueryMissYouReq[] _emptyArray;

        public static QueryMissYouReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMissYouReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryMissYouReq() {
            clear();
        }

        public QueryMissYouReq clear() {
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            return size;
        }

        @Override
        public QueryMissYouReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryMissYouReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMissYouReq(), data);
        }

        public static QueryMissYouReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMissYouReq().mergeFrom(input);
        }
    }

    public static final class QueryMissYouResp extends MessageNano {
        private static volatile QueryMissYouResp[] _emptyArray;

        public static QueryMissYouResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMissYouResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int missDays;

        public QueryMissYouResp() {
            clear();
        }

        public QueryMissYouResp clear() {
            code = 0;
            message = "";
            missDays = 0;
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
            if (this.missDays != 0) {
                output.writeInt32(3, this.missDays);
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
            if (this.missDays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.missDays);
            }
            return size;
        }

        @Override
        public QueryMissYouResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.missDays = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryMissYouResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMissYouResp(), data);
        }

        public static QueryMissYouResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMissYouResp().mergeFrom(input);
        }
    }

    public static final class QueryImTopicAuthReq extends MessageNano {
        private static volatile QueryImTopicAuthReq[] _emptyArray;

        public static QueryImTopicAuthReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImTopicAuthReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryImTopicAuthReq() {
            clear();
        }

        public QueryImTopicAuthReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public QueryImTopicAuthReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static QueryImTopicAuthReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImTopicAuthReq(), data);
        }

        public static QueryImTopicAuthReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImTopicAuthReq().mergeFrom(input);
        }
    }

    public static final class QueryImTopicAuthResp extends MessageNano {
        private static volatile QueryImTopicAuthResp[] _emptyArray;

        public static QueryImTopicAuthResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryImTopicAuthResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Integer, Boolean> topicAuthMap;

        public QueryImTopicAuthResp() {
            clear();
        }

        public QueryImTopicAuthResp clear() {
            code = 0;
            message = "";
            topicAuthMap = null;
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
            if (this.topicAuthMap != null) {
                InternalNano.serializeMapField(output, this.topicAuthMap, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_BOOL);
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
            if (this.topicAuthMap != null) {
                size += InternalNano.computeMapFieldSize(this.topicAuthMap, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_BOOL);
            }
            return size;
        }

        @Override
        public QueryImTopicAuthResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                    case 26: {
                        this.topicAuthMap = InternalNano.mergeMapEntry(input, this.topicAuthMap, mapFactory, InternalNano.TYPE_INT32, InternalNano.TYPE_BOOL, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryImTopicAuthResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryImTopicAuthResp(), data);
        }

        public static QueryImTopicAuthResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryImTopicAuthResp().mergeFrom(input);
        }
    }

    public static final class UnLockCouplesPUniCast extends MessageNano {
        private static volatile UnLockCouplesPUniCast[] _emptyArray;

        public static UnLockCouplesPUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnLockCouplesPUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String title;
        public String toast;
        public String maleIcon;
        public String femaleIcon;
        public String videoTicketToast;
        public String videoTicketIcon;

        public UnLockCouplesPUniCast() {
            clear();
        }

        public UnLockCouplesPUniCast clear() {
            type = 0;
            title = "";
            toast = "";
            maleIcon = "";
            femaleIcon = "";
            videoTicketToast = "";
            videoTicketIcon = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.toast.equals("")) {
                output.writeString(3, this.toast);
            }
            if (!this.maleIcon.equals("")) {
                output.writeString(4, this.maleIcon);
            }
            if (!this.femaleIcon.equals("")) {
                output.writeString(5, this.femaleIcon);
            }
            if (!this.videoTicketToast.equals("")) {
                output.writeString(6, this.videoTicketToast);
            }
            if (!this.videoTicketIcon.equals("")) {
                output.writeString(7, this.videoTicketIcon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.toast);
            }
            if (!this.maleIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.maleIcon);
            }
            if (!this.femaleIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.femaleIcon);
            }
            if (!this.videoTicketToast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.videoTicketToast);
            }
            if (!this.videoTicketIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.videoTicketIcon);
            }
            return size;
        }

        @Override
        public UnLockCouplesPUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.toast = input.readString();
                        break;
                    }
                    case 34: {
                        this.maleIcon = input.readString();
                        break;
                    }
                    case 42: {
                        this.femaleIcon = input.readString();
                        break;
                    }
                    case 50: {
                        this.videoTicketToast = input.readString();
                        break;
                    }
                    case 58: {
                        this.videoTicketIcon = input.readString();
                        break;
                    }
                }
            }
        }

        public static UnLockCouplesPUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UnLockCouplesPUniCast(), data);
        }

        public static UnLockCouplesPUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UnLockCouplesPUniCast().mergeFrom(input);
        }
    }

    public static final class FirstOpenAfterInstallReq extends MessageNano {
        private static volatile FirstOpenAfterInstallReq[] _emptyArray;

        public static FirstOpenAfterInstallReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FirstOpenAfterInstallReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FirstOpenAfterInstallReq() {
            clear();
        }

        public FirstOpenAfterInstallReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public FirstOpenAfterInstallReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static FirstOpenAfterInstallReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FirstOpenAfterInstallReq(), data);
        }

        public static FirstOpenAfterInstallReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FirstOpenAfterInstallReq().mergeFrom(input);
        }
    }

    public static final class FirstOpenAfterInstallResp extends MessageNano {
        private static volatile FirstOpenAfterInstallResp[] _emptyArray;

        public static FirstOpenAfterInstallResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FirstOpenAfterInstallResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public FirstOpenAfterInstallResp() {
            clear();
        }

        public FirstOpenAfterInstallResp clear() {
            code = 0;
            message = "";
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
            return size;
        }

        @Override
        public FirstOpenAfterInstallResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static FirstOpenAfterInstallResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FirstOpenAfterInstallResp(), data);
        }

        public static FirstOpenAfterInstallResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FirstOpenAfterInstallResp().mergeFrom(input);
        }
    }

    public static final class OldFriendUserInfo extends MessageNano {
        private static volatile OldFriendUserInfo[] _emptyArray;

        public static OldFriendUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OldFriendUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public String senderTip;
        public String recverTip;

        public OldFriendUserInfo() {
            clear();
        }

        public OldFriendUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            senderTip = "";
            recverTip = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (!this.senderTip.equals("")) {
                output.writeString(4, this.senderTip);
            }
            if (!this.recverTip.equals("")) {
                output.writeString(5, this.recverTip);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            if (!this.senderTip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.senderTip);
            }
            if (!this.recverTip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.recverTip);
            }
            return size;
        }

        @Override
        public OldFriendUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.senderTip = input.readString();
                        break;
                    }
                    case 42: {
                        this.recverTip = input.readString();
                        break;
                    }
                }
            }
        }

        public static OldFriendUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OldFriendUserInfo(), data);
        }

        public static OldFriendUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OldFriendUserInfo().mergeFrom(input);
        }
    }

    public static final class OldFriendLoginNoticeReq extends MessageNano {
        private static volatile OldFriendLoginNoticeReq[] _emptyArray;

        public static OldFriendLoginNoticeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OldFriendLoginNoticeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OldFriendLoginNoticeReq() {
            clear();
        }

        public OldFriendLoginNoticeReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public OldFriendLoginNoticeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static OldFriendLoginNoticeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OldFriendLoginNoticeReq(), data);
        }

        public static OldFriendLoginNoticeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OldFriendLoginNoticeReq().mergeFrom(input);
        }
    }

    public static final class OldFriendLoginNoticeResp extends MessageNano {
        private static volatile OldFriendLoginNoticeResp[] _emptyArray;

        public static OldFriendLoginNoticeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OldFriendLoginNoticeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public OldFriendUserInfo[] oldFriendList;
        public boolean free;

        public OldFriendLoginNoticeResp() {
            clear();
        }

        public OldFriendLoginNoticeResp clear() {
            code = 0;
            message = "";
            oldFriendList = OldFriendUserInfo.emptyArray();
            free = false;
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
            if (this.oldFriendList != null && this.oldFriendList.length > 0) {
                for (int i = 0; i < this.oldFriendList.length; i++) {
                    OldFriendUserInfo element = this.oldFriendList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.free) {
                output.writeBool(4, this.free);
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
            if (this.oldFriendList != null && this.oldFriendList.length > 0) {
                for (int i = 0; i < this.oldFriendList.length; i++) {
                    OldFriendUserInfo element = this.oldFriendList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.free) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.free);
            }
            return size;
        }

        @Override
        public OldFriendLoginNoticeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.oldFriendList == null ? 0 : this.oldFriendList.length;
                        OldFriendUserInfo[] newArray = new OldFriendUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.oldFriendList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OldFriendUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OldFriendUserInfo();
                        input.readMessage(newArray[i]);
                        this.oldFriendList = newArray;
                        break;
                    }
                    case 32: {
                        this.free = input.readBool();
                        break;
                    }
                }
            }
        }

        public static OldFriendLoginNoticeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OldFriendLoginNoticeResp(), data);
        }

        public static OldFriendLoginNoticeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OldFriendLoginNoticeResp().mergeFrom(input);
        }
    }

    public static final class OldFriendLoginUniCast extends MessageNano {
        private static volatile OldFriendLoginUniCast[] _emptyArray;

        public static OldFriendLoginUniCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OldFriendLoginUniCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public long intimacy;

        public OldFriendLoginUniCast() {
            clear();
        }

        public OldFriendLoginUniCast clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            intimacy = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (this.intimacy != 0L) {
                output.writeInt64(4, this.intimacy);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            if (this.intimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.intimacy);
            }
            return size;
        }

        @Override
        public OldFriendLoginUniCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.intimacy = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static OldFriendLoginUniCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OldFriendLoginUniCast(), data);
        }

        public static OldFriendLoginUniCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OldFriendLoginUniCast().mergeFrom(input);
        }
    }

    public static final class GiftUserInfo extends MessageNano {
        private static volatile GiftUserInfo[] _emptyArray;

        public static GiftUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public boolean privacySwitch;

        public GiftUserInfo() {
            clear();
        }

        public GiftUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            privacySwitch = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                output.writeString(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (this.privacySwitch) {
                output.writeBool(4, this.privacySwitch);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            if (this.privacySwitch) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.privacySwitch);
            }
            return size;
        }

        @Override
        public GiftUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.privacySwitch = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GiftUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GiftUserInfo(), data);
        }

        public static GiftUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GiftUserInfo().mergeFrom(input);
        }
    }

    public static final class ConfessionGiftMessage extends MessageNano {
        private static volatile ConfessionGiftMessage[] _emptyArray;

        public static ConfessionGiftMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfessionGiftMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GiftUserInfo[] userInfos;
        public String content;
        public String icon;
        public int msgType;
        public long msgTime;

        public ConfessionGiftMessage() {
            clear();
        }

        public ConfessionGiftMessage clear() {
            userInfos = GiftUserInfo.emptyArray();
            content = "";
            icon = "";
            msgType = 0;
            msgTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    GiftUserInfo element = this.userInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (this.msgType != 0) {
                output.writeInt32(4, this.msgType);
            }
            if (this.msgTime != 0L) {
                output.writeInt64(5, this.msgTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    GiftUserInfo element = this.userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            if (this.msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.msgType);
            }
            if (this.msgTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.msgTime);
            }
            return size;
        }

        @Override
        public ConfessionGiftMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.userInfos == null ? 0 : this.userInfos.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfos = newArray;
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    case 26: {
                        this.icon = input.readString();
                        break;
                    }
                    case 32: {
                        this.msgType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.msgTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static ConfessionGiftMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConfessionGiftMessage(), data);
        }

        public static ConfessionGiftMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConfessionGiftMessage().mergeFrom(input);
        }
    }

    public static final class ConfessionGiftMessageUnicast extends MessageNano {
        private static volatile ConfessionGiftMessageUnicast[] _emptyArray;

        public static ConfessionGiftMessageUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfessionGiftMessageUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConfessionGiftMessage[] giftMessages;
        public GiftUserInfo[] femaleRobotList;
        public GiftUserInfo[] maleRobotList;
        public int carouselNum;

        public ConfessionGiftMessageUnicast() {
            clear();
        }

        public ConfessionGiftMessageUnicast clear() {
            giftMessages = ConfessionGiftMessage.emptyArray();
            femaleRobotList = GiftUserInfo.emptyArray();
            maleRobotList = GiftUserInfo.emptyArray();
            carouselNum = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftMessages != null && this.giftMessages.length > 0) {
                for (int i = 0; i < this.giftMessages.length; i++) {
                    ConfessionGiftMessage element = this.giftMessages[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.femaleRobotList != null && this.femaleRobotList.length > 0) {
                for (int i = 0; i < this.femaleRobotList.length; i++) {
                    GiftUserInfo element = this.femaleRobotList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.maleRobotList != null && this.maleRobotList.length > 0) {
                for (int i = 0; i < this.maleRobotList.length; i++) {
                    GiftUserInfo element = this.maleRobotList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.carouselNum != 0) {
                output.writeInt32(4, this.carouselNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftMessages != null && this.giftMessages.length > 0) {
                for (int i = 0; i < this.giftMessages.length; i++) {
                    ConfessionGiftMessage element = this.giftMessages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.femaleRobotList != null && this.femaleRobotList.length > 0) {
                for (int i = 0; i < this.femaleRobotList.length; i++) {
                    GiftUserInfo element = this.femaleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.maleRobotList != null && this.maleRobotList.length > 0) {
                for (int i = 0; i < this.maleRobotList.length; i++) {
                    GiftUserInfo element = this.maleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.carouselNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.carouselNum);
            }
            return size;
        }

        @Override
        public ConfessionGiftMessageUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.giftMessages == null ? 0 : this.giftMessages.length;
                        ConfessionGiftMessage[] newArray = new ConfessionGiftMessage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftMessages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConfessionGiftMessage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ConfessionGiftMessage();
                        input.readMessage(newArray[i]);
                        this.giftMessages = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.femaleRobotList == null ? 0 : this.femaleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.femaleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.femaleRobotList = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.maleRobotList == null ? 0 : this.maleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.maleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.maleRobotList = newArray;
                        break;
                    }
                    case 32: {
                        this.carouselNum = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ConfessionGiftMessageUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConfessionGiftMessageUnicast(), data);
        }

        public static ConfessionGiftMessageUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConfessionGiftMessageUnicast().mergeFrom(input);
        }
    }

    public static final class QueryConfessionGiftMessageReq extends MessageNano {
        private static volatile QueryConfessionGiftMessageReq[] _emptyArray;

        public static QueryConfessionGiftMessageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryConfessionGiftMessageReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryConfessionGiftMessageReq() {
            clear();
        }

        public QueryConfessionGiftMessageReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public QueryConfessionGiftMessageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static QueryConfessionGiftMessageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryConfessionGiftMessageReq(), data);
        }

        public static QueryConfessionGiftMessageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryConfessionGiftMessageReq().mergeFrom(input);
        }
    }

    public static final class QueryConfessionGiftMessageResp extends MessageNano {
        private static volatile QueryConfessionGiftMessageResp[] _emptyArray;

        public static QueryConfessionGiftMessageResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryConfessionGiftMessageResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ConfessionGiftMessage[] giftMessages;
        public GiftUserInfo[] femaleRobotList;
        public GiftUserInfo[] maleRobotList;

        public QueryConfessionGiftMessageResp() {
            clear();
        }

        public QueryConfessionGiftMessageResp clear() {
            code = 0;
            message = "";
            giftMessages = ConfessionGiftMessage.emptyArray();
            femaleRobotList = GiftUserInfo.emptyArray();
            maleRobotList = GiftUserInfo.emptyArray();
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
            if (this.giftMessages != null && this.giftMessages.length > 0) {
                for (int i = 0; i < this.giftMessages.length; i++) {
                    ConfessionGiftMessage element = this.giftMessages[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.femaleRobotList != null && this.femaleRobotList.length > 0) {
                for (int i = 0; i < this.femaleRobotList.length; i++) {
                    GiftUserInfo element = this.femaleRobotList[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.maleRobotList != null && this.maleRobotList.length > 0) {
                for (int i = 0; i < this.maleRobotList.length; i++) {
                    GiftUserInfo element = this.maleRobotList[i];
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
            if (this.giftMessages != null && this.giftMessages.length > 0) {
                for (int i = 0; i < this.giftMessages.length; i++) {
                    ConfessionGiftMessage element = this.giftMessages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.femaleRobotList != null && this.femaleRobotList.length > 0) {
                for (int i = 0; i < this.femaleRobotList.length; i++) {
                    GiftUserInfo element = this.femaleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.maleRobotList != null && this.maleRobotList.length > 0) {
                for (int i = 0; i < this.maleRobotList.length; i++) {
                    GiftUserInfo element = this.maleRobotList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryConfessionGiftMessageResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.giftMessages == null ? 0 : this.giftMessages.length;
                        ConfessionGiftMessage[] newArray = new ConfessionGiftMessage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.giftMessages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConfessionGiftMessage();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ConfessionGiftMessage();
                        input.readMessage(newArray[i]);
                        this.giftMessages = newArray;
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.femaleRobotList == null ? 0 : this.femaleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.femaleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.femaleRobotList = newArray;
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.maleRobotList == null ? 0 : this.maleRobotList.length;
                        GiftUserInfo[] newArray = new GiftUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.maleRobotList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GiftUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GiftUserInfo();
                        input.readMessage(newArray[i]);
                        this.maleRobotList = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryConfessionGiftMessageResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryConfessionGiftMessageResp(), data);
        }

        public static QueryConfessionGiftMessageResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryConfessionGiftMessageResp().mergeFrom(input);
        }
    }
}
