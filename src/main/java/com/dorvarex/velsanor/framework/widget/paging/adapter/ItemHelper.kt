/*
 * Wraps one view holder's item view and gives chained setters that change text, colours, images,
 * backgrounds and visibility of child views by id. Every setter goes through applyToView, which
 * uses getView to find the child once, cache it in a SparseArray and reuse it on later lookups.
 * Child click and long-click registration makes this helper the listener. It then forwards each
 * event, with the adapter and the holder's current position, to the lambdas stored by the two
 * setOnItemChild setters. The lateinit adapter must be assigned before clicks, bindItemHolder,
 * getItem or itemCount are used.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ItemHelper(val viewHolder: PagingAdapter<*>.ViewHolder) : View.OnClickListener,
    View.OnLongClickListener {

    lateinit var adapter: PagingAdapter<out Any>
    val itemView = viewHolder.itemView
    val context: Context
    /**
     * Stays unset until setOnItemChildClickListener is called; onClick checks isInitialized, so
     * clicks before then are silently dropped.
     */
    private lateinit var mOnItemChildClickListener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit
    private lateinit var mOnItemChildLongClickListener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit
    /**
     * Created by the first bindItemHolder call and reused by every later bind of this holder.
     */
    var itemHolder: ItemBinder<Any>? = null


    private val views = SparseArray<View>()

    /**
     * Lazy, so the id lists are only allocated once a listener is first added; they stop the same
     * id from being registered twice.
     */
    private val clickListenerCache = lazy { ArrayList<Int>() }
    private val longClickListenerCache = lazy { ArrayList<Int>() }
    private val mTags = lazy { HashSet<Int>() }

    /**
     * Read at call time, so a click reports the item's current adapter position, which is
     * RecyclerView.NO_POSITION (-1) while the holder is unbound or a layout update is pending.
     */
    val position
        get() = viewHolder.bindingAdapterPosition

    val itemCount
        get() = adapter.itemCount

    val clickViewIds
        get() = clickListenerCache.value

    val longClickViewIds
        get() = longClickListenerCache.value

    @LayoutRes
    var layoutRes: Int = 0

    init {
        context = itemView.context
    }

    /**
     * Ids are handled in order; a missing id throws from getView after earlier ids have already
     * been made visible.
     */
    fun setViewVisible(@IdRes vararg viewId: Int): ItemHelper {
        viewId.forEach {
            applyToView<View>(it) { view ->
                view.visibility = View.VISIBLE
            }
        }
        return this
    }

    /**
     * Checks the cache first; on a miss it searches itemView and stores the hit, so each id costs
     * one findViewById per holder.
     */
    fun <V : View> getView(@IdRes viewId: Int): V {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)

            if (view == null) {
                // The message uses the resource entry name, e.g. R.id.title gives "id: R.id.title
                // can not find in this item!"; an id that is no resource at all makes
                // getResourceEntryName throw instead.
                throw NullPointerException(
                    "id: R.id.${itemView.resources.getResourceEntryName(viewId)} can not find in this item!"
                )
            }

            views.put(viewId, view)
        }
        // The cast is unchecked because of erasure, so a wrong V only fails where the caller uses
        // the returned view.
        @Suppress("UNCHECKED_CAST")
        return view as V
    }

    fun addOnClickListener(@IdRes viewId: Int): ItemHelper {
        // Repeated calls for the same id do nothing, so the view's listener is set once and the id
        // appears once in clickViewIds.
        if (!clickViewIds.contains(viewId)) {
            applyToView<View>(viewId) {
                it.setOnClickListener(this)
            }
            clickViewIds.add(viewId)
        }
        return this
    }

    fun setViewGone(@IdRes vararg viewId: Int): ItemHelper {
        viewId.forEach {
            applyToView<View>(it) { view ->
                view.visibility = View.GONE
            }
        }
        return this
    }

    override fun onClick(v: View) {
        if (::mOnItemChildClickListener.isInitialized) {
            // Position is read when the click happens, not when the listener was added, so
            // recycled holders report their new item.
            mOnItemChildClickListener.invoke(adapter, v, position)
        }
    }

    /**
     * Returns true, consuming the event, only when a long-click lambda exists; otherwise false
     * leaves the view's default handling in place.
     */
    override fun onLongClick(v: View): Boolean {
        if (::mOnItemChildLongClickListener.isInitialized) {
            mOnItemChildLongClickListener.invoke(adapter, v, position)
            return true
        }
        return false
    }

    /**
     * The first call builds the binder through its no-arg constructor, hands it itemView, then
     * calls onCreate once. Every call, including the first, then runs onBind with the payloads.
     * Later calls ignore itemHolderClass because itemHolder is already set. If construction fails,
     * the exception is printed and null is returned without binding. Other exceptions from
     * onCreate or onBind propagate.
     */
    fun bindItemHolder(
        itemHolderClass: Class<out ItemBinder<out Any>>,
        payloads: List<Any>?
    ): ItemBinder<Any>? {
        try {
            // No item holder yet, then create one
            if (itemHolder == null) {
                @Suppress("UNCHECKED_CAST")
                itemHolder = itemHolderClass.newInstance() as ItemBinder<Any>
                // Assigned before onCreate so the binder can reach its views there.
                itemHolder?.itemView = itemView
                itemHolder?.onCreate(this, adapter.getItemAt(position))
            }
            // Then bind data to it
            itemHolder?.onBind(this, adapter.getItemAt(position), payloads)

        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return itemHolder
    }

    fun addOnLongClickListener(@IdRes viewId: Int): ItemHelper {
        if (!longClickViewIds.contains(viewId)) {
            applyToView<View>(viewId) {
                it.setOnLongClickListener(this)
            }
            longClickViewIds.add(viewId)
        }

        return this
    }

    /**
     * Passes the view to block only when it is an ImageView; any other type throws
     * ClassCastException naming the id.
     */
    fun setImage(
        @IdRes viewId: Int,
        block: ((imageView: ImageView) -> Unit)
    ): ItemHelper {
        return applyToView<View>(viewId) { view ->
            if (view is ImageView) {
                block.invoke(view)
            } else {
                throw ClassCastException("id: R.id.${view.resources.getResourceEntryName(viewId)} are not ImageView")
            }
        }
    }

    /**
     * Looks up any position, not just this holder's; the unchecked cast means a wrong T fails at
     * the caller's use.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : DifferData> getItem(position: Int): T? {
        return adapter.getItemAt(position) as T?
    }

    fun setBackgroundResource(@IdRes viewId: Int, @DrawableRes resId: Int): ItemHelper {
        return applyToView<View>(viewId) { view ->
            view.setBackgroundResource(resId)
        }
    }

    fun setBackgroundColor(@IdRes viewId: Int, @ColorInt color: Int): ItemHelper {
        return applyToView<View>(viewId) { view ->
            view.setBackgroundColor(color)
        }
    }

    /**
     * The resource is set before block runs, so block sees the new drawable.
     */
    fun setImageResource(
        @IdRes viewId: Int,
        @DrawableRes resId: Int,
        block: ((imageView: ImageView) -> Unit)
    ): ItemHelper {
        return applyToView<View>(viewId) { view ->
            if (view is ImageView) {
                view.setImageResource(resId)
                block.invoke(view)
            } else {
                throw ClassCastException("id: R.id.${view.resources.getResourceEntryName(viewId)} are not ImageView")
            }
        }
    }

    fun setVisibility(@IdRes viewId: Int, visibility: Int): ItemHelper {
        return applyToView<View>(viewId) { view ->
            view.visibility = visibility
        }
    }

    /**
     * All setters funnel through here: lookup and cast via getView, block runs synchronously, then
     * this is returned for chaining.
     */
    fun <V : View> applyToView(
        @IdRes viewId: Int,
        block: (V) -> Unit
    ): ItemHelper {
        val view = getView<V>(viewId)
        block.invoke(view)
        return this
    }

    /**
     * Resolves the colour resource to an ARGB int with the helper's context before applying it;
     * block runs afterwards on the same TextView.
     */
    fun setTextColorRes(
        @IdRes viewId: Int,
        @ColorRes colorResId: Int,
        block: TextView.() -> Unit = {}
    ): ItemHelper {
        return applyToView<View>(viewId) { view ->
            if (view is TextView) {
                view.setTextColor(ContextCompat.getColor(this.context, colorResId))
                block.invoke(view)
            } else {
                throw ClassCastException("id: R.id.${view.resources.getResourceEntryName(viewId)} are not TextView")
            }
        }
    }

    fun setTextColor(
        @IdRes viewId: Int,
        @ColorInt color: Int,
        block: TextView.() -> Unit = {}
    ): ItemHelper {
        return applyToView<View>(viewId) { view ->
            if (view is TextView) {
                view.setTextColor(color)
                block.invoke(view)
            } else {
                throw ClassCastException("id: R.id.${view.resources.getResourceEntryName(viewId)} are not TextView")
            }
        }
    }

    /**
     * The predicate is evaluated once per call; false gives GONE, so the view also gives up its
     * layout space.
     */
    fun setVisibleOrGone(@IdRes viewId: Int, visibility: () -> Boolean): ItemHelper {
        return applyToView<View>(viewId) { view ->
            view.visibility = if (visibility.invoke()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces any earlier lambda; one helper holds at most one long-click callback.
     */
    fun setOnItemChildLongClickListener(
        onItemChildLongClickListener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit
    ) {
        mOnItemChildLongClickListener = onItemChildLongClickListener
    }

    /**
     * A null text shows as empty in TextView; block runs after the text is set.
     */
    fun setText(
        @IdRes viewId: Int,
        text: CharSequence?,
        block: TextView.() -> Unit = {}
    ): ItemHelper {
        return applyToView<View>(viewId) { view ->
            if (view is TextView) {
                view.text = text
                block.invoke(view)
            } else {
                throw ClassCastException("id: R.id.${view.resources.getResourceEntryName(viewId)} are not TextView")
            }
        }
    }

    fun setOnItemChildClickListener(
        onItemChildClickListener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit
    ) {
        mOnItemChildClickListener = onItemChildClickListener
    }

    /**
     * Passing an Int selects this overload rather than the CharSequence one.
     */
    fun setText(
        @IdRes viewId: Int,
        @StringRes resId: Int,
        block: TextView.() -> Unit = {}
    ): ItemHelper {
        return applyToView<View>(viewId) { view ->
            if (view is TextView) {
                view.text = try {
                    view.resources.getString(resId)
                } catch (e: Exception) {
                    // If the string lookup throws, the decimal form of resId is shown instead of
                    // failing the bind.
                    resId.toString()
                }
                block.invoke(view)
            } else {
                throw ClassCastException("id: R.id.${view.resources.getResourceEntryName(viewId)} are not TextView")
            }
        }
    }
}
