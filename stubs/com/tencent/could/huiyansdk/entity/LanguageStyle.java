// Stands in for the Tencent HuiYan face SDK (not served by any registry): the language of its screens.
package com.tencent.could.huiyansdk.entity;

public enum LanguageStyle {
    AUTO,
    ENGLISH,
    SIMPLIFIED_CHINESE,
    TRADITIONAL_CHINESE,
    CUSTOMIZE_LANGUAGE
}
