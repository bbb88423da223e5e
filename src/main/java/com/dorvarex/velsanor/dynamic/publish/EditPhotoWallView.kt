/*
 * Shows the picked media for the dynamic publish screen, as either a drag-sortable grid of images
 * or a single video frame. On each attach, initView builds a PhotoWallAdapter seeded with one ADD
 * cell, hooks drag reordering and a data observer, then opens the image picker at once through
 * resetToAddPage. Picker results go through setImageList, which switches between grid and video
 * frame, sets type and calls mCallback.upDataPublishStatus. Cancelling on the first entry asks
 * mCallback to finish the activity, and mCallback is cleared when the view detaches.
 */
package com.dorvarex.velsanor.dynamic.publish

import com.dorvarex.velsanor.profile.been.PhotoItemType
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.DynamicVideoLimit
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.android.synthetic.main.dynamic_dynamic_photo_wall.view.*
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import imaging.ImageSizeUtil

/**
 * Acts as the adapter's click listener, so taps on the add cell and on photo cells come back here.
 */
class EditPhotoWallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PhotoWallAdapter.OnClickListener {
    companion object {
        const val SPAN_COUNT = 3
        const val TAG = "EditPhotoWallView"
        const val TYPE_PIC = 1
        const val TYPE_VIDEO = 2
    }

    /**
     * Read lazily, on the first picker open; the fallback limit is used when the config has no
     * DYNAMIC_VIDEO_LIMIT object.
     */
    private val dynamicVideoSize by lazy {
        AppConfigV2.getObject(AppConfigKey.DYNAMIC_VIDEO_LIMIT, DynamicVideoLimit::class.java)
            ?: DynamicVideoLimit(60, 10)
    }

