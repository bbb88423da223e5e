/*
 * Draws one footer state. While loading, a progress image spins for one turn per second. On error,
 * a tappable row calls retryCallback. When not loading, an end text can appear, spaced by
 * itemSpacing.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible

class NetworkStateFooterItemViewHolder(
        parent: ViewGroup,
        private val retryCallback: () -> Unit)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_footer, parent, false)) {

    /**
     * Lookups are nullable, so a layout lacking a view leaves that field null.
     */
    val progressView : ImageView? = itemView?.findViewById(R.id.progress)
    private val errorLayout : LinearLayout? = itemView?.findViewById<LinearLayout?>(R.id.ll_error)?.apply {
        setOnClickListener {
            retryCallback.invoke()
        }
    }

    private val noMoreText = itemView?.findViewById<TextView>(R.id.tv_no_more)

    /**
     * Starts at 24dp until the adapter replaces it through setItemSpacing right after
     * construction.
     */
    private var itemSpacing = ScreenUtils.dpToPx(24)

    private val tag = "NetworkStateFooterItemViewHolder"

    private var loadingAnimator : ObjectAnimator? = null
    fun bindLoadState(loadState: LoadState,isShowEndWhenNoData : Boolean) {
        Log2.info(tag, "loadState $loadState")
        when(loadState){

            is LoadState.Loading -> {
                progressView.setVisible()
                // Cancelling first keeps repeated Loading binds from stacking animators on the
                // same view.
                loadingAnimator?.cancel()
                // Turns from 0 to 360 degrees every 1000 ms, repeating until a later bind cancels
                // it.
                loadingAnimator = ObjectAnimator.ofFloat(progressView, View.ROTATION, 0f, 360f)
                loadingAnimator?.also {
                    it.duration = 1000
                    it.repeatCount = ObjectAnimator.INFINITE
                    it.start()
                }
                errorLayout.apply {
                    setGone()
                }
                noMoreText.apply {
                    setGone()
                }
            }

            is LoadState.NotLoading -> {
                loadingAnimator?.cancel()
                progressView.setGone()
                errorLayout.apply {
                    setGone()
                }
                // Both conditions are needed: reaching the end of a one-item list still hides the
                // text because the flag is false.
                if(loadState.endOfPaginationReached && isShowEndWhenNoData){
                    // The spacing is applied before the text becomes visible.
                    RecyclerUtils
                            .setSpacing(noMoreText, itemSpacing)
                    noMoreText.setVisible()
                }else{
                    noMoreText.setGone()
                }
            }

            is LoadState.Error -> {
                loadingAnimator?.cancel()
                progressView.setGone()
                errorLayout.apply {
                    setVisible()
                }
                noMoreText.apply {
                    setGone()
                }
            }
        }
    }

    /**
     * Takes effect at the next NotLoading bind that shows the end text.
     */
    fun setItemSpacing(spacing: Int) {
        itemSpacing = spacing
    }

}
