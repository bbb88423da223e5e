// Stand-in for the IM SDK's native bridge (com.syroren's native library is not served): the byte
// layout that the SDK's Java side and its native side exchange. Here both sides are Java: fields
// are written in order with a DataOutputStream (int 4 bytes, long 8, bool 1, strings and blocks
// length-prefixed, maps as a count and key/value strings) and read back in the same order.
package com.syroren.im._internals.bridge.marshall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Marshallable {
    private final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(outBytes);
    private DataInputStream in;

    /** The fields pushed so far. Subclasses push their fields, then call super.marshall(). */
    public byte[] marshall() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return outBytes.toByteArray();
    }

    /** Starts reading data. Subclasses call super.unmarshall(data), then pop their fields. */
    public void unmarshall(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
    }

    // ---- writing ----

    public void pushInt(int v) {
        try {
            out.writeInt(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pushLong(long v) {
        try {
            out.writeLong(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pushBool(boolean v) {
        try {
            out.writeBoolean(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pushBytes(byte[] v) {
        byte[] b = v == null ? new byte[0] : v;
        pushInt(b.length);
        try {
            out.write(b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pushString(String v) {
        pushBytes(v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8));
    }

    public void pushString(String v, String charset) {
        pushBytes(v == null ? new byte[0] : v.getBytes(Charset.forName(charset)));
    }

    /** A map of strings; values of another class are written with String.valueOf. */
    public void pushMap(Map<String, ?> map, Class<?> valueClass) {
        Map<String, ?> m = map == null ? new HashMap<String, Object>() : map;
        pushInt(m.size());
        for (Map.Entry<String, ?> e : m.entrySet()) {
            pushString(e.getKey());
            pushString(e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
    }

    // ---- reading ----

    public int popInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException("packet too short", e);
        }
    }

    public long popLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new IllegalStateException("packet too short", e);
        }
    }

    public boolean popBool() {
        try {
            return in.readBoolean();
        } catch (IOException e) {
            throw new IllegalStateException("packet too short", e);
        }
    }

    public byte[] popBytes() {
        int n = popInt();
        byte[] b = new byte[n];
        try {
            in.readFully(b);
        } catch (IOException e) {
            throw new IllegalStateException("packet too short", e);
        }
        return b;
    }

    public String popString() {
        return popString("UTF-8");
    }

    public String popString(String charset) {
        return new String(popBytes(), Charset.forName(charset));
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        int n = popInt();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            map.put((K) popString(), (V) popString());
        }
        return map;
    }

    /** Whether unread bytes remain. */
    public boolean hasMore() {
        try {
            return in != null && in.available() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- the same reads under the names the message packets use ----

    public int readInt() {
        return popInt();
    }

    public long readLong() {
        return popLong();
    }

    public String readString() {
        return popString();
    }

    public String readEncodedString(String charset) {
        return popString(charset);
    }

    public <K, V> Map<K, V> readMap(Class<K> keyClass, Class<V> valueClass) {
        return popMap(keyClass, valueClass);
    }

    /** Skips one length-prefixed block. */
    public void skipBlock() {
        popBytes();
    }

    /** A duration or sequence, in ms. */
    public long readDuration() {
        return popLong();
    }
}
