/*
 * Gives eventIng, down, up and dragIng empty bodies, so an open subclass overrides only the
 * callbacks it needs.
 */
package app.bravilin

import android.view.MotionEvent

import com.petterp.bravilin.listener.IFxScrollListener

open class FxScrollListenerAdapter : IFxScrollListener {

    override fun eventIng(event: MotionEvent) {
    }

    override fun down() {
    }

    override fun up() {
    }

    override fun dragIng(event: MotionEvent,moveX: Float, moveY: Float) {
    }
}
