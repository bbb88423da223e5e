package com.syroren.im.model.chat;

import java.util.HashMap;
import java.util.Map;

/** Options of one send: extra values the server receives along with the message. */
public class MessageOptions {
    public Map<String, String> extras = new HashMap<>();
}
