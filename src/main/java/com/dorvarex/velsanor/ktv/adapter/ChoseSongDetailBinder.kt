/*
 * Binds the rows of a KTV song-ordering list, where each row shows its 1-based position, the song
 * name, the singers with the cost, and a progress bar that also acts as the order button. Tapping
 * an idle bar checks the network first. It then orders the song at once if the user is seated on a
 * microphone, or takes a free seat through directToLink and then orders. If no seat is free, it
 * offers a dialog to queue for one. Download progress (0..1) sets the bar's look through
 * applyProgressState in both full and partial binds, and each order is bracketed by recordPayMusic
 * before and removePayMusic in its callback.
 */
package com.dorvarex.velsanor.ktv.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.ContextHolder
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog
import event.OrderMicrophoneEvent
import app.log2.Log2
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import net.fennerel.lib.PayloadKey
import net.fennerel.lib.ValueWatcher
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class ChoseSongDetailBinder : ItemViewBinder<ChoseSongDetailBinder.Data, ChoseSongDetailBinder.ViewHolder>() {

    val TAG = "ChoseSongDetailBinder"

    /**
     * Orders a song for a user who is not seated by first asking the room proxy to link them to a
     * seat. The callback gets the payment result, or the false link result when linking fails.
     */
    fun choseSongNoInMic(data: Data, callback: (Boolean) -> Unit) {
        Log2.info(TAG, "choseSongNoInMic start")
        KtvModule.roomConfig?.ktvRoomProxy?.directToLink {
            if (it) {
                Log2.info(TAG, "choseSongNoInMic directToLink")
                KtvModule.getKtvChoseSongService()?.recordPayMusic(data.songInfo.detail?.musicId)
                ChoseSongRepository.choseSong(data.songInfo) { payResult ->
                    Log2.info(TAG, "choseSongNoInMic pay music $payResult")
                    // A failed payment leaves the seat again, so a failed order also undoes the
                    // seat taken for it.
                    if (!payResult) {
                        KtvModule.roomConfig?.ktvRoomProxy?.closeLinkSelf()
                    }
                    // Runs on success and failure alike, pairing with the recordPayMusic call made
                    // before the order.
                    KtvModule.getKtvChoseSongService()?.removePayMusic(data.songInfo.detail?.musicId)
                    callback.invoke(payResult)
                }
            } else {
                callback.invoke(it)
            }
        }
    }

    override fun bind(holder: ViewHolder, data: Data, position: Int) {
        val song = data.songInfo
        // onPlayStateClick disables the bar while an order is pending, and a recycled holder must
        // start clickable.
        holder.progressBar.isEnabled = true
        holder.orderNumText.text = (position + 1).toString()
        holder.nameText.text = song.detail.name
        val singerSet: Array<String> = song.detail.singerSet
        if (singerSet.isNotEmpty()) {
            // Builds "A,B," and then cuts the last character, so ["A","B"] is shown as "A,B" in
            // the formatted singer/cost string.
            var singerName = ""
            singerSet.forEach {
                singerName += "$it,"
            }
            holder.costText.text = String.format(
                ContextHolder.getString(R.string.ktv_music_singer_cost),
                "${singerName.substring(0, singerName.length - 1)}",
                song.cost
            )
        } else {
            // A recycled row must not keep the previous song's singers and cost.
            holder.costText.text = ""
        }
        // Clicks act only while the bar is at 0. Rows that are downloading or done, and free-today
        // rows that applyProgressState draws at 100, ignore taps.
        holder.progressBar.setOnClickListener {
            val id = data.songInfo.detail.musicId
            if (holder.progressBar.progress == 0) {
                // A zero-cost song is ordered only when isTodayFreeOrder is not true at tap time;
                // a paid song is always passed on.
                if (song.cost != 0) {
                    onPlayStateClick(data, holder.progressBar)
                } else {
                    val ktvChoseSongService = KtvModule.getKtvChoseSongService()
                    if (ktvChoseSongService?.isTodayFreeOrder() == true) {
                        return@setOnClickListener
                    } else {
                        onPlayStateClick(data, holder.progressBar)
                    }
                }
            }
        }
        // Runs after the listener is set so the bar's progress, which the listener reads on click,
        // matches the current download state.
        applyProgressState(data.downloadProgress, song.cost, holder)
    }

    override fun bindPayload(
        holder: ViewHolder,
        data: Data,
        position: Int,
        payload: PayloadKey
    ): Boolean {
        // Only the "progress" key reported by payloadItem is handled. Its result is returned as
        // this method's result.
        val processed = payload.run {
            whenRemoved("progress") {
                applyProgressState(data.downloadProgress, data.songInfo.cost, holder)
            }
        }
        holder.progressBar.isEnabled = true
        // Unlike bind, this listener orders any idle row without the zero-cost/free-today check.
        holder.progressBar.setOnClickListener {
            if (holder.progressBar.progress == 0) {
                onPlayStateClick(data, holder.progressBar)
            }
        }
        return processed
    }

    /**
     * Reports a change under "progress" whenever downloadProgress differs, matching the key
     * bindPayload handles.
     */
    override val payloadItem: ValueWatcher<Data>? get() {
        //下载进度变化时走局部刷新
        return ValueWatcher<Data> {
            compareAndReport("progress") { downloadProgress }
        }
    }

    /**
     * Rows are the same item when their musicId matches, even if other song fields differ.
     */
    override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
        return oldItem.songInfo.detail.musicId == newItem.songInfo.detail.musicId
    }

    override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
        // Only the progress is compared, so a changed name or cost with equal progress counts as
        // unchanged content.
        return oldItem.downloadProgress == newItem.downloadProgress
    }

    override fun matches(anyData: Any): Boolean {
        // Requires the exact Data class, so a Data2 must go through toData before it can be shown
        // by this binder.
        return anyData::class == Data::class
    }

    /**
     * Maps progress 0..1 to 0..100 by truncation: 0.005 gives 0 (idle), 0.42 gives 42
     * (downloading), and 1.0 or more gives the done state.
     */
    private fun applyProgressState(downloadProgress: Float, cost: Int, holder: ViewHolder) {
        // Resets the background first, because only two branches set the filled shape and a
        // recycled view would otherwise keep it.
        holder.progressText.setBackgroundResource(R.drawable.ktv_chose_song_progress_transparent_shape)
        val progress = (downloadProgress * 100).toInt()
        when {
            progress == 0 -> {
                //更新可以下载UI
                val ktvChoseSongService = KtvModule.getKtvChoseSongService()
                val todayIsFree = ktvChoseSongService?.isTodayFreeOrder()
                if (cost == 0) {
                    // A free song on a free day is drawn full (progress 100) with grey text. That
                    // also makes the click handler ignore it.
                    if (todayIsFree == true) {
                        holder.progressBar.secondaryProgress = 0
                        holder.progressBar.progress = 100
                        holder.progressText.text = ContextHolder.getString(R.string.ktv_music_first_song_free)
                        holder.progressText.setBackgroundResource(R.drawable.ktv_chose_song_progress_shape)
                        holder.progressText.setTextColor(ContextHolder.getColor(R.color.ktv_color_999999))
                        holder.nameText.setTextColor(ContextHolder.getColor(R.color.ktv_color_333333))
                    } else {
                        // Otherwise a zero-cost song looks like an orderable idle row: empty bar
                        // over a full secondary track with white text.
                        holder.progressBar.secondaryProgress = 100
                        holder.progressBar.progress = 0
                        holder.progressText.text = ContextHolder.getString(R.string.ktv_music_first_song_free)
                        holder.progressText.setTextColor(ContextHolder.getColor(R.color.ktv_color_white))
                        holder.nameText.setTextColor(ContextHolder.getColor(R.color.ktv_color_333333))
                    }
                } else {
                    holder.progressBar.secondaryProgress = 100
                    holder.progressBar.progress = 0
                    holder.progressText.text = ContextHolder.getString(R.string.ktv_music_click_song)
                    holder.progressText.setTextColor(ContextHolder.getColor(R.color.ktv_color_white))
                    holder.nameText.setTextColor(ContextHolder.getColor(R.color.ktv_color_333333))
                }
            }
            // Downloading: the bar shows the real percentage with no secondary track.
            progress < 100 -> {
                holder.progressBar.secondaryProgress = 0
                holder.progressBar.progress = progress
                holder.progressText.text = ContextHolder.getString(R.string.ktv_music_downloading)
                holder.progressText.setTextColor(ContextHolder.getColor(R.color.ktv_color_ff6959))
                holder.nameText.setTextColor(ContextHolder.getColor(R.color.ktv_color_333333))
            }
            else -> {
                // Done: full bar, grey "already chosen" label, and the song name highlighted.
                holder.progressBar.secondaryProgress = 0
                holder.progressBar.progress = 100
                holder.progressText.text = ContextHolder.getString(R.string.ktv_music_already_click)
                holder.progressText.setBackgroundResource(R.drawable.ktv_chose_song_progress_shape)
                holder.progressText.setTextColor(ContextHolder.getColor(R.color.ktv_color_999999))
                holder.nameText.setTextColor(ContextHolder.getColor(R.color.ktv_color_ff6959))
            }
        }
    }

    private fun onPlayStateClick(data: Data, pbDownloadMusic: ProgressBar?) {
        val ctx = KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext()
        // The network is checked only when the room context is known. A null context skips the
        // check and goes on ordering.
        if (ctx != null && !NetworkUtils.isNetworkConnected(ctx)) {
            ToastUtil.showToast(ContextHolder.getString(R.string.ktv_network_failure))
            return
        }
        //是否是上麦用户
        val inMic = KtvModule.roomConfig?.ktvRoomProxy?.isMicrophoneSeated() == true
        if (inMic) {
            // Disabled until the order callback re-enables it, so repeated taps during a pending
            // order do nothing.
            pbDownloadMusic?.isEnabled = false
            //上麦用户，下单操作
            KtvModule.getKtvChoseSongService()?.recordPayMusic(data.songInfo.detail?.musicId)
            ChoseSongRepository.choseSong(data.songInfo){ payResult ->
                KtvModule.getKtvChoseSongService()?.removePayMusic(data.songInfo.detail?.musicId)
                pbDownloadMusic?.isEnabled = true
            }
        } else {
            //未上麦用户
            //是否有空麦位
            val existEmptyMic = KtvModule.roomConfig?.ktvRoomProxy?.existEmptyMicrophone() == true
            // With a free seat the user is linked first and then ordered. The bar is re-enabled
            // whatever the result.
            if (existEmptyMic) {
                //有空麦位，先上麦再下单
                pbDownloadMusic?.isEnabled = false
                choseSongNoInMic(data) {
                    pbDownloadMusic?.isEnabled = true
                }
            } else {
                //麦位已满,展示顶麦提示
                val ktvCommonDialog = KtvCommonDialog()
                ktvCommonDialog.setMessage(ContextHolder.getString(R.string.ktv_music_conduct_microphone_order))
                ktvCommonDialog.setCancelText(ContextHolder.getString(R.string.ktv_music_think_again))
                ktvCommonDialog.setConfirmText(ContextHolder.getString(R.string.ktv_music_go_microphone))
                ktvCommonDialog.setConfirmListener {
                    KtvModule.roomConfig?.ktvRoomProxy?.orderMicrophone()
                    Sly.post(OrderMicrophoneEvent())
                }
                val ctx = KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext()
                ktvCommonDialog.show(ctx)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<out Data> {
        // Inflates the row layout whose view ids the ViewHolder looks up.
        return ViewHolder(inflate(parent, R.layout.ktv_item_chose_song_layout))
    }

    class ViewHolder(itemView: View) : ItemViewHolder<Data>(itemView) {
        val orderNumText: TextView = itemView.findViewById(R.id.tv_musicOrderNum)
        val nameText: TextView = itemView.findViewById(R.id.tv_musicName)
        val costText: TextView = itemView.findViewById(R.id.tv_musicCost)
        val progressText: TextView = itemView.findViewById(R.id.tv_progressBarText)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pb_downloadMusic)
    }

    /**
     * downloadProgress is a var on the row object itself; bindPayload reads it when a "progress"
     * change is reported.
     */
    data class Data(
        val songInfo: KtvPlayCenter.SongInfo,
        var downloadProgress: Float
    )

    /** A song of the chose-song list with its download progress (0..1). */
    data class Data2(
        val songItem: KtvPlayCenter.SongItem,
        var downloadProgress: Float
    ) {
        /** The row to order: the song's id, name and singer; the catalogue names no price. */
        fun toData() = Data(KtvPlayCenter.SongInfo().also { info ->
            info.detail = KtvPlayCenter.SongDetail().also {
                // A missing musicInfo yields empty id and name instead of failing.
                it.musicId = songItem.musicInfo?.musicId.orEmpty()
                it.name = songItem.musicInfo?.musicName.orEmpty()
                // A missing or empty singer name gives an empty singerSet, which bind shows as
                // blank cost text.
                it.singerSet = listOfNotNull(songItem.musicInfo?.singerInfo?.singerNickName?.takeIf { n -> n.isNotEmpty() }).toTypedArray()
            }
        }, downloadProgress)
    }
}
