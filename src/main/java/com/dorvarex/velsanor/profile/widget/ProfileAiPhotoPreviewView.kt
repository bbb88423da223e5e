/*
 * Shows a horizontal strip of up to four AI chat photos on the profile screen, and hides it for
 * other users' profiles. Inside a ProfileActivity it watches the shared ProfileViewModel. A
 * user-info update for the logged-in user asks for AI photo visibility. The visibility result then
 * drives updateAiPhotoVisibility, which filters the cached photo response and fills the adapter.
 * While the view is attached, an AiPhotoChangeEvent from Sly reruns the same refresh. Tapping a
 * photo opens a full-screen image dialog, and the "show all" text opens profile editing scrolled
 * to the AI photo wall.
 */
package com.dorvarex.velsanor.profile.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorNotice.AiChatPhoto
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.widget.AiPhotoChangeEvent
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import app.auth.AccountManager
import log.Logger
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class ProfileAiPhotoPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Keeps the uid from the previous user-info update, so the log line in the observer prints the
     * old value before it is overwritten.
     */
    private var uid: Long = 0L
    /**
     * Holds the whole list last passed to showAiPhotos, including items past the four handed to
     * the adapter.
     */
    private var mAiPhotos: MutableList<AiChatPhoto> = ArrayList()
    /**
     * Built on first use by casting the context to ProfileActivity, so it is the activity-scoped
     * ProfileViewModel shared with other views. NONE mode does no locking, so it must be touched
     * only on the main thread.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    private var mAiPhotoAdapter: AiPhotoAdapter? = null


    init {
        inflate(context, R.layout.layout_profile_ai_photo_preview, this)
        initView()
        // Starts hidden and becomes visible only after visibility comes back true with at least
        // one usable photo.
        this.setGone()

        if (context is ProfileActivity) {
            profileViewModel.userInfoLiveData.observe(context, Observer {
                Logger.info("ProfileAiPhotoPreviewView", "uid:$uid ${it.uid}")
                if (it.uid == AccountManager.getLoggedInUserId()) {
                    // The answer arrives later through aiPhotoVisibleLiveData, which calls
                    // updateAiPhotoVisibility.
                    profileViewModel.getAiPhotoVisibility()
                } else {
                    this.setGone()
                }
                uid = it.uid
            })
            profileViewModel.aiPhotoVisibleLiveData.observe(context, Observer {
                Logger.info("ProfileAiPhotoPreviewView", "aiPhotoViewVisibility ${it}")
                updateAiPhotoVisibility(it)
            })
        }
    }

    fun updateAiPhotoVisibility(showView: Boolean) {
        if (showView) {
            val aiPhotoResp = profileViewModel.getAiChatPhotoResp()
            // Keeps only photos with a non-empty URL; for example, 5 photos with 2 empty URLs
            // leave 3. A null response or photo list gives null, which the next line turns into an
            // empty list that hides the view.
            var aiPhotoList = aiPhotoResp?.photos?.filterTo(arrayListOf()){ !it.photoUrl.isNullOrEmpty() }
            if(aiPhotoList == null) aiPhotoList = arrayListOf()
            Logger.info("ProfileAiPhotoPreviewView", "aiPhotoList size:${aiPhotoList.size}")

            if(!aiPhotoList.isNullOrEmpty()) {
                this.setVisible()
                showAiPhotos(aiPhotoList)
            } else {
                this.setGone()
            }
        } else {
            this.setGone()
        }
    }

    @MessageBinding
    fun onAiPhotoChangeEvent(event: AiPhotoChangeEvent) {
        Logger.info("ProfileAiPhotoPreviewView", "onAiPhotoChangeEvent ${profileViewModel.aiPhotoVisibleLiveData.value}")
        // A visibility value that was never set counts as false, so the strip stays hidden.
        updateAiPhotoVisibility(profileViewModel.aiPhotoVisibleLiveData.value ?: false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are received only between attach and detach, so a detached view gets no
        // AiPhotoChangeEvent.
        Sly.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Sly.unregister(this)
    }

    fun showAiPhotos(list: List<AiChatPhoto>) {
        mAiPhotos.clear()
        mAiPhotos.addAll(list)
        if (list.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.profile_ai_photo_preview_list).setGone()
        } else {
            findViewById<RecyclerView>(R.id.profile_ai_photo_preview_list).setVisible()
            // Only the first four are shown; with 6 photos the adapter gets items 0 to 3.
            mAiPhotoAdapter?.setNewData(list.take(4))
        }
    }

    fun initView() {
        findViewById<TypeCompatTextView>(R.id.profile_ai_photo_preview_show_all).setOnClick {
            ProfileEditActivity.start(context as Activity, scrollType = ProfileEditScrollType.AI_PHOTO_WALL)
        }

        initAlbumPreviewList()
    }

    fun initAlbumPreviewList() {
        mAiPhotoAdapter = AiPhotoAdapter().apply {
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
                if (mAiPhotoAdapter?.getItem(position) == null) {
                    return@OnItemClickListener
                }
                ImageDetailDialog().apply {
                    // The dialog pages through the adapter's items only (at most four), and
                    // initPosition opens it on the tapped photo.
                    val images = mAiPhotoAdapter!!.data.map { ImageDetailData(it.photoUrl) }.toMutableList()
                    this.images = (images)
                    this.showHint = false
                    this.initPosition = position
                    show(this@ProfileAiPhotoPreviewView.context)
                }
            }
        }
        findViewById<RecyclerView>(R.id.profile_ai_photo_preview_list).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.profile_ai_photo_preview_list).adapter = mAiPhotoAdapter
        val offset = ScreenUtils.dpToPx(6)
        // Spacing before every item except the first
        findViewById<RecyclerView>(R.id.profile_ai_photo_preview_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Adds a 6dp gap to the left of each item after the first, so the first item sits
                // flush with the list edge.
                if (position > 0) {
                    outRect.left = offset
                }
            }
        })
    }

    companion object {
        class AiPhotoAdapter : BaseQuickAdapter<AiChatPhoto, BaseViewHolder>(R.layout.profile_ai_photo_preview_item_layout) {

            override fun convert(helper: BaseViewHolder, data: AiChatPhoto) {
                val imageView = helper.getView<ImageView>(R.id.profile_album_preview_iv)
                // Requests each image at 78dp square.
                GlideUtilsKt.loadImage(imageView, data.photoUrl, ScreenUtils.dpToPx(78), ScreenUtils.dpToPx(78))
            }
        }
    }
}
