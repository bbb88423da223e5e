/*
 * Hosts one fragment picked at runtime: the intent's "fragmentClass" extra names the class, the
 * "bundle" extra (or an empty Bundle) supplies its arguments, and it fills the content view.
 */
package com.dorvarex.velsanor.framework.base.ui

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.BaseActivity

/**
 * 空activity，用于承载 intent 中 fragmentClass 指定的fragment
 */
class EmptyActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentClass = intent.getStringExtra("fragmentClass")
        if(!fragmentClass.isNullOrEmpty()){
            // Any failure, such as a class name that cannot be loaded, is only logged and leaves
            // the activity empty.
            runCatching {
                val cls = Class.forName(fragmentClass) as Class<out Fragment>
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content,cls,intent.getBundleExtra("bundle")?: Bundle())
                    .commitNowAllowingStateLoss()
            }.onFailure { Log.w("EmptyActivity", "Cannot show fragment $fragmentClass", it) }
        }

    }

}
