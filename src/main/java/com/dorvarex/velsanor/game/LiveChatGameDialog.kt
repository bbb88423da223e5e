package com.dorvarex.velsanor.game

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.R

/**
 * Game picker of a live chat: one entry a game. The entries are only clickable while [enabled]
 * (the call's data is ready); a pick closes the dialog and hands the game to the callback.
 */
class LiveChatGameDialog : DialogFragment() {

    private var enabled = false
    private var callback: ((GameType) -> Unit)? = null

    fun setCallback(enabled: Boolean, callback: ((GameType) -> Unit)?): LiveChatGameDialog {
        this.enabled = enabled
        this.callback = callback
        return this
    }

    /** The context must be a FragmentActivity. */
    fun show(context: Context) {
        val activity = context as? FragmentActivity ?: return
        show(activity.supportFragmentManager, "LiveChatGameDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_live_chat_game, container, false)
        bind(view.findViewById(R.id.live_chat_game_dice), GameType.DICE)
        bind(view.findViewById(R.id.live_chat_game_bag_shear), GameType.BAG_SHEAR)
        return view
    }

    private fun bind(entry: View, type: GameType) {
        entry.isEnabled = enabled
        entry.alpha = if (enabled) 1f else 0.4f
        entry.setOnClickListener {
            dismissAllowingStateLoss()
            callback?.invoke(type)
        }
    }
}
