package com.syroren.im.model.chat.store;

/** Whether the server keeps the message for the receiver's history (the default) or only delivers it. */
public class MessageStoreStrategy {
    public final boolean storeOnServer;

    public MessageStoreStrategy() {
        this(true);
    }

    public MessageStoreStrategy(boolean storeOnServer) {
        this.storeOnServer = storeOnServer;
    }
}
