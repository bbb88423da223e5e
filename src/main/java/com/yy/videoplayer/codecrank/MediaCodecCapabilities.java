/*
 * Looks up the platform's codec registry to find an encoder or decoder whose name contains any of
 * the given fragments. It also decides whether a found name counts as software, and checks whether
 * an HEVC encoder can start with its highest profile up to Main10 HDR10. The two search methods
 * scan the list built once in the singleton constructor, and use the static per-index API only
 * when that list is null. The probe relies on checkAndSetHDR10ProfileLevel writing profile and
 * level into the format before configure reads it.
 */
package com.yy.videoplayer.codecrank;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.yy.videoplayer.utils.YMFLog;

import java.util.ArrayList;

public class MediaCodecCapabilities {
    private static MediaCodecCapabilities mInstance = null;
    /**
     * Built with ALL_CODECS, so the searches also see codecs that the platform does not list for
     * regular playback.
     */
    private MediaCodecList mGlobalMediaCodecList = null;
    
    private MediaCodecCapabilities(){
        mGlobalMediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
    }

    public static MediaCodecCapabilities Instance() {
        // The lock makes concurrent first calls build a single instance, so the codec list is
        // created only once.
        synchronized (MediaCodecCapabilities.class) {
            if (null == mInstance) {
                mInstance = new MediaCodecCapabilities();
            }
        }

        return mInstance;
    }
    
    /**
     * Check and set the highest profile level up to main10 HDR10.
     *
     * @param mediaCodec
     * @param format
     * @return true if the highest profile is main10 HDR10.
     */
    public boolean checkAndSetHDR10ProfileLevel(MediaCodec mediaCodec, MediaFormat format) {
        boolean hasMain10Profile = false;
        int maxProfile = 0;
        int maxLevel = 0;

        MediaCodecInfo codecInfo = mediaCodec.getCodecInfo();
        // Asks for HEVC capabilities even if the codec was created for another type; an
        // unsupported type makes the platform throw, which testHEVCProfileMain10HDR10 catches.
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType("video/hevc");
        MediaCodecInfo.CodecProfileLevel[] profileLevels = codecCapabilities.profileLevels;

        // Profile constants are compared as numbers. The loop keeps the largest one not above
        // Main10HDR10 and, for that profile, its highest level. For example, entries (1, L5), (2,
        // L4) and (2, L5) give profile 2 with level L5.
        for (MediaCodecInfo.CodecProfileLevel profileLevel: profileLevels) {
            if (profileLevel.profile <= MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10) {
                if (maxProfile < profileLevel.profile) {
                    maxProfile = profileLevel.profile;
                    maxLevel = profileLevel.level;
                } else if (
                        maxProfile == profileLevel.profile &&
                                maxLevel < profileLevel.level) {
                    maxLevel = profileLevel.level;
                }
            }
        }

        // Both keys are written even when nothing matched, so an empty profile list puts 0 and 0
        // into the format.
        format.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
        format.setInteger(MediaFormat.KEY_LEVEL, maxLevel);

        if (maxProfile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10) {
            hasMain10Profile = true;
        }

        return hasMain10Profile;
    }
    
