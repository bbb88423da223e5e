package com.syroren.im.chatroom._internals;

import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.chatroom.ChatRoomService;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat-room module (found by name through ReflectionExt.MODULE_LOADER_NAMES): provides the
 * chat-room service.
 */
public class SPChatRoomModuleLoader implements ServiceProvider.ModuleLoader {
    private final Map<Class, ServiceProvider.Service> services = new HashMap<>();

    @Override
    public void initModule() {
        services.put(ChatRoomService.class, new ChatRoomServiceImpl());
    }

    @Override
    public void deInitModule() {
        services.clear();
    }

    @Override
    public Map<Class, ServiceProvider.Service> getServices() {
        return services;
    }
}
