/*
 * Shows the pictures of one dynamic post as a swipeable full-size pager. initData builds one
 * PhotoView for each picture in the post and passes them, with the URLs, to DynamicPicAdapter. It
 * then moves the ViewPager to the picture index the caller gives.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.widget.photoview.PhotoView
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import kotlinx.android.synthetic.main.dynamic_view_pic.view.*

class DynamicPicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var dynamicInfo: DynamicShowInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_pic, this, true)
    }

    fun initData(info: DynamicShowInfo, curIndex: Int) {
        this.dynamicInfo = info
        val picUrls = mutableListOf<String>()
        val views = mutableListOf<PhotoView>()
        // picUrls and views grow together, so both lists hold one entry per picture, in the same
        // order.
        for (photo in info.dynamicInfo.picInfos) {
            picUrls.add(photo.picUrl)
            views.add(PhotoView(context))
        }
        val picAdapter = DynamicPicAdapter(views, picUrls)
        vp_pic.adapter = picAdapter
        // The current item is set after the adapter is attached, so the index is applied to the
        // pager's new pages.
        vp_pic.currentItem = curIndex
    }
}
