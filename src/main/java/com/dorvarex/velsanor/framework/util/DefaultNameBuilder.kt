/*
 * Implements NameBuilder by returning the given name unchanged.
 */
package com.dorvarex.velsanor.framework.util

import androidx.annotation.Keep

@Keep
class DefaultNameBuilder : NameBuilder {
    override fun build(name: String): String {
        return name
    }
}
