/*
 * Shows one line of text and animates every change: the old text slides and fades out, is swapped
 * while invisible, and the new text slides and fades back in. updateContent queues a ContentBean
 * in mMessageList, and showNextContent plays one bean per 1000 ms AnimatorSet. It calls itself
 * from the end listener until the queue is empty. Hiding clears the text, and detaching clears the
 * queue and cancels the running animation.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.RtlSupport
import app.log2.Log2
import tv.athena.live.utils.DimensUtils
import java.util.Collections
import java.util.LinkedList

class RollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "RollTextView"
    }
    private var mAnimatorSet: AnimatorSet? = null
    /**
     * True from start to end of the current set; while it is true, showNextContent leaves new
     * items queued.
     */
    private var isAnimatorRunning = false //动画是否在执行

    /**
     * Queue of pending texts, taken from the front; Collections.synchronizedList makes each add,
     * remove and size call synchronized on its own.
     */
    private val mMessageList = Collections.synchronizedList(LinkedList<ContentBean>())

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_roll_text_view, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mMessageList.clear()
        mAnimatorSet?.cancel()
    }

    fun updateContent(show: Boolean, content: String, color: Int) {
        Log2.info(TAG, "updateContent,show:$show,content:$content,color:$color,lastContent:${findViewById<TypeCompatTextView>(R.id.tv_text).text}")
        if (show) {
            visibility = View.VISIBLE
            // Compares only with the text now on screen, not with items already waiting in the
            // queue.
            if (content != findViewById<TypeCompatTextView>(R.id.tv_text).text.toString()) {
                mMessageList.add(ContentBean(content, color))
                showNextContent()
            }
        } else {
            // Emptying the text means the next non-empty content always differs from it and is
            // animated in.
            findViewById<TypeCompatTextView>(R.id.tv_text).text = ""
            visibility = View.INVISIBLE
        }
    }

    fun showNextContent() {
        // The first call, when no set exists yet, goes ahead. Later calls go ahead only when no
        // animation is running and the queue holds an item.
        if (mAnimatorSet == null || !isAnimatorRunning && mMessageList.size > 0) {
            val contentBean = mMessageList.removeAt(0)
            Log2.info(TAG, "showContent,start show $contentBean")
            mAnimatorSet?.cancel()
            // A new set is built for each item, so it carries only this item's animators and
            // listener.
            mAnimatorSet = AnimatorSet()
            //动画部分
            val offset = if (RtlSupport.isRtl()) {
                -DimensUtils.dp2px(100f).toFloat()
            } else {
                DimensUtils.dp2px(100f).toFloat()
            }
            // Offset is mirrored for RTL. In LTR the text moves 100 dp left, jumps to 100 dp right
            // while invisible, and slides back to 0; in RTL the directions swap.
            val translatedAnimation: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<TypeCompatTextView>(R.id.tv_text), "translationX",
                0f,
                -offset,
                offset,
                0F
            )

            // Alpha keyframes 1, 0, 0, 1 over 1000 ms keep the text fully transparent from about
            // 333 ms to 667 ms, the same span in which translation crosses from -offset to offset.
            val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(findViewById<TypeCompatTextView>(R.id.tv_text), "alpha", 1F, 0F, 0F, 1F)

            // Runs on every frame of the alpha animation and swaps the text only on frames where
            // alpha is exactly 0, inside the flat middle segment.
            alphaAnimator.addUpdateListener { value -> updateTextAtZeroAlpha(contentBean, value) }

            mAnimatorSet
                ?.play(translatedAnimation)
                ?.with(alphaAnimator)

            mAnimatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isAnimatorRunning = false
                    // Moves on to the next queued item; with an empty queue it only logs and
                    // stops.
                    showNextContent()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    isAnimatorRunning = true
                }
            })

            mAnimatorSet?.duration = 1000
            mAnimatorSet?.start()
        } else {
            Log2.info(TAG, "showContent,isAnimatorRunning || mMessageList.size <= 0")
        }
    }

    /**
     * Can run on several frames in the zero-alpha span for one item; each repeat writes the same
     * text and color.
     */
    private fun updateTextAtZeroAlpha(bean: ContentBean, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        if (value == 0f) {
            findViewById<TypeCompatTextView>(R.id.tv_text).text = bean.content
            findViewById<TypeCompatTextView>(R.id.tv_text).setTextColor(bean.color)
        }
    }

    @DontProguardClass
    data class ContentBean(val content: String, val color: Int) {
        override fun toString(): String {
            return "ContentBean(content='$content', color='$color')"
        }

        /**
         * Equal when both content and color match, the same pair that hashCode combines as 31 ×
         * content hash + color.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ContentBean) return false

            if (content != other.content) return false
            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + color
            return result
        }


    }
}
