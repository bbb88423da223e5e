// Stand-in for the transvod video SDK (not served by any registry): a downloader callback.
package com.yy.transvod.downloader;

/** A download failed: what -1 fetch error, -2 no cache directory. */
public interface OnDownloaderErrorListener {
    void onDownloaderError(MediaDownloader downloader, String url, int what, int extra);
}
