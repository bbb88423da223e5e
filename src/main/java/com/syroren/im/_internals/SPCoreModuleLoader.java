package com.syroren.im._internals;

import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.service.ChatService;

import java.util.HashMap;
import java.util.Map;

/**
 * The core module (found by name through ReflectionExt.MODULE_LOADER_NAMES): provides the chat
 * service.
 */
public class SPCoreModuleLoader implements ServiceProvider.ModuleLoader {
    private final Map<Class, ServiceProvider.Service> services = new HashMap<>();

    @Override
    public void initModule() {
        services.put(ChatService.class, new ChatServiceImpl());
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
