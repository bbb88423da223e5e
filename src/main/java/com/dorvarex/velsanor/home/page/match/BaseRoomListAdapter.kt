/*
 * Provides a shared multi-type list adapter that maps three row types to layouts and binds the two
 * common ones, leaving room rows to subclasses. The init block registers the banner and empty
 * layouts plus the subclass-supplied room layout. Because this runs during base construction,
 * getItemLayoutRes must not depend on subclass fields. convert handles banner and empty rows, and
 * subclasses call super.convert (required by @CallSuper) before binding room rows themselves.
 * roomCoverWidth is computed on first read from the screen width and reused afterwards.
 */
package com.dorvarex.velsanor.home.page.match

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.home.R
import tv.athena.util.common.ScreenUtils as ScreenSizeUtils
import com.dorvarex.velsanor.framework.R as FrameworkR

abstract class BaseRoomListAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Uses a lazy delegate without locking, so this should only be read from one thread, in
     * practice the binding thread.
     */
    val roomCoverWidth by lazy(LazyThreadSafetyMode.NONE) { calcCoverWidth() }

    init {
        addItemType(BannerItemEntity.TYPE, R.layout.home_fragment_match_room_banner_item)
        addItemType(EmptyItemEntity.TYPE, R.layout.home_list_empty_view)
        addItemType(RoomItemEntity.TYPE, getItemLayoutRes())
    }

    @LayoutRes
    abstract fun getItemLayoutRes(): Int

    /**
     * Rebuilds the empty placeholder on every bind. Icon, text and button are set visible
     * explicitly, so a recycled holder never keeps an earlier hidden state. The refresh button
     * forwards its click to the row's own click handling.
     */
    protected fun bindEmptyView(holder: BaseViewHolder) {
        val layoutParams = holder.itemView.layoutParams
        // Uses the full screen width instead of the width the parent layout gave the cell, so the
        // placeholder spans the whole list.
        layoutParams.width = ScreenSizeUtils.getScreenWidth()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.itemView.layoutParams = layoutParams
        holder.itemView.findViewById<ImageView>(R.id.refresh_icon).setImageResource(FrameworkR.drawable.ico_list_empty)
        holder.itemView.findViewById<TypeCompatTextView>(R.id.refresh_tv).text = AppContextHolder.getString(FrameworkR.string.room_empty_nodata_content)
        holder.itemView.findViewById<Button>(R.id.refresh_btn).text = AppContextHolder.getString(FrameworkR.string.roomlist_nullbt)

        holder.itemView.findViewById<ImageView>(R.id.refresh_icon).visibility = View.VISIBLE
        holder.itemView.findViewById<TypeCompatTextView>(R.id.refresh_tv).visibility = View.VISIBLE
        holder.itemView.findViewById<Button>(R.id.refresh_btn).visibility = View.VISIBLE

        holder.itemView.findViewById<Button>(R.id.refresh_btn).setOnClickListener { performItemClick(holder, it) }
    }

    /**
     * Calls initBanner only for a non-null list. A null list leaves whatever the recycled banner
     * view showed before.
     */
    protected fun bindBannerView(holder: BaseViewHolder, banners: List<VelsanorLiveplay.Banner>?) {
        holder.getView<HomeBannerView>(R.id.home_banner).apply {
            if (banners != null) {
                initBanner(banners, 1)
            }
        }
    }

    @CallSuper
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // A null item matches no branch. Room rows are not handled here either and fall through to
        // the subclass.
        when (item?.itemType) {
            BannerItemEntity.TYPE -> {
                bindBannerView(helper, (item as BannerItemEntity).banners)
            }
            EmptyItemEntity.TYPE -> {
                bindEmptyView(helper)
            }
        }
    }

    /**
     * Splits the width left after three 12dp gaps between two covers. Example: screen 1080px at
     * density 3 gives 12dp = 36px, so 108px of margin and (1080 - 108) / 2 = 486px.
     */
    private fun calcCoverWidth(): Int {
        val screenWidth = ScreenSizeUtils.getScreenWidth()
        val horMargin = ScreenUtils.dipToPx(12f) * 3
        return (screenWidth - horMargin) / 2
    }

    companion object {
        /**
         * Simulates a tap on the whole row rather than on the tapped view.
         */
        private fun performItemClick(helper: BaseViewHolder, view: View) {
            helper.itemView.performClick()
        }
    }
}
