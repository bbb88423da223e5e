/*
 * Builds the optional face-detection and beauty/sticker consumers from a config, then drives their
 * lifecycle for video preview. register starts detection first and hands its producer to the
 * beauty consumer before starting it, so the filter created on start receives it. unRegister stops
 * both consumers but keeps them for a later register, while destroy detaches the beauty consumer's
 * producer and listener and releases both. The isVideoPreview flag is the shared state that lets a
 * repeated register recover by unregistering first. Effect settings flow through consumeFaceEffect
 * to the beauty consumer, and detection-result observers attach to the detection consumer.
 */
package tv.athena.live.component.videoeffect;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.duowan.voice.videochat.thunderbolt.FaceDetectionConsumerKt;

import tv.athena.live.component.videoeffect.render.EffectRender;
import tv.athena.live.component.videoeffect.render.FaceDetectionResult;
import tv.athena.live.component.videoeffect.render.VideoEffectConfig;
import tv.athena.live.component.videoeffect.thunderbolt.FaceBeautyConsumer;
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

import app.log2.Log2;

/**
 * 视频特效(美颜、贴纸、人脸识别)
 */

public class VideoEffectManager {
    private static final String TAG = "VideoEffectManager";

    /**
     * True from register until unRegister or destroy; isRegister reports it.
     */
    private boolean isVideoPreview;

    // 美颜、贴纸
    private FaceBeautyConsumer mFaceBeautyConsumer;

    // 人脸识别
    private FaceDetectionConsumerKt mFaceDetectionConsumer;

    /**
     * Each consumer is created only when its config flag is set, so either field may stay null and
     * every method checks for that.
     */
    public VideoEffectManager(Context context, VideoEffectConfig config) {
        LogWrapper.i(TAG, "new VideoEffectManager isFaceEnable:"
                + config.isFaceRecognitionEnable() + "，isBeautyEnable:"
                + config.isBeautyEnable());

        if (config.isFaceRecognitionEnable()) {
            mFaceDetectionConsumer = new FaceDetectionConsumerKt(context, config);
        }
        if (config.isBeautyEnable()) {
            mFaceBeautyConsumer = new FaceBeautyConsumer(config);
        }
    }

    /**
     * When beauty is disabled the settings are dropped with an error log; when the consumer exists
     * but is not started it caches them itself.
     */
    public void consumeFaceEffect(EffectRender effectRender) {
        if (mFaceBeautyConsumer != null) {
            mFaceBeautyConsumer.consume(effectRender);
        } else {
            LogWrapper.e(TAG, "Ignore consumeFaceEffect: " + effectRender);
        }
    }

    /**
     * Producer and listener are cleared before destroy so the current filter drops them; the
     * detection consumer is released only after the beauty side no longer points at its producer.
     */
    public void destroy() {
        LogWrapper.i(TAG, "=== destroy ===");

        if (mFaceBeautyConsumer != null) {
            mFaceBeautyConsumer.setFaceDetectionProducer(null);
            mFaceBeautyConsumer.setVideoEffectListener(null);
            mFaceBeautyConsumer.destroy();
            mFaceBeautyConsumer = null;
        }

        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.release();
            mFaceDetectionConsumer = null;
        }

        isVideoPreview = false;
    }

    /**
     * 观察人脸检测数据
     *
     * @param observer 观察者
     * @return 是否订阅成功
     */
    public boolean observeFaceFrameData(Observer<FaceDetectionResult> observer) {
        // Returns false when face recognition was disabled in the config or the consumer was
        // already released by destroy.
        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.addObserver(observer);
            return true;
        } else {
            LogWrapper.e(TAG, "observeFaceFrameData failed");
            return false;
        }
    }

    /**
     * 注册回调
     */
    public void register() {
        // Detection starts first and its producer is set before the beauty consumer's start,
        // because start passes the stored producer to the new filter it builds; with detection
        // disabled the producer is null.
        if (!isVideoPreview) {
            LogWrapper.i(TAG, "register start");
            isVideoPreview = true;

            if (mFaceDetectionConsumer != null) {
                mFaceDetectionConsumer.start();
            } else {
                LogWrapper.w(TAG, "register mFaceDetectionConsumer null");
            }

            if (mFaceBeautyConsumer != null) {
                mFaceBeautyConsumer.setFaceDetectionProducer(mFaceDetectionConsumer == null ? null : mFaceDetectionConsumer.getFaceDetectionProducer());
                mFaceBeautyConsumer.start();
            } else {
                LogWrapper.w(TAG, "register mFaceBeautyConsumer null");
            }
        } else {
            // A second register without unRegister stops both consumers and clears the flag, so
            // the recursive call takes the first branch and recurses only once.
            LogWrapper.w(TAG, "Error ****** Lost unRegister *******");

            unRegister();
            register();
        }
    }

    /**
     * 重启脸识别
     */
    public boolean restartFaceDetection(Context context, VideoEffectConfig config) {
        // Succeeds only when the config enables recognition, no detection consumer currently
        // exists, and a beauty consumer exists to receive the new producer.
        if (!config.isFaceRecognitionEnable()) {
            Log2.error(TAG, "registerFaceDetection failed faceEnable=false");
            return false;
        }
        if (mFaceDetectionConsumer != null) {
            Log2.error(TAG, "registerFaceDetection failed mFaceDetectionConsumer null");
            return false;
        }
        if (mFaceBeautyConsumer == null) {
            Log2.error(TAG, "registerFaceDetection failed mFaceBeautyConsumer null");
            return false;
        }

        // The producer is set after start, and setFaceDetectionProducer also pushes it into the
        // live filter if the beauty consumer is started.
        mFaceDetectionConsumer = new FaceDetectionConsumerKt(context, config);
        mFaceDetectionConsumer.start();
        mFaceBeautyConsumer.setFaceDetectionProducer(mFaceDetectionConsumer.getFaceDetectionProducer());
        Log2.infoFormat(TAG, "registerFaceDetection config:%s", config);
        return true;
    }

    /**
     * 取消观察者
     */
    public void removeObserveFaceFrameData(Observer<FaceDetectionResult> observer) {
        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.removeObserver(observer);
        }
    }

    /**
     * 反注册回调
     */
    public void unRegister() {
        LogWrapper.i(TAG, "=== unRegister ===");

        // Consumers are stopped, not released, so a later register can restart the same objects.
        isVideoPreview = false;

        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.stop();
        }

        if (mFaceBeautyConsumer != null) {
            mFaceBeautyConsumer.stop();
        }
    }

    /**
     * Depends on whether a detection consumer exists now, not on the config flag, so it is false
     * after destroy until restartFaceDetection succeeds.
     */
    public boolean isFaceRecognitionEnable() {
        return mFaceDetectionConsumer != null;
    }

    public boolean isRegister() {
        return isVideoPreview;
    }
}
