/*
 * Android initializer for the kinds module and the A/B test client. build chooses a storage,
 * installs it with a wrapper factory and inits the module with the context. apply2 makes sure a
 * logger exists, pushes the settings, initializes the client with context, appKey and appId, and
 * in proxy mode activates a proxy helper. Both proxy paths load classes by reflection, and
 * failures are only logged.
 */
package kinds.init

import app.abtest.ABTestManager
import android.content.Context
import android.util.Log
import com.duowan.mobile.main.kinds.DefaultKindStorage
import com.duowan.mobile.main.kinds.ILogger
import com.duowan.mobile.main.kinds.KindModuleInstaller
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.KindWrapperFactory

class KindsInitBuilder(
    /** 上下文context  */
    val context: Context,
    val appKey: String,
    val appId: String,
) : AbstractInitBuilder() {
    /**
     * Logs through logger only if one is already set, because the Logcat default is added in
     * apply2.
     */
    override fun build(): AbstractInitBuilder {
        logger?.i("KindsInitBuilder", "apply isProxy:$proxy")
        // 代理模式下尝试使用 kinds-activity 提供的存储，失败时退回默认存储
        val storage: KindStorage = if (proxy) {
            // If the class is absent or has no (Context, KindStorage) constructor, the exception
            // is caught and the default storage is used. When it succeeds, the loaded storage
            // wraps a fresh DefaultKindStorage.
            try {
                Class.forName("com.duowan.kindsActivity.SettingActivityStorage")
                    .getConstructor(Context::class.java, KindStorage::class.java)
                    .newInstance(context, DefaultKindStorage()) as KindStorage
            } catch (e: Exception) {
                logger?.i("KindsInitBuilder", "this project don't compile kinds-activity")
                DefaultKindStorage()
            }
        } else {
            DefaultKindStorage()
        }
        // Storage is installed before init so that init works with the chosen storage.
        KindModuleInstaller.install(storage, KindWrapperFactory())
        KindModuleInstaller.init(context)
        return this
    }

    override fun apply2() {
        // The default is set before pushConfig, so the client config and LoggerFacade always
        // receive a logger.
        if (logger == null) {
            setLogger(LogcatLogger())
        }
        pushConfig()
        // Runs after pushConfig, so the settings are already in config when the client
        // initializes.
        ABTestManager.getClient().init(context, appKey, appId)
        if (proxy) {
            try {
                val proxyClass =
                    Class.forName("com.duowan.kindsActivity.proxy.YYABTestClientProxyHelper")
                val method = proxyClass.getMethod("proxyABTestClientInstance", Context::class.java)
                logger?.i("KindsInitBuilder", "proxy open")
                // A null receiver means the method is static. Any failure, including a missing
                // class, is logged and not rethrown.
                method.invoke(null, context)
            } catch (throwable: Exception) {
                logger?.e("KindsInitBuilder", throwable)
            }
        }
    }

    /**
     * Only the error methods reach Logcat. The d, i, v and w methods discard their messages.
     */
    class LogcatLogger : ILogger {
        override fun d(tag: String, msg: String?) {
        }

        override fun e(tag: String, msg: String?) {
            Log.e(tag, msg)
        }

        override fun e(tag: String, msg: String?, throwable: Throwable) {
            Log.e(tag, msg, throwable)
        }

        override fun e(tag: String, throwable: Throwable) {
            Log.e(tag, "", throwable)
        }

        override fun i(tag: String, msg: String?) {
        }

        override fun v(tag: String, msg: String?) {
        }

        override fun w(tag: String, msg: String?) {
        }
    }

    companion object
}
