/*
 * Runs one transcode through native code. initNative creates the native transcoder and registers
 * this object for native log and progress callbacks. transcode picks the hardware or software
 * paths and, when either hardware path is used, sets up a MediaCodecEncoder. It then runs native
 * init, followed by either one blocking process call or a start-and-wait while the encoder threads
 * run. cancelTranscode may be called from another thread, and release frees the native side.
 */
package com.zalsaza.transcoder.codec;

import com.zalsaza.toolbox.log.LogUtil2;
import com.zalsaza.transcoder.TranscodeTypes;
import com.zalsaza.transcoder.VideoTranscoder;
import com.zalsaza.transcoder.bridge.FFmpegNative;

public class NativeTranscoder {

    public static final String TAG = "\ua230";

    /**
     * Set by initNative, which must run before transcode or cancelTranscode do anything useful.
     */
    public long nativePtr;

    /**
     * Volatile so that cancelTranscode, called from another thread, sees release clear it.
     */
    public volatile boolean initialized;

    /**
     * Non-null only while transcode sets up or runs hardware encoding or decoding.
     */
    public MediaCodecEncoder hwEncoder = null;

    public VideoTranscoder.VideoTranscoderListener listener = null;

    public TranscodeTypes.TranscodeConfig transcodeOptions;


    public void initNative() {
        nativePtr = FFmpegNative.mfCreatTranscoderPtr();

        FFmpegNative.mfRegisterLogcallback(nativePtr, this);
        FFmpegNative.mfSetTranscodeProcessListener(nativePtr, this);
        initialized = true;
    }

    public void release() {
        // Cleared before native teardown so that a concurrent cancelTranscode returns early
        // instead of using the pointer.
        initialized = false;

        FFmpegNative.mfTranscoderDeInit(nativePtr);
    }

    public void setListener(VideoTranscoder.VideoTranscoderListener listener) {
        this.listener = listener;
    }

    /**
     * Starts with both hardware paths on; transcode then turns them off according to its flags.
     */
    public final void forceReconfigure(TranscodeTypes.TranscodeConfig opts) {
        opts.useHwDecoder = true;
        opts.useHwEncoder = true;
    }

    /**
     * Mutates opts in place and keeps a reference to them. encoderSetup turns off hardware
     * decoding; HwEncoderable turns off hardware encoding but returns -503 at once for HEVC output
     * (outFormat 1). For example, false and true with outFormat 0 leaves only the hardware decoder
     * on.
     */
    public int transcode(TranscodeTypes.TranscodeConfig opts, boolean encoderSetup, boolean HwEncoderable) {
        transcodeOptions = opts;
        forceReconfigure(opts);

        if (encoderSetup) {
            opts.useHwDecoder = false;
        }

        if (HwEncoderable) {
            if (opts.outFormat == 1) {
                return -503;
            }
            opts.useHwEncoder = false;
        }

        if (listener != null) {
            listener.onTranscoderOption(opts);
        }

        // Defaults to the requested size; it is replaced by the aligned size whenever an encoder
        // is created.
        int alignedHeight = opts.outHeight;
        int alignedWidth = opts.outWidth;

        LogUtil2.infoFormat(TAG, "onProcessTranscode: inputSize %dx%d inputRotate %f outFormat %d, outFps %d, outBitrate %d, outSize %dx%d",
                opts.inputInfo.width, opts.inputInfo.height, opts.inputInfo.rotate, opts.outFormat, opts.outFps, opts.outBitrate, opts.outWidth, opts.outHeight);

        // An encoder is created even for hardware decoding alone, because its initCodec supplies
        // the aligned size and color format passed to native setup.
        if (opts.useHwEncoder || opts.useHwDecoder) {
            hwEncoder = new MediaCodecEncoder();

            // mediacodeenc 配置
            // 需要先配置编码器 然后将 ffmpeg 指针存入到 mediacodeenc 中
            int ret = hwEncoder.initCodec(opts);
            if (ret != 0) {
                hwEncoder.releaseCodec();
                hwEncoder = null;
                return ret;
            }

            hwEncoder.setFfmpegHandle(nativePtr);
            TranscodeTypes.Size size = hwEncoder.getAlignedSize();
            alignedWidth = size.width;
            alignedHeight = size.height;

            int hwFormat = hwEncoder.getColorFormat(opts.outFormat);
            LogUtil2.infoFormat(TAG, "onProcessTranscode: HwAlignSize %dx%d HwFormat %d", alignedWidth, alignedHeight, hwFormat);

            ret = FFmpegNative.mfTranscoderSetupMediaCodec(nativePtr, opts.useHwDecoder,
                    opts.useHwEncoder, opts.outFormat, hwFormat);

            if (ret < 0) {
                hwEncoder.releaseCodec();
                hwEncoder = null;
                return -522;
            }
        }

        // The GOP passed is 3 * outFps, which matches the encoder's 3-second I-frame interval.
        int ret = FFmpegNative.mfTranscoderInit(nativePtr,
                opts.inputPath, opts.outputPath, alignedWidth, alignedHeight,
                opts.outFps, 3 * opts.outFps, opts.outBitrate, null
        );

        if (ret >= 0) {
            // Hardware encoding: native work starts, the codec threads start, and mfTranscoderWait
            // blocks until native work finishes.
            if (opts.useHwEncoder && hwEncoder != null) {
                // 配置 MediaCodec 中的 编码器
                hwEncoder.setCallback((errCode) -> {
                    LogUtil2.error(TAG, "onError: mediacodec errCode = " + errCode);
                    FFmpegNative.mfTranscoderCancel(nativePtr, -521);
                });

                FFmpegNative.mfTranscoderStart(nativePtr);

                if (!hwEncoder.startCodec()) {
                    // Native work has already started, so it is cancelled and waited for first.
                    FFmpegNative.mfTranscoderCancel(nativePtr, -520);
                    FFmpegNative.mfTranscoderWait(nativePtr);
                    hwEncoder.stopSubThreads();
                    hwEncoder.releaseCodec();
                    hwEncoder = null;
                    return -520;
                }

                long timeUtils = System.currentTimeMillis();

                ret = FFmpegNative.mfTranscoderWait(nativePtr);
                LogUtil2.infoFormat(TAG, "videoEncodeWithMediaCodec: transcode time = %dms ret = %d", System.currentTimeMillis() - timeUtils, ret);

                // Threads are stopped before the codec is released, so neither worker uses a
                // released codec.
                hwEncoder.stopSubThreads();
                hwEncoder.releaseCodec();
                hwEncoder = null;
            } else {
                long timeUtils = System.currentTimeMillis();

                // Software encoding runs as a single blocking native call.
                ret = FFmpegNative.mfTranscoderProcess(nativePtr);
                LogUtil2.infoFormat(TAG, "videoEncodeWithMediaCodec: transcode time = %dms ret = %d", System.currentTimeMillis() - timeUtils, ret);
            }
        }

        // An encoder left here (native init failed, or hardware decoding only) is released too.
        if (hwEncoder != null) {
            hwEncoder.releaseCodec();
            hwEncoder = null;
        }

        return ret;
    }

    /**
     * Does nothing before initNative or after release. Otherwise it first releases any encoder,
     * which joins its threads, and then tells native code to cancel with -502.
     */
    public void cancelTranscode() {
        if (!initialized) {
            LogUtil2.verbose(TAG, "onCancelTranscode on null native ptr");
            return;
        }

        if (hwEncoder != null) {
            hwEncoder.releaseCodec();
        }

        FFmpegNative.mfTranscoderCancel(nativePtr, -502);
    }
}
