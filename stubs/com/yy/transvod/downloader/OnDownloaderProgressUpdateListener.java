// Stand-in for the transvod video SDK (not served by any registry): a downloader callback.
package com.yy.transvod.downloader;

/** Bytes cached so far of the total size. */
public interface OnDownloaderProgressUpdateListener {
    void onDownloaderProgressUpdate(MediaDownloader downloader, String url, int offset, int totalSize);
}
