package tip

import android.content.Context
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ResourceUtil
import log.Logger

/** Single-button notices shown when the server refuses a comment or a post. */
object TipUtil {
    private const val TAG = "TipUtil"

    /** A warning (e.g. "you are on the author's block list"); [cancelable] lets Back close it. */
    fun showWarn(tips: String, context: Context, cancelable: Boolean) {
        show(context, tips, cancelable)
    }

    /** A refusal notice; [scene] tells what was refused (7 a post, 8 a comment) for the log. */
    fun showTip(context: Context, tips: String, scene: Int) {
        Logger.info(TAG, "showTip scene=$scene")
        show(context, tips, true)
    }

    /** Too many tries in a short time: try again later. */
    fun showRetryTip(context: Context) {
        show(context, ResourceUtil.getString(R.string.anti_garbage_frequently_tips), true)
    }

    internal fun show(context: Context, content: String, cancelable: Boolean) {
        CommonSingleDialog().apply {
            title = ResourceUtil.getString(R.string.tips)
            this.content = content
            confirmText = ResourceUtil.getString(R.string.text_ok)
            this.cancelable = cancelable
            confirmCallback = { dismiss() }
        }.show(context)
    }
}
