/*
 * Shows a 300dp-wide dialog that invites the user to publish a dynamic post built from their
 * video, photos, profile information or emotion words, depending on the guide type. DialogBuilder
 * copies its values into the dialog's fields before it is shown. onViewCreated calls initView,
 * which inflates the content for that type into a shared container and wires the send and close
 * buttons. Pressing send builds a PublishData from the same fields, with profile and emotion posts
 * using a saved snapshot of the rendered view, reports an event and hands the data to
 * DynamicPublishService, whose result is posted back to the view. A per-user preference records
 * when the dialog was last shown.
 */
package com.dorvarex.velsanor.dynamic.dialogs

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import app.auth.AccountManager
import app.vip2.BasisInfo
import log.Logger
import service.ServiceLocator
import snapshot.SnapshotHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description : 动态引导Dialog
 */

class DynamicGuideDialog : BaseDialog() {

    /**
     * Used both as the log tag and as the value returned by getDialogTag.
     */
    private val tag = "DynamicGuideDialog"

    /**
     * Set by DialogBuilder. It selects the content layout, the event ids, the publish payload and
     * the preference key, so all four stay consistent for one dialog.
     */
    private var guideType: GuideType = GuideType.VIDEO

    private var videoUrl = ""

    private var coverUrl = ""

    /**
     * Every URL here is published, but buildPictures limits the on-screen list to four entries.
     */
    private var photoUrls: List<String> = listOf()

    private var emotionWords = ""

    /**
     * Rows shown in the three-column profile grid. They only matter for the PROFILE type.
     */
    private var contents = listOf<BasisInfo>()

