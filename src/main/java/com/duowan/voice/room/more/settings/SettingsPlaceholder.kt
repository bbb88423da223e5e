/*
 * An empty marker class with no state or behaviour.
 */
package com.duowan.voice.room.more.settings

class SettingsPlaceholder
