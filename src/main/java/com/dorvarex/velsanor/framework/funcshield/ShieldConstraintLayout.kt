/*
 * A ConstraintLayout that hides itself when its tagged feature is shielded. The constructor reads
 * the module and function from the ShieldAttrs XML attributes. On attach the view is set gone if
 * FuncShieldManager reports the pair shielded, and from then on setVisibility refuses to make it
 * visible while the pair stays shielded. The shield state is queried afresh on each check and
 * never cached.
 */
package com.dorvarex.velsanor.framework.funcshield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import logging.AppLog
import app.shield.FuncShieldManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.setGone

open class  ShieldConstraintLayout: ConstraintLayout, IShieldView{

    private var mAttachModule = ShieldConst.empty

    private var mAttachFunction = ShieldConst.empty

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        loadAttributes(context, attributeSet)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shouldShield()) {
            setGone(this)
        }
    }

    override fun setVisibility(visibility: Int) {
        // Only a change from a hidden state to VISIBLE is refused, while hiding always passes. For
        // example, after attach sets the view gone, setVisibility(VISIBLE) is logged and ignored.
        if (shouldShield() && getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
            AppLog.info(TAG, "module $mAttachModule function $mAttachFunction has been shielded, ignored visible")
            return
        }
        super.setVisibility(visibility)
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        // A missing attribute becomes an empty string, which is then passed on to
        // FuncShieldManager unchanged.
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShieldAttrs)
        setViewFunction(typeArray.getString(R.styleable.ShieldAttrs_function) ?: "")
        setViewModule(typeArray.getString(R.styleable.ShieldAttrs_module) ?: "")
        typeArray.recycle()
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

    }

    override fun setViewFunction(funcName: String) {
        mAttachFunction = funcName
    }

    override fun setViewModule(module: String) {
        mAttachModule = module

    }

    override fun shouldShield(): Boolean {
        // Arguments go function first, then module, and the result is fetched again on every call.
        return FuncShieldManager.isShielded(mAttachFunction, mAttachModule)
    }

    override fun printSelf(phase: String) {
        AppLog.debug(TAG, "$phase. module $mAttachModule function $mAttachFunction.")
    }

    companion object{
        private val TAG = "ShieldConstraintLayout"
    }
}
