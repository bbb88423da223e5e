/*
 * RecyclerView adapter that renders mixed item types by handing each item to one of an ordered
 * list of binders. getItemViewType asks the binders in registration order which one matches an
 * item, uses that binder's index as the view type, and caches it per position; items no binder
 * matches get 默认ViewType and the unknown binder. The list itself lives in MultipleAsyncListDiffer,
 * whose diff callbacks also defer to the binders. Instances come from Builder, which needs an
 * activity or a fragment attached to one.
 */
package net.fennerel.lib

import android.os.Looper
import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import net.fennerel.lib.policy.DefaultRefreshPolicy
import net.fennerel.lib.policy.RefreshPolicy

/**
 * Multi-ViewType RecyclerView Adapter
 * */
class MultipleViewTypeAdapter private constructor(
    私立活动: FragmentActivity?, 私立片段: Fragment?,
    刷新策略: RefreshPolicy?,
) : RecyclerView.Adapter<ItemViewHolder<*>>() {

    /**
     * Collects the owner, binders and optional refresh policy, keeping binder order because each
     * binder's position becomes its view type.
     */
    class Builder {
        var 私立活动: FragmentActivity? = null
        var 私立片段: Fragment? = null
        val 绑定器 = arrayListOf<ItemViewBinder<Any, ItemViewHolder<*>>>()
        var 刷新策略: RefreshPolicy? = null
        /**
         * Creates the adapter first, then registers binders one by one, so the first added binder
         * gets view type 0, the next 1, and so on.
         */
        fun 构建(): MultipleViewTypeAdapter {
            val 适配器 = MultipleViewTypeAdapter(私立活动, 私立片段, 刷新策略)
            绑定器.forEach {
                适配器.checkInBinder(it)
            }
            return 适配器
        }

        fun 添加片段(片段: Fragment): Builder {
            this.私立片段 = 片段
            return this
        }

        fun 出发于(活动: FragmentActivity): Builder {
            this.私立活动 = 活动
            return this
        }

        /**
         * The unchecked cast only widens the generic type so binders for different item types fit
         * in one list.
         */
        fun 签到绑定器(新绑定器: ItemViewBinder<out Any, out ItemViewHolder<*>>): Builder {
            @Suppress("UNCHECKED_CAST")
            this.绑定器.add(新绑定器 as ItemViewBinder<Any, ItemViewHolder<*>>)
            return this
        }

        fun withFragment(fragment: Fragment): Builder = 添加片段(fragment)

        fun withActivity(activity: FragmentActivity): Builder = 出发于(activity)

        fun withBinder(binder: ItemViewBinder<out Any, out ItemViewHolder<*>>): Builder = 签到绑定器(binder)

        fun withRefreshPolicy(policy: RefreshPolicy): Builder = apply { 刷新策略 = policy }

        fun build(): MultipleViewTypeAdapter = 构建()
    }

    companion object {
        /**
         * View type for items no binder matches; getBinder maps it to the unknown binder, so if it
         * is set equal to a binder index, that binder is never used.
         */
        @JvmField
        var 默认ViewType = -1

        /**
         * Throws IllegalAccessException whenever the calling thread's looper is not the main
         * looper, including threads with no looper.
         */
        fun assertMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalAccessException("you must call this method in ui thread")
            }
        }
    }

    private val binder = arrayListOf<ItemViewBinder<Any, ItemViewHolder<*>>>()
    /**
     * Maps position to view type and is filled by getItemViewType; values are binder indexes or
     * 默认ViewType.
     */
    internal val 缓存ViewType = SparseArray<Int>()

    private val 未知绑定器 = UnknownItemBinder()
    private val 数据观察者: MultipleAdapterDataObserver = MultipleAdapterDataObserver(this)

    internal var 私立活动: FragmentActivity
    private var 刷新策略: RefreshPolicy
    internal var 私立片段: Fragment? = null

    init {
        // Without an activity, the fragment supplies it; a null fragment or one with no activity
        // throws IllegalArgumentException.
        if (私立活动 == null) {
            this.私立片段 = 私立片段
            this.私立活动 = 私立片段?.activity ?: throw IllegalArgumentException(
                "Can't create Adapter " +
                        "for detached fragment"
            )
            this.刷新策略 = 刷新策略 ?: DefaultRefreshPolicy(私立片段)
        } else {
            this.私立活动 = 私立活动
            this.刷新策略 = 刷新策略 ?: DefaultRefreshPolicy(私立活动)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // On a cache miss, the first binder whose matches returns true wins; e.g. with binders [A,
        // B] and an item only B matches, the type is 1 and is stored for that position.
        return 缓存ViewType.get(position) ?: run {
            //没有缓存过ViewType
            val 项目 = getItem(position)
            var viewType = 默认ViewType
            for (i in binder.indices) {
                val 项目绑定器 = binder[i]
                if (项目绑定器.matches(项目)) {
                    viewType = i
                    break
                }
            }
            缓存ViewType.put(position, viewType)
            viewType
        }
    }

    /**
     * This is declared after the first init block, so 刷新策略 is already assigned when it is passed
     * here. Each callback lets the first binder whose canHandle accepts the pair decide.
     */
    private val differ: MultipleAsyncListDiffer<Any> =
        MultipleAsyncListDiffer(this,
            object : DiffUtil.ItemCallback<Any>() {
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    binder.forEach {
                        if (it.canHandle(oldItem, newItem)) {
                            return it.areContentsTheSame(oldItem, newItem)
                        }
                    }
                    // No binder claims the pair, so the two items count as different.
                    return false
                }

                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    binder.forEach {
                        if (it.canHandle(oldItem, newItem)) {
                            return it.areItemsTheSame(oldItem, newItem)
                        }
                    }
                    return false
                }

                override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                    binder.forEach {
                        if (it.canHandle(oldItem, newItem)) {
                            return it.getChangePayload(oldItem, newItem)
                        }
                    }
                    // Falls back to DiffUtil's default payload, which is null.
                    return super.getChangePayload(oldItem, newItem)
                }
            }, this.刷新策略)

    /**
     * 在UI线程调用, 设置列表条目
     * @param 条目 条目
     * @param 完成回调 完成回调
     * */
    @UiThread
    @JvmOverloads
    fun setItems(条目: List<Any>, 完成回调: (() -> Unit)? = null) {
        assertMainThread()
        differ.setItems(条目, 完成回调)
    }

    /**
     * 在UI线程调用, 添加列表条目
     * @param 条目 条目
     * @param 回调 完成回调
     * */
    @UiThread
    @JvmOverloads
    fun addItems(条目: List<Any>, 回调: (() -> Unit)? = null) {
        assertMainThread()
        differ.addItems(条目, 回调)
    }

    /**
     * 在UI线程调用, 通过差异计算更新列表条目
     * @param 条目 条目
     * @param 回调 完成回调
     * */
    @UiThread
    @JvmOverloads
    fun updateItems(条目: List<Any>, 回调: (() -> Unit)? = null) {
        assertMainThread()
        differ.updateItems(条目, 回调)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        if (logger.isDebugEnable()) {
            logger.debug("onBindViewHolder position:${position} payload.size:${payloads.size}")
        }
        // Every payload goes to bindPayload; if any payload is not a PayloadKey or any call
        // returns false, a full bind follows. E.g. payloads [PayloadKey, "x"]: the first is bound
        // partially, then the string forces a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val 绑定器 = getBinder(holder.itemViewType)
            val 项目 = getItem(position)
            var 已处理 = true
            payloads.forEach { payload ->
                //brother, 这里的转Type, 写的特别恶心O.
                @Suppress("UNCHECKED_CAST")
                val 经过次小改造的绑定器 = 绑定器 as ItemViewBinder<Any, ItemViewHolder<*>>

                if (payload !is PayloadKey || !经过次小改造的绑定器.bindPayload(holder, 项目, position, payload)) {
                    已处理 = false
                }
            }

            if (!已处理) {
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        if (logger.isDebugEnable()) {
            logger.debug("onBindViewHolder position:${position}")
        }
        @Suppress("UNCHECKED_CAST")
        val 经过次小改造的绑定器 =
            getBinder(holder.itemViewType) as ItemViewBinder<Any, ItemViewHolder<*>>
        val 项目 = getItem(position)
        经过次小改造的绑定器.bind(holder, 项目, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        if (logger.isDebugEnable()) {
            logger.debug("onCreateViewHolder ${viewType}")
        }
        val 项目绑定器 = getBinder(viewType)
        return 项目绑定器.createViewHolder(parent)
    }

    internal fun getBinder(viewType: Int): ItemViewBinder<Any, *> {
        // Any view type other than 默认ViewType must be a valid binder index; out-of-range values
        // throw from the list.
        return if (viewType == 默认ViewType) {
            未知绑定器
        } else {
            binder[viewType]
        }
    }

    override fun getItemCount() = differ.currentList().size

    internal fun getItem(position: Int) = differ.currentList()[position]

    internal val items: MutableList<Any>
        @Suppress("UNCHECKED_CAST") get() = differ.currentList()

    init {
        // This runs after every property above, differ included, has been initialised.
        registerAdapterDataObserver(数据观察者)
    }

    internal fun checkInBinder(新绑定器: ItemViewBinder<out Any, out ItemViewHolder<*>>) {
        // The binder is attached before it is added, and its view type is the list size before the
        // add.
        新绑定器.attachAdapter(this)
        @Suppress("UNCHECKED_CAST")
        binder.add(新绑定器 as ItemViewBinder<Any, ItemViewHolder<*>>)
    }

}
