/*
 * Backs the photo editing grid with a caller-supplied list in which each item is either a photo or
 * an Add cell; the item type's ordinal is the view type. Inserts, removals, replacements and drag
 * reorders change that list in place and notify RecyclerView after each change. Clicks report the
 * bound position to the listener. ItemMoveCallback reorders the list through onRowMoved, and
 * onRowClear reports the finished drag and rebinds all rows. Photos whose standard URL appears in
 * the reviewing list show a reviewing tip.
 */
package com.dorvarex.velsanor.edit.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.been.PhotoItemType
import com.dorvarex.velsanor.profile.been.PhotoWallBeen
import java.util.ArrayList
import java.util.Collections
import tv.athena.util.FP

/**
 * [PhotoWallAdapter]
 * 编辑照片区域的 Adapter
 *
 */
class PhotoWallAdapter(private val photoBeen: ArrayList<PhotoWallBeen>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Replaced as a whole by setReviewingUrls and matched against each photo's standardUrl during
     * binding.
     */
    private var reviewingUrls = mutableListOf<String>()
    var listener: OnClickListener? = null

    override fun getItemCount(): Int {
        return photoBeen.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            PhotoItemType.ADD.ordinal -> {
                val viewHolder = holder as AddViewHolder
                // The lambda captures the position at bind time, so every change to the order must
                // rebind the rows that moved, or clicks would report stale positions.
                viewHolder.rowView.setOnClickWithNetworkCheck {
                    listener?.onAddBtnClick(position)
                }
            }

            PhotoItemType.PHOTO.ordinal -> {
                val viewHolder = holder as PhotoViewHolder
                viewHolder.image.loadImage(getItem(position)?.data?.thumbnailUrl, dpToPx(54), dpToPx(54))

                val standardUrl = getItem(position)?.data?.standardUrl ?: ""
                // A photo with no standard URL never shows the tip.
                viewHolder.reviewingTip.visibility = if (standardUrl.isNotEmpty() && reviewingUrls.contains(standardUrl)) View.VISIBLE else View.GONE

                viewHolder.rowView.setOnClickWithNetworkCheck {
                    listener?.onPhotoBtnClick(position)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return photoBeen[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == PhotoItemType.ADD.ordinal) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.profile_item_photo_add, parent, false)
            val viewHolder = AddViewHolder(view)

            return viewHolder
        } else if (viewType == PhotoItemType.PHOTO.ordinal) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.profile_item_photo_wall, parent, false)
            val viewHolder = PhotoViewHolder(view)

            return viewHolder
        }
        // An unknown view type falls back to the Add layout.
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.profile_item_photo_add, parent, false)
        return AddViewHolder(view)
    }

    override fun onRowClear(myViewHolder: PhotoWallAdapter.PhotoViewHolder) {
        listener?.onPhotoMove()
        // A full rebind after a drag refreshes the positions captured by the click lambdas.
        notifyDataSetChanged()
    }

    override fun onRowSelected(myViewHolder: PhotoWallAdapter.PhotoViewHolder) {
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {

        // Adjacent swaps slide the item into place: moving 1 to 3 swaps (1,2) and then (2,3), so
        // the items between shift up by one; moving 3 to 1 swaps (3,2) and then (2,1).
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(photoBeen, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(photoBeen, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    fun getItem(position: Int): PhotoWallBeen? {
        // Positions at or past the end give null.
        if (position < photoBeen.size) {
            return photoBeen[position]
        }
        return null
    }

    /**
     * Drops the trailing Add cell. The returned subList is a view backed by photoBeen, not a copy.
     */
    fun getPhotos(): MutableList<PhotoWallBeen> {
        return if (FP.isEmpty(photoBeen)) {
            mutableListOf()
        } else {
            if (photoBeen.last().type == PhotoItemType.ADD) {
                photoBeen.subList(0, photoBeen.size - 1)
            } else {
                photoBeen
            }
        }
    }

    fun setReviewingUrls(list: List<String>) {
        reviewingUrls.clear()
        reviewingUrls.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(been: PhotoWallBeen, position: Int) {
        photoBeen.add(position, been)
        // Caps the grid at 9 cells: with 8 photos plus Add, inserting a photo at 8 makes 10 items,
        // and the last item, the Add cell, is removed.
        if (photoBeen.size == 10) {
            photoBeen.removeAt(photoBeen.size - 1)
            notifyItemRemoved(9)
            notifyItemRangeChanged(9, 1)
        }

        notifyItemInserted(position)
        // Rebinds from the insert point to the end so the shifted rows capture their new
        // positions.
        notifyItemRangeChanged(position, itemCount - position)
    }

    fun removeItem(position: Int) {
        if (position >= photoBeen.size) {
            return
        }
        photoBeen.removeAt(position)
        // When a removal leaves 8 items and none of them is an Add cell at the end, an Add cell is
        // appended through addItem: 9 photos minus one becomes 8 photos plus Add.
        if (photoBeen.size == 8 && getItem(itemCount - 1)?.type != PhotoItemType.ADD) {
            addItem(PhotoWallBeen(PhotoItemType.ADD, null), 8)
        }
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount - position)
    }

    fun replaceItem(been: PhotoWallBeen, position: Int) {
        // Positions out of range are ignored.
        if (position >= 0 && position < photoBeen.size) {
            photoBeen[position] = been
            notifyItemChanged(position)
        }
    }

    interface OnClickListener {
        fun onAddBtnClick(position: Int)
        fun onPhotoBtnClick(position: Int)
        fun onPhotoMove()
    }

    inner class PhotoViewHolder(var rowView: View) : RecyclerView.ViewHolder(rowView) {
        val image: ImageView = rowView.findViewById(R.id.iv_image)
        val reviewingTip: TextView = rowView.findViewById(R.id.tv_reviewing_tip)
    }

    inner class AddViewHolder(var rowView: View) : RecyclerView.ViewHolder(rowView)
}
