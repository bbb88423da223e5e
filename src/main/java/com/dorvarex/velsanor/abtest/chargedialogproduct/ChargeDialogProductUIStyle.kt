/*
 * Defines the A/B layer "charge_dialog_product_ui". Its default is item 1, the variant that
 * returns false from isRecommendUi.
 */
package com.dorvarex.velsanor.abtest.chargedialogproduct

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(
    defaultTest = 1,
    layerId = "charge_dialog_product_ui",
    name = "充值弹窗档位ui abtest"
)
abstract class ChargeDialogProductUIStyle : Kind {

    companion object {}

    abstract fun isRecommendUi(): Boolean
    
}
