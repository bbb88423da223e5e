package com.norvino.banner.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.norvino.banner.holder.BannerImageHolder

/** A banner of pictures: each page is one full-size image view. */
abstract class BannerImageAdapter<T>(datas: List<T>?) : BannerAdapter<T, BannerImageHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerImageHolder(imageView)
    }
}
