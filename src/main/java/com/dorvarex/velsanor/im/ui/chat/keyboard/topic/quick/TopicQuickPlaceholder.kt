/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

class TopicQuickPlaceholder
