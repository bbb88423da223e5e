package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Broadcast and pass-through messages: SVGA (global gift / marquee) broadcasts, public-screen messages, H5 pass-through unicasts.
 */
public interface FindYouBroadcast {

    public static final class TextPair extends MessageNano {
        private static volatile TextPair[] _emptyArray;

        public static TextPair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextPair[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String key;
        public String value;
        public String color;
        public int size;

        public TextPair() {
            clear();
        }

        public TextPair clear() {
            key = "";
            value = "";
            color = "";
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            if (!this.color.equals("")) {
                output.writeString(3, this.color);
            }
            if (this.size != 0) {
                output.writeInt32(4, this.size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            if (!this.color.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.color);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            }
            return size;
        }

        @Override
        public TextPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    case 26: {
                        this.color = input.readString();
                        break;
                    }
                    case 32: {
                        this.size = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static TextPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextPair(), data);
        }

        public static TextPair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextPair().mergeFrom(input);
        }
    }

    public static final class ImagePair extends MessageNano {
        private static volatile ImagePair[] _emptyArray;

        public static ImagePair[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImagePair[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String key;
        public String value;
        public boolean roundCorner;

        public ImagePair() {
            clear();
        }

        public ImagePair clear() {
            key = "";
            value = "";
            roundCorner = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            if (this.roundCorner) {
                output.writeBool(3, this.roundCorner);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            if (this.roundCorner) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.roundCorner);
            }
            return size;
        }

        @Override
        public ImagePair mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    case 24: {
                        this.roundCorner = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ImagePair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImagePair(), data);
        }

