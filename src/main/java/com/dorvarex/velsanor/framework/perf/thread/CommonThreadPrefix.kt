/*
 * Groups known thread names by source into enums: open-source libraries, system, media and HuanJu
 * SDKs. Each entry carries a value and an alias, and the alias is empty for every entry except
 * ANONYMOUS. The companion lists gather each enum's entries for iteration.
 */
package com.dorvarex.velsanor.framework.perf.thread

class CommonThreadPrefix {

    companion object {

        /**
         * arrayListOf builds mutable lists held in the companion, so a change made by one caller
         * is seen by every other caller.
         */
        val openSources = arrayListOf(
                OpenSource.OKHTTP, OpenSource.LEAKCANARY, OpenSource.OKIO, OpenSource.GLIDE
        )

        /**
         * Holds all 14 System entries, but ANONYMOUS comes before TIMER here, unlike the
         * declaration order.
         */
        val systemThreads = arrayListOf(
                System.MAIN,
                System.CHROME,
                System.ASYNC_TASK,
                System.BINDER,
                System.FINALIZER,
                System.WIFI,
                System.RENDER_THREAD,
                System.HEAP_TASK_DAEMON,
                System.REFERENCE_QUEUE_DAEMON,
                System.FINALIZER_DAEMON,
                System.FINALIZER_WATCHDOG_DAEMON,
                System.JDWP,
                System.ANONYMOUS,
                System.TIMER
        )

        val mediaTypes = arrayListOf(Media.AUDIO, Media.MEDIA)

        /**
         * Holds all seven HuanJuSDK entries in declaration order.
         */
        val huanJuSdks = arrayListOf(
                HuanJuSDK.WELLATO,
                HuanJuSDK.HYDRA,
                HuanJuSDK.HUMMER,
                HuanJuSDK.ABTEST,
                HuanJuSDK.SLY,
                HuanJuSDK.SVGA_PARSER,
                HuanJuSDK.YYPUSH
        )
    }

    enum class OpenSource(val value: String, val alias: String) {
        OKHTTP("OkHttp", ""),

        LEAKCANARY("LeakCanary", ""),

        OKIO("okio", ""),

        GLIDE("glide", ""),

    }


    enum class System(val value: String, val alias: String) {
        MAIN("main", ""),

        CHROME("Chrome", ""),

        ASYNC_TASK("AsyncTask", ""),

        BINDER("Binder", ""),

        FINALIZER("Finalizer", ""),

        WIFI("WiFi", ""),

        RENDER_THREAD("RenderThread", ""),

        HEAP_TASK_DAEMON("HeapTaskDaemon", ""),

        REFERENCE_QUEUE_DAEMON("ReferenceQueueDaemon", ""),

        FINALIZER_DAEMON("FinalizerDaemon", ""),

        FINALIZER_WATCHDOG_DAEMON("FinalizerWatchdogDaemon", ""),

        JDWP("JDWP", ""),

        TIMER("Timer", ""),

        /**
         * Java's default thread names are "Thread-" plus a number, such as "Thread-3", so this
         * value has the trailing hyphen. It is the only entry with a non-empty alias.
         */
        ANONYMOUS("Thread-", "anonymous thread"),

        ;

    }

    enum class HuanJuSDK(val value: String, val alias: String) {

        WELLATO("wellato", ""),

        HYDRA("hydra", ""),

        HUMMER("hmr", ""),

        ABTEST("ab", ""),

        SLY("Sly", ""),

        SVGA_PARSER("SVGAParser", ""),

        YYPUSH("yypush", ""),

        ;

    }

    enum class Media(val value: String, val alias: String) {

        AUDIO("Audio", ""),

        MEDIA("Media", ""),

        ;

    }
}
