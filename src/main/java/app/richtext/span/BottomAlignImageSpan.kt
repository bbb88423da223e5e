/*
 * Draws an image span whose drawable can sit at the top, center or bottom of the line. It computes
 * a vertical offset, translates the canvas there and draws the drawable in its own bounds. The
 * save/restore pair keeps that translation from reaching later drawing.
 */
package app.richtext.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.ixnezo.richtextparser.richtext.RichTextConfig

/**
 * @Description 文字图片，支持顶部/居中/底部对齐
 */
internal class BottomAlignImageSpan(
    d: Drawable
) : ImageSpan(d) {
  /**
   * Any value other than "center" or "top" uses bottom alignment.
   */
  var verticalAlign: String = "bottom"

  override fun draw(
      canvas: Canvas, text: CharSequence?, start: Int, end: Int,
      x: Float, top: Int, y: Int, bottom: Int, paint: Paint
  ) {
    var right = drawable.bounds.right
    var drawableBottom = drawable.bounds.bottom
    var new_y: Int
    if (verticalAlign == "center") {
      // This uses bounds.bottom as the image height, so the bounds are expected to start at 0. For
      // example, top 0, bottom 60 and drawable bottom 40 give new_y 10.
      new_y = top + (bottom - top - drawableBottom) / 2
    } else if (verticalAlign == "top") {
      new_y = top
    } else {
      new_y = bottom - drawableBottom
      // With baseline alignment the image rises by the font descent, so its bottom meets the text
      // baseline instead of the line bottom.
      if (mVerticalAlignment == ALIGN_BASELINE) {
        new_y -= paint.fontMetricsInt.descent
      }
    }
    canvas.save()

    canvas.translate(x, new_y.toFloat())
    drawable.draw(canvas)

    // When RichTextConfig is initialized, a stroked rectangle outlines the drawable's area.
    if (RichTextConfig.initialized) {
      "param region:($x, $top, $y, $bottom) show region:($x, $new_y, ${x + right}, ${new_y + drawableBottom}) descent=${paint.fontMetricsInt.descent} "
      var rect = Rect(0, 0, right, drawableBottom);
      var paint_rect = paint
      paint_rect.style = Paint.Style.STROKE
      canvas.drawRect(rect, paint_rect);
    }

    canvas.restore()
  }
}
