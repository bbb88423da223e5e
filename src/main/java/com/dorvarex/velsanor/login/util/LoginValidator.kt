package com.dorvarex.velsanor.login.util

/**
 * The checks the log-in pages run on what the user typed before anything is sent.
 */
object LoginValidator {

    /** The length of an SMS verification code. */
    const val SMS_CODE_LENGTH = 6

    /** A phone number without its country code: 5 to 15 digits. */
    @JvmStatic
    fun isValidPhone(phone: String?): Boolean =
        !phone.isNullOrEmpty() && phone.length in 5..15 && phone.all { it.isDigit() }

    @JvmStatic
    fun isPhoneValid(phone: String?): Boolean = isValidPhone(phone)

    /** A complete SMS code: exactly [SMS_CODE_LENGTH] digits. */
    @JvmStatic
    fun isValidSmsCode(code: String?): Boolean =
        code != null && code.length == SMS_CODE_LENGTH && code.all { it.isDigit() }

    /** A password: 6 to 20 characters, no spaces. */
    @JvmStatic
    fun isPasswordValid(password: String?): Boolean =
        !password.isNullOrEmpty() && password.length in 6..20 && password.none { it.isWhitespace() }

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrBlank()
}
