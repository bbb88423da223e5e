package com.syroren.im.channel.model.message;

import java.util.HashMap;
import java.util.Map;

/** Options of one peer-to-channel message: extra values sent along. */
public class P2CMessageOptions {
    public Map<String, String> extras = new HashMap<>();
}
