/*
 * A LinearLayoutCompat that stays hidden while the module and function set in its XML are
 * shielded. Attributes are read once in the constructor. On attach the layout is set gone if
 * FuncShieldManager reports them shielded, and later requests to turn a hidden layout VISIBLE are
 * dropped while that holds. Here, unlike its sibling views, the dropped request is logged at debug
 * level rather than info.
 */
package com.dorvarex.velsanor.framework.funcshield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import logging.AppLog
import app.shield.FuncShieldManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.setGone

open class ShieldLinearLayout : LinearLayoutCompat, IShieldView {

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
        // Only a hidden-to-VISIBLE change is refused; hiding calls always reach the super
        // implementation.
        if (shouldShield() && getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
            AppLog.debug(TAG, "module $mAttachModule function $mAttachFunction has been shielded, ignored visible")
            return
        }
        super.setVisibility(visibility)
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ShieldAttrs)
        // Empty strings stand in for missing attributes and are passed on unchanged.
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
        // Function goes before module, and the answer is requested anew on every call.
        return FuncShieldManager.isShielded(mAttachFunction, mAttachModule)
    }

    override fun printSelf(phase: String) {
        AppLog.debug(TAG, "$phase. module $mAttachModule function $mAttachFunction.")
    }

    companion object {
        private val TAG = "ShieldLinearLayout"
    }

}
