/*
 * Supplies the load-more footer layout and the ids of its loading, load-failed and load-ended
 * child views to the adapter library's LoadMoreView.
 */
package com.duowan.voice.shortvideo.play.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.duowan.voice.shortvideo.R

class PreviewLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.preview_load_more_view

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
