package com.duowan.mobile.main.annotation

/** Marks a variant of a Kind as the one used for test value [value] of its layer. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KindsItemTest(val value: Int)
