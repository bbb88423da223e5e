/*
 * Shows the share icon of a live room and opens the share dialog when it is tapped. The visibility
 * of rootView2 follows ZeusRoom.linkStatusLiveData. A tap logs the click, runs shareRoom, then
 * reports the user's role in the room. shareRoom builds the dialog arguments from the SHARE_DATA
 * app config, the view model's room info and ZeusRoom/ZeusSid state.
 */
package com.duowan.voice.room.share

import android.view.View
import androidx.lifecycle.Observer
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.share.api.ShareDataBean
import com.dorvarex.velsanor.share.api.ShowType
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import kotlinx.android.synthetic.main.layout_room_share.*
import tv.athena.live.utils.DimensUtils
import tv.athena.util.common.SizeUtils
import tv.athena.util.AppContext
import app.room.util.UrlBuilder
import app.log2.Log2
import service.ServiceLocator

class LiveShareFragment : LiveBaseFragment() {
    override val containerLayoutId: Int? = R.layout.layout_room_share
    private val TAG = "LiveShareFragment"

    /**
     * Wires the click handler and the link-status observer, then pushes icon_share down by 10dp in
     * pixels plus the status bar height. For example, at density 3 with a 72px status bar, the top
     * margin is 30 + 72 = 102px.
     */
    override fun initView() {
        icon_share?.setOnClick {
            Log2.info(getLogTag(), "onShareClick")
            shareRoom()
            RoomStatReporter.reportRoleShow(ZeusHelper.getUserRoleTypeInRoom())
        }

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // visibility updates only reach a live view.
        ZeusRoom.linkStatusLiveData.observe(this.viewLifecycleOwner, Observer {
            updateShareButtonVisibility(it)
        })

        //处理全面屏问题
        RecyclerUtils.setMarginTop(icon_share,
            SizeUtils.dp2px(10f).toFloat() + DimensUtils.getStatusBarHeight(AppContext.sAppContext))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLogTag(): String = TAG

    /**
     * LIVING shows the share area, while PRE and END hide it. Any other status leaves the current
     * visibility unchanged. The safe call on rootView2 makes this a no-op when that view is
     * absent.
     */
    fun updateShareButtonVisibility(status: LinkStatus) {
        when (status) {
            LinkStatus.LIVING -> {
                rootView2?.visibility = View.VISIBLE
            }
            LinkStatus.PRE -> {
                rootView2?.visibility = View.GONE
            }
            LinkStatus.END -> {
                rootView2?.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Created on the first share and reused for both the web URL and the native room URL.
     */
    private val shareUrlUtil: UrlBuilder by lazy {
        UrlBuilder()
    }

    /**
     * The analytics event is sent before any check. The dialog opens only if the SHARE_DATA config
     * parses and the room info LiveData currently holds a value. Otherwise the tap ends silently.
     */
    private fun shareRoom() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20701",
            "0021",
            "1"
        )
        AppConfigV2.getObject(AppConfigKey.SHARE_DATA, ShareDataBean::class.java)?.let { shareBean ->
            getZeusViewModel().roomInfoLiveData().value?.let { liveRoomInfo ->
                val title: String = liveRoomInfo.channelInfo?.title ?: ""
                // If ZeusRoom has no room info, an empty ChannelInfo is used, so the cover URL and
                // title come from its defaults. The description title instead comes from the view
                // model's room info.
                val channelInfo: Lpfm2ClientLiveroom.ChannelInfo = ZeusRoom.roomInfo?.channelInfo ?: Lpfm2ClientLiveroom.ChannelInfo()
                // Read once so both URL builders get the same business type.
                val businessType: Int = ZeusRoom.businessType.value
                // The web title is looked up in multilaunage by defaultcountry and is empty if
                // missing. The description inserts the room title into a localized format string.
                ServiceLocator.getService(IVideoChatService::class.java)?.showShareDialog(
                    requireActivity(),
                    // Web 分享 URL地址
                    shareUrlUtil.buildShareUrl(shareBean.shareRoomLinkUrl ?: "", businessType, ZeusSid.sid, channelInfo.uploadCoverUrl, channelInfo.title),
                    // Web 分享标题
                    shareBean.multilaunage[shareBean.defaultcountry] ?: "",
                    // Web 分享图片地址
                    channelInfo.uploadCoverUrl,
                    // Web 分享 内容
                    "",
                    // Web 分享 平台
                    0,
                    // 分享描述
                    String.format(AppContext.sAppContext.getString(
                        com.dorvarex.velsanor.framework.R.string.share_description_content
                    ), title),
                    // 原生版本url
                    shareUrlUtil.buildRoomUrl(businessType, ZeusSid.sid, false),
                    //微信回应大图
                    linkType = ShowType.IMAGE.name,
                    roomSid = ZeusSid.sid,
                    shareFrom = getUserGender()
                )
            }
        }
    }

    /**
     * Returns 0 when the service, the current user info or the gender is missing. It also returns
     * 0 when the lookup throws, after logging an error.
     */
    private fun getUserGender(): Int {
        return try {
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        } catch (e: Throwable) {
            Log2.error(getLogTag(), "getCurrentUserInfo error")
            0
        }
    }
}
