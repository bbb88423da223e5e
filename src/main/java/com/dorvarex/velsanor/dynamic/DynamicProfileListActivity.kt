/*
 * Shows one user's dynamic list in its own screen. startAct2 puts a non-zero uid and a nickname
 * into an Intent. onCreate inflates the layout, then initView reads the uid back, picks a title
 * and a DynamicListFragment source, and initListener makes the back button close the screen.
 */
package com.dorvarex.velsanor.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.FragmentsUtil
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import tv.athena.util.infix.onClick

class DynamicProfileListActivity : BaseActivity() {

    companion object {
        /**
         * A uid of 0 is logged as an error and nothing is started; any other uid is sent with
         * nickName as the "uid" and "nickName" extras.
         */
        fun startAct2(context: Context, uid: Long, nickName: String) {
            Log2.info("DynamicProfileListActivity", "startAct() uid id: $uid, nickName: $nickName")
            if (uid == 0L) {
                Log2.error("DynamicProfileListActivity", "startAct() uid must not be zero")
                return
            }
            val intent = Intent(context, DynamicProfileListActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("nickName", nickName)
            context.startActivity(intent)
        }
    }

    fun initView() {
        // If the "uid" extra is missing, the default is the logged-in user's id, so the screen
        // then takes the own-profile branch below.
        val uid = intent.getLongExtra("uid", AccountManager.getLoggedInUserId())
        val fragment: DynamicListFragment
        // Matching the logged-in id gives the own title and the PROFILE_ME source; any other uid
        // gets the formatted title and the PROFILE_OTHER source.
        if (uid == AccountManager.getLoggedInUserId()) {
            findViewById<TypeCompatTextView>(R.id.tv_title).text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_profile_list_act_me_title)
            fragment = DynamicListFragment.newInstance(DynamicDetailSource.PROFILE_ME.source, uid)
        } else {
            // The title name comes from IUserService, not from the "nickName" extra; a missing
            // service, user info or nickname gives an empty name.
            var nickName = ServiceLocator.getService(IUserService::class.java)?.getUserInfo(uid, null)?.nickName ?: ""
            // Long nicknames are cut to 6 characters for the title
            val name = if (nickName.length > 6) {
                // For example, an 8-character nickname keeps its first 6 characters plus "...", 9
                // in all, while 6 or fewer stay whole.
                nickName.take(6).plus("...")
            } else {
                nickName
            }
            Log2.info("DynamicProfileListActivity", "initView() uid: $uid, nickName: $name")
            findViewById<TypeCompatTextView>(R.id.tv_title).text = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_profile_list_act_title), name)
            fragment = DynamicListFragment.newInstance(DynamicDetailSource.PROFILE_OTHER.source, uid)
        }
        // The chosen fragment goes into fl_container under DynamicListFragment.TAG.
        FragmentsUtil.add(supportFragmentManager, fragment, R.id.fl_container, DynamicListFragment.TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_activity_dynamic_list)
        // initView has to run after setContentView, because it looks up tv_title in the inflated
        // layout.
        initView()
        initListener()
    }

    fun initListener() {
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }
    }
}
