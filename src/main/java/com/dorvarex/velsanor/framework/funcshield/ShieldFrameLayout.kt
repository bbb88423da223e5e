/*
 * A FrameLayout that takes its shield module and function from XML and stays gone while
 * FuncShieldManager reports that pair shielded. The check runs when the view is attached, where a
 * shielded view is set gone, and again on each setVisibility call. A request for VISIBLE on a
 * hidden shielded view is logged at info level and dropped.
 */
package com.dorvarex.velsanor.framework.funcshield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import logging.AppLog
import app.shield.FuncShieldManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.setGone

open class ShieldFrameLayout : FrameLayout, IShieldView {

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
        // Hiding calls and calls made while the view is already visible pass through; only the
        // hidden-to-VISIBLE step is blocked.
        if (shouldShield() && getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
            AppLog.info(TAG, "module $mAttachModule function $mAttachFunction has been shielded, ignored visible")
            return
        }
        super.setVisibility(visibility)
    }

    @SuppressLint("CustomViewStyleable")
    fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShieldAttrs)
        setViewFunction(typeArray.getString(R.styleable.ShieldAttrs_function) ?: "")
        setViewModule(typeArray.getString(R.styleable.ShieldAttrs_module) ?: "")
        typeArray.recycle()
    }

    override fun setViewFunction(funcName: String) {
        mAttachFunction = funcName
    }

    override fun setViewModule(module: String) {
        mAttachModule = module

    }

    override fun shouldShield(): Boolean {
        // No state is cached, so a change in FuncShieldManager takes effect at the next check.
        return FuncShieldManager.isShielded(mAttachFunction, mAttachModule)
    }

    override fun printSelf(phase: String) {
        AppLog.debug(TAG, "$phase. module $mAttachModule function $mAttachFunction.")
    }

    companion object{
        private val TAG = "ShieldFrameLayout"
    }

}