    private var mAdapter: PhotoWallAdapter? = null
    var mCallback: PhotoWallCallback? = null
    var videoBean: ImageItem? = null
    /**
     * TYPE_PIC or TYPE_VIDEO, set only by setImageList; hasPic reads it.
     */
    var type = TYPE_PIC
    /**
     * Stays true until a picker result first arrives; while true, a cancel or an empty result
     * finishes the activity. resetToAddPage sets it back to true.
     */
    private var isFirstEnterPage = true

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_dynamic_photo_wall, this)
    }

    /**
     * A video always counts. For pictures the threshold is 2, which counts the add cell together
     * with at least one photo.
     */
    fun hasPic(): Boolean {
        return if (type == TYPE_VIDEO) {
            true
        } else {
            (mAdapter?.itemCount ?: 0) >= 2
        }
    }

    /**
     * Keeps only PHOTO entries with a non-null item, so the ADD cell is skipped; in video mode the
     * adapter holds no photos and the result is empty.
     */
    fun getImageBeam(): ArrayList<ImageItem> {
        val imageList = arrayListOf<ImageItem>()
        mAdapter?.getPhotoList()?.forEach {
            if (it.type == PhotoItemType.PHOTO) {
                it.item?.let { it1 -> imageList.add(it1) }
            }
        }
        return imageList
    }

    override fun onAddBtnClick(position: Int) {
        if (!isNetworkConnected()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        openImagePicker()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout preview. Turning off clipping lets a dragged cell draw outside its
        // parent's bounds.
        if (isInEditMode) return
        Log2.info(TAG, "onAttachedToWindow()")
        clipChildren = false
        clipToPadding = false
        // Runs on every attach and ends by opening the picker.
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.info(TAG, "onDetachedFromWindow()")
        // Drops the host reference; after a detach no status or finish events reach the host until
        // mCallback is assigned again.
        mCallback = null
    }

    override fun onPhotoBtnClick(position: Int) {
        if (!isNetworkConnected()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        showImageDetail(position)
    }

    /**
     * Only shows the offline toast; it does not stop or undo the move.
     */
    override fun onPhotoMove() {
        if (!NetworkUtils.isNetworkConnected(AppContext.appContext)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
    }

    fun showImageDetail(position: Int) {
        // A null item maps to an empty path; with no adapter nothing is shown.
        val imageStrings = mAdapter?.getPhotoList()?.map { it.item?.path ?: "" } ?: return
        var initPosition = position
        // With fewer than nine photos the first cell is the add button
        if (imageStrings.size != 9) {
            initPosition--
        }
        ImageDetailDialog().apply {
            this.images = (imageStrings.map { ImageDetailData(it) }.toList())
            this.initPosition = initPosition
            this.showHint = false
            show(this@EditPhotoWallView.context)
        }
    }

    /**
     * Goes through onAddBtnClick, so when offline only a toast appears and no picker opens.
     */
    fun resetToAddPage() {
        isFirstEnterPage = true
        onAddBtnClick(0)
    }

    fun updateVideoView() {
        // Local copy of the var property so the null check holds for the code below.
        val videoBean = videoBean
        if (videoBean != null) {
            ImageSizeUtil.applyVideoSize(
                this.fl_video,
                ScreenUtils.dpToPx(180),
                videoBean.width,
                videoBean.height
            )
            iv_video.loadImage(videoBean.path)
            // Duration is divided by 1000 before formatting, so 65000 becomes 65.
            tv_time.setText(TimeUtils.formatClockLong(videoBean.duration / 1000))
            // The listener reads the property again at click time, so it previews the current
            // video and uses its path as both media and cover URL.
            fl_video.setOnClick {
                val list = ArrayList<MediaEntry>()
                list.add(
                    MediaEntry(
                        type = MediaEntry.TYPE_VIDEO,
                        mMediaUrl = this@EditPhotoWallView.videoBean?.path ?: "",
                        mPicUrl = this@EditPhotoWallView.videoBean?.path ?: ""
                    )
                )
                PreviewActivity.startPreview(
                    context,
                    list,
                    0
                )
            }
        }
    }

    /**
     * Only the first item's mime type picks the mode; if it is a video, only list[0] is kept and
     * the rest is dropped. An empty list returns to picture mode.
     */
    fun setImageList(list: ArrayList<ImageItem>) {
        if (list.size == 0) {
            this.recyclerView.setVisible()
            this.fl_video.setGone()
            videoBean = null
            updatePhotoAdapter(list)
            type = TYPE_PIC
        } else {
            if (list[0].mimeType.startsWith("video")) {
                this.recyclerView.setGone()
                this.fl_video.setVisible()
                videoBean = list[0]
                updateVideoView()
                updatePhotoAdapter(arrayListOf())
                type = TYPE_VIDEO
            } else {
                this.recyclerView.setVisible()
                this.fl_video.setGone()
                videoBean = null
                updatePhotoAdapter(list)
                type = TYPE_PIC
            }
        }
        // Called after type is assigned, because any observer call triggered by updatePhotoAdapter
        // runs before type changes.
        mCallback?.upDataPublishStatus()
    }

    fun updatePhotoAdapter(list: ArrayList<ImageItem>) {
        // Each image becomes a PHOTO entry; the adapter's existing list is replaced.
        mAdapter?.setPhotos(ArrayList(list.map { PhotoWallBeen(PhotoItemType.PHOTO, it) }))
    }

    fun initView() {
        val list = ArrayList<PhotoWallBeen>()
        list.add(PhotoWallBeen(PhotoItemType.ADD, null))
        mAdapter = PhotoWallAdapter(list)
        mAdapter?.listener = this
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView?.layoutManager = layoutManager
        val spacing = ScreenUtils.dpToPx(3)
        recyclerView.addItemDecoration(SpacesItemDecoration(spacing))
        // Safe to assert: the adapter was assigned just above. ItemMoveCallback blocks dragging
        // the add cell and dropping onto it.
        val callback = ItemMoveCallback(mAdapter!!)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView?.adapter = mAdapter

        // Only full changes and removals refresh the publish status; inserts and moves do not.
        mAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mCallback?.upDataPublishStatus()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                mCallback?.upDataPublishStatus()
            }
        })
        // Deleting the video goes back to an empty picture grid.
        iv_video_del.setOnClickListener {
            setImageList(ArrayList())
        }
        resetToAddPage()
    }

    fun openImagePicker() {
        // Photos already on the wall are passed in as preselected, with ADD cells left out. In
        // video mode the list is empty, so the video is not preselected.
        val originList = mAdapter?.getPhotoList() ?: return
        val oldList = ArrayList<ImageItem>()
        for (item in originList) {
            if (item.type != PhotoItemType.ADD && item.item != null) oldList.add(item.item!!)
        }
        val builder = ImagePickerBuilder()

        builder.pickerParam.apply {
            mode = Mode.DYNAMIC
            multiSelectAble = true
            this.showCamera = false
            this.videoMinDurationLimit = dynamicVideoSize.video_min_limit
            // The picker gets one above the configured maximum, while the tip below shows the
            // configured value.
            this.videoMaxDurationLimit = dynamicVideoSize.video_max_limit + 1
            this.videoDurationLimitTip =
                resources.getString(com.dorvarex.velsanor.framework.R.string.dynamic_video_select_fail_tip).format(
                    dynamicVideoSize.video_min_limit, dynamicVideoSize.video_max_limit
                )
            this.dynamicVideoSelectLimitTip =
                resources.getString(com.dorvarex.velsanor.framework.R.string.dynamic_video_over_size_tip)
            this.dynamicMultiSelectLimitTip =
                resources.getString(com.dorvarex.velsanor.framework.R.string.dynamic_album_select_fail_tip)
            selectedImage = oldList

            callback = object : PickerCallback {
                override fun onCancel() {
                    // On the first entry, cancelling closes the publish screen. Later cancels keep
                    // the current media.
                    if (isFirstEnterPage) {
                        mCallback?.finishAct()
                        return
                    }
                    isFirstEnterPage = false
                }

                override fun onSuccess(list: ArrayList<ImageItem>) {
                    // An empty result on the first entry closes the screen. Later, an empty result
                    // clears the wall through setImageList.
                    if (isFirstEnterPage && list.size == 0) {
                        mCallback?.finishAct()
                        return
                    }
                    isFirstEnterPage = false
                    setImageList(list)
                }

                override fun onPermissionDenied() {
                    super.onPermissionDenied()

                }
            }
        }
        // The view's context must be a DynamicPublishActivity, or this cast throws.
        builder.build((context as DynamicPublishActivity))
    }

    /**
     * Implemented by the host; upDataPublishStatus is called whenever the media or the adapter's
     * contents change.
     */
    interface PhotoWallCallback {
        fun upDataPublishStatus()

        fun finishAct()
    }
}
