/*
 * Decides for the device whether HEVC and AVC can be encoded and decoded in hardware, and whether
 * the CPU is fast enough for software HEVC. It combines MediaCodecCapabilities name lookups, the
 * blocklist and software-prefix lists from VideoAutoPresetParam, and the maximum CPU frequency
 * from CpuFreqStatistic. executeAutoPreset packs the HEVC results and frequency into one int
 * cached in mUploadResults, and the HEVC query methods read bytes from it. setAutoPresetParam
 * clears that cache when the parameters change. The AVC checks and isSupportSW265Decode query
 * again on every call.
 */
package com.yy.videoplayer.codecrank;

import android.text.TextUtils;

import com.yy.videoplayer.utils.YMFLog;

import java.util.ArrayList;

public class YYCodecRank {
    private static final String TAG = "[YYCodecRank]";
    private static YYCodecRank mInstance = null;
    public static final int zero = 0x0;
    /**
     * 数据上报结果，格式定义：bit24-31 encode_hard_support + bit16-23 decode_hard_support + 低位 extra.
     * encode_hard_support: 硬编h265支持情况，不支持为0，支持为1;
     * decode_hard_support: 硬解h265支持情况，不支持为0，支持为1;
     * extra: cpu运行时最大频率 / 1000;
     */
    private int mUploadResults = -1;
    /**
     * 自动预设参数
     */
    private VideoAutoPresetParam mAutoPresetParam = null;

    private YYCodecRank() {
        // Must run before executeAutoPreset calls CpuFreqStatistic.getInstance().
        CpuFreqStatistic.initialize();
        mUploadResults = -1;
        mAutoPresetParam = new VideoAutoPresetParam();
    }

    public static YYCodecRank Instance() {
        synchronized(YYCodecRank.class) {
            if(mInstance == null) {
                mInstance = new YYCodecRank();
            }
        }

        return mInstance;
    }

    /**
     * 判断当前设备是否支持硬编解码h265，结果会被缓存
     *
     * @return 格式见 mUploadResults：bit24-31 表示支持硬编h265，bit16-23 表示支持硬解h265，低位为cpu最大频率 / 1000
     */
    public int executeAutoPreset() {
        // Results are reused until setAutoPresetParam resets the cache, so later changes to the
        // codec registry or CPU frequency go unseen.
        if(mUploadResults != -1) {
            return mUploadResults;
        }

        YMFLog.info(this, TAG, "VideoAutoPresetParam : " + mAutoPresetParam.toString());

        ArrayList<String> hevcList = new ArrayList<>();
        // Both letter cases are listed because the name search is case-sensitive.
        hevcList.add("265");
        hevcList.add("hevc");
        hevcList.add("HEVC");
        ArrayList<String> errorCodecList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixesList = mAutoPresetParam.getSoftPrefixesList();

        //1.硬编h265
        int hardEncoder = 0;
        String hardEncoderName = MediaCodecCapabilities.Instance().isEncoderSupport(hevcList);
        boolean SWencoder = MediaCodecCapabilities.Instance().isSWCodec(hardEncoderName,
                errorCodecList, softPrefixesList);
        if (!TextUtils.isEmpty(hardEncoderName) && !SWencoder) { //判断编码器名称是否是软编，true:找不到硬编或者是软编器表示 不支持硬编
            hardEncoder = 1;
        }
        YMFLog.info(this, TAG, hardEncoderName + " support hard h265 encoder : " + (hardEncoder == 1));
        //2.硬解h265
        int hardDecoder = 0;
        // The same fragment list and blocklists are used for decoders; hardDecoder becomes 1 only
        // for a found name that is not classed as software.
        String hardDecoderName = MediaCodecCapabilities.Instance().isDecoderSupport(hevcList);
        boolean SWdecoder = MediaCodecCapabilities.Instance().isSWCodec(hardDecoderName,
                errorCodecList, softPrefixesList);
        if (!TextUtils.isEmpty(hardDecoderName) && !SWdecoder) { //找到硬解器且不是软解器时表示支持硬解
            hardDecoder = 1;
        }
        YMFLog.info(this, TAG, hardDecoderName + " support hard h265 decoder : " + (hardDecoder == 1));
        //3.单人软编h265频率门限值
        int singleFreq = mAutoPresetParam.singleMinFreq;
        int singleThreshold = mAutoPresetParam.singleThreshold;
        // The threshold is a percentage of the minimum frequency. For example, singleThreshold 80
        // and singleMinFreq 2000 give 0.8 × 2000 = 1600, which the CPU value must exceed.
        float freqScale = ((float) singleThreshold) / 100;
        float singleCurCpu = CpuFreqStatistic.getInstance().getCpuRunningTimeMaxFreq();
        boolean singleSupportH265 = (singleCurCpu > freqScale * singleFreq);
        YMFLog.info(this, TAG, "single support soft h265 : " + singleSupportH265);
        //4.多人软编h265频率门限值
        int multiFreq = mAutoPresetParam.lianmaiMinFreq;
        int multiThreshold = mAutoPresetParam.lianmaiThreshold;
        freqScale = ((float) multiThreshold) / 100;
        // Both checks use the same CPU reading. Their results are only logged and are not stored
        // in the packed value.
        float multiCurCpu = singleCurCpu;
        boolean lianmaiSupportH265 = (multiCurCpu > freqScale * multiFreq);
        YMFLog.info(this, TAG, "multi support soft h265 : " + lianmaiSupportH265);

        // For example, a hardware encoder only and a CPU value of 2400000 give (1 << 24) | 2400 =
        // 16779616.
        mUploadResults = (hardEncoder << 24) | (hardDecoder << 16) | (Math.round(singleCurCpu) / 1000);
        return mUploadResults;
    }

