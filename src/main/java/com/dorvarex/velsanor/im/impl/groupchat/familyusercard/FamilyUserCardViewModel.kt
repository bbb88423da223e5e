/*
 * Fetches one user's profile through IUserService and publishes it in a LiveData that the card
 * dialog observes. A failed request is only logged, so observers keep their earlier state.
 */
package com.dorvarex.velsanor.im.impl.groupchat.familyusercard

import androidx.lifecycle.ViewModel
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class FamilyUserCardViewModel: ViewModel() {
    private val TAG = "FamilyUserCardViewModel"
    /**
     * Holds only successful results; nothing is posted on failure.
     */
    var userInfoLiveData: SafeLiveData<VelsanorUser.UserInfo>? = SafeLiveData<VelsanorUser.UserInfo>()
    fun requestUserInfo(userId: Long?) {
        // A null userId is requested as 0.
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(userId ?: 0, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                // This assigns value rather than posting it, which assumes the callback arrives on
                // the main thread.
                userInfoLiveData?.value = result
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(TAG, "onDataNotAvailable errorCode $errorCode desc $desc")
            }
        })
    }
}
