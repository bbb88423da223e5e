package net.rentalor.basedialogfragment.util

import com.github.kittinunf.result.Result
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Field access and annotated-method calls by reflection, for reaching DialogFragment internals
 * and for the dialog callbacks of activities and fragments.
 */
object ReflectionUtil {

    private fun findField(clazz: Class<*>, name: String): Field {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /** Sets the field [name] declared by [clazz] (or a superclass) on [target]; throws on failure. */
    @JvmStatic
    fun <T> setField(clazz: Class<T>, target: T?, name: String, value: Any?) {
        findField(clazz, name).set(target, value)
    }

    @JvmStatic
    fun <T, V> trySetField(clazz: Class<T>, target: T?, name: String, value: V): Result<Unit, Exception> =
        Result.of<Unit, Exception> { setField(clazz, target, name, value) }

    /** Reads the field; a null [target] reads a static field. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, V> tryGetField(clazz: Class<T>, target: T?, name: String): Result<V?, Exception> =
        Result.of<V?, Exception> { findField(clazz, name).get(target) as V? }

    @JvmStatic
    fun <T> getField(clazz: Class<T>, target: T?, name: String): Result<Any?, Exception> =
        tryGetField<T, Any>(clazz, target, name)

    private fun annotatedMethods(clazz: Class<*>): List<Method> {
        val methods = ArrayList<Method>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            methods.addAll(c.declaredMethods)
            c = c.superclass
        }
        return methods
    }

    /**
     * Calls every method of [target] carrying [annotationClass] whose annotation passes
     * [annotationFilter], with [args]; returns the last call's result (null when none matched).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, A : Annotation> callAnnotatedMethod(
        clazz: Class<*>,
        target: Any,
        annotationClass: Class<A>,
        args: Array<out Any?>,
        annotationFilter: (A) -> Boolean
    ): T? {
        var result: Any? = null
        for (method in annotatedMethods(clazz)) {
            val annotation = method.getAnnotation(annotationClass) ?: continue
            if (!annotationFilter(annotation)) continue
            method.isAccessible = true
            result = if (method.parameterTypes.size == args.size) {
                method.invoke(target, *args)
            } else {
                method.invoke(target)
            }
        }
        return result as T?
    }

    @JvmStatic
    fun <A : Annotation> invokeAnnotatedMethod(
        clazz: Class<*>,
        target: Any,
        annotationClass: Class<A>,
        args: Array<out Any?>,
        annotationFilter: (A) -> Boolean
    ): Any? = callAnnotatedMethod<Any, A>(clazz, target, annotationClass, args, annotationFilter)
}
