// Stands in for the helper classes of the com.petterp.bravilin floating-window library (not served by Maven Central): a float's settings.
package floathelper

import android.widget.FrameLayout
import com.petterp.bravilin.assist.FxGravity
import com.petterp.bravilin.listener.IFxScrollListener

/** What a float shows and where: set through a [Builder]. */
abstract class BasisHelper {
    var layoutId: Int = 0
        internal set
    var gravity: FxGravity = FxGravity.RIGHT_OR_BOTTOM
        internal set
    var layoutParams: FrameLayout.LayoutParams? = null
        internal set
    var scrollListener: IFxScrollListener? = null
        internal set

    /** Distances (px) a dragged float keeps from the parent's edges. */
    var edgeTop = 0f
        internal set
    var edgeRight = 0f
        internal set
    var edgeBottom = 0f
        internal set
    var edgeLeft = 0f
        internal set

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, H>, H : BasisHelper> {
        private var layoutId = 0
        private var gravity = FxGravity.RIGHT_OR_BOTTOM
        private var layoutParams: FrameLayout.LayoutParams? = null
        private var scrollListener: IFxScrollListener? = null
        private val edges = FloatArray(4)

        fun setLayout(layoutId: Int): B {
            this.layoutId = layoutId
            return this as B
        }

        fun setGravity(gravity: FxGravity): B {
            this.gravity = gravity
            return this as B
        }

        fun setLayoutParams(layoutParams: FrameLayout.LayoutParams): B {
            this.layoutParams = layoutParams
            return this as B
        }

        /** Edge distances a dragged float keeps: top, right, bottom, left (px). */
        fun setOffsetXY(top: Float, right: Float, bottom: Float, left: Float): B {
            edges[0] = top
            edges[1] = right
            edges[2] = bottom
            edges[3] = left
            return this as B
        }

        fun setScrollListener(listener: IFxScrollListener): B {
            scrollListener = listener
            return this as B
        }

        protected abstract fun create(): H

        fun build(): H = create().also {
            it.layoutId = layoutId
            it.gravity = gravity
            it.layoutParams = layoutParams
            it.scrollListener = scrollListener
            it.edgeTop = edges[0]
            it.edgeRight = edges[1]
            it.edgeBottom = edges[2]
            it.edgeLeft = edges[3]
        }
    }
}
