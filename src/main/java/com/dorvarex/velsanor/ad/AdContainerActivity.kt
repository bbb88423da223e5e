/*
 * Hosts a fragment named by the "fragmentClass" intent extra over a transparent window. The
 * fragment receives the "bundle" extra as its arguments, or an empty Bundle when that extra is
 * absent. On destroy, if a "transId" extra is present, the activity reports the close to AdManager
 * along with the bundle's "source" value, or "" when there is none.
 */
package com.dorvarex.velsanor.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.BaseActivity

class AdContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad_layout_fragment_reward)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val fragmentClassName = intent.getStringExtra("fragmentClass")
        if (!TextUtils.isEmpty(fragmentClassName)) {
            // Any exception from loading the class or committing the transaction is swallowed by
            // runCatching. The activity then stays open showing only its own layout.
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val clazz =
                    Class.forName(fragmentClassName) as Class<out Fragment>
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, clazz, intent.getBundleExtra("bundle") ?: Bundle())
                    .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val transId = intent.getStringExtra("transId")
        if (!TextUtils.isEmpty(transId)) {
            val source = intent.getBundleExtra("bundle")?.getString("source") ?: ""
            AdManager.reportClose(transId!!, source)
        }
    }

}
