package tv.athena.annotation

/**
 * Marks a public method that receives Sly messages of its single parameter's type. SlyBridge
 * looks the annotation up at runtime; the "<class>$$SlyBinder" of the declaring class routes the
 * messages.
 *
 * @param scheduler 0 delivers on the main thread, 1 on the Sly background thread.
 * @param delay delivery delay in milliseconds.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MessageBinding(val scheduler: Int = 0, val delay: Long = 0L)
