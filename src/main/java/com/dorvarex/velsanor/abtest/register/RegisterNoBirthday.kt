/*
 * Test item 2 of the birthday layer. Its birthdayType is 2, so isBirthdayShown compares 2 == 1 and
 * returns false.
 */
package com.dorvarex.velsanor.abtest.register

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class RegisterNoBirthday : RegisterBirthday() {
    override fun getName(): String {
        return "注册页面不展示生日值"
    }

    override fun isBirthdayShown(): Boolean {
        return birthdayType == 1
    }

    val birthdayType: Int
        get() = 2
}
