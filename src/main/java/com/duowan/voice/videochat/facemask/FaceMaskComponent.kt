/*
 * Shows and manages the face-mask overlay and sticker for a chat session as a fragment. initView
 * attaches a FaceMaskView to the fragment's root view, and onViewReady registers observers on link
 * status, cost type and sticker LiveData before starting the mask through the data source. The
 * observers share state through the data source's mInFaceMaskTime and mFaceMaskStickerShown flags,
 * each reading what others write. A cost type other than 2 ends the mask state and removes this
 * fragment, while LinkStatus.END cancels the pending sticker job and clears the views.
 */
package com.duowan.voice.videochat.facemask

import com.duowan.voice.room.TAG
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import log.Logger3
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.linkStatusLiveData
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * @Description 聊天室换脸/小相框组件
 */
class FaceMaskComponent : AVChatBaseFragment<FaceMaskViewModel>() {
    private val faceMaskViewModel by viewModels<FaceMaskViewModel>()

    /**
     * Resolved once on first use and cached, so a later gender change is not seen. NONE is used
     * because it is only read from onViewReady.
     */
    private val myGender by lazy(LazyThreadSafetyMode.NONE) {
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
    }

    /**
     * Assigned only in disposeFaceMaskSticker and never reset to null, even after cancel, so the
     * delayed re-show is launched at most once per instance.
     */
    private var stickerJob: Job? = null

    /**
     * Null when there was no activity in initView, and again after onDestroyView. Every use goes
     * through ?., so those calls are skipped.
     */
    private var faceMaskView: FaceMaskView? = null

    companion object {}

    override fun getViewModel(): FaceMaskViewModel {
        return faceMaskViewModel
    }

    override fun initView() {
        // If the root view is not a ViewGroup, the FaceMaskView is created but never attached.
        activity?.let { activity ->
            faceMaskView = FaceMaskView(activity).apply {
                (view as? ViewGroup)?.addView(this)
            }
        }
        Logger3.info(TAG, "initViews")
    }

