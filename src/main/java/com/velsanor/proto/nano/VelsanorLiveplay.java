package com.velsanor.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "livePlay" service: banners, rooms, 1v1 prices, masked chat and call records.
 */
public interface VelsanorLiveplay {

    public static final class Banner extends MessageNano {
        private static volatile Banner[] _emptyArray;

        public static Banner[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Banner[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public String imageUrl;
        public String skipUrl;
        public int showLine;

        public Banner() {
            clear();
        }

        public Banner clear() {
            id = 0L;
            imageUrl = "";
            skipUrl = "";
            showLine = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(2, this.imageUrl);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(3, this.skipUrl);
            }
            if (this.showLine != 0) {
                output.writeInt32(4, this.showLine);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.imageUrl);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.skipUrl);
            }
            if (this.showLine != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.showLine);
            }
            return size;
        }

        @Override
        public Banner mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        this.imageUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.skipUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.showLine = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Banner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Banner(), data);
        }

        public static Banner parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Banner().mergeFrom(input);
        }
    }

    public static final class GetBannerListReq extends MessageNano {
        private static volatile GetBannerListReq[] _emptyArray;

        public static GetBannerListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetBannerListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int position;

        public GetBannerListReq() {
            clear();
        }

        public GetBannerListReq clear() {
            position = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.position != 0) {
                output.writeInt32(1, this.position);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.position);
            }
            return size;
        }

        @Override
        public GetBannerListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.position = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetBannerListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetBannerListReq(), data);
        }

        public static GetBannerListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetBannerListReq().mergeFrom(input);
        }
    }

    public static final class GetBannerListResp extends MessageNano {
        private static volatile GetBannerListResp[] _emptyArray;

        public static GetBannerListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetBannerListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public Banner[] bannerList;

        public GetBannerListResp() {
            clear();
        }

        public GetBannerListResp clear() {
            code = 0;
            message = "";
            bannerList = Banner.emptyArray();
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
            if (this.bannerList != null && this.bannerList.length > 0) {
                for (int i = 0; i < this.bannerList.length; i++) {
                    Banner element = this.bannerList[i];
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
            if (this.bannerList != null && this.bannerList.length > 0) {
                for (int i = 0; i < this.bannerList.length; i++) {
                    Banner element = this.bannerList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetBannerListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.bannerList == null ? 0 : this.bannerList.length;
                        Banner[] newArray = new Banner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.bannerList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Banner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Banner();
                        input.readMessage(newArray[i]);
                        this.bannerList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetBannerListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetBannerListResp(), data);
        }

        public static GetBannerListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetBannerListResp().mergeFrom(input);
        }
    }

    public static final class GameplayAndActivityDetail extends MessageNano {
        private static volatile GameplayAndActivityDetail[] _emptyArray;

        public static GameplayAndActivityDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GameplayAndActivityDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public int type;
        public String name;
        public String imageUrl;
        public String jumpUrl;

        public GameplayAndActivityDetail() {
            clear();
        }

        public GameplayAndActivityDetail clear() {
            id = 0L;
            type = 0;
            name = "";
            imageUrl = "";
            jumpUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(4, this.imageUrl);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(5, this.jumpUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (!this.imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
            }
            if (!this.jumpUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.jumpUrl);
            }
            return size;
        }

        @Override
        public GameplayAndActivityDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                    case 34: {
                        this.imageUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.jumpUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static GameplayAndActivityDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GameplayAndActivityDetail(), data);
        }

        public static GameplayAndActivityDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GameplayAndActivityDetail().mergeFrom(input);
        }
    }

    public static final class QueryGameplayAndActivityDetailReq extends MessageNano {
        private static volatile QueryGameplayAndActivityDetailReq[] _emptyArray;

        public static QueryGameplayAndActivityDetailReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGameplayAndActivityDetailReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int operateType;

        public QueryGameplayAndActivityDetailReq() {
            clear();
        }

        public QueryGameplayAndActivityDetailReq clear() {
            operateType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operateType != 0) {
                output.writeInt32(1, this.operateType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.operateType);
            }
            return size;
        }

        @Override
        public QueryGameplayAndActivityDetailReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.operateType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryGameplayAndActivityDetailReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGameplayAndActivityDetailReq(), data);
        }

        public static QueryGameplayAndActivityDetailReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGameplayAndActivityDetailReq().mergeFrom(input);
        }
    }

    public static final class QueryGameplayAndActivityDetailResp extends MessageNano {
        private static volatile QueryGameplayAndActivityDetailResp[] _emptyArray;

        public static QueryGameplayAndActivityDetailResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGameplayAndActivityDetailResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public GameplayAndActivityDetail[] details;

        public QueryGameplayAndActivityDetailResp() {
            clear();
        }

        public QueryGameplayAndActivityDetailResp clear() {
            code = 0;
            message = "";
            details = GameplayAndActivityDetail.emptyArray();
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
            if (this.details != null && this.details.length > 0) {
                for (int i = 0; i < this.details.length; i++) {
                    GameplayAndActivityDetail element = this.details[i];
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
            if (this.details != null && this.details.length > 0) {
                for (int i = 0; i < this.details.length; i++) {
                    GameplayAndActivityDetail element = this.details[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryGameplayAndActivityDetailResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.details == null ? 0 : this.details.length;
                        GameplayAndActivityDetail[] newArray = new GameplayAndActivityDetail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.details, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GameplayAndActivityDetail();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GameplayAndActivityDetail();
                        input.readMessage(newArray[i]);
                        this.details = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryGameplayAndActivityDetailResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGameplayAndActivityDetailResp(), data);
        }

        public static QueryGameplayAndActivityDetailResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGameplayAndActivityDetailResp().mergeFrom(input);
        }
    }

    public static final class EntranceInfo extends MessageNano {
        private static volatile EntranceInfo[] _emptyArray;

        public static EntranceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EntranceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String iconUrl;
        public String skipUrl;

        public EntranceInfo() {
            clear();
        }

        public EntranceInfo clear() {
            iconUrl = "";
            skipUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.iconUrl.equals("")) {
                output.writeString(1, this.iconUrl);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(2, this.skipUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.iconUrl);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.skipUrl);
            }
            return size;
        }

        @Override
        public EntranceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.iconUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.skipUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static EntranceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntranceInfo(), data);
        }

        public static EntranceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EntranceInfo().mergeFrom(input);
        }
    }

    public static final class GetConfigInfosReq extends MessageNano {
        private static volatile GetConfigInfosReq[] _emptyArray;

        public static GetConfigInfosReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigInfosReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetConfigInfosReq() {
            clear();
        }

        public GetConfigInfosReq clear() {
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
        public GetConfigInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetConfigInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetConfigInfosReq(), data);
        }

        public static GetConfigInfosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetConfigInfosReq().mergeFrom(input);
        }
    }

    public static final class GetConfigInfosResp extends MessageNano {
        private static volatile GetConfigInfosResp[] _emptyArray;

        public static GetConfigInfosResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigInfosResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int[] roomTabs;
        public int[] roomTypes;
        public EntranceInfo entranceInfo;

        public GetConfigInfosResp() {
            clear();
        }

        public GetConfigInfosResp clear() {
            code = 0;
            message = "";
            roomTabs = WireFormatNano.EMPTY_INT_ARRAY;
            roomTypes = WireFormatNano.EMPTY_INT_ARRAY;
            entranceInfo = null;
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
            if (this.roomTabs != null && this.roomTabs.length > 0) {
                for (int i = 0; i < this.roomTabs.length; i++) {
                    output.writeInt32(3, this.roomTabs[i]);
                }
            }
            if (this.roomTypes != null && this.roomTypes.length > 0) {
                for (int i = 0; i < this.roomTypes.length; i++) {
                    output.writeInt32(4, this.roomTypes[i]);
                }
            }
            if (this.entranceInfo != null) {
                output.writeMessage(5, this.entranceInfo);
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
            if (this.roomTabs != null && this.roomTabs.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roomTabs.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roomTabs[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * this.roomTabs.length;
            }
            if (this.roomTypes != null && this.roomTypes.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.roomTypes.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.roomTypes[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * this.roomTypes.length;
            }
            if (this.entranceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.entranceInfo);
            }
            return size;
        }

        @Override
        public GetConfigInfosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = this.roomTabs == null ? 0 : this.roomTabs.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomTabs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roomTabs = newArray;
                        break;
                    }
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.roomTabs == null ? 0 : this.roomTabs.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomTabs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roomTabs = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.roomTypes == null ? 0 : this.roomTypes.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomTypes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.roomTypes = newArray;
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
                        int i = this.roomTypes == null ? 0 : this.roomTypes.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomTypes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.roomTypes = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 42: {
                        if (this.entranceInfo == null) {
                            this.entranceInfo = new EntranceInfo();
                        }
                        input.readMessage(this.entranceInfo);
                        break;
                    }
                }
            }
        }

        public static GetConfigInfosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetConfigInfosResp(), data);
        }

        public static GetConfigInfosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetConfigInfosResp().mergeFrom(input);
        }
    }

    public static final class RoomInfoV2 extends MessageNano {
        private static volatile RoomInfoV2[] _emptyArray;

        public static RoomInfoV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomInfoV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public String title;
        public String coverUrl;
        public com.velsanor.proto.nano.VelsanorUser.UserInfo hostUser;
        public int liveBzType;
        public int channelType;
        public String roomLableUrl;
        public String roomLable;
        public boolean isLock;
        public String[] guestAvatarUrls;

        public RoomInfoV2() {
            clear();
        }

        public RoomInfoV2 clear() {
            sid = 0L;
            title = "";
            coverUrl = "";
            hostUser = null;
            liveBzType = 0;
            channelType = 0;
            roomLableUrl = "";
            roomLable = "";
            isLock = false;
            guestAvatarUrls = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(3, this.coverUrl);
            }
            if (this.hostUser != null) {
                output.writeMessage(4, this.hostUser);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(5, this.liveBzType);
            }
            if (this.channelType != 0) {
                output.writeInt32(6, this.channelType);
            }
            if (!this.roomLableUrl.equals("")) {
                output.writeString(7, this.roomLableUrl);
            }
            if (!this.roomLable.equals("")) {
                output.writeString(8, this.roomLable);
            }
            if (this.isLock) {
                output.writeBool(9, this.isLock);
            }
            if (this.guestAvatarUrls != null && this.guestAvatarUrls.length > 0) {
                for (int i = 0; i < this.guestAvatarUrls.length; i++) {
                    String element = this.guestAvatarUrls[i];
                    if (element != null) {
                        output.writeString(10, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
            }
            if (this.hostUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.hostUser);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.liveBzType);
            }
            if (this.channelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.channelType);
            }
            if (!this.roomLableUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.roomLableUrl);
            }
            if (!this.roomLable.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.roomLable);
            }
            if (this.isLock) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.isLock);
            }
            if (this.guestAvatarUrls != null && this.guestAvatarUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.guestAvatarUrls.length; i++) {
                    String element = this.guestAvatarUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(10) * dataCount;
            }
            return size;
        }

        @Override
        public RoomInfoV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 34: {
                        if (this.hostUser == null) {
                            this.hostUser = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.hostUser);
                        break;
                    }
                    case 40: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.channelType = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.roomLableUrl = input.readString();
                        break;
                    }
                    case 66: {
                        this.roomLable = input.readString();
                        break;
                    }
                    case 72: {
                        this.isLock = input.readBool();
                        break;
                    }
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.guestAvatarUrls == null ? 0 : this.guestAvatarUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.guestAvatarUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.guestAvatarUrls = newArray;
                        break;
                    }
                }
            }
        }

        public static RoomInfoV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomInfoV2(), data);
        }

        public static RoomInfoV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomInfoV2().mergeFrom(input);
        }
    }

    public static final class GetRoomListV2Req extends MessageNano {
        private static volatile GetRoomListV2Req[] _emptyArray;

        public static GetRoomListV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRoomListV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int offset;
        public int count;

        public GetRoomListV2Req() {
            clear();
        }

        public GetRoomListV2Req clear() {
            offset = 0;
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.offset != 0) {
                output.writeInt32(1, this.offset);
            }
            if (this.count != 0) {
                output.writeInt32(2, this.count);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.offset != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.offset);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
            }
            return size;
        }

        @Override
        public GetRoomListV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.offset = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.count = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetRoomListV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRoomListV2Req(), data);
        }

        public static GetRoomListV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRoomListV2Req().mergeFrom(input);
        }
    }

    public static final class GetRoomListV2Resp extends MessageNano {
        private static volatile GetRoomListV2Resp[] _emptyArray;

        public static GetRoomListV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRoomListV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public RoomInfoV2[] roomInfoList;

        public GetRoomListV2Resp() {
            clear();
        }

        public GetRoomListV2Resp clear() {
            code = 0;
            message = "";
            roomInfoList = RoomInfoV2.emptyArray();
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
            if (this.roomInfoList != null && this.roomInfoList.length > 0) {
                for (int i = 0; i < this.roomInfoList.length; i++) {
                    RoomInfoV2 element = this.roomInfoList[i];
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
            if (this.roomInfoList != null && this.roomInfoList.length > 0) {
                for (int i = 0; i < this.roomInfoList.length; i++) {
                    RoomInfoV2 element = this.roomInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetRoomListV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.roomInfoList == null ? 0 : this.roomInfoList.length;
                        RoomInfoV2[] newArray = new RoomInfoV2[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomInfoList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RoomInfoV2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RoomInfoV2();
                        input.readMessage(newArray[i]);
                        this.roomInfoList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetRoomListV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRoomListV2Resp(), data);
        }

        public static GetRoomListV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRoomListV2Resp().mergeFrom(input);
        }
    }

    public static final class RecommendRoomInfoForSearch extends MessageNano {
        private static volatile RecommendRoomInfoForSearch[] _emptyArray;

        public static RecommendRoomInfoForSearch[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecommendRoomInfoForSearch[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public long sidShort;
        public String title;
        public String roomPic;
        public int isLock;
        public int liveStatus;

        public RecommendRoomInfoForSearch() {
            clear();
        }

        public RecommendRoomInfoForSearch clear() {
            sid = 0L;
            sidShort = 0L;
            title = "";
            roomPic = "";
            isLock = 0;
            liveStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.sidShort != 0L) {
                output.writeInt64(2, this.sidShort);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.roomPic.equals("")) {
                output.writeString(4, this.roomPic);
            }
            if (this.isLock != 0) {
                output.writeInt32(5, this.isLock);
            }
            if (this.liveStatus != 0) {
                output.writeInt32(6, this.liveStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.sidShort != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sidShort);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.roomPic.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.roomPic);
            }
            if (this.isLock != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.isLock);
            }
            if (this.liveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.liveStatus);
            }
            return size;
        }

        @Override
        public RecommendRoomInfoForSearch mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sidShort = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.title = input.readString();
                        break;
                    }
                    case 34: {
                        this.roomPic = input.readString();
                        break;
                    }
                    case 40: {
                        this.isLock = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.liveStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RecommendRoomInfoForSearch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecommendRoomInfoForSearch(), data);
        }

        public static RecommendRoomInfoForSearch parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecommendRoomInfoForSearch().mergeFrom(input);
        }
    }

    public static final class GetRecommendRoomListForSearchReq extends MessageNano {
        private static volatile GetRecommendRoomListForSearchReq[] _emptyArray;

        public static GetRecommendRoomListForSearchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecommendRoomListForSearchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRecommendRoomListForSearchReq() {
            clear();
        }

        public GetRecommendRoomListForSearchReq clear() {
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
        public GetRecommendRoomListForSearchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetRecommendRoomListForSearchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecommendRoomListForSearchReq(), data);
        }

        public static GetRecommendRoomListForSearchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecommendRoomListForSearchReq().mergeFrom(input);
        }
    }

    public static final class GetRecommendRoomListForSearchResp extends MessageNano {
        private static volatile GetRecommendRoomListForSearchResp[] _emptyArray;

        public static GetRecommendRoomListForSearchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecommendRoomListForSearchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public RecommendRoomInfoForSearch[] roomInfos;

        public GetRecommendRoomListForSearchResp() {
            clear();
        }

        public GetRecommendRoomListForSearchResp clear() {
            code = 0;
            message = "";
            roomInfos = RecommendRoomInfoForSearch.emptyArray();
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
            if (this.roomInfos != null && this.roomInfos.length > 0) {
                for (int i = 0; i < this.roomInfos.length; i++) {
                    RecommendRoomInfoForSearch element = this.roomInfos[i];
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
            if (this.roomInfos != null && this.roomInfos.length > 0) {
                for (int i = 0; i < this.roomInfos.length; i++) {
                    RecommendRoomInfoForSearch element = this.roomInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetRecommendRoomListForSearchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.roomInfos == null ? 0 : this.roomInfos.length;
                        RecommendRoomInfoForSearch[] newArray = new RecommendRoomInfoForSearch[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.roomInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RecommendRoomInfoForSearch();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RecommendRoomInfoForSearch();
                        input.readMessage(newArray[i]);
                        this.roomInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static GetRecommendRoomListForSearchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecommendRoomListForSearchResp(), data);
        }

        public static GetRecommendRoomListForSearchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecommendRoomListForSearchResp().mergeFrom(input);
        }
    }

    public static final class RoomData extends MessageNano {
        private static volatile RoomData[] _emptyArray;

        public static RoomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long serialNumber;
        public int allApplyCount;
        public com.velsanor.proto.nano.VelsanorUser.UserInfo[] applyUserInfoList;

        public RoomData() {
            clear();
        }

        public RoomData clear() {
            serialNumber = 0L;
            allApplyCount = 0;
            applyUserInfoList = com.velsanor.proto.nano.VelsanorUser.UserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.serialNumber != 0L) {
                output.writeInt64(1, this.serialNumber);
            }
            if (this.allApplyCount != 0) {
                output.writeInt32(2, this.allApplyCount);
            }
            if (this.applyUserInfoList != null && this.applyUserInfoList.length > 0) {
                for (int i = 0; i < this.applyUserInfoList.length; i++) {
                    com.velsanor.proto.nano.VelsanorUser.UserInfo element = this.applyUserInfoList[i];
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
            if (this.serialNumber != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.serialNumber);
            }
            if (this.allApplyCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.allApplyCount);
            }
            if (this.applyUserInfoList != null && this.applyUserInfoList.length > 0) {
                for (int i = 0; i < this.applyUserInfoList.length; i++) {
                    com.velsanor.proto.nano.VelsanorUser.UserInfo element = this.applyUserInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public RoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.serialNumber = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.allApplyCount = input.readInt32();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.applyUserInfoList == null ? 0 : this.applyUserInfoList.length;
                        com.velsanor.proto.nano.VelsanorUser.UserInfo[] newArray = new com.velsanor.proto.nano.VelsanorUser.UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.applyUserInfoList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        input.readMessage(newArray[i]);
                        this.applyUserInfoList = newArray;
                        break;
                    }
                }
            }
        }

        public static RoomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomData(), data);
        }

        public static RoomData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomData().mergeFrom(input);
        }
    }

    public static final class QueryApplyAndOtherUserListResp extends MessageNano {
        private static volatile QueryApplyAndOtherUserListResp[] _emptyArray;

        public static QueryApplyAndOtherUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryApplyAndOtherUserListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public com.velsanor.proto.nano.VelsanorUser.UserInfo[] otherUserInfoList;

        public QueryApplyAndOtherUserListResp() {
            clear();
        }

        public QueryApplyAndOtherUserListResp clear() {
            code = 0;
            message = "";
            otherUserInfoList = com.velsanor.proto.nano.VelsanorUser.UserInfo.emptyArray();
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
            if (this.otherUserInfoList != null && this.otherUserInfoList.length > 0) {
                for (int i = 0; i < this.otherUserInfoList.length; i++) {
                    com.velsanor.proto.nano.VelsanorUser.UserInfo element = this.otherUserInfoList[i];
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
            if (this.otherUserInfoList != null && this.otherUserInfoList.length > 0) {
                for (int i = 0; i < this.otherUserInfoList.length; i++) {
                    com.velsanor.proto.nano.VelsanorUser.UserInfo element = this.otherUserInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryApplyAndOtherUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.otherUserInfoList == null ? 0 : this.otherUserInfoList.length;
                        com.velsanor.proto.nano.VelsanorUser.UserInfo[] newArray = new com.velsanor.proto.nano.VelsanorUser.UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.otherUserInfoList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        input.readMessage(newArray[i]);
                        this.otherUserInfoList = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryApplyAndOtherUserListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryApplyAndOtherUserListResp(), data);
        }

        public static QueryApplyAndOtherUserListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryApplyAndOtherUserListResp().mergeFrom(input);
        }
    }

    public static final class QueryMicroInfoResp extends MessageNano {
        private static volatile QueryMicroInfoResp[] _emptyArray;

        public static QueryMicroInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMicroInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean free;
        public String title;
        public String subTitle;

        public QueryMicroInfoResp() {
            clear();
        }

        public QueryMicroInfoResp clear() {
            code = 0;
            message = "";
            free = false;
            title = "";
            subTitle = "";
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
            if (this.free) {
                output.writeBool(3, this.free);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.subTitle.equals("")) {
                output.writeString(5, this.subTitle);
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
            if (this.free) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.free);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (!this.subTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.subTitle);
            }
            return size;
        }

        @Override
        public QueryMicroInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.free = input.readBool();
                        break;
                    }
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                    case 42: {
                        this.subTitle = input.readString();
                        break;
                    }
                }
            }
        }

        public static QueryMicroInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMicroInfoResp(), data);
        }

        public static QueryMicroInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMicroInfoResp().mergeFrom(input);
        }
    }

    public static final class QueryOpenLiveEntranceResp extends MessageNano {
        private static volatile QueryOpenLiveEntranceResp[] _emptyArray;

        public static QueryOpenLiveEntranceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOpenLiveEntranceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int liveBzType;

        public QueryOpenLiveEntranceResp() {
            clear();
        }

        public QueryOpenLiveEntranceResp clear() {
            code = 0;
            message = "";
            liveBzType = 0;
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
            if (this.liveBzType != 0) {
                output.writeInt32(3, this.liveBzType);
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
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
            }
            return size;
        }

        @Override
        public QueryOpenLiveEntranceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.liveBzType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryOpenLiveEntranceResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOpenLiveEntranceResp(), data);
        }

        public static QueryOpenLiveEntranceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOpenLiveEntranceResp().mergeFrom(input);
        }
    }

    public static final class InviteEnterRoomResp extends MessageNano {
        private static volatile InviteEnterRoomResp[] _emptyArray;

        public static InviteEnterRoomResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteEnterRoomResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public InviteEnterRoomResp() {
            clear();
        }

        public InviteEnterRoomResp clear() {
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
        public InviteEnterRoomResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static InviteEnterRoomResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteEnterRoomResp(), data);
        }

        public static InviteEnterRoomResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteEnterRoomResp().mergeFrom(input);
        }
    }

    public static final class InviteEnterRoomUnicast extends MessageNano {
        private static volatile InviteEnterRoomUnicast[] _emptyArray;

        public static InviteEnterRoomUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteEnterRoomUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.velsanor.proto.nano.VelsanorUser.UserInfo inviter;
        public long sid;
        public String roomName;

        public InviteEnterRoomUnicast() {
            clear();
        }

        public InviteEnterRoomUnicast clear() {
            inviter = null;
            sid = 0L;
            roomName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviter != null) {
                output.writeMessage(1, this.inviter);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (!this.roomName.equals("")) {
                output.writeString(3, this.roomName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.inviter);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (!this.roomName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.roomName);
            }
            return size;
        }

        @Override
        public InviteEnterRoomUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.inviter == null) {
                            this.inviter = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.inviter);
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.roomName = input.readString();
                        break;
                    }
                }
            }
        }

        public static InviteEnterRoomUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteEnterRoomUnicast(), data);
        }

        public static InviteEnterRoomUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteEnterRoomUnicast().mergeFrom(input);
        }
    }

    public static final class AnyMessage extends MessageNano {
        private static volatile AnyMessage[] _emptyArray;

        public static AnyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String typeUrl;
        public byte[] value;

        public AnyMessage() {
            clear();
        }

        public AnyMessage clear() {
            typeUrl = "";
            value = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.typeUrl.equals("")) {
                output.writeString(1, this.typeUrl);
            }
            if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.typeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.typeUrl);
            }
            if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.value);
            }
            return size;
        }

        @Override
        public AnyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.typeUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static AnyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnyMessage(), data);
        }

        public static AnyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnyMessage().mergeFrom(input);
        }
    }

    public static final class CommonBroadcast extends MessageNano {
        private static volatile CommonBroadcast[] _emptyArray;

        public static CommonBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int msgType;
        public AnyMessage any;

        public CommonBroadcast() {
            clear();
        }

        public CommonBroadcast clear() {
            msgType = 0;
            any = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.msgType != 0) {
                output.writeInt32(1, this.msgType);
            }
            if (this.any != null) {
                output.writeMessage(2, this.any);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.msgType);
            }
            if (this.any != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.any);
            }
            return size;
        }

        @Override
        public CommonBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.msgType = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.any == null) {
                            this.any = new AnyMessage();
                        }
                        input.readMessage(this.any);
                        break;
                    }
                }
            }
        }

        public static CommonBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonBroadcast(), data);
        }

        public static CommonBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonBroadcast().mergeFrom(input);
        }
    }

    public static final class TalkMessage extends MessageNano {
        private static volatile TalkMessage[] _emptyArray;

        public static TalkMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TalkMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.velsanor.proto.nano.VelsanorUser.UserInfo userInfo;
        public String message;

        public TalkMessage() {
            clear();
        }

        public TalkMessage clear() {
            userInfo = null;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public TalkMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            this.userInfo = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public static TalkMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TalkMessage(), data);
        }

        public static TalkMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TalkMessage().mergeFrom(input);
        }
    }

    public static final class SystemMessage extends MessageNano {
        private static volatile SystemMessage[] _emptyArray;

        public static SystemMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String message;
        public String fontColor;
        public String backgroundColor;

        public SystemMessage() {
            clear();
        }

        public SystemMessage clear() {
            message = "";
            fontColor = "";
            backgroundColor = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.message.equals("")) {
                output.writeString(1, this.message);
            }
            if (!this.fontColor.equals("")) {
                output.writeString(2, this.fontColor);
            }
            if (!this.backgroundColor.equals("")) {
                output.writeString(3, this.backgroundColor);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.message);
            }
            if (!this.fontColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.fontColor);
            }
            if (!this.backgroundColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.backgroundColor);
            }
            return size;
        }

        @Override
        public SystemMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.message = input.readString();
                        break;
                    }
                    case 18: {
                        this.fontColor = input.readString();
                        break;
                    }
                    case 26: {
                        this.backgroundColor = input.readString();
                        break;
                    }
                }
            }
        }

        public static SystemMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemMessage(), data);
        }

        public static SystemMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemMessage().mergeFrom(input);
        }
    }

    public static final class TextMsg extends MessageNano {
        private static volatile TextMsg[] _emptyArray;

        public static TextMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;
        public String backgroundColor;

        public TextMsg() {
            clear();
        }

        public TextMsg clear() {
            content = "";
            backgroundColor = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.backgroundColor.equals("")) {
                output.writeString(2, this.backgroundColor);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.backgroundColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.backgroundColor);
            }
            return size;
        }

        @Override
        public TextMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.backgroundColor = input.readString();
                        break;
                    }
                }
            }
        }

        public static TextMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMsg(), data);
        }

        public static TextMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextMsg().mergeFrom(input);
        }
    }

    public static final class EntranceEffectMessage extends MessageNano {
        private static volatile EntranceEffectMessage[] _emptyArray;

        public static EntranceEffectMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EntranceEffectMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.velsanor.proto.nano.VelsanorUser.UserInfo userInfo;

        public EntranceEffectMessage() {
            clear();
        }

        public EntranceEffectMessage clear() {
            userInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            return size;
        }

        @Override
        public EntranceEffectMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            this.userInfo = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        public static EntranceEffectMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntranceEffectMessage(), data);
        }

        public static EntranceEffectMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EntranceEffectMessage().mergeFrom(input);
        }
    }

    public static final class FollowBroadcastMessage extends MessageNano {
        private static volatile FollowBroadcastMessage[] _emptyArray;

        public static FollowBroadcastMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FollowBroadcastMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.velsanor.proto.nano.VelsanorUser.UserInfo userInfoA;
        public com.velsanor.proto.nano.VelsanorUser.UserInfo userInfoB;

        public FollowBroadcastMessage() {
            clear();
        }

        public FollowBroadcastMessage clear() {
            userInfoA = null;
            userInfoB = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfoA != null) {
                output.writeMessage(1, this.userInfoA);
            }
            if (this.userInfoB != null) {
                output.writeMessage(2, this.userInfoB);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfoA != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfoA);
            }
            if (this.userInfoB != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfoB);
            }
            return size;
        }

        @Override
        public FollowBroadcastMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.userInfoA == null) {
                            this.userInfoA = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.userInfoA);
                        break;
                    }
                    case 18: {
                        if (this.userInfoB == null) {
                            this.userInfoB = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.userInfoB);
                        break;
                    }
                }
            }
        }

        public static FollowBroadcastMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FollowBroadcastMessage(), data);
        }

        public static FollowBroadcastMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FollowBroadcastMessage().mergeFrom(input);
        }
    }

    public static final class ApplyLiveInterConnectMessage extends MessageNano {
        private static volatile ApplyLiveInterConnectMessage[] _emptyArray;

        public static ApplyLiveInterConnectMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyLiveInterConnectMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.velsanor.proto.nano.VelsanorUser.UserInfo user;
        public int position;

        public ApplyLiveInterConnectMessage() {
            clear();
        }

        public ApplyLiveInterConnectMessage clear() {
            user = null;
            position = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.position != 0) {
                output.writeInt32(2, this.position);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.position);
            }
            return size;
        }

        @Override
        public ApplyLiveInterConnectMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.user == null) {
                            this.user = new com.velsanor.proto.nano.VelsanorUser.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    }
                    case 16: {
                        this.position = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ApplyLiveInterConnectMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyLiveInterConnectMessage(), data);
        }

        public static ApplyLiveInterConnectMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyLiveInterConnectMessage().mergeFrom(input);
        }
    }

    public static final class CostStandard extends MessageNano {
        private static volatile CostStandard[] _emptyArray;

        public static CostStandard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CostStandard[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int amount;
        public int period;

        public CostStandard() {
            clear();
        }

        public CostStandard clear() {
            amount = 0;
            period = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.amount != 0) {
                output.writeInt32(1, this.amount);
            }
            if (this.period != 0) {
                output.writeInt32(2, this.period);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.amount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.amount);
            }
            if (this.period != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.period);
            }
            return size;
        }

        @Override
        public CostStandard mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.amount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.period = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CostStandard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CostStandard(), data);
        }

        public static CostStandard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CostStandard().mergeFrom(input);
        }
    }

    public static final class StagedCostStandard extends MessageNano {
        private static volatile StagedCostStandard[] _emptyArray;

        public static StagedCostStandard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StagedCostStandard[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int costStartSeconds;
        public int costEndSeconds;
        public int amount;
        public int period;

        public StagedCostStandard() {
            clear();
        }

        public StagedCostStandard clear() {
            costStartSeconds = 0;
            costEndSeconds = 0;
            amount = 0;
            period = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.costStartSeconds != 0) {
                output.writeInt32(1, this.costStartSeconds);
            }
            if (this.costEndSeconds != 0) {
                output.writeInt32(2, this.costEndSeconds);
            }
            if (this.amount != 0) {
                output.writeInt32(3, this.amount);
            }
            if (this.period != 0) {
                output.writeInt32(4, this.period);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.costStartSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.costStartSeconds);
            }
            if (this.costEndSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.costEndSeconds);
            }
            if (this.amount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.amount);
            }
            if (this.period != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.period);
            }
            return size;
        }

        @Override
        public StagedCostStandard mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.costStartSeconds = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.costEndSeconds = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.amount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.period = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static StagedCostStandard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StagedCostStandard(), data);
        }

        public static StagedCostStandard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StagedCostStandard().mergeFrom(input);
        }
    }

    public static final class GetCostStandardReq extends MessageNano {
        private static volatile GetCostStandardReq[] _emptyArray;

        public static GetCostStandardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCostStandardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long targetUid;
        public int interconnectBzType;
        public int liveBzType;
        public long connectId;

        public GetCostStandardReq() {
            clear();
        }

        public GetCostStandardReq clear() {
            uid = 0L;
            targetUid = 0L;
            interconnectBzType = 0;
            liveBzType = 0;
            connectId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.targetUid != 0L) {
                output.writeInt64(2, this.targetUid);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(4, this.liveBzType);
            }
            if (this.connectId != 0L) {
                output.writeInt64(5, this.connectId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.targetUid);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.liveBzType);
            }
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.connectId);
            }
            return size;
        }

        @Override
        public GetCostStandardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.connectId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetCostStandardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCostStandardReq(), data);
        }

        public static GetCostStandardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCostStandardReq().mergeFrom(input);
        }
    }

    public static final class GetCostStandardResp extends MessageNano {
        private static volatile GetCostStandardResp[] _emptyArray;

        public static GetCostStandardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCostStandardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public CostStandard normalCostStandard;
        public CostStandard vipCostStandard;
        public StagedCostStandard[] normalStagedCostStandard;
        public StagedCostStandard[] vipStagedCostStandard;
        public boolean isStaged;
        public boolean payerIsVip;

        public GetCostStandardResp() {
            clear();
        }

        public GetCostStandardResp clear() {
            code = 0;
            message = "";
            normalCostStandard = null;
            vipCostStandard = null;
            normalStagedCostStandard = StagedCostStandard.emptyArray();
            vipStagedCostStandard = StagedCostStandard.emptyArray();
            isStaged = false;
            payerIsVip = false;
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
            if (this.normalCostStandard != null) {
                output.writeMessage(3, this.normalCostStandard);
            }
            if (this.vipCostStandard != null) {
                output.writeMessage(4, this.vipCostStandard);
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.isStaged) {
                output.writeBool(7, this.isStaged);
            }
            if (this.payerIsVip) {
                output.writeBool(8, this.payerIsVip);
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
            if (this.normalCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.normalCostStandard);
            }
            if (this.vipCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.vipCostStandard);
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.isStaged) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.isStaged);
            }
            if (this.payerIsVip) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.payerIsVip);
            }
            return size;
        }

        @Override
        public GetCostStandardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.normalCostStandard == null) {
                            this.normalCostStandard = new CostStandard();
                        }
                        input.readMessage(this.normalCostStandard);
                        break;
                    }
                    case 34: {
                        if (this.vipCostStandard == null) {
                            this.vipCostStandard = new CostStandard();
                        }
                        input.readMessage(this.vipCostStandard);
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.normalStagedCostStandard == null ? 0 : this.normalStagedCostStandard.length;
                        StagedCostStandard[] newArray = new StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.normalStagedCostStandard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.normalStagedCostStandard = newArray;
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.vipStagedCostStandard == null ? 0 : this.vipStagedCostStandard.length;
                        StagedCostStandard[] newArray = new StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vipStagedCostStandard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.vipStagedCostStandard = newArray;
                        break;
                    }
                    case 56: {
                        this.isStaged = input.readBool();
                        break;
                    }
                    case 64: {
                        this.payerIsVip = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GetCostStandardResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCostStandardResp(), data);
        }

        public static GetCostStandardResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCostStandardResp().mergeFrom(input);
        }
    }

    public static final class GetCostStandardDefaultReq extends MessageNano {
        private static volatile GetCostStandardDefaultReq[] _emptyArray;

        public static GetCostStandardDefaultReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCostStandardDefaultReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int interconnectBzType;
        public int liveBzType;
        public long connectId;

        public GetCostStandardDefaultReq() {
            clear();
        }

        public GetCostStandardDefaultReq clear() {
            interconnectBzType = 0;
            liveBzType = 0;
            connectId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.connectId != 0L) {
                output.writeInt64(3, this.connectId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.connectId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.connectId);
            }
            return size;
        }

        @Override
        public GetCostStandardDefaultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.connectId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetCostStandardDefaultReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCostStandardDefaultReq(), data);
        }

        public static GetCostStandardDefaultReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCostStandardDefaultReq().mergeFrom(input);
        }
    }

    public static final class GetCostStandardDefaultResp extends MessageNano {
        private static volatile GetCostStandardDefaultResp[] _emptyArray;

        public static GetCostStandardDefaultResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCostStandardDefaultResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public CostStandard normalCostStandard;
        public CostStandard vipCostStandard;
        public StagedCostStandard[] normalStagedCostStandard;
        public StagedCostStandard[] vipStagedCostStandard;
        public boolean isStaged;

        public GetCostStandardDefaultResp() {
            clear();
        }

        public GetCostStandardDefaultResp clear() {
            code = 0;
            message = "";
            normalCostStandard = null;
            vipCostStandard = null;
            normalStagedCostStandard = StagedCostStandard.emptyArray();
            vipStagedCostStandard = StagedCostStandard.emptyArray();
            isStaged = false;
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
            if (this.normalCostStandard != null) {
                output.writeMessage(3, this.normalCostStandard);
            }
            if (this.vipCostStandard != null) {
                output.writeMessage(4, this.vipCostStandard);
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.isStaged) {
                output.writeBool(7, this.isStaged);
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
            if (this.normalCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.normalCostStandard);
            }
            if (this.vipCostStandard != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.vipCostStandard);
            }
            if (this.normalStagedCostStandard != null && this.normalStagedCostStandard.length > 0) {
                for (int i = 0; i < this.normalStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.normalStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.vipStagedCostStandard != null && this.vipStagedCostStandard.length > 0) {
                for (int i = 0; i < this.vipStagedCostStandard.length; i++) {
                    StagedCostStandard element = this.vipStagedCostStandard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.isStaged) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, this.isStaged);
            }
            return size;
        }

        @Override
        public GetCostStandardDefaultResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.normalCostStandard == null) {
                            this.normalCostStandard = new CostStandard();
                        }
                        input.readMessage(this.normalCostStandard);
                        break;
                    }
                    case 34: {
                        if (this.vipCostStandard == null) {
                            this.vipCostStandard = new CostStandard();
                        }
                        input.readMessage(this.vipCostStandard);
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.normalStagedCostStandard == null ? 0 : this.normalStagedCostStandard.length;
                        StagedCostStandard[] newArray = new StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.normalStagedCostStandard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.normalStagedCostStandard = newArray;
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.vipStagedCostStandard == null ? 0 : this.vipStagedCostStandard.length;
                        StagedCostStandard[] newArray = new StagedCostStandard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.vipStagedCostStandard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StagedCostStandard();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StagedCostStandard();
                        input.readMessage(newArray[i]);
                        this.vipStagedCostStandard = newArray;
                        break;
                    }
                    case 56: {
                        this.isStaged = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GetCostStandardDefaultResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCostStandardDefaultResp(), data);
        }

        public static GetCostStandardDefaultResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCostStandardDefaultResp().mergeFrom(input);
        }
    }

    public static final class QueryOne2oneUserAccountBalanceResp extends MessageNano {
        private static volatile QueryOne2oneUserAccountBalanceResp[] _emptyArray;

        public static QueryOne2oneUserAccountBalanceResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOne2oneUserAccountBalanceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long duration;
        public long firstChargeDuration;

        public QueryOne2oneUserAccountBalanceResp() {
            clear();
        }

        public QueryOne2oneUserAccountBalanceResp clear() {
            code = 0;
            message = "";
            duration = 0L;
            firstChargeDuration = 0L;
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
            if (this.duration != 0L) {
                output.writeInt64(3, this.duration);
            }
            if (this.firstChargeDuration != 0L) {
                output.writeInt64(4, this.firstChargeDuration);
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
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.duration);
            }
            if (this.firstChargeDuration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.firstChargeDuration);
            }
            return size;
        }

        @Override
        public QueryOne2oneUserAccountBalanceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.duration = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.firstChargeDuration = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryOne2oneUserAccountBalanceResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOne2oneUserAccountBalanceResp(), data);
        }

        public static QueryOne2oneUserAccountBalanceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOne2oneUserAccountBalanceResp().mergeFrom(input);
        }
    }

    public static final class QueryOne2oneVideoMatchContentReq extends MessageNano {
        private static volatile QueryOne2oneVideoMatchContentReq[] _emptyArray;

        public static QueryOne2oneVideoMatchContentReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOne2oneVideoMatchContentReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryOne2oneVideoMatchContentReq() {
            clear();
        }

        public QueryOne2oneVideoMatchContentReq clear() {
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
        public QueryOne2oneVideoMatchContentReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryOne2oneVideoMatchContentReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOne2oneVideoMatchContentReq(), data);
        }

        public static QueryOne2oneVideoMatchContentReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOne2oneVideoMatchContentReq().mergeFrom(input);
        }
    }

    public static final class QueryOne2oneVideoMatchContentResp extends MessageNano {
        private static volatile QueryOne2oneVideoMatchContentResp[] _emptyArray;

        public static QueryOne2oneVideoMatchContentResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOne2oneVideoMatchContentResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String[] contents;

        public QueryOne2oneVideoMatchContentResp() {
            clear();
        }

        public QueryOne2oneVideoMatchContentResp clear() {
            code = 0;
            message = "";
            contents = WireFormatNano.EMPTY_STRING_ARRAY;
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
            if (this.contents != null && this.contents.length > 0) {
                for (int i = 0; i < this.contents.length; i++) {
                    String element = this.contents[i];
                    if (element != null) {
                        output.writeString(3, element);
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
            if (this.contents != null && this.contents.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.contents.length; i++) {
                    String element = this.contents[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * dataCount;
            }
            return size;
        }

        @Override
        public QueryOne2oneVideoMatchContentResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.contents == null ? 0 : this.contents.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.contents, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.contents = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryOne2oneVideoMatchContentResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOne2oneVideoMatchContentResp(), data);
        }

        public static QueryOne2oneVideoMatchContentResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOne2oneVideoMatchContentResp().mergeFrom(input);
        }
    }

    public static final class QueryOne2oneVideoMatchInfoReq extends MessageNano {
        private static volatile QueryOne2oneVideoMatchInfoReq[] _emptyArray;

        public static QueryOne2oneVideoMatchInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOne2oneVideoMatchInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryOne2oneVideoMatchInfoReq() {
            clear();
        }

        public QueryOne2oneVideoMatchInfoReq clear() {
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
        public QueryOne2oneVideoMatchInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryOne2oneVideoMatchInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOne2oneVideoMatchInfoReq(), data);
        }

        public static QueryOne2oneVideoMatchInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOne2oneVideoMatchInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryOne2oneVideoMatchInfoResp extends MessageNano {
        private static volatile QueryOne2oneVideoMatchInfoResp[] _emptyArray;

        public static QueryOne2oneVideoMatchInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOne2oneVideoMatchInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long payCharUid;

        public QueryOne2oneVideoMatchInfoResp() {
            clear();
        }

        public QueryOne2oneVideoMatchInfoResp clear() {
            code = 0;
            message = "";
            payCharUid = 0L;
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
            if (this.payCharUid != 0L) {
                output.writeInt64(3, this.payCharUid);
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
            if (this.payCharUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.payCharUid);
            }
            return size;
        }

        @Override
        public QueryOne2oneVideoMatchInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.payCharUid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static QueryOne2oneVideoMatchInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOne2oneVideoMatchInfoResp(), data);
        }

        public static QueryOne2oneVideoMatchInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOne2oneVideoMatchInfoResp().mergeFrom(input);
        }
    }

    public static final class OneToOneUserInfo extends MessageNano {
        private static volatile OneToOneUserInfo[] _emptyArray;

        public static OneToOneUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OneToOneUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public String country;
        public int age;
        public long price;
        public long intimacy;

        public OneToOneUserInfo() {
            clear();
        }

        public OneToOneUserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            country = "";
            age = 0;
            price = 0L;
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
            if (!this.country.equals("")) {
                output.writeString(4, this.country);
            }
            if (this.age != 0) {
                output.writeInt32(5, this.age);
            }
            if (this.price != 0L) {
                output.writeInt64(6, this.price);
            }
            if (this.intimacy != 0L) {
                output.writeInt64(7, this.intimacy);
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
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.country);
            }
            if (this.age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.age);
            }
            if (this.price != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.price);
            }
            if (this.intimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.intimacy);
            }
            return size;
        }

        @Override
        public OneToOneUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.country = input.readString();
                        break;
                    }
                    case 40: {
                        this.age = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.price = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.intimacy = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static OneToOneUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OneToOneUserInfo(), data);
        }

        public static OneToOneUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OneToOneUserInfo().mergeFrom(input);
        }
    }

    public static final class OneToOneEndRecommendUsersUnicast extends MessageNano {
        private static volatile OneToOneEndRecommendUsersUnicast[] _emptyArray;

        public static OneToOneEndRecommendUsersUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OneToOneEndRecommendUsersUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OneToOneUserInfo[] userInfoList;

        public OneToOneEndRecommendUsersUnicast() {
            clear();
        }

        public OneToOneEndRecommendUsersUnicast clear() {
            userInfoList = OneToOneUserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfoList != null && this.userInfoList.length > 0) {
                for (int i = 0; i < this.userInfoList.length; i++) {
                    OneToOneUserInfo element = this.userInfoList[i];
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
            if (this.userInfoList != null && this.userInfoList.length > 0) {
                for (int i = 0; i < this.userInfoList.length; i++) {
                    OneToOneUserInfo element = this.userInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public OneToOneEndRecommendUsersUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.userInfoList == null ? 0 : this.userInfoList.length;
                        OneToOneUserInfo[] newArray = new OneToOneUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfoList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OneToOneUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OneToOneUserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfoList = newArray;
                        break;
                    }
                }
            }
        }

        public static OneToOneEndRecommendUsersUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OneToOneEndRecommendUsersUnicast(), data);
        }

        public static OneToOneEndRecommendUsersUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OneToOneEndRecommendUsersUnicast().mergeFrom(input);
        }
    }

    public static final class QueryOneToOneRecommendUsersResp extends MessageNano {
        private static volatile QueryOneToOneRecommendUsersResp[] _emptyArray;

        public static QueryOneToOneRecommendUsersResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOneToOneRecommendUsersResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public OneToOneUserInfo[] userInfoList;

        public QueryOneToOneRecommendUsersResp() {
            clear();
        }

        public QueryOneToOneRecommendUsersResp clear() {
            code = 0;
            message = "";
            userInfoList = OneToOneUserInfo.emptyArray();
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
            if (this.userInfoList != null && this.userInfoList.length > 0) {
                for (int i = 0; i < this.userInfoList.length; i++) {
                    OneToOneUserInfo element = this.userInfoList[i];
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
            if (this.userInfoList != null && this.userInfoList.length > 0) {
                for (int i = 0; i < this.userInfoList.length; i++) {
                    OneToOneUserInfo element = this.userInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryOneToOneRecommendUsersResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.userInfoList == null ? 0 : this.userInfoList.length;
                        OneToOneUserInfo[] newArray = new OneToOneUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfoList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OneToOneUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OneToOneUserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfoList = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryOneToOneRecommendUsersResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOneToOneRecommendUsersResp(), data);
        }

        public static QueryOneToOneRecommendUsersResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOneToOneRecommendUsersResp().mergeFrom(input);
        }
    }

    public static final class UnlockOneToOneVideoUnicast extends MessageNano {
        private static volatile UnlockOneToOneVideoUnicast[] _emptyArray;

        public static UnlockOneToOneVideoUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnlockOneToOneVideoUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public UnlockOneToOneVideoUnicast() {
            clear();
        }

        public UnlockOneToOneVideoUnicast clear() {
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
        public UnlockOneToOneVideoUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UnlockOneToOneVideoUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UnlockOneToOneVideoUnicast(), data);
        }

        public static UnlockOneToOneVideoUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UnlockOneToOneVideoUnicast().mergeFrom(input);
        }
    }

    public static final class FaceDetectResult extends MessageNano {
        private static volatile FaceDetectResult[] _emptyArray;

        public static FaceDetectResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceDetectResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int hasFace;
        public int report;

        public FaceDetectResult() {
            clear();
        }

        public FaceDetectResult clear() {
            hasFace = 0;
            report = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hasFace != 0) {
                output.writeInt32(1, this.hasFace);
            }
            if (this.report != 0) {
                output.writeInt32(2, this.report);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hasFace != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.hasFace);
            }
            if (this.report != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.report);
            }
            return size;
        }

        @Override
        public FaceDetectResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.hasFace = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.report = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static FaceDetectResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FaceDetectResult(), data);
        }

        public static FaceDetectResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FaceDetectResult().mergeFrom(input);
        }
    }

    public static final class QueryInstructionGiftShowPermissionReq extends MessageNano {
        private static volatile QueryInstructionGiftShowPermissionReq[] _emptyArray;

        public static QueryInstructionGiftShowPermissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInstructionGiftShowPermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public QueryInstructionGiftShowPermissionReq() {
            clear();
        }

        public QueryInstructionGiftShowPermissionReq clear() {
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
        public QueryInstructionGiftShowPermissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryInstructionGiftShowPermissionReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInstructionGiftShowPermissionReq(), data);
        }

        public static QueryInstructionGiftShowPermissionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryInstructionGiftShowPermissionReq().mergeFrom(input);
        }
    }

    public static final class QueryInstructionGiftShowPermissionResp extends MessageNano {
        private static volatile QueryInstructionGiftShowPermissionResp[] _emptyArray;

        public static QueryInstructionGiftShowPermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInstructionGiftShowPermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public QueryInstructionGiftShowPermissionResp() {
            clear();
        }

        public QueryInstructionGiftShowPermissionResp clear() {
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
        public QueryInstructionGiftShowPermissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryInstructionGiftShowPermissionResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryInstructionGiftShowPermissionResp(), data);
        }

        public static QueryInstructionGiftShowPermissionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryInstructionGiftShowPermissionResp().mergeFrom(input);
        }
    }

    public static final class VideoSendGiftGuideResp extends MessageNano {
        private static volatile VideoSendGiftGuideResp[] _emptyArray;

        public static VideoSendGiftGuideResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoSendGiftGuideResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public VideoSendGiftGuideResp() {
            clear();
        }

        public VideoSendGiftGuideResp clear() {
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
        public VideoSendGiftGuideResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static VideoSendGiftGuideResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoSendGiftGuideResp(), data);
        }

        public static VideoSendGiftGuideResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoSendGiftGuideResp().mergeFrom(input);
        }
    }

    public static final class GetPreMaskedInfoReq extends MessageNano {
        private static volatile GetPreMaskedInfoReq[] _emptyArray;

        public static GetPreMaskedInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPreMaskedInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean onlyLabel;

        public GetPreMaskedInfoReq() {
            clear();
        }

        public GetPreMaskedInfoReq clear() {
            onlyLabel = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.onlyLabel) {
                output.writeBool(1, this.onlyLabel);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.onlyLabel) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.onlyLabel);
            }
            return size;
        }

        @Override
        public GetPreMaskedInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.onlyLabel = input.readBool();
                        break;
                    }
                }
            }
        }

        public static GetPreMaskedInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPreMaskedInfoReq(), data);
        }

        public static GetPreMaskedInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPreMaskedInfoReq().mergeFrom(input);
        }
    }

    public static final class GetPreMaskedInfoResp extends MessageNano {
        private static volatile GetPreMaskedInfoResp[] _emptyArray;

        public static GetPreMaskedInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPreMaskedInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int leftTimes;
        public String playExplain;
        public String indexLabel;

        public GetPreMaskedInfoResp() {
            clear();
        }

        public GetPreMaskedInfoResp clear() {
            code = 0;
            message = "";
            leftTimes = 0;
            playExplain = "";
            indexLabel = "";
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
            if (this.leftTimes != 0) {
                output.writeInt32(3, this.leftTimes);
            }
            if (!this.playExplain.equals("")) {
                output.writeString(4, this.playExplain);
            }
            if (!this.indexLabel.equals("")) {
                output.writeString(5, this.indexLabel);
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
            if (this.leftTimes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.leftTimes);
            }
            if (!this.playExplain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.playExplain);
            }
            if (!this.indexLabel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.indexLabel);
            }
            return size;
        }

        @Override
        public GetPreMaskedInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.leftTimes = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.playExplain = input.readString();
                        break;
                    }
                    case 42: {
                        this.indexLabel = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetPreMaskedInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPreMaskedInfoResp(), data);
        }

        public static GetPreMaskedInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPreMaskedInfoResp().mergeFrom(input);
        }
    }

    public static final class MaskedInfo extends MessageNano {
        private static volatile MaskedInfo[] _emptyArray;

        public static MaskedInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaskedInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public MaskedInfo() {
            clear();
        }

        public MaskedInfo clear() {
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
        public MaskedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MaskedInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaskedInfo(), data);
        }

        public static MaskedInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaskedInfo().mergeFrom(input);
        }
    }

    public static final class GetMaskedInfoReq extends MessageNano {
        private static volatile GetMaskedInfoReq[] _emptyArray;

        public static GetMaskedInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaskedInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int playType;

        public GetMaskedInfoReq() {
            clear();
        }

        public GetMaskedInfoReq clear() {
            playType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.playType != 0) {
                output.writeInt32(1, this.playType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.playType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.playType);
            }
            return size;
        }

        @Override
        public GetMaskedInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.playType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetMaskedInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaskedInfoReq(), data);
        }

        public static GetMaskedInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMaskedInfoReq().mergeFrom(input);
        }
    }

    public static final class GetMaskedInfoResp extends MessageNano {
        private static volatile GetMaskedInfoResp[] _emptyArray;

        public static GetMaskedInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaskedInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public MaskedInfo maskedInfo;

        public GetMaskedInfoResp() {
            clear();
        }

        public GetMaskedInfoResp clear() {
            code = 0;
            message = "";
            maskedInfo = null;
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
            if (this.maskedInfo != null) {
                output.writeMessage(3, this.maskedInfo);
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
            if (this.maskedInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.maskedInfo);
            }
            return size;
        }

        @Override
        public GetMaskedInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.maskedInfo == null) {
                            this.maskedInfo = new MaskedInfo();
                        }
                        input.readMessage(this.maskedInfo);
                        break;
                    }
                }
            }
        }

        public static GetMaskedInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaskedInfoResp(), data);
        }

        public static GetMaskedInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMaskedInfoResp().mergeFrom(input);
        }
    }

    public static final class CheckMaskedUserInfoResp extends MessageNano {
        private static volatile CheckMaskedUserInfoResp[] _emptyArray;

        public static CheckMaskedUserInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckMaskedUserInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String content;

        public CheckMaskedUserInfoResp() {
            clear();
        }

        public CheckMaskedUserInfoResp clear() {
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
        public CheckMaskedUserInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CheckMaskedUserInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckMaskedUserInfoResp(), data);
        }

        public static CheckMaskedUserInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckMaskedUserInfoResp().mergeFrom(input);
        }
    }

    public static final class MaskedUnlockGift extends MessageNano {
        private static volatile MaskedUnlockGift[] _emptyArray;

        public static MaskedUnlockGift[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaskedUnlockGift[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long giftId;
        public int giftPrice;

        public MaskedUnlockGift() {
            clear();
        }

        public MaskedUnlockGift clear() {
            giftId = 0L;
            giftPrice = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.giftId != 0L) {
                output.writeInt64(1, this.giftId);
            }
            if (this.giftPrice != 0) {
                output.writeInt32(2, this.giftPrice);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.giftId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
            }
            if (this.giftPrice != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftPrice);
            }
            return size;
        }

        @Override
        public MaskedUnlockGift mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.giftId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.giftPrice = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MaskedUnlockGift parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaskedUnlockGift(), data);
        }

        public static MaskedUnlockGift parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaskedUnlockGift().mergeFrom(input);
        }
    }

    public static final class GetMaskedGiftInfoReq extends MessageNano {
        private static volatile GetMaskedGiftInfoReq[] _emptyArray;

        public static GetMaskedGiftInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaskedGiftInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public GetMaskedGiftInfoReq() {
            clear();
        }

        public GetMaskedGiftInfoReq clear() {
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
        public GetMaskedGiftInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetMaskedGiftInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaskedGiftInfoReq(), data);
        }

        public static GetMaskedGiftInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMaskedGiftInfoReq().mergeFrom(input);
        }
    }

    public static final class GetMaskedGiftInfoResp extends MessageNano {
        private static volatile GetMaskedGiftInfoResp[] _emptyArray;

        public static GetMaskedGiftInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMaskedGiftInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public MaskedUnlockGift unlockGift;

        public GetMaskedGiftInfoResp() {
            clear();
        }

        public GetMaskedGiftInfoResp clear() {
            code = 0;
            message = "";
            unlockGift = null;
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
            if (this.unlockGift != null) {
                output.writeMessage(3, this.unlockGift);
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
            if (this.unlockGift != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.unlockGift);
            }
            return size;
        }

        @Override
        public GetMaskedGiftInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.unlockGift == null) {
                            this.unlockGift = new MaskedUnlockGift();
                        }
                        input.readMessage(this.unlockGift);
                        break;
                    }
                }
            }
        }

        public static GetMaskedGiftInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMaskedGiftInfoResp(), data);
        }

        public static GetMaskedGiftInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMaskedGiftInfoResp().mergeFrom(input);
        }
    }

    public static final class MaskedFemaleUnlockVeilUnicast extends MessageNano {
        private static volatile MaskedFemaleUnlockVeilUnicast[] _emptyArray;

        public static MaskedFemaleUnlockVeilUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaskedFemaleUnlockVeilUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MaskedFemaleUnlockVeilUnicast() {
            clear();
        }

        public MaskedFemaleUnlockVeilUnicast clear() {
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
        public MaskedFemaleUnlockVeilUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static MaskedFemaleUnlockVeilUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaskedFemaleUnlockVeilUnicast(), data);
        }

        public static MaskedFemaleUnlockVeilUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaskedFemaleUnlockVeilUnicast().mergeFrom(input);
        }
    }

    public static final class MaskedNoConsumeUnicast extends MessageNano {
        private static volatile MaskedNoConsumeUnicast[] _emptyArray;

        public static MaskedNoConsumeUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MaskedNoConsumeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String toast;

        public MaskedNoConsumeUnicast() {
            clear();
        }

        public MaskedNoConsumeUnicast clear() {
            toast = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.toast.equals("")) {
                output.writeString(1, this.toast);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.toast);
            }
            return size;
        }

        @Override
        public MaskedNoConsumeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.toast = input.readString();
                        break;
                    }
                }
            }
        }

        public static MaskedNoConsumeUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaskedNoConsumeUnicast(), data);
        }

        public static MaskedNoConsumeUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MaskedNoConsumeUnicast().mergeFrom(input);
        }
    }

    public static final class CallRecordItem extends MessageNano {
        private static volatile CallRecordItem[] _emptyArray;

        public static CallRecordItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CallRecordItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public boolean online;
        public boolean videoMatch;
        public int type;
        public long startTime;
        public long endTime;

        public CallRecordItem() {
            clear();
        }

        public CallRecordItem clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            online = false;
            videoMatch = false;
            type = 0;
            startTime = 0L;
            endTime = 0L;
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
            if (this.online) {
                output.writeBool(4, this.online);
            }
            if (this.videoMatch) {
                output.writeBool(5, this.videoMatch);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            if (this.startTime != 0L) {
                output.writeInt64(7, this.startTime);
            }
            if (this.endTime != 0L) {
                output.writeInt64(8, this.endTime);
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
            if (this.online) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.online);
            }
            if (this.videoMatch) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.videoMatch);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.startTime);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.endTime);
            }
            return size;
        }

        @Override
        public CallRecordItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.online = input.readBool();
                        break;
                    }
                    case 40: {
                        this.videoMatch = input.readBool();
                        break;
                    }
                    case 48: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.endTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static CallRecordItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CallRecordItem(), data);
        }

        public static CallRecordItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CallRecordItem().mergeFrom(input);
        }
    }

    public static final class QueryCallRecordReq extends MessageNano {
        private static volatile QueryCallRecordReq[] _emptyArray;

        public static QueryCallRecordReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryCallRecordReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int page;
        public int size;

        public QueryCallRecordReq() {
            clear();
        }

        public QueryCallRecordReq clear() {
            page = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.page != 0) {
                output.writeInt32(1, this.page);
            }
            if (this.size != 0) {
                output.writeInt32(2, this.size);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.page);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.size);
            }
            return size;
        }

        @Override
        public QueryCallRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.page = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.size = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryCallRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryCallRecordReq(), data);
        }

        public static QueryCallRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryCallRecordReq().mergeFrom(input);
        }
    }

    public static final class QueryCallRecordResp extends MessageNano {
        private static volatile QueryCallRecordResp[] _emptyArray;

        public static QueryCallRecordResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryCallRecordResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public CallRecordItem[] items;

        public QueryCallRecordResp() {
            clear();
        }

        public QueryCallRecordResp clear() {
            code = 0;
            message = "";
            items = CallRecordItem.emptyArray();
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
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    CallRecordItem element = this.items[i];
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
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    CallRecordItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryCallRecordResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.items == null ? 0 : this.items.length;
                        CallRecordItem[] newArray = new CallRecordItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CallRecordItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CallRecordItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryCallRecordResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryCallRecordResp(), data);
        }

        public static QueryCallRecordResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryCallRecordResp().mergeFrom(input);
        }
    }

    public static final class RecommendCallItem extends MessageNano {
        private static volatile RecommendCallItem[] _emptyArray;

        public static RecommendCallItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecommendCallItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public String nickName;
        public String avatarUrl;
        public int action;
        public int tag;

        public RecommendCallItem() {
            clear();
        }

        public RecommendCallItem clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            action = 0;
            tag = 0;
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
            if (this.action != 0) {
                output.writeInt32(4, this.action);
            }
            if (this.tag != 0) {
                output.writeInt32(5, this.tag);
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
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.action);
            }
            if (this.tag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.tag);
            }
            return size;
        }

        @Override
        public RecommendCallItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.action = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.tag = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static RecommendCallItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecommendCallItem(), data);
        }

        public static RecommendCallItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecommendCallItem().mergeFrom(input);
        }
    }

    public static final class QueryRecommendCallReq extends MessageNano {
        private static volatile QueryRecommendCallReq[] _emptyArray;

        public static QueryRecommendCallReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRecommendCallReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryRecommendCallReq() {
            clear();
        }

        public QueryRecommendCallReq clear() {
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
        public QueryRecommendCallReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryRecommendCallReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryRecommendCallReq(), data);
        }

        public static QueryRecommendCallReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryRecommendCallReq().mergeFrom(input);
        }
    }

    public static final class QueryRecommendCallResp extends MessageNano {
        private static volatile QueryRecommendCallResp[] _emptyArray;

        public static QueryRecommendCallResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryRecommendCallResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public RecommendCallItem[] items;

        public QueryRecommendCallResp() {
            clear();
        }

        public QueryRecommendCallResp clear() {
            code = 0;
            message = "";
            items = RecommendCallItem.emptyArray();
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
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    RecommendCallItem element = this.items[i];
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
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    RecommendCallItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QueryRecommendCallResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.items == null ? 0 : this.items.length;
                        RecommendCallItem[] newArray = new RecommendCallItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RecommendCallItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RecommendCallItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        break;
                    }
                }
            }
        }

        public static QueryRecommendCallResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryRecommendCallResp(), data);
        }

        public static QueryRecommendCallResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryRecommendCallResp().mergeFrom(input);
        }
    }

    public static final class QueryMicroInfoReq extends MessageNano {
        private static volatile QueryMicroInfoReq[] _emptyArray;

        public static QueryMicroInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryMicroInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int liveBzType;

        public QueryMicroInfoReq() {
            clear();
        }

        public QueryMicroInfoReq clear() {
            sid = 0L;
            liveBzType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            return size;
        }

        @Override
        public QueryMicroInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryMicroInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryMicroInfoReq(), data);
        }

        public static QueryMicroInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryMicroInfoReq().mergeFrom(input);
        }
    }

    public static final class QueryApplyAndOtherUserListReq extends MessageNano {
        private static volatile QueryApplyAndOtherUserListReq[] _emptyArray;

        public static QueryApplyAndOtherUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryApplyAndOtherUserListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int type;

        public QueryApplyAndOtherUserListReq() {
            clear();
        }

        public QueryApplyAndOtherUserListReq clear() {
            sid = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public QueryApplyAndOtherUserListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static QueryApplyAndOtherUserListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryApplyAndOtherUserListReq(), data);
        }

        public static QueryApplyAndOtherUserListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryApplyAndOtherUserListReq().mergeFrom(input);
        }
    }

    public static final class ApplyLiveInterconnectReq extends MessageNano {
        private static volatile ApplyLiveInterconnectReq[] _emptyArray;

        public static ApplyLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;
        public int liveBzType;
        public int position;
        public int micPosition;
        public boolean free;

        public ApplyLiveInterconnectReq() {
            clear();
        }

        public ApplyLiveInterconnectReq clear() {
            sid = 0L;
            liveBzType = 0;
            position = 0;
            micPosition = 0;
            free = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(2, this.liveBzType);
            }
            if (this.position != 0) {
                output.writeInt32(3, this.position);
            }
            if (this.micPosition != 0) {
                output.writeInt32(4, this.micPosition);
            }
            if (this.free) {
                output.writeBool(5, this.free);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            if (this.liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.position);
            }
            if (this.micPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.micPosition);
            }
            if (this.free) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.free);
            }
            return size;
        }

        @Override
        public ApplyLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.liveBzType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.position = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.micPosition = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.free = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ApplyLiveInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyLiveInterconnectReq(), data);
        }

        public static ApplyLiveInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyLiveInterconnectReq().mergeFrom(input);
        }
    }

    public static final class ApplyLiveInterconnectResp extends MessageNano {
        private static volatile ApplyLiveInterconnectResp[] _emptyArray;

        public static ApplyLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int result;

        public ApplyLiveInterconnectResp() {
            clear();
        }

        public ApplyLiveInterconnectResp clear() {
            code = 0;
            message = "";
            result = 0;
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
            if (this.result != 0) {
                output.writeInt32(3, this.result);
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
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.result);
            }
            return size;
        }

        @Override
        public ApplyLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.result = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ApplyLiveInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyLiveInterconnectResp(), data);
        }

        public static ApplyLiveInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyLiveInterconnectResp().mergeFrom(input);
        }
    }

    public static final class CancelApplyLiveInterconnectReq extends MessageNano {
        private static volatile CancelApplyLiveInterconnectReq[] _emptyArray;

        public static CancelApplyLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelApplyLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long sid;

        public CancelApplyLiveInterconnectReq() {
            clear();
        }

        public CancelApplyLiveInterconnectReq clear() {
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.sid);
            }
            return size;
        }

        @Override
        public CancelApplyLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static CancelApplyLiveInterconnectReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelApplyLiveInterconnectReq(), data);
        }

        public static CancelApplyLiveInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelApplyLiveInterconnectReq().mergeFrom(input);
        }
    }

    public static final class CancelApplyLiveInterconnectResp extends MessageNano {
        private static volatile CancelApplyLiveInterconnectResp[] _emptyArray;

        public static CancelApplyLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelApplyLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int result;

        public CancelApplyLiveInterconnectResp() {
            clear();
        }

        public CancelApplyLiveInterconnectResp clear() {
            code = 0;
            message = "";
            result = 0;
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
            if (this.result != 0) {
                output.writeInt32(3, this.result);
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
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.result);
            }
            return size;
        }

        @Override
        public CancelApplyLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.result = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static CancelApplyLiveInterconnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CancelApplyLiveInterconnectResp(), data);
        }

        public static CancelApplyLiveInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CancelApplyLiveInterconnectResp().mergeFrom(input);
        }
    }

    public static final class InviteEnterRoomReq extends MessageNano {
        private static volatile InviteEnterRoomReq[] _emptyArray;

        public static InviteEnterRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteEnterRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long inviteeUid;
        public long sid;

        public InviteEnterRoomReq() {
            clear();
        }

        public InviteEnterRoomReq clear() {
            inviteeUid = 0L;
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteeUid != 0L) {
                output.writeInt64(1, this.inviteeUid);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.inviteeUid);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            return size;
        }

        @Override
        public InviteEnterRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.inviteeUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static InviteEnterRoomReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteEnterRoomReq(), data);
        }

        public static InviteEnterRoomReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteEnterRoomReq().mergeFrom(input);
        }
    }

    public static final class QueryOpenLiveEntranceReq extends MessageNano {
        private static volatile QueryOpenLiveEntranceReq[] _emptyArray;

        public static QueryOpenLiveEntranceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOpenLiveEntranceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryOpenLiveEntranceReq() {
            clear();
        }

        public QueryOpenLiveEntranceReq clear() {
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
        public QueryOpenLiveEntranceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryOpenLiveEntranceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOpenLiveEntranceReq(), data);
        }

        public static QueryOpenLiveEntranceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOpenLiveEntranceReq().mergeFrom(input);
        }
    }

    public static final class QueryOne2oneUserAccountBalanceReq extends MessageNano {
        private static volatile QueryOne2oneUserAccountBalanceReq[] _emptyArray;

        public static QueryOne2oneUserAccountBalanceReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOne2oneUserAccountBalanceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryOne2oneUserAccountBalanceReq() {
            clear();
        }

        public QueryOne2oneUserAccountBalanceReq clear() {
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
        public QueryOne2oneUserAccountBalanceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryOne2oneUserAccountBalanceReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOne2oneUserAccountBalanceReq(), data);
        }

        public static QueryOne2oneUserAccountBalanceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOne2oneUserAccountBalanceReq().mergeFrom(input);
        }
    }

    public static final class QueryOneToOneRecommendUsersReq extends MessageNano {
        private static volatile QueryOneToOneRecommendUsersReq[] _emptyArray;

        public static QueryOneToOneRecommendUsersReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryOneToOneRecommendUsersReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public QueryOneToOneRecommendUsersReq() {
            clear();
        }

        public QueryOneToOneRecommendUsersReq clear() {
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
        public QueryOneToOneRecommendUsersReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryOneToOneRecommendUsersReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryOneToOneRecommendUsersReq(), data);
        }

        public static QueryOneToOneRecommendUsersReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryOneToOneRecommendUsersReq().mergeFrom(input);
        }
    }

    public static final class CheckHasFreeVideoChatReq extends MessageNano {
        private static volatile CheckHasFreeVideoChatReq[] _emptyArray;

        public static CheckHasFreeVideoChatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckHasFreeVideoChatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public CheckHasFreeVideoChatReq() {
            clear();
        }

        public CheckHasFreeVideoChatReq clear() {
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
        public CheckHasFreeVideoChatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CheckHasFreeVideoChatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckHasFreeVideoChatReq(), data);
        }

        public static CheckHasFreeVideoChatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckHasFreeVideoChatReq().mergeFrom(input);
        }
    }

    public static final class CheckHasFreeVideoChatResp extends MessageNano {
        private static volatile CheckHasFreeVideoChatResp[] _emptyArray;

        public static CheckHasFreeVideoChatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckHasFreeVideoChatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public boolean hasFree;

        public CheckHasFreeVideoChatResp() {
            clear();
        }

        public CheckHasFreeVideoChatResp clear() {
            code = 0;
            message = "";
            hasFree = false;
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
            if (this.hasFree) {
                output.writeBool(3, this.hasFree);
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
            if (this.hasFree) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasFree);
            }
            return size;
        }

        @Override
        public CheckHasFreeVideoChatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.hasFree = input.readBool();
                        break;
                    }
                }
            }
        }

        public static CheckHasFreeVideoChatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckHasFreeVideoChatResp(), data);
        }

        public static CheckHasFreeVideoChatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckHasFreeVideoChatResp().mergeFrom(input);
        }
    }
}
