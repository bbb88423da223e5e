/*
 * Shows a recharge-retention guide dialog with one of three layouts, reports a show event and at
 * most one button choice, and then hands the decision back to the caller. The caller sets
 * `userInfo`, `paySource`, `sourceType` and the two callbacks before the view is created.
 * `onViewCreated` then calls `initView`, which reports the show event and fills either the
 * multi-avatar container (no user) or a single-user container. That single-user container is
 * either a banner-based style or a default style with a RecyclerView photo strip. Each button runs
 * its callback and then dismisses, and `onDestroy` releases both callbacks.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.glide.loadRoundedImage
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.FlavorDiffConfigUtils
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager
import com.dorvarex.velsanor.revenue.pay.config.ChargeRetainTips
import com.dorvarex.velsanor.revenue.pay.wallet.WalletActivity
import com.duowan.voice.videochat.api.IVideoChatService
import kotlin.math.min
import service.ServiceLocator

class WalletUserGuideDialog : BaseDialog() {
    /**
     * Run by the confirm buttons just before dismissal; set to null in onDestroy so the dialog
     * stops holding the caller's lambda.
     */
    var ensureCallback: (() -> Unit)? = null
    /**
     * Run by the refuse buttons before dismissal; in the two non-default layouts,
     * `startMatchmaking` runs after it.
     */
    var refuseCallback: (() -> Unit)? = null
    /**
     * Its `value` is the first field of both analytics events, with 0 sent when it is null.
     */
    var paySource: IPaySource? = null
    /**
     * Read once in `initView` to pick the layout: null gives the multi-avatar style, and non-null
     * gives a single-user style. It must be set before the view is created.
     */
    var userInfo: VelsanorUser.UserInfo? = null
    /**
     * Latches after the first `reportOnce` call, so double taps or a second button never send a
     * second choice event.
     */
    private var eventSent = false
    /**
     * Sent as the last field of both events; `reportOnce` reaches it through `this.` because its
     * own parameter has the same name.
     */
    var sourceType = 0

    companion object {
        private val TAG = "WalletUserGuideDialog"
        private val avatarCenterUrl = OssResources.walletUserGuideDialog_avatar_center
        private val avatarLeftUrl = OssResources.salletUserGuideDialog_avatar_left
        private val avatarRightUrl = OssResources.walletUserGuideDialog_avatar_right

        /**
         * Its cast to ImageView holds only because the adapter in `updatePhotowall` always creates
         * a bare ImageView as the item view.
         */
        class WalletUserGuidePhotoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView = itemView as ImageView
        }
    }

    /**
     * Reports style 2 for the no-user path and style 1 for the user path before building the
     * views, so the show event fires even if layout setup later fails.
     */
    fun initView(view: View) {
        if (userInfo == null) {
            reportGuideShow(2)
            performNoSpecificUserStyle(view)
        } else {
            reportGuideShow(1)
            performSpecificUserStyle(view)
        }
    }

    override fun onDestroy() {
        // Runs before super and before the callbacks are cleared, so the retain manager is told on
        // every destroy, including dismissal by back press.
        RechargeRetainManager.handleUserGuide()
        super.onDestroy()
        ensureCallback = null
        refuseCallback = null
    }

    override fun onStart() {
        super.onStart()
        // 透明背景
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log2.info(TAG, "onViewCreated")
        initView(view)
    }

    /**
     * The first argument is 1 from confirm buttons and 2 from refuse buttons. `choice` is 2 in the
     * multi-avatar layout and 1 in the banner layout. The default layout never calls this.
     */
    private fun reportOnce(sourceType: Int, choice: Int) {
        if (eventSent) return
        eventSent = true
        // "2" when the hosting context is the wallet screen itself, "1" otherwise; the same rule
        // is used in `reportGuideShow`.
        val hideWallet = if (context is WalletActivity) "2" else "1"
        val wellato = ServiceLocator.get(IWellato::class.java)
        wellato?.sendEvent(
            "13001",
            "2002",
            *arrayOf(
                "${paySource?.value ?: 0}",
                "${StatisticHelper.statusCode}",
                "${StatisticHelper.lastPageId}",
                "${StatisticHelper.getLinkStatusCode()}",
                "${StatisticHelper.foregroundState}",
                hideWallet,
                "$choice",
                "$sourceType",
                "${StatisticHelper.currentPageId}",
                "${this.sourceType}",
            )
        )
    }

    override fun getDialogTag() = TAG

    /**
     * Looks up a matchmaking scene with argument 3 and starts matchmaking in it, but only when the
     * current user's gender value is 1. Any missing service or scene silently skips the call.
     */
    private fun startMatchmaking() {
        val userService = ServiceLocator.get(IUserService::class.java)
        val isMale = userService?.getCurrentUserInfo()?.gender == 1
        if (isMale) {
            ServiceLocator.get(IVideoChatService::class.java)?.robotService()?.getMatchmakingScene(3)
                ?.let { ServiceLocator.get(IVideoChatService::class.java)?.robotService()?.doMatchmakingByScene(0, it.scene) }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.layout_wallet_user_guide_dialog, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used when no user is known: fills three avatars from fixed OSS resources and wires
     * refuse/confirm, reporting with a second argument of 2.
     */
    private fun performNoSpecificUserStyle(view: View) {
        view.findViewById<View>(R.id.multi_user_guide_container).setVisible()

        view.findViewById<View>(R.id.multi_user_guide_container).findViewById<AvatarView>(R.id.avatar_center).apply {
            this.updateAvatarUrl(avatarCenterUrl)
        }

        view.findViewById<View>(R.id.multi_user_guide_container).findViewById<AvatarView>(R.id.avatar_left).apply {
            this.updateAvatarUrl(avatarLeftUrl)
        }

        // 右边头像
        view.findViewById<View>(R.id.multi_user_guide_container).findViewById<AvatarView>(R.id.avatar_right).apply {
            this.updateAvatarUrl(avatarRightUrl)
        }

        // Order matters: the event is sent and the callback runs before matchmaking and dismissal,
        // while the fragment is still attached.
        view.findViewById<View>(R.id.multi_user_guide_container).findViewById<TypeCompatTextView>(R.id.wallet_multi_user_guide_refuse_btn).setOnClick {
            reportOnce(2, 2)
            refuseCallback?.invoke()
            startMatchmaking()
            dismissAllowingStateLoss()
        }

        // 确认按钮
        view.findViewById<View>(R.id.multi_user_guide_container).findViewById<TypeCompatTextView>(R.id.wallet_multi_user_guide_ensure_btn).setOnClick {
            reportOnce(1, 2)
            ensureCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    private fun performSpecificUserStyle(view: View) {
        // Only STYLE_1 uses the banner container and `reportOnce`; every other style value falls
        // through to the default container with its own event IDs.
        if (FlavorDiffConfigUtils.getChargeRetainDialogStyle2() == FlavorDiffConfigUtils.ChargeRetainDialogStyle.STYLE_1.style) {
            view.findViewById<View>(R.id.specific_user_guide_container).setVisible()

            val chargeRetainTips = AppConfigV2.getObject(AppConfigKey.CHARGE_RETAIN_TIPS, ChargeRetainTips::class.java)

            // If the config object is missing, both tip TextViews keep their layout text.
            chargeRetainTips?.let { tips ->
                // 有照片提示
                if ((!tips.withPhoto.isNullOrEmpty()).isTrueBoolean()) {
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TextView>(R.id.tv_guide_tip_with_photo)?.let {
                        // The non-empty check above guarantees index 0 exists; shuffling picks one
                        // tip at random each time the dialog is shown.
                        it.text = tips.withPhoto.shuffled()[0]
                    }
                }

                // 无照片提示
                if ((!tips.withoutPhoto.isNullOrEmpty()).isTrueBoolean()) {
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TextView>(R.id.tv_guide_tip_without_photo)?.let {
                        it.text = tips.withoutPhoto.shuffled()[0]
                    }
                }
            }

            // 展示用户信息
            userInfo?.let {
                view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.wallet_user_guide_nickname).apply {
                    this.text = it.nickName
                }

                // 年龄&性别
                updateSexAge(view, it.gender, it.age)

                // 国籍&国旗
                view.findViewById<View>(R.id.specific_user_guide_container).findViewById<FlagCompatTextView>(R.id.user_guide_country_flag).apply {
                    this.displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
                    this.countryCode(it.country)
                }

                // 头像
                view.findViewById<View>(R.id.specific_user_guide_container).findViewById<AvatarView>(R.id.wallet_user_guide_avatar).apply {
                    this.updateAvatarUrl(it.avatarUrl)
                }

                // With photos, the banner and "with photo" tip show and the placeholder indicator
                // hides; without photos, the reverse applies.
                if ((!it.photoWall.isNullOrEmpty()).isTrue()) {
                    // 照片墙
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<ImageView>(R.id.img_indicator)?.apply {
                        this.setGone()
                    }
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.tv_guide_tip_without_photo)?.apply {
                        this.setGone()
                    }
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.tv_guide_tip_with_photo)?.apply {
                        this.setVisible()
                    }
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<ConvenientBanner<String>>(R.id.banner_photo)?.apply {
                        this.setVisible()
                    }
                    // At most the first 3 photos go to the banner; for example, a wall of 5 gives
                    // 3 pages.
                    setupBanner(view, it.photoWall.take(3).toTypedArray())
                } else {
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<ImageView>(R.id.img_indicator)?.apply {
                        this.setVisible()
                    }
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.tv_guide_tip_without_photo)?.apply {
                        this.setVisible()
                    }
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.tv_guide_tip_with_photo)?.apply {
                        this.setGone()
                    }
                    view.findViewById<View>(R.id.specific_user_guide_container).findViewById<ConvenientBanner<String>>(R.id.banner_photo)?.apply {
                        this.setGone()
                    }
                }
            }

            // 拒绝按钮
            view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.wallet_specific_user_guide_refuse_btn).setOnClick {
                reportOnce(2, 1)
                refuseCallback?.invoke()
                startMatchmaking()
                dismissAllowingStateLoss()
            }

            // 确认按钮
            view.findViewById<View>(R.id.specific_user_guide_container).findViewById<TypeCompatTextView>(R.id.wallet_specific_user_guide_ensure_btn).setOnClick {
                reportOnce(1, 1)
                ensureCallback?.invoke()
                dismissAllowingStateLoss()
            }
        } else {
            // Default style: it sends event 52004/0003 directly with "1" for refuse and "0" for
            // confirm. It does not use `reportOnce` or `startMatchmaking`.
            view.findViewById<View>(R.id.default_specific_user_guide_container).setVisible()
            userInfo?.let {
                view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<TextView>(R.id.wallet_user_guide_title).apply {
                    this.text = it.nickName
                }
                view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<RoundCornerImageView>(R.id.wallet_user_guide_header).apply {
                    this.loadRoundedImage(it.avatarUrl)
                }

                // 年龄&性别
                view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<SexAgeView>(R.id.sex_age_view).apply {
                    this.updateData(it.gender, it.age.toString())
                }

                val userInfoPhotoWall = it.photoWall

                // Clamps to three items without overflowing; for example, a size of 2 gives
                // subList(0, 2), and a size of 0 gives an empty list, which hides the strip.
                updatePhotowall(view, userInfoPhotoWall.asList().subList(0, min(userInfoPhotoWall.size, 3)))
            }

            view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<TextView>(R.id.wallet_user_guide_refuse_btn).setOnClick {
                val wellato = ServiceLocator.get(IWellato::class.java)
                wellato?.sendEvent("52004", "0003", "1")
                refuseCallback?.invoke()
                dismissAllowingStateLoss()
            }

            view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<TextView>(R.id.wallet_user_guide_ensure_btn).setOnClick {
                val wellato = ServiceLocator.get(IWellato::class.java)
                wellato?.sendEvent("52004", "0003", "0")
                ensureCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Turns each photo into a 275dp-square OSS URL and feeds the list to the banner. Entries whose
     * formatted URL is null are dropped, so the page count can be smaller than the input.
     */
    private fun setupBanner(view: View, photoWall: Array<VelsanorUser.MultiMedia>) {
        val urls = ArrayList<String>()
        photoWall.forEach { mediaUrl ->
            DateAndUrlUtils.formatOssUrl(mediaUrl.standardUrl, ScreenUtils.dpToPx(275), ScreenUtils.dpToPx(275))?.let { urls.add(it) }
        }
        val pointNormal = R.drawable.bg_member_subscribe_indicator_un_sel
        val pointSelect = R.drawable.bg_member_subscribe_indicator_sel
        (view.findViewById<View>(R.id.specific_user_guide_container).findViewById<ConvenientBanner<String>>(R.id.banner_photo) as? ConvenientBanner<String>)?.apply {
            setPages({ BannerImageHolder2() }, urls)
                    .startTurning(5000)
                    .setPageIndicator(intArrayOf(pointNormal, pointSelect), dpToPx(4))
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            // A single page stops turning and disables looping so it does not scroll onto itself.
            // Two or more pages lift the indicator 10dp. With zero pages, neither adjustment is
            // made.
            if (urls.size == 1) {
                stopTurning()
                setCanLoop(false)
            } else if (urls.size > 1) {
                setPageIndicatorMarginBottom(ScreenUtils.dpToPx(10))
            }
        }
    }

    /**
     * The banner's factory lambda makes a new holder per page, so each holder keeps the one view
     * it created in `createView` and loads into it in `updateUI`.
     */
    class BannerImageHolder2 : Holder<String> {
        var imageView: RoundCornerImageView? = null
        override fun createView(context: Context?): View? {
            // Throws if the banner passes a null context.
            imageView = RoundCornerImageView(context!!)
            val width = dpToPx(275)
            val height = dpToPx(275)
            imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView?.layoutParams = ViewGroup.LayoutParams(width, height)
            imageView?.setRoundCornerRadius(dpToPx(16))
            return imageView
        }

        override fun updateUI(context: Context?, position: Int, data: String?) {
            imageView.loadImage(data, dpToPx(275), dpToPx(275))
        }
    }

    /**
     * Fills the default layout's horizontal photo strip. An empty list hides the RecyclerView and
     * returns before any layout manager or adapter is attached.
     */
    private fun updatePhotowall(view: View, data: List<VelsanorUser.MultiMedia>) {
        Log2.info(TAG, "updatePhotowall with data = ${data.size}")
        if (data.isEmpty()) {
            view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<RecyclerView>(R.id.user_guide_photo_wall).visibility = View.GONE
            return
        }
        view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<RecyclerView>(R.id.user_guide_photo_wall).visibility = View.VISIBLE
        view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<RecyclerView>(R.id.user_guide_photo_wall).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        val urls = ArrayList<String>()
        // This pixel size sets both item layout params and image load size; it is also passed
        // through `ScreenUtils.dpToPx` again for the OSS URL request.
        val itemSize = ScreenUtils.dpToPx(84)
        data.forEach { mediaUrl ->
            DateAndUrlUtils.formatOssUrl(mediaUrl.standardUrl, ScreenUtils.dpToPx(itemSize), ScreenUtils.dpToPx(itemSize))?.let { urls.add(it) }
        }

        // The anonymous adapter captures `urls` and `itemSize`; each item is a square ImageView of
        // `itemSize` pixels.
        view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<RecyclerView>(R.id.user_guide_photo_wall).adapter = object : RecyclerView.Adapter<WalletUserGuidePhotoItemHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletUserGuidePhotoItemHolder {
                val imageView = ImageView(parent.context)
                val layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
                imageView.layoutParams = layoutParams
                return WalletUserGuidePhotoItemHolder(imageView)
            }

            override fun getItemCount() = urls.size

            override fun onBindViewHolder(holder: WalletUserGuidePhotoItemHolder, position: Int) {
                holder.imageView.loadImageSimple(urls[position], itemSize, itemSize)
            }
        }

        view.findViewById<View>(R.id.default_specific_user_guide_container).findViewById<RecyclerView>(R.id.user_guide_photo_wall).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Only the middle item gets 8dp on each side. With the three-item cap, this gives
                // an 8dp gap between items 0–1 and 1–2 and no outer padding.
                if (position == 1) {
                    outRect.left = ScreenUtils.dpToPx(8)
                    outRect.right = ScreenUtils.dpToPx(8)
                }
            }
        })
    }

    /**
     * Searches the whole dialog view, not a container. The age becomes the text, and gender 0
     * picks the female icon and background; any other value, including unknown ones, picks the
     * male pair.
     */
    private fun updateSexAge(view: View, gender: Int, age: Int) {
        view.findViewById<TypeCompatTextView>(R.id.user_guide_sex_age).apply {
            this.text = age.toString()
        }
        if (gender == 0) {
            // 女
            view.findViewById<TypeCompatTextView>(R.id.user_guide_sex_age).apply {
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
                this.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
            }
        } else {
            // 男
            view.findViewById<TypeCompatTextView>(R.id.user_guide_sex_age).apply {
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
                this.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
            }
        }
    }

    /**
     * `style` is 1 when a user is shown and 2 otherwise. `photoType` stays "1" for style 2. For
     * style 1 it is "2" unless the `isTrue` check on the empty/null photo-wall test reports no
     * photos.
     */
    private fun reportGuideShow(style: Int) {
        var photoType = "1"
        if (style == 1) {
            photoType = if (!userInfo?.photoWall.isNullOrEmpty().isTrue()) {
                "2"
            } else {
                "1"
            }
        }
        // Both events share the same leading context fields, so analytics can join the show event
        // with the later choice event.
        val hideWallet = if (context is WalletActivity) "2" else "1"
        val wellato = ServiceLocator.get(IWellato::class.java)
        wellato?.sendEvent(
            "13001",
            "1001",
            *arrayOf(
                "${paySource?.value ?: 0}",
                "${StatisticHelper.statusCode}",
                "${StatisticHelper.lastPageId}",
                "${StatisticHelper.getLinkStatusCode()}",
                "${StatisticHelper.foregroundState}",
                hideWallet,
                "$style",
                "${StatisticHelper.currentPageId}",
                photoType,
                "${this.sourceType}",
            )
        )
    }
}
