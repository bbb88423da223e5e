package com.yy.certify;

/**
 * The language type, wrapping the language style of the Tencent SDK.
 */
public enum LanguageStyle {
    /**
     * Auto.
     */
    AUTO(com.tencent.could.huiyansdk.entity.LanguageStyle.AUTO),
    /**
     * English.
     */
    ENGLISH(com.tencent.could.huiyansdk.entity.LanguageStyle.ENGLISH),
    /**
     * Simplified Chinese.
     */
    SIMPLIFIED_CHINESE(com.tencent.could.huiyansdk.entity.LanguageStyle.SIMPLIFIED_CHINESE),
    /**
     * Traditional Chinese.
     */
    TRADITIONAL_CHINESE(com.tencent.could.huiyansdk.entity.LanguageStyle.TRADITIONAL_CHINESE),
    /**
     * Custom language.
     */
    CUSTOMIZE_LANGUAGE(com.tencent.could.huiyansdk.entity.LanguageStyle.CUSTOMIZE_LANGUAGE);

    /**
     * Holds the matching Tencent SDK style. YYCertifySDK passes this field, not the enum constant
     * itself, on to the client.
     */
    public com.tencent.could.huiyansdk.entity.LanguageStyle value;

    LanguageStyle(com.tencent.could.huiyansdk.entity.LanguageStyle language) {
        this.value = language;
    }
}
