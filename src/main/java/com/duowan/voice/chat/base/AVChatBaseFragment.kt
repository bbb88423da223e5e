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

/** The fragment's view model as a property, for the call screens that read it so. */
val <VM : AVChatBaseViewModel> AVChatBaseFragment<VM>.viewModel: VM
    get() = getViewModel()
