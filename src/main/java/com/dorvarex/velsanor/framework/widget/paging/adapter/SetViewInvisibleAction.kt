/*
 * A private view callback that makes the view INVISIBLE, keeping its layout space.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.View

private object SetViewInvisibleAction : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.INVISIBLE
    }
}
