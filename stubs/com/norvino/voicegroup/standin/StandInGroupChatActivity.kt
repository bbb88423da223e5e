// Stand-in for the voice group chat SDK's screens (outside code): one plain screen that names the page
// the SDK would show (the group's chat, the square, a group's details, the requests to join, ...) and
// the group it is about, with a back button.
package com.norvino.voicegroup.standin

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class StandInGroupChatActivity : Activity() {

    companion object {
        const val EXTRA_PAGE = "standin.groupchat.page"
        const val EXTRA_GROUP = "standin.groupchat.group"
        const val TAG_BACK = "standin.groupchat.back"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = intent.getStringExtra(EXTRA_PAGE).orEmpty()
        val group = intent.getStringExtra(EXTRA_GROUP).orEmpty()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(48, 96, 48, 48)
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(this).apply {
            text = page
            setTextColor(Color.BLACK)
            textSize = 20f
        })
        if (group.isNotEmpty()) {
            root.addView(TextView(this).apply {
                text = "Group $group"
                setTextColor(Color.DKGRAY)
                textSize = 16f
            })
        }
        root.addView(Button(this).apply {
            tag = TAG_BACK
            text = "Back"
            setBackgroundColor(Color.parseColor("#FF7B5CF0"))
            setTextColor(Color.WHITE)
            setOnClickListener { finish() }
        })
        setContentView(root)
    }
}
