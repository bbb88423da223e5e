// Stand-in for the group chat SDK's server push (outside code): the convene notice the group chat
// server sends a group's members ("voiceGroup" / "conveneNotice") when the group gathers in its room.
package com.norvino.voicegroup.standin;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ConveneNotice extends MessageNano {
    public String groupId;
    public String content;
    public String buttonText;
    /** Seconds; 0 or less: none. */
    public long timestamp;

    public ConveneNotice() {
        groupId = "";
        content = "";
        buttonText = "";
        timestamp = 0L;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!groupId.isEmpty()) output.writeString(1, groupId);
        if (!content.isEmpty()) output.writeString(2, content);
        if (!buttonText.isEmpty()) output.writeString(3, buttonText);
        if (timestamp != 0L) output.writeInt64(4, timestamp);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!groupId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (!content.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, content);
        if (!buttonText.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, buttonText);
        if (timestamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
        return size;
    }

    @Override
    public ConveneNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    groupId = input.readString();
                    break;
                case 18:
                    content = input.readString();
                    break;
                case 26:
                    buttonText = input.readString();
                    break;
                case 32:
                    timestamp = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
