/*
 * Message carrying whether login came from one-key login, false by default.
 */
package com.dorvarex.velsanor.login.activity

import tv.athena.core.sly.SlyMessage

class OneKeyLoginMessage(val fromOneKeyLogin: Boolean = false) : SlyMessage
