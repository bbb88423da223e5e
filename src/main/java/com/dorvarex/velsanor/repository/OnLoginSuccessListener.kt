package com.dorvarex.velsanor.repository

// The result of the login callback is ignored.
private val OnLoginSuccessListener: (Boolean) -> Unit = {
}
