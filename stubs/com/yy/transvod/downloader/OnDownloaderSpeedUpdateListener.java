// Stand-in for the transvod video SDK (not served by any registry): a downloader callback.
package com.yy.transvod.downloader;

/** Average speed (bytes/s) and the time spent so far (ms). */
public interface OnDownloaderSpeedUpdateListener {
    void onDownloaderSpeedUpdate(MediaDownloader downloader, String url, int speed, int costTime);
}
