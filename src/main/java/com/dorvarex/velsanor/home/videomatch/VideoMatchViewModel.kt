/*
 * Holds the state of a one-to-one video match screen in four LiveData holders, which UI code
 * subscribes to through the observe methods. tryMatchUser asks VideoMatchRepository for a match
 * and publishes the returned payCharUid, or 0 when there is none. queryMatchingTip2 and
 * loadRecommendUsers fill the tip list and the recommended-user list from their own requests.
 * playBgm, stopBgm and toggleMatching keep matchingLiveData in step with starting or stopping an
 * audio clip through IMediaService. Callbacks delivered on the main thread write with setValue,
 * while those not switched to it here write with postValue.
 */
package com.dorvarex.velsanor.home.videomatch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import app.core.MessageResponse
import app.log2.Log2
import service.ServiceLocator
import tv.athena.service.api.ServiceFailResult

class VideoMatchViewModel : ViewModel() {

    companion object {
        private val TAG = "VideoMatchViewModel"
        fun getTag(): String = TAG
    }

    /**
     * Uid of the matched user. 0 is published both after a failed query and from onCleared.
     */
    private val matchUidLiveData = SafeLiveData<Long>()
    private val contentsLiveData = SafeLiveData<List<String>>()
    private val recommendUsersLiveData = SafeLiveData<List<VelsanorUser.RecommendUserInfo>>()
    /**
     * Matching on/off state. toggleMatching reads it to decide whether to start or stop the audio.
     */
    private val matchingLiveData = SafeLiveData<Boolean>()

    /**
     * Plain field, set before the request and cleared inside the repository callback, so a second
     * call while a query is in flight returns early.
     */
    private var isMatching = false // 这个主要是做更快地防止重复触发

    fun observeRecommendUsers(lifecycleOwner: LifecycleOwner, observer: Observer<List<VelsanorUser.RecommendUserInfo>>) {
        recommendUsersLiveData.observe(lifecycleOwner, observer)
    }

    fun observeContents(lifecycleOwner: LifecycleOwner, observer: Observer<List<String>>) {
        contentsLiveData.observe(lifecycleOwner, observer)
    }

    fun observeMatching(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        matchingLiveData.observe(lifecycleOwner, observer)
    }

