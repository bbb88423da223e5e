package com.syroren.im.model.chat.contents;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.ContentCodecs;

/** A text message. */
public class Text extends Content {
    public static final int CODEC_TYPE = 1;

    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public Error validContent() {
        return text == null || text.isEmpty() ? new Error(ErrorEnum.INVALID_PARAMETER, "Empty Text") : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "Text{" + text + "}";
    }

    public static void registerCodecs() {
        registerCodec(new Codec() {
            @Override
            public int type() {
                return CODEC_TYPE;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Text.class;
            }

            @Override
            public byte[] encode(Content content) {
                return ContentCodecs.write(w -> ContentCodecs.writeString(w, ((Text) content).text));
            }

            @Override
            public Content decode(byte[] data) {
                return ContentCodecs.read(data, r -> new Text(ContentCodecs.readString(r)));
            }
        });
    }
}
