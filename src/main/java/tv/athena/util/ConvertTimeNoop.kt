/*
 * Zero-argument function object that does nothing when invoked.
 */
package tv.athena.util

import kotlin.jvm.internal.Lambda

private object ConvertTimeNoop : Lambda<Unit>(0), () -> Unit {
  override fun invoke(): Unit {}
}
