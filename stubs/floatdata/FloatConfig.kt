// Stands in for the com.renrotec float-window library (not served by any registry): a float's settings (the members the animation runner reads).
package floatdata

import com.renrotec.interfaces.OnFloatAnimator

/** Settings of one float: its animator and the caller's extra value handed to the animator. */
class FloatConfig {
    var animator: OnFloatAnimator? = null
    var extra: Any? = null
}
