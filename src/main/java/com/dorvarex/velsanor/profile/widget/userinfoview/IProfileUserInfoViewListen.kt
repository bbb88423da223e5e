/*
 * Callbacks a user-info layout raises for guard, user-card and guard-list clicks.
 */
package com.dorvarex.velsanor.profile.widget.userinfoview

import com.dorvarex.velsanor.profile.widget.GuardInfo2

interface IProfileUserInfoViewListen {
    fun clickGuard(guard: GuardInfo2)

    fun clickUserCard()

    fun gotoGuardList()
}
