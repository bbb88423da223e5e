package com.syroren.im.model.chat;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;

/**
 * The app's own content: a business type and its encoded payload.
 */
public class AppContent extends Content {
    /** wire type of AppContent; the business type travels inside */
    public static final int CODEC_TYPE = 6;

    private final int type;
    private final byte[] data;

    public AppContent(int type, byte[] data) {
        this.type = type;
        this.data = data == null ? new byte[0] : data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public Error validContent() {
        return type < 0 ? new Error(ErrorEnum.INVALID_PARAMETER, "Invalid AppContent type") : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppContent{type=" + type + ", size=" + data.length + "}";
    }

    public static void registerCodecs() {
        registerCodec(new Codec() {
            @Override
            public int type() {
                return CODEC_TYPE;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return AppContent.class;
            }

            @Override
            public byte[] encode(Content content) {
                AppContent c = (AppContent) content;
                return ContentCodecs.write(w -> {
                    w.writeInt(c.type);
                    ContentCodecs.writeBytes(w, c.data);
                });
            }

            @Override
            public Content decode(byte[] data) {
                return ContentCodecs.read(data, r -> new AppContent(r.readInt(), ContentCodecs.readBytes(r)));
            }
        });
    }
}
