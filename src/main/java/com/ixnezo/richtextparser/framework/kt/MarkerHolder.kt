/*
 * Declares a class with no fields or methods.
 */
package com.ixnezo.richtextparser.framework.kt

class MarkerHolder {
}
