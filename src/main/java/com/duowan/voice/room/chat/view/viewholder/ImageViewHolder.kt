/*
 * Shows an image chat message. It hides the text view and parses the message into ImageData. If
 * parsing fails, the whole message is used as a remote URL with zero size. It sizes the photo view
 * from the aspect ratio and loads it at that size, passing remote URLs through formatOssUrl first.
 * A tap opens a detail dialog. A long press on another user's message shows a copy and report menu
 * above the item.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import auth.AccountUtil
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.ChatLongClickMenu
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.lorranex.meta.privacy.fix.ClipboardHelper
import log.Logger
import service.ServiceLocator
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.util.common.SizeUtils

/**
 * The constructor context is kept for showing the detail dialog.
 */
class ImageViewHolder(itemView: View, private val context: Context) : ExampleViewHolder(itemView, 11) {

    companion object {
        @JvmStatic
        fun onLongClick(info: ChatExtendInfo, cView: View, view: View): Boolean {
            if (info.uid == AccountUtil.getLoggedInUserId()) {
                Logger.info("ImageViewHolder", "setOnLongClickListener selfClick")
            } else {
                var popupWindow = ChatLongClickMenu(cView.context, true, object : ChatLongClickMenu.IClickCallBack {
                    override fun onCopy() {
                        val cm = cView.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val copyLink = ClipData.newPlainText("Message", info.message)
                        ClipboardHelper.setPrimaryClip(cm, copyLink)
                    }

                    override fun onReport() {
                        //传一个userId
                        val orderPunish = ServiceLocator.getService<IOrderPunish>(IOrderPunish::class.java)
                        orderPunish?.showPublicScreenReportDialog(cView.context, info.uid, ZeusSid.sid)
                    }

                    override fun onDelete() {}
                }, true)
                // Forces left-to-right so the menu layout is not mirrored in RTL locales, which
                // would change the measured content the offsets use.
                popupWindow.contentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                popupWindow.showMeasure()
                // The offsets use contentView.measuredWidth and measuredHeight, which are set only
                // after the content view is measured. x centers the menu over cView: a view 200 px
                // wide and a menu 120 px wide give 40. y is negative by the menu height plus the
                // view height plus 4dp, which moves the menu from below the anchor to 4dp above
                // its top.
                popupWindow.showAsDropDown(cView, (cView.width - popupWindow.contentView.measuredWidth) / 2, -(popupWindow.contentView.measuredHeight + cView.height + SizeUtils.dp2px(4f)), Gravity.CENTER)
            }

            return true
        }

        @Suppress("UNUSED_PARAMETER")
        fun showImageDetail(imageHolder: ImageViewHolder, imageData: ImageData, view: View) {
            ImageDetailDialog().also { dialog ->
                dialog.images = arrayListOf(ImageDetailData(imageData.url))
                dialog.checkPassed = true
            }.show(imageHolder.context)
        }

        /**
         * The context must be non-null: a null context reaches inflate and then fails at the !!
         * cast.
         */
        fun create(context: Context?): ImageViewHolder {
            val view = View.inflate(context, R.layout.layout_image_item, null)
            return ImageViewHolder(view, context!!)
        }
    }

    /**
     * Sizes the photo view in pixels and returns the [width, height] pair, truncated to Int.
     * Square images, including the 0x0 fallback, get 100dp on each side. Otherwise the longer side
     * becomes 140dp and the other side keeps the ratio. For example, if 140dp is 420 px, an
     * 800x400 image gives 420 by 420/800*400 = 210.
     */
    private fun resizeImageView(view: View, imageData: ImageData): IntArray {
        if (imageData.width == imageData.height) {
            ScreenUtils.dpToPx(100).also {
                RecyclerUtils.setViewSize(view, it, it)
                return intArrayOf(it, it)
            }
        } else if (imageData.width > imageData.height) {
            ScreenUtils.dpToPx(140).toFloat().let {
                val newHeight = it / imageData.width * imageData.height
                RecyclerUtils.setViewSizeF(view, it, newHeight)
                return intArrayOf(it.toInt(), newHeight.toInt())
            }
        } else {
            ScreenUtils.dpToPx(140).toFloat().let {
                val newWidth = it / imageData.height * imageData.width
                RecyclerUtils.setViewSizeF(view, newWidth, it)
                return intArrayOf(newWidth.toInt(), it.toInt())
            }
        }
    }

    fun bindImageData(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger.info("ImageViewHolder", "onBindChargerData() message: ${item.message}")
        bind(item)
        // Image items show only the photo, so the text view is hidden.
        holder.itemView.findViewById<MessageTextView>(R.id.tv_message).visibility = View.GONE
        val image = try {
            parse(item.message)
        } catch (e: Exception) {
            Logger.error("ImageViewHolder", "onBindChargerData() error: ${e.message}")
            ImageData(item.message, 0, 0, true)
        }

        val resizeResult = resizeImageView(holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo), image)
        val imageW = resizeResult[0]
        val imageH = resizeResult[1]
        Logger.info("ImageViewHolder", "image width: $imageW, height: $imageH")

        // Remote URLs are rewritten by formatOssUrl with the computed size. Local paths are loaded
        // as they are, at the same size.
        if (image.isRemote) {
            GlideUtilsKt.loadImageSimple(
                holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo),
                DateAndUrlUtils.formatOssUrl(image.url, imageW, imageH),
                imageW, imageH,
                3
            )
        } else {
            GlideUtilsKt.loadImageSimple(
                holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo),
                image.url,
                imageW, imageH,
                3
            )
        }

        holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo).setOnClickListener {
            showImageDetail(this, image, it)
        }
        // The long press is set on the whole item view, while a tap opens the detail only from the
        // photo.
        bindImageLongClick(holder.itemView, item)
    }

    /**
     * The item view serves both as the menu anchor and as the view passed to onLongClick.
     */
    private fun bindImageLongClick(view: View, info: ChatExtendInfo) {
        view.setOnLongClickListener {
            onLongClick(info, view, it)
        }
    }
}
