package com.syroren.im.model.chat.contents;

import androidx.annotation.NonNull;

import com.syroren.im.model.chat.Content;

/** The translation of a text message: which message (its uuid), into which language, and the text. */
public class Translated extends Content {
    private final String sourceUUid;
    private final String language;
    private final String translatedText;

    public Translated(String sourceUUid, String language, String translatedText) {
        this.sourceUUid = sourceUUid;
        this.language = language;
        this.translatedText = translatedText;
    }

    public String getSourceUUid() {
        return sourceUUid;
    }

    public String getLanguage() {
        return language;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    @NonNull
    @Override
    public String toString() {
        return "Translated{" + sourceUUid + ", " + language + ", " + translatedText + "}";
    }
}
