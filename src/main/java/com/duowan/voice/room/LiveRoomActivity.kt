/*
 * Runs the live voice/video room screen. On creation it checks the launch extras, sets up the
 * media engine and adds the sticker, info and link components. It then either joins the room or,
 * when returning from minimized mode, restores room state without a fresh join. A de-duplicated
 * link-status observer drives the rest: LIVING adds the remaining room fragments once, and END
 * closes the screen. The back key and the overlay-permission result either ask the minimize data
 * source to minimize or close the link through RoomConsole.
 */
package com.duowan.voice.room

import service.ServiceLocator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.commoncomponent.banner.BannerComponent
import com.duowan.voice.commoncomponent.beauty.StickerComponent
import com.duowan.voice.commoncomponent.game.GameComponent
import com.duowan.voice.commoncomponent.music.MusicComponent
import com.duowan.voice.room.bottom.BottomBtnComponent
import com.duowan.voice.room.chat.RoomChatComponent
import com.duowan.voice.room.exitminimize.ExitMinimizeComponent
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.more.MoreOptionComponent
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roominfo.RoomInfoComponent
import com.duowan.voice.room.roomlink.RoomLinkComponent
import com.duowan.voice.room.roomrevenue.RoomRevenueComponent
import com.duowan.voice.room.roomuserinfo.RoomUserInfoComponent
import com.duowan.voice.room.share.LiveShareFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.VibratorUtil
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.service.request.RequestHelper2
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import app.log2.Log2
import app.auth.AccountManager

class LiveRoomActivity : BaseActivity(), IStatisticPage {

    /**
     * Read from the page enum on every access, so each instance reports the same live-room page
     * id.
     */
    override val statisticPageId: Int get() = StatisticPage.LIVE_ROOM_PAGE.number

    /**
     * Guards addFragments so the room fragments are added at most once per instance, even if the
     * link status later returns to LIVING.
     */
    var componentsAdded = false
    /**
     * Each component is created only on first read of its delegated property, mostly inside
     * addFragments; the music component is read only for KTV rooms.
     */
    val exitMinimizeComponentLazy = lazy { ExitMinimizeComponent() }
    val exitMinimizeComponent by exitMinimizeComponentLazy


    val roomLinkComponentLazy = lazy { RoomLinkComponent() }
    val roomLinkComponent by roomLinkComponentLazy

    val roomRevenueComponentLazy = lazy { RoomRevenueComponent() }
    val roomRevenueComponent by roomRevenueComponentLazy

    val roomInfoComponentLazy = lazy { RoomInfoComponent() }
    val roomInfoComponent by roomInfoComponentLazy

    val musicComponentLazy = lazy { MusicComponent() }
    val musicComponent by musicComponentLazy

    val moreOptionComponentLazy = lazy { MoreOptionComponent() }
    val moreOptionComponent by moreOptionComponentLazy

    val liveShareFragmentLazy = lazy { LiveShareFragment() }
    val liveShareFragment by liveShareFragmentLazy

    val roomUserInfoComponentLazy = lazy { RoomUserInfoComponent() }
    val roomUserInfoComponent by roomUserInfoComponentLazy

    val gameComponentLazy = lazy { GameComponent() }
    val gameComponent by gameComponentLazy

    val mRoomChatComponentLazy = lazy { RoomChatComponent() }
    val mRoomChatComponent by mRoomChatComponentLazy

    val bottomBtnComponentLazy = lazy { BottomBtnComponent() }
    val bottomBtnComponent by bottomBtnComponentLazy

    val bannerComponentLazy = lazy { BannerComponent() }
    val bannerComponent by bannerComponentLazy

    /**
     * Created once in initInfoComponents and torn down in onDestroy; it stays null when onCreate
     * returns early.
     */
    var stickerComponent: StickerComponent? = null

