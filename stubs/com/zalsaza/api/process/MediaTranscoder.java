// Stand-in for the media SDK's (com.zalsaza, not served by any registry) video transcoder. There is no codec:
// the stand-in copies the source file to the output on its own thread, reporting progress, and ends with
// onEnd (or onError when the source cannot be read or the output written). Size and bitrate are kept and
// reported to the media-info listener, not applied.
package com.zalsaza.api.process;

import android.content.Context;
import com.zalsaza.api.videorecord.IMediaInfoRequireListener;
import com.zalsaza.toolbox.log.LogProxy;
import com.zalsaza.ymrmodel.MediaSampleExtraInfo;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaTranscoder {
    private static final String TAG = "MediaTranscoder";
    public static final int ERROR_INPUT = -1;
    public static final int ERROR_OUTPUT = -2;

    private final Context context;
    private final String input;
    private final String output;
    private final String filterConfig;
    private final boolean hardwareDecode;
    private final boolean hardwareEncode;
    private int width;
    private int height;
    private int bitrateKbps;
    private volatile IMediaInfoRequireListener infoListener;
    private volatile IMediaListener mediaListener;
    private volatile boolean cancelled;
    private Thread worker;

    /**
     * @param filterConfig JSON of an effect filter to burn in (null: none); the stand-in applies none
     * @param hardwareDecode / hardwareEncode whether the SDK may use the hardware codecs
     */
    public MediaTranscoder(Context context, String input, String output, String filterConfig,
                           Boolean hardwareDecode, Boolean hardwareEncode) {
        this.context = context;
        this.input = input;
        this.output = output;
        this.filterConfig = filterConfig;
        this.hardwareDecode = hardwareDecode != null && hardwareDecode;
        this.hardwareEncode = hardwareEncode != null && hardwareEncode;
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBitrate(int kbps) {
        this.bitrateKbps = kbps;
    }

    public void setMediaInfoRequireListener(IMediaInfoRequireListener listener) {
        infoListener = listener;
    }

    public void setMediaListener(IMediaListener listener) {
        mediaListener = listener;
    }

    public synchronized void transcode() {
        if (worker != null) return;
        cancelled = false;
        worker = new Thread(this::run, TAG);
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        LogProxy.info(TAG, "transcode " + input + " -> " + output + " " + width + "x" + height + " " + bitrateKbps
                + "kbps hwDecode=" + hardwareDecode + " hwEncode=" + hardwareEncode);
        File source = input == null ? null : new File(input);
        if (source == null || !source.isFile()) {
            error(ERROR_INPUT, "cannot read " + input);
            return;
        }
        MediaSampleExtraInfo info = new MediaSampleExtraInfo();
        info.width = width;
        info.height = height;
        info.bitrate = bitrateKbps;
        info.size = source.length();
        IMediaInfoRequireListener il = infoListener;
        if (il != null) il.onRequireMediaInfo(info);
        File target = new File(output);
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        long total = Math.max(1L, source.length());
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                if (cancelled) return;
                out.write(buffer, 0, n);
                done += n;
                IMediaListener l = mediaListener;
                if (l != null) l.onProgress(Math.min(1f, (float) done / total));
            }
        } catch (IOException e) {
            error(ERROR_OUTPUT, "cannot write " + output + ": " + e.getMessage());
            return;
        }
        if (cancelled) return;
        IMediaListener l = mediaListener;
        if (l != null) {
            if (filterConfig != null) l.onExtraInfo(0, "filter not applied");
            l.onEnd();
        }
    }

    private void error(int code, String message) {
        LogProxy.error(TAG, message);
        IMediaListener l = mediaListener;
        if (l != null) l.onError(code, message);
    }

    /** Stops the work in progress; no callback follows. */
    public synchronized void pause() {
        cancelled = true;
    }

    public synchronized void release() {
        cancelled = true;
        mediaListener = null;
        infoListener = null;
        worker = null;
    }
}
