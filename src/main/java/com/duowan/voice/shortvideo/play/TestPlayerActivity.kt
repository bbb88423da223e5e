/*
 * A manual test screen for ShortVideoPlayer. Its buttons drive start, pause, resume and stop on
 * one player borrowed from PlayerManager, and another button asks TestVideoFragmentVM to preload
 * URLs. The player field is the state they share: it stays null until the add button runs
 * addPlayer and then setListener, so until then the playback buttons only show their toast. The
 * lifecycle callbacks pause the player in onPause and resume it in onResume if it had started.
 * onDestroy returns the player to the manager and then recycles the manager's free players.
 */
package com.duowan.voice.shortvideo.play

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.download.TestVideoFragmentVM
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import app.log2.Log2

@SuppressLint("CheckResult")
class TestPlayerActivity : BaseActivity() {


    /**
     * Holds the single player this screen has borrowed. It is null before the add button and after
     * the remove button, which is why every use goes through a safe call.
     */
    private var player: ShortVideoPlayer? = null
    private var viewModel: TestVideoFragmentVM? = null


    private fun initView() {
        // The playback buttons act only on the current player. With no player held, the safe call
        // turns the press into a toast and nothing else.
        findViewById<Button>(R.id.btn_start)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("start")
            player?.start()
        }
        findViewById<Button>(R.id.btn_pause)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("pause")
            player?.pause()
        }
        findViewById<Button>(R.id.btn_resume)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("resume")
            player?.resume()
        }
        findViewById<Button>(R.id.btn_stop)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("stop")
            player?.stop()
        }
        findViewById<Button>(R.id.btn_batch_download)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("start batch download")
            viewModel?.preloadDefaultUrls()
        }

        // addPlayer must run first, because setListener registers on whatever the field holds. In
        // the reverse order the listener would go to the old player or to null.
        findViewById<Button>(R.id.btn_add_player)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("addPlayer")
            addPlayer()
            setListener()
        }
        findViewById<Button>(R.id.btn_remove_player)?.setOnClickWithNetworkCheck {
            ToastUtil.showShortToast("removePlayer")
            // Clearing the field after returning the player stops onPause, onResume and onDestroy
            // from touching it. A second press passes null to returnPlayer.
            PlayerManager.getInstance().returnPlayer(player)
            player = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_video)
        initView()
        // The factory only forwards to NewInstanceFactory, so TestVideoFragmentVM is built through
        // its no-argument constructor. The model is scoped to this activity.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return ViewModelProvider.NewInstanceFactory().create(modelClass)
            }
        }).get(TestVideoFragmentVM::class.java)
        viewModel?.initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is handed back before recycleFreePlayers runs, so the recycle step runs once
        // this screen holds no player.
        PlayerManager.getInstance().returnPlayer(player)
        PlayerManager.getInstance().recycleFreePlayers()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Comparing with true skips both a null player and one that was never started. Returning
        // to the screen therefore never starts playback by itself.
        if (player?.isStart() == true) {
            player?.resume()
        }
    }

    private fun addPlayer() {
        Log2.info(TAG, "addPlayer")
        // Each press returns the previous player and replaces the field, so only the latest player
        // is paused, resumed and returned in onDestroy.
        PlayerManager.getInstance().returnPlayer(player)
        player = PlayerManager.getInstance().getPlayer()
        player?.setDisplayMode(1)

        val layout1 = findViewById<FrameLayout>(R.id.fl_video)
        player?.attachPlayer(layout1)
    }

    private fun setListener() {
        Log2.info(TAG, "setListener")
        // Every callback here only writes to the log, tagged with the player id, so this listener
        // traces the player's events.
        player?.setPlayerListener(object : IVideoPlayer.VideoPlayerListener {
            override fun onLoadingUpdate(id: Int?, progress: Int) {
                Log2.info(TAG, "onLoadingUpdate $id progress:$progress")
            }

            override fun onNearlyPlayComplete(id: Int?, position: Long) {

            }

            override fun onPlayerError(id: Int?, detail: String?, errorCode: Int, extra: Int) {
                Log2.info(
                    TAG,
                    "onPlayerError $id p1:$detail errorCode:$errorCode p3:$extra"
                )
            }

            override fun onPlayerFirstVideoFrameShow(
                id: Int?,
                duration: Long?,
                width: Int,
                height: Int,
                time: Int
            ) {
                Log2.info(
                    TAG,
                    "onPlayerFirstVideoFrameShow $id width:$width height:$height time:$time"
                )
            }

            override fun onPlayerPlayCompletionOneLoop(id: Int?) {
                Log2.info(TAG, "onPlayerPlayCompletionOneLoop $id")
            }

            override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long) {
                Log2.info(TAG, "onPlayerPlayPositionUpdate $id  position:$position")
            }

            override fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int) {
                Log2.info(TAG, "onPlayerStateUpdate $id state:$state desc:$desc")
            }
        })
    }

    companion object {
        const val TAG = "TestPlayerActivity"
    }


}
