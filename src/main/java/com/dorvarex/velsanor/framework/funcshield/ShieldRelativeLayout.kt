/*
 * A RelativeLayout that stays hidden while FuncShieldManager reports its function and module pair
 * as shielded. The pair comes from the ShieldAttrs styleable at construction or from the
 * IShieldView setters. The check runs again on every window attach and every visibility change.
 */
package com.dorvarex.velsanor.framework.funcshield

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.gone
import app.log2.Log2
import app.shield.FuncShieldManager

class ShieldRelativeLayout : RelativeLayout, IShieldView {
    companion object {
        private const val TAG = "ShieldConstraintLayout"
    }

    private var mAttachFunction: String = ShieldConst.empty
    private var mAttachModule: String = ShieldConst.empty

    /**
     * Delegates with null attrs, so parseAttributes still runs and any missing attribute string
     * becomes "".
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        parseAttributes(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check runs at attach time, so the shield state in effect when the view enters a
        // window decides whether gone() is called.
        if (shouldShield()) {
            gone()
        }
    }

    override fun setVisibility(newVisibility: Int) {
        // Only a change from not-visible to VISIBLE is refused while shielded; hiding, or setting
        // VISIBLE when already visible, passes through.
        if (shouldShield() && visibility != VISIBLE && newVisibility == VISIBLE) {
            Log2.info(TAG, "module $mAttachModule function $mAttachFunction has been shielded, ignored visible")
        } else {
            super.setVisibility(newVisibility)
        }
    }

    fun parseAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShieldAttrs)
        setViewFunction(typedArray.getString(R.styleable.ShieldAttrs_function) ?: "")
        setViewModule(typedArray.getString(R.styleable.ShieldAttrs_module) ?: "")
        // The TypedArray is recycled only after both strings have been read; it must not be used
        // after this.
        typedArray.recycle()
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

    /**
     * Asked on every call and never cached, so a change in FuncShieldManager takes effect at the
     * next attach or visibility change.
     */
    override fun shouldShield(): Boolean {
        return FuncShieldManager.isShielded(mAttachFunction, mAttachModule)
    }
}
