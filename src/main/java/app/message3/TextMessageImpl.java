/*
 * Implements a text chat message as mutable public fields behind TextMessage's getters, with the
 * type fixed to TEXT on creation. Equality and the hash code use only uuid. Two messages with the
 * same uuid are therefore equal even if their text or timestamp differ, and two messages with null
 * uuids are also equal.
 */
package app.message3;

import com.syroren.im.model.message.MessageType;
import com.syroren.im.model.message.TextMessage;

import java.util.Map;

public class TextMessageImpl extends TextMessage {
    public String uuid;
    public MessageType messageType = MessageType.TEXT;
    public long timestamp;
    /**
     * Stays null until setExtra is called; the map is stored and returned by reference, not
     * copied.
     */
    public Map<String, String> extra;
    public String text;

    public TextMessageImpl(String uuid, long timestamp, String text) {
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.text = text;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public MessageType getMessageType() {
        return messageType;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "TextMessageImpl{" +
                "uuid='" + uuid + '\'' +
                ", messageType=" + messageType +
                ", timestamp=" + timestamp +
                ", extra=" + extra +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextMessageImpl that = (TextMessageImpl) o;
        // Agrees with hashCode, which also uses only uuid, so equal messages land in the same hash
        // bucket.
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

}
