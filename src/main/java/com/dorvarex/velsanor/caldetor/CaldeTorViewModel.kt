/*
 * Holds the state of the identity-check screen: the fragment to show, the fetched page and result
 * responses, and a review-success flag, each exposed as LiveData. A status code arrives either
 * from queryIdentifyState's repository call or from an IdentifyResultEvent posted over Sly. Both
 * paths go through handleState, which turns the code into a fragment tag. Sly registration in init
 * and unregistration in onCleared limit event delivery to the model's lifetime. certifyType reads
 * remote config lazily on first access and can be forced from Aliyun to Tencent.
 */
package com.dorvarex.velsanor.caldetor

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.caldetor.CaldeTorRepository
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.certify.YYCertifyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class CaldeTorViewModel : ViewModel() {

    companion object {
        const val TAG = "CaldeTorViewModel"
    }

    var skipIntro = false

    /**
     * Resolved once per model: a get with a null field reads CERTIFY_TYPE and matches it against
     * each type's text, and any other value, such as "foo", falls back to Tencent. The result is
     * cached, and assigning null makes the next get read config again.
     */
    var certifyType: YYCertifyType? = null
        get() {
            if (field == null) {
                val type = AppConfigV2.getString3(AppConfigKey.CERTIFY_TYPE).run {
                    when (this) {
                        YYCertifyType.CERTIFY_TYPE_ALIYUN_SDK.text -> YYCertifyType.CERTIFY_TYPE_ALIYUN_SDK
                        YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text -> YYCertifyType.CERTIFY_TYPE_TENCENT_SDK
                        else -> YYCertifyType.CERTIFY_TYPE_TENCENT_SDK
                    }
                }
                field = type
                return type
            } else {
                return field
            }
        }

    /**
     * Filled through postValue, so callers may be off the main thread; several posts made before
     * dispatch deliver only the last one.
     */
    val fragmentLiveData = MutableLiveData<FragmentBundle>()
    val pageLiveData = MutableLiveData<VelsanorUser.GetIdentificationPageResp>()
    val resultLiveData = MutableLiveData<VelsanorUser.GetIdentificationResultResp>()
    /**
     * Set through .value, which LiveData allows only on the main thread; markReviewSuccess runs
     * there because handleState launches on Dispatchers.Main.
     */
    val successLiveData = MutableLiveData<Boolean>()

    @DontProguardClass
    data class FragmentBundle(val tag: FragmentTag, val args: Bundle? = null)

    enum class FragmentTag(val value: String) {
        START("TAG_START"),
        IDENTIFYING("TAG_IDENTIFYING"),
        REVIEWING("TAG_REVIEWING"),
        REVIEWSUCCESS("TAG_REVIEWSUCCESS"),
        REVIEWFAIL("TAG_REVIEWFAIL")
    }

    /**
     * Registration here lets onIdentifyResultEvent receive pushed results while the model is
     * alive.
     */
    init {
        Sly.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, a cleared model would keep receiving events and posting to LiveData nobody
        // observes.
        Sly.unregister(this)
    }

    fun postFragment(tag: FragmentTag, bundle: Bundle? = null) {
        fragmentLiveData.postValue(FragmentBundle(tag, bundle))
    }

    fun markReviewSuccess() {
        successLiveData.value = true
    }

    /**
     * Reading certifyType here may trigger the lazy config load; a Tencent or other value is left
     * unchanged.
     */
    fun switchToTencentCertify() {
        if (certifyType == YYCertifyType.CERTIFY_TYPE_ALIYUN_SDK) {
            certifyType = YYCertifyType.CERTIFY_TYPE_TENCENT_SDK
        }
    }

    /**
     * A failure is only logged, so resultLiveData keeps whatever value it held before.
     */
    fun fetchIdentifyResult() {
        CaldeTorRepository.getIdentificationResult(object : IDataCallback<VelsanorUser.GetIdentificationResultResp> {
            override fun onDataLoaded(result: VelsanorUser.GetIdentificationResultResp) {
                Log2.info(TAG, "getIdentificationResultReq success,result:$result")
                resultLiveData.postValue(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(TAG, "getIdentificationResultReq fail,errorCode:$errorCode,desc:$desc")
            }

        })
    }

    fun fetchIdentifyPage() {
        CaldeTorRepository.getIdentificationPage(object : IDataCallback<VelsanorUser.GetIdentificationPageResp> {
            override fun onDataLoaded(result: VelsanorUser.GetIdentificationPageResp) {
                Log2.info(TAG, "getIdentificationPageReq success,result:$result")
                pageLiveData.postValue(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(TAG, "getIdentificationPageReq fail,errorCode:$errorCode,desc:$desc")
            }

        })
    }

    /**
     * On failure a network-error toast is shown and the current fragment stays as it is.
     */
    fun queryIdentifyState() {
        CaldeTorRepository.getIdentificationStatus(object : IDataCallback<Int> {

            override fun onDataLoaded(result: Int) {
                Log2.info(TAG, "queryCaldeTorState success,result:$result")
                handleState(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(TAG, "queryCaldeTorState fail,errorCode:$errorCode,desc:$desc")
                ToastUtil.showToastRes(R.string.network_error)
            }
        })
    }

    private fun handleState(state: Int) {
        // Codes outside 0 to 3, such as 4, post nothing, and a launch still pending when the model
        // is cleared is cancelled along with viewModelScope.
        viewModelScope.launch(Dispatchers.Main) {
            // 0: not identified, 1: passed, 2: failed, 3: under review
            when (state) {
                0 -> postFragment(FragmentTag.START)
                1-> {
                    // Fragment changes arrive via postValue while the success flag is set at once,
                    // so successLiveData observers can see true before the REVIEWSUCCESS fragment
                    // is delivered.
                    postFragment(FragmentTag.REVIEWSUCCESS)
                    markReviewSuccess()
                }
                2-> postFragment(FragmentTag.REVIEWFAIL)
                3-> postFragment(FragmentTag.REVIEWING)
            }
        }
    }

    @MessageBinding
    fun onIdentifyResultEvent(event: IdentifyResultEvent) {
        // Code and message are only logged; status alone decides the fragment.
        Log2.info(TAG,"onIdentifyResultEvent code = ${event.data.code}, message = ${event.data.message}.")
        handleState(event.data.status)
    }
}
