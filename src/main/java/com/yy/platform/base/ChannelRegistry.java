/*
 * Keeps a process-wide ordered list of request channels and routes requests to them by position.
 * The list is static, so every ChannelRegistry object sees the same channels. Registration order
 * decides each channel's index, and send() always uses index 0. Channels must be registered before
 * initAll or sendAt, because both throw on an empty list.
 */
package com.yy.platform.base;

import java.util.LinkedList;
import java.util.List;

public class ChannelRegistry {

    public static List<IYYLoginLiteChannel> channels = new LinkedList<IYYLoginLiteChannel>();

    public static volatile ChannelRegistry instance;

    /**
     * Ignores null and any channel already present (by equals), so registering again keeps the
     * first position.
     */
    public static void register(IYYLoginLiteChannel channel){
        if(channel == null){
            return;
        }

        if(channels.contains(channel)){
            return;
        }

        channels.add(channel);
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls here construct a
     * single instance.
     */
    public static ChannelRegistry getInstance() {
        if(instance == null){
            synchronized (ChannelRegistry.class){
                if(instance == null){
                    instance = new ChannelRegistry();
                }
            }
        }

        return instance;
    }

    public void initAll() {
        if(channels.isEmpty()){
            throw new IllegalArgumentException("lack of IYYLoginLiteChannel");
        }

        for (IYYLoginLiteChannel i : channels) {
            i.init();
        }
    }

    public IYYLoginLiteChannel getChannelByType(ChannelType type) {
        if(type == null){
            return null;
        }

        for (IYYLoginLiteChannel i : channels) {
            if(i.getChannelType() == type){
                return i;
            }
        }

        return  null;
    }

    /**
     * Returns null past the end. A negative index reaches LinkedList.get, which throws
     * IndexOutOfBoundsException.
     */
    public IYYLoginLiteChannel getChannelAt(int index){
        if(index >= channels.size()){
            return null;
        }

        return channels.get(index);
    }

    /**
     * Returns the channel's request id, or -1 when the index has no channel or when request or
     * callback is null. For example, with two channels, sendAt(2, r, cb) returns -1.
     */
    public long sendAt(int index, ChannelRequest.Request request, Callback callback){
        if(channels.isEmpty()){
            throw new IllegalArgumentException("lack of IYYLoginLiteChannel,please init one");
        }

        IYYLoginLiteChannel i = getChannelAt(index);

        if(i != null && callback != null && request != null) {
            return i.send(request, callback);
        }

        return  -1;
    }

    public long send(ChannelRequest.Request request, Callback callback) {
        return sendAt(0, request, callback);
    }

}
