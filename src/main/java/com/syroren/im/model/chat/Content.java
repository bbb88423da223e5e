package com.syroren.im.model.chat;

import com.syroren.im.Error;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a message carries. Each kind registers a codec (registerCodecs) that turns it into a type
 * id and bytes for the wire and back.
 */
public class Content {

    /** Encodes and decodes one kind of content. */
    public interface Codec {
        int type();

        Class<? extends Content> contentClass();

        byte[] encode(Content content);

        Content decode(byte[] data);
    }

    private static final Map<Integer, Codec> byType = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Codec> byClass = new ConcurrentHashMap<>();

    public static void registerCodec(Codec codec) {
        byType.put(codec.type(), codec);
        byClass.put(codec.contentClass(), codec);
    }

    /** The wire type of content, -1 when its kind has no codec. */
    public static int typeOf(Content content) {
        Codec codec = content == null ? null : byClass.get(content.getClass());
        return codec == null ? -1 : codec.type();
    }

    /** The wire bytes of content, or null when its kind has no codec. */
    public static byte[] encode(Content content) {
        Codec codec = content == null ? null : byClass.get(content.getClass());
        return codec == null ? null : codec.encode(content);
    }

    /** Content from its wire form, or null for an unknown type. */
    public static Content decode(int type, byte[] data) {
        Codec codec = byType.get(type);
        return codec == null ? null : codec.decode(data);
    }

    /** null when the content can be sent, else why not. */
    public Error validContent() {
        return null;
    }
}
