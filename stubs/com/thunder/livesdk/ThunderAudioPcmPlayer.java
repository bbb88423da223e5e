// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderAudioPcmPlayer: plays PCM that it pulls from
// its event callback. The stand-in has no speaker: while playing it pulls 20 ms buffers at the real
// rate (so the caller's progress advances) and reports their volume, and drops the data; a pull whose callback
// throws gives no data that round.
package com.thunder.livesdk;

import java.nio.ByteBuffer;

public class ThunderAudioPcmPlayer {
    private int sampleRate = 44100;
    private int channels = 2;
    private int playVolume = 100;
    private boolean publish;
    private boolean volumeIndication;
    private int volumeInterval = 200;
    private volatile IThunderAudioPcmPlayerEventCallback callback;
    private volatile boolean opened;
    private volatile Thread pump;

    public void open(int sampleRate, int channels) {
        this.sampleRate = sampleRate > 0 ? sampleRate : 44100;
        this.channels = channels > 0 ? channels : 2;
        opened = true;
    }

    public void setPlayerEventCallback(IThunderAudioPcmPlayerEventCallback callback) {
        this.callback = callback;
    }

    public void enableVolumeIndication(boolean enable, int interval) {
        volumeIndication = enable;
        volumeInterval = Math.max(interval, 20);
    }

    public void enablePublish(boolean publish) {
        this.publish = publish;
    }

    public boolean isPublishing() {
        return publish;
    }

    public void setPlayVolume(int volume) {
        playVolume = Math.max(0, Math.min(volume, 100));
    }

    public int getPlayVolume() {
        return playVolume;
    }

    public synchronized void play() {
        if (!opened || pump != null) return;
        Thread t = new Thread(this::pumpLoop, "ThunderAudioPcmPlayer");
        t.setDaemon(true);
        pump = t;
        t.start();
    }

    public boolean isPlaying() {
        return pump != null;
    }

    public synchronized void pause() {
        pump = null;
    }

    public synchronized void stop() {
        pump = null;
    }

    public synchronized void close() {
        pump = null;
        opened = false;
    }

    private void pumpLoop() {
        // 20 ms of 16-bit samples per pull.
        int bytes = sampleRate / 50 * channels * 2;
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        long played = 0;
        long lastReport = 0;
        while (pump == Thread.currentThread()) {
            IThunderAudioPcmPlayerEventCallback cb = callback;
            buffer.clear();
            int got;
            try {
                got = cb == null ? 0 : cb.onPullAudioPcmData(buffer);
            } catch (RuntimeException e) {
                // a callback that throws (the caller has no data yet) gives no data this round; the player goes on pulling
                got = 0;
            }
            if (got > 0) {
                played += got * 1000L / (sampleRate * channels * 2L);
                if (volumeIndication && cb != null && played - lastReport >= volumeInterval) {
                    lastReport = played;
                    cb.onAudioPcmVolumeInfo(peak(buffer, got) * playVolume / 100, played);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static long peak(ByteBuffer buffer, int len) {
        int max = 0;
        for (int i = 0; i + 1 < len && i + 1 < buffer.capacity(); i += 2) {
            int s = (short) ((buffer.get(i) & 0xff) | (buffer.get(i + 1) << 8));
            max = Math.max(max, Math.abs(s));
        }
        return max * 100L / 32768L;
    }
}
