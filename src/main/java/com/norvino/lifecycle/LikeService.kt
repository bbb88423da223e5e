/*
 * Acts as a LifecycleOwner whose Lifecycle comes from a LifecycleDispatcher wrapping this object;
 * onStart and onDestroy forward to the dispatcher's start and destroy.
 */
package com.norvino.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import lifecycle.LifecycleDispatcher

class LikeService : LifecycleOwner, ISimpleLifecycle {

    val lifecycleHelper = LifecycleDispatcher(this)

    override fun getLifecycle(): Lifecycle = lifecycleHelper.getLifecycle()

    override fun onDestroy() {
        lifecycleHelper.destroy()
    }

    override fun onStart() {
        lifecycleHelper.start()
    }

}
