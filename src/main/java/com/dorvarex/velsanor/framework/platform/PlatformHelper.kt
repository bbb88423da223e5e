/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.dorvarex.velsanor.framework.platform

class PlatformHelper
