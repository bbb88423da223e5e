package com.yy.platform.base;

import androidx.annotation.MainThread;

/**
 * 表示一个请求通道.
 */
public interface IYYLoginLiteChannel {
    /**
     * 初始化这个通道.
     */
    void init();

    /**
     * 返回当前通道的类型.
     *
     * @return 通道类型.
     */
    ChannelType getChannelType();

    /**
     * 判断错误码是否需要切换到一下一个通道.
     *
     * @param code 错误码.
     * @return <code>true</code>表示需要切换, <code>false</code>表示不需要切换.
     */
    boolean isChangeChannel(int code);

    /**
     * 发送一个请求至后台
     *
     * @param request 请求载体, 包括了所有请求的数据.
     * @param callback 请求的结果返回, 包括成功和失败.
     *
     * @return 表示请求的ID.
     */
    @MainThread
    long send(ChannelRequest.Request request, Callback callback);

    /**
     * destroy这个通道.
     */
    void destroy();

    /**
     * 获取偏移对齐之后的服务器时间戳.
     * @return 时间戳
     */
    long getAlignmentServerTS();

    /**
     * 获取对时的时间差
     * @return 偏移
     */
    long getServerTimeStampDiff();
}
