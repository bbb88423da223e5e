// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): a further verification step the server asks for.
// The stand-in server never asks for one; the type exists for the callbacks' signatures.
package com.yy.platform.loginlite;

public class NextVerify {
    public int mStrategy;
    public String mData = "";
}
