/*
 * Shows an empty, transparent, full-screen activity. It hands itself to
 * ActivityTaskUtil.dealActivityTask and then finishes once a runnable posted to its decor view
 * runs, so it only exists briefly.
 */
package com.dorvarex.velsanor.framework.notification

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityTaskUtil

class BringFrontActivity : BaseActivity() {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTaskUtil.dealActivityTask(this)
        val v = FrameLayout(baseContext)
        // -1 is MATCH_PARENT for both width and height.
        v.layoutParams = ViewGroup.LayoutParams(-1, -1)
        v.background = ColorDrawable(Color.TRANSPARENT)
        setContentView(v)
        // Posting to the decor view makes finish() run after onCreate returns rather than inside
        // it.
        window.decorView.post {
            finish()
        }
    }

}
