package com.dorvarex.velsanor.ktv.components.player.lrc.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import lyrics.LyricsInfo

/**
 * 歌词控件: shows the lyric line being sung and the next one. [play] moves to the line of the
 * given song position; the status ([setLrcStatus]) tells whether lyrics are shown (1) or not (0).
 */
class AsyncLrcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var lyricsReader: LyricsInfo? = null
    private var lrcStatus = 0
    /** Index of the line sung at the last [play], -1 before the first line. */
    var currentLine = -1
        private set

    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val nextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        textAlign = Paint.Align.CENTER
    }

    /** Clears the lyrics and the position. */
    fun initLrcData() {
        lyricsReader = null
        lrcStatus = 0
        currentLine = -1
        invalidate()
    }

    fun setLrcStatus(status: Int) {
        lrcStatus = status
        invalidate()
    }

    fun setLyricsReader(reader: LyricsInfo?) {
        lyricsReader = reader
        currentLine = -1
        invalidate()
    }

    fun getLyricsReader(): LyricsInfo? = lyricsReader

    /** Moves to the line sung at [progressMs] of the song. */
    fun play(progressMs: Long) {
        val lines = lyricsReader?.lines ?: return
        val index = lines.indexOfLast { it.startMs <= progressMs }
        if (index != currentLine) {
            currentLine = index
            postInvalidate()
        }
    }

    fun setFontSize(size: Float) {
        currentPaint.textSize = size
        nextPaint.textSize = size * 0.8f
        invalidate()
    }

    fun destroy() {
        lyricsReader = null
        currentLine = -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lines = lyricsReader?.lines
        if (lrcStatus != 1 || lines.isNullOrEmpty()) return
        val x = width / 2f
        val y = height / 2f
        lines.getOrNull(currentLine)?.let { canvas.drawText(it.text, x, y, currentPaint) }
        lines.getOrNull(currentLine + 1)?.let { canvas.drawText(it.text, x, y + currentPaint.textSize * 1.5f, nextPaint) }
    }
}
