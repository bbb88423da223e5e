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
 * User service messages: profile (UserInfo), login, recommendation, visitors, identification, switches and business cards.
 */
public interface VelsanorUser {

    public static final class ActionSwitchConfig extends MessageNano {
        private static volatile ActionSwitchConfig[] _emptyArray;

        public static ActionSwitchConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActionSwitchConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int action;
        public boolean onOff;
        public int scene;
        public boolean skip;
        public int sort;

        public ActionSwitchConfig() {
            clear();
        }

        public ActionSwitchConfig clear() {
            action = 0;
            onOff = false;
            scene = 0;
            skip = false;
            sort = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            if (this.onOff) {
                output.writeBool(2, this.onOff);
            }
            if (this.scene != 0) {
                output.writeInt32(3, this.scene);
            }
            if (this.skip) {
                output.writeBool(4, this.skip);
            }
            if (this.sort != 0) {
                output.writeInt32(5, this.sort);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (this.onOff) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.onOff);
            }
            if (this.scene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.scene);
            }
            if (this.skip) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.skip);
            }
            if (this.sort != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.sort);
            }
            return size;
        }

        @Override
        public ActionSwitchConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.action = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.onOff = input.readBool();
                        break;
                    }
                    case 24: {
                        this.scene = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.skip = input.readBool();
                        break;
                    }
                    case 40: {
                        this.sort = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ActionSwitchConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ActionSwitchConfig(), data);
        }

        public static ActionSwitchConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ActionSwitchConfig().mergeFrom(input);
        }
    }

    public static final class AppFuncShieldUpdateUnicast extends MessageNano {
        private static volatile AppFuncShieldUpdateUnicast[] _emptyArray;

        public static AppFuncShieldUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppFuncShieldUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean appReview;
        public java.util.Map<String, ShieldFunc> shieldFunc;
        public int type;

        public AppFuncShieldUpdateUnicast() {
            clear();
        }

        public AppFuncShieldUpdateUnicast clear() {
            appReview = false;
            shieldFunc = null;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appReview) {
                output.writeBool(1, this.appReview);
            }
            if (this.shieldFunc != null) {
                InternalNano.serializeMapField(output, this.shieldFunc, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appReview) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.appReview);
            }
            if (this.shieldFunc != null) {
                size += InternalNano.computeMapFieldSize(this.shieldFunc, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            return size;
        }

        @Override
        public AppFuncShieldUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.appReview = input.readBool();
                        break;
                    }
                    case 18: {
                        this.shieldFunc = InternalNano.mergeMapEntry(input, this.shieldFunc, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_MESSAGE, new ShieldFunc(), 10, 18);
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static AppFuncShieldUpdateUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppFuncShieldUpdateUnicast(), data);
        }

        public static AppFuncShieldUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppFuncShieldUpdateUnicast().mergeFrom(input);
        }
    }

    public static final class AvatarFrame extends MessageNano {
        private static volatile AvatarFrame[] _emptyArray;

        public static AvatarFrame[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvatarFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String frameUrl;

        public AvatarFrame() {
            clear();
        }

        public AvatarFrame clear() {
            frameUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.frameUrl.equals("")) {
                output.writeString(1, this.frameUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.frameUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.frameUrl);
            }
            return size;
        }

        @Override
        public AvatarFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.frameUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static AvatarFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AvatarFrame(), data);
        }

        public static AvatarFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AvatarFrame().mergeFrom(input);
        }
    }

    public static final class CheckAppReviewResp extends MessageNano {
        private static volatile CheckAppReviewResp[] _emptyArray;

        public static CheckAppReviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckAppReviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckAppReviewResp() {
            clear();
        }

        public CheckAppReviewResp clear() {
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
        public CheckAppReviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CheckAppReviewResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckAppReviewResp(), data);
        }

        public static CheckAppReviewResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckAppReviewResp().mergeFrom(input);
        }
    }

    public static final class CheckProfileCompletenessReq extends MessageNano {
        private static volatile CheckProfileCompletenessReq[] _emptyArray;

        public static CheckProfileCompletenessReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckProfileCompletenessReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckProfileCompletenessReq() {
            clear();
        }

        public CheckProfileCompletenessReq clear() {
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
        public CheckProfileCompletenessReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static CheckProfileCompletenessReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckProfileCompletenessReq(), data);
        }

        public static CheckProfileCompletenessReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckProfileCompletenessReq().mergeFrom(input);
        }
    }

    public static final class CheckProfileCompletenessResp extends MessageNano {
        private static volatile CheckProfileCompletenessResp[] _emptyArray;

        public static CheckProfileCompletenessResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckProfileCompletenessResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public String indexTips;
        public boolean isComplete;
        public String profileTips;

        public CheckProfileCompletenessResp() {
            clear();
        }

        public CheckProfileCompletenessResp clear() {
            code = 0;
            message = "";
            indexTips = "";
            isComplete = false;
            profileTips = "";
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
            if (!this.indexTips.equals("")) {
                output.writeString(3, this.indexTips);
            }
            if (this.isComplete) {
                output.writeBool(4, this.isComplete);
            }
            if (!this.profileTips.equals("")) {
                output.writeString(5, this.profileTips);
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
            if (!this.indexTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.indexTips);
            }
            if (this.isComplete) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.isComplete);
            }
            if (!this.profileTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.profileTips);
            }
            return size;
        }

        @Override
        public CheckProfileCompletenessResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.indexTips = input.readString();
                        break;
                    }
                    case 32: {
                        this.isComplete = input.readBool();
                        break;
                    }
                    case 42: {
                        this.profileTips = input.readString();
                        break;
                    }
                }
            }
        }

        public static CheckProfileCompletenessResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckProfileCompletenessResp(), data);
        }

        public static CheckProfileCompletenessResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckProfileCompletenessResp().mergeFrom(input);
        }
    }

    public static final class DelUserWeChatResp extends MessageNano {
        private static volatile DelUserWeChatResp[] _emptyArray;

        public static DelUserWeChatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DelUserWeChatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public DelUserWeChatResp() {
            clear();
        }

        public DelUserWeChatResp clear() {
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            return size;
        }

        @Override
        public DelUserWeChatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static DelUserWeChatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DelUserWeChatResp(), data);
        }

        public static DelUserWeChatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DelUserWeChatResp().mergeFrom(input);
        }
    }

    public static final class DeleteIdentificationResp extends MessageNano {
        private static volatile DeleteIdentificationResp[] _emptyArray;

        public static DeleteIdentificationResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteIdentificationResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public DeleteIdentificationResp() {
            clear();
        }

        public DeleteIdentificationResp clear() {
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
        public DeleteIdentificationResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static DeleteIdentificationResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteIdentificationResp(), data);
        }

        public static DeleteIdentificationResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteIdentificationResp().mergeFrom(input);
        }
    }

    public static final class EntranceEffect extends MessageNano {
        private static volatile EntranceEffect[] _emptyArray;

        public static EntranceEffect[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EntranceEffect[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String effectUrl;

        public EntranceEffect() {
            clear();
        }

        public EntranceEffect clear() {
            effectUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.effectUrl.equals("")) {
                output.writeString(1, this.effectUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.effectUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.effectUrl);
            }
            return size;
        }

        @Override
        public EntranceEffect mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.effectUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static EntranceEffect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EntranceEffect(), data);
        }

        public static EntranceEffect parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EntranceEffect().mergeFrom(input);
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

    public static final class GetBaseInfosReq extends MessageNano {
        private static volatile GetBaseInfosReq[] _emptyArray;

        public static GetBaseInfosReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetBaseInfosReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetBaseInfosReq() {
            clear();
        }

        public GetBaseInfosReq clear() {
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
        public GetBaseInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetBaseInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetBaseInfosReq(), data);
        }

        public static GetBaseInfosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetBaseInfosReq().mergeFrom(input);
        }
    }

    public static final class GetBaseInfosResp extends MessageNano {
        private static volatile GetBaseInfosResp[] _emptyArray;

        public static GetBaseInfosResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetBaseInfosResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public InterestBase[] interestBases;
        public OccupationBase[] occupationBases;
        public Personality[] personalities;
        public VoiceCardGuideBase[] voiceCardGuideBases;

        public GetBaseInfosResp() {
            clear();
        }

        public GetBaseInfosResp clear() {
            code = 0;
            message = "";
            interestBases = InterestBase.emptyArray();
            occupationBases = OccupationBase.emptyArray();
            personalities = Personality.emptyArray();
            voiceCardGuideBases = VoiceCardGuideBase.emptyArray();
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
            if (this.interestBases != null && this.interestBases.length > 0) {
                for (int i = 0; i < this.interestBases.length; i++) {
                    InterestBase element = this.interestBases[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.occupationBases != null && this.occupationBases.length > 0) {
                for (int i = 0; i < this.occupationBases.length; i++) {
                    OccupationBase element = this.occupationBases[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.personalities != null && this.personalities.length > 0) {
                for (int i = 0; i < this.personalities.length; i++) {
                    Personality element = this.personalities[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.voiceCardGuideBases != null && this.voiceCardGuideBases.length > 0) {
                for (int i = 0; i < this.voiceCardGuideBases.length; i++) {
                    VoiceCardGuideBase element = this.voiceCardGuideBases[i];
                    if (element != null) {
                        output.writeMessage(6, element);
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
            if (this.interestBases != null && this.interestBases.length > 0) {
                for (int i = 0; i < this.interestBases.length; i++) {
                    InterestBase element = this.interestBases[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.occupationBases != null && this.occupationBases.length > 0) {
                for (int i = 0; i < this.occupationBases.length; i++) {
                    OccupationBase element = this.occupationBases[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.personalities != null && this.personalities.length > 0) {
                for (int i = 0; i < this.personalities.length; i++) {
                    Personality element = this.personalities[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.voiceCardGuideBases != null && this.voiceCardGuideBases.length > 0) {
                for (int i = 0; i < this.voiceCardGuideBases.length; i++) {
                    VoiceCardGuideBase element = this.voiceCardGuideBases[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetBaseInfosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.interestBases == null ? 0 : this.interestBases.length;
                        InterestBase[] newArray = new InterestBase[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interestBases, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new InterestBase();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new InterestBase();
                        input.readMessage(newArray[i]);
                        this.interestBases = newArray;
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.occupationBases == null ? 0 : this.occupationBases.length;
                        OccupationBase[] newArray = new OccupationBase[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.occupationBases, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OccupationBase();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OccupationBase();
                        input.readMessage(newArray[i]);
                        this.occupationBases = newArray;
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.personalities == null ? 0 : this.personalities.length;
                        Personality[] newArray = new Personality[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.personalities, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Personality();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Personality();
                        input.readMessage(newArray[i]);
                        this.personalities = newArray;
                        break;
                    }
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.voiceCardGuideBases == null ? 0 : this.voiceCardGuideBases.length;
                        VoiceCardGuideBase[] newArray = new VoiceCardGuideBase[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.voiceCardGuideBases, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VoiceCardGuideBase();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new VoiceCardGuideBase();
                        input.readMessage(newArray[i]);
                        this.voiceCardGuideBases = newArray;
                        break;
                    }
                }
            }
        }

        public static GetBaseInfosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetBaseInfosResp(), data);
        }

        public static GetBaseInfosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetBaseInfosResp().mergeFrom(input);
        }
    }

    public static final class GetIdentificationPageReq extends MessageNano {
        private static volatile GetIdentificationPageReq[] _emptyArray;

        public static GetIdentificationPageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIdentificationPageReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetIdentificationPageReq() {
            clear();
        }

        public GetIdentificationPageReq clear() {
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
        public GetIdentificationPageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetIdentificationPageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIdentificationPageReq(), data);
        }

        public static GetIdentificationPageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIdentificationPageReq().mergeFrom(input);
        }
    }

    public static final class GetIdentificationPageResp extends MessageNano {
        private static volatile GetIdentificationPageResp[] _emptyArray;

        public static GetIdentificationPageResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIdentificationPageResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long identifyNum;

        public GetIdentificationPageResp() {
            clear();
        }

        public GetIdentificationPageResp clear() {
            code = 0;
            message = "";
            identifyNum = 0L;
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
            if (this.identifyNum != 0L) {
                output.writeInt64(3, this.identifyNum);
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
            if (this.identifyNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.identifyNum);
            }
            return size;
        }

        @Override
        public GetIdentificationPageResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.identifyNum = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static GetIdentificationPageResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIdentificationPageResp(), data);
        }

        public static GetIdentificationPageResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIdentificationPageResp().mergeFrom(input);
        }
    }

    public static final class GetIdentificationResultReq extends MessageNano {
        private static volatile GetIdentificationResultReq[] _emptyArray;

        public static GetIdentificationResultReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIdentificationResultReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetIdentificationResultReq() {
            clear();
        }

        public GetIdentificationResultReq clear() {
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
        public GetIdentificationResultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetIdentificationResultReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIdentificationResultReq(), data);
        }

        public static GetIdentificationResultReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIdentificationResultReq().mergeFrom(input);
        }
    }

    public static final class GetIdentificationResultResp extends MessageNano {
        private static volatile GetIdentificationResultResp[] _emptyArray;

        public static GetIdentificationResultResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIdentificationResultResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public IdentifyBanner[] banners;
        public int gender;
        public long identifyNum;
        public int status;

        public GetIdentificationResultResp() {
            clear();
        }

        public GetIdentificationResultResp clear() {
            code = 0;
            message = "";
            banners = IdentifyBanner.emptyArray();
            gender = 0;
            identifyNum = 0L;
            status = 0;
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
            if (this.banners != null && this.banners.length > 0) {
                for (int i = 0; i < this.banners.length; i++) {
                    IdentifyBanner element = this.banners[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.gender != 0) {
                output.writeInt32(4, this.gender);
            }
            if (this.identifyNum != 0L) {
                output.writeInt64(5, this.identifyNum);
            }
            if (this.status != 0) {
                output.writeInt32(6, this.status);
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
            if (this.banners != null && this.banners.length > 0) {
                for (int i = 0; i < this.banners.length; i++) {
                    IdentifyBanner element = this.banners[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
            }
            if (this.identifyNum != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.identifyNum);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
            }
            return size;
        }

        @Override
        public GetIdentificationResultResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.banners == null ? 0 : this.banners.length;
                        IdentifyBanner[] newArray = new IdentifyBanner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.banners, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IdentifyBanner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new IdentifyBanner();
                        input.readMessage(newArray[i]);
                        this.banners = newArray;
                        break;
                    }
                    case 32: {
                        this.gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.identifyNum = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetIdentificationResultResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIdentificationResultResp(), data);
        }

        public static GetIdentificationResultResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIdentificationResultResp().mergeFrom(input);
        }
    }

    public static final class GetIdentificationStatusReq extends MessageNano {
        private static volatile GetIdentificationStatusReq[] _emptyArray;

        public static GetIdentificationStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIdentificationStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetIdentificationStatusReq() {
            clear();
        }

        public GetIdentificationStatusReq clear() {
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
        public GetIdentificationStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetIdentificationStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIdentificationStatusReq(), data);
        }

        public static GetIdentificationStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIdentificationStatusReq().mergeFrom(input);
        }
    }

    public static final class GetIdentificationStatusResp extends MessageNano {
        private static volatile GetIdentificationStatusResp[] _emptyArray;

        public static GetIdentificationStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIdentificationStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int status;

        public GetIdentificationStatusResp() {
            clear();
        }

        public GetIdentificationStatusResp clear() {
            code = 0;
            message = "";
            status = 0;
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
            return size;
        }

        @Override
        public GetIdentificationStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static GetIdentificationStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIdentificationStatusResp(), data);
        }

        public static GetIdentificationStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIdentificationStatusResp().mergeFrom(input);
        }
    }

    public static final class GetIndexConfigReq extends MessageNano {
        private static volatile GetIndexConfigReq[] _emptyArray;

        public static GetIndexConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIndexConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetIndexConfigReq() {
            clear();
        }

        public GetIndexConfigReq clear() {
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
        public GetIndexConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetIndexConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIndexConfigReq(), data);
        }

        public static GetIndexConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIndexConfigReq().mergeFrom(input);
        }
    }

    public static final class GetIndexConfigResp extends MessageNano {
        private static volatile GetIndexConfigResp[] _emptyArray;

        public static GetIndexConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetIndexConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public EntranceInfo entranceInfo;
        public EntranceInfo[] indexEntranceList;

        public GetIndexConfigResp() {
            clear();
        }

        public GetIndexConfigResp clear() {
            code = 0;
            message = "";
            entranceInfo = null;
            indexEntranceList = EntranceInfo.emptyArray();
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
            if (this.entranceInfo != null) {
                output.writeMessage(3, this.entranceInfo);
            }
            if (this.indexEntranceList != null && this.indexEntranceList.length > 0) {
                for (int i = 0; i < this.indexEntranceList.length; i++) {
                    EntranceInfo element = this.indexEntranceList[i];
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
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.entranceInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.entranceInfo);
            }
            if (this.indexEntranceList != null && this.indexEntranceList.length > 0) {
                for (int i = 0; i < this.indexEntranceList.length; i++) {
                    EntranceInfo element = this.indexEntranceList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetIndexConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.entranceInfo == null) {
                            this.entranceInfo = new EntranceInfo();
                        }
                        input.readMessage(this.entranceInfo);
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.indexEntranceList == null ? 0 : this.indexEntranceList.length;
                        EntranceInfo[] newArray = new EntranceInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.indexEntranceList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EntranceInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new EntranceInfo();
                        input.readMessage(newArray[i]);
                        this.indexEntranceList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetIndexConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetIndexConfigResp(), data);
        }

        public static GetIndexConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetIndexConfigResp().mergeFrom(input);
        }
    }

    public static final class GetMyBusinessCardReq extends MessageNano {
        private static volatile GetMyBusinessCardReq[] _emptyArray;

        public static GetMyBusinessCardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyBusinessCardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetMyBusinessCardReq() {
            clear();
        }

        public GetMyBusinessCardReq clear() {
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
        public GetMyBusinessCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetMyBusinessCardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyBusinessCardReq(), data);
        }

        public static GetMyBusinessCardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMyBusinessCardReq().mergeFrom(input);
        }
    }

    public static final class GetMyBusinessCardResp extends MessageNano {
        private static volatile GetMyBusinessCardResp[] _emptyArray;

        public static GetMyBusinessCardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetMyBusinessCardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public GetMyBusinessCardResp.Intimacy[] intimacyList;
        public long unlockIntimacy;
        public String wechat;
        public String explanation;
        public int wechatStatus;
        public String modifyIntimacyNoticeText;

        public GetMyBusinessCardResp() {
            clear();
        }

        public GetMyBusinessCardResp clear() {
            code = 0;
            intimacyList = GetMyBusinessCardResp.Intimacy.emptyArray();
            unlockIntimacy = 0L;
            wechat = "";
            explanation = "";
            wechatStatus = 0;
            modifyIntimacyNoticeText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.intimacyList != null && this.intimacyList.length > 0) {
                for (int i = 0; i < this.intimacyList.length; i++) {
                    GetMyBusinessCardResp.Intimacy element = this.intimacyList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.unlockIntimacy != 0L) {
                output.writeInt64(3, this.unlockIntimacy);
            }
            if (!this.wechat.equals("")) {
                output.writeString(4, this.wechat);
            }
            if (!this.explanation.equals("")) {
                output.writeString(5, this.explanation);
            }
            if (this.wechatStatus != 0) {
                output.writeInt32(6, this.wechatStatus);
            }
            if (!this.modifyIntimacyNoticeText.equals("")) {
                output.writeString(7, this.modifyIntimacyNoticeText);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.intimacyList != null && this.intimacyList.length > 0) {
                for (int i = 0; i < this.intimacyList.length; i++) {
                    GetMyBusinessCardResp.Intimacy element = this.intimacyList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.unlockIntimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.unlockIntimacy);
            }
            if (!this.wechat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.wechat);
            }
            if (!this.explanation.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.explanation);
            }
            if (this.wechatStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.wechatStatus);
            }
            if (!this.modifyIntimacyNoticeText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.modifyIntimacyNoticeText);
            }
            return size;
        }

        @Override
        public GetMyBusinessCardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.intimacyList == null ? 0 : this.intimacyList.length;
                        GetMyBusinessCardResp.Intimacy[] newArray = new GetMyBusinessCardResp.Intimacy[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.intimacyList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GetMyBusinessCardResp.Intimacy();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GetMyBusinessCardResp.Intimacy();
                        input.readMessage(newArray[i]);
                        this.intimacyList = newArray;
                        break;
                    }
                    case 24: {
                        this.unlockIntimacy = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.wechat = input.readString();
                        break;
                    }
                    case 42: {
                        this.explanation = input.readString();
                        break;
                    }
                    case 48: {
                        this.wechatStatus = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.modifyIntimacyNoticeText = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetMyBusinessCardResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMyBusinessCardResp(), data);
        }

        public static GetMyBusinessCardResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMyBusinessCardResp().mergeFrom(input);
        }

        public static final class Intimacy extends MessageNano {
            private static volatile Intimacy[] _emptyArray;

            public static Intimacy[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Intimacy[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Intimacy() {
                clear();
            }

            public Intimacy clear() {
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
            public Intimacy mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

            public static Intimacy parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Intimacy(), data);
            }

            public static Intimacy parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Intimacy().mergeFrom(input);
            }
        }
    }

    public static final class GetRecentVisitorsTipsReq extends MessageNano {
        private static volatile GetRecentVisitorsTipsReq[] _emptyArray;

        public static GetRecentVisitorsTipsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecentVisitorsTipsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetRecentVisitorsTipsReq() {
            clear();
        }

        public GetRecentVisitorsTipsReq clear() {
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
        public GetRecentVisitorsTipsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetRecentVisitorsTipsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecentVisitorsTipsReq(), data);
        }

        public static GetRecentVisitorsTipsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecentVisitorsTipsReq().mergeFrom(input);
        }
    }

    public static final class GetRecentVisitorsTipsResp extends MessageNano {
        private static volatile GetRecentVisitorsTipsResp[] _emptyArray;

        public static GetRecentVisitorsTipsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecentVisitorsTipsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public int size;
        public UserInfo[] userInfos;

        public GetRecentVisitorsTipsResp() {
            clear();
        }

        public GetRecentVisitorsTipsResp clear() {
            code = 0;
            size = 0;
            userInfos = UserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.size != 0) {
                output.writeInt32(2, this.size);
            }
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    UserInfo element = this.userInfos[i];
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
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.size);
            }
            if (this.userInfos != null && this.userInfos.length > 0) {
                for (int i = 0; i < this.userInfos.length; i++) {
                    UserInfo element = this.userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetRecentVisitorsTipsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.size = input.readInt32();
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.userInfos == null ? 0 : this.userInfos.length;
                        UserInfo[] newArray = new UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static GetRecentVisitorsTipsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecentVisitorsTipsResp(), data);
        }

        public static GetRecentVisitorsTipsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecentVisitorsTipsResp().mergeFrom(input);
        }
    }

    public static final class GetRecentVisitorsV2Req extends MessageNano {
        private static volatile GetRecentVisitorsV2Req[] _emptyArray;

        public static GetRecentVisitorsV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecentVisitorsV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int page;

        public GetRecentVisitorsV2Req() {
            clear();
        }

        public GetRecentVisitorsV2Req clear() {
            page = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.page != 0) {
                output.writeInt32(1, this.page);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.page);
            }
            return size;
        }

        @Override
        public GetRecentVisitorsV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static GetRecentVisitorsV2Req parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecentVisitorsV2Req(), data);
        }

        public static GetRecentVisitorsV2Req parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecentVisitorsV2Req().mergeFrom(input);
        }
    }

    public static final class GetRecentVisitorsV2Resp extends MessageNano {
        private static volatile GetRecentVisitorsV2Resp[] _emptyArray;

        public static GetRecentVisitorsV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecentVisitorsV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public UserVisitor[] userVisitors;

        public GetRecentVisitorsV2Resp() {
            clear();
        }

        public GetRecentVisitorsV2Resp clear() {
            code = 0;
            message = "";
            userVisitors = UserVisitor.emptyArray();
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
            if (this.userVisitors != null && this.userVisitors.length > 0) {
                for (int i = 0; i < this.userVisitors.length; i++) {
                    UserVisitor element = this.userVisitors[i];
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
            if (this.userVisitors != null && this.userVisitors.length > 0) {
                for (int i = 0; i < this.userVisitors.length; i++) {
                    UserVisitor element = this.userVisitors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetRecentVisitorsV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.userVisitors == null ? 0 : this.userVisitors.length;
                        UserVisitor[] newArray = new UserVisitor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userVisitors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserVisitor();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserVisitor();
                        input.readMessage(newArray[i]);
                        this.userVisitors = newArray;
                        break;
                    }
                }
            }
        }

        public static GetRecentVisitorsV2Resp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecentVisitorsV2Resp(), data);
        }

        public static GetRecentVisitorsV2Resp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecentVisitorsV2Resp().mergeFrom(input);
        }
    }

    public static final class GetRecommendUsersReq extends MessageNano {
        private static volatile GetRecommendUsersReq[] _emptyArray;

        public static GetRecommendUsersReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecommendUsersReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int page;
        public int indexTabType;
        public java.util.Map<String, String> params;

        public GetRecommendUsersReq() {
            clear();
        }

        public GetRecommendUsersReq clear() {
            page = 0;
            indexTabType = 0;
            params = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.page != 0) {
                output.writeInt32(1, this.page);
            }
            if (this.indexTabType != 0) {
                output.writeInt32(2, this.indexTabType);
            }
            if (this.params != null) {
                InternalNano.serializeMapField(output, this.params, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.page);
            }
            if (this.indexTabType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.indexTabType);
            }
            if (this.params != null) {
                size += InternalNano.computeMapFieldSize(this.params, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public GetRecommendUsersReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.page = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.indexTabType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.params = InternalNano.mergeMapEntry(input, this.params, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                }
            }
        }

        public static GetRecommendUsersReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecommendUsersReq(), data);
        }

        public static GetRecommendUsersReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecommendUsersReq().mergeFrom(input);
        }
    }

    public static final class GetRecommendUsersResp extends MessageNano {
        private static volatile GetRecommendUsersResp[] _emptyArray;

        public static GetRecommendUsersResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRecommendUsersResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public RecommendUserInfo[] recommendUserInfo;
        public String tips;

        public GetRecommendUsersResp() {
            clear();
        }

        public GetRecommendUsersResp clear() {
            code = 0;
            message = "";
            recommendUserInfo = RecommendUserInfo.emptyArray();
            tips = "";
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
            if (this.recommendUserInfo != null && this.recommendUserInfo.length > 0) {
                for (int i = 0; i < this.recommendUserInfo.length; i++) {
                    RecommendUserInfo element = this.recommendUserInfo[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (!this.tips.equals("")) {
                output.writeString(5, this.tips);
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
            if (this.recommendUserInfo != null && this.recommendUserInfo.length > 0) {
                for (int i = 0; i < this.recommendUserInfo.length; i++) {
                    RecommendUserInfo element = this.recommendUserInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (!this.tips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.tips);
            }
            return size;
        }

        @Override
        public GetRecommendUsersResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.recommendUserInfo == null ? 0 : this.recommendUserInfo.length;
                        RecommendUserInfo[] newArray = new RecommendUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.recommendUserInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RecommendUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RecommendUserInfo();
                        input.readMessage(newArray[i]);
                        this.recommendUserInfo = newArray;
                        break;
                    }
                    case 42: {
                        this.tips = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetRecommendUsersResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetRecommendUsersResp(), data);
        }

        public static GetRecommendUsersResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetRecommendUsersResp().mergeFrom(input);
        }
    }

    public static final class GetSaAuthInfoReq extends MessageNano {
        private static volatile GetSaAuthInfoReq[] _emptyArray;

        public static GetSaAuthInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSaAuthInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;

        public GetSaAuthInfoReq() {
            clear();
        }

        public GetSaAuthInfoReq clear() {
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
        public GetSaAuthInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetSaAuthInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSaAuthInfoReq(), data);
        }

        public static GetSaAuthInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSaAuthInfoReq().mergeFrom(input);
        }
    }

    public static final class GetSaAuthInfoResp extends MessageNano {
        private static volatile GetSaAuthInfoResp[] _emptyArray;

        public static GetSaAuthInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetSaAuthInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public long uid;
        public int authStatus;

        public GetSaAuthInfoResp() {
            clear();
        }

        public GetSaAuthInfoResp clear() {
            code = 0;
            uid = 0L;
            authStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.authStatus != 0) {
                output.writeInt32(3, this.authStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.authStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.authStatus);
            }
            return size;
        }

        @Override
        public GetSaAuthInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.authStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetSaAuthInfoResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSaAuthInfoResp(), data);
        }

        public static GetSaAuthInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSaAuthInfoResp().mergeFrom(input);
        }
    }

    public static final class GetTargetBusinessCardReq extends MessageNano {
        private static volatile GetTargetBusinessCardReq[] _emptyArray;

        public static GetTargetBusinessCardReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTargetBusinessCardReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;

        public GetTargetBusinessCardReq() {
            clear();
        }

        public GetTargetBusinessCardReq clear() {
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
        public GetTargetBusinessCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetTargetBusinessCardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTargetBusinessCardReq(), data);
        }

        public static GetTargetBusinessCardReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTargetBusinessCardReq().mergeFrom(input);
        }
    }

    public static final class GetTargetBusinessCardResp extends MessageNano {
        private static volatile GetTargetBusinessCardResp[] _emptyArray;

        public static GetTargetBusinessCardResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTargetBusinessCardResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String emotion;
        public String explanation;
        public long totalIntimacy;
        public boolean unlock;
        public String wechat;

        public GetTargetBusinessCardResp() {
            clear();
        }

        public GetTargetBusinessCardResp clear() {
            code = 0;
            emotion = "";
            explanation = "";
            totalIntimacy = 0L;
            unlock = false;
            wechat = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.emotion.equals("")) {
                output.writeString(2, this.emotion);
            }
            if (!this.explanation.equals("")) {
                output.writeString(3, this.explanation);
            }
            if (this.totalIntimacy != 0L) {
                output.writeInt64(4, this.totalIntimacy);
            }
            if (this.unlock) {
                output.writeBool(5, this.unlock);
            }
            if (!this.wechat.equals("")) {
                output.writeString(6, this.wechat);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.emotion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.emotion);
            }
            if (!this.explanation.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.explanation);
            }
            if (this.totalIntimacy != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.totalIntimacy);
            }
            if (this.unlock) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.unlock);
            }
            if (!this.wechat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.wechat);
            }
            return size;
        }

        @Override
        public GetTargetBusinessCardResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.emotion = input.readString();
                        break;
                    }
                    case 26: {
                        this.explanation = input.readString();
                        break;
                    }
                    case 32: {
                        this.totalIntimacy = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.unlock = input.readBool();
                        break;
                    }
                    case 50: {
                        this.wechat = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetTargetBusinessCardResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetTargetBusinessCardResp(), data);
        }

        public static GetTargetBusinessCardResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetTargetBusinessCardResp().mergeFrom(input);
        }
    }

    public static final class GetUserBindInfosReq extends MessageNano {
        private static volatile GetUserBindInfosReq[] _emptyArray;

        public static GetUserBindInfosReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserBindInfosReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetUserBindInfosReq() {
            clear();
        }

        public GetUserBindInfosReq clear() {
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
        public GetUserBindInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static GetUserBindInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserBindInfosReq(), data);
        }

        public static GetUserBindInfosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserBindInfosReq().mergeFrom(input);
        }
    }

    public static final class GetUserBindInfosResp extends MessageNano {
        private static volatile GetUserBindInfosResp[] _emptyArray;

        public static GetUserBindInfosResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserBindInfosResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public UserBindInfo[] userBindInfos;

        public GetUserBindInfosResp() {
            clear();
        }

        public GetUserBindInfosResp clear() {
            code = 0;
            userBindInfos = UserBindInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.userBindInfos != null && this.userBindInfos.length > 0) {
                for (int i = 0; i < this.userBindInfos.length; i++) {
                    UserBindInfo element = this.userBindInfos[i];
                    if (element != null) {
                        output.writeMessage(2, element);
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
            if (this.userBindInfos != null && this.userBindInfos.length > 0) {
                for (int i = 0; i < this.userBindInfos.length; i++) {
                    UserBindInfo element = this.userBindInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetUserBindInfosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.userBindInfos == null ? 0 : this.userBindInfos.length;
                        UserBindInfo[] newArray = new UserBindInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userBindInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserBindInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserBindInfo();
                        input.readMessage(newArray[i]);
                        this.userBindInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static GetUserBindInfosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserBindInfosResp(), data);
        }

        public static GetUserBindInfosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserBindInfosResp().mergeFrom(input);
        }
    }

    public static final class GetUserInfosReq extends MessageNano {
        private static volatile GetUserInfosReq[] _emptyArray;

        public static GetUserInfosReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserInfosReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] uids;
        public int userDataType;

        public GetUserInfosReq() {
            clear();
        }

        public GetUserInfosReq clear() {
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            userDataType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(1, this.uids[i]);
                }
            }
            if (this.userDataType != 0) {
                output.writeInt32(2, this.userDataType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.uids.length;
            }
            if (this.userDataType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.userDataType);
            }
            return size;
        }

        @Override
        public GetUserInfosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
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
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 16: {
                        this.userDataType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetUserInfosReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserInfosReq(), data);
        }

        public static GetUserInfosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserInfosReq().mergeFrom(input);
        }
    }

    public static final class GetUserInfosResp extends MessageNano {
        private static volatile GetUserInfosResp[] _emptyArray;

        public static GetUserInfosResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetUserInfosResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public UserInfo[] userInfos;

        public GetUserInfosResp() {
            clear();
        }

        public GetUserInfosResp clear() {
            code = 0;
            message = "";
            userInfos = UserInfo.emptyArray();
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
                    UserInfo element = this.userInfos[i];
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
                    UserInfo element = this.userInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetUserInfosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        UserInfo[] newArray = new UserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.userInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserInfo();
                        input.readMessage(newArray[i]);
                        this.userInfos = newArray;
                        break;
                    }
                }
            }
        }

        public static GetUserInfosResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetUserInfosResp(), data);
        }

        public static GetUserInfosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetUserInfosResp().mergeFrom(input);
        }
    }

    public static final class IdentifyBanner extends MessageNano {
        private static volatile IdentifyBanner[] _emptyArray;

        public static IdentifyBanner[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentifyBanner[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String banner;
        public String text;

        public IdentifyBanner() {
            clear();
        }

        public IdentifyBanner clear() {
            banner = "";
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.banner.equals("")) {
                output.writeString(1, this.banner);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.banner.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.banner);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size;
        }

        @Override
        public IdentifyBanner mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.banner = input.readString();
                        break;
                    }
                    case 18: {
                        this.text = input.readString();
                        break;
                    }
                }
            }
        }

        public static IdentifyBanner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdentifyBanner(), data);
        }

        public static IdentifyBanner parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdentifyBanner().mergeFrom(input);
        }
    }

    public static final class ImAutoTranslationSwitchResp extends MessageNano {
        private static volatile ImAutoTranslationSwitchResp[] _emptyArray;

        public static ImAutoTranslationSwitchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImAutoTranslationSwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public boolean switch_;

        public ImAutoTranslationSwitchResp() {
            clear();
        }

        public ImAutoTranslationSwitchResp clear() {
            code = 0;
            switch_ = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.switch_) {
                output.writeBool(2, this.switch_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.switch_) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.switch_);
            }
            return size;
        }

        @Override
        public ImAutoTranslationSwitchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.switch_ = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ImAutoTranslationSwitchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImAutoTranslationSwitchResp(), data);
        }

        public static ImAutoTranslationSwitchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ImAutoTranslationSwitchResp().mergeFrom(input);
        }
    }

    public static final class Interest extends MessageNano {
        private static volatile Interest[] _emptyArray;

        public static Interest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Interest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String interestDesc;
        public int interestId;

        public Interest() {
            clear();
        }

        public Interest clear() {
            interestDesc = "";
            interestId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.interestDesc.equals("")) {
                output.writeString(1, this.interestDesc);
            }
            if (this.interestId != 0) {
                output.writeInt32(2, this.interestId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.interestDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.interestDesc);
            }
            if (this.interestId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interestId);
            }
            return size;
        }

        @Override
        public Interest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.interestDesc = input.readString();
                        break;
                    }
                    case 16: {
                        this.interestId = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Interest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Interest(), data);
        }

        public static Interest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Interest().mergeFrom(input);
        }
    }

    public static final class InterestBase extends MessageNano {
        private static volatile InterestBase[] _emptyArray;

        public static InterestBase[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InterestBase[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Interest[] interests;

        public InterestBase() {
            clear();
        }

        public InterestBase clear() {
            interests = Interest.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interests != null && this.interests.length > 0) {
                for (int i = 0; i < this.interests.length; i++) {
                    Interest element = this.interests[i];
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
            if (this.interests != null && this.interests.length > 0) {
                for (int i = 0; i < this.interests.length; i++) {
                    Interest element = this.interests[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public InterestBase mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.interests == null ? 0 : this.interests.length;
                        Interest[] newArray = new Interest[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interests, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Interest();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Interest();
                        input.readMessage(newArray[i]);
                        this.interests = newArray;
                        break;
                    }
                }
            }
        }

        public static InterestBase parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InterestBase(), data);
        }

        public static InterestBase parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InterestBase().mergeFrom(input);
        }
    }

    public static final class IsSetPasswordReq extends MessageNano {
        private static volatile IsSetPasswordReq[] _emptyArray;

        public static IsSetPasswordReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsSetPasswordReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IsSetPasswordReq() {
            clear();
        }

        public IsSetPasswordReq clear() {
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
        public IsSetPasswordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static IsSetPasswordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsSetPasswordReq(), data);
        }

        public static IsSetPasswordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsSetPasswordReq().mergeFrom(input);
        }
    }

    public static final class IsSetPasswordResp extends MessageNano {
        private static volatile IsSetPasswordResp[] _emptyArray;

        public static IsSetPasswordResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsSetPasswordResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isSetPassword;

        public IsSetPasswordResp() {
            clear();
        }

        public IsSetPasswordResp clear() {
            isSetPassword = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isSetPassword) {
                output.writeBool(1, this.isSetPassword);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isSetPassword) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isSetPassword);
            }
            return size;
        }

        @Override
        public IsSetPasswordResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isSetPassword = input.readBool();
                        break;
                    }
                }
            }
        }

        public static IsSetPasswordResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IsSetPasswordResp(), data);
        }

        public static IsSetPasswordResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IsSetPasswordResp().mergeFrom(input);
        }
    }

    public static final class ItemDataDetail extends MessageNano {
        private static volatile ItemDataDetail[] _emptyArray;

        public static ItemDataDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ItemDataDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int itemDataType;
        public String[] optionalDetail;
        public java.util.Map<String, String> optionalDetailMap;
        public String title;

        public ItemDataDetail() {
            clear();
        }

        public ItemDataDetail clear() {
            itemDataType = 0;
            optionalDetail = WireFormatNano.EMPTY_STRING_ARRAY;
            optionalDetailMap = null;
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.itemDataType != 0) {
                output.writeInt32(1, this.itemDataType);
            }
            if (this.optionalDetail != null && this.optionalDetail.length > 0) {
                for (int i = 0; i < this.optionalDetail.length; i++) {
                    String element = this.optionalDetail[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (this.optionalDetailMap != null) {
                InternalNano.serializeMapField(output, this.optionalDetailMap, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.itemDataType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemDataType);
            }
            if (this.optionalDetail != null && this.optionalDetail.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.optionalDetail.length; i++) {
                    String element = this.optionalDetail[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * dataCount;
            }
            if (this.optionalDetailMap != null) {
                size += InternalNano.computeMapFieldSize(this.optionalDetailMap, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            return size;
        }

        @Override
        public ItemDataDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.itemDataType = input.readInt32();
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.optionalDetail == null ? 0 : this.optionalDetail.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.optionalDetail, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.optionalDetail = newArray;
                        break;
                    }
                    case 26: {
                        this.optionalDetailMap = InternalNano.mergeMapEntry(input, this.optionalDetailMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                }
            }
        }

        public static ItemDataDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ItemDataDetail(), data);
        }

        public static ItemDataDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ItemDataDetail().mergeFrom(input);
        }
    }

    public static final class LoginSuccessReq extends MessageNano {
        private static volatile LoginSuccessReq[] _emptyArray;

        public static LoginSuccessReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginSuccessReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String avatarUrl;
        public long birthday;
        public String city;
        public String country;
        public int datingGender;
        public int gender;
        public String invitationCode;
        public boolean isFromAd;
        public String location;
        public String nickName;
        public int platform;
        public String province;
        public long uno;

        public LoginSuccessReq() {
            clear();
        }

        public LoginSuccessReq clear() {
            avatarUrl = "";
            birthday = 0L;
            city = "";
            country = "";
            datingGender = 0;
            gender = 0;
            invitationCode = "";
            isFromAd = false;
            location = "";
            nickName = "";
            platform = 0;
            province = "";
            uno = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.avatarUrl.equals("")) {
                output.writeString(1, this.avatarUrl);
            }
            if (this.birthday != 0L) {
                output.writeInt64(2, this.birthday);
            }
            if (!this.city.equals("")) {
                output.writeString(3, this.city);
            }
            if (!this.country.equals("")) {
                output.writeString(4, this.country);
            }
            if (this.datingGender != 0) {
                output.writeInt32(5, this.datingGender);
            }
            if (this.gender != 0) {
                output.writeInt32(6, this.gender);
            }
            if (!this.invitationCode.equals("")) {
                output.writeString(7, this.invitationCode);
            }
            if (this.isFromAd) {
                output.writeBool(8, this.isFromAd);
            }
            if (!this.location.equals("")) {
                output.writeString(9, this.location);
            }
            if (!this.nickName.equals("")) {
                output.writeString(10, this.nickName);
            }
            if (this.platform != 0) {
                output.writeInt32(11, this.platform);
            }
            if (!this.province.equals("")) {
                output.writeString(12, this.province);
            }
            if (this.uno != 0L) {
                output.writeInt64(13, this.uno);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.avatarUrl);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.birthday);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.city);
            }
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.country);
            }
            if (this.datingGender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.datingGender);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.gender);
            }
            if (!this.invitationCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.invitationCode);
            }
            if (this.isFromAd) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.isFromAd);
            }
            if (!this.location.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.location);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.nickName);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.platform);
            }
            if (!this.province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.province);
            }
            if (this.uno != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.uno);
            }
            return size;
        }

        @Override
        public LoginSuccessReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.city = input.readString();
                        break;
                    }
                    case 34: {
                        this.country = input.readString();
                        break;
                    }
                    case 40: {
                        this.datingGender = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.gender = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.invitationCode = input.readString();
                        break;
                    }
                    case 64: {
                        this.isFromAd = input.readBool();
                        break;
                    }
                    case 74: {
                        this.location = input.readString();
                        break;
                    }
                    case 82: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 88: {
                        this.platform = input.readInt32();
                        break;
                    }
                    case 98: {
                        this.province = input.readString();
                        break;
                    }
                    case 104: {
                        this.uno = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static LoginSuccessReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginSuccessReq(), data);
        }

        public static LoginSuccessReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginSuccessReq().mergeFrom(input);
        }
    }

    public static final class LoginSuccessResp extends MessageNano {
        private static volatile LoginSuccessResp[] _emptyArray;

        public static LoginSuccessResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LoginSuccessResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int autoSayHiStatus;
        public int indexShowStatus;
        public RandomAvatarInfo randomAvatarInfo;
        public String skipLinkDefault;
        public String skipLinkRegister;
        public UserInfo userInfo;
        public YouthMode youthMode;

        public LoginSuccessResp() {
            clear();
        }

        public LoginSuccessResp clear() {
            code = 0;
            message = "";
            autoSayHiStatus = 0;
            indexShowStatus = 0;
            randomAvatarInfo = null;
            skipLinkDefault = "";
            skipLinkRegister = "";
            userInfo = null;
            youthMode = null;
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
            if (this.autoSayHiStatus != 0) {
                output.writeInt32(3, this.autoSayHiStatus);
            }
            if (this.indexShowStatus != 0) {
                output.writeInt32(4, this.indexShowStatus);
            }
            if (this.randomAvatarInfo != null) {
                output.writeMessage(5, this.randomAvatarInfo);
            }
            if (!this.skipLinkDefault.equals("")) {
                output.writeString(6, this.skipLinkDefault);
            }
            if (!this.skipLinkRegister.equals("")) {
                output.writeString(7, this.skipLinkRegister);
            }
            if (this.userInfo != null) {
                output.writeMessage(8, this.userInfo);
            }
            if (this.youthMode != null) {
                output.writeMessage(9, this.youthMode);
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
            if (this.autoSayHiStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.autoSayHiStatus);
            }
            if (this.indexShowStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.indexShowStatus);
            }
            if (this.randomAvatarInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.randomAvatarInfo);
            }
            if (!this.skipLinkDefault.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.skipLinkDefault);
            }
            if (!this.skipLinkRegister.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.skipLinkRegister);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.userInfo);
            }
            if (this.youthMode != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.youthMode);
            }
            return size;
        }

        @Override
        public LoginSuccessResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.autoSayHiStatus = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.indexShowStatus = input.readInt32();
                        break;
                    }
                    case 42: {
                        if (this.randomAvatarInfo == null) {
                            this.randomAvatarInfo = new RandomAvatarInfo();
                        }
                        input.readMessage(this.randomAvatarInfo);
                        break;
                    }
                    case 50: {
                        this.skipLinkDefault = input.readString();
                        break;
                    }
                    case 58: {
                        this.skipLinkRegister = input.readString();
                        break;
                    }
                    case 66: {
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 74: {
                        if (this.youthMode == null) {
                            this.youthMode = new YouthMode();
                        }
                        input.readMessage(this.youthMode);
                        break;
                    }
                }
            }
        }

        public static LoginSuccessResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginSuccessResp(), data);
        }

        public static LoginSuccessResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LoginSuccessResp().mergeFrom(input);
        }
    }

    public static final class Medal extends MessageNano {
        private static volatile Medal[] _emptyArray;

        public static Medal[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Medal[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String iconUrl;
        public String medalDesc;
        public int medalType;
        public String name;
        public String skipUrl;

        public Medal() {
            clear();
        }

        public Medal clear() {
            iconUrl = "";
            medalDesc = "";
            medalType = 0;
            name = "";
            skipUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.iconUrl.equals("")) {
                output.writeString(1, this.iconUrl);
            }
            if (!this.medalDesc.equals("")) {
                output.writeString(2, this.medalDesc);
            }
            if (this.medalType != 0) {
                output.writeInt32(3, this.medalType);
            }
            if (!this.name.equals("")) {
                output.writeString(4, this.name);
            }
            if (!this.skipUrl.equals("")) {
                output.writeString(5, this.skipUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.iconUrl);
            }
            if (!this.medalDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.medalDesc);
            }
            if (this.medalType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.medalType);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }
            if (!this.skipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.skipUrl);
            }
            return size;
        }

        @Override
        public Medal mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.medalDesc = input.readString();
                        break;
                    }
                    case 24: {
                        this.medalType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.name = input.readString();
                        break;
                    }
                    case 42: {
                        this.skipUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static Medal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Medal(), data);
        }

        public static Medal parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Medal().mergeFrom(input);
        }
    }

    public static final class ModifyImAutoTranslationSwitchReq extends MessageNano {
        private static volatile ModifyImAutoTranslationSwitchReq[] _emptyArray;

        public static ModifyImAutoTranslationSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyImAutoTranslationSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public boolean switch_;

        public ModifyImAutoTranslationSwitchReq() {
            clear();
        }

        public ModifyImAutoTranslationSwitchReq clear() {
            uid = 0L;
            switch_ = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.switch_) {
                output.writeBool(2, this.switch_);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.switch_) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.switch_);
            }
            return size;
        }

        @Override
        public ModifyImAutoTranslationSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.switch_ = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ModifyImAutoTranslationSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyImAutoTranslationSwitchReq(), data);
        }

        public static ModifyImAutoTranslationSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyImAutoTranslationSwitchReq().mergeFrom(input);
        }
    }

    public static final class ModifyUserRemarkNameReq extends MessageNano {
        private static volatile ModifyUserRemarkNameReq[] _emptyArray;

        public static ModifyUserRemarkNameReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyUserRemarkNameReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long targetUid;
        public String remarkName;

        public ModifyUserRemarkNameReq() {
            clear();
        }

        public ModifyUserRemarkNameReq clear() {
            targetUid = 0L;
            remarkName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0L) {
                output.writeInt64(1, this.targetUid);
            }
            if (!this.remarkName.equals("")) {
                output.writeString(2, this.remarkName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (!this.remarkName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.remarkName);
            }
            return size;
        }

        @Override
        public ModifyUserRemarkNameReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        this.remarkName = input.readString();
                        break;
                    }
                }
            }
        }

        public static ModifyUserRemarkNameReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyUserRemarkNameReq(), data);
        }

        public static ModifyUserRemarkNameReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyUserRemarkNameReq().mergeFrom(input);
        }
    }

    public static final class ModifyUserRemarkNameResp extends MessageNano {
        private static volatile ModifyUserRemarkNameResp[] _emptyArray;

        public static ModifyUserRemarkNameResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyUserRemarkNameResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public ModifyUserRemarkNameResp() {
            clear();
        }

        public ModifyUserRemarkNameResp clear() {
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
        public ModifyUserRemarkNameResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ModifyUserRemarkNameResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyUserRemarkNameResp(), data);
        }

        public static ModifyUserRemarkNameResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyUserRemarkNameResp().mergeFrom(input);
        }
    }

    public static final class MultiMedia extends MessageNano {
        private static volatile MultiMedia[] _emptyArray;

        public static MultiMedia[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MultiMedia[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int duration;
        public int sn;
        public String standardUrl;
        public int status;
        public String thumbnailUrl;
        public int type;

        public MultiMedia() {
            clear();
        }

        public MultiMedia clear() {
            duration = 0;
            sn = 0;
            standardUrl = "";
            status = 0;
            thumbnailUrl = "";
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0) {
                output.writeInt32(1, this.duration);
            }
            if (this.sn != 0) {
                output.writeInt32(2, this.sn);
            }
            if (!this.standardUrl.equals("")) {
                output.writeString(3, this.standardUrl);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (!this.thumbnailUrl.equals("")) {
                output.writeString(5, this.thumbnailUrl);
            }
            if (this.type != 0) {
                output.writeInt32(6, this.type);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.duration);
            }
            if (this.sn != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.sn);
            }
            if (!this.standardUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.standardUrl);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (!this.thumbnailUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.thumbnailUrl);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
            }
            return size;
        }

        @Override
        public MultiMedia mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.duration = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.sn = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.standardUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.thumbnailUrl = input.readString();
                        break;
                    }
                    case 48: {
                        this.type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static MultiMedia parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MultiMedia(), data);
        }

        public static MultiMedia parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MultiMedia().mergeFrom(input);
        }
    }

    public static final class Occupation extends MessageNano {
        private static volatile Occupation[] _emptyArray;

        public static Occupation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Occupation[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String occupationDesc;
        public int occupationId;

        public Occupation() {
            clear();
        }

        public Occupation clear() {
            occupationDesc = "";
            occupationId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.occupationDesc.equals("")) {
                output.writeString(1, this.occupationDesc);
            }
            if (this.occupationId != 0) {
                output.writeInt32(2, this.occupationId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.occupationDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.occupationDesc);
            }
            if (this.occupationId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.occupationId);
            }
            return size;
        }

        @Override
        public Occupation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.occupationDesc = input.readString();
                        break;
                    }
                    case 16: {
                        this.occupationId = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Occupation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Occupation(), data);
        }

        public static Occupation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Occupation().mergeFrom(input);
        }
    }

    public static final class OccupationBase extends MessageNano {
        private static volatile OccupationBase[] _emptyArray;

        public static OccupationBase[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OccupationBase[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Occupation[] occupation;
        public String typeDesc;

        public OccupationBase() {
            clear();
        }

        public OccupationBase clear() {
            occupation = Occupation.emptyArray();
            typeDesc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.occupation != null && this.occupation.length > 0) {
                for (int i = 0; i < this.occupation.length; i++) {
                    Occupation element = this.occupation[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.typeDesc.equals("")) {
                output.writeString(2, this.typeDesc);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.occupation != null && this.occupation.length > 0) {
                for (int i = 0; i < this.occupation.length; i++) {
                    Occupation element = this.occupation[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.typeDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.typeDesc);
            }
            return size;
        }

        @Override
        public OccupationBase mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.occupation == null ? 0 : this.occupation.length;
                        Occupation[] newArray = new Occupation[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.occupation, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Occupation();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Occupation();
                        input.readMessage(newArray[i]);
                        this.occupation = newArray;
                        break;
                    }
                    case 18: {
                        this.typeDesc = input.readString();
                        break;
                    }
                }
            }
        }

        public static OccupationBase parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OccupationBase(), data);
        }

        public static OccupationBase parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OccupationBase().mergeFrom(input);
        }
    }

    public static final class PayGrowth extends MessageNano {
        private static volatile PayGrowth[] _emptyArray;

        public static PayGrowth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayGrowth[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PayGrowthLogo[] payGrowthLogos;
        public int payLevel;

        public PayGrowth() {
            clear();
        }

        public PayGrowth clear() {
            payGrowthLogos = PayGrowthLogo.emptyArray();
            payLevel = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.payGrowthLogos != null && this.payGrowthLogos.length > 0) {
                for (int i = 0; i < this.payGrowthLogos.length; i++) {
                    PayGrowthLogo element = this.payGrowthLogos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.payLevel != 0) {
                output.writeInt32(2, this.payLevel);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.payGrowthLogos != null && this.payGrowthLogos.length > 0) {
                for (int i = 0; i < this.payGrowthLogos.length; i++) {
                    PayGrowthLogo element = this.payGrowthLogos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.payLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.payLevel);
            }
            return size;
        }

        @Override
        public PayGrowth mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.payGrowthLogos == null ? 0 : this.payGrowthLogos.length;
                        PayGrowthLogo[] newArray = new PayGrowthLogo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.payGrowthLogos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PayGrowthLogo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PayGrowthLogo();
                        input.readMessage(newArray[i]);
                        this.payGrowthLogos = newArray;
                        break;
                    }
                    case 16: {
                        this.payLevel = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static PayGrowth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayGrowth(), data);
        }

        public static PayGrowth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PayGrowth().mergeFrom(input);
        }
    }

    public static final class PayGrowthLogo extends MessageNano {
        private static volatile PayGrowthLogo[] _emptyArray;

        public static PayGrowthLogo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PayGrowthLogo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String logoUrl;

        public PayGrowthLogo() {
            clear();
        }

        public PayGrowthLogo clear() {
            logoUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.logoUrl.equals("")) {
                output.writeString(1, this.logoUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.logoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.logoUrl);
            }
            return size;
        }

        @Override
        public PayGrowthLogo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.logoUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static PayGrowthLogo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayGrowthLogo(), data);
        }

        public static PayGrowthLogo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PayGrowthLogo().mergeFrom(input);
        }
    }

    public static final class Personality extends MessageNano {
        private static volatile Personality[] _emptyArray;

        public static Personality[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Personality[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String personalityDesc;
        public int personalityId;

        public Personality() {
            clear();
        }

        public Personality clear() {
            personalityDesc = "";
            personalityId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.personalityDesc.equals("")) {
                output.writeString(1, this.personalityDesc);
            }
            if (this.personalityId != 0) {
                output.writeInt32(2, this.personalityId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.personalityDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.personalityDesc);
            }
            if (this.personalityId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.personalityId);
            }
            return size;
        }

        @Override
        public Personality mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.personalityDesc = input.readString();
                        break;
                    }
                    case 16: {
                        this.personalityId = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Personality parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Personality(), data);
        }

        public static Personality parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Personality().mergeFrom(input);
        }
    }

    public static final class ProfileItem extends MessageNano {
        private static volatile ProfileItem[] _emptyArray;

        public static ProfileItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ItemDataDetail[] itemDataDetail;

        public ProfileItem() {
            clear();
        }

        public ProfileItem clear() {
            itemDataDetail = ItemDataDetail.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.itemDataDetail != null && this.itemDataDetail.length > 0) {
                for (int i = 0; i < this.itemDataDetail.length; i++) {
                    ItemDataDetail element = this.itemDataDetail[i];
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
            if (this.itemDataDetail != null && this.itemDataDetail.length > 0) {
                for (int i = 0; i < this.itemDataDetail.length; i++) {
                    ItemDataDetail element = this.itemDataDetail[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ProfileItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.itemDataDetail == null ? 0 : this.itemDataDetail.length;
                        ItemDataDetail[] newArray = new ItemDataDetail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.itemDataDetail, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ItemDataDetail();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ItemDataDetail();
                        input.readMessage(newArray[i]);
                        this.itemDataDetail = newArray;
                        break;
                    }
                }
            }
        }

        public static ProfileItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileItem(), data);
        }

        public static ProfileItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileItem().mergeFrom(input);
        }
    }

    public static final class ProfileItemAuditStatus extends MessageNano {
        private static volatile ProfileItemAuditStatus[] _emptyArray;

        public static ProfileItemAuditStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProfileItemAuditStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MultiMedia[] multiMedias;
        public int status;

        public ProfileItemAuditStatus() {
            clear();
        }

        public ProfileItemAuditStatus clear() {
            multiMedias = MultiMedia.emptyArray();
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.multiMedias != null && this.multiMedias.length > 0) {
                for (int i = 0; i < this.multiMedias.length; i++) {
                    MultiMedia element = this.multiMedias[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.multiMedias != null && this.multiMedias.length > 0) {
                for (int i = 0; i < this.multiMedias.length; i++) {
                    MultiMedia element = this.multiMedias[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }
            return size;
        }

        @Override
        public ProfileItemAuditStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.multiMedias == null ? 0 : this.multiMedias.length;
                        MultiMedia[] newArray = new MultiMedia[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.multiMedias, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MultiMedia();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MultiMedia();
                        input.readMessage(newArray[i]);
                        this.multiMedias = newArray;
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ProfileItemAuditStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProfileItemAuditStatus(), data);
        }

        public static ProfileItemAuditStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ProfileItemAuditStatus().mergeFrom(input);
        }
    }

    public static final class QueryGeneralSwitchListReq extends MessageNano {
        private static volatile QueryGeneralSwitchListReq[] _emptyArray;

        public static QueryGeneralSwitchListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGeneralSwitchListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGeneralSwitchListReq() {
            clear();
        }

        public QueryGeneralSwitchListReq clear() {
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
        public QueryGeneralSwitchListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryGeneralSwitchListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGeneralSwitchListReq(), data);
        }

        public static QueryGeneralSwitchListReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGeneralSwitchListReq().mergeFrom(input);
        }
    }

    public static final class QueryGeneralSwitchListResp extends MessageNano {
        private static volatile QueryGeneralSwitchListResp[] _emptyArray;

        public static QueryGeneralSwitchListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGeneralSwitchListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<String, String> switchExtInfoMap;
        public java.util.Map<Integer, Integer> switchMap;

        public QueryGeneralSwitchListResp() {
            clear();
        }

        public QueryGeneralSwitchListResp clear() {
            code = 0;
            message = "";
            switchExtInfoMap = null;
            switchMap = null;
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
            if (this.switchExtInfoMap != null) {
                InternalNano.serializeMapField(output, this.switchExtInfoMap, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (this.switchMap != null) {
                InternalNano.serializeMapField(output, this.switchMap, 4, InternalNano.TYPE_INT32, InternalNano.TYPE_INT32);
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
            if (this.switchExtInfoMap != null) {
                size += InternalNano.computeMapFieldSize(this.switchExtInfoMap, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (this.switchMap != null) {
                size += InternalNano.computeMapFieldSize(this.switchMap, 4, InternalNano.TYPE_INT32, InternalNano.TYPE_INT32);
            }
            return size;
        }

        @Override
        public QueryGeneralSwitchListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.switchExtInfoMap = InternalNano.mergeMapEntry(input, this.switchExtInfoMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                    case 34: {
                        this.switchMap = InternalNano.mergeMapEntry(input, this.switchMap, mapFactory, InternalNano.TYPE_INT32, InternalNano.TYPE_INT32, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryGeneralSwitchListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryGeneralSwitchListResp(), data);
        }

        public static QueryGeneralSwitchListResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryGeneralSwitchListResp().mergeFrom(input);
        }
    }

    public static final class QueryProfileAuditStatusReq extends MessageNano {
        private static volatile QueryProfileAuditStatusReq[] _emptyArray;

        public static QueryProfileAuditStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryProfileAuditStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryProfileAuditStatusReq() {
            clear();
        }

        public QueryProfileAuditStatusReq clear() {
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
        public QueryProfileAuditStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryProfileAuditStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryProfileAuditStatusReq(), data);
        }

        public static QueryProfileAuditStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryProfileAuditStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryProfileAuditStatusResp extends MessageNano {
        private static volatile QueryProfileAuditStatusResp[] _emptyArray;

        public static QueryProfileAuditStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryProfileAuditStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Integer, ProfileItemAuditStatus> profileItemsAuditStatuMap;

        public QueryProfileAuditStatusResp() {
            clear();
        }

        public QueryProfileAuditStatusResp clear() {
            code = 0;
            message = "";
            profileItemsAuditStatuMap = null;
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
            if (this.profileItemsAuditStatuMap != null) {
                InternalNano.serializeMapField(output, this.profileItemsAuditStatuMap, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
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
            if (this.profileItemsAuditStatuMap != null) {
                size += InternalNano.computeMapFieldSize(this.profileItemsAuditStatuMap, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public QueryProfileAuditStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.profileItemsAuditStatuMap = InternalNano.mergeMapEntry(input, this.profileItemsAuditStatuMap, mapFactory, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE, new ProfileItemAuditStatus(), 8, 18);
                        break;
                    }
                }
            }
        }

        public static QueryProfileAuditStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryProfileAuditStatusResp(), data);
        }

        public static QueryProfileAuditStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryProfileAuditStatusResp().mergeFrom(input);
        }
    }

    public static final class QueryProfileItemsConfigReq extends MessageNano {
        private static volatile QueryProfileItemsConfigReq[] _emptyArray;

        public static QueryProfileItemsConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryProfileItemsConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryProfileItemsConfigReq() {
            clear();
        }

        public QueryProfileItemsConfigReq clear() {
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
        public QueryProfileItemsConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryProfileItemsConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryProfileItemsConfigReq(), data);
        }

        public static QueryProfileItemsConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryProfileItemsConfigReq().mergeFrom(input);
        }
    }

    public static final class QueryProfileItemsConfigResp extends MessageNano {
        private static volatile QueryProfileItemsConfigResp[] _emptyArray;

        public static QueryProfileItemsConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryProfileItemsConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public java.util.Map<Integer, ProfileItem> profileItemMap;

        public QueryProfileItemsConfigResp() {
            clear();
        }

        public QueryProfileItemsConfigResp clear() {
            code = 0;
            message = "";
            profileItemMap = null;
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
            if (this.profileItemMap != null) {
                InternalNano.serializeMapField(output, this.profileItemMap, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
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
            if (this.profileItemMap != null) {
                size += InternalNano.computeMapFieldSize(this.profileItemMap, 3, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public QueryProfileItemsConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.profileItemMap = InternalNano.mergeMapEntry(input, this.profileItemMap, mapFactory, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE, new ProfileItem(), 8, 18);
                        break;
                    }
                }
            }
        }

        public static QueryProfileItemsConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryProfileItemsConfigResp(), data);
        }

        public static QueryProfileItemsConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryProfileItemsConfigResp().mergeFrom(input);
        }
    }

    public static final class QuerySceneSwitchReq extends MessageNano {
        private static volatile QuerySceneSwitchReq[] _emptyArray;

        public static QuerySceneSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySceneSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QuerySceneSwitchReq() {
            clear();
        }

        public QuerySceneSwitchReq clear() {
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
        public QuerySceneSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QuerySceneSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySceneSwitchReq(), data);
        }

        public static QuerySceneSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySceneSwitchReq().mergeFrom(input);
        }
    }

    public static final class QuerySceneSwitchResp extends MessageNano {
        private static volatile QuerySceneSwitchResp[] _emptyArray;

        public static QuerySceneSwitchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySceneSwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public SceneSwitchConfig[] sceneSwitchConfigs;

        public QuerySceneSwitchResp() {
            clear();
        }

        public QuerySceneSwitchResp clear() {
            code = 0;
            sceneSwitchConfigs = SceneSwitchConfig.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.sceneSwitchConfigs != null && this.sceneSwitchConfigs.length > 0) {
                for (int i = 0; i < this.sceneSwitchConfigs.length; i++) {
                    SceneSwitchConfig element = this.sceneSwitchConfigs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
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
            if (this.sceneSwitchConfigs != null && this.sceneSwitchConfigs.length > 0) {
                for (int i = 0; i < this.sceneSwitchConfigs.length; i++) {
                    SceneSwitchConfig element = this.sceneSwitchConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public QuerySceneSwitchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.sceneSwitchConfigs == null ? 0 : this.sceneSwitchConfigs.length;
                        SceneSwitchConfig[] newArray = new SceneSwitchConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.sceneSwitchConfigs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SceneSwitchConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SceneSwitchConfig();
                        input.readMessage(newArray[i]);
                        this.sceneSwitchConfigs = newArray;
                        break;
                    }
                }
            }
        }

        public static QuerySceneSwitchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySceneSwitchResp(), data);
        }

        public static QuerySceneSwitchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySceneSwitchResp().mergeFrom(input);
        }
    }

    public static final class QueryShieldFuncResp extends MessageNano {
        private static volatile QueryShieldFuncResp[] _emptyArray;

        public static QueryShieldFuncResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryShieldFuncResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryShieldFuncResp() {
            clear();
        }

        public QueryShieldFuncResp clear() {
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
        public QueryShieldFuncResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QueryShieldFuncResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryShieldFuncResp(), data);
        }

        public static QueryShieldFuncResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryShieldFuncResp().mergeFrom(input);
        }
    }

    public static final class QueryUserLoginStatusReq extends MessageNano {
        private static volatile QueryUserLoginStatusReq[] _emptyArray;

        public static QueryUserLoginStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserLoginStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long[] targetUids;

        public QueryUserLoginStatusReq() {
            clear();
        }

        public QueryUserLoginStatusReq clear() {
            targetUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUids != null && this.targetUids.length > 0) {
                for (int i = 0; i < this.targetUids.length; i++) {
                    output.writeInt64(1, this.targetUids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUids != null && this.targetUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.targetUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.targetUids[i]);
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * this.targetUids.length;
            }
            return size;
        }

        @Override
        public QueryUserLoginStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.targetUids = newArray;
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
                        int i = this.targetUids == null ? 0 : this.targetUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.targetUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt64();
                        }
                        this.targetUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static QueryUserLoginStatusReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserLoginStatusReq(), data);
        }

        public static QueryUserLoginStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserLoginStatusReq().mergeFrom(input);
        }
    }

    public static final class QueryUserLoginStatusResp extends MessageNano {
        private static volatile QueryUserLoginStatusResp[] _emptyArray;

        public static QueryUserLoginStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserLoginStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public java.util.Map<Long, Integer> userStatusMap;

        public QueryUserLoginStatusResp() {
            clear();
        }

        public QueryUserLoginStatusResp clear() {
            code = 0;
            userStatusMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (this.userStatusMap != null) {
                InternalNano.serializeMapField(output, this.userStatusMap, 2, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.userStatusMap != null) {
                size += InternalNano.computeMapFieldSize(this.userStatusMap, 2, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32);
            }
            return size;
        }

        @Override
        public QueryUserLoginStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.userStatusMap = InternalNano.mergeMapEntry(input, this.userStatusMap, mapFactory, InternalNano.TYPE_INT64, InternalNano.TYPE_INT32, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static QueryUserLoginStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryUserLoginStatusResp(), data);
        }

        public static QueryUserLoginStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryUserLoginStatusResp().mergeFrom(input);
        }
    }

    public static final class RandomAvatarInfo extends MessageNano {
        private static volatile RandomAvatarInfo[] _emptyArray;

        public static RandomAvatarInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RandomAvatarInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String[] femaleAvatarUrls;
        public String[] maleAvatarUrls;

        public RandomAvatarInfo() {
            clear();
        }

        public RandomAvatarInfo clear() {
            femaleAvatarUrls = WireFormatNano.EMPTY_STRING_ARRAY;
            maleAvatarUrls = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.femaleAvatarUrls != null && this.femaleAvatarUrls.length > 0) {
                for (int i = 0; i < this.femaleAvatarUrls.length; i++) {
                    String element = this.femaleAvatarUrls[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (this.maleAvatarUrls != null && this.maleAvatarUrls.length > 0) {
                for (int i = 0; i < this.maleAvatarUrls.length; i++) {
                    String element = this.maleAvatarUrls[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.femaleAvatarUrls != null && this.femaleAvatarUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.femaleAvatarUrls.length; i++) {
                    String element = this.femaleAvatarUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
            }
            if (this.maleAvatarUrls != null && this.maleAvatarUrls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.maleAvatarUrls.length; i++) {
                    String element = this.maleAvatarUrls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(2) * dataCount;
            }
            return size;
        }

        @Override
        public RandomAvatarInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.femaleAvatarUrls == null ? 0 : this.femaleAvatarUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.femaleAvatarUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.femaleAvatarUrls = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.maleAvatarUrls == null ? 0 : this.maleAvatarUrls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.maleAvatarUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.maleAvatarUrls = newArray;
                        break;
                    }
                }
            }
        }

        public static RandomAvatarInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RandomAvatarInfo(), data);
        }

        public static RandomAvatarInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RandomAvatarInfo().mergeFrom(input);
        }
    }

    public static final class RecommendUserInfo extends MessageNano {
        private static volatile RecommendUserInfo[] _emptyArray;

        public static RecommendUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecommendUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public UserInfo userInfo;
        public com.velsanor.proto.common.user.nano.UserCommon.VideoInfo videoInfo;

        public RecommendUserInfo() {
            clear();
        }

        public RecommendUserInfo clear() {
            uid = 0L;
            userInfo = null;
            videoInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.userInfo != null) {
                output.writeMessage(2, this.userInfo);
            }
            if (this.videoInfo != null) {
                output.writeMessage(3, this.videoInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
            }
            if (this.videoInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.videoInfo);
            }
            return size;
        }

        @Override
        public RecommendUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 26: {
                        if (this.videoInfo == null) {
                            this.videoInfo = new com.velsanor.proto.common.user.nano.UserCommon.VideoInfo();
                        }
                        input.readMessage(this.videoInfo);
                        break;
                    }
                }
            }
        }

        public static RecommendUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecommendUserInfo(), data);
        }

        public static RecommendUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RecommendUserInfo().mergeFrom(input);
        }
    }

    public static final class ReportNewUserNoActInTimeReq extends MessageNano {
        private static volatile ReportNewUserNoActInTimeReq[] _emptyArray;

        public static ReportNewUserNoActInTimeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportNewUserNoActInTimeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int action;
        public int seconds;

        public ReportNewUserNoActInTimeReq() {
            clear();
        }

        public ReportNewUserNoActInTimeReq clear() {
            action = 0;
            seconds = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            if (this.seconds != 0) {
                output.writeInt32(2, this.seconds);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (this.seconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.seconds);
            }
            return size;
        }

        @Override
        public ReportNewUserNoActInTimeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.action = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.seconds = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ReportNewUserNoActInTimeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportNewUserNoActInTimeReq(), data);
        }

        public static ReportNewUserNoActInTimeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportNewUserNoActInTimeReq().mergeFrom(input);
        }
    }

    public static final class ReportNewUserNoActInTimeResp extends MessageNano {
        private static volatile ReportNewUserNoActInTimeResp[] _emptyArray;

        public static ReportNewUserNoActInTimeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportNewUserNoActInTimeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public ReportNewUserNoActInTimeResp() {
            clear();
        }

        public ReportNewUserNoActInTimeResp clear() {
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
        public ReportNewUserNoActInTimeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ReportNewUserNoActInTimeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportNewUserNoActInTimeResp(), data);
        }

        public static ReportNewUserNoActInTimeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportNewUserNoActInTimeResp().mergeFrom(input);
        }
    }

    public static final class Save3rdPartyMultiMediaReq extends MessageNano {
        private static volatile Save3rdPartyMultiMediaReq[] _emptyArray;

        public static Save3rdPartyMultiMediaReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Save3rdPartyMultiMediaReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int platform;
        public ThirdPartyMultiMedia thirdPartyMultiMedia;

        public Save3rdPartyMultiMediaReq() {
            clear();
        }

        public Save3rdPartyMultiMediaReq clear() {
            platform = 0;
            thirdPartyMultiMedia = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.platform != 0) {
                output.writeInt32(1, this.platform);
            }
            if (this.thirdPartyMultiMedia != null) {
                output.writeMessage(2, this.thirdPartyMultiMedia);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
            }
            if (this.thirdPartyMultiMedia != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.thirdPartyMultiMedia);
            }
            return size;
        }

        @Override
        public Save3rdPartyMultiMediaReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.platform = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.thirdPartyMultiMedia == null) {
                            this.thirdPartyMultiMedia = new ThirdPartyMultiMedia();
                        }
                        input.readMessage(this.thirdPartyMultiMedia);
                        break;
                    }
                }
            }
        }

        public static Save3rdPartyMultiMediaReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Save3rdPartyMultiMediaReq(), data);
        }

        public static Save3rdPartyMultiMediaReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Save3rdPartyMultiMediaReq().mergeFrom(input);
        }
    }

    public static final class Save3rdPartyMultiMediaResp extends MessageNano {
        private static volatile Save3rdPartyMultiMediaResp[] _emptyArray;

        public static Save3rdPartyMultiMediaResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Save3rdPartyMultiMediaResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public ThirdPartyMultiMedia thirdPartyMultiMedia;

        public Save3rdPartyMultiMediaResp() {
            clear();
        }

        public Save3rdPartyMultiMediaResp clear() {
            code = 0;
            message = "";
            thirdPartyMultiMedia = null;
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
            if (this.thirdPartyMultiMedia != null) {
                output.writeMessage(3, this.thirdPartyMultiMedia);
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
            if (this.thirdPartyMultiMedia != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.thirdPartyMultiMedia);
            }
            return size;
        }

        @Override
        public Save3rdPartyMultiMediaResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.thirdPartyMultiMedia == null) {
                            this.thirdPartyMultiMedia = new ThirdPartyMultiMedia();
                        }
                        input.readMessage(this.thirdPartyMultiMedia);
                        break;
                    }
                }
            }
        }

        public static Save3rdPartyMultiMediaResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Save3rdPartyMultiMediaResp(), data);
        }

        public static Save3rdPartyMultiMediaResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Save3rdPartyMultiMediaResp().mergeFrom(input);
        }
    }

    public static final class SaveAutoSayHiReq extends MessageNano {
        private static volatile SaveAutoSayHiReq[] _emptyArray;

        public static SaveAutoSayHiReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveAutoSayHiReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int autoSayHiReceiveStatus;
        public int autoSayHiSendStatus;

        public SaveAutoSayHiReq() {
            clear();
        }

        public SaveAutoSayHiReq clear() {
            autoSayHiReceiveStatus = 0;
            autoSayHiSendStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.autoSayHiReceiveStatus != 0) {
                output.writeInt32(1, this.autoSayHiReceiveStatus);
            }
            if (this.autoSayHiSendStatus != 0) {
                output.writeInt32(2, this.autoSayHiSendStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.autoSayHiReceiveStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.autoSayHiReceiveStatus);
            }
            if (this.autoSayHiSendStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.autoSayHiSendStatus);
            }
            return size;
        }

        @Override
        public SaveAutoSayHiReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.autoSayHiReceiveStatus = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.autoSayHiSendStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SaveAutoSayHiReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveAutoSayHiReq(), data);
        }

        public static SaveAutoSayHiReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveAutoSayHiReq().mergeFrom(input);
        }
    }

    public static final class SaveAutoSayHiResp extends MessageNano {
        private static volatile SaveAutoSayHiResp[] _emptyArray;

        public static SaveAutoSayHiResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveAutoSayHiResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SaveAutoSayHiResp() {
            clear();
        }

        public SaveAutoSayHiResp clear() {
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
        public SaveAutoSayHiResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SaveAutoSayHiResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveAutoSayHiResp(), data);
        }

        public static SaveAutoSayHiResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveAutoSayHiResp().mergeFrom(input);
        }
    }

    public static final class SaveIndexShowResp extends MessageNano {
        private static volatile SaveIndexShowResp[] _emptyArray;

        public static SaveIndexShowResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveIndexShowResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SaveIndexShowResp() {
            clear();
        }

        public SaveIndexShowResp clear() {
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
        public SaveIndexShowResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SaveIndexShowResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveIndexShowResp(), data);
        }

        public static SaveIndexShowResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveIndexShowResp().mergeFrom(input);
        }
    }

    public static final class SavePersonalizedRecommendReq extends MessageNano {
        private static volatile SavePersonalizedRecommendReq[] _emptyArray;

        public static SavePersonalizedRecommendReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SavePersonalizedRecommendReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int recommendStatus;

        public SavePersonalizedRecommendReq() {
            clear();
        }

        public SavePersonalizedRecommendReq clear() {
            recommendStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recommendStatus != 0) {
                output.writeInt32(1, this.recommendStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recommendStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.recommendStatus);
            }
            return size;
        }

        @Override
        public SavePersonalizedRecommendReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.recommendStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SavePersonalizedRecommendReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SavePersonalizedRecommendReq(), data);
        }

        public static SavePersonalizedRecommendReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SavePersonalizedRecommendReq().mergeFrom(input);
        }
    }

    public static final class SavePersonalizedRecommendResp extends MessageNano {
        private static volatile SavePersonalizedRecommendResp[] _emptyArray;

        public static SavePersonalizedRecommendResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SavePersonalizedRecommendResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SavePersonalizedRecommendResp() {
            clear();
        }

        public SavePersonalizedRecommendResp clear() {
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
        public SavePersonalizedRecommendResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SavePersonalizedRecommendResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SavePersonalizedRecommendResp(), data);
        }

        public static SavePersonalizedRecommendResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SavePersonalizedRecommendResp().mergeFrom(input);
        }
    }

    public static final class SaveVisitorReq extends MessageNano {
        private static volatile SaveVisitorReq[] _emptyArray;

        public static SaveVisitorReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveVisitorReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long toUid;

        public SaveVisitorReq() {
            clear();
        }

        public SaveVisitorReq clear() {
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
        public SaveVisitorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SaveVisitorReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveVisitorReq(), data);
        }

        public static SaveVisitorReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveVisitorReq().mergeFrom(input);
        }
    }

    public static final class SaveVisitorResp extends MessageNano {
        private static volatile SaveVisitorResp[] _emptyArray;

        public static SaveVisitorResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveVisitorResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SaveVisitorResp() {
            clear();
        }

        public SaveVisitorResp clear() {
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
        public SaveVisitorResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SaveVisitorResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveVisitorResp(), data);
        }

        public static SaveVisitorResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveVisitorResp().mergeFrom(input);
        }
    }

    public static final class SaveYouthModeResp extends MessageNano {
        private static volatile SaveYouthModeResp[] _emptyArray;

        public static SaveYouthModeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SaveYouthModeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public SaveYouthModeResp() {
            clear();
        }

        public SaveYouthModeResp clear() {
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
        public SaveYouthModeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static SaveYouthModeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveYouthModeResp(), data);
        }

        public static SaveYouthModeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveYouthModeResp().mergeFrom(input);
        }
    }

    public static final class SceneSwitchConfig extends MessageNano {
        private static volatile SceneSwitchConfig[] _emptyArray;

        public static SceneSwitchConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SceneSwitchConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ActionSwitchConfig[] actionSwitchConfigs;
        public int scene;

        public SceneSwitchConfig() {
            clear();
        }

        public SceneSwitchConfig clear() {
            actionSwitchConfigs = ActionSwitchConfig.emptyArray();
            scene = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.actionSwitchConfigs != null && this.actionSwitchConfigs.length > 0) {
                for (int i = 0; i < this.actionSwitchConfigs.length; i++) {
                    ActionSwitchConfig element = this.actionSwitchConfigs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.scene != 0) {
                output.writeInt32(3, this.scene);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.actionSwitchConfigs != null && this.actionSwitchConfigs.length > 0) {
                for (int i = 0; i < this.actionSwitchConfigs.length; i++) {
                    ActionSwitchConfig element = this.actionSwitchConfigs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.scene != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.scene);
            }
            return size;
        }

        @Override
        public SceneSwitchConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        int i = this.actionSwitchConfigs == null ? 0 : this.actionSwitchConfigs.length;
                        ActionSwitchConfig[] newArray = new ActionSwitchConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.actionSwitchConfigs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ActionSwitchConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ActionSwitchConfig();
                        input.readMessage(newArray[i]);
                        this.actionSwitchConfigs = newArray;
                        break;
                    }
                    case 24: {
                        this.scene = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static SceneSwitchConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SceneSwitchConfig(), data);
        }

        public static SceneSwitchConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SceneSwitchConfig().mergeFrom(input);
        }
    }

    public static final class ShieldFunc extends MessageNano {
        private static volatile ShieldFunc[] _emptyArray;

        public static ShieldFunc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShieldFunc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShieldFunc() {
            clear();
        }

        public ShieldFunc clear() {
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
        public ShieldFunc mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ShieldFunc parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShieldFunc(), data);
        }

        public static ShieldFunc parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShieldFunc().mergeFrom(input);
        }
    }

    public static final class ThirdPartyMultiMedia extends MessageNano {
        private static volatile ThirdPartyMultiMedia[] _emptyArray;

        public static ThirdPartyMultiMedia[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThirdPartyMultiMedia[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThirdPartyMultiMedia() {
            clear();
        }

        public ThirdPartyMultiMedia clear() {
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
        public ThirdPartyMultiMedia mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ThirdPartyMultiMedia parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThirdPartyMultiMedia(), data);
        }

        public static ThirdPartyMultiMedia parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThirdPartyMultiMedia().mergeFrom(input);
        }
    }

    public static final class UpdateMaskedPlayPriorityReq extends MessageNano {
        private static volatile UpdateMaskedPlayPriorityReq[] _emptyArray;

        public static UpdateMaskedPlayPriorityReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateMaskedPlayPriorityReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int maskedPlayPriority;

        public UpdateMaskedPlayPriorityReq() {
            clear();
        }

        public UpdateMaskedPlayPriorityReq clear() {
            maskedPlayPriority = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.maskedPlayPriority != 0) {
                output.writeInt32(1, this.maskedPlayPriority);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.maskedPlayPriority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.maskedPlayPriority);
            }
            return size;
        }

        @Override
        public UpdateMaskedPlayPriorityReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.maskedPlayPriority = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UpdateMaskedPlayPriorityReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateMaskedPlayPriorityReq(), data);
        }

        public static UpdateMaskedPlayPriorityReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateMaskedPlayPriorityReq().mergeFrom(input);
        }
    }

    public static final class UpdateMaskedPlayPriorityResp extends MessageNano {
        private static volatile UpdateMaskedPlayPriorityResp[] _emptyArray;

        public static UpdateMaskedPlayPriorityResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateMaskedPlayPriorityResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;

        public UpdateMaskedPlayPriorityResp() {
            clear();
        }

        public UpdateMaskedPlayPriorityResp clear() {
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
        public UpdateMaskedPlayPriorityResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UpdateMaskedPlayPriorityResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateMaskedPlayPriorityResp(), data);
        }

        public static UpdateMaskedPlayPriorityResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateMaskedPlayPriorityResp().mergeFrom(input);
        }
    }

    public static final class UpdateProtectionSwitchReq extends MessageNano {
        private static volatile UpdateProtectionSwitchReq[] _emptyArray;

        public static UpdateProtectionSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateProtectionSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int protectionStatus;

        public UpdateProtectionSwitchReq() {
            clear();
        }

        public UpdateProtectionSwitchReq clear() {
            protectionStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.protectionStatus != 0) {
                output.writeInt32(1, this.protectionStatus);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.protectionStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.protectionStatus);
            }
            return size;
        }

        @Override
        public UpdateProtectionSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.protectionStatus = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UpdateProtectionSwitchReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateProtectionSwitchReq(), data);
        }

        public static UpdateProtectionSwitchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateProtectionSwitchReq().mergeFrom(input);
        }
    }

    public static final class UpdateProtectionSwitchResp extends MessageNano {
        private static volatile UpdateProtectionSwitchResp[] _emptyArray;

        public static UpdateProtectionSwitchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateProtectionSwitchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public UpdateProtectionSwitchResp() {
            clear();
        }

        public UpdateProtectionSwitchResp clear() {
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            return size;
        }

        @Override
        public UpdateProtectionSwitchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        public static UpdateProtectionSwitchResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateProtectionSwitchResp(), data);
        }

        public static UpdateProtectionSwitchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateProtectionSwitchResp().mergeFrom(input);
        }
    }

    public static final class UpdateUserInfoByPropsReq extends MessageNano {
        private static volatile UpdateUserInfoByPropsReq[] _emptyArray;

        public static UpdateUserInfoByPropsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserInfoByPropsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Interest[] interests;
        public Personality[] personalities;
        public MultiMedia[] photoWall;
        public java.util.Map<String, String> props;
        public MultiMedia[] voiceCard;

        public UpdateUserInfoByPropsReq() {
            clear();
        }

        public UpdateUserInfoByPropsReq clear() {
            interests = Interest.emptyArray();
            personalities = Personality.emptyArray();
            photoWall = MultiMedia.emptyArray();
            props = null;
            voiceCard = MultiMedia.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interests != null && this.interests.length > 0) {
                for (int i = 0; i < this.interests.length; i++) {
                    Interest element = this.interests[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.personalities != null && this.personalities.length > 0) {
                for (int i = 0; i < this.personalities.length; i++) {
                    Personality element = this.personalities[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.photoWall != null && this.photoWall.length > 0) {
                for (int i = 0; i < this.photoWall.length; i++) {
                    MultiMedia element = this.photoWall[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.props != null) {
                InternalNano.serializeMapField(output, this.props, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (this.voiceCard != null && this.voiceCard.length > 0) {
                for (int i = 0; i < this.voiceCard.length; i++) {
                    MultiMedia element = this.voiceCard[i];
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
            if (this.interests != null && this.interests.length > 0) {
                for (int i = 0; i < this.interests.length; i++) {
                    Interest element = this.interests[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.personalities != null && this.personalities.length > 0) {
                for (int i = 0; i < this.personalities.length; i++) {
                    Personality element = this.personalities[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.photoWall != null && this.photoWall.length > 0) {
                for (int i = 0; i < this.photoWall.length; i++) {
                    MultiMedia element = this.photoWall[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.props != null) {
                size += InternalNano.computeMapFieldSize(this.props, 4, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (this.voiceCard != null && this.voiceCard.length > 0) {
                for (int i = 0; i < this.voiceCard.length; i++) {
                    MultiMedia element = this.voiceCard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public UpdateUserInfoByPropsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.interests == null ? 0 : this.interests.length;
                        Interest[] newArray = new Interest[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interests, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Interest();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Interest();
                        input.readMessage(newArray[i]);
                        this.interests = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.personalities == null ? 0 : this.personalities.length;
                        Personality[] newArray = new Personality[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.personalities, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Personality();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Personality();
                        input.readMessage(newArray[i]);
                        this.personalities = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.photoWall == null ? 0 : this.photoWall.length;
                        MultiMedia[] newArray = new MultiMedia[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.photoWall, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MultiMedia();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MultiMedia();
                        input.readMessage(newArray[i]);
                        this.photoWall = newArray;
                        break;
                    }
                    case 34: {
                        this.props = InternalNano.mergeMapEntry(input, this.props, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    }
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.voiceCard == null ? 0 : this.voiceCard.length;
                        MultiMedia[] newArray = new MultiMedia[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.voiceCard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MultiMedia();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MultiMedia();
                        input.readMessage(newArray[i]);
                        this.voiceCard = newArray;
                        break;
                    }
                }
            }
        }

        public static UpdateUserInfoByPropsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateUserInfoByPropsReq(), data);
        }

        public static UpdateUserInfoByPropsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateUserInfoByPropsReq().mergeFrom(input);
        }
    }

    public static final class UpdateUserInfoByPropsResp extends MessageNano {
        private static volatile UpdateUserInfoByPropsResp[] _emptyArray;

        public static UpdateUserInfoByPropsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserInfoByPropsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public UserInfo userInfo;

        public UpdateUserInfoByPropsResp() {
            clear();
        }

        public UpdateUserInfoByPropsResp clear() {
            code = 0;
            message = "";
            userInfo = null;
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
            if (this.userInfo != null) {
                output.writeMessage(3, this.userInfo);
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
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.userInfo);
            }
            return size;
        }

        @Override
        public UpdateUserInfoByPropsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        public static UpdateUserInfoByPropsResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateUserInfoByPropsResp(), data);
        }

        public static UpdateUserInfoByPropsResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateUserInfoByPropsResp().mergeFrom(input);
        }
    }

    public static final class UpdateUserInfoUnicast extends MessageNano {
        private static volatile UpdateUserInfoUnicast[] _emptyArray;

        public static UpdateUserInfoUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserInfoUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean isComplete;
        public UserInfo userInfo;

        public UpdateUserInfoUnicast() {
            clear();
        }

        public UpdateUserInfoUnicast clear() {
            isComplete = false;
            userInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isComplete) {
                output.writeBool(1, this.isComplete);
            }
            if (this.userInfo != null) {
                output.writeMessage(2, this.userInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isComplete) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.isComplete);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
            }
            return size;
        }

        @Override
        public UpdateUserInfoUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.isComplete = input.readBool();
                        break;
                    }
                    case 18: {
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        public static UpdateUserInfoUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpdateUserInfoUnicast(), data);
        }

        public static UpdateUserInfoUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UpdateUserInfoUnicast().mergeFrom(input);
        }
    }

    public static final class UploadUserWeChatReq extends MessageNano {
        private static volatile UploadUserWeChatReq[] _emptyArray;

        public static UploadUserWeChatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UploadUserWeChatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean pay;
        public String remark;
        public String weChat;

        public UploadUserWeChatReq() {
            clear();
        }

        public UploadUserWeChatReq clear() {
            pay = false;
            remark = "";
            weChat = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pay) {
                output.writeBool(1, this.pay);
            }
            if (!this.remark.equals("")) {
                output.writeString(2, this.remark);
            }
            if (!this.weChat.equals("")) {
                output.writeString(3, this.weChat);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pay) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.pay);
            }
            if (!this.remark.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.remark);
            }
            if (!this.weChat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.weChat);
            }
            return size;
        }

        @Override
        public UploadUserWeChatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.pay = input.readBool();
                        break;
                    }
                    case 18: {
                        this.remark = input.readString();
                        break;
                    }
                    case 26: {
                        this.weChat = input.readString();
                        break;
                    }
                }
            }
        }

        public static UploadUserWeChatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UploadUserWeChatReq(), data);
        }

        public static UploadUserWeChatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UploadUserWeChatReq().mergeFrom(input);
        }
    }

    public static final class UploadUserWeChatResp extends MessageNano {
        private static volatile UploadUserWeChatResp[] _emptyArray;

        public static UploadUserWeChatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UploadUserWeChatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public int modifyPrice;

        public UploadUserWeChatResp() {
            clear();
        }

        public UploadUserWeChatResp clear() {
            code = 0;
            message = "";
            modifyPrice = 0;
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
            if (this.modifyPrice != 0) {
                output.writeInt32(3, this.modifyPrice);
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
            if (this.modifyPrice != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.modifyPrice);
            }
            return size;
        }

        @Override
        public UploadUserWeChatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.modifyPrice = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UploadUserWeChatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UploadUserWeChatResp(), data);
        }

        public static UploadUserWeChatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UploadUserWeChatResp().mergeFrom(input);
        }
    }

    public static final class UserBindInfo extends MessageNano {
        private static volatile UserBindInfo[] _emptyArray;

        public static UserBindInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserBindInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;
        public int platform;
        public int status;

        public UserBindInfo() {
            clear();
        }

        public UserBindInfo clear() {
            content = "";
            platform = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (this.platform != 0) {
                output.writeInt32(2, this.platform);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.platform);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            return size;
        }

        @Override
        public UserBindInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 16: {
                        this.platform = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static UserBindInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserBindInfo(), data);
        }

        public static UserBindInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserBindInfo().mergeFrom(input);
        }
    }

    public static final class UserGenderChangeUnicast extends MessageNano {
        private static volatile UserGenderChangeUnicast[] _emptyArray;

        public static UserGenderChangeUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserGenderChangeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserGenderChangeUnicast() {
            clear();
        }

        public UserGenderChangeUnicast clear() {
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
        public UserGenderChangeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static UserGenderChangeUnicast parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserGenderChangeUnicast(), data);
        }

        public static UserGenderChangeUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserGenderChangeUnicast().mergeFrom(input);
        }
    }

    public static final class UserHeartbeatReq extends MessageNano {
        private static volatile UserHeartbeatReq[] _emptyArray;

        public static UserHeartbeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserHeartbeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean inactive;
        public boolean isBackground;
        public long sid;

        public UserHeartbeatReq() {
            clear();
        }

        public UserHeartbeatReq clear() {
            inactive = false;
            isBackground = false;
            sid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inactive) {
                output.writeBool(1, this.inactive);
            }
            if (this.isBackground) {
                output.writeBool(2, this.isBackground);
            }
            if (this.sid != 0L) {
                output.writeInt64(3, this.sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inactive) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.inactive);
            }
            if (this.isBackground) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isBackground);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.sid);
            }
            return size;
        }

        @Override
        public UserHeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.inactive = input.readBool();
                        break;
                    }
                    case 16: {
                        this.isBackground = input.readBool();
                        break;
                    }
                    case 24: {
                        this.sid = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserHeartbeatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserHeartbeatReq(), data);
        }

        public static UserHeartbeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserHeartbeatReq().mergeFrom(input);
        }
    }

    public static final class UserHeartbeatResp extends MessageNano {
        private static volatile UserHeartbeatResp[] _emptyArray;

        public static UserHeartbeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserHeartbeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public long nowTime;

        public UserHeartbeatResp() {
            clear();
        }

        public UserHeartbeatResp clear() {
            code = 0;
            message = "";
            nowTime = 0L;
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
            if (this.nowTime != 0L) {
                output.writeInt64(3, this.nowTime);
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
            if (this.nowTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.nowTime);
            }
            return size;
        }

        @Override
        public UserHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.nowTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserHeartbeatResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserHeartbeatResp(), data);
        }

        public static UserHeartbeatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserHeartbeatResp().mergeFrom(input);
        }
    }

    public static final class UserInfo extends MessageNano {
        private static volatile UserInfo[] _emptyArray;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long uno;
        public String nickName;
        public String avatarUrl;
        public String oldAvatarUrl;
        public int avatarStatus;
        public int gender;
        public long birthday;
        public int age;
        public String country;
        public String province;
        public String city;
        public String location;
        public String hometown;
        public String userLanguage;
        public String transLang;
        public String aboutMe;
        public int height;
        public int weight;
        public String income;
        public String education;
        public String religion;
        public Occupation occupation;
        public int maritalStatus;
        public int emotionStatus;
        public int appointmentStatus;
        public int residenceStatus;
        public int bmarriageCohabitation;
        public int buyhouseStatus;
        public int buycarStatus;
        public int datingGender;
        public Interest[] interests;
        public Personality[] personalities;
        public MultiMedia[] photoWall;
        public MultiMedia[] voiceCard;
        public int userStatus;
        public int userType;
        public long createTime;
        public String remarkName;
        public int identificationStatus;
        public int ageIdentificationStatus;
        public int rechargeStatus;
        public int partnerType;
        public int level;
        public long sid;
        public boolean logOff;
        public int forbidStatus;
        public String weChat;
        public ThirdPartyMultiMedia instagram;
        public com.velsanor.proto.nano.VelsanorVip.VipLevelInfo vipLevelInfo;
        public PayGrowth payGrowth;
        public Medal[] medals;
        public com.velsanor.proto.nano.FindYouPrivilege.Tag tag;
        public AvatarFrame[] avatarFrames;
        public VideoFrame[] videoFrames;
        public EntranceEffect[] entranceEffects;
        public com.velsanor.proto.nano.FindYouPrivilege.ChatBubble[] chatBubbles;
        public java.util.Map<Integer, ProfileItemAuditStatus> profileItemsAuditStatuMap;

        public UserInfo() {
            clear();
        }

        public UserInfo clear() {
            uid = 0L;
            uno = 0L;
            nickName = "";
            avatarUrl = "";
            oldAvatarUrl = "";
            avatarStatus = 0;
            gender = 0;
            birthday = 0L;
            age = 0;
            country = "";
            province = "";
            city = "";
            location = "";
            hometown = "";
            userLanguage = "";
            transLang = "";
            aboutMe = "";
            height = 0;
            weight = 0;
            income = "";
            education = "";
            religion = "";
            occupation = null;
            maritalStatus = 0;
            emotionStatus = 0;
            appointmentStatus = 0;
            residenceStatus = 0;
            bmarriageCohabitation = 0;
            buyhouseStatus = 0;
            buycarStatus = 0;
            datingGender = 0;
            interests = Interest.emptyArray();
            personalities = Personality.emptyArray();
            photoWall = MultiMedia.emptyArray();
            voiceCard = MultiMedia.emptyArray();
            userStatus = 0;
            userType = 0;
            createTime = 0L;
            remarkName = "";
            identificationStatus = 0;
            ageIdentificationStatus = 0;
            rechargeStatus = 0;
            partnerType = 0;
            level = 0;
            sid = 0L;
            logOff = false;
            forbidStatus = 0;
            weChat = "";
            instagram = null;
            vipLevelInfo = null;
            payGrowth = null;
            medals = Medal.emptyArray();
            tag = null;
            avatarFrames = AvatarFrame.emptyArray();
            videoFrames = VideoFrame.emptyArray();
            entranceEffects = EntranceEffect.emptyArray();
            chatBubbles = com.velsanor.proto.nano.FindYouPrivilege.ChatBubble.emptyArray();
            profileItemsAuditStatuMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.uno != 0L) {
                output.writeInt64(2, this.uno);
            }
            if (!this.nickName.equals("")) {
                output.writeString(3, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(4, this.avatarUrl);
            }
            if (!this.oldAvatarUrl.equals("")) {
                output.writeString(5, this.oldAvatarUrl);
            }
            if (this.avatarStatus != 0) {
                output.writeInt32(6, this.avatarStatus);
            }
            if (this.gender != 0) {
                output.writeInt32(7, this.gender);
            }
            if (this.birthday != 0L) {
                output.writeInt64(8, this.birthday);
            }
            if (this.age != 0) {
                output.writeInt32(9, this.age);
            }
            if (!this.country.equals("")) {
                output.writeString(10, this.country);
            }
            if (!this.province.equals("")) {
                output.writeString(11, this.province);
            }
            if (!this.city.equals("")) {
                output.writeString(12, this.city);
            }
            if (!this.location.equals("")) {
                output.writeString(13, this.location);
            }
            if (!this.hometown.equals("")) {
                output.writeString(14, this.hometown);
            }
            if (!this.userLanguage.equals("")) {
                output.writeString(15, this.userLanguage);
            }
            if (!this.transLang.equals("")) {
                output.writeString(16, this.transLang);
            }
            if (!this.aboutMe.equals("")) {
                output.writeString(17, this.aboutMe);
            }
            if (this.height != 0) {
                output.writeInt32(18, this.height);
            }
            if (this.weight != 0) {
                output.writeInt32(19, this.weight);
            }
            if (!this.income.equals("")) {
                output.writeString(20, this.income);
            }
            if (!this.education.equals("")) {
                output.writeString(21, this.education);
            }
            if (!this.religion.equals("")) {
                output.writeString(22, this.religion);
            }
            if (this.occupation != null) {
                output.writeMessage(23, this.occupation);
            }
            if (this.maritalStatus != 0) {
                output.writeInt32(24, this.maritalStatus);
            }
            if (this.emotionStatus != 0) {
                output.writeInt32(25, this.emotionStatus);
            }
            if (this.appointmentStatus != 0) {
                output.writeInt32(26, this.appointmentStatus);
            }
            if (this.residenceStatus != 0) {
                output.writeInt32(27, this.residenceStatus);
            }
            if (this.bmarriageCohabitation != 0) {
                output.writeInt32(28, this.bmarriageCohabitation);
            }
            if (this.buyhouseStatus != 0) {
                output.writeInt32(29, this.buyhouseStatus);
            }
            if (this.buycarStatus != 0) {
                output.writeInt32(30, this.buycarStatus);
            }
            if (this.datingGender != 0) {
                output.writeInt32(31, this.datingGender);
            }
            if (this.interests != null && this.interests.length > 0) {
                for (int i = 0; i < this.interests.length; i++) {
                    Interest element = this.interests[i];
                    if (element != null) {
                        output.writeMessage(32, element);
                    }
                }
            }
            if (this.personalities != null && this.personalities.length > 0) {
                for (int i = 0; i < this.personalities.length; i++) {
                    Personality element = this.personalities[i];
                    if (element != null) {
                        output.writeMessage(33, element);
                    }
                }
            }
            if (this.photoWall != null && this.photoWall.length > 0) {
                for (int i = 0; i < this.photoWall.length; i++) {
                    MultiMedia element = this.photoWall[i];
                    if (element != null) {
                        output.writeMessage(34, element);
                    }
                }
            }
            if (this.voiceCard != null && this.voiceCard.length > 0) {
                for (int i = 0; i < this.voiceCard.length; i++) {
                    MultiMedia element = this.voiceCard[i];
                    if (element != null) {
                        output.writeMessage(35, element);
                    }
                }
            }
            if (this.userStatus != 0) {
                output.writeInt32(36, this.userStatus);
            }
            if (this.userType != 0) {
                output.writeInt32(37, this.userType);
            }
            if (this.createTime != 0L) {
                output.writeInt64(38, this.createTime);
            }
            if (!this.remarkName.equals("")) {
                output.writeString(39, this.remarkName);
            }
            if (this.identificationStatus != 0) {
                output.writeInt32(40, this.identificationStatus);
            }
            if (this.ageIdentificationStatus != 0) {
                output.writeInt32(41, this.ageIdentificationStatus);
            }
            if (this.rechargeStatus != 0) {
                output.writeInt32(42, this.rechargeStatus);
            }
            if (this.partnerType != 0) {
                output.writeInt32(43, this.partnerType);
            }
            if (this.level != 0) {
                output.writeInt32(44, this.level);
            }
            if (this.sid != 0L) {
                output.writeInt64(45, this.sid);
            }
            if (this.logOff) {
                output.writeBool(46, this.logOff);
            }
            if (this.forbidStatus != 0) {
                output.writeInt32(47, this.forbidStatus);
            }
            if (!this.weChat.equals("")) {
                output.writeString(48, this.weChat);
            }
            if (this.instagram != null) {
                output.writeMessage(49, this.instagram);
            }
            if (this.vipLevelInfo != null) {
                output.writeMessage(50, this.vipLevelInfo);
            }
            if (this.payGrowth != null) {
                output.writeMessage(51, this.payGrowth);
            }
            if (this.medals != null && this.medals.length > 0) {
                for (int i = 0; i < this.medals.length; i++) {
                    Medal element = this.medals[i];
                    if (element != null) {
                        output.writeMessage(52, element);
                    }
                }
            }
            if (this.tag != null) {
                output.writeMessage(53, this.tag);
            }
            if (this.avatarFrames != null && this.avatarFrames.length > 0) {
                for (int i = 0; i < this.avatarFrames.length; i++) {
                    AvatarFrame element = this.avatarFrames[i];
                    if (element != null) {
                        output.writeMessage(54, element);
                    }
                }
            }
            if (this.videoFrames != null && this.videoFrames.length > 0) {
                for (int i = 0; i < this.videoFrames.length; i++) {
                    VideoFrame element = this.videoFrames[i];
                    if (element != null) {
                        output.writeMessage(55, element);
                    }
                }
            }
            if (this.entranceEffects != null && this.entranceEffects.length > 0) {
                for (int i = 0; i < this.entranceEffects.length; i++) {
                    EntranceEffect element = this.entranceEffects[i];
                    if (element != null) {
                        output.writeMessage(56, element);
                    }
                }
            }
            if (this.chatBubbles != null && this.chatBubbles.length > 0) {
                for (int i = 0; i < this.chatBubbles.length; i++) {
                    com.velsanor.proto.nano.FindYouPrivilege.ChatBubble element = this.chatBubbles[i];
                    if (element != null) {
                        output.writeMessage(57, element);
                    }
                }
            }
            if (this.profileItemsAuditStatuMap != null) {
                InternalNano.serializeMapField(output, this.profileItemsAuditStatuMap, 58, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.uno != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uno);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.nickName);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
            }
            if (!this.oldAvatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.oldAvatarUrl);
            }
            if (this.avatarStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.avatarStatus);
            }
            if (this.gender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.gender);
            }
            if (this.birthday != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.birthday);
            }
            if (this.age != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.age);
            }
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.country);
            }
            if (!this.province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.province);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.city);
            }
            if (!this.location.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.location);
            }
            if (!this.hometown.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.hometown);
            }
            if (!this.userLanguage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.userLanguage);
            }
            if (!this.transLang.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.transLang);
            }
            if (!this.aboutMe.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.aboutMe);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, this.height);
            }
            if (this.weight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, this.weight);
            }
            if (!this.income.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.income);
            }
            if (!this.education.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.education);
            }
            if (!this.religion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.religion);
            }
            if (this.occupation != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, this.occupation);
            }
            if (this.maritalStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, this.maritalStatus);
            }
            if (this.emotionStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, this.emotionStatus);
            }
            if (this.appointmentStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, this.appointmentStatus);
            }
            if (this.residenceStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(27, this.residenceStatus);
            }
            if (this.bmarriageCohabitation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(28, this.bmarriageCohabitation);
            }
            if (this.buyhouseStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, this.buyhouseStatus);
            }
            if (this.buycarStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, this.buycarStatus);
            }
            if (this.datingGender != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(31, this.datingGender);
            }
            if (this.interests != null && this.interests.length > 0) {
                for (int i = 0; i < this.interests.length; i++) {
                    Interest element = this.interests[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(32, element);
                    }
                }
            }
            if (this.personalities != null && this.personalities.length > 0) {
                for (int i = 0; i < this.personalities.length; i++) {
                    Personality element = this.personalities[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(33, element);
                    }
                }
            }
            if (this.photoWall != null && this.photoWall.length > 0) {
                for (int i = 0; i < this.photoWall.length; i++) {
                    MultiMedia element = this.photoWall[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(34, element);
                    }
                }
            }
            if (this.voiceCard != null && this.voiceCard.length > 0) {
                for (int i = 0; i < this.voiceCard.length; i++) {
                    MultiMedia element = this.voiceCard[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(35, element);
                    }
                }
            }
            if (this.userStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(36, this.userStatus);
            }
            if (this.userType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(37, this.userType);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(38, this.createTime);
            }
            if (!this.remarkName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(39, this.remarkName);
            }
            if (this.identificationStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(40, this.identificationStatus);
            }
            if (this.ageIdentificationStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(41, this.ageIdentificationStatus);
            }
            if (this.rechargeStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(42, this.rechargeStatus);
            }
            if (this.partnerType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(43, this.partnerType);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(44, this.level);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(45, this.sid);
            }
            if (this.logOff) {
                size += CodedOutputByteBufferNano.computeBoolSize(46, this.logOff);
            }
            if (this.forbidStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(47, this.forbidStatus);
            }
            if (!this.weChat.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(48, this.weChat);
            }
            if (this.instagram != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(49, this.instagram);
            }
            if (this.vipLevelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(50, this.vipLevelInfo);
            }
            if (this.payGrowth != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(51, this.payGrowth);
            }
            if (this.medals != null && this.medals.length > 0) {
                for (int i = 0; i < this.medals.length; i++) {
                    Medal element = this.medals[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(52, element);
                    }
                }
            }
            if (this.tag != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(53, this.tag);
            }
            if (this.avatarFrames != null && this.avatarFrames.length > 0) {
                for (int i = 0; i < this.avatarFrames.length; i++) {
                    AvatarFrame element = this.avatarFrames[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(54, element);
                    }
                }
            }
            if (this.videoFrames != null && this.videoFrames.length > 0) {
                for (int i = 0; i < this.videoFrames.length; i++) {
                    VideoFrame element = this.videoFrames[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(55, element);
                    }
                }
            }
            if (this.entranceEffects != null && this.entranceEffects.length > 0) {
                for (int i = 0; i < this.entranceEffects.length; i++) {
                    EntranceEffect element = this.entranceEffects[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(56, element);
                    }
                }
            }
            if (this.chatBubbles != null && this.chatBubbles.length > 0) {
                for (int i = 0; i < this.chatBubbles.length; i++) {
                    com.velsanor.proto.nano.FindYouPrivilege.ChatBubble element = this.chatBubbles[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(57, element);
                    }
                }
            }
            if (this.profileItemsAuditStatuMap != null) {
                size += InternalNano.computeMapFieldSize(this.profileItemsAuditStatuMap, 58, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uno = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 34: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.oldAvatarUrl = input.readString();
                        break;
                    }
                    case 48: {
                        this.avatarStatus = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.gender = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.birthday = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.age = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.country = input.readString();
                        break;
                    }
                    case 90: {
                        this.province = input.readString();
                        break;
                    }
                    case 98: {
                        this.city = input.readString();
                        break;
                    }
                    case 106: {
                        this.location = input.readString();
                        break;
                    }
                    case 114: {
                        this.hometown = input.readString();
                        break;
                    }
                    case 122: {
                        this.userLanguage = input.readString();
                        break;
                    }
                    case 130: {
                        this.transLang = input.readString();
                        break;
                    }
                    case 138: {
                        this.aboutMe = input.readString();
                        break;
                    }
                    case 144: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 152: {
                        this.weight = input.readInt32();
                        break;
                    }
                    case 162: {
                        this.income = input.readString();
                        break;
                    }
                    case 170: {
                        this.education = input.readString();
                        break;
                    }
                    case 178: {
                        this.religion = input.readString();
                        break;
                    }
                    case 186: {
                        if (this.occupation == null) {
                            this.occupation = new Occupation();
                        }
                        input.readMessage(this.occupation);
                        break;
                    }
                    case 192: {
                        this.maritalStatus = input.readInt32();
                        break;
                    }
                    case 200: {
                        this.emotionStatus = input.readInt32();
                        break;
                    }
                    case 208: {
                        this.appointmentStatus = input.readInt32();
                        break;
                    }
                    case 216: {
                        this.residenceStatus = input.readInt32();
                        break;
                    }
                    case 224: {
                        this.bmarriageCohabitation = input.readInt32();
                        break;
                    }
                    case 232: {
                        this.buyhouseStatus = input.readInt32();
                        break;
                    }
                    case 240: {
                        this.buycarStatus = input.readInt32();
                        break;
                    }
                    case 248: {
                        this.datingGender = input.readInt32();
                        break;
                    }
                    case 258: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 258);
                        int i = this.interests == null ? 0 : this.interests.length;
                        Interest[] newArray = new Interest[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.interests, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Interest();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Interest();
                        input.readMessage(newArray[i]);
                        this.interests = newArray;
                        break;
                    }
                    case 266: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 266);
                        int i = this.personalities == null ? 0 : this.personalities.length;
                        Personality[] newArray = new Personality[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.personalities, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Personality();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Personality();
                        input.readMessage(newArray[i]);
                        this.personalities = newArray;
                        break;
                    }
                    case 274: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 274);
                        int i = this.photoWall == null ? 0 : this.photoWall.length;
                        MultiMedia[] newArray = new MultiMedia[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.photoWall, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MultiMedia();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MultiMedia();
                        input.readMessage(newArray[i]);
                        this.photoWall = newArray;
                        break;
                    }
                    case 282: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 282);
                        int i = this.voiceCard == null ? 0 : this.voiceCard.length;
                        MultiMedia[] newArray = new MultiMedia[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.voiceCard, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MultiMedia();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MultiMedia();
                        input.readMessage(newArray[i]);
                        this.voiceCard = newArray;
                        break;
                    }
                    case 288: {
                        this.userStatus = input.readInt32();
                        break;
                    }
                    case 296: {
                        this.userType = input.readInt32();
                        break;
                    }
                    case 304: {
                        this.createTime = input.readInt64();
                        break;
                    }
                    case 314: {
                        this.remarkName = input.readString();
                        break;
                    }
                    case 320: {
                        this.identificationStatus = input.readInt32();
                        break;
                    }
                    case 328: {
                        this.ageIdentificationStatus = input.readInt32();
                        break;
                    }
                    case 336: {
                        this.rechargeStatus = input.readInt32();
                        break;
                    }
                    case 344: {
                        this.partnerType = input.readInt32();
                        break;
                    }
                    case 352: {
                        this.level = input.readInt32();
                        break;
                    }
                    case 360: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 368: {
                        this.logOff = input.readBool();
                        break;
                    }
                    case 376: {
                        this.forbidStatus = input.readInt32();
                        break;
                    }
                    case 386: {
                        this.weChat = input.readString();
                        break;
                    }
                    case 394: {
                        if (this.instagram == null) {
                            this.instagram = new ThirdPartyMultiMedia();
                        }
                        input.readMessage(this.instagram);
                        break;
                    }
                    case 402: {
                        if (this.vipLevelInfo == null) {
                            this.vipLevelInfo = new com.velsanor.proto.nano.VelsanorVip.VipLevelInfo();
                        }
                        input.readMessage(this.vipLevelInfo);
                        break;
                    }
                    case 410: {
                        if (this.payGrowth == null) {
                            this.payGrowth = new PayGrowth();
                        }
                        input.readMessage(this.payGrowth);
                        break;
                    }
                    case 418: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 418);
                        int i = this.medals == null ? 0 : this.medals.length;
                        Medal[] newArray = new Medal[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.medals, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Medal();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Medal();
                        input.readMessage(newArray[i]);
                        this.medals = newArray;
                        break;
                    }
                    case 426: {
                        if (this.tag == null) {
                            this.tag = new com.velsanor.proto.nano.FindYouPrivilege.Tag();
                        }
                        input.readMessage(this.tag);
                        break;
                    }
                    case 434: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 434);
                        int i = this.avatarFrames == null ? 0 : this.avatarFrames.length;
                        AvatarFrame[] newArray = new AvatarFrame[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.avatarFrames, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AvatarFrame();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AvatarFrame();
                        input.readMessage(newArray[i]);
                        this.avatarFrames = newArray;
                        break;
                    }
                    case 442: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 442);
                        int i = this.videoFrames == null ? 0 : this.videoFrames.length;
                        VideoFrame[] newArray = new VideoFrame[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.videoFrames, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new VideoFrame();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new VideoFrame();
                        input.readMessage(newArray[i]);
                        this.videoFrames = newArray;
                        break;
                    }
                    case 450: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 450);
                        int i = this.entranceEffects == null ? 0 : this.entranceEffects.length;
                        EntranceEffect[] newArray = new EntranceEffect[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.entranceEffects, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EntranceEffect();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new EntranceEffect();
                        input.readMessage(newArray[i]);
                        this.entranceEffects = newArray;
                        break;
                    }
                    case 458: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 458);
                        int i = this.chatBubbles == null ? 0 : this.chatBubbles.length;
                        com.velsanor.proto.nano.FindYouPrivilege.ChatBubble[] newArray = new com.velsanor.proto.nano.FindYouPrivilege.ChatBubble[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.chatBubbles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.velsanor.proto.nano.FindYouPrivilege.ChatBubble();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new com.velsanor.proto.nano.FindYouPrivilege.ChatBubble();
                        input.readMessage(newArray[i]);
                        this.chatBubbles = newArray;
                        break;
                    }
                    case 466: {
                        this.profileItemsAuditStatuMap = InternalNano.mergeMapEntry(input, this.profileItemsAuditStatuMap, mapFactory, InternalNano.TYPE_INT32, InternalNano.TYPE_MESSAGE, new ProfileItemAuditStatus(), 8, 18);
                        break;
                    }
                }
            }
        }

        public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    public static final class UserVisitor extends MessageNano {
        private static volatile UserVisitor[] _emptyArray;

        public static UserVisitor[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserVisitor[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfo userInfo;
        public long visitTime;

        public UserVisitor() {
            clear();
        }

        public UserVisitor clear() {
            userInfo = null;
            visitTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userInfo != null) {
                output.writeMessage(1, this.userInfo);
            }
            if (this.visitTime != 0L) {
                output.writeInt64(2, this.visitTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userInfo);
            }
            if (this.visitTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.visitTime);
            }
            return size;
        }

        @Override
        public UserVisitor mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                    case 16: {
                        this.visitTime = input.readInt64();
                        break;
                    }
                }
            }
        }

        public static UserVisitor parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserVisitor(), data);
        }

        public static UserVisitor parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserVisitor().mergeFrom(input);
        }
    }

    public static final class VideoFrame extends MessageNano {
        private static volatile VideoFrame[] _emptyArray;

        public static VideoFrame[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoFrame[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String rectangleUrl;
        public String squareUrl;

        public VideoFrame() {
            clear();
        }

        public VideoFrame clear() {
            rectangleUrl = "";
            squareUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.rectangleUrl.equals("")) {
                output.writeString(1, this.rectangleUrl);
            }
            if (!this.squareUrl.equals("")) {
                output.writeString(2, this.squareUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.rectangleUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.rectangleUrl);
            }
            if (!this.squareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.squareUrl);
            }
            return size;
        }

        @Override
        public VideoFrame mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.rectangleUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.squareUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static VideoFrame parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoFrame(), data);
        }

        public static VideoFrame parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VideoFrame().mergeFrom(input);
        }
    }

    public static final class VoiceCardGuide extends MessageNano {
        private static volatile VoiceCardGuide[] _emptyArray;

        public static VoiceCardGuide[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoiceCardGuide[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String content;
        public String title;

        public VoiceCardGuide() {
            clear();
        }

        public VoiceCardGuide clear() {
            content = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            return size;
        }

        @Override
        public VoiceCardGuide mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.title = input.readString();
                        break;
                    }
                }
            }
        }

        public static VoiceCardGuide parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoiceCardGuide(), data);
        }

        public static VoiceCardGuide parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoiceCardGuide().mergeFrom(input);
        }
    }

    public static final class VoiceCardGuideBase extends MessageNano {
        private static volatile VoiceCardGuideBase[] _emptyArray;

        public static VoiceCardGuideBase[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoiceCardGuideBase[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VoiceCardGuideBase() {
            clear();
        }

        public VoiceCardGuideBase clear() {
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
        public VoiceCardGuideBase mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static VoiceCardGuideBase parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoiceCardGuideBase(), data);
        }

        public static VoiceCardGuideBase parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoiceCardGuideBase().mergeFrom(input);
        }
    }

    public static final class YouthMode extends MessageNano {
        private static volatile YouthMode[] _emptyArray;

        public static YouthMode[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new YouthMode[0];
                    }
                }
            }
            return _emptyArray;
        }

        public YouthMode() {
            clear();
        }

        public YouthMode clear() {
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
        public YouthMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static YouthMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new YouthMode(), data);
        }

        public static YouthMode parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new YouthMode().mergeFrom(input);
        }
    }
}
