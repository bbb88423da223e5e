/*
 * Base fragment that runs lazyLoadData once, triggered by the lifecycle and visibility callbacks.
 * The AppConfigV2 flag NEW_LAZY_LOAD_ENABLE picks the trigger. With it off, the first of
 * onActivityCreated (while visible), setUserVisibleHint(true) after the view exists, or the
 * two-argument overload loads once per instance, guarded by newLazyLoadDataHasRun. With it on,
 * those paths only set the guard, and dispatchFirstVisible loads in the first onResume after each
 * view creation. onViewCreated runs initViews then initData and replays a tab selection that
 * runWhenInitialized deferred; Sly registration spans onCreate to onDestroy.
 */
package com.dorvarex.velsanor.framework.platform

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.IParentFragmentHint
import com.dorvarex.velsanor.framework.util.FragmentsUtil
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import app.log2.Log2
import tv.athena.core.sly.Sly

abstract class AbsBaseFragment() : Fragment(), IFragmentObserver, IFragment, IParentFragmentHint {
    /**
     * Last value passed to setUserVisibleHint(Boolean); fragmentLazyLoaded returns it, and
     * onActivityCreated loads only while it is true.
     */
    private var userVisible = false
    lateinit var mRoot : View
    /**
     * Set in onViewCreated; onDestroyView does not clear it, so it stays true after the view is
     * gone.
     */
    private var initialized: Boolean = false
    /**
     * Cleared in onDestroyView, so a recreated view gets dispatchFirstVisible again on its first
     * onResume.
     */
    private var isFirstVisibleDispatched = false
    var viewReady = false
    /**
     * Hex of the identity hash in braces; a hash of 255 gives "{ff}".
     */
    private val _uniqTag by lazy { "{" + Integer.toHexString(System.identityHashCode(this)) + "}" }
    private val simpleName = javaClass.simpleName
    /**
     * Set when runWhenInitialized is called before onViewCreated, which then calls onTabSelect and
     * clears it.
     */
    private var lazyLoadTabSelect = false
    /**
     * Once-only guard shared by onActivityCreated and both setUserVisibleHint overloads; nothing
     * here resets it.
     */
    private var newLazyLoadDataHasRun: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerSly()
        Log2.info("devlog", "onCreate:${javaClass.simpleName}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // -1 means no layout: null is returned and mRoot stays uninitialized, so getRootView gives
        // null. A null parent means the XML root's layout_ attributes are not applied at
        // inflation.
        return if (getRootViewLayoutResId() != -1) {
            mRoot =  inflater.inflate(getRootViewLayoutResId(), null)
            mRoot
        } else {
            null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With the flag on, the guard is still set here, so the hint overloads will not load
        // either.
        if (userVisible && !newLazyLoadDataHasRun) {
            newLazyLoadDataHasRun = true
            fun runLoadData() {
                lazyLoadData("onActivityCreated")
            }
            if (AppConfigV2.getBoolean(AppConfigKey.NEW_LAZY_LOAD_ENABLE)) {
            } else {
                runLoadData()
            }
        }
    }

    // 第一次显示
    fun dispatchFirstVisible() {
        val runNewLoadData = {
            lazyLoadData("onFirstVisible")
        }
        // With the flag off this does nothing, yet onResume still marks it dispatched.
        if (AppConfigV2.getBoolean(AppConfigKey.NEW_LAZY_LOAD_ENABLE)) {
            runNewLoadData()
        }
    }

    open fun getRootViewLayoutResId(): Int {
        return -1
    }

    protected open fun lazyLoadData(tag:String) {
        Log2.debug(getLogTag(), "${getIdentityTag()} lazyLoadData:$tag")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initViews, so runWhenInitialized called from initViews or initData runs its
        // block at once.
        initialized = true
        TimeLogUtil.logTime("${getLogTag()} initViews start")
        initViews(savedInstanceState)
        initData()
        if (lazyLoadTabSelect) {
            Log2.info(getLogTag(),"onViewCreated  lazyLoadTabSelect")
            onTabSelect()
            lazyLoadTabSelect = false
        }
        TimeLogUtil.logTime("${getLogTag()} initViews end")
    }

    protected open fun initViews(savedInstanceState: Bundle?) {}
    protected open fun initData() {}


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // Needs the view; a hint that arrives before onViewCreated leaves loading to
        // onActivityCreated, which reads userVisible.
        if (isVisibleToUser && initialized && !newLazyLoadDataHasRun) {
            newLazyLoadDataHasRun = true
            fun runLoadData() {
                lazyLoadData("hint_parent:${parentFragment?.userVisibleHint}")
            }
            if (AppConfigV2.getBoolean(AppConfigKey.NEW_LAZY_LOAD_ENABLE)) {
            } else {
                runLoadData()
            }
        }

    }

