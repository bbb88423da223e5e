package net.rentalor.basedialogfragment.callback

/**
 * Marks a method of an activity or target fragment that is called when the dialog fragment whose
 * tag equals [tag] is dismissed.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DialogDismissCallback(val tag: String)
