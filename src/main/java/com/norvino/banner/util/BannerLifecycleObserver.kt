/*
 * Declares start, stop and destroy lifecycle callbacks, each taking an owner that may be null.
 */
package com.norvino.banner.util

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface BannerLifecycleObserver : LifecycleObserver {
    fun onStart(owner: LifecycleOwner?)

    fun onStop(owner: LifecycleOwner?)

    fun onDestroy(owner: LifecycleOwner?)
}
