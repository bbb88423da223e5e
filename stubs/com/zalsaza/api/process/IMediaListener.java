// Stand-in for the media SDK's (com.zalsaza, not served by any registry) processing callbacks.
package com.zalsaza.api.process;

public interface IMediaListener {
    void onEnd();

    void onError(int errorCode, String errorMessage);

    /** progress: 0..1. */
    void onProgress(float progress);

    void onExtraInfo(int extraInfoType, String extraInfo);
}
