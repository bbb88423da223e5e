/*
 * Shows a blurred background from the target user's avatar and, when a remote config switch allows
 * it, attaches a user media child fragment. It removes itself once the link status becomes LIVING.
 * onViewReady observes the link status, renders the cached value of targetUserMedias at once, then
 * collects that flow for updates. showBackground skips repeated URLs, and isMediaRequested makes
 * sure the media fragment is attached at most once.
 */
package com.duowan.voice.videochat.userinfo

import com.duowan.voice.videochat.link.linkStatusLiveData
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.ILinkDS
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.media.MediaSource
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.launch
import service.ServiceLocator

class UserInfoComponent : AVChatBaseFragment<UserInfoViewModel>() {

    /**
     * 背景图片
     */
    private var backgroundUrl = ""

    /**
     * Set on the first request that passes all guards, so later flow emissions don't replace the
     * child fragment.
     */
    private var isMediaRequested = false

    /**
     * 成功连接过
     */
    private var isLinkLive = false

    private val viewModelLazy = viewModels<UserInfoViewModel>()

    /**
     * Only LIVING triggers removal; every other status, including null, leaves the component
     * shown.
     */
    private fun onLinkStatusChanged(linkStatus: LinkStatus?) {
        if (linkStatus == LinkStatus.LIVING) {
            removeSelf()
            isLinkLive = true
        }
    }

    /**
     * Guards run in order: robot video business type, config switch, null response, already
     * requested.
     */
    private fun setupUserMedia(userMedias: QueryUserVideosResp?) {
        if (getViewModel().getBusinessType().isRobotVideo()) return
        if (!isUserMediaEnabled()) return
        if (userMedias == null) return
        if (isMediaRequested) return
        // Set before the fragment is created, so a null result from the user service is not
        // retried either.
        isMediaRequested = true

        val userService = ServiceLocator.service(IUserService::class.java)
        // The child fragment reads the same targetUserMedias flow through this MediaSource; the
        // target uid requires the user info data source to be present.
        val mediaFragment = object : MediaSource() {
            override fun getResponseFlow() = getViewModel().getUserInfoDataSource()?.targetUserMedias
        }
            .let { userService?.getUserMediaFragment(getViewModel().getUserInfoDataSource()!!.getTargetUid(), it) }

        // A null fragment leaves fl_user_media empty; commitAllowingStateLoss lets the commit run
        // even after state is saved.
        if (mediaFragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_user_media, mediaFragment, "getUserMediaFragment")
                .commitAllowingStateLoss()
        }
    }

    override fun onViewReady() {
        getViewModel().getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.observe(this) {
             onLinkStatusChanged(it)
        }

        // The cached value draws the background before the flow emits, so it shows without
        // waiting.
        val cacheUserMedias = getViewModel().getUserInfoDataSource()?.targetUserMedias?.value
        showBackground(cacheUserMedias?.avatarUrl.orEmpty(),"cache")
        setupUserMedia(cacheUserMedias)
        // Collection is tied to lifecycleScope and stops when the fragment's lifecycle ends.
        lifecycleScope.launch {
            getViewModel().getUserInfoDataSource()?.targetUserMedias?.collect { remoteData ->
                showBackground(remoteData.avatarUrl, "cacheRemote")
                setupUserMedia(remoteData)
            }
        }
    }

    /**
     * 显示背景
     */
    private fun showBackground(url: String?, extraInfo: String) {
        // If "a" is already shown, a second "a" returns here; a null or empty URL also returns
        // below and keeps "a".
        if (TextUtils.equals(backgroundUrl, url)) {
            return
        }

        if (TextUtils.isEmpty(url)) {
            return
        }
        backgroundUrl = url ?: ""

        val backgrounDraweeImageView = view?.findViewById<ImageView?>(R.id.iv_background)
        // Both sizes fall back to 0 when the view is missing.
        val width = backgrounDraweeImageView?.measuredWidth ?: 0
        val height = backgrounDraweeImageView?.measuredHeight ?: 0
        GlideUtilsKt.loadBlurredImage(
            backgrounDraweeImageView, backgroundUrl, radius = 8, sampling = 10,
            imageWidth = width, imageHeight = height,
            defaultIconResId = com.dorvarex.velsanor.commonresource.R.drawable.bg_transparent
        )
    }

    private fun removeSelf() {
        logI("remove self")
        lifecycleScope
            .launch {
                // requireActivity throws when the fragment is detached; the failure is logged
                // instead.
                runCatching {
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .remove(this@UserInfoComponent)
                        .commitNowAllowingStateLoss()
                }.onFailure {
                    logE("remove self", it)
                }
            }
    }

    private fun isUserMediaEnabled(): Boolean {
        // A missing config object or key yields false, so media is hidden by default.
        val enable = AppConfigV2.getJsonObject(AppConfigKey.COMMON_CONFIG)?.optBoolean("show_1v1_media") ?: false
        logD("setupUserMedia :$enable")
        return enable
    }

    /**
     * The viewModels delegate creates the model on first access, scoped to this fragment.
     */
    override fun getViewModel(): UserInfoViewModel = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_chat_user_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
