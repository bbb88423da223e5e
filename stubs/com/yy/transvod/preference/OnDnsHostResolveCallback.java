// Stand-in for the transvod video SDK (not served by any registry): the app's DNS hook.
package com.yy.transvod.preference;

public interface OnDnsHostResolveCallback {
    DnsHostInfo onDnsHostResolve(String host);
}
