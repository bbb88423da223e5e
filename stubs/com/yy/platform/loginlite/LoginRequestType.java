// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): how the SDK reaches its server.
package com.yy.platform.loginlite;

public enum LoginRequestType {
    HTTP,
    SERVICE
}
