// Stand-in for the GSLB HTTP-DNS SDK (com.yy.gslbsdk, not served by any registry): one answer of
// HttpDnsService.getIpsByHost.
package com.yy.gslbsdk;

/** The addresses of one host, where they came from and whether the lookup succeeded. */
public class DnsResult {
    /** Resolved. */
    public static final int OK = 0;
    /** Not resolved: no address. */
    public static final int ERROR_UNRESOLVED = 1;

    /** Answered by the setting that points the host at this machine. */
    public static final int SOURCE_LOCAL_SETTING = 1;
    /** Answered by the system resolver. */
    public static final int SOURCE_SYSTEM = 2;

    public String[] ips = new String[0];
    public int errorCode = ERROR_UNRESOLVED;
    public int dataSource;
    /** True when the addresses come from the user's own setting rather than a lookup. */
    public boolean userCfg;
}
