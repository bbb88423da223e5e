package com.norvino.lifecycle

/** An object with a start and an end that its owner calls (see [LikeService]). */
interface ISimpleLifecycle {
    fun onStart()

    fun onDestroy()
}
