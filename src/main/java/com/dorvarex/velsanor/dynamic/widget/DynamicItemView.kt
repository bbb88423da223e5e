/*
 * Binds one DynamicShowInfo post into a card. The card's layout is inflated once in init.
 * updateDynamicData then fills in the author header, the gender and age badge, the text, the photo
 * grid, the video preview, the like and comment counters, and the official and top tags. The photo
 * and video steps size their views before applyConstraintStyle runs, which rewires the card for
 * the style that FlavorDiffConfigUtils reports. Taps on a photo or on the video open
 * DynamicBigViewActivity, but only when the view's context is an Activity. fillPicInfos changes
 * the DynamicInfo passed in: it fills in legacy picture URLs and default sizes, so the caller's
 * object is altered.
 */
package com.dorvarex.velsanor.dynamic.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.dynamic.FlavorDiffConfigUtils
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.detail.CommentConverter
import com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity
import com.dorvarex.velsanor.dynamic.detail.bigview.DynamicBigViewActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.HeightEqualWidthRoundCornerImageView
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.im.IIMChatService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.PicInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.VideoInfo
import org.json.JSONObject
import app.auth.AccountManager
import imaging.ImageSizeUtil
import app.log2.Log2
import service.ServiceLocator

class DynamicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The companion is initialised once, when the class is first used. DEF_NEW_USER_TIME reads
     * availableTimeForTagShow in seconds at that moment and falls back to a default
     * CurrentNewUserConfig when the config is missing. Multiplying by 1000 gives milliseconds,
     * e.g. 86400 becomes 86,400,000, and the value stays fixed for the rest of the process.
     */
    companion object {
        private const val TAG = "DynamicItemView"
        /**
         * Pictures per photo-wall row. Tap positions are computed as row * MAX_COLUMN_COUNT +
         * column, while the padding loop in setupUserPhotoWall uses the literal 3, so both places
         * must change together.
         */
        private const val MAX_COLUMN_COUNT = 3
        /** 默认标识新人的时间，单位：毫秒 */
        private val DEF_NEW_USER_TIME : Long = (AppConfigV2.getObject(
            AppConfigKey.NEW_USER_AVAILABLE_TIME,
            CurrentNewUserConfig::class.java
        ) ?: CurrentNewUserConfig()).availableTimeForTagShow * 1000L
    }

    /**
     * Gender badge drawables are loaded once per view and reused on every bind instead of being
     * fetched from resources each time.
     */
    private val mUserMaleBg: Drawable
    private val mUserFemaleBg: Drawable
    private val mUserFemaleIcon: Drawable
    private val mUserMaleIcon: Drawable

    /**
     * The layout is inflated with this view as root and attached, so every findViewById below
     * finds the inflated children directly on this view. The !! on each drawable makes a missing
     * resource fail at construction, not during a bind.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_layout_dynamic_flow_item_inner, this)
        with(AppContextHolder) {
            mUserMaleBg = getDrawable(R.drawable.dynamic_bg_dynamic_flow_item_male_user)!!
            mUserFemaleBg = getDrawable(R.drawable.dynamic_bg_dynamic_flow_item_female_user)!!
            mUserFemaleIcon = getDrawable(R.drawable.dynamic_ic_dynamic_list_female)!!
            mUserMaleIcon = getDrawable(R.drawable.dynamic_ic_dynamic_list_male)!!
        }
    }

    /**
     * setupUserInfo can return early, but that return leaves only setupUserInfo, so the gender,
     * content and tag steps still run for every post.
     */
    fun updateDynamicData(detail: DynamicShowInfo) {
        setupUserInfo(detail)
        setUserGenderAndBirthday(detail)
        setDynamicContent(detail)
        detail.dynamicInfo.let {
            setupItemStyle(it)
        }
    }


    /**
     * 更新动态内容的UI
     */
    private fun setDynamicContent(info: DynamicShowInfo) {
        // The content text is set even when it is empty, so a reused card never shows the previous
        // post's text. Only its visibility depends on emptiness.
        info.dynamicInfo.let {
            (it.content).let { content ->
                findViewById<TypeCompatTextView>(R.id.dynamic_preview_content)?.text =
                    info.dynamicInfo.content
                // A null or empty content string hides the text view, and any other string shows
                // it.
                if (TextUtils.isEmpty(content)) {
                    findViewById<TypeCompatTextView>(R.id.dynamic_preview_content).setGone()
                } else {
                    findViewById<TypeCompatTextView>(R.id.dynamic_preview_content).setVisible()
                }

                // Order matters here. The photo wall and video card are built and sized first, and
                // applyConstraintStyle runs last, so the per-style height and anchor changes are
                // applied on top of that sizing.
                applyAvatarRadius()
                setupUserPhotoWall(info)
                setupUserVideo(it.videoInfo)
                setUserVideoListen(info)
                setDynamicLikeAndCommentUI(info)

                applyConstraintStyle()
            }
        }
    }

    /**
     * 更新动态点赞和评论的UI
     */
    private fun setDynamicLikeAndCommentUI(info: DynamicShowInfo) {
        //设置点赞icon
        if (info.likeFlag == 0) {
            // A likeFlag of 0 means not liked and gets the grey configured icon. Any other value
            // gets the liked icon. The local drawable is the fallback passed to loadImage next to
            // the configured icon.
            findViewById<ImageView>(R.id.iv_dynamic_preview_like).loadImage(
                DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_likeIconGrey,
                R.drawable.dynamic_ic_dynamic_unlike
            )
        } else {
            findViewById<ImageView>(R.id.iv_dynamic_preview_like).loadImage(
                DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_likeIcon,
                R.drawable.dynamic_ic_dynamic_like
            )
        }

        // The comment icon comes from the same page config, with its own local fallback drawable.
        findViewById<ImageView>(R.id.iv_dynamic_preview_comment).loadImage(
            DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_commentIcon,
            R.drawable.dynamic_ic_dynamic_comment
        )

        // Counts above zero are shown through CommentConverter.formatCount with one colour and
        // typeface 2. Zero or negative counts show the localized label text instead, with the
        // other colour and typeface 1.
        val statisticsInfo = info.statisticsInfo
        val commentNum = statisticsInfo.commentNum
        val likeNum = statisticsInfo.likeNum
        if (commentNum > 0) {
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_comment).setTextColor(Color.parseColor("#333333"))
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_comment).switchTypeface(2)
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_comment).text = CommentConverter.formatCount(commentNum)
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_comment).setTextColor(Color.parseColor("#BBBBBB"))
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_comment).switchTypeface(1)
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_comment).text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.comment)
        }
        if (likeNum > 0) {
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_like).setTextColor(Color.parseColor("#333333"))
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_like).switchTypeface(2)
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_like).text = CommentConverter.formatCount(likeNum)
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_like).setTextColor(Color.parseColor("#BBBBBB"))
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_like).switchTypeface(1)
            findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_like).text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.like)
        }
        // On the viewer's own posts the strike-up button is INVISIBLE rather than GONE, so it
        // keeps its space in the layout and the other views keep their positions.
        findViewById<ImageView>(R.id.dynamic_preview_strike_up).visibility = if (info.userInfo.uid == AccountManager.getLoggedInUserId()) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(R.id.dynamic_preview_strike_up).loadImage(
            DataConfigManager.getPageConfigOrDefault().dynamic.dynamic_strikeUpIcon,
            R.drawable.dynamic_ic_dynamic_flow_strike_up
        )
    }

    // 设置用户性别和生日信息
    private fun setUserGenderAndBirthday(info: DynamicShowInfo) {
        // A gender of 1 gets the male background and icon and 0 gets the female ones. Any other
        // value leaves whatever background and icon the badge already has from an earlier bind.
        info.userInfo.gender.let {
            if (it == 1) {
                findViewById<TypeCompatTextView>(R.id.dynamic_user_gender).background = mUserMaleBg
                findViewById<TypeCompatTextView>(R.id.dynamic_user_gender).setCompoundDrawablesWithIntrinsicBounds(mUserMaleIcon, null, null, null)
            } else if (it == 0) {
                findViewById<TypeCompatTextView>(R.id.dynamic_user_gender).background = mUserFemaleBg
                findViewById<TypeCompatTextView>(R.id.dynamic_user_gender).setCompoundDrawablesWithIntrinsicBounds(mUserFemaleIcon, null, null, null)
            }
        }
        // The same badge view also carries the age text, computed from the birthday by
        // DateAndUrlUtils.yearsSince.
        findViewById<TypeCompatTextView>(R.id.dynamic_user_gender).text = DateAndUrlUtils.yearsSince(info.userInfo.birthday).toString()
    }

    // 设置置顶和官方运营标记
    private fun setupItemStyle(info: DynamicInfo) {
        // The official tag shows only when officialFlag is exactly 1. The top tag shows for any
        // recommendPoolTopIndex above 0.
        val isOfficial = info.officialFlag == 1
        val isTop = info.recommendPoolTopIndex > 0

        findViewById<TypeCompatTextView>(R.id.dynamic_item_official).visibility = if (isOfficial) View.VISIBLE else View.GONE
        findViewById<TypeCompatTextView>(R.id.dynamic_item_top).visibility = if (isTop) View.VISIBLE else View.GONE
    }

    // 更新用户信息
    private fun setupUserInfo(info: DynamicShowInfo) {
        // Fills the header: avatar at 50dp, nickname, relative post time and IP location. The
        // new-user tag and online badge are shown only on the detail screen.
        val user = info.userInfo

        // show avatar
        GlideUtilsKt.loadAvatar(findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar), user.avatarUrl, dpToPx(50))

        // show name
        findViewById<TypeCompatTextView>(R.id.dynamic_user_name)?.text = user.nickName

        // show time
        findViewById<TypeCompatTextView>(R.id.dynamic_post_time)?.text = TimeUtils.formatRelativeTime(info.dynamicInfo.ctime)

        // show ip location
        val locationInfo = info.dynamicInfo.locationInfo
        // A null locationInfo or a null ipZone both end up as an empty string, which picks the
        // unknown_ip text. A non-empty zone is inserted into the publish_at format string.
        val ipZone = locationInfo?.ipZone ?: ""

        val ipStr = if (TextUtils.isEmpty(ipZone)) {
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.unknown_ip)
        } else {
            String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.publish_at), ipZone)
        }
        findViewById<TypeCompatTextView>(R.id.dynamic_post_ip_location)?.text = ipStr


        // Both the new-user tag and the online badge are reset to hidden before the checks below.
        // Every early exit therefore leaves them hidden, and a reused card cannot keep them from a
        // previous post.
        findViewById<UserTagsView>(R.id.dynamic_new_user)?.let {
            it.updateData(
                UserTagsView.TagUIModel(isNewUser = false),
                false
            )
        }
        //在线
        findViewById<TypeCompatTextView>(R.id.dynmiac_user_online)?.let {
            it.visibility = View.GONE
        }
        Log2.info(TAG, "extend = ${info.userInfo.extend}.")
        // The extend JSON is read only when it is non-empty and the context's class is exactly
        // DynamicDetailActivity. The exact-class comparison means a subclass, or a ContextWrapper
        // around the activity, fails the check and returns here.
        if (!TextUtils.isEmpty(info.userInfo.extend)) {
            // 动态详情才需要展示新人和在线状态
            if (context.javaClass != DynamicDetailActivity::class.java) {
                Log2.info(TAG, "showing new user tag on wrong context ${context.javaClass.toString()}, ignored.")
                return
            }

            // The org.json constructor throws JSONException when extend is not a valid JSON
            // object. Nothing here catches it, so it propagates out of updateDynamicData.
            val userExt = JSONObject(info.userInfo.extend)
            // 注册时间(当前时间毫秒 - 注册时间 < DEF_NEW_USER_TIME)
            val createTime = userExt.optLong("createTime", 0)
            // A missing userStatus defaults to -1, and a status of 0 is also mapped to -1, so
            // isUserOnline receives -1 in both cases.
            var status = userExt.optInt("userStatus", -1)
            status = when (status) {
                0 -> -1
                else -> status
            }
            Log2.info(TAG, "createTime = $createTime , userStatus = $status")

            // A missing or zero createTime never marks a new user. Example: now 1,000,000,
            // createTime 400,000 and DEF_NEW_USER_TIME 864,000 give 600,000 < 864,000, so the tag
            // is shown.
            if (createTime > 0 && System.currentTimeMillis() - createTime < DEF_NEW_USER_TIME) {
                findViewById<UserTagsView>(R.id.dynamic_new_user)?.let {
                    it.updateData(
                        UserTagsView.TagUIModel(isNewUser = true),
                        false
                    )
                }
            }

            findViewById<TypeCompatTextView>(R.id.dynmiac_user_online).let {
                // When the IM service cannot be found, the result falls back to false and the
                // badge stays GONE. The uid is widened to Long for the call.
                val isOnline = ServiceLocator.getService(IIMChatService::class.java)?.isUserOnline(user.uid.toLong(), status) ?: false
                it.visibility = when (isOnline) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }

    /**
     * Lays out the pictures as horizontal rows of up to three cells. A post with a single picture
     * instead gets one image sized to its own aspect ratio.
     */
    private fun setupUserPhotoWall(info: DynamicShowInfo) {
        val dynamicInfo = info.dynamicInfo
        //兼容老动态的pic
        fillPicInfos(dynamicInfo)
        val photoWall = findViewById<LinearLayout>(R.id.dynamic_preview_photo_wall)
        // The wall is hidden when, even after fillPicInfos, there are neither picInfos nor legacy
        // pic URLs.
        if (dynamicInfo.picInfos.isNullOrEmpty()) {
            photoWall.visibility = View.GONE
            return
        }
        // Pictures with an empty URL are skipped, and the rest are cut into rows of
        // MAX_COLUMN_COUNT. Example: five pictures with one empty URL leave four, grouped as [a,
        // b, c] and [d].
        val allPics = dynamicInfo.picInfos.asList()
        val groupPics = mutableListOf<MutableList<PicInfo>>()
        var perGroupList = mutableListOf<PicInfo>()
        allPics.forEachIndexed { _, picInfo ->
            if (TextUtils.isEmpty(picInfo.picUrl)) {
                return@forEachIndexed
            }
            perGroupList.add(picInfo)
            if (perGroupList.size == MAX_COLUMN_COUNT) {
                groupPics.add(perGroupList)
                perGroupList = mutableListOf()
            }
        }
        // A partial last row is kept as its own group.
        if (perGroupList.size > 0) {
            groupPics.add(perGroupList)
        }

        // When every picture URL was empty no group exists, so the wall is hidden.
        if (groupPics.isEmpty()) {
            photoWall.visibility = View.GONE
            return
        }
        // 如果最后一排不足3张，补满3个占位保证布局正常
        val remainList = groupPics.last()
        // 最后一排中真实照片的数量
        var remainPicCount = MAX_COLUMN_COUNT
        // Blank PicInfo entries pad the last row to three cells. remainPicCount drops by one per
        // pad, so it ends as the number of real pictures in that row. Example: a last row of 1
        // runs the loop for 2..3, adds two pads and leaves remainPicCount at 1. remainList is the
        // same list object, so the log below shows the padded size.
        if (remainList.size < 3) {
            (remainList.size + 1 .. 3).forEach { _ ->
                groupPics.get(groupPics.size - 1).add(PicInfo())
                remainPicCount--
            }
        }

        Log2.info(
            TAG,
            "setupUserPhotoWall with ${allPics.size} pictures, divide in ${groupPics.size} groups, last group size = ${remainList.size}."
        )
        // groupPics is non-empty at this point. removeAllViews clears the rows built by a previous
        // bind before the new rows are added.
        if (groupPics.size > 0) {
            photoWall.visibility = View.VISIBLE
            photoWall.removeAllViews()
        } else {
            photoWall.visibility = View.GONE
            return
        }

        // 遍历列表，生成ImageView
        val padding = ScreenUtils.dpToPx(4)
        val margin = ScreenUtils.dpToPx(4)
        val matginTop = ScreenUtils.dpToPx(4)
        val sizeUtils = ImageSizeUtil

        // One horizontal LinearLayout is built per group, then its cells are added.
        groupPics.forEachIndexed { index, picInfos ->
            val llPic = LinearLayout(context)
            llPic.orientation = LinearLayout.HORIZONTAL
            picInfos.forEachIndexed { picIndex, picInfo ->
                // 只有一张照片时只展示这一张，不展示占位
                if (groupPics.size == 1 && remainPicCount == 1 && picIndex > 0) {
                    return@forEachIndexed
                }
                // The single picture uses a plain RoundCornerImageView with WRAP_CONTENT params
                // sized by applyPicSize. Grid cells use HeightEqualWidthRoundCornerImageView with
                // weight 1, which splits the row width equally among the three cells.
                val imageView = if (groupPics.size == 1 && remainPicCount == 1) {
                    RoundCornerImageView(context)
                } else {
                    HeightEqualWidthRoundCornerImageView(context)
                }
                with(sizeUtils) {
                    val lp = if (groupPics.size == 1 && remainPicCount == 1) {
                        // The available width is the screen width minus 23 + 33 + 37 = 93dp.
                        // setupUserVideo uses the same expression.
                        val itemRealWidth = ScreenUtils.widthPixels - ScreenUtils.dpToPx(23 + 33 + 37)
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            applyPicSize(this, itemRealWidth, picInfo.width, picInfo.height, false)
                        }
                    } else {
                        LinearLayout.LayoutParams(0, 0).apply {
                            weight = 1f
                        }
                    }

                    // Every cell after the first in a row gets a left margin, which forms the gaps
                    // between columns.
                    if (picIndex > 0) {
                        lp.leftMargin = margin
                    }
                    imageView.apply {
                        // The 4dp value named padding is used here as the corner radius.
                        setRoundCornerRadius(padding)
                        layoutParams = lp
                        setOnClickWithNetworkCheck {
                            if (context is Activity) {
                                // Position counts only pictures with a URL, in row-major order.
                                // Example: row 1, column 2 gives 1 * 3 + 2 = 5.
                                val position = index * MAX_COLUMN_COUNT + picIndex
                                DynamicBigViewActivity.start(context as Activity, info, position)
                            }
                        }
                    }
                    llPic.addView(imageView)
                    // Padding cells have no URL and become INVISIBLE rather than GONE, so they
                    // keep their weighted share and the real cells stay one third wide.
                    if (!picInfo.picUrl.isNullOrEmpty()) {
                        GlideUtilsKt.loadImage(imageView, picInfo.picUrl, lp.width, lp.height)
                    } else {
                        imageView.visibility = View.INVISIBLE
                    }
                }
            }
            // Both branches build identical full-width, wrap-height row params.
            val layoutParams = if (groupPics.size == 1 && remainPicCount == 1) {
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            } else {
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            // Every row after the first gets a top margin, which separates the rows.
            if (index > 0) {
                layoutParams.topMargin = matginTop
            }
            photoWall.addView(llPic, layoutParams)
        }
    }

    /**
     * The video card is hidden when there is no VideoInfo or its URL is null or empty. Otherwise
     * it is shown and sized to the video.
     */
    private fun setupUserVideo(info: VideoInfo?) {
        (info?.videoUrl).let {
            if (info == null || it.isNullOrEmpty()) {
                findViewById<CardView>(R.id.dynamic_preview_video).visibility = View.GONE
            } else {
                findViewById<CardView>(R.id.dynamic_preview_video).visibility = View.VISIBLE

                val sizeUtils = ImageSizeUtil
                // The card is sized first so that its layoutParams width and height can be read
                // back below and passed as the target size for the cover image load.
                sizeUtils.applyVideoSize(
                    findViewById<CardView>(R.id.dynamic_preview_video),
                    ScreenUtils.widthPixels - ScreenUtils.dpToPx(23 + 33 + 37),
                    info.width,
                    info.height
                )
                val layoutParams = findViewById<CardView>(R.id.dynamic_preview_video).layoutParams

                GlideUtilsKt.loadImage(
                    findViewById<ImageView>(R.id.iv_dynamic_preview_video),
                    info.coverUrl,
                    layoutParams.width,
                    layoutParams.height
                )

                // duration is divided by 1000 using integer division, so 65,500 becomes 65 before
                // TimeUtils.formatClock formats it.
                findViewById<TypeCompatTextView>(R.id.tv_dynamic_preview_time).text = TimeUtils.formatClock((info.duration / 1000))
            }
        }
    }

    /**
     * Avatar style 1 gives a corner radius of 8dp and style 2 gives 25dp. Any other style leaves
     * the avatar's radius unchanged.
     */
    fun applyAvatarRadius() {
        val avatarStyle = FlavorDiffConfigUtils.getAvatarStyle()
        when (avatarStyle) {
            1 -> {
                findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar).setRoundCornerRadius(ScreenUtils.dpToPx(8))
            }

            2 -> {
                findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar).setRoundCornerRadius(ScreenUtils.dpToPx(25))
            }
        }
    }

    /**
     * Changes the given DynamicInfo in place. When picInfos is empty, it is built from the legacy
     * pic URL list with a 240x240 size for each entry. Then any zero width or height is replaced
     * by 240 on its own, so 0x480 becomes 240x480. Because picInfos is non-empty after the first
     * call, later binds only repeat the zero check.
     */
    fun fillPicInfos(info: DynamicInfo) {
        if (info.picInfos.isNullOrEmpty()) {
            info.picInfos = info.pic.map {
                PicInfo().apply {
                    picUrl = it
                    width = 240
                    height = 240
                }
            }.toTypedArray()
        }
        // 1、兼容老接口没有宽高的情况
        // 2、兼容宽高为零情况
        info.picInfos.forEach {
            if (it.width == 0) {
                it.width = 240
            }
            if (it.height == 0) {
                it.height = 240
            }
        }
    }

    /**
     * Each branch clones the live constraints of cl_root, re-anchors the strike-up button, the
     * like/comment row and the time/IP row, and applies the result back. Anchors that a branch
     * does not mention keep whatever the layout currently has, including changes from an earlier
     * call.
     */
    fun applyConstraintStyle() {
        val style = FlavorDiffConfigUtils.getDynamicStyle()
        // STYLE_2 centres the strike-up button vertically on the avatar at the end edge and places
        // the like/comment row at the bottom end, below the video.
        if (style == FlavorDiffConfigUtils.DynamicStyle.STYLE_2.value) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_root))
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.TOP, R.id.dynamic_user_avatar, ConstraintSet.TOP)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.BOTTOM, R.id.dynamic_user_avatar, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.START, R.id.dynamic_user_gender, ConstraintSet.END)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.TOP, R.id.dynamic_user_gender, ConstraintSet.TOP)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.BOTTOM, R.id.dynamic_user_gender, ConstraintSet.BOTTOM)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_root))
        } else if (style == FlavorDiffConfigUtils.DynamicStyle.STYLE_3.value) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_root))
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.START, R.id.dynamic_user_gender, ConstraintSet.END)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.TOP, R.id.dynamic_user_gender, ConstraintSet.TOP)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.BOTTOM, R.id.dynamic_user_gender, ConstraintSet.BOTTOM)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_root))
        } else if (style == FlavorDiffConfigUtils.DynamicStyle.STYLE_4.value) {
            RecyclerUtils.setViewHeight(findViewById<TypeCompatTextView>(R.id.dynamic_preview_content), ScreenUtils.dipToPx(63f))
            RecyclerUtils.setViewHeight(findViewById<LinearLayout>(R.id.dynamic_preview_photo_wall), ScreenUtils.dipToPx(63f))
            RecyclerUtils.setViewHeight(findViewById<CardView>(R.id.dynamic_preview_video), ScreenUtils.dipToPx(63f))
            RecyclerUtils.setViewHeight(findViewById<LinearLayout>(R.id.ll_time_and_ip), ScreenUtils.dipToPx(63f))

            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_root))
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.TOP, R.id.dynamic_user_avatar, ConstraintSet.TOP)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.BOTTOM, R.id.dynamic_user_avatar, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_root))
        } else if (style == FlavorDiffConfigUtils.DynamicStyle.STYLE_5.value) {
            RecyclerUtils.setViewHeight(findViewById<TypeCompatTextView>(R.id.dynamic_preview_content), ScreenUtils.dipToPx(63f))
            RecyclerUtils.setViewHeight(findViewById<LinearLayout>(R.id.dynamic_preview_photo_wall), ScreenUtils.dipToPx(63f))
            RecyclerUtils.setViewHeight(findViewById<CardView>(R.id.dynamic_preview_video), ScreenUtils.dipToPx(63f))
            RecyclerUtils.setViewHeight(findViewById<LinearLayout>(R.id.ll_like_and_comment), ScreenUtils.dipToPx(63f))

            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_root))
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.START, R.id.dynamic_user_gender, ConstraintSet.END)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.TOP, R.id.dynamic_user_gender, ConstraintSet.TOP)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.BOTTOM, R.id.dynamic_user_gender, ConstraintSet.BOTTOM)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_root))
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(findViewById<ConstraintLayout>(R.id.cl_root))
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(R.id.dynamic_preview_strike_up, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.ll_like_and_comment, ConstraintSet.TOP, R.id.dynamic_preview_video, ConstraintSet.BOTTOM)

            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.START, R.id.dynamic_user_gender, ConstraintSet.END)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.TOP, R.id.dynamic_user_gender, ConstraintSet.TOP)
            constraintSet.connect(R.id.ll_time_and_ip, ConstraintSet.BOTTOM, R.id.dynamic_user_gender, ConstraintSet.BOTTOM)
            constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.cl_root))
        }
    }

    // 设置用户视频监听
    private fun setUserVideoListen(info: DynamicShowInfo) {
        // The listener captures the info of this bind and opens the big view without a picture
        // position. Nothing opens when the context is not an Activity.
        findViewById<CardView>(R.id.dynamic_preview_video).setOnClick {
            if (context is Activity) {
                DynamicBigViewActivity.start(context as Activity, info)
            }
        }
    }
}
