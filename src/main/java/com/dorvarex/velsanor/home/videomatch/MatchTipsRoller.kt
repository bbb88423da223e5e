/*
 * Rotates tip strings through a TextView on the main thread, one every duration milliseconds. Each
 * switch shows the next tip with the names on its first line colored white, then reposts this
 * Runnable on its Handler, so one call to run or tick starts a loop that only stop ends.
 */
package com.dorvarex.velsanor.home.videomatch

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.log2.Log2

/**
 * 视频匹配区域的提示文字轮播
 * @param textView 显示文字的 TextView
 * @param duration 切换频率，每隔 [duration] 切换文案内容
 */
class MatchTipsRoller(
    private val tips: List<String>,
    private var textView: TextView?,
    private val duration: Long
) : Runnable {

    companion object {
        const val LOG_TAG = "MatchTipsRoller"
    }

    /**
     * Never reset; the tip shown is index modulo tips.size, so three tips show 0, 1, 2, 0 and so
     * on.
     */
    private var index = 0

    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        switchText()
    }

    fun tick() {
        switchText()
    }

    fun switchText() {
        Log2.info(LOG_TAG, "switch text for index $index. total size is ${tips.size}")
        textView?.let {
            // tips must not be empty, or the modulo divides by zero.
            val idx = (index++) % tips.size
            it.text = buildColoredText(tips[idx])
        }
        // Reposts even when there is no view, so the loop keeps running until stop removes it.
        handler.postDelayed(this, duration)
    }

    fun stop() {
        handler.removeCallbacks(this)
        textView = null
    }

    /**
     * 匹配提示文案：首行中以空格分隔出两个名字时，将两个名字渲染成白色
     */
    fun buildColoredText(content: String): SpannableString {
        Log2.info(LOG_TAG, "content = $content")
        val spannableString = SpannableString(content)
        // This is -1 when there is no newline, which makes the scan range empty and leaves the
        // text plain.
        val lineFirstIndex = content.indexOf("\n")
        var firstIndex = -1
        var secondIndex = -1
        // return@run leaves the scan at the second space, so later spaces on the first line are
        // ignored.
        run {
            (0 until lineFirstIndex).forEach {
                if (content[it] == ' ') {
                    if (firstIndex != -1) {
                        secondIndex = it
                        return@run
                    }

                    firstIndex = it
                }
            }
        }
        if (firstIndex == -1 || secondIndex == -1) return spannableString

        val firstName = content.substring(0, firstIndex)
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0,
            firstName.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The second span includes the second space. For "aa to bb\nhi" the spaces are at 2 and 5
        // and the newline is at 8, so 0..2 and 5..8 turn white while " to" keeps its color.
        val secondName = content.substring(secondIndex, lineFirstIndex)
        val secondNameStart = secondIndex
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            secondNameStart,
            secondName.length + secondNameStart,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        Log2.info(LOG_TAG, "firstName = $firstName, secondName = $secondName")
        return spannableString
    }
}
