package com.yy.platform.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 请求的回调的状态.
 */
public class LoginStatus {
    /**
     * 开始的时间. 毫秒.
     */
    public long startTime;
    /**
     * 结束的时间. 毫秒.
     */
    public long endTime;
    /**
     * 是否成功. 如果<code>true</code>, 忽略{@link #code}和{@link #message}字段的值,
     * 如果<code>false</code>则以这两个字段的值为准.
     */
    public boolean isSuccess;
    /**
     * 错误描述
     */
    @Nullable public String message;

    /**
     * 错误码.
     */
    public int code;

    /**
     * 表示哪种通道的请求回复.
     */
    @NonNull public ChannelType channel;

    /**
     * 创建一个成功的回调状态.
     *
     * @param channel   回调通道类型.
     * @param startTime 请求开始的时间.
     * @param endTime   请求结束的时间.
     * @return 状态.
     */
    public static LoginStatus createSuccess(@NonNull ChannelType channel, long startTime, long endTime) {
        // code stays 0 and message stays null, so read isSuccess first.
        LoginStatus status = new LoginStatus();
        status.channel = channel;
        status.isSuccess = true;
        status.startTime = startTime;
        status.endTime = endTime;
        return status;
    }

    /**
     * 创建一个失败的回调状态
     *
     * @param channel 请求通道.
     * @param code    错误码.
     * @param message 错误描述.
     * @param startTime 请求开始时间.
     * @param endTime 请求结束时间.
     *
     * @return 失败状态.
     */
    public static LoginStatus createFailure(@NonNull ChannelType channel, int code, @NonNull String message, long startTime, long endTime) {
        // Duration is endTime minus startTime, in milliseconds: 1000 and 1250 give 250 ms.
        LoginStatus status = new LoginStatus();
        status.channel = channel;
        status.isSuccess = false;
        status.code = code;
        status.message = message;
        status.startTime = startTime;
        status.endTime = endTime;
        return status;
    }

    /**
     * message is quoted even when null, which prints message='null'.
     */
    @Override public String toString() {
        return "YYLoginStatus{" + "startTime=" + startTime + ", endTime=" + endTime + ", isSuccess=" + isSuccess + ", message='" + message + '\'' + ", code=" + code + ", channel=" + channel + '}';
    }
}
