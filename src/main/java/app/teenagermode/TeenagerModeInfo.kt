package app.teenagermode

/**
 * Teenager-mode state handed to observers registered through
 * ITeenagerService.observerTeenagerMode. No observer reads any field yet, so it carries none.
 */
class TeenagerModeInfo
