package u5b24

import android.app.Activity

/** Helpers of the dialog queue: its log tag, short object names for the log, activity checks. */
object DialogUtils {

  const val TAG = "VDialog"

  fun toShortString(any: Any): String {
    val raw = any.toString()
    val index = raw.indexOf("@")
    if (index < 0) return raw;
    return any::class.java.simpleName + raw.substring(index)
  }

  fun isActivityAlive(activity: Activity?): Boolean {
    return activity != null && !activity.isFinishing && !activity.isDestroyed
  }
}
