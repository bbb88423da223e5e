package com.syroren.im.model.chat.contents;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.ContentCodecs;

/** A picture, by the url it was uploaded to. The thumbnail is the same picture (no resizer here). */
public class Image extends Content {
    public static final int CODEC_TYPE = 2;

    private final String originUrl;
    private final String thumbUrl;
    private final int width;
    private final int height;

    public Image(String originUrl, String thumbUrl, int width, int height) {
        this.originUrl = originUrl;
        this.thumbUrl = thumbUrl;
        this.width = width;
        this.height = height;
    }

    public static Image create(@NonNull String url, int width, int height) {
        return new Image(url, url, width, height);
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public Error validContent() {
        return originUrl == null || originUrl.isEmpty() ? new Error(ErrorEnum.INVALID_PARAMETER, "Empty Image url") : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "Image{" + originUrl + ", " + width + "x" + height + "}";
    }

    public static void registerCodecs() {
        registerCodec(new Codec() {
            @Override
            public int type() {
                return CODEC_TYPE;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Image.class;
            }

            @Override
            public byte[] encode(Content content) {
                Image c = (Image) content;
                return ContentCodecs.write(w -> {
                    ContentCodecs.writeString(w, c.originUrl);
                    ContentCodecs.writeString(w, c.thumbUrl);
                    w.writeInt(c.width);
                    w.writeInt(c.height);
                });
            }

            @Override
            public Content decode(byte[] data) {
                return ContentCodecs.read(data, r -> new Image(ContentCodecs.readString(r), ContentCodecs.readString(r), r.readInt(), r.readInt()));
            }
        });
    }
}
