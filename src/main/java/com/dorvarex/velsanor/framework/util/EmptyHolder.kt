/*
 * Declares a class with no members, state or behaviour.
 */
package com.dorvarex.velsanor.framework.util

class EmptyHolder
