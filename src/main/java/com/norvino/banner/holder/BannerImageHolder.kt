package com.norvino.banner.holder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** A banner page that is one picture. */
class BannerImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
