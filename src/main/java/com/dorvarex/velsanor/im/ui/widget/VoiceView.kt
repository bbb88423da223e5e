/*
 * A chat-row widget that shows a voice message's length, turns its audio address into a local Uri
 * and plays it while animating a speaker icon. initData writes the duration label and calls
 * loadVoice, which uses non-http strings as they are, reuses a cached file named by the MD5 of the
 * URL, or downloads on an IO coroutine and posts the callback to the main thread. play stores the
 * Uri, starts the icon's AnimationDrawable and passes the path to the media service, whose cancel
 * and complete callbacks stop the animation. isPlaying and mCachePath are shared by all these
 * paths, and the icon must hold an AnimationDrawable whenever either animation method runs.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.audio.AudioPlayStateAdapter
import log.Logger
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.UriUtils
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.util.AudioCachePathUtil
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.util.encode.MD5Utils
import java.io.File

open class VoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    internal val TAG: String = "ChatRowVoiceViewReceived"

    /**
     * 音频文件路径
     */
    internal var mCachePath: Uri = Uri.parse("")
    /**
     * Open so subclasses can inflate another row layout; it is read from init during construction,
     * so an override should return a constant rather than depend on subclass fields.
     */
    open val layoutId: Int
        get() = R.layout.im_item_chat_row_voice_received
    /**
     * 是否正在播放
     */
    var isPlaying = false

    /**
     * 自己发送的
     */
    var isSend = false

    /**
     * 语音的音长
     */
    private var mVoiceDuration = 0
    /**
     * When set, tints the icon each time it is reset; when null, any earlier tint is cleared.
     */
    var color: Int? = null

    init {
        // Inflating into this view attaches the row's children, so every later findViewById call
        // relies on this running first.
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    /**
     * 初始化语音view
     *
     * @param voiceUrl        语音下载链接
     * @param mVoiceDuration  音频长度
     */
    fun initData(voiceUrl: String = "", mVoiceDuration: Int = 0) {
        this.mVoiceDuration = mVoiceDuration
        // Values below 1000 are shown unchanged, larger ones are divided with integer division:
        // 2500 shows "2'" and 800 shows "800'".
        if (mVoiceDuration < 1000) {
            findViewById<TypeCompatTextView>(R.id.tv_chat_row_voice_content).text = "${this.mVoiceDuration}'";
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_chat_row_voice_content).text =
                "${this.mVoiceDuration / 1000}'";
        }
        // The empty callback means this call only fills mCachePath for a later play.
        loadVoice(voiceUrl) {}
    }

    /**
     * 初始化语音view
     */
    fun initView() {
        // While playing, the running animation drawable is left alone so it is not replaced
        // mid-playback.
        if (!isPlaying) {
            findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageDrawable(null);
            color?.let {
                findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setColorFilter(it)
            } ?: findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setColorFilter(null)
            // isSend chooses between the sent and received animation drawables.
            if (isSend) {
                findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageResource(R.drawable.im_chat_sent_voice_playing_anim);
            } else {
                findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageResource(R.drawable.im_chat_received_voice_playing_anim);
            }
        }
    }

    /**
     * 加载语音：非 http 地址直接使用，否则先查本地缓存，没有缓存再下载，
     * 完成后在主线程回调
     */
    fun loadVoice(url: String, callback: (Uri) -> Unit) {
        // An empty URL returns without calling the callback and leaves mCachePath unchanged.
        if (TextUtils.isEmpty(url)) return
        // Non-http addresses are taken as they are and the callback runs synchronously on the
        // caller's thread.
        if (!UriUtils.isHttpUri(Uri.parse(url))) {
            mCachePath = Uri.parse(url)
            callback(mCachePath)
            return
        }
        // The file name is the MD5 of the whole URL, so the same URL always maps to the same cache
        // file.
        val path = File(AudioCachePathUtil.getAudioCacheDir(), MD5Utils.getMD5String(url))
        Logger.info(TAG, "filePath:" + path.absolutePath)
        val file = File(path.absolutePath)
        // On a cache hit the callback also runs synchronously, with no download.
        if (file.exists()) {
            mCachePath = Uri.fromFile(file)
            callback(mCachePath)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Uses the same directory and MD5 name as the cache check, so a finished download is
            // found by later calls.
            val info = DownloadInfo(
                url,
                AudioCachePathUtil.getAudioCacheDir(),
                MD5Utils.getMD5String(url),
                false
            );
            (ServiceLocator.axisService.getService(IFileTransferService::class.java)!!).downloadFile(
                info,
                object : IFileTransferCallback {
                    override fun onPaused() {
                        Logger.debug(TAG, "onPaused")
                    }

                    override fun onCanceled() {
                        Logger.debug(TAG, "onCanceled")
                    }

                    override fun onProgressChange(percent: Int) {
                        Logger.debug(TAG, "onProgressChange")
                    }

                    override fun onComplete(filePath1: String) {
                        Logger.info(TAG, "onComplete string $filePath1")
                        // The Uri is built from the requested directory and name, not from the
                        // reported path.
                        mCachePath = Uri.fromFile(File(info.filePath, info.fileName))
                        GlobalScope.launch(Dispatchers.Main) {
                            callback(mCachePath)
                        }
                    }

                    // On failure the callback still runs, with whatever mCachePath held before,
                    // possibly the empty Uri it starts with.
                    override fun onFailure(errorCode: Int, errorInfo: String) {
                        Logger.error(TAG, "[loadVoice] download failed:${errorCode},${errorInfo}")
                        GlobalScope.launch(Dispatchers.Main) {
                            callback(mCachePath)
                        }
                    }
                })
        }
    }


    fun play(uri: Uri) {
        mCachePath = uri;
        // If already playing, only the stored Uri changes and no new playback starts.
        if (!isPlaying) {
            // Without a FragmentActivity context, it returns before the animation starts.
            val activity = (context as? FragmentActivity) ?: return
            startVoiceAnimation()
            ServiceLocator.axisService.getService(IMediaService::class.java)
                ?.playAudio(mCachePath.path ?: "", activity, object : AudioPlayStateAdapter() {
                    override fun onPlayTick(currentPosition: Int, totalDuration: Int) {}

                    // Cancel and complete both clear isPlaying and reset the icon, so play can
                    // start again.
                    override fun onCancel() {
                        isPlaying = false
                        stopVoiceAnimation()
                    }

                    override fun prepared() {}

                    override fun onComplete() {
                        isPlaying = false
                        stopVoiceAnimation()
                    }
                }, false, true)
        }
    }

    /**
     * 开始语音动画
     */
    open fun startVoiceAnimation() {
        // isPlaying is set here, before playback begins, so the guard in play blocks a second
        // start.
        isPlaying = true
        (findViewById<ImageView>(R.id.iv_chat_row_voice_icon).drawable as AnimationDrawable).start()
    }

    /**
     * Only asks the media service to stop; isPlaying and the icon are reset by the playback
     * callbacks, not here.
     */
    fun stop() {
        val activity = (context as? FragmentActivity) ?: return
        ServiceLocator.axisService.getService(IMediaService::class.java)?.stopAudioPlay(activity)
    }

    /**
     * 停止播放语音动画
     */
    open fun stopVoiceAnimation() {
        (findViewById<ImageView>(R.id.iv_chat_row_voice_icon).drawable as AnimationDrawable).stop()
        // Reloading the drawable as initView does returns the icon to its idle look and leaves an
        // AnimationDrawable ready for the next start.
        findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageDrawable(null);
        color?.let {
            findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setColorFilter(it)
        } ?: findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setColorFilter(null)
        if (isSend) {
            findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageResource(R.drawable.im_chat_sent_voice_playing_anim);
        } else {
            findViewById<ImageView>(R.id.iv_chat_row_voice_icon).setImageResource(R.drawable.im_chat_received_voice_playing_anim);
        }
        isPlaying = false
    }

}
