/*
 * Wraps a plain lambda in a SafeClickListener whose onRapidClick does nothing.
 */
package app.ui

import android.view.View

fun View.setClickListener(listener: () -> Unit) {
    this.setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View?) {
            listener.invoke()
        }

        override fun onRapidClick() {

        }
    })
}
