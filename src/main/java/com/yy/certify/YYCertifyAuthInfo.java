package com.yy.certify;

/**
 * Who is being certified: the user's uid and the ticket that proves the log-in.
 */
public class YYCertifyAuthInfo {
    public long uid = 0;
    public String ticket = "";
}
