/*
 * Shows the user's profile photo wall as a four-column grid with draggable items, built once from
 * the current user's photo list. A trailing add slot appears when there are fewer than nine
 * photos. Taps on the add slot or on a photo first check ban status and store the tapped index in
 * mClickPosition. A dialog then offers camera, album or delete. Camera and album results are
 * uploaded, and the returned URL adds or replaces the photo at that index. Each change, including
 * a drag, is compared with the stored user info and pushed to the hosting ProfileEditActivity only
 * when the list differs.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.velsanor.proto.nano.VelsanorRcs.QueryBannedStatusResp
import com.velsanor.proto.nano.VelsanorUser.MultiMedia
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.edit.dialog.ProfilePictureTipDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.spToPx
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.PhotoItemType
import com.dorvarex.velsanor.profile.been.PhotoWallBeen
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import java.util.UUID
import kotlin.jvm.JvmOverloads
import kotlinx.android.synthetic.main.profile_photo_wall.view.*
import app.auth.AccountManager
import app.log2.Log2
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

/**
 * description: 照片墙view
 */
class EditPhotoWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), PhotoWallAdapter.OnClickListener {

    companion object {
        const val TAG = "EditPhotoWallView"
        const val SPAN_COUNT = 4
    }

    var mAdapter: PhotoWallAdapter? = null
    /**
     * Read later by addPhotoToWall and deletePhoto, so it must be set before the dialog opens; the
     * upload that consumes it finishes asynchronously.
     */
    var mClickPosition = 0 // 点击操作的位置
    private var mBannedStatusPhoto: QueryBannedStatusResp? = null

