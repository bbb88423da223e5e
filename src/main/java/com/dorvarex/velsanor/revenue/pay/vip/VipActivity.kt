/*
 * Hosts a VipFragment in an activity with a white, light-mode status bar. start builds an intent
 * carrying the origin args, the product id and a first-activity flag. It launches from the given
 * activity or, if that is null, from the top live activity. onCreate passes only the product id
 * into the fragment's arguments, and back presses go to the fragment. The pay UI service is told
 * the charge list is attached on each resume and detached on stop and on finish.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import app.log2.Log2
import service.ServiceLocator
import tv.athena.core.sly.Sly

class VipActivity : BaseActivity() {
    companion object Launcher {

        fun start(
            activity: Activity?,
            argsOri: String?,
            isFirstActivity: Boolean,
            productId: String?
        ) {
            // Returns early when both the caller and the top activity are null, so nothing is
            // launched.
            val intent = Intent(activity ?: BasicConfig.instance?.getNotDestroyedTopActivity() ?: return, VipActivity::class.java)
            val bundle = Bundle()
            bundle.putString("ARGS_ORI", argsOri)
            bundle.putString("args_product_id", productId)
            intent.putExtras(bundle)
            intent.putExtra("key_is_first_activity", isFirstActivity)
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                // Without a caller activity, launch from the current top activity
                BasicConfig.instance?.getNotDestroyedTopActivity()?.startActivity(intent)
            }
        }
    }

    var fragment: VipFragment? = null

    override fun finish() {
        super.finish()
        val iPayService =
            ServiceLocator.getService(IPayUIService::class.java)
        iPayService?.onChargeListDetach()
    }

    override fun onBackPressed() {
        Log2.info("VipActivity", "onBackPressed")
        // super is not called, so the activity closes on back only if the fragment closes it.
        fragment?.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.revenue_activity_vip)
        StatusBarUtil.setColor(this, 0xffffffff.toInt())
        StatusBarUtil.setLightMode(this)
        Sly.register(this)

        findViewById<View>(R.id.vip_back).setOnClickListener { finish() }

        fragment = VipFragment()
        (fragment as VipFragment).arguments = android.os.Bundle()
        // Only the product id is forwarded. ARGS_ORI and the first-activity flag stay in the
        // activity's intent.
        var args = (fragment as VipFragment).arguments
        args?.putString("args_product_id", intent.getStringExtra("args_product_id"))
        // commitAllowingStateLoss lets the replace proceed even after state has been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, fragment!!)
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        val iPayService =
            ServiceLocator.getService(IPayUIService::class.java)
        // Attach runs on every resume and pairs with the detach in onStop.
        iPayService?.onChargeListAttach()
    }

    override fun onStop() {
        super.onStop()
        val iPayService =
            ServiceLocator.getService(IPayUIService::class.java)
        iPayService?.onChargeListDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
