/*
 * Builds Glide requests through GlideImageLoader for ImageViews, bitmaps and downloaded files, and
 * rewrites OSS image URLs before they are loaded. Most view loaders first return early when the
 * view, its context or its hosting Activity is gone, then send the URL through buildImageUrl. For
 * URLs that look like OSS links, buildImageUrl appends an x-oss-process query for resize, circle,
 * rounded corners or blur, then calls convertToWebpUrl to chain a webp format step. Two app-config
 * flags are read lazily and kept in their fields. They switch between full and plain OSS
 * processing and turn webp conversion on or off. Non-view callers get results through
 * IImageCallBack.
 */
package com.dorvarex.velsanor.framework.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import app.log2.Log2
import transformations.BlurTransformation
import java.io.File
import java.lang.ref.WeakReference
import tv.athena.util.taskexecutor.CoroutinesTask

object GlideUtilsKt {

    /**
     * The getter reads CAN_USE_WEBP on first access and keeps it in the backing field. Only
     * canConvertToWebp reads it.
     */
    private var canUseWebp: Boolean? = null
        get() {
            if (field == null) {
                field = AppConfigV2.getBoolean(AppConfigKey.CAN_USE_WEBP)
            }
            return field!!
        }

    /**
     * Read lazily like canUseWebp. When true, buildImageUrl emits the full processing chain and
     * loadBlurredImage blurs on the server. When false, only a plain m_mfit resize is added.
     */
    var showAliOssImage: Boolean? = null
        get() {
            if (field == null) {
                field = AppConfigV2.getBoolean(AppConfigKey.SHOW_ALI_OSS_IMAGE)
            }
            return field
        }
        private set

    /**
     * 加载资源Id转bitmap
     */
    fun drawableToBitmap(context: Context?, resId: Int, block: (Bitmap?) -> Unit) {
        // A zero id means no resource. The decode runs on IO and block runs on MAIN. Otherwise
        // block(null) is called at once on the caller's thread.
        if (resId != 0 && context != null) {
            CoroutinesTask { BitmapFactory.decodeResource(context.resources, resId) }
                    .runOn(CoroutinesTask.IO)
                    .responseOn(CoroutinesTask.MAIN)
                    .onResponse(block).start()
        } else {
            block(null)
        }
    }

    /**
     * appconfig控制后，转换图片url成webp格式
     */
    fun convertToWebpUrl(url: String): String {
        // URLs that are empty or fail canConvertToWebp (not OSS, already webp, gif, avif, or
        // config off) come back unchanged.
        return if (TextUtils.isEmpty(url) || !canConvertToWebp(url)) {
            Log2.warn("GlideUtilsKt", "convertToWebpUrl not:$url")
            url
        } else {
            // A URL whose last query parameter is x-oss-process gets the suffix appended to that
            // value. Any other query gets "&format,webp" added. For example, "a.png?k=v" becomes
            // "a.png?k=v&format,webp", and "a.png" becomes "a.png?format,webp".
            if (url.substringAfter("?", "").substringAfterLast("&").startsWith("x-oss-process=")) {
                Log2.debug("GlideUtilsKt", "convertToWebpUrl:$url/format,webp")
                "$url/format,webp"
            } else if (url.contains("?")) {
                Log2.debug("GlideUtilsKt", "convertToWebpUrl:$url&format,webp")
                "$url&format,webp"
            } else {
                Log2.debug("GlideUtilsKt", "convertToWebpUrl:$url?format,webp")
                "$url?format,webp"
            }
        }
    }

    /**
     * 加载图片url
     */
    fun loadImageWithThumbnail(
            imageView: ImageView, // 展示的控件
            defaultIconResId: Int, // 默认图片id
            thumbnailUrl: String?, // 缩略图url
            imageUrl: String?// 原图url
    ) {
        val imageViewRef = WeakReference(imageView)
        val iv = imageViewRef.get()
        // Returns without loading when the view or its context is missing or the context is a
        // destroyed Activity, since Glide rejects loads for a destroyed Activity.
        if (iv == null || iv.context == null || isContextDestroyed(iv)) {
            return
        }
        // Both URLs go only through convertToWebpUrl, not buildImageUrl, so no OSS resize is
        // added. A null URL becomes "".
        val thumbnailRequestBuilder = GlideImageLoader.with(iv.context)
                .load(convertToWebpUrl(imageUrl ?: ""))
                .thumbnail()
                .placeholder(defaultIconResId)
        thumbnailRequestBuilder.thumbnail(GlideImageLoader.with(iv.context).load(convertToWebpUrl(thumbnailUrl
                ?: ""))).into(iv)
    }

