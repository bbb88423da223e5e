package com.dorvarex.velsanor.ktv.services

/** Holds the KTV services of the room, one instance per service class. */
interface IServiceManager {
    /** Adds [serviceInstance] and attaches it to the KTV lifecycle; a second instance of a class is ignored. */
    fun <T : AbsKtvComponentService> loadService(serviceInstance: T)

    fun <T : AbsKtvComponentService> unloadService(serviceInstance: T)

    /** The loaded service of exactly [serviceClass], or null. */
    fun <T : AbsKtvComponentService> getService(serviceClass: Class<*>): T?
}
