/*
 * Implements NdkCallback with no members; the constructor ignores its handler argument.
 */
package com.netease.nis.crashreport;

class NdkHandlerListener implements NdkCallback {
    public NdkHandlerListener(BaseNdkHandler ndkHandler) {
    }
}
