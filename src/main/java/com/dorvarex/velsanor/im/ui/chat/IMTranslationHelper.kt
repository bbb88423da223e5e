/*
 * Drives the chat's auto-translation toggle and its one-time hint. initTranslateView must run
 * first: only when the user service allows the feature does it inflate the stub and find the icon,
 * hint text and arrow. The other methods skip their view updates while those views are null. The
 * hint is shown at most once per logged-in user, recorded in a per-user key-value store, and a
 * coroutine hides it after ten seconds unless a tap hides it first.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServiceLocator

class IMTranslationHelper {

    private val tag = "IMTranslationHelper"

    private var tipContainer:View? = null

    private var tipView:TextView? =null

    private var angleView:ImageView?=null

    private var translateIcon:ImageView? = null

    /**
     * Pending auto-hide of the hint; hideTip and cancelTranslation cancel it.
     */
    private var translationJob: Job? = null

    fun showTranslateTip(scope:CoroutineScope){
        val uId = AccountManager.getLoggedInUserId()
        val kv = MMKVFetcher.getProxy("im_chat_$uId", 0)
        // The flag is written before the hint is shown, so the hint appears at most once per user
        // even if it is hidden early.
        if (kv.getBoolean("showTranslateTip", false)) {
            return
        }
        kv.putBoolean("showTranslateTip", true)
        tipView?.setVisible()
        angleView?.setVisible()
        tipView?.setOnClick {
            hideTip()
        }
        // Waits off the main thread, then switches to Main to touch views; cancelling within ten
        // seconds skips this hide.
        translationJob = scope.launch(Dispatchers.Default) {
            delay(10 * 1000L)
            withContext(Dispatchers.Main.immediate) {
                tipView?.setGone()
                angleView?.setGone()
            }
        }
    }


    fun cancelTranslation() {
        translationJob?.cancel()
    }

    fun hideTip(){
        translationJob?.cancel()
        translationJob = null
        tipView?.setGone()
        angleView?.setGone()
    }

    fun setTipHidden(b:Boolean){
        tipContainer?.visibility = if (b) View.GONE else View.VISIBLE
    }

    fun initTranslateView(parent:ViewGroup, lifecycleScope:CoroutineScope, callback:((isTranslate:Boolean)->Unit)?){
        val userService = ServiceLocator.getService<IUserService>()
        // Only a true result continues; a missing service or a false or null flag leaves every
        // view unset.
        if(userService?.isOpImAutoTranslation() != true){
            Log2.debug(tag,"initTranslateView return ${userService?.isOpImAutoTranslation()}")
            return
        }
        // Any failure while inflating or finding views is swallowed, leaving the remaining fields
        // null.
        kotlin.runCatching {
            tipContainer = (parent.findViewById<ViewStub>(R.id.view_stub)).inflate()
            translateIcon = tipContainer?.findViewById<ImageView>(R.id.iv_translate)
            tipView = tipContainer?.findViewById<TextView>(R.id.tv_tip)
            angleView = tipContainer?.findViewById<ImageView>(R.id.iv_angle)
            translateIcon?.let {view->
                val isAutoTranslation = userService?.isUserImAutoTranslation() == true
                view.isSelected = isAutoTranslation
                if (!isAutoTranslation) {
                    showTranslateTip(lifecycleScope)
                }
                view.setOnClick {
                    if(!isNetworkConnected()){
                        Log2.debug(tag,"tvTranslateTip click not net")
                        return@setOnClick
                    }
                    // Flips the icon's selected state, which marks translation on, and reports the
                    // new value.
                    val isTranslation = !translateIcon!!.isSelected
                    translateIcon!!.isSelected = isTranslation
                    callback?.invoke(isTranslation)
                    hideTip()
                }
            }

        }
    }

}
