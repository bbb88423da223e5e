package com.syroren.im.model.chat.states;

import com.syroren.im.Error;
import com.syroren.im.model.chat.Message;

/** Not delivered; error says why. */
public class Failed extends Message.State {
    public final Error error;

    public Failed(Error error) {
        this.error = error;
    }
}
