/*
 * Records timestamped checkpoints per TimeCatchType in one shared HashMap with no locking. start
 * replaces the type's record with a new one holding "start". catchTime appends only if a record
 * exists and returns null otherwise.
 */
package com.dorvarex.velsanor.commonresource.util

/**
 * 按类型记录各个节点的时间点，记录数超过 maxCatchSize 时移除该类型
 */
object TimeCatchUtil {

    private val timeCatchMap = hashMapOf<TimeCatchType, TimeCatchRecord>()

    fun start(type: TimeCatchType, maxCatchSize: Int = 0) {
        Logger2.info("TimeCatchUtil", "type:$type start")
        timeCatchMap[type] = TimeCatchRecord(type, arrayListOf(), maxCatchSize).apply {
            addRecord("start")
        }
    }

    fun catchTime(type: TimeCatchType, key: String, desc: String = ""): TimeCatchRecord? {
        timeCatchMap[type]?.addRecord(key, desc)
        return timeCatchMap[type]
    }

    fun getTimeCatchMap() = timeCatchMap

    class TimeCatchRecord(
        val type: TimeCatchType,
        val listData: ArrayList<TimeData>,
        private val maxCatchSize: Int
    ) {
        fun addRecord(key: String, desc: String = "") {
            listData.add(TimeData(key, desc, System.currentTimeMillis()))
            Logger2.info("TimeCatchUtil", "type:$type catch key:$key,desc:$desc")
            // A nonzero limit removes the whole record from the map. For example, with limit 3,
            // start plus three catches makes 4 entries, and the catchTime call that adds the
            // fourth gets null. Zero means no limit.
            if (maxCatchSize != 0 && listData.size == maxCatchSize + 1) {
                remove2()
            }
        }

        private fun remove2() {
            val record = getTimeCatchMap().remove(type)
        }
    }

    data class TimeData(val key: String, val desc: String, val time: Long)

}
