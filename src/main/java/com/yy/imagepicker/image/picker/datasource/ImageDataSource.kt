/*
 * Queries the device MediaStore for images, videos or both, depending on the picker mode, and
 * groups the rows by parent directory into FolderItem lists. Loading starts at construction: init
 * launches a coroutine on the IO dispatcher in the given lifecycle scope. It calls loadMediaData
 * once per media kind with a shared folder list, then sorts the results and prepends a combined
 * folder. The finished list is passed to callback on the main dispatcher. The column arrays in the
 * companion object fix the indices that loadMediaData reads.
 */
package com.yy.imagepicker.image.picker.datasource

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LifecycleCoroutineScope
import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.util.CommonUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageDataSource(
    var scope: LifecycleCoroutineScope,
    var contentResolver: ContentResolver,
    var pickerBuilder: ImagePickerBuilder,
    var callback: (ArrayList<FolderItem>) -> Unit
) {
    /**
     * Built on first read and cached in the backing field. From API 29 (Q) the external volume URI
     * is requested by name; before that the EXTERNAL_CONTENT_URI constant is used. Setting it back
     * to null makes the next read rebuild it.
     */
    var imageUri: Uri? = null
        get() {
            if (field == null) {
                field = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
            }
            return field
        }

    /**
     * Same lazy, cached choice as imageUri, for the video table.
     */
    var videoUri: Uri? = null
        get() {
            if (field == null) {
                field = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
            }
            return field
        }


    private val TAG = "ImageDataSource"

    init {
        scope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            LogUtil.i(TAG, "start loading data ${pickerBuilder.pickerParam.mode}")
            val mediaFolders = ArrayList<FolderItem>()
            when (pickerBuilder.pickerParam.mode) {
                Mode.PICTURE -> {
                    LogUtil.i(TAG, "start loading data $imageUri")
                    loadMediaData(
                        imageUri!!,
                        imageSelection,
                        IMAGE_TYPE_LIST,
                        selectionArgs,
                        false,
                        mediaFolders
                    )
                }
                Mode.VIDEO, Mode.SMALL_VIDEO -> {
                    loadMediaData(
                        videoUri!!,
                        null,
                        VIDEO_TYPE_LIST,
                        null,
                        true,
                        mediaFolders
                    )
                }
                // Both queries fill the same mediaFolders list, so a directory holding both kinds
                // becomes one folder. Any mode not listed loads nothing, and only the empty
                // combined folder is delivered.
                Mode.MULTI, Mode.DYNAMIC -> {
                    loadMediaData(
                        imageUri!!,
                        imageSelection,
                        IMAGE_TYPE_LIST,
                        selectionArgs,
                        false,
                        mediaFolders
                    )
                    loadMediaData(
                        videoUri!!,
                        null,
                        VIDEO_TYPE_LIST,
                        null,
                        true,
                        mediaFolders
                    )
                }
                else -> {
                }
            }
            // Each folder is sorted newest first, then every item is gathered and sorted again. In
            // MULTI mode, images and videos therefore interleave by addTime: a video at 200 lands
            // between images at 300 and 100.
            val allImages = ArrayList<ImageItem>()
            mediaFolders.forEach {
                if (it.images.size > 1) {
                    it.images.sortByDescending { img -> img.addTime }
                }
                if (it.images.isNotEmpty()) {
                    allImages.addAll(it.images)
                }
            }
            if (allImages.size > 1) {
                allImages.sortByDescending { it.addTime }
            }
            // Inserted at index 0, so the combined folder is always the first entry the callback
            // sees, ahead of the directory folders in discovery order.
            FolderItem().apply {
                name = CommonUtil.getString(R.string.image_picker_all_picture)
                path = "/"
                // The cover is the newest item of the combined list. It is null when nothing
                // was loaded.
                cover = allImages.firstOrNull()
                images = allImages
            }.let {
                mediaFolders.add(0, it)
            }
            // Switching to Main lets callback touch the UI.
            withContext(Dispatchers.Main) {
                callback(mediaFolders)
                LogUtil.i(TAG, "load finish,invoke callback ${mediaFolders.size}")
            }
        }
    }


    /**
     * Runs one query against uri and appends accepted rows to mediaFolderList, creating a folder
     * for each new parent directory. Rows arrive sorted by imageType[6] descending. Indices 0 to 6
     * are read for every row and index 7 only when isLoadVideo is true, so pairing IMAGE_TYPE_LIST
     * with true would throw on each row and load nothing.
     */
    private fun loadMediaData(
        uri: Uri,
        selection: String?,
        imageType: Array<String>,
        selectionArgs: Array<String>?,
        isLoadVideo: Boolean,
        mediaFolderList: ArrayList<FolderItem>
    ) {
        val startTime = System.currentTimeMillis()
        LogUtil.i(TAG, "ImageDataSource startTime$startTime")
        val cursor = contentResolver.query(
            uri,
            imageType,
            selection,
            selectionArgs,
            "${imageType[6]} DESC"
        )
        LogUtil.i(TAG, "ImageDataSource $uri $selection $imageType")
        // A null cursor skips the load without any log of the rows. The item cap counts rows
        // accepted in this call only, so MULTI mode can collect up to 1000 images plus 1000
        // videos.
        cursor?.let {
            val imageList = arrayListOf<ImageItem>()
            // stop once 1000 items have been accepted
            while (it.moveToNext() && imageList.size <= 999) {
                val image = ImageItem()
                // Any failure reading a row, such as a missing column or a null string reaching
                // !!, drops just that row. Size uses integer division, so 1536 bytes is stored as
                // 1.
                try {
                    image.name =
                        cursor.getString(cursor.getColumnIndexOrThrow(imageType[0]))!!
                    image.path =
                        cursor.getString(cursor.getColumnIndexOrThrow(imageType[1]))!!
                    // size in KB
                    image.size =
                        cursor.getLong(cursor.getColumnIndexOrThrow(imageType[2])) / 1024
                    image.width =
                        cursor.getInt(cursor.getColumnIndexOrThrow(imageType[3]))
                    image.height =
                        cursor.getInt(cursor.getColumnIndexOrThrow(imageType[4]))
                    image.mimeType =
                        cursor.getString(cursor.getColumnIndexOrThrow(imageType[5]))!!
                    image.addTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow(imageType[6]))
                    image.duration = if (isLoadVideo) {
                        cursor.getLong(cursor.getColumnIndexOrThrow(imageType[7]))
                    } else {
                        0L
                    }
                } catch (e: Exception) {
                    LogUtil.i(TAG, e.toString())
                    continue
                }
                // Rows with an empty name, path or MIME type are logged and skipped.
                if (image.mimeType != "" && image.path != "" && image.name != "") {
                    // Only images are rejected for a zero width or height; a video with zero
                    // dimensions is still accepted.
                    if (image.mimeType.startsWith("image") && (image.width == 0 || image.height == 0)) {
                        LogUtil.i(TAG, "width or height = 0")
                        continue
                    }
                    imageList.add(image)
                    // parentFile is null for a path with no directory part, which files the item
                    // under a folder with empty name and path.
                    File(image.path).parentFile.let { mediaFolder ->
                        val folderItem = FolderItem().apply {
                            name = mediaFolder?.name ?: ""
                            path = mediaFolder?.absolutePath ?: ""
                        }
                        // The lookup compares by FolderItem's equals against a fresh item carrying
                        // only name and path. The first accepted row of a new folder becomes its
                        // cover, which under the descending sort is the newest row of that query.
                        if (!mediaFolderList.contains(folderItem)) {
                            val images = arrayListOf<ImageItem>()
                            images.add(image)
                            folderItem.cover = image
                            folderItem.images = images
                            mediaFolderList.add(folderItem)
                        } else {
                            val item =
                                mediaFolderList[mediaFolderList.indexOf(folderItem)]
                            item.images.add(image)
                        }
                    }

                } else {
                    LogUtil.i(TAG, "image is null")
                }
            }
            it.close()
            val endTime = System.currentTimeMillis()
            LogUtil.i(
                TAG,
                "load media data finish,duration:${endTime - startTime},sum:${imageList.size}"
            )
        }
    }

    /**
     * Has two MIME type placeholders when GIFs are filtered out and three otherwise, matching the
     * length of selectionArgs. The two must change together so that each placeholder gets exactly
     * one argument.
     */
    private val imageSelection: String
        get() {
            return if (pickerBuilder.pickerParam.filterGif) {
                "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?"
            } else {
                "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?"
            }
        }

    /**
     * Bound in order to the placeholders of imageSelection. With filterGif set, image/gif rows are
     * never returned.
     */
    val selectionArgs: Array<String>?
        get() {
            return if (pickerBuilder.pickerParam.filterGif) {
                arrayOf("image/jpeg", "image/png")
            } else {
                arrayOf("image/jpeg", "image/png", "image/gif")
            }
        }

    /**
     * Entry order is relied on by loadMediaData: 0 name, 1 file path, 2 size in bytes, 3 width, 4
     * height, 5 MIME type, 6 date added (also the sort key), and 7 duration, which only the video
     * list has.
     */
    companion object {
        private val IMAGE_TYPE_LIST = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED
        )
        private val VIDEO_TYPE_LIST = arrayOf(
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION
        )
    }

}
