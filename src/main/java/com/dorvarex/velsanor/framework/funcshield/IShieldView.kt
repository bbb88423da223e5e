/*
 * Contract for views tagged by module and function that report whether they are shielded.
 */
package com.dorvarex.velsanor.framework.funcshield

interface IShieldView {

    fun setViewModule(module: String)

    fun setViewFunction(funcName: String)

    fun shouldShield(): Boolean

    fun printSelf(phase: String)
}
