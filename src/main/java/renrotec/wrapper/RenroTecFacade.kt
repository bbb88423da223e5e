package renrotec.wrapper

import android.app.Activity
import android.content.Context
import android.view.View
import com.renrotec.enums.ShowPattern
import com.renrotec.interfaces.OnFloatAnimator
import com.renrotec.interfaces.OnInvokeView
import com.renrotec.interfaces.OnPermissionResult
import com.renrotec.utils.Logger
import floatcore.KtvRoomInfo
import floatdata.FloatConfig
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import permission.OverlayPermission

class RenroTecFacade {

    companion object FloatCompanion {
        /**
         * Get the float view.
         * 获取悬浮窗控件
         */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(floatTag: String? = null): View? {
            // Returns null when no config exists for the tag.
            return getConfig(floatTag)?.getLayoutView()
        }

        /**
         * Get the config of the floating window with the given tag.
         * 获取悬浮窗配置
         */
        fun getConfig(floatTag: String?): FloatConfig? {
            return KtvRoomInfo.getFloatingHelper(floatTag)
                ?.config
        }

        /**
         * Dismiss the floating window.
         * 关闭悬浮窗控件
         */
        @JvmStatic
        @JvmOverloads
        fun dismiss(floatTag: String? = null, force: Boolean = false): Unit? {
            return KtvRoomInfo.dismissFloating(floatTag, force)
        }

    }

    class FloatBuilder(private val activity: Context) : OnPermissionResult {

        /**
         * Each builder owns one config. Every setter changes it in place and returns this for
         * chaining.
         */
        private val config = FloatConfig()

        /**
         * Set the layout.
         * 设置布局
         *
         * @param layoutView 布局控件
         * @param invokeView The invoke view.
         *                   激活控件
         *
         * @return FloatBuilder
         */
        @JvmOverloads
        fun setLayout(layoutView: View, invokeView: OnInvokeView? = null): FloatBuilder {
            config.setLayoutView(layoutView)
            config.setInvokeView(invokeView)
            return this
        }

        /**
         * To display the float in the corresponding location and offset.
         * 设置悬浮窗显示起始位置和偏移量
         * @param gravity 起始位置
         * @param offsetX 横向偏移量
         * @param offsetY 纵向偏移量
         *
         * @return FloatBuilder
         */
        @JvmOverloads
        fun setOffset(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): FloatBuilder {
            config.setGravity(gravity)
            config.setOffset(Pair(offsetX, offsetY))
            return this
        }

        /**
         * Set the animator of the float view.
         * 设置悬浮窗动画
         *
         * @param floatAnimator The animator to use.
         *
         * @return FloatBuilder
         */
        fun setAnimator(floatAnimator: OnFloatAnimator?): FloatBuilder {
            config.setFloatAnimator(floatAnimator)
            return this
        }

        /**
         * Set the tag of the float view.
         * 设置悬浮窗 tag
         *
         * @param floatTag The tag identifying this floating window.
         *
         * @return FloatBuilder
         */
        fun setFloatTag(floatTag: String?): FloatBuilder {
            config.setFloatTag(floatTag)
            return this
        }

        /**
         * Set where the float view is shown.
         * 设置悬浮窗显示模式
         *
         * @param showPattern The show pattern.
         *
         * @return FloatBuilder
         */
        fun setShowPattern(showPattern: ShowPattern): FloatBuilder {
            config.setShowPattern(showPattern)
            return this
        }

        /**
         * Show the float view.
         * 显示悬浮窗
         */
        fun show() {
            // Either a layout id or a layout view is enough. With neither, reportError throws,
            // because this message is one of the three that throw.
            if (config.getLayoutId() == null && config.getLayoutView() == null) {
                reportError("No layout exception. You need to set up the layout file.")
                return
            }
            // CURRENT_ACTIVITY skips the overlay permission check entirely.
            if (config.getShowPattern() == ShowPattern.CURRENT_ACTIVITY) {
                showFloat()
                return
            }
            if (!OverlayPermission.hasPermission(activity)) {
                // The outcome arrives later in permissionResult, which shows the window or reports
                // the error.
                requestPermissionAndShow()
            } else {
                showFloat()
            }
        }

        fun showFloat() {
            KtvRoomInfo.showFloating(activity, config)
        }

        fun requestPermissionAndShow() {
            (activity as? Activity)?.apply {
                // This needs an Activity context. For any other context reportError runs, and that
                // message does not throw.
                OverlayPermission.request(this, this@FloatBuilder)
            } ?: reportError("Context exception. Request Permission need to pass in a activity context.")
        }

        override fun permissionResult(isOpen: Boolean) {
            if (isOpen) {
                showFloat()
            } else {
                // This message is not in the throwing list, so only the callbacks and the log see
                // it.
                reportError("No permission exception. You need to turn on overlay permissions.")
            }
        }

        fun reportError(message: String) {
            // Both callbacks and the log always run before any throw below.
            config.getFloatCallbacks()?.createdResult(false, message, null)
            config.getViewEventConfig()?.getBuilder()?.getOnResult()?.invoke(false, message, null)
            Logger.e(message)
            // Matching uses exact string equality, so editing any of these texts changes which
            // errors throw.
            when (message) {
                "Context exception. Activity float need to pass in a activity context.",
                "No layout exception. You need to set up the layout file.",
                "Uninitialized exception. You need to initialize in the application." -> {
                    throw Exception(message)
                }

            }
        }

    }

}
