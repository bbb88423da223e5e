package com.dorvarex.velsanor.home.data.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.u741c
import kotlinx.coroutines.ucbb8

/**
 * Each call builds a new, independent scope, and nothing here cancels it.
 */
private data object HomeRepositoryScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope =
        CoroutineScope(u741c.첚() + ucbb8.첚(null, 1, null))
}
