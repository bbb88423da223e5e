package event

/**
 * Asks the open chat to show the intimacy level dialog (posted for the im show-level-dialog link,
 * see VelsanorUriConstant.IM_SHOW_LEVEL_DIALOG): the event the chat listens for.
 */
typealias ShowLevelDialogEvent = IntimacyLevelDialogEvent
