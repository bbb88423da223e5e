/*
 * Plays group-chat voice clips through one lazily created MediaPlayer behind the IPlayback
 * interface. play() first resolves the URL with loadVoice, which returns local URIs directly and
 * serves http URLs from an MD5-named cache file, downloading that file first if needed. The
 * resolved path then selects one of three actions: resume a paused clip, stop the current clip, or
 * reset and prepareAsync a new source. The prepared listener actually starts playback. playState,
 * currentUrl and currentPath are shared between play(), the other controls and the listeners
 * registered in init.
 */
package com.dorvarex.velsanor.im.impl.groupchat.audioplayer

import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.UriUtils
import com.dorvarex.velsanor.im.util.AudioCachePathUtil
import com.norvino.voicegroup.api.IPlayback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.util.encode.MD5Utils
import java.io.File
import kotlin.math.ceil

class GroupChatPlayer : IPlayback {

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others; once stop()
     * cancels this scope, later launches in it do not run.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    private var playbackListener: IPlayback.OnPlaybackListener? = null

    private var mediaPlayer: MediaPlayer? = null
    private fun getMediaPlayer(): MediaPlayer {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        return mediaPlayer!!
    }

    private var currentUrl: String? = null

    private var currentPath = ""

    /**
     * Holds one of the PlayState constants; PREPARED means prepareAsync has been issued, not that
     * preparation has finished.
     */
    private var playState = PlayState.NONE

    object PlayState {
        const val NONE = -1
        const val PREPARED = 1
        const val START = 2
        const val PAUSE = 3
        const val STOP = 4
    }

    init {
        // MediaPlayer callbacks are moved onto the main thread, so the state changes and listener
        // calls happen there.
        getMediaPlayer().setOnPreparedListener {
            mainScope.launch(Dispatchers.Main) {
                playbackListener?.onPlayStart()
                it.start()
                it.setVolume(1f, 1f)
                playState = PlayState.START
            }
        }

        getMediaPlayer().setOnCompletionListener {
            mainScope.launch(Dispatchers.Main) {
                currentUrl = null
                playbackListener?.onCompletion()
                playState = PlayState.STOP
            }
        }

        // Returning true marks the error as handled; under MediaPlayer's contract, false would
        // also fire the completion listener.
        getMediaPlayer().setOnErrorListener { mp, what, extra ->
            mainScope.launch(Dispatchers.Main) {
                currentUrl = null
                Logger.info(TAG, "onError:$mp extra:$extra")
                playbackListener?.onError(what, extra, "")
            }
            true
        }
    }

