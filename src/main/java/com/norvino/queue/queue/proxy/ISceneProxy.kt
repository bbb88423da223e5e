/*
 * Factory that builds a BaseScene for a given FragmentActivity.
 */
package com.norvino.queue.queue.proxy

import androidx.fragment.app.FragmentActivity
import queue.scene.BaseScene

interface ISceneProxy {

    fun createScene(activity: FragmentActivity): BaseScene
}
