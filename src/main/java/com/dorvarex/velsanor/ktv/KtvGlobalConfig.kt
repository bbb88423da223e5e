/*
 * Process-wide settings: an optional request proxy and an optional id supplier.
 */
package com.dorvarex.velsanor.ktv

class KtvGlobalConfig {

    var requestProxy: IRequestProxy? = null

    var idProvider: (() -> Long)? = null
}
