/*
 * Loads notification messages through DynamicRepository and publishes them to observers registered
 * with observeNotifies. Each fetch replaces the whole list. A null response shows a failure toast
 * and posts an empty list. A nonzero result code posts an empty list with no toast.
 */
package com.dorvarex.velsanor.dynamic.notify

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicNotifyViewModel : ViewModel() {

    companion object {
        const val TAG = "DynamicNotifyViewModel"
    }

    private val notifyLiveData = SafeLiveData<List<SpfAsyncdynamic.NotifyMsg>>()


    fun observeNotifies(lifecycleOwner: LifecycleOwner, observer: Observer<List<SpfAsyncdynamic.NotifyMsg>>) {
        notifyLiveData.observe(lifecycleOwner, observer)
    }

    fun fetchDynamicNotifies() {
        DynamicRepository.requestNotifyMsgList {
            if (it == null) {
                ToastUtil.showToastRes(R.string.dynamic_query_notify_failed)
                notifyLiveData.value = mutableListOf()
            } else if (it.resCode == 0) {
                // Only messages with state 0 or above are kept; for example, states 2, -1 and 0
                // give a two-item list.
                notifyLiveData.value = it.notifyMsg
                    .filter { item ->
                        item.state >= 0
                    }.toList()
            } else {
                notifyLiveData.value = mutableListOf()
            }
        }
    }


}
