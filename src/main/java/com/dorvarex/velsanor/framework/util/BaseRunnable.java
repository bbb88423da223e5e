/*
 * Declares an abstract generic Runnable that adds nothing, so a concrete subclass must supply
 * run().
 */
package com.dorvarex.velsanor.framework.util;

public abstract class BaseRunnable<T> implements Runnable {
}
