// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderVideoEncoderConfiguration: how the local
// video is encoded (play type and publish mode); the stand-in engine only keeps it.
package com.thunder.livesdk;

public class ThunderVideoEncoderConfiguration {
    public int playType;
    public int publishMode;

    public ThunderVideoEncoderConfiguration() {
    }

    public ThunderVideoEncoderConfiguration(int playType, int publishMode) {
        this.playType = playType;
        this.publishMode = publishMode;
    }

    @Override
    public String toString() {
        return "ThunderVideoEncoderConfiguration{playType=" + playType + ", publishMode=" + publishMode + "}";
    }
}
