/*
 * Opens the beauty panel for an activity unless face-mask play is blocking it. It reads the
 * current user's gender from the user service, and the play type and progress-view visibility from
 * the face-mask data source. It then either shows a toast and stops, or asks the video beauty
 * service to show its beauty fragment.
 */
package com.duowan.voice.commoncomponent.beauty

import android.app.Activity
import com.duowan.voice.videochat.api.isFaceMaskValue
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import service.ServiceLocator

class BeautyLauncher {

    fun checkAndShowBeauty(activity: Activity?) {
        if(activity == null) {
            return
        }
        // Null if the user service or user info is missing; null never equals 0, so the blocking
        // check is skipped and the panel opens.
        val targetUserGender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
        val faceMaskDataSource = DataSourceManager.getDataSource(
            IFaceMaskDS::class.java)
        val dataSource = faceMaskDataSource as? FaceMaskDataSource
        // Boolean, true only when the data source casts to FaceMaskDataSource and has a play type
        // for which isFaceMaskValue holds; a null at any step gives false.
        val businessType = dataSource?.getParams()?.playType?.let { playType ->
            playType.isFaceMaskValue()
        } ?: false
        if (targetUserGender == 0 && businessType && (faceMaskDataSource == null || faceMaskDataSource.isInFaceMaskTime)) {
            // True only when the LiveData value is exactly false; a null value counts as visible,
            // so the toast is shown and the panel stays closed.
            val isInvisible = faceMaskDataSource?.faceMaskProgressViewVisibilityLiveData?.value == false

            if(!isInvisible) {
                ToastUtil.showToastRes(R.string.face_mask_cannot_use_tips)
                return
            }
        }
        // Does nothing if the beauty service or its beautyApi is unavailable.
        ServiceLocator.getService(IVideoBeautyService::class.java)?.beautyApi?.showBeautyFragment(activity)
    }
}
