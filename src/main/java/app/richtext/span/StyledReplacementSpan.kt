/*
 * Replaces a text range with the same characters, drawn with their own padding, color, size,
 * underline, typeface and horizontal alignment. getSize reports the width and widens the line's
 * font metrics by the vertical padding. draw then centers the text vertically between top and
 * bottom. Both go through toTextPaint, so measuring and drawing use the same style overrides.
 */
package app.richtext.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.style.ReplacementSpan
import com.ixnezo.richtextparser.richtext.RichTextConfig
import richtext.util.TypefaceManager

/**
 * @Description 样式替换span
 */
internal class StyledReplacementSpan : ReplacementSpan() {

  /**
   * The top and bottom padding extend the line's metrics in getSize; the left and right padding
   * add to the width.
   */
  var paddingTop: Int = 0
  var paddingBottom: Int = 0
  var paddingLeft: Int = 0
  var paddingRight: Int = 0
  /**
   * A null style field leaves the incoming paint's value unchanged.
   */
  var color: Int? = null
  var textSize: Float? = null
  /**
   * "left" and "right" are handled; any other value centers the text.
   */
  var alignment: String = "bottom"
  /**
   * When this is positive, draw lays out text in a box of this width starting at 0 rather than at
   * x. getSize does not read it.
   */
  var width: Int = 0
  var underline: Boolean? = null
  var typefaceName: String? = null

  override fun draw(
      canvas: Canvas, text: CharSequence, start: Int, end: Int,
      x: Float, top: Int, y: Int, bottom: Int, paint: Paint
  ) {
    canvas.save()
    // 1. 获取文字内容.
    val content = text.subSequence(start, end)
    val tp = this.toTextPaint(paint)
    // 2. 获取font m属性.
    val fm = tp.fontMetricsInt
    // 3. 获取文字宽度.
    val measureText = tp.measureText(content.toString())
    val boxLeft = if (width > 0) 0f else x
    val boxWidth = if (width > 0) width.toFloat() else measureText + paddingLeft + paddingRight
    // 4. 计算文字的x坐标
    val textX = if (alignment == "left") {
      x + paddingLeft
    } else if (alignment == "right") {
      // Right and center positions are measured from 0 using width, or from x using the span size when width is 0.
      boxLeft + boxWidth - measureText - paddingRight
    } else {
      // Centering example: boxWidth 100 and text width 60 give boxLeft + 100 - 60 - 20, which is
      // boxLeft + 20.
      boxLeft + boxWidth - measureText - (boxWidth - measureText) / 2
    }
    // 5. 计算文字的y坐标.
    // baseline = (top + bottom) / 2 - (fm.descent + fm.ascent) / 2
    val textY = y - (((fm.descent + y) + (y + fm.ascent)) / 2 - (bottom + top) / 2)
    // 6. draw文字
    canvas.drawText(content.toString(), textX, textY.toFloat(), tp)

    // When RichTextConfig is initialized, the area from x across the text width plus horizontal
    // padding is outlined.
    if (RichTextConfig.initialized) {
      tp.style = Paint.Style.STROKE
      var rect =
          Rect(x.toInt(), top, x.toInt() + tp.measureText(content.toString()).toInt() + paddingLeft + paddingRight, bottom);
      canvas.drawRect(rect, tp);
    }

    // 7.恢复状态
    canvas.restore()
  }

  override fun getSize(
      paint: Paint, text: CharSequence, start: Int, end: Int,
      fm: Paint.FontMetricsInt?
  ): Int {
    // 1. 获取文字内容.
    val content = text.subSequence(start, end)
    val tp = this.toTextPaint(paint)

    // 2. 设置font获取个属性值.
    fm?.let {
      // Ascent and top are negative, so subtracting paddingTop raises the line top, while adding
      // paddingBottom lowers the bottom.
      it.ascent = tp.fontMetricsInt.ascent - paddingTop
      it.descent = tp.fontMetricsInt.descent + paddingBottom
      it.bottom = tp.fontMetricsInt.bottom + paddingBottom
      it.top = tp.fontMetricsInt.top - paddingTop
      it.leading = tp.fontMetricsInt.leading
    }

    // 3. 获取文字的宽度.
    val allWidth = tp.measureText(content.toString())
    // The float width is truncated before padding is added. For example, 52.7 with padding 4 and 4
    // returns 60.
    return allWidth.toInt() + paddingLeft + paddingRight
  }

  fun toTextPaint(srcPaint: Paint): TextPaint {
    // A TextPaint is styled in place, while a plain Paint is copied into a new TextPaint first.
    val tp: TextPaint = if (srcPaint is TextPaint) srcPaint else TextPaint(srcPaint)
    this.textSize?.let { tp.textSize = it }
    this.color?.let { tp.color = it }
    this.underline?.let { tp.isUnderlineText = it }
    this.typefaceName?.let { tp.typeface = TypefaceManager.getTypeface(it) }
    return tp
  }
}
