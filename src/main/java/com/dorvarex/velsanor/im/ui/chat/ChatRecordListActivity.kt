/*
 * Shows the messages inside one forwarded chat record. It is started with a message uuid, sets up
 * a vertical list backed by ChatRecordListAdapter, and then looks up that message through
 * IMDataRepository in the lifecycle scope. The message's nested chat record list is then handed to
 * the adapter. The adapter is attached before the uuid is read, so a missing extra leaves an empty
 * but working list.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import kotlinx.android.synthetic.main.im_activity_chat_record_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatRecordListActivity : BaseActivity() {

    companion object {
        /**
         * The uuid travels in the "uuid" extra that onCreate reads back, and a null context makes
         * this do nothing.
         */
        fun start(context: Context?, uuid: String) {
            context?.startActivity(Intent().apply {
                setClass(context, ChatRecordListActivity::class.java)
                putExtra("uuid", uuid)
            })
        }
    }

    val TAG = "ChatRecordListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_chat_record_list)

        val adapter = ChatRecordListAdapter(this)
        rv_chat_record.adapter = adapter
        rv_chat_record.layoutManager = LinearLayoutManager(this)
        val uuid = intent.getStringExtra("uuid") ?: return
        lifecycleScope.launch {
            val msg = IMDataRepository.getMsgByUuid(uuid)
            msg?.let {
                // Only a message that was found reaches the adapter, so a null lookup leaves the
                // list empty, and setData runs on the main thread.
                withContext(Dispatchers.Main) {
                    adapter.setData(msg.chatRecordInfo?.chatRecordMsgList)
                }
            }
        }
    }
}
