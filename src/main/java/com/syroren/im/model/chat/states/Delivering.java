package com.syroren.im.model.chat.states;

import com.syroren.im.model.chat.Message;

/** On its way to the server. */
public class Delivering extends Message.State {
}
