/*
 * Holds the state of a free video-match screen: which stage fragment (start, matching, retry)
 * should show, the masked info fetched from the chat repository, and the last load error.
 * loadMaskedInfo sends the repository callback into one of two LiveData. A response with a nonzero
 * uid goes to maskedInfoLiveData, and everything else goes to errorLiveData as a code and message
 * pair.
 */
package com.dorvarex.velsanor.im.ui.videomatch.viewmodel

import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorLiveplay.GetMaskedInfoResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.data.ChatRepository

class FreeVideoMatchViewModel : ViewModel() {
    companion object {}

    enum class FragmentTag(val value: String) {
        START(value = "TAG_START"),
        MATCHING(value = "TAG_MATCHING"),
        RETRY(value = "TAG_RETRY")
    }

    val tagLiveData = SafeLiveData<FragmentTag>()
    var maskedInfoLiveData = SafeLiveData<GetMaskedInfoResp>()
    var errorLiveData = SafeLiveData<Tuple2<Int, String>>()

    fun setTag(tag: FragmentTag) {
        tagLiveData.value = tag
    }

    fun loadMaskedInfo() {
        ChatRepository.getMaskedInfo(object : IDataCallback<GetMaskedInfoResp> {
            override fun onDataLoaded(result: GetMaskedInfoResp) {
                // A null maskedInfo and a uid of 0 both count as invalid; for example, uid 0
                // publishes (-2, localized try-later text) instead of the response.
                val isValid = (result.maskedInfo?.uid ?: 0L) != 0L
                if (isValid) {
                    maskedInfoLiveData.value = result
                } else {
                    errorLiveData.value =
                        Tuple2(-2, AppContextHolder.getString(R.string.free_video_chat_try_later_tips))
                }
            }

            override fun onDataNotAvailable(respCode: Int, desc: String) {
                // Repository failures pass their code and description through unchanged, into the
                // same LiveData as the local -2 case.
                errorLiveData.value = Tuple2(respCode, desc)
            }

        })
    }
}
