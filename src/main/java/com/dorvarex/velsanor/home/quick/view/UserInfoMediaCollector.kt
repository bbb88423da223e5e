/*
 * Rebuilds the match media child fragment on each user-info emission: the current user's gender
 * picks a male fragment set to play or a female preview fragment, both given the host's view
 * model, and it is swapped into fl_media_container under the tag "matchMedia".
 */
package com.dorvarex.velsanor.home.quick.view

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.R
import kotlinx.coroutines.flow.FlowCollector
import log.Logger
import app.vip2.isCurrentUserMale

internal class UserInfoMediaCollector(private val host: QuickMatchSubFragment): FlowCollector<VelsanorUser.UserInfo> {
    override suspend fun emit(value: VelsanorUser.UserInfo) {
        handleUserInfo(value)
    }

    private suspend fun handleUserInfo(userInfo: VelsanorUser.UserInfo) {
        Logger.info(
            host.getTags(),
            "user update:${isCurrentUserMale()} ${userInfo.uid}"
        )

        val media =  if (isCurrentUserMale()) {
            QVMInnerMediaMaleFragment().also {
                it.viewModel = host.viewModel
                it.setShouldPlay(true)
            }
        } else {
            QVMInnerMediaFemalePreviewFragment().also {
                it.viewModel = host.viewModel
            }
        }
        // Stored before the isAdded check, so host.mediaFragment is updated even when no
        // transaction runs.
        host.mediaFragment = media
        if (!host.isAdded) {
            return
        }
        // Any earlier fragment tagged matchMedia is removed with an immediate commit before the
        // new one is added under that tag.
        val oldMedia = host.childFragmentManager.findFragmentByTag("matchMedia")
        oldMedia?.let {
            host.childFragmentManager.run {
                beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
        }
        host.childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_media_container, host.mediaFragment!!, "matchMedia")
            .commitNowAllowingStateLoss()
    }
}
