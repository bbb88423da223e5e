// Stand-in for the transvod video SDK (not served by any registry): a media source as the player and the
// downloader take it.
package com.yy.transvod.player;

/** One media address and the protocol hint it is fetched with (0: let the SDK choose). */
public class DataSource {
    private final String url;
    private final int proto;

    public DataSource(String url, int proto) {
        this.url = url;
        this.proto = proto;
    }

    public String getUrl() {
        return url;
    }

    public int getProto() {
        return proto;
    }

    @Override
    public String toString() {
        return "DataSource(" + url + ", " + proto + ")";
    }
}
