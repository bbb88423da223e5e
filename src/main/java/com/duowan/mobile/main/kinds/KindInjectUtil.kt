/*
 * Injects kind fields into an object by running a companion class named "<class name>KINDSInject"
 * for its runtime class and then for every superclass up to Object. Injectors are created by
 * reflection and kept in an LRU cache. Classes with no such companion are remembered and skipped.
 */
package com.duowan.mobile.main.kinds

import java.util.concurrent.CopyOnWriteArrayList

class KindInjectUtil private constructor() : IKindInject{

   companion object {
      val instance = KindInjectUtil()
   }

   private val injectorCache = LruCache2<String, IKindInject>(66)
   /**
    * Thread-safe list of class names whose injector lookup threw ClassNotFoundException.
    * contains() scans it linearly.
    */
   private val failedClassNames = CopyOnWriteArrayList<String>()


   fun injectHierarchy(obj: Any) {
      var cls: Class<*>? = obj.javaClass

      do {
         val name = cls!!.name
         try {
            // A class whose injector could not be found is skipped from then on.
            if (!failedClassNames.contains(name)) {
               var inject = injectorCache.get(name)
               if (inject == null) {
                  inject = Class.forName("${name}KINDSInject").getConstructor().newInstance() as IKindInject
               }
               inject!!.inject(obj)
               // An injector is cached only after a successful inject, so one that throws is
               // rebuilt on the next call.
               injectorCache.put(name, inject)
            }
         } catch (ignored: ClassNotFoundException) {
            failedClassNames.add(name)
         }  catch (e: Exception) {
            LoggerFacade.e("KindInjectUtil", "inject failed for $name", e)
         }

         cls = cls.superclass
      } while (cls != null)
   }


   override fun inject(o: Any) {
      injectHierarchy(o)
   }
}
