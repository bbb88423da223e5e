package com.dorvarex.velsanor.ktv.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R

/**
 * 调音台: two sliders, the song's volume and the microphone's, read from and written to the
 * room through its KTV proxy.
 */
class SoundConsolePopupWindow(context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.ktv_sound_console_dialog_layout, null, false),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    init {
        isOutsideTouchable = true
        val proxy = KtvModule.roomConfig?.ktvRoomProxy
        contentView.findViewById<SeekBar>(R.id.sb_soundConsoleMusic)?.apply {
            progress = proxy?.getMusicVoiceProgress() ?: 0
            setOnSeekBarChangeListener(listener { KtvModule.roomConfig?.ktvRoomProxy?.setMusicVoice(it) })
        }
        contentView.findViewById<SeekBar>(R.id.sb_soundConsoleMic)?.apply {
            progress = proxy?.getMicVoiceProgress() ?: 0
            setOnSeekBarChangeListener(listener { KtvModule.roomConfig?.ktvRoomProxy?.setMicVoice(it) })
        }
    }

    private fun listener(onChange: (Int) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) onChange(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
}
