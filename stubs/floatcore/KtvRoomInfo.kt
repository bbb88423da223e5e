// Stands in for the com.renrotec float-window library (not served by any registry): the floats shown, by tag.
package floatcore

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.ViewGroup
import android.view.WindowManager
import floatdata.FloatConfig

/**
 * Shows a float as a system window (over the app's screens; the overlay permission is checked by the
 * caller) at its gravity and offset, after its invoke-view hook has set the view up; dismiss takes it
 * away. One float a tag: showing a tag again replaces the earlier one.
 */
object KtvRoomInfo {

    class FloatingHelper(val config: FloatConfig, val windowManager: WindowManager)

    private val helpers = HashMap<String?, FloatingHelper>()

    fun getFloatingHelper(floatTag: String?): FloatingHelper? = helpers[floatTag]

    fun showFloating(context: Context, config: FloatConfig) {
        val view = config.getLayoutView() ?: return
        dismissFloating(config.getFloatTag(), true)
        config.getInvokeView()?.invoke(view)
        (view.parent as? ViewGroup)?.removeView(view)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = config.getGravity()
            x = config.getOffset().first
            y = config.getOffset().second
        }
        windowManager.addView(view, params)
        helpers[config.getFloatTag()] = FloatingHelper(config, windowManager)
    }

    fun dismissFloating(floatTag: String?, force: Boolean = false) {
        val helper = helpers.remove(floatTag) ?: return
        helper.config.getLayoutView()?.let { view ->
            if (view.parent != null) helper.windowManager.removeView(view)
        }
    }
}
