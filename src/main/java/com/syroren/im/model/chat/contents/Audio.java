package com.syroren.im.model.chat.contents;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.ContentCodecs;

/** A voice message: the uploaded file's url and its length in seconds. */
public class Audio extends Content {
    public static final int CODEC_TYPE = 3;

    private final String url;
    private final int duration;

    public Audio(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    public static Audio create(@NonNull String url, int duration) {
        return new Audio(url, duration);
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public Error validContent() {
        return url == null || url.isEmpty() ? new Error(ErrorEnum.INVALID_PARAMETER, "Empty Audio url") : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "Audio{" + url + ", " + duration + "}";
    }

    public static void registerCodecs() {
        registerCodec(new Codec() {
            @Override
            public int type() {
                return CODEC_TYPE;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Audio.class;
            }

            @Override
            public byte[] encode(Content content) {
                Audio c = (Audio) content;
                return ContentCodecs.write(w -> {
                    ContentCodecs.writeString(w, c.url);
                    w.writeInt(c.duration);
                });
            }

            @Override
            public Content decode(byte[] data) {
                return ContentCodecs.read(data, r -> new Audio(ContentCodecs.readString(r), r.readInt()));
            }
        });
    }
}
