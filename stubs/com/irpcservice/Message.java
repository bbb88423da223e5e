// Stand-in for the transport SDK's com.irpcservice.Message: the envelope of an answer or a push.
package com.irpcservice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Message {
    private final String context;
    private final String traceId;
    private final Map<String, String> headers;
    private final Body body;

    public Message(String context, String traceId, Map<String, String> headers, Body body) {
        this.context = context == null ? "" : context;
        this.traceId = traceId == null ? "" : traceId;
        this.headers = headers == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(headers));
        this.body = body;
    }

    /** The context string the request was sent with (empty for pushes). */
    public String getContext() {
        return context;
    }

    public String getTraceId() {
        return traceId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Body getBody() {
        return body;
    }

    /** The payload: encoded bytes and the name of their encoding ("protobuf" by default). */
    public static class Body {
        private final String proto;
        private final byte[] data;

        public Body(String proto, byte[] data) {
            this.proto = proto == null ? "" : proto;
            this.data = data == null ? new byte[0] : data;
        }

        public String getProto() {
            return proto;
        }

        public byte[] getData() {
            return data;
        }
    }
}
