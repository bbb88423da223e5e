package com.syroren.im.model.chat.contents;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.ContentCodecs;

/** A video: its url and size, and its cover picture. The cover thumbnail is the cover itself. */
public class Video extends Content {
    public static final int CODEC_TYPE = 4;

    private final String videoUrl;
    private final long size;
    private final int duration;
    private final int width;
    private final int height;
    private final String coverUrl;
    private final int coverWidth;
    private final int coverHeight;

    public Video(String videoUrl, long size, int duration, int width, int height, String coverUrl, int coverWidth, int coverHeight) {
        this.videoUrl = videoUrl;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.coverUrl = coverUrl;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    public static Video create(@NonNull String url, long size, int duration, int width, int height, @NonNull String snapshot, int snapshotWidth, int snapshotHeight) {
        return new Video(url, size, duration, width, height, snapshot, snapshotWidth, snapshotHeight);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverThumbUrl() {
        return coverUrl;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    @Override
    public Error validContent() {
        return videoUrl == null || videoUrl.isEmpty() ? new Error(ErrorEnum.INVALID_PARAMETER, "Empty Video url") : null;
    }

    @NonNull
    @Override
    public String toString() {
        return "Video{" + videoUrl + ", cover=" + coverUrl + "}";
    }

    public static void registerCodecs() {
        registerCodec(new Codec() {
            @Override
            public int type() {
                return CODEC_TYPE;
            }

            @Override
            public Class<? extends Content> contentClass() {
                return Video.class;
            }

            @Override
            public byte[] encode(Content content) {
                Video c = (Video) content;
                return ContentCodecs.write(w -> {
                    ContentCodecs.writeString(w, c.videoUrl);
                    w.writeLong(c.size);
                    w.writeInt(c.duration);
                    w.writeInt(c.width);
                    w.writeInt(c.height);
                    ContentCodecs.writeString(w, c.coverUrl);
                    w.writeInt(c.coverWidth);
                    w.writeInt(c.coverHeight);
                });
            }

            @Override
            public Content decode(byte[] data) {
                return ContentCodecs.read(data, r -> new Video(ContentCodecs.readString(r), r.readLong(), r.readInt(), r.readInt(),
                        r.readInt(), ContentCodecs.readString(r), r.readInt(), r.readInt()));
            }
        });
    }
}
