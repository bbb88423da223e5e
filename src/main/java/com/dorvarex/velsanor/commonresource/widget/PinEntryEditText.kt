package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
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
        maxPinLength = DEFAULT_PIN_LENGTH
    }

    companion object {
        const val DEFAULT_PIN_LENGTH = 6
    }
}
