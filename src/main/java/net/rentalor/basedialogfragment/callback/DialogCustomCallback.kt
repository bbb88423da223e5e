package net.rentalor.basedialogfragment.callback

/**
 * Marks a method of an activity or target fragment that a dialog fragment with the tag [tag]
 * calls with its own result (for example a confirm choice).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DialogCustomCallback(val tag: String)
