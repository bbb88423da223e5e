// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest;

/** The layer (experiment) side of the client. */
public interface ILayerTest {
}
