/*
 * Adds a game view to the room screen, lets the user pick a game from the game service's dialog
 * and start it against the room's target user, and plays an animation for each game result that
 * GameViewModel publishes. Link status updates go to two observers: one passes each status to the
 * view, and the other stops result observation once the link reaches END.
 */
package com.duowan.voice.commoncomponent.game

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.commoncomponent.game.view.GameView
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import service.AxisService

class GameComponent : LiveBaseFragment() {
    override fun getLogTag(): String = "GameComponent"

    private var viewModel: GameViewModel? = null
    var gameView: GameView? = null
        private set

    override fun initViews() {
        // Computed once here and passed to both the view and the game dialog, so both use the same
        // mode.
        val isVideo = ZeusRoom.businessType.is1v1Video()
        viewModel = ViewModelProviders.of(this)?.get(GameViewModel::class.java)
        gameView = GameView(requireContext(), isVideo = isVideo)
        (rootView as? ViewGroup)?.addView(gameView)
        gameView?.setOnGameClick {
            AxisService.getService(IGameService::class.java)?.showLiveChatGameDialog(requireContext(), isVideo) { gameType ->
                val senderUid = AccountManager.getLoggedInUserId()
                // A logged-in uid of 0 is treated as no signed-in user, so no game is started.
                if (senderUid == 0L) {
                    Log2.info(logTag, "sender uid is 0, ignored.")
                } else {
                    AxisService.getService(IGameService::class.java)
                        ?.startGame(senderUid, ZeusRoom.targetUid, gameType, GameEntrance.ROOM_1v1)
                }
            }
        }
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again on the next initViews.
        viewModel?.liveData?.observe(viewLifecycleOwner, ::onGameResult)
        DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.observe(viewLifecycleOwner, ::onLinkStatusUpdated)
        // This observes the same LiveData as the line above; after END, later results are not
        // played until initViews runs again.
        DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.observe(viewLifecycleOwner, ::onLinkStatusEnd)
        Log2.info(logTag, "initViews")
    }

    private fun onGameResult(game: AbstractGame) {
        activity?.let { activity ->
            Log2.info(logTag, "playGameSvga gameResult:${game.content} $game")
            // The coroutine is tied to the activity's lifecycle, not the fragment's, and waits
            // until the activity is resumed before the animation plays.
            activity.lifecycleScope.launchWhenResumed {
                gameView?.playGameSvga(game)
            }
        }
    }

    private fun onLinkStatusUpdated(status: LinkStatus) {
        gameView?.updateByLinkStatus(status)
    }

    // Stop receiving game results once the link has ended.
    private fun onLinkStatusEnd(status: LinkStatus) {
        if (LinkStatus.END == status) {
            viewModel?.liveData?.removeObservers(viewLifecycleOwner)
        }
    }

    override fun onViewReady() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log2.debug(logTag, "onDestroyView")
    }
}
