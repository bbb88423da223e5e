// Stand-in for the RTC SDK's com.thunder.livesdk.audio.IAudioFrameObserver: sees the played audio.
// The stand-in engine renders no audio, so it never calls it.
package com.thunder.livesdk.audio;

import java.nio.ByteBuffer;

public interface IAudioFrameObserver {
    boolean onPlaybackAudioFrame(ByteBuffer samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);

    boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer samples, int numOfSamples, int bytesPerSample,
            int channels, int samplesPerSec);

    /** The captured (microphone) audio; nothing is captured here, so it is never called. */
    boolean onRecordAudioFrame(ByteBuffer samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);
}
