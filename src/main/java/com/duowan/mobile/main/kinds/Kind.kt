package com.duowan.mobile.main.kinds

/**
 * A feature with variants: an abstract class or interface extending Kind, annotated with the layer
 * (experiment) that picks the variant; Kinds.get gives the variant in force.
 */
interface Kind {
    /** The variant's name, as the experiment describes it. */
    fun getName(): String
}
