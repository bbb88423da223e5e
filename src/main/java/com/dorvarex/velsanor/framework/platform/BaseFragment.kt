/*
 * Base fragment that logs its main lifecycle steps under the runtime simple class name and, on
 * destroy, hands itself to the ILeak service, if one is registered, to be watched.
 */
package com.dorvarex.velsanor.framework.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.ILeak
import service.AxisService

open class BaseFragment: Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log2.info(this.getTagName(), "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log2.info(this.getTagName(), "onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log2.info(this.getTagName(), "onResume")
    }

    override fun onStop() {
        super.onStop()
        Log2.info(this.getTagName(), "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log2.info(this.getTagName(), "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log2.info(this.getTagName(), "onDestroy")
        AxisService.getService(ILeak::class.java)?.watch(this)
    }

    fun getTagName(): String {
        return this::class.java.simpleName
    }

    /**
     * This scope follows the view lifecycle, so its coroutines are cancelled at onDestroyView, and
     * reading it while there is no view throws IllegalStateException.
     */
    val fragmentLifecycleScope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope
}
