/*
 * Draws a bitmap clipped to a rounded rectangle and slides it sideways across the view as a
 * scanning light. playAnimation drives an integer offset from 0 to the view width plus 10dp,
 * reversed for right-to-left layouts, and every tick redraws. onDraw paints nothing while
 * hideLight is true, which holds until the first tick and again after the last tick or a pause.
 * The clip path is cached and dropped when the size or radii change, and a bitmap whose height
 * differs from the view's is rescaled once to match.
 */
package com.dorvarex.velsanor.revenue.streamlight.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.framework.util.RtlSupport
import tv.athena.util.common.SizeUtils

class ScanLightView : View {


    constructor(context: Context) : super(context) {
        mContext = context
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initPaint()
    }

    //矩形圆角
    private val radiusArray = floatArrayOf(0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F)
    private lateinit var mContext: Context

    private var path: Path? = null
    private var paint: Paint? = null

    private var bitmap: Bitmap? = null
    /**
     * True before the first animator tick, so nothing shows during a start delay, and again after
     * the final tick or a pause; onDraw returns at once while it is set.
     */
    private var hideLight: Boolean = true
    private var animator: ValueAnimator? = null

    private var offset: Int = 0//Bitmap 偏移值
    private var srcRect: Rect? = null
    private var destRect: Rect? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path = null
    }

    override fun onDraw(canvas: Canvas?) {
        if (hideLight) {
            return
        }
        if (bitmap != null) {
            // The clip path is built from the current size and radii at the first visible draw after either changes.
            if (path == null) {
                path = Path().apply {
                    this.addRoundRect(RectF(0F, 0F, width.toFloat(), height.toFloat()), radiusArray, Path.Direction.CW)
                }
            }
            path?.let {
                canvas?.clipPath(it) //设置可绘制的范围
            }
            //拉伸Bitmap
            if (bitmap == null || bitmap!!.height != height) {
                // Scales only the height to the view's and keeps the bitmap's own width, then
                // stores the result so later frames skip this; for example, a 40x100 bitmap in a
                // 50px tall view becomes 40x50.
                bitmap = bitmap?.let { zoomImage(bgimage = it, newWidth = it.width.toDouble(), newHeight = height.toDouble()) }
            }
            bitmap?.also { bitmap ->
                canvas?.drawBitmap(bitmap, offset + 0f, 0f, paint)
            }
            canvas?.translate(offset.toFloat(), 0f)
        }
    }

    /**
     * 取消动画并暂停View
     */
    fun pauseAnimation() {
        visibility = GONE
        animator?.cancel()
        hideLight = true
    }

    /**
     * 开始动画，左右移动,添加设置bitmap会显示
     * @param duration 持续时间
     * @param animateDelay 启动延迟
     */
    fun playAnimation(duration: Int, animateDelay: Int) {
        visibility = View.VISIBLE
        // Runs 10dp past the right edge so the bitmap fully leaves the view; for example, a width
        // of 200 with 10dp as 30px gives 230.
        val valueEnd = width + SizeUtils.dp2px(10f)
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, valueEnd)
        animator?.duration = duration.toLong()
        animator?.addUpdateListener { animator ->
            hideLight = false
            offset = animator.animatedValue as Int
            if (RtlSupport.isRtl()) {
                // Reverses the travel for right-to-left layouts: at value 50 of 230 the offset
                // becomes 180, so the light moves from right to left.
                offset = valueEnd - offset
            }
            invalidate()
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
            // The last tick hides the view and stops drawing, so a finished sweep leaves nothing
            // on screen.
            if (animator.animatedValue == valueEnd) {
                visibility = View.INVISIBLE
                hideLight = true
            }
        }
        // A delay of zero or less keeps the animator's default start delay.
        if (animateDelay > 0) {
            animator?.startDelay = animateDelay.toLong()
        }
        animator?.start()
    }

    /**
     * 设置按bitmap
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        srcRect = null
        destRect = null
        initPaint()//清除之前的Sharder
    }

    fun setBitmapResId(resId: Int) {
        this.bitmap = BitmapFactory.decodeResource(mContext.resources, resId)
        srcRect = null
        destRect = null
        initPaint()
    }

    /**
     * 外形圆角
     * @param topLeft 左上
     * @param topRight  右上
     * @param bottomRight  右下
     * @param bottomLeft  左下
     */
    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Path.addRoundRect reads x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so each corner gets equal x and y radii; clearing path makes onDraw rebuild
        // the clip with them.
        radiusArray[0] = topLeft
        radiusArray[1] = topLeft

        radiusArray[2] = topRight
        radiusArray[3] = topRight

        radiusArray[4] = bottomRight
        radiusArray[5] = bottomRight

        radiusArray[6] = bottomLeft
        radiusArray[7] = bottomLeft
        path = null
        invalidate()
    }

    /**
     * 缩放图片
     *
     * @param bgimage  需要缩放的bitmap
     * @param newWidth 新的宽度
     * @param newHeight 新的高度
     * @return
     */
    fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // A zero side would give infinite scale factors, so a bitmap with no width or height is
        // returned unscaled.
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(bgimage, 0, 0, width.toInt(), height.toInt(), matrix, true)
        }
        return bgimage
    }

    //初始化画笔
    fun initPaint() {
        paint = Paint().apply {
            this.isAntiAlias = true
        }
    }

    /** 获取是否正在运行标识  */
    val isShowing: Boolean
        get() = !hideLight
}
