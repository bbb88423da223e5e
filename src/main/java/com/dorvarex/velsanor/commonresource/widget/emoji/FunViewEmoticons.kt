package com.dorvarex.velsanor.commonresource.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The emoji panel under a text box: a grid of emoji and a delete key. A tap on an emoji hands it to
 * [IEmoticonsCallback.onSelect], the delete key calls [IEmoticonsCallback.onDelete].
 */
class FunViewEmoticons @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface IEmoticonsCallback {
        fun onSelect(emoji: String)

        fun onDelete()
    }

    private var callback: IEmoticonsCallback? = null

    init {
        orientation = VERTICAL
        val grid = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            adapter = EmojiAdapter()
        }
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val delete = TextView(context).apply {
            text = DELETE_LABEL
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setOnClickListener { callback?.onDelete() }
        }
        addView(delete, LayoutParams(LayoutParams.MATCH_PARENT, dp(40)))
    }

    fun setCallback(callback: IEmoticonsCallback?) {
        this.callback = callback
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

    private inner class EmojiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp(44))
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val emoji = EMOJI[position]
            (holder.itemView as TextView).text = emoji
            holder.itemView.setOnClickListener { callback?.onSelect(emoji) }
        }

        override fun getItemCount(): Int = EMOJI.size
    }

    companion object {
        private const val COLUMNS = 8
        private const val DELETE_LABEL = "Delete"

        /** The panel's emoji, as code points. */
        private val EMOJI: List<String> = listOf(
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622,
            0x1F62D, 0x1F631, 0x1F633, 0x1F644, 0x1F914, 0x1F917, 0x1F923, 0x1F970,
            0x1F44D, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494, 0x1F339, 0x1F381
        ).map { String(Character.toChars(it)) }
    }
}
