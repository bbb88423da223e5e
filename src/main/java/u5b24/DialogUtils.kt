package u5b24

import android.app.Activity

val TAG = "VDialog"

fun Any.toShortString(): String {
  val raw = toString()
  val index = raw.indexOf("@")
  if (index < 0) return raw;
  return this::class.java.simpleName + raw.substring(index)
}

fun isActivityAlive(activity: Activity?): Boolean {
  return activity != null && !activity.isFinishing && !activity.isDestroyed
}
