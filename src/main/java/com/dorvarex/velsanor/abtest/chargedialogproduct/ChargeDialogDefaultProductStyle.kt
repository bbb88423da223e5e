/*
 * Test item 1 of the charge dialog layer, reporting the UI without a recommended product tier.
 */
package com.dorvarex.velsanor.abtest.chargedialogproduct

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class ChargeDialogDefaultProductStyle : ChargeDialogProductUIStyle() {
    override fun getName(): String {
        return "不带有推荐档位的UI"
    }

    override fun isRecommendUi(): Boolean {
        return false
    }
}
