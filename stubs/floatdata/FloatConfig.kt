// Stands in for the com.renrotec float-window library (not served by any registry): a float's settings.
package floatdata

import android.view.Gravity
import android.view.View
import com.renrotec.enums.ShowPattern
import com.renrotec.interfaces.OnFloatAnimator
import com.renrotec.interfaces.OnInvokeView

/** Settings of one float: its view, tag, place, show pattern and animator (and the extra value handed to the animator). */
class FloatConfig {
    var animator: OnFloatAnimator? = null
    var extra: Any? = null

    private var layoutId: Int? = null
    private var layoutView: View? = null
    private var invokeView: OnInvokeView? = null
    private var floatTag: String? = null
    private var gravity = Gravity.START or Gravity.TOP
    private var offset = Pair(0, 0)
    private var showPattern = ShowPattern.CURRENT_ACTIVITY

    fun getLayoutId(): Int? = layoutId
    fun getLayoutView(): View? = layoutView
    fun setLayoutView(view: View?) { layoutView = view }
    fun getInvokeView(): OnInvokeView? = invokeView
    fun setInvokeView(invoke: OnInvokeView?) { invokeView = invoke }
    fun getFloatTag(): String? = floatTag
    fun setFloatTag(tag: String?) { floatTag = tag }
    fun getGravity(): Int = gravity
    fun setGravity(gravity: Int) { this.gravity = gravity }
    fun getOffset(): Pair<Int, Int> = offset
    fun setOffset(offset: Pair<Int, Int>) { this.offset = offset }
    fun getShowPattern(): ShowPattern = showPattern
    fun setShowPattern(pattern: ShowPattern) { showPattern = pattern }
    fun setFloatAnimator(animator: OnFloatAnimator?) { this.animator = animator }

    /** The creation callbacks; none are registered through the builder the app uses. */
    fun getFloatCallbacks(): FloatCallbacks? = null

    /** The view-event settings; none are registered through the builder the app uses. */
    fun getViewEventConfig(): ViewEventConfig? = null

    class FloatCallbacks(private val created: (Boolean, String?, View?) -> Unit) {
        fun createdResult(success: Boolean, message: String?, view: View?) = created(success, message, view)
    }

    class ViewEventConfig(private val builder: Builder) {
        fun getBuilder(): Builder = builder

        class Builder(private val onResult: ((Boolean, String?, View?) -> Unit)?) {
            fun getOnResult(): ((Boolean, String?, View?) -> Unit)? = onResult
        }
    }
}
