package com.velsanor.proto.svc.liveplay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to livePlay.queryMyVideoStatusReq: videoStatus (1 none uploaded, 2 in review, 3 passed, 4 refused), its text, and the cover of the latest video.
 */
public final class QueryMyVideoStatusResp extends MessageNano {
    private static volatile QueryMyVideoStatusResp[] _emptyArray;

    public static QueryMyVideoStatusResp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryMyVideoStatusResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public int code;
    public String message;
    public int videoStatus;
    public String statusDesc;
    public String coverUrl;

    public QueryMyVideoStatusResp() {
        clear();
    }

    public QueryMyVideoStatusResp clear() {
        code = 0;
        message = "";
        videoStatus = 0;
        statusDesc = "";
        coverUrl = "";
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
        if (this.videoStatus != 0) {
            output.writeInt32(3, this.videoStatus);
        }
        if (!this.statusDesc.equals("")) {
            output.writeString(4, this.statusDesc);
        }
        if (!this.coverUrl.equals("")) {
            output.writeString(5, this.coverUrl);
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
        if (this.videoStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoStatus);
        }
        if (!this.statusDesc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.statusDesc);
        }
        if (!this.coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.coverUrl);
        }
        return size;
    }

    @Override
    public QueryMyVideoStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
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
                    this.videoStatus = input.readInt32();
                    break;
                }
                case 34: {
                    this.statusDesc = input.readString();
                    break;
                }
                case 42: {
                    this.coverUrl = input.readString();
                    break;
                }
            }
        }
    }

    public static QueryMyVideoStatusResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryMyVideoStatusResp(), data);
    }

    public static QueryMyVideoStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryMyVideoStatusResp().mergeFrom(input);
    }
}
