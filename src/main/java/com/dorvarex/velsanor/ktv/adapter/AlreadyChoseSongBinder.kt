/*
 * Renders one row of the chosen-song queue, and the row's position decides which controls it
 * shows. The first row is marked as the song now being sung, with a gradient-coloured label. Later
 * rows offer move-to-top and delete only when the data allows it. Clicks go through companion
 * functions that ask KtvModule's chose-song component to open a dialog, passing the song id and,
 * for move-to-top, the binder's orderIndex. The ViewHolder finds all row views once when it is
 * created, and bind fills them each time a row is shown.
 */
package com.dorvarex.velsanor.ktv.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.ContextHolder
import app.ui.ImageLoader
import com.findyou.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder

class AlreadyChoseSongBinder : ItemViewBinder<KtvPlayCenter.ChoseSongInfo, AlreadyChoseSongBinder.ViewHolder>() {

    /**
     * Passed unchanged to the move-to-top dialog. The click lambda reads it through the binder
     * when the click happens, so a change made after binding still reaches rows that are already
     * shown.
     */
    var orderIndex = 10

    override fun matches(anyData: Any): Boolean {
        // Compares exact runtime classes, so an instance of a subclass of ChoseSongInfo would not
        // match, unlike an `is` check.
        return anyData::class == KtvPlayCenter.ChoseSongInfo::class
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(inflate(parent, com.dorvarex.velsanor.ktv.R.layout.ktv_item_already_chose_song_layout))
    }

    override fun bind(holder: ViewHolder, data: KtvPlayCenter.ChoseSongInfo, position: Int) {
        // Row numbers are 1-based, so position 0 shows "1".
        holder.orderNumberView.text = "${position + 1}"
        //正在唱歌
        if (position == 0) {
            holder.playConductView.visibility = View.VISIBLE
            applyGradient(holder.playConductView)
            holder.orderTopView.visibility = View.GONE
            holder.deleteView.visibility  = View.GONE
        } else {
            holder.playConductView.visibility = View.GONE
            // Every branch sets both action views' visibility, because holders are reused and a
            // recycled row would otherwise keep the previous row's state. Position 1 hides
            // move-to-top because that row already comes right after the playing song.
            if (data.canOperate) {
                //置顶
                if (position == 1) holder.orderTopView.visibility = View.GONE
                else holder.orderTopView.visibility = View.VISIBLE
                //删除
                holder.deleteView.visibility = View.VISIBLE
                // Each bind replaces the listeners, so they always act on the data from the latest
                // bind of this holder.
                holder.orderTopView.setOnClickListener { v -> onOrderTopClick(this@AlreadyChoseSongBinder, data, v) }
                holder.deleteView.setOnClickListener { v -> onDeleteClick(data, v) }
            } else {
                holder.orderTopView.visibility = View.GONE
                holder.deleteView.visibility = View.GONE
            }
        }
        // The placeholder shows until the avatar from data.info.headUrl has loaded.
        ImageLoader.loadImageWithPlaceholder(holder.headPortraitView, data.info.headUrl)
        //歌曲名称
        holder.musicNameView.text = data.musicName
        //点歌花费
        holder.musicCostView.text = data.info.cost
    }

    private fun applyGradient(view: TextView) {
        // The gradient runs horizontally from x=0 to an estimated text width, textSize times
        // character count. For example, 14 px text with 4 characters ends at 56 px, and CLAMP
        // extends the end colour past that point.
        val gradient = LinearGradient(
            0f,
            0f,
            view.paint.textSize * view.text.length,
            0f,
            ContextHolder.getColor(com.dorvarex.velsanor.ktv.R.color.ktv_color_ff5bf5),
            ContextHolder.getColor(com.dorvarex.velsanor.ktv.R.color.ktv_color_ff8e35),
            Shader.TileMode.CLAMP
        )
        view.paint.shader = gradient
        // Makes the label redraw so the new shader takes effect.
        view.invalidate()
    }

    companion object {
        /**
         * Kept in the companion so the handlers get the binder and data only as arguments captured
         * by each listener.
         */
        private fun onOrderTopClick(binder: AlreadyChoseSongBinder, data: KtvPlayCenter.ChoseSongInfo, view: View?) {
            KtvModule.getKtvChoseSongComponent {
                it.showMusicOrderTopDialog(binder.orderIndex, data.musicId)
            }
        }

        private fun onDeleteClick(data: KtvPlayCenter.ChoseSongInfo, view: View?) {
            KtvModule.getKtvChoseSongComponent {
                it.showDeleteChoseMusicDialog(data.musicId)
            }
        }
    }

    /**
     * Looks up each view once per holder, so bind does no view searches.
     */
    class ViewHolder(itemView: View) : ItemViewHolder<KtvPlayCenter.ChoseSongInfo>(itemView) {
        val orderNumberView: TextView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_musicOrderNum)
        val musicNameView : TextView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_musicName)
        val playConductView: TextView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_playSongConduct)
        val musicCostView: TextView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_musicCost)
        val orderTopView: TextView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_orderTop)
        val deleteView: TextView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.tv_delete)
        val headPortraitView: ImageView = itemView.findViewById(com.dorvarex.velsanor.ktv.R.id.ci_headPortrait)
    }
}
