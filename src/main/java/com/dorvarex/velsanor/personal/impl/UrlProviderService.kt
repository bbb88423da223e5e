/*
 * Supplies fixed web page addresses for the legal, agreement and personal-info pages. Only the
 * personal-info and privacy-policy getters depend on the environment. They read
 * EnvSettings.getEnv() on every call and return a test-host page for Env.TEST; every other
 * environment gets the production page.
 */
package com.dorvarex.velsanor.personal.impl

import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.url.api.IUrlProviderService
import app.env.EnvSettings
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IUrlProviderService::class)
class UrlProviderService : IUrlProviderService {

    override fun getInfringeGuideUrl(): String {
        return "https://actweb.service.example/bricks/app_accuseagreement_en"
    }

    override fun getLicenceUrl(): String {
        return "https://actweb.service.example/bricks/app_license_information"
    }

    override fun getPersonalInfoUrl(): String {
        // Any Env value other than TEST, including develop, falls through to the production
        // address.
        return when (EnvSettings.getEnv()) {
            Env.TEST -> "https://m-test.service.example/voiceweb-app-pages/personalInfo"
            else -> "https://m.service.example/voiceweb-app-pages/personalInfo"
        }
    }

    override fun getPrivacyPolicyUrl(): String {
        // The production privacy page is on a different host from its test page, unlike the
        // personal-info pair.
        return when (EnvSettings.getEnv()) {
            Env.TEST -> "https://m-test.service.example/voiceweb-app-pages/privacyPolicy"
            else -> "https://actweb.service.example/bricks/app_userprivacy_agreement_en"
        }
    }

    override fun getRechargeAgreement(): String {
        return "https://actweb.service.example/bricks/app_chargeagreement_en"
    }

    override fun getUserAgreement(): String {
        return "https://actweb.service.example/bricks/app_useragreement_en"
    }

    override fun getUserTermsRuleUrl(): String {
        return "https://actweb.service.example/bricks/app_penalty_rules"
    }

    override fun getUserTermsUrl(): String {
        return "https://actweb.service.example/bricks/app_violationmanagement_en"
    }

}
