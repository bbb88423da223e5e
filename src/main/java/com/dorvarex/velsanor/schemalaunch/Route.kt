/*
 * Tags fields with a route name, url and optional param, kept for reflection at runtime.
 */
package com.dorvarex.velsanor.schemalaunch

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Route(
        val name: String,
        val param: String = "",
        val url: String)
