/*
 * Ties the "charge_dialog_product_ui" key to the ChargeDialogProductUIStyle kind by passing it,
 * with fixed settings, to LayerKindWrapper, and registers the default and the recommend style
 * classes as its variants.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogDefaultProductStyle
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogProductUIStyle
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogRecommendProductStyle

/**
 * KindWrapperFactory builds wrappers by reflection and needs exactly this (KindStorage, Class)
 * constructor.
 */
class ChargeDialogProductUIStyleWrapper(storage: KindStorage, clz: Class<ChargeDialogProductUIStyle>) :
            LayerKindWrapper<ChargeDialogProductUIStyle>(storage,
            "charge_dialog_product_ui", 1, clz, 2, "充值弹窗档位ui abtest", "girgirandroid", "action"){

    override fun registerWrappers() {
        register(1, 0, ChargeDialogDefaultProductStyle::class.java)

        register(2, 1, ChargeDialogRecommendProductStyle::class.java)

    }


}
