/*
 * Holds the state a hardware decoder shares with native code (a MediaCodec, its buffer info and
 * its input and output buffer arrays, all left null here), plus two native methods that copy data
 * into a codec input buffer or into a video frame.
 */
package com.zalsaza.transcoder.codec;

import android.media.MediaCodec;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

@RequiresApi(api = 21)
public class MediaCodecDecoder {

    public MediaCodec.BufferInfo bufferInfo = null;
    public MediaCodec codec = null;

    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;


    public native int copyToMediaCodecBuffer(ByteBuffer byteBuffer, long size, boolean eof);

    public native int copyToVideoFrame(long dst, ByteBuffer byteBuffer, int width, int height, int linesize, int format, int rotate, long pkt_time);

    public static class EmptyHolder {
    }

    public final EmptyHolder emptyHolder = new EmptyHolder();
}
