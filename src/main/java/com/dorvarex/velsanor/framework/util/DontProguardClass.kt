package com.dorvarex.velsanor.framework.util

/**
 * Marks a class whose names must survive shrinking and obfuscation: JSON beans read by Gson, event
 * classes looked up by name, and types reached by reflection. The keep rule matches this
 * annotation, so it only has to be present in the class file.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class DontProguardClass
