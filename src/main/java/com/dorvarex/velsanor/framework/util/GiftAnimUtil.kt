/*
 * Plays gift animations on a root ViewGroup. The gift image is added as a temporary ImageView and
 * loaded through Glide. It may then fly along a quadratic Bezier curve, and it is always wobbled,
 * shrunk and removed at the end. Both show methods compute a target point in window coordinates,
 * and motion starts only from Glide's onResourceReady callback, so nothing moves until the image
 * is ready. Both paths end in playGiftFinale, which removes the view; a failed load removes it at
 * once.
 */
package com.dorvarex.velsanor.framework.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvarex.velsanor.framework.glide.isContextDestroyed
import com.dorvarex.velsanor.framework.glide.loadImage
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

object GiftAnimUtil {

    /**
     * 弹跳 缩小动画
     */
    fun playGiftFinale(rootView: ViewGroup, animView: View, endPosition:Point) {
        val animatorSet = AnimatorSet()

        val animator =
            ObjectAnimator.ofFloat(animView, "rotation", *floatArrayOf(12f, -12f, 0f))
        animator.duration = 400
        // The rotation runs 12, -12, then 0 degrees over 400 ms, and repeatCount 1 plays it once
        // more, so the wobble lasts 800 ms.
        animator.repeatCount = 1

        // Both axes shrink from full size to 20 percent, so a 144 px square ends up drawn at about
        // 29 px while its layout size stays unchanged.
        val animator2 = ObjectAnimator.ofFloat(animView, "scaleX", *floatArrayOf(1f, 0.2f))
        val animator3 = ObjectAnimator.ofFloat(animView, "scaleY", *floatArrayOf(1f, 0.2f))

        animator2.duration = 300
        animator3.duration = 300

        // after(animator) holds the scale pair until the wobble ends, which gives about 1100 ms in
        // total.
        animatorSet.play(animator2).with(animator3).after(animator)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Removal happens here once the scale ends, so callers leave animView in rootView
                // and hand it over to this method.
                rootView.removeView(animView)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Snaps the view to endPosition as the set begins, so a view that did not fly
                // there still wobbles at the target.
                animView.x = endPosition.x.toFloat()
                animView.y = endPosition.y.toFloat()
            }
        })
        animatorSet.start()
    }

    /**
     * 有一定高度的贝塞尔效果（可选） 并且有缩小的效果
     */
    fun showGiftOnUser(rootView: ViewGroup, recieveUid: Long?, giftUrl: String?, withBazier: Boolean) {
        // The receiver view is found by a tag equal to the boxed uid. With no match, or with an
        // empty URL, the method returns before it adds any view.
        val view:View = rootView.findViewWithTag(recieveUid) ?: return
        if (TextUtils.isEmpty(giftUrl)) {
            return
        }
        val location = IntArray(2)
        // t is 48 dp in pixels, the side of the gift square; for example 144 px at a density of 3.
        val t = SizeUtils.dp2px(48f)

        view.getLocationInWindow(location)
        // Centers a t by t square over the receiver in window coordinates. A view at (100, 200)
        // sized 200 by 100 with t = 144 gives (128, 178).
        val targetPoint = Point(location[0] + (view.width - t)/2,
                location[1] + (view.height - t)/2)

        val imageView = ImageView(view.context)
        imageView.scaleType = ImageView.ScaleType.MATRIX

        val params = ViewGroup.MarginLayoutParams(t, t)
        // The margins place the image at screen center while it loads, which is also where the
        // curve starts.
        params.leftMargin = (ScreenUtils.getScreenWidth() - t)/2
        params.topMargin = (ScreenUtils.getScreenHeight() - t)/2

        rootView.addView(imageView, params)

        // giftUrl cannot be null here, because TextUtils.isEmpty returned false for it above.
        imageView.loadImage(giftUrl!!, 48.dpToPx(), 48.dpToPx(), listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                if (!imageView.isContextDestroyed()) {
                    if (withBazier) {
                        val startPoint = Point(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2)
                        // The control point sits halfway across in x and t pixels above the start,
                        // which lifts the path into an upward arc.
                        val controlPoint = Point(((startPoint.x + targetPoint.x) / 2), startPoint.y - t)
                        val animator = ValueAnimator.ofObject(
                                BezierEvaluator(controlPoint), startPoint, targetPoint
                        )
                        animator.duration = 500
                        animator.start()
                        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                            val point = valueAnimator.animatedValue as Point
                            imageView.x = point.x.toFloat()
                            imageView.y = point.y.toFloat()
                        })
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                playGiftFinale(rootView, imageView, targetPoint)
                            }
                        })
                    } else {
                        playGiftFinale(rootView, imageView, targetPoint)
                    }
                }
                // Returning false lets Glide still set the drawable into the ImageView.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // A failed load removes the added view, so no empty square stays on screen.
                rootView.removeView(imageView)
                return false
            }
        })
    }

    /**
     * 从startView沿贝塞尔曲线飞到endView 并且有缩小的效果
     */
    fun showGiftFromView(rootView: ViewGroup, startView: View, endView: View, giftUrl: String?) {
        if (TextUtils.isEmpty(giftUrl)) {
            return
        }
        val location = IntArray(2)
        val t = SizeUtils.dp2px(66f)

        endView.getLocationInWindow(location)
        val targetPoint = Point(location[0] + (endView.width - t)/2,
                location[1] + (endView.height - t)/2)

        val imageView = ImageView(endView.context)
        imageView.scaleType = ImageView.ScaleType.MATRIX

        val params = ViewGroup.MarginLayoutParams(t, t)
        // Unlike showGiftOnUser, the image is first laid out at the target rather than at screen
        // center.
        params.leftMargin = targetPoint.x
        params.topMargin = targetPoint.y

        rootView.addView(imageView, params)


        imageView.loadImage(giftUrl!!, t, t, listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                if (!imageView.isContextDestroyed()) {
                    val location = IntArray(2)
                    // This inner location and t shadow the outer ones with the same 66 dp size.
                    // startView is measured only once the image is ready, so its position at that
                    // moment is the start point.
                    val t = SizeUtils.dp2px(66f)
                    startView.getLocationInWindow(location)
                    val startPoint = Point(location[0] + (startView.width - t)/2,
                            location[1] + (startView.height - t)/2)

                    val controlPoint = Point(((startPoint.x + targetPoint.x) / 2), startPoint.y - t)
                    val animator = ValueAnimator.ofObject(
                            BezierEvaluator(controlPoint), startPoint, targetPoint
                    )
                    animator.duration = 500
                    animator.start()
                    animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                        val point = valueAnimator.animatedValue as Point
                        imageView.x = point.x.toFloat()
                        imageView.y = point.y.toFloat()
                    })
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            playGiftFinale(rootView, imageView, targetPoint)
                        }
                    })
                } else {
                    // When the context is destroyed, the flight is skipped, and the finale still
                    // runs and removes the view.
                    playGiftFinale(rootView, imageView, targetPoint)
                }
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                rootView.removeView(imageView)
                return false
            }
        })
    }

    /**
     * Quadratic Bezier per axis: (1-t)^2 start + 2t(1-t) control + t^2 end. With start (0, 1000),
     * control (250, 856) and end (500, 600), t = 0.5 gives (250, 828).
     */
    internal class BezierEvaluator(private val controlPoint: Point) : TypeEvaluator<Point> {
        override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
            val oneMinusT = 1 - t
            val x =
                oneMinusT * oneMinusT * startValue.x +
                2 * t * oneMinusT * controlPoint.x +
                t * t * endValue.x
            val y =
                oneMinusT * oneMinusT * startValue.y +
                2 * t * oneMinusT * controlPoint.y +
                t * t * endValue.y
            // Coordinates are truncated toward zero to fit Point, and a new Point is made for each
            // frame.
            return Point(x.toInt(), y.toInt())
        }
    }

}