    override fun play(url: String?) {
        loadVoice(url) { uri ->
            run {
                // A null URI comes from an empty URL or a failed download.
                if (uri == null) {
                    ToastUtil.showShortToast("录音播放失败")
                } else {
                    val path = uri.path
                    if (path != null) {
                        // Resume case: the same file is requested while paused, so playback
                        // continues from its position instead of restarting.
                        if (path == currentPath && isInState(PlayState.PAUSE)) {
                            Logger.info(TAG, "play resume")
                            playState = PlayState.START
                            getMediaPlayer().start()
                            getMediaPlayer().setVolume(1f, 1f)
                            return@run
                        }

                        // Toggle rule: if the same clip is playing or paused, the second tap only
                        // stops it. If a different clip is requested, the old one is stopped and
                        // the new one is prepared below.
                        if (isPlaying() || isInState(PlayState.PAUSE)) {
                            getMediaPlayer().stop()
                            playbackListener?.onPlayStop(currentUrl)
                            currentUrl = null
                            playState = PlayState.STOP
                            if (path == currentPath) {
                                // the same clip was playing: this call only stops it
                                return@run
                            }
                        }
                        try {
                            Logger.info(TAG, "play url $url")
                            currentUrl = url
                            // Reset returns a used player to the idle state, which setDataSource
                            // requires.
                            getMediaPlayer().reset()
                            getMediaPlayer().setDataSource(path)
                            getMediaPlayer().prepareAsync()
                            getMediaPlayer().isLooping = false
                            // START is set later by the prepared listener, once preparation
                            // completes.
                            playState = PlayState.PREPARED
                            currentPath = path
                        } catch (e: Exception) {
                            Logger.info(TAG, "audio play failed. ${e.message}")
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun stop(url: String?) {
        release2()
        mainScope.cancel()
    }

    override fun pause() {
        if (isPlaying()) {
            getMediaPlayer().pause()
            playbackListener?.onPlayPause()
            playState = PlayState.PAUSE
        }
    }

    /**
     * start() is called in any state, but playState changes only when it was PAUSE.
     */
    override fun resume() {
        getMediaPlayer().start()
        if (isInState(PlayState.PAUSE)) playState = PlayState.START
    }

    override fun isPlaying(): Boolean {
        return getMediaPlayer().isPlaying
    }

    /**
     * Compares URL strings only, so this is true while a clip is still preparing. It is also true
     * when both values are null, that is, when nothing has been requested.
     */
    override fun isPlaying(url: String?): Boolean {
        val play = currentUrl == url
        Logger.info(TAG, "isPlaying mCurrentPlayUrl $currentUrl url $url play $play")
        return play
    }

    override fun addPlaybackListener(listener: IPlayback.OnPlaybackListener) {
        playbackListener = listener
    }

    /**
     * Clears whichever listener is registered, regardless of the argument.
     */
    override fun removePlaybackListener(listener: IPlayback.OnPlaybackListener) {
        playbackListener = null
    }

    override fun clearPlaybackListener() {
        playbackListener = null
    }

    /**
     * For empty, local or cached URLs the callback runs synchronously on the caller's thread;
     * after a download it runs on the main thread.
     */
    fun loadVoice(url: String?, callback: (uri: Uri?) -> Unit) {
        if (TextUtils.isEmpty(url)) {
            callback(null)
        } else {
            if (!UriUtils.isHttpUri(Uri.parse(url))) {
                callback(Uri.parse(url))
            } else {
                // The cache file is named by the MD5 of the full URL, so repeated plays of one URL
                // reuse the same file.
                val file = File(AudioCachePathUtil.getAudioCacheDir(), MD5Utils.getMD5String(url))
                Logger.info(TAG, "filePath:${file.absolutePath}")
                if (file.exists()) {
                    callback(Uri.fromFile(file))
                } else {
                    // The download request is issued from an IO coroutine; its results are posted
                    // back to Main.
                    mainScope.launch(Dispatchers.IO) {
                        val info =
                            DownloadInfo(
                                url!!,
                                AudioCachePathUtil.getAudioCacheDir(),
                                MD5Utils.getMD5String(url),
                                false
                            )
                        ServiceLocator.AxisService.getService(IFileTransferService::class.java)!!
                            .downloadFile(info, object : IFileTransferCallback {
                                override fun onComplete(s: String) {
                                    Logger.info(TAG, "onComplete string $s")
                                    // Rebuilds the same file location as the cache check above,
                                    // from the directory and name given in DownloadInfo.
                                    val uri = Uri.fromFile(File(info.filePath, info.fileName))
                                    mainScope.launch(Dispatchers.Main) {
                                        callback(uri)
                                    }
                                }

                                override fun onFailure(code: Int, errorInfo: String) {
                                    Logger.error(TAG, "[loadVoice] download failed:$code,$errorInfo")
                                    mainScope.launch(Dispatchers.Main) {
                                        callback(null)
                                    }
                                }

                                // Cancel, pause and progress events are only logged, so the
                                // caller's callback is not invoked for them.
                                override fun onCanceled() {
                                    Logger.debug(TAG, "onCanceled")
                                }

                                override fun onPaused() {
                                    Logger.debug(TAG, "onPaused")
                                }

                                override fun onProgressChange(progress: Int) {
                                    Logger.debug(TAG, "onProgressChange")
                                }
                            })
                    }
                }
            }
        }
    }

    override fun getCurrentPosition(): Int {
        // Milliseconds are rounded up to whole seconds, e.g. 1500 ms gives 2 and 1 ms gives 1.
        return ceil(getMediaPlayer().currentPosition / 1000f).toInt()
    }

    override fun getDuration(): Int {
        return ceil(getMediaPlayer().duration / 1000f).toInt()
    }

    private fun isInState(state: Int): Boolean {
        return playState == state
    }

    /**
     * Stops only if playing, then resets and releases the player. Nulling the field makes the next
     * getMediaPlayer() call create a new instance, and playState returns to NONE.
     */
    private fun release2() {
        if (isPlaying()) {
            getMediaPlayer().stop()
        }
        getMediaPlayer().reset()
        getMediaPlayer().release()
        getMediaPlayer().setOnCompletionListener(null)
        getMediaPlayer().setOnPreparedListener(null)
        mediaPlayer = null
        playState = PlayState.NONE
        FamilyMediaPlayer.releasePlayer()
    }

    companion object {
        private const val TAG = "GroupChatPlayer"
    }
}
