package com.duowan.mobile.main.annotation

/** Marks a Kind as picked by experiment layer [layerId] (default variant: test [defaultTest]). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KindsLayer(val defaultTest: Int, val layerId: String, val name: String = "")
