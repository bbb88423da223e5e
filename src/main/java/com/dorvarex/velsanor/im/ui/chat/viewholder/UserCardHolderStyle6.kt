/*
 * Binds the alternate user-card chat row. This row adds a horizontal strip of up to three
 * photo-wall images and, for users with no photos, an animated button that starts a video chat.
 * Each bind builds a fresh photo adapter and layout manager for the strip, sizes the photo frame
 * from the photo count, and then uses that frame width to cap the nickname, so the width must be
 * set first. Rows with no user collapse to zero height. The SVGA animation is loaded once per view
 * and reused while its cached entity matches the asset name.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.RecyclerViewSvgaImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.spToPx
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import service.AxisService

class UserCardHolderStyle6 : SimpleItemHolder<MsgWithUser>() {
    override fun bindItem2(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // Recycled rows must undo a previous collapse, so the user branch restores wrap-content
        // height and visibility.
        if (data.user == null) {
            RecyclerUtils.setHeight(helper.itemView, 0)
            helper.itemView.setGone()
            return
        } else {
            RecyclerUtils.setHeight(helper.itemView, ViewGroup.LayoutParams.WRAP_CONTENT)
            helper.itemView.setVisible()
        }
        data.user?.let { user ->
            val mRvPhoto = helper.getView<RecyclerView>(R.id.rv_photo)
            // A new adapter and layout manager are attached on every bind, so neither the photo
            // list nor the scroll position carries over from the row's previous user.
            val photoAdapter = UserPhotoAdapter(mRvPhoto.context)
            mRvPhoto.layoutManager = LinearLayoutManagerWrapper(mRvPhoto.context, RecyclerView.HORIZONTAL, false)
            (mRvPhoto.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mRvPhoto.adapter = photoAdapter

            val stringBuilder = StringBuilder()
            // Parts are appended with a trailing " · ". Age 25 and a city give "A · C · " through
            // the age and hometown formats, and the cut below removes the final separator.
            if (user.age > 0) {
                stringBuilder.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.age_format, user.age.toString()) + " · ")
            }
            if (!user.city.isBlank()) {
                stringBuilder.append(getStringWithArgs(com.dorvarex.velsanor.framework.R.string.hometown_format, user.city.toString()) + " · ")
            }
            val end = stringBuilder.lastIndexOf(" · ")
            helper.setText(
                    R.id.tv_info,
                    if (end > -1) stringBuilder.substring(0, end) else stringBuilder
            )


            val photoLayout = helper.getView<View>(R.id.fl_photo)
            // A null photo wall counts as zero photos.
            val size = if (user.photoWall == null) {
                0
            } else {
                user.photoWall.let {
                    it.orEmpty().size
                }
            }
            photoLayout.layoutParams = photoLayout.layoutParams.apply {
                // Frame width follows the photo count: 0 or 1 photos give 93sp, 2 give 104sp, and
                // 3 or more give 156sp.
                width = when (size) {
                    0, 1 -> {
                        93.spToPx()
                    }
                    2 -> {
                        104.spToPx()
                    }
                    else -> {
                        156.spToPx()
                    }
                }
            }
            mRvPhoto.visibility = if (user.photoWall.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Only the first three photos are shown. subList returns a view over the user's list,
            // not a copy.
            if (size > 3) {
                photoAdapter.setData(user.photoWall?.subList(0, 3))
            } else {
                photoAdapter.setData(user.photoWall)
            }


            photoAdapter.setOnItemClickListener { view, _ ->
                val service = AxisService.serviceLookup.getService(IUserService::class.java)
                service?.toProfile(user.uid, null, "3")
            }


            // The video button appears only when the photo wall is null or empty. Otherwise it is
            // hidden and its animation stopped, so a recycled row does not keep animating.
            if ((user.photoWall?.size ?: 0) <= 0) {
                helper.setViewVisible(R.id.user_card_play_video)
                val goVideo = helper.getView<RecyclerViewSvgaImageView>(R.id.user_card_play_video)
                playGoVideoSvga(goVideo, user.uid, user.gender)
            } else {
                helper.setViewGone(R.id.user_card_play_video)
                val goVideo = helper.getView<RecyclerViewSvgaImageView>(R.id.user_card_play_video)
                goVideo?.stopAnimation()
            }


            // Read after the width was set above, so the nickname cap uses the photo-count width.
            // For example, with two photos the nickname may use the screen width minus 60sp minus
            // 104sp.
            val photoLayoutWidth = photoLayout.layoutParams.width
            //设置昵称
            helper.getView<TextView>(R.id.tv_nickname).let {
                it.text = user.nickname
                it.maxWidth = ScreenUtils.getWidthPixels() - 60.spToPx() - photoLayoutWidth
            }
            helper.getView<UserCardPriceTipsView>(R.id.tips_view)?.updateData(user.uid,
                user.price)

        }
    }

    override fun layoutId(): Int {
        return R.layout.im_row_user_card_style6
    }

    override fun itemType(): Int {
        return MsgType.USERCARD.ordinal
    }



    class UserPhotoAdapter(context: Context?) : BaseRecycleAdapter<String>(context) {
        /**
         * Same photo row as the one nested in UserCardHolder. The inflated root must be a
         * RoundCornerImageView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.im_row_user_card_photo_item, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val photoView = itemView as RoundCornerImageView
            override fun bind(position: Int) {
                data[position]?.let {
                    GlideUtilsKt.loadAvatar(photoView, it)
                }
            }
        }
    }

    companion object {
        /**
         * Name of the SVGA asset, also used to decide whether a view's cached animation needs
         * replacing.
         */
        private val goVideoAssetName: String = "im_profile_card_go_video.svga"
    }


    /**
     * Sets up the video button animation and loads it when needed. The click handler is replaced
     * on every call, so it always targets the uid and gender of the current bind.
     */
    fun playGoVideoSvga(goVideo: RecyclerViewSvgaImageView, targetUid: Long, targetGender: Int) {
        // Autoplay on attach, together with keeping frames after detach, lets the animation resume
        // without a reload when a recycled row scrolls back in.
        goVideo.isAutoPlayWhenAttach2Window = true
        goVideo.setClearsAfterDetached(false)

        goVideo.setOnClick {
            Log2.info("UserCardHolder", "start1v1WithUid isVideoChat")
            // Starts a one-to-one video chat marked as an IM invite. It then sends an event
            // carrying the current user's gender (or an empty string when that is unknown), the
            // target's gender and the target's uid.
            AxisService.serviceLookup.getService(IVideoChatService::class.java)?.startVideoChat(targetUid, VideoChatFrom.INVITE_FROM_IM, BusinessType.VIDEO_1V1)
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20603",
                    "0036",
                    AxisService.serviceLookup.getService(IUserService::class.java)
                        ?.getCurrentUserInfo()?.gender?.toString()
                            ?: "",
                    targetGender.toString(), targetUid.toString())
        }

        // Loads only when the view has no cached entity or reports that its cache should be
        // replaced for this asset. On success it records the asset name and entity for later
        // binds.
        if (goVideo.cacheEntity == null || goVideo.shouldReplaceCacheEntity(goVideoAssetName)) {
            SvgaUtil.loadSvga(goVideo, goVideoAssetName,
                    successBlock = { entity ->
                        goVideo.assetName = goVideoAssetName
                        goVideo.cacheEntity = entity
                    })
        }
    }
}
