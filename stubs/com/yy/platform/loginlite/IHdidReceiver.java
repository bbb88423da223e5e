// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): receives a device id fetched asynchronously.
package com.yy.platform.loginlite;

public interface IHdidReceiver {
    void onHdidReceived(String hdid);
}
