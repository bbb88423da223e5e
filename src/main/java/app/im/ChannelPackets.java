/*
 * Defines three request packets for channel operations: join, send a message, and update channel
 * options. Each one extends HummerNative.RequestPacket and sets its own type code in the
 * constructor. Each constructor replaces a null channel id with one built from two empty strings,
 * so marshall can read identity and region without a null check. Each marshall pushes its fields
 * one after another and then returns the superclass result, so the order of the push calls fixes
 * the field layout.
 */
package app.im;

import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.channel.model.ChannelJoiningOptions;
import com.syroren.im.channel.model.ChannelType;
import com.syroren.im.channel.model.message.P2CMessageOptions;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.TextMessage;

public class ChannelPackets {

    public static class JoinChannelPacket extends HummerNative.RequestPacket {
        public long uid;
        public ChannelId channelId;
        public ChannelJoiningOptions joinOptions;
        public ChannelType channelType;

        public JoinChannelPacket(long uid, ChannelId channelId, ChannelType channelType, ChannelJoiningOptions joinOptions) {
            super();
            // Type code 601 marks this packet; the update and send packets use 602 and 603.
            this.type = 601;
            this.uid = uid;
            this.channelId = channelId == null ? new ChannelId("", "") : channelId;
            // A null options object becomes a default instance and a null type becomes
            // ChannelType.Channel, so marshall can call isSeqManualMode and getType safely.
            this.joinOptions = joinOptions == null ? new ChannelJoiningOptions() : joinOptions;
            this.channelType = channelType == null ? ChannelType.Channel : channelType;
        }

        @Override
        public byte[] marshall() {
            // Five fields, in order: uid, channel identity, region, channel type code,
            // manual-sequence flag.
            pushLong(uid);
            pushString(channelId.getIdentity());
            pushString(channelId.getRegion());
            pushInt(channelType.getType());
            pushBool(joinOptions.isSeqManualMode());
            return super.marshall();
        }

    }

    public static class SendMessagePacket extends HummerNative.RequestPacket {
        public long uid;
        public ChannelId channelId;
        public BaseMessage message;
        public P2CMessageOptions options;

        public SendMessagePacket(long uid, ChannelId channelId, BaseMessage message, P2CMessageOptions options) {
            super();
            this.type = 603;
            this.uid = uid;
            this.channelId = channelId == null ? new ChannelId("", "") : channelId;
            // Unlike channelId, message gets no default, so callers must pass a non-null message
            // for marshall to read its uuid, timestamp, type and extras.
            this.message = message;
            this.options = options;
        }

        @Override
        public byte[] marshall() {

            // The layout starts like the join packet with uid, identity and region, then adds the
            // message fields.
            pushLong(uid);
            pushString(channelId.getIdentity());
            pushString(channelId.getRegion());

            pushString(message.getUuid());
            pushLong(message.getTimestamp());
            pushInt(message.getMessageType().getType());
            pushMap(message.getExtra(), String.class);
            // Only text messages append a body, encoded as UTF-8; for any other message type the
            // packet ends after the extras map.
            if (message instanceof TextMessage) {
                pushString(((TextMessage) message).getText(), "UTF-8");
            }
            return super.marshall();
        }
    }

    public static class UpdateChannelPacket extends HummerNative.RequestPacket {
        public long uid;
        public ChannelId channelId;
        public ChannelType channelType;
        public boolean auditable;

        public UpdateChannelPacket(long uid, ChannelId channelId, ChannelType channelType, boolean auditable) {
            super();
            this.type = 602;
            this.uid = uid;
            this.channelId = channelId == null ? new ChannelId("", "") : channelId;
            // A null type defaults to ChannelType.Channel, the same default as JoinChannelPacket.
            this.channelType = channelType == null ? ChannelType.Channel : channelType;
            this.auditable = auditable;
        }

        @Override
        public byte[] marshall() {
            pushLong(uid);
            pushString(channelId.getIdentity());
            pushString(channelId.getRegion());
            pushInt(channelType.getType());
            // The auditable flag is the last field, after the channel type code.
            pushBool(auditable);
            return super.marshall();
        }
    }
}
