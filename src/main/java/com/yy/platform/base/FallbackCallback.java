/*
 * Callback wrapper that retries a failed request on the remaining channels in order and reports
 * the final outcome, with all accumulated statuses, to delegate. The channel that just failed must
 * be at index 0 of channels, and statuses must be a mutable list.
 */
package com.yy.platform.base;

import com.yy.platform.base.error.HttpError;

import java.util.List;

class FallbackCallback implements Callback {

    public List<IYYLoginLiteChannel> channels;
    public ChannelRequest.Request request;
    public Callback delegate;
    public List<LoginStatus> statuses;

    @Override public void onFail(ChannelType type, ChannelError.ServiceError serviceError, HttpError ioError, List<LoginStatus> newStatuses) {
        statuses.addAll(newStatuses);

        // SERVICE failures read their code from serviceError; every other type reads it from
        // ioError.
        int code = type == ChannelType.SERVICE ? serviceError.getErrCode() : ioError.getErrorCode();

        IYYLoginLiteChannel channel = channels.get(0);

        // on a switchable error, drop the current channel and retry with the next one
        if(channel.isChangeChannel(code)) {
            channels.remove(0);

            // Example: with [A, B], a switchable failure on A resends through B. A switchable
            // failure on B then empties the list and reports B's type.
            if(channels.size() == 0) {
                delegate.onFail(channel.getChannelType(), serviceError, ioError, statuses);
            } else {
                channels.get(0).send(request, this);
            }
        } else {
            delegate.onFail(channel.getChannelType(), serviceError, ioError, statuses);
        }
    }

    @Override public void onSuccess(ChannelType type, ChannelResponse response, List<LoginStatus> newStatuses) {
        statuses.addAll(newStatuses);

        if(delegate != null){
            delegate.onSuccess(type, response, statuses);
        }
    }

}
