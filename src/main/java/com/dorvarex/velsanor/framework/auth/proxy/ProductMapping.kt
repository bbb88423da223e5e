/*
 * Converts between the third-party SDK's product enum and the app's LoginMethod in both
 * directions, and any value without a counterpart becomes the target enum's NONE.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.auth.LoginMethod

import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * Six products have a LoginMethod counterpart, and MOBILE becomes MOBILE_SMS rather than a
 * same-named entry.
 */
fun ThirdPartyProduct.toLoginMethod() : LoginMethod{
    return when (this) {
        ThirdPartyProduct.GOOGLE -> {
            LoginMethod.GOOGLE
        }
        ThirdPartyProduct.QQ -> {
            LoginMethod.QQ
        }
        ThirdPartyProduct.WECHAT -> {
            LoginMethod.WECHAT
        }
        ThirdPartyProduct.MOBILE -> {
            LoginMethod.MOBILE_SMS
        }
        ThirdPartyProduct.TWITTER -> {
            LoginMethod.TWITTER
        }
        ThirdPartyProduct.INSTAGRAM -> {
            LoginMethod.INSTAGRAM
        }
        else -> {
            LoginMethod.NONE
        }
    }
}

/**
 * This direction is narrower than toLoginMethod: only QQ, WECHAT and MOBILE_SMS map back, so
 * GOOGLE, TWITTER, INSTAGRAM and every other method give ThirdPartyProduct.NONE.
 */
fun LoginMethod.toThirdPartyProduct() : ThirdPartyProduct {
    return when (this) {
        LoginMethod.QQ -> {
            ThirdPartyProduct.QQ
        }
        LoginMethod.WECHAT -> {
            ThirdPartyProduct.WECHAT
        }
        LoginMethod.MOBILE_SMS -> {
            ThirdPartyProduct.MOBILE
        }
        else -> {
            ThirdPartyProduct.NONE
        }
    }
}
