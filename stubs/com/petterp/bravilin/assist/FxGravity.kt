// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): where a float sits.
package com.petterp.bravilin.assist

import android.view.Gravity

/** Where a floating view is placed in its parent; [value] is the android.view.Gravity it maps to. */
enum class FxGravity(val value: Int) {
    RIGHT_OR_TOP(Gravity.END or Gravity.TOP),
    RIGHT_OR_BOTTOM(Gravity.END or Gravity.BOTTOM),
    BOTTOM_OR_CENTER(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL),
}
