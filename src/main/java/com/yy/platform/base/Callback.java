package com.yy.platform.base;

import com.yy.platform.base.error.HttpError;

import java.util.List;

/**
 * 回调接口
 */
public interface Callback {
    /**
     * 表示请求成功.
     *
     * @param type     最终成功的通道类型.
     * @param response 成功的响应.
     * @param statuses 所有状态. 排序与{@link #onFail(ChannelType, ChannelError.ServiceError, HttpError, List)}一致.
     */
    void onSuccess(ChannelType type, ChannelResponse response, List<LoginStatus> statuses);

    /**
     * 表示请求最终失败.
     *
     * @param type        失败时, 最后一个通道.
     * @param serviceError 业务错误.
     * @param ioError     网络错误.
     * @param statuses    所有状态. 排序与{@link #onSuccess(ChannelType, ChannelResponse, List)}一致.
     */
    void onFail(ChannelType type, ChannelError.ServiceError serviceError, HttpError ioError, List<LoginStatus> statuses);
}
