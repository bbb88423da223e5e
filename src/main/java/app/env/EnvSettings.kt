/*
 * Keeps the selected backend environment in common preferences and tells registered listeners
 * about it. getEnv returns PRODUCT unless debugEnabled or AppContext.debug is set, and only then
 * reads the stored int, which defaults to Env.TEST.value when nothing is stored. saveEnvSetting
 * writes only when AppContext.debug is set. Saving does not notify anyone, so notifyEnvChanged has
 * to be called after a change.
 */
package app.env

import android.annotation.SuppressLint
import app.log2.Log2
import prefs.CommonPreferences
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.setting.OnEnvChangeListener
import tv.athena.util.AppContext

object EnvSettings {
    private const val TAG = "EnvSetting"
    private val PREF_ENV_SERVICE_SETTING = "PREF_ENV_SERVICE_SETTING"

    @SuppressLint("StaticFieldLeak")
    private var listeners = ArrayList<OnEnvChangeListener>()
    /**
     * Setting this true lets getEnv read the stored value even when AppContext.debug is false.
     */
    var debugEnabled = false

    fun saveEnvSetting(envService: Env) {
        if (AppContext.debug) {
            Log2.info(TAG, "setEnvServiceSetting uri=$envService")
            CommonPreferences.getOrCreate()?.putInt(
                PREF_ENV_SERVICE_SETTING,
                envService.value
            )
        }
    }

    @Synchronized
    fun addListener(listener: OnEnvChangeListener?): EnvSettings {
        // A null listener is ignored and a listener already in the list is not added again;
        // returning this allows chained calls.
        listener?.let {
            if (!listeners.contains(it)) {
                listeners.add(it)
            }
        }
        return this
    }

    fun notifyEnvChanged() {
        when (getEnv()) {
            Env.TEST -> listeners.forEach { it.onTest() }
            Env.PRODUCT -> listeners.forEach { it.onProduct() }
            Env.DEV -> listeners.forEach { it.onDevelop() }
            else -> {
            }
        }
    }

    fun getEnv(): Env {
            // 只有debug模式才能切换环境
            if (!debugEnabled && !AppContext.debug) {
                return Env.PRODUCT
            }
            val mask = CommonPreferences.getOrCreate()!!.getInt(
                PREF_ENV_SERVICE_SETTING,
                Env.TEST.value
            )
            // Any stored value other than 1, 2 or 3 falls back to PRODUCT.
            val env = when (mask) {
                1 -> Env.PRODUCT
                2 -> Env.TEST
                3 -> Env.DEV
                else -> Env.PRODUCT
            }
            Log2.info(TAG, "getUriSetting envService=$env")
            return env
        }

    fun isTestEnv(): Boolean = getEnv() == Env.TEST

    /**
     * True in debug mode, the same condition under which getEnv may return a non-production env.
     */
    fun isDebug(): Boolean = debugEnabled || AppContext.debug

    fun isNotProduct(): Boolean {
        return getEnv() != Env.PRODUCT
    }
}