    fun observeMatchUid(lifecycleOwner: LifecycleOwner, observer: Observer<Long>) {
        matchUidLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Resets the match uid and both lists to empty values; matchingLiveData is left as it is.
     */
    override fun onCleared() {
        matchUidLiveData.setValue(0)
        contentsLiveData.setValue(arrayListOf<String>())
        recommendUsersLiveData.setValue(arrayListOf<VelsanorUser.RecommendUserInfo>())
    }

    fun tryMatchUser() {
        if (isMatching) {
            Log2.info(TAG, "is matching user, ignored.")
            return
        }
        isMatching = true

        // The repository delivers this lambda on the main thread for success and failure alike, so
        // clearing isMatching and calling setValue here both happen on that thread.
        VideoMatchRepository.tryMatchUser2 { resp ->
            isMatching = false
            if (resp != null) {
                matchUidLiveData.setValue(resp.payCharUid)
            } else {
                // A rejected or failed query notifies observers with 0 instead of leaving the
                // previous uid in place.
                matchUidLiveData.setValue(0)
            }
        }
    }

    /**
     * Fetches the tip strings shown while matching. This callback is not moved to the main thread,
     * hence postValue.
     */
    fun queryMatchingTip2() {
        val req = VelsanorLiveplay.QueryOne2oneVideoMatchContentReq()
        RpcRequest().apply {
            setFunctionName("queryOne2oneVideoMatchContents")
            setServerName("livePlay")
            setReqParam(req)
        }.also {
            Log2.info(TAG, "queryMatchingTip() mFunctionName: ${it.getFunctionName()} mServerName: ${it.getServerName()} mReqParam: ${it.getReqParam()}")
        }.let { request ->
            VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryOne2oneVideoMatchContentResp> {
                override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryOne2oneVideoMatchContentResp>) {
                    Log2.info(getTag(), "queryMatchingTip() response: ${response.message}")
                    if (response.message.code == 0) {
                        // contents is copied into a List before posting. A non-zero code posts an
                        // empty list and shows the server message.
                        contentsLiveData.postValue(response.message.contents.toList())
                    } else {
                        contentsLiveData.postValue(arrayListOf<String>())
                        ToastUtil.showShortToast(response.message.message)
                    }
                }

                override fun get(): VelsanorLiveplay.QueryOne2oneVideoMatchContentResp = VelsanorLiveplay.QueryOne2oneVideoMatchContentResp()

                // A transport failure only logs, so contentsLiveData keeps whatever it held
                // before.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Log2.info(getTag(), "queryMatchingTip() errorCode: $errorCode, ex: ${e?.message}")
                }
            })
        }
    }

    fun playBgm(lifecycleOwner: LifecycleOwner): Boolean {
        // When matching is already on, no audio is restarted and the current true value is
        // returned.
        if (matchingLiveData.value.isTrue) {
            Log2.info(TAG, "bgm is playing. ignored.")
            return matchingLiveData.value ?: false
        }

        val mediaService = ServiceLocator.getService(IMediaService::class.java)
        // If IMediaService is not registered, no audio plays, but the matching state below is
        // still set to true.
        if (mediaService != null) {
            val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
            val mp3Url = videoChatService?.mP3Phone ?: ""
            // The clip plays once, since looping is false.
            mediaService.playAudio(mp3Url, lifecycleOwner, null, looping = false)
        }
        matchingLiveData.setValue(true)

        // Returns the value just set, so this path returns true.
        return matchingLiveData.value ?: false
    }

    fun loadRecommendUsers() {
        val queryParam = buildQueryParams()
        // Requests page 1 of recommended users, with the filter map from buildQueryParams.
        HomeRepository.getRecommendUserList(1, queryParam, object : IDataCallback<List<VelsanorUser.RecommendUserInfo>> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(getTag(), "recommend user get failed: $errorCode $desc")
                recommendUsersLiveData.postValue(arrayListOf<VelsanorUser.RecommendUserInfo>())
            }

            override fun onDataLoaded(result: List<VelsanorUser.RecommendUserInfo>) {
                Log2.info(getTag(), "recommend user list: $result")
                // An empty result posts a fresh empty list and skips the tripling below.
                if (result.isEmpty()) {
                    recommendUsersLiveData.postValue(arrayListOf<VelsanorUser.RecommendUserInfo>())
                    return
                }
                // 列表重复三次
                val newList = arrayListOf<VelsanorUser.RecommendUserInfo>()
                // For example, 4 users become a 12-entry list that repeats the same order three
                // times. The entries are the same object references each time.
                newList.addAll(result)
                newList.addAll(result)
                newList.addAll(result)
                recommendUsersLiveData.postValue(newList)
            }
        })
    }

    private fun buildQueryParams(): HashMap<String, String> {
        // Builds the single-entry parameter map passed to getRecommendUserList; only the gender
        // key is set.
        val queryParam = HashMap<String, String>(2)
        queryParam["gender"] = "0"
        return queryParam
    }

    /**
     * Stops audio through IMediaService when it is available. It always sets matching to false and
     * returns false.
     */
    fun stopBgm(lifecycleOwner: LifecycleOwner): Boolean {
        val mediaService = ServiceLocator.getService(IMediaService::class.java)
        mediaService?.stopAudioPlay(lifecycleOwner)
        matchingLiveData.setValue(false)
        return matchingLiveData.value ?: false
    }

    /**
     * Returns the new matching state: false after stopping and true after starting. A null value
     * counts as not matching.
     */
    fun toggleMatching(lifecycleOwner: LifecycleOwner): Boolean {
        return if (matchingLiveData.value ?: false) {
            stopBgm(lifecycleOwner)
        } else {
            playBgm(lifecycleOwner)
        }
    }
}
