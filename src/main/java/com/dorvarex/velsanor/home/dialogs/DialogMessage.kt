/*
 * An empty message type that implements SlyMessage and carries no fields.
 */
package com.dorvarex.velsanor.home.dialogs

import tv.athena.core.sly.SlyMessage

class DialogMessage : SlyMessage
