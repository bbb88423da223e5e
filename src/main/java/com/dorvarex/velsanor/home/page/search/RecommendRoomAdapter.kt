/*
 * Binds recommended-room protobuf records into RecyclerView rows, showing cover, lock icon, live
 * text, title and ID, and starting a living animation decoded from an asset. onCreateViewHolder
 * inflates a row and wraps it in the inner ViewHolder, whose bind reads dataList at the given
 * position. A row click hands the room sid to the media-center service to enter the room, then
 * reports an event through the IWellato service. The animation decode runs on a background task
 * and is applied only after posting back to the view.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.log2.Log2
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.pickId
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import service.ServiceLocator
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.taskexecutor.createTask

class RecommendRoomAdapter(context: Context?) : BaseRecycleAdapter<VelsanorLiveplay.RecommendRoomInfoForSearch>(context) {

    /**
     * A new parser is built and a fresh decode started on each call. The result is posted to the
     * view's message queue and applied only if the view is still attached, since the row may have
     * been detached by the time decoding finishes.
     */
    private fun setLivingSVGAImage(view: SVGAImageView) {
        val parser = SVGAParser(context!!)
        createTask {
            Log2.info(TAG, "setSVGAImage() thread is: ${Thread.currentThread()}")
            parser.decodeFromAssets("living_20px.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    view.post {
                        if (view.isAttachedToWindow) {
                            view.setVideoItem(videoItem)
                            view.startAnimation()
                        }
                    }
                }

                // A failed decode is ignored, leaving the view without an animation.
                override fun onError() {}
            })
        }.runOn(CoroutinesTask.BACKGROUND).start()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_room, parent, false))
    }

    /**
     * The fields are nullable because itemView is nullable, so each lookup and later use goes
     * through ?.
     */
    inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        var rootLayout: RelativeLayout? = null
        var coverImage: RoundCornerImageView? = null
        var liveStatusAnim: SVGAImageView? = null
        var lockIcon: ImageView? = null
        var titleText: TextView? = null
        var sidText: TextView? = null
        var liveStatusText: TextView? = null

        init {
            rootLayout = itemView?.findViewById(R.id.rl_root)
            coverImage = itemView?.findViewById(R.id.rciv_cover)
            liveStatusAnim = itemView?.findViewById(R.id.svga_live_status)
            lockIcon = itemView?.findViewById(R.id.iv_lock)
            titleText = itemView?.findViewById(R.id.tv_title)
            sidText = itemView?.findViewById(R.id.tv_sid)
            liveStatusText = itemView?.findViewById(R.id.tv_live_status)
        }

        override fun bind(position: Int) {
            val room = dataList[position]
            GlideUtilsKt.loadImage(coverImage, room.roomPic)
            // Only the exact value 1 shows the lock or the live text, and any other value hides
            // it, so a recycled row does not keep a previous room's state.
            lockIcon?.isVisible = room.isLock == 1
            liveStatusText?.isVisible = room.liveStatus == 1
            titleText?.text = room.title
            // Shown as "ID: " followed by whatever pickId returns for the full and short sid.
            sidText?.text = "ID: ${pickId(room.sid, room.sidShort)}"
            // The services are looked up at click time. If IMediaCenter is not registered, no room
            // opens, but the IWellato event with the sid as a string is still sent.
            rootLayout?.setOnClickListener {
                (ServiceLocator.getService(IMediaCenter::class.java))?.let {
                    it.toLiveRoom(context, from = "10", sid = room.sid)
                }
                (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21103", "0001", "${room.sid}")
            }
            // Runs on every bind, so scrolling back to a row decodes the asset again.
            liveStatusAnim?.let {
                setLivingSVGAImage(it)
            }
        }
    }

    companion object {
        val TAG = "RecommendRoomAdapter"
    }
}
