/*
 * Hosts one content fragment inside a StackPagerLayout that is inflated during construction.
 * offerData stores the fetcher and fragment manager and commits the fragment into the pager; the
 * pager's swipe listener later uses both to find that fragment by tag and remove it.
 */
package com.norvino.notify

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * @description: the real content container
 */
class NotifyViewHolder @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : FrameLayout(context!!, attrs, defStyleAttr, defStyleRes) {

    private var mPager: StackPagerLayout? = null
    private var currentData: IContentFetcher? = null
    private var fragmentManager: FragmentManager? = null

    private val TAG = "NotifyViewHolder"

    init {
        setupPager(context!!)
    }

    fun offerData(fragmentManager: FragmentManager, fetcher: IContentFetcher, block: () -> Unit) {
        // A fragment already registered under the fetcher's tag, such as one restored by the
        // fragment manager, is reused; fetchFragment is called only when none is found.
        var fragment = fragmentManager.findFragmentByTag(fetcher.fragmentTag())
        if (fragment == null) {
            fragment = fetcher.fetchFragment(context)
        }
        (fragment as? NotifyBaseFragment)?.setDestroyViewBlock(block)
        this.currentData = fetcher
        this.fragmentManager = fragmentManager
        fragmentManager.beginTransaction().add(R.id.stack_pager, fragment, fetcher.fragmentTag())
            .commitNowAllowingStateLoss()
    }

    fun setupPager(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_notify_view_holder, this)
        mPager = findViewById(R.id.stack_pager)
        mPager?.addPageTransformer(StackPageTransformer(1f, 1f, 3))
        mPager?.setOnSwipeListener(object : ISwipedListener {
            override fun onDismissed() {
                // currentData and fragmentManager stay null until offerData runs, so a dismissal
                // before then finds no fragment and does nothing.
                val tag: String = currentData?.fragmentTag() ?: ""
                val fragment: Fragment? = fragmentManager?.findFragmentByTag(tag)
                if (fragment != null) {
                    // Removing the fragment destroys its view, which for a NotifyBaseFragment runs
                    // the block from offerData; NotifyFragment's block removes the dialog itself.
                    fragmentManager?.beginTransaction()?.remove(fragment)
                        ?.commitNowAllowingStateLoss()
                }
            }

            override fun onSwiped(swipedView: View, index: Int) {
            }

        })

    }

    fun setEnableSwipe(enable: Boolean) {
        mPager?.setEnableSwipe(enable)
    }

}
