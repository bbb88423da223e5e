package com.dorvarex.velsanor.personal.revenueview

/** What a tap on the me tab's revenue panel leads to; implemented by PersonalRevenueView. */
interface IPersonalRevenueViewClickListen {

    fun gotoCharge()

    fun gotoVip()

    fun gotoIncome()
}
