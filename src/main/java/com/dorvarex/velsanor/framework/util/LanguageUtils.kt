/*
 * Keeps the app's chosen locale in memory and persists its language code in the "CommonPref"
 * preferences under "local_language". wrapContext calls initAppLocale to load that code, maps it
 * onto a supported locale, and returns a context reconfigured for it when it differs from the
 * system locale. updateCurrentLocale records a new choice and can push it straight into resources,
 * and on Android 13+ into LocaleManager, through updateAppLanguage. Until appLocale is set,
 * getAppLocale and the language getters report the system locale.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import app.log2.Log2

object LanguageUtils {

    /**
     * Null until initAppLocale or updateCurrentLocale assigns it; isSameLocale returns false while
     * it is null.
     */
    private var appLocale: Locale? = null
    /**
     * Raw code read from preferences; blank means the system locale is used instead.
     */
    private var appLanguage = ""


    /**
     * Only locale.language is persisted, so the country is lost: storing pt_BR makes the next
     * initAppLocale build Locale("pt", ""), and any zh becomes zh_TW. updateLanguage is passed as
     * force, so when it is true the resources are updated even if the system locale already
     * matches.
     */
    fun updateCurrentLocale(locale: Locale, context: Context, updateLanguage: Boolean) {
        log("updateCurrentLocale ${locale.describeLocale()}")
        appLocale = locale
        val sp = context.getSharedPreferences("CommonPref", 0)
        sp.edit().putString("local_language", locale.language).apply()
        if (updateLanguage) {
            updateAppLanguage(context, updateLanguage)
        }
    }

    /**
     * get App language, eg en, zh-Hant
     * can't get tw
     */
    @JvmStatic
    fun getAppLanguage(isFix: Boolean = true): String {
        // With isFix, any Chinese locale maps to "zh-Hant": zh_CN gives "zh-Hant" and tr_TR gives
        // "tr". Without it, the raw language code is returned.
        val lang = if (isFix) getAppLocale().normalizeLanguage() else getAppLocale().language
        Log2.debug("LanguageUtils", "getAppLanguage $lang")
        return lang
    }

    /**
     * get system language, eg en, zh, zh-Hant
     */
    @JvmStatic
    fun getSystemLanguage(isFix: Boolean = true): String {
        val lang = if (isFix) getSystemLocale().normalizeLanguage() else getSystemLocale().language
        Log2.debug("LanguageUtils", "getSystemLanguage $lang")
        return lang
    }

    fun isSameLocale(): Boolean {
        val system = getSystemLocale()
        // Both language and country must match, so zh_TW against a zh_CN system is false.
        val isSame = (system.language == appLocale?.language) && (system.country == appLocale?.country)
        log("isSameLocale system=${system.describeLocale()} app=${appLocale?.describeLocale()} isSame=$isSame")
        return isSame
    }

    fun isChineseLanguage(): Boolean {
        val currentLanguage = getAppLocale().language
        return currentLanguage == "zh" || currentLanguage.startsWith("zh-")
    }

    /**
     * Returns the same context when system and app locales match (for example both zh_TW);
     * otherwise it returns one configured for appLocale. initAppLocale assigns appLocale just
     * before, so the !! has a value.
     */
    fun wrapContext(context: Context): Context {
        var ctx = context
        initAppLocale(ctx)
        if (!isSameLocale()) {
            ctx = attachLanguage(ctx, appLocale!!)
        }
        return ctx
    }

    fun updateAppLanguage(
        context: Context,
        force: Boolean = false
    ) {
        // Returns early when nothing would change, unless force is set.
        if (isSameLocale() && !force) {
            log("updateAppLanguage same and ignore")
            return
        }
        updateResourcesLocale(context.resources, appLocale)
        // For an Activity, the application's resources are updated too, so lookups through the
        // application context use the same locale.
        if (context is Activity) {
            updateResourcesLocale(context.applicationContext.resources, appLocale)
        }
        // On Android 13+ the locale is also registered with the system as the per-app locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getSystemService(LocaleManager::class.java)
                .setApplicationLocales(LocaleList(appLocale))
        }
    }

    /**
     * 创建新的 Context 并应用指定的语言设置
     * @param base 原始 Context
     * @param locale 需要应用的语言区域
     */
    private fun attachLanguage(base: Context, locale: Locale): Context {
        log("attachLanguage $locale")
        val resources = base.resources
        // A copy is used so the base resources' configuration object is not altered while the new
        // one is built.
        val configuration = Configuration(resources.configuration)
        setConfigLocale(configuration, locale)

        // Below N no configuration context is created, so the updateConfiguration call below is
        // what changes the locale there.
        val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            base.createConfigurationContext(configuration)
        } else {
            base
        }

        // Applied on every version, so the base context's resources also reflect the locale, not
        // only the returned context.
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // For Android 13+, set application locale if on Application context
        if (base is Application && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            base.getSystemService(LocaleManager::class.java)
                .setApplicationLocales(LocaleList(locale))
        }

        return context
    }

    /**
     * 设置 Configuration 的 Locale（兼容 Android N+ 和旧版本）
     */
    private fun setConfigLocale(configuration: Configuration, locale: Locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sets a one-entry locale list and then the primary locale.
            configuration.setLocales(LocaleList(locale))
            configuration.setLocale(locale)
        } else {
            configuration.setLocale(locale)
        }
    }

    /**
     * 更新 Resources 的语言配置
     */
    private fun updateResourcesLocale(resources: Resources, locale: Locale?) {
        // A null locale leaves the resources unchanged.
        locale ?: return

        // Unlike attachLanguage, this changes the resources' own configuration object in place
        // before reapplying it.
        val configuration = resources.configuration
        setConfigLocale(configuration, locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun initAppLocale(context: Context) {
        val sp = context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE)
        appLanguage = sp.getString("local_language", "") ?: ""
        log("init initAppLocale from sp = $appLanguage")
        val locale = if (appLanguage.isBlank()) {
            getSystemLocale()
        } else {
            // Stored values carry no country, so the locale built here has an empty one.
            Locale(appLanguage, "")
        }
        log("initAppLocale before ${locale.describeLocale()}")
        // 固定台湾语为繁体中文
        appLocale = when {
            locale.language == "zh" -> Locale("zh", "TW")
            getSupportedLanguages().contains(locale.language) -> locale
            else -> Locale("en", "")
        }
        log("initAppLocale after ${locale.describeLocale()}")
    }

    private fun log(msg: String) {
        // Messages are dropped while Log2.logger is null.
        if (Log2.logger != null) {
            Log2.info("LanguageUtils", msg)
        }
    }

    fun getAppLocale(): Locale {
        return appLocale ?: getSystemLocale()
    }

    fun getSystemLocale(): Locale {
        val configuration = Resources.getSystem().configuration
        // Takes the first entry of the system locale list.
        return ConfigurationCompat.getLocales(configuration)[0]
    }


    fun Locale.describeLocale(): String {
        return "toLanguageTag=${this.toLanguageTag()} language=${this.language} country=${this.country}"
    }

    fun getSupportedLanguages(): List<String> {
        // The only languages initAppLocale keeps; zh is then forced to zh_TW.
        return listOf("en", "tr", "pt", "zh")
    }

    /**
     * Any Chinese language (zh or zh-*) is reported as zh-Hant;
     * other languages are returned unchanged.
     */
    fun Locale.normalizeLanguage(): String {
        return when {
            this.language == "zh" || this.language.startsWith("zh-") -> "zh-Hant"
            else -> this.language
        }
    }
}
