package com.dorvarex.velsanor.framework.hugo

/**
 * Marks a method, constructor or class whose calls, arguments, result and duration are written to
 * the debug log when debug logging is on ([HugoAspect.enabled]).
 */
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.BINARY)
annotation class DebugLog
