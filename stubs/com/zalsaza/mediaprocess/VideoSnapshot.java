// Stand-in for the media SDK's (com.zalsaza, not served by any registry) frame grabber. With no decoder it
// cannot read a frame: it checks the video is there and writes a plain grey JPEG of the asked size as the
// cover, reporting progress and onEnd (onError when the video is missing or the image cannot be written).
package com.zalsaza.mediaprocess;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.zalsaza.api.process.IMediaListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoSnapshot {
    public static final int ERROR_INPUT = -1;
    public static final int ERROR_OUTPUT = -2;

    private String videoPath;
    private String imagePath;
    private double timeSeconds;
    private int width = 720;
    private int height = 1280;
    private volatile IMediaListener listener;

    public VideoSnapshot() {
    }

    public void setPath(String videoPath, String imagePath) {
        this.videoPath = videoPath;
        this.imagePath = imagePath;
    }

    public void setSnapshotTime(double seconds) {
        this.timeSeconds = seconds;
    }

    public void setSnapshotImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    public void setMediaListener(IMediaListener listener) {
        this.listener = listener;
    }

    public void snapshot() {
        Thread t = new Thread(this::run, "VideoSnapshot");
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        IMediaListener l = listener;
        if (videoPath == null || !new File(videoPath).isFile()) {
            if (l != null) l.onError(ERROR_INPUT, "cannot read " + videoPath);
            return;
        }
        if (timeSeconds < 0) {
            if (l != null) l.onError(ERROR_INPUT, "bad time " + timeSeconds);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        if (l != null) l.onProgress(0.5f);
        File out = new File(imagePath);
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) throw new IOException("compress failed");
        } catch (IOException e) {
            l = listener;
            if (l != null) l.onError(ERROR_OUTPUT, "cannot write " + imagePath + ": " + e.getMessage());
            return;
        } finally {
            bitmap.recycle();
        }
        l = listener;
        if (l != null) l.onEnd();
    }

    public void release() {
        listener = null;
    }
}
