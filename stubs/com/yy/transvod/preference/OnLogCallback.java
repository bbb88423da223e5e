// Stand-in for the transvod video SDK (not served by any registry): the SDK's log sink.
package com.yy.transvod.preference;

public interface OnLogCallback {
    void onInfoLog(String tag, String message);

    void onDebugLog(String tag, String message);

    void onErrorLog(String tag, String message);

    void onVerboseLog(String tag, String message);

    void onWarnLog(String tag, String message);
}