    override fun fragmentLazyLoaded(): Boolean {
        return userVisible
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        fun runLoadData() {
            lazyLoadData(tag)
        }
        // isVisibleToUser is not read: the first call loads (flag off) or sets the guard, even
        // from onStop with false.
        if (!newLazyLoadDataHasRun) {
            newLazyLoadDataHasRun = true
            if (AppConfigV2.getBoolean(AppConfigKey.NEW_LAZY_LOAD_ENABLE)) {
            } else {
                runLoadData()
            }
        }
    }

    open override fun onDestroyView() {
        super.onDestroyView()
        viewReady = false
        isFirstVisibleDispatched = false
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSly()
    }

    /**
     * Returns the root view if available.
     * Note: `mRoot` is a late-initialized property and may not be initialized before usage.
     * Ensure it is set before accessing, otherwise it may cause runtime errors.
     *
     * @return The root view, or `null` if it is not initialized.
     */
    fun getRootView(): View? {
        if (::mRoot.isInitialized) {
            return mRoot
        }

        return null
    }

    override fun getFragment(): AbsBaseFragment = this

    override fun show(containerId: Int, fm: FragmentManager) {
        Log2.info(getLogTag(),"${getIdentityTag()} fragment show")
        val tag = if (!TextUtils.isEmpty(getLogTag())) getLogTag() else javaClass.name
        // Not added: add under getLogTag() or, if that is empty, the class name. Added but hidden:
        // show it. Visible: only log.
        if (!isAdded) {
            FragmentsUtil.add(fm, this, containerId, tag)
        } else if (!isVisible) {
            fm.beginTransaction().apply {
                show(this@AbsBaseFragment)
                commitAllowingStateLoss()
            }
        } else {
            Log2.info(getLogTag(),"fragment may not show.")
        }
    }
    override fun hide(fm: FragmentManager) {
        // commitAllowingStateLoss also runs after the state is saved, but the change can be lost
        // on restore.
        fm.beginTransaction().apply {
            hide(getFragment())
            commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstVisibleDispatched) {
            dispatchFirstVisible()
            isFirstVisibleDispatched = true
        }
        // let returns Unit, not null, so the elvis branch runs only when there is no parent. A
        // child fragment passes the hint on only while its parent's userVisibleHint is true.
        parentFragment?.let {
            if (it.userVisibleHint) {
                setUserVisibleHint(true, "onResume")
            }
        } ?: setUserVisibleHint(true, "onResume")
    }

    override fun onStop() {
        super.onStop()
        parentFragment?.let {
            if (it.userVisibleHint) {
                setUserVisibleHint(false, "onStop")
            }
        } ?: setUserVisibleHint(false, "onStop")
    }

    protected open fun getLogTag(): String {
        return simpleName
    }

    /** The tag this fragment logs under: [getLogTag] (its JVM getter is named apart from that function). */
    @get:JvmName("currentLogTag")
    val logTag: String
        get() = getLogTag()

    override fun getTags(): String {
        return getLogTag()
    }

    /**
     * Sly注册在onCreate阶段发起，投递到主线程执行
     */
    protected open fun registerSly() {
        MainThreadExecutor.runOnMainThread { Sly.register(this) }
    }

    protected open fun unregisterSly() {
        Sly.unregister(this)
    }

    override fun onTabSelect() {
        Log2.info("devlog", "onTabSelect ${javaClass.simpleName}  isInitialized:${initialized}  lazyLoadTabSelect:${lazyLoadTabSelect}" )
    }

    override fun onTabUnSelect() {
    }

    override fun onTabClick() {
    }

    override fun onTabDoubleClick() {
    }

    override fun onNewIntent() {
    }

    fun runWhenInitialized(block: () -> Unit) {
        Log2.info("devlog", "lazyLoadTabSelect  isInitialized:${initialized}")
        // Before onViewCreated the block is neither run nor kept; only the flag is set, and
        // onViewCreated calls onTabSelect instead.
        if (initialized) {
            block.invoke()
            lazyLoadTabSelect = false
        } else {
            lazyLoadTabSelect = true
        }
    }

    protected open fun getIdentityTag(): String {
        return _uniqTag
    }
}
