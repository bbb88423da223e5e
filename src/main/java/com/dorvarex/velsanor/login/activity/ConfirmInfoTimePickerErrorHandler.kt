package com.dorvarex.velsanor.login.activity

import app.log2.Log2

// Logs a failure while setting up the time picker.
internal object ConfirmInfoTimePickerErrorHandler : (Throwable) -> Unit {

    /**
     * Only logs. The throwable is not rethrown to the caller.
     */
    override fun invoke(it: Throwable) {
        Log2.errorWithThrowable("ConfirmInfoActivity", "initTimePicker fail", it)
    }
}
