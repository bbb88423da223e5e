/*
 * Fills the two tables that kinds are looked up through: featureMap from a string key to a kind
 * class, and wrapperMap from that kind class to the wrapper class that builds it.
 * KindWrapperFactory returns no wrapper for a kind class with no wrapperMap entry.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogProductUIStyle
import com.dorvarex.velsanor.abtest.register.RegisterBirthday
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipConfirm

class KindMapSyringeKINDSgirgirandroidKINDSabtest : KindMapSyringe {

    override fun injectFeatureInto(featureMap: MutableMap<String,
            Class<out Kind>>, wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
        // Each key matches the key string its wrapper passes to LayerKindWrapper. Putting the same
        // key again overwrites the earlier entry.
        featureMap["findyou_video_match_charge_tip_confirm"] =
                VideoMatchChargeTipConfirm::class.java
        wrapperMap[VideoMatchChargeTipConfirm::class.java] = VideoMatchChargeTipConfirmWrapper::class.java

        featureMap["charge_dialog_product_ui"] =
                ChargeDialogProductUIStyle::class.java
        wrapperMap[ChargeDialogProductUIStyle::class.java] = ChargeDialogProductUIStyleWrapper::class.java

        featureMap["register_birthday"] =
                RegisterBirthday::class.java
        wrapperMap[RegisterBirthday::class.java] = RegisterBirthdayWrapper::class.java

    }
}
