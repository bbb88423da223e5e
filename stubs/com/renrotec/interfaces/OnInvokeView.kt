// Stands in for the com.renrotec float-window library (not served by any registry): the hook that sets up a float's view.
package com.renrotec.interfaces

import android.view.View

/** Called with the float's view once it is built, before it is shown. */
fun interface OnInvokeView {
    fun invoke(view: View)
}
