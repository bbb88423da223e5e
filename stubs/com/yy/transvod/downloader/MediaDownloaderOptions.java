// Stand-in for the transvod video SDK (not served by any registry): the options a downloader is built with.
package com.yy.transvod.downloader;

import android.content.Context;
import android.os.Looper;

public class MediaDownloaderOptions {
    public final String cacheDir;
    public final Context context;
    /** The looper callbacks are delivered on; null: the download thread. */
    public final Looper callbackLooper;

    public MediaDownloaderOptions(String cacheDir, Context context, Looper callbackLooper) {
        this.cacheDir = cacheDir;
        this.context = context;
        this.callbackLooper = callbackLooper;
    }
}
