/*
 * One-argument function that ignores its coroutine scope and calls ImeUtil.showIME with the stored
 * activity and view.
 */
package tv.athena.util

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

private class ImeShowAction(
    private val activity: Activity,
    private val view: View
) : Lambda<Unit>(1), (CoroutineScope) -> Unit {
  override fun invoke(scope: CoroutineScope) {
    ImeUtil.showIME(activity, view)
  }
}
