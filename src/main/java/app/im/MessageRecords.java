/*
 * Decodes a message notification into a MessageRecord that holds the channel id, the sender and
 * the message. The unmarshaller first passes the bytes to its superclass. It then pops channel
 * identity, region, user id, uuid, timestamp, type code and extras in a fixed order, and sets the
 * built record as its result.
 */
package app.im;

import app.message3.TextMessageImpl;

import com.syroren.im._internals.bridge.helper.NotificationPackets;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.MessageType;

import java.util.Map;

public class MessageRecords {

    public static class MessageUnmarshaller extends NotificationPackets.ResultPacket<MessageRecord> {

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            String channelId = popString();
            String channelRegion = popString();

            long userId = popLong();
            String uuid = popString();
            long timestamp = popLong();
            int type = popInt();

            Map<String, String> extras = popMap(String.class, String.class);

            // Stays null for any type other than TEXT, so the extras are then not attached and the
            // record's message can be null.
            BaseMessage message = null;
            if (type == MessageType.TEXT.getType()) {
                // The text body comes after the extras map and is read as UTF-8, matching how
                // SendMessagePacket writes it.
                String text = popString("UTF-8");
                message = new TextMessageImpl(uuid, timestamp, text);
                message.setExtra(extras);
            }

            MessageRecord messageRecord = new MessageRecord(new ChannelId(channelId, channelRegion), new User(userId), message);
            setResult(messageRecord);
        }
    }

    /**
     * Plain holder; message may be null when the unmarshaller met a non-text type.
     */
    public static class MessageRecord {
        public User user;
        public BaseMessage message;
        public ChannelId channelId;

        public MessageRecord(ChannelId channelId, User user, BaseMessage message) {
            this.channelId = channelId;
            this.user = user;
            this.message = message;
        }

        public User getUser() {
            return user;
        }

        public BaseMessage getMessage() {
            return message;
        }

        public ChannelId getChannelId() {
            return channelId;
        }
    }
}