    /**
     * 加载资源Id转Image
     */
    fun loadResource(imageView: ImageView?, resId: Int) {
        val imageViewRef = WeakReference(imageView)
        val iv = imageViewRef.get()
        if (iv == null || iv.context == null || isContextDestroyed(iv)) {
            return
        }
        GlideImageLoader.with(iv.context).load(resId).into(iv)
    }

    /**
     * 是否是gif
     */
    fun isGifUrl(url: String): Boolean {
        return isFileExtension(url, "gif")
    }

    /**
     * 是否是[extName]扩展
     */
    fun isFileExtension(url: String, extName: String): Boolean {
        // MimeTypeMap.getFileExtensionFromUrl takes the extension of the path and drops any query
        // or fragment, so "a.gif?x=1" yields "gif".
        return StringUtils.stringEquals(extName, MimeTypeMap.getFileExtensionFromUrl(url), true)
    }

    /**
     *  下载文件，非glide图片只需要使用这个即可
     *  如text,zip等
     */
    fun downloadFile(context: Context?, url: String?, listener: IImageCallBack<in File>) {
        val options = RequestOptions()

        // A null context reports failure at once and starts no request.
        if (context == null) {
            listener.onLoadFailed()
            return
        }
        GlideImageLoader.with(context).downloadOnly().load(url).apply(options).into(object : CustomTarget<File?>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                listener.onLoadFailed()
            }

            override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                // A ready File that no longer exists on disk is reported as a failure rather than
                // passed on.
                if (resource.exists()) {
                    listener.onLoadSucceeded(resource)
                } else {
                    listener.onLoadFailed()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                listener.onLoadCleared(placeholder)
            }
        })
    }

    /**
     * 加载ImageView
     * @param imageView 控件
     * @param imageUrl 图片url
     * @param imageWidth 强制宽度
     * @param imageHeight 强制高度
     * @param defaultIconResId 占位图
     * @param listener　加载过程监听
     */
    fun loadImage(
            imageView: ImageView?, // 展示的控件
            imageUrl: String?, // 图片url
            imageWidth: Int = -1, // 图片宽度
            imageHeight: Int = -1,// 图片高度
            defaultIconResId: Int = R.drawable.avatar_loading_default_pic, // 默认图片id
            listener: RequestListener<Drawable>? = null, // 加载监听
            useOssLinkSplicing: Boolean? = true, // 是否使用oss拼接
            transition: DrawableTransitionOptions? = null, // 图片切换效果
            thumbnailUrl: String? = null // 默认的缩略图

    ) {
        val imageViewRef = WeakReference(imageView)
        val iv = imageViewRef.get()
        if (iv == null || iv.context == null || isContextDestroyed(iv)) {
            return
        }
        var width = imageWidth
        var height = imageHeight
        // When both sizes are left at -1, the view's current size is used. Before layout that is
        // 0x0, so neither the override nor the OSS resize applies. A 200x100 view after layout
        // gives override(200, 100) and an OSS resize with w_200,h_100. If only one size is -1, it
        // stays -1.
        if (imageView != null && imageWidth == -1 && imageHeight == -1) {
            width = imageView.width
            height = imageView.height
        }

        val options = RequestOptions()
        // The override is set only when both sizes are positive.
        if (width > 0 && height > 0) {
            options.override(width, height)
        }
        // A zero id, as loadRecommendTag passes, means no placeholder.
        if (defaultIconResId > 0) {
            options.placeholder(defaultIconResId)
        }
        val newImageUrl = buildImageUrl(imageUrl, width, height, useOssLinkSplicing = useOssLinkSplicing
                ?: true)
        // A non-blank thumbnailUrl is loaded as given, with no buildImageUrl or webp rewrite, and
        // shows until the main image is ready.
        val thumbnailRequestBuilder = if (thumbnailUrl?.isNotBlank().isTrue()) {
            GlideImageLoader.with(iv.context).load(newImageUrl).thumbnail(GlideImageLoader.with(iv.context).asDrawable().load(thumbnailUrl)).apply(options)
        } else {
            GlideImageLoader.with(iv.context).load(newImageUrl).apply(options)
        }
        // The listener and transition are set on the main request builder.
        listener?.let {
            thumbnailRequestBuilder.listener(listener)
        }
        transition?.let {
            thumbnailRequestBuilder.transition(it)
        }
        thumbnailRequestBuilder.into(iv)
    }

    /**
     * 加载图片bitmap
     * @param context 使用的上下文
     * @param imageUrl 图片url
     * @param imageWidth 强制宽度
     * @param imageHeight 强制高度
     * @param listener 加载回传接口
     */
    fun loadBitmap(
            context: Context?, // 使用的上下文
            imageUrl: String?,  // 图片url
            imageWidth: Int = -1,// 图片宽度
            imageHeight: Int = -1,// 图片高度
            listener: IImageCallBack<in Bitmap>,// 加载回传接口
            useOssLinkSplicing: Boolean? = true // 是否使用oss拼接

    ) {
        if (context == null) {
            listener.onLoadFailed()
            return
        }
        val options = RequestOptions()
        // The override is applied with the sizes exactly as passed, including the -1 defaults.
        options.override(imageWidth, imageHeight)
        GlideImageLoader.with(context).asBitmap().load(buildImageUrl(imageUrl, imageWidth, imageHeight, useOssLinkSplicing = useOssLinkSplicing
                ?: true)).apply(options).into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                val bitmap = try {
                    // A mutable copy is handed to the listener. If copying throws, onLoadSucceeded
                    // gets the loaded bitmap itself.
                    resource.copy(resource.config, true) ?: resource
                } catch (e: Exception) {
                    Log2.info("loadBitmapWithListner", e.message ?: e.toString())
                    resource
                }
                listener.onLoadSucceeded(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                listener.onLoadCleared(placeholder)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                listener.onLoadFailed()
            }
        })
    }

    /**
     * 更换imageUrl
     * [useOssLinkSplicing]为false时不使用OSS拼接参数
     */
    fun buildImageUrl(
            imageUrl: String?,// 图片url
            imageWidth: Int = -1,// 图片宽度
            imageHeight: Int = -1,// 图片高度
            isCircle: Boolean = false,// 是否为圆形
            rounded: Int = dpToPx(0),// 圆角大小
            isBlur: Boolean = false,// 是否高斯模糊
            radius: Int = 1, // 高斯模糊参数
            sampling: Int = 1, // 高斯模糊参数
            useOssLinkSplicing: Boolean // 是否使用oss拼接
    ): String {
        // Worked case with the flag on, 100x80 and rounded 8: the result is
        // "image/resize,m_fill,limit_0,w_100,h_80/rounded-corners,r_8". isCircle adds
        // "/circle,r_50" here; with no width it uses half the screen width. With the flag off,
        // only an m_mfit resize is added. If either size is not positive, the value stays "image".
        // Non-OSS URLs, or calls with splicing off, come back unchanged, with null turned into "".
        return if (isAliOssUrl(imageUrl) && useOssLinkSplicing) {
            var imageResize = "image"
            if (showAliOssImage.isTrue()) {
                if (imageWidth > 0 && imageHeight > 0) {
                    imageResize = "image/resize,m_fill,limit_0,w_$imageWidth,h_$imageHeight"
                }
                if (isCircle) {
                    imageResize = if (imageWidth > 0) {
                        imageResize + "/circle,r_" + imageWidth / 2
                    } else {
                        imageResize + "/circle,r_" + ScreenUtils.widthPixels / 2
                    }
                }
                if (rounded > 0) {
                    imageResize += "/rounded-corners,r_$rounded"
                }
                if (isBlur) {
                    // Radius and sampling are scaled by 3 and 2, and each falls back to its raw
                    // value when the scaled one exceeds 50. Radius 10 gives 30, but radius 20
                    // gives 60, which is over 50, so 20 is used. Sampling 4 gives 8.
                    var blurRadius = radius * 3
                    var blurSampling = sampling * 2
                    if (blurRadius > 50) {
                        blurRadius = radius
                    }
                    if (blurSampling > 50) {
                        blurSampling = sampling
                    }
                    imageResize += "/blur,r_$blurRadius,s_$blurSampling"
                }
            } else {
                if (imageWidth > 0 && imageHeight > 0) {
                    imageResize = "image/resize,m_mfit,w_" + imageWidth + ",h_" + imageHeight
                }
            }
            // Uri.Builder encodes the value and adds it after any existing query, so it is always
            // the last parameter, which convertToWebpUrl depends on.
            var imageUrlTemp = Uri.parse(imageUrl).buildUpon().appendQueryParameter("x-oss-process", imageResize).build().toString()
            imageUrlTemp = convertToWebpUrl(imageUrlTemp)
            imageUrlTemp
        } else {
            imageUrl ?: ""
        }
    }

    /**
     * 是否是阿里Oss链接
     */
    fun isAliOssUrl(imageUrl: String?): Boolean {
        // OSS detection is by substring: "oss." or ".oss" anywhere in the URL. URLs already
        // carrying x-oss-process are rejected, so buildImageUrl never adds the parameter twice.
        // Gif URLs are rejected too.
        return (imageUrl?.contains("oss.").isTrue() || imageUrl?.contains(".oss").isTrue())
                && !imageUrl?.contains("x-oss-process").isTrue()
                && !StringUtils.stringEquals(MimeTypeMap.getFileExtensionFromUrl(imageUrl), "gif", true)
    }

    /**
     * 是否允许转换成webp格式
     * 使用oss且不包含/format,webp且不为gif格式
     */
    fun canConvertToWebp(url: String): Boolean {
        // ".avif" anywhere in the URL blocks conversion. Because && short-circuits, canUseWebp,
        // and so the config lookup, is reached only when every other test passes.
        if (url.contains(".avif")) {
            return false
        }
        return (url.contains("oss.") || url.contains(".oss")) && !url.contains("/format,webp")
                && !isGifUrl(url)
                && canUseWebp.isTrue() //appconfig控制
    }

    /**
     * ture图片加载已销毁
     */
    fun isContextDestroyed(view: View?): Boolean {
        // Only a context that is itself an Activity can be reported destroyed. Any other context
        // returns false.
        if (view != null) {
            if (view.context is Activity) {
                val activity = view.context as Activity
                return activity.isDestroyed
            }
        }
        return false
    }

    /**
     * 模糊图片
     * @param radius 模糊程度
     * @param sampling 压缩尺寸大小
     */
    fun loadBlurredImage(
            imageView: ImageView?,
            imageUrl: String?,
            radius: Int,
            sampling: Int,
            imageWidth: Int = -1,
            imageHeight: Int = -1,
            useOssLinkSplicing: Boolean? = true,
            defaultIconResId: Int = R.drawable.avatar_loading_default_pic
    ) {
        // When OSS image processing is enabled and OSS splicing applies to the URL, the blur is
        // requested through the URL. Otherwise the image is blurred locally with BlurTransformation.
        if (showAliOssImage.isTrue() && isAliOssUrl(imageUrl) && useOssLinkSplicing != false) {
            //模糊操作，是否可以使用阿里oss图片操作
            loadImageSimple(imageView, buildImageUrl(imageUrl, imageWidth, imageHeight, isBlur = true, radius = radius, sampling = sampling, useOssLinkSplicing = useOssLinkSplicing
                    ?: true), defaultIconResId = defaultIconResId)
        } else {
            // This path also covers OSS URLs with the flag off, where buildImageUrl still adds an
            // m_mfit resize before the local blur.
            val iv = WeakReference(imageView).get()
            if (iv == null || iv.context == null || isContextDestroyed(iv)) {
                return
            }
            val options = RequestOptions()
            GlideImageLoader.with(iv.context).load(buildImageUrl(imageUrl, imageWidth, imageHeight, useOssLinkSplicing = useOssLinkSplicing
                    ?: true)).apply(options.transform(BlurTransformation(radius, sampling))).into(iv)
        }
    }

    /**
     * 加载image圆角
     */
    fun loadRoundedImage(imageView: ImageView?, imageUrl: String?, imageWidth: Int, imageHeight: Int, radius: Int, useOssLinkSplicing: Boolean? = true) {
        val iv = WeakReference(imageView).get()
        if (iv == null || iv.context == null || isContextDestroyed(iv)) {
            return
        }
        // A radius of 0 or less falls back to 2px corners. CenterCrop runs before RoundedCorners,
        // so the corners follow the cropped bounds. The override uses the given sizes
        // unconditionally.
        val options = RequestOptions().override(imageWidth, imageHeight).placeholder(ColorDrawable(Color.parseColor("#E6ECEF")))
                .transform(CenterCrop(), RoundedCorners(if (radius > 0) radius else 2))
        GlideImageLoader.with(iv.context).load(buildImageUrl(imageUrl, imageWidth, imageHeight, useOssLinkSplicing = useOssLinkSplicing
                ?: true)).apply(options).into(iv)
    }

    /**
     * 简单加载imageView
     */
    fun loadImageSimple(imageView: ImageView?, imageUrl: String?,
                        imageWidth: Int = -1,
                        imageHeight: Int = -1,
                        defaultIconResId: Int = R.drawable.avatar_loading_default_pic,
                        listener: RequestListener<Drawable>? = null,
                        useOssLinkSplicing: Boolean? = true) {
        // Forwards to loadImage with no transition or thumbnail.
        loadImage(imageView, imageUrl, imageWidth, imageHeight, defaultIconResId = defaultIconResId, listener = listener, useOssLinkSplicing = useOssLinkSplicing)
    }

    /**
     * 加载头像
     * @param url 图片url
     * @param size 图片大小
     * @param height the height when it is not [size] (callers pass width, height)
     */
    fun loadHead(view: ImageView?, url: String?, size: Int = dpToPx(54), height: Int = size, defaultIconResId: Int = R.drawable.ico_default_head) {
        // Without a height the request is square, so both the OSS resize and Glide's override apply.
        loadImageSimple(view, url, size, height, defaultIconResId = defaultIconResId)
    }

    /**
     * 加载用户头像, the same square load as [loadHead]
     */
    fun loadAvatar(view: ImageView?, url: String?, size: Int = dpToPx(54)) {
        loadHead(view, url, size)
    }

    /**
     * 加载圆形图片; a positive [size] also sets a square override and OSS resize
     */
    fun loadCircleImage(imageView: ImageView?, imageUrl: String?, size: Int = -1) {
        val iv = WeakReference(imageView).get()
        if (iv == null || iv.context == null || isContextDestroyed(iv)) {
            return
        }
        // The circle is cropped locally, and buildImageUrl gets isCircle false, so no OSS circle
        // is requested. A size of -1 skips both the override and the OSS resize.
        val options = RequestOptions().circleCrop().placeholder(R.drawable.ico_default_head)
        if (size > 0) {
            options.override(size, size)
        }
        GlideImageLoader.with(iv.context).load(buildImageUrl(imageUrl, size, size, useOssLinkSplicing = true)).apply(options).into(iv)
    }

    /**
     * 加载视频封面
     */
    fun loadCoverImage(imageView: ImageView?, imageUrl: String?, imageWidth: Int, imageHeight: Int) {
        loadImage(imageView, imageUrl, imageWidth, imageHeight)
    }

    /**
     * Like loadCoverImage, this ends in loadImage with the default placeholder, through
     * loadImageSimple.
     */
    fun loadImageWithSize(imageView: ImageView?, imageUrl: String?, imageWidth: Int, imageHeight: Int) {
        loadImageSimple(imageView, imageUrl, imageWidth, imageHeight)
    }

    /**
     * 加载推荐标签, without a placeholder
     */
    fun loadRecommendTag(imageView: ImageView?, imageUrl: String?, imageWidth: Int, imageHeight: Int) {
        loadImageSimple(imageView, imageUrl, imageWidth, imageHeight, defaultIconResId = 0)
    }

    /**
     * 清空glide内存
     */
    fun clearMemory2(context: Context?) {
        context?.run {
            // A null context does nothing.
            GlideImageLoader.getGlide(this).clearMemory()
        }
    }

    /**
     * 按照设置清空内存
     * @param level 清空模式
     */
    fun trimMemory2(context: Context?, level: Int) {
        context?.run {
            // level is passed straight to Glide's trimMemory, as in
            // ComponentCallbacks2.onTrimMemory. A null context does nothing.
            GlideImageLoader.getGlide(this).trimMemory(level)
        }
    }

    /**
     * 预加载图片url
     */
    fun preloadImage(context: Context?, url: String) {
        context?.run {
            // The URL is loaded as given, without buildImageUrl or webp conversion.
            GlideImageLoader.with(this).load(url).preload()
        }
    }

    /**
     * 图片回传接口
     */
    interface IImageCallBack<T> {
        /**
         * downloadFile and loadBitmap report through these. Failure carries no cause, and
         * onLoadCleared forwards the placeholder from the cleared Glide target.
         */
        fun onLoadFailed()
        fun onLoadSucceeded(result: T)
        fun onLoadCleared(placeholder: Drawable?)
    }
}
