/*
 * Declares two setters that tag an implementer with a module name and a function name.
 */
package com.dorvarex.velsanor.framework.funcshield

interface IShieldTab {

    fun setModuleName(module: String)

    fun setFunctionName(function: String)
}
