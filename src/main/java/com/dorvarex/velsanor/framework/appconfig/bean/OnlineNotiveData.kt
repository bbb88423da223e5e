/*
 * Two mutable flags; peipeiShow defaults to false, while totalShow must be given.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class OnlineNotiveData (
        var peipeiShow: Boolean = false,
        var totalShow: Boolean
)
