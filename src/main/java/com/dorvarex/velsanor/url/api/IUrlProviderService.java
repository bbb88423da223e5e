package com.dorvarex.velsanor.url.api;

/**
 * Addresses of the agreement and rule pages shown in web views.
 */
public interface IUrlProviderService {
    String getInfringeGuideUrl();

    String getLicenceUrl();

    String getPersonalInfoUrl();

    String getPrivacyPolicyUrl();

    String getRechargeAgreement();

    String getUserAgreement();

    String getUserTermsRuleUrl();

    String getUserTermsUrl();
}
