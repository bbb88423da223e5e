/*
 * Declares an empty class with no state or behaviour of its own.
 */
package com.dorvarex.velsanor.framework.kv

class KvMarker
