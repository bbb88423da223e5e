/*
 * Test item 1 of the birthday layer. Its birthdayType is 1, so isBirthdayShown returns true.
 */
package com.dorvarex.velsanor.abtest.register

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class RegisterDefaultBirthday : RegisterBirthday() {
    override fun getName(): String {
        return "注册页面展示默认生日值"
    }

    override fun isBirthdayShown(): Boolean {
        return birthdayType == 1
    }

    val birthdayType: Int
        get() = 1
}
