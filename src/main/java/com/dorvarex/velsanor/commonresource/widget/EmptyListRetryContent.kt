/*
 * A list placeholder panel with an icon, title, content text and a button, inflated from
 * home_list_retry_view; its children are reached through synthetic view properties. The show
 * methods each set texts and visibilities for one state: empty with a button, empty without a
 * button, error, or loading. The isError flag records whether the last button state was an error,
 * and callers read it through isErrorShown. The size setters pass their values to RecyclerUtils,
 * and the Int overloads forward to the Float versions.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import kotlinx.android.synthetic.main.home_list_retry_view.view.*

class EmptyListRetryContent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Set to true only by showError and reset only by showEmpty. showEmptyWithoutBtn and
    // showLoading leave it as it was.
    private var isError: Boolean = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.home_list_retry_view, this, true)
    }

    // tv_content is not touched here, so it keeps whatever visibility an earlier
    // showEmptyWithoutBtn gave it.
    fun showEmpty(title: String, tipButton: String, iconRes: Int) {
        iv_empty.setImageResource(iconRes)
        tv_title.setText(title)
        btn_click.setText(tipButton)

        iv_empty.setVisibility(View.VISIBLE)
        tv_title.setVisibility(View.VISIBLE)
        btn_click.setVisibility(View.VISIBLE)
        isError = false
    }

    fun showEmptyWithoutBtn(title: String, content: String, iconRes: Int) {
        btn_click.setVisibility(View.GONE)
        tv_title.setText(title)
        tv_content.setText(content)

        // An iconRes of -1 hides the icon instead of loading a resource.
        if (iconRes != -1) {
            iv_empty.setImageResource(iconRes)
            iv_empty.setVisibility(View.VISIBLE)
        } else {
            iv_empty.setVisibility(View.GONE)
        }

        tv_title.setVisibility(View.VISIBLE)
        // The content line is shown only for non-empty text; both null and "" hide it.
        tv_content.setVisibility(if (!TextUtils.isEmpty(content)) View.VISIBLE else View.GONE)
    }

    fun showError(tipContent: String, tipButton: String, iconRes: Int) {
        iv_empty.setImageResource(iconRes)
        tv_title.setText(tipContent)
        btn_click.setText(tipButton)

        iv_empty.setVisibility(View.VISIBLE)
        tv_title.setVisibility(View.VISIBLE)
        btn_click.setVisibility(View.VISIBLE)
        isError = true
    }

    // Hides the icon, title and button but leaves tv_content and isError unchanged.
    fun showLoading() {
        iv_empty.setVisibility(View.GONE)
        tv_title.setVisibility(View.GONE)
        btn_click.setVisibility(View.GONE)
    }


    fun isErrorShown(): Boolean {
        return isError
    }

    fun setIconHeight(height: Float) {
        RecyclerUtils.setViewHeight(iv_empty, height)
    }

    // The Float is truncated, so 12.7 becomes a margin of 12.
    fun setIconMarginTop(marginTop: Float) {
        RecyclerUtils.setViewMarginTop(iv_empty, marginTop.toInt())
    }

    fun setIconWidth(width: Float) {
        RecyclerUtils.setViewWidth(iv_empty, width)
    }

    /** Pixel sizes given as whole numbers. */
    fun setIconHeight(height: Int) = setIconHeight(height.toFloat())

    // Goes Int to Float, and the Float overload converts back to Int, so the value arrives
    // unchanged.
    fun setIconMarginTop(marginTop: Int) = setIconMarginTop(marginTop.toFloat())

    fun setIconWidth(width: Int) = setIconWidth(width.toFloat())

    fun setOnRetryListener(listener: View.OnClickListener) {
        btn_click.setOnClickListener(listener)
    }

    fun setRefreshTvSize(size: Float) {
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        tv_title.setTextSize(size)
    }

    fun setRootViewBackgroundColor(color: Int) {
        ll_root.setBackgroundColor(color)
    }

    fun setTitleColor(color: Int) {
        tv_title.setTextColor(color)
    }

    fun setTitleWidth(width: Float) {
        RecyclerUtils.setViewWidth(tv_title, width)
    }


}
