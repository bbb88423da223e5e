package com.dorvarex.velsanor.service.request

import com.google.protobuf.nano.MessageNano
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Finds the reply class a callback was declared with (the type argument it gives to [declaration],
 * e.g. `RpcCallback<GetUserInfosResp>`) and makes an empty instance of it.
 */
internal object ResponseTypes {

    fun <T : MessageNano> newInstance(callback: Any, declaration: Class<*>): T {
        val type = findTypeArgument(callback.javaClass, declaration)
            ?: throw IllegalStateException("${callback.javaClass.name} does not name its reply type for ${declaration.simpleName}")
        @Suppress("UNCHECKED_CAST")
        return type.getDeclaredConstructor().newInstance() as T
    }

    private fun findTypeArgument(start: Class<*>, declaration: Class<*>): Class<*>? {
        var cls: Class<*>? = start
        while (cls != null && cls != Any::class.java) {
            val candidates = mutableListOf<Type>()
            cls.genericSuperclass?.let { candidates.add(it) }
            candidates.addAll(cls.genericInterfaces)
            for (type in candidates) {
                if (type is ParameterizedType && type.rawType == declaration) {
                    val arg = type.actualTypeArguments.firstOrNull()
                    if (arg is Class<*>) return arg
                    if (arg is ParameterizedType) return arg.rawType as? Class<*>
                }
                // A callback may implement a sub-interface that fixes the type, e.g. CallBack<X>.
                val raw = (type as? ParameterizedType)?.rawType as? Class<*> ?: type as? Class<*>
                if (raw != null && raw.isInterface && raw != declaration && declaration.isAssignableFrom(raw)) {
                    findTypeArgument(raw, declaration)?.let { return it }
                }
            }
            cls = cls.superclass
        }
        return null
    }
}
