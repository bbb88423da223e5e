package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.DrawableSpan
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import kotlinx.coroutines.CoroutineScope

class SessionAdapter(holders: Array<SimpleItemHolder<*>>): SimplePagingAdapter(*holders) {

    var firstFlag = false
    var secondFlag = false
    var thirdFlag = false

    private var redBagIcon: DrawableSpan? = null

    /**
     * Built on first call and then reused, so every row shares one span and drawable, sized 14 dp
     * square in pixels.
     */
    fun getRedBagIcon(): DrawableSpan? {
        if (redBagIcon == null) {
            val drawable = ResourceUtil.getDrawable(com.dorvarex.velsanor.im.R.drawable.im_red_bag)
            drawable.setBounds(0, 0, ScreenUtils.dip2px(14), ScreenUtils.dip2px(14))
            redBagIcon = DrawableSpan(drawable)
        }
        return redBagIcon
    }

    private var goldIcon: DrawableSpan? = null

    /**
     * Same lazy caching as the red bag icon; after the first call this returns the cached span.
     */
    fun getGoldIcon(): DrawableSpan? {
        if (goldIcon == null) {
            val drawable = ResourceUtil.getDrawable(com.dorvarex.velsanor.commonresource.R.drawable.ic_gold)
            drawable.setBounds(0, 0, ScreenUtils.dip2px(14), ScreenUtils.dip2px(14))
            goldIcon = DrawableSpan(drawable)
        }
        return goldIcon
    }

    /** True when the list is shown inside the room's chat dialog (chats then open from there). */
    private var fromDialog = false

    fun setFromDialog(fromDialog: Boolean) {
        this.fromDialog = fromDialog
    }

    fun isInRoomDialog(): Boolean = fromDialog

    private var onItemLongClickListener: ((adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit)? = null

    /** Long-pressing a row calls [listener] with this adapter, the row view and its position. */
    fun setOnItemLongClickListener(listener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit) {
        onItemLongClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        if (holder is PagingAdapter<*>.ViewHolder) {
            holder.itemView.setOnLongClickListener { v ->
                val position = holder.bindingAdapterPosition
                val listener = onItemLongClickListener
                if (listener == null || position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                listener.invoke(this, v, position)
                true
            }
        }
        return holder
    }

    // Header entries (visitors, unreplied, banner, official ...) are data rows put in front of the
    // sessions. A rebuild starts with submitSessions/submitList, adds the entries with addHeader
    // and ends with refreshHeaders, which shows the entries followed by the sessions.
    private var headerEnabled = false
    private val headers = ArrayList<DifferData>()
    private var sessions: PagingData<DifferData> = PagingData.empty()
    private var scope: CoroutineScope? = null

    fun setHeaderEnabled(enabled: Boolean) {
        headerEnabled = enabled
    }

    /**
     * Starts a rebuild with [pagingData] as the session rows and no header entries; the list shows
     * it at once only when [submit] (else at the next [refreshHeaders]).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : DifferData> submitSessions(scope: CoroutineScope, pagingData: PagingData<T>, submit: Boolean) {
        this.scope = scope
        sessions = pagingData as PagingData<DifferData>
        headers.clear()
        if (submit) setPagingData(scope, sessions)
    }

    /** Starts a rebuild with a fixed [list] of rows and shows it. */
    fun submitList(scope: CoroutineScope, list: List<DifferData>) {
        submitSessions(scope, PagingData.from(list), true)
    }

    /** Adds an entry in front of the sessions; an entry the same as one added already replaces it. */
    fun addHeader(data: DifferData) {
        val index = headers.indexOfFirst { it === data || it.areItemsTheSame(data) }
        if (index >= 0) headers[index] = data else headers.add(data)
    }

    /** Shows the entries added since the rebuild began (when enabled), followed by the sessions. */
    fun refreshHeaders() {
        val scope = scope ?: return
        var data = sessions
        if (headerEnabled) {
            for (header in headers.asReversed()) {
                data = data.insertHeaderItem(item = header)
            }
        }
        setPagingData(scope, data)
    }

    /** Changes the row at [index] in place with [block] and redraws it ([payload] 0: whole row). */
    fun updateItem(index: Int, payload: Int, block: (DifferData) -> Unit) {
        val item = getItemData(index) ?: return
        block(item)
        if (payload == 0) notifyItemChanged(index) else notifyItemChanged(index, payload)
    }
}
