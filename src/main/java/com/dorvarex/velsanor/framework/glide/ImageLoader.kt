package com.dorvarex.velsanor.framework.glide

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.dpToPx

/**
 * Image loading in the call forms the UI code uses: an object with explicit image views, ImageView
 * extensions and top-level functions. All of them load through [GlideUtilsKt], so OSS resizing,
 * webp conversion and the destroyed-activity check apply alike.
 *
 * Sizes are pixels; -1 leaves a size to the view. A placeholder of 0 means none.
 */
object ImageLoader {

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        width: Int = -1,
        height: Int = -1,
        placeholder: Int = R.drawable.avatar_loading_default_pic
    ) = GlideUtilsKt.loadImage(imageView, url, width, height, defaultIconResId = placeholder)

    @JvmStatic
    @JvmOverloads
    fun loadImageSimple(imageView: ImageView?, url: String?, width: Int = -1, height: Int = -1) =
        GlideUtilsKt.loadImageSimple(imageView, url, width, height)

    /** Avatar load: square [width] x [height] with the default head as placeholder. */
    @JvmStatic
    @JvmOverloads
    fun loadHead(imageView: ImageView?, url: String?, width: Int = dpToPx(54), height: Int = width) =
        GlideUtilsKt.loadImageSimple(imageView, url, width, height, defaultIconResId = R.drawable.ico_default_head)

    @JvmStatic
    @JvmOverloads
    fun loadRoundedImage(imageView: ImageView?, url: String?, width: Int, height: Int, cornerRadius: Int = dpToPx(8)) =
        GlideUtilsKt.loadRoundedImage(imageView, url, width, height, cornerRadius)

    @JvmStatic
    @JvmOverloads
    fun loadCircleImage(imageView: ImageView?, url: String?, size: Int = -1) =
        GlideUtilsKt.loadCircleImage(imageView, url, size)

    /** Small icons (tags, marks): no placeholder. */
    @JvmStatic
    fun loadIcon(imageView: ImageView?, url: String?) =
        GlideUtilsKt.loadImageSimple(imageView, url, defaultIconResId = 0)

    @JvmStatic
    fun load(imageView: ImageView?, url: String?) = GlideUtilsKt.loadImageSimple(imageView, url)

    @JvmStatic
    fun loadImageWithThumbnail(imageView: ImageView, placeholder: Int, thumbnailUrl: String?, imageUrl: String?) =
        GlideUtilsKt.loadImageWithThumbnail(imageView, placeholder, thumbnailUrl, imageUrl)
}

/** Loads [url] into [imageView] with OSS processing when [loader] and the app config allow it. */
fun showAliOssImage(loader: ImageLoader, imageView: ImageView?, url: String?) = loader.loadImage(imageView, url)

@JvmName("loadImageInto")
fun ImageView?.loadImage(
    url: String?,
    width: Int = -1,
    height: Int = -1,
    resId: Int = R.drawable.avatar_loading_default_pic,
    listener: RequestListener<Drawable>? = null,
    useOssLinkSplicing: Boolean? = true
) = GlideUtilsKt.loadImage(this, url, width, height, resId, listener, useOssLinkSplicing)

fun loadImage(imageView: ImageView?, url: String?, width: Int = -1, height: Int = -1) =
    GlideUtilsKt.loadImage(imageView, url, width, height)

@JvmName("loadImageSimpleInto")
fun ImageView?.loadImageSimple(
    url: String?,
    width: Int = -1,
    height: Int = -1,
    defaultIconResId: Int = R.drawable.avatar_loading_default_pic,
    listener: RequestListener<Drawable>? = null,
    useOssLinkSplicing: Boolean? = true
) = GlideUtilsKt.loadImageSimple(this, url, width, height, defaultIconResId, listener, useOssLinkSplicing)

fun loadImageSimple(imageView: ImageView?, url: String?, width: Int = -1, height: Int = -1) =
    GlideUtilsKt.loadImageSimple(imageView, url, width, height)

/**
 * Avatar load of [width] x [height] (square by default) with the default head placeholder; a
 * positive [radius] rounds the corners instead.
 */
@JvmName("loadHeadInto")
fun ImageView?.loadHead(url: String?, width: Int = dpToPx(54), height: Int = width, radius: Int = 0) {
    if (radius > 0) {
        GlideUtilsKt.loadRoundedImage(this, url, width, height, radius)
    } else {
        GlideUtilsKt.loadImageSimple(this, url, width, height, defaultIconResId = R.drawable.ico_default_head)
    }
}

fun loadHead(imageView: ImageView?, url: String?, size: Int = dpToPx(54)) = GlideUtilsKt.loadHead(imageView, url, size)

/** Rounded corners of [radius] px; without a size the view's size is used. */
fun ImageView?.loadRoundedImage(url: String?, width: Int = -1, height: Int = -1, radius: Int = dpToPx(8)) {
    val w = if (width > 0) width else this?.width ?: 0
    val h = if (height > 0) height else this?.height ?: 0
    GlideUtilsKt.loadRoundedImage(this, url, w, h, radius)
}

fun ImageView?.loadUrl(url: String?) = GlideUtilsKt.loadImageSimple(this, url, defaultIconResId = 0)

/** Blurred load of [url], resized to [width] when it is known. */
fun ImageView?.loadBlurImage(url: String?, width: Int = -1) =
    GlideUtilsKt.loadBlurredImage(this, url, BLUR_RADIUS, BLUR_SAMPLING, width, -1)

private const val BLUR_RADIUS = 25
private const val BLUR_SAMPLING = 3

/** Circle-cropped load (see [GlideUtilsKt.loadCircleImage]). */
fun ImageView?.loadCircleImage(url: String?, size: Int = -1) = GlideUtilsKt.loadCircleImage(this, url, size)

/** True when the view belongs to an activity that is already destroyed. */
fun View?.isContextDestroyed(): Boolean = GlideUtilsKt.isContextDestroyed(this)
