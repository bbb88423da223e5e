package com.duowan.voice.chat.base

import android.os.Bundle
import com.duowan.voice.room.LiveBaseFragment

abstract class AVChatBaseFragment<VM : AVChatBaseViewModel>() : LiveBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the view model's init on every onCreate, before any view exists, so a recreated
        // fragment runs init again.
        getViewModel().init()
    }

    abstract fun getViewModel(): VM

    override fun initView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
