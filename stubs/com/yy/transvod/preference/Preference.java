// Stand-in for the transvod video SDK (not served by any registry): process-wide settings of the SDK.
package com.yy.transvod.preference;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class Preference {
    private static volatile OnDnsHostResolveCallback dnsCallback;

    private Preference() {
    }

    /** Installs the hook that resolves host names for the player's and the downloader's fetches. */
    public static void setDnsHostResolveCallback(OnDnsHostResolveCallback callback) {
        dnsCallback = callback;
    }

    /**
     * Resolves host through the installed hook; with no hook, or when the hook fails, through the
     * system resolver.
     */
    public static List<InetAddress> resolve(String host) throws UnknownHostException {
        OnDnsHostResolveCallback callback = dnsCallback;
        List<InetAddress> result = new ArrayList<>();
        if (callback != null) {
            DnsHostInfo info = callback.onDnsHostResolve(host);
            if (info != null && info.success && info.ipsV4 != null) {
                for (String ip : info.ipsV4) {
                    if (ip != null && !ip.isEmpty()) {
                        result.add(InetAddress.getByName(ip));
                    }
                }
            }
        }
        if (result.isEmpty()) {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                result.add(address);
            }
        }
        return result;
    }
}
