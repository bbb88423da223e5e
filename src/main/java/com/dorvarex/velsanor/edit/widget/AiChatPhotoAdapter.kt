/*
 * Lists AI chat photo slots in a RecyclerView; each slot shows a 76 dp image and a tag name, and a
 * slot without a photo URL hides its image. Clicks pass through setOnClickWithNetworkCheck and
 * reach listener as an add or a photo event, depending on whether the slot has a URL. The adapter
 * keeps the very list passed to its constructor, so updatePhotos also changes the caller's list,
 * and no notify call is made here.
 */
package com.dorvarex.velsanor.edit.widget

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.been.AiChatPhotoBean
import tv.athena.util.FP

class AiChatPhotoAdapter(aiPhotos: ArrayList<AiChatPhotoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    interface OnClickListener{
        fun onAddBtnClick(position: Int)
        fun onPhotoBtnClick(position: Int)
    }

    /**
     * The same list object the caller passed in; no copy is made.
     */
    private val photos = aiPhotos

    var listener: OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.profile_item_ai_photo, parent, false)
        return PhotoViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val url = getItem(position)?.data?.photoUrl

        if (TextUtils.isEmpty(url)) {
            (holder as PhotoViewHolder).imageView.gone()
        } else {
            (holder as PhotoViewHolder).imageView.visible()
            GlideUtilsKt.loadImage(holder.imageView, getItem(position)?.data?.photoUrl, 76.dpToPx(), 76.dpToPx())
        }

        holder.tagView.text = getItem(position)?.data?.tagName

        // The position is the one captured at bind time, but the URL is checked again at click
        // time, so a slot filled after binding reports a photo click.
        holder.rootView.setOnClickWithNetworkCheck {
            val photoItem = getItem(position)
            val originalPhotoUrl = photoItem?.data?.photoUrl
            if (TextUtils.isEmpty(originalPhotoUrl)) {
                listener?.onAddBtnClick(position)
            } else {
                listener?.onPhotoBtnClick(position)
            }
        }
    }

    /**
     * Positions at or past the end return null instead of throwing.
     */
    fun getItem(position: Int): AiChatPhotoBean? {
        if (position < photos.size) {
            return photos[position]
        }
        return null
    }

    fun getPhotoList(): List<AiChatPhotoBean> {
        // An empty list gives a fresh empty ArrayList; otherwise the live backing list is
        // returned.
        return if (FP.isEmpty(photos)) ArrayList() else photos
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * Replaces the contents in place; the caller must notify the adapter for the change to appear.
     */
    fun updatePhotos(data: ArrayList<AiChatPhotoBean>) {
        photos.clear()
        photos.addAll(data)
    }


    inner class PhotoViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {

        var rootView: View

        val imageView: ImageView

        val tagView: TextView

        init {
            rootView = rowView
            imageView = rowView.findViewById(R.id.iv_image)
            tagView = rootView.findViewById(R.id.tv_tag)
        }
    }


}
