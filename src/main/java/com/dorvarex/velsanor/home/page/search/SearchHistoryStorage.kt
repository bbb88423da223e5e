/*
 * Persists search keywords in SharedPreferences as a JSON list and mirrors them in a map keyed by
 * keyword. The map is filled once, when the singleton is created. Each put rewrites the whole
 * stored list, and readers get entries newest first.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.content.SharedPreferences
import app.log2.Log2
import prefs.KeyValueStore
import com.dorvarex.velsanor.framework.util.JsonUtil2
import tv.athena.util.AppContext

/**
 * 搜索历史存储
 */
class SearchHistoryStorage(preferences: SharedPreferences) : KeyValueStore(preferences) {

    /**
     * The true access-order flag moves a key to the end whenever it is read, which putHistory
     * relies on to promote repeated keywords.
     */
    val historyBeans = LinkedHashMap<String, SearchHistoryBean>(
        0, 0.75f, true
    )

    init {
        loadHistory()
    }


    /**
     * Reverses map order so the most recently used keyword comes first.
     */
    fun getHistoryList() = historyBeans.values.toMutableList().apply {
        this.reverse()
    }

    fun putHistory(historyBean: SearchHistoryBean) {
        if (historyBeans.containsKey(historyBean.content)) {
            // This read moves the existing entry to the end of the access order instead of adding
            // a duplicate.
            historyBeans[historyBean.content]
        } else {
            historyBeans.put(historyBean.content, historyBean)
        }

        Log2.info(TAG, "putHistory, order list = ${historyBeans.values}.")

        val history = JsonUtil2.toJson(historyBeans.values.toMutableList())
        putString(PREF_KEY_SEARCH_HISTORY_ITEM, history)
    }

    fun clearHistory(): List<SearchHistoryBean> {
        // Stores the same empty string loadHistory uses as its default, so a later load starts as
        // if nothing was saved.
        putString(PREF_KEY_SEARCH_HISTORY_ITEM, "")
        historyBeans.clear()
        // Built from the just-cleared map, so the returned list is always empty.
        return historyBeans.values.toMutableList()
    }

    private fun loadHistory() {
        val historyList = JsonUtil2.parseJsonList(
            getString(PREF_KEY_SEARCH_HISTORY_ITEM, ""), SearchHistoryBean::class.java
        )
        historyList.forEach { item ->
            historyBeans.put(item.content, item)
        }
    }

    companion object SearchHistoryStorageCompanion {
        private const val TAG = "SearchHistoryStorage"
        private const val PREF_KEY_SEARCH_HISTORY_ITEM = "search_history_item"

        @Volatile
        private var instance: SearchHistoryStorage? = null

        /** 单例获取对象  */
        fun getInstance(): SearchHistoryStorage {
            // Created lazily on first call from the application context's preferences.
            if (instance == null) {
                instance =
                    SearchHistoryStorage(
                        AppContext.getContext().getSharedPreferences(
                            "SearchHistoryPref", Context.MODE_PRIVATE
                        )
                    )
                Log2.info(TAG, "init instance.")
            }
            return instance!!
        }
    }
}
