/*
 * Renders a list of TagInfo entries as single-line text chips in a flexbox, with a name label, an
 * option label and an optional appended title around them. Attributes read at inflation set the
 * label texts, the colours and the collapse limit maxTagNum. Each updateData call clears and
 * rebuilds every chip from the given list. While collapsed, only the first maxTagNum chips are
 * built, followed by an expand icon when more exist. Tapping a chip asks its clickListener whether
 * to flip its selection and restyles it in place, while tapping the icon flips isCollapsed and
 * rebuilds from the same list.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.personal.R
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.synthetic.main.layout_tags.view.*

class TagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val TAG = "TagsView"

    private var nameBackGroundColor = Color.TRANSPARENT
    // Colours the "xN" count suffix on chips, and is also the fallback text colour of the option
    // label.
    private var selectTextColor = Color.parseColor("#ff7333")

    // Starts collapsed and only onCollapseToggle flips it; updateData reads it to decide how many
    // chips to build.
    private var isCollapsed = true
    private var canItemClicked = true

    // Set in init from the maxTagNum attribute, falling back to 6.
    private var maxTagNum = 0

    init {
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.commonresource.R.layout.layout_tags, this)
        val typedArray = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TagsView, defStyleAttr, 0)
        maxTagNum = typedArray.getInt(com.dorvarex.velsanor.framework.R.styleable.TagsView_maxTagNum, 6)
        tv_tag_name.text = typedArray.getString(com.dorvarex.velsanor.framework.R.styleable.TagsView_tagName)
        tv_option.text = typedArray.getString(com.dorvarex.velsanor.framework.R.styleable.TagsView_optionName)
        tv_option.setTextColor(typedArray.getColor(com.dorvarex.velsanor.framework.R.styleable.TagsView_optionColor, selectTextColor))
        tv_tag_name_back.setBackgroundColor(typedArray.getColor(com.dorvarex.velsanor.framework.R.styleable.TagsView_nameBackGroundColor, nameBackGroundColor))
        // The TypedArray is released only after all attribute reads above have finished.
        typedArray.recycle()
    }

    // Hides the three labels around the flexbox so only the chips stay visible.
    fun performOnlyFlexLayout() {
        tv_option.visibility = View.GONE
        tv_append_title.visibility = View.GONE
        tv_tag_name.visibility = View.GONE
    }

    // 追加展示title
    fun updateAppendTitle(title: String?, show: Boolean) {
        // A null or empty title keeps the label's current text, while visibility is still applied
        // from show.
        if (!title.isNullOrEmpty()) {
            tv_append_title.text = title
        }

        tv_append_title.visibility = when {
            show -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun updateData(data: List<TagInfo>) {
        visibility = View.VISIBLE

        // Chips from a previous call are discarded, so the view reflects only the list passed in
        // now.
        if (flexboxLayout.childCount > 0) {
            flexboxLayout.removeAllViews()
        }

        // coerceAtMost keeps the end index inside the list: with 10 tags and a limit of 6, indices
        // 0 to 5 are shown, and with 4 tags all four are.
        val subList = if (isCollapsed) data.subList(0, data.size.coerceAtMost(maxTagNum)) else data
        for (indexedTag in subList.withIndex()) {
            val tag = indexedTag.value
            val tv = TypeCompatTextView(context).apply {
                setLines(1)
                setTextColor(if (tag.isSelect) tag.selectTextColor else tag.textColor)
                background = if (tag.isSelect) tag.selectBackground else tag.background
                textSize = 13F
                setPaddingRelative(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7))
                // A number of -1 or below means no count; otherwise the count follows the name
                // after two spaces.
                if (tag.number > -1) {
                    "${tag.name}  x${tag.number}".let {
                        val sss = SpannableString(it)
                        // The span starts after the name and the two spaces, so for name "Art" and
                        // number 3 the text "Art  x3" colours indices 5 to 6, the "x3".
                        sss.setSpan(ForegroundColorSpan(selectTextColor), tag.name.length + 2, sss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        text = sss
                    }
                } else {
                    text = tag.name
                }
            }

            flexboxLayout.addView(tv)
            RecyclerUtils.setMargins(tv, 0, ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), 0)
            tag.drawableLeft?.let {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(it,
                        null,
                        null,
                        null)
                tv.compoundDrawablePadding = ScreenUtils.dipToPx(tag.drawablePadding)
            }

            // Chips without a clickListener get no click handling, so tapping them never changes
            // their selection.
            if (tag.clickListener != null) {
                tv.setOnClickListener {
                    onTagClick(tag, indexedTag, tv)
                }
            } else {
                tv.setOnClickListener(null)
            }
        }


        // The icon is added only while collapsed and only when tags were cut off; with exactly
        // maxTagNum tags, none is added.
        if (data.size > maxTagNum && isCollapsed) {
            val imageView = ImageView(context).apply {
                setBackgroundResource(com.dorvarex.velsanor.framework.R.drawable.shape_grey_stoke_rad_half)
                setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ico_tag_open)
                rotation = if (isCollapsed) 0F else 180F
                setOnClickListener {
                    // Captures the full list so that the rebuild after toggling can show every
                    // tag.
                    onCollapseToggle(data)
                }
                setPaddingRelative(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7))
            }
            flexboxLayout.addView(imageView)
            RecyclerUtils.setMargins(imageView, 0, ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8), 0)
        }
    }

    // Sets the option text before rebuilding the chips. It then shows the option label only when
    // optionEnable is true and the appended title only when bottomView is true.
    fun updateData(optionName: String, data: List<TagInfo>, optionEnable: Boolean, appendTitle: String? = "", bottomView: Boolean = false) {
        tv_option.text = optionName
        updateData(data)
        tv_option.visibility = when {
            optionEnable -> View.VISIBLE
            else -> View.GONE
        }

        if (!appendTitle.isNullOrEmpty()) {
            tv_append_title.text = appendTitle
        }

        tv_append_title.visibility = when {
            bottomView -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun initTaskTip(iconRes: Int) {
        itv_task_tip.init(iconRes)
    }

    fun setTagName(name: String) {
        tv_tag_name.text = name
    }

    // The listener receives the tag name and its index in the shown list, and only a true return
    // flips isSelect. The chip is then restyled from the resulting state; a null background or a
    // colour of 0 leaves the current one in place instead of clearing it.
    private fun onTagClick(tag: TagInfo, index: IndexedValue<TagInfo>, tv: TypeCompatTextView) {
        tag.clickListener?.run {
            if (invoke(tag.name, index.index)) {
                tag.isSelect = !tag.isSelect
            }
        }

        if (tag.isSelect) {
            if (tag.selectBackground != null) {
                tv.background = tag.selectBackground
            }
            if (tag.selectTextColor != 0) {
                tv.setTextColor(tag.selectTextColor)
            }
        } else {
            if (tag.background != null) {
                tv.background = tag.background
            }
            if (tag.textColor != 0) {
                tv.setTextColor(tag.textColor)
            }
        }
    }

    private fun onCollapseToggle(data: List<TagInfo>) {
        isCollapsed = !isCollapsed
        updateData(data)
    }
}
