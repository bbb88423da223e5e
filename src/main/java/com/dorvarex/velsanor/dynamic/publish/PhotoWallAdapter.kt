/*
 * Shows a photo grid in a RecyclerView, where each PhotoWallBeen's type picks either an add tile
 * or a photo tile with a delete button. The adapter keeps the caller's ArrayList and changes it in
 * place in setPhotos, addPhoto, removePhoto and drag moves, and each change is followed by notify
 * calls. Entry counts of nine and ten decide when an ADD entry is put at the front or the first
 * entry is dropped. Clicks and drag ends are reported through OnClickListener, and getPhotoList
 * hands back the entries without a leading ADD.
 */
package com.dorvarex.velsanor.dynamic.publish

import com.dorvarex.velsanor.profile.been.PhotoItemType
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import java.util.Collections
import tv.athena.util.FP
import tv.athena.util.infix.onClick

class PhotoWallAdapter(private val photoBeen: ArrayList<PhotoWallBeen>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    companion object

    /**
     * Gets add clicks, photo clicks and drag-end events; while it is null, those events go
     * nowhere.
     */
    var listener: OnClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is the PhotoItemType ordinal from getItemViewType, so each cast matches
        // the holder that onCreateViewHolder built for it.
        when (holder.itemViewType) {
            PhotoItemType.ADD.ordinal -> {
                val addHolder = holder as AddViewHolder
                addHolder.rowView.setOnClickWithNetworkCheck {
                    // The position is captured when the row is bound, so it stays correct only
                    // until the next rebind.
                    listener?.onAddBtnClick(position)
                }
            }
            PhotoItemType.PHOTO.ordinal -> {
                val photoHolder = holder as PhotoViewHolder
                // The image is requested at 80dp square; a null item passes a null path.
                GlideUtilsKt.loadImage(photoHolder.imageView, getItemAt(position).item?.path,dpToPx(80),dpToPx(80))
                photoHolder.imageView.setOnClickWithNetworkCheck {
                    listener?.onPhotoBtnClick(position)
                }
                photoHolder.deleteView.onClick {
                    // removePhoto returns without change for a position at or past the list end.
                    removePhoto(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PhotoItemType.ADD.ordinal -> {
                val rowView = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_dynamic_item_photo_add, parent, false)
                AddViewHolder(rowView)
            }
            PhotoItemType.PHOTO.ordinal -> {
                val rowView = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_dynamic_item_photo_wall, parent, false)
                PhotoViewHolder(rowView)
            }
            else -> {
                val rowView = LayoutInflater.from(parent.context).inflate(R.layout.dynamic_dynamic_item_photo_add, parent, false)
                AddViewHolder(rowView)
            }
        }
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Moves one entry by adjacent swaps, so the entries in between shift by one; moving from 1
        // to 3 swaps (1,2) then (2,3), which leaves the dragged entry at 3 and the old entries 2
        // and 3 at 1 and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(photoBeen, i, i + 1)
            }
        } else {
            // This is the mirror case: moving from 3 to 1 swaps (3,2) then (2,1).
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(photoBeen, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowSelected(myViewHolder: PhotoViewHolder) {
        // no-op
    }

    override fun onRowClear(myViewHolder: PhotoViewHolder) {
        // Rebinding every row after the drag ends refreshes the positions captured in each
        // holder's click closures.
        listener?.onPhotoMove()
        notifyDataSetChanged()
    }

    /**
     * Returns a new empty list when there are no entries, and otherwise skips a leading ADD entry.
     */
    fun getPhotoList(): List<PhotoWallBeen> {
        if (FP.empty(photoBeen)) {
            return arrayListOf()
        } else {
            return if (photoBeen.first().type == PhotoItemType.ADD) {
                // subList returns a view over the adapter's own list, not a copy.
                photoBeen.subList(1, photoBeen.size)
            } else {
                photoBeen
            }
        }
    }

    // Inserts at position; once the list reaches 10 entries, the first entry is removed
    fun addPhoto(been: PhotoWallBeen, position: Int) {
        photoBeen.add(position, been)
        if(photoBeen.size == 10) {
            photoBeen.removeAt(0)
            notifyItemRemoved(0)
            notifyItemRangeChanged(0, 9)
        }
        notifyItemInserted(position)
        // Rebinds the inserted row and every row after it, so the shifted holders capture their
        // new positions.
        notifyItemRangeChanged(position, itemCount - position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(beens: ArrayList<PhotoWallBeen>) {
        photoBeen.clear()
        photoBeen.addAll(beens)
        // When the new list has fewer than nine entries, an ADD entry goes to the front; eight
        // photos become nine entries, one below the ten at which addPhoto drops the first entry.
        if (photoBeen.size < 9) {
            addPhoto(PhotoWallBeen(PhotoItemType.ADD, null), 0)
        }
        notifyDataSetChanged()
    }

    fun removePhoto(position: Int) {
        if (position >= photoBeen.size) return
        photoBeen.removeAt(position)
        // Eight entries without a leading ADD means one photo left a full nine-entry list, so the
        // ADD entry comes back at index 0 and the list returns to nine entries.
        if (photoBeen.size == 8 && getItemAt(0).type != PhotoItemType.ADD) {
            addPhoto(PhotoWallBeen(PhotoItemType.ADD, null), 0)
        }
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount - position)
    }

    override fun getItemCount(): Int = photoBeen.size

    /**
     * The enum ordinal is the view type that onCreateViewHolder and onBindViewHolder switch on.
     */
    override fun getItemViewType(position: Int) = photoBeen[position].type.ordinal

    fun getItemAt(position: Int) = photoBeen[position]

    inner class PhotoViewHolder(var rowView: View) : RecyclerView.ViewHolder(rowView) {
        val imageView: ImageView = rowView.findViewById(R.id.iv_image)
        val deleteView: ImageView = rowView.findViewById(R.id.iv_delete)
    }

    inner class AddViewHolder(var rowView: View) : RecyclerView.ViewHolder(rowView)

    interface OnClickListener {
        /**
         * Called from onRowClear when a drag ends.
         */
        fun onPhotoMove()
        fun onAddBtnClick(position: Int)
        fun onPhotoBtnClick(position: Int)
    }
}
