package com.dorvarex.velsanor.revenue.api.gift

import tv.athena.core.sly.SlyMessage

/**
 * Asks the open gift and wallet dialogs to close.
 */
class CloseGiftDialogEvent : SlyMessage
