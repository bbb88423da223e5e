package tv.athena.core.sly

/**
 * A sly framework for component communication.
 */
@Suppress("unused")
class Sly {

    companion object {
        /**
         * Unregister a observer.
         *
         * @param observer registered observer.
         */
        fun unregister(observer: Any): Boolean = SlyBridge.unregister(observer)

        /**
         * Register a receiver to receive messages.
         *
         * @param observer a instance to receive messages.
         */
        fun register(observer: Any): Boolean = SlyBridge.register(observer)

        /**
         * Post a sly message.
         *
         * @param message a message instance.
         */
        fun post(message: SlyMessage) {
            // The thread and delay come from each subscriber's SubscribeInfo. Sync subscribers run
            // on the posting thread before post returns.
            SlyBridge.dispatch(message)
        }

        /**
         * Set a subscribe interceptor.
         *
         * @param interceptor interceptor instance
         */
        fun setSubscribeInterceptor(interceptor: SubscribeInterceptor) {
            SlyBridge.setInterceptor(interceptor)
        }
    }

    interface SubscribeInterceptor {
        /**
         * Returning true makes register refuse the observer and return false.
         */
        fun interceptor(observer: Any): Boolean
    }
}
