package dialogs

import android.content.Context
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ResourceUtil
import log.Logger
import tip.TipUtil

/** Notices for a refused "publish a moment" (checkDynamicPostPermission answers). */
object PublishDialogs {
    private const val TAG = "PublishDialogs"

    /** Posting limit reached; [cancelable] lets Back close the notice. */
    fun showLimitDialog(context: Context, cancelable: Boolean) {
        TipUtil.showWarn(ResourceUtil.getString(R.string.anti_garbage_frequently_tips), context, cancelable)
    }

    /** The server's reason for refusing; [scene] 7 is a post. */
    fun showWarningDialog(context: Context, content: String, scene: Int) {
        Logger.info(TAG, "showWarningDialog scene=$scene")
        TipUtil.showTip(context, content, scene)
    }

    fun showTip(tips: String, context: Context, cancelable: Boolean) {
        TipUtil.showWarn(tips, context, cancelable)
    }
}
