package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.BuildConfig

/**
 * The app ids the account pages (forgot password, bind phone, devices...) are opened with, one
 * per environment: the service app ids of the build.
 */
object AppIdConfig {
    object AccountConfigUrl {
        val Test: Long get() = BuildConfig.service_appid_test.toLong()
        val Dev: Long get() = BuildConfig.service_appid_dev.toLong()
        val Prod: Long get() = BuildConfig.service_appid_product.toLong()
    }
}
