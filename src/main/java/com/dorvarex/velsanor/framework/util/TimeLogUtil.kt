/*
 * Keeps a per-thread stopwatch for logging. Each logTime call logs the time since the same
 * thread's previous call, adds it to a running total and stores its message for the next line.
 * State lives in a ThreadLocal, so threads never share timings.
 */
package com.dorvarex.velsanor.framework.util

import tv.athena.util.AppContext
import app.log2.Log2

object TimeLogUtil {
    /**
     * (Thread Safe) 用于记录计时器的开始值 begin
     */
    val timeData = ThreadLocal<TimeData>()

    /**
     * (Thread Safe) Logs the message under the TimeLogUtil tag.
     */
    fun logMessage(message: String) {
        if (Log2.logger != null) {
            Log2.info("TimeLogUtil", message)
        }
    }

    /**
     * (Thread Safe) Initializes the time data of the current thread
     */
    fun initTimeData() {
        if (timeData.get() == null) {
            timeData.set(TimeData())
        }
    }

    /**
     * (Thread Safe) 本方法已经对logEnabled进行检查，不需要重复进行判断，log加入一个message之后，会计算与上一个log的时间差。方供求接入方便
     *
     * @param message 需要输出的logText，线程安全
     */
    fun logTime(message: String) {
        if (!AppContext.logEnabled){
            return
        }
        initTimeData()
        // The first call on a thread sees startTime 0 and only logs a start line. For example,
        // calls at 1000 and 1250 ms log needTime 250 and total 250.
        if(TIME_DATA.startTime > 0){
            val needTime = System.currentTimeMillis() - TIME_DATA.startTime
            // Nothing here resets totalTime, so it keeps growing across every timed call on the
            // thread.
            TIME_DATA.totalTime += needTime
            logMessage("thread:" + Thread.currentThread() + ",total time:" + TIME_DATA.totalTime + ",(" + message + ")" + "-(" + TIME_DATA.message + ") needTime:" + needTime)
        }else{
            logMessage("thread:" + Thread.currentThread() + ",start log,(" + message + ") currentTime:" + System.currentTimeMillis() )
        }
        TIME_DATA.startTime = System.currentTimeMillis()
        TIME_DATA.message = message
    }

    /**
     * Reads the current thread's TimeData without creating it, so initTimeData must run first on
     * that thread, as logTime does.
     */
    val TIME_DATA:TimeData
    get() = timeData.get()

    class TimeData {
        var startTime: Long = 0
        var totalTime: Long = 0
        var message: String = ""
    }
}
