// Stand-in for the transvod video SDK (not served by any registry): the video player. There is no decoder or
// renderer: the player fetches the file (through the cache that MediaDownloader fills, see MediaCache),
// reads its duration and picture size from the MP4 header, then runs a play clock on the main looper and
// reports what a real player reports (states, first frame, positions, loops, completion, errors). Its view
// is a plain SurfaceView or TextureView that shows nothing.
package com.yy.transvod.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import com.yy.transvod.downloader.MediaCache;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VodPlayer {
    public static final int STATE_IDLE = 0;
    /** A source is set, playback not started. */
    public static final int STATE_READY = 1;
    public static final int STATE_PREPARING = 2;
    /** Fetching the media. */
    public static final int STATE_LOADING = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    /** Stopped, or played to the end of its last loop. */
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;

    /** Error "what": the media could not be fetched. */
    public static final int ERROR_FETCH = -1;
    /** Error "what": the file is not a playable MP4. */
    public static final int ERROR_FORMAT = -2;
    /** Error "what": start() without a source. */
    public static final int ERROR_NO_SOURCE = -3;

    private static final AtomicInteger NEXT_UID = new AtomicInteger(1);
    private static final long TICK_MS = 200L;

    private final int playerUID = NEXT_UID.getAndIncrement();
    private final PlayerOptions options;
    private final View playerView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "VodPlayer");
        t.setDaemon(true);
        return t;
    });

    private OnPlayerPlayCompletionListener completionListener;
    private OnPlayerLoadingUpdateListener loadingListener;
    private OnPlayerFirstVideoFrameShowListener firstFrameListener;
    private OnPlayerErrorListener errorListener;
    private OnPlayerStateUpdateListener stateListener;
    private OnPlayerPlayPositionUpdateListener positionListener;
    private OnPlayerVideoPlayStatChangedListener statListener;
    private OnPlayerCachePositionUpdateListener cacheListener;
    private OnPlayerInfoListener infoListener;

    private volatile String url;
    private volatile int state = STATE_IDLE;
    /** Bumped by every new source, stop and release; work of an older generation is dropped. */
    private volatile int generation;
    private volatile long durationMs;
    private volatile long positionMs;
    private volatile int videoWidth;
    private volatile int videoHeight;
    private volatile int numberOfLoops;
    private volatile int loopsDone;
    private volatile int volume = 100;
    private volatile int displayMode;
    private volatile boolean released;
    private volatile boolean prepared;
    private long lastTick;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public VodPlayer(Context context, PlayerOptions options) {
        this.options = options != null ? options : new PlayerOptions();
        this.playerView = this.options.usingSurfaceView ? new SurfaceView(context) : new TextureView(context);
        // nothing is rendered into it: the views under it (the page's black) show through
        if (playerView instanceof TextureView) ((TextureView) playerView).setOpaque(false);
    }

    /** Whether the device decodes H.265: the stand-in device has an H.264 decoder only. */
    public static boolean isSupport265Decode() {
        return false;
    }

    public int getPlayerUID() {
        return playerUID;
    }

    public Object getPlayerView() {
        return playerView;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public String getPlayingUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public int getVolume() {
        return volume;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setOnPlayerPlayCompletionListener(OnPlayerPlayCompletionListener l) {
        completionListener = l;
    }

    public void setOnPlayerLoadingUpdateListener(OnPlayerLoadingUpdateListener l) {
        loadingListener = l;
    }

    public void setOnPlayerFirstVideoFrameShowListener(OnPlayerFirstVideoFrameShowListener l) {
        firstFrameListener = l;
    }

    public void setOnPlayerErrorListener(OnPlayerErrorListener l) {
        errorListener = l;
    }

    public void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener l) {
        stateListener = l;
    }

    public void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener l) {
        positionListener = l;
    }

    public void setOnPlayerVideoPlayStatChangedListener(OnPlayerVideoPlayStatChangedListener l) {
        statListener = l;
    }

    public void setOnPlayerCachePositionUpdateListener(OnPlayerCachePositionUpdateListener l) {
        cacheListener = l;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener l) {
        infoListener = l;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /** How many times the media plays before completion; 0 or less: it loops until stopped. */
    public void setNumberOfLoops(int loops) {
        numberOfLoops = loops;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public synchronized void setDataSource(DataSource source) {
        if (released) return;
        generation++;
        main.removeCallbacks(tick);
        url = source == null ? null : source.getUrl();
        prepared = false;
        durationMs = 0;
        positionMs = 0;
        loopsDone = 0;
        videoWidth = 0;
        videoHeight = 0;
        setState(STATE_READY);
    }

    public synchronized void start() {
        if (released) return;
        if (state == STATE_PAUSED && prepared) {
            resume();
            return;
        }
        if (state == STATE_PLAYING || state == STATE_PREPARING || state == STATE_LOADING) return;
        final String source = url;
        final int gen = ++generation;
        startTime = SystemClock.uptimeMillis();
        if (source == null || source.isEmpty()) {
            fail(gen, source, ERROR_NO_SOURCE);
            return;
        }
        positionMs = 0;
        loopsDone = 0;
        if (prepared) {
            main.post(() -> beginPlaying(gen));
            return;
        }
        setState(STATE_PREPARING);
        worker.execute(() -> prepare(gen, source));
    }

    /** Worker thread: makes sure the whole file is on disk, then reads its header. */
    private void prepare(int gen, String source) {
        File file = MediaCache.completeFile(options.cacheDirectory, source);
        try {
            if (file == null) {
                file = File.createTempFile("vod", ".mp4");
                file.deleteOnExit();
                fetch(gen, source, file, false);
            } else if (!file.isFile()) {
                File part = MediaCache.partFile(options.cacheDirectory, source);
                fetch(gen, source, part, true);
                if (!part.renameTo(file)) throw new IOException("cannot store " + file);
                final String path = file.getAbsolutePath();
                if (gen == generation && cacheListener != null) {
                    cacheListener.onPlayerCacheWriteToDiskCompleted(this, path);
                }
            }
        } catch (IOException e) {
            fail(gen, source, ERROR_FETCH);
            return;
        }
        if (gen != generation) return;
        MediaCache.MediaInfo info = MediaCache.probe(file);
        if (info == null) {
            fail(gen, source, ERROR_FORMAT);
            return;
        }
        durationMs = info.durationMs;
        videoWidth = info.width;
        videoHeight = info.height;
        prepared = true;
        OnPlayerInfoListener il = infoListener;
        if (il != null) {
            il.onPlayerInfo(this, 2, info.size);
            il.onPlayerInfo(this, 3, info.durationMs);
            il.onPlayerVideoSizeUpdate(this, info.width, info.height);
        }
        OnPlayerCachePositionUpdateListener cl = cacheListener;
        if (cl != null) cl.onPlayerCachePositionUpdate(this, info.durationMs);
        main.post(() -> beginPlaying(gen));
    }

    private void fetch(int gen, String source, File target, boolean toCache) throws IOException {
        setState(STATE_LOADING);
        final long[] lastPercent = {-1};
        MediaCache.fetch(source, target, (offset, total) -> {
            if (gen != generation) return false;
            if (total > 0) {
                long percent = offset * 100 / total;
                if (percent != lastPercent[0]) {
                    lastPercent[0] = percent;
                    OnPlayerLoadingUpdateListener ll = loadingListener;
                    if (ll != null) ll.onLoadingUpdate(this, (int) percent);
                }
            }
            return true;
        });
    }

    /** Main thread: the first frame shows and the play clock starts. */
    private void beginPlaying(int gen) {
        if (gen != generation || released) return;
        OnPlayerFirstVideoFrameShowListener fl = firstFrameListener;
        if (fl != null) {
            fl.onPlayerFirstVideoFrameShow(this, videoWidth, videoHeight, (int) (SystemClock.uptimeMillis() - startTime));
        }
        setState(STATE_PLAYING);
        lastTick = SystemClock.uptimeMillis();
        main.postDelayed(tick, TICK_MS);
    }

    private void onTick() {
        if (state != STATE_PLAYING || released) return;
        long now = SystemClock.uptimeMillis();
        positionMs = Math.min(durationMs, positionMs + (now - lastTick));
        lastTick = now;
        OnPlayerPlayPositionUpdateListener pl = positionListener;
        if (pl != null) pl.onPlayerPlayPositionUpdate(this, positionMs);
        if (positionMs >= durationMs) {
            loopsDone++;
            OnPlayerPlayCompletionListener cl = completionListener;
            if (cl != null) cl.onPlayerPlayCompletionOneLoop(this);
            if (state != STATE_PLAYING) return;
            if (numberOfLoops > 0 && loopsDone >= numberOfLoops) {
                if (cl != null) cl.onPlayerPlayCompletion(this);
                setState(STATE_STOPPED);
                return;
            }
            positionMs = 0;
        }
        main.postDelayed(tick, TICK_MS);
    }

    public synchronized void pause() {
        if (released) return;
        if (state == STATE_PLAYING) {
            main.removeCallbacks(tick);
            setState(STATE_PAUSED);
            OnPlayerVideoPlayStatChangedListener sl = statListener;
            if (sl != null) sl.onPlayerVideoPlayPaused(true);
        }
    }

    public synchronized void resume() {
        if (released || state != STATE_PAUSED) return;
        setState(STATE_PLAYING);
        OnPlayerVideoPlayStatChangedListener sl = statListener;
        if (sl != null) sl.onPlayerVideoPlayPaused(false);
        main.post(() -> {
            lastTick = SystemClock.uptimeMillis();
            main.removeCallbacks(tick);
            main.postDelayed(tick, TICK_MS);
        });
    }

    public synchronized void stop() {
        if (released) return;
        generation++;
        main.removeCallbacks(tick);
        positionMs = 0;
        if (state != STATE_IDLE && state != STATE_READY && state != STATE_STOPPED) {
            setState(STATE_STOPPED);
        }
    }

    public synchronized void seekTo(long position) {
        positionMs = Math.max(0, durationMs > 0 ? Math.min(position, durationMs) : position);
    }

    public synchronized void release() {
        if (released) return;
        generation++;
        main.removeCallbacks(tick);
        setState(STATE_IDLE);
        released = true;
        worker.shutdownNow();
    }

    private void fail(int gen, String source, int what) {
        if (gen != generation) return;
        main.post(() -> {
            if (gen != generation || released) return;
            OnPlayerErrorListener el = errorListener;
            if (el != null) el.onPlayerError(this, source, what, 0);
            setState(STATE_ERROR);
        });
    }

    private void setState(int newState) {
        int old = state;
        if (old == newState) return;
        state = newState;
        OnPlayerStateUpdateListener sl = stateListener;
        if (sl != null) sl.onPlayerStateUpdate(this, newState, old);
    }
}
