package com.dorvarex.velsanor.framework.util

/** Builds the name something is stored or reported under from its plain [name]. */
interface NameBuilder {
    fun build(name: String): String
}
