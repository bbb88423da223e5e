/*
 * Judges whether a view holds sensitive input using six checks on a TextView. Each check first
 * returns false if ErrorReporter has disabled the checker. Each check also catches any throwable,
 * logs it and answers false, so an error counts as not sensitive.
 */
package app.inputcheck

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import crashguard.ErrorReporter
import kotlin.jvm.JvmStatic

object TextInputChecker {
    @JvmStatic
    fun isSensitive(view: View?): Boolean {
        if (ErrorReporter.isDisabled(TextInputChecker::class.java)) return false
        return try {
            // Checks stop at the first true. A null view or any non-TextView view is never
            // sensitive.
            if (view is TextView) isPassword(view) || isCardNumber(view) || isPersonNameInput(view) || isPostalAddressInput(
                view
            ) || isPhoneInput(view) || isEmailInput(view) else false
        } catch (e: Throwable) {
            ErrorReporter.logError(e, TextInputChecker::class.java)
            false
        }
    }

    /**
     * Only the variation bits are compared, so class and flag bits do not affect the result.
     */
    fun isPersonNameInput(view: TextView): Boolean {
        if (ErrorReporter.isDisabled(this)) return false
        return try {
            (view.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        } catch (e: Throwable) {
            ErrorReporter.logError(e, this)
            false
        }
    }

    fun isPassword(view: TextView): Boolean {
        if (ErrorReporter.isDisabled(this)) return false
        return try {
            (view.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) || (view.transformationMethod is PasswordTransformationMethod)
        } catch (e: Throwable) {
            ErrorReporter.logError(e, this)
            false
        }
    }

    // Luhn checksum over 12 to 19 digits, whitespace ignored
    fun isCardNumber(view: TextView): Boolean {
        if (ErrorReporter.isDisabled(this)) return false
        return try {
            val text = ViewTextReader.getText(view).replace("\\s".toRegex(), "")
            // The length is counted after whitespace is stripped, so "4111 1111 1111 1111" counts
            // as 16 digits.
            if (text.length !in 12..19) return false
            var sum = 0
            var isDoubled = false
            // Starting from the rightmost digit, every second digit is doubled. A doubled value
            // over 9 becomes `%10+1`, for example 7 gives 14, which gives 5.
            for (i in text.indices.reversed()) {
                val ch = text[i]
                // One non-digit character rejects the whole text.
                if (!ch.isDigit()) return false
                val digit = ch.digitToInt()
                sum += if (isDoubled) {
                    val doubled = digit * 2
                    if (doubled > 9) doubled % 10 + 1 else doubled
                } else digit
                isDoubled = !isDoubled
            }
            // For 4111111111111111, the doubled digits give 8+7*2=22 and the others give 8. The
            // sum is 30, so the check passes.
            sum % 10 == 0
        } catch (e: Throwable) {
            ErrorReporter.logError(e, this)
            false
        }
    }


    fun isEmailInput(view: TextView): Boolean {
        if (ErrorReporter.isDisabled(this)) return false
        return try {
            // Flag bits are ignored here. If the class and variation do not mark an email field,
            // the text itself is matched against Patterns.EMAIL_ADDRESS.
            if ((view.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) return true
            val text = ViewTextReader.getText(view)
            if (text != null && text.isNotEmpty()) Patterns.EMAIL_ADDRESS.matcher(text).matches()
            else false
        } catch (e: Throwable) {
            ErrorReporter.logError(e, this)
            false
        }
    }

    fun isPhoneInput(view: TextView): Boolean {
        if (ErrorReporter.isDisabled(this)) return false
        return try {
            // The whole inputType must equal the phone class, so any extra variation or flag bit
            // makes this false.
            view.inputType == InputType.TYPE_CLASS_PHONE
        } catch (e: Throwable) {
            ErrorReporter.logError(e, this)
            false
        }
    }

    fun isPostalAddressInput(view: TextView): Boolean {
        if (ErrorReporter.isDisabled(this)) return false
        // As with the person-name check, only the variation bits are compared.
        return try {
            (view.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        } catch (e: Throwable) {
            ErrorReporter.logError(e, this)
            false
        }
    }
}
