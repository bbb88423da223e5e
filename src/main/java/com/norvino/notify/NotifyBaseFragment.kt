/*
 * Fragment base that runs a caller-supplied block after its view is destroyed; the block defaults
 * to doing nothing, and each later set replaces the earlier one.
 */
package com.norvino.notify

import androidx.fragment.app.Fragment

open class NotifyBaseFragment : Fragment() {

    private var destroyViewBlock: () -> Unit = {}

    override fun onDestroyView() {
        super.onDestroyView()
        destroyViewBlock.invoke()
    }

    fun setDestroyViewBlock(block: () -> Unit) {
        destroyViewBlock = block
    }

}
