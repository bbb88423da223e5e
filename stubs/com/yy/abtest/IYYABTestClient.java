// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest;

import android.content.Context;

/** The SDK's client: configured through {@link #config()} before {@link #init}. */
public interface IYYABTestClient {
    IYYABTestConfig config();

    void init(Context context, String appKey, String appId);
}
