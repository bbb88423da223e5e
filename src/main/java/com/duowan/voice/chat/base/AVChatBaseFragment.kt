package com.duowan.voice.chat.base

import android.os.Bundle
import app.log2.Log2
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

    /** Logs under the component's log tag. */
    protected fun logD(msg: String) = Log2.debug(getLogTag(), msg)

    protected fun logI(msg: String) = Log2.info(getLogTag(), msg)

    protected fun logE(msg: String, tr: Throwable? = null) = Log2.errorWithThrowable(getLogTag(), msg, tr)


}

/** The fragment's view model as a property, for the call screens that read it so. */
val <VM : AVChatBaseViewModel> AVChatBaseFragment<VM>.viewModel: VM
    get() = getViewModel()