    private fun initView(view: View) {
        // Any type outside the four handled here leaves the content container empty. For such a
        // type, the send button only shows the toast, because buildPublishData returns null.
        guideType.let { type ->
            when (type) {
                GuideType.PHOTO -> bindPhotoGuide(view)
                GuideType.PROFILE -> bindProfileGuide(view)
                GuideType.EMOTION -> bindEmotionGuide(view)
                GuideType.VIDEO -> bindVideoGuide(view)
                else -> {
                }
            }
        }
        view.findViewById<TypeCompatTextView>(R.id.one_key_send_dynamic)
                .setOnClickWithNetworkCheck {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_publishing_tips)
                    // buildPublishData shows the loading dialog itself for every handled type. A
                    // null result skips reporting and publishing, so no loading dialog is left
                    // open.
                    buildPublishData()?.let { publish ->
                        reportPublishEvent()
                        publish.source = DynamicPublishService.SOURCE.GUIDE
                        // The callback can arrive after the dialog has been closed. Posting
                        // through this.view skips it once the view is gone, and the isAdded check
                        // keeps requireContext from throwing on a detached fragment.
                        DynamicPublishService.execute(publish) { suc ->
                            this.view?.post {
                                if (!isAdded) {
                                    Logger.info(tag, "publishSuc isAdded false")
                                    return@post
                                }
                                // The loading dialog is closed on both outcomes. Only success
                                // dismisses the guide; a failure leaves it open so send can be
                                // pressed again.
                                LoadingDialogUtils.dismissLoadingDialog2(requireContext())
                                if (suc) {
                                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_publish_suc)
                                    dismissAllowingStateLoss()
                                } else {
                                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_publish_failed)
                                }
                                // Snapshots are refreshed after every publish result, whether it
                                // succeeded or failed.
                                GlobalScope.launch(Dispatchers.Main) {
                                    SnapshotHelper.refreshSnapshots()
                                }
                            }
                        }
                    }
                }

        view.findViewById<ImageView>(R.id.dynamic_guide_dialog_close).setOnClick {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen, title-less style is narrowed to a fixed width in onStart.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Logger.info(tag, "onCreateView")
        // Because the show event is sent here, it fires each time the view is created, before the
        // layout is inflated.
        reportShowEvent()
        return inflater.inflate(R.layout.dynamic_guide_dialog_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes a loading dialog that is still showing if the view is torn down while a publish
        // is in flight.
        LoadingDialogUtils.dismissLoadingDialog2(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Sets a 300dp width and wrap-content height. Back presses and outside touches are
        // ignored, so only the close button or a successful publish dismisses the dialog.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        saveShowTime()
    }

    private fun saveShowTime() {
        // buildGuideKey returns an empty string for PROFILE and any other unlisted type, so no
        // show time is stored for those. Otherwise the current wall-clock milliseconds are saved
        // under the per-user key.
        if (!TextUtils.isEmpty(GuideKeys.buildGuideKey(guideType))) {
            PreferenceHelper.getInstance().putLong(GuideKeys.buildGuideKey(guideType), System.currentTimeMillis())
        }
    }

    private fun bindProfileGuide(view: View) {
        view.findViewById<TypeCompatTextView>(R.id.guide_title)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_profile_to_dynamic_title))
        view.findViewById<TypeCompatTextView>(R.id.guide_content_text)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_profile_to_dynamic_content))
        val container = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        // With attachToRoot set to true, inflate returns the container, so the RecyclerView is
        // looked up inside the newly attached profile layout.
        val rv = LayoutInflater.from(requireContext())
                .inflate(R.layout.dynamic_guide_dialog_profile, container, true)
                .findViewById<RecyclerView>(R.id.dynamic_profile_guide_item_list)

        val spacing = ScreenUtils.dpToPx(8)
        // Every item gets an 8dp left offset. Positions 0 to 2 get no top offset; from position 3
        // onward each item also gets 8dp on top. For example, position 4 gets left 8dp and top
        // 8dp.
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, pos: Int, parent: RecyclerView) {
                Logger.info(tag, "getItemOffsets pos $pos.")
                outRect.left = spacing
                if (pos > 2) {
                    outRect.top = spacing
                }
            }
        })

        // Three spans laid out vertically, matching the pos > 2 rule in the decoration above.
        rv.layoutManager = StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL)

        rv.adapter = object : BaseQuickAdapter<BasisInfo, BaseViewHolder>(
                R.layout.dynamic_guide_profile_list_item) {
            override fun convert(helper: BaseViewHolder, item: BasisInfo) {
                // item.item.title is a string resource id, resolved through AppContextHolder.
                helper.setText(R.id.dynamic_guide_profile_list_item_title,
                        AppContextHolder.getString(item.item.title))
                val content = helper.getView<TypeCompatTextView>(R.id.dynamic_guide_profile_list_item_content).apply {
                    text = item.info
                }
                when (item.item) {
                    // INCOME and CAR_PURCHASE values use 10dp text, and all other items use 13dp.
                    // dpToPx already yields pixels, which is why COMPLEX_UNIT_PX is passed.
                    BasicInfoItem.INCOME,
                    BasicInfoItem.CAR_PURCHASE -> content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ScreenUtils.dpToPx(10).toFloat())
                    else -> content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ScreenUtils.dpToPx(13).toFloat())
                }
                // Lay the item out right away so it can be captured as a snapshot
                helper.itemView.apply {
                            // The current item width is used as an exact spec and the height as
                            // unspecified, so measuredHeight becomes the content height used by
                            // layout below.
                            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                            layout(0, 0, measuredWidth, helper.itemView.measuredHeight)
                            isDrawingCacheEnabled = true
                            buildDrawingCache()
                        }

            }

        }.apply {
            // The profile rows passed to the builder become the adapter's data.
            setNewData(contents)
        }
    }

    private fun bindVideoGuide(view: View) {
        view.findViewById<TypeCompatTextView>(R.id.guide_title)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_video_to_dynamic_title))
        view.findViewById<TypeCompatTextView>(R.id.guide_content_text)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_video_to_dynamic_content))
        val container = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dynamic_guide_dialog_video_content,
                container, true)
        // The video itself is not played here; only its cover image is loaded.
        contentView.findViewById<ImageView>(R.id.video_cover).loadImage(coverUrl)
    }

    private fun bindPhotoGuide(view: View) {
        view.findViewById<TypeCompatTextView>(R.id.guide_title)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_photo_to_dynamic_title))
        view.findViewById<TypeCompatTextView>(R.id.guide_content_text)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_photo_to_dynamic_content))
        val container = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        val rv = LayoutInflater.from(requireContext()).inflate(R.layout.dynamic_guide_dialog_photo,
                container, true).findViewById<RecyclerView>(R.id.dynamic_guide_photo_list)
        // Thumbnails run horizontally in a single row.
        rv.layoutManager = LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = DynamicPicturesAdapter().apply {
            // buildPictures trims the list to at most four thumbnails before the adapter sees it.
            setNewData(buildPictures(photoUrls))
        }
        // Inside with, this@with is the 10dp spacing in pixels used by the decoration.
        with(ScreenUtils.dpToPx(10)) {
            rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, pos: Int, parent: RecyclerView) {
                    if (pos > 0) {
                        // The indexed assignment calls Rect.set(left, top, right, bottom). Every
                        // picture after the first gets a 10dp left gap, and the first stays flush.
                        outRect[this@with, 0, 0] = 0
                    }
                }
            })
        }
    }

    private fun bindEmotionGuide(view: View) {
        view.findViewById<TypeCompatTextView>(R.id.guide_title)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_emotion_to_dynamic_title))
        view.findViewById<TypeCompatTextView>(R.id.guide_content_text)
                .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.sync_emotion_to_dynamic_content))
        val container = view.findViewById<FrameLayout>(R.id.dynamic_guide_content_container)
        // The emotion words go into the emotion layout, whose root buildPublishData later saves as
        // a snapshot.
        LayoutInflater.from(requireContext()).inflate(R.layout.dynamic_guide_dialog_emotion,
                container, true).findViewById<TypeCompatTextView>(R.id.dynamic_guide_emotion_words).setText(emotionWords)
    }

    private fun reportPublishEvent() {
        // Uses the same per-type ids as reportShowEvent. Only the second argument passed to
        // sendEvent differs between the show and publish events.
        val eventId = when (guideType) {
            GuideType.PHOTO -> "59001"
            GuideType.PROFILE -> "59002"
            GuideType.EMOTION -> "59003"
            GuideType.VIDEO -> "59004"
            else -> ""
        }
        if (!TextUtils.isEmpty(eventId)) {
            // If ServiceLocator returns no IWellato service, the event is silently not sent.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(eventId,
                    "0002")
        }
    }

    private fun buildPictures(photoUrls: List<String>): List<DynamicPicturesAdapter.PictureModels.PictureItem> = mutableListOf<DynamicPicturesAdapter.PictureModels.PictureItem>().apply {
        for (i in photoUrls.indices) {
            val url = photoUrls[i]
            val picture = DynamicPicturesAdapter.PictureModels.PictureItem().apply {
                this.url = url
            }
            // Only the first four pictures are shown; the fourth carries the remaining count
            if (i == 3) {
                // count is the number of URLs from index 3 on, including this one. Six URLs give 6
                // - 3 = 3, and exactly four give 1, which still shows the counter because convert
                // shows it for any count above 0. With three or fewer URLs, no item gets a count.
                picture.count = photoUrls.size - i
                add(picture)
                break
            }
            add(picture)
        }
    }

    private fun reportShowEvent() {
        val eventId = when (guideType) {
            GuideType.PHOTO -> "59001"
            GuideType.PROFILE -> "59002"
            GuideType.EMOTION -> "59003"
            GuideType.VIDEO -> "59004"
            else -> ""
        }
        if (!TextUtils.isEmpty(eventId)) {
            // The show event is reported with the same id mapping as reportPublishEvent.
            ServiceLocator.getService(IWellato::class.java)?.
            sendEvent(eventId, "0001")
        }
    }

    /**
     * For each handled type, the loading dialog is shown before the payload is built, and
     * PublishData takes the text, a picture list and a video list. PHOTO sends all photo URLs as
     * type-1 items. VIDEO sends one type-2 item with the cover and an empty picture list. PROFILE
     * and EMOTION save a snapshot of their root view and pass its measured size, so they rely on
     * that view having been measured and laid out on screen first.
     */
    private fun buildPublishData(): DynamicPublishService.PublishData? {
        return when (guideType) {
            GuideType.PHOTO -> {
                LoadingDialogUtils.showLoadingDialog2(requireContext())
                val content = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_photo_guide_publish_content)
                // Every URL is mapped, including those beyond the four thumbnails shown in the
                // list.
                val items = photoUrls.map {
                    DynamicPublishService.ItemData(type = 1, path = it)
                }.toMutableList()
                val publishSource = emptyList<DynamicPublishService.ItemData>()
                DynamicPublishService.PublishData(content, items, publishSource)
            }
            GuideType.PROFILE -> {
                LoadingDialogUtils.showLoadingDialog2(requireContext())
                DynamicPublishService.PublishData(AppContextHolder
                        .getString(com.dorvarex.velsanor.framework.R.string.dynamic_profile_guide_publish_content),
                        arrayListOf(DynamicPublishService.ItemData(
                                type = 1,
                                localPath = SnapshotHelper.saveSnapshot(requireView()
                                        .findViewById<ConstraintLayout>(R.id.dynamic_guide_profile_item_root),
                                        SnapshotHelper.profileFileName()),
                                width = requireView()
                                        .findViewById<ConstraintLayout>(R.id.dynamic_guide_profile_item_root).measuredWidth,
                                height = requireView()
                                        .findViewById<ConstraintLayout>(R.id.dynamic_guide_profile_item_root).measuredHeight
                        )),
                        listOf()
                )
            }
            GuideType.EMOTION -> {
                LoadingDialogUtils.showLoadingDialog2(requireContext())
                DynamicPublishService.PublishData(AppContextHolder
                        .getString(com.dorvarex.velsanor.framework.R.string.dynamic_emotion_guide_publish_content),
                        arrayListOf(DynamicPublishService.ItemData(
                                type = 1,
                                localPath = SnapshotHelper.saveSnapshot(requireView()
                                        .findViewById<ConstraintLayout>(R.id.dynamic_guide_emotion_root),
                                        SnapshotHelper.emotionFileName()),
                                width = requireView()
                                        .findViewById<ConstraintLayout>(R.id.dynamic_guide_emotion_root).measuredWidth,
                                height = requireView()
                                        .findViewById<ConstraintLayout>(R.id.dynamic_guide_emotion_root).measuredHeight
                                )
                        ),
                        listOf()
                )
            }
            GuideType.VIDEO -> {
                LoadingDialogUtils.showLoadingDialog2(requireContext())
                val content = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_video_guide_publish_content)
                // The video goes in the third argument, with the picture list left empty, the
                // reverse of the PHOTO case.
                val videoSource = arrayListOf(DynamicPublishService.ItemData(
                        type = 2,
                        path = videoUrl,
                        cover = coverUrl,
                ))
                DynamicPublishService.PublishData(content, listOf(), videoSource)
            }
            else -> null
        }
    }

    private fun releaseResources() {
    }

    override fun getDialogTag() = tag

    /**
     * Holds the per-user preference keys and the builder. It is named GuideKeys and used by that
     * name in saveShowTime.
     */
    companion object GuideKeys {
        private const val videoKey = "key_dynamic_guide_video"
        private const val photoKey = "key_dynamic_guide_photo"
        private const val emotionKey = "key_dynamic_guide_emotion"

        /**
         * The key is a type prefix, an underscore and the logged-in user's id, so each account has
         * its own last-shown time; a user id of 42 with VIDEO gives key_dynamic_guide_video_42.
         * PROFILE and any other type return an empty string, which callers treat as no key.
         */
        fun buildGuideKey(guideType: GuideType): String {
            var key = ""
            when (guideType) {
                GuideType.VIDEO -> key = "${videoKey}_${AccountManager.getLoggedInUserId()}"
                GuideType.PHOTO -> key = "${photoKey}_${AccountManager.getLoggedInUserId()}"
                GuideType.EMOTION -> key = "${emotionKey}_${AccountManager.getLoggedInUserId()}"
                else -> {}
            }
            return key
        }

        /**
         * Each setter returns the builder for chaining. Unset values keep their defaults: the
         * VIDEO type, empty strings and empty lists.
         */
        class DialogBuilder {
            private var type: GuideType = GuideType.VIDEO

            fun setType(type: GuideType): DialogBuilder {
                this.type = type
                return this
            }

            private var videoUrl = ""


            fun setVideoUrl(url: String): DialogBuilder {
                this.videoUrl = url
                return this
            }

            private var coverUrl = ""

            fun setCoverUrl(url: String): DialogBuilder {
                this.coverUrl = url
                return this
            }

            private var photoUrls: List<String> = listOf()

            fun setPhotoUrls(urls: List<String>): DialogBuilder {
                this.photoUrls = urls
                return this
            }

            private var emotionWords = ""

            fun setEmotionWords(word: String): DialogBuilder {
                this.emotionWords = word
                return this
            }

            private var contents = listOf<BasisInfo>()

            fun setContents(contents: List<BasisInfo>): DialogBuilder {
                this.contents = contents
                return this
            }

            /**
             * Creates a new dialog and assigns the collected values straight to its private fields
             * inside apply, before the dialog is shown.
             */
            fun build(): DynamicGuideDialog {
                return DynamicGuideDialog().apply {
                    guideType = type
                    photoUrls = this@DialogBuilder.photoUrls
                    guideType = type
                    emotionWords = this@DialogBuilder.emotionWords
                    contents = this@DialogBuilder.contents
                    videoUrl = this@DialogBuilder.videoUrl
                    coverUrl = this@DialogBuilder.coverUrl
                }
            }
        }
    }

    /**
     * Binds each thumbnail by loading its URL and shows the overflow counter only when the item
     * carries a positive count.
     */
    class DynamicPicturesAdapter : BaseQuickAdapter<DynamicPicturesAdapter.PictureModels.PictureItem, BaseViewHolder>(R.layout.dynamic_guide_picture_item) {

        override fun convert(helper: BaseViewHolder, bean: PictureModels.PictureItem) {
            val avatarView = helper.getView<ImageView>(R.id.dynamic_guide_picture)
            val counterView = helper.getView<TypeCompatTextView>(R.id.dynamic_guide_picture_count)
            avatarView.loadImage(bean.url)
            if (bean.count > 0) {
                counterView.apply {
                    visibility = View.VISIBLE
                    // The count is passed as a string argument to the ellipsis format resource.
                    text = context.getString(com.dorvarex.velsanor.framework.R.string.ellipsis, bean.count.toString())
                }
            } else {
                counterView.visibility = View.GONE
            }
        }

        companion object PictureModels {

            /**
             * A count of 0 means no counter is displayed. Only the fourth item built by
             * buildPictures can get a nonzero count.
             */
            class PictureItem {
                var count: Int = 0
                var url = ""
            }

        }
    }


}
