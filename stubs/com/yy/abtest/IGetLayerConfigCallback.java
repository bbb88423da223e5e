// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest;

import org.json.JSONObject;

/** Receives a layer's configuration (null when there is none) and its result code. */
public interface IGetLayerConfigCallback {
    void onCallback(JSONObject config, int code);
}
