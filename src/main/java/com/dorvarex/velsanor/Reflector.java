/*
 * Declares a checked exception carrying a message and optional cause, plus an empty subclass that
 * inherits Reflector unchanged.
 */
package com.dorvarex.velsanor;

public class Reflector {
    public static class ReflectedException extends Exception {
        public ReflectedException(String message) {
            super(message);
        }

        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class DefaultReflector extends Reflector {

    }
}
