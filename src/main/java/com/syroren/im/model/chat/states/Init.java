package com.syroren.im.model.chat.states;

import com.syroren.im.model.chat.Message;

/** Created, not sent yet. */
public class Init extends Message.State {
}
