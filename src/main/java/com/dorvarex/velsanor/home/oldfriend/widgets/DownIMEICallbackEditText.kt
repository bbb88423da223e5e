/*
 * An EditText that calls a listener when a back-key release reaches onKeyPreIme, before the normal
 * key handling runs. The listener is dropped when the view is detached.
 */
package com.dorvarex.velsanor.home.oldfriend.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class DownIMEICallbackEditText(context: Context, attrs:AttributeSet?): AppCompatEditText(context, attrs) {

    val TAG = "DownIMEICallbackEditText"

    companion object {
        interface DownIMEICallback {
            fun onDownIMEIClick()
        }
    }

    var downIMEICallback : DownIMEICallback ? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the listener on detach stops the detached view from keeping or calling it.
        downIMEICallback = null
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {

        // 键盘收起时候的回调。

        if(keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP){
            downIMEICallback?.onDownIMEIClick()
        }
        // Calling super keeps the default handling, so the callback never consumes the back key.
        return super.onKeyPreIme(keyCode, event)
    }

}
