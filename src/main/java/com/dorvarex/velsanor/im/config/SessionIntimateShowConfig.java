package com.dorvarex.velsanor.im.config;

/**
 * Server config SESSION_LIST_INTIMACY_CONFIG: from how many messages on the session list shows a
 * session's intimacy, for male and for female users (null when the server leaves it out).
 */
public class SessionIntimateShowConfig {
    private Integer intimacyShowValueMale;
    private Integer intimacyShowValueFemale;

    public Integer getIntimacyShowValueMale() {
        return intimacyShowValueMale;
    }

    public Integer getIntimacyShowValueFemale() {
        return intimacyShowValueFemale;
    }
}
