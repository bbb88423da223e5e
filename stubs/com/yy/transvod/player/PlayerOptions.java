// Stand-in for the transvod video SDK (not served by any registry): the options a player is built with.
package com.yy.transvod.player;

public class PlayerOptions {
    /** Directory of the media cache the player reads from and writes to; null: no disk cache. */
    public String cacheDirectory;
    /** Preferred video decoder (0: software, 1: hardware); the stand-in decodes nothing and keeps it for reference. */
    public int videoCodec;
    public int audioCodec;
    /** 0: seek to key frames, 1: exact seek. */
    public int videoSeekMode;
    /** True: the player view is a SurfaceView, false: a TextureView. */
    public boolean usingSurfaceView = true;
}
