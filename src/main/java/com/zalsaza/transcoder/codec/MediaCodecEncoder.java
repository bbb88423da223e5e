/*
 * Runs a hardware H.264 or HEVC encoder that takes frames from native code and returns encoded
 * packets to it. initCodec creates and configures the codec, rounding the output size down to the
 * encoder's alignment. startCodec starts the codec and two worker threads. The feed thread has
 * native code fill each input buffer with one frame, and the encode thread drains the output and
 * forwards each packet through the ffmpegHandle. Both loops run only while the volatile running
 * flag is set; errors clear the flag and report to the callback. stopSubThreads joins the threads,
 * and releaseCodec stops and frees the codec.
 */
package com.zalsaza.transcoder.codec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.zalsaza.toolbox.log.LogUtil2;
import com.zalsaza.transcoder.TranscodeTypes;
import com.zalsaza.transcoder.bridge.FFmpegNative;
import com.zalsaza.transcoder.util.JsonUtil2;

import java.nio.ByteBuffer;

/**
 * 硬编码器
 * 调用 mfLoadAVFrameToByteBuffer 把编码前的视频帧数据拷贝到 codec 的输入 byteBuffer 中
 * 调用 mfOnGetMediaCodecPacket 把编码后的数据交给 native 层
 */
@RequiresApi(api = 21)
public class MediaCodecEncoder {

    public static final String TAG = MediaCodecEncoder.class.getSimpleName();


    /**
     * Receives a code when processVideoPacket cannot forward a packet: either the packet's flags
     * value or its negative pts.
     */
    public interface MediaCodecEncoderCallback {
        void onError(int errCode);
    }

    /**
     * Limits of one encoder type read by queryCapability: the supported width range, the width and
     * height alignment steps, and the first accepted YUV 4:2:0 color format, or -1 if none is
     * found.
     */
    public static class CodecCapability {
        public final String mimeType;
        public Range<Integer> supportedWidths;

        public int widthAlignment;
        public int heightAlignment;

        public int colorFormat;

        @SuppressLint("DefaultLocale")
        public String describe() {
            return String.format("mineType=%s, widthRanges=%s, alignHeight=%d, alignWidth=%d colorFormat=%d",
                    mimeType, supportedWidths.toString(), heightAlignment, widthAlignment, colorFormat);
        }

        public CodecCapability(String mineType) {
            mimeType = mineType;
        }
    }

    /**
     * Static caches shared by every instance and filled lazily by alignSize. getColorFormat reads
     * them, so it must not run before alignSize has filled the cache for that type.
     */
    public static CodecCapability hevcCapability;
    public static CodecCapability avcCapability;

    public static CodecCapability queryCapability(MediaCodec codec, String mineType) {

        // Reads the capabilities of the codec instance that was already created, so that codec
        // must support mineType.
        MediaCodecInfo.CodecCapabilities capabilities = codec.getCodecInfo().getCapabilitiesForType(mineType);
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();

        CodecCapability codecCapability = new CodecCapability(mineType);

        codecCapability.supportedWidths = videoCapabilities.getSupportedWidths();
        codecCapability.widthAlignment = videoCapabilities.getWidthAlignment();
        codecCapability.heightAlignment = videoCapabilities.getHeightAlignment();

        // Stays -1 when neither YUV420 semi-planar nor planar is listed. Otherwise the first of
        // the two in the codec's list wins; for example, a list ordered [planar, semi-planar]
        // gives planar.
        int foundColor = -1;
        for (int colorFormat : capabilities.colorFormats) {
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ||
                    colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                foundColor = colorFormat;
                break;
            }
        }
        codecCapability.colorFormat = foundColor;

        LogUtil2.infoFormat(TAG, "getCodecInfo : %s", codecCapability.describe());

