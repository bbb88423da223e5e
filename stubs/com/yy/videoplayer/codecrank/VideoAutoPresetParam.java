// Stand-in for the video-player SDK's codec-preset parameters (com.yy.videoplayer, not served by any
// registry): the CPU frequency bars for software H.265 and the codec names that count as software codecs.
package com.yy.videoplayer.codecrank;

import java.util.ArrayList;
import java.util.Objects;

public class VideoAutoPresetParam {
    /** The operator's preset switch as the server sends it; 0 while no preset was set. */
    public int autoPreset;
    /** Minimum max-CPU frequency (kHz) for software H.265 with one person, and the percentage of it needed. */
    public int singleMinFreq = 1_800_000;
    public int singleThreshold = 100;
    /** The same for a co-hosted (several people) stream. */
    public int lianmaiMinFreq = 2_200_000;
    public int lianmaiThreshold = 100;

    private final ArrayList<String> errCodecList = new ArrayList<>();
    private final ArrayList<String> softPrefixesList = new ArrayList<>();

    public VideoAutoPresetParam() {
        softPrefixesList.add("OMX.google.");
        softPrefixesList.add("c2.android.");
    }

    /** Codec names known to misbehave; they count as software codecs. */
    public ArrayList<String> getErrCodecList() {
        return errCodecList;
    }

    /** Name prefixes of software codecs. */
    public ArrayList<String> getSoftPrefixesList() {
        return softPrefixesList;
    }

    /** Copies every value of other into this. */
    public void assign(VideoAutoPresetParam other) {
        if (other == null) return;
        autoPreset = other.autoPreset;
        singleMinFreq = other.singleMinFreq;
        singleThreshold = other.singleThreshold;
        lianmaiMinFreq = other.lianmaiMinFreq;
        lianmaiThreshold = other.lianmaiThreshold;
        errCodecList.clear();
        errCodecList.addAll(other.errCodecList);
        softPrefixesList.clear();
        softPrefixesList.addAll(other.softPrefixesList);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoAutoPresetParam)) return false;
        VideoAutoPresetParam p = (VideoAutoPresetParam) o;
        return autoPreset == p.autoPreset && singleMinFreq == p.singleMinFreq && singleThreshold == p.singleThreshold
                && lianmaiMinFreq == p.lianmaiMinFreq && lianmaiThreshold == p.lianmaiThreshold
                && errCodecList.equals(p.errCodecList) && softPrefixesList.equals(p.softPrefixesList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(autoPreset, singleMinFreq, singleThreshold, lianmaiMinFreq, lianmaiThreshold, errCodecList, softPrefixesList);
    }

    @Override
    public String toString() {
        return "VideoAutoPresetParam{autoPreset=" + autoPreset + ", single=" + singleMinFreq + "/" + singleThreshold + "%, lianmai=" + lianmaiMinFreq
                + "/" + lianmaiThreshold + "%, errCodecs=" + errCodecList + ", softPrefixes=" + softPrefixesList + "}";
    }
}
