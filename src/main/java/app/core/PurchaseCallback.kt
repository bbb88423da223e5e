/*
 * Declares an empty class with no state or behavior of its own.
 */
package app.core

class PurchaseCallback