        return codecCapability;
    }

    /**
     * Checked by both worker loops on every pass. It is cleared by stopSubThreads and by the error
     * branches of processVideoPacket. Because it is volatile, the workers see the change without
     * locking.
     */
    public volatile boolean running = false;

    /**
     * Native transcoder pointer used by every FFmpegNative call the worker threads make; it is
     * zero until setFfmpegHandle runs.
     */
    public long ffmpegHandle;

    public MediaCodec codec;
    public Thread feedThread, encodeThread;

    public TranscodeTypes.Size alignedSize;

    /**
     * Bytes of the BUFFER_FLAG_CODEC_CONFIG packet, sent along with each key-frame packet; each
     * initCodec resets it to null.
     */
    public byte[] codecConfig = null;

    /**
     * Pts and size of the frame that native code wrote into an input buffer; the feed loop reuses
     * one instance.
     */
    public static class FrameInfo {
        public long pts;
        public long dataSize;

        public FrameInfo(long _dataSize, long _pts) {
            pts = _pts;
            dataSize = _dataSize;
        }
    }


    /**
     * Fills info in place from the JSON returned by mfLoadAVFrameToByteBuffer. Both keys must be
     * present: a missing key makes get return null, and getAsLong then throws.
     */
    public final void readFrameInfo(String jsonStr, FrameInfo info) {
        JsonObject jsonObject = JsonUtil2.fromJson(jsonStr, JsonObject.class);
        long dataSize = jsonObject.get("dataSize").getAsLong();
        long pts = jsonObject.get("pts").getAsLong();

        info.pts = pts;
        info.dataSize = dataSize;
    }

    /**
     * Rounds each dimension down to a multiple of its alignment using integer division; for
     * example, 1918x1080 with steps of 16 gives 1904x1072. Any mime type other than video/hevc
     * uses the AVC cache.
     */
    public final TranscodeTypes.Size alignSize(String mineType, MediaCodec codec, int width, int height) {

        // Capabilities are queried only the first time for each mime type; later calls reuse them
        // whichever codec is passed.
        if (mineType.equals("video/hevc")) {
            if (hevcCapability == null) {
                hevcCapability = queryCapability(codec, mineType);
            }
        } else {
            if (avcCapability == null) {
                avcCapability = queryCapability(codec, mineType);
            }
        }

        CodecCapability capability = mineType.equals("video/hevc") ? hevcCapability : avcCapability;

        return new TranscodeTypes.Size(width / capability.widthAlignment * capability.widthAlignment,
                height / capability.heightAlignment * capability.heightAlignment);
    }

    /**
     * Joins the worker threads first so that neither touches the codec after stop or release. If
     * stop throws, the finally block still attempts release, and codec ends up null either way.
     */
    public void releaseCodec() {
        stopSubThreads();
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.error(this, "deInitCodec error");
            } finally {
                // codec is still non-null here only if stop or release threw.
                if (codec != null) {
                    try {
                        codec.release();
                    } catch (Exception e) {
                        LogUtil2.errorFormat(this, "deInitCodec release error %s", e.getMessage());
                    }
                }
                codec = null;
            }
        }
    }

    public MediaCodecEncoderCallback callback;

    /**
     * Clearing running lets both loops leave at their next check, so each join waits at most about
     * one dequeue timeout plus any native call in progress. Threads still set are joined even when
     * a loop has already cleared running.
     */
    public void stopSubThreads() {
        // When nothing runs and no thread is held, this does nothing, so releaseCodec after an
        // explicit stopSubThreads is harmless.
        if (running || feedThread != null || encodeThread != null) {
            running = false;
            try {
                LogUtil2.info(TAG, "subThreads stoping");
                // Joining the current thread would never return, so a worker calling this skips
                // its own join.
                if (feedThread != null && feedThread != Thread.currentThread()) {
                    feedThread.join();
                }
                feedThread = null;
                if (encodeThread != null && encodeThread != Thread.currentThread()) {
                    encodeThread.join();
                }
                encodeThread = null;
                LogUtil2.info(TAG, "subThreads stoped");
            } catch (Exception e) {
                // If a join is interrupted, the interrupt status is restored and any thread fields
                // not yet cleared keep their values.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }

    public void setCallback(MediaCodecEncoderCallback callback) {
        this.callback = callback;
    }

    public void setFfmpegHandle(long ffmpegHandle) {
        this.ffmpegHandle = ffmpegHandle;
    }

    public TranscodeTypes.Size getAlignedSize() {
        return alignedSize;
    }


    /**
     * outFormat 1 means HEVC, as in initCodec. The matching capability must already be cached, and
     * the result is -1 if no accepted YUV format was found.
     */
    public int getColorFormat(int outFormat) {
        int colorFormat;
        if (outFormat == 1) {
            colorFormat = hevcCapability.colorFormat;
        } else {
            colorFormat = avcCapability.colorFormat;
        }
        return colorFormat;
    }

    /**
     * Creates and configures the encoder but does not start it. Returns 0, or -520 on any
     * exception; after a failure codec may already hold a created encoder, which releaseCodec
     * frees.
     */
    public int initCodec(TranscodeTypes.TranscodeConfig opt) {
        codecConfig = null;
        try {
            String mime = "video/avc";
            if (opt.outFormat == 1) {
                mime = "video/hevc";
            }

            codec = MediaCodec.createEncoderByType(mime);
            // Must run before getColorFormat, because it fills the capability cache that
            // getColorFormat reads.
            alignedSize = alignSize(mime, codec, opt.outWidth, opt.outHeight);

            MediaFormat format = MediaFormat.createVideoFormat(mime, alignedSize.width, alignedSize.height);

            int colorFormat = getColorFormat(opt.outFormat);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            format.setInteger(MediaFormat.KEY_BIT_RATE, opt.outBitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, opt.outFps);
            // The I-frame interval is in seconds; NativeTranscoder passes 3 * outFps to native
            // init, which matches it.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

            // No surface is given, so frames reach the encoder only through the byte buffers
            // filled by the feed thread.
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            LogUtil2.info(TAG, "initCodec: " + format.toString());
        } catch (Exception e) {
            LogUtil2.error(TAG, "initCodec " + e.getMessage());
            return -520;
        }
        return 0;
    }

    public boolean startCodec() {
        if (running) {
            return true;
        }

        LogUtil2.info(TAG, "startCodec: ");

        // running is set before the threads exist so their loops do not exit on the first check.
        // It is cleared again if codec.start throws, and in that case no thread is created.
        running = true;
        try {
            codec.start();
        } catch (Exception e) {
            LogUtil2.errorFormat(TAG, "startCodec error : %s", e.getMessage());
            running = false;
            return false;
        }

        encodeThread = new Thread(() -> {
            encodeVideoFrame();
            LogUtil2.info(TAG, "subThreads encodeVideoFrame stoped");
        });
        encodeThread.start();

        feedThread = new Thread(() -> {
            feedVideoFrame();
            LogUtil2.info(TAG, "subThreads feedVideoFrame stoped");
        });
        feedThread.start();

        return true;
    }

    /**
     * Branches on the exact flags value, so a packet with combined flags (for example, key frame
     * plus end-of-stream) falls to default and is treated as an error. Key frames go to native
     * code with codecConfig attached; plain frames (flags 0) go without it.
     */
    public final void processVideoPacket(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        switch (bufferInfo.flags) {
            case MediaCodec.BUFFER_FLAG_KEY_FRAME: {
                if (bufferInfo.presentationTimeUs >= 0) {
                    FFmpegNative.mfOnGetMediaCodecPacket(ffmpegHandle,
                            buffer,
                            buffer.limit(),
                            bufferInfo.presentationTimeUs,
                            true, codecConfig);
                } else {
                    // Reports the key-frame flag value as the error code.
                    if (callback != null) {
                        callback.onError(bufferInfo.flags);
                    }
                }
            }
            break;

            case MediaCodec.BUFFER_FLAG_CODEC_CONFIG:
                LogUtil2.info(TAG, "processVideoPacket: BUFFER_FLAG_CODEC_CONFIG");
                // Copies the bytes out because encodeVideoFrame releases the output buffer after
                // this call returns; get reads bufferInfo.size bytes from the buffer's current
                // position.
                codecConfig = new byte[bufferInfo.size];
                buffer.get(codecConfig);
                break;

            case 0: {
                if (bufferInfo.presentationTimeUs >= 0) {
                    FFmpegNative.mfOnGetMediaCodecPacket(ffmpegHandle,
                            buffer,
                            buffer.limit(),
                            bufferInfo.presentationTimeUs,
                            false,
                            null);
                } else {
                    LogUtil2.warn(TAG, String.format("processVideoPacket: 编码错误 停止子线 bufferInfo.presentationTimeUs = %d",
                            bufferInfo.presentationTimeUs));
                    // Clearing running ends both worker loops at their next check, and the
                    // callback in NativeTranscoder then cancels the native work.
                    running = false;
                    if (callback != null) {
                        callback.onError((int) bufferInfo.presentationTimeUs);
                    }
                }
            }
            break;

            default: {
                LogUtil2.warn(TAG, String.format("processVideoPacket: 编码错误 停止子线 bufferInfo.flags = %d", bufferInfo.flags));
                running = false;
                if (callback != null) {
                    callback.onError(bufferInfo.flags);
                }
            }
            break;
        }
    }

    /**
     * feedThread 负责将 av frame 加载到 codec 输入队列中
     * 拷贝数据到 codec 输入队里后 送入编码器 队列中
     */
    public final void feedVideoFrame() {
        FrameInfo frameInfo = new FrameInfo(0, 0);

        while (running) {
            // Waits up to 10 ms (10000 µs) for a free input buffer; a negative index means none is
            // free yet, and the loop checks running again.
            int inputIndex = codec.dequeueInputBuffer(10000);
            if (inputIndex < 0) {
                continue;
            }

            ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
            // Native code writes one frame into inputBuffer and reports its pts and size as JSON.
            String jsonStr = FFmpegNative.mfLoadAVFrameToByteBuffer(ffmpegHandle, inputBuffer);

            readFrameInfo(jsonStr, frameInfo);

            // -541478725 即 AVERROR_EOF
            if (frameInfo.pts == -541478725L) {
                LogUtil2.info(TAG, String.format("mediacodec eof: pts = %d size = %d", frameInfo.pts, frameInfo.dataSize));
                // End of input is signalled by queuing an empty buffer flagged END_OF_STREAM. The
                // feed loop then ends, and the encoder later emits an end-of-stream output that
                // stops the encode loop.
                codec.queueInputBuffer(inputIndex,
                        0, 0,
                        frameInfo.pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                break;
            } else {
                if (frameInfo.pts < 0) {
                    LogUtil2.debug(TAG, String.format("++++++++feedVideoFrame2: pts = %d size = %d", frameInfo.pts, frameInfo.dataSize));
                }

                // The queued size is inputBuffer.limit(), so it depends on the limit native code
                // left on the buffer; dataSize is only logged. Every frame is queued with the
                // key-frame flag.
                codec.queueInputBuffer(inputIndex,
                        0, inputBuffer.limit(),
                        frameInfo.pts, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            }
        }
    }

    /**
     * encodeThread 负责从编码器中取出编码完成的数据
     * 调用 mfOnGetMediaCodecPacket 将数据 传递 到 C 层
     */

    public final void encodeVideoFrame() {
        int outputIndex;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (running) {

            // Waits up to 5 ms for encoded output; the negative status codes below only log or
            // retry.
            outputIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                continue;

            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outputFormat = codec.getOutputFormat();
                LogUtil2.info(TAG, "encodeVideoFrame: INFO_OUTPUT_FORMAT_CHANGED = " + outputFormat.toString());
                continue;

            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                LogUtil2.info(TAG, "encodeVideoFrame: INFO_OUTPUT_BUFFERS_CHANGED");
                continue;

            } else if (outputIndex < 0) {
                LogUtil2.warn(TAG, "encodeVideoFrame: error");
                continue;
            }

            // End of stream is detected either by the exact EOS flag or by the end-of-stream pts.
            // The buffer is released here because the break skips the release at the bottom of the
            // loop.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    || bufferInfo.presentationTimeUs == -541478725L) {
                LogUtil2.info(TAG, String.format("processVideoPacket: BUFFER_FLAG_END_OF_STREAM presentationTimeUs = %d", bufferInfo.presentationTimeUs));
                FFmpegNative.mfOnGetMediaCodecEofPacket(ffmpegHandle);
                codec.releaseOutputBuffer(outputIndex, false);
                break;
            } else {
                ByteBuffer encodedData = codec.getOutputBuffer(outputIndex);
                processVideoPacket(encodedData, bufferInfo);
            }

            // Releases the buffer only after processVideoPacket has copied or forwarded everything
            // it needs from it.
            codec.releaseOutputBuffer(outputIndex, false);
        }
    }

}
