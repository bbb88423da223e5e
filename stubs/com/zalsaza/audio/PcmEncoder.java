// Stand-in for the media SDK's (com.zalsaza, not served by any registry) PCM writer: 16-bit PCM samples
// into a WAV file (the header's sizes are filled in at close).
package com.zalsaza.audio;

import java.io.IOException;
import java.io.RandomAccessFile;

public class PcmEncoder {
    private RandomAccessFile file;
    private long dataBytes;
    private int sampleRate;
    private int channels;

    /** Starts the file at path; false when it cannot be created. */
    public boolean open(String path, int sampleRate, int channels) {
        try {
            this.sampleRate = sampleRate;
            this.channels = channels;
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            file.write(new byte[44]);
            dataBytes = 0;
            return true;
        } catch (IOException e) {
            file = null;
            return false;
        }
    }

    public void write(byte[] data, int offset, int length) {
        if (file == null) return;
        try {
            file.write(data, offset, length);
            dataBytes += length;
        } catch (IOException ignored) {
            // the sample is lost; close still writes a consistent header
        }
    }

    public void close() {
        if (file == null) return;
        try {
            file.seek(0);
            file.writeBytes("RIFF");
            file.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
            file.writeBytes("WAVEfmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) channels));
            file.writeInt(Integer.reverseBytes(sampleRate));
            file.writeInt(Integer.reverseBytes(sampleRate * channels * 2));
            file.writeShort(Short.reverseBytes((short) (channels * 2)));
            file.writeShort(Short.reverseBytes((short) 16));
            file.writeBytes("data");
            file.writeInt(Integer.reverseBytes((int) dataBytes));
            file.close();
        } catch (IOException ignored) {
            // nothing more can be done for the file
        } finally {
            file = null;
        }
    }
}
