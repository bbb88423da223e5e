// Stands in for the com.yy image-picker library (not served by any registry): the crop view. It shows the
// image fitted in the view under a crop frame of the asked size; the user drags the image under the frame;
// saveBitmapToFile writes the part under the frame, scaled to the asked size, as a JPEG.
package com.yy.imagepicker.image.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileOutputStream

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class Style { RECTANGLE, CIRCLE }

    interface OnBitmapSaveCompleteListener {
        fun onBitmapSaveSuccess(file: File?)

        fun onBitmapSaveError(file: File?)
    }

    private var style = Style.RECTANGLE
    private var focusWidth = 250
    private var focusHeight = 250
    private var rotateEnabled = false
    private var bitmap: Bitmap? = null
    private var listener: OnBitmapSaveCompleteListener? = null
    private val drawMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val main = Handler(Looper.getMainLooper())

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setFocusStyle(style: Style?) {
        this.style = style ?: Style.RECTANGLE
        invalidate()
    }

    fun setFocusWidth(width: Int) {
        focusWidth = width.coerceAtLeast(1)
        resetMatrix()
    }

    fun setFocusHeight(height: Int) {
        focusHeight = height.coerceAtLeast(1)
        resetMatrix()
    }

    fun setRotateSwitch(enabled: Boolean) {
        rotateEnabled = enabled
    }

    fun setOnBitmapSaveCompleteListener(listener: OnBitmapSaveCompleteListener?) {
        this.listener = listener
    }

    /** The bitmap turned by degree (0 gives it back as it is). */
    fun rotate(source: Bitmap?, degree: Int): Bitmap? {
        if (source == null || degree % 360 == 0) return source
        val m = Matrix().apply { postRotate(degree.toFloat()) }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, m, true)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
        resetMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetMatrix()
    }

    private fun focusRect(): RectF {
        val w = if (width > 0) width.toFloat() else focusWidth.toFloat()
        val h = if (height > 0) height.toFloat() else focusHeight.toFloat()
        val fw = focusWidth.toFloat().coerceAtMost(w)
        val fh = focusHeight.toFloat().coerceAtMost(h)
        return RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2)
    }

    /** Scales the image so it covers the crop frame and centres it under the frame. */
    private fun resetMatrix() {
        val bm = bitmap ?: return
        val frame = focusRect()
        val scale = maxOf(frame.width() / bm.width, frame.height() / bm.height)
        drawMatrix.reset()
        drawMatrix.postScale(scale, scale)
        drawMatrix.postTranslate(frame.centerX() - bm.width * scale / 2, frame.centerY() - bm.height * scale / 2)
        imageMatrix = drawMatrix
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                drawMatrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                keepFrameCovered()
                imageMatrix = drawMatrix
                invalidate()
            }
        }
        return true
    }

    /** Moves the image back so no part of the frame shows outside it. */
    private fun keepFrameCovered() {
        val bm = bitmap ?: return
        val shown = RectF(0f, 0f, bm.width.toFloat(), bm.height.toFloat())
        drawMatrix.mapRect(shown)
        val frame = focusRect()
        var dx = 0f
        var dy = 0f
        if (shown.left > frame.left) dx = frame.left - shown.left
        if (shown.right < frame.right) dx = frame.right - shown.right
        if (shown.top > frame.top) dy = frame.top - shown.top
        if (shown.bottom < frame.bottom) dy = frame.bottom - shown.bottom
        drawMatrix.postTranslate(dx, dy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = focusRect()
        val hole = Path().apply {
            if (style == Style.CIRCLE) addOval(frame, Path.Direction.CW) else addRect(frame, Path.Direction.CW)
        }
        val mask = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            op(hole, Path.Op.DIFFERENCE)
        }
        canvas.drawPath(mask, maskPaint)
        canvas.drawPath(hole, borderPaint)
    }

    /** The part of the bitmap under the frame, in bitmap pixels. */
    private fun cropBitmap(): Bitmap? {
        val bm = bitmap ?: return null
        val inverse = Matrix()
        if (!drawMatrix.invert(inverse)) return null
        val r = focusRect()
        inverse.mapRect(r)
        val left = r.left.toInt().coerceIn(0, bm.width - 1)
        val top = r.top.toInt().coerceIn(0, bm.height - 1)
        val right = r.right.toInt().coerceIn(left + 1, bm.width)
        val bottom = r.bottom.toInt().coerceIn(top + 1, bm.height)
        return Bitmap.createBitmap(bm, left, top, right - left, bottom - top)
    }

    /**
     * Writes the part under the frame, scaled to outWidth x outHeight, as a new JPEG in folder, and
     * tells the listener on the main thread.
     */
    fun saveBitmapToFile(folder: File, outWidth: Int, outHeight: Int, isSaveRectangle: Boolean) {
        val cropped = cropBitmap()
        Thread {
            var file: File? = null
            val ok = try {
                if (cropped == null) throw IllegalStateException("no image")
                if (!folder.isDirectory) folder.mkdirs()
                file = File(folder, "crop_${System.currentTimeMillis()}.jpg")
                val scaled = Bitmap.createScaledBitmap(cropped, outWidth.coerceAtLeast(1), outHeight.coerceAtLeast(1), true)
                FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } catch (e: Exception) {
                false
            }
            main.post {
                if (ok) listener?.onBitmapSaveSuccess(file) else listener?.onBitmapSaveError(file)
            }
        }.start()
    }
}
