/*
 * Shows the online-notice screen: a RecyclerView fed by OnlineNoticeAdapter, an empty-state view
 * bound to it, and a back button. Notices load on an IO coroutine and are handed to the adapter on
 * the main thread. Unread ones are then flagged read and written back through IMDataRepository.
 * The title and empty text depend on the current user's gender.
 */
package com.dorvarex.velsanor.im.ui.onlinenotice

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.widget.EmptyContainerView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import service.ServiceLocator

class OnlineNoticeActivity : BaseActivity() {

    val TAG: String = "OnlineNoticeActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_online_notice)
        val onlineNoticeAdapter = OnlineNoticeAdapter(this)
        findViewById<RecyclerView>(R.id.rv_online_notice).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_online_notice).adapter = onlineNoticeAdapter

        // The work runs on lifecycleScope, so it is cancelled when the activity is destroyed. A
        // null list ends the coroutine and leaves the adapter empty.
        lifecycleScope.launch(Dispatchers.IO) {
            //get online notice
            val list = IMDataRepository.getOnlineNoticeList() ?: return@launch

            Log2.info(TAG, "getOnlineNoticeList ${list.size}")

            // Adapter updates must run on the main thread. The coroutine suspends here until
            // setData returns, so read-marking happens only after the list is shown.
            withContext(Dispatchers.Main) {
                onlineNoticeAdapter.setData(list)
            }
            //update read state
            val list2 = list.filter { it.hasReaded == 0 }
            // Only notices with hasReaded 0 are flipped and persisted. For example, three notices
            // with flags 0, 1, 0 produce an update of two.
            list2.forEach {
                it.hasReaded = 1
            }
            IMDataRepository.updateOnlineNotice(list2)
        }
        val userService = ServiceLocator.INSTANCE.getService(IUserService::class.java)
        // If the service or user info is null, the layout's default title and empty text stay in
        // place. Gender 1 picks the intimate strings for both.
        userService?.getCurrentUserInfo()?.let { userInfo ->
            findViewById<EmptyContainerView>(R.id.emptyContainerView).updateEmptyRes(getString(if (userInfo.gender == 1) com.dorvarex.velsanor.framework.R.string.im_online_notice_intimate_empty else com.dorvarex.velsanor.framework.R.string.im_online_notice_empty), com.dorvarex.velsanor.framework.R.drawable.ico_list_empty)
            findViewById<TypeCompatTextView>(R.id.tv_title).setText(if (userInfo.gender == 1) com.dorvarex.velsanor.framework.R.string.im_online_notice_intimate_title else com.dorvarex.velsanor.framework.R.string.im_online_notice_title)
        }
        findViewById<EmptyContainerView>(R.id.emptyContainerView).bindViewGroup(findViewById<RecyclerView>(R.id.rv_online_notice))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
    }
}
