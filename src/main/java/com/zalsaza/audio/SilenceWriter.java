/*
 * Writes a given duration of 16-bit PCM silence through PcmEncoder, as 20 ms blocks of zero bytes
 * plus one shorter tail.
 */
package com.zalsaza.audio;

import java.util.Arrays;

public class SilenceWriter {

    public static void writeSilence(String path, int sampleRate, int channels, long lengthMs) {
        PcmEncoder pcmEnc = new PcmEncoder();
        pcmEnc.open(path, sampleRate, channels);
        int bytesPerSecond = sampleRate * channels * 2;
        // At 44100 Hz stereo: 176400 bytes per second, 3528 bytes per 20 ms block.
        int maxBufSize = bytesPerSecond * 20 / 1000;
        byte[] data = new byte[maxBufSize];
        Arrays.fill(data, (byte)0);
        while (lengthMs > 20) {
            pcmEnc.write(data, 0, maxBufSize);
            lengthMs -= 20;
        }
        // The loop leaves at most 20 ms, so the tail fits the buffer; 50 ms gives two blocks, then
        // 1764 bytes for the last 10 ms.
        long bytesLeft = bytesPerSecond * lengthMs / 1000;
        if (bytesLeft > 0) {
            pcmEnc.write(data, 0, (int) bytesLeft);
        }
        pcmEnc.close();
    }

    public static void writeSilenceDefaultFormat(String path, long lengthMs) {
        final int DEFAULT_SAMPLE_RATE = 44100;
        final int DEFAULT_CHANNELS = 2;
        writeSilence(path, DEFAULT_SAMPLE_RATE, DEFAULT_CHANNELS, lengthMs);
    }

}
