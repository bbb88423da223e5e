package net.rentalor.basedialogfragment.callback

/**
 * Marks a method of an activity or target fragment that is called when the dialog fragment whose
 * tag equals [tag] is cancelled.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DialogCancelCallback(val tag: String)
