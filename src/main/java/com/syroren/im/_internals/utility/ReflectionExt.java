/*
 * Loads the module loader classes named in a fixed list, keeping those whose names pass a prefix
 * and a filter and that are concrete subtypes of a target class. A name that fails to load, for
 * example because that module is absent from the classpath, is logged and skipped.
 */
package com.syroren.im._internals.utility;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;

import java.util.HashSet;
import java.util.Set;

class ReflectionExt {
    public interface Filter {
        boolean shouldAccept(String className);
    }

    public static String[] MODULE_LOADER_NAMES = new String[] {
            "com.syroren.im._internals.SPCoreModuleLoader",
            "com.syroren.im.chatroom._internals.SPChatRoomModuleLoader",
            "com.syroren.im.channel._internals.SPChannelModuleLoader",
            "com.syroren.im._internals.SPChatStoreModuleLoader",
            "com.syroren.im.db._internals.SPDBModuleLoader"
    };

    public static Set<Class<?>> loadClasses(String packagePrefix, Class<?> targetClass, Filter filter) {
        // A HashSet, so callers get the classes in no particular order, not the list order.
        Set<Class<?>> classes = new HashSet<>();

        for(String classname: MODULE_LOADER_NAMES) {
            if(!classname.startsWith(packagePrefix)) { continue; }
            if(!filter.shouldAccept(classname)) { continue; }

            try {
                Class<?> klass = Class.forName(classname);
                if(klass.isInterface()) { continue; }
                if(!targetClass.isAssignableFrom(klass)) { continue; }
                classes.add(klass);
            } catch (Exception e) {
                Log.e("ReflectionExt", Trace.method("loadClasses").msg("error"));
            }
        }

        return classes;
    }
}
