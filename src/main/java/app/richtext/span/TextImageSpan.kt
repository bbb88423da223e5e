/*
 * Draws a drawable inline with a text label centered over it, placed vertically at top, center or
 * bottom like an aligned image span. The label's size, color and typeface come from this span's
 * fields rather than from the line's paint. The label is drawn in the same translated canvas as
 * the drawable, so its coordinates are relative to the drawable's bounds.
 */
package app.richtext.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.ixnezo.richtextparser.richtext.RichTextConfig
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import richtext.util.TypefaceManager

internal class TextImageSpan(
    d: Drawable,
) : ImageSpan(d) {
  /**
   * This is the label text. The draw parameter with the same name is never read.
   */
  var text: String = ""
  var verticalAlign: String = "bottom"
  var color: Int? = null
  /**
   * This is a dimension string. When ValueParser.parseDimen yields null, the label uses 60 px.
   */
  var textSize: String? = null
  var typefaceName: String? = null
  override fun draw(
      canvas: Canvas, text: CharSequence?, start: Int, end: Int,
      x: Float, top: Int, y: Int, bottom: Int, paint: Paint
  ) {
    var right = drawable.bounds.right
    var drawableBottom = drawable.bounds.bottom
    var width = drawable.bounds.right - drawable.bounds.left
    var height = drawable.bounds.bottom - drawable.bounds.top

    var new_y: Int
    if (verticalAlign == "center") {
      new_y = top + (bottom - top - drawableBottom) / 2
    } else if (verticalAlign == "top") {
      new_y = top
    } else {
      new_y = bottom - drawableBottom
      // With baseline alignment the image rises by the font descent so its bottom meets the
      // baseline.
      if (mVerticalAlignment == ALIGN_BASELINE) {
        new_y -= paint.fontMetricsInt.descent
      }
    }
    canvas.save()

    canvas.translate(x, new_y.toFloat())
    drawable.draw(canvas)

    // A separate Paint keeps the label styling apart from the line's paint.
    val textPaint = Paint()
    textPaint.textSize = ValueParser.parseDimen(textSize)?.toFloat() ?: 60f
    color?.let { textPaint.color = it }
    typefaceName?.let { textPaint.typeface = TypefaceManager.getTypeface(it) }
    val bound = Rect()
    textPaint.getTextBounds(this.text, 0, this.text.length, bound)
    // These are the label's tight bounding-box height and width, used to center it inside the
    // drawable.
    val textY = bound.bottom - bound.top
    val textX = bound.right - bound.left
    // For example, a drawable 100 wide at left 0 and a label 40 wide put x at 30. The baseline
    // sits at (height - textHeight) / 2 + textHeight, adjusted by half the descent.
    canvas.drawText(
        this.text,
        (width - textX) / 2f + drawable.bounds.left,
        (height - textY)/2f + textY + drawable.bounds.top - (textPaint.getFontMetrics().descent / 2f - 0.5f),
        textPaint
    )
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
