package com.dorvarex.velsanor.im.config;

/**
 * Server config INTIMACY_LIST_CONFIG: the intimacy a session needs to be listed among the intimate
 * ones, for male and for female users (null when the server leaves it out).
 */
public class IntimateListConfig {
    private Integer intimacyNeedShowValueMale;
    private Integer intimacyNeedShowValueFemale;

    public Integer getIntimacyNeedShowValueMale() {
        return intimacyNeedShowValueMale;
    }

    public Integer getIntimacyNeedShowValueFemale() {
        return intimacyNeedShowValueFemale;
    }
}
