/*
 * Registry and lifecycle driver for pluggable services. loadServices finds module loader classes
 * by reflection, instantiates each, and registers and initializes the services it exposes in a
 * shared static map; getService triggers that load lazily and looks services up by interface.
 * openServices then opens every service one at a time in ascending serviceSort order, each step
 * waiting for the previous one's completion, and ends with a failure if the HMR state is closing
 * or the request is no longer current. closeServices closes them in the reverse order.
 */
package com.syroren.im._internals.utility;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceProvider {
    public static final Set<ModuleLoader> moduleLoaders = new HashSet<>();
    public static final HashMap<Class, Service> services = new HashMap<>();
    /**
     * Set after the first load attempt even if it threw, so a partial load is never retried.
     */
    public static boolean initialized = false;

    public static void loadServices(String packagePrefix) {
        if (initialized) {
            return;
        }

        Set<Class<?>> klasses = ReflectionExt.loadClasses(packagePrefix, Object.class, new ReflectionExt.Filter() {
            @Override
            public boolean shouldAccept(String className) {
                // Tests only the simple name: "x.y.SPFooModuleLoader" passes,
                // "x.y.FooModuleLoader" does not.
                String name = className.substring(className.lastIndexOf(".") + 1);
                return name.startsWith("SP") && name.endsWith("ModuleLoader");
            }
        });

        try {
            initModules(klasses);
        } catch(Exception e) {
            Log.e("ServiceProvider", Trace.method("loadServicesIfNeeded").msg("Fail loading services" + e.getLocalizedMessage()));
        }

        initialized = true;
    }

    public static List<Service> sortedServices(){
        List<Service> out = new ArrayList<>(services.values());

        for (Service service : out) {
            service.serviceSort();
        }

        Collections.sort(out, new Comparator<Service>() {
            @Override
            public int compare(Service o1, Service o2) {
                // Ascending sort keys, so a service with 1 opens before one with 5.
                return o1.serviceSort() - o2.serviceSort();
            }
        });


        return out;
    }

    public static <Interface> Interface getService(Class<Interface> klass) {
        if(klass == null) {
            Log.e("ServiceProvider", Trace.method("get").kv("Exception", "null"));
            return null;
        }

        // An empty map triggers a load, but once initialized is set a second call does nothing, so
        // an empty registry stays empty.
        if (services.isEmpty()) {
            loadServices("com.syroren.im");
        }

        // The first registered key equal to klass or a subclass or implementer of it wins; with
        // several matches, HashMap order decides which.
        for(Map.Entry<Class, Service> entry: services.entrySet()) {
            if(klass.isAssignableFrom(entry.getKey())) {
                return (Interface)entry.getValue();
            }
        }

        Service service = services.get(klass);
        if(service == null) {
            Log.e("ServiceProvider", Trace.method("get").kv("Service Not Found:", klass.getName()));
        }

        return (Interface)service;
    }

    public interface Service {
        void initService();
        void openService(@NonNull HMRCompletion completionPlus);
        void closeService();
        int serviceSort();
    }

    public interface ModuleLoader {
        void initModule();
        void deInitModule();
        Map<Class, Service> getServices();
    }

    public static void initModules(Set<Class<?>> classes) throws InstantiationException, IllegalAccessException {
        for (Class<?> klass : classes)
        {
            // Each loader needs a public no-argument constructor; a failure here aborts the
            // remaining loaders, keeps what was already registered, and is logged by loadServices.
            ModuleLoader ms = (ModuleLoader) klass.newInstance();
            ms.initModule();
            moduleLoaders.add(ms);
            for (Map.Entry<Class, Service> entry : ms.getServices().entrySet()) {
                // A later loader registering the same key replaces the earlier service, and
                // initService runs right after each registration.
                registerService(entry.getKey(), entry.getValue());
                entry.getValue().initService();
            }
        }
    }

    public static void registerService(Class<?> klass, Service service) {
        services.put(klass, service);
    }

    // Opens the services one after another; on failure the already opened ones are closed again
    public static void openServicesFrom(final List<Service> services, final int index, final HMRCompletion completion) {

        // Checked on every step, so a logout or a change of StoreService.currentRequest between
        // two openService calls ends the chain with a BAD_USER_ERROR failure.
        if (isClosing() || !StoreService.isCurrentRequest(completion.getRequestId())) {
            Log.i("ServiceProvider", Trace.method("login1").msg("Terminal by logout").kv("state", HMR.getState()).kv("currentContext", StoreService.currentRequest == null ? 0L : StoreService.currentRequest.getId()).kv("requestId", completion.getRequestId().getId()));
            CompletionUtils.dispatchFailureRequest(completion, new Error(ErrorEnum.BAD_USER_ERROR, "Terminal by logout"));
            return;
        }

        if(index >= services.size()) {
            CompletionUtils.dispatchSuccessRequest(completion);
            return;
        }

        final Service service = services.get(index);

        // Each step gets its own HMRCompletion with the same request id, so the next step runs on
        // the queue chosen from the thread that called this method.
        service.openService(
                new HMRCompletion(completion.getRequestId())
                        .setSuccessHandler(new OnSuccess() {
                            @Override
                            public void onSuccess() {
                                Log.d("ServiceProvider", String.format("openService | Success - %s", service.getClass().getSimpleName()));
                                openServicesFrom(services, index + 1, completion);
                            }
                        })
                        .setFailureHandler(new OnFailure() {
                            @Override
                            public void onFailure(Error error) {
                                Log.e("ServiceProvider", Trace.method("openService").fmt("Failed - %s, error: %s", service.getClass().getSimpleName(), error));
                                // Rolls back in reverse: with services A, B, C and C failing at
                                // index 2, B then A are closed; the failing service itself is not
                                // closed.
                                for (int i = index - 1; i >= 0; i--) {
                                    services.get(i).closeService();
                                    Log.i("ServiceProvider", Trace.method("[rollback]closeService").msg(services.get(i).getClass().getSimpleName()));
                                }
                                CompletionUtils.dispatchFailureRequest(completion, error);
                            }
                        }));
    }

    public static void openServices(HMRCompletion completion) {
        final List<Service> services = sortedServices();
        Log.i("ServiceProvider", Trace.method("openServices").msg(joinServiceNames(services)));
        openServicesFrom(services, 0, completion);
    }

    public static void closeServices() {
        final List<Service> services = sortedServices();
        Log.i("ServiceProvider", Trace.method("closeServices").msg(joinServiceNames(services)));
        // Reversed so the service opened last is closed first.
        Collections.reverse(services);

        for (Service service : services) {
            service.closeService();
            Log.i("ServiceProvider", Trace.method("closeService").msg(service.getClass().getSimpleName()));
        }
    }

    public static String joinServiceNames(List<Service> services) {
        List<String> subNames = new ArrayList<>();
        for (Service service : services) {
            subNames.add(service.getClass().getSimpleName());
        }
        return TextUtils.join(", ", subNames);
    }

    public static boolean isClosing() {
        return HMR.getState() == HMR.State.Closing || HMR.getState() == HMR.State.Closed;
    }
}
