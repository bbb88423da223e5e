/*
 * Runs Sly at runtime. register scans an observer's public methods for @MessageBinding and builds
 * a generated "<class>$$SlyBinder" for each declaring class, then records that binder under its
 * observer and under each message class it subscribes to. dispatch finds the binders for the
 * message's exact class and runs each one according to its SubscribeInfo: inline, on the main
 * looper, or on a private background thread, optionally after a delay. The read-write lock guards
 * the per-event maps, and synchronized(observer) guards each observer's list.
 */
package tv.athena.core.sly

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.annotation.MessageBinding

/**
 * Sly framework implement for runtime.
 */
@Suppress("unused")
internal object SlyBridge : Handler.Callback {

    /**
     * Implemented by the generated binders. messages lists their subscriptions, and handlerMessage
     * receives a Message whose obj is the SlyMessage.
     */
    interface IMessageHandler {
        fun handlerMessage(msg: Message)
        fun messages(): ArrayList<SubscribeInfo>
    }

    private val mainHandler = Handler(Looper.getMainLooper(), this)
    /**
     * Asked on every register; if it returns true, the observer is rejected.
     */
    private var interceptor: Sly.SubscribeInterceptor? = null

    /**
     * sync takes precedence over mainThread. delay, in milliseconds, applies only to handlers that
     * are posted.
     */
    class SubscribeInfo(
        var eventClass: Class<*>,
        var mainThread: Boolean,
        var sync: Boolean,
        var delay: Long
    )


    private val ioThread = HandlerThread("SlyBridgeIOThread")
    private val ioHandler: Handler

    /**
     * Maps a message class to its binders, each with its subscription. The inner HashMaps are read
     * or changed only under lock.
     */
    private val eventHandlers = ConcurrentHashMap<Class<*>, HashMap<IMessageHandler, SubscribeInfo>>()
    private val observerHandlers = ConcurrentHashMap<Any, ArrayList<IMessageHandler>>()

    /**
     * dispatch copies the handler map while holding the read lock. Adding and removing take the
     * write lock, so the handler maps never change during the copy.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * The background thread starts once, when the object is first used.
     */
    init {
        ioThread.start()
        ioHandler = Handler(ioThread.looper, this)
    }

    /**
     * Every posted Message carries a Runnable callback, and Handler runs that instead of calling
     * this.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    fun unregister(observer: Any): Boolean {
        // An observer that was never registered returns false.
        val handlers = observerHandlers[observer] ?: return false
        observerHandlers.remove(observer)?.apply {
            synchronized(observer) {
                for (handler in this) {
                    removeHandler(handler)
                }
                clear()
            }
        }
        return true
    }

    fun setInterceptor(interceptor: Sly.SubscribeInterceptor) {
        this.interceptor = interceptor
    }

    fun register(observer: Any): Boolean {
        if (interceptor?.interceptor(observer) == true)
            return false

        // A repeated registration is refused and leaves the existing binders unchanged.
        if (observerHandlers[observer] != null)
            return false

        // methods returns only public methods, including inherited ones, so annotations on
        // non-public methods are not seen.
        val methods = observer.javaClass.methods
        if (!hasMessageBinding(methods))
            return false
        val bindings = arrayListOf<String>()
        methods.filter {
            it.getAnnotation(MessageBinding::class.java) != null
        }.forEach {
            // Using declaringClass makes an inherited annotated method load the superclass's
            // binder. toHashSet then keeps a single binder per class.
            bindings.add(it.declaringClass.name)
        }

        bindings.toHashSet().forEach { className ->
            try {
                // For example, com.x.Foo loads com.x.Foo$$SlyBinder, which is built with (Foo,
                // SlyBridge).
                val handlerClass = Class.forName("${className}\$\$SlyBinder")
                val constructor = handlerClass.getDeclaredConstructor(
                    Class.forName(className),
                    SlyBridge::class.java
                )
                constructor.isAccessible = true
                val handlerInstance = constructor.newInstance(observer, this)
                if (handlerInstance is IMessageHandler) {
                    synchronized(observer) {
                        observerHandlers[observer]?.add(handlerInstance) ?: kotlin.run {
                            val observers = arrayListOf<IMessageHandler>()
                            observers.add(handlerInstance)
                            observerHandlers[observer] = observers
                        }
                    }
                    addHandler(handlerInstance)
                } else return false
            } catch (e: Exception) {
                Log.e("SlyBridge", "$observer subscribe sly fail, the reason is ${e.message}")
                // Removes any binders already added for earlier classes before reporting failure.
                unregister(observer)
                return false
            }
        }

        return true
    }

    fun dispatch(message: SlyMessage) {
        lock.readLock().lock()
        // Looks up the exact class only. The copy lets the handlers run without the lock held, and
        // unaffected by concurrent changes.
        val handlers = eventHandlers[message::class.java]?.let { HashMap(it) }
        lock.readLock().unlock()
        handlers?.apply {
            this.forEach { entry ->
                val sync = entry.value.sync
                val isMainThread = entry.value.mainThread
                val delay = entry.value.delay

                // Each handler gets its own Message.
                val msg = Message()
                msg.obj = message

                if (sync) {
                    // This runs inline on the caller's thread.
                    entry.key.handlerMessage(msg)
                } else if (isMainThread) {
                    val dispatchMessage = Message.obtain(mainHandler, Runnable {
                        entry.key.handlerMessage(msg)
                    })
                    // A delay of 500 runs the handler on the main looper about 500 ms later.
                    if (delay > 0) {
                        mainHandler.sendMessageDelayed(dispatchMessage, delay)
                    } else {
                        mainHandler.sendMessage(dispatchMessage)
                    }
                } else {
                    val dispatchMessage = Message.obtain(ioHandler, Runnable {
                        entry.key.handlerMessage(msg)
                    })
                    if (delay > 0) {
                        ioHandler.sendMessageDelayed(dispatchMessage, delay)
                    } else {
                        ioHandler.sendMessage(dispatchMessage)
                    }
                }
            }
        }
    }

    private fun hasMessageBinding(methods: Array<Method>): Boolean {
        for (method in methods) {
            if (method.getAnnotation(MessageBinding::class.java) != null) {
                return true
            }
        }

        return false
    }

    private fun removeHandler(handler: IMessageHandler) {
        lock.writeLock().lock()
        for (subs in handler.messages()) {
            // The inner map stays in place even after its last handler is removed.
            eventHandlers[subs.eventClass]?.remove(handler)
        }
        lock.writeLock().unlock()
    }

    private fun addHandler(handler: IMessageHandler) {
        lock.writeLock().lock()
        for (subs in handler.messages()) {
            // Gets or creates the map. A binder with several subscriptions is placed in each map,
            // and a repeated event class overwrites the earlier SubscribeInfo.
            val hashMap = eventHandlers[subs.eventClass] ?: HashMap()
            hashMap[handler] = subs
            eventHandlers[subs.eventClass] = hashMap
        }
        lock.writeLock().unlock()
    }
}
