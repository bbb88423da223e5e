package com.dorvarex.velsanor

/**
 * Build constants of the app. The service app ids name this app to the account and service
 * servers, one per server environment (see framework.setting.Env).
 */
object BuildConfig {
    const val DEBUG = false
    const val APPLICATION_ID = "com.funmi.funmet"
    const val FLAVOR = ""

    const val service_appid_product = 60101L
    const val service_appid_test = 60102L
    const val service_appid_dev = 60103L
}
