package com.dorvarex.velsanor.framework.util

import org.json.JSONObject

/**
 * test is documented to return false whenever the queue runs serially, so a false result cannot
 * tell serial mode from non-concurrent.
 */
interface IServiceBizQueue {

    /**
     * 入队
     */
    fun enqueue(runnable: Runnable)

    /**
     * 更新配置
     */
    fun updateConfig(config:JSONObject?)

    /**
     * 撤回一个task
     */
    fun revoke()

    /**
     * 清空后面的 task，保留当前执行的task
     */
    fun clean()


    /**
     * 根据业务名验证是否同时执行
     * 该调用存在串行状态下调用必定失败
     * @return true 同时执行, false不同时执行或串行
     */
    fun test(fName: String, sName: String): Boolean

    /**
     * 注册初始化插入顺序
     */
    fun registerName(clsName: String, afterName: String)

    fun svcState(): Boolean
}
