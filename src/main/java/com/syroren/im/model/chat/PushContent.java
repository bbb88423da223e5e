package com.syroren.im.model.chat;

/** What an offline receiver's push notification shows: title, text, payload and icon url. */
public class PushContent {
    private final String title;
    private final String content;
    private final byte[] payload;
    private final String iconUrl;

    public PushContent(String title, String content, byte[] payload, String iconUrl) {
        this.title = title;
        this.content = content;
        this.payload = payload;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
