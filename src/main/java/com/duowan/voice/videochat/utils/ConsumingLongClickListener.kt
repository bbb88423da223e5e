/*
 * Returns true for every long click, which marks it consumed so no further long-click handling
 * follows.
 */
package com.duowan.voice.videochat.utils

import android.view.View

class ConsumingLongClickListener : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
