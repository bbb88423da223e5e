/*
 * Shows a row of medal images in a horizontal RecyclerView, each taken from a local resource or a
 * URL and optionally clickable. The constructor reads sizes and counts from XML attributes, then
 * installs a horizontal LinearLayoutManager, a SpacesItemDecoration for the gaps and an
 * ItemViewAdapter. It also copies the default item size into that adapter. addMedal trims the
 * incoming list to maxChildCount and hands it to the adapter, which sizes each ImageView per item,
 * loads its image and wires its click callback.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 通过RecyclerView在一行内显示勋章，同时可以通过设置callback监听相应的点击事件
 */
class MedalContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    companion object {
        private var TAG = "MedalContainerLayout"
    }


    /**
     * @childWidth:指子View的宽度，单位px，这里默认为Wrap_content
     * @childHeight:指子View的高度，单位px，这里默认为Wrap_content
     * @childMarginEnd:子View之间的margin，单位px, 默认为4
     * @maxWidth：最大宽度，单位px
     * @maxChildCount: 子View的数量上限，默认为8
     * @minChildCount: 子View的数量下限，默认为0
     */
    var childWidth = 14 //宽度，单位px，为0时表示wrap_content
    var childHeight = 14 //高度，单位px，为0时表示wrap_content
    var childMarginEnd = 4 //子View之间的margin，单位px, 默认为4
    var maxWidth = 78 // 最大宽度，单位px
    var maxChildCount = 8//子View的数量上限，默认为8
    var minChildCount = 0 //子View的数量下限

    /**
     * Each property initializer above is overwritten here by the attribute value or by the
     * getter's default, so childWidth and childHeight end at 0 (wrap_content) unless they are set
     * in XML.
     */
    init {
        val typeArray = context.obtainStyledAttributes(attrs,
            R.styleable.MedalContainerLayout, defStyleAttr, 0)

        childWidth = typeArray.getDimensionPixelSize(R.styleable.MedalContainerLayout_childWidth, 0)
        childHeight = typeArray.getDimensionPixelSize(R.styleable.MedalContainerLayout_childHeight, 0)
        //这里默认为4
        childMarginEnd = typeArray.getDimensionPixelSize(R.styleable.MedalContainerLayout_childMarginEnd, 4)
        maxWidth = typeArray.getDimensionPixelSize(R.styleable.MedalContainerLayout_maxWidth, 50)
        minChildCount = typeArray.getInteger(R.styleable.MedalContainerLayout_minChildCount, 0)
        maxChildCount = typeArray.getInteger(R.styleable.MedalContainerLayout_maxChildCount, 8)

        typeArray.recycle()

        setLayoutManager(LinearLayoutManager(context, HORIZONTAL, false))
        addItemDecoration(SpacesItemDecoration(childMarginEnd))
        // The adapter keeps its own copy of the default item size from the next call; later
        // assignments to childWidth or childHeight do not reach it.
        adapter = ItemViewAdapter()
        (adapter as ItemViewAdapter).setItemSize(childWidth, childHeight)
    }

    /**
     * 设置勋章列表，超过maxChildCount的部分不显示
     * @list: 勋章列表
     */
    fun addMedal(list: MutableList<DataItem>?) {
        // Null or empty input is passed through unchanged, which the adapter treats as zero items.
        if (list.isNullOrEmpty()) {
            (adapter as ItemViewAdapter).setItems(list)
        } else {
            // subList returns a view backed by the caller's list, not a copy; with 10 items and
            // maxChildCount 8 the adapter gets items 0 through 7.
            val tempList = list.subList(0, list.size.coerceAtMost(maxChildCount))
            (adapter as ItemViewAdapter).setItems(tempList)
        }
    }

    /**
     *  item的数据，包含本地资源、图片链接、大小和点击回调
     */
    @DontProguardClass
    data class DataItem (
        var localRes: Int? = 0,
        var url: String,
        var width: Int? = 0, //这里的宽度和高度是指子View的宽度和高度。可选参数
        var height: Int? = 0,//注意：width和height为0时使用setItemSize设置的统一宽高
        var callback: (() -> Unit)? = null,
    )

    // 内部ViewHolder
    class ItemViewHolder(view: ImageView) : ViewHolder(view)

    // 内部Adapter
    class ItemViewAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        /**
         * Null until setItems is first called; getItemCount reports 0 while it is null.
         */
        private var items: MutableList<DataItem> ?= null
        private var itemWidth : Int = 0
        private var itemHeight : Int = 0

        /**
         * Creation uses only the default size; onBindViewHolder replaces these layout params for
         * each item.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(if (itemWidth>0) itemWidth else WRAP_CONTENT,
                    if (itemHeight>0)itemHeight else WRAP_CONTENT)
            })
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            items?.let {list ->
                if(position < list.size) {
                    val itemData = list[position]
                    //设置宽度和高度
                    val width = when {
                            // An item width of 0 falls back to the default width if that is
                            // positive; any other value is used as is, with null mapping to
                            // WRAP_CONTENT. Example: default 14 and item 0 give 14, item 20 gives
                            // 20, and default 0 with item 0 gives WRAP_CONTENT.
                            itemData.width == 0 && getWidth2() > 0 -> getWidth2()
                            itemData.width != 0 -> itemData.width?:WRAP_CONTENT
                            else -> WRAP_CONTENT
                    }
                    // Height follows the same rules as width, checked against the default height.
                    val height = when {
                        itemData.height == 0 && getHeight2() > 0 -> getHeight2()
                        itemData.height != 0 -> itemData.height?: WRAP_CONTENT
                        else -> WRAP_CONTENT
                    }
                    //更新LayoutParams的width和height
                    holder.itemView.layoutParams =
                        ViewGroup.LayoutParams(width, height)

                    //设置url/loc显示
                    val imageView = (holder.itemView as ImageView)
                    // A nonzero local resource takes priority over the URL; the URL is loaded at
                    // the computed size, which may be WRAP_CONTENT.
                    if(itemData.localRes != null && itemData.localRes != 0) {
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        imageView.setImageResource(itemData.localRes!!)
                    } else if (!TextUtils.isEmpty(itemData.url)) {
                        //按计算出的宽高加载网络图片
                        glideLoader.loadHead(imageView, itemData.url, width, height)
                    } else {
                        // Clearing the drawable keeps a recycled holder from showing the previous
                        // item's image.
                        imageView.setImageDrawable(null)
                    }

                    //设置点击事件
                    if(itemData.callback != null) {
                        holder.itemView.setOnClickListener {
                            invokeCallback(itemData, it)
                        }
                    } else {
                        // setOnClickListener marks the view clickable even when given null, so
                        // clickability is switched off afterwards; otherwise a recycled holder
                        // that once had a callback would still consume taps.
                        holder.itemView.setOnClickListener(null)
                        holder.itemView.isClickable = false
                    }
                }
            }
        }

        private fun invokeCallback(itemData: DataItem, view: View) {
            itemData.callback?.invoke()
        }

        override fun getItemCount(): Int = items?.size ?: 0

        fun setItems(list:MutableList<DataItem>?) {
            items = list
            // Every change redraws the whole list; no per-item change notifications are sent.
            notifyDataSetChanged()
        }

        fun setItemSize(width:Int, height: Int) {
            itemWidth = width
            itemHeight = height
        }

        fun getWidth2() = itemWidth
        fun getHeight2() = itemHeight
    }

//     用于设置item的间隔
    class SpacesItemDecoration(val space : Int) : ItemDecoration() {

        /**
         * Every item except position 0 gets a left offset of space px, so n items use (n - 1) *
         * space px of gaps; a view without an adapter position (-1) gets none.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            // 除第一个item外，左边留出间隔
            if(parent.getChildAdapterPosition(view) > 0) {
                outRect.left = space
            } else {
                outRect.left = 0
            }
        }

    }
}
