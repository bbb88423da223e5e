package com.platform.riskcontrol.sdk.core;

/**
 * The risk-control module the log-in SDK carries (the device id "pcid" it syncs with the risk
 * server, and the risk checks of a scene). RiskImpl is the implementation.
 */
public interface IRisk {

    void setAntiCacheEnable(boolean enable);

    /** Points the module at the test servers. */
    void setTestEnv(boolean isTestEnv);

    /** Reports the device token of [uid] for [scene]; the short mode reports at once. */
    void doRiskCheckHf(long uid, String scene, boolean isShortMode);

    void doRiskCheck(String scene, String jsonReq, long pcid, byte[] data, int tokenType);

    /** Syncs the device id with the risk server for [scene]. */
    void syncPcid(String scene);

    /** The device id of the risk server, null before the first sync. */
    String getPcid();
}
