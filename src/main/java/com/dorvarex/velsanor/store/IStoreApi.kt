package com.dorvarex.velsanor.store

/**
 * What every app-wide store (misc, media, task, personality, av-chat) is: a service found through
 * the service locator that holds state for the whole app.
 */
interface IStoreApi
