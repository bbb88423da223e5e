/*
 * Declares `ConfigHelper`, an empty class with no members.
 */
package com.dorvarex.velsanor.framework.appconfig

class ConfigHelper
