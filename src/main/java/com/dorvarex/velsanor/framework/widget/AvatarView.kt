/*
 * A RelativeLayout composite that shows a circular avatar with an optional decorative frame, a
 * medal badge and a review-state overlay. Init reads sizes, border and frame visibility from XML
 * attributes. The update methods then load images through the Glide helpers, or through SVGAParser
 * when a URL ends in "svga". Each update skips reloading when the URL equals the one cached in
 * mAvatarUrl, mAvatarFrame or mAvatarMedal. SVGA decoding finishes later in callbacks that hold
 * the view only weakly, and the frame animation is started on attach and stopped on detach.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.URL
import kotlinx.android.synthetic.main.layout_avatar.view.*
import app.log2.Log2
import trycatch.TryCatchUtils

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 解析完成后将结果设置到头像框的svga控件上并播放，弱引用持有AvatarView
         */
        internal class AvatarSvgCallback(avatarView: AvatarView) : SVGAParser.ParseCompletion {

            /**
             * A weak reference keeps a pending parse from holding the view and its Context; if the
             * view has been collected, get() returns null and the result is dropped.
             */
            val avatarRef = WeakReference<AvatarView>(avatarView)

            override fun onError() {
                Log2.info("SVGAParser.ParseCompletion", "parse svga error")
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val avatarView = avatarRef.get()
                avatarView?.let {
                    // A frame decoded after the view left the window is discarded rather than set,
                    // so it is not shown on a later reattach.
                    if(!it.isAttachedToWindow()){
                        Log2.info(it.TAG, "notWell")
                        return
                    }
                    // The entity plays for the loop count written to svga_frame.loops before
                    // decoding started.
                    it.findViewById<SVGAImageView>(R.id.svga_frame)?.videoItem = videoItem
                    it.findViewById<SVGAImageView>(R.id.svga_frame)?.startAnimation()
                }
            }
        }
    }

    private val TAG = "AvatarView"

    /**
     * These caches are compared with equals to skip duplicate loads; an empty string means nothing
     * is set, so the next non-empty URL always loads.
     */
    var mAvatarUrl: String? = ""        // 头像url
    var mAvatarFrame: String? = ""      // 头像框url
    var mAvatarMedal: String? = ""      // 勋章url

    /**
     * Zero means no avatarSize attribute was given, and onMeasure then derives the size from the
     * root's measured size.
     */
    var avatarSize : Float = 0f
    var medalSize : Float = 0f
    var borderWidth : Int = 0
    var isShowFrame : Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_avatar, this)
        // 头像大小
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, 0)
        avatarSize = ta.getDimensionPixelSize(R.styleable.AvatarView_avatarSize, 0).toFloat()
        // 勋章大小
        medalSize = ta.getDimensionPixelSize(R.styleable.AvatarView_medalSize, 12).toFloat()
        // 头像边框粗细
        borderWidth = ta.getDimensionPixelSize(R.styleable.AvatarView_borderWidth, 0)
        // 是否显示头像框
        isShowFrame = ta.getBoolean(R.styleable.AvatarView_isShowFrame, true)

        civ_avatar.setBorderColor(ta.getColor(R.styleable.AvatarView_borderColor, 0))
        civ_avatar.closeAutoRecycleDrawables()
        civ_avatar.setBorderWidth(borderWidth)
        // Every attribute read must happen before recycle, because the TypedArray cannot be used
        // afterwards.
        ta.recycle()

        svga_frame.visibility = if(isShowFrame) View.VISIBLE else View.GONE
        iv_frame.visibility = if(isShowFrame.not()) View.GONE else View.VISIBLE

        // Only a positive attribute size is applied here; otherwise sizing waits for onMeasure.
        if (avatarSize > 0) {
            RecyclerUtils.setViewSize(civ_avatar, avatarSize, avatarSize)
            RecyclerUtils.setViewSize(civ_check_unpass, avatarSize, avatarSize)
        }

        // The medal is always sized, using the 12-pixel fallback when no attribute is set.
        RecyclerUtils.setViewSize(svga_medal, medalSize, medalSize)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This restarts whatever videoItem the frame already holds after the view is reattached.
        svga_frame?.startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        svga_frame?.stopAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // This runs after super.onMeasure so the root's measured size is known, and it runs on
        // every measure while avatarSize stays 0. For example, a 200 px root gives an avatar of
        // about 140.6 px.
        if (avatarSize == 0f && rl_root.measuredWidth > 0) {
            RecyclerUtils.setViewSize(civ_avatar,
                rl_root.measuredWidth * 0.7029703f,
                rl_root.measuredHeight * 0.7029703f
            )
            RecyclerUtils.setViewSize(civ_check_unpass, rl_root.measuredWidth * 0.7029703f,
                rl_root.measuredHeight * 0.7029703f
            )
        }
    }

    /**
     * 仅显示头像框，隐藏原头像
     */
    fun showAvatarFrameOnly(resId: Int) {
        // Only the avatar and the static frame change; svga_frame visibility and the border are
        // left as they were.
        civ_avatar.visibility = View.GONE
        iv_frame.visibility = View.VISIBLE
        iv_frame.setImageResource(resId)
    }

    /**
     * 更新头像与头像框
     *
     * @param avatarUrl     头像url
     * @param avatarFrame   头像框url
     * @param size          头像尺寸
     */
    fun updateAvatarAndFrameUrl(
        avatarUrl: String?,
        avatarFrame: String?,
        size: AvatarSize = AvatarSize.MEDIUM
    ) {
        Log2.info(TAG, "avatarFrame = $avatarFrame, ")
        // The avatar loads first, then the frame, which may set the border back to zero.
        updateAvatarUrl(avatarUrl)
        updateAvatarFrameUrl(avatarFrame)
    }

    /**
     * 更新头像和勋章图片
     *
     * @param avatarUrl     头像url
     * @param avatarMedal   勋章Url
     */
    fun updateAvatarAndMedalUrl(avatarUrl: String?, avatarMedal: String?) {
        updateAvatarUrl(avatarUrl)
        updateAvatarMedalUrl(avatarMedal)
    }

    /**
     * 设置头像框图片
     *
     * @param avatarFrame 头像框url
     */
    fun updateAvatarFrameUrl(avatarFrame: String?, loops: Int? = 0) {
        // 如果为空，则隐藏头像框、在头像上显示边框
        if (TextUtils.isEmpty(avatarFrame)) {
            // Null or empty input hides both frame views, restores the attribute border and clears
            // the cache, so the same URL given later loads again.
            svga_frame.visibility = View.GONE
            iv_frame.visibility = View.GONE
            civ_avatar.setBorderWidth(borderWidth)
            mAvatarFrame = ""
            return
        }
        // A repeated URL returns before any visibility or border change, so the current frame
        // state stays.
        if (mAvatarFrame.equals(avatarFrame))
            return
        mAvatarFrame = avatarFrame
        // 头像框不为空时，去掉边框
        civ_avatar.setBorderWidth(0)
        // The value is non-empty here because of the check above; only the suffix decides which
        // loader is used.
        if (mAvatarFrame!!.endsWith("svga")) {
            //如果是svg图片，就用svg的加载器进行加载
            svga_frame.visibility = View.VISIBLE
            iv_frame.visibility = View.GONE
            // Exceptions from building the URL or the parser are caught and logged, while parse
            // failures arrive later in onError.
            TryCatchUtils.tryCatch({
                val parser = SVGAParser(context)
                val svgaUrl = URL(mAvatarFrame)
                svga_frame.loops = loops ?: 0
                parser.decodeFromURL(svgaUrl, AvatarSvgCallback(this))
            }, {
                Log2.errorWithThrowable(TAG, "parse svga error", it)
            })
        } else {
            svga_frame.visibility = View.GONE
            iv_frame.visibility = View.VISIBLE
            // The frame is loaded at the root's measured width, which is 0 if no measure has
            // happened yet.
            GlideUtilsKt.loadHead(iv_frame, mAvatarFrame, rl_root.measuredWidth, -1)
        }
    }

    /**
     * 设置勋章图片
     *
     * @param avatarMedal 勋章url
     */
    fun updateAvatarMedalUrl(avatarMedal: String?){
        // 勋章Url为空时，隐藏勋章
        if (TextUtils.isEmpty(avatarMedal)) {
            svga_medal.visibility = View.GONE
            mAvatarMedal = ""
            return
        }
        if (mAvatarMedal.equals(avatarMedal))
            return
        // The cache is updated before loading, so a failed load of this URL is not retried by
        // repeating the same call.
        mAvatarMedal = avatarMedal
        svga_medal.visibility = View.VISIBLE
        if (mAvatarMedal!!.endsWith("svga")) {
            //如果是svg图片，就用svg的加载器进行加载
            TryCatchUtils.tryCatch({
                val parser = SVGAParser(context)
                val svgaUrl = URL(mAvatarMedal)
                // Like the frame callback, this holds the view weakly, but it applies the result
                // without checking whether the view is attached.
                val medalRef = WeakReference<AvatarView>(this)
                parser.decodeFromURL(svgaUrl, object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        Log2.info("SVGAParser.ParseCompletion", "parse svga error")
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        medalRef.get()?.findViewById<SVGAImageView>(R.id.svga_medal)?.let {
                            it.videoItem = videoItem
                            it.startAnimation()
                        }
                    }
                })
            }, {
                Log2.errorWithThrowable(TAG, "parse svga error", it)
            })
        } else {
            // Non-SVGA medals go through Glide into the same view, since SVGAImageView is an
            // ImageView.
            GlideUtilsKt.loadHead(svga_medal, mAvatarMedal)
        }
    }

    /**
     * 设置头像图片(本地资源)
     */
    fun updateAvatarResId(resId: Int) {
        // This hides both frame views and clears the frame cache, so the next frame URL reloads;
        // the border is removed here, whereas an empty frame URL restores it.
        svga_frame.visibility = View.GONE
        iv_frame.visibility = View.GONE
        mAvatarFrame = ""
        civ_avatar.setBorderWidth(0)
        GlideUtilsKt.loadResource(civ_avatar, resId)
    }

    /**
     * 设置头像大小
     */
    fun updateAvatarSize(width: Float, height: Float){
        // For example, updateAvatarSize(100f, 80f) gives about 70.3 by 56.2 px; avatarSize is now
        // non-zero, so onMeasure stops resizing.
        avatarSize = width * 0.7029703f
        RecyclerUtils.setViewSize(civ_avatar, avatarSize, height * 0.7029703f)
        RecyclerUtils.setViewSize(civ_check_unpass, avatarSize, height * 0.7029703f)
        requestLayout()
    }

    /**
     * 设置用户头像
     */
    fun updateAvatarUrl(url: String?) {
        // The avatar is made visible even when the URL is unchanged, which undoes
        // showAvatarFrameOnly.
        civ_avatar.visibility = View.VISIBLE
        if (mAvatarUrl.equals(url))
            return
        mAvatarUrl = url ?: ""
        // 当没有设置头像大小时，使用默认0值
        GlideUtilsKt.loadHead(civ_avatar, url, avatarSize.toInt())
    }

    /**
     * 设置用户头像地址，同时设置头像框drawable
     */
    fun updateAvatarUrlAndFrameDrawable(url: String?, frameDrawableId: Int) {
        updateAvatarUrl(url)
        // A non-zero id hides the svga frame and the border. Zero keeps the frame's layout space
        // (INVISIBLE) and restores the attribute border. A non-zero id is shown in the frame image.
        if (frameDrawableId != 0) {
            svga_frame.visibility = View.GONE
            iv_frame.visibility = View.VISIBLE
            iv_frame.setImageResource(frameDrawableId)
            civ_avatar.setBorderWidth(0)
        } else {
            svga_frame.visibility = View.INVISIBLE
            civ_avatar.setBorderWidth(borderWidth)
        }
    }

    /**
     * 设置头像是否审核通过
     */
    fun updateHeaderCheckState(isPass: Boolean, isAvating: Boolean = false) {
        // While the avatar is under review, the reviewing text is shown whatever isPass says.
        if (isAvating) {
            civ_check_unpass.setText(R.string.framework_avatar_view_reviewing)
            civ_check_unpass.setVisibility(VISIBLE)
            return
        }
        // Otherwise the text is reset to the change label, and the overlay is visible only when
        // the avatar did not pass.
        setCheckUnPassReplaceIcon()
        civ_check_unpass.setVisibility(if (isPass) GONE else VISIBLE)
    }

    /**
     * 获取勋章的View
     */
    fun getMedalView(): ImageView {
        return svga_medal;
    }

    /**
     * 设置未审核通过文字
     */
    fun setCheckUnPassReplaceIcon() {
        civ_check_unpass.setText(R.string.framework_avatar_view_change)
    }

    /**
     * 设置头像边框颜色
     */
    fun updateAvatarBorderColor(color: Int) {
        civ_avatar.setBorderColor(color)
    }

    /**
     * 设置勋章id
     */
    fun updateMedalResId(resId: Int) {
        // The medal URL cache is not updated, so a later call with the previously cached URL is
        // skipped.
        svga_medal.setImageResource(resId)
    }

    /**
     * 设置勋章大小
     */
    fun updateMedalSize(width: Float, height : Float) {
        RecyclerUtils.setViewSize(svga_medal, width, height)
    }
}
