package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field a verification code is typed into: digits only, at most [maxPinLength] of them
 * (app:pinLength... attributes of the boxed look are not drawn; the field shows the digits).
 */
open class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var maxPinLength: Int = DEFAULT_PIN_LENGTH
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The layout's android:maxLength gives the PIN's length.
        maxPinLength = attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_PIN_LENGTH) ?: DEFAULT_PIN_LENGTH
    }

    /** [listener] gets the PIN each time the field holds [maxPinLength] digits. */
    fun setOnPinEnteredListener(listener: (CharSequence?) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == maxPinLength) listener(s)
            }
        })
    }

    /** Takes the focus and opens the keyboard on this field. */
    fun focus() {
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        const val DEFAULT_PIN_LENGTH = 6
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
