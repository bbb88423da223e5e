/*
 * Contract for views that show real-name and real-person verification badges.
 */
package com.dorvarex.velsanor.profile.widget.certification

interface IProfileCertificationView {

    fun upDataRealNameState(isVerified: Boolean)

    fun upDataRealPerson(isVerified: Boolean)

}
