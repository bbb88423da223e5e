/*
 * Offers the back press to the last fragment in supportFragmentManager when it is an
 * IBackPressHandle; the activity's default handling runs when there are no fragments, when it
 * isn't one, or when it returns false.
 */
package com.dorvarex.velsanor.framework.platform

import tv.athena.platform.components.AeFragmentActivity

open class AbsBackPressHandle : AeFragmentActivity() {

    override fun onBackPressed() {
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment is IBackPressHandle && fragment.handleBackPress()) {
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
