/*
 * Tracks songs ordered in a KTV room, preloads their audio through TXCopyrightedMedia and loads
 * their lyrics. SDK preload events update preloadProgressMap and are relayed on the main thread to
 * the registered IMusicPreloadCallback listeners. buildChoseSongDetails merges that map with the
 * ordered list into a progress value for each song. Ordered ids go into alreadyChoseMusicList and,
 * while the ordered-songs page is hidden, into an unread set whose size is posted as
 * UnreadCountEvent. Sly registration in onCreate, undone in onDestroy, lets MusicIdEvent remove
 * songs from the ordered list. Lyrics come from the preloaded media or from a cached or downloaded
 * file.
 */
package com.dorvarex.velsanor.ktv.components.song

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.ui.ContextHolder
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.adapter.ChoseSongDetailBinder
import com.dorvarex.velsanor.ktv.components.events.UsedFreeOrderChangeEvent
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.tencent.txcopyrightedmedia.ITXMusicPreloadCallback
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import event.MusicIdEvent
import event.UnreadCountEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log2.Log2
import lyrics.LyricsInfo
import ktv.music.SongInfo
import service.AxisService
import storage.StorageDirs
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.util.toast.ToastUtil

class KtvChoseSongService : AbsKtvComponentService() {

    /**
     * Counts only the unread entries in alreadyChoseMusicSet, not the full ordered list, so it
     * drops to 0 after clearAlreadyChoseMusicUnread even though songs remain ordered.
     */
    val alreadyChoseMusicCount: Int
        get() = alreadyChoseMusicSet.size

    override fun getServiceName(): String {
        return "KtvChoseSongService"
    }

    /**
     * Not read or written by this class's own methods; only callers set and read it.
     */
    var currentMusic: KtvPlayCenter.PlayingMusic? = null

    /**
     * 保存已点歌曲
     */
    private var alreadyChoseMusicList = mutableListOf<String?>()

    /**
     * 今日免费点歌状态
     */
    private var todayFreeOrder = false

    /**
     * 房间 sid
     */
    private var curRoomSid: Long = 0

    /**
     * 点歌列表是否正在展示
     */
    private var showAlreadyChoseSongPage: Boolean = false

    /**
     * 歌曲预加载进度
     */
    private var preloadProgressMap = mutableMapOf<String?, Float>()

    /**
     * 歌曲预加载回调
     */
    private var musicPreloadCallbacks = mutableListOf<IMusicPreloadCallback?>()

    /**
     * 未读已点歌曲
     */
    private var alreadyChoseMusicSet = mutableSetOf<String?>()

    /**
     * 已付费的歌曲
     */
    private var payMusicSet = mutableSetOf<String?>()