    init {
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.personal.R.layout.profile_photo_wall, this)
    }

    var mCallback: PhotoWallCallback? = null

    /**
     * Backing list handed to the adapter; initViews appends to it, so it is filled only once,
     * while mAdapter is still null.
     */
    private val imageUrls = ArrayList<PhotoWallBeen>()

    /**
     * add方式加入照片
     */
    fun addPhotoToWall(url: String) {
        // sn records the grid index the photo was added at, and type is fixed at 0 for every photo
        // added here.
        val multiMedia = MultiMedia()
        with(multiMedia) {
            sn = mClickPosition
            // 照片墙上显示的小图
            thumbnailUrl = "$url?x-oss-process=image/resize,w_${ScreenUtils.dpToPx(76)},limit_1" // 76dp
            // 点击照片预览的大图
            standardUrl = url
            type = 0
        }
        // When the tapped index equals the photo count, the tap was on the add slot after the last
        // photo, so the photo is appended; any other index replaces a photo. Example: with 3
        // photos, index 3 appends and index 1 replaces. The third event argument matches the extra
        // passed to savePhotoWall.
        if (mAdapter?.getPhotos()?.size == mClickPosition) {
            mAdapter?.addItem(PhotoWallBeen(PhotoItemType.PHOTO, multiMedia),mClickPosition)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20203", "0005", "11")
            savePhotoWall("11")
        } else {
            mAdapter?.replaceItem(PhotoWallBeen(PhotoItemType.PHOTO, multiMedia), mClickPosition)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20203", "0005", "9")
            savePhotoWall("9")
        }
    }

    /**
     * 获取所有照片墙上的照片列表
     */
    fun getAllPhotoWallData(): List<MultiMedia> {
        val list = mutableListOf<MultiMedia>()
        mAdapter?.getPhotos()?.forEach {
            // The non-null assertion needs every item returned by getPhotos to carry data; the ADD
            // entry built in initViews has null data.
            list.add(it.data!!)
        }
        return list
    }


    override fun onAddBtnClick(position: Int) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()) ) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

       // If the ban query fails, the dialog still opens, and mClickPosition is set regardless. If
       // it succeeds, the position is stored only when the user is not banned.
       ServiceLocator.getService(IOrderPunish::class.java)?.queryBannedStatus(3, object : IDataCallback<QueryBannedStatusResp> {
            override fun onDataLoaded(result: QueryBannedStatusResp) {
                mBannedStatusPhoto = result
                if (context == null) {
                    return
                }

                runIfNotBanned(mBannedStatusPhoto) {
                    mClickPosition = position
                    showAddPhotoDialog()
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                mClickPosition = position
                if (context == null) {
                    return
                }

                showAddPhotoDialog()
            }
        })
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        Log2.info(TAG, "onAttachedToWindow()")
        clipChildren = false
        clipToPadding = false
        // The null check keeps a re-attach from rebuilding the grid and appending the saved photos
        // to imageUrls a second time.
        if (mAdapter == null) {
            initViews()
            observeUserInfo()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.info(TAG, "onDetachedFromWindow()")
        mCallback = null
    }

    override fun onPhotoBtnClick(position: Int) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()) ) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        // Mirrors onAddBtnClick, but opens the dialog that also offers delete.
        ServiceLocator.getService(IOrderPunish::class.java)?.queryBannedStatus(3, object : IDataCallback<QueryBannedStatusResp> {
            override fun onDataLoaded(result: QueryBannedStatusResp) {
                mBannedStatusPhoto = result
                if (context == null) {
                    return
                }

                runIfNotBanned(mBannedStatusPhoto) {
                    mClickPosition = position
                    showPhotoOptionsDialog()
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                mClickPosition = position
                if (context == null) {
                    return
                }

                showPhotoOptionsDialog()
            }
        })

    }


    override fun onPhotoMove() {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()) ) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        // A drag has already reordered the adapter, so saving sends the new order; nothing is
        // saved while offline.
        savePhotoWall("0")
    }

    fun savePhotoWall(extra: String) {
        // Both sides are turned into strings with contentToString, so a change in order or content
        // is detected. A user with no photo wall compares as "", which never equals the new
        // array's string of "[]" or more.
        val oldPhotoWall = ServiceLocator.getService(IUserService::class.java)!!.getCurrentUserInfo()?.photoWall?.contentToString() ?: ""
        val photoWall = getAllPhotoWallData().toTypedArray().contentToString()
        if (oldPhotoWall != photoWall) {
            Log2.debug(TAG, "save photo")
            // Writes the new array into the cached user info before asking the activity to persist
            // it. The cast needs the view to be hosted by ProfileEditActivity.
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.photoWall = getAllPhotoWallData().toTypedArray()
            (context as ProfileEditActivity).updateUserInfo2(extra,ProfileEditViewModel.updatePhotoWall)
        }
    }


    fun initViews() {
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.photoWall?.forEach { multiMedia ->
            imageUrls.add(PhotoWallBeen(PhotoItemType.PHOTO, multiMedia))
        }
        // Nine is the maximum, so a full wall shows no add slot. Example: 9 saved photos give 9
        // cells; 4 photos give 5 cells.
        if (imageUrls.size < 9) {
            imageUrls.add(PhotoWallBeen(PhotoItemType.ADD, null))
        }

        mAdapter = PhotoWallAdapter(imageUrls)
        mAdapter!!.listener = this
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView?.layoutManager = layoutManager
        // With four columns there are three gaps. The spacing is the screen width left after 28 *
        // 12 sp of cell width, split evenly across those gaps.
        val itemSpace = (ScreenUtils.getWidthPixels() - spToPx(28 * 12)) / (SPAN_COUNT -1)
        val spaceItemDecoration = SpacesItemDecoration(SPAN_COUNT,itemSpace)
        recyclerView.addItemDecoration(spaceItemDecoration)
        // ItemMoveCallback lets the user drag items to reorder the adapter.
        val callback = ItemMoveCallback(mAdapter!!)
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
        recyclerView?.adapter = mAdapter

        // 注册任务引导view
        itv_task_tip.init(21)

        tv_picture_tip.setOnClick {
            ProfilePictureTipDialog().show(context)
        }
    }

    fun observeUserInfo() {
        ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(context as ProfileEditActivity) {
            it?.let { userInfoS ->
                val photoNum = if (userInfoS.photoWall?.size == null) {
                    0
                } else {
                    userInfoS.photoWall!!.size
                }
                tv_progress_photo_wall.text = "$photoNum/9"
            }
        }
    }

    fun uploadImage(imageFilePath: String) {
        Log2.info("ProfileEditBasicInfo", "imageFilePath: $imageFilePath")
        // Offline uploads are dropped, and the local file from the camera or album is deleted
        // first.
        if (!NetworkUtils.isNetworkConnected(context) ) {
            ToastUtil.showToastRes(R.string.network_error)
            FileUtil.deleteFile(imageFilePath)
            return
        }

        LoadingDialogUtils.showLoadingDialog2(context)
        val mimeType = "compressed"
        // The upload name is a random UUID followed by "compressed", plus ".ext" only when the
        // path has an extension. Example: a .jpg path gives "<uuid>compressed.jpg"; a path with no
        // extension gets no dot.
        val serverFileName = UUID.randomUUID().toString() + mimeType
        val fileExtension = FileUtil.getFileExtension(imageFilePath)
        val serverFileNameWithExtension = if (fileExtension.isNotEmpty()) {
            "$serverFileName.$fileExtension"
        } else {
            serverFileName
        }
        // Uploaded under the logged-in user's ID. On success the returned string is used as the
        // photo URL. Both outcomes dismiss the loading dialog shown above.
        ServiceLocator.getService(IUploadService::class.java)?.uploadFile(imageFilePath, AccountManager.getLoggedInUserId().toString(), serverFileNameWithExtension, object : IDataCallback<String> {
            override fun onDataLoaded(result: String) {
                LoadingDialogUtils.dismissLoadingDialog2(context)
                addPhotoToWall(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                ToastUtil.showToastRes(R.string.profile_save_failed)
                LoadingDialogUtils.dismissLoadingDialog2(context)
            }

        }, true)
    }

    // 照片墙 add按钮事件
    fun showAddPhotoDialog() {
        // 业务开关关闭时提示并返回
        val bizSwitchService = ServiceLocator.getService(IBizSwitchService::class.java)
        // If the switch service is unavailable, the feature is treated as available.
        val isBizAvailable = bizSwitchService?.isBizAvailable(4) ?: true
        if (!isBizAvailable) {
            bizSwitchService?.toastBizUnavailable()
            return
        }

        // 判断Activity 是否已经被销毁
        if ((context as ProfileEditActivity).isDestroyed || (context as ProfileEditActivity).isFinishing) {
            // 如果销毁了，就直接跳出
            return
        }

        CommonBottomDialog.CommonBottomDialogBuilder(context)
                .addButton(ButtonItem(context.getString(R.string.login_take_photo)) {
                    takePhoto()
                })
                .addButton(ButtonItem(context.getString(R.string.login_album)) {
                    pickFromAlbum()
                })
                .build().show()
    }


    /**
     * 照片按钮事件，选项中带删除按钮
     */
    fun showPhotoOptionsDialog() {
        // 判断Activity 是否已经被销毁
        if ((context as ProfileEditActivity).isDestroyed || (context as ProfileEditActivity).isFinishing) {
            // 如果销毁了，就直接跳出
            return
        }

        // Built like showAddPhotoDialog, with an extra delete button, and without the business
        // switch check.
        CommonBottomDialog.CommonBottomDialogBuilder(context)
                .addButton(ButtonItem(context.getString(R.string.login_take_photo)) {
                    takePhoto()
                })
                .addButton(ButtonItem(context.getString(R.string.login_album)) {
                    pickFromAlbum()
                })
                .addButton(ButtonItem(context.getString(R.string.profile_photo_delete)) {
                    deletePhoto()
                })
                .build().show()
    }

    fun runIfNotBanned(bannedStatus: QueryBannedStatusResp?, ifNotBannedBlock: () -> Unit) {
        // A null status, from a failed or missing query result, is treated as not banned, so the
        // block runs.
        if (bannedStatus != null && bannedStatus.banned) {
            ToastUtil.showShortToast(bannedStatus.punishContent)
        } else {
            ifNotBannedBlock()
        }
    }

    // 删除照片
    fun deletePhoto() {
        // Removes the item at the stored index and saves with the same extra used for the event.
        mAdapter?.removeItem(mClickPosition)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20203", "0005", "10")
        savePhotoWall("10")
    }

    // 拍照
    fun takePhoto(){
        try {
            val builder = ImageCameraBuilder()
            // Cropping is enabled before the result path comes back. Any exception while building
            // the camera flow is only logged, so the tap has no other effect.
            builder.setNeedCrop(true)
            builder.setCallback(object : CameraCallback {
                override fun onPermissionDenied() {
                }

                override fun onSuccess(path: String) {
                    uploadImage(path)
                }

                override fun onFail() {
                }

            })
            builder.build(context as ProfileEditActivity)
        } catch (e: Exception) {
            e.printStackTrace()
            Log2.info(TAG, "take photo exception:" + e.message)
        }
    }

    // 从相册中选取
    fun pickFromAlbum() {
        val builder = ImagePickerBuilder()
        builder.pickerParam.mode = Mode.PICTURE
        // Single selection, so only the first returned item is uploaded; an empty result does
        // nothing.
        builder.pickerParam.multiSelectAble = false
        builder.pickerParam.callback = object : PickerCallback {
            override fun onPermissionDenied() {
                super.onPermissionDenied()
            }

            override fun onSuccess(list: ArrayList<ImageItem>) {
                if (list.isEmpty()) {
                    // do nothing
                } else {
                    uploadImage(list[0].path)
                }
            }

            override fun onCancel() {
                super.onCancel()
            }
        }

        builder.build(context as ProfileEditActivity)
    }

    // 更新审核状态
    fun updateReviewingList(list: List<String>) {
        // Hands the URLs under review to the adapter, which decides how to mark them.
        mAdapter?.setReviewingUrls(list)
    }

    /**
     * Lets a host show a loading dialog. The reference is cleared in onDetachedFromWindow.
     */
    interface PhotoWallCallback {
        fun showLoadingDialog()
    }
}