    /**
     * Acts only on a cancelled invite whose uid equals the link data source's current target;
     * other uids, or a missing data source, leave the screen open.
     */
    @MessageBinding
    fun cancelInviteEvent(event: VCCancelInviteEvent) {
        Log2.info(TAG, "cancelInviteEvent() event: ${event.isCancelInvite}")
        if (event.isCancelInvite) {
            val uid = event.inviteUid
            val linkDs =
                DataSourceManager.getDataSource(ILinkDS::class.java)
            if (linkDs != null && uid == linkDs.getTargetUserUid()) {
                Log2.info(TAG, "cancelInviteEvent finish activity")
                // Stops the chat before finish so the link ends even though the screen is going
                // away.
                DataSourceManager.getDataSource(ILinkDS::class.java)?.stopChat(true)
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
        Log2.info(TAG, "finish")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log2.info(TAG, "onActivityResult() requestCode: $requestCode  $this")
        // Only request 10001 is handled, and only on API 23+, where overlay permission exists; on
        // older versions the result is ignored.
        if (requestCode == 10001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Log2.info(TAG, "onActivityResult() canDrawOverlays")
                // Minimizing is emitted from the lifecycle scope, so the coroutine is cancelled if
                // the activity is destroyed first.
                lifecycleScope.launch {
                    ExitMinimizeDataSource.emitMinimize()
                }
            } else {
                ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.float_window_permission_deny))
            }
        }
    }

    /**
     * super is never called, so the default back behaviour (finishing or popping the fragment back
     * stack) never runs; one of three branches always applies.
     */
    override fun onBackPressed() {
        val linkStatus = ZeusRoom.linkStatusLiveData.value
        Log2.info(TAG, "onBackPressed $linkStatus")
        // Already minimized: close our own link and leave.
        if (ExitMinimizeDataSource.isMinimize) {
            RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            finish()
        } else if (LinkStatus.LIVING == linkStatus) {
            val amIOnSeat = ZeusRoom.isUidOnMic(AccountManager.getLoggedInUserId())
            Log2.info(TAG, "onBackPressed minimize amIOnSeat:$amIOnSeat")
            lifecycleScope.launch {
                ExitMinimizeDataSource.emitMinimize(true)
            }
        } else {
            // Any other status closes the link but does not finish here.
            RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log2.info(TAG, "onConfigurationChanged $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_video_room)
        // Registers a provider returning this activity; onDestroy replaces it with one returning
        // null.
        ZeusRoom.setActivityListener {
            this
        }
        Log2.info(TAG, "onCreate $this")
        // A non-null state means the system recreated the activity; it finishes rather than
        // rebuilding the room from saved state.
        if (savedInstanceState != null) {
            Log2.error(
                TAG,
                "结束页后台被杀再回来，savedInstanceState != null return"
            )
            finish()
            return
        }
        KeepAliveRoom.start()
        // The extra must be a ChatParams; a missing or differently typed value ends the screen
        // before any engine or room setup.
        val extraChatParams = intent.getSerializableExtra("vc_params")
        val chatParams =
            if (extraChatParams is ChatParams) extraChatParams else null
        if (chatParams == null) {
            Log2.error(TAG, "chatParams is null")
            finish()
            return
        }
        // Absent extra reads as false, so a normal launch takes the join path below.
        val isFromMinimize = intent.getBooleanExtra("key_is_from_minimize", false)
        Log2.info(
            TAG,
            "initViewModel isFromMinimize:$isFromMinimize chatParams:$chatParams  \n$this"
        )
        // Engine setup happens before observing status and joining, so later room calls find it
        // ready.
        LiveSdkManager.setupEngine()
        Log2.info(
            TAG,
            "sid: ${chatParams.sid} linkStatus=${ZeusRoom.linkStatusLiveData.value}"
        )
        // distinctUntilChanged stops repeated identical statuses from re-running the branches.
        // Because the observer is tied to this activity, values arrive only once it is STARTED,
        // after the business type below is set.
        val linkLiveData = ZeusRoom.linkStatusLiveData.distinctUntilChanged()
        linkLiveData.observe(this) { linkStatus ->
            Log2.info(TAG, "observe linkStatus=$linkStatus")
            when (linkStatus) {
                LinkStatus.LIVING -> {
                    addFragments()
                }

                LinkStatus.END -> {
                    finish()
                }

                else -> {

                }
            }
        }
        // Added before the join/restore split so both paths show room info and link UI.
        initInfoComponents(chatParams)

        // Fresh entry stores params and business type; a sid of 0 skips joining.
        if (!isFromMinimize) {
            ZeusRoom.updateChatParams(chatParams)
            ZeusRoom.updateBusinessType(chatParams.businessType)
            if (chatParams.sid != 0L) {
                lifecycleScope.launch(Dispatchers.Main) {
                    RoomConsole.joinRoom()
                }
            }
        } else {
            // Restoring from minimize: stale mic stream info is dropped, then enter-room, group
            // registration, join-success and room-info fetch are replayed. Example: chatParams.sid
            // 0 with ZeusSid.sid 123 uses 123 throughout.
            ZeusRoom.micStreamInfos.clear()
            val sid = if (chatParams.sid == 0L) ZeusSid.sid else chatParams.sid
            ServiceLocator.AxisService.serviceLookup.getService(IMediaStore::class.java)
                ?.dispatchEnterRoom(sid)
            RequestHelper2.registerGroup(
                LiveSdkManager.getBroadcastGroupType(),
                sid
            )
            ThunderManager.emitJoinRoomSuccess(
                sid.toString(),
                AccountManager.getLoggedInUserId().toString()
            )
            ZeusAllRepository.fetchRoomInfo(sid.toString())
        }
    }

    /**
     * Teardown detaches the activity provider, drops the keep-screen-on flag, empties the root
     * layout, then stops sticker, vibration, engine and audio playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        ZeusRoom.setActivityListener { null }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<ConstraintLayout>(R.id.fl_root)?.let {
            it.removeAllViews()
        }
        if (stickerComponent != null) stickerComponent?.onDestroyView()
        Log2.info(TAG, "onDestroy $this")
        VibratorUtil.cancel()
        ThunderManager.release()
        ServiceLocator.AxisService.serviceLookup.getService(IMediaService::class.java)?.stopAudioPlay(this)
    }

    override fun onPause() {
        super.onPause()
        Log2.info(TAG, "onPause")
    }

    /**
     * Screen stays on only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        Log2.info(TAG, "onStart")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        Log2.info(TAG, "onStop")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Called from the LIVING branch. Music is added only for KTV rooms, and all other fragments
     * are committed together in one reorderable transaction.
     */
    fun addFragments() {
        if (componentsAdded) {
            return
        }
        componentsAdded = true
        val transaction = supportFragmentManager.beginTransaction()
        if (ZeusRoom.businessType.isKtvRoom()) {
            transaction.add(R.id.fl_music, musicComponent)
        }
        transaction
            .add(R.id.fl_game, gameComponent)
            .add(R.id.fl_share, liveShareFragment)
            .add(R.id.fl_exit_minimize, exitMinimizeComponent)
            .add(R.id.fl_room_user_info, roomUserInfoComponent)
            .add(R.id.fl_bottom_btn, bottomBtnComponent)
            .add(R.id.fl_chat, mRoomChatComponent)
            .add(R.id.fl_more_option, moreOptionComponent)
            .add(R.id.fl_revenue, roomRevenueComponent)
            .add(R.id.fl_banner, bannerComponent)
        transaction.setReorderingAllowed(true)
        // Recorded on the back stack, but since onBackPressed never calls super the back key does
        // not pop it.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The sticker component is built only if absent, but info and link fragments are added on
     * every call, so this must run once per activity, as onCreate does.
     */
    fun initInfoComponents(chatParams: ChatParams) {
        if (stickerComponent == null) {
            val component = StickerComponent(chatParams, this)
            component.initViews()
            stickerComponent = component
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction
            .add(R.id.fl_info, roomInfoComponent)
            .add(R.id.rl_chat,
                roomLinkComponent
            )
        transaction.setReorderingAllowed(true)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {

        private const val TAG = "LiveRoomActivity"

        /**
         * Prefers the top live activity as the launch context, falling back to the app context.
         * NEW_TASK is set because a non-activity context cannot start an activity without it; if
         * both are null nothing starts.
         */
        fun startActivity(params: ChatParams, isFromMinimize: Boolean?) {
            Log2.info(TAG, "LiveRoomActivity real startActivity $params")
            var act: Context? = BasicConfig.getNotDestroyedTopActivity()
            if (act == null) {
                Log2.info(TAG, "act is null")
                act = ResourceUtil.getAppContext()
            }
            Log2.info(TAG, "new 1v1 start context: $act")
            if (act != null) {
                val intent = Intent(act, LiveRoomActivity::class.java).apply {
                    putExtra("vc_params", params)
                    putExtra("key_is_from_minimize", isFromMinimize)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                act.startActivity(intent)
            }
        }
    }
}
