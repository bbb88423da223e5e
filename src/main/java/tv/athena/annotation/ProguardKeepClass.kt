package tv.athena.annotation

/**
 * Keeps a class (and its members) by name through code shrinking, for classes built by
 * reflection such as Gson beans.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ProguardKeepClass
