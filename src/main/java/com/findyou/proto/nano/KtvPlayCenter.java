package com.findyou.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * KTV play-center ("ktvPlayCenter") messages: songs, ordered songs, next-song broadcasts, play progress sent as frame extra info, and the music SDK licence.
 */
public interface KtvPlayCenter {

    public static final class DefinitionInfo extends MessageNano {
        private static volatile DefinitionInfo[] _emptyArray;

        public static DefinitionInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DefinitionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String bitrate;

        public DefinitionInfo() {
            clear();
        }

        public DefinitionInfo clear() {
            bitrate = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bitrate.equals("")) {
                output.writeString(1, this.bitrate);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bitrate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bitrate);
            }
            return size;
        }

        @Override
        public DefinitionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.bitrate = input.readString();
                        break;
                    }
                }
            }
        }

        public static DefinitionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DefinitionInfo(), data);
        }

        public static DefinitionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DefinitionInfo().mergeFrom(input);
        }
    }

    public static final class KtvSingerInfo extends MessageNano {
        private static volatile KtvSingerInfo[] _emptyArray;

        public static KtvSingerInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KtvSingerInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long singerUid;
        public String singerNickName;
        public String singerAvatarUrl;

        public KtvSingerInfo() {
            clear();
        }

        public KtvSingerInfo clear() {
            singerUid = 0L;
            singerNickName = "";
            singerAvatarUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.singerUid != 0L) {
                output.writeInt64(1, this.singerUid);
            }
            if (!this.singerNickName.equals("")) {
                output.writeString(2, this.singerNickName);
            }
            if (!this.singerAvatarUrl.equals("")) {
                output.writeString(3, this.singerAvatarUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.singerUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.singerUid);
            }
            if (!this.singerNickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.singerNickName);
            }
            if (!this.singerAvatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.singerAvatarUrl);
            }
            return size;
        }

        @Override
        public KtvSingerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.singerUid = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.singerNickName = input.readString();
                        break;
                    }
                    case 26: {
                        this.singerAvatarUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static KtvSingerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KtvSingerInfo(), data);
        }

        public static KtvSingerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KtvSingerInfo().mergeFrom(input);
        }
    }

    public static final class KtvMusicInfo extends MessageNano {
        private static volatile KtvMusicInfo[] _emptyArray;

        public static KtvMusicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KtvMusicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String musicId;
        public String musicName;
        public int duration;
        public String lyricsUrl;
        public DefinitionInfo[] definitionInfo;
        public KtvSingerInfo singerInfo;

        public KtvMusicInfo() {
            clear();
        }

        public KtvMusicInfo clear() {
            musicId = "";
            musicName = "";
            duration = 0;
            lyricsUrl = "";
            definitionInfo = DefinitionInfo.emptyArray();
            singerInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.musicId.equals("")) {
                output.writeString(1, this.musicId);
            }
            if (!this.musicName.equals("")) {
                output.writeString(2, this.musicName);
            }
            if (this.duration != 0) {
                output.writeInt32(3, this.duration);
            }
            if (!this.lyricsUrl.equals("")) {
                output.writeString(4, this.lyricsUrl);
            }
            if (this.definitionInfo != null && this.definitionInfo.length > 0) {
                for (int i = 0; i < this.definitionInfo.length; i++) {
                    DefinitionInfo element = this.definitionInfo[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.singerInfo != null) {
                output.writeMessage(6, this.singerInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.musicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.musicId);
            }
            if (!this.musicName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.musicName);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.duration);
            }
            if (!this.lyricsUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.lyricsUrl);
            }
            if (this.definitionInfo != null && this.definitionInfo.length > 0) {
                for (int i = 0; i < this.definitionInfo.length; i++) {
                    DefinitionInfo element = this.definitionInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.singerInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.singerInfo);
            }
            return size;
        }

        @Override
        public KtvMusicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.musicId = input.readString();
                        break;
                    }
                    case 18: {
                        this.musicName = input.readString();
                        break;
                    }
                    case 24: {
                        this.duration = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.lyricsUrl = input.readString();
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.definitionInfo == null ? 0 : this.definitionInfo.length;
                        DefinitionInfo[] newArray = new DefinitionInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.definitionInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DefinitionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DefinitionInfo();
                        input.readMessage(newArray[i]);
                        this.definitionInfo = newArray;
                        break;
                    }
                    case 50: {
                        if (this.singerInfo == null) {
                            this.singerInfo = new KtvSingerInfo();
                        }
                        input.readMessage(this.singerInfo);
                        break;
                    }
                }
            }
        }

        public static KtvMusicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KtvMusicInfo(), data);
        }

        public static KtvMusicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KtvMusicInfo().mergeFrom(input);
        }
    }

    public static final class PlayingMusic extends MessageNano {
        private static volatile PlayingMusic[] _emptyArray;

        public static PlayingMusic[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayingMusic[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KtvMusicInfo musicInfo;

        public PlayingMusic() {
            clear();
        }

        public PlayingMusic clear() {
            musicInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.musicInfo != null) {
                output.writeMessage(1, this.musicInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.musicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.musicInfo);
            }
            return size;
        }

        @Override
        public PlayingMusic mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.musicInfo == null) {
                            this.musicInfo = new KtvMusicInfo();
                        }
                        input.readMessage(this.musicInfo);
                        break;
                    }
                }
            }
        }

        public static PlayingMusic parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayingMusic(), data);
        }

        public static PlayingMusic parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayingMusic().mergeFrom(input);
        }
    }

    public static final class KtvCurrentMusicInfo extends MessageNano {
        private static volatile KtvCurrentMusicInfo[] _emptyArray;

        public static KtvCurrentMusicInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KtvCurrentMusicInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PlayingMusic curMusic;
        public DefinitionInfo[] definitionInfo;
        public String curMusicLyricsUrl;
        public KtvSingerInfo curMusicSinger;

        public KtvCurrentMusicInfo() {
            clear();
        }

        public KtvCurrentMusicInfo clear() {
            curMusic = null;
            definitionInfo = DefinitionInfo.emptyArray();
            curMusicLyricsUrl = "";
            curMusicSinger = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.curMusic != null) {
                output.writeMessage(1, this.curMusic);
            }
            if (this.definitionInfo != null && this.definitionInfo.length > 0) {
                for (int i = 0; i < this.definitionInfo.length; i++) {
                    DefinitionInfo element = this.definitionInfo[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.curMusicLyricsUrl.equals("")) {
                output.writeString(3, this.curMusicLyricsUrl);
            }
            if (this.curMusicSinger != null) {
                output.writeMessage(4, this.curMusicSinger);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.curMusic != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.curMusic);
            }
            if (this.definitionInfo != null && this.definitionInfo.length > 0) {
                for (int i = 0; i < this.definitionInfo.length; i++) {
                    DefinitionInfo element = this.definitionInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (!this.curMusicLyricsUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.curMusicLyricsUrl);
            }
            if (this.curMusicSinger != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.curMusicSinger);
            }
            return size;
        }

        @Override
        public KtvCurrentMusicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.curMusic == null) {
                            this.curMusic = new PlayingMusic();
                        }
                        input.readMessage(this.curMusic);
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.definitionInfo == null ? 0 : this.definitionInfo.length;
                        DefinitionInfo[] newArray = new DefinitionInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.definitionInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DefinitionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new DefinitionInfo();
                        input.readMessage(newArray[i]);
                        this.definitionInfo = newArray;
                        break;
                    }
                    case 26: {
                        this.curMusicLyricsUrl = input.readString();
                        break;
                    }
                    case 34: {
                        if (this.curMusicSinger == null) {
                            this.curMusicSinger = new KtvSingerInfo();
                        }
                        input.readMessage(this.curMusicSinger);
                        break;
                    }
                }
            }
        }

        public static KtvCurrentMusicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KtvCurrentMusicInfo(), data);
        }

        public static KtvCurrentMusicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KtvCurrentMusicInfo().mergeFrom(input);
        }
    }

    public static final class KtvUserInfo extends MessageNano {
        private static volatile KtvUserInfo[] _emptyArray;

        public static KtvUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KtvUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public KtvUserInfo() {
            clear();
        }

        public KtvUserInfo clear() {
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
        public KtvUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KtvUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KtvUserInfo(), data);
        }

        public static KtvUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KtvUserInfo().mergeFrom(input);
        }
    }

    public static final class NextSongBroadcast extends MessageNano {
        private static volatile NextSongBroadcast[] _emptyArray;

        public static NextSongBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NextSongBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int count;
        public KtvCurrentMusicInfo song;
        public KtvUserInfo singer;

        public NextSongBroadcast() {
            clear();
        }

        public NextSongBroadcast clear() {
            count = 0;
            song = null;
            singer = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.count != 0) {
                output.writeInt32(1, this.count);
            }
            if (this.song != null) {
                output.writeMessage(2, this.song);
            }
            if (this.singer != null) {
                output.writeMessage(3, this.singer);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            }
            if (this.song != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.song);
            }
            if (this.singer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.singer);
            }
            return size;
        }

        @Override
        public NextSongBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.count = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.song == null) {
                            this.song = new KtvCurrentMusicInfo();
                        }
                        input.readMessage(this.song);
                        break;
                    }
                    case 26: {
                        if (this.singer == null) {
                            this.singer = new KtvUserInfo();
                        }
                        input.readMessage(this.singer);
                        break;
                    }
                }
            }
        }

        public static NextSongBroadcast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NextSongBroadcast(), data);
        }

        public static NextSongBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NextSongBroadcast().mergeFrom(input);
        }
    }

    public static final class SongDetail extends MessageNano {
        private static volatile SongDetail[] _emptyArray;

        public static SongDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SongDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String musicId;
        public String name;
        public String[] singerSet;

        public SongDetail() {
            clear();
        }

        public SongDetail clear() {
            musicId = "";
            name = "";
            singerSet = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.musicId.equals("")) {
                output.writeString(1, this.musicId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (this.singerSet != null && this.singerSet.length > 0) {
                for (int i = 0; i < this.singerSet.length; i++) {
                    String element = this.singerSet[i];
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
            if (!this.musicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.musicId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (this.singerSet != null && this.singerSet.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.singerSet.length; i++) {
                    String element = this.singerSet[i];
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
        public SongDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.musicId = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.singerSet == null ? 0 : this.singerSet.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.singerSet, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.singerSet = newArray;
                        break;
                    }
                }
            }
        }

        public static SongDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SongDetail(), data);
        }

        public static SongDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SongDetail().mergeFrom(input);
        }
    }

    public static final class SongInfo extends MessageNano {
        private static volatile SongInfo[] _emptyArray;

        public static SongInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SongInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SongDetail detail;
        public int cost;

        public SongInfo() {
            clear();
        }

        public SongInfo clear() {
            detail = null;
            cost = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.detail != null) {
                output.writeMessage(1, this.detail);
            }
            if (this.cost != 0) {
                output.writeInt32(2, this.cost);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
            }
            if (this.cost != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.cost);
            }
            return size;
        }

        @Override
        public SongInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.detail == null) {
                            this.detail = new SongDetail();
                        }
                        input.readMessage(this.detail);
                        break;
                    }
                    case 16: {
                        this.cost = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SongInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SongInfo(), data);
        }

        public static SongInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SongInfo().mergeFrom(input);
        }
    }

    public static final class SongItem extends MessageNano {
        private static volatile SongItem[] _emptyArray;

        public static SongItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SongItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KtvMusicInfo musicInfo;

        public SongItem() {
            clear();
        }

        public SongItem clear() {
            musicInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.musicInfo != null) {
                output.writeMessage(1, this.musicInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.musicInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.musicInfo);
            }
            return size;
        }

        @Override
        public SongItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.musicInfo == null) {
                            this.musicInfo = new KtvMusicInfo();
                        }
                        input.readMessage(this.musicInfo);
                        break;
                    }
                }
            }
        }

        public static SongItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SongItem(), data);
        }

        public static SongItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SongItem().mergeFrom(input);
        }
    }

    public static final class ChoseInfo extends MessageNano {
        private static volatile ChoseInfo[] _emptyArray;

        public static ChoseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChoseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String headUrl;
        public String cost;

        public ChoseInfo() {
            clear();
        }

        public ChoseInfo clear() {
            headUrl = "";
            cost = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.headUrl.equals("")) {
                output.writeString(1, this.headUrl);
            }
            if (!this.cost.equals("")) {
                output.writeString(2, this.cost);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.headUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.headUrl);
            }
            if (!this.cost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.cost);
            }
            return size;
        }

        @Override
        public ChoseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.headUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.cost = input.readString();
                        break;
                    }
                }
            }
        }

        public static ChoseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChoseInfo(), data);
        }

        public static ChoseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChoseInfo().mergeFrom(input);
        }
    }

    public static final class ChoseSongInfo extends MessageNano {
        private static volatile ChoseSongInfo[] _emptyArray;

        public static ChoseSongInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChoseSongInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String musicId;
        public String musicName;
        public boolean canOperate;
        public ChoseInfo info;

        public ChoseSongInfo() {
            clear();
        }

        public ChoseSongInfo clear() {
            musicId = "";
            musicName = "";
            canOperate = false;
            info = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.musicId.equals("")) {
                output.writeString(1, this.musicId);
            }
            if (!this.musicName.equals("")) {
                output.writeString(2, this.musicName);
            }
            if (this.canOperate) {
                output.writeBool(3, this.canOperate);
            }
            if (this.info != null) {
                output.writeMessage(4, this.info);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.musicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.musicId);
            }
            if (!this.musicName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.musicName);
            }
            if (this.canOperate) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.canOperate);
            }
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.info);
            }
            return size;
        }

        @Override
        public ChoseSongInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.musicId = input.readString();
                        break;
                    }
                    case 18: {
                        this.musicName = input.readString();
                        break;
                    }
                    case 24: {
                        this.canOperate = input.readBool();
                        break;
                    }
                    case 34: {
                        if (this.info == null) {
                            this.info = new ChoseInfo();
                        }
                        input.readMessage(this.info);
                        break;
                    }
                }
            }
        }

        public static ChoseSongInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ChoseSongInfo(), data);
        }

        public static ChoseSongInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ChoseSongInfo().mergeFrom(input);
        }
    }

    public static final class PlayProcessInfo extends MessageNano {
        private static volatile PlayProcessInfo[] _emptyArray;

        public static PlayProcessInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayProcessInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String musicId;
        public long playProcess;
        public int prepareCountDown;

        public PlayProcessInfo() {
            clear();
        }

        public PlayProcessInfo clear() {
            musicId = "";
            playProcess = 0L;
            prepareCountDown = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.musicId.equals("")) {
                output.writeString(1, this.musicId);
            }
            if (this.playProcess != 0L) {
                output.writeInt64(2, this.playProcess);
            }
            if (this.prepareCountDown != 0) {
                output.writeInt32(3, this.prepareCountDown);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.musicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.musicId);
            }
            if (this.playProcess != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.playProcess);
            }
            if (this.prepareCountDown != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.prepareCountDown);
            }
            return size;
        }

        @Override
        public PlayProcessInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.musicId = input.readString();
                        break;
                    }
                    case 16: {
                        this.playProcess = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.prepareCountDown = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PlayProcessInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayProcessInfo(), data);
        }

        public static PlayProcessInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayProcessInfo().mergeFrom(input);
        }
    }

    public static class PlayProcess extends MessageNano {
        private static volatile PlayProcess[] _emptyArray;

        public static PlayProcess[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PlayProcess[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String musicId;
        public long playProcess;
        public int prepareCountDown;

        public PlayProcess() {
            clear();
        }

        public PlayProcess clear() {
            musicId = "";
            playProcess = 0L;
            prepareCountDown = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.musicId.equals("")) {
                output.writeString(1, this.musicId);
            }
            if (this.playProcess != 0L) {
                output.writeInt64(2, this.playProcess);
            }
            if (this.prepareCountDown != 0) {
                output.writeInt32(3, this.prepareCountDown);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.musicId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.musicId);
            }
            if (this.playProcess != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.playProcess);
            }
            if (this.prepareCountDown != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.prepareCountDown);
            }
            return size;
        }

        @Override
        public PlayProcess mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.musicId = input.readString();
                        break;
                    }
                    case 16: {
                        this.playProcess = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.prepareCountDown = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PlayProcess parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PlayProcess(), data);
        }

        public static PlayProcess parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PlayProcess().mergeFrom(input);
        }
    }

    /**
     * Same fields and wire layout as {@link PlayProcess}: the receiving side parses the message as
     * this type and hands it on as a PlayProcess.
     */
    public static final class Ktv extends PlayProcess {
        private static volatile Ktv[] _emptyArray;

        public static Ktv[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Ktv[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Ktv parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Ktv(), data);
        }

        public static Ktv parseFrom(CodedInputByteBufferNano input) throws IOException {
            Ktv message = new Ktv();
            message.mergeFrom(input);
            return message;
        }
    }

    public static final class ApplyLicenseInfo extends MessageNano {
        private static volatile ApplyLicenseInfo[] _emptyArray;

        public static ApplyLicenseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyLicenseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String licenseUrl;
        public String licenseKey;

        public ApplyLicenseInfo() {
            clear();
        }

        public ApplyLicenseInfo clear() {
            licenseUrl = "";
            licenseKey = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.licenseUrl.equals("")) {
                output.writeString(1, this.licenseUrl);
            }
            if (!this.licenseKey.equals("")) {
                output.writeString(2, this.licenseKey);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.licenseUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.licenseUrl);
            }
            if (!this.licenseKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.licenseKey);
            }
            return size;
        }

        @Override
        public ApplyLicenseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.licenseUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.licenseKey = input.readString();
                        break;
                    }
                }
            }
        }

        public static ApplyLicenseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyLicenseInfo(), data);
        }

        public static ApplyLicenseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyLicenseInfo().mergeFrom(input);
        }
    }

    public static final class ApplyLicenseResp extends MessageNano {
        private static volatile ApplyLicenseResp[] _emptyArray;

        public static ApplyLicenseResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyLicenseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ApplyLicenseInfo info;

        public ApplyLicenseResp() {
            clear();
        }

        public ApplyLicenseResp clear() {
            code = 0;
            message = "";
            info = null;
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
            if (this.info != null) {
                output.writeMessage(3, this.info);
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
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.info);
            }
            return size;
        }

        @Override
        public ApplyLicenseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.info == null) {
                            this.info = new ApplyLicenseInfo();
                        }
                        input.readMessage(this.info);
                        break;
                    }
                }
            }
        }

        public static ApplyLicenseResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplyLicenseResp(), data);
        }

        public static ApplyLicenseResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApplyLicenseResp().mergeFrom(input);
        }
    }

    public static final class Result extends MessageNano {
        private static volatile Result[] _emptyArray;

        public static Result[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Result[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public Result() {
            clear();
        }

        public Result clear() {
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
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Result().mergeFrom(input);
        }
    }

    /** The play center's song catalogue (getSongList): the songs a user can order. */
    public static final class SongListResp extends MessageNano {
        public int code;
        public String message;
        public SongItem[] songs;

        public SongListResp() {
            clear();
        }

        public SongListResp clear() {
            code = 0;
            message = "";
            songs = SongItem.emptyArray();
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
            if (this.songs != null) {
                for (SongItem element : this.songs) {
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
            if (this.songs != null) {
                for (SongItem element : this.songs) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SongListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.songs == null ? 0 : this.songs.length;
                        SongItem[] newArray = new SongItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.songs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SongItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SongItem();
                        input.readMessage(newArray[i]);
                        this.songs = newArray;
                        break;
                    }
                }
            }
        }
    }
}
