// Stands in for the Tencent HuiYan face SDK (not served by any registry): the settings of a face check.
package com.tencent.could.huiyansdk.overseas;

import com.tencent.could.huiyansdk.entity.LanguageStyle;

public class HuiYanOsConfig {
    private String authLicense = "";
    private LanguageStyle languageStyle = LanguageStyle.AUTO;
    private String languageCode = "";
    private boolean needBestImage = false;
    private boolean openLog = false;

    public void setAuthLicense(String authLicense) {
        this.authLicense = authLicense == null ? "" : authLicense;
    }

    public String getAuthLicense() {
        return authLicense;
    }

    public void setLanguageStyle(LanguageStyle languageStyle) {
        this.languageStyle = languageStyle;
    }

    public LanguageStyle getLanguageStyle() {
        return languageStyle;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode == null ? "" : languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setNeedBestImage(boolean needBestImage) {
        this.needBestImage = needBestImage;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }
}
