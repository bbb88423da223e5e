/*
 * Holds one lazily created touchMode setting for floating windows. instance is a Lazy, so callers
 * read instance.value, which creates the manager and logs once.
 */
package com.dorvarex.velsanor.commonresource.widget.floatwindow

import app.log2.Log2
import com.dorvarex.velsanor.framework.util.DontProguardClass

class FloatWindowManager private constructor() {

    @DontProguardClass
    enum class TouchMode(val value: Int) {
        NONE(1),
        PRESS_DRAG(1); // floatWindow被整体拖动
    }

    var touchMode = TouchMode.NONE

    companion object {
        val instance = lazy {
            Log2.info("FloatWindowManager", "instance init")
            FloatWindowManager()
        }
    }
}
