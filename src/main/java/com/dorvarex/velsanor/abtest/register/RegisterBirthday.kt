/*
 * Defines the A/B layer "register_birthday" with default item 1. Each item says whether
 * registration shows a birthday.
 */
package com.dorvarex.velsanor.abtest.register

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(
    defaultTest = 1,
    layerId = "register_birthday",
    name = "注册页面生日ab"
)
abstract class RegisterBirthday : Kind {

    companion object {}

    abstract fun isBirthdayShown(): Boolean
    
}
