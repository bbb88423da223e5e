package com.norvino.feedback

import com.dorvarex.velsanor.wellato.api.ReportCodeURI

/**
 * @ClassName: IFeedback
 * @Description: 开发辅助性的反馈类
 */
interface IFeedback {

    /**
     * 断言确认，如果[check]为false，则触发反馈
     *
     * [uri]反馈的数据结构定义好的唯一标识码参考[ReportCodeURI]
     * [check]所有的判断逻辑，都在这个方法被执行
     * [tag]业务上的分类
     * [content]反馈的内容
     */
    fun assertAndReport(uri: ReportCodeURI, check: () -> Boolean, tag: String, content: String)

    /**
     * 收集异常
     *
     * [uri]反馈的数据结构定义好的唯一标识码参考[ReportCodeURI]
     * [timeout]设置发送的超时时长
     * [extra]反馈的内容
     * [block]业务代码
     */
    fun feedbackException(uri: ReportCodeURI, timeout: Long, extra: String?, block: () -> Unit = {})

    /**
     * 收集异常
     *
     * [uri]反馈的数据结构定义好的唯一标识码参考[ReportCodeURI]
     * [timeoutKey]设置发送的超时键
     * [extra]反馈的内容
     * [block]业务代码
     */
    fun feedbackException(uri: ReportCodeURI, timeoutKey: String, extra: String?, block: () -> Unit = {})

    /**
     * Same as the other overload, but the uri is a plain string, not a ReportCodeURI; block
     * defaults to doing nothing.
     */
    fun feedbackException(uri: String, timeoutKey: String, extra: String?, block: () -> Unit = {})

    /**
     * 反馈某些信息
     *
     * [uri]反馈的数据结构定义好的唯一标识码参考[ReportCodeURI]
     * [tag]业务上的分类
     * [message]反馈的内容
     */
    fun feedbackImmediately(uri: ReportCodeURI, tag: String, message: String?)
}
