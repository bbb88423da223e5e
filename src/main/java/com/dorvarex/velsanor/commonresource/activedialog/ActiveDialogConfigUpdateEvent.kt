package com.dorvarex.velsanor.commonresource.activedialog

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the active-dialog configuration was updated, so open pages can check whether a
 * dialog is due.
 */
class ActiveDialogConfigUpdateEvent : SlyMessage