    /**
     * @param mode 1=单人 2=连麦
     * @return 1=硬解h265 3=软解h265 2=其他
     */
    public int getDecoderType(int mode) {
        // Masks the decoder byte and shifts it down, so only the value 1 counts as hardware
        // support.
        boolean hardSupport = (executeAutoPreset() & 0x00FF0000) >> 16 == 1;
        if (hardSupport) {
            return 1;
        }

        // Used only when there is no hardware HEVC decoder; a mode other than 1 or 2 gives false,
        // and so returns 2.
        boolean supported = isSupportSW265Decode(mode);
        if (supported) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * @return 1=硬编h265 2=硬编h264 3=软编
     */
    public int getEncoderType() {
        boolean hardSupport = (executeAutoPreset() & 0xFF000000) >> 24 == 1;
        if (hardSupport) {
            return 1;
        }

        // Without a hardware HEVC encoder, searches for a hardware AVC encoder with the same
        // blocklist and prefix rules.
        ArrayList<String> avcList = new ArrayList<>();
        avcList.add("264");
        avcList.add("avc");
        avcList.add("AVC");
        String hardEncoderName = MediaCodecCapabilities.Instance().isEncoderSupport(avcList);
        ArrayList<String> errorCodecList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixesList = mAutoPresetParam.getSoftPrefixesList();
        boolean SWencoder = MediaCodecCapabilities.Instance().isSWCodec(hardEncoderName,
                errorCodecList, softPrefixesList);
        boolean support = !TextUtils.isEmpty(hardEncoderName) && !SWencoder;
        if (support) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 判断该设备是否支持硬解H264
     */
    public boolean isSupportHW264Decode() {
        // Not cached: each call searches the registry again and uses the current parameter lists.
        ArrayList<String> avcList = new ArrayList<>();
        avcList.add("264");
        avcList.add("avc");
        avcList.add("AVC");
        String hardDecoderName = MediaCodecCapabilities.Instance().isDecoderSupport(avcList);
        ArrayList<String> errorCodecList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixesList = mAutoPresetParam.getSoftPrefixesList();
        boolean SWencoder = MediaCodecCapabilities.Instance().isSWCodec(hardDecoderName,
                errorCodecList, softPrefixesList);
        return !TextUtils.isEmpty(hardDecoderName) && !SWencoder;
    }

    /**
     * 判断该设备是否支持硬编H264
     */
    public boolean isSupportHW264Encode() {
        ArrayList<String> avcList = new ArrayList<>();
        avcList.add("264");
        avcList.add("avc");
        avcList.add("AVC");
        String hardEncoderName = MediaCodecCapabilities.Instance().isEncoderSupport(avcList);
        ArrayList<String> errorCodecList = mAutoPresetParam.getErrCodecList();
        ArrayList<String> softPrefixesList = mAutoPresetParam.getSoftPrefixesList();
        boolean SWencoder = MediaCodecCapabilities.Instance().isSWCodec(hardEncoderName,
                errorCodecList, softPrefixesList);
        return !TextUtils.isEmpty(hardEncoderName) && !SWencoder;
    }

    /**
     * 该设备是否支持软解H265
     * @param mode 1=单人 2=连麦
     * @return true 表示cpu频率满足要求
     */
    public boolean isSupportSW265Decode(int mode) {
        // Reads the CPU frequency again each call instead of using the value cached in the packed
        // result.
        float currentFreqLevel = CpuFreqStatistic.getInstance().getCpuRunningTimeMaxFreq();
        int freqLevel;
        float threshold;
        if (1 == mode) {
            //单人门限
            freqLevel = mAutoPresetParam.singleMinFreq;
            threshold = (float) mAutoPresetParam.singleThreshold / 100;
            return currentFreqLevel > (threshold * freqLevel);
        } else if (2 == mode) {
            //连麦门限
            freqLevel = mAutoPresetParam.lianmaiMinFreq;
            threshold = (float) mAutoPresetParam.lianmaiThreshold / 100;
            return currentFreqLevel > (threshold * freqLevel);
        }
        // Any mode other than 1 or 2 reports no software support.
        return false;
    }

    /**
     * 设置预设参数，参数变化时清除缓存结果，下次调用 {@link YYCodecRank#executeAutoPreset()} 时重新计算。
     */
    public void setAutoPresetParam(VideoAutoPresetParam param) {
        // Copies the new values into the existing object rather than replacing it. Resetting to -1
        // makes the next executeAutoPreset run all the checks again.
        if (!mAutoPresetParam.equals(param)) {
            mAutoPresetParam.assign(param);
            mUploadResults = -1;
        }
    }

    /**
     * 获取AutoPreset参数，未设置参数时返回0
     */
    public int getAutoPresetFlag() {
        if (mAutoPresetParam != null) {
            // The constructor always creates mAutoPresetParam, so in practice this returns its
            // autoPreset field.
            return mAutoPresetParam.autoPreset;
        }
        return 0;
    }

    /**
     * 判断当前设备是否支持开启 硬解h265
     */
    public boolean isSupportHW265Decode() {
        // The first call to either HEVC query runs the full executeAutoPreset check; later calls
        // read the cached value.
        return  (executeAutoPreset() & 0x00FF0000) >> 16 == 1;
    }

    /**
     * 判断当前设备是否支持开启 硬编h265
     */
    public boolean isSupportHW265Encode() {
        return (executeAutoPreset() & 0xFF000000) >> 24 == 1;
    }
}
