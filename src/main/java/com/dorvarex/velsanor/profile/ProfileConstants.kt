/*
 * Declares an empty class with no members or behavior.
 */
package com.dorvarex.velsanor.profile

class ProfileConstants
