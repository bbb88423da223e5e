package com.syroren.im.model.message;

/** A BaseMessage that carries text. */
public abstract class TextMessage extends BaseMessage {
    public abstract String getText();
}
