// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest.http;

/** An HTTP client the app may hand to the SDK in place of its own. */
public interface IHttpClient {
}
