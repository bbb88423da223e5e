/*
 * Declares an empty final class with no members or behavior.
 */
package com.duowan.voice.room.more.settings;

public final class SettingsUtils {
}
