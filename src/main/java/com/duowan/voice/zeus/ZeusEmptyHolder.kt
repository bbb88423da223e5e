/*
 * Declares an empty class with no members, state or behavior.
 */
package com.duowan.voice.zeus

class ZeusEmptyHolder
