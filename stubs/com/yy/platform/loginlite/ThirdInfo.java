// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): the account a third-party log-in answered with.
package com.yy.platform.loginlite;

public class ThirdInfo {
    public long mUid;
    public long mUno;
    public boolean mIsNewUser;
    public String mCredit = "";
    public String mChannel = "";
    public String mBizParam = "";
    public String mExt = "";
    /** JSON of the third-party profile the SDK knows (nickname, avatar, sex); null when none. */
    public String mThirdInfo;

    @Override
    public String toString() {
        return "ThirdInfo(uid=" + mUid + ", new=" + mIsNewUser + ", channel=" + mChannel + ")";
    }
}
