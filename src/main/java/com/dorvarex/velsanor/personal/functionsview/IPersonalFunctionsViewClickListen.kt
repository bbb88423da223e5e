/*
 * Callback through which a function panel reports which MeFunction entry was tapped.
 */
package com.dorvarex.velsanor.personal.functionsview

import com.dorvarex.velsanor.impl.MeFunction

interface IPersonalFunctionsViewClickListen {

    fun click(function: MeFunction)

}
