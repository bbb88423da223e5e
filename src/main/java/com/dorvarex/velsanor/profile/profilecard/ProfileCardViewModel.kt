/*
 * Caches the user's contact value, unlock threshold and intimacy list for the profile card screen,
 * and publishes repository responses through two SafeLiveData objects. fetchProfileCardInfo
 * refreshes the cache and businessCard. uploadProfileCardInfo sends a changed contact value and,
 * on success, refetches so the cache matches the server. Uploads are compared against the cache,
 * so it should be filled first by a fetch or by setContactWay.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.repository.UserRepository

class ProfileCardViewModel:ViewModel() {
    companion object {
        val TAG = "ProfileCardViewModel"
    }

    private var contactWay:String = ""
    private var unlockIntimacy:Long = 0
    private var intimacyList = mutableListOf<VelsanorUser.GetMyBusinessCardResp.Intimacy>()
    private var isPayForEdit = false

    private val uploadResult = SafeLiveData<VelsanorUser.UploadUserWeChatResp>()

    /**
     * Submitting the cached value or an empty string shows the nothing-changed toast and skips the
     * request. For example, with "abc" cached, a target of "abc" becomes "" and returns early,
     * while "abd" is uploaded.
     */
    fun uploadProfileCardInfo(targetContactWay:String, isPayForEditChecked: Boolean?) {
        val contactWay = if (targetContactWay == this.contactWay) {
            ""
        } else {
            targetContactWay
        }

        if (TextUtils.isEmpty(contactWay)) {
            ToastUtil.showShortToast(R.string.nothing_change.getStringById())
            return
        }

        Log2.info(TAG, "uploadProfileCardInfo, " +
                "targetContactWay = $contactWay, " +
                "isPayForEdit = $isPayForEditChecked}")

        UserRepository.uploadUserWeChat(contactWay, "", isPayForEditChecked) { uploadUserWeChatResp ->
            val isPayResp = uploadUserWeChatResp?.code == 2057
            val code = uploadUserWeChatResp?.code ?: 0
            if(uploadUserWeChatResp != null && !isPayResp && code == 0) {
                Log2.info(TAG, "update user wechat success. ")
                fetchProfileCardInfo()
            }
            uploadResult.value = uploadUserWeChatResp
        }
    }

    fun getContactWay() = contactWay

    fun setContactWay(contactWay:String){
        this.contactWay = contactWay
    }

    fun fetchProfileCardInfo(){
        UserRepository.getMyBusinessCard { res ->

            val card = res?.wechat ?: ""
            setContactWay(card)
            setUnlockIntimacy(res?.unlockIntimacy ?: 0)

            // The list is cleared and refilled in place, so callers holding the reference from
            // getIntimacyList see the new contents.
            getIntimacyList().clear()
            res?.intimacyList?.let {
                getIntimacyList().addAll(it)
            }

            businessCard.value = res
        }
    }

    private val businessCard = SafeLiveData<VelsanorUser.GetMyBusinessCardResp>()
    fun getBusinessCardLiveData() = businessCard



    fun getUploadResultLiveData(): SafeLiveData<VelsanorUser.UploadUserWeChatResp> {
        return uploadResult
    }

    fun setUnlockIntimacy(unlockIntimacy: Long){
        this.unlockIntimacy = unlockIntimacy
    }

    fun getIntimacyList():MutableList<VelsanorUser.GetMyBusinessCardResp.Intimacy>{
        return intimacyList
    }

    fun isPayForEdit() = isPayForEdit

    fun setPayForEdit(boolean: Boolean){
        isPayForEdit = boolean
    }

    /**
     * Reads the last posted upload response and gives 0 before any upload or when that response
     * was null.
     */
    fun getModifyPrice() = uploadResult?.value?.modifyPrice ?: 0
}
