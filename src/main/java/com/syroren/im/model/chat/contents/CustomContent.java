package com.syroren.im.model.chat.contents;

import androidx.annotation.NonNull;

import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.ContentCodecs;

/** Bytes the SDK does not look into. */
public class CustomContent extends Content {
    public static final int CODEC_TYPE = 5;

    private final byte[] data;

    public CustomContent(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomContent{size=" + data.length + "}";
    }

    /** Registers this codec and that of AppContent (the app's own custom content). */
    public static void registerCodecs() {
        com.syroren.im.model.chat.AppContent.registerCodecs();
        registerCodec(new Codec() {
            @Override
            public int type() {
                return CODEC_TYPE;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return CustomContent.class;
            }

            @Override
            public byte[] encode(Content content) {
                return ContentCodecs.write(w -> ContentCodecs.writeBytes(w, ((CustomContent) content).data));
            }

            @Override
            public Content decode(byte[] data) {
                return ContentCodecs.read(data, r -> new CustomContent(ContentCodecs.readBytes(r)));
            }
        });
    }
}
