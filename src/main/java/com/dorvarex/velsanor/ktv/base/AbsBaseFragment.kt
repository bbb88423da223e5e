/*
 * Base fragment that inflates a layout chosen by the subclass, runs initView and then initData
 * once the view exists, and runs loadData on the first resume. A subclass gives its layout through
 * getRootViewLayoutResId. The default -1 creates no view, so onCreateView returns null and the
 * init hooks never run. The tab callbacks from IFragmentObserver do nothing until overridden.
 */
package com.dorvarex.velsanor.ktv.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.log2.Log2
import com.dorvarex.velsanor.framework.platform.IFragmentObserver

abstract class AbsBaseFragment : Fragment(), IFragmentObserver {

    private var isViewDestroyed = false
    private var isDataLoaded = false
    private var isActivityCreated = false

    /**
     * Assigned only when the layout id is not -1. Reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRoot: View

    override fun getFragment(): Fragment {
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityCreated = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log2.info(getTags(), "AbsBaseFragment onCreate")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewDestroyed = false
    }

    override fun onResume() {
        super.onResume()
        // isDataLoaded is never reset here, so loadData runs only on this instance's first
        // onResume, even if the view is later rebuilt.
        if (!isDataLoaded) {
            loadData()
            isDataLoaded = true
        }
        Log2.info(this.getTags(), "AbsBaseFragment onResume")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log2.info(getTags(), "AbsBaseFragment onCreateView")
        if (getRootViewLayoutResId() != -1) {
            // Inflated with no parent, so the root's XML layout params are not resolved against
            // the container.
            mRoot = inflater.inflate(getRootViewLayoutResId(), null)
            return mRoot
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log2.info(getTags(), "AbsBaseFragment onViewCreated")
        // initView runs first so that initData can use the views it sets up.
        initView(savedInstanceState)
        initData()
    }

    open fun loadData() {

    }

    override fun onTabSelect() {

    }

    override fun onTabDoubleClick() {

    }

    override fun onTabClick() {

    }

    protected open fun initView(savedInstanceState: Bundle?) {}

    protected open fun initData() {}

    protected open fun getRootViewLayoutResId(): Int {
        return -1
    }
}