        public static ImagePair parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImagePair().mergeFrom(input);
        }
    }

    public static final class SVGABroadcast extends MessageNano {
        private static volatile SVGABroadcast[] _emptyArray;

        public static SVGABroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SVGABroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int broadcastType;
        public String svgaUrl;
        public String realSvgaUrl;
        public String skipUrl;
        public String sids;
        public int showTime;
        public int visibleRange;
        public int showRange;
        public TextPair[] text;
        public TextPair[] newText;
        public ImagePair[] newImage;
        public long realSendUid;
        public long realReceiverUid;

        public SVGABroadcast() {
            clear();
        }

        public SVGABroadcast clear() {
            broadcastType = 0;
            svgaUrl = "";
            realSvgaUrl = "";
            skipUrl = "";
            sids = "";
            showTime = 0;
            visibleRange = 0;
            showRange = 0;
            text = TextPair.emptyArray();
            newText = TextPair.emptyArray();
            newImage = ImagePair.emptyArray();
            realSendUid = 0L;
            realReceiverUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.broadcastType != 0) {
                output.writeInt32(1, this.broadcastType);
            }
            if (!this.svgaUrl.equals("")) {
                output.writeString(2, this.svgaUrl);
            }
            if (!this.realSvgaUrl.equals("")) {
                output.writeString(3, this.realSvgaUrl);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(4, this.skipUrl);
            }
            if (!this.sids.equals("")) {
                output.writeString(5, this.sids);
            }
            if (this.showTime != 0) {
                output.writeInt32(6, this.showTime);
            }
            if (this.visibleRange != 0) {
                output.writeInt32(7, this.visibleRange);
            }
            if (this.showRange != 0) {
                output.writeInt32(8, this.showRange);
            }
            if (this.text != null && this.text.length > 0) {
                for (int i = 0; i < this.text.length; i++) {
                    TextPair element = this.text[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (this.newText != null && this.newText.length > 0) {
                for (int i = 0; i < this.newText.length; i++) {
                    TextPair element = this.newText[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (this.newImage != null && this.newImage.length > 0) {
                for (int i = 0; i < this.newImage.length; i++) {
                    ImagePair element = this.newImage[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (this.realSendUid != 0L) {
                output.writeInt64(12, this.realSendUid);
            }
            if (this.realReceiverUid != 0L) {
                output.writeInt64(13, this.realReceiverUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.broadcastType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.broadcastType);
            }
            if (!this.svgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.svgaUrl);
            }
            if (!this.realSvgaUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.realSvgaUrl);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.skipUrl);
            }
            if (!this.sids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.sids);
            }
            if (this.showTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.showTime);
            }
            if (this.visibleRange != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.visibleRange);
            }
            if (this.showRange != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.showRange);
            }
            if (this.text != null && this.text.length > 0) {
                for (int i = 0; i < this.text.length; i++) {
                    TextPair element = this.text[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (this.newText != null && this.newText.length > 0) {
                for (int i = 0; i < this.newText.length; i++) {
                    TextPair element = this.newText[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (this.newImage != null && this.newImage.length > 0) {
                for (int i = 0; i < this.newImage.length; i++) {
                    ImagePair element = this.newImage[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (this.realSendUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.realSendUid);
            }
            if (this.realReceiverUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.realReceiverUid);
            }
            return size;
        }

        @Override
        public SVGABroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.broadcastType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.svgaUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.realSvgaUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.skipUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.sids = input.readString();
                        break;
                    }
                    case 48: {
                        this.showTime = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.visibleRange = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.showRange = input.readInt32();
                        break;
                    }
                    case 74: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.text == null ? 0 : this.text.length;
                        TextPair[] newArray = new TextPair[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.text, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TextPair();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TextPair();
                        input.readMessage(newArray[i]);
                        this.text = newArray;
                        break;
                    }
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.newText == null ? 0 : this.newText.length;
                        TextPair[] newArray = new TextPair[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.newText, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TextPair();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TextPair();
                        input.readMessage(newArray[i]);
                        this.newText = newArray;
                        break;
                    }
                    case 90: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = this.newImage == null ? 0 : this.newImage.length;
                        ImagePair[] newArray = new ImagePair[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.newImage, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ImagePair();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ImagePair();
                        input.readMessage(newArray[i]);
                        this.newImage = newArray;
                        break;
                    }
                    case 96: {
                        this.realSendUid = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.realReceiverUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static SVGABroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SVGABroadcast(), data);
        }

        public static SVGABroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SVGABroadcast().mergeFrom(input);
        }
    }

    public static final class ScreenMsg extends MessageNano {
        private static volatile ScreenMsg[] _emptyArray;

        public static ScreenMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;

        public ScreenMsg() {
            clear();
        }

        public ScreenMsg clear() {
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            return size;
        }

        @Override
        public ScreenMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        public static ScreenMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScreenMsg(), data);
        }

        public static ScreenMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScreenMsg().mergeFrom(input);
        }
    }

    public static final class ScreenAction extends MessageNano {
        private static volatile ScreenAction[] _emptyArray;

        public static ScreenAction[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenAction[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;
        public String color;
        public String jumpUrl;

        public ScreenAction() {
            clear();
        }

        public ScreenAction clear() {
            content = "";
            color = "";
            jumpUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.color.equals("")) {
                output.writeString(2, this.color);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(3, this.jumpUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.color.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.color);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
            }
            return size;
        }

        @Override
        public ScreenAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.content = input.readString();
                        break;
                    }
                    case 18: {
                        this.color = input.readString();
                        break;
                    }
                    case 26: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static ScreenAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ScreenAction(), data);
        }

        public static ScreenAction parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ScreenAction().mergeFrom(input);
        }
    }

    public static final class PublicScreenMsg extends MessageNano {
        private static volatile PublicScreenMsg[] _emptyArray;

        public static PublicScreenMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenMsg msg;
        public ScreenAction action;

        public PublicScreenMsg() {
            clear();
        }

        public PublicScreenMsg clear() {
            msg = null;
            action = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msg != null) {
                output.writeMessage(1, this.msg);
            }
            if (this.action != null) {
                output.writeMessage(2, this.action);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.msg);
            }
            if (this.action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.action);
            }
            return size;
        }

        @Override
        public PublicScreenMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.msg == null) {
                            this.msg = new ScreenMsg();
                        }
                        input.readMessage(this.msg);
                        break;
                    }
                    case 18: {
                        if (this.action == null) {
                            this.action = new ScreenAction();
                        }
                        input.readMessage(this.action);
                        break;
                    }
                }
            }
        }

        public static PublicScreenMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenMsg(), data);
        }

        public static PublicScreenMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenMsg().mergeFrom(input);
        }
    }

    public static final class PublicScreenMsgBroadCast extends MessageNano {
        private static volatile PublicScreenMsgBroadCast[] _emptyArray;

        public static PublicScreenMsgBroadCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PublicScreenMsgBroadCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int range;
        public long sid;
        public String uids;
        public PublicScreenMsg psMsg;

        public PublicScreenMsgBroadCast() {
            clear();
        }

        public PublicScreenMsgBroadCast clear() {
            range = 0;
            sid = 0L;
            uids = "";
            psMsg = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.range != 0) {
                output.writeInt32(1, this.range);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (!this.uids.equals("")) {
                output.writeString(3, this.uids);
            }
            if (this.psMsg != null) {
                output.writeMessage(4, this.psMsg);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.range != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.range);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (!this.uids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uids);
            }
            if (this.psMsg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.psMsg);
            }
            return size;
        }

        @Override
        public PublicScreenMsgBroadCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.range = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.uids = input.readString();
                        break;
                    }
                    case 34: {
                        if (this.psMsg == null) {
                            this.psMsg = new PublicScreenMsg();
                        }
                        input.readMessage(this.psMsg);
                        break;
                    }
                }
            }
        }

        public static PublicScreenMsgBroadCast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PublicScreenMsgBroadCast(), data);
        }

        public static PublicScreenMsgBroadCast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PublicScreenMsgBroadCast().mergeFrom(input);
        }
    }

    public static final class H5PassThroughUnicast extends MessageNano {
        private static volatile H5PassThroughUnicast[] _emptyArray;

        public static H5PassThroughUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new H5PassThroughUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String data;

        public H5PassThroughUnicast() {
            clear();
        }

        public H5PassThroughUnicast clear() {
            type = 0;
            data = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.data.equals("")) {
                output.writeString(2, this.data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.data);
            }
            return size;
        }

        @Override
        public H5PassThroughUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        public static H5PassThroughUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new H5PassThroughUnicast(), data);
        }

        public static H5PassThroughUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new H5PassThroughUnicast().mergeFrom(input);
        }
    }
}
