package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

/* Property views of the link data source's accessors, as the call screens read them. */

val ILinkDS.linkStatusLiveData: SafeLiveData<LinkStatus>
    get() = getLinkStatusLiveData()

val ILinkDS.targetUserCameraOpenData: SafeLiveData<Boolean>
    get() = getTargetUserCameraOpenData()

val ILinkDS.currentChatType: BusinessType
    get() = getCurrentChatType()
