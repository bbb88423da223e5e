/*
 * Shows the AI chat photo slots from ProfileEditViewModel's response in a four-column grid, and
 * lets the user fill, replace or clear a slot before writing the whole list back. Attaching to the
 * window sets the description and calls showList, which builds or refreshes the adapter. A slot
 * click stores its index in mClickPosition and opens a bottom dialog. A camera or album result
 * goes to uploadPhoto; on success addPhotoToWall writes the URL and size into the bean at
 * mClickPosition, and savePhotos pushes every bean to the view model. The slot that gets written
 * is whatever mClickPosition holds when the upload returns, not when it started.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.AccountUtil
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.im.config.AiChatConfig
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.profile.been.AiChatPhotoBean
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.android.synthetic.main.profile_ai_chat_photo.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import java.util.UUID

/**
 * The context must be a ProfileEditActivity, because the view model, the dialogs and both pickers
 * cast it to that type and would throw a ClassCastException otherwise.
 */
class EditAiChatPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)  , AiChatPhotoAdapter.OnClickListener {
    var mAdapter : AiChatPhotoAdapter? = null
    /**
     * Adapter index of the slot last clicked, read later by deletePhoto and addPhotoToWall after
     * the dialog or the async upload finishes.
     */
    private var mClickPosition = 0
    /**
     * Scoped to the hosting activity through ViewModelProviders, so the photo response read here
     * is the same instance the activity's other views use.
     */
    private val profileEditViewModel: ProfileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of((context as ProfileEditActivity)).get(ProfileEditViewModel::class.java)
    }
    companion object {
        const val TAG = "EditAiChatPhotoView"

        const val SPAN_COUNT = 4
    }

    init {
        // Inflates with this view as root, which is what lets the synthetic recyclerView, tv_desc
        // and tv_picture_tip references resolve against it.
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.personal.R.layout.profile_ai_chat_photo, this)
    }

    /**
     * Called for an empty slot; it checks the network first so no upload flow starts offline, then
     * offers only camera and album.
     */
    override fun onAddBtnClick(position: Int) {
        if (!tv.athena.util.NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        this@EditAiChatPhotoView.mClickPosition = position
        showAddPhotoOptions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in layout preview, where the activity cast and the view model are not available.
        if (isInEditMode) {
            return
        }
        Log2.info(TAG, "onAttachedToWindow()")
        clipChildren = false
        clipToPadding = false
        initDescription()
        initListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.info(TAG, "onDetachedFromWindow()")
    }

    /**
     * Called for a filled slot, so the dialog it opens also offers delete.
     */
    override fun onPhotoBtnClick(position: Int) {
        if (!tv.athena.util.NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        this@EditAiChatPhotoView.mClickPosition = position
        showPhotoOptions()
    }

    /**
     * Rebuilds one bean per proto photo; a null response or null photos gives an empty list. The
     * first call creates the adapter, and later calls swap in the data and refresh the whole grid.
     */
    fun showList(){
        val wallResp = profileEditViewModel.getAiChatPhotoResp()
        val aiChatPhotoBeans = ArrayList<AiChatPhotoBean>()
        wallResp?.photos?.forEach { aiChatPhoto : VelsanorNotice.AiChatPhoto ->
            aiChatPhotoBeans.add(AiChatPhotoBean(aiChatPhoto))
        }
        if(mAdapter == null){
            mAdapter = AiChatPhotoAdapter(aiChatPhotoBeans)
        }else{
            mAdapter?.updatePhotos(aiChatPhotoBeans)
            mAdapter?.notifyDataSetChanged()
        }
        mAdapter?.listener = this
        // A fresh layout manager and adapter binding are set on every call, since showList runs
        // again on each attach.
        val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = mAdapter
        val decorationSize = dpToPx(6)
        // Without this check, every reattach would stack another decoration and add to the
        // spacing; the 6dp value is used for both row and column gaps.
        if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is GridSpaceItemDecoration }) {
            recyclerView.addItemDecoration(GridSpaceItemDecoration(SPAN_COUNT, decorationSize, decorationSize))
        }
        updatePhotoCountTip()
    }

    /**
     * Counts slots with a non-empty URL against all slots, for example 3 filled of 4 gives "3/4".
     * A null response or null photos leaves the text unchanged.
     */
    fun updatePhotoCountTip(){
        val wallResp = profileEditViewModel.getAiChatPhotoResp()
        wallResp?.photos?.let {
            val totalPhotoCount = it.size
            val existPhotoCount = it.filter {
                !TextUtils.isEmpty(it.photoUrl)
            }.size
            tv_picture_tip?.text = "$existPhotoCount/$totalPhotoCount"
        }
    }

    fun showPhotoOptions() {
        // Returns early while the activity is finishing or destroyed, so no dialog is attached to
        // a window that is going away.
        if (((context as ProfileEditActivity).isDestroyed) || ((context as ProfileEditActivity).isFinishing)) {
            return
        }
        CommonBottomDialog.CommonBottomDialogBuilder(context)
                .addItem(ButtonItem(context.getString(R.string.login_take_photo)) { takePhoto() })
                .addItem(ButtonItem(context.getString(R.string.login_album)) { pickPhotoFromAlbum() })
                .addItem(ButtonItem(context.getString(R.string.profile_photo_delete)) { deletePhoto() })
                .build()
                .show()
    }

    fun showAddPhotoOptions() {
        if (((context as ProfileEditActivity).isDestroyed) || ((context as ProfileEditActivity).isFinishing)) {
            return
        }
        CommonBottomDialog.CommonBottomDialogBuilder(context)
                .addItem(ButtonItem(context.getString(R.string.login_take_photo)) { takePhoto() })
                .addItem(ButtonItem(context.getString(R.string.login_album)) { pickPhotoFromAlbum() })
                .build()
                .show()
    }

    /**
     * Single-picture mode; only the first returned item is uploaded, and an empty result is
     * ignored.
     */
    fun pickPhotoFromAlbum() {
        val builder = ImagePickerBuilder()
        val param = builder.pickerParam
        param.mode = Mode.PICTURE
        param.isMultiSelectAble = false
        param.callback = object : PickerCallback {
            override fun onSuccess(list: ArrayList<ImageItem>) {
                if (list.isNotEmpty()) {
                    uploadPhoto(list[0].path)
                }
            }
        }
        builder.build(context as ProfileEditActivity)
    }

    fun initDescription() {
        //init desc
        tv_desc?.text = AppConfigV2.getObject(AppConfigKey.AI_CHAT_CONFIG, AiChatConfig::class.java)?.ai_album_desc
        showList()
    }
    fun takePhoto() {
        try {
            val builder = ImageCameraBuilder()
            // Crop is requested. The failure and permission-denied callbacks do nothing, and
            // exceptions thrown while building the camera are only logged.
            builder.setNeedCrop(true)
            builder.setCallback(object : CameraCallback {
                override fun onFail() {
                }

                override fun onPermissionDenied() {

                }

                override fun onSuccess(url: String) {
                    uploadPhoto(url)
                }

            })
            builder.build(context as ProfileEditActivity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log2.info(TAG, "take photo exception:${ex.message}")
        }
    }

    fun deletePhoto(){
        // Clears the URL instead of removing the bean, so the slot count stays the same and the
        // tip drops by one. It then saves the full list.
        mAdapter?.getPhotoList()?.get(mClickPosition)?.data?.photoUrl = ""
        mAdapter?.notifyItemChanged(mClickPosition)
        savePhotos()
    }

    fun uploadPhoto(url: String) {
        Log2.info("ProfileEditBasicInfo", "imageFilePath: $url")
        if (!tv.athena.util.NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            // The local file is deleted when offline, so the picked or cropped file is not left
            // behind.
            FileUtil.deleteFile(url)
            return
        }
        LoadingDialogUtils.showLoadingDialog2(context)
        // The remote name is a random UUID plus "compressed" and the extension, for example
        // "<uuid>compressed.jpg"; with an empty extension no dot is added.
        val filename: String = UUID.randomUUID().toString() + "compressed"
        val ext = FileUtil.getExtension(url)
        val userId = AccountUtil.getLoggedInUserId().toString()
        val bucketPath = if (ext.isNotEmpty()) {
            "$filename.$ext"
        } else {
            filename
        }
        val uploadService = ServiceLocator.getService(IUploadService::class.java)
        uploadService?.let {
            it.uploadFile(url, userId, bucketPath, object : IDataCallback<String> {
                // On upload failure the toast shows and the loading dialog is dismissed, and the
                // slot and list stay untouched.
                override fun onDataNotAvailable(errCode: Int, errMsg: String) {
                    ToastUtil.showToastRes(R.string.profile_save_failed)
                    LoadingDialogUtils.dismissLoadingDialog2(context)
                }

                override fun onDataLoaded(result: String) {
                    var width = 0
                    var height = 0
                    // inJustDecodeBounds reads only the image header from the local file, so no
                    // pixel memory is allocated. If it throws, width and height stay 0.
                    try {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(url, options)
                        width = options.outWidth
                        height = options.outHeight
                    } catch (e: Exception) {
                        Log2.info(TAG, "get pic width height err ${e.message}")
                    }
                    addPhotoToWall(result, width, height)
                    savePhotos()
                    LoadingDialogUtils.dismissLoadingDialog2(context)
                }
            }, true)
        }
    }

    /**
     * Runs on the IO dispatcher; if getLifecycleScope returns null, nothing is saved. An empty
     * adapter list is not written, so the view model never receives an empty wall from here.
     */
    fun savePhotos(){
        getLifecycleScope(this)?.launch(Dispatchers.IO) {
            val dataList = mAdapter?.getPhotoList() ?: ArrayList<AiChatPhotoBean>()
            if (dataList.isEmpty()) {
                return@launch
            }
            val list = ArrayList<VelsanorNotice.AiChatPhoto>()
            dataList.forEach { list.add(it.data) }
            // The full list of proto objects, filled and cleared slots alike, is sent on every
            // save.
            profileEditViewModel.savePhotoWall(list)
            // Notifies other subscribers through Sly that the AI photos changed.
            Sly.post(AiPhotoChangeEvent())
            // The tip touches a view, so it is refreshed back on the main dispatcher.
            withContext(Dispatchers.Main){
                updatePhotoCountTip()
            }
        }
    }

    fun addPhotoToWall(url : String,width :Int, height : Int) {
        Log2.info(TAG, "addPhotoToWall $width $height")
        try {
            // get throws if mClickPosition is out of range after the list was replaced; the catch
            // turns that into a log entry, and the URL is then not stored.
            mAdapter?.getPhotoList()?.get(mClickPosition)?.data?.photoUrl = url
            mAdapter?.getPhotoList()?.get(mClickPosition)?.data?.picWidth = width
            mAdapter?.getPhotoList()?.get(mClickPosition)?.data?.picHeight = height
            mAdapter?.notifyItemChanged(mClickPosition)
        } catch (ex: Exception) {
            Log2.error(TAG, "addPhotoToWall error:${ex.message}")
        }
    }

    fun initListeners() {

    }

    /**
     * Spreads the column gap so every cell loses the same total width while the outer edges stay
     * flush.
     */
    class GridSpaceItemDecoration(
            @JvmField val spanCount: Int,
            @JvmField val rowSpacing: Int,
            @JvmField val columnSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * With spanCount 4 and spacing 12, column 0 gets left 0 and right 9, column 1 gets 3 and
         * 6, column 2 gets 6 and 3, and column 3 gets 9 and 0. Each cell gives up 9 in total, and
         * only rows after the first get a top gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            outRect.left = column * columnSpacing / spanCount
            outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }

}
