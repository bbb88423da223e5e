/*
 * An AppCompatImageView that hides itself while its XML-tagged module and function are shielded.
 * The constructor loads both tags, onAttachedToWindow sets the view gone if FuncShieldManager
 * reports them shielded, and setVisibility then ignores any request to go from hidden back to
 * VISIBLE while that holds. The view never caches the shield state.
 */
package com.dorvarex.velsanor.framework.funcshield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import logging.AppLog
import app.shield.FuncShieldManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.setGone

class ShieldImageView : AppCompatImageView, IShieldView {

    private var mAttachModule = ShieldConst.empty

    private var mAttachFunction = ShieldConst.empty

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // defStyleAttr reaches only the super constructor, and the shield tags are read from the
        // attribute set alone.
        loadAttributes(context, attributeSet)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shouldShield()) {
            setGone(this)
        }
    }

    override fun setVisibility(visibility: Int) {
        // Example: with the view gone and the pair shielded, setVisibility(VISIBLE) returns early,
        // while setVisibility(INVISIBLE) still applies.
        if (shouldShield() && getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
            AppLog.info(TAG, "module $mAttachModule function $mAttachFunction has been shielded, ignored visible")
            return
        }
        super.setVisibility(visibility)
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShieldAttrs)
        // An absent attribute yields "", and that empty tag is still sent to FuncShieldManager.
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
        return FuncShieldManager.isShielded(mAttachFunction, mAttachModule)
    }

    override fun printSelf(phase: String) {
        AppLog.debug(TAG, "$phase. module $mAttachModule function $mAttachFunction.")
    }

    companion object {
        /**
         * Log lines from this class appear under this tag rather than the class name.
         */
        private val TAG = "ShieldView"
    }

}
