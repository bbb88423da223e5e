/*
 * A private no-op view callback; invoking it leaves the view untouched.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.View

private object GetViewByIdCallback : (View) -> Unit {
    override fun invoke(view: View) {
        // Does nothing.
    }
}
