package com.yy.liveplatform.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the "lpfConfig" service: temporary (STS) credentials for uploading files to object storage.
 */
public interface LpfConfig {

    public static final class FileObj extends MessageNano {
        private static volatile FileObj[] _emptyArray;

        public static FileObj[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FileObj[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String fileName;
        public String url;
        public String httpDomain;

        public FileObj() {
            clear();
        }

        public FileObj clear() {
            fileName = "";
            url = "";
            httpDomain = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.fileName.equals("")) {
                output.writeString(1, this.fileName);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (!this.httpDomain.equals("")) {
                output.writeString(3, this.httpDomain);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.fileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.fileName);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (!this.httpDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.httpDomain);
            }
            return size;
        }

        @Override
        public FileObj mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.fileName = input.readString();
                        break;
                    }
                    case 18: {
                        this.url = input.readString();
                        break;
                    }
                    case 26: {
                        this.httpDomain = input.readString();
                        break;
                    }
                }
            }
        }

        public static FileObj parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileObj(), data);
        }

        public static FileObj parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FileObj().mergeFrom(input);
        }
    }

    public static final class OssStsConfig extends MessageNano {
        private static volatile OssStsConfig[] _emptyArray;

        public static OssStsConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OssStsConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String endpoint;
        public String bucket;
        public long expirationTimestamp;
        public FileObj[] fileObjs;

        public OssStsConfig() {
            clear();
        }

        public OssStsConfig clear() {
            accessKeyId = "";
            accessKeySecret = "";
            securityToken = "";
            endpoint = "";
            bucket = "";
            expirationTimestamp = 0L;
            fileObjs = FileObj.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.accessKeyId.equals("")) {
                output.writeString(1, this.accessKeyId);
            }
            if (!this.accessKeySecret.equals("")) {
                output.writeString(2, this.accessKeySecret);
            }
            if (!this.securityToken.equals("")) {
                output.writeString(3, this.securityToken);
            }
            if (!this.endpoint.equals("")) {
                output.writeString(4, this.endpoint);
            }
            if (!this.bucket.equals("")) {
                output.writeString(5, this.bucket);
            }
            if (this.expirationTimestamp != 0L) {
                output.writeInt64(6, this.expirationTimestamp);
            }
            if (this.fileObjs != null && this.fileObjs.length > 0) {
                for (int i = 0; i < this.fileObjs.length; i++) {
                    FileObj element = this.fileObjs[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.accessKeyId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.accessKeyId);
            }
            if (!this.accessKeySecret.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.accessKeySecret);
            }
            if (!this.securityToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.securityToken);
            }
            if (!this.endpoint.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.endpoint);
            }
            if (!this.bucket.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.bucket);
            }
            if (this.expirationTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.expirationTimestamp);
            }
            if (this.fileObjs != null && this.fileObjs.length > 0) {
                for (int i = 0; i < this.fileObjs.length; i++) {
                    FileObj element = this.fileObjs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public OssStsConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.accessKeyId = input.readString();
                        break;
                    }
                    case 18: {
                        this.accessKeySecret = input.readString();
                        break;
                    }
                    case 26: {
                        this.securityToken = input.readString();
                        break;
                    }
                    case 34: {
                        this.endpoint = input.readString();
                        break;
                    }
                    case 42: {
                        this.bucket = input.readString();
                        break;
                    }
                    case 48: {
                        this.expirationTimestamp = input.readInt64();
                        break;
                    }
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.fileObjs == null ? 0 : this.fileObjs.length;
                        FileObj[] newArray = new FileObj[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.fileObjs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FileObj();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new FileObj();
                        input.readMessage(newArray[i]);
                        this.fileObjs = newArray;
                        break;
                    }
                }
            }
        }

        public static OssStsConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OssStsConfig(), data);
        }

        public static OssStsConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OssStsConfig().mergeFrom(input);
        }
    }

    public static final class GetOssStsReqV2 extends MessageNano {
        private static volatile GetOssStsReqV2[] _emptyArray;

        public static GetOssStsReqV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOssStsReqV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String path;
        public String fileName;

        public GetOssStsReqV2() {
            clear();
        }

        public GetOssStsReqV2 clear() {
            path = "";
            fileName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.path.equals("")) {
                output.writeString(1, this.path);
            }
            if (!this.fileName.equals("")) {
                output.writeString(2, this.fileName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.path.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
            }
            if (!this.fileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.fileName);
            }
            return size;
        }

        @Override
        public GetOssStsReqV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        this.path = input.readString();
                        break;
                    }
                    case 18: {
                        this.fileName = input.readString();
                        break;
                    }
                }
            }
        }

        public static GetOssStsReqV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOssStsReqV2(), data);
        }

        public static GetOssStsReqV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOssStsReqV2().mergeFrom(input);
        }
    }

    public static final class GetOssStsRespV2 extends MessageNano {
        private static volatile GetOssStsRespV2[] _emptyArray;

        public static GetOssStsRespV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetOssStsRespV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;
        public String message;
        public OssStsConfig[] ossStsList;

        public GetOssStsRespV2() {
            clear();
        }

        public GetOssStsRespV2 clear() {
            code = 0;
            message = "";
            ossStsList = OssStsConfig.emptyArray();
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
            if (this.ossStsList != null && this.ossStsList.length > 0) {
                for (int i = 0; i < this.ossStsList.length; i++) {
                    OssStsConfig element = this.ossStsList[i];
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
            if (this.ossStsList != null && this.ossStsList.length > 0) {
                for (int i = 0; i < this.ossStsList.length; i++) {
                    OssStsConfig element = this.ossStsList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetOssStsRespV2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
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
                        int i = this.ossStsList == null ? 0 : this.ossStsList.length;
                        OssStsConfig[] newArray = new OssStsConfig[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ossStsList, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OssStsConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new OssStsConfig();
                        input.readMessage(newArray[i]);
                        this.ossStsList = newArray;
                        break;
                    }
                }
            }
        }

        public static GetOssStsRespV2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetOssStsRespV2(), data);
        }

        public static GetOssStsRespV2 parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetOssStsRespV2().mergeFrom(input);
        }
    }
}
