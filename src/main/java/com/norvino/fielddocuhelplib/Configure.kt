package com.norvino.fielddocuhelplib

/**
 * Documents one remote-config key: its [name] (the key), a [defaultValue] and a description. The
 * keys documented this way are the ones [ConfigListImpl] lists.
 */
@MustBeDocumented
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class Configure(val defaultValue: String = "", val desc: String = "", val name: String = "")
