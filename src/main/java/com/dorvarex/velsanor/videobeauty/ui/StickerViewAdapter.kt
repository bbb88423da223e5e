package com.dorvarex.velsanor.videobeauty.ui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvarex.velsanor.videobeauty.R
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager

/**
 * The sticker grid: each cell shows the sticker's icon and name, a download mark while it is not on the
 * device, a spinner while it downloads, and a frame around the chosen one.
 */
class StickerViewAdapter(private val owner: RecyclerView) : RecyclerView.Adapter<StickerViewAdapter.Holder>() {

    private val items = ArrayList<BeautyFileWrapper>()
    private var chosen: BeautyFileWrapper? = null
    private var onItemClick: ((View, Int, BeautyFileWrapper) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ar_sticker_image)
        val download: ImageView = view.findViewById(R.id.live_icon_down)
        val progress: ProgressBar = view.findViewById(R.id.live_icon_progress)
        val name: TextView = view.findViewById(com.dorvarex.velsanor.framework.R.id.tv_sticker_name)
    }

    /** Equal gaps around every cell. */
    class ArStickerItemDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(padding / 2, padding / 2, padding / 2, padding / 2)
        }
    }

    fun setOnItemClickListener(listener: (View, Int, BeautyFileWrapper) -> Unit) {
        onItemClick = listener
    }

    /** Shows list, with chosen (matched by id) framed. */
    fun updateData(list: List<BeautyFileWrapper>, chosen: BeautyFileWrapper?) {
        items.clear()
        items.addAll(list)
        this.chosen = chosen
        notifyDataSetChanged()
    }

    /** Refreshes the cell of item (matched by id) with item's state; the frame moves to the chosen sticker. */
    fun updateItem(item: BeautyFileWrapper) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index < 0) return
        items[index] = item
        chosen = StickerDataManager.getInstance().getChosenSticker()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BeautyFileWrapper? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.videobeauty_sticker_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item.iconUrl.isNullOrEmpty()) {
            holder.image.setImageResource(R.drawable.videobeauty_ic_no_filter)
            holder.name.text = null
        } else {
            Glide.with(holder.image).load(item.iconUrl).into(holder.image)
            holder.name.text = item.name
        }
        val state = item.fileState
        holder.download.visibility =
            if (state == BeautyFileWrapper.FileState.NONE || state == BeautyFileWrapper.FileState.FAIL) View.VISIBLE else View.GONE
        holder.progress.visibility =
            if (state == BeautyFileWrapper.FileState.DOWNLAODING) View.VISIBLE else View.GONE
        holder.itemView.setBackgroundResource(if (chosen?.id == item.id) R.drawable.videobeauty_bg_item_frame else 0)
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(v, pos, items[pos])
        }
    }
}
