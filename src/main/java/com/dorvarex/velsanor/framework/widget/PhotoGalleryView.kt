/*
 * Displays a titled photo gallery as a paged ViewPager whose pages are three-column grids of image
 * URLs. The constructor inflates the layout and sets the title from the galleryName attribute.
 * updateData splits the URL list into pages of six and builds one RecyclerView with its own
 * adapter per page. It then attaches the pages to the pager and its indicator and sets the pager
 * height. Taps on a photo go to onClickPhotoListener, which may be set before or after updateData
 * because it is read only when a photo is tapped.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.util.ListPartitioner
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.ViewPagerRecyclerViewAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager

/**
 * 相册控件
 */
class PhotoGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val TAG = "PhotoGalleryView"
    companion object {
        //每行显示3张图片
        const val SPAN_COUNT = 3
        // ViewPager默认高度
        const val VIEWPAGER_HEIGHT = 245
    }
    var onClickPhotoListener : OnClickPhotoListener? = null
    init {
        // Inflating with this view as root attaches the layout's children to this RelativeLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_photo_gallery, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoGalleryView, defStyleAttr, 0)
        findViewById<TextView>(R.id.tv_garrery_name).text =
            typedArray.getString(R.styleable.PhotoGalleryView_galleryName)
        typedArray.recycle()
    }


    fun updateData(data: MutableList<String>) {
        val photoList = mutableListOf<RecyclerView>()
        // Each chunk of up to six URLs becomes one page, which is at most two rows of SPAN_COUNT
        // photos.
        val listData = ListPartitioner.partition(data, 6)
        listData.forEach {
            val recyclerView = RecyclerView(context)
            val adapter = PhotoGalleryAdapter(context)
            recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            recyclerView.adapter = adapter
            adapter.setData(it)
            photoList.add(recyclerView)
        }

        // A fresh pager adapter replaces any earlier pages on every call.
        findViewById<RtlViewPager>(R.id.vp_photo)?.adapter = ViewPagerRecyclerViewAdapter(photoList)
        findViewById<ToolbarIndicator>(R.id.toolbarIndicator)?.setViewPager(findViewById(R.id.vp_photo))
        // A single page with three photos or fewer fills one grid row, so the pager gets half
        // height, 245 / 2 = 122 dp in integer division; empty data also takes this branch. Several
        // pages, or one page with more than three photos, get the full 245 dp.
        if (photoList.size <= 1) {
            findViewById<ToolbarIndicator>(R.id.toolbarIndicator).visibility = GONE
            if ((listData.firstOrNull()?.size ?: 0) <= 3)
                RecyclerUtils.setViewHeight(findViewById(R.id.vp_photo), ScreenUtils.dpToPx(VIEWPAGER_HEIGHT/2))
            else
                RecyclerUtils.setViewHeight(findViewById(R.id.vp_photo), ScreenUtils.dpToPx(VIEWPAGER_HEIGHT))
        } else {
            findViewById<ToolbarIndicator>(R.id.toolbarIndicator).visibility = VISIBLE
            RecyclerUtils.setViewHeight(findViewById(R.id.vp_photo), ScreenUtils.dpToPx(VIEWPAGER_HEIGHT))
        }

    }

    /**
     * 显示相片的adapter
     */
    inner class PhotoGalleryAdapter(context: Context) : BaseRecycleAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_photo_gallery, parent, false)
            return ViewHolder(view)
        }

        open inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            var imageView : ImageView =  itemView.findViewById(R.id.iv_photo)

            override fun bind(position: Int) {
                // Each photo is requested at 104 dp square.
                glideLoader.loadHead(imageView, data[position], dpToPx(104), dpToPx(104))

                itemView.setOnClickListener {
                    // position is this page's adapter position and data is this page's list, not
                    // the whole gallery.
                    onClickPhotoListener?.clickPhoto(position, data)
                }
            }

        }
    }
    interface OnClickPhotoListener {
        fun clickPhoto(position: Int, photos: List<String>)
    }
}
