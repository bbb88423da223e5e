/*
 * Wraps a native analysis object, referenced by a long handle where 0 means none, behind methods
 * that each lock on this instance so handle and flag changes never interleave with native calls.
 * initialize creates the object (freeing any earlier one) and release frees it; between them,
 * processData feeds PCM bytes in and getFrequencyData reads results out. The enabled flag gates
 * only feeding and reading frequency data; flush and volume calculation run whenever a handle
 * exists.
 */
package com.zalsaza.audio;

public class FFTProcessor {
    public long nativeHandle = 0;
    public boolean enabled = false;

    public void initialize(int windowSize) {
        synchronized (this) {
            if (0 != nativeHandle) {
                // Frees the previous native object before creating a new one, so re-initializing
                // does not leave it allocated.
                destroy(nativeHandle);
                nativeHandle = 0;
            }
            nativeHandle = create(windowSize);
        }
    }

    public int getFrequencyData(float[] buff, int count) {
        synchronized (this) {
            if (!enabled || 0 == nativeHandle) {
                // Disabled or uninitialized yields 0 entries rather than stale data.
                return 0;
            }
            return frequencyData(nativeHandle, buff, count);
        }
    }

    public void flushBuffer() {
        synchronized (this) {
            if (0 != nativeHandle) {
                flush(nativeHandle);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        synchronized (this) {
            this.enabled = enabled;
        }
    }

    public int getVolume(byte[] buf, int len, int ix, int channels) {
        synchronized (this) {
            if (0 != nativeHandle) {
                return calcVolume(nativeHandle, buf, len, ix, channels);
            }
            return 0;
        }
    }

    public void processData(byte[] buf, int len, int ix, int channels) {
        synchronized (this) {
            if (enabled && 0 != nativeHandle) {
                process(nativeHandle, buf, len, ix, channels);
            }
        }
    }

    public void release() {
        synchronized (this) {
            if (0 != nativeHandle) {
                destroy(nativeHandle);
                nativeHandle = 0;
            }
        }
    }

    public boolean isEnabled() {
        synchronized (this) {
            return enabled;
        }
    }

    private native long create(int wnd_size);
    private native void process(long handle, byte[] buf, int len, int ix, int channels);
    private native void flush(long handle);
    private native int frequencyData(long handle, float[] buf, int count);
    private native void destroy(long handle);
    private native int calcVolume(long handle, byte[] buf, int len, int ix, int channels);

}