    override fun onViewReady() {

        // Read once here, so later changes to mInFaceMaskTime do not affect whether the gift query
        // runs.
        val isInMaskTime = getViewModel().dataSource?.mInFaceMaskTime.isTrueBoolean()
        Logger3.info(TAG, "initData isInMaskTime $isInMaskTime")


        activity?.let { activity ->
            // 蒙面时间内查询解锁礼物
            if (myGender == 1 && isInMaskTime) {
                // Runs on the activity's scope, so the query can finish after this fragment's view
                // is gone. postValue is needed because setValue may not be called off the main
                // thread.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val response = getViewModel().dataSource?.fetchMaskedGiftInfo()
                    getViewModel().getDataSource(IRevenueDS::class.java)?.faceMaskGiftData?.postValue(response?.unlockGift)
                }
            }

            getViewModel().getDataSource(ILinkDS::class.java)?.let { linkDS ->
                if (linkDS.linkStatusLiveData.value == LinkStatus.PRE) {
                    linkDS.getFaceMaskPreStartTips().observe(viewLifecycleOwner) { tip ->
                        var tip = tip
                        // Both a null and an empty tip fall back to the default face_mask_ready_go
                        // string.
                        if (TextUtils.isEmpty(tip)) {
                            tip = AppContextHolder.getString(R.string.face_mask_ready_go)
                        }
                        faceMaskView?.showFaceMaskGuideAnimation(
                            tip,
                            isCall = getViewModel().dataSource?.isCall().isTrueBoolean(),
                            playType = getViewModel().dataSource?.getPlayType().intOrDefault()
                        )
                    }
                }
                linkDS.linkStatusLiveData.observe(
                    viewLifecycleOwner
                ) { linkStatus ->
                    when (linkStatus) {
                        LinkStatus.LIVING -> {
                            // In a call the cover is shown and mFaceMaskStickerShown keeps its
                            // earlier value. Otherwise the flag is forced true, so the branch
                            // below shows the sticker.
                            if (getViewModel().dataSource?.isCall().isTrueBoolean()) {
                                getViewModel().dataSource?.faceMaskCoverLiveData?.value = true
                            } else {
                                getViewModel().dataSource?.mFaceMaskStickerShown = true
                            }
                            getViewModel().dataSource?.faceMaskStickerLiveData?.value = false
                            Logger3.info(TAG, "shouldShowFaceMaskSticker ${getViewModel().dataSource?.mFaceMaskStickerShown}")
                            if (getViewModel().dataSource?.mFaceMaskStickerShown.isTrue()) {
                                getViewModel().dataSource?.showFaceMaskSticker()
                            } else {
                                getViewModel().dataSource?.removeFaceMaskSticker()
                            }
                        }

                        LinkStatus.END -> {
                            Logger3.info(TAG, "LinkStatus END")
                            stickerJob?.cancel()
                            // removeAllViews also detaches faceMaskView, but the reference is kept
                            // until onDestroyView.
                            this@FaceMaskComponent.activity?.let {
                                (view as? ViewGroup)?.removeAllViews()
                            }
                        }

                        else -> {
                            /* do nothing */
                        }
                    }
                }
            }

            // Observed with the activity as owner, so it outlives the view. This is why
            // onDestroyView removes these observers by hand.
            getViewModel().dataSource?.faceMaskStickerLiveData?.observe(activity) {
                faceMaskView?.showFaceMaskTipsTv(it)
            }

            // Two observers are registered on costType, and both run for each value in
            // registration order. This one tears down state and removes the fragment for any value
            // other than 2.
            getViewModel().getDataSource(IRevenueDS::class.java)?.costType?.observe(viewLifecycleOwner) { curCostType ->
                Logger3.info(TAG, "getCostType $curCostType")
                if (curCostType.curCostType != 2) {
                    Logger3.info(TAG, "结束蒙面状态 ${curCostType.curCostType}")
                    getViewModel().dataSource?.mInFaceMaskTime = false
                    getViewModel().dataSource?.faceMaskProgressLiveData?.value = false
                    getViewModel().dataSource?.let {
                        getViewModel().removeDataSource(it)
                    }
                    getViewModel().dataSource?.clearData()
                    removeSelf()
                }
            }

            getViewModel().getDataSource(IRevenueDS::class.java)?.costType?.observe(viewLifecycleOwner) { curCostType ->
                Logger3.info(TAG, "initFaceMask curCostType$curCostType isCall${getViewModel().dataSource?.isCall()}")
                // Outside a call, 2 shows the sticker and schedules one delayed re-show, and any
                // other value removes it. In a call, only values other than 2 clear the flag and
                // hide the cover.
                if (!getViewModel().dataSource?.isCall().isTrueBoolean()) {
                    if (curCostType.curCostType == 2) {
                        getViewModel().dataSource?.showFaceMaskSticker()
                        disposeFaceMaskSticker()
                    } else if (curCostType.curCostType != 2) {
                        getViewModel().dataSource?.removeFaceMaskSticker()
                    }
                } else {
                    if (curCostType.curCostType != 2) {
                        getViewModel().dataSource?.mInFaceMaskTime = false
                        getViewModel().dataSource?.faceMaskCoverLiveData?.value = false
                    }
                }
            }

            // Called last, once every observer above is registered.
            getViewModel().dataSource?.startFaceMask()
        }
    }

    private fun disposeFaceMaskSticker() {
        // A second call with a live or cancelled job does nothing.
        if (stickerJob == null) {
            activity?.let { activity ->

                // 延迟1秒后重新展示小相框
                stickerJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                    val intervalRange: Duration = 1.toDuration(DurationUnit.SECONDS)
                    delay(intervalRange)
                    Logger3.info(TAG, "intervalRange complete")
                    // The flag is checked on the main thread after the one-second delay, so a
                    // LIVING update made in the meantime decides whether the sticker is shown
                    // again.
                    withContext(Dispatchers.Main) {
                        if (getViewModel().dataSource?.mFaceMaskStickerShown.isTrueBoolean()) {
                            getViewModel().dataSource?.showFaceMaskSticker()
                        }
                    }
                }
            }
        }
    }

    fun removeSelf() {
        // Skips removal when the fragment is not attached to a manager. commitNowAllowingStateLoss
        // removes it at once, even after state is saved.
        if (!isAdded) return
        parentFragmentManager.beginTransaction().remove(this).commitNowAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { activity ->

            Logger3.info(TAG, "destroyView $activity")
            // Observers tied to viewLifecycleOwner go away on their own; activity-owned ones must
            // be removed here or they keep firing into a dead view.
            getViewModel().dataSource?.faceMaskStickerLiveData?.removeObservers(activity)
            getViewModel().dataSource?.faceMaskStartLiveData?.removeObservers(activity)
        }

        faceMaskView = null

    }
}
