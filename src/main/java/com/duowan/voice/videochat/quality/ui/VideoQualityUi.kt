/*
 * Wires video quality data to UI actions while a link is live. It returns early if there is no
 * activity, the data source is not ready, the encode switch is off or VideoQuality is missing. It
 * then registers two LiveData observers, for local network scoring and encode feedback. It also
 * launches two coroutine collectors, for opposite quality and remote video stats, which show a
 * network tip when their check succeeds. Every handler first requires the LIVING status; the
 * collectors also require isCommonFlagA.
 */
package com.duowan.voice.videochat.quality.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.LinkViewModel
import com.duowan.voice.videochat.quality.OppositeNetworkTipsAction
import com.duowan.voice.videochat.quality.VideoQuality
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VideoQualityUi : Action<Pair<FragmentActivity?, LinkViewModel>?, Unit> {
    override fun actions(t: Pair<FragmentActivity?, LinkViewModel>?) {
        val activity = t?.first ?: return
        val viewModel = t.second
        if (!viewModel.isDataSourceReady()) return
        if (!AppConfigV2.getBoolean(AppConfigKey.CHANGE_VIDEO_ENCODE_SWITCH)) return
        val videoQuality: VideoQuality = viewModel.linkDataSource?.videoQuality ?: return
        // observe ties the observer to the activity's lifecycle, so it stops once the activity is
        // destroyed.
        videoQuality.selfOutputLiveData.observe(activity) {
            if (viewModel.linkStatus() != LinkStatus.LIVING) return@observe
            // 本地网络打分 (对方观察本地)
            videoQuality.selfNetBiz.actions(it)
        }
        videoQuality.localVideoStats.observe(activity) {
            if (viewModel.linkStatus() != LinkStatus.LIVING) return@observe
            //进行编码上报反馈
            videoQuality.selfOutputFRBiz.actions(it)
        }
        // lifecycleScope cancels this collector when the activity is destroyed.
        activity.lifecycleScope.launch {
            // 双方网络/对端卡顿
            videoQuality.oppositeQualityData.collectLatest {
                if (viewModel.linkStatus() != LinkStatus.LIVING) return@collectLatest
                if (!viewModel.isCommonFlagA()) return@collectLatest
                if (videoQuality.oppositeQuality.actionResult(it).isSuccess) {
                    OppositeNetworkTipsAction().actions(activity)
                }
            }
        }
        activity.lifecycleScope.launch {
            //对端网络中断
            videoQuality.remoteVideoStatsFlow.collectLatest {
                if (viewModel.linkStatus() != LinkStatus.LIVING) return@collectLatest
                if (!viewModel.isCommonFlagA()) return@collectLatest
                if (videoQuality.oppositeFrozenBiz.actionResult(it).isSuccess) {
                    OppositeNetworkTipsAction().actions(activity)
                }
            }
        }

    }
}
