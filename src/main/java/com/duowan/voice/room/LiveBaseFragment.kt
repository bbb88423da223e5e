package com.duowan.voice.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.createViewModelLazy
import app.log2.Log2
import com.duowan.voice.zeus.ZeusViewModel
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment

abstract class LiveBaseFragment : AbsBaseFragment() {
    /**
     * Scoped to the activity's ViewModelStore, so all fragments of one activity share one
     * ZeusViewModel.
     */
    private val zeusViewModelDelegate = createViewModelLazy(ZeusViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
    protected var rootView2: View? = null
    /** The root view, as the components name it (AbsBaseFragment's getRootView() is another). */
    @get:JvmName("getLiveRootView")
    protected val rootView: View? get() = rootView2
    /** The component's own layout; null falls back to the blank layout. */
    @get:LayoutRes
    open val containerLayoutId: Int? = null

    open fun initView() {}
    /** Set-up of the components that build their views here (called before [initView]). */
    open fun initViews() {}
    open fun onViewReady() {}

    open fun getLayoutResId(): Int? {
        return containerLayoutId
    }
    open fun initFromBundle(bundle: Bundle?) {

    }
    fun getZeusViewModel(): ZeusViewModel {
        return zeusViewModelDelegate.value
    }

    override fun getTags() = getLogTag()

    override fun registerSly() {

    }

    override fun unregisterSly() {

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initFromBundle(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log2.infoLazy(getLogTag()) { "onCreateView $rootView2" }
        // The root view is inflated once and reused when the view is recreated; on reuse it is
        // detached from its old parent first so it can be attached again.
        rootView2 = rootView2.let {
            if (it == null) {
                LayoutInflater.from(context).inflate(
                    getLayoutResId() ?: com.duowan.voice.videochat.R.layout.fragment_voice_video_blank,
                    container, false
                )
            } else {
                it?.removeFromParent()
                it
            }
        }
        // The components that add their views to getRootView() (the seats) get this root too.
        rootView2?.let { mRoot = it }
        return rootView2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * initView runs before onViewReady on every view creation, including when the cached root is
     * reused.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onViewReady()
    }
}

/** The tag a room or call fragment logs under, for the fragments that log with TAG. */
val LiveBaseFragment.TAG: String
    get() = logTag
