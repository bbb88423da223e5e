/*
 * Test item 2 of the charge dialog layer, whose isRecommendUi returns true for the
 * recommended-tier UI.
 */
package com.dorvarex.velsanor.abtest.chargedialogproduct

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class ChargeDialogRecommendProductStyle : ChargeDialogProductUIStyle() {
    override fun getName(): String {
        return "带有推荐档位的UI"
    }

    override fun isRecommendUi(): Boolean {
        return true
    }
    
}
