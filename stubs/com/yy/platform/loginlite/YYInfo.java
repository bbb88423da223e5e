// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): the account a log-in answered with.
package com.yy.platform.loginlite;

public class YYInfo {
    public long mUid;
    public long mUno;
    public boolean mIsNewUser;
    public String mobileMask = "";
    public String mCredit = "";

    @Override
    public String toString() {
        return "YYInfo(uid=" + mUid + ", uno=" + mUno + ", new=" + mIsNewUser + ", mobile=" + mobileMask + ")";
    }
}
