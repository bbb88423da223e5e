/*
 * Draws a text range as a label on a rounded, gradient-filled background. getSize measures the
 * text at the span's own textSize and stores width, spacing and a vertical offset in fields. draw
 * reads those fields, so it relies on getSize having run first for the same text, as layout does
 * for a ReplacementSpan.
 */
package com.duowan.voice.room.chat.view.viewholder;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Class: RoundBackgroundSpan <br>
 * Description: Span 用于实现 标签 效果
 * 背景为渐变色
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    public LinearGradient gradient;
    public int width;
    public int padding;
    public float baselineOffset;
    public float rawTextHeight;
    public float textHeight;
    public int spaceWidth;
    public int textColor;
    public int textSize;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        Shader oldShader = paint.getShader();
        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // adjust the real bg height
        RectF rect = new RectF(x+2.5f, (float)y + paint.ascent()-2 - baselineOffset,
                x + width + padding * 2 - spaceWidth, (float)y + paint.descent() + 2- baselineOffset);
        canvas.drawRoundRect(rect, padding, padding, paint);
        // reset shader
        paint.setShader(oldShader);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        // adjust the text height in center the real bg
        canvas.drawText(text, start, end, x + padding, (float)y-baselineOffset, paint);
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // This height is read before the text size changes, so it reflects the line's own text
        // size.
        rawTextHeight = paint.descent() -  paint.ascent();
        paint.setTextSize(textSize);
        textHeight = (int) (paint.descent() -  paint.ascent());
        // Offset that centers the label text in the line, e.g. raw height 40 and label height 30
        // give (40-30)/2-4 = 1.
        baselineOffset = (rawTextHeight - textHeight)/2 - 4;
        spaceWidth = (int)paint.measureText("  ");
        width = (int) paint.measureText(text, start, end) + spaceWidth;
        return width;
    }


}
