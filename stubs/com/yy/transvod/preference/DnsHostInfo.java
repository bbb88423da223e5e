// Stand-in for the transvod video SDK (not served by any registry): the answer of the app's DNS hook.
package com.yy.transvod.preference;

public class DnsHostInfo {
    public String[] ipsV4;
    public boolean success;
    public String errMsg;
}
