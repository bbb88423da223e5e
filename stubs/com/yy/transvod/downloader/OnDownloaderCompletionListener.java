// Stand-in for the transvod video SDK (not served by any registry): a downloader callback.
package com.yy.transvod.downloader;

/** The whole file is in the cache. */
public interface OnDownloaderCompletionListener {
    void onDownloaderCompletion(MediaDownloader downloader, String url);
}
