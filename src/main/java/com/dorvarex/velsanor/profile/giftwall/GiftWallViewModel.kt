/*
 * Holds gift-wall state for GiftWallActivity in a single SafeLiveData, which the activity observes
 * through getLiveData. Each GiftWallData carries lightened, unlightened and combined lists. The
 * activity shows allList and counts the other two.
 */
package com.dorvarex.velsanor.profile.giftwall

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class GiftWallViewModel : ViewModel() {
    private val mLiveData: SafeLiveData<GiftWallData> = SafeLiveData<GiftWallData>()


    fun loadGifts(uid :Long) {
    }

    fun getLiveData() : SafeLiveData<GiftWallData> {
        return mLiveData;
    }

    @Keep
    data class GiftWallData(val lightenList : ArrayList<MultiItemEntity>,
                            val unLightenList : ArrayList<MultiItemEntity>,
                            val allList: ArrayList<MultiItemEntity>)
}
