/*
 * Fragment shown before a call connects, displaying the called user's avatar, nickname and a
 * waiting message. initView makes the three views visible and picks the waiting text, while
 * onViewReady subscribes to the view model's user info and redraws the avatar, nickname and, for
 * male users, a country and age line on each non-null emission. The view model is the single
 * shared source, reached lazily through viewModelLazy.
 */
package com.duowan.voice.videochat.userinfo

import com.duowan.voice.room.TAG
import com.duowan.voice.chat.base.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadRoundedImage
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setVisible
import log.Logger
import app.vip2.isCurrentUserMale
import tv.athena.live.utils.DimensUtils

class PreCallUserInfoComponent : AVChatBaseFragment<UserInfoViewModel>() {

    /**
     * Fragment-scoped and created on first access, so the same UserInfoViewModel instance survives
     * for this fragment's lifetime.
     */
    private val viewModelLazy = viewModels<UserInfoViewModel>()

    override fun getViewModel(): UserInfoViewModel = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_pre_call_chat_user_info, container, false)
    }

    override fun onViewReady() {
        // If the view model returns no LiveData, nothing is observed, and null emissions are
        // skipped so bindUserInfo always gets a profile.
        viewModel.getUserInfoLiveData()?.observe(this) {
            it?.let {
                bindUserInfo(it)
                Logger.info(TAG, "setTargetUserData")
            }
        }
    }

    override fun initView() {
        showCallViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses requireView, so it throws if called when the fragment has no view.
     */
    fun showCallViews() {
        requireView().findViewById<ImageView>(R.id.iv_avatar).visibility = View.VISIBLE

        requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname).visibility = View.VISIBLE

        requireView().findViewById<TypeCompatTextView>(R.id.tv_calling).visibility = View.VISIBLE
        updateCallingText()
    }

    /**
     * When the data source is ready the text reads as waiting for an answer. Otherwise a male
     * current user sees the she-is-awaiting text and anyone else sees he-is-awaiting. Safe calls
     * make this a no-op without a view or context.
     */
    fun updateCallingText() {
        if (viewModel.isDataSourceReady()) {
            view?.findViewById<TypeCompatTextView>(R.id.tv_calling)?.text =
                context?.getString(FrameworkR.string.video_chat_wait_for_answer)
        } else {
            if (isCurrentUserMale()) {
                view?.findViewById<TypeCompatTextView>(R.id.tv_calling)?.text =
                    context?.getString(FrameworkR.string.she_is_awaiting)
            } else {
                view?.findViewById<TypeCompatTextView>(R.id.tv_calling)?.text =
                    context?.getString(FrameworkR.string.he_is_awaiting)
            }
        }
    }

    fun bindUserInfo(info: VelsanorUser.UserInfo) {
        // Loads the avatar at 80×80 dp with 20 dp rounded corners.
        requireView().findViewById<ImageView>(R.id.iv_avatar).apply {
            imageLoader.loadRoundedImage(
                imageView = this,
                url = info.avatarUrl,
                width = dpToPx(80),
                height = dpToPx(80),
                cornerRadius = DimensUtils.dp2px(20)
            )
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_nickname)?.apply {
            text = info.remarkName
        }

        Logger.info(TAG, "showChatInfoEndView rechargeStatus ${info.rechargeStatus} ${isCurrentUserMale()}")

        // Only male current users get the country flag and age line, and for other users this view
        // is left untouched.
        if (isCurrentUserMale()) {
            view?.findViewById<FlagCompatTextView>(R.id.user_info)?.apply {
                setVisible(requireView().findViewById<FlagCompatTextView>(R.id.user_info))
                displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
                countryCode(info.country)
                // An age of 0 or below is treated as unknown, so nothing is appended, while an age
                // of 25 appends "· 25".
                if (info.age > 0) {
                    appendContent("· ${info.age}")
                }
            }
        }
    }
}
