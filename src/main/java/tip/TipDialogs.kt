package tip

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil

/** Notices shown over the top activity, for callers without a context of their own. */
object TipDialogs {
    /** 0: the text typed in the comment box was left unsent. */
    fun show(type: Int) {
        val activity = BasicConfig.getNotDestroyedTopFragmentActivity() ?: return
        if (type == 0) {
            TipUtil.show(activity, ResourceUtil.getString(R.string.dynamic_publish_quit_content), true)
        }
    }
}
