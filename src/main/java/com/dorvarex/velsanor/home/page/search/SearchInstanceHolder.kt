/*
 * Declares an empty singleton object with no members.
 */
package com.dorvarex.velsanor.home.page.search

object SearchInstanceHolder
