/*
 * Base parameter type that tags each subclass with its FloatWindowType.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
open class FloatWindowParam(val floatWindowType: FloatWindowType)
