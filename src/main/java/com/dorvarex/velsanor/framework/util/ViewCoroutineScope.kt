/*
 * Ties a coroutine scope running on the main dispatcher to a view's detach. When the view leaves
 * the window, the listener cancels all of the scope's work, unregisters itself and clears the view
 * tag R.string.view_coroutine_scope.
 */
package com.dorvarex.velsanor.framework.util

import android.view.View
import com.dorvarex.velsanor.framework.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. Only detach ends them
     * all.
     */
    private val scopeContext = SupervisorJob() + Dispatchers.Main

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        coroutineContext.cancel()
        view.removeOnAttachStateChangeListener(this)
        // Clearing the tag leaves no cancelled scope stored on the view.
        view.setTag(R.string.view_coroutine_scope, null)
    }
}
