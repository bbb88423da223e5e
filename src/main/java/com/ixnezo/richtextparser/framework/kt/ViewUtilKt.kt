/*
 * View helpers that set a background and find the lifecycle scope around a view: the enclosing
 * fragment's scope first, then the hosting FragmentActivity's.
 */
package com.ixnezo.richtextparser.framework.kt

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

fun View.setViewBackground(drawable: Drawable?){
    background = drawable
}

fun View.viewScope(): LifecycleCoroutineScope? {
    return this.findFragment()?.lifecycleScope ?: this.findActivity()?.lifecycleScope
}

fun View.findFragment():Fragment?{
    // findFragment throws outside a fragment. Null lets viewScope fall back to the activity.
    return try {
        FragmentManager.findFragment<Fragment>(this)
    }catch (e:Exception){
        null
    }
}

fun View.findActivity(): FragmentActivity? {
    var ctx = context
    // Unwraps context layers until a FragmentActivity appears. A non-wrapper context ends the
    // search with null.
    while (ctx is ContextWrapper) {
        if (ctx is FragmentActivity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}
