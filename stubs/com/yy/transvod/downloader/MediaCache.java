// Stand-in for the transvod video SDK (not served by any registry): the disk cache and the fetch that the
// stand-in player and downloader share. Media comes over HTTP (through the in-process stand-in server's
// hosts, standin.server.http.StandInHttp, or the network) or from a local file; a fetch in progress is
// kept as "<key>.part" and becomes "<key>.mp4" when complete.
package com.yy.transvod.downloader;

import com.yy.transvod.preference.Preference;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MediaCache {

    /** Told the bytes written so far and the total (-1 when unknown); returns false to cancel. */
    public interface Progress {
        boolean onBytes(long offset, long total);
    }

    /** What the player learns from a file's header. */
    public static final class MediaInfo {
        public long durationMs;
        public int width;
        public int height;
        public long size;
    }

    private static volatile OkHttpClient client;

    private MediaCache() {
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (MediaCache.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(standin.server.http.StandInHttp.INSTANCE.getInterceptor())
                            .dns(new Dns() {
                                @Override
                                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                                    return Preference.resolve(hostname);
                                }
                            })
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static String key(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    /** The complete cache file of url in dir (it may not exist); null without a dir. */
    public static File completeFile(String dir, String url) {
        if (dir == null || dir.isEmpty() || url == null) return null;
        return new File(dir, key(url) + ".mp4");
    }

    /** The partial cache file of url in dir (it may not exist); null without a dir. */
    public static File partFile(String dir, String url) {
        if (dir == null || dir.isEmpty() || url == null) return null;
        return new File(dir, key(url) + ".part");
    }

    /** The cached file of url (complete, else partial), or null when nothing of it is cached. */
    public static File cached(String dir, String url) {
        File complete = completeFile(dir, url);
        if (complete != null && complete.isFile()) return complete;
        File part = partFile(dir, url);
        if (part != null && part.isFile() && part.length() > 0) return part;
        return null;
    }

    private static boolean isLocal(String url) {
        return url.startsWith("/") || url.startsWith("file:");
    }

    private static String localPath(String url) {
        return url.startsWith("file://") ? url.substring(7) : url.startsWith("file:") ? url.substring(5) : url;
    }

    /**
     * Fetches url into target, reporting progress. Returns the number of bytes written; throws on
     * failure, and {@link CancelledException} when progress asked to stop (target keeps what came).
     */
    public static long fetch(String url, File target, Progress progress) throws IOException {
        if (url == null || url.isEmpty()) throw new IOException("empty url");
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (isLocal(url)) {
            File source = new File(localPath(url));
            if (!source.isFile()) throw new IOException("no such file " + source);
            try (InputStream in = new FileInputStream(source)) {
                return copy(in, source.length(), target, progress);
            }
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new IOException("unsupported url " + url);
        }
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (body == null) throw new IOException("no body for " + url);
            try (InputStream in = body.byteStream()) {
                return copy(in, body.contentLength(), target, progress);
            }
        }
    }

    private static long copy(InputStream in, long total, File target, Progress progress) throws IOException {
        long written = 0;
        byte[] buffer = new byte[16 * 1024];
        try (OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                written += n;
                if (progress != null && !progress.onBytes(written, total)) {
                    throw new CancelledException();
                }
            }
        }
        if (progress != null) progress.onBytes(written, written);
        return written;
    }

    /** Thrown by {@link #fetch} when the progress callback cancelled it. */
    public static final class CancelledException extends IOException {
        public CancelledException() {
            super("cancelled");
        }
    }

    /**
     * Reads the duration and the picture size from an MP4 (ISO media) file's moov box: mvhd gives
     * the duration, the first track header (tkhd) with a size gives width and height. Returns null
     * when the file is not such a file.
     */
    public static MediaInfo probe(File file) {
        if (file == null || !file.isFile()) return null;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            MediaInfo info = new MediaInfo();
            info.size = raf.length();
            boolean found = walk(raf, 0, raf.length(), info);
            return found && info.durationMs > 0 ? info : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean walk(RandomAccessFile raf, long start, long end, MediaInfo info) throws IOException {
        boolean found = false;
        long pos = start;
        while (pos + 8 <= end) {
            raf.seek(pos);
            long size = raf.readInt() & 0xffffffffL;
            byte[] typeBytes = new byte[4];
            raf.readFully(typeBytes);
            String type = new String(typeBytes, StandardCharsets.US_ASCII);
            long header = 8;
            if (size == 1) {
                size = raf.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) return found;
            long body = pos + header;
            switch (type) {
                case "moov":
                case "trak":
                    found |= walk(raf, body, pos + size, info);
                    break;
                case "mvhd": {
                    raf.seek(body);
                    int version = raf.readUnsignedByte();
                    raf.skipBytes(3);
                    long timescale;
                    long duration;
                    if (version == 1) {
                        raf.skipBytes(16);
                        timescale = raf.readInt() & 0xffffffffL;
                        duration = raf.readLong();
                    } else {
                        raf.skipBytes(8);
                        timescale = raf.readInt() & 0xffffffffL;
                        duration = raf.readInt() & 0xffffffffL;
                    }
                    if (timescale > 0) {
                        info.durationMs = duration * 1000L / timescale;
                        found = true;
                    }
                    break;
                }
                case "tkhd": {
                    if (info.width == 0 && size >= header + 84) {
                        // width and height are the last two 16.16 fixed-point fields of the box
                        raf.seek(pos + size - 8);
                        int w = raf.readInt() >>> 16;
                        int h = raf.readInt() >>> 16;
                        if (w > 0 && h > 0) {
                            info.width = w;
                            info.height = h;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            pos += size;
        }
        return found;
    }
}
