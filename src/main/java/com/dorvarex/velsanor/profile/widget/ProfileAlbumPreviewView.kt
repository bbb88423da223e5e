/*
 * Shows the first four photo-wall images of a profile in a horizontal thumbnail list, or a
 * placeholder that opens the profile editor when there are none. The init block inflates the
 * layout and wires clicks through initView. When the page config enables the picture wall and the
 * host is a ProfileActivity, it observes the shared ProfileViewModel, so each user-info update
 * flows through onUserInfoLoaded into setPreviewList. mUserMultiMedia keeps the whole list for the
 * album screen, while the adapter gets only the first four.
 */
package com.dorvarex.velsanor.profile.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.ProfileEditScrollType
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import com.dorvarex.velsanor.profile.album.AlbumActivity
import kotlinx.android.synthetic.main.layout_profile_album_preview.view.*
import service.ServiceLocator

class ProfileAlbumPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Created by initAlbumPreviewList during init, so it exists before any user info arrives.
     */
    private var mAlbumAdapter: AlbumAdapter? = null
    /**
     * Taken from the latest user info; it stays 0 until the first update, and thumbnail-click
     * events log it.
     */
    private var uid: Long = 0
    /**
     * Cleared and refilled by every setPreviewList; it is the list handed to AlbumActivity, and
     * onUserInfoLoaded checks whether it is empty.
     */
    private var mUserMultiMedia: MutableList<VelsanorUser.MultiMedia> = arrayListOf()
    /**
     * Lazy, so the cast to ProfileActivity runs only on first use, in the observer setup or the
     * show-all click.
     */
    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    init {
        // Must run before initView, whose synthetic view lookups resolve children of this inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_album_preview, this, true)
        initView()
        // With the picture wall disabled, the view is gone and never subscribes, so it stays
        // empty.
        if (!DataConfigManager.getPageConfigOrDefault().profile.profile_showPictureWall) {
            setGone()
        } else {
            setVisible()
            if (context is ProfileActivity) {
                profileViewModel.userInfoLiveData.observe(context) {
                    onUserInfoLoaded(it)
                }
            }
        }
    }

    private fun onAlbumItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        mAlbumAdapter?.run {
            if (getItem(i) != null) {
                val dialog = ImageDetailDialog()
                // The dialog gets the adapter's items, at most four, not the full list; tapping
                // the third thumbnail opens it at index 2.
                dialog.images = data.map { ImageDetailData(it.standardUrl, it.thumbnailUrl) }.toList()
                dialog.showHint = false
                dialog.initPosition = i
                dialog.show(context)
            }
        }
        // Sent on every click, whether or not a dialog opened.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("14024", "2017", uid.toString(), "1")
    }

    private fun onUserInfoLoaded(userInfo: VelsanorUser.UserInfo) {
        uid = userInfo.uid
        // An empty photo wall leaves an empty view untouched, and swaps a shown list for the
        // empty placeholder.
        if (userInfo.photoWall.isNotEmpty() || mUserMultiMedia.isNotEmpty()) {
            setPreviewList(userInfo.photoWall.asList())
        }
    }

    fun initAlbumPreviewList() {
        mAlbumAdapter = AlbumAdapter()
        mAlbumAdapter?.setOnItemClickListener { adapter, view, i ->
            onAlbumItemClicked(adapter, view, i)
        }
        val spacing = ScreenUtils.dpToPx(6)
        profile_album_preview_list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        profile_album_preview_list.adapter = mAlbumAdapter
        profile_album_preview_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                when {
                    // Every item but the first gets a 6dp left offset, so four thumbnails have
                    // three gaps and no leading space.
                    position > 0 -> outRect.left = spacing
                    else -> Unit
                }
            }
        })
    }

    /**
     * Seven photos leave seven in mUserMultiMedia for the album screen but only four in the
     * adapter; an empty list hides the list and shows the placeholder.
     */
    fun setPreviewList(list: List<VelsanorUser.MultiMedia>?) {
        mUserMultiMedia.clear()
        mUserMultiMedia.addAll(list!!)
        if (list == null || list.isEmpty()) {
            profile_album_preview_list.setGone()
            profile_album_empty_wapper.setVisible()
        } else {
            profile_album_preview_list.setVisible()
            profile_album_empty_wapper.setGone()
            mAlbumAdapter?.setNewData(list.take(4))
        }
    }

    fun initView() {
        profile_album_preview_show_all.setOnClick {
            AlbumActivity.start(context, mUserMultiMedia)
            // Logs the view model's targetUid, not the uid field.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("14024", "2017", profileViewModel.targetUid.toString(), "2")
        }
        initAlbumPreviewList()

        // The placeholder opens the profile editor scrolled to the photo wall; this requires the
        // context to be an Activity.
        profile_album_empty_wapper.setOnClick {
            (context as Activity).run {
                ProfileEditActivity.start(context as Activity, scrollType = ProfileEditScrollType.PHOTO_WALL)
            }
        }
    }

    companion object {
        /**
         * Binds each item by hiding the cover view at every position and loading the standard URL
         * into the image view at 78dp square.
         */
        class AlbumAdapter : BaseQuickAdapter<VelsanorUser.MultiMedia, BaseViewHolder>(R.layout.profile_album_preview_item_layout) {
            override fun convert(helper: BaseViewHolder, data: VelsanorUser.MultiMedia) {
                if (helper.layoutPosition > 2) {
                    helper.setVisible(R.id.profile_album_preview_cover, false)
                } else {
                    helper.setVisible(R.id.profile_album_preview_cover, false)
                }
                GlideUtilsKt.loadImage(helper.getView<ImageView>(R.id.profile_album_preview_iv), data.standardUrl, ScreenUtils.dpToPx(78), ScreenUtils.dpToPx(78))
            }
        }
    }

}