    /**
     * 检查当前解码器是否支持传入编解码名称
     */
    public String isDecoderSupport(ArrayList<String> codecName) {
        // The outer loop goes through codecs, so the first matching codec in registry order wins,
        // not the first fragment. Matching is a case-sensitive substring test, and an empty
        // fragment list returns null.
        String hardDecoderName = null;
        if (mGlobalMediaCodecList != null) {
            for (MediaCodecInfo info : mGlobalMediaCodecList.getCodecInfos()) {
                String name = info.getName();
                boolean isEncoder = info.isEncoder();
                // Encoders are skipped, so only decoders can be returned.
                if (name != null && !isEncoder) {
                    for (String str : codecName) {
                        if (name.contains(str)) {
                            hardDecoderName = name;
                            return hardDecoderName;
                        }
                    }
                }
            }
        } else {
            // Reached only when the cached list is null; it walks the same registry through the
            // static index API.
            int count = MediaCodecList.getCodecCount();
            for (int i = 0; i < count; ++i) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                String name = info.getName();
                boolean isEncoder = info.isEncoder();
                if (name != null && !isEncoder) {
                    for (String str : codecName) {
                        if (name.contains(str)) {
                            hardDecoderName = name;
                            return hardDecoderName;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 检查当前编码器是否支持传入编解码名称
     */
    public String isEncoderSupport(ArrayList<String> codecName) {
        String hardEncoderName = null;
        if (mGlobalMediaCodecList != null) {
            for (MediaCodecInfo info : mGlobalMediaCodecList.getCodecInfos()) {
                String name = info.getName();
                boolean isEncoder = info.isEncoder();
                // Mirror of the decoder search: only encoders pass this test, and the first
                // substring match in registry order is returned.
                if (name != null && isEncoder) {
                    for (String str : codecName) {
                        if (name.contains(str)) {
                            hardEncoderName = name;
                            return hardEncoderName;
                        }
                    }
                }
            }
        } else {
            int count = MediaCodecList.getCodecCount();
            for (int i = 0; i < count; ++i) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                String name = info.getName();
                boolean isEncoder = info.isEncoder();
                if (name != null && isEncoder) {
                    for (String str : codecName) {
                        if (name.contains(str)) {
                            hardEncoderName = name;
                            return hardEncoderName;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 判断编解码是否是软编/软解码
     * 在 {@link YYCodecRank#executeAutoPreset()} 使用
     */
    public boolean isSWCodec(String codecName,
                             ArrayList<String> errorCodecList,
                             ArrayList<String> softPrefixesList) {
        // A missing name counts as software, so callers treat "no codec found" the same as
        // "software codec".
        if (codecName == null) {
            return true;
        }

        // Blocklisted names must match the whole name, ignoring case.
        if (errorCodecList != null) {
            for (int i = 0; i < errorCodecList.size(); i++) {
                String string = errorCodecList.get(i);
                if (string.equalsIgnoreCase(codecName)) {
                    return true;
                }
            }
        }
        if (softPrefixesList != null) {
            for (int i = 0; i < softPrefixesList.size(); i++) {
                String string = softPrefixesList.get(i);
                // Prefix tests are case-sensitive. A name starting with any listed prefix counts
                // as software.
                if (codecName.startsWith(string)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 测试硬编是否支持 HEVC 编码 HDR10
     */
    public boolean testHEVCProfileMain10HDR10() {
        // Probes a 720x1280, 150000 bps, 24 fps surface-input HEVC encoder. The result is true
        // only if the highest profile is Main10 HDR10 and both configure and start succeed.
        MediaCodec encoder = null;
        boolean legalCodec = false;

        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/hevc", 720, 1280);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities
                    .COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 150000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

            encoder = MediaCodec.createEncoderByType("video/hevc");

            boolean illegalCodec = false;

            try {
                // Must run before configure, because it writes KEY_PROFILE and KEY_LEVEL into the
                // format that configure reads.
                illegalCodec = !checkAndSetHDR10ProfileLevel(encoder, format);
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                encoder.start();

                legalCodec = !illegalCodec;
            } catch (Exception e) {
                YMFLog.error(this, "[Decoder ]", "testHEVCProfileMain10HDR10, reason:" + e.getMessage());
            } finally {
                // Stop and release are always attempted, so the probe does not keep the hardware
                // encoder. Their errors are logged and do not change the result.
                try {
                    if (encoder != null) {
                        encoder.stop();
                        encoder.release();
                    }
                } catch (Exception e) {
                    YMFLog.error(null, "[Decoder ]", "release test encoder error! reason:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Decoder ]", "testHEVCProfileMain10HDR10, reason:" + e.getMessage());
        }

        return legalCodec;
    }
}
