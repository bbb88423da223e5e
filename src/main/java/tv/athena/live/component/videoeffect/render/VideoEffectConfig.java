/*
 * Holds the switches and tuning values that the video-effect manager and beauty consumer read:
 * beauty and face-recognition enables, beauty parameter array, mouth-open threshold, phone
 * performance level, face-model location and crop-mode flag. Values are set through the nested
 * Builder, which writes the private fields directly; only face recognition also has a setter on
 * the config itself.
 */
package tv.athena.live.component.videoeffect.render;

import tv.athena.live.component.videoeffect.PerformanceLevel;

/**
 * 视频特效配置
 */

public class VideoEffectConfig {
    // 美颜参数数组
    private String[] faceModeArray;

    // 张嘴判定阈值
    private float openMouthValue = 0.5f;

    /**
     * 手机性能等级
     */
    private PerformanceLevel performanceLevel = PerformanceLevel.Level_0;

    // 是否启用美颜功能
    private boolean beautyEnable = true;

    // 人脸模型路径与版本
    private String faceModelInitFromAssetsPath = "facemodel/facemodel.zip";
    /**
     * No method here changes the model path or version, so the getters always return these
     * defaults.
     */
    private String faceModelInitVersion = "v1.1";

    /**
     * The manager reads this in its constructor and in restartFaceDetection, so changing it later
     * through the setter affects only restarts.
     */
    private boolean faceRecognitionEnable = true;

    /** 是否开启截图模式人脸算法 */
    private boolean isCropOFVersion = false;

    public String[] getFaceModeArray() {
        return faceModeArray;
    }

    public float getOpenMouthValue() {
        return openMouthValue;
    }

    public PerformanceLevel getPerformanceLevel() {
        return performanceLevel;
    }

    public boolean isBeautyEnable() {
        return beautyEnable;
    }

    public String getFaceModelInitFromAssetsPath() {
        return faceModelInitFromAssetsPath;
    }

    public String getFaceModelInitVersion() {
        return faceModelInitVersion;
    }

    public boolean isFaceRecognitionEnable() {
        return faceRecognitionEnable;
    }

    public void setFaceRecognitionEnable(boolean faceRecognitionEnable) {
        this.faceRecognitionEnable = faceRecognitionEnable;
    }

    public boolean getIsCropOFVersion() {
        return isCropOFVersion;
    }

    @Override
    public String toString() {
        // Leaves out beautyEnable and the model path and version; the array is printed with the
        // array's default toString, not element by element.
        return "VideoEffectConfig{" +
                "faceRecognitionEnable=" + faceRecognitionEnable +
                ", isCropOFVersion='" + isCropOFVersion + '\'' +
                ", faceModeArray='" + faceModeArray + '\'' +
                ", openMouthValue='" + openMouthValue + '\'' +
                ", performanceLevel='" + performanceLevel + '\'' +
                '}';
    }

    // 统一配置接口
    public static class Builder {
        /**
         * Created once per builder, so build returns the same instance each time and setter calls
         * made after build still change that built config.
         */
        private VideoEffectConfig config;

        public Builder() {
            config = new VideoEffectConfig();
        }

        public VideoEffectConfig build() {
            return config;
        }

        // 是否开启美颜
        public Builder setBeautyEnable(boolean beautyEnable) {
            config.beautyEnable = beautyEnable;
            return this;
        }

        // 设置美颜参数
        public Builder setFaceModelArray(String[] array) {
            config.faceModeArray = array;
            return this;
        }

        // 设置张嘴判定阈值
        public Builder setOpenMouthValue(float openMouthValue) {
            config.openMouthValue = openMouthValue;
            return this;
        }

        // 手机性能等级
        public Builder setPhonePerformanceLevel(PerformanceLevel level) {
            config.performanceLevel = level;
            return this;
        }

        // 是否开启人脸识别
        public Builder setFaceRecognitionEnable(boolean faceRecognitionEnable) {
            config.faceRecognitionEnable = faceRecognitionEnable;
            return this;
        }

        /** 是否开启截图模式人脸算法 */
        public Builder setIsCropOFVersion(boolean isCropOFVersion) {
            config.isCropOFVersion = isCropOFVersion;
            return this;
        }
    }
}
