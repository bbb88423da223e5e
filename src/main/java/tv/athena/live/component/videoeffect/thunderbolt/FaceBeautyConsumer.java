/*
 * Applies an effect render's sticker, lookup table, effect paths and strengths, and face-lift
 * values to a GPU beauty filter, which it creates on start and registers as ThunderManager's
 * texture observer. stop unregisters the filter and drops it. Renders that arrive while no filter
 * exists are cached and replayed on the main thread right after the next start. The face-detection
 * producer is stored in a field so each new filter built by start receives it.
 */
package tv.athena.live.component.videoeffect.thunderbolt;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.duowan.voice.zeus.ThunderManager;

import tv.athena.live.component.videoeffect.render.EffectRender;
import tv.athena.live.component.videoeffect.render.VideoEffectConfig;
import tv.athena.live.component.videoeffect.thunderbolt.beauty.GPUImageBeautyOrangeFilter;
import tv.athena.live.component.videoeffect.thunderbolt.beauty.IPreProcessListener;
import tv.athena.live.component.videoeffect.thunderbolt.face.FaceDetectionProducer;
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

/**
 * 美颜、贴纸
 */

public class FaceBeautyConsumer {
    public static final String TAG = "FaceBeautyConsumer";
    /**
     * Main-looper handler, so the cached render is replayed on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoEffectConfig mVideoEffectConfig;
    private GPUImageBeautyOrangeFilter mGpuBeauty;
    private FaceDetectionProducer mFaceDetectionProducer;
    /**
     * Only the latest render received without a filter is kept; it is cleared when a render is
     * applied and on stop.
     */
    private EffectRender mCacheThunderRender;
    private final Runnable delayPerformCacheThunderRender = new Runnable() {
        @Override
        public void run() {
            // Both are rechecked because stop between posting and running clears them.
            if (mCacheThunderRender != null && mGpuBeauty != null) {
                consume(mCacheThunderRender);
            }
        }
    };

    public FaceBeautyConsumer(@NonNull VideoEffectConfig config) {
        mVideoEffectConfig = config;
    }

    public void consume(EffectRender thunderRender) {
        try {
            // Without a filter the render is cached rather than applied; a null render is cached
            // the same way.
            if (mGpuBeauty == null) {
                LogWrapper.i(TAG, "GpuBeauty null");
                mCacheThunderRender = thunderRender;
                return;
            }
            // A null render resets everything: no sticker, an empty lookup table, zero strengths
            // and null face-lift values.
            if (thunderRender == null) {
                mGpuBeauty.setStickerDirPath(null);
                mGpuBeauty.setLookupTable("");
                mGpuBeauty.setBeautyParam(0);
                mGpuBeauty.setLookUpTableParam(0);
                mGpuBeauty.setWitnessEffectParam(0);
                mGpuBeauty.setBeauty5EffectParam(0);
                mGpuBeauty.setFaceLiftValue(null);
                mGpuBeauty.setFaceLiftValueOpt(null);
                mGpuBeauty.setBeauty6EffectParam(0);
                LogWrapper.i(TAG, "consume null param");
                return;
            }
            mCacheThunderRender = null;
            LogWrapper.i(TAG, "consume->" + thunderRender);
            // The string "invalid" and the value -1 mean leave unchanged; for example a render
            // with beautyParam 60 and every other field invalid or -1 changes only the beauty
            // strength. A null path is not "invalid" and is passed on.
            if (!"invalid".equals(thunderRender.stickerDirPath)) {
                mGpuBeauty.setStickerDirPath(thunderRender.stickerDirPath);
            }
            if (!"invalid".equals(thunderRender.beauty5EffectPath)) {
                mGpuBeauty.setBeauty5Effect(thunderRender.beauty5EffectPath);
            }
            if (thunderRender.beauty5EffectParam != -1) {
                mGpuBeauty.setBeauty5EffectParam(thunderRender.beauty5EffectParam);
            }
            if (thunderRender.beauty6EffectParam != -1) {
                mGpuBeauty.setBeauty6EffectParam(thunderRender.beauty6EffectParam);
            }
            if (!"invalid".equals(thunderRender.lookupTablePath)) {
                mGpuBeauty.setLookupTable(thunderRender.lookupTablePath);
            }
            if (thunderRender.lookupTableParam != -1) {
                mGpuBeauty.setLookUpTableParam(thunderRender.lookupTableParam);
            }
            if (!"invalid".equals(thunderRender.witnessEffectPath)) {
                mGpuBeauty.setWitnessEffect(thunderRender.witnessEffectPath);
            }
            if (thunderRender.witnessEffectParam != -1) {
                mGpuBeauty.setWitnessEffectParam(thunderRender.witnessEffectParam);
            }
            if (thunderRender.beautyParam != -1) {
                mGpuBeauty.setBeautyParam(thunderRender.beautyParam);
            }
            // The optimized face-lift values win when both are present; when both are null the
            // current face-lift is kept.
            if (thunderRender.faceLiftValueOpt != null) {
                mGpuBeauty.setFaceLiftValueOpt(thunderRender.faceLiftValueOpt);
            } else if (thunderRender.faceLiftValue != null) {
                mGpuBeauty.setFaceLiftValue(thunderRender.faceLiftValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stopping is all that destroy does; the config and producer fields are kept.
     */
    public void destroy() {
        stop();
        LogWrapper.i(TAG, "*** FaceBeautyConsumer.destroy() ***");
    }

    /**
     * Stored even without a filter so the next start can pass it on.
     */
    public void setFaceDetectionProducer(FaceDetectionProducer producer) {
        mFaceDetectionProducer = producer;
        if (mGpuBeauty != null) {
            mGpuBeauty.setFaceDetectionProducer(producer);
        }
    }

    /**
     * The listener is not stored; it reaches only the current filter and is lost when not started
     * or after a restart.
     */
    public void setVideoEffectListener(IPreProcessListener listener) {
        if (mGpuBeauty != null) {
            mGpuBeauty.setListener(listener);
        }
    }

    /**
     * 开始消费者
     */
    public void start() {
        LogWrapper.i(TAG, "*** FaceBeautyConsumer.start() ***");
        // Each start builds a fresh filter, so earlier settings are not carried over except
        // through the cached render.
        mGpuBeauty = new GPUImageBeautyOrangeFilter();
        mGpuBeauty.setIsCropOF(mVideoEffectConfig.getIsCropOFVersion());
        mGpuBeauty.setPhonePerformanceLevel(mVideoEffectConfig.getPerformanceLevel());
        mGpuBeauty.setFaceDetectionProducer(mFaceDetectionProducer);
        ThunderManager.INSTANCE.registerTextureObserver(mGpuBeauty);
        if (mCacheThunderRender != null) {
            // Zero delay still defers the replay until after start returns and the main thread
            // handles the message.
            mHandler.postDelayed(delayPerformCacheThunderRender, 0);
        }
    }

    /**
     * 停止消费者
     */
    public void stop() {
        LogWrapper.i(TAG, "*** FaceBeautyConsumer.stop() ***");
        // Registering null detaches the filter from ThunderManager before it is dropped.
        ThunderManager.INSTANCE.registerTextureObserver(null);
        mGpuBeauty = null;
        mCacheThunderRender = null;
        // Removes a pending replay so it cannot run against a later filter.
        mHandler.removeCallbacks(delayPerformCacheThunderRender);
    }
}
