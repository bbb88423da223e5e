package com.syroren.im.model.chat.states;

import com.syroren.im.model.chat.Message;

import java.util.HashMap;
import java.util.Map;

/** Accepted and stored by the server; extraInfo holds what the server returned with it. */
public class Archived extends Message.State {
    public final Map<String, String> extraInfo;

    public Archived(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo == null ? new HashMap<String, String>() : extraInfo;
    }
}