    /**
     * Every SDK preload callback is re-posted through this handler so that IMusicPreloadCallback
     * listeners run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registering with Sly is what lets switchNextMusicBroadCast receive MusicIdEvent; it must
     * stay paired with the unregister in onDestroy.
     */
    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        Log2.info(getServiceName(), "onCreate")
        Sly.register(this)
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Log2.info(getServiceName(), "onDestroy")
        Sly.unregister(this)
    }

    /**
     * Receives every MusicIdEvent posted through Sly, including the one recoverChoseMusicState
     * posts, so recovering the current singer's song also drops it from the ordered list.
     */
    @MessageBinding
    fun switchNextMusicBroadCast(event: MusicIdEvent) {
        Log2.info(getServiceName(), "switchNextMusicBroadCast ${event.musicId}")
        removeAlreadyChoseMusic(event.musicId)
    }

    /**
     * Caches lyrics as a file named after musicId in the "lyric" storage dir. A cached file is
     * parsed on IO and returned as SUCCESS on Main; otherwise the file is downloaded first.
     */
    fun downloadLyrics(musicId: String, lyricsPath: String, callback: ((downloadState: LyricsDownloadState, reader: LyricsInfo?) -> Unit)?) {
        // An empty lyrics path fails at once, even if a cached file for musicId already exists.
        if (TextUtils.isEmpty(lyricsPath)) {
            callback?.invoke(LyricsDownloadState.FAILURE, null)
            return
        }
        // The !! throws NullPointerException when ContextHolder holds no context yet.
        val context = ContextHolder.getContext()!!
        val path = StorageDirs.getDir(context, true, "lyric").absolutePath
        val file = File(path, musicId)
        val lyricsReader = LyricsInfo()
        if (file.exists()) {
            GlobalScope.launch(Dispatchers.IO) {
                lyricsReader.load(file)
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.invoke(LyricsDownloadState.SUCCESS, lyricsReader)
                }
            }
        } else {
            // DOWNLOADING is delivered synchronously on the caller's thread, while the later
            // SUCCESS or FAILURE arrives on the Main dispatcher.
            callback?.invoke(LyricsDownloadState.DOWNLOADING, null)
            GlobalScope.launch(Dispatchers.IO) {
                val downloadInfo = DownloadInfo(lyricsPath, path, musicId, false)
                // When IFileTransferService is not available, the safe call skips the download and
                // no callback follows DOWNLOADING.
                AxisService.getService(IFileTransferService::class.java)?.downloadFile(downloadInfo, object :
                    IFileTransferCallback {
                    // Progress and pause are ignored, so callers see no state between DOWNLOADING
                    // and the final result.
                    override fun onProgressChange(changeProgress: Int) {}

                    override fun onPaused() {}
                    override fun onComplete(fileName: String) {
                        // Parsing runs on the thread that delivers onComplete; only the callback
                        // is moved to Main.
                        lyricsReader.load(File(downloadInfo.filePath, downloadInfo.fileName))
                        GlobalScope.launch(Dispatchers.Main) {
                            callback?.invoke(LyricsDownloadState.SUCCESS, lyricsReader)
                        }
                    }

                    // Cancel and failure both map to FAILURE, and errorCode and errorInfo are
                    // dropped.
                    override fun onCanceled() {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback?.invoke(LyricsDownloadState.FAILURE, null)
                        }
                    }

                    override fun onFailure(errorCode: Int, errorInfo: String) {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback?.invoke(LyricsDownloadState.FAILURE, null)
                        }
                    }
                })
            }
        }
    }

    /**
     * Resets only the unread marks; the ordered list and the preload progress are kept.
     */
    fun clearAlreadyChoseMusicUnread() {
        Log2.info(getServiceName(), "clearAlreadyChoseMusicUnread")
        alreadyChoseMusicSet.clear()
    }

    /**
     * Listeners are kept in a list, so adding the same one twice makes it receive every event
     * twice.
     */
    fun addMusicPreloadCallback(callback: IMusicPreloadCallback) {
        Log2.info(getServiceName(), "addMusicPreloadCallback $callback")
        musicPreloadCallbacks.add(callback)
    }

    /**
     * Clears the ordered list and the unread set, but leaves preloadProgressMap and payMusicSet
     * untouched.
     */
    fun clearAlreadyChoseMusicRecord() {
        Log2.info(getServiceName(), "clearAlreadyChoseMusicRecord")
        alreadyChoseMusicList.clear()
        alreadyChoseMusicSet.clear()
    }

    /**
     * 记录已点歌曲页面是否正在展示
     */
    fun setShowAlreadyChoseSongPage(isShow: Boolean) {
        // While this is true, addAlreadyChoseMusic skips the unread set and posts no
        // UnreadCountEvent.
        Log2.info(getServiceName(), "isShow $isShow")
        showAlreadyChoseSongPage = isShow
    }

    /**
     * Starts an SDK preload and relays start, progress and result to the listeners on the main
     * thread. With songItem set, a successful preload first passes it to
     * ChoseSongRepository.requestChoseSongNoInMic and reports completion only when that callback
     * gets true.
     */
    fun downloadMusic(musicId: String?, definition: String?, playToken: String?, songItem: KtvPlayCenter.SongItem? = null) {
        Log2.info(getServiceName(), "downloadMusic musicId $musicId definition $definition playToken $playToken")
        TXCopyrightedMedia.instance()
            .preloadMusic(
                musicId, definition, playToken,
                object : ITXMusicPreloadCallback {
                    override fun onPreloadComplete(musicId: String?, bitrateDefinition: String?, errorCode: Int, errMsg: String?) {
                        // The entry is dropped on every outcome, so hasPreloadProgress turns false
                        // and buildChoseSongDetails falls back to the ordered list.
                        preloadProgressMap.remove(musicId)
                        // Results are passed on only while the local user is on a microphone seat;
                        // a null roomConfig counts as not seated, and listeners then only see
                        // progress reset to 0, even after a successful preload.
                        if (KtvModule.roomConfig?.ktvRoomProxy?.isMicrophoneSeated() == true) {
                            if (errorCode == 0) {
                                Log2.error("downloadMusic", "onPreloadComplete $musicId  ${Looper.getMainLooper().thread == Thread.currentThread()}")
                                mainHandler.post {
                                    if (songItem == null) {
                                        musicPreloadCallbacks.forEach {
                                            it?.onPreloadComplete(musicId, bitrateDefinition, errorCode, errMsg)
                                        }
                                    } else {
                                        ChoseSongRepository.requestChoseSongNoInMic(songItem) {
                                            if (it) {
                                                musicPreloadCallbacks.forEach {
                                                    it?.onPreloadComplete(musicId, bitrateDefinition, errorCode, errMsg)
                                                }
                                            } else {
                                                // A false result resets the listeners' progress to 0
                                                // instead of reporting completion.
                                                musicPreloadCallbacks.forEach {
                                                    it?.onPreloadProgress(musicId, bitrateDefinition, 0f)
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Log2.error("downloadMusic", "onPreloadComplete $musicId  $bitrateDefinition  $errMsg  $errorCode")
                                mainHandler.post {
                                    musicPreloadCallbacks.forEach {
                                        it?.onPreloadError(musicId, bitrateDefinition, errorCode, errMsg)
                                    }
                                    // The failure toast is shown once per failed preload, after
                                    // all listeners have been told.
                                    ToastUtil.showToast(ContextHolder.getString(R.string.ktv_music_chose_download_failure))
                                }
                            }
                        } else {
                            mainHandler.post {
                                musicPreloadCallbacks.forEach {
                                    it?.onPreloadProgress(musicId, bitrateDefinition, 0f)
                                }
                            }
                        }
                    }

                    override fun onPreloadProgress(musicId: String?, token: String?, progressPercent: Float) {
                        Log2.info("downloadMusic", "onPreloadProgress $musicId  $token  $progressPercent  ${Looper.getMainLooper().thread == Thread.currentThread()}")
                        mainHandler.post {
                            musicPreloadCallbacks.forEach {
                                // A value of exactly 1f is withheld, so listeners learn of
                                // completion only through onPreloadComplete, which also applies
                                // the seat check.
                                if (progressPercent != 1f) {
                                    it?.onPreloadProgress(musicId, token, progressPercent)
                                }
                            }
                        }
                        // Updated on the callback's own thread, outside the posted block; 1f is
                        // stored here even though it is not forwarded.
                        preloadProgressMap[musicId] = progressPercent
                    }

                    override fun onPreloadStart(musicId: String?, token: String?) {
                        Log2.info("downloadMusic", "onPreloadStart $musicId  $token ${Thread.currentThread()}")
                        mainHandler.post {
                            musicPreloadCallbacks.forEach {
                                it?.onPreloadStart(musicId, token)
                            }
                        }
                        // Seeding 0f makes hasPreloadProgress true from the start, so
                        // buildChoseSongDetails shows 0 even for a song already in the ordered
                        // list.
                        preloadProgressMap[musicId] = 0f
                    }
                }
            )
    }

    /**
     * The list keeps duplicates, while the set holds each id once. Adding the same id twice
     * therefore grows the list to two entries but leaves the unread count at 1, though an event is
     * still posted.
     */
    fun addAlreadyChoseMusic(musicId: String?) {
        Log2.info(getServiceName(), "addAlreadyChoseMusic $musicId isShowAlreadyChoseSongPage $showAlreadyChoseSongPage")
        if (!showAlreadyChoseSongPage) {
            alreadyChoseMusicSet.add(musicId)
            Sly.post(UnreadCountEvent(alreadyChoseMusicSet.size))
        }
        alreadyChoseMusicList.add(musicId)
    }

    /**
     * Only stored here; getCurRoomSid returns it.
     */
    fun setCurRoomSid(sid: Long) {
        Log2.info(getServiceName(), "setCurRoomSid $sid")
        curRoomSid = sid
    }

    fun removePayMusic(musicId: String?) {
        Log2.info(getServiceName(), "removePayMusic $musicId")
        payMusicSet.remove(musicId)
    }

    /**
     * Removes one occurrence, so a listener added twice is still registered once afterwards.
     */
    fun removeMusicPreloadCallback(callback: IMusicPreloadCallback) {
        Log2.info(getServiceName(), "removeMusicPreloadCallback $callback")
        musicPreloadCallbacks.remove(callback)
    }

    /**
     * Acts only when the song's singer uid equals the id from idProvider, or 0 when there is no
     * provider. A null singerInfo gives null on the left, which never equals the Long on the
     * right, so nothing happens.
     */
    fun recoverChoseMusicState(singerInfo: SongInfo?) {
        Log2.info(getServiceName(), "recoverChoseMusicState ${singerInfo?.musicId}")
        if (singerInfo?.singerInfo?.uid == (KtvModule.globalConfig?.idProvider?.invoke() ?: 0L)) {
            Sly.post(MusicIdEvent(singerInfo?.musicId))
            // UnreadCountEvent is posted only when an unread entry was actually removed.
            if (alreadyChoseMusicSet.contains(singerInfo?.musicId)) {
                alreadyChoseMusicSet.remove(singerInfo?.musicId)
                Sly.post(UnreadCountEvent(alreadyChoseMusicSet.size))
            }
        }
    }

    /**
     * 是否展示强制下麦
     */
    fun isShowForceDownMicrophone(): Boolean {
        val isShowForceDownMicrophone = false
        Log2.info(getServiceName(), "isShowForceDownMicrophone $isShowForceDownMicrophone")
        return isShowForceDownMicrophone
    }

    /**
     * Posts UsedFreeOrderChangeEvent on every call, even when the value has not changed.
     */
    fun setTodayFreeOrder(isTodayFreeOrder: Boolean) {
        Log2.info(getServiceName(), "todayFreeChange $isTodayFreeOrder")
        todayFreeOrder = isTodayFreeOrder
        Sly.post(UsedFreeOrderChangeEvent(todayFreeOrder))
    }

    /**
     * When the SDK reports the song preloaded at this bitrate, lyrics are read from the file path
     * genMusicURI returns; otherwise lrcPath goes through downloadLyrics.
     */
    fun getLyricsReader(
        musicId: String,
        lrcPath: String,
        bitrateDefinition: String,
        callback: ((downloadState: LyricsDownloadState, reader: LyricsInfo?) -> Unit)?
    ) {
        val musicPreloaded = TXCopyrightedMedia.instance().isMusicPreloaded(musicId, bitrateDefinition)
        Log2.info(
            getServiceName(),
            "getLyricsReader musicId $musicId, " +
                    "bitrate = $bitrateDefinition " +
                    "musicPreloaded $musicPreloaded."
        )

        if (musicPreloaded) {
            // 取已预加载歌曲的歌词文件路径
            val genMusicURI = TXCopyrightedMedia.genMusicURI(musicId, 2, bitrateDefinition)
            Log2.info(getServiceName(), "genMusicURI $genMusicURI")
            val lyricsReader = LyricsInfo()
            // A preloaded song with no lyrics file fails at once, without falling back to lrcPath.
            if (genMusicURI != null && File(genMusicURI).exists()) {
                Log2.info(getServiceName(), "genMusicURI File exists")
                GlobalScope.launch(Dispatchers.IO) {
                    lyricsReader.load(File(genMusicURI))
                    GlobalScope.launch(Dispatchers.Main) {
                        // If roomConfig is gone by the time parsing finishes, the callback is
                        // skipped and the caller gets no result at all.
                        if (KtvModule.roomConfig != null) {
                            Log2.info(getServiceName(), "getLyricsReader callback")
                            callback?.invoke(LyricsDownloadState.SUCCESS, lyricsReader)
                        }
                    }
                }
            } else {
                callback?.invoke(LyricsDownloadState.FAILURE, null)
            }
        } else {
            downloadLyrics(musicId, lrcPath, callback)
        }
    }

    /**
     * Only the first matching entry is removed; the unread set and the progress map stay as they
     * are.
     */
    fun removeAlreadyChoseMusic(musicId: String?) {
        Log2.info(getServiceName(), "removeAlreadyChoseMusic $musicId")
        alreadyChoseMusicList.remove(musicId)
    }


    fun recordPayMusic(musicId: String?) {
        Log2.info(getServiceName(), "recordPayMusic $musicId")
        payMusicSet.add(musicId)
    }

    /**
     * Each song gets 1f if its id is in alreadyChoseMusicList, overridden by preloadProgressMap
     * when an entry exists. For example, an ordered song mid-preload at 0.4 shows 0.4, and once
     * the preload completes and its entry is removed it shows 1f. A null array returns null.
     */
    fun buildChoseSongDetails(result: Array<KtvPlayCenter.SongItem>?): List<ChoseSongDetailBinder.Data2>? {
        return result?.toList()?.map { model ->
            var progress = 0f
            alreadyChoseMusicList.forEach {
                if (it == model.musicInfo.musicId) {
                    progress = 1f
                }
            }
            if (preloadProgressMap.containsKey(model.musicInfo.musicId)) {
                // The !! is covered by the containsKey check above, because the map's values are
                // non-null Floats.
                progress = preloadProgressMap[model.musicInfo.musicId]!!
            }
            ChoseSongDetailBinder.Data2(model, progress)
        }
    }

    /**
     * True from onPreloadStart until onPreloadComplete removes the entry.
     */
    fun hasPreloadProgress(musicId: String): Boolean {
        return preloadProgressMap.containsKey(musicId)
    }

    fun isMusicPreloaded2(musicID: String?, bitrateDefinition: String?): Boolean {
        val musicPreloaded = TXCopyrightedMedia.instance().isMusicPreloaded(musicID, bitrateDefinition)
        Log2.info(getServiceName(), "musicPreloaded $musicPreloaded")
        return musicPreloaded
    }

    /**
     * Returns the backing list itself, so callers see later additions and removals.
     */
    fun getMusicPreloadCallbacks(): List<IMusicPreloadCallback?> {
        return musicPreloadCallbacks
    }

    fun isTodayFreeOrder(): Boolean {
        return todayFreeOrder
    }

    /**
     * Also returns the backing list, duplicates included, in the order the songs were added.
     */
    fun getAlreadyChoseMusicList(): List<String?> {
        return alreadyChoseMusicList
    }

    fun getCurRoomSid(): Long {
        return curRoomSid
    }
}
