package com.yy.spf.proto.dynamic.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Dynamics (moments) service ("SpfAsyncDynamic") messages: posting, lists, details, comments, likes, notifications, reports and admin operations.
 */
public interface SpfAsyncdynamic {

    public static final class DynamicUserInfo extends MessageNano {
        private static volatile DynamicUserInfo[] _emptyArray;

        public static DynamicUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public int gender;
        public long birthday;
        public String extend;

        public DynamicUserInfo() {
            clear();
        }

        public DynamicUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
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
            if (this.gender != 0) {
                output.writeInt32(4, this.gender);
            }
            if (this.birthday != 0L) {
                output.writeInt64(5, this.birthday);
            }
            if (!this.extend.equals("")) {
                output.writeString(6, this.extend);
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
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.birthday);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.extend);
            }
            return size;
        }

        @Override
        public DynamicUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.extend = input.readString();
                        break;
                    }
                }
            }
        }

        public static DynamicUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicUserInfo(), data);
        }

        public static DynamicUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicUserInfo().mergeFrom(input);
        }
    }

    public static final class LocationInfo extends MessageNano {
        private static volatile LocationInfo[] _emptyArray;

        public static LocationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String ipZone;

        public LocationInfo() {
            clear();
        }

        public LocationInfo clear() {
            ipZone = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.ipZone.equals("")) {
                output.writeString(1, this.ipZone);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.ipZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.ipZone);
            }
            return size;
        }

        @Override
        public LocationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.ipZone = input.readString();
                        break;
                    }
                }
            }
        }

        public static LocationInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationInfo(), data);
        }

        public static LocationInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationInfo().mergeFrom(input);
        }
    }

    public static final class PicInfo extends MessageNano {
        private static volatile PicInfo[] _emptyArray;

        public static PicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String picUrl;
        public int width;
        public int height;

        public PicInfo() {
            clear();
        }

        public PicInfo clear() {
            picUrl = "";
            width = 0;
            height = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.picUrl.equals("")) {
                output.writeString(1, this.picUrl);
            }
            if (this.width != 0) {
                output.writeInt32(2, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(3, this.height);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.picUrl);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
            }
            return size;
        }

        @Override
        public PicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.picUrl = input.readString();
                        break;
                    }
                    case 16: {
                        this.width = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.height = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PicInfo(), data);
        }

        public static PicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PicInfo().mergeFrom(input);
        }
    }

    public static final class VideoInfo extends MessageNano {
        private static volatile VideoInfo[] _emptyArray;

        public static VideoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String videoUrl;
        public String coverUrl;
        public int duration;
        public int width;
        public int height;

        public VideoInfo() {
            clear();
        }

        public VideoInfo clear() {
            videoUrl = "";
            coverUrl = "";
            duration = 0;
            width = 0;
            height = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.videoUrl.equals("")) {
                output.writeString(1, this.videoUrl);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(2, this.coverUrl);
            }
            if (this.duration != 0) {
                output.writeInt32(3, this.duration);
            }
            if (this.width != 0) {
                output.writeInt32(4, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(5, this.height);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.videoUrl);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.coverUrl);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.height);
            }
            return size;
        }

        @Override
        public VideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.videoUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 24: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.width = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.height = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static VideoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoInfo(), data);
        }

        public static VideoInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoInfo().mergeFrom(input);
        }
    }

    public static final class DynamicInfo extends MessageNano {
        private static volatile DynamicInfo[] _emptyArray;

        public static DynamicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public String content;
        public int mediaType;
        public String[] pic;
        public PicInfo[] picInfos;
        public VideoInfo videoInfo;
        public long ctime;
        public LocationInfo locationInfo;
        public int officialFlag;
        public int recommendPoolTopIndex;
        public int commentVisibleType;

        public DynamicInfo() {
            clear();
        }

        public DynamicInfo clear() {
            dynamicId = 0L;
            content = "";
            mediaType = 0;
            pic = WireFormatNano.EMPTY_STRING_ARRAY;
            picInfos = PicInfo.emptyArray();
            videoInfo = null;
            ctime = 0L;
            locationInfo = null;
            officialFlag = 0;
            recommendPoolTopIndex = 0;
            commentVisibleType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (!this.content.equals("")) {
                output.writeString(2, this.content);
            }
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
            }
            if (this.pic != null && this.pic.length > 0) {
                for (int i = 0; i < this.pic.length; i++) {
                    String element = this.pic[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i = 0; i < this.picInfos.length; i++) {
                    PicInfo element = this.picInfos[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.videoInfo != null) {
                output.writeMessage(6, this.videoInfo);
            }
            if (this.ctime != 0L) {
                output.writeInt64(7, this.ctime);
            }
            if (this.locationInfo != null) {
                output.writeMessage(8, this.locationInfo);
            }
            if (this.officialFlag != 0) {
                output.writeInt32(9, this.officialFlag);
            }
            if (this.recommendPoolTopIndex != 0) {
                output.writeInt32(10, this.recommendPoolTopIndex);
            }
            if (this.commentVisibleType != 0) {
                output.writeInt32(11, this.commentVisibleType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            if (this.pic != null && this.pic.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pic.length; i++) {
                    String element = this.pic[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * dataCount;
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i = 0; i < this.picInfos.length; i++) {
                    PicInfo element = this.picInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.videoInfo);
            }
            if (this.ctime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.ctime);
            }
            if (this.locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.locationInfo);
            }
            if (this.officialFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.officialFlag);
            }
            if (this.recommendPoolTopIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.recommendPoolTopIndex);
            }
            if (this.commentVisibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.commentVisibleType);
            }
            return size;
        }

        @Override
        public DynamicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.content = input.readString();
                        break;
                    }
                    case 24: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.pic == null ? 0 : this.pic.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pic, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.pic = newArray;
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.picInfos == null ? 0 : this.picInfos.length;
                        PicInfo[] newArray = new PicInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.picInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PicInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PicInfo();
                        input.readMessage(newArray[i]);
                        this.picInfos = newArray;
                        break;
                    }
                    case 50: {
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    }
                    case 56: {
                        this.ctime = input.readInt64();
                        break;
                    }
                    case 66: {
                        if (this.locationInfo == null) {
                            this.locationInfo = new LocationInfo();
                        }
                        input.readMessage(this.locationInfo);
                        break;
                    }
                    case 72: {
                        this.officialFlag = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.recommendPoolTopIndex = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.commentVisibleType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DynamicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicInfo(), data);
        }

        public static DynamicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicInfo().mergeFrom(input);
        }
    }

    public static final class StatisticsInfo extends MessageNano {
        private static volatile StatisticsInfo[] _emptyArray;

        public static StatisticsInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatisticsInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long likeNum;
        public long commentNum;

        public StatisticsInfo() {
            clear();
        }

        public StatisticsInfo clear() {
            likeNum = 0L;
            commentNum = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.likeNum != 0L) {
                output.writeInt64(1, this.likeNum);
            }
            if (this.commentNum != 0L) {
                output.writeInt64(2, this.commentNum);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.likeNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.likeNum);
            }
            if (this.commentNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.commentNum);
            }
            return size;
        }

        @Override
        public StatisticsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.likeNum = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.commentNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static StatisticsInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatisticsInfo(), data);
        }

        public static StatisticsInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatisticsInfo().mergeFrom(input);
        }
    }

    public static final class DynamicShowInfo extends MessageNano {
        private static volatile DynamicShowInfo[] _emptyArray;

        public static DynamicShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DynamicShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DynamicUserInfo userInfo;
        public DynamicInfo dynamicInfo;
        public StatisticsInfo statisticsInfo;
        public int likeFlag;

        public DynamicShowInfo() {
            clear();
        }

        public DynamicShowInfo clear() {
            userInfo = null;
            dynamicInfo = null;
            statisticsInfo = null;
            likeFlag = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.dynamicInfo != null) {
                output.writeMessage(2, this.dynamicInfo);
            }
            if (this.statisticsInfo != null) {
                output.writeMessage(3, this.statisticsInfo);
            }
            if (this.likeFlag != 0) {
                output.writeInt32(4, this.likeFlag);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.dynamicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.dynamicInfo);
            }
            if (this.statisticsInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.statisticsInfo);
            }
            if (this.likeFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.likeFlag);
            }
            return size;
        }

        @Override
        public DynamicShowInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.userInfo == null) {
                            this.userInfo = new DynamicUserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 18: {
                        if (this.dynamicInfo == null) {
                            this.dynamicInfo = new DynamicInfo();
                        }
                        input.readMessage(this.dynamicInfo);
                        break;
                    }
                    case 26: {
                        if (this.statisticsInfo == null) {
                            this.statisticsInfo = new StatisticsInfo();
                        }
                        input.readMessage(this.statisticsInfo);
                        break;
                    }
                    case 32: {
                        this.likeFlag = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DynamicShowInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DynamicShowInfo(), data);
        }

        public static DynamicShowInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DynamicShowInfo().mergeFrom(input);
        }
    }

    public static final class CommentInfo extends MessageNano {
        private static volatile CommentInfo[] _emptyArray;

        public static CommentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long commentId;
        public long dynamicId;
        public String content;
        public long ctime;
        public LocationInfo locationInfo;

        public CommentInfo() {
            clear();
        }

        public CommentInfo clear() {
            commentId = 0L;
            dynamicId = 0L;
            content = "";
            ctime = 0L;
            locationInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentId != 0L) {
                output.writeInt64(1, this.commentId);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(2, this.dynamicId);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (this.ctime != 0L) {
                output.writeInt64(4, this.ctime);
            }
            if (this.locationInfo != null) {
                output.writeMessage(5, this.locationInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.dynamicId);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.ctime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ctime);
            }
            if (this.locationInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.locationInfo);
            }
            return size;
        }

        @Override
        public CommentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 32: {
                        this.ctime = input.readInt64();
                        break;
                    }
                    case 42: {
                        if (this.locationInfo == null) {
                            this.locationInfo = new LocationInfo();
                        }
                        input.readMessage(this.locationInfo);
                        break;
                    }
                }
            }
        }

        public static CommentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentInfo(), data);
        }

        public static CommentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentInfo().mergeFrom(input);
        }
    }

    public static final class CommentShowInfo extends MessageNano {
        private static volatile CommentShowInfo[] _emptyArray;

        public static CommentShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommentShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommentInfo commentInfo;
        public DynamicUserInfo userInfo;
        public DynamicUserInfo parentUserInfo;
        public CommentShowInfo[] childComment;

        public CommentShowInfo() {
            clear();
        }

        public CommentShowInfo clear() {
            commentInfo = null;
            userInfo = null;
            parentUserInfo = null;
            childComment = CommentShowInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commentInfo != null) {
                output.writeMessage(1, this.commentInfo);
            }
            if (this.userInfo != null) {
                output.writeMessage(2, this.userInfo);
            }
            if (this.parentUserInfo != null) {
                output.writeMessage(3, this.parentUserInfo);
            }
            if (this.childComment != null && this.childComment.length > 0) {
                for (int i = 0; i < this.childComment.length; i++) {
                    CommentShowInfo element = this.childComment[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.commentInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.commentInfo);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
            }
            if (this.parentUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.parentUserInfo);
            }
            if (this.childComment != null && this.childComment.length > 0) {
                for (int i = 0; i < this.childComment.length; i++) {
                    CommentShowInfo element = this.childComment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommentShowInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.commentInfo == null) {
                            this.commentInfo = new CommentInfo();
                        }
                        input.readMessage(this.commentInfo);
                        break;
                    }
                    case 18: {
                        if (this.userInfo == null) {
                            this.userInfo = new DynamicUserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 26: {
                        if (this.parentUserInfo == null) {
                            this.parentUserInfo = new DynamicUserInfo();
                        }
                        input.readMessage(this.parentUserInfo);
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.childComment == null ? 0 : this.childComment.length;
                        CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.childComment, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowInfo();
                        input.readMessage(newArray[i]);
                        this.childComment = newArray;
                        break;
                    }
                }
            }
        }

        public static CommentShowInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommentShowInfo(), data);
        }

        public static CommentShowInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommentShowInfo().mergeFrom(input);
        }
    }

    public static final class SimpleDynamicShowInfo extends MessageNano {
        private static volatile SimpleDynamicShowInfo[] _emptyArray;

        public static SimpleDynamicShowInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleDynamicShowInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public String coverUrl;

        public SimpleDynamicShowInfo() {
            clear();
        }

        public SimpleDynamicShowInfo clear() {
            dynamicId = 0L;
            coverUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(2, this.coverUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.coverUrl);
            }
            return size;
        }

        @Override
        public SimpleDynamicShowInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.coverUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static SimpleDynamicShowInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleDynamicShowInfo(), data);
        }

        public static SimpleDynamicShowInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SimpleDynamicShowInfo().mergeFrom(input);
        }
    }

    public static final class NotifyMsg extends MessageNano {
        private static volatile NotifyMsg[] _emptyArray;

        public static NotifyMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public int state;
        public String content;
        public long ctime;
        public DynamicUserInfo userInfo;
        public SimpleDynamicShowInfo simpleDynamicShowInfo;
        public int readFlag;

        public NotifyMsg() {
            clear();
        }

        public NotifyMsg clear() {
            type = 0;
            state = 0;
            content = "";
            ctime = 0L;
            userInfo = null;
            simpleDynamicShowInfo = null;
            readFlag = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.state != 0) {
                output.writeInt32(2, this.state);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (this.ctime != 0L) {
                output.writeInt64(4, this.ctime);
            }
            if (this.userInfo != null) {
                output.writeMessage(5, this.userInfo);
            }
            if (this.simpleDynamicShowInfo != null) {
                output.writeMessage(6, this.simpleDynamicShowInfo);
            }
            if (this.readFlag != 0) {
                output.writeInt32(7, this.readFlag);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.state);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.ctime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ctime);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.userInfo);
            }
            if (this.simpleDynamicShowInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.simpleDynamicShowInfo);
            }
            if (this.readFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.readFlag);
            }
            return size;
        }

        @Override
        public NotifyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.state = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 32: {
                        this.ctime = input.readInt64();
                        break;
                    }
                    case 42: {
                        if (this.userInfo == null) {
                            this.userInfo = new DynamicUserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 50: {
                        if (this.simpleDynamicShowInfo == null) {
                            this.simpleDynamicShowInfo = new SimpleDynamicShowInfo();
                        }
                        input.readMessage(this.simpleDynamicShowInfo);
                        break;
                    }
                    case 56: {
                        this.readFlag = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static NotifyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotifyMsg(), data);
        }

        public static NotifyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NotifyMsg().mergeFrom(input);
        }
    }

    public static final class CheckDynamicPostPermissionReq extends MessageNano {
        private static volatile CheckDynamicPostPermissionReq[] _emptyArray;

        public static CheckDynamicPostPermissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckDynamicPostPermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int visibleType;

        public CheckDynamicPostPermissionReq() {
            clear();
        }

        public CheckDynamicPostPermissionReq clear() {
            visibleType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.visibleType != 0) {
                output.writeInt32(1, this.visibleType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.visibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.visibleType);
            }
            return size;
        }

        @Override
        public CheckDynamicPostPermissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.visibleType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CheckDynamicPostPermissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckDynamicPostPermissionReq(), data);
        }

        public static CheckDynamicPostPermissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckDynamicPostPermissionReq().mergeFrom(input);
        }
    }

    public static final class CheckDynamicPostPermissionResp extends MessageNano {
        private static volatile CheckDynamicPostPermissionResp[] _emptyArray;

        public static CheckDynamicPostPermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckDynamicPostPermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public boolean hasPermission;

        public CheckDynamicPostPermissionResp() {
            clear();
        }

        public CheckDynamicPostPermissionResp clear() {
            resCode = 0;
            message = "";
            hasPermission = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.hasPermission) {
                output.writeBool(3, this.hasPermission);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.hasPermission) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasPermission);
            }
            return size;
        }

        @Override
        public CheckDynamicPostPermissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.hasPermission = input.readBool();
                        break;
                    }
                }
            }
        }

        public static CheckDynamicPostPermissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckDynamicPostPermissionResp(), data);
        }

        public static CheckDynamicPostPermissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckDynamicPostPermissionResp().mergeFrom(input);
        }
    }

    public static final class PostDynamicReq extends MessageNano {
        private static volatile PostDynamicReq[] _emptyArray;

        public static PostDynamicReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long appid;
        public String content;
        public int mediaType;
        public String[] pic;
        public PicInfo[] picInfos;
        public VideoInfo videoInfo;
        public int visibleType;
        public int commentVisibleType;
        public String device;

        public PostDynamicReq() {
            clear();
        }

        public PostDynamicReq clear() {
            uid = 0L;
            appid = 0L;
            content = "";
            mediaType = 0;
            pic = WireFormatNano.EMPTY_STRING_ARRAY;
            picInfos = PicInfo.emptyArray();
            videoInfo = null;
            visibleType = 0;
            commentVisibleType = 0;
            device = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.appid != 0L) {
                output.writeInt64(2, this.appid);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            if (this.mediaType != 0) {
                output.writeInt32(4, this.mediaType);
            }
            if (this.pic != null && this.pic.length > 0) {
                for (int i = 0; i < this.pic.length; i++) {
                    String element = this.pic[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i = 0; i < this.picInfos.length; i++) {
                    PicInfo element = this.picInfos[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.videoInfo != null) {
                output.writeMessage(7, this.videoInfo);
            }
            if (this.visibleType != 0) {
                output.writeInt32(8, this.visibleType);
            }
            if (this.commentVisibleType != 0) {
                output.writeInt32(9, this.commentVisibleType);
            }
            if (!this.device.equals("")) {
                output.writeString(10, this.device);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.appid);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaType);
            }
            if (this.pic != null && this.pic.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pic.length; i++) {
                    String element = this.pic[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(5) * dataCount;
            }
            if (this.picInfos != null && this.picInfos.length > 0) {
                for (int i = 0; i < this.picInfos.length; i++) {
                    PicInfo element = this.picInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.videoInfo);
            }
            if (this.visibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.visibleType);
            }
            if (this.commentVisibleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.commentVisibleType);
            }
            if (!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.device);
            }
            return size;
        }

        @Override
        public PostDynamicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    case 32: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.pic == null ? 0 : this.pic.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pic, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.pic = newArray;
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.picInfos == null ? 0 : this.picInfos.length;
                        PicInfo[] newArray = new PicInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.picInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PicInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PicInfo();
                        input.readMessage(newArray[i]);
                        this.picInfos = newArray;
                        break;
                    }
                    case 58: {
                        if (this.videoInfo == null) {
                            this.videoInfo = new VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    }
                    case 64: {
                        this.visibleType = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.commentVisibleType = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.device = input.readString();
                        break;
                    }
                }
            }
        }

        public static PostDynamicReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostDynamicReq(), data);
        }

        public static PostDynamicReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostDynamicReq().mergeFrom(input);
        }
    }

    public static final class PostDynamicResp extends MessageNano {
        private static volatile PostDynamicResp[] _emptyArray;

        public static PostDynamicResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public PostDynamicResp() {
            clear();
        }

        public PostDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public PostDynamicResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static PostDynamicResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostDynamicResp(), data);
        }

        public static PostDynamicResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostDynamicResp().mergeFrom(input);
        }
    }

    public static final class DeleteDynamicReq extends MessageNano {
        private static volatile DeleteDynamicReq[] _emptyArray;

        public static DeleteDynamicReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;

        public DeleteDynamicReq() {
            clear();
        }

        public DeleteDynamicReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            return size;
        }

        @Override
        public DeleteDynamicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicReq(), data);
        }

        public static DeleteDynamicReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteDynamicReq().mergeFrom(input);
        }
    }

    public static final class DeleteDynamicResp extends MessageNano {
        private static volatile DeleteDynamicResp[] _emptyArray;

        public static DeleteDynamicResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public DeleteDynamicResp() {
            clear();
        }

        public DeleteDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteDynamicResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicResp(), data);
        }

        public static DeleteDynamicResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteDynamicResp().mergeFrom(input);
        }
    }

    public static final class LikeDynamicReq extends MessageNano {
        private static volatile LikeDynamicReq[] _emptyArray;

        public static LikeDynamicReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikeDynamicReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;
        public int opeType;

        public LikeDynamicReq() {
            clear();
        }

        public LikeDynamicReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            opeType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            if (this.opeType != 0) {
                output.writeInt32(4, this.opeType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            if (this.opeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.opeType);
            }
            return size;
        }

        @Override
        public LikeDynamicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.opeType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static LikeDynamicReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikeDynamicReq(), data);
        }

        public static LikeDynamicReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LikeDynamicReq().mergeFrom(input);
        }
    }

    public static final class LikeDynamicResp extends MessageNano {
        private static volatile LikeDynamicResp[] _emptyArray;

        public static LikeDynamicResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LikeDynamicResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public LikeDynamicResp() {
            clear();
        }

        public LikeDynamicResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public LikeDynamicResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static LikeDynamicResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LikeDynamicResp(), data);
        }

        public static LikeDynamicResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LikeDynamicResp().mergeFrom(input);
        }
    }

    public static final class QueryDynamicListV2Req extends MessageNano {
        private static volatile QueryDynamicListV2Req[] _emptyArray;

        public static QueryDynamicListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDynamicListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long page;
        public long pageSize;

        public QueryDynamicListV2Req() {
            clear();
        }

        public QueryDynamicListV2Req clear() {
            page = 0L;
            pageSize = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.page != 0L) {
                output.writeInt64(1, this.page);
            }
            if (this.pageSize != 0L) {
                output.writeInt64(2, this.pageSize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.page);
            }
            if (this.pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.pageSize);
            }
            return size;
        }

        @Override
        public QueryDynamicListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.page = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.pageSize = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryDynamicListV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryDynamicListV2Req(), data);
        }

        public static QueryDynamicListV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryDynamicListV2Req().mergeFrom(input);
        }
    }

    public static final class QueryDynamicListV2Resp extends MessageNano {
        private static volatile QueryDynamicListV2Resp[] _emptyArray;

        public static QueryDynamicListV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDynamicListV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public DynamicShowInfo[] dynamicShowInfo;

        public QueryDynamicListV2Resp() {
            clear();
        }

        public QueryDynamicListV2Resp clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = DynamicShowInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.dynamicShowInfo != null && this.dynamicShowInfo.length > 0) {
                for (int i = 0; i < this.dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = this.dynamicShowInfo[i];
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
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.dynamicShowInfo != null && this.dynamicShowInfo.length > 0) {
                for (int i = 0; i < this.dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = this.dynamicShowInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryDynamicListV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.dynamicShowInfo == null ? 0 : this.dynamicShowInfo.length;
                        DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.dynamicShowInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DynamicShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DynamicShowInfo();
                        input.readMessage(newArray[i]);
                        this.dynamicShowInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryDynamicListV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryDynamicListV2Resp(), data);
        }

        public static QueryDynamicListV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryDynamicListV2Resp().mergeFrom(input);
        }
    }

    public static final class GetMyDynamicListV2Req extends MessageNano {
        private static volatile GetMyDynamicListV2Req[] _emptyArray;

        public static GetMyDynamicListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyDynamicListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long page;
        public long pageSize;

        public GetMyDynamicListV2Req() {
            clear();
        }

        public GetMyDynamicListV2Req clear() {
            page = 0L;
            pageSize = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.page != 0L) {
                output.writeInt64(1, this.page);
            }
            if (this.pageSize != 0L) {
                output.writeInt64(2, this.pageSize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.page);
            }
            if (this.pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.pageSize);
            }
            return size;
        }

        @Override
        public GetMyDynamicListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.page = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.pageSize = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetMyDynamicListV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyDynamicListV2Req(), data);
        }

        public static GetMyDynamicListV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMyDynamicListV2Req().mergeFrom(input);
        }
    }

    public static final class GetMyDynamicListV2Resp extends MessageNano {
        private static volatile GetMyDynamicListV2Resp[] _emptyArray;

        public static GetMyDynamicListV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyDynamicListV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public DynamicShowInfo[] dynamicShowInfo;

        public GetMyDynamicListV2Resp() {
            clear();
        }

        public GetMyDynamicListV2Resp clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = DynamicShowInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.dynamicShowInfo != null && this.dynamicShowInfo.length > 0) {
                for (int i = 0; i < this.dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = this.dynamicShowInfo[i];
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
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.dynamicShowInfo != null && this.dynamicShowInfo.length > 0) {
                for (int i = 0; i < this.dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = this.dynamicShowInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetMyDynamicListV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.dynamicShowInfo == null ? 0 : this.dynamicShowInfo.length;
                        DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.dynamicShowInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DynamicShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DynamicShowInfo();
                        input.readMessage(newArray[i]);
                        this.dynamicShowInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static GetMyDynamicListV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyDynamicListV2Resp(), data);
        }

        public static GetMyDynamicListV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMyDynamicListV2Resp().mergeFrom(input);
        }
    }

    public static final class QueryOtherDynamicListReqV3 extends MessageNano {
        private static volatile QueryOtherDynamicListReqV3[] _emptyArray;

        public static QueryOtherDynamicListReqV3[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOtherDynamicListReqV3[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long queryUid;
        public long page;
        public long pageSize;
        public int[] mediaType;

        public QueryOtherDynamicListReqV3() {
            clear();
        }

        public QueryOtherDynamicListReqV3 clear() {
            queryUid = 0L;
            page = 0L;
            pageSize = 0L;
            mediaType = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.queryUid != 0L) {
                output.writeInt64(1, this.queryUid);
            }
            if (this.page != 0L) {
                output.writeInt64(2, this.page);
            }
            if (this.pageSize != 0L) {
                output.writeInt64(3, this.pageSize);
            }
            if (this.mediaType != null && this.mediaType.length > 0) {
                for (int i = 0; i < this.mediaType.length; i++) {
                    output.writeInt32(4, this.mediaType[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.queryUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.queryUid);
            }
            if (this.page != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.page);
            }
            if (this.pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.pageSize);
            }
            if (this.mediaType != null && this.mediaType.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.mediaType.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.mediaType[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * this.mediaType.length;
            }
            return size;
        }

        @Override
        public QueryOtherDynamicListReqV3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.queryUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.page = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.pageSize = input.readInt64();
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.mediaType == null ? 0 : this.mediaType.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.mediaType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.mediaType = newArray;
                        break;
                    }
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.mediaType == null ? 0 : this.mediaType.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.mediaType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.mediaType = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static QueryOtherDynamicListReqV3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOtherDynamicListReqV3(), data);
        }

        public static QueryOtherDynamicListReqV3 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOtherDynamicListReqV3().mergeFrom(input);
        }
    }

    public static final class QueryOtherDynamicListRespV3 extends MessageNano {
        private static volatile QueryOtherDynamicListRespV3[] _emptyArray;

        public static QueryOtherDynamicListRespV3[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOtherDynamicListRespV3[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public DynamicShowInfo[] dynamicShowInfo;

        public QueryOtherDynamicListRespV3() {
            clear();
        }

        public QueryOtherDynamicListRespV3 clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = DynamicShowInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.dynamicShowInfo != null && this.dynamicShowInfo.length > 0) {
                for (int i = 0; i < this.dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = this.dynamicShowInfo[i];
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
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.dynamicShowInfo != null && this.dynamicShowInfo.length > 0) {
                for (int i = 0; i < this.dynamicShowInfo.length; i++) {
                    DynamicShowInfo element = this.dynamicShowInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryOtherDynamicListRespV3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.dynamicShowInfo == null ? 0 : this.dynamicShowInfo.length;
                        DynamicShowInfo[] newArray = new DynamicShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.dynamicShowInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DynamicShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DynamicShowInfo();
                        input.readMessage(newArray[i]);
                        this.dynamicShowInfo = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryOtherDynamicListRespV3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOtherDynamicListRespV3(), data);
        }

        public static QueryOtherDynamicListRespV3 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOtherDynamicListRespV3().mergeFrom(input);
        }
    }

    public static final class GetDynamicInfoDetailReq extends MessageNano {
        private static volatile GetDynamicInfoDetailReq[] _emptyArray;

        public static GetDynamicInfoDetailReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDynamicInfoDetailReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;
        public long nextId;
        public int pageSize;

        public GetDynamicInfoDetailReq() {
            clear();
        }

        public GetDynamicInfoDetailReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            nextId = 0L;
            pageSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            if (this.nextId != 0L) {
                output.writeInt64(4, this.nextId);
            }
            if (this.pageSize != 0) {
                output.writeInt32(5, this.pageSize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.nextId);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pageSize);
            }
            return size;
        }

        @Override
        public GetDynamicInfoDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.nextId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetDynamicInfoDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDynamicInfoDetailReq(), data);
        }

        public static GetDynamicInfoDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDynamicInfoDetailReq().mergeFrom(input);
        }
    }

    public static final class GetDynamicInfoDetailResp extends MessageNano {
        private static volatile GetDynamicInfoDetailResp[] _emptyArray;

        public static GetDynamicInfoDetailResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetDynamicInfoDetailResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public DynamicShowInfo dynamicShowInfo;
        public CommentShowInfo[] comment;

        public GetDynamicInfoDetailResp() {
            clear();
        }

        public GetDynamicInfoDetailResp clear() {
            resCode = 0;
            message = "";
            dynamicShowInfo = null;
            comment = CommentShowInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.dynamicShowInfo != null) {
                output.writeMessage(3, this.dynamicShowInfo);
            }
            if (this.comment != null && this.comment.length > 0) {
                for (int i = 0; i < this.comment.length; i++) {
                    CommentShowInfo element = this.comment[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.dynamicShowInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.dynamicShowInfo);
            }
            if (this.comment != null && this.comment.length > 0) {
                for (int i = 0; i < this.comment.length; i++) {
                    CommentShowInfo element = this.comment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetDynamicInfoDetailResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.dynamicShowInfo == null) {
                            this.dynamicShowInfo = new DynamicShowInfo();
                        }
                        input.readMessage(this.dynamicShowInfo);
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.comment == null ? 0 : this.comment.length;
                        CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.comment, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowInfo();
                        input.readMessage(newArray[i]);
                        this.comment = newArray;
                        break;
                    }
                }
            }
        }

        public static GetDynamicInfoDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetDynamicInfoDetailResp(), data);
        }

        public static GetDynamicInfoDetailResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetDynamicInfoDetailResp().mergeFrom(input);
        }
    }

    public static final class GetTopCommentListReq extends MessageNano {
        private static volatile GetTopCommentListReq[] _emptyArray;

        public static GetTopCommentListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTopCommentListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;
        public long nextId;
        public int pageSize;

        public GetTopCommentListReq() {
            clear();
        }

        public GetTopCommentListReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            nextId = 0L;
            pageSize = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            if (this.nextId != 0L) {
                output.writeInt64(4, this.nextId);
            }
            if (this.pageSize != 0) {
                output.writeInt32(5, this.pageSize);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.nextId);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pageSize);
            }
            return size;
        }

        @Override
        public GetTopCommentListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.nextId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetTopCommentListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTopCommentListReq(), data);
        }

        public static GetTopCommentListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTopCommentListReq().mergeFrom(input);
        }
    }

    public static final class GetTopCommentListResp extends MessageNano {
        private static volatile GetTopCommentListResp[] _emptyArray;

        public static GetTopCommentListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTopCommentListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public CommentShowInfo[] comment;

        public GetTopCommentListResp() {
            clear();
        }

        public GetTopCommentListResp clear() {
            resCode = 0;
            message = "";
            comment = CommentShowInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.comment != null && this.comment.length > 0) {
                for (int i = 0; i < this.comment.length; i++) {
                    CommentShowInfo element = this.comment[i];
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
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.comment != null && this.comment.length > 0) {
                for (int i = 0; i < this.comment.length; i++) {
                    CommentShowInfo element = this.comment[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetTopCommentListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.comment == null ? 0 : this.comment.length;
                        CommentShowInfo[] newArray = new CommentShowInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.comment, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommentShowInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommentShowInfo();
                        input.readMessage(newArray[i]);
                        this.comment = newArray;
                        break;
                    }
                }
            }
        }

        public static GetTopCommentListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTopCommentListResp(), data);
        }

        public static GetTopCommentListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTopCommentListResp().mergeFrom(input);
        }
    }

    public static final class PostCommentReq extends MessageNano {
        private static volatile PostCommentReq[] _emptyArray;

        public static PostCommentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostCommentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;
        public String content;
        public long parentCommentId;
        public long topCommentId;
        public String device;

        public PostCommentReq() {
            clear();
        }

        public PostCommentReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            content = "";
            parentCommentId = 0L;
            topCommentId = 0L;
            device = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            if (this.parentCommentId != 0L) {
                output.writeInt64(5, this.parentCommentId);
            }
            if (this.topCommentId != 0L) {
                output.writeInt64(6, this.topCommentId);
            }
            if (!this.device.equals("")) {
                output.writeString(7, this.device);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            if (this.parentCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.parentCommentId);
            }
            if (this.topCommentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.topCommentId);
            }
            if (!this.device.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.device);
            }
            return size;
        }

        @Override
        public PostCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    case 40: {
                        this.parentCommentId = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.topCommentId = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.device = input.readString();
                        break;
                    }
                }
            }
        }

        public static PostCommentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentReq(), data);
        }

        public static PostCommentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostCommentReq().mergeFrom(input);
        }
    }

    public static final class PostCommentResp extends MessageNano {
        private static volatile PostCommentResp[] _emptyArray;

        public static PostCommentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PostCommentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public CommentShowInfo commentShowInfo;

        public PostCommentResp() {
            clear();
        }

        public PostCommentResp clear() {
            resCode = 0;
            message = "";
            commentShowInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.commentShowInfo != null) {
                output.writeMessage(3, this.commentShowInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.commentShowInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.commentShowInfo);
            }
            return size;
        }

        @Override
        public PostCommentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.commentShowInfo == null) {
                            this.commentShowInfo = new CommentShowInfo();
                        }
                        input.readMessage(this.commentShowInfo);
                        break;
                    }
                }
            }
        }

        public static PostCommentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PostCommentResp(), data);
        }

        public static PostCommentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PostCommentResp().mergeFrom(input);
        }
    }

    public static final class DeleteCommentReq extends MessageNano {
        private static volatile DeleteCommentReq[] _emptyArray;

        public static DeleteCommentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;
        public long commentId;

        public DeleteCommentReq() {
            clear();
        }

        public DeleteCommentReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            commentId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            if (this.commentId != 0L) {
                output.writeInt64(4, this.commentId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.commentId);
            }
            return size;
        }

        @Override
        public DeleteCommentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.commentId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static DeleteCommentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentReq(), data);
        }

        public static DeleteCommentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteCommentReq().mergeFrom(input);
        }
    }

    public static final class DeleteCommentResp extends MessageNano {
        private static volatile DeleteCommentResp[] _emptyArray;

        public static DeleteCommentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public DeleteCommentResp() {
            clear();
        }

        public DeleteCommentResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteCommentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteCommentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentResp(), data);
        }

        public static DeleteCommentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteCommentResp().mergeFrom(input);
        }
    }

    public static final class GetNotifyMsgListReq extends MessageNano {
        private static volatile GetNotifyMsgListReq[] _emptyArray;

        public static GetNotifyMsgListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNotifyMsgListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long nextId;
        public int type;

        public GetNotifyMsgListReq() {
            clear();
        }

        public GetNotifyMsgListReq clear() {
            appid = 0L;
            uid = 0L;
            nextId = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.nextId != 0L) {
                output.writeInt64(3, this.nextId);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.nextId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.nextId);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            return size;
        }

        @Override
        public GetNotifyMsgListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.nextId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetNotifyMsgListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNotifyMsgListReq(), data);
        }

        public static GetNotifyMsgListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNotifyMsgListReq().mergeFrom(input);
        }
    }

    public static final class GetNotifyMsgListResp extends MessageNano {
        private static volatile GetNotifyMsgListResp[] _emptyArray;

        public static GetNotifyMsgListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNotifyMsgListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public NotifyMsg[] notifyMsg;

        public GetNotifyMsgListResp() {
            clear();
        }

        public GetNotifyMsgListResp clear() {
            resCode = 0;
            message = "";
            notifyMsg = NotifyMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.notifyMsg != null && this.notifyMsg.length > 0) {
                for (int i = 0; i < this.notifyMsg.length; i++) {
                    NotifyMsg element = this.notifyMsg[i];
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
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.notifyMsg != null && this.notifyMsg.length > 0) {
                for (int i = 0; i < this.notifyMsg.length; i++) {
                    NotifyMsg element = this.notifyMsg[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetNotifyMsgListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.notifyMsg == null ? 0 : this.notifyMsg.length;
                        NotifyMsg[] newArray = new NotifyMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.notifyMsg, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NotifyMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NotifyMsg();
                        input.readMessage(newArray[i]);
                        this.notifyMsg = newArray;
                        break;
                    }
                }
            }
        }

        public static GetNotifyMsgListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNotifyMsgListResp(), data);
        }

        public static GetNotifyMsgListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNotifyMsgListResp().mergeFrom(input);
        }
    }

    public static final class ReportContentReq extends MessageNano {
        private static volatile ReportContentReq[] _emptyArray;

        public static ReportContentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportContentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long appid;
        public long uid;
        public long dynamicId;
        public long commentId;
        public String reason;

        public ReportContentReq() {
            clear();
        }

        public ReportContentReq clear() {
            appid = 0L;
            uid = 0L;
            dynamicId = 0L;
            commentId = 0L;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appid != 0L) {
                output.writeInt64(1, this.appid);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                output.writeInt64(3, this.dynamicId);
            }
            if (this.commentId != 0L) {
                output.writeInt64(4, this.commentId);
            }
            if (!this.reason.equals("")) {
                output.writeString(5, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.appid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.dynamicId);
            }
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.commentId);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
            }
            return size;
        }

        @Override
        public ReportContentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportContentReq(), data);
        }

        public static ReportContentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportContentReq().mergeFrom(input);
        }
    }

    public static final class ReportContentResp extends MessageNano {
        private static volatile ReportContentResp[] _emptyArray;

        public static ReportContentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportContentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public ReportContentResp() {
            clear();
        }

        public ReportContentResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public ReportContentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static ReportContentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportContentResp(), data);
        }

        public static ReportContentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportContentResp().mergeFrom(input);
        }
    }

    public static final class IsAdminReq extends MessageNano {
        private static volatile IsAdminReq[] _emptyArray;

        public static IsAdminReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IsAdminReq() {
            clear();
        }

        public IsAdminReq clear() {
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
        public IsAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static IsAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsAdminReq(), data);
        }

        public static IsAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsAdminReq().mergeFrom(input);
        }
    }

    public static final class IsAdminResp extends MessageNano {
        private static volatile IsAdminResp[] _emptyArray;

        public static IsAdminResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;
        public boolean isAdmin;

        public IsAdminResp() {
            clear();
        }

        public IsAdminResp clear() {
            resCode = 0;
            message = "";
            isAdmin = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.isAdmin) {
                output.writeBool(3, this.isAdmin);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.isAdmin) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.isAdmin);
            }
            return size;
        }

        @Override
        public IsAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.isAdmin = input.readBool();
                        break;
                    }
                }
            }
        }

        public static IsAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsAdminResp(), data);
        }

        public static IsAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsAdminResp().mergeFrom(input);
        }
    }

    public static final class DeleteDynamicByAdminReq extends MessageNano {
        private static volatile DeleteDynamicByAdminReq[] _emptyArray;

        public static DeleteDynamicByAdminReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public String reason;

        public DeleteDynamicByAdminReq() {
            clear();
        }

        public DeleteDynamicByAdminReq clear() {
            dynamicId = 0L;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
            }
            return size;
        }

        @Override
        public DeleteDynamicByAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicByAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicByAdminReq(), data);
        }

        public static DeleteDynamicByAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteDynamicByAdminReq().mergeFrom(input);
        }
    }

    public static final class DeleteDynamicByAdminResp extends MessageNano {
        private static volatile DeleteDynamicByAdminResp[] _emptyArray;

        public static DeleteDynamicByAdminResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteDynamicByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public DeleteDynamicByAdminResp() {
            clear();
        }

        public DeleteDynamicByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteDynamicByAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteDynamicByAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteDynamicByAdminResp(), data);
        }

        public static DeleteDynamicByAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteDynamicByAdminResp().mergeFrom(input);
        }
    }

    public static final class TopDynamicByAdminReq extends MessageNano {
        private static volatile TopDynamicByAdminReq[] _emptyArray;

        public static TopDynamicByAdminReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopDynamicByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public int topIndex;
        public int duration;
        public String reason;

        public TopDynamicByAdminReq() {
            clear();
        }

        public TopDynamicByAdminReq clear() {
            dynamicId = 0L;
            topIndex = 0;
            duration = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (this.topIndex != 0) {
                output.writeInt32(2, this.topIndex);
            }
            if (this.duration != 0) {
                output.writeInt32(3, this.duration);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (this.topIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.topIndex);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public TopDynamicByAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.topIndex = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static TopDynamicByAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopDynamicByAdminReq(), data);
        }

        public static TopDynamicByAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopDynamicByAdminReq().mergeFrom(input);
        }
    }

    public static final class TopDynamicByAdminResp extends MessageNano {
        private static volatile TopDynamicByAdminResp[] _emptyArray;

        public static TopDynamicByAdminResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TopDynamicByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public TopDynamicByAdminResp() {
            clear();
        }

        public TopDynamicByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public TopDynamicByAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static TopDynamicByAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TopDynamicByAdminResp(), data);
        }

        public static TopDynamicByAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TopDynamicByAdminResp().mergeFrom(input);
        }
    }

    public static final class CancelTopDynamicByAdminReq extends MessageNano {
        private static volatile CancelTopDynamicByAdminReq[] _emptyArray;

        public static CancelTopDynamicByAdminReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelTopDynamicByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public String reason;

        public CancelTopDynamicByAdminReq() {
            clear();
        }

        public CancelTopDynamicByAdminReq clear() {
            dynamicId = 0L;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
            }
            return size;
        }

        @Override
        public CancelTopDynamicByAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static CancelTopDynamicByAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelTopDynamicByAdminReq(), data);
        }

        public static CancelTopDynamicByAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelTopDynamicByAdminReq().mergeFrom(input);
        }
    }

    public static final class CancelTopDynamicByAdminResp extends MessageNano {
        private static volatile CancelTopDynamicByAdminResp[] _emptyArray;

        public static CancelTopDynamicByAdminResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelTopDynamicByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public CancelTopDynamicByAdminResp() {
            clear();
        }

        public CancelTopDynamicByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public CancelTopDynamicByAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static CancelTopDynamicByAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelTopDynamicByAdminResp(), data);
        }

        public static CancelTopDynamicByAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelTopDynamicByAdminResp().mergeFrom(input);
        }
    }

    public static final class DeleteCommentByAdminReq extends MessageNano {
        private static volatile DeleteCommentByAdminReq[] _emptyArray;

        public static DeleteCommentByAdminReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentByAdminReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long dynamicId;
        public long commentId;
        public String reason;

        public DeleteCommentByAdminReq() {
            clear();
        }

        public DeleteCommentByAdminReq clear() {
            dynamicId = 0L;
            commentId = 0L;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dynamicId != 0L) {
                output.writeInt64(1, this.dynamicId);
            }
            if (this.commentId != 0L) {
                output.writeInt64(2, this.commentId);
            }
            if (!this.reason.equals("")) {
                output.writeString(3, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dynamicId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.dynamicId);
            }
            if (this.commentId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.commentId);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
            }
            return size;
        }

        @Override
        public DeleteCommentByAdminReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.dynamicId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.commentId = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteCommentByAdminReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentByAdminReq(), data);
        }

        public static DeleteCommentByAdminReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteCommentByAdminReq().mergeFrom(input);
        }
    }

    public static final class DeleteCommentByAdminResp extends MessageNano {
        private static volatile DeleteCommentByAdminResp[] _emptyArray;

        public static DeleteCommentByAdminResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteCommentByAdminResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resCode;
        public String message;

        public DeleteCommentByAdminResp() {
            clear();
        }

        public DeleteCommentByAdminResp clear() {
            resCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public DeleteCommentByAdminResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static DeleteCommentByAdminResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteCommentByAdminResp(), data);
        }

        public static DeleteCommentByAdminResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteCommentByAdminResp().mergeFrom(input);
        }
    }
}
