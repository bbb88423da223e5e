/*
 * Holds the raw room list and an optional banner header for a room list screen, and turns both
 * into adapter rows. A refresh loads items and banners independently. Each completion calls
 * publishList, which rebuilds the rows and pushes them to displayLive only once active is true.
 * Load-more pages skip this path: postItems converts just the new page and pushes it to
 * convertedLive.
 */
package com.dorvarex.velsanor.home.page.match

import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository

abstract class BaseRoomListViewModel<DATA> : ViewModel() {

    /**
     * active gates publishing to displayLive. loaded only records that a banner response arrived.
     */
    var active = false
    var loaded = false
    var header: MultiItemEntity? = null
        private set
    val items = ArrayList<DATA>()
    val displayLive = SafeLiveData<List<MultiItemEntity>>()
    val convertedLive = SafeLiveData<List<MultiItemEntity>>()
    val roomListLiveData: SafeLiveData<List<MultiItemEntity>>
        get() = displayLive
    val moreRoomListLiveData: SafeLiveData<List<MultiItemEntity>>
        get() = convertedLive

    abstract fun toEntity(data: DATA): MultiItemEntity

    fun resetState() {
        active = false
        loaded = false
    }

    fun loadBanners() {
        HomeRepository
            .getBannerList(1, object : IDataCallback<List<VelsanorLiveplay.Banner>> {
                override fun onDataLoaded(result: List<VelsanorLiveplay.Banner>) {
                    val entity = if (result.isNotEmpty()) {
                        BannerItemEntity(result)
                    } else {
                        null
                    }
                    // An empty banner response sets header to null, so the next publish drops the
                    // banner row.
                    header = entity
                    loaded = true
                    publishList()
                }

                // On failure, header and loaded keep their previous values.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }
            })
    }

    fun postItems(list: ArrayList<DATA>) {
        val converted = list.map {
            toEntity(it)
        }
        convertedLive.value = converted
    }

    /**
     * Rebuilds the whole row list from items and header. Example: 6 items puts the header at index
     * 4 between rooms; 2 items appends it at index 2; 0 items yields [header, empty placeholder].
     * When active is false the list is built and then dropped.
     */
    fun publishList() {
        val data = mutableListOf<MultiItemEntity>()
        val isEmpty = items.isEmpty()
        var index = 0
        if (isEmpty) {
            data.add(EmptyItemEntity())
        } else {
            items.forEach {
                data.add(toEntity(it))
                index++
            }
        }
        // 头部条目放在第五个位置，不足时放在末尾，列表为空时放在最前
        header?.let {
            if (index == 0) {
                data.add(0, it)
            } else if (index >= 4) {
                data.add(4, it)
            } else {
                data.add(it)
            }
        }
        if (active) displayLive.value = data
    }
}
