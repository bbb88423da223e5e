// Stand-in for the RTC SDK's com.thunder.livesdk.IThunderAudioPcmPlayerEventCallback: a PCM player
// asks it for data and reports the volume of what it played.
package com.thunder.livesdk;

import java.nio.ByteBuffer;

public abstract class IThunderAudioPcmPlayerEventCallback {
    public void onAudioPcmVolumeInfo(long volume, long currentMs) {
    }

    /** Fills [pcmBuffer] with the next PCM data; returns how many bytes were put. */
    public int onPullAudioPcmData(ByteBuffer pcmBuffer) {
        return 0;
    }
}
