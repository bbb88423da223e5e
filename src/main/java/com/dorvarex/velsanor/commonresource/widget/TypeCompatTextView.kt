/*
 * A text view that sets its typeface from a styled attribute, hides itself when FuncShieldManager
 * reports its stored function and module pair as shielded, and can shrink its text to fit its
 * width. Construction reads both attribute sets, stores the function and module names, and then
 * applies the typeface. onAttachedToWindow and setVisibility both consult shouldShield, which
 * queries the manager with the stored pair. autoTextSize records the first text size it sees, then
 * in a posted task lowers the paint size until the text is narrower than the view.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.log2.Log2
import app.shield.FuncShieldManager
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.funcshield.IShieldView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.util.setGone

open class TypeCompatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), IShieldView, IAutoAdjust {

    private var mAttachModule = ShieldConst.empty
    private var mAttachFunction = ShieldConst.empty
    private var originalSize = 0F

    init {
        initConfig(context, attrs)
    }

    private fun initConfig(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TypeCompatTextView)
        // If the attribute is absent, the typeface type defaults to 1.
        val typeFont = array.getInt(com.dorvarex.velsanor.framework.R.styleable.TypeCompatTextView_typeFont, 1)

        val sheildArray = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.ShieldAttrs)
        // A missing attribute becomes an empty string, so the stored names are never null.
        val functionName = sheildArray.getString(com.dorvarex.velsanor.framework.R.styleable.ShieldAttrs_function) ?: ""
        setViewFunction(functionName)
        val moduleName = sheildArray.getString(com.dorvarex.velsanor.framework.R.styleable.ShieldAttrs_module) ?: ""
        setViewModule(moduleName)
        sheildArray.recycle()
        array.recycle()
        switchTypeface(typeFont)

        textDirection = View.TEXT_DIRECTION_LOCALE
        includeFontPadding = false
    }

    override fun autoTextSize() {
        val content = text
        if(!IAutoAdjust.Switch.isAutoSizeEnabled()){
            return
        }
        // The starting size is captured only once, so repeated calls always start from the first
        // size and do not shrink it further each time.
        if (originalSize == 0F) {
            originalSize = textSize
        }

        // 从原始字号开始每次缩小 2px，直到文本宽度小于控件宽度
        post{
            // The width is read inside the posted task, which runs later than the call to
            // autoTextSize.
            val desiredWidth: Int = this@TypeCompatTextView.width

            var fontSizePx: Float = originalSize
            paint.textSize = fontSizePx
            // The loop stops once the text is narrower than the width or the size drops to zero or
            // below. For example, with a start size of 30 and text 120 wide in a 100-wide view, it
            // tries 28, 26 and so on.
            while (fontSizePx > 0F
                && paint.measureText(content.toString()) >= desiredWidth) {
                fontSizePx -= 2F
                // This keeps the paint size positive. If the width is zero, the loop runs down
                // past zero and leaves the paint at the last positive step.
                if(fontSizePx>0){
                    paint.textSize = fontSizePx
                }
            }
            // The captured content is assigned again so the view refreshes with the changed paint
            // size.
            text = content
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shouldShield()) {
            Log2.debug(TAG, "module $mAttachModule function $mAttachFunction need to be shielded.")
            setGone()
        }
    }

    override fun setVisibility(visibility: Int) {
        // This only blocks a change from not visible to VISIBLE while shielded. Hiding the view,
        // or any call when it is already visible, passes through.
        if (shouldShield() && getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
            Log2.info(TAG, "module $mAttachModule function $mAttachFunction has been shielded, ignored visible")
        } else {
            super.setVisibility(visibility)
        }
    }

    override fun printSelf(phase: String) {
        Log2.debug(TAG, "$phase. module $mAttachModule function $mAttachFunction.")
    }

    override fun setViewFunction(funcName: String) {
        mAttachFunction = funcName
    }

    override fun setViewModule(module: String) {
        mAttachModule = module
    }

    override fun shouldShield(): Boolean {
        return FuncShieldManager.isShielded(mAttachFunction, mAttachModule)
    }

    fun switchTypeface(type: Int) {
        typeface = TypefaceUtil.loadTypeface(type, typeface)
    }

    companion object {
        private const val TAG = "TypeCompatTextView"
    }
}
