// Stand-in for the RTC SDK's com.thunder.livesdk.IThunderMediaExtraInfoCallback: bytes a remote user
// sends along its stream, and the failure of a local send.
package com.thunder.livesdk;

import java.nio.ByteBuffer;

public interface IThunderMediaExtraInfoCallback {
    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen);

    void onSendMediaExtraInfoFailedStatus(int status);

    /** The audio streams mixed into a remote user's stream (no mix is made here, so never called). */
    void onRecvMixAudioInfo(String uid, java.util.ArrayList<ThunderEventHandler.MixAudioInfo> infos);

    /** The video streams placed in a remote user's stream (no mix is made here, so never called). */
    void onRecvMixVideoInfo(String uid, java.util.ArrayList<ThunderEventHandler.MixVideoInfo> infos);
}
