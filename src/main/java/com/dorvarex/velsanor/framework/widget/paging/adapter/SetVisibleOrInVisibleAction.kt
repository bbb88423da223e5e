/*
 * A private view callback that calls its predicate on every invocation, setting VISIBLE when true
 * and INVISIBLE otherwise.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.View

private class SetVisibleOrInVisibleAction(private val shouldVisible: () -> Boolean) :
    (View) -> Unit {
    override fun invoke(view: View) {
        if (shouldVisible()) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }
}
