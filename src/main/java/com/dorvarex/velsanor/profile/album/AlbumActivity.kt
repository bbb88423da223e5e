/*
 * Shows a user's album photos as a three-column staggered grid of rounded thumbnails, opening a
 * full-image dialog when one is tapped. The static start method converts the media into parcelable
 * thumbnail/standard URL pairs and passes them in the intent. onCreate builds the views and
 * adapter first, then reads that list back from the intent and hands it to the adapter. The
 * adapter's data is read again on each tap to build the dialog's image list.
 */
package com.dorvarex.velsanor.profile.album

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.log2.Log2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.glide.loadRoundedImage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil as StatusBarUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.profile.album.AlbumActivity.PhotoAdapter.Companion.PhotoItem
import kotlinx.android.parcel.Parcelize
import tv.athena.util.common.ScreenUtils

class AlbumActivity: BaseActivity() {

    companion object {
        private val TAG = "AlbumActivity"
        val KEY_MEDIAS = "key_medias"
        private val SPAN_COUNT = 3

        /**
         * Keeps only the thumbnail and standard URLs of each media entry; an ArrayList is built
         * because putParcelableArrayListExtra accepts only ArrayList.
         */
        fun start(context: Context, medias: List<VelsanorUser.MultiMedia>) {
            val intent = Intent(context, AlbumActivity::class.java)
            val photoItems = ArrayList<PhotoItem>()
            photoItems.addAll(medias.map { PhotoItem(it.thumbnailUrl, it.standardUrl) })
            intent.putParcelableArrayListExtra(KEY_MEDIAS, photoItems)
            context.startActivity(intent)
        }
    }

    private var adapter: PhotoAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_album_activity)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this)
        // initViews must run before initData, since initData fills the adapter that initViews
        // creates; in the reverse order the adapter would still be null and no photos would
        // appear.
        initViews()
        initData()
    }

    private fun initData() {
        // Reads back the list stored under KEY_MEDIAS by start.
        val photoUrls = intent?.extras?.getParcelableArrayList<PhotoItem>(KEY_MEDIAS)!!
        if (photoUrls.isEmpty().isTrue()) {
            Log2.info(TAG, "initData media array is empty, ignored")
            return
        }

        if (photoUrls.isEmpty()) {
            findViewById<LinearLayout?>(R.id.movement_empty_wrapper).setVisible()
            findViewById<RecyclerView?>(R.id.movement_photos).setGone()
        } else {
            findViewById<LinearLayout?>(R.id.movement_empty_wrapper).setGone()
            findViewById<RecyclerView?>(R.id.movement_photos).setVisible()
            adapter?.setNewData(photoUrls.toList())
        }
    }

    private fun initViews() {
        findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.top_bar_goback).setOnClick {
            finish()
        }
        // Tapping the empty-state area opens profile editing scrolled to the photo wall.
        findViewById<LinearLayout>(R.id.movement_empty_wrapper).setOnClick {
            ProfileEditActivity.start(this, scrollType = ProfileEditScrollType.PHOTO_WALL)
        }

        adapter = PhotoAdapter()

        findViewById<RecyclerView>(R.id.movement_photos).apply {
            layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            // Leftover row width per column, split into side gaps by column position
            val itemWidth = (ScreenUtils.getScreenWidth() - SPAN_COUNT * dpToPx(95)) / SPAN_COUNT
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = dpToPx(16)
                    val position = parent.getChildAdapterPosition(view) % SPAN_COUNT
                    // Example with a 1080px screen and 95dp = 285px: itemWidth = (1080 - 3×285) /
                    // 3 = 75, so the first column gets 56 left and 18 right, the last column 18
                    // left and 56 right, and the middle column 37 on each side. A child with no
                    // adapter position (-1) gives -1 here and takes the middle split.
                    if (position == 0) {
                        outRect.left = (itemWidth * 0.75).toInt()
                        outRect.right = (itemWidth * 0.25).toInt()
                    } else if (position == SPAN_COUNT-1) {
                        outRect.left = (itemWidth * 0.25).toInt()
                        outRect.right = (itemWidth * 0.75).toInt()
                    } else {
                        outRect.left = (itemWidth * 0.5).toInt()
                        outRect.right = (itemWidth * 0.5).toInt()
                    }
                }
            })

            // Each tap rebuilds the dialog's list from the adapter's current data, with the
            // standard URL first and the thumbnail second, and starts the dialog at the tapped
            // position.
            this@AlbumActivity.adapter?.setOnItemClickListener { adapter, view, position ->
                ImageDetailDialog().apply {
                    this.images = (this@AlbumActivity.adapter?.data?.run {
                        (this as List<PhotoItem>).map { ImageDetailData(it.standardUrl, it.thumbnailUrl) }.toList()
                    })
                    this.initPosition = position
                    show(this@AlbumActivity)
                }
            }

            setAdapter(this@AlbumActivity.adapter)
        }
    }

    /**
     * Binds each PhotoItem to one grid cell, loading only its thumbnail URL; the standard URL is
     * used only by the detail dialog.
     */
    class PhotoAdapter: BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.layout_album_photo_item){

        private val itemWidth = ScreenUtils.getScreenWidth() - dpToPx(40)
        private val itemHeight = dpToPx(95)

        override fun convert(helper: BaseViewHolder, data: PhotoItem) {
            // Every cell gets the column's full width and a fixed 95dp height, so all tiles in the
            // staggered grid come out the same height.
            val params = helper.getView<View?>(R.id.album_photo_iv)?.layoutParams
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = itemHeight
            helper.getView<View?>(R.id.album_photo_iv)?.layoutParams = params
            // The rounded image is requested at itemHeight by itemHeight, a square of the cell's
            // height.
            helper.getView<ImageView?>(R.id.album_photo_iv).loadRoundedImage(data.thumbnailUrl, itemHeight, itemHeight)
        }

        companion object {
            /**
             * Parcelize generates the Parcelable code from the two constructor properties, which
             * lets the list travel in the intent.
             */
            @Parcelize
            data class PhotoItem(
                val thumbnailUrl: String,
                val standardUrl: String
            ) : Parcelable
        }
    }
}
