package com.dorvarex.velsanor.framework.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import java.util.concurrent.atomic.AtomicInteger

/**
 * 这个类型的LiveData可以作为非sticky的Event使用。
 * 在post/setValue时，会更新内部value的版本号，而注册的observer会在创建时，
 * 记录当前的版本号为自己的初始版本号，并在收到更新时，判断自己的版本号与LiveData的版本号。
 * 如果仅当自己的版本号小于LiveData的版本号时，才进行回调，且回调后更新自己的版本号与LiveData同步。
 * 做到了在新的Observer不从历史消息回收事件。
 */
class NoStickySafeLiveData<T> : SafeLiveData<T>() {
    /**
     * Starts at -1, so the first setValue makes it 0.
     */
    var version = AtomicInteger(START_VERSION)

    /**
     * Sets the value directly when called on the main thread, otherwise posts it
     * to the main thread.
     *
     * @param value The new value
     */
    override fun postValue(value: T) {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            // On the main thread the version and value change synchronously instead of being
            // queued.
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     *
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use [.postValue]
     *
     * @param value The new value
     */
    override fun setValue(value: T?) {
        // Bumped before dispatch, so observers called from super.setValue already see the new
        // version.
        version.incrementAndGet()
        super.setValue(value)
    }

    /**
     * Adds the given observer wrapped in a [VersionGatedObserver] bound to this LiveData's version.
     *
     * @param owner The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The wrapper gets this LiveData so it can compare its own version against the current one
        // on each change.
        super.observe(owner, VersionGatedObserver<T>(observer, this))
    }

    companion object {
        const val START_VERSION = -1
    }
}
