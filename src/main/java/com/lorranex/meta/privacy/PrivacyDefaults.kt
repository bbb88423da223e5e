/*
 * Declares an empty singleton object with no state or behaviour.
 */
package com.lorranex.meta.privacy

object PrivacyDefaults
