/*
 * Holds one shared A/B test client, created when the class loads, and returns that same object
 * through two interface views.
 */
package app.abtest;

import com.yy.abtest.ILayerTest;
import com.yy.abtest.IYYABTestClient;
import com.yy.abtest.core.YYABTestClient;

public class ABTestManager {

    public static YYABTestClient client  = new YYABTestClient() ;


    public static IYYABTestClient getClient() {
        return  client ;
    }

    public static ILayerTest getLayerTest() {
        return client;
    }
}
